/*
 * Tests that server sessions are published over CORBA and reached by clients. A CosNaming name
 * server runs once for the class on a free local port, and JNDI is pointed at it through system
 * properties. Each test wraps a fresh H2 server session whose CacheSynchronizationManager points
 * at that iiop URL, then builds a clustering service variant around it and registers its
 * dispatcher. It then reaches the dispatcher through the name server, either from a client
 * connection or from another clustered session. The properties and the ORB are cleared once all
 * tests have run.
 */
package com.branerio.integrator.remote.corba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerio.integrator.exceptions.WDIException;
import com.branerio.integrator.internal.remote.RemoteConnection;
import com.branerio.integrator.internal.remote.RemoteScrollableCursor;
import com.branerio.integrator.queryframework.DataModifyQuery;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.queryframework.ReadAllQuery;
import com.branerio.integrator.queryframework.ScrollableCursorPolicy;
import com.branerio.integrator.remote.RemoteSession;
import com.branerio.integrator.remote.CacheSynchronizationManager;
import com.branerio.integrator.remote.corba.CORBASample.Part;
import com.branerio.integrator.publicinterface.Session;

import java.util.Vector;

import com.sun.corba.ee.impl.naming.cosnaming.TransientNameService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;

/**
 * A server session published over CORBA by the generic and the sun clustering services,
 * in a CosNaming name server reached through JNDI, and a client session connected to it.
 */
class CORBAJNDIClusteringServiceTest {
    /**
     * The name server is shared by every test, so each test uses a distinct database name and
     * session.
     */
    static ORB nameServer;
    static String url;

    @BeforeAll
    static void startNameServer() throws Exception {
        // These properties must be set before any service builds a JNDI context, because those
        // contexts read them at creation.
        System.setProperty("java.naming.factory.initial", "org.glassfish.jndi.cosnaming.CNCtxFactory");
        System.setProperty("com.sun.corba.ee.ORBServerHost", "localhost");
        int port = CORBASample.freePort();
        nameServer = CORBASample.orb(port);
        // The name service is activated on the name-server ORB, which the cast exposes as the
        // implementation's own ORB type; the object itself is not kept.
        new TransientNameService((com.sun.corba.ee.spi.orb.ORB)nameServer);
        // Built with the same port as the name server, so JNDI lookups through this URL reach that
        // naming service.
        url = "iiop://localhost:" + port;
    }

    @AfterAll
    static void stopNameServer() {
        System.clearProperty("java.naming.factory.initial");
        System.clearProperty("com.sun.corba.ee.ORBServerHost");
        nameServer.destroy();
    }

    static DatabaseSession clusteredSession(String database) {
        DatabaseSession server = CORBASample.serverSession(database);
        CacheSynchronizationManager manager = new CacheSynchronizationManager();
        // The clustering service takes the local host URL from this manager to register and look
        // up dispatchers.
        manager.setLocalHostURL(url);
        server.setCacheSynchronizationManager(manager);
        return server;
    }

    @Test
    void genericSessionIsReadOverCORBA() {
        CORBAJNDIClusteringService service = new CORBAJNDIClusteringService(clusteredSession("corbaGeneric"));
        service.registerDispatcher();
        // The service connects to its own session id, so the lookup goes out through the name
        // server and back into this process.
        CORBAConnection connection = (CORBAConnection)service.createRemoteConnection(service.getSessionId(), url);

        Session client = (Session)connection.createRemoteSession();
        Vector parts = client.readAllObjects(Part.class);

        assertEquals(3, parts.size());
        // The assertions across these tests expect the parts in the order bolt, nut, washer.
        assertEquals("washer", ((Part)parts.elementAt(2)).name);
        assertTrue(connection.isConnected());
    }

    @Test
    void sunSessionIsReadOverCORBA() {
        com.branerio.integrator.remote.corba.sun.CORBAJNDIClusteringService service = new com.branerio.integrator.remote.corba.sun.CORBAJNDIClusteringService(clusteredSession("corbaSun"));
        service.registerDispatcher();
        RemoteConnection connection = service.createRemoteConnection(service.getSessionId(), url);

        Vector parts = ((Session)connection.createRemoteSession()).readAllObjects(Part.class);

        assertEquals(3, parts.size());
        assertEquals("bolt", ((Part)parts.elementAt(0)).name);
    }

    /**
     * A query the server fails reaches the client as the server's own exception, not as a CORBA
     * or communication failure.
     */
    @Test
    void serverFailureIsThrownOnTheClient() {
        CORBAJNDIClusteringService service = new CORBAJNDIClusteringService(clusteredSession("corbaFailure"));
        service.registerDispatcher();
        RemoteConnection connection = service.createRemoteConnection(service.getSessionId(), url);

        // This read of String.class is expected to fail on the server. The failure must come back
        // as a WDIException.
        WDIException failure = assertThrows(WDIException.class, () -> connection.remoteExecute(new ReadAllQuery(String.class)));
        // The class name check shows that the server's own exception type survived the trip.
        assertTrue(failure.getClass().getName().startsWith("com.branerio.integrator.exceptions."), failure.getClass().getName());
    }

