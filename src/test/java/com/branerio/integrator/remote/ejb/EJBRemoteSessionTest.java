/*
 * Deploys the remote session controller bean under a JNDI name in a local bean container, looks up
 * its home, and creates a controller for a session registered with the session manager. It then
 * reads items through an EJB connection. The same home also serves the JNDI clustering service,
 * which builds connections to its own session and to other members by home name. The naming
 * factory property must be set before any InitialContext is made, and the cleanup undoes the
 * binding, then the property, then the login.
 */
package com.branerio.integrator.remote.ejb;

import com.branerio.integrator.internal.remote.RemoteConnection;
import com.branerio.integrator.remote.CacheSynchronizationManager;
import com.branerio.integrator.remote.RemoteSession;
import com.branerio.integrator.tools.sessionmanagement.SessionManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.ejb.LocalSessionBeanContainer;

import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The remote session controller deployed as a session bean (in the container stand-in);
 * clients reach the managed session it is created for through EJB connections.
 */
class EJBRemoteSessionTest {
    /**
     * Set by the test and logged out in the cleanup.
     */
    com.branerio.integrator.remote.ItemSampleAccess sample;

    @AfterEach
    void stop() throws Exception {
        // Runs before the factory property is cleared, because without that property an
        // InitialContext has no factory to reach the binding.
        new InitialContext().unbind("ejb/RemoteSessionController");
        System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
        sample.logout();
    }

    @Test
    void beanServesTheManagedSessionOfItsName() throws Exception {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "standin.naming.LocalInitialContextFactory");
        sample = new com.branerio.integrator.remote.ItemSampleAccess("ejbItems");
        // Registered under the same name that create is given below, which is the name the bean
        // serves.
        SessionManager.getManager().addSession("ejbItems", sample.session());
        LocalSessionBeanContainer.deploy("ejb/RemoteSessionController", RemoteSessionControllerHome.class, RemoteSessionControllerBean.class);

        RemoteSessionControllerHome home = (RemoteSessionControllerHome)new InitialContext().lookup("ejb/RemoteSessionController");
        RemoteSessionController controller = home.create("ejbItems");
        RemoteSession session = (RemoteSession)new EJBConnection(controller).createRemoteSession();
        Vector items = session.readAllObjects(sample.itemClass());
        assertEquals(5, items.size());
        // A second read returns the identical instance, so objects read through the remote session
        // are kept by identity and not rebuilt on each read.
        assertSame(items.firstElement(), session.readAllObjects(sample.itemClass()).firstElement());

        // The clustering service creates the bean of its session from the home, once.
        CacheSynchronizationManager manager = new CacheSynchronizationManager();
        manager.setLocalHostURL("local");
        // The manager is attached to the session before the clustering service is built from that
        // session.
        sample.session().setCacheSynchronizationManager(manager);
        EJBJNDIClusteringService service = new EJBJNDIClusteringService(sample.session());
        service.setHomeName("ejb/RemoteSessionController");
        RemoteConnection local = service.getLocalRemoteConnection();
        // The local connection carries the service's session id, and repeated getDispatcher calls
        // give one instance.
        assertEquals(service.getSessionId(), local.getServiceName());
        assertSame(service.getDispatcher(), service.getDispatcher());
        assertTrue(local.isConnected());
        // A member's bean is reached through the home bound under its name.
        assertTrue(service.createRemoteConnection("ejb/RemoteSessionController", "local").isConnected());
    }
}
