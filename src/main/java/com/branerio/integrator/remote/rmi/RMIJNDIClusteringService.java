package com.branerio.integrator.remote.rmi;

import com.branerio.integrator.exceptions.SynchronizationException;
import com.branerio.integrator.internal.remote.RemoteConnection;
import com.branerio.integrator.remote.AbstractJNDIClusteringService;
import com.branerio.integrator.sessions.Session;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The RMI implementation of AbstractJNDIClusteringService: the session's dispatcher is an RMI
 * remote object bound in JNDI under the session id, and the other sessions are reached through
 * RMI connections to the dispatchers looked up there.
 */
public class RMIJNDIClusteringService extends AbstractJNDIClusteringService {

	public RMIJNDIClusteringService() {
		super();
	}

	public RMIJNDIClusteringService(Session session) {
		super(session);
	}

	/**
	 * Bind the dispatcher in the local context under this session's id.
	 */
	public void registerDispatcher() {
		try {
			// rebind replaces any object already bound under the id, so registering again does not
			// fail on an existing binding.
			getLocalContext().rebind(getSessionId(), getDispatcher());
		} catch (Exception exception) {
			// Failures go to the session's exception handler and are not thrown.
			getSession().handleException(SynchronizationException.errorBindingController(getSessionId(), exception));
		}
	}

	public RemoteConnection createRemoteConnection(String sessionId, String url) {
		try {
			// On a naming failure the handler is told and null is returned, so callers must allow
			// for no connection.
			return new RMIConnection((RMIRemoteSessionController)getContext(url).lookup(sessionId));
		} catch (NamingException exception) {
			getSession().handleException(SynchronizationException.errorLookingUpController(sessionId, exception));
			return null;
		}
	}

	public MulticastSocket getCommunicationSocket() {
		// Made and joined on the first call, then reused. If that fails, the handler is told and
		// null may be returned.
		if (communicationSocket == null) {
			try {
				communicationSocket = new MulticastSocket(getMulticastPort());
				communicationSocket.joinGroup(InetAddress.getByName(getMulticastGroupAddress()));
			} catch (IOException exception) {
				getSession().handleException(SynchronizationException.errorJoiningMulticastGroup(exception));
			}
		}
		return communicationSocket;
	}

	public Context getContext(String url) {
		try {
			// A new context is built on every call. User name and password are added only when
			// set, so a context without credentials can be requested.
			Hashtable properties = new Hashtable(2);
			properties.put(Context.PROVIDER_URL, url);
			if (getUserName() != null) {
				properties.put(Context.SECURITY_PRINCIPAL, getUserName());
			}
			if (getPassword() != null) {
				properties.put(Context.SECURITY_CREDENTIALS, getPassword());
			}
			return new InitialContext(properties);
		} catch (NamingException exception) {
			// Null is returned after the handler is told.
			getSession().handleException(SynchronizationException.errorLookingUpController(url, exception));
			return null;
		}
	}

	public Object getDispatcher() throws RemoteException {
		// Made once and reused, so the bound object, the one unexported and the one behind the
		// local connection are the same dispatcher.
		if (dispatcher == null) {
			dispatcher = new RMIRemoteSessionControllerDispatcher(getSession());
		}
		return dispatcher;
	}

	/**
	 * Stop listening, and withdraw the dispatcher registered: unexported, and unbound from the local
	 * context (none is made just to be withdrawn).
	 */
	public void stopListening() {
		super.stopListening();
		// Nothing was made, so there is nothing to unexport or unbind.
		if (dispatcher == null) {
			return;
		}
		try {
			// Forced, so the object is unexported even with calls pending. If this throws, the
			// unbind is skipped, and errors from either step are ignored.
			UnicastRemoteObject.unexportObject((Remote)dispatcher, true);
			getLocalContext().unbind(getSessionId());
		} catch (Exception exception) {
		}
	}

	public RemoteConnection getLocalRemoteConnection() {
		try {
			// Makes the dispatcher if needed and names the connection by the session id. Any
			// failure gives null.
			RemoteConnection connection = new RMIConnection((RMIRemoteSessionController)getDispatcher());
			connection.setServiceName(getSessionId());
			return connection;
		} catch (Exception exception) {
			return null;
		}
	}
}
