/*
 * Client-side connection that forwards session operations to a server through one CORBA remote
 * session controller, held in the only field. Nearly every method wraps its arguments in
 * Transporter objects and calls the matching controller operation. It then checks the returned
 * Transporter: on failure it throws the exception that Transporter carries, otherwise it unwraps
 * the payload and casts it to the expected type. Cursor methods add a second step, turning server
 * rows into client objects through the RemoteSession before returning them. The controller must be
 * set, by constructor or setter, before any remote method runs, since each one reaches it through
 * getRemoteSessionController.
 */
package com.branerio.integrator.remote.corba;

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

public class CORBAConnection extends RemoteConnection
{
    /**
     * The controller every remote call goes through; it is the only state this class holds, and
     * setRemoteSessionController can replace it.
     */
    CORBARemoteSessionController	remoteSessionController;

	/**
	 * Stores the controller as given; a null controller is kept, and the first remote call then
	 * fails with a NullPointerException.
	 */
	public CORBAConnection(CORBARemoteSessionController aRemoteSessionController)
	{
	    remoteSessionController = aRemoteSessionController;
	}

	/**
	 * Add the passed remote session controller to the server for synchronization by sending a connect command.
	 */
    public void addRemoteControllerForSynchronization(Object remoteController)throws Exception
    {
        ConnectToSessionCommand command = new ConnectToSessionCommand();
        // The passed controller is wrapped in its own new CORBAConnection and attached to the
        // command, while the command itself travels through this connection's controller, not the
        // passed one; the cast throws ClassCastException if the object is not a
        // CORBARemoteSessionController.
        command.setRemoteConnection(new CORBAConnection((CORBARemoteSessionController)remoteController));
        // processCommand throws the server's exception if the connect command fails, so returning
        // normally means the server accepted it.
        processCommand(command);
    }
    
	/**
	 * Send the command to the server for processing.*/
	public void processCommand(RemoteCommand remoteCommand)
    {
        // The command is wrapped because the controller's operations take and return Transporters,
        // not raw objects.
        Transporter transporter = new Transporter();
        transporter.setObject(remoteCommand);
        
        Transporter returnedTransporter = getRemoteSessionController().processCommand(transporter);
        // A failed operation comes back as a Transporter holding the server-side exception, which
        // is rethrown here; on success nothing is read back, since commands return no value to the
        // caller.
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
    }

	public void beginTransaction()
	{
	    // The operation takes no arguments, so no outgoing Transporter is built and only the
	    // returned one is checked.
	    Transporter returnedTransporter = getRemoteSessionController().beginTransaction();
	    if (!returnedTransporter.wasOperationSuccessful())
	        throw returnedTransporter.getException();
    }

    public RemoteUnitOfWork commitRootUnitOfWork(RemoteUnitOfWork remoteUOW)
    {
        // The unit of work goes out wrapped, and the caller gets back whatever the server placed
        // in the returned Transporter, cast to RemoteUnitOfWork.
        Transporter returnedTransporter = getRemoteSessionController().commitRootUnitOfWork(new Transporter(remoteUOW));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return (RemoteUnitOfWork)returnedTransporter.getObject();
    }

	/**
	 * Inform Session that transaction is complete.*/
	public void commitTransaction()
    {
        // Same no-argument pattern as beginTransaction: only the success flag of the reply
        // matters.
        Transporter returnedTransporter = getRemoteSessionController().commitTransaction();
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
    }

	/**
	 * Compares two domain objects on the server.*/
	public boolean compareObjectsDontMatch(Object firstObject, Object secondObject)
    {
        // Each object travels in its own Transporter; the answer arrives as a Boolean, so a null
        // payload would fail with a NullPointerException at booleanValue and any other type at the
        // cast.
        Transporter returnedTransporter = getRemoteSessionController().compareObjectsDontMatch(new Transporter(firstObject), new Transporter(secondObject));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return ((Boolean)returnedTransporter.getObject()).booleanValue();
    }
	
	/**
	 * Compares two domain objects on the server.*/
	public boolean compareObjects(Object oneObject, Object anotherObject)
    {
        // Calls the controller's separate compareObjects operation; this result is not computed
        // from compareObjectsDontMatch or the reverse.
        Transporter returnedTransporter = getRemoteSessionController().compareObjects(new Transporter(oneObject), new Transporter(anotherObject));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return ((Boolean)returnedTransporter.getObject()).booleanValue();
    }
	
