package com.branerio.integrator.remote.rmi.iiop;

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
 * <b>Purpose</b>Expose commonly used behavior between RemoteSession 
 * and ProxySession.
 * <p><b>Implementation Description</b>:<ul>
 *    <li> implement same public behavior as a RemoteSession declares
 *    <li> ProxySession and RemoteSession configured by a
 *           a RemoteConnection 
 *    <li> Each behavior is pretty simple:   
 *         call the remote session controller and check the result.<br>
 *    </ul> 
 */
public class RMIConnection extends RemoteConnection{
	/**
	 * Every remote call reads this through getRemoteSessionController. Replacing it with
	 * setRemoteSessionController redirects all later calls on this connection. Nothing here checks
	 * it for null.
	 */
	RMIRemoteSessionController remoteSessionController;
/** 
 * Create a connection using the given remote session controller <br>
 * @param aRemoteSessionController RMIRemoteSessionController
 */
public RMIConnection(RMIRemoteSessionController aRemoteSessionController) {
	remoteSessionController = aRemoteSessionController;
}

/** 
 * Register for synchronization with this remote client 
 * 
 * @param anObject Object
 */
public void addRemoteControllerForSynchronization(Object anObject)throws Exception{
	// The argument must be an RMIRemoteSessionController, or the cast below throws
	// ClassCastException before anything is sent. It is wrapped in its own RMIConnection and
	// shipped inside a ConnectToSessionCommand through this connection's controller, not its own.
	ConnectToSessionCommand command=new ConnectToSessionCommand();
				
	command.setRemoteConnection(new RMIConnection((RMIRemoteSessionController)anObject));
	processCommand(command);
}

/** 
 * Submit a RemoteCommand for processing at the server
 * @param aCmd RemoteCommand
 */
public void processCommand(RemoteCommand aCmd){
	Transporter transport;
	try{ 
		// Every call in this class follows one error contract. A RemoteException from the
		// transport becomes a CommunicationException that keeps it as the cause. A failure the
		// server reports comes back inside the Transporter and is rethrown here unchanged. Because
		// this method declares no checked exception, getException must yield an unchecked
		// exception, so the RemoteException catch never wraps it.
		transport=new Transporter();
		transport.setObject(aCmd);
		Transporter transport2=getRemoteSessionController().processCommand(transport);
		// Only the success flag is checked; any result object in the reply is discarded.
		if(!transport2.wasOperationSuccessful())
			throw transport2.getException();
}catch(RemoteException e){
	throw new CommunicationException("Error in invocation "+e.toString(),e);
}
}
/** 
 * Begin a transaction at the server 
 */
public void beginTransaction(){
	try{ 
		 Transporter transport=getRemoteSessionController().beginTransaction();
		if(!transport.wasOperationSuccessful())
			throw transport.getException();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/** 
 * Send a unit of work from the client for processing against a RootUnitOfWork. 
 */
public RemoteUnitOfWork commitRootUnitOfWork(RemoteUnitOfWork changeSets){
	try{ 
		 // The RemoteUnitOfWork returned is the one taken from the server's reply, not the
		 // argument passed in.
		 Transporter transport=getRemoteSessionController().commitRootUnitOfWork(new Transporter(changeSets));
		if(!transport.wasOperationSuccessful())
			throw transport.getException();
		return (RemoteUnitOfWork)transport.getObject();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/** 
 * Commit the transaction at the server
 */
public void commitTransaction(){
	try{ 
		 Transporter transport=getRemoteSessionController().commitTransaction();
		if(!transport.wasOperationSuccessful())
			throw transport.getException();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/** 
 * Compare two objects using the server-side Descriptor for the Objects class
 * Will return true if these Objects are the same
 * @param anObject Object Java client object
 * @param anotherObject Object Another Client sent object
 * @return boolean the result of the comparison
 */
public boolean compareObjects(Object anObject, Object anotherObject){
	try{ 
		 Transporter transport=getRemoteSessionController().compareObjects(new Transporter(anObject), new Transporter(anotherObject));
		if(!transport.wasOperationSuccessful())
			throw transport.getException();
		// The Boolean is unboxed only after the success check, so a failed reply is rethrown
		// before any cast.
		return ((Boolean)transport.getObject()).booleanValue();
}catch(RemoteException e){
	throw new CommunicationException("Error in invocation "+e.toString(),e);
}
}
/**
 * Compare two objects using the server-side Descriptor for the Objects class.
 * Will return true if these Objects do not match.
 * @param anObject Object
 * @param anotherObject Object
 * @return boolean  the result of the comparison of the objects
 */
public boolean compareObjectsDontMatch(Object anObject, Object anotherObject){
	try{ 
		 Transporter transport=getRemoteSessionController().compareObjectsDontMatch(new Transporter(anObject), new Transporter(anotherObject));
		if(!transport.wasOperationSuccessful())
			throw transport.getException();
		return ((Boolean)transport.getObject()).booleanValue();
}catch(RemoteException e){
	throw new CommunicationException("Error in invocation "+e.toString(),e);
}
}

/** 
 * See if this object is in the server-side IdentityMap
 * @param anObject Object
 * @return boolean
 */
public boolean containsObjectInIdentityMap(Object anObject){
	try{
		Transporter transport=getRemoteSessionController().containsObjectInIdentityMap(new Transporter(anObject));
 if(!transport.wasOperationSuccessful())
		throw transport.getException();
	return((Boolean)transport.getObject()).booleanValue();
} catch(RemoteException e){
	throw new CommunicationException("Error in invocation "+e.toString(),e);
}
}
/**
 * See if this primary key is in the identity map
 * @param primaryKey Vector
 * @param theClass Class
 * @return boolean
 */
public boolean containsObjectInIdentityMap(Vector primaryKey, Class theClass){
	try{ 
		Transporter transport = getRemoteSessionController().containsObjectInIdentityMap(new Transporter(primaryKey), new Transporter(theClass));
		if(!transport.wasOperationSuccessful())
			throw transport.getException();
		return((Boolean)transport.getObject()).booleanValue();
	} catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}

/** 
 * Answer a new ProxySession for this RemoteConnection
 * @return Session
 */
public Session createProxySession(){
	// Each call builds a new session around this same connection. Two calls give two sessions
	// sharing one controller.
	return new ProxySession(this);
}
/** 
 * Answer a new RemoteSession for this RemoteConnection
 * @return Session
 */
public Session createRemoteSession(){
	// As with createProxySession, a new RemoteSession is built on every call.
	return new RemoteSession(this);
}

/** 
 * If there is an open stream at the server, close it.<br>
 * @param  id ObjID
 */
public void cursoredStreamClose(ObjID id){
	Transporter result = null;
	try{ 
		// Here the success check sits after the try block rather than inside it. The outcome is
		// the same, because only RemoteException is caught.
		result = getRemoteSessionController().cursoredStreamClose(new Transporter(id));
	} catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
	if(!result.wasOperationSuccessful())
		throw result.getException();
}
/** 
 * Get the next page from a cursored stream
 * @param remoteStream RemoteCursoredStream
 * @param query ReadQuery
 * @param remoteSession RemoteSession used to rebuild the received objects
 * @param pageSize int
 * @return Vector 
 */
public Vector cursoredStreamNextPage(RemoteCursoredStream remoteStream, ReadQuery query, RemoteSession remoteSession, int pageSize){
	Transporter result=null;
	try{
		// The server finds the open stream by the stream's ObjID and returns at most pageSize
		// elements per call.
		result = getRemoteSessionController().cursoredStreamNextPage(new Transporter(remoteStream.getID()), pageSize);
	} catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
	// A null reply also returns null, but without closing the stream, unlike the empty-page case
	// below.
	if(result == null)
		return null;
	if(!result.wasOperationSuccessful())
		throw result.getException();
		
	Vector objects = (Vector)result.getObject();
	// A null page means the server has no more elements. The stream is closed at once and null is
	// returned, so for a caller null means both "no more data" and "already closed".
	if(objects == null){
		// Must close the stream if it returned no more elements.
		cursoredStreamClose(remoteStream.getID());
		return null;
	}

	// Builds up the objects after serialization.
	Vector fixedObjects = objects;
	// Only read-all queries that are not report queries have their results rebuilt, and the cast
	// to ObjectLevelReadQuery relies on this guard. Report query pages are returned exactly as
	// received.
	if(query.isReadAllQuery() && (!query.isReportQuery())){
		// Each element is rebuilt with its own new IdentityHashtable of capacity 5. References are
		// therefore tracked per element, not across the page. fixObjectReferences instead shares
		// one table over the whole collection.
		fixedObjects = new Vector(objects.size());
		for (Enumeration enumeration=objects.elements(); enumeration.hasMoreElements(); )
			fixedObjects.addElement(remoteSession.getObjectCorrespondingTo(enumeration.nextElement(), result.getObjectDescriptors(), new IdentityHashtable(5), (ObjectLevelReadQuery)query));
	}

	return fixedObjects;
}
/** 
 * Return the size of this stream
 * @param anID ObjID of a cursoredStream open at the server
 * @return int
 */
public int cursoredStreamSize(ObjID anID){
	Transporter transport= null;
	try{
		transport = getRemoteSessionController().cursoredStreamSize(new Transporter(anID));
	} catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
	if(!transport.wasOperationSuccessful())
		throw transport.getException();
	return ((Integer)transport.getObject()).intValue();
}
/** 
 * This method executes the query and returns a cursor on the
 * result set which can either be accessed row by row 
 * remotely or iterated through and accessed locally
 * @param cursorPolicy CursoredStreamPolicy
 * @param remoteSession DistributedSession
 * @return RemoteCursoredStream
 */
public RemoteCursoredStream cursorSelectObjects(CursoredStreamPolicy cursorPolicy, DistributedSession remoteSession){
	try{
		Transporter transport= getRemoteSessionController().cursorSelectObjects(new Transporter(cursorPolicy));
		 if(!transport.wasOperationSuccessful())
			throw transport.getException();
		// The stream arrives with no session or policy, and both are set here before it is
		// returned. The session must be a RemoteSession, or the cast throws ClassCastException.
		// Its first page is rebuilt by fixObjectReferences under the same read-all, non-report
		// rule used for later pages.
		RemoteCursoredStream stream =((RemoteCursoredStream) transport.getObject());
		
		// The DistributedSession passed in must be a RemoteSession for this cast to succeed.
		stream.setSession((RemoteSession)remoteSession);
		stream.setPolicy(cursorPolicy);
   // Builds up the objects after serialization.
   if (cursorPolicy.getQuery().isReadAllQuery() && (!cursorPolicy.getQuery().isReportQuery()))
    fixObjectReferences(transport, (ObjectLevelReadQuery)cursorPolicy.getQuery(), (RemoteSession)remoteSession);
   return stream;
	} catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}

/** 
 * This method executes the query and returns a cursor on the result set.
 * which can either be accessed row by row remotely or iterated through
 * and accessed locally.
 *
 * @param cursorPolicy the ScrollableCursorPolicy
 * @param remoteSession the DistributedSession
 * @return RemoteScrollableCursor
 */
public RemoteScrollableCursor cursorSelectObjects(ScrollableCursorPolicy cursorPolicy, DistributedSession remoteSession) {
  try{ 
	Transporter result = getRemoteSessionController().cursorSelectObjects(new Transporter(cursorPolicy));
	if(!result.wasOperationSuccessful())
		throw result.getException();
	RemoteScrollableCursor cursor=((RemoteScrollableCursor) result.getObject());
					
	cursor.setSession((RemoteSession)remoteSession);
	cursor.setPolicy(cursorPolicy);
	return cursor;
  } catch(RemoteException e){
	throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/**
 * Fix the object references on a stream to work correctly with serialization. 
 * It undoes any problems created by the serialization.
 * @param transporter Transporter holding the sent stream
 * @param query ObjectLevelReadQuery
 * @param session RemoteSession
 */
public void fixObjectReferences(Transporter transporter, ObjectLevelReadQuery query, RemoteSession session) {
  // The Transporter must hold a RemoteCursoredStream. Its object collection is replaced on that
  // same stream object, so a caller already holding the stream sees the rebuilt objects.
  RemoteCursoredStream stream = (RemoteCursoredStream)transporter.getObject();
  Vector objects = stream.getObjectCollection();
  // Builds up the objects after serialization.
  if (query.isReadAllQuery() && (!query.isReportQuery())) {
    // The query test repeats the one in cursorSelectObjects, so a direct call with a report query
    // or a non read-all query leaves the collection untouched.
    Vector newObjects = new Vector(objects.size());
    // One table is shared by every element of the collection. Its capacity is the element count
    // plus one, so an empty collection still gets a capacity of 1, and 10 elements give 11.
    IdentityHashtable refs = new IdentityHashtable(objects.size() + 1);
    // Rebuilt objects are appended in the order received, so each position in the new collection
    // matches the original.
    for (Enumeration enumeration=objects.elements(); enumeration.hasMoreElements(); )
      newObjects.addElement(session.getObjectCorrespondingTo(enumeration.nextElement(), transporter.getObjectDescriptors(), refs, query));
    stream.setObjectCollection(newObjects);
  }
}

/** 
 * Answers the descriptor for clazz
 * @param clazz Class
 * @return Descriptor
 */
public Descriptor getDescriptor(Class clazz){
	try{ 
	Transporter result = getRemoteSessionController().getDescriptor(new Transporter(clazz));
		if(!result.wasOperationSuccessful())
			throw result.getException();
		return (Descriptor)result.getObject();
}catch(RemoteException e){
	throw new CommunicationException("Error in invocation "+e.toString(),e);
}
}

/** 
 * Get the exception handler
 * @return ExceptionHandler
 */
public ExceptionHandler getExceptionHandler(){
	try{ 
		Transporter result = getRemoteSessionController().getExceptionHandler();
		if(!result.wasOperationSuccessful())
			throw result.getException();
		return (ExceptionHandler)result.getObject();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/** 
 * Get an Object from the server-side IdentityMap
 * @param primaryKey Object
 * @return Object
 */
public Object getFromIdentityMap(Object primaryKey){
	// The server's object is returned as received, with no rebuild step, unlike the cursor reads.
	try{ 
		Transporter result =  getRemoteSessionController().getFromIdentityMap(new Transporter(primaryKey));
		if(!result.wasOperationSuccessful())
			throw result.getException();
		return result.getObject();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/**
 * Get the object from an identity map
 * @param searchKey Vector
 * @param theClass Class
 * @return Object
 */
public Object getFromIdentityMap(Vector searchKey, Class theClass){
	try{
		Transporter result = getRemoteSessionController().getFromIdentityMap(new Transporter(searchKey), new Transporter(theClass));
		if(!result.wasOperationSuccessful())
			throw result.getException();
		return result.getObject();
	}catch(RemoteException exception){
		throw new CommunicationException("Error in invocation "+exception.toString(),exception);
	}
}
/** 
 * Answer with the server-side log
 * @return Writer
 */
public Writer getLog(){
	try{
		Transporter result = getRemoteSessionController().getRemoteLog();
			if(!result.wasOperationSuccessful())
				throw result.getException();
			return (Writer)result.getObject();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}

/**
 * Reads the server session's DatabaseLogin, with the same error contract as the other calls.
 */
public DatabaseLogin getLogin(){
try{
	Transporter transport=getRemoteSessionController().getLogin();
	if(!transport.wasOperationSuccessful())
	   throw transport.getException();
	return (DatabaseLogin) transport.getObject();
} catch(RemoteException e){
	throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}

/**
 * Reads the server session's SessionProfiler, with the same error contract as the other calls.
 */
public SessionProfiler getProfiler(){
try{
	Transporter transport=getRemoteSessionController().getProfiler();
	if(!transport.wasOperationSuccessful())
	   throw transport.getException();
	return (SessionProfiler) transport.getObject();
} catch(RemoteException e){
	throw new CommunicationException("Error in invocation "+e.toString(),e);

	}
}
/** 
 * Answer with the remote session controller
 * @return RMIRemoteSessionController
 */
public RMIRemoteSessionController getRemoteSessionController(){
	return remoteSessionController;
}

/** 
 * Answer with the sequenceNumber explicitly named<br>
 * @param className Class
 * @return Number
 */
public Number getSequenceNumberNamed(Class className){
	try{ 
	Transporter transport= getRemoteSessionController().getSequenceNumberNamed(new Transporter(className));
		if(!transport.wasOperationSuccessful())
			throw transport.getException();
		return (Number)transport.getObject();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/** 
 * Answer with the sessionLog on the server-side
 * @return SessionLog
 */
public SessionLog getSessionLog(){
	try{ 
	Transporter transport= getRemoteSessionController().getSessionLog();
		if(!transport.wasOperationSuccessful())
			throw transport.getException();
		return (SessionLog)transport.getObject();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/** 
 * Initialize an IdentityMap on the server<br>
 * @param clazz Class
 */
public void initializeIdentityMap(Class clazz){
	try{ 
	Transporter transport= getRemoteSessionController().initializeIdentityMap(new Transporter(clazz));
		if(!transport.wasOperationSuccessful())
			throw transport.getException();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/**
 * Cause server session to initialize the identity maps
 */
public void initializeIdentityMapsOnServerSession(){
	try{ 
	Transporter transport= getRemoteSessionController().initializeIdentityMapsOnServerSession();
		if(!transport.wasOperationSuccessful())
			throw transport.getException();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/** 
 * Instantiate this value holder on the server
 * @param serverHolder RemoteValueHolder
 * @return Transporter
 */
public  Transporter instantiateRemoteValueHolderOnServer(RemoteValueHolder serverHolder){
	try{ 
	// The whole reply Transporter is returned, not just its object; callers unpack it themselves.
	Transporter transport= getRemoteSessionController().instantiateRemoteValueHolderOnServer(new Transporter(serverHolder));
		if(!transport.wasOperationSuccessful())
			throw transport.getException();
		return transport;
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/** 
 * Answer with the result whether this connection
 * is established with a remote server-side session
 * @return boolean
 */
public boolean isConnected(){
	try {
		// This is the only call that does not turn a RemoteException into a
		// CommunicationException; an unreachable server reads as "not connected". A failure the
		// server itself reports is still thrown.
		Transporter transport= getRemoteSessionController().isConnected();
		if(!transport.wasOperationSuccessful())
			throw transport.getException();
		return((Boolean)transport.getObject()).booleanValue();
	} catch (RemoteException e) {
		return false;
	}
}
/** 
 * Log an entry on the server
 * @param sessionLogEntry SessionLogEntry
 */
public void log(SessionLogEntry sessionLogEntry){
	try{ 
	Transporter transport= getRemoteSessionController().log(new Transporter(sessionLogEntry));
		if(!transport.wasOperationSuccessful())
			throw transport.getException();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/** 
 * Print the identityMap
 * @param descriptor Class
 */
public void printIdentityMap(Class descriptor){
try{ 
	Transporter transport= getRemoteSessionController().printIdentityMap(new Transporter(descriptor));
	 if(!transport.wasOperationSuccessful())
		throw transport.getException();
 }catch(RemoteException e){
	 throw new CommunicationException("Error in invocation "+e.toString(),e);
 }
}
/** 
 * Print the identityMaps
 */
public void printIdentityMaps(){
	try{ 
		Transporter transport = getRemoteSessionController().printIdentityMaps();
		 if(!transport.wasOperationSuccessful())
			throw transport.getException();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
  
/** 
 * for remote execution
 * @param aQuery DatabaseQuery
 * @return Transporter
 */
public Transporter remoteExecute(DatabaseQuery aQuery){
	try{ 
		// As with the value holder call, the reply Transporter is returned whole, and the caller
		// reads the result from it.
		Transporter transport= getRemoteSessionController().executeQuery(new Transporter(aQuery));
		if(!transport.wasOperationSuccessful())
			throw transport.getException();
		return transport;
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/** 
 * For remote execution
 * @param queryName String
 * @param lookupClass Class
 * @param anArgumentCollection Vector
 * @return Transporter
 */
public  Transporter remoteExecuteNamedQuery(String queryName, Class lookupClass, Vector anArgumentCollection){
	try{ 
	// The query name, lookup class and arguments each travel in their own Transporter.
	Transporter transport =  getRemoteSessionController().executeNamedQuery(new Transporter(queryName), new Transporter(lookupClass), new Transporter(anArgumentCollection));
			if(!transport.wasOperationSuccessful())
			throw transport.getException();
			return transport;
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/**
 * Remove this Object from the identity map
 * @param primaryKey Object
 */
public void removeFromIdentityMap(Object primaryKey){
	try{ 
	Transporter transport= getRemoteSessionController().removeFromIdentityMap(new Transporter(primaryKey));
		if(!transport.wasOperationSuccessful())
			throw transport.getException();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}

/** 
 * Remove this object from the identity map
 * @param searchKey Vector
 * @param theClass Class
 */
public  void removeFromIdentityMap(Vector searchKey, Class theClass){
	try{
	Transporter transport= getRemoteSessionController().removeFromIdentityMap(new Transporter(searchKey), new Transporter(theClass));
	if(!transport.wasOperationSuccessful())
		throw transport.getException();
	}catch(RemoteException exception){
		throw new CommunicationException("Error in invocation "+exception.toString(),exception);
	}
}
/** 
 * Rollback the transaction at the server
 */
public void rollbackTransaction(){
	try{ 
		Transporter transport= getRemoteSessionController().rollbackTransaction();
		if(!transport.wasOperationSuccessful())
		   throw transport.getException();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/** 
 * Extract all the results of the query from the stream and position cursor
 * on the specified row. If the row >= size of stream, cursor is positioned 
 * after the last row. if < 0 then before the first.<br>
 * @param anID ObjID
 * @param index int
 * @return boolean
 */
public boolean scrollableCursorAbsolute(ObjID anID, int index){
	Transporter transport=null;
	try{ 
		// The server extracts all results before positioning. An index at or past the size leaves
		// the cursor after the last row; a negative index leaves it before the first.
		transport=getRemoteSessionController().scrollableCursorAbsolute(new Transporter(anID), index);
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}

	// A null reply returns false rather than throwing. The boolean cursor moves and tests below
	// follow the same rule.
	if(transport==null)return false;
	if(!transport.wasOperationSuccessful())
		throw transport.getException();
	return((Boolean)transport.getObject()).booleanValue();
}
/** 
 * Extract all the results of the query from the stream and position cursor on the row after last
 * @param anID ObjID
 */
public void scrollableCursorAfterLast(ObjID anID){
	Transporter transport=null;
	try{
		transport = getRemoteSessionController().scrollableCursorAfterLast(new Transporter(anID));
	} catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
	if(!transport.wasOperationSuccessful())
		throw transport.getException();
}
/** 
 * Position cursor on the row before first
 * @param anID ObjID
 */
public void scrollableCursorBeforeFirst(ObjID anID){
	Transporter transport=null;
	try{ 
	transport= getRemoteSessionController().scrollableCursorBeforeFirst(new Transporter(anID));
}catch(RemoteException e){
	throw new CommunicationException("Error in invocation "+e.toString(),e);
}
	if(!transport.wasOperationSuccessful())
		throw transport.getException();
}
/** 
 * Close the remote cursor and dereference it
 * @param anID ObjID
 */
public void scrollableCursorClose(ObjID anID){
	Transporter transport=null;
	try{ 
		// scrollableCursorNextObject calls this once the server returns no more rows.
		transport = getRemoteSessionController().scrollableCursorClose(new Transporter(anID));
	} catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
	if(!transport.wasOperationSuccessful())
		throw transport.getException();
	
}

/** 
 * Return the current index of the cursor
 * @param anID ObjID
 * @return int
 */
public int scrollableCursorCurrentIndex(ObjID anID){
	Transporter transport=null;
	try{ 
		  transport = getRemoteSessionController().scrollableCursorCurrentIndex(new Transporter(anID));
	} catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
	if(transport==null) return -1;
	if(!transport.wasOperationSuccessful()) 
		throw transport.getException();
	return((Integer)transport.getObject()).intValue();
}

/** 
 * Move cursor to the first item
 * @param anID ObjID
 * @return boolean
 */
public boolean scrollableCursorFirst(ObjID anID){
	Transporter transport=null;
	try{ 
	  transport = getRemoteSessionController().scrollableCursorFirst(new Transporter(anID));
	} catch(RemoteException e){
	throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
	if(transport==null) return false;
	if(!transport.wasOperationSuccessful())
		throw transport.getException();
	return((Boolean)transport.getObject()).booleanValue();
}
/** 
 * See if this cursor is after last
 * @param anID ObjID
 * @return boolean
 */
public boolean scrollableCursorIsAfterLast(ObjID anID){
	Transporter transport=null;
	try{ 
	  transport= getRemoteSessionController().scrollableCursorIsAfterLast(new Transporter(anID));
   }catch(RemoteException e){
	throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
	if(transport==null) return false;
	if(!transport.wasOperationSuccessful())
		throw transport.getException();
	return((Boolean)transport.getObject()).booleanValue();
}
/** 
 * See if this cursor is before first
 * @param anID ObjID
 * @return boolean
 */
public boolean scrollableCursorIsBeforeFirst(ObjID anID){
	Transporter transport=null;
	try {
		transport= getRemoteSessionController().scrollableCursorIsBeforeFirst(new Transporter(anID));
	} catch (RemoteException e) {
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
	if(transport==null) return false;
	if(!transport.wasOperationSuccessful())
		throw transport.getException();
	return((Boolean)transport.getObject()).booleanValue();
}
/** 
 * See if this cursor is first
 * @param anID ObjID
 * @return boolean
 */
public boolean scrollableCursorIsFirst(ObjID anID){
	Transporter transport=null;
	try{ 
	  transport= getRemoteSessionController().scrollableCursorIsFirst(new Transporter(anID));
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);

	}
	if(transport==null) return false;
	if(!transport.wasOperationSuccessful())
		throw transport.getException();
	return((Boolean)transport.getObject()).booleanValue();
}
/** 
 * See if this cursor is last
 * @param anID ObjID
 * @return boolean
 */
public boolean scrollableCursorIsLast(ObjID anID){
	Transporter transport=null;
	try{
	 transport=getRemoteSessionController().scrollableCursorIsLast(new Transporter(anID));
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
	if(transport==null) return false;
	if(!transport.wasOperationSuccessful())
		throw transport.getException();
	return((Boolean)transport.getObject()).booleanValue();
}
/** 
 * Step cursor to last
 * @param anID ObjID
 * @return boolean
 */
public boolean scrollableCursorLast(ObjID anID){
	Transporter transport=null;
	try{ 
	  transport = getRemoteSessionController().scrollableCursorLast(new Transporter(anID));
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
	if(transport==null) return false;
	if(!transport.wasOperationSuccessful())
		throw transport.getException();
	return((Boolean)transport.getObject()).booleanValue();
}

/** 
 * Extract the next row and return it.
 * Return null if no more results exist.
 * @param anID ObjID
 * @param query ReadQuery
 * @param remoteSession RemoteSession
 * @return Object
 */
public Object scrollableCursorNextObject(ObjID anID, ReadQuery query, RemoteSession remoteSession){
	Transporter result = null;
	try{
		 result = getRemoteSessionController().scrollableCursorNextObject(new Transporter(anID));
	} catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
	// A null reply returns null without closing the cursor.
	if(result == null)
		return null;
	if(!result.wasOperationSuccessful())
		throw result.getException();
		
	Object object = result.getObject();
	// A null object means the cursor has no more rows. The cursor is closed before null is
	// returned, so a later call must not reuse this id.
	if(object == null){
		// Must close the stream if it returned no more elements.
		scrollableCursorClose(anID);
		return null;
	}

	// Builds up the objects after serialization.
	Object fixedObject = object;
	// Same rebuild rule as the cursored stream pages: only read-all, non-report results are
	// rebuilt, here with a fresh default-size IdentityHashtable for the single object.
	if(query.isReadAllQuery() && (!query.isReportQuery()))
			fixedObject = remoteSession.getObjectCorrespondingTo(object, result.getObjectDescriptors(), new IdentityHashtable(), (ObjectLevelReadQuery)query);
	return fixedObject;
}

/** 
 * Move the cursor relative to its current position <br>
 * @param anID ObjID
 * @param index int
 * @return boolean
 */
public boolean scrollableCursorRelative(ObjID anID, int index){
	Transporter transport=null;
	try{ 
	  transport= getRemoteSessionController().scrollableCursorRelative(new Transporter(anID), index);
	} catch(RemoteException e) {
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
	if(transport==null) return false;
	if(!transport.wasOperationSuccessful())
		throw transport.getException();
	return((Boolean)transport.getObject()).booleanValue();
}
/** 
 * Return the size of the remote cursor.
 * @param anID ObjID
 * @return int
 */
public int scrollableCursorSize(ObjID anID){
	Transporter transport=null;
	try{
		transport= getRemoteSessionController().scrollableCursorSize(new Transporter(anID));
	} catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
	if(!transport.wasOperationSuccessful())
		throw transport.getException();
	return((Integer)transport.getObject()).intValue();
}
/** 
 * Install an exception handler
 * @param exceptionHandler ExceptionHandler
 */
public void setExceptionHandler(ExceptionHandler exceptionHandler){
	try{ 
		 Transporter transport= getRemoteSessionController().setExceptionHandler(new Transporter(exceptionHandler));
		 if(!transport.wasOperationSuccessful())
			throw transport.getException();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/** 
 * Set a default remote log
 * @param writer Writer
 */
public void setLog(Writer writer){
	try{ 
		Transporter transport= getRemoteSessionController().setLog(new Transporter(writer));
		 if(!transport.wasOperationSuccessful())
			throw transport.getException();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/** 
 * Set a database Login at the session on the server
 * @param login DatabaseLogin
 */
public void setLogin(DatabaseLogin login){
	try{ 
	  Transporter transport = getRemoteSessionController().setLogin(new Transporter(login));
	   if(!transport.wasOperationSuccessful())
		throw transport.getException();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/** 
 * Set a profiler
 * @param newProfiler SessionProfiler
 */
public void setProfiler(SessionProfiler newProfiler){
	try{ 
	Transporter  transport = getRemoteSessionController().setProfiler(new Transporter(newProfiler));
		if(!transport.wasOperationSuccessful())
		throw transport.getException();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}

/** 
 * Set the remoteSessionController this is configured with
 * @param remoteSessionController RMIRemoteSessionController
 */
public void setRemoteSessionController(RMIRemoteSessionController remoteSessionController){
	// Calls already in progress keep the controller they fetched; only later calls see the new
	// one.
	this.remoteSessionController = remoteSessionController;
}
/** 
 * Set the SessionLog at the server
 * @param sessionLog SessionLog
 */
public void setSessionLog(SessionLog sessionLog){
	try{ 
	Transporter transport = getRemoteSessionController().setSessionLog(new Transporter(sessionLog));
	   if(!transport.wasOperationSuccessful())
		throw transport.getException();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/** 
 * Set on the remote session if logging enabled
 * @param shouldLogMessages useLogging
 */
public void setShouldLogMessages(boolean shouldLogMessages){
	try{ 
		// The Transporter carries objects, so the flag is boxed in a Boolean before it is sent.
		Transporter transport = getRemoteSessionController().setShouldLogMessages(new Transporter(new Boolean(shouldLogMessages)));
		 if(!transport.wasOperationSuccessful())
			throw transport.getException();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/** 
 * Get on the remote session if logging enabled
 * @return boolean
 */
public boolean shouldLogMessages(){
	try{ 
	   Transporter transport = getRemoteSessionController().shouldLogMessages();
	   if(!transport.wasOperationSuccessful())
		   throw transport.getException();
	   return ((Boolean)transport.getObject()).booleanValue();
	}
	catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
/** 
 * Validate the cache at the server
 */
public void validateCache(){
	try{ 
		Transporter transport=getRemoteSessionController().validateCache();
		if(!transport.wasOperationSuccessful())
			throw transport.getException();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}

/** 
 * Ask the server to verify the delete of this object<br>
 * @param anObject Object
 * @return boolean
 */
public boolean verifyDelete(Object anObject){
	try{ 
		Transporter transport = getRemoteSessionController().verifyDelete(new Transporter(anObject));
		if(!transport.wasOperationSuccessful())
			throw transport.getException();
		return ((Boolean)transport.getObject()).booleanValue();
	}catch(RemoteException e){
		throw new CommunicationException("Error in invocation "+e.toString(),e);
	}
}
}
