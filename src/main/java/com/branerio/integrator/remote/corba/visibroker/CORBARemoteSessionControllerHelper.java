/*
 * Gives static support for the CORBA remote session controller interface. It narrows generic
 * object references to the interface, binds through the vendor ORB, reads and writes references on
 * CORBA streams, and puts references into or takes them out of Any values. narrow builds a
 * _CORBARemoteSessionControllerStub that shares the delegate of the incoming reference. read, bind
 * and extract all end in narrow, but only extract and the public narrow ask the remote object to
 * confirm the repository id. The interface TypeCode and the stub class are created on first use
 * and then cached in static fields.
 */
package com.branerio.integrator.remote.corba.visibroker;

import com.inprise.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.ObjectImpl;

// Helper -- Handles _Stub extraction and narrowing
public final class CORBARemoteSessionControllerHelper {
    /**
     * Cached interface TypeCode, filled once by type().
     */
    private static TypeCode typeCode;
    private static boolean initializing;

public static CORBARemoteSessionController narrow(org.omg.CORBA.Object obj) {
    return narrow(obj, false);
}
/**
 * Skips the remote _is_a check. No remote call is made, and a reference of another type is wrapped
 * anyway.
 */
public static CORBARemoteSessionController unchecked_narrow(org.omg.CORBA.Object obj) {
    return narrow(obj, true);
}
/**
 * The flag named is_a means skip the check: true gives the unchecked narrow, false the checked
 * one.
 */
private static CORBARemoteSessionController narrow(org.omg.CORBA.Object obj, boolean is_a) {
    CORBARemoteSessionController result = null;
    // A null reference narrows to null in both modes.
    if(obj == null) { return result; }
    // A reference that already implements the interface is returned as is, without building a
    // stub.
    if(obj instanceof CORBARemoteSessionController)
          return (CORBARemoteSessionController)obj;
    // Only in checked mode: _is_a may go over the wire to the remote object, and a false answer
    // gives BAD_PARAM.
    if((!is_a) && (!obj._is_a(id()))) { throw new BAD_PARAM(); }
          // Wraps the reference in a new stub that shares its delegate, so stub calls reach the
          // same target as the original. obj must be an ObjectImpl or this cast throws.
          ObjectImpl o = (ObjectImpl)obj;
          _CORBARemoteSessionControllerStub s = new _CORBARemoteSessionControllerStub();
          ((ObjectImpl)s)._set_delegate(o._get_delegate());
          result = s;
    return result;
}
public static CORBARemoteSessionController bind(org.omg.CORBA.ORB orb) {
    return bind(orb, null, null, null);
}
public static CORBARemoteSessionController bind(org.omg.CORBA.ORB orb, String host) {
    return bind(orb, host, null, null);
}
public static CORBARemoteSessionController bind(org.omg.CORBA.ORB orb, String host, String adapter, BindOptions options) {
    // Binding needs the vendor ORB subclass; a plain ORB gives BAD_PARAM.
    if(!(orb instanceof com.inprise.vbroker.CORBA.ORB)) { throw new BAD_PARAM(); }
          // Looks up by repository id, with host, adapter and options possibly null, then narrows
          // without the _is_a check.
          return narrow((
                ((com.inprise.vbroker.CORBA.ORB)orb).bind(id(),
                                                  host,
                                                  adapter,
                                                  options)
                ), true);
}
public static CORBARemoteSessionController bind(org.omg.CORBA.ORB orb, String name, byte[] key) {
    return bind(orb, name, key, null, null);
}
/**
 * Binds by object name and key instead of by repository id. Otherwise it has the same ORB
 * requirement and the same unchecked narrow.
 */
public static CORBARemoteSessionController bind(org.omg.CORBA.ORB orb, String name, byte[] key, String host, BindOptions options) {
    if(!(orb instanceof com.inprise.vbroker.CORBA.ORB)) { throw new BAD_PARAM(); }
          return narrow((
                ((com.inprise.vbroker.CORBA.ORB)orb).bind(name,
                                                  key,
                                                  host,
                                                  options)
                ), true);
}
/**
 * Instance wrappers around the static read, write, id and type, for callers that need an object
 * rather than static methods.
 */
public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream input) {
    return read(input);
}
public void write_Object(org.omg.CORBA.portable.OutputStream output, java.lang.Object obj) {
    // Also rejects null, since instanceof is false for null, even though the static write accepts
    // a null value.
    if(!(obj instanceof CORBARemoteSessionController)) { throw new BAD_PARAM(); }
          write(output, (CORBARemoteSessionController)obj);
}
public String get_id() {
    return id();
}
public TypeCode get_type() {
    return type();
}
/**
 * The argument-less ORB.init returns the shared singleton ORB, used here only to create the
 * TypeCode.
 */
private static org.omg.CORBA.ORB orb() {
    return org.omg.CORBA.ORB.init();
}
public static CORBARemoteSessionController read(org.omg.CORBA.portable.InputStream in) {
    // The stub class is loaded once and cached. read_Object uses it to build the reference, which
    // is then narrowed without _is_a.
    return narrow(in.read_Object(stubClass == null ? (stubClass = loadClass("com.branerio.integrator.remote.corba.visibroker._CORBARemoteSessionControllerStub")) : stubClass), true);
}
public static void write(org.omg.CORBA.portable.OutputStream out, CORBARemoteSessionController value) {
    // Requires a CORBA 2.3 output stream and, for a non-null value, an ObjectImpl; otherwise it
    // throws BAD_PARAM.
    if(!(out instanceof org.omg.CORBA_2_3.portable.OutputStream)) { throw new BAD_PARAM(); }
          if((value != null) && (!(value instanceof ObjectImpl))) { throw new BAD_PARAM(); }
          out.write_Object((org.omg.CORBA.Object)value);
}
public static void insert(Any any, CORBARemoteSessionController value) {
    // The value goes into the Any with the interface TypeCode from type().
    any.insert_Object(value, type());
}
public static CORBARemoteSessionController extract(Any any) {
    // Uses the checked narrow, so a reference of the wrong type in the Any gives BAD_PARAM.
    return narrow(any.extract_Object());
}
public static TypeCode type() {
    // Double-checked lazy creation locked on the TypeCode Class object. The inner test stops a
    // thread that waited on the lock from creating the TypeCode a second time.
    if(typeCode == null) {
          synchronized(typeCodeClass == null ? (typeCodeClass = loadClass("org.omg.CORBA.TypeCode")) : typeCodeClass) {
             if(typeCode == null) {
                typeCode = orb().create_interface_tc(id(), "CORBARemoteSessionController");
             }
          }
    }
    return typeCode;
}
/**
 * Repository id in the standard IDL:path:version form; narrow, bind and type all key on it.
 */
public static String id() {
    return "IDL:com/branerio/integrator/remote/corba/visibroker/CORBARemoteSessionController:1.0";
}
/**
 * Lazily loaded Class caches: stubClass for read, and typeCodeClass as the lock in type().
 */
static java.lang.Class stubClass;
static java.lang.Class typeCodeClass;
/**
 * Turns a missing class into NoClassDefFoundError, an Error, so callers need no checked exception
 * handling.
 */
static Class loadClass(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException ex) {
		throw new NoClassDefFoundError(ex.getMessage());
	}
}
}
