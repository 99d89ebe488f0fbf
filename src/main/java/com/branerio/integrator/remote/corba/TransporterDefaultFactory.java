/*
 * Rebuilds Transporter values that arrive on a CORBA stream: it creates an empty Transporter and
 * lets the stream fill in its state.
 */
package com.branerio.integrator.remote.corba;

import com.branerio.integrator.internal.remote.Transporter;

import java.io.Serializable;

import org.omg.CORBA.portable.ValueFactory;
import org.omg.CORBA_2_3.portable.InputStream;

public class TransporterDefaultFactory implements ValueFactory {
    public Serializable read_value(InputStream in)
    {
        return in.read_value (new Transporter());
    }

}
