/*
 * Rebuilds incoming Transporter values: read_value creates an empty Transporter and lets the CORBA
 * input stream fill it, returning the filled object.
 */
package com.branerio.integrator.remote.corba.visibroker;

import com.branerio.integrator.internal.remote.Transporter;

import java.io.Serializable;

import org.omg.CORBA.portable.ValueFactory;
import org.omg.CORBA_2_3.portable.InputStream;

/**
 * The default value factory for the com.branerio.integrator.internal.remote.Transporter CORBA ValueType.
 */
public class TransporterDefaultFactory implements ValueFactory  {
    public TransporterDefaultFactory() {}

    public Serializable read_value(InputStream is) {
        return is.read_value(new Transporter());
    }
}
