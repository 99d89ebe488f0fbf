/*
 * Serves the RMIRemoteSessionController contract on the server. Each remote call is forwarded,
 * with its arguments unchanged, to a RemoteSessionController built around the given server
 * session, and the controller's Transporter comes back as the remote result. The class adds no
 * logic of its own: every public method reads the controller through getController and calls the
 * matching controller method, so control runs from the client stub to this object to the
 * controller. The controller field is the only state, and all calls share it. Subclasses can
 * replace the controller through setController, or override getController to redirect every call
 * at once.
 */
package com.branerio.integrator.remote.rmi.wls;

import com.branerio.integrator.internal.remote.RemoteSessionController;
import com.branerio.integrator.internal.remote.Transporter;
import com.branerio.integrator.publicinterface.Session;

import java.rmi.RemoteException;

import weblogic.rmi.server.UnicastRemoteObject;

public class RMIRemoteSessionControllerDispatcher extends UnicastRemoteObject implements RMIRemoteSessionController {
	/**
	 * Assigned in the constructor. If a subclass sets it to null through setController or by
	 * direct assignment, every remote call then throws NullPointerException when it dereferences
	 * getController().
	 */
	protected RemoteSessionController controller;

/**
 * Wraps the session in a new RemoteSessionController, so each dispatcher has its own controller
 * even when several are built over the same session.
 */
public RMIRemoteSessionControllerDispatcher(Session serverSession) throws RemoteException {
	super();
	this.controller = new RemoteSessionController(serverSession);
}

/**
 * The cast selects the publicinterface.Session constructor; without it the call would resolve to
 * this same constructor. An argument that is not a publicinterface.Session makes the cast throw
 * ClassCastException during construction.
 */
public RMIRemoteSessionControllerDispatcher(com.branerio.integrator.sessions.Session serverSession) throws RemoteException {
	this((Session)serverSession);
}

/**
 * Forwards a whole command in one call, whereas each method below names a single operation.
 */
public Transporter processCommand(Transporter commandTransporter) {
	return getController().processCommand(commandTransporter);
}

/**
 * Like every method here, this one declares no RemoteException although the interface does. An
 * implementation may narrow its throws clause, and transport failures still reach the caller
 * through the stub.
 */
public Transporter beginTransaction() {
	return getController().beginTransaction();
}

public Transporter commitRootUnitOfWork(Transporter argumentTransporter) {
	return getController().commitRootUnitOfWork(argumentTransporter);
}

public Transporter commitTransaction() {
	return getController().commitTransaction();
}

public Transporter compareObjects(Transporter argumentTransporter, Transporter object) {
	return getController().compareObjects(argumentTransporter, object);
}

public Transporter compareObjectsDontMatch(Transporter argumentTransporter, Transporter object) {
	return getController().compareObjectsDontMatch(argumentTransporter, object);
}

public Transporter containsObjectInIdentityMap(Transporter argumentTransporter) {
	return getController().containsObjectInIdentityMap(argumentTransporter);
}

public Transporter containsObjectInIdentityMap(Transporter argumentTransporter, Transporter object) {
	return getController().containsObjectInIdentityMap(argumentTransporter, object);
}

public Transporter cursoredStreamClose(Transporter argumentTransporter) {
	return getController().cursoredStreamClose(argumentTransporter);
}

/**
 * The remote name ends in NextPage, but the call goes to the controller's cursoredStreamNextpage
 * with a lowercase p, so renaming either side must keep this mapping.
 */
public Transporter cursoredStreamNextPage(Transporter argumentTransporter, int size) {
	return getController().cursoredStreamNextpage(argumentTransporter, size);
}

public Transporter cursoredStreamSize(Transporter argumentTransporter) {
	return getController().cursoredStreamSize(argumentTransporter);
}

public Transporter cursorSelectObjects(Transporter argumentTransporter) {
	return getController().cursorSelectObjects(argumentTransporter);
}

public Transporter executeNamedQuery(Transporter classTransporter, Transporter stringTransporter, Transporter argumentsTransporter) {
	return getController().executeNamedQuery(classTransporter, stringTransporter, argumentsTransporter);
}

public Transporter executeQuery(Transporter argumentTransporter) {
	return getController().executeQuery(argumentTransporter);
}

/**
 * Every public method goes through this accessor rather than the field, so a subclass that
 * overrides it redirects all remote calls.
 */
protected RemoteSessionController getController() {
	return controller;
}

public Transporter getDescriptor(Transporter classTransporter) {
	return getController().getDescriptor(classTransporter);
}

public Transporter getExceptionHandler() {
	return getController().getExceptionHandler();
}

public Transporter getFromIdentityMap(Transporter storageTransporter) {
	return getController().getFromIdentityMap(storageTransporter);
}

public Transporter getFromIdentityMap(Transporter primaryKeyTransporter, Transporter classTransporter) {
	return getController().getFromIdentityMap(primaryKeyTransporter, classTransporter);
}

public Transporter getLogin() {
	return getController().getLogin();
}

public Transporter getProfiler() {
	return getController().getProfiler();
}

/**
 * Maps the remote getRemoteLog onto the controller's getLog, not onto getSessionLog, which has its
 * own method below.
 */
public Transporter getRemoteLog() {
	return getController().getLog();
}

public Transporter getSequenceNumberNamed(Transporter nameTransporter) {
	return getController().getSequenceNumberNamed(nameTransporter);
}

public Transporter getSessionLog() {
	return getController().getSessionLog();
}

public Transporter initializeIdentityMap(Transporter classTransporter) {
	return getController().initializeIdentityMap(classTransporter);
}

public Transporter initializeIdentityMapsOnServerSession() {
	return getController().initializeIdentityMapsOnServerSession();
}

public Transporter instantiateRemoteValueHolderOnServer(Transporter valueHolder) {
	return getController().instantiateRemoteValueHolderOnServer(valueHolder);
}

public Transporter isConnected() {
	return getController().isConnected();
}

public Transporter log(Transporter argumentTransporter) {
	return getController().log(argumentTransporter);
}

public Transporter mergeChangesIntoRemoteSession(Transporter serializableObjectTransporter) {
	return getController().mergeChangesIntoRemoteSession(serializableObjectTransporter);
}

public Transporter printIdentityMap(Transporter classTransporter) {
	return getController().printIdentityMap(classTransporter);
}

public Transporter printIdentityMaps() {
	return getController().printIdentityMaps();
}

public Transporter removeFromIdentityMap(Transporter storageTransporter) {
	return getController().removeFromIdentityMap(storageTransporter);
}

public Transporter removeFromIdentityMap(Transporter primaryKeyTransporter, Transporter classTransporter) {
	return getController().removeFromIdentityMap(primaryKeyTransporter, classTransporter);
}

public Transporter rollbackTransaction() {
	return getController().rollbackTransaction();
}

/**
 * index is forwarded unchanged, so any bounds handling belongs to the controller.
 */
public Transporter scrollableCursorAbsolute(Transporter argumentTransporter, int index) {
	return getController().scrollableCursorAbsolute(argumentTransporter, index);
}

public Transporter scrollableCursorAfterLast(Transporter argumentTransporter) {
	return getController().scrollableCursorAfterLast(argumentTransporter);
}

public Transporter scrollableCursorBeforeFirst(Transporter argumentTransporter) {
	return getController().scrollableCursorBeforeFirst(argumentTransporter);
}

public Transporter scrollableCursorClose(Transporter argumentTransporter) {
	return getController().scrollableCursorClose(argumentTransporter);
}

public Transporter scrollableCursorCurrentIndex(Transporter argumentTransporter) {
	return getController().scrollableCursorCurrentIndex(argumentTransporter);
}

public Transporter scrollableCursorFirst(Transporter argumentTransporter) {
	return getController().scrollableCursorFirst(argumentTransporter);
}

public Transporter scrollableCursorIsAfterLast(Transporter argumentTransporter) {
	return getController().scrollableCursorIsAfterLast(argumentTransporter);
}

public Transporter scrollableCursorIsBeforeFirst(Transporter argumentTransporter) {
	return getController().scrollableCursorIsBeforeFirst(argumentTransporter);
}

public Transporter scrollableCursorIsFirst(Transporter argumentTransporter) {
	return getController().scrollableCursorIsFirst(argumentTransporter);
}

public Transporter scrollableCursorIsLast(Transporter argumentTransporter) {
	return getController().scrollableCursorIsLast(argumentTransporter);
}

public Transporter scrollableCursorLast(Transporter argumentTransporter) {
	return getController().scrollableCursorLast(argumentTransporter);
}

public Transporter scrollableCursorNextObject(Transporter argumentTransporter) {
	return getController().scrollableCursorNextObject(argumentTransporter);
}

/**
 * Forwards index as given, negative values included, in the same way as scrollableCursorAbsolute.
 */
public Transporter scrollableCursorRelative(Transporter argumentTransporter, int index) {
	return getController().scrollableCursorRelative(argumentTransporter, index);
}

public Transporter scrollableCursorSize(Transporter argumentTransporter) {
	return getController().scrollableCursorSize(argumentTransporter);
}

/**
 * Replaces the controller for all later calls. A call already running keeps the controller it read
 * from getController().
 */
protected void setController(RemoteSessionController controller) {
	this.controller = controller;
}

public Transporter setExceptionHandler(Transporter exceptionTransporter) {
	return getController().setExceptionHandler(exceptionTransporter);
}

public Transporter setLog(Transporter sessionLogTransporter) {
	return getController().setLog(sessionLogTransporter);
}

public Transporter setLogin(Transporter sessionTransporter) {
	return getController().setLogin(sessionTransporter);
}

public Transporter setProfiler(Transporter profilerTransporter) {
	return getController().setProfiler(profilerTransporter);
}

public Transporter setSessionLog(Transporter sessionLogTransporter) {
	return getController().setSessionLog(sessionLogTransporter);
}

public Transporter setShouldLogMessages(Transporter booleanTransporter) {
	return getController().setShouldLogMessages(booleanTransporter);
}

public Transporter shouldLogMessages() {
	return getController().shouldLogMessages();
}

public Transporter validateCache() {
	return getController().validateCache();
}

/**
 * This is the last pass-through. To add an operation, declare it in RMIRemoteSessionController and
 * forward it here the same way, since this class must implement every method of that interface.
 */
public Transporter verifyDelete(Transporter argumentTransporter) {
	return getController().verifyDelete(argumentTransporter);
}
}
