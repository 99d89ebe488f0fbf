/*
 * Caches this interface's type code and turns object references into CORBARemoteSessionController:
 * read takes a reference off the stream and narrows it, write puts one on, and narrow decides
 * whether a reference is usable as this type.
 */
package com.branerio.integrator.remote.corba.sun;

/**
 * Helper of the CORBARemoteSessionController interface: its repository id and type code, and the
 * reading, writing and narrowing of object references to it.
 */
abstract public class CORBARemoteSessionControllerHelper
{
  private static String  _id = "IDL:com/branerio/integrator/remote/corba/sun/CORBARemoteSessionController:1.0";
  private static org.omg.CORBA.TypeCode __typeCode = null;

  /**
   * Synchronized so that concurrent first calls build the type code only once; later calls return
   * the cached one.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (CORBARemoteSessionControllerHelper.id (), "CORBARemoteSessionController");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static CORBARemoteSessionController read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object (_CORBARemoteSessionControllerStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CORBARemoteSessionController value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static CORBARemoteSessionController narrow (org.omg.CORBA.Object obj)
  {
    // A null reference stays null, and one already of this type is returned as it is; otherwise
    // the remote object is asked whether it is this repository id, giving BAD_PARAM if not, and if
    // it is, a new stub shares the reference's delegate.
    if (obj == null)
      return null;
    else if (obj instanceof CORBARemoteSessionController)
      return (CORBARemoteSessionController)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      _CORBARemoteSessionControllerStub stub = new _CORBARemoteSessionControllerStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

}
