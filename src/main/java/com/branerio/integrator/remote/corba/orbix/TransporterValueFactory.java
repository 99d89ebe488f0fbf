/*
 * Factory contract that TransporterHelper.create looks up by repository id to obtain new
 * Transporter instances.
 */
package com.branerio.integrator.remote.corba.orbix;

import com.branerio.integrator.internal.remote.Transporter;

import org.omg.CORBA.portable.ValueFactory;

public interface  TransporterValueFactory
    extends
        ValueFactory
{
    public Transporter create();
}
