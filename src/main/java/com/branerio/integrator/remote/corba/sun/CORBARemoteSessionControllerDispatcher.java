/*
 * Serves remote session calls over CORBA by forwarding each incoming operation to one
 * RemoteSessionController built around the session given at construction. Every public operation
 * takes and returns Transporter values and passes its arguments through unchanged, so results and
 * errors come from the controller alone; the dispatcher adds no checks of its own. The controller
 * is reached only through getController, and setController can swap it, so a replacement takes
 * effect for every call made after it.
 */
package com.branerio.integrator.remote.corba.sun;

import com.branerio.integrator.internal.remote.RemoteSessionController;
import com.branerio.integrator.internal.remote.Transporter;
import com.branerio.integrator.publicinterface.Session;

public class CORBARemoteSessionControllerDispatcher extends _CORBARemoteSessionControllerImplBase {
	/**
	 * Delegate for every operation below; if it were null, each forwarding method would throw
	 * NullPointerException when it dereferences getController().
	 */
	protected RemoteSessionController controller;

/**
 * Each dispatcher creates its own RemoteSessionController instance wrapping the given session,
 * after the superclass constructor has run.
 */
public CORBARemoteSessionControllerDispatcher(Session session) {
	super();
	controller = new RemoteSessionController(session);
}
/**
 * Constructor taking the sessions package Session.
 */
public CORBARemoteSessionControllerDispatcher(com.branerio.integrator.sessions.Session sessions) {
	// The cast requires the argument to also implement the publicinterface Session type; otherwise
	// ClassCastException is thrown before any controller is created.
	this((Session) sessions);
}
/**
 * General command path: the incoming transporter goes to the controller as is, and its reply
 * transporter is returned unchanged.
 */
public Transporter processCommand(Transporter commandTransporter) { 
	return getController().processCommand(commandTransporter);
}
/**
 * The transaction operations take no arguments, so which transaction is begun, committed or rolled
 * back is left entirely to the controller.
 */
public Transporter beginTransaction() {
	return getController().beginTransaction();
}
/**
 * The unit of work arrives packed in the transporter and is handed over without being opened here.
 */
public Transporter commitRootUnitOfWork(Transporter unitOfWorkTransporter) {
	return getController().commitRootUnitOfWork(unitOfWorkTransporter);
}
public Transporter commitTransaction() {
	return getController().commitTransaction();
}
public Transporter compareObjects(Transporter transporter1, Transporter transporter2) {
	return getController().compareObjects(transporter1, transporter2);
}
public Transporter compareObjectsDontMatch(Transporter transporter1, Transporter transporter2) {
	return getController().compareObjectsDontMatch(transporter1, transporter2);
}
/**
 * The suffix spells out the parameter types, keeping the one-argument form distinct from the
 * two-argument form below while both forward to the controller's overloaded
 * containsObjectInIdentityMap.
 */
public Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter objectTransporter) {
	return getController().containsObjectInIdentityMap(objectTransporter);
}
/**
 * Two-argument variant: a primary key plus a descriptor, passed to the controller in that order.
 */
public Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter primaryKeyTransporter, Transporter descriptorTransporter) {
	return getController().containsObjectInIdentityMap(primaryKeyTransporter,descriptorTransporter);
}
public Transporter cursoredStreamClose(Transporter cursoredStreamTransporter) {
	return getController().cursoredStreamClose(cursoredStreamTransporter);
}
/**
 * The page size is forwarded without a range check, so zero or negative values are handled, or
 * rejected, by the controller.
 */
public Transporter cursoredStreamNextPage(Transporter cursoredStreamTransporter, int size) {
	// Note the controller method is spelled cursoredStreamNextpage, with a lowercase p, unlike
	// this operation's name.
	return getController().cursoredStreamNextpage(cursoredStreamTransporter, size);
}
public Transporter cursoredStreamSize(Transporter cursoredStreamTransporter) {
	return getController().cursoredStreamSize(cursoredStreamTransporter);
}
public Transporter cursorSelectObjects(Transporter cursorTransporter) {
	return getController().cursorSelectObjects(cursorTransporter);
}
public Transporter executeNamedQuery(Transporter sessionNameTransporter, Transporter objectLevelReadQueryTransporter, Transporter argumentsTransporter) {
	return getController().executeNamedQuery(sessionNameTransporter, objectLevelReadQueryTransporter, argumentsTransporter);
}
public Transporter executeQuery(Transporter objectLevelQueryTransporter) {
	return getController().executeQuery(objectLevelQueryTransporter);
}
/**
 * Every forwarding method reads the delegate through here rather than through the field, so a
 * subclass overriding this redirects all operations at once.
 */
protected RemoteSessionController getController() {
	return controller;
}
public Transporter getDescriptor(Transporter objectTransporter) {
	return getController().getDescriptor(objectTransporter);
}
public Transporter getExceptionHandler() {
	return getController().getExceptionHandler();
}
/**
 * Same naming scheme as containsObjectInIdentityMap: one transporter holding the object, versus
 * primary key and descriptor in the variant below.
 */
public Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter objectTransporter) {
	return getController().getFromIdentityMap(objectTransporter);
}
public Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter primaryKeyTransporter, Transporter descriptorTransporter) {
	return getController().getFromIdentityMap(primaryKeyTransporter, descriptorTransporter);
}
public Transporter getLogin() {
	return getController().getLogin();
}
public Transporter getProfiler() {
	return getController().getProfiler();
}
/**
 * Unlike getSessionLog below, this operation forwards to the controller's getLog.
 */