	/**
	 * Return true if the specified object is in the appropriate identity map (exists).
	 */
	public boolean containsObjectInIdentityMap(Object anObject)
    {
        // The suffix on the controller operation lists its parameter types: CORBA IDL has no
        // overloading, so each Java overload maps to a distinct operation name, here the
        // one-Transporter form.
        Transporter returnedTransporter = getRemoteSessionController().containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(new Transporter(anObject));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return ((Boolean)returnedTransporter.getObject()).booleanValue();
    }
	
	/**
	 * Return true if the object with the specified primary key and class is in the appropriate identity map (exists).
	 */
	public boolean containsObjectInIdentityMap(java.util.Vector keyVector, Class theClass)
    {
	    // The two-Transporter form of the same operation, with the key vector and the class
	    // wrapped separately.
	    Transporter returnedTransporter = getRemoteSessionController().containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(new Transporter(keyVector), new Transporter(theClass));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return ((Boolean)returnedTransporter.getObject()).booleanValue();
    }
	
	/**
	 * Create a proxy session for this session
	 */
	public com.branerio.integrator.sessions.Session createProxySession()
	{
	    // Builds a new ProxySession around this connection on each call and returns it typed as
	    // Session; no server call is made here.
	    return (Session)new ProxySession(this);
	}
    
    /**
	 * Create a remote session for this session
	 */
	public com.branerio.integrator.sessions.Session createRemoteSession()
	{
		// Same as createProxySession but builds a RemoteSession; each call returns a new session
		// object.
		return (Session)new RemoteSession(this);
	}
	
	/**
	 * The stream is identified only by its ObjID; unlike cursoredStreamNextPage, a null
	 * Transporter from the controller is not checked here.
	 */
	public void cursoredStreamClose(ObjID omgObj) {
	    Object arg = null;
	    Transporter returnedTransporter = getRemoteSessionController().cursoredStreamClose(new Transporter(omgObj));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
    }
	
	/**
	 * Asks the server for the next page of the stream named by streamRef's ID, passing pageSize as
	 * a plain int rather than a Transporter; query and remoteSession are used only to turn the
	 * returned rows into client objects.
	 */
	public java.util.Vector cursoredStreamNextPage(RemoteCursoredStream streamRef, ReadQuery query, RemoteSession remoteSession, int pageSize) {
	    Object arg = null;
	    Transporter returnedTransporter = getRemoteSessionController().cursoredStreamNextPage(new Transporter(streamRef.getID()), pageSize);
	    // A null Transporter from the controller is returned to the caller as null with no error,
	    // the same result the caller gets when the server sends no rows.
	    if(returnedTransporter == null)
	        return null;
	        
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
            
        java.util.Vector resultFromServer = (java.util.Vector)returnedTransporter.getObject();
        // A null payload means the server has no rows to give; the stream is closed by ID before
        // returning null, and that close call itself throws if the server reports failure.
        if(resultFromServer  == null) {
            //Server side stream must already to be closed, just close local mirroring stream, no returning objects available 
            cursoredStreamClose(streamRef.getID());
            return null;
        }

        java.util.Vector result = resultFromServer;
        // Only read-all queries that are not report queries return domain objects needing
        // conversion; for any other query the server's vector itself goes back to the caller.
        if (query.isReadAllQuery() && !query.isReportQuery()) {

            // Sized to the server page, so for a page of 10 rows the new vector starts with
            // capacity 10 and is filled in the server's order.
            result = new java.util.Vector(resultFromServer.size());

            // Each element is converted through the session, using the descriptors sent back in
            // the same Transporter; a fresh IdentityHashtable(5) is built per element, whereas
            // fixObjectReferences shares one table across the whole collection.
            for (Enumeration enumeration = resultFromServer.elements();
                enumeration.hasMoreElements();)
                result.addElement(
                    remoteSession.getObjectCorrespondingTo(
                        enumeration.nextElement(),
                        returnedTransporter.getObjectDescriptors(),
                        new IdentityHashtable(5),
                        (ObjectLevelReadQuery) query));

	        return result;
	    }
        return result;
	}
	
