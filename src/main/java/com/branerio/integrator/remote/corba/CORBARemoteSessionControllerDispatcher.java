/*
 * Serves remote session calls arriving over CORBA by handing each one to a RemoteSessionController
 * built from the local session. Every public operation reads the controller through getController
 * and returns its Transporter result unchanged, so arguments and results cross the wire wrapped in
 * Transporter objects. Replacing the controller with setController redirects all later calls.
 * Overloaded controller methods appear under distinct, type-suffixed names because CORBA
 * interfaces cannot overload operations.
 */
package com.branerio.integrator.remote.corba;

import com.branerio.integrator.internal.remote.RemoteSessionController;
import com.branerio.integrator.internal.remote.Transporter;
import com.branerio.integrator.publicinterface.Session;

public class CORBARemoteSessionControllerDispatcher extends _CORBARemoteSessionControllerImplBase{
    /**
     * The target of every delegated call; it is set in the constructor and read only through
     * getController.
     */
    protected RemoteSessionController controller;

    public CORBARemoteSessionControllerDispatcher(Session session){
	// One controller, wrapping the public-interface view of the session, serves all calls made on
	// this dispatcher.
	super();
	controller = new RemoteSessionController(session);
    }

    /**
     * Accepts the internal session type that the clustering service passes in and casts it to the
     * public interface, so both constructors end up in the first one.
     */
    public CORBARemoteSessionControllerDispatcher(com.branerio.integrator.sessions.Session session){
	this((Session)session);
    }

    /**
     * Passes the transporter through untouched; how the command is interpreted is left entirely to
     * the controller.
     */
    public Transporter processCommand(Transporter transporter){
	return getController().processCommand(transporter);
    }

    /**
     * The transaction calls carry no arguments, so beginTransaction, commitTransaction and
     * rollbackTransaction from different clients all reach the same shared controller.
     */
    public Transporter beginTransaction(){
	return getController().beginTransaction();
    }

    public Transporter commitRootUnitOfWork(Transporter transporter) {
	return getController().commitRootUnitOfWork(transporter);
    }

    public Transporter commitTransaction(){
	return getController().commitTransaction();
    }

    public Transporter compareObjects(Transporter firstTransporter, Transporter secondTransporter) {
	return getController().compareObjects(firstTransporter, secondTransporter);
    }

    public Transporter compareObjectsDontMatch(Transporter firstTransporter, Transporter secondTransporter) {
	return getController().compareObjectsDontMatch(firstTransporter, secondTransporter);
    }

