package com.branerio.integrator.remote.ejb;

import com.branerio.integrator.exceptions.ExceptionHandler;
import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.internal.remote.ConnectToSessionCommand;
import com.branerio.integrator.internal.remote.RemoteCommand;
import com.branerio.integrator.internal.remote.RemoteConnection;
import com.branerio.integrator.internal.remote.RemoteCursoredStream;
import com.branerio.integrator.internal.remote.RemoteScrollableCursor;
import com.branerio.integrator.internal.remote.RemoteUnitOfWork;
import com.branerio.integrator.internal.remote.RemoteValueHolder;
import com.branerio.integrator.internal.remote.Transporter;
import com.branerio.integrator.internal.sessions.UnitOfWorkChangeSet;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.queryframework.CursoredStreamPolicy;
import com.branerio.integrator.queryframework.DatabaseQuery;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;
import com.branerio.integrator.queryframework.ReadQuery;
import com.branerio.integrator.queryframework.ScrollableCursorPolicy;
import com.branerio.integrator.remote.CommunicationException;
import com.branerio.integrator.remote.DistributedSession;
import com.branerio.integrator.remote.ProxySession;
import com.branerio.integrator.remote.RemoteSession;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.Session;
import com.branerio.integrator.sessions.SessionLog;
import com.branerio.integrator.sessions.SessionLogEntry;
import com.branerio.integrator.sessions.SessionProfiler;

import java.io.Writer;
import java.rmi.RemoteException;
import java.rmi.server.ObjID;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>A Connection to a remote session to communicate with a RemoteSessionController<p>
 */