	/**
	 * Returns the server's count unboxed from an Integer; unlike the page fetch, a null
	 * Transporter is not checked here.
	 */
	public int cursoredStreamSize(ObjID omgObj) {
	    Object arg = null;
	    Transporter returnedTransporter = getRemoteSessionController().cursoredStreamSize(new Transporter(omgObj));
	    if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return ((Integer)returnedTransporter.getObject()).intValue();
	}
	
	/**
	 * Opens a cursored stream on the server from the policy; the stream object comes back in the
	 * Transporter and is then bound to the given session and to the caller's policy.
	 */
	public RemoteCursoredStream cursorSelectObjects(CursoredStreamPolicy policy, DistributedSession session) {
	    Transporter returnedTransporter = getRemoteSessionController().cursorSelectObjects(new Transporter(policy));
	    if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
	    else {
	        RemoteCursoredStream cursoredStream = (RemoteCursoredStream)returnedTransporter.getObject();
	        // The session must be a RemoteSession; the cast throws ClassCastException for any
	        // other DistributedSession.
	        cursoredStream.setSession((RemoteSession)session);
	        cursoredStream.setPolicy(policy);
	        
			// For read-all, non-report queries, the object collection carried inside the returned
			// stream holds server rows, which fixObjectReferences swaps for client objects before
			// the stream is handed out; the query must then be an ObjectLevelReadQuery for the
			// cast to succeed.
			if (policy.getQuery().isReadAllQuery() && !policy.getQuery().isReportQuery()) {
				fixObjectReferences(returnedTransporter, (ObjectLevelReadQuery)policy.getQuery(), (RemoteSession)session);
			}
	        return cursoredStream;
        }
    }
	
	/**
	 * Unlike the cursored-stream variant, no object collection is converted here; scrollable
	 * cursor rows are converted one at a time later, in scrollableCursorNextObject.
	 */
	public RemoteScrollableCursor cursorSelectObjects(ScrollableCursorPolicy policy, DistributedSession session) {
	    Transporter returnedTransporter = getRemoteSessionController().cursorSelectObjects(new Transporter(policy));
	    if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
	    // The payload must be a RemoteScrollableCursor; it is bound to the given session and
	    // policy before it is returned.
	    RemoteScrollableCursor scrollableCursor = (RemoteScrollableCursor)returnedTransporter.getObject(); 
	    scrollableCursor.setSession((RemoteSession)session);
	    scrollableCursor.setPolicy(policy);
	    
        return scrollableCursor;
	}
	
	public void fixObjectReferences(Transporter returnedTransporter, ObjectLevelReadQuery readQuery, RemoteSession remoteSession) {
		// Expects the Transporter's payload to be a RemoteCursoredStream whose object collection
		// still holds the server's results.
		CursoredStream cursoredStream = (RemoteCursoredStream)returnedTransporter.getObject();
		java.util.Vector resultFromServer = cursoredStream.getObjectCollection();
		// Repeats the read-all, non-report check, so a call made with any other query kind leaves
		// the collection untouched.
		if (readQuery.isReadAllQuery() && !readQuery.isReportQuery()) {
			java.util.Vector result = new java.util.Vector(resultFromServer.size());
			// One table is shared by every conversion in the loop, created with one more than the
			// row count; for 3 rows the result vector gets capacity 3 and the table is created
			// with 4.
			IdentityHashtable objectDescriptors = new IdentityHashtable(resultFromServer.size() + 1);

			for (Enumeration enumeration = resultFromServer.elements();
				enumeration.hasMoreElements();)
				result.addElement (
					remoteSession.getObjectCorrespondingTo(
						enumeration.nextElement(),
						returnedTransporter.getObjectDescriptors(),
						objectDescriptors,
						readQuery));
				
			// The converted vector replaces the stream's collection, so later reads from the
			// stream see client objects in the server's order.
			cursoredStream.setObjectCollection(result);
		}
	}
	
	/**
	 * Return the descriptor for the class from the server.
	 */
	public Descriptor getDescriptor(Class clazz)
    {
        // The class object is sent and the Descriptor comes back as the server built it; nothing
        // is cached here, so each call is a round trip.
        Transporter returnedTransporter = getRemoteSessionController().getDescriptor(new Transporter(clazz));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return (Descriptor)returnedTransporter.getObject();
    }
    
