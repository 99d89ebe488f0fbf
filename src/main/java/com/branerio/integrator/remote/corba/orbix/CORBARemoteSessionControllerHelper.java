package com.branerio.integrator.remote.corba.orbix;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class CORBARemoteSessionControllerHelper {
	private static TypeCode _type;
/**
 * Default ctor.
 */
public CORBARemoteSessionControllerHelper() {}
/**
 * <P>Insert the specified CORBARemoteSessionController object into the
 * given CORBA.Any object.
 */
public static void insert(Any any, CORBARemoteSessionController aStruct) {
	any.type(type());
	OutputStream outputStream = any.create_output_stream();
	write(outputStream, aStruct);
	any.read_value(outputStream.create_input_stream(), type());
}
    
/**
 * <P>Extract the CORBARemoteSessionController object from the given CORBA.Any object.
 */
public static CORBARemoteSessionController extract( Any any ) {
	if (!any.type().equal(type())) {
		// A type mismatch is reported as BAD_TYPECODE rather than as a failed cast.
		throw new BAD_TYPECODE("Error inserting/extracting value from typecode.");
	}
    return read(any.create_input_stream());
}
    
/**
 * <P>Return the type code for interface CORBARemoteSessionController.
 */
public static TypeCode type() {
	// Lazily built and cached without synchronization; two threads may both build it, which gives
	// equal typecodes.
	if (_type == null) {
		// Uses the ORB returned by ORB.init() with no arguments.
		_type = _orb().create_interface_tc(id(), "CORBARemoteSessionController");
	}
	return _type;
}
    
/**
 * <P>Return the interface id for CORBARemoteSessionController,
 * which is "IDL:com/branerio/integrator/remote/corba/orbix/CORBARemoteSessionController:1.0".
 */
public static String id()  {
	// Must match the repository id the peer uses, or _is_a fails and narrow throws BAD_PARAM.
	return "IDL:com/branerio/integrator/remote/corba/orbix/CORBARemoteSessionController:1.0";
}
    
/**
 * <P>Read an instance of CORBARemoteSessionController from the
 * given CORBA input stream.
 */
public static CORBARemoteSessionController read( InputStream is ){
	return narrow(is.read_Object());
}
    
/**
 * <P>Write an instance of CORBARemoteSessionController to the
 * given CORBA output stream.
 */
public static void write( OutputStream os, CORBARemoteSessionController aRef ) {
	os.write_Object(aRef);
}
    
/**
 * <P>Return a narrowed object reference of type CORBARemoteSessionController.
 */
public static CORBARemoteSessionController narrow( org.omg.CORBA.Object obj ) throws BAD_PARAM {
	if (obj == null)
		return null;
	// A reference that already has the interface type, such as a local object, is returned without
	// building a stub.
	if (obj instanceof CORBARemoteSessionController)
		return (CORBARemoteSessionController) obj;
	if (obj._is_a(id())) {
		// For a remote reference, a stub is made that shares the original object's delegate, so
		// calls go to the same target.
		_CORBARemoteSessionControllerStub stub = new _CORBARemoteSessionControllerStub();
		stub._set_delegate(((ObjectImpl) obj)._get_delegate());
		return stub;
	}
	// The object is reachable but is not of this interface.
	throw new BAD_PARAM();
}
/**
 * <P>Return a reference to the callers ORB.
 */
public static ORB _orb() {
	return ORB.init();
}
}
