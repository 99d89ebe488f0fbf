package com.branerio.integrator.remote.corba.sun;

import com.branerio.integrator.exceptions.SynchronizationException;
import com.branerio.integrator.internal.remote.RemoteConnection;
import com.branerio.integrator.remote.AbstractJNDIClusteringService;
import com.branerio.integrator.sessions.Session;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Binds a CORBA dispatcher into JNDI, hands out CORBA connections to remote controllers, and joins
 * a multicast group for cache control messages.
 */
public class CORBAJNDIClusteringService extends AbstractJNDIClusteringService {

static Class cachedDispatcherClass;
/**
 * The class is resolved once when this class loads; a missing class turns into
 * NoClassDefFoundError and the class fails to initialize.
 */
private static Class DEFAULT_DISPATCHER_CLASS = cachedDispatcherClass == null ? (cachedDispatcherClass = loadClass("com.branerio.integrator.remote.corba.sun.CORBARemoteSessionControllerDispatcher")) : cachedDispatcherClass;

static Class cachedConnectionClass;
private static Class DEFAULT_CONNECTION_CLASS = cachedConnectionClass == null ? (cachedConnectionClass = loadClass("com.branerio.integrator.remote.corba.sun.CORBAConnection")) : cachedConnectionClass;

public CORBAJNDIClusteringService(String multicastGroupAddress, int multicastPort, Session session) {
	super(multicastGroupAddress, multicastPort, session);
}

public CORBAJNDIClusteringService(com.branerio.integrator.sessions.Session session) {
	super(session);
}

/**
 * Register this controller in the JNDI registry.
 */
public void registerDispatcher() {
	try {
		// rebind rather than bind, so a stale entry under the same session id is replaced instead
		// of failing.
		getLocalContext().rebind(this.getSessionId(), getDispatcher());
	} catch (Exception e) {
		getSession().handleException(SynchronizationException.errorBindingController(this.getSessionId(), e));
	}
}

/**
 * Return the connection that the session will use to communicate with with the controller named the
 * argument in the JNDI service identified by the url argument
 */
public RemoteConnection createRemoteConnection(String name, String url) {
	try {
		// The lookup result is narrowed to a CORBARemoteSessionController; if it cannot be narrowed,
		// ClassCastException is raised, which this catch does not handle.
		return new CORBAConnection ((CORBARemoteSessionController) PortableRemoteObject.narrow(getContext(url).lookup(name), CORBARemoteSessionController.class));
	} catch (NamingException e) {
		getSession().handleException(SynchronizationException.errorLookingUpController(name, e));
		// Reached only if the session's exception handler returns instead of throwing; callers
		// must then cope with a null connection.
		return null;		
	}
}
/**
 * Answer the multicast socket used to transmission control information like
 * When identity maps are cleared, that it needs to receive.
 */
public MulticastSocket getCommunicationSocket() {
	// The socket is created lazily and reused; if joining fails it may stay half set up or null,
	// and the next call tries again only while it is null.
	if (communicationSocket == null) {
		try {
			communicationSocket = new MulticastSocket(getMulticastPort());
			communicationSocket.joinGroup(InetAddress.getByName(getMulticastGroupAddress()));		
		} catch (IOException e) {
			SynchronizationException synchronizationException = SynchronizationException.errorJoiningMulticastGroup(e);
			getSession().handleException(synchronizationException);		
		}
	}
	return communicationSocket;
}
/**
 * Return the JNDI context for the given provider url
 */
public Context getContext(String url) {
	try {
		// Provider url is always set; principal and credentials are added only when non-null,
		// since Hashtable rejects null values.
		Hashtable contextProperties = new Hashtable(2);
		contextProperties.put(
			"java.naming.provider.url",
			url);
		if (getUserName() != null) {
			contextProperties.put(
				"java.naming.security.principal",
				getUserName());
		}
		if (getPassword() != null) {
			contextProperties.put(
				"java.naming.security.credentials",
				getPassword());
		}
		return new InitialContext(contextProperties);
	} catch (NamingException e) {
		getSession().handleException(SynchronizationException.errorLookingUpController(url, e));
		// Returns null when the handler swallows the error, so createRemoteConnection would then
		// fail with NullPointerException on lookup.
		return null;		
	}
}
/**
 * Return the dispatcher (the server that catches incoming messages),
 * creating it on first use.
 */
public Object getDispatcher() throws RemoteException {
	// One dispatcher per service, so registerDispatcher and getLocalRemoteConnection share the
	// same server object.
	if (dispatcher == null) {
		dispatcher = new CORBARemoteSessionControllerDispatcher(getSession());
	}
	return dispatcher;
}
/**
 * Return the connection that the session will use to communicate with this controller
 * without having to go through the JNDI service.
 */
public RemoteConnection getLocalRemoteConnection() {
	try {
		// Talks to the local dispatcher directly; any failure, including a cast or remote error,
		// yields null with no report to the session.
		RemoteConnection connection = new CORBAConnection((CORBARemoteSessionControllerDispatcher) getDispatcher());
		connection.setServiceName(getSessionId());
		return connection;
	} catch (Exception e) {
		return null;
	}
}

/**
 * Turns the checked ClassNotFoundException into an Error so it can be used in static field
 * initializers.
 */
static Class loadClass(String className) {
	Class concreteClass = null;
	try {
		concreteClass = Class.forName(className); 
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
	return concreteClass;
}
}
