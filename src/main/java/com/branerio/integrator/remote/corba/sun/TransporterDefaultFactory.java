package com.branerio.integrator.remote.corba.sun;

import com.branerio.integrator.internal.remote.Transporter;

import java.io.Serializable;

import org.omg.CORBA.portable.ValueFactory;
import org.omg.CORBA_2_3.portable.InputStream;

public class TransporterDefaultFactory implements ValueFactory {
/**
 * Answer a new instance of TransporterDefaultFactory.
 */
public TransporterDefaultFactory() {
	super();
}
/**
 * Return the CORBA valuetype for this value transporter.
 */
public java.io.Serializable read_value(InputStream stream) {
	// Passes a new empty Transporter as the instance for the stream to fill, so each decoded
	// valuetype gets its own object.
	return stream.read_value(new Transporter());
}
}
