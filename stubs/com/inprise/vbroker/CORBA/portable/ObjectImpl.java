/*
 * Stand-in for VisiBroker's com.inprise.vbroker.CORBA.portable.ObjectImpl (vbjorb.jar), a vendor ORB
 * that cannot be had here: the base of VisiBroker stubs. It is the standard ObjectImpl, so a stub
 * works through whatever delegate the ORB in use (here the GlassFish ORB) gives it.
 */
package com.inprise.vbroker.CORBA.portable;

public abstract class ObjectImpl extends org.omg.CORBA.portable.ObjectImpl implements com.inprise.vbroker.CORBA.Object {
}
