/*
 * Forwards session operations from the client side to a remote session controller reached over
 * CORBA, acting as the RemoteConnection for that transport. Nearly every method follows one
 * pattern: wrap each argument in its own Transporter, call the matching controller method, throw
 * the exception carried back when the reply reports failure, and otherwise unwrap and cast the
 * reply's object. CORBA SystemExceptions raised by a call are rethrown as CommunicationException,
 * with the original kept as the cause. The one field this class declares is the controller
 * reference, which every call reads through getRemoteSessionController, so replacing it redirects
 * all later calls. Cursor rows from read-all, non-report queries are passed through a
 * RemoteSession to obtain the corresponding local objects before being returned.
 */
package com.branerio.integrator.remote.corba.visibroker;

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
import com.branerio.integrator.queryframework.CursoredStream;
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
import java.rmi.server.ObjID;
import java.util.Enumeration;
import java.util.Vector;

/**
 * INTERNAL:
 * Holds on to a reference to the remote session controller.  Forwards
 * messages as required.
 */
public class CORBAConnection extends RemoteConnection {
    /**
     * Controller that every remote call in this class goes through; within this class it is read
     * only through getRemoteSessionController and written by the constructor and the setter.
     */
    CORBARemoteSessionController remoteSessionController;

    /**
     * Stores the given controller as is; nothing is sent to the server until the first remote
     * call.
     */
    public CORBAConnection(CORBARemoteSessionController remoteSessionController) {
        super();
        this.remoteSessionController = remoteSessionController;
    }

    // May add another remote server for synchronization.
    public void addRemoteControllerForSynchronization(Object controller) throws Exception {
        // The controller argument is cast to CORBARemoteSessionController, so any other type fails
        // with ClassCastException before anything is sent. A new CORBAConnection wrapping that
        // controller is placed in a ConnectToSessionCommand, which then goes to the server behind
        // this connection's own controller.
        ConnectToSessionCommand command = new ConnectToSessionCommand();
        command.setRemoteConnection(new CORBAConnection((CORBARemoteSessionController)controller));
        processCommand(command);
    }

