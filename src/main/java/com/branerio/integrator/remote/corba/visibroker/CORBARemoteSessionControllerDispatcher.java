/*
 * Serves the CORBA remote session controller interface by forwarding each operation to one
 * RemoteSessionController built from the session given at construction. Each public operation
 * takes and returns Transporter values unchanged and adds no handling of its own, so nulls and
 * exceptions from the controller pass straight back out through the servant. Calls reach the
 * controller only through getController, so a subclass that overrides it, or a call to
 * setController, redirects every later operation at once.
 */
package com.branerio.integrator.remote.corba.visibroker;

import com.branerio.integrator.internal.remote.RemoteSessionController;
import com.branerio.integrator.internal.remote.Transporter;
import com.branerio.integrator.publicinterface.Session;

import org.omg.CORBA.SystemException;

public class CORBARemoteSessionControllerDispatcher extends com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerPOA {
    /**
     * The single target of all forwarded calls. It is set by the constructor and can be replaced
     * through setController, and being protected it can also be read or swapped directly by
     * subclasses.
     */
    protected RemoteSessionController controller;

/**
 * Creates the one controller that every operation forwards to, so all callers of this servant
 * share that controller and its session.
 */
public CORBARemoteSessionControllerDispatcher(Session aSession) throws SystemException {
    super();
    controller = new RemoteSessionController(aSession);
}
/**
 * Overload for the internal session type. It casts to the public-interface Session and delegates,
 * so the argument must implement that interface or a ClassCastException is thrown before any
 * controller is made.
 */
public CORBARemoteSessionControllerDispatcher(com.branerio.integrator.sessions.Session aSession) throws SystemException {
    this((Session)aSession);
}
/**
 * Passes the serialized command through untouched; decoding and running it is left to the
 * controller, and its reply Transporter is returned as is.
 */
public Transporter processCommand(Transporter serializedCommand) {
	return getController().processCommand(serializedCommand);
}
public Transporter beginTransaction() {
    return getController().beginTransaction();
}
public Transporter commitRootUnitOfWork(Transporter aUnitOfWorkChanges) {
    return getController().commitRootUnitOfWork(aUnitOfWorkChanges);
}
public Transporter commitTransaction() {
    return getController().commitTransaction();
}
public Transporter compareObjects(Transporter anObject, Transporter anotherObject) {
    return getController().compareObjects(anObject, anotherObject);
}
public Transporter compareObjectsDontMatch(Transporter anObject, Transporter anotherObject) {
    return getController().compareObjectsDontMatch(anObject, anotherObject);
}
/**
 * IDL has no overloading, so the two overloads of containsObjectInIdentityMap appear under names
 * mangled with their parameter types. This one forwards only the object to the one-argument
 * controller method.
 */
public Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter anObject) {
    return getController().containsObjectInIdentityMap(anObject);
}
/**
 * Two-argument mangled form: forwards the object together with a class Transporter to the
 * two-argument controller overload.
 */
public Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter anObject, Transporter aClass) {
    return getController().containsObjectInIdentityMap(anObject, aClass);
}
/**
 * Unmangled alias of the one-argument form above. Both call the same single-argument controller
 * method, so they behave identically.
 */
public Transporter containsObjectInIdentityMapByObject(Transporter anObject) {
    return getController().containsObjectInIdentityMap(anObject);
}
public Transporter cursoredStreamClose(Transporter aHandle) {
    return getController().cursoredStreamClose(aHandle);
}
/**
 * The controller method is spelled cursoredStreamNextpage with a lower-case p. aGoal is passed
 * through as a plain int, not wrapped in a Transporter.
 */
public Transporter cursoredStreamNextPage(Transporter aHandle, int aGoal) {
    return getController().cursoredStreamNextpage(aHandle, aGoal);
}
public Transporter cursoredStreamSize(Transporter aHandle) {
    return getController().cursoredStreamSize(aHandle);
}
public Transporter cursorSelectObjects(Transporter aQuery) {
    return getController().cursorSelectObjects(aQuery);
}
public Transporter executeNamedQuery(Transporter aSessionName, Transporter aQueryName, Transporter anArguments) {
    return getController().executeNamedQuery(aSessionName, aQueryName, anArguments);
}
public Transporter executeQuery(Transporter aCall) {
    return getController().executeQuery(aCall);
}
/**
 * Every operation fetches the controller here instead of reading the field, so overriding this
 * method changes the target of every call.
 */
protected RemoteSessionController getController() {
    return controller;
}
public Transporter getDescriptor(Transporter anObject) {
    return getController().getDescriptor(anObject);
}
public Transporter getExceptionHandler() {
    return getController().getExceptionHandler();
}
/**
 * Same mangling as the containsObjectInIdentityMap pair. This form forwards only the object; the
 * one below forwards a key with a descriptor Transporter.
 */
public Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter anObject) {
    return getController().getFromIdentityMap(anObject);
}
public Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter key, Transporter theDescriptor) {
    return getController().getFromIdentityMap(key, theDescriptor);
}
public Transporter getLogin() {
    return getController().getLogin();
}
public Transporter getProfiler() {
    return getController().getProfiler();
}
/**
 * Exposed as getRemoteLog but forwards to the controller's getLog; the names differ only at this
 * boundary.
 */