    /**
     * A scrollable cursor opened on the server is read row by row; asking its position does not
     * move it.
     */
    @Test
    void scrollableCursorIsReadOverCORBA() {
        CORBAJNDIClusteringService service = new CORBAJNDIClusteringService(clusteredSession("corbaCursor"));
        service.registerDispatcher();
        CORBAConnection connection = (CORBAConnection)service.createRemoteConnection(service.getSessionId(), url);
        RemoteSession client = (RemoteSession)connection.createRemoteSession();
        ReadAllQuery query = new ReadAllQuery(Part.class);
        ScrollableCursorPolicy policy = new ScrollableCursorPolicy();
        policy.setQuery(query);

        // Opens the cursor on the server; later calls name it only by the ID held in the returned
        // handle.
        RemoteScrollableCursor cursor = connection.cursorSelectObjects(policy, client);
        Part first = (Part)connection.scrollableCursorNextObject(cursor.getID(), query, client);
        connection.scrollableCursorNextObject(cursor.getID(), query, client);

        assertEquals("bolt", first.name);
        // Two reads have moved the cursor to position 2; asking for the position leaves it there,
        // so the next read returns the third part.
        assertEquals(2, connection.scrollableCursorCurrentIndex(cursor.getID()));
        assertEquals("washer", ((Part)connection.scrollableCursorNextObject(cursor.getID(), query, client)).name);
        // Closing by ID releases the cursor held on the server.
        connection.scrollableCursorClose(cursor.getID());
    }

    /**
     * A clustered session connecting to another sends it its own connection inside a command: the
     * dispatcher travels by its object reference, and the other server reaches this one with it.
     */
    @Test
    void clusteredSessionsAreConnectedBothWays() {
        DatabaseSession first = clusteredSession("corbaSyncFirst");
        DatabaseSession second = clusteredSession("corbaSyncSecond");
        // Only the first database gets a fourth part. A read of 4 parts through the reverse
        // connection therefore proves that the connection reaches the first server, not the
        // second, which has 3.
        first.executeQuery(new DataModifyQuery("INSERT INTO PART VALUES (4, 'gear')"));
        CORBAJNDIClusteringService firstService = new CORBAJNDIClusteringService(first);
        CORBAJNDIClusteringService secondService = new CORBAJNDIClusteringService(second);
        firstService.registerDispatcher();
        secondService.registerDispatcher();

        // Only the first service is asked to connect. The checks below show that the second
        // session also ends up holding a connection back to the first.
        firstService.connectToSession(secondService.getSessionId(), url);

        // Remote connections are keyed by the other session's id.
        assertTrue(first.getCacheSynchronizationManager().getRemoteConnections().containsKey(secondService.getSessionId()));
        RemoteConnection back = (RemoteConnection)second.getCacheSynchronizationManager().getRemoteConnections().get(firstService.getSessionId());
        assertEquals(4, ((Vector)back.remoteExecute(new ReadAllQuery(Part.class)).getObject()).size());
    }

    /**
     * The orbix and visibroker services publish their POA dispatchers through
     * JNDI; a client finds each and queries it, the local connection works, and two orbix sessions
     * connect both ways.
     */
    @Test
    void poaSessionsArePublishedAndConnected() {
        com.branerio.integrator.remote.corba.visibroker.CORBAJNDIClusteringService visibroker = new com.branerio.integrator.remote.corba.visibroker.CORBAJNDIClusteringService(clusteredSession("corbaVisibrokerJNDI"));
        visibroker.registerDispatcher();
        RemoteConnection found = visibroker.createRemoteConnection(visibroker.getSessionId(), url);
        assertEquals(3, ((Session)found.createRemoteSession()).readAllObjects(Part.class).size());
        // The local connection reaches the same session in-process, without the name server.
        assertEquals(3, ((Vector)visibroker.getLocalRemoteConnection().remoteExecute(new ReadAllQuery(Part.class)).getObject()).size());

        DatabaseSession first = clusteredSession("corbaOrbixFirst");
        first.executeQuery(new DataModifyQuery("INSERT INTO PART VALUES (4, 'gear')"));
        com.branerio.integrator.remote.corba.orbix.CORBAJNDIClusteringService firstService = new com.branerio.integrator.remote.corba.orbix.CORBAJNDIClusteringService(first);
        com.branerio.integrator.remote.corba.orbix.CORBAJNDIClusteringService secondService = new com.branerio.integrator.remote.corba.orbix.CORBAJNDIClusteringService(clusteredSession("corbaOrbixSecond"));
        firstService.registerDispatcher();
        secondService.registerDispatcher();
        // Connecting to its own id reads the first database, confirming the orbix dispatcher is
        // published with the added part.
        assertEquals(4, ((Session)firstService.createRemoteConnection(firstService.getSessionId(), url).createRemoteSession()).readAllObjects(Part.class).size());

        firstService.connectToSession(secondService.getSessionId(), url);

        // getSession returns the session the second service was built around; its manager now
        // holds the connection back to the first service.
        RemoteConnection back = (RemoteConnection)secondService.getSession().getCacheSynchronizationManager().getRemoteConnections().get(firstService.getSessionId());
        assertEquals(4, ((Vector)back.remoteExecute(new ReadAllQuery(Part.class)).getObject()).size());
    }
}
