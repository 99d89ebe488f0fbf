/*
 * Streamable holder that carries a Transporter for CORBA out and inout parameters. It reads and
 * writes the public value field through TransporterHelper and reports the helper's TypeCode.
 */
package com.branerio.integrator.remote.corba.orbix;

import com.branerio.integrator.internal.remote.Transporter;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class TransporterHolder implements Streamable
{
    public Transporter value;

    public TransporterHolder()
    {
    }

    public TransporterHolder( Transporter initial )
    {
        value = initial;
    }

    public void _read( InputStream is )
    {
        // The cast requires the ORB to supply a CORBA 2.3 stream; any other stream type fails with
        // ClassCastException.
        value = TransporterHelper.read( (org.omg.CORBA_2_3.portable.InputStream)is );
    }

    public void _write( OutputStream os )
    {
        TransporterHelper.write( (org.omg.CORBA_2_3.portable.OutputStream)os, value );
    }

    public TypeCode _type()
    {
        return TransporterHelper.type();
    }
}
