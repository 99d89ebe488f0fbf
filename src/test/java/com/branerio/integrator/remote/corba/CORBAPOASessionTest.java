/*
 * Tests the visibroker and orbix CORBA dispatchers of a server session without JNDI. A server ORB
 * and a client ORB live for the whole class. In each test, _this activates the dispatcher in the
 * server ORB, and its reference is turned into an IOR string. The client ORB narrows that string
 * into a controller, and the package's connection wraps the controller to read parts.
 */
package com.branerio.integrator.remote.corba;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.remote.corba.CORBASample.Part;

import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;

/**
 * The visibroker and orbix dispatcher of a server session activated in the root
 * POA of a server ORB, its reference handed over as an IOR string, narrowed in a client ORB and
 * wrapped in the package's connection.
 */
class CORBAPOASessionTest {
    static ORB serverORB;
    static ORB clientORB;

    @BeforeAll
    static void startORBs() throws Exception {
        // The dispatchers are activated in this ORB through _this.
        serverORB = CORBASample.poaOrb();
        clientORB = CORBASample.orb(0);
    }

    @AfterAll
    static void stopORBs() {
        // The client ORB is destroyed before the server ORB it calls.
        clientORB.destroy();
        serverORB.destroy();
    }

    @Test
    void visibrokerSessionIsReadOverCORBA() {
        com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerDispatcher dispatcher = new com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerDispatcher(CORBASample.serverSession("corbaVisibroker"));
        // _this activates the dispatcher in the server ORB and returns its reference;
        // object_to_string turns that reference into an IOR.
        String ior = serverORB.object_to_string(dispatcher._this(serverORB));

        com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionController controller = com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerHelper.narrow(clientORB.string_to_object(ior));
        com.branerio.integrator.remote.corba.visibroker.CORBAConnection connection = new com.branerio.integrator.remote.corba.visibroker.CORBAConnection(controller);
        Vector parts = ((Session)connection.createRemoteSession()).readAllObjects(Part.class);

        // A stub that is not local proves the calls cross the ORB transport rather than being
        // short-cut inside the process.
        assertFalse(((org.omg.CORBA.portable.ObjectImpl)controller)._is_local());
        assertEquals(3, parts.size());
        assertEquals("nut", ((Part)parts.elementAt(1)).name);
        assertTrue(connection.isConnected());
    }

    @Test
    void orbixSessionIsReadOverCORBA() {
        com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerDispatcher dispatcher = new com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerDispatcher(CORBASample.serverSession("corbaOrbix"));
        String ior = serverORB.object_to_string(dispatcher._this(serverORB));

        com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionController controller = com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerHelper.narrow(clientORB.string_to_object(ior));
        com.branerio.integrator.remote.corba.orbix.CORBAConnection connection = new com.branerio.integrator.remote.corba.orbix.CORBAConnection(controller);
        Vector parts = ((Session)connection.createRemoteSession()).readAllObjects(Part.class);

        assertFalse(((org.omg.CORBA.portable.ObjectImpl)controller)._is_local());
        assertEquals(3, parts.size());
        assertEquals("bolt", ((Part)parts.elementAt(0)).name);
        assertTrue(connection.isConnected());
    }

    /**
     * The dispatcher hands each call to the controller operation of the same name: objects that
     * differ don't match, and the logging flag reaches the server session.
     */
    @Test
    void dispatcherCallsTheOperationOfItsName() {
        com.branerio.integrator.publicinterface.DatabaseSession server = CORBASample.serverSession("corbaDispatch");
        com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerDispatcher dispatcher = new com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerDispatcher(server);
        // The same activate, stringify and narrow chain as above, written as one expression.
        com.branerio.integrator.remote.corba.orbix.CORBAConnection connection = new com.branerio.integrator.remote.corba.orbix.CORBAConnection(com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerHelper.narrow(clientORB.string_to_object(serverORB.object_to_string(dispatcher._this(serverORB)))));
        Vector parts = server.readAllObjects(Part.class);
        // Logging is switched on directly on the server, so the false read back later can only
        // come from the connection's call.
        server.setLogMessages(true);

        // Parts 0 and 1 differ, so the comparison made through the connection must report that
        // they don't match.
        assertTrue(connection.compareObjectsDontMatch(parts.elementAt(0), parts.elementAt(1)));
        assertFalse(connection.compareObjects(parts.elementAt(0), parts.elementAt(1)));
        // Set through the connection, the flag is forwarded to the server session, as the next
        // assertion checks.
        connection.setShouldLogMessages(false);
        assertFalse(server.shouldLogMessages());
        assertFalse(connection.shouldLogMessages());
    }
}