public Transporter getRemoteLog() {
	return getController().getLog();
}
public Transporter getSequenceNumberNamed(Transporter sequenceNameTransporter) {
	return getController().getSequenceNumberNamed(sequenceNameTransporter);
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
public Transporter instantiateRemoteValueHolderOnServer(Transporter remoteValueHolderTransporter) {
	return getController().instantiateRemoteValueHolderOnServer(remoteValueHolderTransporter);
}
public Transporter isConnected() {
	return getController().isConnected();
}
public Transporter log(Transporter sessionLogMessageTransporter) {
	return getController().log(sessionLogMessageTransporter);
}
public Transporter printIdentityMap(Transporter classTransporter) {
	return getController().printIdentityMap(classTransporter);
}
public Transporter printIdentityMaps() {
	return getController().printIdentityMaps();
}
/**
 * Removal follows the same one-argument and two-argument split as the identity map lookups above.
 */
public Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter objectTransporter) {
	return getController().removeFromIdentityMap(objectTransporter);
}
public Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter primaryKeyTransporter, Transporter descriptorTransporter) {
	return getController().removeFromIdentityMap(primaryKeyTransporter, descriptorTransporter);
}
public Transporter rollbackTransaction() {
	return getController().rollbackTransaction();
}
/**
 * The absolute index is forwarded without bounds checking; its meaning and range are decided by
 * the controller.
 */
public Transporter scrollableCursorAbsolute(Transporter scrollableCursorTransporter, int index) {
	return getController().scrollableCursorAbsolute(scrollableCursorTransporter, index);
}
public Transporter scrollableCursorAfterLast(Transporter scrollableCursorTransporter) {
	return getController().scrollableCursorAfterLast(scrollableCursorTransporter);
}
public Transporter scrollableCursorBeforeFirst(Transporter scrollableCursorTransporter) {
	return getController().scrollableCursorBeforeFirst(scrollableCursorTransporter);
}
public Transporter scrollableCursorClose(Transporter scrollableCursorTransporter) {
	return getController().scrollableCursorClose(scrollableCursorTransporter);
}
public Transporter scrollableCursorCurrentIndex(Transporter scrollableCursorTransporter) {
	return getController().scrollableCursorCurrentIndex(scrollableCursorTransporter);
}
public Transporter scrollableCursorFirst(Transporter scrollableCursorTransporter) {
	return getController().scrollableCursorFirst(scrollableCursorTransporter);
}
public Transporter scrollableCursorIsAfterLast(Transporter scrollableCursorTransporter) {
	return getController().scrollableCursorIsAfterLast(scrollableCursorTransporter);
}
public Transporter scrollableCursorIsBeforeFirst(Transporter scrollableCursorTransporter) {
	return getController().scrollableCursorIsBeforeFirst(scrollableCursorTransporter);
}
public Transporter scrollableCursorIsFirst(Transporter scrollableCursorTransporter) {
	return getController().scrollableCursorIsFirst(scrollableCursorTransporter);
}
public Transporter scrollableCursorIsLast(Transporter scrollableCursorTransporter) {
	return getController().scrollableCursorIsLast(scrollableCursorTransporter);
}
public Transporter scrollableCursorLast(Transporter scrollableCursorTransporter) {
	return getController().scrollableCursorLast(scrollableCursorTransporter);
}
public Transporter scrollableCursorNextObject(Transporter scrollableCursorTransporter) {
	return getController().scrollableCursorNextObject(scrollableCursorTransporter);
}
/**
 * Relative moves pass the offset through unchanged, so negative values reach the controller as is.
 */
public Transporter scrollableCursorRelative(Transporter scrollableCursorTransporter, int index) {
	return getController().scrollableCursorRelative(scrollableCursorTransporter, index);
}
public Transporter scrollableCursorSize(Transporter scrollableCursorTransporter) {
	return getController().scrollableCursorSize(scrollableCursorTransporter);
}
/**
 * Replacing the controller affects every later call through getController; calls already running
 * keep the controller they read.
 */
protected void setController(RemoteSessionController controller) {
	this.controller = controller;
}
public Transporter setExceptionHandler(Transporter exceptionHandlerTransporter) {
	return getController().setExceptionHandler(exceptionHandlerTransporter);
}
public Transporter setLog(Transporter sessionLogTransporter) {
	return getController().setLog(sessionLogTransporter);
}
public Transporter setLogin(Transporter databaseLoginTransporter) {
	return getController().setLogin(databaseLoginTransporter);
}
public Transporter setProfiler(Transporter profilerTransporter) {
	return getController().setProfiler(profilerTransporter);
}
public Transporter setSessionLog(Transporter shouldLogMessagesTransporter) {
	return getController().setSessionLog(shouldLogMessagesTransporter);
}
/**
 * Setter and getter of the message-logging flag both travel as transporters rather than as a plain
 * boolean.
 */
public Transporter setShouldLogMessages(Transporter shouldLogMessagesTransporter) {
	return getController().setShouldLogMessages(shouldLogMessagesTransporter);
}
public Transporter shouldLogMessages() {
	return getController().shouldLogMessages();
}
/**
 * Cache validation takes no input; the outcome comes back wrapped in a transporter from the
 * controller.
 */
public Transporter validateCache() {
	return getController().validateCache();
}
/**
 * The object to check arrives in the transporter and is handed to the controller's verifyDelete
 * without being unpacked here.
 */
public Transporter verifyDelete(Transporter objectTransporter) {
	return getController().verifyDelete(objectTransporter);
}
}
