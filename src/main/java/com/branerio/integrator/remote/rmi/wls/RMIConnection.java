/*
 * Forwards every RemoteConnection operation over RMI to an RMIRemoteSessionController held in one
 * field, which is the only state the class keeps. Each method wraps its arguments in Transporter
 * objects, calls the matching controller method, and rethrows the exception carried by a reply
 * whose wasOperationSuccessful is false; otherwise it unwraps the reply by casting getObject to
 * the expected type. A java.rmi.RemoteException from the controller becomes a
 * CommunicationException, except in isConnected, which reports false instead. Cursor methods
 * address a server-side cursor by its ObjID, and rows of read-all, non-report queries are swapped
 * for local objects through RemoteSession.getObjectCorrespondingTo using the reply's object
 * descriptors.
 */
package com.branerio.integrator.remote.rmi.wls;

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

public  class RMIConnection extends RemoteConnection {
    /**
     * Controller stub that every remote call is sent to; methods read it through
     * getRemoteSessionController, so replacing it with the setter redirects all later calls.
     */
    RMIRemoteSessionController remoteSessionController;

/**
 * Stores the controller without checking it; a null controller makes the first remote call fail
 * with a NullPointerException rather than a CommunicationException.
 */
public RMIConnection(RMIRemoteSessionController aController) {
    super();
    remoteSessionController = aController;
}
/**
 * Sends the command to the remote session controller for processing.
 */
public void processCommand(RemoteCommand command)
{
    // Only RemoteException is caught here, so an exception rethrown from an unsuccessful reply
    // reaches the caller unchanged.
    try {
        Transporter commandTransporter = new Transporter();

        // The command travels inside a Transporter like every other argument; the reply carries no
        // value, only success or the server's exception.
        commandTransporter.setObject(command);

        Transporter result = getRemoteSessionController().processCommand(commandTransporter);
        // A reply that reports failure is turned back into the exception the server produced, so
        // callers see the server-side error rather than a generic one.
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
/**
 * Sends a command that connects the given controller to the remote session.
 */
public void addRemoteControllerForSynchronization(Object aServer) throws Exception
{
    // The argument must be an RMIRemoteSessionController or the cast on the next line throws
    // ClassCastException.
    ConnectToSessionCommand command = new ConnectToSessionCommand();
    // A second connection is built around the given controller and shipped inside the command to
    // this connection's own controller, which links the two.
    RemoteConnection remoteConnection = new RMIConnection((RMIRemoteSessionController)aServer);
    command.setRemoteConnection(remoteConnection);
    // Goes through processCommand, so a RemoteException is wrapped and a failed reply rethrows the
    // server's exception.
    this.processCommand(command);
}
public void beginTransaction() {
    try {
        // Takes no arguments; the transaction state lives in the server session behind the
        // controller, so commitTransaction or rollbackTransaction must later go through the same
        // controller.
        Transporter result =
            getRemoteSessionController().beginTransaction();
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public com.branerio.integrator.internal.remote.RemoteUnitOfWork commitRootUnitOfWork(com.branerio.integrator.internal.remote.RemoteUnitOfWork changeSet) {
    try {
        // The unit of work is passed whole in the Transporter constructor instead of through
        // setObject as in processCommand.
        Transporter commandTransporter = new Transporter(changeSet);
        Transporter result = getRemoteSessionController().commitRootUnitOfWork(commandTransporter);
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        // The server returns a unit of work after the commit and it is handed back to the caller;
        // a reply holding another type fails this cast.
        return (RemoteUnitOfWork)result.getObject();
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public void commitTransaction() {
    try {
        Transporter result = getRemoteSessionController().commitTransaction();
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
/**
 * Checks if the attributes in the objects match.
 */
public boolean compareObjects(Object sourceObject, Object cloneObject) {
    try {
        // Both objects are serialized separately, so the server compares copies, not the caller's
        // instances.
        Transporter result =
            getRemoteSessionController().compareObjects(new Transporter(sourceObject), new Transporter(cloneObject));
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        // The server must reply with a Boolean; a null object here would fail on unboxing with a
        // NullPointerException.
        return ((Boolean)result.getObject()).booleanValue();
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public boolean compareObjectsDontMatch(Object sourceObject, Object cloneObject) {
    try {
        Transporter result =
            getRemoteSessionController().compareObjectsDontMatch(new Transporter(sourceObject), new Transporter(cloneObject));
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        // Same shape as compareObjects but calls the controller's compareObjectsDontMatch, whose
        // Boolean result is returned as is.
        return ((Boolean)result.getObject()).booleanValue();
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public boolean containsObjectInIdentityMap(Object domainObject) {
    try {
        Transporter result =
            getRemoteSessionController().containsObjectInIdentityMap(new Transporter(domainObject));
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        // Identity map lookup by the object itself; the reply is unboxed from a Boolean.
        return ((Boolean)result.getObject()).booleanValue();
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public boolean containsObjectInIdentityMap(Vector primaryKey, Class domainClass) {
    try {
        // Lookup by primary key and class; the key Vector and the Class travel in two separate
        // transporters.
        Transporter result =
            getRemoteSessionController().containsObjectInIdentityMap(new Transporter(primaryKey), new Transporter(domainClass));
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        return ((Boolean)result.getObject()).booleanValue();
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation "+ e.toString(), e);
    }
}
/**
 * Creates a proxy session using this connection.
 */
public Session createProxySession() {
    // No remote call is made; the new session keeps this connection and routes its work through
    // it.
    return new ProxySession(this);
}
/**
 * Creates a remote session using this connection.
 */
public Session createRemoteSession() {
    // Like createProxySession, only builds a local RemoteSession around this connection without
    // contacting the server.
    return new RemoteSession(this);
}
public void cursoredStreamClose(ObjID anId) {
    Transporter result = null;
    try {
        // From here on the cursor methods put the Transporter check outside the try, so only the
        // controller call itself is covered by the RemoteException handler.
        Transporter theID = new Transporter(anId);
        result = getRemoteSessionController().cursoredStreamClose(theID);
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
    // A closed or unknown cursor reported by the server surfaces as the rethrown server exception.
    if (!result.wasOperationSuccessful()) {
        throw result.getException();
    }
}
public Vector cursoredStreamNextPage(RemoteCursoredStream aStream, ReadQuery queryToBeExecuted, RemoteSession session, int aSize) {
    Transporter result = null;
    try {
        // Only the stream's ObjID and the page size are sent; the query and session stay local and
        // are used only to rebuild objects from the reply.
        Transporter theID = new Transporter(aStream.getID());
        result = getRemoteSessionController().cursoredStreamNextPage(theID, aSize);
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
    // A missing reply is treated as no more data and yields null, the same signal as an exhausted
    // cursor below.
    if (result == null) {
        return null;
    }
    if (!result.wasOperationSuccessful()) {
        throw result.getException();
    }
    Vector results = (Vector)result.getObject();
    // A null page means the server cursor is exhausted, so the server-side stream is closed before
    // null is returned; callers read null as end of stream.
    if (results == null) {
        cursoredStreamClose(aStream.getID());
        return null;
    }
    // For report queries or non-read-all queries the server's Vector is returned unchanged.
    Vector serverResults = results;
    // The cast on the next lines assumes a read-all query is an ObjectLevelReadQuery; each element
    // is replaced by its local counterpart in the same order.
    if (queryToBeExecuted.isReadAllQuery() && !queryToBeExecuted.isReportQuery()) {
        results = new Vector(serverResults.size());
        Enumeration resultsEn = serverResults.elements();
        while (resultsEn.hasMoreElements()) {
            // Each element gets its own fresh IdentityHashtable of initial size 5, so a page of 3
            // rows performs 3 independent mappings, unlike fixObjectReferences, which shares one
            // cache across the whole page.
            results.addElement(session.getObjectCorrespondingTo( resultsEn.nextElement(), 
                                                                 result.getObjectDescriptors(), 
                                                                 new IdentityHashtable(5),
                                                                 (ObjectLevelReadQuery)queryToBeExecuted
                                                               )
                               );
        }
    }
    return results;
}
/**
 * Asks the server for the row count of the cursor named by the ObjID; the reply must be an
 * Integer.
 */
public int cursoredStreamSize(ObjID anId) {
    Transporter result = null;
    try {
        Transporter theID = new Transporter(anId);
        result = getRemoteSessionController().cursoredStreamSize(theID);
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
    if (!result.wasOperationSuccessful()) {
        throw result.getException();
    }
    return ((Integer)result.getObject()).intValue();
}
/**
 * This is just a call to the server and then a pass through to the localSession to open the cursor
 */
public RemoteCursoredStream cursorSelectObjects(CursoredStreamPolicy aCursoredStreamPolicy, DistributedSession aSession) {
    try {
        // The whole policy, including its query, is serialized to the server, which opens the
        // cursor and returns a stream object carrying the first rows.
        Transporter commandTransporter = new Transporter(aCursoredStreamPolicy);
        Transporter result = getRemoteSessionController().cursorSelectObjects(commandTransporter);
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        // The returned stream is deserialized without a session or policy, so both are attached
        // here before any use; aSession must be a RemoteSession or the cast throws
        // ClassCastException.
        RemoteCursoredStream stream = (RemoteCursoredStream)result.getObject();
        stream.setSession((RemoteSession)aSession);
        stream.setPolicy(aCursoredStreamPolicy);
        // Only read-all, non-report queries have rows that correspond to local objects; for other
        // queries the first page stays as the server sent it.
        if (aCursoredStreamPolicy.getQuery().isReadAllQuery() && !aCursoredStreamPolicy.getQuery().isReportQuery()) {
            // Done after setSession and setPolicy so the stream in the reply is fully set up;
            // fixObjectReferences reads the stream out of the same reply object.
            fixObjectReferences(result, (ObjectLevelReadQuery)aCursoredStreamPolicy.getQuery(), (RemoteSession)aSession);
        }
        return stream;
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
/**
 * This is just a call to the server and then a pass through to the localSession to open the cursor
 */
public RemoteScrollableCursor cursorSelectObjects(ScrollableCursorPolicy aScrollableCursorPolicy, DistributedSession aSession) { 
    try {
        // Same round trip as the cursored stream overload, but the server hands back a scrollable
        // cursor.
        Transporter commandTransporter = new Transporter(aScrollableCursorPolicy);
        Transporter result = getRemoteSessionController().cursorSelectObjects(commandTransporter);
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        // Unlike the cursored stream, no object references are fixed here; rows are mapped one at
        // a time later in scrollableCursorNextObject.
        RemoteScrollableCursor stream = (RemoteScrollableCursor)result.getObject();
        stream.setSession((RemoteSession)aSession);
        stream.setPolicy(aScrollableCursorPolicy);
        return stream;
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
/**
 * Replaces the objects in the transported stream with their local counterparts.
 */
public void fixObjectReferences(Transporter result, ObjectLevelReadQuery queryToBeExecuted, RemoteSession session) {
    // The reply's object must be a RemoteCursoredStream; its current object collection is rebuilt
    // in place.
    RemoteCursoredStream stream = (RemoteCursoredStream)result.getObject();
    Vector results = stream.getObjectCollection();
    // Repeats the query check made by cursorSelectObjects, so the method leaves the collection
    // untouched when called directly with a report or non-read-all query.
    if (queryToBeExecuted.isReadAllQuery() && !queryToBeExecuted.isReportQuery()) {
        Vector newResults = new Vector(results.size());
        // One cache sized to the row count plus one is shared across all rows, so an object
        // referenced from several rows maps to a single local instance; 10 rows give an initial
        // capacity of 11.
        IdentityHashtable reverseReferenceCache = new IdentityHashtable(results.size() + 1);
        Enumeration resultsEn = results.elements();
        while (resultsEn.hasMoreElements()) {
            // Order is preserved: the n-th server row becomes the n-th entry of the new Vector.
            newResults.addElement(session.getObjectCorrespondingTo( resultsEn.nextElement(), result.getObjectDescriptors(), reverseReferenceCache, queryToBeExecuted));
        }
        // The stream gets a new Vector; the original collection is left unmodified.
        stream.setObjectCollection(newResults);
    }
}
public Descriptor getDescriptor(Class domainClass) {
    try {
        // The descriptor comes back as a deserialized copy, so changes made to it locally stay on
        // this side.
        Transporter commandTransporter = new Transporter(domainClass);
        Transporter result = getRemoteSessionController().getDescriptor(commandTransporter);
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        return (Descriptor)result.getObject();
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public ExceptionHandler getExceptionHandler() {
    try {
        // Fetches the server's exception handler; setExceptionHandler sends one the other way.
        Transporter result = getRemoteSessionController().getExceptionHandler();
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        return (ExceptionHandler)result.getObject();
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
/**
 * Single-key lookup returning whatever the server found; the object is not mapped to a local
 * counterpart here.
 */
public Object getFromIdentityMap(Object key) {
    try {
        Transporter result =
            getRemoteSessionController().getFromIdentityMap(new Transporter(key));
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        return result.getObject();
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
/**
 * Key Vector and class are sent as two transporters; a null result from the server is passed back
 * as null.
 */
public Object getFromIdentityMap(Vector key, Class domainClass) {
    try {
        Transporter result = getRemoteSessionController().getFromIdentityMap(
            new Transporter(key), new Transporter(domainClass));
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        return result.getObject();
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public Writer getLog() {
    try {
        // Calls the controller's getRemoteLog, not a getLog method, and expects a Writer in the
        // reply.
        Transporter result = getRemoteSessionController().getRemoteLog();
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        return (Writer)result.getObject();
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public DatabaseLogin getLogin() {
    try {
        // Returns the server's login as a DatabaseLogin; setLogin sends one the other way.
        Transporter result = getRemoteSessionController().getLogin();
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        return (DatabaseLogin)result.getObject();
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public SessionProfiler getProfiler() {
    try {
        // The profiler object returned is a copy from the server, cast to SessionProfiler.
        Transporter result = getRemoteSessionController().getProfiler();
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        return (SessionProfiler)result.getObject();
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
/**
 * Single access point to the controller used by every remote method.
 */
public RMIRemoteSessionController getRemoteSessionController() {
    return remoteSessionController;
}
public Number getSequenceNumberNamed(Class domainClass) {
    try {
        // Sequence numbers are requested per domain class; the reply may be any Number subtype.
        Transporter commandTransporter = new Transporter(domainClass);
        Transporter result = getRemoteSessionController().getSequenceNumberNamed(commandTransporter);
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        return (Number) result.getObject();
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public SessionLog getSessionLog() {
    try {
        // Returns the server's session log, cast to SessionLog.
        Transporter result = getRemoteSessionController().getSessionLog();
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        return (SessionLog)result.getObject();
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public void initializeIdentityMap(Class domainClass) {
    try {
        // Resets the identity map for one class on the server;
        // initializeIdentityMapsOnServerSession resets all of them.
        Transporter result = getRemoteSessionController().initializeIdentityMap(
            new Transporter(domainClass));
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
/**
 * Ask the server to initialize its identity maps.
 */
public void initializeIdentityMapsOnServerSession() { 
    try {
        // Takes no arguments and returns nothing; a failure still rethrows the server's exception.
        Transporter result = getRemoteSessionController().initializeIdentityMapsOnServerSession();
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public Transporter instantiateRemoteValueHolderOnServer(RemoteValueHolder aValueHolder) {
    try {
        Transporter commandTransporter = new Transporter(aValueHolder);
        // The value holder is serialized to the server, which instantiates it there.
        Transporter result = getRemoteSessionController().instantiateRemoteValueHolderOnServer(commandTransporter);
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        // The whole Transporter is returned rather than its object, so the caller can read both
        // getObject and getObjectDescriptors.
        return result;
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public boolean isConnected()
{
    try {
        // A successful reply must hold a Boolean with the server's own answer.
        Transporter result = getRemoteSessionController().isConnected();
        if (!result.wasOperationSuccessful()) {
            // A reachable server that reports failure still throws, so false is returned only for
            // RemoteException.
            throw result.getException();
        }
        Boolean boolResult = (Boolean)result.getObject();
        return boolResult.booleanValue();
    } catch (RemoteException ex) {
        //we are not connected
        return false;
    }
}
public void log(SessionLogEntry anEntry) {
    try {
        Transporter commandTransporter = new Transporter(anEntry);
        // Log entries are written on the server side through the controller's log method.
        Transporter result = getRemoteSessionController().log(commandTransporter);
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public void printIdentityMap(Class domainClass) {
    try {
        // Printing happens on the server, so any output appears where the server logs, not in this
        // process.
        Transporter result = getRemoteSessionController().printIdentityMap(
            new Transporter(domainClass));
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public void printIdentityMaps() {
    try {
        // Prints all identity maps on the server; no value comes back.
        Transporter result = getRemoteSessionController().printIdentityMaps();
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public Transporter remoteExecute(DatabaseQuery aQuery) {
    try {
        // Like instantiateRemoteValueHolderOnServer, returns the raw Transporter so the caller can
        // map results using its object descriptors.
        Transporter commandTransporter = new Transporter(aQuery);
        Transporter result = getRemoteSessionController().executeQuery(commandTransporter);
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        return result;
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public Transporter remoteExecuteNamedQuery(String queryName, Class domainClass, Vector args) {
    try {
        // Name, class and argument Vector travel as three separate transporters; the whole reply
        // is returned for the same reason as in remoteExecute.
        Transporter result = getRemoteSessionController().executeNamedQuery(
            new Transporter(queryName), new Transporter(domainClass), new Transporter(args));
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        return result;
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public void removeFromIdentityMap(Object key) {
    try {
        // Removal by object; removeFromIdentityMap with a key Vector and class removes by primary
        // key instead.
        Transporter result =
            getRemoteSessionController().removeFromIdentityMap(new Transporter(key));
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public void removeFromIdentityMap(Vector key, Class domainClass) {
    try {
        Transporter result = getRemoteSessionController().removeFromIdentityMap(
            new Transporter(key), new Transporter(domainClass));
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public void rollbackTransaction() {
    try {
        // Rolls back the transaction begun through beginTransaction on the same controller.
        Transporter result = getRemoteSessionController().rollbackTransaction();
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public boolean scrollableCursorAbsolute(ObjID anId, int aPos) {
    Transporter result = null;
    try {
        Transporter theID = new Transporter(anId);
        // Moves the server cursor to the given position; the server decides how out-of-range
        // values are handled and answers with a Boolean.
        result = getRemoteSessionController().scrollableCursorAbsolute(theID, aPos);
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
    // A null reply is taken as a failed move and yields false instead of an exception.
    if (result == null){
        return false;
    }
    if (!result.wasOperationSuccessful()) {
        throw result.getException();
    }
    return ((Boolean)result.getObject()).booleanValue();
}
public void scrollableCursorAfterLast(ObjID anId) {
    Transporter result = null;
    try {
        Transporter theID = new Transporter(anId);
        // Unlike the boolean cursor methods there is no null-reply guard here, so a null reply
        // fails on the success check.
        result = getRemoteSessionController().scrollableCursorAfterLast(theID);
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
    if (!result.wasOperationSuccessful()) {
        throw result.getException();
    }
}
public void scrollableCursorBeforeFirst(ObjID anId) {
    Transporter result = null;
    try {
        Transporter theID = new Transporter(anId);
        result = getRemoteSessionController().scrollableCursorBeforeFirst(theID);
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
    if (!result.wasOperationSuccessful()) {
        throw result.getException();
    }
}
public void scrollableCursorClose(ObjID anId) {
    Transporter result = null;
    try {
        Transporter theID = new Transporter(anId);
        // Also called by scrollableCursorNextObject once the cursor runs out of rows.
        result = getRemoteSessionController().scrollableCursorClose(theID);
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
    if (!result.wasOperationSuccessful()) {
        throw result.getException();
    }
}
public int scrollableCursorCurrentIndex(ObjID anId) {
    Transporter result = null;
    try {
        Transporter theID = new Transporter(anId);
        result = getRemoteSessionController().scrollableCursorCurrentIndex(theID);
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
    // A null reply yields -1 as the index, which no real position returns.
    if (result == null) {
        return -1;
    }
    if (!result.wasOperationSuccessful()) {
        throw result.getException();
    }
    return ((Integer)result.getObject()).intValue();

}
public boolean scrollableCursorFirst(ObjID anId) {
    Transporter result = null;
    try {
        Transporter theID = new Transporter(anId);
        // Same pattern as scrollableCursorAbsolute: null reply means false, a failed reply
        // rethrows, otherwise the Boolean is unboxed.
        result = getRemoteSessionController().scrollableCursorFirst(theID);
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
    if (result == null) {
        return false;
    }
    if (!result.wasOperationSuccessful()) {
        throw result.getException();
    }
    return ((Boolean)result.getObject()).booleanValue();
}
public boolean scrollableCursorIsAfterLast(ObjID anId) {
    Transporter result = null;
    try {
        Transporter theID = new Transporter(anId);
        // The position queries send only the ObjID and read back a Boolean.
        result = getRemoteSessionController().scrollableCursorIsAfterLast(theID);
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
    if (result == null) {
        return false;
    }
    if (!result.wasOperationSuccessful()) {
        throw result.getException();
    }
    return ((Boolean)result.getObject()).booleanValue();
}
public boolean scrollableCursorIsBeforeFirst(ObjID anId) {
    Transporter result = null;
    try {
        Transporter theID = new Transporter(anId);
        // A null reply is treated as not before the first row.
        result = getRemoteSessionController().scrollableCursorIsBeforeFirst(theID);
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
    if (result == null) {
        return false;
    }
    if (!result.wasOperationSuccessful()) {
        throw result.getException();
    }
    return ((Boolean)result.getObject()).booleanValue();
}
public boolean scrollableCursorIsFirst(ObjID anId) {
    Transporter result = null;
    try {
        Transporter theID = new Transporter(anId);
        // A null reply is treated as not on the first row.
        result = getRemoteSessionController().scrollableCursorIsFirst(theID);
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
    if (result == null) {
        return false;
    }
    if (!result.wasOperationSuccessful()) {
        throw result.getException();
    }
    return ((Boolean)result.getObject()).booleanValue();
}
public boolean scrollableCursorIsLast(ObjID anId) {
    Transporter result = null;
    try {
        Transporter theID = new Transporter(anId);
        // A null reply is treated as not on the last row.
        result = getRemoteSessionController().scrollableCursorIsLast(theID);
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
    if (result == null) {
        return false;
    }
    if (!result.wasOperationSuccessful()) {
        throw result.getException();
    }
    return ((Boolean)result.getObject()).booleanValue();
}
public boolean scrollableCursorLast(ObjID anId) {
    Transporter result = null;
    try {
        Transporter theID = new Transporter(anId);
        // Moves to the last row; a null reply yields false.
        result = getRemoteSessionController().scrollableCursorLast(theID);
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
    if (result == null) {
        return false;
    }
    if (!result.wasOperationSuccessful()) {
        throw result.getException();
    }
    return ((Boolean)result.getObject()).booleanValue();
}
public Object scrollableCursorNextObject(ObjID anId, ReadQuery queryToBeExecuted, RemoteSession session) {
    Transporter result = null;
    try {
        Transporter theID = new Transporter(anId);
        // Only the ObjID is sent; the query and session are used locally to map the returned row.
        result = getRemoteSessionController().scrollableCursorNextObject(theID);
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
    if (result == null) {
        return null;
    }
    if (!result.wasOperationSuccessful()) {
        throw result.getException();
    }
    Object anObject = result.getObject();
    // A null row means the cursor has no more rows, so it is closed on the server and null is
    // returned; after that the ObjID no longer names an open cursor.
    if (anObject == null) {
        scrollableCursorClose(anId);
        return null;
    }
    Object resultObj = anObject;
    // Report rows and rows from non-read-all queries are returned as the server sent them.
    if (queryToBeExecuted.isReadAllQuery() && !queryToBeExecuted.isReportQuery()) {
        // Each row gets a fresh IdentityHashtable, so no mapping cache is shared between
        // consecutive calls.
        resultObj = session.getObjectCorrespondingTo( anObject, 
                                                             result.getObjectDescriptors(), 
                                                             new IdentityHashtable(), 
                                                             (ObjectLevelReadQuery)queryToBeExecuted
                                                            );
    }
    return resultObj;
}
public boolean scrollableCursorRelative(ObjID anId, int aPos) {
    Transporter result = null;
    try {
        Transporter theID = new Transporter(anId);
        // Moves by a relative offset; for example -1 asks the server to step back one row, and the
        // Boolean reply is returned.
        result = getRemoteSessionController().scrollableCursorRelative(theID, aPos);
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
    if (result == null) {
        return false;
    }
    if (!result.wasOperationSuccessful()) {
        throw result.getException();
    }
    return ((Boolean)result.getObject()).booleanValue();
}
public int scrollableCursorSize(ObjID anId) {
    Transporter result = null;
    try {
        Transporter theID = new Transporter(anId);
        // Row count of the scrollable cursor, unboxed from an Integer.
        result = getRemoteSessionController().scrollableCursorSize(theID);
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
    if (!result.wasOperationSuccessful()) {
        throw result.getException();
    }
    return ((Integer)result.getObject()).intValue();
}
public void sendChangeToServer(UnitOfWorkChangeSet changeSet) {
    try {
        Transporter commandTransporter = new Transporter(changeSet);
        // The change set is sent to the controller's mergeChangesIntoRemoteSession, which applies
        // it to the server session.
        Transporter result = getRemoteSessionController().mergeChangesIntoRemoteSession(commandTransporter);
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public void setExceptionHandler(ExceptionHandler anExceptionHandler) {
    try {
        Transporter commandTransporter = new Transporter(anExceptionHandler);
        // The handler object is serialized, so the server uses its own copy, not this instance.
        Transporter result = getRemoteSessionController().setExceptionHandler(commandTransporter);
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public void setLog(Writer writer) {
    try {
        // The Writer is wrapped and sent to the server like any other argument, so it has to be
        // serializable for the call to succeed.
        Transporter result =
            getRemoteSessionController().setLog(new Transporter(writer));
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public void setLogin(DatabaseLogin aLogin) {
    try {
        // Replaces the server's login with a serialized copy of the one given.
        Transporter result =
            getRemoteSessionController().setLogin(new Transporter(aLogin));
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public void setProfiler(SessionProfiler aProfiler) {
    try {
        // Replaces the server's profiler with a serialized copy of the one given.
        Transporter result =
            getRemoteSessionController().setProfiler(new Transporter(aProfiler));
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public void setRemoteSessionController(RMIRemoteSessionController aController) {
    // Swaps the controller without any remote call; every later method uses the new one.
    remoteSessionController = aController;
}
public void setSessionLog(SessionLog log) {
    try {
        // Replaces the server's session log with a serialized copy of the one given.
        Transporter result =
            getRemoteSessionController().setSessionLog(new Transporter(log));
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public void setShouldLogMessages(boolean flag) {
    try {
        // The flag is boxed into a Boolean because a Transporter carries objects.
        Transporter result =
            getRemoteSessionController().setShouldLogMessages(new Transporter(new Boolean(flag)));
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public boolean shouldLogMessages() {
    try {
        // Reads the server's logging flag; setShouldLogMessages changes it.
        Transporter result = getRemoteSessionController().shouldLogMessages();
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        return ((Boolean)result.getObject()).booleanValue();
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public void validateCache() {
    try {
        // Asks the server to validate its cache; a failure rethrows the server's exception.
        Transporter result = getRemoteSessionController().validateCache();
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
public boolean verifyDelete(Object object) {
    try {
        // The object is checked on the server, and the Boolean reply is unboxed and returned.
        Transporter result = getRemoteSessionController().verifyDelete(new Transporter(object));
        if (!result.wasOperationSuccessful()) {
            throw result.getException();
        }
        return ((Boolean)result.getObject()).booleanValue();
    } catch (RemoteException e) {
        throw new CommunicationException("Error in invocation " + e.toString(), e);
    }
}
}
