/*
 * Holds a Transporter for CORBA out and inout parameters, moving it to and from streams through
 * TransporterHelper.
 */
package com.branerio.integrator.remote.corba;

import com.branerio.integrator.internal.remote.Transporter;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class TransporterHolder implements Streamable
{
  /**
   * Null until it is given to the constructor or read from a stream.
   */
  public Transporter value = null;

  public TransporterHolder ()
  {
  }

  public TransporterHolder (Transporter initialValue)
  {
    value = initialValue;
  }

  public void _read (InputStream i)
  {
    // Overwrites any earlier value with the one read from the stream.
    value = TransporterHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    TransporterHelper.write (o, value);
  }

  public TypeCode _type ()
  {
    return TransporterHelper.type ();
  }

}
