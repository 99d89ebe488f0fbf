package com.branerio.integrator.remote.corba.orbix;

import com.branerio.integrator.internal.remote.RemoteSessionController;
import com.branerio.integrator.internal.remote.Transporter;
import com.branerio.integrator.publicinterface.Session;

import org.omg.CORBA.SystemException;
import org.omg.PortableServer.POA;

/**
 * <b>Purpose</b>: This class exposes a RemoteSessionController in a CORBA based VM in such a way that it may be called
 * by a client system using a CORBA based Session.
 */
public class CORBARemoteSessionControllerDispatcher extends CORBARemoteSessionControllerPOA {
    protected RemoteSessionController controller;
    /**
     * Not read or written anywhere in this class.
     */
    boolean isClient = false;
    POA m_poa = null;

/**
 * CORBARemoteSessionControllerDispatcher constructor comment.
 */
public CORBARemoteSessionControllerDispatcher(Session session) throws SystemException {
	super();
	// Every remote call below goes to this controller; it is set once here and replaced only
	// through setController.
	controller = new RemoteSessionController(session);

}
public CORBARemoteSessionControllerDispatcher(com.branerio.integrator.sessions.Session session) throws SystemException {
    // The cast picks the other constructor, so sessions passed as either Session type share the
    // same setup.
    this((Session)session);
}
/**
 * Forward this command transporter to the RemoteSessionController.
 */
public Transporter processCommand(Transporter commandTransporter) {
    return getController().processCommand(commandTransporter);
}
/**
 * Send a note to the server to begin a transaction
 */
public Transporter beginTransaction() {
    return getController().beginTransaction();
}
/**
 * Forward this transporter to the RemoteSessionController.
 */
public Transporter commitRootUnitOfWork(Transporter uowTransporter) {
    return getController().commitRootUnitOfWork(uowTransporter);
}
/**
 * Send a note to the server to commit a transaction
 */
public Transporter commitTransaction() {
    return getController().commitTransaction();
}
/**
 * Send a note to the server to request an object-level comparison
 */
public Transporter compareObjects(Transporter objectOne, Transporter objectTwo) {
    return getController().compareObjects(objectOne, objectTwo);
}
/**
 * Send a note to the server to ask whether two objects differ.
 */
public Transporter compareObjectsDontMatch(Transporter objectOne, Transporter objectTwo) {
    return getController().compareObjectsDontMatch(objectOne, objectTwo);
}
/**
 * Send a note to the server to check if an object is in the server-side identity map
 */
public Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter nestedQueryTransporter) {
    // The long suffix keeps the one-argument overload apart, since IDL does not allow two
    // operations with the same name.
    return getController().containsObjectInIdentityMap(nestedQueryTransporter);
}
/**
 * Send a note to the server to check if an object is in the server-side identity map
 */
public Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter anObjectClassTransp, Transporter anIntTransp) {
    // The two-argument overload; the suffix lists both parameter types so its operation name
    // differs from the one-argument form.
    return getController().containsObjectInIdentityMap(anObjectClassTransp, anIntTransp);
}
/**
 * Same as containsObjectInIdentityMap.
 */
public Transporter containsObjectInIdentityMapByObject(Transporter aTransporter) {
    // Maps to the same controller call as the one-argument containsObjectInIdentityMap variant.
    return getController().containsObjectInIdentityMap(aTransporter);
}
/**
 * Send note to close a cursored stream here and on the server
 */
public Transporter cursoredStreamClose(Transporter result) {
    return getController().cursoredStreamClose(result);
}
/**
 * Send note to find the next something pages (possibly on behalf of a remoteCollectionProxy)
 */
public Transporter cursoredStreamNextPage(Transporter result, int pageSize) {
    // The controller's method is spelled cursoredStreamNextpage with a lower-case p; the pageSize
    // value is passed through unchanged.
    return getController().cursoredStreamNextpage(result, pageSize);
}
/**
 * Send note to get the stream size (possibly on behalf of a remoteCollectionProxy
 */
public Transporter cursoredStreamSize(Transporter result) {
    return getController().cursoredStreamSize(result);
}
/**
 * Send note to open a cursored stream to the server
 */
public Transporter cursorSelectObjects(Transporter sessionBrokerTransporter) {
    return getController().cursorSelectObjects(sessionBrokerTransporter);
}
/**
 * Forward this transporter to the RemoteSessionController.
 */