    /**
     * Return the exception handler.
     */
    public com.branerio.integrator.exceptions.ExceptionHandler getExceptionHandler()
    {
        // Fetched from the server on each call; setExceptionHandler sends a handler the other way.
        Transporter returnedTransporter = getRemoteSessionController().getExceptionHandler();
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return (ExceptionHandler)returnedTransporter.getObject();
    }
    
	/**
	 * Retrieve the object from the appropriate identity map on the server.
	 */
	public Object getFromIdentityMap(Object domainObject)
    {
        // The payload is returned uncast; whatever the server placed in the Transporter, null
        // included, reaches the caller.
        Transporter returnedTransporter = getRemoteSessionController().getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(new Transporter(domainObject));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return returnedTransporter.getObject();
    }
	
	/**
	 * Retrieve the object with the specified primary key and class from the appropriate identity map on the server.
	 */
	public Object getFromIdentityMap(java.util.Vector keyVector, Class theClass)
    {
        // Two-Transporter overload, named with the same type-suffix scheme as
        // containsObjectInIdentityMap.
        Transporter returnedTransporter = getRemoteSessionController().getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(new Transporter(keyVector), new Transporter(theClass));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return returnedTransporter.getObject();
    }
    
    /**
     * Return the session logger.
     */
    public java.io.Writer getLog()
    {
        // Calls the controller's getRemoteLog, not a getLog operation, and casts the result to
        // Writer.
        Transporter returnedTransporter = getRemoteSessionController().getRemoteLog();
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return (Writer)returnedTransporter.getObject();
    }
    
    /**
     * Return the login from the session on the server
     * @return  com.branerio.integrator.sessions.DatabaseLogin
     */
    public com.branerio.integrator.sessions.DatabaseLogin getLogin()
    {
        // The login is read from the server on each call; setLogin sends one the other way.
        Transporter returnedTransporter = getRemoteSessionController().getLogin();
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return (DatabaseLogin)returnedTransporter.getObject();
        
    }
    
    /**
     * Return the profiler.
     * @return com.branerio.integrator.sessions.SessionProfiler
     */
    public SessionProfiler getProfiler()
    {
        // Fetched from the server on each call and cast to SessionProfiler.
        Transporter returnedTransporter = getRemoteSessionController().getProfiler();
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return (SessionProfiler)returnedTransporter.getObject();
    }
    
    /**
	 * RemoteSessionController
	 */
	public CORBARemoteSessionController getRemoteSessionController() {
		// Returns the field directly; every remote method reaches the controller through this
		// getter.
		return remoteSessionController;
	}
	
	/**
	 * Return the sequence number
	 */
	public Number getSequenceNumberNamed(Class classQualifiedName)
    {
        // The payload is read and cast before the success check; if the operation failed, the
        // exception is thrown and this value is dropped.
        Transporter returnedTransporter = getRemoteSessionController().getSequenceNumberNamed(new Transporter(classQualifiedName));
        Number result = (Number)returnedTransporter.getObject();
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        return result;
    }
    
    /**
     * Return the session log from the server.
     */
    public SessionLog getSessionLog()
    {
        // The server's SessionLog comes back in the Transporter and is cast here.
        Transporter returnedTransporter = getRemoteSessionController().getSessionLog();
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return (SessionLog)returnedTransporter.getObject();
    }
    
    /**
     * Initialize the identity map for the class on the server.
     */
	public void initializeIdentityMap(Class descriptorName)
    {
        // Sends one class, so only that class's identity map is named in the request;
        // initializeIdentityMapsOnServerSession takes no argument.
        Transporter returnedTransporter = getRemoteSessionController().initializeIdentityMap(new Transporter(descriptorName));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
    }
	
	public void initializeIdentityMapsOnServerSession()
    {
        Transporter returnedTransporter = getRemoteSessionController().initializeIdentityMapsOnServerSession();
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
    }
    
	/**
	 * Instantiate the remote value holder on the server and return the transporter holding its value.
	 */
	public Transporter instantiateRemoteValueHolderOnServer(RemoteValueHolder remoteValueHolder)
    {
        // Returns the whole Transporter rather than its payload, leaving the caller to unwrap the
        // value and anything else it carries.
        Transporter returnedTransporter = getRemoteSessionController().instantiateRemoteValueHolderOnServer(new Transporter(remoteValueHolder));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return returnedTransporter;
    }
    
