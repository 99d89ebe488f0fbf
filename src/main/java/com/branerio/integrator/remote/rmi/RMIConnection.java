/*
 * Forwards session operations such as transactions, unit-of-work commits, identity-map lookups,
 * queries, logging settings and cursor navigation to a server over Java RMI through an
 * RMIRemoteSessionController. Each call wraps its arguments in Transporter objects, invokes the
 * matching controller method, and inspects the returned Transporter: on success it returns
 * nothing, the payload cast to the expected type, or the whole Transporter, and otherwise it
 * rethrows the exception the reply carries. A RemoteException from the RMI layer becomes a
 * CommunicationException, except in isConnected, which reports false instead. Cursor rows for
 * read-all queries that are not report queries are rebuilt through
 * RemoteSession.getObjectCorrespondingTo using the reply's object descriptors. The controller is
 * the only state and is read through its getter on each call, so replacing it redirects all later
 * calls.
 */
package com.branerio.integrator.remote.rmi;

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
 * RMI subclass of RemoteConnection.
 */
public class RMIConnection extends RemoteConnection {
    /**
     * Controller stub that the remote calls here go through. It has package-private access and is
     * read through getRemoteSessionController at call time, not cached elsewhere in this class.
     */
    RMIRemoteSessionController remoteSessionController;

    /**
     * Only stores the controller; no remote call is made until one of the methods below runs.
     */
    public RMIConnection(RMIRemoteSessionController remoteSessionController) {
        this.remoteSessionController = remoteSessionController;
    }

    /**
     * Registers another controller with the server: the argument is wrapped in a fresh
     * RMIConnection, placed in a ConnectToSessionCommand, and sent through this connection's
     * processCommand. The argument must be an RMIRemoteSessionController, otherwise the cast
     * throws ClassCastException before anything is sent.
     */
    public void addRemoteControllerForSynchronization(Object remoteController) throws Exception {
        ConnectToSessionCommand command = new ConnectToSessionCommand();
        command.setRemoteConnection(new RMIConnection(((RMIRemoteSessionController)remoteController)));
        processCommand(command);
    }