public Transporter getRemoteLog() {
    return getController().getLog();
}
public Transporter getSequenceNumberNamed(Transporter aName) {
    return getController().getSequenceNumberNamed(aName);
}
public Transporter getSessionLog() {
    return getController().getSessionLog();
}
public Transporter initializeIdentityMap(Transporter aClass) {
    return getController().initializeIdentityMap(aClass);
}
public Transporter initializeIdentityMapsOnServerSession() {
    return getController().initializeIdentityMapsOnServerSession();
}
public Transporter instantiateRemoteValueHolderOnServer(Transporter aRemoteValueHolder) {
    return getController().instantiateRemoteValueHolderOnServer(aRemoteValueHolder);
}
public Transporter isConnected() {
    return getController().isConnected();
}
public Transporter log(Transporter aSessionLog) {
    return getController().log(aSessionLog);
}
public Transporter mergeChangesIntoRemoteSession(Transporter theUnitOfWorkChanges) {
    return getController().mergeChangesIntoRemoteSession(theUnitOfWorkChanges);
}
public Transporter printIdentityMap(Transporter aClass) {
    return getController().printIdentityMap(aClass);
}
public Transporter printIdentityMaps() {
    return getController().printIdentityMaps();
}
/**
 * Same mangling scheme for the removeFromIdentityMap overloads. The two-argument form below
 * forwards a key and a descriptor.
 */
public Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter anObject) {
    return getController().removeFromIdentityMap(anObject);
}
public Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter key, Transporter theDescriptor) {
    return getController().removeFromIdentityMap(key, theDescriptor);
}
public Transporter rollbackTransaction() {
    return getController().rollbackTransaction();
}
/**
 * Every scrollable cursor operation names its cursor by a handle Transporter. absolute and
 * relative also pass a plain int position, which is forwarded here without any range check.
 */
public Transporter scrollableCursorAbsolute(Transporter aHandle, int anIndex) {
    return getController().scrollableCursorAbsolute(aHandle, anIndex);
}
public Transporter scrollableCursorAfterLast(Transporter aHandle) {
    return getController().scrollableCursorAfterLast(aHandle);
}
public Transporter scrollableCursorBeforeFirst(Transporter aHandle) {
    return getController().scrollableCursorBeforeFirst(aHandle);
}
public Transporter scrollableCursorClose(Transporter aHandle) {
    return getController().scrollableCursorClose(aHandle);
}
public Transporter scrollableCursorCurrentIndex(Transporter aHandle) {
    return getController().scrollableCursorCurrentIndex(aHandle);
}
public Transporter scrollableCursorFirst(Transporter aHandle) {
    return getController().scrollableCursorFirst(aHandle);
}
public Transporter scrollableCursorIsAfterLast(Transporter aHandle) {
    return getController().scrollableCursorIsAfterLast(aHandle);
}
public Transporter scrollableCursorIsBeforeFirst(Transporter aHandle) {
    return getController().scrollableCursorIsBeforeFirst(aHandle);
}
public Transporter scrollableCursorIsFirst(Transporter aHandle) {
    return getController().scrollableCursorIsFirst(aHandle);
}
public Transporter scrollableCursorIsLast(Transporter aHandle) {
    return getController().scrollableCursorIsLast(aHandle);
}
public Transporter scrollableCursorLast(Transporter aHandle) {
    return getController().scrollableCursorLast(aHandle);
}
public Transporter scrollableCursorNextObject(Transporter aHandle) {
    return getController().scrollableCursorNextObject(aHandle);
}
public Transporter scrollableCursorRelative(Transporter aHandle, int anIndex) {
    return getController().scrollableCursorRelative(aHandle, anIndex);
}
public Transporter scrollableCursorSize(Transporter aHandle) {
    return getController().scrollableCursorSize(aHandle);
}
/**
 * Replaces the forwarding target, and calls that start afterwards go to the new controller. No
 * method checks the controller, so after passing null every later operation fails with a
 * NullPointerException.
 */
protected void setController(RemoteSessionController aRemoteSessionController) {
    controller = aRemoteSessionController;
}
/**
 * These setters each pass one Transporter through and return the controller's reply Transporter
 * rather than void.
 */
public Transporter setExceptionHandler(Transporter anExceptionHandlerPTranort) {
    return getController().setExceptionHandler(anExceptionHandlerPTranort);
}
public Transporter setLog(Transporter aRemoteLogHandle) {
    return getController().setLog(aRemoteLogHandle);
}
public Transporter setLogin(Transporter aLogin) {
    return getController().setLogin(aLogin);
}
public Transporter setProfiler(Transporter aProfilerPTranort) {
    return getController().setProfiler(aProfilerPTranort);
}
public Transporter setSessionLog(Transporter aSessionLog) {
    return getController().setSessionLog(aSessionLog);
}
public Transporter setShouldLogMessages(Transporter aBoolean) {
    return getController().setShouldLogMessages(aBoolean);
}
public Transporter shouldLogMessages() {
    return getController().shouldLogMessages();
}
public Transporter validateCache() {
    return getController().validateCache();
}
public Transporter verifyDelete(Transporter anObject) {
    return getController().verifyDelete(anObject);
}
}