    /**
     * Checks if connected to server.
     */
    public boolean isConnected()
    {
        // The connection check is itself a remote call; if the operation fails, this method throws
        // rather than returning false.
        Transporter returnedTransporter = getRemoteSessionController().isConnected();
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return ((Boolean)returnedTransporter.getObject()).booleanValue();
    }
    
    /**
     * Log the entry on the server session.
     * @param entry com.branerio.integrator.sessions.SessionLogEntry
     */
    public void log(SessionLogEntry entry)
    {
        // The entry is sent for logging on the server; this side only checks the success flag.
        Transporter returnedTransporter = getRemoteSessionController().log(new Transporter(entry));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
    }
    
	/**
	 * Run log of one Map in the Session's IdentityMaps
	 */
	public void printIdentityMap(Class clazz)
    {
        // Sends the class so the server logs that one identity map; printIdentityMaps below covers
        // them all.
        Transporter returnedTransporter = getRemoteSessionController().printIdentityMap(new Transporter(clazz));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
    }
    
	/**
	 * Run log for the Session's IdentityMaps
	 */
	public void printIdentityMaps()
    {
        Transporter returnedTransporter = getRemoteSessionController().printIdentityMaps();
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
    }
    
	/**
	 * Send the query to the remote server session for execution.
	 * Return the transporter holding the result.
	 */
	public Transporter remoteExecute(DatabaseQuery writeQuery)
    {
        // The query is sent whole, and the Transporter is returned unopened so the caller can
        // unpack the result and its object descriptors.
        Transporter returnedTransporter = getRemoteSessionController().executeQuery(new Transporter(writeQuery));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return returnedTransporter;
    }
    
    /**
    * Allow the user to query across all classes using a query name and argument.
    */
	public Transporter remoteExecuteNamedQuery(String queryName, Class referenceClass, Vector arguments)
    {
        // The name, reference class and argument vector each travel in their own Transporter; like
        // remoteExecute, the reply is returned unopened.
        Transporter returnedTransporter = getRemoteSessionController().executeNamedQuery(new Transporter(queryName), new Transporter(referenceClass), new Transporter(arguments));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return returnedTransporter;
    }
    
	/**
	 * Remove the appropriate object from the object identity map on the server.
	 */
	public void removeFromIdentityMap(Object domainObject)
    {
        // One-Transporter overload of the type-suffixed remove operation, keyed by the domain
        // object itself.
        Transporter returnedTransporter = getRemoteSessionController().removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(new Transporter(domainObject));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
    }
	
	/**
	 * Remove the object with the specified primary key and class from the appropriate identity map on the server.
	 */
	public void removeFromIdentityMap(java.util.Vector keyValues, Class theClass)
    {
        // Two-Transporter overload keyed by the key values and class instead of an object.
        Transporter returnedTransporter = getRemoteSessionController().removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(new Transporter(keyValues), new Transporter(theClass));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
    }
	
	/**
	 * Roll back the transaction on the server.
	 */
	public void rollbackTransaction()
    {
        // Same no-argument pattern as beginTransaction and commitTransaction.
        Transporter returnedTransporter = getRemoteSessionController().rollbackTransaction();
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
    }
    
