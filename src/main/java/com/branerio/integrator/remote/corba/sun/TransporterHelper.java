package com.branerio.integrator.remote.corba.sun;

/**
 * Helper of the Transporter value for this package's holder and stubs: the id, type code and
 * encoding are those of the generic helper, whose static members are called through this name.
 */
public class TransporterHelper extends com.branerio.integrator.remote.corba.TransporterHelper
{
}
