/*
 * Wraps one controller reference for ORB streams by handing reading, writing and typing to the
 * helper's read, write and type methods.
 */
package com.branerio.integrator.remote.corba.orbix;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * This is the CORBA Holder struct for CORBARemoteSessionController.
 * It implements the org.omg.CORBA.portable.Streamable interface.
 */
public final class CORBARemoteSessionControllerHolder implements Streamable {
    /**
     * Null after the no-argument constructor until a stream read or direct assignment fills it.
     */
    public CORBARemoteSessionController value;
public CORBARemoteSessionControllerHolder() {}
public CORBARemoteSessionControllerHolder(CORBARemoteSessionController value){
	this.value = value;
}
public void _read( InputStream is ) {
	value = CORBARemoteSessionControllerHelper.read(is);
}
public void _write( OutputStream os ) {
	CORBARemoteSessionControllerHelper.write(os,value);
}
public TypeCode _type() {
	return CORBARemoteSessionControllerHelper.type();
}
}
