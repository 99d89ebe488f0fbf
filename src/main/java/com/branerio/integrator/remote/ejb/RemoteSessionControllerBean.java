/*
 * Session bean that serves the RemoteSessionController remote interface by forwarding each
 * business call to an internal controller class of the same simple name. ejbCreate picks a session
 * name, fetches that session from the session manager and builds the controller around it. Every
 * business method afterwards delegates to getController() and returns its Transporter unchanged.
 * The container lifecycle callbacks do nothing, so only the session name and controller are kept.
 * The EJBObject methods the interface inherits are answered here directly with fixed results.
 */
package com.branerio.integrator.remote.ejb;

import com.branerio.integrator.internal.remote.Transporter;
import com.branerio.integrator.tools.sessionmanagement.SessionManager;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class RemoteSessionControllerBean
	implements SessionBean, RemoteSessionController {
	/**
	 * Stays "default" unless ejbCreate(String) or setSessionName changes it.
	 */
	private String sessionName = "default";
	/**
	 * Null until one of the ejbCreate methods runs, so business methods need creation to have
	 * happened first.
	 */
	protected com.branerio.integrator.internal.remote.RemoteSessionController controller;
	/**
	 * The container instantiates session beans through a public no-argument constructor; state is
	 * set up afterwards in ejbCreate.
	 */
	public RemoteSessionControllerBean() throws RemoteException {
		super();
	}
	public Transporter processCommand(Transporter transporter) {
		return getController().processCommand(transporter);
	}
	public Transporter beginTransaction() {
		return getController().beginTransaction();
	}
	public Transporter commitRootUnitOfWork(Transporter transporter) {
		return getController().commitRootUnitOfWork(transporter);
	}
	public Transporter commitTransaction() {
		return getController().commitTransaction();
	}
	public Transporter compareObjects(Transporter first, Transporter second) {
		return getController().compareObjects(first, second);
	}
	public Transporter compareObjectsDontMatch(
		Transporter first,
		Transporter second) {
		return getController().compareObjectsDontMatch(first, second);
	}
	public Transporter containsObjectInIdentityMap(Transporter transporter) {
		return getController().containsObjectInIdentityMap(transporter);
	}
	public Transporter containsObjectInIdentityMap(
		Transporter transporter,
		Transporter transporter2) {
		return getController().containsObjectInIdentityMap(
			transporter,
			transporter2);
	}
	public Transporter cursoredStreamClose(Transporter transporter) {
		return getController().cursoredStreamClose(transporter);
	}
	public Transporter cursoredStreamNextPage(
		Transporter transporter,
		int pageSize) {
		// The internal controller spells this method cursoredStreamNextpage; the remote name is
		// mapped onto it here.
		return getController().cursoredStreamNextpage(transporter, pageSize);
	}
	public Transporter cursoredStreamSize(Transporter transporter) {
		return getController().cursoredStreamSize(transporter);
	}
	public Transporter cursorSelectObjects(Transporter transporter) {
		return getController().cursorSelectObjects(transporter);
	}
	/**
	 * Activation, passivation and removal have nothing to save or release, so these callbacks are
	 * empty.
	 */
	public void ejbActivate() throws java.rmi.RemoteException {
	}
	/**
	 * Matches the home's no-argument create() and always binds to the session named "default".
	 */
	public void ejbCreate() throws RemoteException, CreateException {
		setSessionName("default");
		controller =
			new com.branerio.integrator.internal.remote.RemoteSessionController(
				SessionManager.getManager().getSession(getSessionName()));
	}

	public void ejbCreate(String sessionName)
		throws RemoteException, CreateException {

		// The name is stored first because getSessionName() supplies the lookup key on the next
		// line; EJBJNDIClusteringService reaches this through create(String) with the client
		// session's name.
		setSessionName(sessionName);
		controller =
			new com.branerio.integrator.internal.remote.RemoteSessionController(
				SessionManager.getManager().getSession(getSessionName()));
	}
	public void ejbPassivate() throws java.rmi.RemoteException {
	}
	public void ejbRemove() throws java.rmi.RemoteException {
	}
	public Transporter executeNamedQuery(
		Transporter queryName,
		Transporter className,
		Transporter parameters) {
		return getController().executeNamedQuery(queryName, className, parameters);
	}
	public Transporter executeQuery(Transporter transporter) {
		return getController().executeQuery(transporter);
	}
	/**
	 * Single access point used by every business method; setController can swap what it returns.
	 */
	protected com.branerio.integrator.internal.remote.RemoteSessionController getController() {
		return controller;
	}
	public Transporter getDescriptor(Transporter transporter) {
		return getController().getDescriptor(transporter);
	}
	/**
	 * getEJBHome, getHandle, getPrimaryKey, isIdentical and remove come from the EJBObject
	 * interface this bean also implements; here they return null, false or do nothing.
	 */
	public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
		return null;
	}
	public Transporter getExceptionHandler() {
		return getController().getExceptionHandler();
	}
	public Transporter getFromIdentityMap(Transporter transporter) {
		return getController().getFromIdentityMap(transporter);
	}
	public Transporter getFromIdentityMap(
		Transporter transporter,
		Transporter transporter2) {
		return getController().getFromIdentityMap(transporter, transporter2);
	}
	public javax.ejb.Handle getHandle() throws java.rmi.RemoteException {
		return null;
	}
	public Transporter getLogin() {
		return getController().getLogin();
	}
	public java.lang.Object getPrimaryKey() throws java.rmi.RemoteException {
		return null;
	}
	public Transporter getProfiler() {
		return getController().getProfiler();
	}
	public Transporter getRemoteLog() {
		// The remote name getRemoteLog maps onto the controller's getLog.
		return getController().getLog();
	}
	public Transporter getSequenceNumberNamed(Transporter transporter) {
		return getController().getSequenceNumberNamed(transporter);
	}
	public Transporter getSessionLog() {
		return getController().getSessionLog();
	}
	public String getSessionName() throws RemoteException {
		return sessionName;
	}
	public Transporter initializeIdentityMap(Transporter transporter) {
		return getController().initializeIdentityMap(transporter);
	}
	public Transporter initializeIdentityMapsOnServerSession() {
		return getController().initializeIdentityMapsOnServerSession();
	}
	public Transporter instantiateRemoteValueHolderOnServer(Transporter transporter) {
		return getController().instantiateRemoteValueHolderOnServer(transporter);
	}
	public Transporter isConnected() {
		return getController().isConnected();
	}
	public boolean isIdentical(javax.ejb.EJBObject obj)
		throws java.rmi.RemoteException {
		return false;
	}
	public Transporter log(Transporter transporter) {
		return getController().log(transporter);
	}
	public Transporter mergeChangesIntoRemoteSession(Transporter transporter) {
		return getController().mergeChangesIntoRemoteSession(transporter);
	}
	public Transporter printIdentityMap(Transporter transporter) {
		return getController().printIdentityMap(transporter);
	}
	public Transporter printIdentityMaps() {
		return getController().printIdentityMaps();
	}
	public void remove() throws java.rmi.RemoteException {
	}
	public Transporter removeFromIdentityMap(Transporter transporter) {
		return getController().removeFromIdentityMap(transporter);
	}
	public Transporter removeFromIdentityMap(
		Transporter transporter,
		Transporter transporter2) {
		return getController().removeFromIdentityMap(transporter, transporter2);
	}
	public Transporter rollbackTransaction() {
		return getController().rollbackTransaction();
	}
	public Transporter scrollableCursorAbsolute(
		Transporter transporter,
		int absolute) {
		return getController().scrollableCursorAbsolute(transporter, absolute);
	}
	public Transporter scrollableCursorAfterLast(Transporter transporter) {
		return getController().scrollableCursorAfterLast(transporter);
	}
	public Transporter scrollableCursorBeforeFirst(Transporter transporter) {
		return getController().scrollableCursorBeforeFirst(transporter);
	}
	public Transporter scrollableCursorClose(Transporter transporter) {
		return getController().scrollableCursorClose(transporter);
	}
	public Transporter scrollableCursorCurrentIndex(Transporter transporter) {
		return getController().scrollableCursorCurrentIndex(transporter);
	}
	public Transporter scrollableCursorFirst(Transporter transporter) {
		return getController().scrollableCursorFirst(transporter);
	}
	public Transporter scrollableCursorIsAfterLast(Transporter transporter) {
		return getController().scrollableCursorIsAfterLast(transporter);
	}
	public Transporter scrollableCursorIsBeforeFirst(Transporter transporter) {
		return getController().scrollableCursorIsBeforeFirst(transporter);
	}
	public Transporter scrollableCursorIsFirst(Transporter transporter) {
		return getController().scrollableCursorIsFirst(transporter);
	}
	public Transporter scrollableCursorIsLast(Transporter transporter) {
		return getController().scrollableCursorIsLast(transporter);
	}
	public Transporter scrollableCursorLast(Transporter transporter) {
		return getController().scrollableCursorLast(transporter);
	}
	public Transporter scrollableCursorNextObject(Transporter transporter) {
		return getController().scrollableCursorNextObject(transporter);
	}
	public Transporter scrollableCursorRelative(
		Transporter transporter,
		int relative) {
		return getController().scrollableCursorRelative(transporter, relative);
	}
	public Transporter scrollableCursorSize(Transporter transporter) {
		return getController().scrollableCursorSize(transporter);
	}
	/**
	 * Replacing the controller redirects every later business call; the stored session name is
	 * left as it was.
	 */
	protected void setController(com.branerio.integrator.internal.remote.RemoteSessionController controller) {
		this.controller = controller;
	}
	public Transporter setExceptionHandler(Transporter transporter) {
		return getController().setExceptionHandler(transporter);
	}
	public Transporter setLog(Transporter transporter) {
		return getController().setLog(transporter);
	}
	public Transporter setLogin(Transporter login) {
		return getController().setLogin(login);
	}
	public Transporter setProfiler(Transporter transporter) {
		return getController().setProfiler(transporter);
	}
	/**
	 * The container-supplied context is not kept.
	 */
	public void setSessionContext(SessionContext sessionContext)
		throws RemoteException {
	}
	public Transporter setSessionLog(Transporter transporter) {
		return getController().setSessionLog(transporter);
	}
	/**
	 * Changing the name after ejbCreate does not rebuild the controller, which stays attached to
	 * the session looked up at creation.
	 */
	public void setSessionName(String sessionName) throws RemoteException {
		this.sessionName = sessionName;
	}
	public Transporter setShouldLogMessages(Transporter transporter) {
		return getController().setShouldLogMessages(transporter);
	}
	public Transporter shouldLogMessages() {
		return getController().shouldLogMessages();
	}
	public Transporter validateCache() {
		return getController().validateCache();
	}
	public Transporter verifyDelete(Transporter transporter) {
		return getController().verifyDelete(transporter);
	}
}