    /**
     * Generic command path: the command is put into an empty Transporter through setObject instead
     * of the constructor, sent, and the reply replaces the local variable. Only the reply's
     * success flag is read; its object is ignored.
     */
    public void processCommand(RemoteCommand command) {
        try {
            Transporter transporter = new Transporter();
            transporter.setObject(command);
            transporter = getRemoteSessionController().processCommand(transporter);
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
        } catch (org.omg.CORBA.SystemException e) {
            // Transport-level CORBA failures become CommunicationException, carrying the CORBA
            // text and the original as cause; the same translation is repeated in almost every
            // remote method below.
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Takes no arguments and returns no payload: a failed reply becomes a thrown exception, and
     * success returns nothing. commitTransaction and rollbackTransaction have the same shape.
     */
    public void beginTransaction() {
        try {
            Transporter transporter = getRemoteSessionController().beginTransaction();
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * The unit of work is sent whole, and the RemoteUnitOfWork in the server's reply is cast and
     * returned. The argument is not updated here, so callers must use the returned instance to see
     * what the server produced.
     */
    public RemoteUnitOfWork commitRootUnitOfWork(RemoteUnitOfWork remoteUnitOfWork) {
        try {
            Transporter transporter = new Transporter(remoteUnitOfWork);
            transporter = getRemoteSessionController().commitRootUnitOfWork(transporter);
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }

            return (RemoteUnitOfWork)transporter.getObject();
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    public void commitTransaction() {
        try {
            Transporter transporter = getRemoteSessionController().commitTransaction();
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Both objects are sent as separate Transporters and the comparison runs on the server. The
     * reply's object must be a Boolean, or the cast at the return fails with ClassCastException.
     */
    public boolean compareObjects(Object firstObject, Object secondObject) {
        try {
            Transporter transporter1 = new Transporter(firstObject);
            Transporter transporter2 = new Transporter(secondObject);
            transporter1 = getRemoteSessionController().compareObjects(transporter1, transporter2);

            if (!transporter1.wasOperationSuccessful()) {
                throw transporter1.getException();
            }
            return ((Boolean)transporter1.getObject()).booleanValue();
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Same round trip as compareObjects but through the controller's compareObjectsDontMatch; the
     * Boolean reply is returned as received, with no negation on this side.
     */
    public boolean compareObjectsDontMatch(Object firstObject, Object secondObject) {
        try {
            Transporter transporter1 = new Transporter(firstObject);
            Transporter transporter2 = new Transporter(secondObject);
            transporter1 = getRemoteSessionController().compareObjectsDontMatch(transporter1, transporter2);

            if (!transporter1.wasOperationSuccessful()) {
                throw transporter1.getException();
            }
            return ((Boolean)transporter1.getObject()).booleanValue();
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * The long controller names follow the Java-to-IDL mangling of overloaded methods, encoding
     * the parameter list; this variant takes one Transporter holding the object itself.
     */
    public boolean containsObjectInIdentityMap(Object object) {
        try {
            Transporter objectTransporter = new Transporter(object);
            Transporter transporter = getRemoteSessionController().containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(objectTransporter);

            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }

            return ((Boolean)transporter.getObject()).booleanValue();
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Looks up by primary key and class: the Vector key and the Class travel as two Transporters
     * to the two-argument variant, and the reply must hold a Boolean.
     */
    public boolean containsObjectInIdentityMap(Vector primaryKey, Class theClass) {
        try {
            Transporter keyTransporter = new Transporter(primaryKey);
            Transporter classTransporter = new Transporter(theClass);
            Transporter transporter = getRemoteSessionController().containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(keyTransporter, classTransporter);

            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }

            return ((Boolean)transporter.getObject()).booleanValue();
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Creates a ProxySession bound to this connection; nothing is sent to the server.
     */
    public Session createProxySession() {
        return new ProxySession(this);
    }

    /**
     * Creates a RemoteSession around this connection; both cursorSelectObjects overloads use it to
     * give each returned cursor a session.
     */
    public Session createRemoteSession() {
        return new RemoteSession(this);
    }

    /**
     * Unlike most methods here, the success check comes after the try block, so the exception
     * carried by a failed reply is thrown outside the CORBA catch.
     */
    public void cursoredStreamClose(ObjID cursoredStreamID) {
        Transporter transporter = null;

        try {
            transporter = getRemoteSessionController().cursoredStreamClose(new Transporter(cursoredStreamID));
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

        if (!transporter.wasOperationSuccessful()) {
            throw transporter.getException();
        }
    }

    /**
     * Requests the next page of pageSize rows for the stream named by the cursor's ObjID. There
     * are three outcomes: no reply returns null; a null collection in the reply closes the
     * server-side stream and returns null; otherwise the page is returned, converted to local
     * objects when the query allows it.
     */
    public Vector cursoredStreamNextPage(RemoteCursoredStream remoteCursoredStream, ReadQuery query, RemoteSession remoteSession, int pageSize) {
        Transporter transporter = null;

        try {
            transporter = getRemoteSessionController().cursoredStreamNextPage(new Transporter(remoteCursoredStream.getID()), pageSize);
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

        // A missing reply is treated as "no rows" and returns null instead of raising an error.
        if (transporter == null) {
            return null;
        }

        if (!transporter.wasOperationSuccessful()) {
            throw transporter.getException();
        }

        Vector remoteObjectCollection = (Vector)transporter.getObject();
        // A null page marks the stream as exhausted, so the server-side stream is closed through
        // cursoredStreamClose before null is returned.
        if (remoteObjectCollection == null) {
            cursoredStreamClose(remoteCursoredStream.getID());
            return null;
        }

        // Fix objects
        Vector objectCollection = remoteObjectCollection;
        // Only read-all queries that are not report queries hold domain objects. Rows of any other
        // query are returned exactly as received. Example: a page of 3 entities yields a new
        // Vector of 3 local objects in the same order.
        if (query.isReadAllQuery() && (!query.isReportQuery())) {
            // This where the original objects are found/created in the local cache.
            objectCollection = new Vector(remoteObjectCollection.size());
            Enumeration enumeration = remoteObjectCollection.elements();
            while (enumeration.hasMoreElements()) {	
                Object remoteResult = enumeration.nextElement();
    
                // Each row gets its own new IdentityHashtable(5), so nothing is shared between the
                // rows of a page; fixObjectReferences instead shares one table across a batch. The
                // cast to ObjectLevelReadQuery depends on the read-all check above.
                Object result = remoteSession.getObjectCorrespondingTo(remoteResult, transporter.getObjectDescriptors(), new IdentityHashtable(5), (ObjectLevelReadQuery)query);
                objectCollection.addElement(result);
             }
        }

        return objectCollection;
    }

    /**
     * The reply must hold an Integer. As in cursoredStreamClose, the success check follows the try
     * block.
     */
    public int cursoredStreamSize(ObjID cursoredStreamID) {
        Transporter transporter = null;

        try {
            transporter = getRemoteSessionController().cursoredStreamSize(new Transporter(cursoredStreamID));
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

        if (!transporter.wasOperationSuccessful()) {
            throw transporter.getException();
        }

        return ((Integer)transporter.getObject()).intValue();
    }

    /**
     * Opens a cursored stream on the server from the policy and gets back a RemoteCursoredStream.
     * The stream is given a new RemoteSession on this connection and the local policy. For
     * read-all, non-report queries its first batch of objects is then replaced with local ones by
     * fixObjectReferences, using the caller's session, which must be a RemoteSession for the cast
     * to succeed.
     */
    public RemoteCursoredStream cursorSelectObjects(CursoredStreamPolicy policy, DistributedSession session) {
        try {
            Transporter transporter = getRemoteSessionController().cursorSelectObjects(new Transporter(policy));
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }

            RemoteCursoredStream remoteCursoredStream = (RemoteCursoredStream)transporter.getObject();
            // setSession receives a newly created RemoteSession, not the session argument, so the
            // stream holds a different session object from the one used to resolve its first
            // batch.
            remoteCursoredStream.setSession((RemoteSession)createRemoteSession());
            remoteCursoredStream.setPolicy(policy);

            if (policy.getQuery().isReadAllQuery() && (!policy.getQuery().isReportQuery())) {
                fixObjectReferences(transporter, (ObjectLevelReadQuery)policy.getQuery(), (RemoteSession)session);
            }
            return remoteCursoredStream;
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Same opening sequence as the cursored-stream overload, but no rows are converted here;
     * scrollableCursorNextObject converts each row later, one at a time.
     */
    public RemoteScrollableCursor cursorSelectObjects(ScrollableCursorPolicy policy, DistributedSession session) {
        try {		
            Transporter transporter = getRemoteSessionController().cursorSelectObjects(new Transporter(policy));
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }

            RemoteScrollableCursor remoteScrollableCursor = (RemoteScrollableCursor)transporter.getObject();
            remoteScrollableCursor.setSession((RemoteSession)createRemoteSession());
            remoteScrollableCursor.setPolicy(policy);

            return remoteScrollableCursor;
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Replaces the object collection of the RemoteCursoredStream carried in the reply with the
     * local counterparts of its elements, keeping their order. One IdentityHashtable, sized to the
     * element count plus one, is shared across all elements; for 10 rows it starts with capacity
     * 11. When the query is not a read-all, non-report query, the stream's collection is left as
     * it came.
     */
    public void fixObjectReferences(Transporter transporter, ObjectLevelReadQuery query, RemoteSession session) {
        // Fix objects
        CursoredStream remoteCursorStream = (RemoteCursoredStream)transporter.getObject();
        Vector objectCollection = remoteCursorStream.getObjectCollection();
        Vector remoteObjectCollection = new Vector(objectCollection.size());
        if (query.isReadAllQuery() && (!query.isReportQuery())) {
            // This where the original objects are found/created in the local cache.
            IdentityHashtable intermediate = new IdentityHashtable(objectCollection.size() + 1);
            Enumeration enumeration = objectCollection.elements();
            while (enumeration.hasMoreElements()) {	
                Object remoteResult = enumeration.nextElement();
    
                Object result = session.getObjectCorrespondingTo(remoteResult, transporter.getObjectDescriptors(), intermediate, query);
                remoteObjectCollection.addElement(result);
             }
             // The collection is swapped in once, after the loop, so the stream never holds a mix
             // of remote and local objects.
             remoteCursorStream.setObjectCollection(remoteObjectCollection);
        }
    }

    /**
     * Looks up the descriptor on the server by class and returns it cast from the reply.
     */
    public Descriptor getDescriptor(Class theClass) {
        try {
            Transporter transporter = getRemoteSessionController().getDescriptor(new Transporter(theClass));
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }

            return (Descriptor)transporter.getObject();
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Fetches the server's exception handler and casts the reply's object to ExceptionHandler.
     */
    public ExceptionHandler getExceptionHandler() {
        try {
            Transporter transporter = getRemoteSessionController().getExceptionHandler();
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }

            return (ExceptionHandler)transporter.getObject();
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * The reply's object is returned without a cast, so whatever value the server sends, null
     * included, passes straight through.
     */
    public Object getFromIdentityMap(Object object) {
        try {
            Transporter inputTransporter = new Transporter(object);
            Transporter outputTransporter = getRemoteSessionController().getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(inputTransporter);
            if (!outputTransporter.wasOperationSuccessful()) {
                throw outputTransporter.getException();
            }

            return outputTransporter.getObject();
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Two-argument lookup by key Vector and class; like the single-object variant, it returns the
     * reply's object uncast.
     */
    public Object getFromIdentityMap(Vector key, Class theClass) {
        try {
            Transporter objectTransporter = new Transporter(key);
            Transporter classTransporter = new Transporter(theClass);
            Transporter transporter = getRemoteSessionController().getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(objectTransporter, classTransporter);
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }

            return transporter.getObject();
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Calls the controller's getRemoteLog and casts the reply to Writer.
     */
    public Writer getLog() {
        try {
            Transporter transporter = getRemoteSessionController().getRemoteLog();
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
            return (Writer)transporter.getObject();
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * The login is fetched from the server and cast to DatabaseLogin.
     */
    public DatabaseLogin getLogin() {
        try {
            Transporter transporter = getRemoteSessionController().getLogin();
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }

            return (DatabaseLogin)transporter.getObject();
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * The server's profiler is returned cast to SessionProfiler.
     */
    public SessionProfiler getProfiler() {
        try {
            Transporter transporter = getRemoteSessionController().getProfiler();
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }

            return (SessionProfiler)transporter.getObject();
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Every remote method reads the controller through this getter rather than the field directly.
     */
    public CORBARemoteSessionController getRemoteSessionController() {
        return remoteSessionController;
    }

    /**
     * Unlike the other remote calls, this one has no CORBA catch, so a SystemException reaches the
     * caller as is. The reply's object is read as a Number before the success check runs.
     */
    public Number getSequenceNumberNamed(Class theClass) {
        Transporter transporter = getRemoteSessionController().getSequenceNumberNamed(new Transporter(theClass));
        Number number = (Number)transporter.getObject();
        if (!transporter.wasOperationSuccessful()) {
            throw transporter.getException();
        }
        return number;
    }

    public SessionLog getSessionLog() {
        try {
            Transporter transporter = getRemoteSessionController().getSessionLog();
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }

            return (SessionLog)transporter.getObject();
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Asks the server to initialize the identity map of one class; success returns nothing.
     */
    public void initializeIdentityMap(Class theClass) {
        try {
            Transporter transporter = getRemoteSessionController().initializeIdentityMap(new Transporter(theClass));
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Same as initializeIdentityMap, but the controller call takes no argument.
     */
    public void initializeIdentityMapsOnServerSession() {
        try {
            Transporter transporter = getRemoteSessionController().initializeIdentityMapsOnServerSession();
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Returns the reply Transporter itself instead of its object, so the caller can read the value
     * together with what else the reply carries, such as its object descriptors.
     */
    public Transporter instantiateRemoteValueHolderOnServer(RemoteValueHolder holder) {
        try {
            Transporter transporter = getRemoteSessionController().instantiateRemoteValueHolderOnServer(new Transporter(holder));
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }

            return transporter;
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

    }

    // Returns if the connection is still connected to the server.
    // Need to try and connect to the server.
    public boolean isConnected() {
        // A CORBA SystemException is read as a lost connection and returns false instead of
        // throwing. A reply that reports failure still throws its exception, and a successful one
        // returns the server's Boolean.
        try {
            Transporter transporter = getRemoteSessionController().isConnected();

            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }

            return ((Boolean)transporter.getObject()).booleanValue();
        } catch (org.omg.CORBA.SystemException e) {
            return false;
        }
    }

    /**
     * Each entry costs one round trip to the server, and a failed reply throws.
     */
    public void log(SessionLogEntry entry) {
        try {
            Transporter transporter = getRemoteSessionController().log(new Transporter(entry));
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Asks the server to print the identity map of one class; nothing is returned here.
     */
    public void printIdentityMap(Class theClass) {
        try {
            Transporter transporter = getRemoteSessionController().printIdentityMap(new Transporter(theClass));
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * All-class variant of printIdentityMap, with no argument.
     */
    public void printIdentityMaps() {
        try {
            Transporter transporter = getRemoteSessionController().printIdentityMaps();
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }

        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * On success returns the whole reply Transporter, so callers can resolve the results with the
     * object descriptors it carries. The else branch is reached only when the success check
     * passed.
     */
    public Transporter remoteExecute(DatabaseQuery query) {
        try {
            Transporter t = getRemoteSessionController().executeQuery(new Transporter(query));

            if (!t.wasOperationSuccessful()) {
                throw t.getException();
            } else {
                return t;
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * The query name, the persistent class and the argument Vector travel as three separate
     * Transporters. The reply is returned whole, as in remoteExecute.
     */
    public Transporter remoteExecuteNamedQuery(String queryName, Class persistentClass, Vector arguments) {
        try {
            Transporter t = getRemoteSessionController().executeNamedQuery(new Transporter(queryName),
                                                                           new Transporter(persistentClass),
                                                                           new Transporter(arguments));
            if (!t.wasOperationSuccessful()) {
                throw t.getException();
            } else {
                return t;
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

    }

    /**
     * Removes by object: the object travels in one Transporter to the single-argument controller
     * variant.
     */
    public void removeFromIdentityMap(Object object) {
        try {
            Transporter objectTransporter = new Transporter(object);
            Transporter transporter = getRemoteSessionController().removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(objectTransporter);
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Removes by key and class, using the two-Transporter controller variant.
     */
    public void removeFromIdentityMap(Vector key, Class theClass) {
        try {
            Transporter keyTransporter = new Transporter(key);
            Transporter classTransporter = new Transporter(theClass);
            Transporter transporter = getRemoteSessionController().removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(keyTransporter, classTransporter);
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Rolls back through the controller with no payload; only the reply's success flag is read.
     */
    public void rollbackTransaction() {
        try {
            Transporter transporter = getRemoteSessionController().rollbackTransaction();
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Moves the server-side cursor to rowNumber, which is sent as a plain int next to the ID
     * Transporter. A null reply yields false; otherwise the server's Boolean is returned.
     */
    public boolean scrollableCursorAbsolute(ObjID cursoredStreamID, int rowNumber) {
        Transporter transporter = null;

        try {
            transporter = getRemoteSessionController().scrollableCursorAbsolute(new Transporter(cursoredStreamID), rowNumber);
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

        // Null-reply fallback of false; the other boolean positioning and query calls below use
        // the same fallback.
        if ( transporter == null) {
           return false;
        } 

        if (! transporter.wasOperationSuccessful()) {
             throw transporter.getException();
        }

        return ((Boolean)transporter.getObject()).booleanValue();           
    }

    /**
     * Void positioning call: only the reply's success flag is read, and the success check follows
     * the try block.
     */
    public void scrollableCursorAfterLast(ObjID cursoredStreamID) {
        Transporter transporter = null;

        try {
            transporter = getRemoteSessionController().scrollableCursorAfterLast(new Transporter(cursoredStreamID));
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

        if (! transporter.wasOperationSuccessful()) {
             throw transporter.getException();
        }
    }

    /**
     * Mirrors scrollableCursorAfterLast, through the beforeFirst controller method.
     */
    public void scrollableCursorBeforeFirst(ObjID cursoredStreamID) {
        Transporter transporter = null;

        try {
            transporter = getRemoteSessionController().scrollableCursorBeforeFirst(new Transporter(cursoredStreamID));
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

        if (! transporter.wasOperationSuccessful()) {
             throw transporter.getException();
        }
    }

    /**
     * Also called from scrollableCursorNextObject when the server returns a null row.
     */
    public void scrollableCursorClose(ObjID cursoredStreamID) {
        Transporter transporter = null;

        try {
            transporter = getRemoteSessionController().scrollableCursorClose(new Transporter(cursoredStreamID));
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

        if (! transporter.wasOperationSuccessful()) {
             throw transporter.getException();
        }
    }

    /**
     * -1 is returned when no reply arrives; a successful reply must hold an Integer.
     */
    public int scrollableCursorCurrentIndex(ObjID cursoredStreamID) {
        Transporter transporter = null;

        try {
            transporter = getRemoteSessionController().scrollableCursorCurrentIndex(new Transporter(cursoredStreamID));
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

        if ( transporter == null) {
           return -1;
        }
 
        if (! transporter.wasOperationSuccessful()) {
             throw transporter.getException();
        }

        return ((Integer)transporter.getObject()).intValue();
    }

    /**
     * Moves to the first row; returns false on a null reply and otherwise the server's Boolean.
     */
    public boolean scrollableCursorFirst(ObjID cursoredStreamID) {
        Transporter transporter = null;

        try {
            transporter = getRemoteSessionController().scrollableCursorFirst(new Transporter(cursoredStreamID));
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

        if ( transporter == null) {
           return false;
        } 

        if (! transporter.wasOperationSuccessful()) {
             throw transporter.getException();
        }

        return ((Boolean)transporter.getObject()).booleanValue();           
    }

    /**
     * Position test answered by the server; false on a null reply.
     */
    public boolean scrollableCursorIsAfterLast(ObjID cursoredStreamID) {
        Transporter transporter = null;

        try {
            transporter = getRemoteSessionController().scrollableCursorIsAfterLast(new Transporter(cursoredStreamID));
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

        if ( transporter == null) {
           return false;
        } 

        if (! transporter.wasOperationSuccessful()) {
             throw transporter.getException();
        }

        return ((Boolean)transporter.getObject()).booleanValue();           
    }

    /**
     * Same shape as scrollableCursorIsAfterLast, through the isBeforeFirst controller method.
     */
    public boolean scrollableCursorIsBeforeFirst(ObjID cursoredStreamID) {
        Transporter transporter = null;

        try {
            transporter = getRemoteSessionController().scrollableCursorIsBeforeFirst(new Transporter(cursoredStreamID));
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

        if ( transporter == null) {
           return false;
        } 

        if (! transporter.wasOperationSuccessful()) {
             throw transporter.getException();
        }

        return ((Boolean)transporter.getObject()).booleanValue();           
    }

    /**
     * Asks whether the cursor is on the first row; false on a null reply.
     */
    public boolean scrollableCursorIsFirst(ObjID cursoredStreamID) {
        Transporter transporter = null;

        try {
            transporter = getRemoteSessionController().scrollableCursorIsFirst(new Transporter(cursoredStreamID));
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

        if ( transporter == null) {
           return false;
        } 

        if (! transporter.wasOperationSuccessful()) {
             throw transporter.getException();
        }

        return ((Boolean)transporter.getObject()).booleanValue();           
    }

    /**
     * Asks whether the cursor is on the last row; false on a null reply.
     */
    public boolean scrollableCursorIsLast(ObjID cursoredStreamID) {
        Transporter transporter = null;

        try {
            transporter = getRemoteSessionController().scrollableCursorIsLast(new Transporter(cursoredStreamID));
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

        if ( transporter == null) {
           return false;
        } 

        if (! transporter.wasOperationSuccessful()) {
             throw transporter.getException();
        }

        return ((Boolean)transporter.getObject()).booleanValue();           
    }

    /**
     * Moves to the last row; returns false on a null reply and otherwise the server's Boolean.
     */
    public boolean scrollableCursorLast(ObjID cursoredStreamID) {
        Transporter transporter = null;

        try {
            transporter = getRemoteSessionController().scrollableCursorLast(new Transporter(cursoredStreamID));
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

        if ( transporter == null) {
           return false;
        } 

        if (! transporter.wasOperationSuccessful()) {
             throw transporter.getException();
        }

        return ((Boolean)transporter.getObject()).booleanValue();           
    }

    /**
     * Fetches one row. No reply returns null. A null row closes the server cursor through
     * scrollableCursorClose and returns null. A row from a read-all, non-report query becomes its
     * local object, resolved with a new empty IdentityHashtable, and any other row is returned as
     * sent.
     */
    public Object scrollableCursorNextObject(ObjID cursoredStreamID, ReadQuery query, RemoteSession remoteSession) {
        Transporter transporter = null;

        try {
            transporter = getRemoteSessionController().scrollableCursorNextObject(new Transporter(cursoredStreamID));
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

        if ( transporter == null) {
           return null;
        }

        if (! transporter.wasOperationSuccessful()) {
             throw transporter.getException();
        }

        Object remoteObject = transporter.getObject();
        if (remoteObject == null) {
            scrollableCursorClose(cursoredStreamID);
            return null;
        }

        // Fix objects
        Object object = remoteObject;
        if (query.isReadAllQuery() && (!query.isReportQuery())) {
            object = remoteSession.getObjectCorrespondingTo(remoteObject, transporter.getObjectDescriptors(), new IdentityHashtable(), (ObjectLevelReadQuery)query);
        }

        return object;
    }

    /**
     * rowNumber is sent as a plain int next to the cursor ID; a null reply gives false, and
     * otherwise the server's Boolean is returned.
     */
    public boolean scrollableCursorRelative(ObjID cursoredStreamID, int rowNumber) {
        Transporter transporter = null;

        try {
            transporter = getRemoteSessionController().scrollableCursorRelative(new Transporter(cursoredStreamID), rowNumber);
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

        if ( transporter == null) {
           return false;
        } 

        if (! transporter.wasOperationSuccessful()) {
             throw transporter.getException();
        }

        return ((Boolean)transporter.getObject()).booleanValue();           
    }

    /**
     * Same as cursoredStreamSize, but through the scrollable-cursor controller method; there is no
     * null-reply fallback, and the reply must hold an Integer.
     */
    public int scrollableCursorSize(ObjID cursoredStreamID) {
        Transporter transporter = null;

        try {
            transporter = getRemoteSessionController().scrollableCursorSize(new Transporter(cursoredStreamID));
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

        if (! transporter.wasOperationSuccessful()) {
             throw transporter.getException();
        }
 
        return ((Integer)transporter.getObject()).intValue();  
    }
 
    /**
     * Only the server is called; this connection keeps no handler of its own.
     */
    public void setExceptionHandler(ExceptionHandler handler) {
        try {
            Transporter transporter = getRemoteSessionController().setExceptionHandler(new Transporter(handler));
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * The Writer is sent to the server in a Transporter and is not stored on this connection.
     */
    public void setLog(Writer writer) {
        try {
            Transporter transporter = getRemoteSessionController().setLog(new Transporter(writer));
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Sends the login to the server; a failed reply throws its carried exception.
     */
    public void setLogin(DatabaseLogin login) {
        try {
            Transporter transporter = getRemoteSessionController().setLogin(new Transporter(login));
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * The profiler goes to the server inside a Transporter; nothing is kept locally.
     */
    public void setProfiler(SessionProfiler profiler) {
        try {
            Transporter transporter = getRemoteSessionController().setProfiler(new Transporter(profiler));
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Swapping the controller affects every later call, because each method fetches it through the
     * getter; the new controller is not contacted here.
     */
    public void setRemoteSessionController(CORBARemoteSessionController aRemoteSessionController) {
        remoteSessionController = aRemoteSessionController;
    }

    /**
     * Sends the session log to the server; this connection stores nothing.
     */
    public void setSessionLog(SessionLog log) {
        try {
            Transporter transporter = getRemoteSessionController().setSessionLog(new Transporter(log));
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * The boolean is boxed with new Boolean so it can travel inside a Transporter, which holds an
     * object.
     */
    public void setShouldLogMessages(boolean shouldLogMessages) {
        try {
            Transporter transporter = getRemoteSessionController().setShouldLogMessages(new Transporter(new Boolean(shouldLogMessages)));
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Asks the server for its logging flag and returns the Boolean from the reply.
     */
    public boolean shouldLogMessages() {
        try {
            Transporter transporter = getRemoteSessionController().shouldLogMessages();
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }

            return ((Boolean)transporter.getObject()).booleanValue();
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * Runs cache validation on the server; success returns nothing.
     */
    public void validateCache() {
        try {
            Transporter transporter = getRemoteSessionController().validateCache();
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }
    }

    /**
     * The object is sent whole, and the server's Boolean answer is returned; a failed reply throws
     * its exception.
     */
    public boolean verifyDelete(Object object) {
        try {
            Transporter transporter = getRemoteSessionController().verifyDelete(new Transporter(object));
            if (!transporter.wasOperationSuccessful()) {
                throw transporter.getException();
            }
            return ((Boolean)transporter.getObject()).booleanValue();
        } catch (org.omg.CORBA.SystemException e) {
            throw new CommunicationException("Error in invocation " + e.toString(), e);
        }

    }
}
