/*
 * Declares the remote contract through which a client drives a session over RMI: running commands
 * and queries, transactions, identity map access, cursor navigation, logging and login
 * configuration. Every argument and every result except the cursor offsets travels inside a
 * Transporter. Because the interface extends java.rmi.Remote, each method declares
 * RemoteException, which callers must handle for network or marshalling failures. Nothing here
 * ties beginTransaction to a later commit or rollback, so that pairing rests with the caller.
 */
package com.branerio.integrator.remote.rmi.iiop;

import com.branerio.integrator.internal.remote.Transporter;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * RMI specific remote session controller interface.
 */
public interface RMIRemoteSessionController extends Remote {


	/**
	 * The command and its result both cross the wire wrapped in Transporter objects, so whatever
	 * they carry must be marshallable by RMI.
	 */
	public Transporter processCommand(Transporter transporter) throws RemoteException;

	// Transaction Management
	public Transporter beginTransaction() throws RemoteException;

	/**
	 * Unlike commitTransaction below, this commit takes a Transporter argument.
	 */
	public Transporter commitRootUnitOfWork(Transporter transporter) throws RemoteException;

	/**
	 * Takes no argument yet still returns a Transporter, like the other no-argument calls.
	 */
	public Transporter commitTransaction() throws RemoteException;

	public Transporter compareObjects(Transporter transporter1, Transporter transporter2) throws RemoteException;

	public Transporter compareObjectsDontMatch(Transporter transporter1, Transporter transporter2) throws RemoteException;

	public Transporter containsObjectInIdentityMap(Transporter transporter) throws RemoteException;

	/**
	 * Two-argument overload of the single-argument form above; RMI picks the method by its
	 * declared parameter types.
	 */
	public Transporter containsObjectInIdentityMap(Transporter transporter1, Transporter transporter2) throws RemoteException;

	public Transporter cursoredStreamClose(Transporter transporter) throws RemoteException;

	/**
	 * The int argument is sent as a plain primitive rather than wrapped in a Transporter, despite
	 * its name.
	 */
	public Transporter cursoredStreamNextPage(Transporter transporter1, int transporter2) throws RemoteException;

	public Transporter cursoredStreamSize(Transporter transporter) throws RemoteException;

	public Transporter cursorSelectObjects(Transporter transporter) throws RemoteException;

	/**
	 * The only method here that takes three Transporter arguments.
	 */
	public Transporter executeNamedQuery(Transporter transporter1, Transporter transporter2, Transporter transporter3) throws RemoteException;

	// Query invocation handling
	public Transporter executeQuery(Transporter transporter) throws RemoteException;

	public Transporter getDescriptor(Transporter transporter) throws RemoteException;

	public Transporter getExceptionHandler() throws RemoteException;

	public Transporter getFromIdentityMap(Transporter transporter) throws RemoteException;

	/**
	 * Overloaded, like containsObjectInIdentityMap and removeFromIdentityMap, with one-argument
	 * and two-argument forms.
	 */
	public Transporter getFromIdentityMap(Transporter transporter1, Transporter transporter2) throws RemoteException;

	// configuration method
	public Transporter getLogin() throws RemoteException;

	public Transporter getProfiler() throws RemoteException;

	public Transporter getRemoteLog() throws RemoteException;

	public Transporter getSequenceNumberNamed(Transporter transporter) throws RemoteException;

	// Configuration methods
	public Transporter getSessionLog() throws RemoteException;

	// general cache methods
	public Transporter initializeIdentityMap(Transporter transporter) throws RemoteException;

	/**
	 * Takes no argument, unlike initializeIdentityMap above.
	 */
	public Transporter initializeIdentityMapsOnServerSession() throws RemoteException;

	// For remote value holder support
	public Transporter instantiateRemoteValueHolderOnServer(Transporter transporter) throws RemoteException;

	/**
	 * Returns a Transporter rather than a boolean, so the client must unwrap the answer.
	 */
	public Transporter isConnected() throws RemoteException;

	public Transporter log(Transporter transporter) throws RemoteException;

	// debugging method
	public Transporter printIdentityMap(Transporter transporter) throws RemoteException;

	public Transporter printIdentityMaps() throws RemoteException;

	public Transporter removeFromIdentityMap(Transporter transporter) throws RemoteException;

	public Transporter removeFromIdentityMap(Transporter transporter1, Transporter transporter2) throws RemoteException;

	public Transporter rollbackTransaction() throws RemoteException;

	/**
	 * Same pairing of a Transporter with a primitive int as cursoredStreamNextPage and
	 * scrollableCursorRelative.
	 */
	public Transporter scrollableCursorAbsolute(Transporter transporter1, int transporter2) throws RemoteException;

	public Transporter scrollableCursorAfterLast(Transporter transporter) throws RemoteException;

	public Transporter scrollableCursorBeforeFirst(Transporter transporter) throws RemoteException;

	public Transporter scrollableCursorClose(Transporter transporter) throws RemoteException;

	public Transporter scrollableCursorCurrentIndex(Transporter transporter) throws RemoteException;

	public Transporter scrollableCursorFirst(Transporter transporter) throws RemoteException;

	/**
	 * Yes-or-no cursor queries such as this one also return a Transporter rather than a boolean.
	 */
	public Transporter scrollableCursorIsAfterLast(Transporter transporter) throws RemoteException;
	
	public Transporter scrollableCursorIsBeforeFirst(Transporter transporter) throws RemoteException;

	public Transporter scrollableCursorIsFirst(Transporter transporter) throws RemoteException;

	public Transporter scrollableCursorIsLast(Transporter transporter) throws RemoteException;

	public Transporter scrollableCursorLast(Transporter transporter) throws RemoteException;

	public Transporter scrollableCursorNextObject(Transporter transporter) throws RemoteException;

	public Transporter scrollableCursorRelative(Transporter transporter1, int transporter2) throws RemoteException;

	public Transporter scrollableCursorSize(Transporter transporter) throws RemoteException;

	public Transporter setExceptionHandler(Transporter transporter) throws RemoteException;

	
	public Transporter setLog(Transporter transporter) throws RemoteException;

	public Transporter setLogin(Transporter transporter) throws RemoteException;

	public Transporter setProfiler(Transporter transporter) throws RemoteException;

	public Transporter setSessionLog(Transporter transporter) throws RemoteException;

	public Transporter setShouldLogMessages(Transporter transporter) throws RemoteException;

	/**
	 * Read counterpart of setShouldLogMessages; the value comes back wrapped in a Transporter.
	 */
	public Transporter shouldLogMessages() throws RemoteException;

	// helper method for session.validateCache() remote method support
	public Transporter validateCache() throws RemoteException;

	/**
	 * Takes its input wrapped in a single Transporter, as most one-argument calls here do.
	 */
	public Transporter verifyDelete(Transporter transporter) throws RemoteException;
}
