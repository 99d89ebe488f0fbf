/*
 * Forwards remote session operations to a server over CORBA through the
 * CORBARemoteSessionController held in one field. Nearly every method follows one pattern: wrap
 * each argument in its own Transporter, call the controller, rethrow the server-side exception if
 * the returned transporter reports failure, and cast or unbox the object it carries. Cursor
 * methods add client-side work. They re-attach the local session and policy to cursors the server
 * returns, and for object-level read-all queries they turn raw server results into session objects
 * through the transporter's descriptors. When a page or next object comes back null, they close
 * the server-side cursor.
 */
package com.branerio.integrator.remote.corba.sun;

import com.branerio.integrator.exceptions.ExceptionHandler;
import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.internal.remote.RemoteCursoredStream;
import com.branerio.integrator.internal.remote.RemoteScrollableCursor;
import com.branerio.integrator.internal.remote.RemoteValueHolder;
import com.branerio.integrator.internal.remote.Transporter;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.queryframework.CursoredStream;
import com.branerio.integrator.queryframework.CursoredStreamPolicy;
import com.branerio.integrator.queryframework.DatabaseQuery;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;
import com.branerio.integrator.queryframework.ReadQuery;
import com.branerio.integrator.queryframework.ScrollableCursorPolicy;
import com.branerio.integrator.remote.DistributedSession;
import com.branerio.integrator.remote.RemoteSession;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.SessionLog;
import com.branerio.integrator.sessions.SessionLogEntry;
import com.branerio.integrator.sessions.SessionProfiler;

import java.io.Writer;
import java.rmi.server.ObjID;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Client-side remote connection that uses a CORBA stub as its only channel to the server. All
 * remote calls share the single controller below, so swapping it redirects every later call.
 */
