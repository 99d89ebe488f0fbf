/*
 * Carries a CORBARemoteSessionController reference for CORBA out and inout parameters, reading and
 * writing it through CORBARemoteSessionControllerHelper and reporting the helper's type code.
 */
package com.branerio.integrator.remote.corba;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CORBARemoteSessionControllerHolder implements Streamable
{
  /**
   * Null until it is set by the constructor or filled in by _read.
   */
  public CORBARemoteSessionController value = null;

  public CORBARemoteSessionControllerHolder ()
  {
  }

  public CORBARemoteSessionControllerHolder (CORBARemoteSessionController initialValue)
  {
    value = initialValue;
  }

  public void _read (InputStream i)
  {
    value = CORBARemoteSessionControllerHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    CORBARemoteSessionControllerHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return CORBARemoteSessionControllerHelper.type ();
  }

}