public Transporter executeNamedQuery(Transporter queryName, Transporter arguments, Transporter refClass) {
    return getController().executeNamedQuery(queryName, arguments, refClass);
}
/**
 * Send a note to the server to execute a query
 */
public Transporter executeQuery(Transporter queryTransporter) {
    return getController().executeQuery(queryTransporter);
}
/**
 * Answer the controller.
 */
protected com.branerio.integrator.internal.remote.RemoteSessionController getController() {
    return controller;
}
/**
 * Send a note to the server to access a descriptor
 */
public Transporter getDescriptor(Transporter objectOrClass) {
    return getController().getDescriptor(objectOrClass);
}
/**
 * Send a note to the server to access the exception handler
 */
public Transporter getExceptionHandler() {
    return getController().getExceptionHandler();
}
/**
 * Send a note to the server to retrieve an object from the identity map
 */
public Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter queryTransporter) {
    // One-argument form of getFromIdentityMap, renamed with a suffix for IDL.
    return getController().getFromIdentityMap(queryTransporter);
}
/**
 * Send a note to the server to retrieve an object from the identity map
 */
public Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter primaryKey, Transporter someClass) {
    // Two-argument form, taking the key first and then the class.
    return getController().getFromIdentityMap(primaryKey, someClass);
}
/**
 * Send a note to the server to access the login
 */
public Transporter getLogin() {
    return getController().getLogin();
}
/**
 * Send a note to the server to access the profiler
 */
public Transporter getProfiler() {
    return getController().getProfiler();
}
/**
 * Send a note to the server to access the log
 */
public Transporter getRemoteLog() {
    // The operation is named getRemoteLog here but calls getLog on the controller.
    return getController().getLog();
}
/**
 * Send a note to the server to retrieve sequence numbers
 */
public Transporter getSequenceNumberNamed(Transporter primaryKey) {
    return getController().getSequenceNumberNamed(primaryKey);
}
/**
 * Send a note to the server to access a session log
 */
public Transporter getSessionLog() {
    return getController().getSessionLog();
}
/**
 * Send a note to the server to initialize an identity map
 */
public Transporter initializeIdentityMap(Transporter aTransporter) {
    return getController().initializeIdentityMap(aTransporter);
}
/**
 * Send a note to the server to initialize identity maps
 */
public Transporter initializeIdentityMapsOnServerSession() {
    return getController().initializeIdentityMapsOnServerSession();
}
/**
 * Forward this transporter to the RemoteSessionController.
 */
public Transporter instantiateRemoteValueHolderOnServer(Transporter aValueHolder) {
    return getController().instantiateRemoteValueHolderOnServer(aValueHolder);
}
/**
 * Send a note to the server to see if it is connected.
 */
public Transporter isConnected() {
    return getController().isConnected();
}
/**
 * Send a note to the server to log the message
 */
public Transporter log(Transporter logMsg) {
    return getController().log(logMsg);
}
/**
 * Forward this transporter to the RemoteSessionController.
 */
public Transporter mergeChangesIntoRemoteSession(Transporter uowCloneTransporter) {
    return getController().mergeChangesIntoRemoteSession(uowCloneTransporter);
}
/**
 * Send a note to the server to print an identity map
 */
public Transporter printIdentityMap(Transporter aTransporter) {
    return getController().printIdentityMap(aTransporter);
}
/**
 * Send a note to the server to print the identity maps
 */
public Transporter printIdentityMaps() {
    return getController().printIdentityMaps();
}
/**
 * Send a note to the server to remove an object from the identity map
 */
public Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter primaryKey) {
    // One-argument form of removeFromIdentityMap, named with a suffix for IDL.
    return getController().removeFromIdentityMap(primaryKey);
}
/**
 * Send a note to the server to remove an object from the identity map
 */
public Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter primaryKey, Transporter someClass) {
    // Two-argument form of removeFromIdentityMap.
    return getController().removeFromIdentityMap(primaryKey, someClass);
}
/**
 * Send a note to the server to rollback a transaction
 */
public Transporter rollbackTransaction() {
    return getController().rollbackTransaction();
}
/**
 * Send note for a client-side scrollable cursor to move to an absolute index on the server
 */