    /**
     * The suffix encodes the single Transporter parameter and keeps this operation apart from the
     * two-argument form below; both reach the same overloaded controller method.
     */
    public Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter objectTransporter) {
	return getController().containsObjectInIdentityMap(objectTransporter);
    }

    /**
     * Two-argument form, which also passes a record transporter; its name lists both parameter
     * types.
     */
    public Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter objectTransporter, Transporter recordTransporter) {
	return getController().containsObjectInIdentityMap(objectTransporter, recordTransporter);
    }

    public Transporter cursoredStreamClose(Transporter cursoredStreamTransporter) {
	return getController().cursoredStreamClose(cursoredStreamTransporter);
    }

    /**
     * Forwards to cursoredStreamNextpage, whose name differs in case from this operation; pageSize
     * is passed through unchecked.
     */
    public Transporter cursoredStreamNextPage(Transporter cursoredStreamTransporter, int pageSize) {
	return getController().cursoredStreamNextpage(cursoredStreamTransporter, pageSize);
    }

    public Transporter cursoredStreamSize(Transporter cursoredStreamTransporter) {
	return getController().cursoredStreamSize(cursoredStreamTransporter);
    }

    public Transporter cursorSelectObjects(Transporter queryTransporter) {
	return getController().cursorSelectObjects(queryTransporter);
    }

    /**
     * executeNamedQuery passes the name, class and argument names as three separate transporters,
     * while executeQuery below takes the whole query in one.
     */
    public Transporter executeNamedQuery(Transporter queryNameTransporter, Transporter classTransporter, Transporter argumentNamesTransporter){
	return getController().executeNamedQuery(queryNameTransporter, classTransporter, argumentNamesTransporter);
    }

    public Transporter executeQuery(Transporter queryTransporter){
	return getController().executeQuery(queryTransporter);
    }

    /**
     * Every delegating method goes through this accessor, so a subclass that overrides it changes
     * the target of every call.
     */
    protected RemoteSessionController getController(){
	return controller;
    }

    public Transporter getDescriptor(Transporter applicationClassTransporter){
	return  getController().getDescriptor(applicationClassTransporter);
    }

    /**
     * getExceptionHandler and setExceptionHandler form a pair, and both exchange only
     * transporters, so the handler crosses the wire as transporter contents.
     */
    public Transporter getExceptionHandler(){
	return getController().getExceptionHandler();
    }

    /**
     * Same naming scheme as containsObjectInIdentityMap: one-argument and two-argument forms of an
     * overloaded controller method.
     */
    public Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter objectTransporter){
	return getController().getFromIdentityMap(objectTransporter);
    }

    public Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter objectTransporter, Transporter recordTransporter) {
	return getController().getFromIdentityMap(objectTransporter, recordTransporter);
    }

    /**
     * The login, profiler and log getters take no arguments, and each returns a transporter
     * produced by the controller.
     */
    public Transporter getLogin(){
	return  getController().getLogin();
    }

    public Transporter getProfiler(){
	return  getController().getProfiler();
    }

    /**
     * Exposed as getRemoteLog but served by the controller's getLog.
     */
    public Transporter getRemoteLog(){
	return getController().getLog();
    }

    public Transporter getSequenceNumberNamed(Transporter sequenceName) {
	return getController().getSequenceNumberNamed(sequenceName);
    }

    public Transporter getSessionLog(){
	return  getController().getSessionLog();
    }

    public Transporter initializeIdentityMap(Transporter applicationClassTransporter) {
	return  getController().initializeIdentityMap(applicationClassTransporter);
    }

    public Transporter initializeIdentityMapsOnServerSession(){
	return getController().initializeIdentityMapsOnServerSession();
    }

    public Transporter instantiateRemoteValueHolderOnServer(Transporter objectTransporter){
	return getController().instantiateRemoteValueHolderOnServer(objectTransporter);
    }

    public Transporter isConnected(){
	return getController().isConnected();
    }

    public Transporter log(Transporter logTransporter){
	return getController().log(logTransporter);
    }

    public Transporter printIdentityMap(Transporter applicationClassTransporter){
	return getController().printIdentityMap(applicationClassTransporter);
    }

    public Transporter printIdentityMaps(){
	return getController().printIdentityMaps();
    }

    /**
     * Overloaded removeFromIdentityMap, split by parameter types like the other identity-map
     * operations.
     */
    public Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter objectTransporter){
	return getController().removeFromIdentityMap(objectTransporter);
    }

    public Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter objectTransporter, Transporter recordTransporter){
	return getController().removeFromIdentityMap(objectTransporter, recordTransporter);
    }

    public Transporter rollbackTransaction(){
	return getController().rollbackTransaction();
    }

    /**
     * The int position is forwarded as given; any range checking happens in the controller.
     */
    public Transporter scrollableCursorAbsolute(Transporter cursorTransporter, int index) {
	return getController().scrollableCursorAbsolute(cursorTransporter, index);
    }

    public Transporter scrollableCursorAfterLast(Transporter cursorTransporter) {
	return getController().scrollableCursorAfterLast(cursorTransporter);
    }

    public Transporter scrollableCursorBeforeFirst(Transporter cursorTransporter) {
	return getController().scrollableCursorBeforeFirst(cursorTransporter);
    }

    public Transporter scrollableCursorClose(Transporter cursorTransporter) {
	return getController().scrollableCursorClose(cursorTransporter);
    }

    public Transporter scrollableCursorCurrentIndex(Transporter cursorTransporter) {
	return getController().scrollableCursorCurrentIndex(cursorTransporter);
    }

    public Transporter scrollableCursorFirst(Transporter cursorTransporter) {
	return getController().scrollableCursorFirst(cursorTransporter);
    }

    public Transporter scrollableCursorIsAfterLast(Transporter cursorTransporter) {
	return getController().scrollableCursorIsAfterLast(cursorTransporter);
    }

    public Transporter scrollableCursorIsBeforeFirst(Transporter cursorTransporter) {
	return getController().scrollableCursorIsBeforeFirst(cursorTransporter);
    }

    public Transporter scrollableCursorIsFirst(Transporter cursorTransporter) {
	return getController().scrollableCursorIsFirst(cursorTransporter);
    }

    public Transporter scrollableCursorIsLast(Transporter cursorTransporter) {
	return getController().scrollableCursorIsLast(cursorTransporter);
    }

    public Transporter scrollableCursorLast(Transporter cursorTransporter) {
	return getController().scrollableCursorLast(cursorTransporter);
    }

    public Transporter scrollableCursorNextObject(Transporter cursorTransporter) {
	return getController().scrollableCursorNextObject(cursorTransporter);
    }

    /**
     * Like scrollableCursorAbsolute, this passes its int argument straight through.
     */
    public Transporter scrollableCursorRelative(Transporter cursorTransporter, int rows) {
	return getController().scrollableCursorRelative(cursorTransporter, rows);
    }

    public Transporter scrollableCursorSize(Transporter cursorTransporter) {
	return getController().scrollableCursorSize(cursorTransporter);
    }

    /**
     * Swapping the controller affects every later call, because no method keeps its own reference
     * to it.
     */
    protected void setController(RemoteSessionController newController){
	controller = newController;
    }

    public Transporter setExceptionHandler(Transporter exceptionHandlerTransporter){
	return getController().setExceptionHandler(exceptionHandlerTransporter);
    }

    public Transporter setLog(Transporter loginTransporter){
	return getController().setLog(loginTransporter);
    }

    public Transporter setLogin(Transporter loginTransporter){
	return getController().setLogin(loginTransporter);
    }

    public Transporter setProfiler(Transporter profilerTransporter){
	return getController().setProfiler(profilerTransporter);
    }

    public Transporter setSessionLog(Transporter sessionLogTransporter){
	return getController().setSessionLog(sessionLogTransporter);
    }

    /**
     * Setter counterpart of shouldLogMessages below; the flag itself travels wrapped in a
     * transporter.
     */
    public Transporter setShouldLogMessages(Transporter shouldLogMessagesTransporter){
	return getController().setShouldLogMessages(shouldLogMessagesTransporter);
    }

    public Transporter shouldLogMessages(){
	return getController().shouldLogMessages();
    }

    /**
     * Takes no argument, like the transaction calls, and acts on the shared controller.
     */
    public Transporter validateCache(){
	return getController().validateCache();
    }

    /**
     * Returns the controller's result still wrapped in a transporter; this class never unwraps
     * results.
     */
    public Transporter verifyDelete(Transporter objectTransporter){
	return getController().verifyDelete(objectTransporter);
    }

}
