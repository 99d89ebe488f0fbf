package com.branerio.integrator.remote.corba.visibroker;

import com.branerio.integrator.internal.remote.Transporter;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * The <b>TransporterHolder</b> Holder class for CORBA ValueType
 */

public final class TransporterHolder implements Streamable {
    /**
     * Attribute value
     */
    public Transporter value;
    /**
     * public TransporterHolder
     */
    public TransporterHolder() {
    }
    /**
     * public TransporterHolder
     * @param s Transporter
     */
    public TransporterHolder(Transporter s) {
        value = s;
    }
    /**
     * Method _read.
     * @param inputStream InputStream
     */
    public void _read(InputStream inputStream) {
        // A zero-length payload leaves value null.
        value = TransporterHelper.read( inputStream );
    }

    /**
     * Method _write.
     * @param outputStream OutputStream
     */
    public void _write(OutputStream outputStream) {
        // value is passed as is; write dereferences it, so a null value fails with
        // NullPointerException.
        TransporterHelper.write( outputStream, value );
    }

    /**
     * Method _type.
     * @return TypeCode
     */
    public TypeCode _type() {
        // The same shared TypeCode that TransporterHelper.type() builds on first use.
        return TransporterHelper.type();
    }
}
