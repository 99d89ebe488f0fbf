/*
 * Wraps one CORBARemoteSessionController reference as a CORBA Streamable, with reading, writing
 * and type lookup all delegated to CORBARemoteSessionControllerHelper.
 */
package com.branerio.integrator.remote.corba.sun;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder.
 */
public final class CORBARemoteSessionControllerHolder 
	implements Streamable
{
	/**
	 * Starts as null; _read overwrites it, and _write sends whatever it holds, including null.
	 */
	public CORBARemoteSessionController value = null;
	public CORBARemoteSessionControllerHolder () {}
	public CORBARemoteSessionControllerHolder (CORBARemoteSessionController initial_value) 
	{
		this.value = initial_value;
	}
	public void _read (InputStream input)
	{
		this.value = com.branerio.integrator.remote.corba.sun.CORBARemoteSessionControllerHelper.read(input);
	}
	public void _write (OutputStream output)
	{
		com.branerio.integrator.remote.corba.sun.CORBARemoteSessionControllerHelper.write(output, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return com.branerio.integrator.remote.corba.sun.CORBARemoteSessionControllerHelper.type();
	}
}