    /**
    * Scrollable Cursor methods
    */
    public boolean scrollableCursorAbsolute(ObjID omgObject, int rowNumber)
    {
        Object arg = null;
        // rowNumber is passed as a plain int next to the Transporter that holds the cursor's
        // ObjID.
        Transporter returnedTransporter = getRemoteSessionController().scrollableCursorAbsolute(new Transporter(omgObject), rowNumber);
        // A null Transporter yields false, the same value as a server answer of false, so the
        // caller cannot tell the two apart.
        if(returnedTransporter == null)
            return false;
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException(); 
        else
            return ((Boolean)returnedTransporter.getObject()).booleanValue();
    }
    public void scrollableCursorAfterLast(ObjID omgObject)
    {
        Object arg = null;
        // Positioning calls that return nothing check only the success flag; none of them tests
        // for a null Transporter.
        Transporter returnedTransporter = getRemoteSessionController().scrollableCursorAfterLast(new Transporter(omgObject));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException(); 
            
    }
    public void scrollableCursorBeforeFirst(ObjID omgObject)
    {
        Object arg = null;
        Transporter returnedTransporter = getRemoteSessionController().scrollableCursorBeforeFirst(new Transporter(omgObject));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException(); 
            
    }
    public void scrollableCursorClose(ObjID omgObject)
    {
        Object arg = null;
        // The same close that scrollableCursorNextObject calls when the server sends no row.
        Transporter returnedTransporter = getRemoteSessionController().scrollableCursorClose(new Transporter(omgObject));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException(); 
            
    }
    public int scrollableCursorCurrentIndex(ObjID omgObject)
    {
        Object arg = null;
        Transporter returnedTransporter = getRemoteSessionController().scrollableCursorCurrentIndex(new Transporter(omgObject));
        // A null Transporter gives -1, a value outside the range of real indexes.
        if(returnedTransporter == null)
            return -1;
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException(); 
        else
            return ((Integer)returnedTransporter.getObject()).intValue();
    }
    public boolean scrollableCursorFirst(ObjID omgObject)
    {
        Object arg = null;
        // Like the other boolean cursor queries: a null Transporter gives false, otherwise the
        // server's Boolean is unboxed.
        Transporter returnedTransporter = getRemoteSessionController().scrollableCursorFirst(new Transporter(omgObject));
        if(returnedTransporter == null)
            return false;
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException(); 
        else
            return ((Boolean)returnedTransporter.getObject()).booleanValue();
    }
    public boolean scrollableCursorIsAfterLast(ObjID omgObject)
    {
        Object arg = null;
        Transporter returnedTransporter = getRemoteSessionController().scrollableCursorIsAfterLast(new Transporter(omgObject));
        if(returnedTransporter == null)
            return false;
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException(); 
        else
            return ((Boolean)returnedTransporter.getObject()).booleanValue();
    }
    public boolean scrollableCursorIsBeforeFirst(ObjID omgObject)
    {
        Object arg = null;
        Transporter returnedTransporter = getRemoteSessionController().scrollableCursorIsBeforeFirst(new Transporter(omgObject));
        if(returnedTransporter == null)
            return false;
       if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException(); 
        else
            return ((Boolean)returnedTransporter.getObject()).booleanValue();
    }
    public boolean scrollableCursorIsFirst(ObjID omgObject)
    {
        Object arg = null;
        Transporter returnedTransporter = getRemoteSessionController().scrollableCursorIsFirst(new Transporter(omgObject));
        if(returnedTransporter == null)
            return false;
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException(); 
        else
            return ((Boolean)returnedTransporter.getObject()).booleanValue();
    }
    public boolean scrollableCursorIsLast(ObjID omgObject)
    {
        Object arg = null;
        Transporter returnedTransporter = getRemoteSessionController().scrollableCursorIsLast(new Transporter(omgObject));
        if(returnedTransporter == null)
            return false;
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException(); 
        else
            return ((Boolean)returnedTransporter.getObject()).booleanValue();
    }
    public boolean scrollableCursorLast(ObjID omgObject)
    {
        Object arg = null;
        Transporter returnedTransporter = getRemoteSessionController().scrollableCursorLast(new Transporter(omgObject));
        if(returnedTransporter == null)
            return false;
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException(); 
        else
            return ((Boolean)returnedTransporter.getObject()).booleanValue();
    }
    /**
     * Fetches one row from the scrollable cursor and converts it the same way
     * cursoredStreamNextPage converts page elements.
     */
    public Object scrollableCursorNextObject(ObjID omgObject, ReadQuery query, RemoteSession remoteSession)
    {
        Object arg = null;
        Transporter returnedTransporter = getRemoteSessionController().scrollableCursorNextObject(new Transporter(omgObject));
        // A null Transporter gives null, the same result as a cursor with no row left.
        if(returnedTransporter == null)
            return null;
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException(); 
            
        Object resultFromServer = returnedTransporter.getObject();
        // A null row closes the cursor by ID through scrollableCursorClose and returns null; that
        // close throws if the server reports failure.
        if(resultFromServer  == null) {
            //Server side stream must already to be closed, just close local mirroring stream, no rows available 
            scrollableCursorClose(omgObject);
            return null;
        }

        // Only read-all, non-report rows are converted, each with its own new IdentityHashtable;
        // for other queries the server's row is returned unchanged.
        if (query.isReadAllQuery() && !query.isReportQuery()) {
            return remoteSession.getObjectCorrespondingTo(
                        resultFromServer,
                        returnedTransporter.getObjectDescriptors(),
                        new IdentityHashtable(),
                        (ObjectLevelReadQuery) query);

        }
        return resultFromServer;
    }
    
    
    public boolean scrollableCursorRelative(ObjID omgObject, int rowNumber)
    {
        Object arg = null;
        // Like scrollableCursorAbsolute, the int is sent next to the cursor's ObjID, and a null
        // Transporter yields false.
        Transporter returnedTransporter = getRemoteSessionController().scrollableCursorRelative(new Transporter(omgObject), rowNumber);
        if(returnedTransporter == null)
            return false;
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException(); 
        else
            return ((Boolean)returnedTransporter.getObject()).booleanValue();
    }
    public int scrollableCursorSize(ObjID omgObject)
    {
        Object arg = null;
        // The count is unboxed from an Integer; a null Transporter is not checked, unlike
        // scrollableCursorCurrentIndex.
        Transporter returnedTransporter = getRemoteSessionController().scrollableCursorSize(new Transporter(omgObject));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException(); 
        else
            return ((Integer)returnedTransporter.getObject()).intValue();
    }
	