public Transporter scrollableCursorAbsolute(Transporter result, int index) {
    // The index is passed to the server without checking its range here.
    return getController().scrollableCursorAbsolute(result, index);
}
/**
 * Send note to position the scrollable cursor on the server after the last entry
 */
public Transporter scrollableCursorAfterLast(Transporter result) {
    return getController().scrollableCursorAfterLast(result);
}
/**
 * Send note to position the scrollable cursor on the server before the first entry
 */
public Transporter scrollableCursorBeforeFirst(Transporter result) {
    return getController().scrollableCursorBeforeFirst(result);
}
/**
 * Send note to close a scrollable query's cursored stream
 */
public Transporter scrollableCursorClose(Transporter result) {
    return getController().scrollableCursorClose(result);
}
/**
 * Send note to get the current cursor index
 */
public Transporter scrollableCursorCurrentIndex(Transporter result) {
    return getController().scrollableCursorCurrentIndex(result);
}
/**
 * Send note for a client-side scrollable cursor to move to its first element on the server
 */
public Transporter scrollableCursorFirst(Transporter result) {
    return getController().scrollableCursorFirst(result);
}
/**
 * Send note to check if the scrollable cursor is after its last element
 */
public Transporter scrollableCursorIsAfterLast(Transporter result) {
    return getController().scrollableCursorIsAfterLast(result);
}
/**
 * Send note to check if the scrollable cursor is before its first element
 */
public Transporter scrollableCursorIsBeforeFirst(Transporter result) {
    return getController().scrollableCursorIsBeforeFirst(result);
}
/**
 * Send note to check if the scrollable cursor is on its first element
 */
public Transporter scrollableCursorIsFirst(Transporter result) {
    return getController().scrollableCursorIsFirst(result);
}
/**
 * Send note to check if the scrollable cursor is on its last element
 */
public Transporter scrollableCursorIsLast(Transporter result) {
    return getController().scrollableCursorIsLast(result);
}
/**
 * Send note for a client-side scrollable cursor to move to its last element on the server
 */
public Transporter scrollableCursorLast(Transporter result) {
    return getController().scrollableCursorLast(result);
}
/**
 * Send note to get the next object from on a scrollable cursor
 */
public Transporter scrollableCursorNextObject(Transporter result) {
    return getController().scrollableCursorNextObject(result);
}
/**
 * Send note for a client-side scrollable cursor to move to a relative index on the server
 */
public Transporter scrollableCursorRelative(Transporter result, int index) {
    // A relative move; the sign of index gives the direction and it is passed through as given.
    return getController().scrollableCursorRelative(result, index);
}
/**
 * Send note to check the size of a scrollable cursor on the server
 */
public Transporter scrollableCursorSize(Transporter result) {
    return getController().scrollableCursorSize(result);
}
/**
 * Set the controller.
 */
protected void setController(com.branerio.integrator.internal.remote.RemoteSessionController controller) {
    // Replaces the target of every later call; a null controller makes every operation throw
    // NullPointerException.
    this.controller = controller;
}
/**
 * Send a note to the server to set the exception handler
 */
public Transporter setExceptionHandler(Transporter exHandler) {
    return getController().setExceptionHandler(exHandler);
}
/**
 * Send a note to the server to set the log
 */
public Transporter setLog(Transporter newLog) {
    return getController().setLog(newLog);
}
/**
 * Send a note to the server to set the login
 */
public Transporter setLogin(Transporter newLogin) {
    return getController().setLogin(newLogin);
}
/**
 * Send a note to the server to set the profiler
 */
public Transporter setProfiler(Transporter newProfiler) {
    return getController().setProfiler(newProfiler);
}
/**
 * Send a note to the server to set the session log
 */
public Transporter setSessionLog(Transporter newLog) {
    return getController().setSessionLog(newLog);
}
/**
 * Send a note to the server to set whether the session logs messages
 */
public Transporter setShouldLogMessages(Transporter logLevel) {
    return getController().setShouldLogMessages(logLevel);
}
/**
 * Send a note to the server to ask whether the session logs messages
 */
public Transporter shouldLogMessages() {
    return getController().shouldLogMessages();
}
/**
 * Send note to clean up the objects in the server-side cache
 */
public Transporter validateCache() {
    return getController().validateCache();
}
/**
 * Send a note to the server to verify that an object has been deleted
 */
public Transporter verifyDelete(Transporter aTransporter) {
    return getController().verifyDelete(aTransporter);
}
}
