/*
 * Serves one session over RMI-IIOP: the constructor exports the object and builds a
 * RemoteSessionController over the given session. Each remote method then passes its Transporter
 * arguments, and any int, to the matching method of that controller, reached through
 * getController, and returns the Transporter it gives back. The controller field is the only
 * state, and it is set once in the constructor.
 */
package com.branerio.integrator.remote.rmi.iiop;

import com.branerio.integrator.internal.remote.RemoteSessionController;
import com.branerio.integrator.internal.remote.Transporter;
import com.branerio.integrator.publicinterface.Session;

import java.rmi.RemoteException;

import javax.rmi.PortableRemoteObject;

/**
 * The RMI-IIOP server side of a remote session: a portable remote object, exported to the ORB by
 * its constructor, handing every call to the remote session controller of the session.
 */
public class RMIRemoteSessionControllerDispatcher extends PortableRemoteObject implements RMIRemoteSessionController {
	/**
	 * Made in the constructor and never replaced here; every operation reaches it through
	 * getController rather than directly.
	 */
	protected RemoteSessionController controller;

public RMIRemoteSessionControllerDispatcher(Session aSession) throws RemoteException {
	// PortableRemoteObject's constructor exports this object, which is why construction can throw
	// RemoteException; if the export fails, the next line never runs and no controller is built.
	super();
	// There is one controller per dispatcher, so every remote client of this dispatcher is served
	// by the same controller and session.
	controller = new RemoteSessionController(aSession);
}
/**
 * This is the generic entry point: the controller runs the command carried by the transporter, and
 * its reply is returned as it is.
 */
public Transporter processCommand(Transporter aTransporter) {
	return getController().processCommand(aTransporter);
}
public Transporter beginTransaction() {
	return getController().beginTransaction();
}
public Transporter commitRootUnitOfWork(Transporter aTransporter) {
	return getController().commitRootUnitOfWork(aTransporter);
}
public Transporter commitTransaction() {
	return getController().commitTransaction();
}
/**
 * Both objects arrive in their own transporters and are passed on in the same order.
 */
public Transporter compareObjects(Transporter anObject1, Transporter anObject2) {
	return getController().compareObjects(anObject1, anObject2);
}
public Transporter compareObjectsDontMatch(Transporter anObject1, Transporter anObject2) {
	return getController().compareObjectsDontMatch(anObject1, anObject2);
}
public Transporter containsObjectInIdentityMap(Transporter aTransporter) {
	return getController().containsObjectInIdentityMap(aTransporter);
}
/**
 * This overload takes the id and the class name as two transporters, as the getFromIdentityMap and
 * removeFromIdentityMap overloads below do.
 */
public Transporter containsObjectInIdentityMap(Transporter anID, Transporter aClassName) {
	return getController().containsObjectInIdentityMap(anID, aClassName);
}
public Transporter cursoredStreamClose(Transporter aTransporter) {
	return getController().cursoredStreamClose(aTransporter);
}
/**
 * The remote name ends in NextPage, but the controller method called is cursoredStreamNextpage;
 * numberOfRows goes across as a plain int, not wrapped in a transporter.
 */
public Transporter cursoredStreamNextPage(Transporter aTransporter, int numberOfRows) {
	return getController().cursoredStreamNextpage(aTransporter, numberOfRows);
}
public Transporter cursoredStreamSize(Transporter aTransporter) {
	return getController().cursoredStreamSize(aTransporter);
}
public Transporter cursorSelectObjects(Transporter aTransporter) {
	return getController().cursorSelectObjects(aTransporter);
}
public Transporter executeNamedQuery(Transporter queryName, Transporter arguments, Transporter classObject) {
	return getController().executeNamedQuery(queryName, arguments, classObject);
}
public Transporter executeQuery(Transporter aTransporter) {
	return getController().executeQuery(aTransporter);
}
/**
 * Every operation here reads the controller through this method, so a subclass that overrides it
 * redirects all of them at once.
 */
protected RemoteSessionController getController() {
	return controller;
}
public Transporter getDescriptor(Transporter aTransporter) {
	return getController().getDescriptor(aTransporter);
}
/**
 * Getters such as this take no transporter; their value comes back only in the returned one.
 */
public Transporter getExceptionHandler() {
	return getController().getExceptionHandler();
}
public Transporter getFromIdentityMap(Transporter aTransporter) {
	return getController().getFromIdentityMap(aTransporter);
}
public Transporter getFromIdentityMap(Transporter anID, Transporter aClassName) {
	return getController().getFromIdentityMap(anID, aClassName);
}
public Transporter getLogin() {
	return getController().getLogin();
}
public Transporter getProfiler() {
	return getController().getProfiler();
}
/**
 * This is exposed remotely as getRemoteLog but served by the controller's getLog.
 */
public Transporter getRemoteLog() {
	return getController().getLog();
}
public Transporter getSequenceNumberNamed(Transporter aTransporter) {
	return getController().getSequenceNumberNamed(aTransporter);
}
public Transporter getSessionLog() {
	return getController().getSessionLog();
}
public Transporter initializeIdentityMap(Transporter aTransporter) {
	return getController().initializeIdentityMap(aTransporter);
}
public Transporter initializeIdentityMapsOnServerSession() {
	return getController().initializeIdentityMapsOnServerSession();
}
public Transporter instantiateRemoteValueHolderOnServer(Transporter aTransporter) {
	return getController().instantiateRemoteValueHolderOnServer(aTransporter);
}
public Transporter isConnected() {
	return getController().isConnected();
}
public Transporter log(Transporter aTransporter) {
	return getController().log(aTransporter);
}
public Transporter printIdentityMap(Transporter aTransporter) {
	return getController().printIdentityMap(aTransporter);
}
public Transporter printIdentityMaps() {
	return getController().printIdentityMaps();
}
public Transporter removeFromIdentityMap(Transporter aTransporter) {
	return getController().removeFromIdentityMap(aTransporter);
}
public Transporter removeFromIdentityMap(Transporter anID, Transporter aClassName) {
	return getController().removeFromIdentityMap(anID, aClassName);
}
public Transporter rollbackTransaction() {
	return getController().rollbackTransaction();
}
/**
 * anIndex is passed as a plain int beside the cursor's transporter, as is the offset in
 * scrollableCursorRelative.
 */
public Transporter scrollableCursorAbsolute(Transporter aTransporter, int anIndex) {
	return getController().scrollableCursorAbsolute(aTransporter, anIndex);
}
public Transporter scrollableCursorAfterLast(Transporter aTransporter) {
	return getController().scrollableCursorAfterLast(aTransporter);
}
public Transporter scrollableCursorBeforeFirst(Transporter aTransporter) {
	return getController().scrollableCursorBeforeFirst(aTransporter);
}
public Transporter scrollableCursorClose(Transporter aTransporter) {
	return getController().scrollableCursorClose(aTransporter);
}
public Transporter scrollableCursorCurrentIndex(Transporter aTransporter) {
	return getController().scrollableCursorCurrentIndex(aTransporter);
}
public Transporter scrollableCursorFirst(Transporter aTransporter) {
	return getController().scrollableCursorFirst(aTransporter);
}
public Transporter scrollableCursorIsAfterLast(Transporter aTransporter) {
	return getController().scrollableCursorIsAfterLast(aTransporter);
}
public Transporter scrollableCursorIsBeforeFirst(Transporter aTransporter) {
	return getController().scrollableCursorIsBeforeFirst(aTransporter);
}
public Transporter scrollableCursorIsFirst(Transporter aTransporter) {
	return getController().scrollableCursorIsFirst(aTransporter);
}
public Transporter scrollableCursorIsLast(Transporter aTransporter) {
	return getController().scrollableCursorIsLast(aTransporter);
}
public Transporter scrollableCursorLast(Transporter aTransporter) {
	return getController().scrollableCursorLast(aTransporter);
}
public Transporter scrollableCursorNextObject(Transporter aTransporter) {
	return getController().scrollableCursorNextObject(aTransporter);
}
/**
 * snum passes straight through; what a relative move means is left to the controller.
 */
public Transporter scrollableCursorRelative(Transporter aTransporter, int snum) {
	return getController().scrollableCursorRelative(aTransporter, snum);
}
public Transporter scrollableCursorSize(Transporter aTransporter) {
	return getController().scrollableCursorSize(aTransporter);
}
/**
 * Setters also return a transporter, so the caller receives whatever reply the controller builds
 * for the change.
 */
public Transporter setExceptionHandler(Transporter aTransporter) {
	return getController().setExceptionHandler(aTransporter);
}
public Transporter setLog(Transporter aTransporter) {
	return getController().setLog(aTransporter);
}
public Transporter setLogin(Transporter aTransporter) {
	return getController().setLogin(aTransporter);
}
public Transporter setProfiler(Transporter aTransporter) {
	return getController().setProfiler(aTransporter);
}
public Transporter setSessionLog(Transporter aTransporter) {
	return getController().setSessionLog(aTransporter);
}
public Transporter setShouldLogMessages(Transporter aTransporter) {
	return getController().setShouldLogMessages(aTransporter);
}
public Transporter shouldLogMessages() {
	return getController().shouldLogMessages();
}
/**
 * Like the other no-argument operations, this acts on the controller's session alone.
 */
public Transporter validateCache() {
	return getController().validateCache();
}
/**
 * As with every operation here, nothing is caught or converted, so whatever the controller throws
 * reaches the RMI-IIOP layer.
 */
public Transporter verifyDelete(Transporter aTransporter) {
	return getController().verifyDelete(aTransporter);
}
}