    /**
     * Generic command channel. The command is put on an empty Transporter with setObject rather
     * than through the constructor. Because this method declares no checked exception, whatever
     * getException returns and is thrown here must be unchecked.
     */
    public void processCommand(RemoteCommand command) {
        try {
            Transporter transporter = new Transporter();
            transporter.setObject(command);
            // The reply replaces the request transporter, so the success flag and exception are
            // read from what the server sent back, not from the object that was sent.
            transporter = getRemoteSessionController().processCommand(transporter);
            if (transporter.wasOperationSuccessful()) {
                return;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Starts a transaction in the server-side session; there are no arguments, so no request
     * Transporter is built. Ended by commitTransaction or rollbackTransaction.
     */
    public void beginTransaction() {
        try {
            Transporter transporter = getRemoteSessionController().beginTransaction();
            if (transporter.wasOperationSuccessful()) {
                return;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * The unit of work travels in a Transporter, and the result is taken from the reply's payload,
     * not from remoteUOW, so the returned instance can differ from the argument.
     */
    public RemoteUnitOfWork commitRootUnitOfWork(RemoteUnitOfWork remoteUOW) {
        try {
            Transporter transporter = getRemoteSessionController().commitRootUnitOfWork(new Transporter(remoteUOW));
            if (transporter.wasOperationSuccessful()) {
                return (RemoteUnitOfWork)transporter.getObject();
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Commits the server-side transaction; success simply returns, failure rethrows the reply's
     * exception.
     */
    public void commitTransaction() {
        try {
            Transporter transporter = getRemoteSessionController().commitTransaction();
            if (transporter.wasOperationSuccessful()) {
                return;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * The comparison runs on the server; each object travels in its own Transporter and the answer
     * comes back as a Boolean payload that is unboxed here.
     */
    public boolean compareObjects(Object firstObject, Object secondObject) {
        try {
            Transporter transporter = getRemoteSessionController().compareObjects(new Transporter(firstObject), new Transporter(secondObject));
            if (transporter.wasOperationSuccessful()) {
                return ((Boolean)transporter.getObject()).booleanValue();
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Same round trip as compareObjects but against the controller's compareObjectsDontMatch; the
     * result is again unboxed from a Boolean payload.
     */
    public boolean compareObjectsDontMatch(Object firstObject, Object secondObject) {
        try {
            Transporter transporter = getRemoteSessionController().compareObjectsDontMatch(new Transporter(firstObject), new Transporter(secondObject));
            if (transporter.wasOperationSuccessful()) {
                return ((Boolean)transporter.getObject()).booleanValue();
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Asks whether the server's identity map holds this object; the answer is the reply's Boolean
     * payload.
     */
    public boolean containsObjectInIdentityMap(Object theObject) {
        try {
            Transporter transporter = getRemoteSessionController().containsObjectInIdentityMap(new Transporter(theObject));
            if (transporter.wasOperationSuccessful()) {
                return ((Boolean)transporter.getObject()).booleanValue();
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Overload that checks by primary key values and class; each is wrapped in its own
     * Transporter.
     */
    public boolean containsObjectInIdentityMap(Vector primaryKeyValues, Class theClass) {
        try {
            Transporter transporter = getRemoteSessionController().containsObjectInIdentityMap(new Transporter(primaryKeyValues), new Transporter(theClass));
            if (transporter.wasOperationSuccessful()) {
                return ((Boolean)transporter.getObject()).booleanValue();
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Both factory methods hand this connection to the new session, so that session's remote work
     * goes through this connection's controller.
     */
    public Session createProxySession() {
        return new ProxySession(this);
    }

    /**
     * Builds a RemoteSession, the type that the cursor methods below cast their session arguments
     * to.
     */
    public Session createRemoteSession() {
        return new RemoteSession(this);
    }

    /**
     * Closes the server-side cursored stream with this ID. The try covers only the remote call;
     * the reply is checked after it.
     */
    public void cursoredStreamClose(ObjID cursoredStreamID) {
        Transporter transporter = null;
        try {
            transporter = getRemoteSessionController().cursoredStreamClose(new Transporter(cursoredStreamID));
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
        if (transporter.wasOperationSuccessful()) {
            return;
        }
        throw transporter.getException();
    }

    /**
     * Fetches the next page of an open cursored stream, passing size to the server. A null reply
     * or a null payload both make this return null; in the payload case the stream is also closed
     * remotely first.
     */
    public Vector cursoredStreamNextPage(RemoteCursoredStream remoteCursoredStream, ReadQuery query, RemoteSession remoteSession, int size) {
        Transporter transporter = null;
        try {
            transporter = getRemoteSessionController().cursoredStreamNextPage(new Transporter(remoteCursoredStream.getID()), size);
        }  catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
        // A null reply returns null without checking a success flag.
        if (transporter == null) {
            return null;
        }
        if (!transporter.wasOperationSuccessful()) {
            throw transporter.getException();
        }
        Vector remoteResults = (Vector)transporter.getObject();
        // A null page closes the stream on the server through cursoredStreamClose before returning
        // null, so the server-side stream is released without a separate call from the caller.
        if (remoteResults == null) {
            cursoredStreamClose(remoteCursoredStream.getID());
            return null;
        }

        // For report queries and queries that are not read-all, the payload is returned exactly as
        // received, with no conversion.
        Vector results = remoteResults;

        // Read-all, non-report queries have each row rebuilt into a local object; the cast to
        // ObjectLevelReadQuery relies on such a query being one.
        if (query.isReadAllQuery()  && !query.isReportQuery()) {
            // Sized to the page, so a page of 20 rows gives a vector of capacity 20, filled in the
            // server's order.
            results = new Vector(remoteResults.size());

            for (Enumeration enumtr = remoteResults.elements(); enumtr.hasMoreElements();) {
                Object wrappedObject = enumtr.nextElement();
                // A new IdentityHashtable of capacity 5 is made for every row, so nothing recorded
                // while rebuilding one row is shared with the next; fixObjectReferences instead
                // passes one table for the whole collection.
                results.addElement(remoteSession.getObjectCorrespondingTo(wrappedObject, transporter.getObjectDescriptors(), new IdentityHashtable(5), (ObjectLevelReadQuery)query));
            }
        }
        return results;
    }

    /**
     * Returns the stream's size from the reply's Integer payload.
     */
    public int cursoredStreamSize(ObjID cursorID) {
        Transporter transporter = null;
        try {
            transporter = getRemoteSessionController().cursoredStreamSize(new Transporter(cursorID));
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }

        if (!transporter.wasOperationSuccessful()) {
            throw transporter.getException();
        }
        return ((Integer)transporter.getObject()).intValue();
    }

    /**
     * Opens a cursored stream on the server; the reply's payload is the RemoteCursoredStream
     * itself. The local session and the caller's policy are attached to it before returning.
     * session must be a RemoteSession, otherwise the cast throws ClassCastException.
     */
    public RemoteCursoredStream cursorSelectObjects(CursoredStreamPolicy cursoredStreamPolicy, DistributedSession session) {
        try {
            Transporter transporter = getRemoteSessionController().cursorSelectObjects(new Transporter(cursoredStreamPolicy));
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
            RemoteCursoredStream cursoredStream = ((RemoteCursoredStream)transporter.getObject());
            cursoredStream.setSession((RemoteSession)session);
            cursoredStream.setPolicy(cursoredStreamPolicy);

            // The first batch of rows carried with the stream is rebuilt only for read-all,
            // non-report queries; fixObjectReferences repeats this same test, so it leaves other
            // query kinds untouched even when called directly.
            if (cursoredStreamPolicy.getQuery().isReadAllQuery()  && !cursoredStreamPolicy.getQuery().isReportQuery()) {
                fixObjectReferences(transporter, (ObjectLevelReadQuery)cursoredStreamPolicy.getQuery(), (RemoteSession)session);
            }

            // The return sits inside the try, but only the remote call can raise RemoteException;
            // the later steps run on the local object.
            return cursoredStream;
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Opens a scrollable cursor on the server and binds it to the local session and policy.
     */
    public RemoteScrollableCursor cursorSelectObjects(ScrollableCursorPolicy cursoredStreamPolicy, DistributedSession session) {
        try {
            // Same controller method as the cursored-stream overload; here the payload is cast to
            // RemoteScrollableCursor, so any other payload type fails with ClassCastException.
            Transporter transporter = getRemoteSessionController().cursorSelectObjects(new Transporter(cursoredStreamPolicy));
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
            RemoteScrollableCursor scrollableCursor = (RemoteScrollableCursor)transporter.getObject();
            scrollableCursor.setSession((RemoteSession)session);
            scrollableCursor.setPolicy(cursoredStreamPolicy);
            // No rows are rebuilt here, unlike the cursored-stream overload;
            // scrollableCursorNextObject rebuilds each row as it is fetched.
            return scrollableCursor;
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Replaces the object collection of the cursored stream carried in the reply: each wrapped row
     * is turned into a local object by session.getObjectCorrespondingTo with the reply's
     * descriptors, and the converted vector is set back on the stream. The transporter's payload
     * must be a RemoteCursoredStream.
     */
    public void fixObjectReferences(Transporter transporter, ObjectLevelReadQuery query, RemoteSession session) {
        RemoteCursoredStream cursoredStream = ((RemoteCursoredStream)transporter.getObject());
        Vector results = cursoredStream.getObjectCollection();

        if (query.isReadAllQuery()  && !query.isReportQuery()) {
            Vector theResults = new Vector(results.size());

            // One table serves the whole collection, sized one above the row count, so 10 rows
            // give capacity 11; whatever the session records while rebuilding one row is visible
            // while rebuilding the next.
            IdentityHashtable existingObjects = new IdentityHashtable(results.size() + 1);

            for (Enumeration enumtr = results.elements(); enumtr.hasMoreElements();) {
                Object wrappedObject = enumtr.nextElement();
                theResults.addElement(session.getObjectCorrespondingTo(wrappedObject, transporter.getObjectDescriptors(), existingObjects, query));
            }
            // The converted vector replaces the original, so the stream no longer refers to the
            // wrapped rows it arrived with.
            cursoredStream.setObjectCollection(theResults);
        }
    }

    /**
     * Fetches the server's descriptor for theClass; the payload is cast to Descriptor.
     */
    public Descriptor getDescriptor(Class theClass) {
        try {
            Transporter transporter = getRemoteSessionController().getDescriptor(new Transporter(theClass));
            if (transporter.wasOperationSuccessful()) {
                return (Descriptor)transporter.getObject();
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Returns the exception handler configured on the server, cast from the payload.
     */
    public ExceptionHandler getExceptionHandler() {
        try {
            Transporter transporter = getRemoteSessionController().getExceptionHandler();
            if (transporter.wasOperationSuccessful()) {
                return (ExceptionHandler)transporter.getObject();
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Returns the server's identity-map entry as the payload holds it; unlike the cursor methods,
     * no session rebuilds the object.
     */
    public Object getFromIdentityMap(Object theObject) {
        try {
            Transporter transporter = getRemoteSessionController().getFromIdentityMap(new Transporter(theObject));
            if (transporter.wasOperationSuccessful()) {
                return transporter.getObject();
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Overload keyed by primary key values and class, each sent in its own Transporter.
     */
    public Object getFromIdentityMap(Vector primaryKeyValues, Class theClass) {
        try {
            Transporter transporter = getRemoteSessionController().getFromIdentityMap(new Transporter(primaryKeyValues), new Transporter(theClass));
            if (transporter.wasOperationSuccessful()) {
                return transporter.getObject();
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Calls the controller's getRemoteLog and casts the payload to Writer.
     */
    public Writer getLog() {
        try {
            Transporter transporter = getRemoteSessionController().getRemoteLog();
            if (transporter.wasOperationSuccessful()) {
                return (Writer)transporter.getObject();
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException( "Error in invocation " + remoteException.toString(), remoteException);
        }
    }

    /**
     * Returns the server's login, cast from the payload to DatabaseLogin.
     */
    public DatabaseLogin getLogin() {
        try {
            Transporter transporter = getRemoteSessionController().getLogin();
            if (transporter.wasOperationSuccessful()) {
                return (DatabaseLogin)transporter.getObject();
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Returns the server's profiler, cast from the payload.
     */
    public SessionProfiler getProfiler() {
        try {
            Transporter transporter = getRemoteSessionController().getProfiler();
            if (transporter.wasOperationSuccessful()) {
                return (SessionProfiler)transporter.getObject();
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Every remote method calls this getter, so a controller set through
     * setRemoteSessionController is used from the next call on.
     */
    public RMIRemoteSessionController getRemoteSessionController() {
        return remoteSessionController;
    }

    /**
     * Returns the value for theClass as whatever Number subclass the payload holds.
     */
    public Number getSequenceNumberNamed(Class theClass) {
        try {
            Transporter transporter = getRemoteSessionController().getSequenceNumberNamed(new Transporter(theClass));
            if (transporter.wasOperationSuccessful()) {
                return (Number)transporter.getObject();
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Returns the server's session log, cast from the payload to SessionLog.
     */
    public SessionLog getSessionLog() {
        try {
            Transporter transporter = getRemoteSessionController().getSessionLog();
            if (transporter.wasOperationSuccessful()) {
                return (SessionLog)transporter.getObject();
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Initializes the server's identity map for one class; initializeIdentityMapsOnServerSession
     * below takes no argument.
     */
    public void initializeIdentityMap(Class theClass) {
        try {
            Transporter transporter = getRemoteSessionController().initializeIdentityMap(new Transporter(theClass));
            if (transporter.wasOperationSuccessful()) {
                return;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Triggers identity-map initialization on the server session; success simply returns.
     */
    public void initializeIdentityMapsOnServerSession() {
        try {
            Transporter transporter = getRemoteSessionController().initializeIdentityMapsOnServerSession();
            if (transporter.wasOperationSuccessful()) {
                return;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Returns the whole reply rather than its payload, so the caller also gets
     * getObjectDescriptors, which the cursor methods here pass to getObjectCorrespondingTo when
     * rebuilding objects.
     */
    public Transporter instantiateRemoteValueHolderOnServer(RemoteValueHolder valueHolder) {
        try {
            Transporter transporter = getRemoteSessionController().instantiateRemoteValueHolderOnServer(new Transporter(valueHolder));
            if (transporter.wasOperationSuccessful()) {
                return transporter;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * The only method that does not turn RemoteException into CommunicationException: any RMI
     * failure reports false. A reply that carries an exception is still rethrown.
     */
    public boolean isConnected() {
        try {
            Transporter transporter = getRemoteSessionController().isConnected();
            if (transporter.wasOperationSuccessful()) {
                return ((Boolean)transporter.getObject()).booleanValue();
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            return false;
        }
    }

    /**
     * Sends the log entry to the server for logging there; nothing is logged locally.
     */
    public void log(SessionLogEntry logEntry) {
        try {
            Transporter transporter = getRemoteSessionController().log(new Transporter(logEntry));
            if (transporter.wasOperationSuccessful()) {
                return;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Printing happens on the server; nothing is returned to this side.
     */
    public void printIdentityMap(Class theClass) {
        try {
            Transporter transporter = getRemoteSessionController().printIdentityMap(new Transporter(theClass));
            if (transporter.wasOperationSuccessful()) {
                return;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Same as printIdentityMap but with no class argument.
     */
    public void printIdentityMaps() {
        try {
            Transporter transporter = getRemoteSessionController().printIdentityMaps();
            if (transporter.wasOperationSuccessful()) {
                return;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Sends the query to the controller's executeQuery and returns the whole reply, so results and
     * their object descriptors stay together for the caller.
     */
    public Transporter remoteExecute(DatabaseQuery query) {
        try {
            Transporter transporter = getRemoteSessionController().executeQuery(new Transporter(query));
            if (transporter.wasOperationSuccessful()) {
                return transporter;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Name, class and arguments each travel in their own Transporter; as with remoteExecute, the
     * whole reply is returned.
     */
    public Transporter remoteExecuteNamedQuery(String queryName, Class theClass, Vector arguments) {
        try {
            Transporter transporter = getRemoteSessionController().executeNamedQuery(new Transporter(queryName), new Transporter(theClass), new Transporter(arguments));
            if (transporter.wasOperationSuccessful()) {
                return transporter;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Removes the object from the server's identity map.
     */
    public void removeFromIdentityMap(Object theObject) {
        try {
            Transporter transporter = getRemoteSessionController().removeFromIdentityMap(new Transporter(theObject));
            if (transporter.wasOperationSuccessful()) {
                return;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Overload that removes by primary key values and class.
     */
    public void removeFromIdentityMap(Vector primaryKeyValues, Class theClass) {
        try {
            Transporter transporter = getRemoteSessionController().removeFromIdentityMap(new Transporter(primaryKeyValues), new Transporter(theClass));
            if (transporter.wasOperationSuccessful()) {
                return;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Rolls back the server-side transaction begun with beginTransaction.
     */
    public void rollbackTransaction() {
        try {
            Transporter transporter = getRemoteSessionController().rollbackTransaction();
            if (transporter.wasOperationSuccessful()) {
                return;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Moves the scrollable cursor to index on the server. Like the other scrollable-cursor methods
     * with a result, a null reply gives a fallback value (false here) without checking a success
     * flag; the methods with no result do not check for null.
     */
    public boolean scrollableCursorAbsolute(ObjID cursorID, int index) {
        Transporter transporter = null;
        try {
            transporter = getRemoteSessionController().scrollableCursorAbsolute(new Transporter(cursorID), index);
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }

        if (transporter == null) {
            return false;
        }
        if (!transporter.wasOperationSuccessful()) {
            throw transporter.getException();
        }
        return ((Boolean)transporter.getObject()).booleanValue();
    }

    /**
     * Positions the cursor after its last row on the server; no result is returned.
     */
    public void scrollableCursorAfterLast(ObjID cursorID) {
        Transporter transporter = null;
        try {
            transporter = getRemoteSessionController().scrollableCursorAfterLast(new Transporter(cursorID));
        }  catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }

        if (transporter.wasOperationSuccessful()) {
            return;
        }
        throw transporter.getException();
    }

    /**
     * Positions the cursor before its first row on the server.
     */
    public void scrollableCursorBeforeFirst(ObjID cursorID) {
        Transporter transporter = null;
        try {
            transporter = getRemoteSessionController().scrollableCursorBeforeFirst(new Transporter(cursorID));
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }

        if (transporter.wasOperationSuccessful()) {
            return;
        }
        throw transporter.getException();
    }

    /**
     * Releases the server-side scrollable cursor; scrollableCursorNextObject calls this itself
     * when no next row comes back.
     */
    public void scrollableCursorClose(ObjID cursorID) {
        Transporter transporter = null;
        try {
            transporter = getRemoteSessionController().scrollableCursorClose(new Transporter(cursorID));
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }

        if (transporter.wasOperationSuccessful()) {
            return;
        }
        throw transporter.getException();
    }

    /**
     * Returns the server's current index, or -1 when the reply is null.
     */
    public int scrollableCursorCurrentIndex(ObjID cursorID) {
        Transporter transporter = null;
        try {
            transporter = getRemoteSessionController().scrollableCursorCurrentIndex(new Transporter(cursorID));
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }

        if (transporter == null) {
            return -1;
        }
        if (!transporter.wasOperationSuccessful()) {
            throw transporter.getException();
        }
        return ((Integer)transporter.getObject()).intValue();
    }

    /**
     * Moves to the first row; the Boolean payload is returned, false for a null reply.
     */
    public boolean scrollableCursorFirst(ObjID cursorID) {
        Transporter transporter = null;
        try {
            transporter = getRemoteSessionController().scrollableCursorFirst(new Transporter(cursorID));
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }

        if (transporter == null) {
            return false;
        }
        if (!transporter.wasOperationSuccessful()) {
            throw transporter.getException();
        }
        return ((Boolean)transporter.getObject()).booleanValue();
    }

    /**
     * Position test answered by the server; false for a null reply.
     */
    public boolean scrollableCursorIsAfterLast(ObjID cursorID) {
        Transporter transporter = null;
        try {
            transporter = getRemoteSessionController().scrollableCursorIsAfterLast(new Transporter(cursorID));
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }

        if (transporter == null) {
            return false;
        }
        if (!transporter.wasOperationSuccessful()) {
            throw transporter.getException();
        }
        return ((Boolean)transporter.getObject()).booleanValue();
    }

    /**
     * Position test answered by the server; false for a null reply.
     */
    public boolean scrollableCursorIsBeforeFirst(ObjID cursorID) {
        Transporter transporter = null;
        try {
            transporter = getRemoteSessionController().scrollableCursorIsBeforeFirst(new Transporter(cursorID));
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }

        if (transporter == null) {
            return false;
        }
        if (!transporter.wasOperationSuccessful()) {
            throw transporter.getException();
        }
        return ((Boolean)transporter.getObject()).booleanValue();
    }

    /**
     * Position test answered by the server; false for a null reply.
     */
    public boolean scrollableCursorIsFirst(ObjID cursorID) {
        Transporter transporter = null;
        try {
            transporter = getRemoteSessionController().scrollableCursorIsFirst(new Transporter(cursorID));
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }

        if (transporter == null) {
            return false;
        }
        if (!transporter.wasOperationSuccessful()) {
            throw transporter.getException();
        }
        return ((Boolean)transporter.getObject()).booleanValue();
    }

    /**
     * Position test answered by the server; false for a null reply.
     */
    public boolean scrollableCursorIsLast(ObjID cursorID) {
        Transporter transporter = null;
        try {
            transporter = getRemoteSessionController().scrollableCursorIsLast(new Transporter(cursorID));
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }

        if (transporter == null) {
            return false;
        }
        if (!transporter.wasOperationSuccessful()) {
            throw transporter.getException();
        }
        return ((Boolean)transporter.getObject()).booleanValue();
    }

    /**
     * Moves to the last row; the Boolean payload is returned, false for a null reply.
     */
    public boolean scrollableCursorLast(ObjID cursorID) {
        Transporter transporter = null;
        try {
            transporter = getRemoteSessionController().scrollableCursorLast(new Transporter(cursorID));
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }

        if (transporter == null) {
            return false;
        }
        if (!transporter.wasOperationSuccessful()) {
            throw transporter.getException();
        }
        return ((Boolean)transporter.getObject()).booleanValue();
    }

    /**
     * Fetches one row. A null reply returns null; a null payload first closes the cursor on the
     * server, then returns null, so that null both ends iteration and releases the cursor.
     */
    public Object scrollableCursorNextObject(ObjID cursorID, ReadQuery query, RemoteSession remoteSession) {
        Transporter transporter = null;
        try {
            transporter = getRemoteSessionController().scrollableCursorNextObject(new Transporter(cursorID));
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }

        if (transporter == null) {
            return null;
        }
        if (!transporter.wasOperationSuccessful()) {
            throw transporter.getException();
        }

        Object remoteResult = transporter.getObject();
        if (remoteResult == null) {
            scrollableCursorClose(cursorID);
            return null;
        }

        if (query.isReadAllQuery()  && !query.isReportQuery()) {
            // Read-all, non-report rows are rebuilt with a new empty IdentityHashtable on every
            // call, so no identity table is kept between rows.
            remoteResult = remoteSession.getObjectCorrespondingTo(remoteResult, transporter.getObjectDescriptors(), new IdentityHashtable(), (ObjectLevelReadQuery)query);
        }

        return remoteResult;
    }

    /**
     * Moves the cursor by offset from its current position on the server; the Boolean payload is
     * returned, false for a null reply.
     */
    public boolean scrollableCursorRelative(ObjID cursorID, int offset) {
        Transporter transporter = null;
        try {
            transporter = getRemoteSessionController().scrollableCursorRelative(new Transporter(cursorID), offset);
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }

        if (transporter == null) {
            return false;
        }
        if (!transporter.wasOperationSuccessful()) {
            throw transporter.getException();
        }

        return ((Boolean)transporter.getObject()).booleanValue();
    }

    /**
     * Returns the cursor's size from the reply's Integer payload.
     */
    public int scrollableCursorSize(ObjID cursorID) {
        Transporter transporter = null;
        try {
            transporter = getRemoteSessionController().scrollableCursorSize(new Transporter(cursorID));
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }

        if (!transporter.wasOperationSuccessful()) {
            throw transporter.getException();
        }
        return ((Integer)transporter.getObject()).intValue();
    }

    /**
     * Installs the handler on the server session; it travels in a Transporter.
     */
    public void setExceptionHandler(ExceptionHandler theExceptionHandler) {
        try {
            Transporter transporter = getRemoteSessionController().setExceptionHandler(new Transporter(theExceptionHandler));
            if (transporter.wasOperationSuccessful()) {
                return;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Sends the Writer to the server to become its log.
     */
    public void setLog(Writer newLog) {
        try {
            Transporter transporter = getRemoteSessionController().setLog(new Transporter(newLog));
            if (transporter.wasOperationSuccessful()) {
                return;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Sends the login to the server; nothing is stored locally.
     */
    public void setLogin(DatabaseLogin newLogin) {
        try {
            Transporter transporter = getRemoteSessionController().setLogin(new Transporter(newLogin));
            if (transporter.wasOperationSuccessful()) {
                return;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Sends the profiler to the server.
     */
    public void setProfiler(SessionProfiler theProfiler) {
        try {
            Transporter transporter = getRemoteSessionController().setProfiler(new Transporter(theProfiler));
            if (transporter.wasOperationSuccessful()) {
                return;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * No remote call; swaps the stub, which changes the target of every later call because they
     * all read it through the getter.
     */
    public void setRemoteSessionController(RMIRemoteSessionController newRemoteSessionController) {
        this.remoteSessionController = newRemoteSessionController;
    }

    /**
     * Sends the session log to the server.
     */
    public void setSessionLog(SessionLog aSessionLog) {
        try {
            Transporter transporter = getRemoteSessionController().setSessionLog(new Transporter(aSessionLog));
            if (transporter.wasOperationSuccessful()) {
                return;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    public void setShouldLogMessages(boolean shouldLog) {
        try {
            // The primitive flag is boxed into a Boolean because a Transporter carries an object.
            Transporter transporter = getRemoteSessionController().setShouldLogMessages(new Transporter(new Boolean(shouldLog)));
            if (transporter.wasOperationSuccessful()) {
                return;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Reads the server's logging flag from the Boolean payload.
     */
    public boolean shouldLogMessages() {
        try {
            Transporter transporter = getRemoteSessionController().shouldLogMessages();
            if (transporter.wasOperationSuccessful()) {
                return ((Boolean)transporter.getObject()).booleanValue();
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * Asks the server to validate its cache; success simply returns.
     */
    public void validateCache() {
        try {
            Transporter transporter = getRemoteSessionController().validateCache();
            if (transporter.wasOperationSuccessful()) {
                return;
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }

    /**
     * The check runs on the server; the answer is unboxed from the reply's Boolean payload.
     */
    public boolean verifyDelete(Object theObject) {
        try {
            Transporter transporter = getRemoteSessionController().verifyDelete(new Transporter(theObject));
            if (transporter.wasOperationSuccessful()) {
                return ((Boolean)transporter.getObject()).booleanValue();
            }
            throw transporter.getException();
        } catch (RemoteException remoteException) {
            throw new CommunicationException("Error in invocation "+ remoteException.toString(), remoteException);
        }
    }
}
