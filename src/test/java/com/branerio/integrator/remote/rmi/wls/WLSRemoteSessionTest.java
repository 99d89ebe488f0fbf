/*
 * Binds a dispatcher for a sample session in an RMI registry on a free port and looks it up
 * through a client registry reference to read the items. It then builds a unit-of-work change set
 * by hand that renames the first item and sends it over the same connection. The server's identity
 * map is read directly, and the item's name field is read by reflection, to show the change was
 * merged there. The finally block force-unexports the dispatcher and the registry before logging
 * out.
 */
package com.branerio.integrator.remote.rmi.wls;

import com.branerio.integrator.internal.sessions.DirectToFieldChangeRecord;
import com.branerio.integrator.internal.sessions.ObjectChangeSet;
import com.branerio.integrator.internal.sessions.UnitOfWorkChangeSet;
import com.branerio.integrator.remote.ItemSampleAccess;
import com.branerio.integrator.remote.RemoteSession;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Remote sessions over the WebLogic RMI variant (its RMI classes stand in over Java RMI): a client reads
 * through it, and a change set sent to the server is merged into its cache.
 */
class WLSRemoteSessionTest {

    @Test
    void clientReadsAndServerMergesChanges() throws Exception {
        ItemSampleAccess sample = new ItemSampleAccess("wls" + System.nanoTime());
        int port;
        // Port 0 lets the system pick a free port; the try closes the socket so the registry can
        // bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Registry registry = LocateRegistry.createRegistry(port);
        RMIRemoteSessionControllerDispatcher dispatcher = new RMIRemoteSessionControllerDispatcher(sample.session());
        registry.rebind("wlsItems", dispatcher);
        try {
            // Looked up through a client registry reference, so the connection holds a remote stub
            // and not the dispatcher object itself.
            RMIConnection connection = new RMIConnection((RMIRemoteSessionController)LocateRegistry.getRegistry("localhost", port).lookup("wlsItems"));
            Vector items = ((RemoteSession)connection.createRemoteSession()).readAllObjects(sample.itemClass());
            assertEquals(5, items.size());

            // A change of the first item's name, as a unit of work of another session gives it.
            Vector key = sample.session().keyFromObject(items.firstElement());
            ObjectChangeSet objectChangeSet = new ObjectChangeSet(key, items.firstElement(), false);
            DirectToFieldChangeRecord record = new DirectToFieldChangeRecord(objectChangeSet);
            record.setAttribute("name");
            record.setNewValue("Merged");
            objectChangeSet.addChange(record);
            UnitOfWorkChangeSet changeSet = new UnitOfWorkChangeSet();
            changeSet.addObjectChangeSet(objectChangeSet);
            connection.sendChangeToServer(changeSet);

            // Read straight from the identity map and not by a query, so the assertion checks the
            // server's cache.
            Object onServer = sample.session().getIdentityMapManager().getFromIdentityMap(key, sample.itemClass());
            Field name = sample.itemClass().getDeclaredField("name");
            // Access checks are turned off so the field can be read without a getter.
            name.setAccessible(true);
            assertEquals("Merged", name.get(onServer));
        } finally {
            UnicastRemoteObject.unexportObject(dispatcher, true);
            UnicastRemoteObject.unexportObject(registry, true);
            sample.logout();
        }
    }
}