public class CORBAConnection extends com.branerio.integrator.internal.remote.RemoteConnection {
    /**
     * Stub that every remote method calls through. It is set only by the constructor or
     * setRemoteSessionController and is never null-checked before use.
     */
    CORBARemoteSessionController remoteSessionController;
public CORBAConnection(CORBARemoteSessionController value) {
    super();
    remoteSessionController = value;
}
/**
 * Builds a second connection around the given proxy and sends it to the server inside a
 * ConnectToSessionCommand over this connection's controller. The cast throws ClassCastException if
 * the proxy is not a CORBARemoteSessionController.
 */
public void addRemoteControllerForSynchronization(Object proxy) throws Exception {
    com.branerio.integrator.internal.remote.ConnectToSessionCommand command = new com.branerio.integrator.internal.remote.ConnectToSessionCommand();
    command.setRemoteConnection(new CORBAConnection((CORBARemoteSessionController)proxy));
    processCommand(command);
}
/**
 * @param command com.branerio.integrator.internal.remote.RemoteCommand
 */
public void processCommand(com.branerio.integrator.internal.remote.RemoteCommand command) {
    // Commands travel like any other argument: wrapped in a Transporter, with the reply returned
    // as a new Transporter that replaces the local variable.
    Transporter trans = new Transporter();
    trans.setObject(command);
    trans = getRemoteSessionController().processCommand(trans);
    // The throw compiles without a throws clause, so the carried exception is unchecked. The
    // server's failure surfaces here as a local exception with no return value.
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
}
public void beginTransaction() {
    Transporter trans = getRemoteSessionController().beginTransaction();
    if (!trans.wasOperationSuccessful())
        throw trans.getException();
}
/**
 * @return com.branerio.integrator.internal.remote.RemoteUnitOfWork
 * @param unitOfWork com.branerio.integrator.internal.remote.RemoteUnitOfWork
 */
public com.branerio.integrator.internal.remote.RemoteUnitOfWork commitRootUnitOfWork(com.branerio.integrator.internal.remote.RemoteUnitOfWork unitOfWork) {
    // The server returns a unit of work rather than changing the argument in place, so callers
    // must use the returned instance.
    Transporter trans = getRemoteSessionController().commitRootUnitOfWork(new Transporter(unitOfWork));
	if (!trans.wasOperationSuccessful()) {
		throw trans.getException();
	}
    return (com.branerio.integrator.internal.remote.RemoteUnitOfWork)trans.getObject();
}
public void commitTransaction() {
    Transporter trans = getRemoteSessionController().commitTransaction();
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
}
/**
 * @param object java.lang.Object
 */
public boolean compareObjects(Object object, Object anotherObject) {
    // Each object gets its own Transporter. The reply must carry a Boolean, because the cast and
    // unboxing below assume one.
    Transporter trans = getRemoteSessionController().compareObjects(new Transporter(object), new Transporter(anotherObject));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
    return ((Boolean)trans.getObject()).booleanValue();
}
public boolean compareObjectsDontMatch(Object object, Object anotherObject) {
	// Same two-transporter call as compareObjects, with the server deciding the mismatch result.
	Transporter trans = getRemoteSessionController().compareObjectsDontMatch(new Transporter(object), new Transporter(anotherObject));
	if (!trans.wasOperationSuccessful()) {
		throw trans.getException();
	}
	return ((Boolean)trans.getObject()).booleanValue();	
}
// Overloaded remote operations carry their IDL-mangled names on the controller.
public boolean containsObjectInIdentityMap(Object object) {
    Transporter trans = getRemoteSessionController().containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(new Transporter(object));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
    return ((Boolean)trans.getObject()).booleanValue();
}
public boolean containsObjectInIdentityMap(Vector primaryKey, Class theClass) {
    // Primary key and class travel as two separate transporters, which selects the two-argument
    // overload on the controller.
    Transporter trans = getRemoteSessionController().containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(new Transporter(primaryKey), new Transporter(theClass));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
    return ((Boolean)trans.getObject()).booleanValue();
}
public com.branerio.integrator.sessions.Session createProxySession() {
    // Builds a local session over this connection without any remote call.
    return new com.branerio.integrator.remote.ProxySession(this);
}
public com.branerio.integrator.sessions.Session createRemoteSession() {
    // Builds a local remote session over this connection without any remote call.
    return new com.branerio.integrator.remote.RemoteSession(this);
}
public void cursoredStreamClose(ObjID id) {

	Transporter transporter = null;
	// Sends only the stream's ObjID. Unlike the navigation queries, there is no null-reply check,
	// so a null reply would throw NullPointerException at the success test.
	transporter = getRemoteSessionController().cursoredStreamClose(new Transporter(id));
	if (!transporter.wasOperationSuccessful()) {
		throw transporter.getException();
	}
}
/**
 * Fetches up to numberOfObjects more rows for the stream identified by its ObjID. A null reply
 * yields null before any success check.
 */
public Vector cursoredStreamNextPage(RemoteCursoredStream aStream, ReadQuery query, RemoteSession session, int numberOfObjects) {
	Transporter transporter = null;
	transporter = getRemoteSessionController().cursoredStreamNextPage(new Transporter(aStream.getID()),  numberOfObjects);
	if (transporter == null) {
		return null;
	}

	if (!transporter.wasOperationSuccessful()) {
		throw transporter.getException();
	}
	Vector restOfStream = (Vector)transporter.getObject();
	// An exhausted stream is closed on the server before returning null, so callers see null as
	// end of data and must not ask for another page.
	if (restOfStream == null) {
		// no more results: close the stream on the server
		cursoredStreamClose(aStream.getID());
		return null;
	} else {
		Vector objectCollection = restOfStream;
		// Only object-level read-all queries that are not report queries are resolved; any other
		// query returns the server's vector unchanged.
		if (query.isReadAllQuery() && (!query.isReportQuery())) {
			// Pre-sized to the page length. Each element is replaced by the session's object for
			// it, looked up with the descriptors sent in this same reply.
			objectCollection = new Vector(restOfStream.size());
			Enumeration enum1 = restOfStream.elements();
			while (enum1.hasMoreElements()) {
				// A fresh five-slot IdentityHashtable per element means nothing recorded while
				// resolving one row is visible when resolving the next. This differs from
				// fixObjectReferences, which shares one table across the whole first page.
				objectCollection.addElement(session.getObjectCorrespondingTo(enum1.nextElement(), transporter.getObjectDescriptors(), new IdentityHashtable(5), (ObjectLevelReadQuery)query));
			}
		}
		return objectCollection;
	}
}
public int cursoredStreamSize(ObjID id) {
	int size = 0;
	Transporter transporter = null;
	// No null-reply check here. A failed call throws, and a successful one must carry an Integer.
	transporter = getRemoteSessionController().cursoredStreamSize(new Transporter(id));
	if (!transporter.wasOperationSuccessful()) {
		throw transporter.getException();
	}
	size = ((Integer)transporter.getObject()).intValue();
	return size;
}
public RemoteCursoredStream cursorSelectObjects(CursoredStreamPolicy policy, DistributedSession session) {
    // The server returns a stream object that already holds its first page of rows.
    Transporter trans = getRemoteSessionController().cursorSelectObjects(new Transporter(policy));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
    RemoteCursoredStream remoteCursoredStream = (RemoteCursoredStream)trans.getObject();
	
	// Session and policy are set locally after the call and are not read from the reply. Later
	// page requests depend on this session for resolving rows.
	remoteCursoredStream.setSession((RemoteSession)session);
	remoteCursoredStream.setPolicy(policy);

	// Fix the object references
 	if (policy.getQuery().isReadAllQuery() && (!policy.getQuery().isReportQuery())) {
		// The query is checked here and again inside fixObjectReferences, so direct callers with
		// other queries also leave the collection untouched.
		fixObjectReferences(trans, (ObjectLevelReadQuery)policy.getQuery(), (RemoteSession)session);
	}

	return remoteCursoredStream;
}
public RemoteScrollableCursor cursorSelectObjects(ScrollableCursorPolicy policy, DistributedSession session) {
    // Same call as the stream overload; the policy type alone picks this overload and the
    // scrollable cursor cast below.
    Transporter trans = getRemoteSessionController().cursorSelectObjects(new Transporter(policy));
	if (!trans.wasOperationSuccessful()) {
		throw trans.getException();
	}
    RemoteScrollableCursor cursoredStream = (RemoteScrollableCursor)trans.getObject();

	// No reference fixing here; rows are resolved one at a time in scrollableCursorNextObject.
	cursoredStream.setSession((RemoteSession)session);
	cursoredStream.setPolicy(policy);

	return cursoredStream;
}
/**
 * Replaces the first page held by the stream inside the transporter with the session's
 * corresponding objects. The cast needs a transporter produced by cursorSelectObjects for a stream
 * policy.
 */
public void fixObjectReferences(Transporter trans, ObjectLevelReadQuery query, RemoteSession session) {
	CursoredStream cursoredStream = (RemoteCursoredStream)trans.getObject();
	Vector objectCollection = cursoredStream.getObjectCollection();
	
	if (query.isReadAllQuery() && (!query.isReportQuery())) {
		Vector compoundCollection = new Vector(objectCollection.size());
		// One table is shared by every row of the page, sized to row count plus one. For example,
		// 10 rows give capacity 11 and an empty page gives 1.
		IdentityHashtable deferredCache = new IdentityHashtable(objectCollection.size() + 1);
		Enumeration enum1 = objectCollection.elements();
		while (enum1.hasMoreElements()) {
			compoundCollection.addElement(session.getObjectCorrespondingTo(enum1.nextElement(), trans.getObjectDescriptors(), deferredCache, query));
		}
		
		// The stream keeps the resolved vector in place of the raw one.
		cursoredStream.setObjectCollection(compoundCollection);
	}
}
public Descriptor getDescriptor(Class theClass) {
    // The class goes over the wire wrapped in a Transporter, and the reply is cast to Descriptor.
    Transporter trans = getRemoteSessionController().getDescriptor(new Transporter(theClass));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
    return (Descriptor)trans.getObject();
}
public com.branerio.integrator.exceptions.ExceptionHandler getExceptionHandler() {
    // The handler is fetched from the server on each call and is not cached in this connection.
    Transporter trans = getRemoteSessionController().getExceptionHandler();
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
    return (ExceptionHandler)trans.getObject();
}
public Object getFromIdentityMap(Object object) {
    // Returns whatever the server's identity map lookup puts in the reply, without resolving it
    // through a local session.
    Transporter trans = getRemoteSessionController().getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(new Transporter(object));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
    return trans.getObject();
}
public Object getFromIdentityMap(Vector primaryKey, Class theClass) {
    // Two-argument overload: key and class in separate transporters.
    Transporter trans = getRemoteSessionController().getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(new Transporter(primaryKey), new Transporter(theClass));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
    return trans.getObject();
}
/**
 * @return java.io.Writer
 */
public Writer getLog() {
	// Reads the server's log writer through the controller's getRemoteLog operation.
	Transporter trans = getRemoteSessionController().getRemoteLog();
	if (!trans.wasOperationSuccessful()) {
		throw trans.getException();
	}
	
	return (Writer)trans.getObject();
}
public DatabaseLogin getLogin() {
    // The login is fetched from the server on each call and cast from the reply.
    Transporter trans = getRemoteSessionController().getLogin();
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
    return (DatabaseLogin)trans.getObject();
}
/**
 * @return com.branerio.integrator.sessions.SessionProfiler
 */
public SessionProfiler getProfiler() {
    // The profiler is fetched from the server on each call and cast from the reply.
    Transporter trans = getRemoteSessionController().getProfiler();
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
    return (SessionProfiler)trans.getObject();
}
/**
 * @return com.branerio.integrator.remote.corba.sun.CORBARemoteSessionController
 */
public CORBARemoteSessionController getRemoteSessionController() {
    return remoteSessionController;
}
public Number getSequenceNumberNamed(Class thisClass) {
    // The number is read and cast from the reply before the success check, so the cast runs even
    // when the call failed.
    Transporter trans = getRemoteSessionController().getSequenceNumberNamed(new Transporter(thisClass));
    Number sequenceNumber = (Number)trans.getObject();
	if (!trans.wasOperationSuccessful()) {
		throw trans.getException();
	}

    return sequenceNumber;
}
public SessionLog getSessionLog() {
	// Fetches the server's session log and casts it from the reply.
	Transporter trans = getRemoteSessionController().getSessionLog();
	if (!trans.wasOperationSuccessful()) {
		throw trans.getException();
	}
	
	return (SessionLog)trans.getObject();
}
public void initializeIdentityMap(Class theClass) {
    // The class travels wrapped in a Transporter.
    Transporter trans = getRemoteSessionController().initializeIdentityMap(new Transporter(theClass));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
}
public void initializeIdentityMapsOnServerSession() {
    // No argument is sent. The reply is checked only for failure.
    Transporter trans = getRemoteSessionController().initializeIdentityMapsOnServerSession();
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
}
public Transporter instantiateRemoteValueHolderOnServer(RemoteValueHolder remoteValueHolder) {
	
	// Returns the whole transporter rather than its object, leaving unwrapping to the caller.
	Transporter trans = getRemoteSessionController().instantiateRemoteValueHolderOnServer(new Transporter(remoteValueHolder));
	if (!trans.wasOperationSuccessful()) {
		throw trans.getException();
	}
	
	return trans;
}
public boolean isConnected() {
    // Connection state comes from the server's reply and is not tracked locally.
    Transporter trans = getRemoteSessionController().isConnected();
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }

