package com.branerio.integrator.ejb;

import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.queryframework.InsertObjectQuery;
import com.branerio.integrator.queryframework.ReadAllQuery;
import com.branerio.integrator.sdk.SDKLogin;
import com.branerio.integrator.threetier.ConnectionPool;
import com.branerio.integrator.threetier.ServerSession;
import com.branerio.integrator.tools.sessionmanagement.SessionManager;
import com.branerio.integrator.tools.sessionmanagement.SessionSample;
import com.branerio.integrator.xml.XMLFileAccessor;
import com.branerio.integrator.xml.XMLFileAccessorTest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

/**
 * J14: a SessionManager and its sessions written to and read from XML through the descriptors of
 * SessionXMLProject, on an XML file data store.
 */
class SessionXMLProjectTest {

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
        server.getReadConnectionPool().setMaxNumberOfConnections(4);
        manager.addSession(server);
        InsertObjectQuery insert = new InsertObjectQuery();
        insert.setObject(manager);
        insert.setCall(new XMLFileAccessorTest.WriteCall());
        xml.executeQuery(insert);

        String text = new String(Files.readAllBytes(new File(directory, "session-manager/7.xml").toPath()));
        assertTrue(text.contains("<session-type>" + ServerSession.class.getName() + "</session-type>"), text);
        assertTrue(text.contains("<should-log-messages>true</should-log-messages>"), text);

        ReadAllQuery read = new ReadAllQuery(SessionManager.class);
        read.setCall(new XMLFileAccessorTest.ReadAllCall());
        read.setShouldMaintainCache(false);
        SessionManager copy = (SessionManager)((Vector)xml.executeQuery(read)).firstElement();
        assertEquals(7, copy.getId());
        ServerSession serverCopy = (ServerSession)copy.getSessions().get("orders");
        assertTrue(serverCopy.shouldLogMessages());
        assertEquals(SessionSample.CityProject.class.getName(), serverCopy.getProjectClassName());
        assertEquals(4, serverCopy.getReadConnectionPool().getMaxNumberOfConnections());
        assertEquals(10, ((ConnectionPool)serverCopy.getConnectionPools().get("default")).getMaxNumberOfConnections());
    }
}
