package com.branerio.integrator.remote;

import com.branerio.integrator.exceptions.CacheSynchronizationException;
import com.branerio.integrator.exceptions.ExceptionHandler;
import com.branerio.integrator.internal.remote.RemoteCommand;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.remote.ItemSample.Item;
import com.branerio.integrator.remote.rmi.RMIJNDIClusteringService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The caches of two server sessions kept in step. Each logs in with a cache synchronization
 * manager whose clustering service registers its controller by JNDI in an RMI registry on
 * localhost and announces it on a multicast group kept on this machine; the services connect the
 * sessions both ways, and a command or a commit one session propagates reaches the other.
 */
class CacheSynchronizationTest {
    Registry registry;
    String url;
    ItemSample first;
    ItemSample second;

    /** Empties the identity maps of the session it runs on. */
    static class InitializeCacheCommand implements RemoteCommand {
        public void execute(Session session) {
            session.getIdentityMapManager().initializeIdentityMaps();
        }
    }

    CacheSynchronizationManager manager(int multicastPort) throws Exception {
        CacheSynchronizationManager manager = new CacheSynchronizationManager();
        manager.setLocalHostURL(url);
        // Synchronous delivery means propagateCommand returns only once the other session has run
        // the command, so the checks after it need no wait.
        manager.setIsAsynchronous(false);
        RMIJNDIClusteringService service = new RMIJNDIClusteringService();
        // Both managers take the same multicast port, so each hears the other's announcement.
        service.multicastGroupAddress = "239.255.0.13";
        service.multicastPort = multicastPort;
        service.getCommunicationSocket().setTimeToLive(0);
        manager.setClusteringService(service);
        return manager;
    }

    void start() throws Exception {
        // JNDI looks names up in the RMI registry created below; the property is cleared after
        // each test.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
        int port = ItemSample.freePort();
        registry = LocateRegistry.createRegistry(port);
        url = "rmi://localhost:" + port;
        int multicastPort = ItemSample.freePort();
        // Time-based names keep the in-memory databases of separate tests apart.
        first = new ItemSample("syncFirst" + System.nanoTime(), manager(multicastPort));
        second = new ItemSample("syncSecond" + System.nanoTime(), manager(multicastPort));
        // Waits up to 100 x 50 ms = 5 s for the two sessions to connect both ways; if they don't,
        // the checks below fail.
        for (int wait = 0; (connections(first).isEmpty() || connections(second).isEmpty()) && (wait < 100); wait++) {
            Thread.sleep(50);
        }
    }

    @AfterEach
    void stop() throws Exception {
        System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
        first.session.logout();
        second.session.logout();
        UnicastRemoteObject.unexportObject(registry, true);
    }

    Hashtable connections(ItemSample sample) {
        return sample.session.getCacheSynchronizationManager().getRemoteConnections();
    }

    String sessionId(ItemSample sample) {
        return sample.session.getCacheSynchronizationManager().getClusteringService().getSessionId();
    }

    Object cached(ItemSample sample, int id) {
        return sample.session.getIdentityMapManager().getFromIdentityMap(new Vector(java.util.List.of(id)), Item.class);
    }

    @Test
    void commandsReachTheOtherSessionBothWays() throws Exception {
        start();
        // Each session holds exactly one connection, keyed by the other session's id.
        assertEquals(sessionId(second), connections(first).keys().nextElement());
        assertEquals(sessionId(first), connections(second).keys().nextElement());
        first.session.readAllObjects(Item.class);
        second.session.readAllObjects(Item.class);

        first.session.getCacheSynchronizationManager().propagateCommand(new InitializeCacheCommand());
        assertNull(cached(second, 1));
        // Propagating does not run the command in the sending session.
        assertNotNull(cached(first, 1));

        // Asynchronously, a thread per connection delivers it.
        second.session.getCacheSynchronizationManager().setIsAsynchronous(true);
        second.session.getCacheSynchronizationManager().propagateCommand(new InitializeCacheCommand());
        // Delivery is now on another thread, so the check polls for up to 5 s.
        for (int wait = 0; (cached(first, 1) != null) && (wait < 100); wait++) {
            Thread.sleep(50);
        }
        assertNull(cached(first, 1));
    }

    /** A unit of work committed in the first session changes one item and deletes another: the second's cache follows. */
    @Test
    void committedChangesReachTheOtherCache() throws Exception {
        start();
        second.session.readAllObjects(Item.class);
        UnitOfWork unitOfWork = first.session.acquireUnitOfWork();
        // Items 1 and 2 come first; item 1 is renamed and item 2 deleted.
        Vector items = unitOfWork.readAllObjects(Item.class);
        ((Item)items.elementAt(0)).name = "Z";
        unitOfWork.deleteObject(items.elementAt(1));
        unitOfWork.commit();

        assertEquals("Z", ((Item)cached(second, 1)).name);
        assertNull(cached(second, 2));
        assertNotNull(cached(second, 3));
    }

    @Test
    void failingConnectionIsDroppedAndReported() throws Exception {
        start();
        final Vector handled = new Vector();
        first.session.setExceptionHandler(new ExceptionHandler() {
            public Object handleException(RuntimeException exception) {
                handled.addElement(exception);
                // Returning null lets propagateCommand go on instead of throwing.
                return null;
            }
        });
        second.session.logout();
        first.session.getCacheSynchronizationManager().propagateCommand(new InitializeCacheCommand());
        // The failed connection is removed, and its failure handed to the handler once.
        assertTrue(connections(first).isEmpty());
        assertEquals(1, handled.size());
        assertTrue(handled.firstElement() instanceof CommunicationException);
        // A session that can not be looked up is reported, and not connected.
        first.session.getCacheSynchronizationManager().getClusteringService().connectToSession("noSuchSession", url);
        assertEquals(2, handled.size());
        assertTrue(connections(first).isEmpty());
    }

    /** A peer gone: the synchronous commit throws the failure with its change set, and drops the connection. */
    @Test
    void deadPeerFailsTheSynchronousCommit() throws Exception {
        start();
        second.session.logout();
        UnitOfWork unitOfWork = first.session.acquireUnitOfWork();
        unitOfWork.deleteObject(unitOfWork.readAllObjects(Item.class).firstElement());

        // The commit itself is done before the failure: item 1 is gone from the first session's
        // cache, and the exception carries the change set and one error per failed peer.
        CacheSynchronizationException failure = assertThrows(CacheSynchronizationException.class, unitOfWork::commit);
        assertEquals(1, failure.getErrors().size());
        assertEquals(1, failure.getChangeSet().getDeletedObjects().size());
        assertTrue(connections(first).isEmpty());
        assertNull(cached(first, 1));
    }
}