    return ((Boolean)trans.getObject()).booleanValue();
}
public void log(SessionLogEntry entry) {
    // Each log entry is sent to the server wrapped in its own Transporter.
    Transporter trans = getRemoteSessionController().log(new Transporter(entry));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
}
public void printIdentityMap(Class theClass) {
    // The class travels wrapped in a Transporter. The reply is checked only for failure.
    Transporter trans = getRemoteSessionController().printIdentityMap(new Transporter(theClass));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
}
public void printIdentityMaps() {
    // No argument is sent. The reply is checked only for failure.
    Transporter trans = getRemoteSessionController().printIdentityMaps();
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
}
/**
 * @param query com.branerio.integrator.queryframework.DatabaseQuery
 */
public Transporter remoteExecute(DatabaseQuery query) {
    // Returns the whole reply transporter, leaving unwrapping and any object resolution to the
    // caller.
    Transporter trans = getRemoteSessionController().executeQuery(new Transporter(query));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
	return trans;
}
public Transporter remoteExecuteNamedQuery(String queryName, Class theClass, Vector arguments) {
    // The name, class and argument vector each get their own transporter. The whole reply is
    // returned unwrapped.
    Transporter trans = getRemoteSessionController().executeNamedQuery(new Transporter(queryName), new Transporter(theClass), new Transporter(arguments));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
	return trans;
}
public void removeFromIdentityMap(Object object) {
    // One-argument overload, keyed by the object itself.
    Transporter trans = getRemoteSessionController().removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(new Transporter(object));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
}
public void removeFromIdentityMap(Vector primaryKey, Class theClass) {
    // Two-argument overload: key and class in separate transporters.
    Transporter trans = getRemoteSessionController().removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(new Transporter(primaryKey), new Transporter(theClass));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
}
public void rollbackTransaction() {
    // The server ends its transaction. A failure there becomes a local exception.
    Transporter trans = getRemoteSessionController().rollbackTransaction();
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
}
public boolean scrollableCursorAbsolute(ObjID id, int number) {
	Boolean result = null;
	Transporter transporter = null;
	// The row number is passed as a plain int, not wrapped. A null reply reads as false.
	transporter = getRemoteSessionController().scrollableCursorAbsolute(new Transporter(id), number);
	if (transporter == null) {
		return false;
	}
	if (!transporter.wasOperationSuccessful()) {
		throw transporter.getException();
	}
	result = (Boolean)transporter.getObject();
	return result.booleanValue();
}
public void scrollableCursorAfterLast(ObjID id) {
	Transporter transporter = null;
	// No null-reply check, unlike the position queries below.
	transporter = getRemoteSessionController().scrollableCursorAfterLast(new Transporter(id));
	if (!transporter.wasOperationSuccessful()) {
		throw transporter.getException();
	}
}
public void scrollableCursorBeforeFirst(ObjID id) {
	Transporter transporter = null;

	// No null-reply check, unlike the position queries below.
	transporter = getRemoteSessionController().scrollableCursorBeforeFirst(new Transporter(id));
	if (!transporter.wasOperationSuccessful()) {
		throw transporter.getException();
	}
}
public void scrollableCursorClose(ObjID id) {

	Transporter transporter = null;

	// Also called by scrollableCursorNextObject once the cursor is exhausted.
	transporter = getRemoteSessionController().scrollableCursorClose(new Transporter(id));
	if (!transporter.wasOperationSuccessful()) {
		throw transporter.getException();
	}
}
public int scrollableCursorCurrentIndex(ObjID id) {
	Transporter transporter = null;
	// A null reply maps to -1 rather than to a row index.
	transporter = getRemoteSessionController().scrollableCursorCurrentIndex(new Transporter(id));
	if (transporter == null) {
		return -1;
	}
	if (!transporter.wasOperationSuccessful()) {
		throw transporter.getException();
	}
	return ((Integer)transporter.getObject()).intValue();
}
public boolean scrollableCursorFirst(ObjID id) {
	Transporter transporter = null;
	// A null reply maps to false.
	transporter = getRemoteSessionController().scrollableCursorFirst(new Transporter(id));
	if (transporter == null) {
		return false;
	}
	if (!transporter.wasOperationSuccessful()) {
		throw transporter.getException();
	}
	return ((Boolean)transporter.getObject()).booleanValue();
}
public boolean scrollableCursorIsAfterLast(ObjID id) {
	Transporter transporter = null;
	// A null reply maps to false.
	transporter = getRemoteSessionController().scrollableCursorIsAfterLast(new Transporter(id));
	if (transporter == null) {
		return false;
	}
	if (!transporter.wasOperationSuccessful()) {
		throw transporter.getException();
	}
	return ((Boolean)transporter.getObject()).booleanValue();
}
public boolean scrollableCursorIsBeforeFirst(ObjID id) {
	Transporter transporter = null;
	// A null reply maps to false.
	transporter = getRemoteSessionController().scrollableCursorIsBeforeFirst(new Transporter(id));
	if (transporter == null) {
		return false;
	}
	if (!transporter.wasOperationSuccessful()) {
		throw transporter.getException();
	}
	return ((Boolean)transporter.getObject()).booleanValue();
}
public boolean scrollableCursorIsFirst(ObjID id) {
	Transporter transporter = null;
	// A null reply maps to false.
	transporter = getRemoteSessionController().scrollableCursorIsFirst(new Transporter(id));
	if (transporter == null) {
		return false;
	}
	if (!transporter.wasOperationSuccessful()) {
		throw transporter.getException();
	}
	return ((Boolean)transporter.getObject()).booleanValue();
}
public boolean scrollableCursorIsLast(ObjID id) {
	Transporter transporter = null;
	// A null reply maps to false.
	transporter = getRemoteSessionController().scrollableCursorIsLast(new Transporter(id));
	if (transporter == null) {
		return false;
	}
	if (!transporter.wasOperationSuccessful()) {
		throw transporter.getException();
	}
	return ((Boolean)transporter.getObject()).booleanValue();
}
public boolean scrollableCursorLast(ObjID id) {
	Transporter transporter = null;
	// A null reply maps to false.
	transporter = getRemoteSessionController().scrollableCursorLast(new Transporter(id));
	if (transporter == null) {
		return false;
	}
	if (!transporter.wasOperationSuccessful()) {
		throw transporter.getException();
	}
	return ((Boolean)transporter.getObject()).booleanValue();
}
/**
 * Moves the server cursor forward by one row. A null reply yields null before any success check.
 */
