/*
 * Remote EJB interface through which clients drive a server-side session: queries, transactions,
 * identity maps, cursors, logging and login settings. Every argument and result except the int
 * page size and cursor positions travels as a Transporter, and each method declares
 * RemoteException as a remote EJB interface must. RemoteSessionControllerBean implements each
 * method by forwarding its arguments unchanged to an internal controller built around one named
 * session, and RemoteSessionControllerHome creates instances.
 */
package com.branerio.integrator.remote.ejb;

import com.branerio.integrator.internal.remote.Transporter;

public interface RemoteSessionController extends javax.ejb.EJBObject {
	/**
	 * General entry point: takes a command wrapped in a Transporter and returns the reply the same
	 * way.
	 */
	public Transporter processCommand(Transporter transporter)
		throws java.rmi.RemoteException;
	/**
	 * The transaction calls take no argument; they act on the session the bean was created for.
	 */
	public Transporter beginTransaction() throws java.rmi.RemoteException;
	public Transporter commitRootUnitOfWork(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter commitTransaction() throws java.rmi.RemoteException;
	public Transporter compareObjects(Transporter first, Transporter second)
		throws java.rmi.RemoteException;
	public Transporter compareObjectsDontMatch(
		Transporter first,
		Transporter second)
		throws java.rmi.RemoteException;
	/**
	 * Identity map lookups, removals and containment checks each come as a one-Transporter and a
	 * two-Transporter overload; the bean passes both arguments through in the same order.
	 */
	public Transporter containsObjectInIdentityMap(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter containsObjectInIdentityMap(
		Transporter transporter,
		Transporter transporter2)
		throws java.rmi.RemoteException;
	/**
	 * Cursored stream calls take one Transporter; the paging call adds the page size as a plain
	 * int.
	 */
	public Transporter cursoredStreamClose(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter cursoredStreamNextPage(
		Transporter transporter,
		int pageSize)
		throws java.rmi.RemoteException;
	public Transporter cursoredStreamSize(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter cursorSelectObjects(Transporter transporter)
		throws java.rmi.RemoteException;
	/**
	 * Query name, class name and parameters arrive as three separate Transporters rather than one
	 * bundled command.
	 */
	public Transporter executeNamedQuery(
		Transporter queryName,
		Transporter className,
		Transporter parameters)
		throws java.rmi.RemoteException;
	public Transporter executeQuery(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter getDescriptor(Transporter transporter)
		throws java.rmi.RemoteException;
	/**
	 * Calls without arguments like this one return a Transporter; each matching setter below takes
	 * its value as a single Transporter.
	 */
	public Transporter getExceptionHandler() throws java.rmi.RemoteException;
	public Transporter getFromIdentityMap(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter getFromIdentityMap(
		Transporter transporter,
		Transporter transporter2)
		throws java.rmi.RemoteException;
	public Transporter getLogin() throws java.rmi.RemoteException;
	public Transporter getProfiler() throws java.rmi.RemoteException;
	public Transporter getRemoteLog() throws java.rmi.RemoteException;
	public Transporter getSequenceNumberNamed(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter getSessionLog() throws java.rmi.RemoteException;
	public Transporter initializeIdentityMap(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter initializeIdentityMapsOnServerSession()
		throws java.rmi.RemoteException;
	public Transporter instantiateRemoteValueHolderOnServer(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter isConnected() throws java.rmi.RemoteException;
	public Transporter log(Transporter transporter) throws java.rmi.RemoteException;
	public Transporter mergeChangesIntoRemoteSession(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter printIdentityMap(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter printIdentityMaps() throws java.rmi.RemoteException;
	public Transporter removeFromIdentityMap(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter removeFromIdentityMap(
		Transporter transporter,
		Transporter transporter2)
		throws java.rmi.RemoteException;
	public Transporter rollbackTransaction() throws java.rmi.RemoteException;
	/**
	 * Scrollable cursor calls take one Transporter; the absolute and relative moves add their
	 * position or offset as an int.
	 */
	public Transporter scrollableCursorAbsolute(
		Transporter transporter,
		int absolute)
		throws java.rmi.RemoteException;
	public Transporter scrollableCursorAfterLast(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter scrollableCursorBeforeFirst(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter scrollableCursorClose(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter scrollableCursorCurrentIndex(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter scrollableCursorFirst(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter scrollableCursorIsAfterLast(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter scrollableCursorIsBeforeFirst(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter scrollableCursorIsFirst(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter scrollableCursorIsLast(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter scrollableCursorLast(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter scrollableCursorNextObject(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter scrollableCursorRelative(
		Transporter transporter,
		int relative)
		throws java.rmi.RemoteException;
	public Transporter scrollableCursorSize(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter setExceptionHandler(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter setLog(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter setLogin(Transporter login)
		throws java.rmi.RemoteException;
	public Transporter setProfiler(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter setSessionLog(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter setShouldLogMessages(Transporter transporter)
		throws java.rmi.RemoteException;
	public Transporter shouldLogMessages() throws java.rmi.RemoteException;
	public Transporter validateCache() throws java.rmi.RemoteException;
	public Transporter verifyDelete(Transporter transporter)
		throws java.rmi.RemoteException;
}
