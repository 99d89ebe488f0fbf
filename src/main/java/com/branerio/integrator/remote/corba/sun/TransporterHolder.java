/*
 * Carries one Transporter as a CORBA Streamable, delegating stream reading, writing and the
 * TypeCode to TransporterHelper; _read replaces value with the decoded Transporter, while _write
 * sends the current value, which is null until set.
 */
package com.branerio.integrator.remote.corba.sun;

import com.branerio.integrator.internal.remote.Transporter;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder.
 */
public final class TransporterHolder
		implements Streamable
{
	public Transporter value = null;
	public TransporterHolder()
	{
	}
	public TransporterHolder(Transporter initialValue)
	{
		this.value = initialValue;
	}
	public void _read(InputStream input)
	{
		this.value = TransporterHelper.read(input);
	}
	public void _write(OutputStream output)
	{
		TransporterHelper.write(output, value);
	}
	public TypeCode _type()
	{
		return TransporterHelper.type();
	}
}