public class EJBConnection extends RemoteConnection {
    /**
     * Every remote call dereferences this controller, so it must be set, by the constructor or
     * setRemoteSessionController, before any call is made.
     */
    RemoteSessionController remoteSessionController;
/**
 * The controller is stored as given; no call is made to it until a method of this class needs the
 * server.
 */
public EJBConnection(RemoteSessionController remoteSessionController) {
    super();

    this.remoteSessionController = remoteSessionController;
}
/**
 * Sends a command to the server that connects the given remote session controller to the session.
 */
public void addRemoteControllerForSynchronization(Object controller) throws Exception {
    ConnectToSessionCommand command = new ConnectToSessionCommand();
    // The controller must be a RemoteSessionController or this cast throws; it is wrapped in its
    // own EJBConnection and sent to the server through this connection's controller, not its own.
    command.setRemoteConnection(new EJBConnection((RemoteSessionController)controller));
    processCommand(command);
}
/**
 * processCommand message from remote connection
 * Pass the command to the remote session controller so it can pass it to its session & have the command excecuted.
 * the returned  Transporter will have an object set as well as a boolean to let the connection now if the operation
 * was successful. If the operation was not successful, process the exception otherwise get the return value.
 */

public void processCommand(RemoteCommand command) {
    try{
    Transporter objectToSend = new Transporter();
    // The command is sent wrapped in a Transporter; any result object in the reply is ignored, and
    // only the success flag matters.
    objectToSend.setObject(command);
    Transporter fromServer = getRemoteSessionController().processCommand(objectToSend);
    if (!fromServer.wasOperationSuccessful()){
        // The declared type of getException must be unchecked, since this method declares no
        // checked exceptions; a failure reported by the server is rethrown as is and is not caught
        // by the RemoteException handler below.
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            // Transport failures are wrapped in CommunicationException with the original as its
            // cause, so callers deal with one unchecked type; the server's own failures reach them
            // unwrapped. Every remote call in this class follows this pattern.
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * Send a message to the database to begin a transaction.
 */
public void beginTransaction() {
    try{
    Transporter fromServer = getRemoteSessionController().beginTransaction();
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * commitRootUnitOfWork
 */
public RemoteUnitOfWork commitRootUnitOfWork(RemoteUnitOfWork unitOfWork) {
    try{
    // The unit of work goes to the server and the committed version comes back; callers must use
    // the returned object, not the one they passed in.
    Transporter fromServer = getRemoteSessionController().commitRootUnitOfWork(new Transporter(unitOfWork));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        return (RemoteUnitOfWork)fromServer.getObject();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * Send a message to the database to commit a transaction.
 */
public void commitTransaction() {
    try{
    Transporter fromServer = getRemoteSessionController().commitTransaction();
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * PUBLIC:
 * Compare two objects
 */
public boolean compareObjects(Object firstObject, Object secondObject) {
    try{
    Transporter fromServer = getRemoteSessionController().compareObjects(new Transporter(firstObject), new Transporter(secondObject));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        // The server must reply with a Boolean; a null object on success would throw
        // NullPointerException on unboxing. The same holds for every boolean and int result below.
        return ((Boolean)fromServer.getObject()).booleanValue();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * PUBLIC:
 * Return true if the objects are not of the same type or if their primary keys are different
 */
public boolean compareObjectsDontMatch(Object firstObject, Object secondObject) {
    try{
    Transporter fromServer = getRemoteSessionController().compareObjectsDontMatch(new Transporter(firstObject), new Transporter(secondObject));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        return ((Boolean)fromServer.getObject()).booleanValue();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * PUBLIC:
 * Return if the Identity Map contain the specified object
 */
public boolean containsObjectInIdentityMap(Object domainObject) {
    try{
    Transporter fromServer = getRemoteSessionController().containsObjectInIdentityMap(new Transporter(domainObject));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        return ((Boolean)fromServer.getObject()).booleanValue();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * PUBLIC:
 * Answers true if the Identity Map contain the specified object
 */
public boolean containsObjectInIdentityMap(Vector primaryKey, Class theClass) {
    try{
    // The primary key Vector and the class travel in separate Transporters and are looked up on
    // the server's identity map only.
    Transporter fromServer = getRemoteSessionController().containsObjectInIdentityMap(new Transporter(primaryKey), new Transporter(theClass));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        return ((Boolean)fromServer.getObject()).booleanValue();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
public Session createProxySession(){
    // Both factory methods wrap this same connection, so every session they create shares its
    // controller.
    return new ProxySession(this);
}
public Session createRemoteSession(){
    return new RemoteSession(this);
}
/**
 * INTERNAL:
 * Sent directly by the proxy session for CursoredStrems.  Executed in the RemoteSessionController to close
 * that CursoredStream.
 */
public void cursoredStreamClose(java.rmi.server.ObjID streamID) {
    Transporter fromServer = null;
    try{
        // The success check follows the try block; this makes no difference, because the rethrown
        // exception is unchecked and the catch handles only RemoteException.
        fromServer = getRemoteSessionController().cursoredStreamClose(new Transporter(streamID));
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
    if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
}
/**
 * INTERNAL:
 * Sent directly by the proxy session for CursoredStrems.  Executed in the RemoteSessionController to fetch
 * the next page of that CursoredStream.
 */
public Vector cursoredStreamNextPage(RemoteCursoredStream originatingStream, ReadQuery query, RemoteSession session, int pageSize) {
    Transporter fromServer = null;

    try{
        // Only the stream's ID and the page size go to the server; the stream itself stays on the
        // client, and originatingStream must not be null.
        fromServer = getRemoteSessionController().cursoredStreamNextPage(new Transporter(originatingStream.getID()), pageSize);
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
    // A null Transporter is reported as null, the same value used for the end of the stream, so
    // callers cannot tell the two apart.
    if (fromServer == null){
        return null;
    }
    if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    Vector newObjects = (Vector)fromServer.getObject();
    if (newObjects == null){
            // A null page from a successful call marks the end of the stream, so the server-side
            // stream is closed here before null is handed back; callers treat null as "no more
            // pages" and must not ask for another.
            this.cursoredStreamClose(originatingStream.getID());
        return null;
    }else{
        // Only read-all queries that are not report queries have their results resolved through
        // the client session; every other query gets the server's Vector back unchanged.
        if (query.isReadAllQuery() && !query.isReportQuery()){
            Vector returnVector = new Vector(newObjects.size());
            Enumeration objectsEnum = newObjects.elements();
            while (objectsEnum.hasMoreElements()){
                // Each element gets its own fresh IdentityHashtable, unlike fixObjectReferences,
                // which shares one table across the whole batch; objects are rebuilt from the
                // descriptors carried in this same Transporter, so those descriptors must match
                // the page.
                returnVector.addElement(session.getObjectCorrespondingTo(objectsEnum.nextElement(), fromServer.getObjectDescriptors(), new IdentityHashtable(5), (ObjectLevelReadQuery)query));
            }
            return returnVector;
        }else{
            return newObjects;
        }
    }
}
/**
 * INTERNAL:
 * Sent directly by the proxy session for CursoredStrems.  Executed in the RemoteSessionController to return
 * the size of that CursoredStream.
 */
public int cursoredStreamSize(java.rmi.server.ObjID streamID) {
    Transporter fromServer = null;

    try{
        fromServer = getRemoteSessionController().cursoredStreamSize(new Transporter(streamID));
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }

    if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    // The server must reply with an Integer on success; the size is whatever the server-side
    // stream reports when asked.
    return ((Integer)fromServer.getObject()).intValue();
}
/**
 * Return a CursredStream from a Query that will return Objects for the association caches.
 */
public RemoteCursoredStream cursorSelectObjects(CursoredStreamPolicy streamPolicy, DistributedSession session) {
    try{
    Transporter fromServer = getRemoteSessionController().cursorSelectObjects(new Transporter(streamPolicy));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        // The returned stream is bound to a new RemoteSession over this connection, not to the
        // session argument; that argument is only used to resolve the first batch of objects.
        RemoteCursoredStream cursoredStream = (RemoteCursoredStream)fromServer.getObject();
        cursoredStream.setSession((RemoteSession)createRemoteSession());
        // The client's own policy is set on the stream from the server, so later page requests see
        // the query the caller built.
        cursoredStream.setPolicy(streamPolicy);
        if (streamPolicy.getQuery().isReadAllQuery() && !streamPolicy.getQuery().isReportQuery()){
            // For read-all queries the session argument must be a RemoteSession or this cast fails
            // with ClassCastException; the policy's query must also be an ObjectLevelReadQuery.
            fixObjectReferences(fromServer,(ObjectLevelReadQuery)streamPolicy.getQuery(),(RemoteSession)session);
        }
        return cursoredStream;
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * Return a ScrollableCursor from a Query that will return Objects for the association caches.
 */
public RemoteScrollableCursor cursorSelectObjects(ScrollableCursorPolicy policy, DistributedSession session) {
    try{
        Transporter fromServer = getRemoteSessionController().cursorSelectObjects(new Transporter(policy));

        if (!fromServer.wasOperationSuccessful()){
            throw fromServer.getException();
        }
        RemoteScrollableCursor cursor = ((RemoteScrollableCursor)fromServer.getObject());
        // Like the cursored stream, the cursor gets a new RemoteSession over this connection and
        // the caller's policy; its objects are resolved one at a time in
        // scrollableCursorNextObject, not here.
        cursor.setSession((RemoteSession)createRemoteSession());
        cursor.setPolicy(policy);
        return cursor;
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * INNER
 * Fix the object references in this CursoredStream received from the remoteConnection
 */

public void fixObjectReferences(Transporter fromServer, ObjectLevelReadQuery objectLevelReadQuery, RemoteSession session){
    RemoteCursoredStream cursoredStream = (RemoteCursoredStream)fromServer.getObject();
    Vector objectsFromServer = cursoredStream.getObjectCollection();
    // The same read-all, non-report test as the caller is repeated here, so a direct call with any
    // other query leaves the stream's objects untouched.
    if (objectLevelReadQuery.isReadAllQuery() && !objectLevelReadQuery.isReportQuery()){

        Vector corrGO = new Vector(objectsFromServer.size() );
        // One table is shared by every object in the first batch so that an object reached from
        // several results is resolved once; the capacity is the batch size plus one, e.g. 10
        // objects start at 11.
        IdentityHashtable alreadyDone = new IdentityHashtable(objectsFromServer.size() +1);
        Enumeration objectsFromServerEnum = objectsFromServer.elements();
        while ( objectsFromServerEnum.hasMoreElements()){
            corrGO.addElement(session.getObjectCorrespondingTo(objectsFromServerEnum.nextElement(), fromServer.getObjectDescriptors(), alreadyDone, objectLevelReadQuery) );
        }
    // The stream's collection is replaced as a whole, so the list the server sent is dropped once
    // the resolved copy is built.
    cursoredStream.setObjectCollection(corrGO);
}
    return;
}
/**
 * PUBLIC:
 * Return the descriptor corresponding to the class
 */
public Descriptor getDescriptor(Class theClass) {
    try{
    Transporter fromServer = getRemoteSessionController().getDescriptor(new Transporter(theClass));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        return (Descriptor)fromServer.getObject();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * Return the exceptionHandler for the Session used to handle Exceptions
 */
public ExceptionHandler getExceptionHandler() {
    try{
    Transporter fromServer = getRemoteSessionController().getExceptionHandler();
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        return (ExceptionHandler)fromServer.getObject();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
public Object getFromIdentityMap(Object domainObject) {
    try{
    Transporter fromServer = getRemoteSessionController().getFromIdentityMap(new Transporter(domainObject));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        return fromServer.getObject();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * INTERNAL:
 * Get an object from the server's identity maps.  This method is used
 * after receiving an object from the server.  If the proper identity maps are
 * not initialized, null will be returned and further processing will be
 * necessary on the client to find out if the object was found.
 */
public Object getFromIdentityMap(Vector primaryKey, Class theClass) {
    try{
    Transporter fromServer = getRemoteSessionController().getFromIdentityMap(new Transporter(primaryKey), new Transporter(theClass));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        return fromServer.getObject();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * Get the logging stream
 */
public Writer getLog() {
    try{
    Transporter fromServer = getRemoteSessionController().getRemoteLog();
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        // The Writer is deserialized from the reply; writing to it affects the local copy only,
        // unless the returned object itself forwards to the server.
        return (Writer)fromServer.getObject();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * PUBLIC:
 * get the database login
 */
public DatabaseLogin getLogin() {
    try{
    Transporter fromServer = getRemoteSessionController().getLogin();
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        return (DatabaseLogin) fromServer.getObject();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
public SessionProfiler getProfiler() {
    try{
    Transporter fromServer = getRemoteSessionController().getProfiler();
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        return (SessionProfiler)fromServer.getObject();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * The remote controller this connection sends its requests to.
 */

public RemoteSessionController getRemoteSessionController() {
    return remoteSessionController;
}
/**
 * Return the next sequence number for the class from the server
 */
public Number getSequenceNumberNamed(Class theClass) {
    try{
    Transporter fromServer = getRemoteSessionController().getSequenceNumberNamed(new Transporter(theClass));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        return (Number)fromServer.getObject();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
public SessionLog getSessionLog() {
    try{
    Transporter fromServer = getRemoteSessionController().getSessionLog();
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        return (SessionLog)fromServer.getObject();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * PUBLIC:
 * initialize the IdentityMap of the class
 */
public void initializeIdentityMap(Class theClass) {
    try{
    Transporter fromServer = getRemoteSessionController().initializeIdentityMap(new Transporter(theClass));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * PUBLIC:
 * initialize the identity maps on the server session
 */
public void initializeIdentityMapsOnServerSession() {
    try{
    Transporter fromServer = getRemoteSessionController().initializeIdentityMapsOnServerSession();
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * INTERNAL
 * The client has a remote value holder. The remote session controller
 * will instantiate it and return it to the client.
 */
public Transporter instantiateRemoteValueHolderOnServer(RemoteValueHolder remoteValueHolder) {
    try{
    // As with remoteExecute, the Transporter itself is returned so the caller gets the
    // instantiated value along with whatever else the reply carries.
    Transporter fromServer = getRemoteSessionController().instantiateRemoteValueHolderOnServer(new Transporter(remoteValueHolder));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        return fromServer;
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/** 
 * Returns true if we are still connected to the server.
 */
public boolean isConnected(){

    try{
        Transporter fromServer = getRemoteSessionController().isConnected();
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        // A successful reply must carry a Boolean; a null object would fail on unboxing.
        return ((Boolean)fromServer.getObject()).booleanValue();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
        return false;
    }
}
/**
 * Log the message
 */
public void log(SessionLogEntry entry) {
    try{
    Transporter fromServer = getRemoteSessionController().log(new Transporter(entry));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * PUBLIC:
 * printIdentityMap
 */
public void printIdentityMap(Class theClass) {
    try{
    Transporter fromServer = getRemoteSessionController().printIdentityMap(new Transporter(theClass));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * PUBLIC:
 * Prints the identity maps
 */
public void printIdentityMaps() {
    try{
    Transporter fromServer = getRemoteSessionController().printIdentityMaps();
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * INTERNAL
 * Execute the query on the server
 */

public Transporter remoteExecute(DatabaseQuery databaseQuery) {
    try{
    // The whole Transporter is returned rather than its object, so the caller keeps the object
    // descriptors that arrive with the result.
    Transporter fromServer = getRemoteSessionController().executeQuery(new Transporter(databaseQuery));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        return fromServer;
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }

}
/**
 * PUBLIC:
 * Execute the query from the named ReadQuery inside the SessionServer
 */

public  Transporter remoteExecuteNamedQuery(String queryName, Class domainClass, Vector arguments) {
    try{
        // Name, class and arguments each travel in their own Transporter; the reply is returned
        // whole for the caller to unpack.
        Transporter fromServer = getRemoteSessionController().executeNamedQuery(new Transporter(queryName), new Transporter(domainClass), new Transporter(arguments));
    if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        return fromServer;
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * PUBLIC:
 * Verify if the objects exists in the Identity Map, if it does then remove
 * it from that IdentityMap
 */
public void removeFromIdentityMap(Object domainObject) {
    try{
    Transporter fromServer = getRemoteSessionController().removeFromIdentityMap(new Transporter(domainObject));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * Remove the Object from the Identity Map based on the primaryKey and the
 * class of the object to be removed
 */
public void removeFromIdentityMap(Vector primaryKey, Class theClass) {
    try{
    Transporter fromServer = getRemoteSessionController().removeFromIdentityMap(new Transporter(primaryKey), new Transporter(theClass));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * Send a message to the database to roll back a transaction.
 */
public void rollbackTransaction() {
    try{
    Transporter fromServer = getRemoteSessionController().rollbackTransaction();
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * INTERNAL:
 * Sent directly by the proxy session for ScrollableCursors.  Executed in the remote session's
 * ScrollableCursor.
 */
public boolean scrollableCursorAbsolute(ObjID sCursID, int index) {
    Transporter fromServer = null;

    try{
        // The index is passed through unchanged; its base and any range checks belong to the
        // server cursor.
        fromServer = getRemoteSessionController().scrollableCursorAbsolute(new Transporter(sCursID), index);
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
    // A null Transporter is read as false, the same answer as a failed move, so callers cannot
    // tell the two apart. The other boolean cursor calls below do the same.
    if (fromServer == null){
        return false;
    }

    if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    return ((Boolean)fromServer.getObject()).booleanValue();
}
/**
 * INTERNAL:
 * Sent directly by the proxy session for ScrollableCursors.  Executed in the remote session's
 * ScrollableCursor.
 */
public void scrollableCursorAfterLast(ObjID sCursID) {
    Transporter fromServer = null;

    try{
        fromServer = getRemoteSessionController().scrollableCursorAfterLast(new Transporter(sCursID));
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }

    if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
}
/**
 * INTERNAL:
 * Sent directly by the proxy session for ScrollableCursors.  Executed in the remote session's
 * ScrollableCursor.
 */
public void scrollableCursorBeforeFirst(ObjID sCursID) {
    Transporter fromServer = null;

    try{
        fromServer = getRemoteSessionController().scrollableCursorBeforeFirst(new Transporter(sCursID));
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }

    if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
}
/**
 * INTERNAL:
 * Sent directly by the proxy session for ScrollableCursors.  Executed in the remote session's
 * ScrollableCursor.
 */
public void scrollableCursorClose(ObjID sCursID) {
    Transporter fromServer = null;

    try{
        fromServer = getRemoteSessionController().scrollableCursorClose(new Transporter(sCursID));
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }

    if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
}
/**
 * INTERNAL:
 * Sent directly by the proxy session for ScrollableCursors.  Executed in the remote session's
 * ScrollableCursor.
 */
public int scrollableCursorCurrentIndex(ObjID sCursID) {
    Transporter fromServer = null;

    try{
        fromServer = getRemoteSessionController().scrollableCursorCurrentIndex(new Transporter(sCursID));
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
    if (fromServer == null){
        // A null Transporter is reported as -1; otherwise the reply must carry an Integer.
        return -1;
    }

    if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    return ((Integer)fromServer.getObject()).intValue();
}
/**
 * INTERNAL:
 * Sent directly by the proxy session for ScrollableCursors.  Executed in the remote session's
 * ScrollableCursor.
 */
public boolean scrollableCursorFirst(ObjID sCursID) {
    Transporter fromServer = null;

    try{
        fromServer = getRemoteSessionController().scrollableCursorFirst(new Transporter(sCursID));
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
    if (fromServer == null){
        return false;
    }

    if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    return ((Boolean)fromServer.getObject()).booleanValue();
}
/**
 * INTERNAL:
 * Sent directly by the proxy session for ScrollableCursors.  Executed in the remote session's
 * ScrollableCursor.
 */
public boolean scrollableCursorIsAfterLast(ObjID sCursID) {
    Transporter fromServer = null;

    try{
        fromServer = getRemoteSessionController().scrollableCursorIsAfterLast(new Transporter(sCursID));
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
    if (fromServer == null){
        return false;
    }

    if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    return ((Boolean)fromServer.getObject()).booleanValue();
}
/**
 * INTERNAL:
 * Sent directly by the proxy session for ScrollableCursors.  Executed in the remote session's
 * ScrollableCursor.
 */
public boolean scrollableCursorIsBeforeFirst(ObjID sCursID) {
    Transporter fromServer = null;

    try{
        fromServer = getRemoteSessionController().scrollableCursorIsBeforeFirst(new Transporter(sCursID));
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
    if (fromServer == null){
        return false;
    }

    if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    return ((Boolean)fromServer.getObject()).booleanValue();
}
/**
 * INTERNAL:
 * Sent directly by the proxy session for ScrollableCursors.  Executed in the remote session's
 * ScrollableCursor.
 */
public boolean scrollableCursorIsFirst(ObjID sCursID) {
    Transporter fromServer = null;

    try{
        fromServer = getRemoteSessionController().scrollableCursorIsFirst(new Transporter(sCursID));
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
    if (fromServer == null){
        return false;
    }

    if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    return ((Boolean)fromServer.getObject()).booleanValue();
}
/**
 * INTERNAL:
 * Sent directly by the proxy session for ScrollableCursors.  Executed in the remote session's
 * ScrollableCursor.
 */
public boolean scrollableCursorIsLast(ObjID sCursID) {
    Transporter fromServer = null;

    try{
        fromServer = getRemoteSessionController().scrollableCursorIsLast(new Transporter(sCursID));
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
    if (fromServer == null){
        return false;
    }

    if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    return ((Boolean)fromServer.getObject()).booleanValue();
}
/**
 * INTERNAL:
 * Sent directly by the proxy session for ScrollableCursors.  Executed in the remote session's
 * ScrollableCursor.
 */
public boolean scrollableCursorLast(ObjID sCursID) {
    Transporter fromServer = null;

    try{
        fromServer = getRemoteSessionController().scrollableCursorLast(new Transporter(sCursID));
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
    if (fromServer == null){
        return false;
    }

    if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    return ((Boolean)fromServer.getObject()).booleanValue();
}
/**
 * INTERNAL:
 * Sent directly by the proxy session for ScrollableCursors.  Executed in the remote session's
 * ScrollableCursor.
 */
public Object scrollableCursorNextObject(ObjID sCursID, ReadQuery query, RemoteSession session) {
    Transporter fromServer = null;

    try{
        fromServer = getRemoteSessionController().scrollableCursorNextObject(new Transporter(sCursID));
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
    // A null Transporter returns null, which callers cannot tell apart from an exhausted cursor;
    // here, unlike the null-object case, the cursor is not closed.
    if (fromServer == null){
        return null;
    }

    if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    Object newObject = fromServer.getObject();
    // A null object on a successful call means the cursor is exhausted, so the server cursor is
    // closed before null is returned.
    if (newObject == null){
        // This closes the server cursor by ID; the ObjID stays valid on the client but must not be
        // used again afterwards.
        this.scrollableCursorClose(sCursID);
        return null;
    }else if (query.isReadAllQuery() && !query.isReportQuery()){
        // Read-all, non-report results are turned into client objects using the descriptors sent
        // with this object; other queries return the raw value.
        newObject = session.getObjectCorrespondingTo(newObject, fromServer.getObjectDescriptors(), new IdentityHashtable(), (ObjectLevelReadQuery)query);
    }
    return newObject;
}
/**
 * INTERNAL:
 * Sent directly by the proxy session for ScrollableCursors.  Executed in the remote session's
 * ScrollableCursor.
 */
public boolean scrollableCursorRelative(ObjID sCursID, int pos) {
    Transporter fromServer = null;

    try{
        // The offset is passed through unchanged; whether a negative value moves backwards is
        // decided on the server.
        fromServer = getRemoteSessionController().scrollableCursorRelative(new Transporter(sCursID), pos);
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }

    if (fromServer == null){
        return false;
    }

    if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    return ((Boolean)fromServer.getObject()).booleanValue();
}
/**
 * INTERNAL:
 * Sent directly by the proxy session for ScrollableCursors.  Executed in the remote session's
 * ScrollableCursor.
 */
public int scrollableCursorSize(ObjID sCursID) {
    Transporter fromServer = null;

    try{
        fromServer = getRemoteSessionController().scrollableCursorSize(new Transporter(sCursID));
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }

    if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    return ((Integer)fromServer.getObject()).intValue();
}
/**
 * Send the change set to the server to be merged into the remote session
 */
public void sendChangeToServer(UnitOfWorkChangeSet changeSet) {
    try{
    // The change set is sent as a whole and merged on the server; a failure there is rethrown here
    // and the client copy is left unchanged.
    Transporter fromServer = getRemoteSessionController().mergeChangesIntoRemoteSession(new Transporter(changeSet));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * Set the exception handler for this session
 * @param anExceptionHandler The handler to set it to
 */
public void setExceptionHandler(ExceptionHandler anExceptionHandler) {
    try{
    // The handler is serialized and installed on the server; changing the local instance
    // afterwards has no effect there.
    Transporter fromServer = getRemoteSessionController().setExceptionHandler(new Transporter(anExceptionHandler));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * Set a Writer to write all log messages.
 */
public void setLog(Writer writer) {
    try{
    // The Writer must be serializable to cross the Transporter; the server logs to its own copy.
    Transporter fromServer = getRemoteSessionController().setLog(new Transporter(writer));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * PUBLIC:
 * set the database login
 */
public void setLogin(DatabaseLogin databaseLogin) {
    try{
    // The login is sent to the server session; the client keeps no copy of it.
    Transporter fromServer = getRemoteSessionController().setLogin(new Transporter(databaseLogin));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
public void setProfiler(SessionProfiler profiler) {
    try{
    Transporter fromServer = getRemoteSessionController().setProfiler(new Transporter(profiler));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * Set the remote controller this connection sends its requests to.
 */

public void setRemoteSessionController(RemoteSessionController newRemoteSessionController) {
    // Replacing the controller redirects all later calls; streams and cursors already open keep
    // their IDs, which only have meaning to the controller that issued them.
    remoteSessionController=newRemoteSessionController;
}
public void setSessionLog(SessionLog sessionLog) {
    try{
    Transporter fromServer = getRemoteSessionController().setSessionLog(new Transporter(sessionLog));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/**
 * Set whether the Writer should log messages.
 */
public void setShouldLogMessages(boolean shouldLog){
    try{
    // The primitive is boxed because a Transporter carries objects only.
    Transporter fromServer = getRemoteSessionController().setShouldLogMessages(new Transporter(new Boolean(shouldLog)) );
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
    // This return is redundant; the method ends here either way.
    return ;
}
/**
 * Get whether the Writer should log messages.
 */
public boolean shouldLogMessages(){
    try{
    Transporter fromServer = getRemoteSessionController().shouldLogMessages();
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        return ((Boolean)fromServer.getObject()).booleanValue();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
/*
 * Validate the Identity Map by throwing away Objects that are older than the cache timeout
 */
public void validateCache() {
    try{
    // Any expiry is applied by the server to its own identity maps; nothing on the client is
    // invalidated.
    Transporter fromServer = getRemoteSessionController().validateCache();
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
public boolean verifyDelete(Object domainObject) {
    try{
    Transporter fromServer = getRemoteSessionController().verifyDelete(new Transporter(domainObject));
        if (!fromServer.wasOperationSuccessful()){
        throw fromServer.getException();
    }else{
        return ((Boolean)fromServer.getObject()).booleanValue();
    }
    }catch(java.rmi.RemoteException objectFromTransporter){
            throw new CommunicationException("Error in invocation " + objectFromTransporter.toString(), objectFromTransporter);
    }
}
}
