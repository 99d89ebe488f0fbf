package com.branerio.integrator.remote.corba.sun;

import com.branerio.integrator.internal.remote.Transporter;

/**
 * Skeleton of CORBARemoteSessionController for an ORB-connected servant (the dispatcher): _invoke
 * reads the arguments of the named operation, calls it and writes the Transporter it returns.
 */
public abstract class _CORBARemoteSessionControllerImplBase extends org.omg.CORBA.portable.ObjectImpl
                implements CORBARemoteSessionController, org.omg.CORBA.portable.InvokeHandler
{
  public _CORBARemoteSessionControllerImplBase ()
  {
  }

  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  static
  {
    _methods.put ("getProfiler", new java.lang.Integer (0));
    _methods.put ("getSessionLog", new java.lang.Integer (1));
    _methods.put ("getLogin", new java.lang.Integer (2));
    _methods.put ("getExceptionHandler", new java.lang.Integer (3));
    _methods.put ("getRemoteLog", new java.lang.Integer (4));
    _methods.put ("scrollableCursorCurrentIndex", new java.lang.Integer (5));
    _methods.put ("commitRootUnitOfWork", new java.lang.Integer (6));
    _methods.put ("containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter", new java.lang.Integer (7));
    _methods.put ("scrollableCursorAbsolute", new java.lang.Integer (8));
    _methods.put ("printIdentityMap", new java.lang.Integer (9));
    _methods.put ("cursoredStreamNextPage", new java.lang.Integer (10));
    _methods.put ("containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", new java.lang.Integer (11));
    _methods.put ("getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter", new java.lang.Integer (12));
    _methods.put ("setExceptionHandler", new java.lang.Integer (13));
    _methods.put ("executeQuery", new java.lang.Integer (14));
    _methods.put ("scrollableCursorFirst", new java.lang.Integer (15));
    _methods.put ("log", new java.lang.Integer (16));
    _methods.put ("getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", new java.lang.Integer (17));
    _methods.put ("scrollableCursorAfterLast", new java.lang.Integer (18));
    _methods.put ("cursoredStreamClose", new java.lang.Integer (19));
    _methods.put ("verifyDelete", new java.lang.Integer (20));
    _methods.put ("compareObjects", new java.lang.Integer (21));
    _methods.put ("getSequenceNumberNamed", new java.lang.Integer (22));
    _methods.put ("compareObjectsDontMatch", new java.lang.Integer (23));
    _methods.put ("scrollableCursorClose", new java.lang.Integer (24));
    _methods.put ("processCommand", new java.lang.Integer (25));
    _methods.put ("removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", new java.lang.Integer (26));
    _methods.put ("cursorSelectObjects", new java.lang.Integer (27));
    _methods.put ("setShouldLogMessages", new java.lang.Integer (28));
    _methods.put ("scrollableCursorLast", new java.lang.Integer (29));
    _methods.put ("isConnected", new java.lang.Integer (30));
    _methods.put ("executeNamedQuery", new java.lang.Integer (31));
    _methods.put ("setLog", new java.lang.Integer (32));
    _methods.put ("scrollableCursorBeforeFirst", new java.lang.Integer (33));
    _methods.put ("scrollableCursorIsBeforeFirst", new java.lang.Integer (34));
    _methods.put ("beginTransaction", new java.lang.Integer (35));
    _methods.put ("initializeIdentityMapsOnServerSession", new java.lang.Integer (36));
    _methods.put ("scrollableCursorIsLast", new java.lang.Integer (37));
    _methods.put ("scrollableCursorSize", new java.lang.Integer (38));
    _methods.put ("scrollableCursorIsFirst", new java.lang.Integer (39));
    _methods.put ("getDescriptor", new java.lang.Integer (40));
    _methods.put ("cursoredStreamSize", new java.lang.Integer (41));
    _methods.put ("scrollableCursorRelative", new java.lang.Integer (42));
    _methods.put ("removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter", new java.lang.Integer (43));
    _methods.put ("validateCache", new java.lang.Integer (44));
    _methods.put ("commitTransaction", new java.lang.Integer (45));
    _methods.put ("setLogin", new java.lang.Integer (46));
    _methods.put ("rollbackTransaction", new java.lang.Integer (47));
    _methods.put ("setSessionLog", new java.lang.Integer (48));
    _methods.put ("printIdentityMaps", new java.lang.Integer (49));
    _methods.put ("shouldLogMessages", new java.lang.Integer (50));
    _methods.put ("setProfiler", new java.lang.Integer (51));
    _methods.put ("instantiateRemoteValueHolderOnServer", new java.lang.Integer (52));
    _methods.put ("scrollableCursorNextObject", new java.lang.Integer (53));
    _methods.put ("scrollableCursorIsAfterLast", new java.lang.Integer (54));
    _methods.put ("initializeIdentityMap", new java.lang.Integer (55));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0:  // getProfiler
       {
         Transporter $result = null;
         $result = this.getProfiler ();
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 1:  // getSessionLog
       {
         Transporter $result = null;
         $result = this.getSessionLog ();
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 2:  // getLogin
       {
         Transporter $result = null;
         $result = this.getLogin ();
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 3:  // getExceptionHandler
       {
         Transporter $result = null;
         $result = this.getExceptionHandler ();
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 4:  // getRemoteLog
       {
         Transporter $result = null;
         $result = this.getRemoteLog ();
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 5:  // scrollableCursorCurrentIndex
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.scrollableCursorCurrentIndex (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 6:  // commitRootUnitOfWork
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.commitRootUnitOfWork (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 7:  // containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 8:  // scrollableCursorAbsolute
       {
         Transporter p1 = TransporterHelper.read (in);
         int p2 = in.read_long ();
         Transporter $result = null;
         $result = this.scrollableCursorAbsolute (p1, p2);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 9:  // printIdentityMap
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.printIdentityMap (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 10:  // cursoredStreamNextPage
       {
         Transporter p1 = TransporterHelper.read (in);
         int p2 = in.read_long ();
         Transporter $result = null;
         $result = this.cursoredStreamNextPage (p1, p2);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 11:  // containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter p2 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter (p1, p2);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 12:  // getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 13:  // setExceptionHandler
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.setExceptionHandler (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 14:  // executeQuery
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.executeQuery (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 15:  // scrollableCursorFirst
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.scrollableCursorFirst (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 16:  // log
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.log (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 17:  // getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter p2 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter (p1, p2);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 18:  // scrollableCursorAfterLast
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.scrollableCursorAfterLast (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 19:  // cursoredStreamClose
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.cursoredStreamClose (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 20:  // verifyDelete
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.verifyDelete (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 21:  // compareObjects
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter p2 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.compareObjects (p1, p2);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 22:  // getSequenceNumberNamed
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.getSequenceNumberNamed (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 23:  // compareObjectsDontMatch
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter p2 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.compareObjectsDontMatch (p1, p2);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 24:  // scrollableCursorClose
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.scrollableCursorClose (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 25:  // processCommand
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.processCommand (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 26:  // removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter p2 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter (p1, p2);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 27:  // cursorSelectObjects
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.cursorSelectObjects (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 28:  // setShouldLogMessages
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.setShouldLogMessages (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 29:  // scrollableCursorLast
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.scrollableCursorLast (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 30:  // isConnected
       {
         Transporter $result = null;
         $result = this.isConnected ();
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 31:  // executeNamedQuery
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter p2 = TransporterHelper.read (in);
         Transporter p3 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.executeNamedQuery (p1, p2, p3);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 32:  // setLog
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.setLog (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 33:  // scrollableCursorBeforeFirst
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.scrollableCursorBeforeFirst (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 34:  // scrollableCursorIsBeforeFirst
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.scrollableCursorIsBeforeFirst (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 35:  // beginTransaction
       {
         Transporter $result = null;
         $result = this.beginTransaction ();
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 36:  // initializeIdentityMapsOnServerSession
       {
         Transporter $result = null;
         $result = this.initializeIdentityMapsOnServerSession ();
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 37:  // scrollableCursorIsLast
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.scrollableCursorIsLast (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 38:  // scrollableCursorSize
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.scrollableCursorSize (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 39:  // scrollableCursorIsFirst
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.scrollableCursorIsFirst (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 40:  // getDescriptor
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.getDescriptor (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 41:  // cursoredStreamSize
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.cursoredStreamSize (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 42:  // scrollableCursorRelative
       {
         Transporter p1 = TransporterHelper.read (in);
         int p2 = in.read_long ();
         Transporter $result = null;
         $result = this.scrollableCursorRelative (p1, p2);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 43:  // removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 44:  // validateCache
       {
         Transporter $result = null;
         $result = this.validateCache ();
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 45:  // commitTransaction
       {
         Transporter $result = null;
         $result = this.commitTransaction ();
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 46:  // setLogin
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.setLogin (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 47:  // rollbackTransaction
       {
         Transporter $result = null;
         $result = this.rollbackTransaction ();
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 48:  // setSessionLog
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.setSessionLog (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 49:  // printIdentityMaps
       {
         Transporter $result = null;
         $result = this.printIdentityMaps ();
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 50:  // shouldLogMessages
       {
         Transporter $result = null;
         $result = this.shouldLogMessages ();
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 51:  // setProfiler
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.setProfiler (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 52:  // instantiateRemoteValueHolderOnServer
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.instantiateRemoteValueHolderOnServer (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 53:  // scrollableCursorNextObject
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.scrollableCursorNextObject (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 54:  // scrollableCursorIsAfterLast
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.scrollableCursorIsAfterLast (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       case 55:  // initializeIdentityMap
       {
         Transporter p1 = TransporterHelper.read (in);
         Transporter $result = null;
         $result = this.initializeIdentityMap (p1);
         out = $rh.createReply();
         TransporterHelper.write (out, $result);
         break;
       }

       default:
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // A servant written into a Transporter (the local connection a clustered session sends to
  // another) travels as a stub of its object reference, so it must be connected to an ORB.
  protected Object writeReplace ()
  {
    _CORBARemoteSessionControllerStub stub = new _CORBARemoteSessionControllerStub ();
    stub._set_delegate (_get_delegate ());
    return stub;
  }

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:com/branerio/integrator/remote/corba/sun/CORBARemoteSessionController:1.0"};

  public String[] _ids ()
  {
    return (String[])__ids.clone ();
  }
} // class _CORBARemoteSessionControllerImplBase
