package com.branerio.integrator.remote;

import com.branerio.integrator.exceptions.ExceptionHandler;
import com.branerio.integrator.internal.remote.RemoteCommand;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.remote.ItemSample.Item;
import com.branerio.integrator.remote.rmi.RMIJNDIClusteringService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import javax.naming.Context;

import static org.junit.jupiter.api.Assertions.*;

/**
 * J25: the caches of two server sessions kept in step: each registers its controller by JNDI in
 * an RMI registry on localhost, the clustering service connects them both ways, and a command
 * one session propagates runs on the other.
 */
class CacheSynchronizationTest {
    Registry registry;
    String url;
    ItemSample first;
    ItemSample second;
    RMIJNDIClusteringService firstService;
    RMIJNDIClusteringService secondService;

    /** Empties the identity maps of the session it runs on. */
    static class InitializeCacheCommand implements RemoteCommand {
        public void execute(Session session) {
            session.getIdentityMapManager().initializeIdentityMaps();
        }
    }

    RMIJNDIClusteringService cluster(ItemSample sample) {
        CacheSynchronizationManager manager = new CacheSynchronizationManager();
        manager.setLocalHostURL(url);
        manager.setIsAsynchronous(false);
        sample.session.setCacheSynchronizationManager(manager);
        RMIJNDIClusteringService service = new RMIJNDIClusteringService(sample.session);
        manager.setClusteringService(service);
        service.registerDispatcher();
        return service;
    }

    void start() throws Exception {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
        int port = ItemSample.freePort();
        registry = LocateRegistry.createRegistry(port);
        url = "rmi://localhost:" + port;
        first = new ItemSample("syncFirst" + System.nanoTime());
        second = new ItemSample("syncSecond" + System.nanoTime());
        firstService = cluster(first);
        secondService = cluster(second);
        firstService.connectToSession(secondService.getSessionId(), url);
    }

    @AfterEach
    void stop() throws Exception {
        System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
        UnicastRemoteObject.unexportObject((java.rmi.Remote)firstService.getDispatcher(), true);
        try {
            UnicastRemoteObject.unexportObject((java.rmi.Remote)secondService.getDispatcher(), true);
        } catch (java.rmi.NoSuchObjectException alreadyUnexported) {
        }
        UnicastRemoteObject.unexportObject(registry, true);
        first.session.logout();
        second.session.logout();
    }

    boolean cached(ItemSample sample) {
        return sample.session.getIdentityMapManager().containsKey(new Vector(java.util.List.of(1)), Item.class);
    }

    @Test
    void commandsReachTheOtherSessionBothWays() throws Exception {
        start();
        assertEquals(secondService.getSessionId(), first.session.getCacheSynchronizationManager().getRemoteConnections().keys().nextElement());
        assertEquals(firstService.getSessionId(), second.session.getCacheSynchronizationManager().getRemoteConnections().keys().nextElement());
        first.session.readAllObjects(Item.class);
        second.session.readAllObjects(Item.class);

        first.session.getCacheSynchronizationManager().propagateCommand(new InitializeCacheCommand());
        assertFalse(cached(second));
        assertTrue(cached(first));

        // Asynchronously, a thread per connection delivers it.
        second.session.getCacheSynchronizationManager().setIsAsynchronous(true);
        second.session.getCacheSynchronizationManager().propagateCommand(new InitializeCacheCommand());
        for (int wait = 0; cached(first) && (wait < 100); wait++) {
            Thread.sleep(50);
        }
        assertFalse(cached(first));
    }

    @Test
    void failingConnectionIsDroppedAndReported() throws Exception {
        start();
        final Vector handled = new Vector();
        first.session.setExceptionHandler(new ExceptionHandler() {
            public Object handleException(RuntimeException exception) {
                handled.addElement(exception);
                return null;
            }
        });
        UnicastRemoteObject.unexportObject((java.rmi.Remote)secondService.getDispatcher(), true);
        first.session.getCacheSynchronizationManager().propagateCommand(new InitializeCacheCommand());
        assertTrue(first.session.getCacheSynchronizationManager().getRemoteConnections().isEmpty());
        assertEquals(1, handled.size());
        assertTrue(handled.firstElement() instanceof CommunicationException);
        // A session that can not be looked up is reported, and not connected.
        firstService.connectToSession("noSuchSession", url);
        assertEquals(2, handled.size());
        assertTrue(first.session.getCacheSynchronizationManager().getRemoteConnections().isEmpty());
    }
}