	/**
	 * Set the exception handler.
	 */
	public void setExceptionHandler(com.branerio.integrator.exceptions.ExceptionHandler handler)
    {
        // The handler is sent to the server; this side keeps no copy of it.
        Transporter returnedTransporter = getRemoteSessionController().setExceptionHandler(new Transporter(handler));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
    }
    
    /**
     * Set the logger.
     */
    public void setLog(java.io.Writer writer)
    {
        // The writer is sent in a Transporter; getLog reads a writer back through a separate
        // controller operation.
        Transporter returnedTransporter = getRemoteSessionController().setLog(new Transporter(writer));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
    }
    
    /**
     * Set the login on the server session.
     */
    public void setLogin(com.branerio.integrator.sessions.DatabaseLogin login)
    {
        // Sends the login to the server session; nothing is stored locally.
        Transporter returnedTransporter = getRemoteSessionController().setLogin(new Transporter(login));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
    }
    
    /**
     * Set the profiler.
     */
    public void setProfiler(SessionProfiler profiler)
    {
        Transporter returnedTransporter = getRemoteSessionController().setProfiler(new Transporter(profiler));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
    }
    
	/**
	 * RemoteSessionController
	 */
	public void setRemoteSessionController(CORBARemoteSessionController aController) {
		// All later remote calls use the new controller, since each reads it through
		// getRemoteSessionController.
		remoteSessionController = aController;
	}
	
	/**
	 * Set the log wrapper
	 */
	public void setSessionLog(SessionLog sessionLog)
    {
        // Sends the SessionLog in a Transporter; getSessionLog reads one back.
        Transporter returnedTransporter = getRemoteSessionController().setSessionLog(new Transporter(sessionLog));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
    }
    
    /**
     * Set whether you want logging messages to be written to log.
     */
    public void setShouldLogMessages(boolean val)
    {
        // The boolean is boxed into a Boolean because a Transporter carries objects, not
        // primitives.
        Transporter returnedTransporter = getRemoteSessionController().setShouldLogMessages(new Transporter(new Boolean(val)));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
    }
    
    /**
     * Ask if the current session has messages turned on.
     */
    public boolean shouldLogMessages()
    {
        // The server's current setting comes back as a Boolean and is unboxed here.
        Transporter returnedTransporter = getRemoteSessionController().shouldLogMessages();
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return ((Boolean)returnedTransporter.getObject()).booleanValue();
    }
    
    /**
	 * Validate the cache for all domain classes.
	 */
	public void validateCache()
    {
        // No argument is sent; the server performs the validation, and only the success flag is
        // checked.
        Transporter returnedTransporter = getRemoteSessionController().validateCache();
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
    }
    
	/**
	 * Verify that object can be deleted
	 */
	public boolean verifyDelete(Object object)
    {
        // The server decides whether the object can be deleted; the answer is unboxed from a
        // Boolean, so a null payload would throw here.
        Transporter returnedTransporter = getRemoteSessionController().verifyDelete(new Transporter(object));
        if (!returnedTransporter.wasOperationSuccessful())
            throw returnedTransporter.getException();
        else
            return ((Boolean)returnedTransporter.getObject()).booleanValue();
    }
}
