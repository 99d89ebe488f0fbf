package com.branerio.integrator.remote.corba.visibroker;

import com.branerio.integrator.exceptions.SynchronizationException;
import com.branerio.integrator.internal.remote.RemoteConnection;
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

public class CORBAJNDIClusteringService extends com.branerio.integrator.remote.AbstractJNDIClusteringService {
    /**
     * dispatcherClass and connectionClass are declared after these two fields, so by Java's static
     * initialization order they are still null here and loadClass always runs. A missing class
     * stops this class from initializing at all.
     */
    private static Class DEFAULT_DISPATCHER_CLASS = CORBAJNDIClusteringService.dispatcherClass == null ? (CORBAJNDIClusteringService.dispatcherClass = loadClass("com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerDispatcher")) : CORBAJNDIClusteringService.dispatcherClass;
    private static Class DEFAULT_CONNECTION_CLASS = CORBAJNDIClusteringService.connectionClass == null ? (CORBAJNDIClusteringService.connectionClass = loadClass("com.branerio.integrator.remote.corba.visibroker.CORBAConnection")) : CORBAJNDIClusteringService.connectionClass;
    static Class dispatcherClass;
    static Class connectionClass;
/**
 * Create a CORBA implementation of a JNDI clustering service
 *
 * @param aGroupAddress, the multicast group address
 * @param aPort, the multicast port
 * @param aSession, the local Integrator Session
 */
public CORBAJNDIClusteringService(String aGroupAddress, int aPort, Session aSession) {
    super(aGroupAddress, aPort, aSession);
}
/**
 * Create a CORBA implementation of a JNDI clustering service for the given session
 *
 * @param aSession, the local Integrator Session
 */
public CORBAJNDIClusteringService(Session aSession) {
    super(aSession);
}
/**
 * Register the dispatcher, report the error if the registration does not work
 */
public void registerDispatcher() {
    try {
        // rebind replaces any existing binding under this session id, so registering again does
        // not fail on a duplicate name. Any failure goes to the session's exception handler and is
        // not thrown to the caller.
        getLocalContext().rebind(getSessionId(), getDispatcher());
    } catch(Exception anException) {
        getSession().handleException(SynchronizationException.errorBindingController(getSessionId(), anException));
    }
}
/**
 * Create a connection to the remote system and return it
 */
public RemoteConnection createRemoteConnection(String aSessionId, String aProviderUrl) {
    try {
        Context context = getContext(aProviderUrl);
        // Only NamingException is caught here. If the bound object can not be narrowed to a
        // CORBARemoteSessionController, the ClassCastException reaches the caller.
        RemoteConnection connection = new CORBAConnection((CORBARemoteSessionController)PortableRemoteObject.narrow(context.lookup(aSessionId), CORBARemoteSessionController.class));

        return connection;
    } catch(NamingException anException) {
        getSession().handleException(SynchronizationException.errorLookingUpController(aSessionId, anException));
        // This is reached only if the session's handler does not rethrow, so callers must be ready
        // for a null connection.
        return null;
    }
}
/**
 * Create a multi-cast socket joined to the multicast group, used for sending/receiving
 */
public MulticastSocket getCommunicationSocket() {
    // The socket is built once and cached. If the constructor fails, the field stays null, the
    // null is returned, and the next call tries again.
    if(communicationSocket == null) {
        try {
            communicationSocket = new MulticastSocket(getMulticastPort());
            InetAddress group = InetAddress.getByName(getMulticastGroupAddress());
            communicationSocket.joinGroup(group);
        } catch(IOException anException) {
            SynchronizationException exception = SynchronizationException.errorJoiningMulticastGroup(anException);
            getSession().handleException(exception);
        }
    }
    return communicationSocket;
}
/**
 * Return a JNDI context for the given provider URL, using the configured credentials
 */
public Context getContext(String aProviderURL) {
    try {
        // The capacity of 2 is only a starting size; the Hashtable grows when the third key
        // (credentials) is added.
        Hashtable properties = new Hashtable(2);
        properties.put("java.naming.provider.url", aProviderURL);
        // Principal and credentials are set only when configured. Otherwise InitialContext uses
        // whatever its environment supplies.
        if(getUserName() != null) {
        properties.put("java.naming.security.principal", getUserName());
        }
        if(getPassword() != null) {
        properties.put("java.naming.security.credentials", getPassword());
        }
        return new InitialContext(properties);
    } catch(NamingException anException) {
        getSession().handleException(SynchronizationException.errorLookingUpController(aProviderURL, anException));
        return null;
    }
}
public Object getDispatcher() throws RemoteException {
    // One dispatcher is made per service and reused, so the object bound in JNDI and the local
    // connection share the same servant.
    if(dispatcher == null) {
        // The servant is activated on the root POA of an ORB of its own; the object reference is what
        // is bound and what the local connection calls.
        try {
            org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(new String[0], null);
            org.omg.PortableServer.POAHelper.narrow(orb.resolve_initial_references("RootPOA")).the_POAManager().activate();
            dispatcher = new CORBARemoteSessionControllerDispatcher(getSession())._this(orb);
        } catch (org.omg.CORBA.UserException exception) {
            throw new RemoteException(exception.toString(), exception);
        }
    }
    return dispatcher;
}
public RemoteConnection getLocalRemoteConnection() {
    try {
        // The dispatcher is cast to the controller interface. Any exception here, including a
        // failed cast, is swallowed and null is returned.
        RemoteConnection local = new CORBAConnection((CORBARemoteSessionController)getDispatcher());
        local.setServiceName(this.getSessionId());
        return local;
    } catch (Exception anyException) {
        return null;
    }
}
/**
 * This turns the checked ClassNotFoundException into an Error so it can be called from a static
 * field initializer.
 */
static Class loadClass(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException ex) {
		throw new NoClassDefFoundError(ex.getMessage());
	}
}
}
