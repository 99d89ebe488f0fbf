/*
 * Stand-in for VisiBroker's com.inprise.vbroker.CORBA.ORB (vbjorb.jar), a vendor ORB that cannot be
 * had here: the VisiBroker ORB type with its bind calls, which find an object through VisiBroker's
 * Smart Agent (osagent). No ORB here is of this type (the ORB at run time is the GlassFish ORB), so
 * the generated Helper.bind calls refuse with BAD_PARAM as they do on any non-VisiBroker ORB;
 * publish and find objects by IOR or CosNaming instead.
 */
package com.inprise.vbroker.CORBA;

public interface ORB {
    org.omg.CORBA.Object bind(String repositoryId, String objectName, String hostName, BindOptions options);

    org.omg.CORBA.Object bind(String poaName, byte[] objectId, String hostName, BindOptions options);
}