public Object scrollableCursorNextObject(ObjID id, ReadQuery query, RemoteSession session) {
	Transporter transporter = null;
	transporter = getRemoteSessionController().scrollableCursorNextObject(new Transporter(id));
	if (transporter == null) {
		return null;
	}
	if (!transporter.wasOperationSuccessful()) {
		throw transporter.getException();
	}
	Object nextObject = transporter.getObject();
	// A null row means the cursor is exhausted, so it is closed on the server before null is
	// returned.
	if (nextObject == null) {
		// no more results: close the cursor on the server
		scrollableCursorClose(id);
		return null;
	} else {
		if (query.isReadAllQuery() && (!query.isReportQuery())) {
			// Object-level read-all queries that are not report queries get the session's
			// corresponding object, using a new empty table for each row.
			nextObject = session.getObjectCorrespondingTo(nextObject, transporter.getObjectDescriptors(), new IdentityHashtable(), (ObjectLevelReadQuery)query);
		}
		return nextObject;
	}
}
public boolean scrollableCursorRelative(ObjID id, int number) {
	Boolean result = null;
	Transporter transporter = null;
	// The offset is passed as a plain int. A null reply reads as false.
	transporter = getRemoteSessionController().scrollableCursorRelative(new Transporter(id), number);
	if (transporter == null) {
		return false;
	}
	if (!transporter.wasOperationSuccessful()) {
		throw transporter.getException();
	}
	result = (Boolean)transporter.getObject();
	return result.booleanValue();
}
public int scrollableCursorSize(ObjID id) {
	int size = 0;
	Transporter transporter = null;
	// No null-reply check here. A successful reply must carry an Integer.
	transporter = getRemoteSessionController().scrollableCursorSize(new Transporter(id));
	if (!transporter.wasOperationSuccessful()) {
		throw transporter.getException();
	}
	size = ((Integer)transporter.getObject()).intValue();
	return size;
}
public void setExceptionHandler(com.branerio.integrator.exceptions.ExceptionHandler exceptionHandler) {
    // Installs the handler on the server side; this connection keeps no local copy.
    Transporter trans = getRemoteSessionController().setExceptionHandler(new Transporter(exceptionHandler));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
}
public void setLog(Writer aWriter) {
	// The writer is sent to the server wrapped in a Transporter.
	Transporter trans = getRemoteSessionController().setLog(new Transporter(aWriter));
	if (!trans.wasOperationSuccessful()) {
		throw trans.getException();
	}
}
public void setLogin(DatabaseLogin login) {
    // The login is sent to the server wrapped in a Transporter.
    Transporter trans = getRemoteSessionController().setLogin(new Transporter(login));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
}
public void setProfiler(SessionProfiler theProfiler) {
    // The profiler is sent to the server wrapped in a Transporter.
    Transporter trans = getRemoteSessionController().setProfiler(new Transporter(theProfiler));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
}
/**
 * @param newRemoteSessionController com.branerio.integrator.remote.corba.sun.CORBARemoteSessionController
 */
