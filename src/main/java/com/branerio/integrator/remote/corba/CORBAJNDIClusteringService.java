/*
 * Publishes a session over CORBA through JNDI and connects to other cluster members.
 * registerDispatcher binds a dispatcher, created once, in the local naming context under the
 * session id. createRemoteConnection looks up a peer's controller through a context built by
 * getContext and wraps it in a CORBAConnection. Multicast traffic uses one socket that is created
 * and joined on first use. Failures go to the session's exception handler, and the lookup methods
 * then return null.
 */
package com.branerio.integrator.remote.corba;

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

public class CORBAJNDIClusteringService extends AbstractJNDIClusteringService{

    private static Class DEFAULT_DISPATCHER_CLASS = CORBARemoteSessionControllerDispatcher.class;
    private static Class DEFAULT_CONNECTION_CLASS = CORBAConnection.class;

    public CORBAJNDIClusteringService(String multicastGroupAddress, int multicastPort, Session session){
	super(multicastGroupAddress, multicastPort, session);
    }

    public CORBAJNDIClusteringService(Session session) {
	super(session);
    }

    public void registerDispatcher() {
	try {
	    // rebind replaces anything already bound under this session id, so registering again
	    // rebinds instead of failing.
	    getLocalContext().rebind(getSessionId(), getDispatcher());
	}
catch(Exception e) {
    getSession().handleException(SynchronizationException.errorBindingController(getSessionId(), e));
}
    }

    public RemoteConnection createRemoteConnection(String objectName, String providerURL) {
	CORBARemoteSessionController controller;

	try {
	    // A CORBA lookup returns a generic object reference, so it must be converted with
	    // PortableRemoteObject.narrow rather than a plain cast.
	    controller = (CORBARemoteSessionController)PortableRemoteObject.narrow(getContext(providerURL).lookup(objectName), CORBARemoteSessionController.class);
	    return new CORBAConnection(controller);
	}
catch(NamingException e) {
    getSession().handleException(SynchronizationException.errorLookingUpController(objectName, e));
    return null;
}
    }

    public MulticastSocket getCommunicationSocket(){
     if (communicationSocket == null){
   try {
       communicationSocket = new MulticastSocket(getMulticastPort());
             communicationSocket.joinGroup(InetAddress.getByName(getMulticastGroupAddress()));
   } catch (IOException e) {
      SynchronizationException syncException = SynchronizationException.errorJoiningMulticastGroup(e);
      getSession().handleException(syncException);
   }
     }
     return communicationSocket;
    }

    public Context getContext(String providerURL) {
	try {
	    Hashtable props = new Hashtable(2);

	    props.put(Context.PROVIDER_URL, providerURL);
	    // Credentials are added only when set, so without them the environment holds just the
	    // provider URL.
	    if (getUserName() != null) {
		props.put(Context.SECURITY_PRINCIPAL, getUserName());
	    }
	    if (getPassword() != null) {
		props.put(Context.SECURITY_CREDENTIALS, getPassword());
	    }

	    return new InitialContext(props);
	}
catch(NamingException e) {
    getSession().handleException(SynchronizationException.errorLookingUpController(providerURL, e));
    return null;
}
    }

    public Object getDispatcher() throws RemoteException{
     // Created on first use and then reused, so registerDispatcher and getLocalRemoteConnection
     // work with the same dispatcher.
     if (dispatcher == null) {
   dispatcher = new CORBARemoteSessionControllerDispatcher(getSession());
     }
     return dispatcher;
    }

    public RemoteConnection getLocalRemoteConnection(){
     try {
   RemoteConnection connection = new CORBAConnection((CORBARemoteSessionControllerDispatcher) getDispatcher());
   connection.setServiceName(getSessionId());
   return connection;
     } catch (Exception e) {
   return null;
     }
    }
}
