package com.branerio.integrator.remote;

import com.branerio.integrator.internal.remote.RemoteConnection;
import com.branerio.integrator.internal.remote.RemoteValueHolder;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.sessions.DatabaseLogin;

import java.util.Hashtable;

/**
 * A session whose queries are run by a session on a server, reached through its remote
 * connection. The descriptors are asked of the server the first time each is needed.
 */
public abstract class DistributedSession extends Session {
    protected RemoteConnection remoteConnection;
    /**
     * Filled by getDescriptor, one entry per class the server has answered for.
     */
    protected Hashtable descriptors;
    /** The login of the session on the server, asked of it the first time. */
    protected transient DatabaseLogin login;

    protected DistributedSession() {
        super();
        this.descriptors = new Hashtable();
    }

    /**
     * The number is not used.
     */
    protected DistributedSession(int number) {
        // Same as the no-argument constructor.
        this();
    }

    /**
     * Transactions are those of the session on the server.
     */
    public void beginTransaction() {
        getRemoteConnection().beginTransaction();
    }

    public void commitTransaction() {
        getRemoteConnection().commitTransaction();
    }

    /**
     * Return the descriptor of the class, asked of the server the first time.
     */
    public Descriptor getDescriptor(Class domainClass) {
        Descriptor descriptor = super.getDescriptor(domainClass);
        // Only classes not yet known go to the server, and a null class asks nothing. A null
        // answer is not kept, so the server is asked again next time.
        if ((descriptor == null) && (domainClass != null)) {
            descriptor = getRemoteConnection().getDescriptor(domainClass);
            if (descriptor != null) {
                // The object builder is transient, so not sent: its mappings are indexed again here.
                descriptor.getObjectBuilder().initialize(this);
                // Kept by class, so each class is asked of the server only once.
                getDescriptors().put(domainClass, descriptor);
            }
        }
        return descriptor;
    }

    public Hashtable getDescriptors() {
        return descriptors;
    }

    public DatabaseLogin getLogin() {
        if (login == null) {
            login = getRemoteConnection().getLogin();
        }
        return login;
    }

    public RemoteConnection getRemoteConnection() {
        return remoteConnection;
    }

    /**
     * Empty the identity maps of the session on the server.
     */
    public void initializeIdentityMapsOnServerSession() {
        getRemoteConnection().initializeIdentityMapsOnServerSession();
    }

    public abstract Object instantiateRemoteValueHolderOnServer(RemoteValueHolder valueHolder);

    public boolean isRemoteSession() {
        return true;
    }

    public void rollbackTransaction() {
        getRemoteConnection().rollbackTransaction();
    }
}
