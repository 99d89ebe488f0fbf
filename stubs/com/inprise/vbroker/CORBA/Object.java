/*
 * Stand-in for VisiBroker's com.inprise.vbroker.CORBA.Object (vbjorb.jar), a vendor ORB that cannot
 * be had here: the VisiBroker object type, here just the standard CORBA object type, so a VisiBroker
 * reference is any org.omg.CORBA.Object (the ORB at run time is the GlassFish ORB).
 */
package com.inprise.vbroker.CORBA;

public interface Object extends org.omg.CORBA.Object {
}
