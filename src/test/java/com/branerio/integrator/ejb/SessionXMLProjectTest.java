/*
 * Checks that a SessionManager holding a server session and a session broker survives a round trip
 * through XML. A DatabaseSession built on SessionXMLProject, with an XMLFileAccessor over a
 * temporary directory, inserts the manager. The test then reads the written file's text and reads
 * the manager back, comparing each setting it gave the sessions. The accessor must be set before
 * login, and the insert must run before the read.
 */
package com.branerio.integrator.ejb;

import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.queryframework.InsertObjectQuery;
import com.branerio.integrator.sdk.SDKLogin;
import com.branerio.integrator.sessionbroker.SessionBroker;
import com.branerio.integrator.threetier.ConnectionPool;
import com.branerio.integrator.threetier.ServerSession;
import com.branerio.integrator.tools.sessionmanagement.SessionManager;
import com.branerio.integrator.tools.sessionmanagement.SessionSample;
import com.branerio.integrator.xml.XMLFileAccessor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A SessionManager and its sessions written to and read from XML through the descriptors of
 * SessionXMLProject, on an XML file data store.
 */
class SessionXMLProjectTest {

    /**
     * JUnit gives each run a fresh directory and deletes it afterwards, so no file from an earlier
     * run can answer the read.
     */
    @TempDir
    File directory;

    @Test
    void writesAndReadsTheSessionsOfAManager() throws Exception {
        SessionXMLProject project = new SessionXMLProject();
        project.setLogin(new SDKLogin());
        DatabaseSession xml = new DatabaseSession(project);
        XMLFileAccessor accessor = new XMLFileAccessor();
        accessor.setBaseDirectory(directory);
        xml.setAccessor(accessor);
        xml.login();

        SessionManager manager = new SessionManager();
        manager.setId(7);
        ServerSession server = new SessionSample.CityProject().createServerSession();
        server.setName("orders");
        server.logMessages();
        server.setProjectClassName(SessionSample.CityProject.class.getName());
        // The copy must bring back 4. The "default" pool is never set here and is expected back at
        // 10.
        server.getReadConnectionPool().setMaxNumberOfConnections(4);
        manager.addSession(server);
        DatabaseSession town = new SessionSample.TownProject().createDatabaseSession();
        town.setName("towns");
        // The broker nests a plain DatabaseSession under "towns". The copy checks that this nested
        // session is still a DatabaseSession after the trip.
        SessionBroker broker = new SessionBroker();
        broker.setName("both");
        broker.registerSession("towns", town);
        manager.addSession(broker);
        InsertObjectQuery insert = new InsertObjectQuery();
        insert.setObject(manager);
        // Keeping the manager out of the cache makes readAllObjects build its copy from the stored
        // XML rather than hand back this object.
        insert.setShouldMaintainCache(false);
        xml.executeQuery(insert);

        // The file is named after the manager's id 7, in the session-manager folder under the
        // accessor's base directory.
        String text = new String(Files.readAllBytes(new File(directory, "session-manager/7.xml").toPath()));
        // The session type is written as the fully qualified class name. The cast of the copy to
        // ServerSession relies on getting that type back.
        assertTrue(text.contains("<session-type>" + ServerSession.class.getName() + "</session-type>"), text);
        assertTrue(text.contains("<should-log-messages>true</should-log-messages>"), text);

        // firstElement is enough because the store holds only the one manager inserted above.
        SessionManager copy = (SessionManager)xml.readAllObjects(SessionManager.class).firstElement();
        assertEquals(7, copy.getId());
        ServerSession serverCopy = (ServerSession)copy.getSessions().get("orders");
        assertTrue(serverCopy.shouldLogMessages());
        assertEquals(SessionSample.CityProject.class.getName(), serverCopy.getProjectClassName());
        assertEquals(4, serverCopy.getReadConnectionPool().getMaxNumberOfConnections());
        assertTrue(((SessionBroker)copy.getSessions().get("both")).getSessionsByName().get("towns") instanceof DatabaseSession);
        assertEquals(10, ((ConnectionPool)serverCopy.getConnectionPools().get("default")).getMaxNumberOfConnections());
    }
}
