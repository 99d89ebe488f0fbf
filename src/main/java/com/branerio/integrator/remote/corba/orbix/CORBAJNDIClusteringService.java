package com.branerio.integrator.remote.corba.orbix;

import com.branerio.integrator.exceptions.SynchronizationException;
import com.branerio.integrator.internal.remote.RemoteConnection;
import com.branerio.integrator.remote.AbstractJNDIClusteringService;
import com.branerio.integrator.sessions.Session;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
  * <B>PUBLIC:</B>
  * <p>This is the CORBA implementation of AbstractJNDIClusteringService.
  * <p>This class provides utilities to allow client VMs to co-ordinate in-memory changes using only JNDI to look up remote VMs.
  * <p>This implementation uses the CORBA protocol.
  */
public class CORBAJNDIClusteringService extends AbstractJNDIClusteringService {
	/** The default dispatcher and connection classes for this service. */

    private static Class DEFAULT_DISPATCHER_CLASS = ((CORBAJNDIClusteringService.dispatcherClassCache == null) ? (CORBAJNDIClusteringService.dispatcherClassCache = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerDispatcher")) : CORBAJNDIClusteringService.dispatcherClassCache);
    /**
     * The same lazy-cache pattern as the dispatcher class; a missing class fails class
     * initialization with NoClassDefFoundError.
     */
    private static Class DEFAULT_CONNECTION_CLASS = ((CORBAJNDIClusteringService.connectionClassCache == null) ? (CORBAJNDIClusteringService.connectionClassCache = classForName("com.branerio.integrator.remote.corba.orbix.CORBAConnection")) : CORBAJNDIClusteringService.connectionClassCache);
	/**
	 * Declared after the initializers that read them, so those initializers always see null here
	 * and call classForName.
	 */
	static Class dispatcherClassCache;
    static Class connectionClassCache;
/**
 * CORBAJNDIClusteringService constructor comment.
 * @param session com.branerio.integrator.sessions.Session
 */
public CORBAJNDIClusteringService(Session session) {
	super(session);
}
/**
 * CORBAJNDIClusteringService constructor.
 */
public CORBAJNDIClusteringService(String sessionName, int mPort, Session session) {
    super(sessionName, mPort, session);
}
/**
 * Bind the dispatcher in the local context under this session's id.
 */
public void registerDispatcher() {
	try {
		// rebind replaces any object already bound under this session id instead of failing on a
		// duplicate name.
		getLocalContext().rebind(getSessionId(), getDispatcher());
	} catch (Exception ex) {
		// Any failure, including a RemoteException from creating the dispatcher, goes to the
		// session's exception handler rather than to the caller.
		getSession().handleException(com.branerio.integrator.exceptions.SynchronizationException.errorBindingController(getSessionId(), ex));
	}
}
/**
 * Create the remote connection used to do the necessary connection given the service name and JNDI url.
 */
public RemoteConnection createRemoteConnection(String serviceLocation, String url) {
	try {
		// The bound object is narrowed to the controller interface; an object of another type
		// throws ClassCastException, which this catch does not handle.
		return new CORBAConnection((CORBARemoteSessionController)PortableRemoteObject.narrow(getContext(url).lookup(serviceLocation), CORBARemoteSessionController.class));
	} catch (NamingException exception) {
		getSession().handleException(SynchronizationException.errorLookingUpController(serviceLocation, exception));
        // Reached only if the session's handler does not rethrow; callers must then cope with a
        // null connection.
        return null;
	}
}
/**
 * Answer the multicast socket.
 */
public java.net.MulticastSocket getCommunicationSocket() {
	// The socket is created once and reused by later calls.
	if (communicationSocket == null) {
		try {
			communicationSocket = new java.net.MulticastSocket(getMulticastPort());
			// If joining the group fails, the field stays assigned to an unjoined socket, and
			// later calls return it without retrying.
			communicationSocket.joinGroup(java.net.InetAddress.getByName(getMulticastGroupAddress()));
		} catch (java.io.IOException exception) {
			SynchronizationException multicastException =
				SynchronizationException.errorJoiningMulticastGroup(exception);
			getSession().handleException(multicastException);
		}
	}
	// Null when the socket could not be created and the handler did not rethrow.
	return communicationSocket;
}
/**
 * Answer a named context
 */
public javax.naming.Context getContext(String url)
 {
	try {
		// Capacity 2 fits the URL plus one optional entry; the table grows if both credentials are
		// added.
		java.util.Hashtable propertyHashtable = new java.util.Hashtable(2);
		propertyHashtable.put(Context.PROVIDER_URL, url);

        // Credentials go into the environment only when set, so an unset name or password falls
        // back to the provider's defaults.
        if(this.getUserName() != null)
            propertyHashtable.put("java.naming.security.principal", getUserName());
        if(this.getPassword() != null)
            propertyHashtable.put("java.naming.security.credentials", getPassword());
        
		return new javax.naming.InitialContext(propertyHashtable);
	} catch (NamingException exception) {
		getSession().handleException(SynchronizationException.errorLookingUpController(url, exception));
        // Null reaches createRemoteConnection, whose lookup then throws NullPointerException
        // rather than NamingException.
        return null;
    }
}
/**
 * Answer an instance associate with this session.
 */
public Object getDispatcher() throws java.rmi.RemoteException {
	// One dispatcher per service, created lazily, so registerDispatcher and
	// getLocalRemoteConnection share the same controller.
	if (dispatcher == null) {
		// The servant is activated on the root POA of an ORB of its own; the object reference is what
		// is bound and what the local connection calls.
		try {
			org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(new String[0], null);
			org.omg.PortableServer.POAHelper.narrow(orb.resolve_initial_references("RootPOA")).the_POAManager().activate();
			dispatcher = new CORBARemoteSessionControllerDispatcher(getSession())._this(orb);
		} catch (org.omg.CORBA.UserException exception) {
			throw new java.rmi.RemoteException(exception.toString(), exception);
		}
	}
	return dispatcher;
}
/**
 * Return a local remote interface of the service for local access.
 */
public com.branerio.integrator.internal.remote.RemoteConnection getLocalRemoteConnection() {
	try {
		RemoteConnection connection = null;
		// The dispatcher is cast to the controller interface so the local connection calls it
		// in-process.
		connection = new CORBAConnection((CORBARemoteSessionController)getDispatcher());
		connection.setServiceName(getSessionId());

		return connection;
	} catch (Exception ex) {
		// Every failure, including a failed cast, is swallowed and reported only as a null
		// connection.
		return null;
	}

}
/** 
 * convenience for getting class from name so that we don't have to handle exception everywhere.
 */
static Class classForName(String className) {
    try {
        return Class.forName(className);
    } catch (ClassNotFoundException e) {
        // Turns the checked exception into an Error so the static field initializers need no try
        // block.
        throw new NoClassDefFoundError(e.getMessage());
    }
}
}