public void setRemoteSessionController(CORBARemoteSessionController newRemoteSessionController) {
    remoteSessionController = newRemoteSessionController;
}
public void setSessionLog(SessionLog aSessionLog) {
	// The session log is sent to the server wrapped in a Transporter.
	Transporter trans = getRemoteSessionController().setSessionLog(new Transporter(aSessionLog));
	if (!trans.wasOperationSuccessful()) {
		throw trans.getException();
	}
}
/**
 * @param shouldLogMessages boolean
 */
public void setShouldLogMessages(boolean shouldLogMessages) {
    // The primitive is boxed so it can travel inside a Transporter.
    Transporter trans = getRemoteSessionController().setShouldLogMessages(new Transporter(new Boolean(shouldLogMessages)));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
}
/**
 * @return boolean
 */
public boolean shouldLogMessages() {
    // The flag lives on the server. The reply must carry a Boolean.
    Transporter trans = getRemoteSessionController().shouldLogMessages();
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
    return ((Boolean)trans.getObject()).booleanValue();
}
public void validateCache() {
    // No argument is sent. The reply is checked only for failure.
    Transporter trans = getRemoteSessionController().validateCache();
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
}
public boolean verifyDelete(Object object) {
    // The answer comes from the server, unboxed from the Boolean in the reply.
    Transporter trans = getRemoteSessionController().verifyDelete(new Transporter(object));
    if (!trans.wasOperationSuccessful()) {
        throw trans.getException();
    }
    return ((Boolean)trans.getObject()).booleanValue();
}
}
