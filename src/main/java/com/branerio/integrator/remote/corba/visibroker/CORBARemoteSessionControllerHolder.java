/*
 * Mutable wrapper holding one CORBARemoteSessionController reference for out and inout parameters;
 * reading, writing and the TypeCode all go through the helper.
 */
package com.branerio.integrator.remote.corba.visibroker;

import org.omg.CORBA.TypeCode;

// Holder -- Public container for mutable use of type
public final class CORBARemoteSessionControllerHolder implements org.omg.CORBA.portable.Streamable {
    public CORBARemoteSessionController value;
public CORBARemoteSessionControllerHolder() {}
public CORBARemoteSessionControllerHolder(final CORBARemoteSessionController init) {
    value = init;
}
/**
 * Replaces value with a reference that the helper reads and narrows without the _is_a check.
 */
public void _read(org.omg.CORBA.portable.InputStream in) {
    value = CORBARemoteSessionControllerHelper.read(in);
}
/**
 * value may be null here; the helper writes it as long as the stream is CORBA 2.3.
 */
public void _write(org.omg.CORBA.portable.OutputStream out) {
    CORBARemoteSessionControllerHelper.write(out, value);
}
public TypeCode _type() {
    return CORBARemoteSessionControllerHelper.type();
}
}
