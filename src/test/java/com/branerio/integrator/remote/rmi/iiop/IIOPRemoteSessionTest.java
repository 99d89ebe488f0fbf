/*
 * Exports a session dispatcher over RMI-IIOP to one ORB and turns its stub into a stringified IOR.
 * A second ORB turns that string back into an object narrowed to the controller interface, so the
 * client reaches the server only through the IOR. Reads then go through an RMI connection. The
 * finally block unexports the dispatcher and destroys both ORBs before logging the session out.
 */
package com.branerio.integrator.remote.rmi.iiop;

import com.branerio.integrator.remote.ItemSampleAccess;
import com.branerio.integrator.remote.RemoteSession;
import org.junit.jupiter.api.Test;
import org.omg.CORBA.ORB;

import java.util.Properties;
import java.util.Vector;

import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A session served over RMI-IIOP: the dispatcher exported to an ORB on localhost, and a
 * client with an ORB of its own narrowing the reference from its IOR.
 */
class IIOPRemoteSessionTest {

    static ORB orb() {
        Properties properties = new Properties();
        // Pins the server host to localhost so the published IOR points at this machine.
        properties.put("com.sun.corba.ee.ORBServerHost", "localhost");
        return ORB.init(new String[0], properties);
    }

    @Test
    void clientReadsThroughTheORB() throws Exception {
        // The nanoTime suffix gives each run a database name of its own.
        ItemSampleAccess sample = new ItemSampleAccess("iiop" + System.nanoTime());
        ORB serverORB = orb();
        ORB clientORB = orb();
        RMIRemoteSessionControllerDispatcher dispatcher = new RMIRemoteSessionControllerDispatcher(sample.session());
        try {
            // The tie is connected to the server ORB before its stub is stringified, so the IOR is
            // one that this ORB serves.
            Util.getTie(dispatcher).orb(serverORB);
            String ior = serverORB.object_to_string((org.omg.CORBA.Object)PortableRemoteObject.toStub(dispatcher));
            RMIRemoteSessionController controller = (RMIRemoteSessionController)PortableRemoteObject.narrow(clientORB.string_to_object(ior), RMIRemoteSessionController.class);
            RemoteSession session = (RemoteSession)new RMIConnection(controller).createRemoteSession();
            Vector items = session.readAllObjects(sample.itemClass());
            assertEquals(5, items.size());
            // The second read returns the identical last object, so the client keeps what it read
            // by identity.
            assertSame(items.lastElement(), session.readAllObjects(sample.itemClass()).lastElement());
        } finally {
            PortableRemoteObject.unexportObject(dispatcher);
            clientORB.destroy();
            serverORB.destroy();
            sample.logout();
        }
    }
}
