/*
 * Declares the remote contract an RMI client calls to drive a session that lives in another JVM.
 * Every operation takes and returns Transporter values, and three of them also take a plain int.
 * Every method throws RemoteException, which the RMI stub raises when a call fails in transport or
 * marshalling. The dispatcher below implements it on the server by forwarding each call to a
 * RemoteSessionController. The client stub, this interface and that controller must therefore
 * agree on the method set and on each signature.
 */
package com.branerio.integrator.remote.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Extending Remote marks the interface for RMI: a client holds a stub typed as this interface, and
 * only the methods declared here can be invoked through it. Arguments and results that are plain
 * serializable objects cross the wire as copies. A Transporter the server changes is therefore not
 * changed on the caller's side, except through the Transporter returned.
 */
public interface RMIRemoteSessionController extends Remote {

    /**
     * Takes one Transporter and returns one. The dispatcher hands it straight to
     * RemoteSessionController.processCommand, so what it carries and how it is handled are decided
     * there.
     */
    public com.branerio.integrator.internal.remote.Transporter processCommand(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;
	
    /**
     * The no-argument methods here and below carry no client data. Whatever state they act on
     * lives in the server object behind the stub, which the dispatcher binds to one session when
     * it is constructed.
     */
    public com.branerio.integrator.internal.remote.Transporter beginTransaction() throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter commitRootUnitOfWork(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter commitTransaction() throws RemoteException;

    /**
     * Both arguments are marshalled within the same remote call, so an object reachable from both
     * arrives on the server as one shared instance, not two separate copies.
     */
    public com.branerio.integrator.internal.remote.Transporter compareObjects(com.branerio.integrator.internal.remote.Transporter anObject1, com.branerio.integrator.internal.remote.Transporter anObject2) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter compareObjectsDontMatch(com.branerio.integrator.internal.remote.Transporter anObject1, com.branerio.integrator.internal.remote.Transporter anObject2) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter containsObjectInIdentityMap(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    /**
     * Overload of the one-argument form, with the id and the class name sent as separate
     * Transporter values. RMI identifies a remote method by its name and full parameter list, so
     * the two versions are distinct operations and the client picks one at compile time.
     */
    public com.branerio.integrator.internal.remote.Transporter containsObjectInIdentityMap(com.branerio.integrator.internal.remote.Transporter anID, com.branerio.integrator.internal.remote.Transporter aClassName) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter cursoredStreamClose(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    /**
     * numberOfRows is a primitive passed by value, not wrapped in a Transporter. This contract
     * sets no range, so zero or negative counts reach the controller unchanged.
     */
    public com.branerio.integrator.internal.remote.Transporter cursoredStreamNextPage(com.branerio.integrator.internal.remote.Transporter aTransporter, int numberOfRows) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter cursoredStreamSize(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter cursorSelectObjects(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    /**
     * Takes three Transporter values rather than one, so the query name, its arguments and the
     * class object each arrive as separate serialized values within a single call.
     */
    public com.branerio.integrator.internal.remote.Transporter executeNamedQuery(com.branerio.integrator.internal.remote.Transporter queryName, com.branerio.integrator.internal.remote.Transporter arguments, com.branerio.integrator.internal.remote.Transporter classObject) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter executeQuery(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter getDescriptor(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    /**
     * The getters and setters here and below move values by copy. A getter gives the client a copy
     * of the server's value, and a setter sends one over. Editing a fetched object on the client
     * does not affect the server until it is passed back through the matching setter.
     */
    public com.branerio.integrator.internal.remote.Transporter getExceptionHandler() throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter getFromIdentityMap(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    /**
     * Same one- versus two-argument split as containsObjectInIdentityMap. Both overloads must stay
     * in step with the controller methods the dispatcher calls.
     */
    public com.branerio.integrator.internal.remote.Transporter getFromIdentityMap(com.branerio.integrator.internal.remote.Transporter anID, com.branerio.integrator.internal.remote.Transporter aClassName) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter getLogin() throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter getProfiler() throws RemoteException;

    /**
     * The dispatcher serves this through the controller's getLog, so the method name differs
     * between the two layers.
     */
    public com.branerio.integrator.internal.remote.Transporter getRemoteLog() throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter getSequenceNumberNamed(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter getSessionLog() throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter initializeIdentityMap(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter initializeIdentityMapsOnServerSession() throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter instantiateRemoteValueHolderOnServer(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter isConnected() throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter log(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter mergeChangesIntoRemoteSession(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter printIdentityMap(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter printIdentityMaps() throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter removeFromIdentityMap(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    /**
     * Third pair of overloads built on the same id-and-class-name split, forwarded one to one by
     * the dispatcher.
     */
    public com.branerio.integrator.internal.remote.Transporter removeFromIdentityMap(com.branerio.integrator.internal.remote.Transporter anID, com.branerio.integrator.internal.remote.Transporter aClassName) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter rollbackTransaction() throws RemoteException;

    /**
     * anIndex also crosses as a bare int with no check at this layer. What an out-of-range index
     * does is up to RemoteSessionController.
     */
    public com.branerio.integrator.internal.remote.Transporter scrollableCursorAbsolute(com.branerio.integrator.internal.remote.Transporter aTransporter, int anIndex) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter scrollableCursorAfterLast(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter scrollableCursorBeforeFirst(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter scrollableCursorClose(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter scrollableCursorCurrentIndex(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter scrollableCursorFirst(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter scrollableCursorIsAfterLast(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter scrollableCursorIsBeforeFirst(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter scrollableCursorIsFirst(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter scrollableCursorIsLast(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter scrollableCursorLast(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter scrollableCursorNextObject(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    /**
     * snum is the last of the three int parameters. Its sign and range are handled, if at all,
     * only by the controller.
     */
    public com.branerio.integrator.internal.remote.Transporter scrollableCursorRelative(com.branerio.integrator.internal.remote.Transporter aTransporter, int snum) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter scrollableCursorSize(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter setExceptionHandler(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter setLog(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter setLogin(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter setProfiler(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter setSessionLog(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter setShouldLogMessages(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter shouldLogMessages() throws RemoteException;

    public com.branerio.integrator.internal.remote.Transporter validateCache() throws RemoteException;

    /**
     * Any method added to this contract must also be added to the dispatcher, which implements the
     * interface without being abstract and would otherwise fail to compile.
     */
    public com.branerio.integrator.internal.remote.Transporter verifyDelete(com.branerio.integrator.internal.remote.Transporter aTransporter) throws RemoteException;

}
