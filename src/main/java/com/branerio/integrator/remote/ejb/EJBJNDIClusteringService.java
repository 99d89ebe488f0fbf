/*
 * Looks up remote session controller beans through JNDI and wraps them as connections for a
 * clustered session. createRemoteConnection builds a context for a provider URL, finds the home
 * under the given name and creates a controller bound to the local session's name. getDispatcher
 * does the same against the local context and caches the result, which getLocalRemoteConnection
 * wraps and tags with the session id. The multicast socket is also created once and cached.
 * Failures go to the session's exception handling and yield null unless that handling throws.
 */
package com.branerio.integrator.remote.ejb;

import com.branerio.integrator.exceptions.SynchronizationException;
import com.branerio.integrator.internal.remote.RemoteConnection;
import com.branerio.integrator.remote.AbstractJNDIClusteringService;
import com.branerio.integrator.sessions.Session;

import java.net.MulticastSocket;
import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class EJBJNDIClusteringService extends AbstractJNDIClusteringService {
	/**
	 * Static fields initialize in textual order, so the cache field declared below is still null
	 * here and loadClass always runs; a missing class surfaces as NoClassDefFoundError while the
	 * class initializes.
	 */
	private static Class DEFAULT_DISPATCHER_CLASS =
		(EJBJNDIClusteringService.remoteSessionControllerBeanClass != null)
			? EJBJNDIClusteringService.remoteSessionControllerBeanClass
			: (EJBJNDIClusteringService.remoteSessionControllerBeanClass =
				loadClass(
					"com.branerio.integrator.remote.ejb.RemoteSessionControllerBean"));
	private static Class DEFAULT_CONNECTION_CLASS =
		(EJBJNDIClusteringService.ejbConnectionClass != null)
			? EJBJNDIClusteringService.ejbConnectionClass
			: (EJBJNDIClusteringService.ejbConnectionClass =
				loadClass("com.branerio.integrator.remote.ejb.EJBConnection"));

	/**
	 * JNDI name of the local controller home; set it before the first successful getDispatcher
	 * call, because the dispatcher is cached after that and later changes have no effect.
	 */
	protected String homeName = "";
	static Class remoteSessionControllerBeanClass;
	static Class ejbConnectionClass;

	public EJBJNDIClusteringService(String root, int port, Session session) {
		super(root, port, session);
	}

	public EJBJNDIClusteringService(Session session) {
		super(session);
	}

	public void registerDispatcher() {
	}

	public RemoteConnection createRemoteConnection(
		String connectionName,
		String URL) {
		try {
			// If getContext returned null after a naming failure, this line throws
			// NullPointerException, which is reported to the exception handler below.
			RemoteSessionControllerHome poolHome =
				(RemoteSessionControllerHome) getContext(URL).lookup(connectionName);
			// On the server, create(String) leads to the bean's ejbCreate(String), which looks up
			// the session with this same name.
			RemoteSessionController pool = poolHome.create(getSession().getName());
			return new EJBConnection(pool);
		} catch (Exception exception) {
			getSession().getExceptionHandler().handleException(
				SynchronizationException.errorLookingUpController(connectionName, exception));
		}
		return null;
	}

	public MulticastSocket getCommunicationSocket() {
		// Created and joined only once; if construction succeeds but joining the group throws, the
		// socket stays cached and later calls return it without joining again.
		if (communicationSocket == null) {
			try {
				communicationSocket =
					new MulticastSocket(getMulticastPort());
				communicationSocket.joinGroup(
					java.net.InetAddress.getByName(getMulticastGroupAddress()));
			} catch (java.io.IOException exception) {
				SynchronizationException ex =
					SynchronizationException.errorJoiningMulticastGroup(exception);
				getSession().getExceptionHandler().handleException(ex);
			}
		}
		return communicationSocket;
	}
	public Context getContext(String url) {
		Hashtable properties;
		try {
			// Only the provider URL is set; every other environment setting comes from the
			// standard JNDI defaults.
			properties = new Hashtable(2);
			properties.put(Context.PROVIDER_URL, url);
			return new InitialContext(properties);
		} catch (NamingException exception) {
			getSession().getExceptionHandler().handleException(
				SynchronizationException.errorLookingUpController(url, exception));
		}
		return null;
	}

	public Object getDispatcher() throws RemoteException {
		// A failed lookup leaves dispatcher null, so the next call tries again.
		if (dispatcher == null) {
			try {
				RemoteSessionControllerHome dispatcherHome =
					(RemoteSessionControllerHome) getLocalContext().lookup(getHomeName());
				dispatcher = dispatcherHome.create(getSession().getName());
			} catch (Exception exception) {
				// Errors here go through the session's handleException and are reported under the
				// session id rather than a connection name.
				getSession().handleException(
					SynchronizationException.errorLookingUpController(getSessionId(), exception));
			}
		}
		return dispatcher;
	}

	public RemoteConnection getLocalRemoteConnection() {
		try {
			RemoteConnection connection =
				new EJBConnection((RemoteSessionController) getDispatcher());
			connection.setServiceName(getSessionId());
			return connection;
		} catch (Exception exception) {
			return null;
		}
	}

	public void setHomeName(String homeName) {
		this.homeName = homeName;
	}

	public String getHomeName() {
		return homeName;
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error so it can be thrown from static field
	 * initializers.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
