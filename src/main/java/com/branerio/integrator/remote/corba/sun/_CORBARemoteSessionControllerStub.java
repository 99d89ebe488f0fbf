package com.branerio.integrator.remote.corba.sun;

import com.branerio.integrator.internal.remote.Transporter;

/**
 * Client stub for CORBARemoteSessionController: each operation sends its Transporter (and int)
 * arguments in a two-way request and reads the Transporter of the reply. A reference serialised with
 * a connection travels as its IOR string.
 */
public class _CORBARemoteSessionControllerStub extends org.omg.CORBA.portable.ObjectImpl implements CORBARemoteSessionController
{

  public Transporter getProfiler ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("getProfiler", true);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return getProfiler ();
    } finally {
      _releaseReply ($in);
    }
  } // getProfiler

  public Transporter getSessionLog ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("getSessionLog", true);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return getSessionLog ();
    } finally {
      _releaseReply ($in);
    }
  } // getSessionLog

  public Transporter getLogin ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("getLogin", true);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return getLogin ();
    } finally {
      _releaseReply ($in);
    }
  } // getLogin

  public Transporter getExceptionHandler ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("getExceptionHandler", true);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return getExceptionHandler ();
    } finally {
      _releaseReply ($in);
    }
  } // getExceptionHandler

  public Transporter getRemoteLog ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("getRemoteLog", true);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return getRemoteLog ();
    } finally {
      _releaseReply ($in);
    }
  } // getRemoteLog

  public Transporter scrollableCursorCurrentIndex (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("scrollableCursorCurrentIndex", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return scrollableCursorCurrentIndex (p1);
    } finally {
      _releaseReply ($in);
    }
  } // scrollableCursorCurrentIndex

  public Transporter commitRootUnitOfWork (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("commitRootUnitOfWork", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return commitRootUnitOfWork (p1);
    } finally {
      _releaseReply ($in);
    }
  } // commitRootUnitOfWork

  public Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter (p1);
    } finally {
      _releaseReply ($in);
    }
  } // containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter

  public Transporter scrollableCursorAbsolute (Transporter p1, int p2)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("scrollableCursorAbsolute", true);
      TransporterHelper.write ($out, p1);
      $out.write_long (p2);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return scrollableCursorAbsolute (p1, p2);
    } finally {
      _releaseReply ($in);
    }
  } // scrollableCursorAbsolute

  public Transporter printIdentityMap (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("printIdentityMap", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return printIdentityMap (p1);
    } finally {
      _releaseReply ($in);
    }
  } // printIdentityMap

  public Transporter cursoredStreamNextPage (Transporter p1, int p2)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("cursoredStreamNextPage", true);
      TransporterHelper.write ($out, p1);
      $out.write_long (p2);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return cursoredStreamNextPage (p1, p2);
    } finally {
      _releaseReply ($in);
    }
  } // cursoredStreamNextPage

  public Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter (Transporter p1, Transporter p2)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", true);
      TransporterHelper.write ($out, p1);
      TransporterHelper.write ($out, p2);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter (p1, p2);
    } finally {
      _releaseReply ($in);
    }
  } // containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter

  public Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter (p1);
    } finally {
      _releaseReply ($in);
    }
  } // getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter

  public Transporter setExceptionHandler (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("setExceptionHandler", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return setExceptionHandler (p1);
    } finally {
      _releaseReply ($in);
    }
  } // setExceptionHandler

  public Transporter executeQuery (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("executeQuery", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return executeQuery (p1);
    } finally {
      _releaseReply ($in);
    }
  } // executeQuery

  public Transporter scrollableCursorFirst (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("scrollableCursorFirst", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return scrollableCursorFirst (p1);
    } finally {
      _releaseReply ($in);
    }
  } // scrollableCursorFirst

  public Transporter log (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("log", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return log (p1);
    } finally {
      _releaseReply ($in);
    }
  } // log

  public Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter (Transporter p1, Transporter p2)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", true);
      TransporterHelper.write ($out, p1);
      TransporterHelper.write ($out, p2);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter (p1, p2);
    } finally {
      _releaseReply ($in);
    }
  } // getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter

  public Transporter scrollableCursorAfterLast (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("scrollableCursorAfterLast", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return scrollableCursorAfterLast (p1);
    } finally {
      _releaseReply ($in);
    }
  } // scrollableCursorAfterLast

  public Transporter cursoredStreamClose (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("cursoredStreamClose", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return cursoredStreamClose (p1);
    } finally {
      _releaseReply ($in);
    }
  } // cursoredStreamClose

  public Transporter verifyDelete (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("verifyDelete", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return verifyDelete (p1);
    } finally {
      _releaseReply ($in);
    }
  } // verifyDelete

  public Transporter compareObjects (Transporter p1, Transporter p2)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("compareObjects", true);
      TransporterHelper.write ($out, p1);
      TransporterHelper.write ($out, p2);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return compareObjects (p1, p2);
    } finally {
      _releaseReply ($in);
    }
  } // compareObjects

  public Transporter getSequenceNumberNamed (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("getSequenceNumberNamed", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return getSequenceNumberNamed (p1);
    } finally {
      _releaseReply ($in);
    }
  } // getSequenceNumberNamed

  public Transporter compareObjectsDontMatch (Transporter p1, Transporter p2)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("compareObjectsDontMatch", true);
      TransporterHelper.write ($out, p1);
      TransporterHelper.write ($out, p2);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return compareObjectsDontMatch (p1, p2);
    } finally {
      _releaseReply ($in);
    }
  } // compareObjectsDontMatch

  public Transporter scrollableCursorClose (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("scrollableCursorClose", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return scrollableCursorClose (p1);
    } finally {
      _releaseReply ($in);
    }
  } // scrollableCursorClose

  public Transporter processCommand (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("processCommand", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return processCommand (p1);
    } finally {
      _releaseReply ($in);
    }
  } // processCommand

  public Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter (Transporter p1, Transporter p2)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", true);
      TransporterHelper.write ($out, p1);
      TransporterHelper.write ($out, p2);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter (p1, p2);
    } finally {
      _releaseReply ($in);
    }
  } // removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter

  public Transporter cursorSelectObjects (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("cursorSelectObjects", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return cursorSelectObjects (p1);
    } finally {
      _releaseReply ($in);
    }
  } // cursorSelectObjects

  public Transporter setShouldLogMessages (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("setShouldLogMessages", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return setShouldLogMessages (p1);
    } finally {
      _releaseReply ($in);
    }
  } // setShouldLogMessages

  public Transporter scrollableCursorLast (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("scrollableCursorLast", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return scrollableCursorLast (p1);
    } finally {
      _releaseReply ($in);
    }
  } // scrollableCursorLast

  public Transporter isConnected ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("isConnected", true);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return isConnected ();
    } finally {
      _releaseReply ($in);
    }
  } // isConnected

  public Transporter executeNamedQuery (Transporter p1, Transporter p2, Transporter p3)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("executeNamedQuery", true);
      TransporterHelper.write ($out, p1);
      TransporterHelper.write ($out, p2);
      TransporterHelper.write ($out, p3);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return executeNamedQuery (p1, p2, p3);
    } finally {
      _releaseReply ($in);
    }
  } // executeNamedQuery

  public Transporter setLog (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("setLog", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return setLog (p1);
    } finally {
      _releaseReply ($in);
    }
  } // setLog

  public Transporter scrollableCursorBeforeFirst (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("scrollableCursorBeforeFirst", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return scrollableCursorBeforeFirst (p1);
    } finally {
      _releaseReply ($in);
    }
  } // scrollableCursorBeforeFirst

  public Transporter scrollableCursorIsBeforeFirst (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("scrollableCursorIsBeforeFirst", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return scrollableCursorIsBeforeFirst (p1);
    } finally {
      _releaseReply ($in);
    }
  } // scrollableCursorIsBeforeFirst

  public Transporter beginTransaction ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("beginTransaction", true);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return beginTransaction ();
    } finally {
      _releaseReply ($in);
    }
  } // beginTransaction

  public Transporter initializeIdentityMapsOnServerSession ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("initializeIdentityMapsOnServerSession", true);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return initializeIdentityMapsOnServerSession ();
    } finally {
      _releaseReply ($in);
    }
  } // initializeIdentityMapsOnServerSession

  public Transporter scrollableCursorIsLast (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("scrollableCursorIsLast", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return scrollableCursorIsLast (p1);
    } finally {
      _releaseReply ($in);
    }
  } // scrollableCursorIsLast

  public Transporter scrollableCursorSize (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("scrollableCursorSize", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return scrollableCursorSize (p1);
    } finally {
      _releaseReply ($in);
    }
  } // scrollableCursorSize

  public Transporter scrollableCursorIsFirst (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("scrollableCursorIsFirst", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return scrollableCursorIsFirst (p1);
    } finally {
      _releaseReply ($in);
    }
  } // scrollableCursorIsFirst

  public Transporter getDescriptor (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("getDescriptor", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return getDescriptor (p1);
    } finally {
      _releaseReply ($in);
    }
  } // getDescriptor

  public Transporter cursoredStreamSize (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("cursoredStreamSize", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return cursoredStreamSize (p1);
    } finally {
      _releaseReply ($in);
    }
  } // cursoredStreamSize

  public Transporter scrollableCursorRelative (Transporter p1, int p2)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("scrollableCursorRelative", true);
      TransporterHelper.write ($out, p1);
      $out.write_long (p2);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return scrollableCursorRelative (p1, p2);
    } finally {
      _releaseReply ($in);
    }
  } // scrollableCursorRelative

  public Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter (p1);
    } finally {
      _releaseReply ($in);
    }
  } // removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter

  public Transporter validateCache ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("validateCache", true);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return validateCache ();
    } finally {
      _releaseReply ($in);
    }
  } // validateCache

  public Transporter commitTransaction ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("commitTransaction", true);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return commitTransaction ();
    } finally {
      _releaseReply ($in);
    }
  } // commitTransaction

  public Transporter setLogin (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("setLogin", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return setLogin (p1);
    } finally {
      _releaseReply ($in);
    }
  } // setLogin

  public Transporter rollbackTransaction ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("rollbackTransaction", true);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return rollbackTransaction ();
    } finally {
      _releaseReply ($in);
    }
  } // rollbackTransaction

  public Transporter setSessionLog (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("setSessionLog", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return setSessionLog (p1);
    } finally {
      _releaseReply ($in);
    }
  } // setSessionLog

  public Transporter printIdentityMaps ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("printIdentityMaps", true);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return printIdentityMaps ();
    } finally {
      _releaseReply ($in);
    }
  } // printIdentityMaps

  public Transporter shouldLogMessages ()
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("shouldLogMessages", true);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return shouldLogMessages ();
    } finally {
      _releaseReply ($in);
    }
  } // shouldLogMessages

  public Transporter setProfiler (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("setProfiler", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return setProfiler (p1);
    } finally {
      _releaseReply ($in);
    }
  } // setProfiler

  public Transporter instantiateRemoteValueHolderOnServer (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("instantiateRemoteValueHolderOnServer", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return instantiateRemoteValueHolderOnServer (p1);
    } finally {
      _releaseReply ($in);
    }
  } // instantiateRemoteValueHolderOnServer

  public Transporter scrollableCursorNextObject (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("scrollableCursorNextObject", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return scrollableCursorNextObject (p1);
    } finally {
      _releaseReply ($in);
    }
  } // scrollableCursorNextObject

  public Transporter scrollableCursorIsAfterLast (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("scrollableCursorIsAfterLast", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return scrollableCursorIsAfterLast (p1);
    } finally {
      _releaseReply ($in);
    }
  } // scrollableCursorIsAfterLast

  public Transporter initializeIdentityMap (Transporter p1)
  {
    org.omg.CORBA.portable.InputStream $in = null;
    try {
      org.omg.CORBA.portable.OutputStream $out = _request ("initializeIdentityMap", true);
      TransporterHelper.write ($out, p1);
      $in = _invoke ($out);
      Transporter $result = TransporterHelper.read ($in);
      return $result;
    } catch (org.omg.CORBA.portable.ApplicationException $ex) {
      $in = $ex.getInputStream ();
      String _id = $ex.getId ();
      throw new org.omg.CORBA.MARSHAL (_id);
    } catch (org.omg.CORBA.portable.RemarshalException $rm) {
      return initializeIdentityMap (p1);
    } finally {
      _releaseReply ($in);
    }
  } // initializeIdentityMap

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:com/branerio/integrator/remote/corba/sun/CORBARemoteSessionController:1.0"};

  public String[] _ids ()
  {
    return (String[])__ids.clone ();
  }

  private void readObject (java.io.ObjectInputStream s) throws java.io.IOException
  {
    String str = s.readUTF ();
    org.omg.CORBA.Object obj = org.omg.CORBA.ORB.init ((String[])null, null).string_to_object (str);
    org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ();
    _set_delegate (delegate);
  }

  private void writeObject (java.io.ObjectOutputStream s) throws java.io.IOException
  {
    String str = _orb ().object_to_string (this);
    s.writeUTF (str);
  }
} // class _CORBARemoteSessionControllerStub
