package com.branerio.integrator.remote.corba;

import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.queryframework.DataModifyQuery;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.Project;

import java.io.Serializable;
import java.net.ServerSocket;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * What the CORBA tests share: a server session on an in-memory H2 database holding three parts,
 * and ORBs on this machine (the GlassFish ORB), one of them serving a CosNaming name server.
 */
class CORBASample {

    /**
     * Parts are returned to clients inside remote calls, so they must be serializable.
     */
    static class Part implements Serializable {
        Integer id;
        String name;

        Part() {
        }
    }

    /**
     * A logged-in session with the PART table: 1 bolt, 2 nut, 3 washer.
     */
    static DatabaseSession serverSession(String database) {
        DatabaseLogin login = new DatabaseLogin();
        login.setDriverClassName("org.h2.Driver");
        // DB_CLOSE_DELAY=-1 keeps the H2 memory database alive for the whole JVM, not just while a
        // connection is open. A name that is reused therefore finds PART already there, and CREATE
        // TABLE fails.
        login.setConnectionString("jdbc:h2:mem:" + database + ";DB_CLOSE_DELAY=-1");
        login.setUserName("sa");
        login.setPassword("");
        Project project = new Project(login);
        Descriptor descriptor = new Descriptor();
        descriptor.setJavaClass(Part.class);
        descriptor.setTableName("PART");
        descriptor.setPrimaryKeyFieldName("ID");
        descriptor.addMapping(direct("id", "ID"));
        descriptor.addMapping(direct("name", "NAME"));
        project.addDescriptor(descriptor);
        DatabaseSession session = new DatabaseSession(project);
        session.setName(database);
        session.login();
        // The table is created after login, through the session itself, so the session and the
        // database match.
        session.executeQuery(new DataModifyQuery("CREATE TABLE PART (ID INTEGER PRIMARY KEY, NAME VARCHAR(20))"));
        session.executeQuery(new DataModifyQuery("INSERT INTO PART VALUES (1, 'bolt'), (2, 'nut'), (3, 'washer')"));
        return session;
    }

    static DirectToFieldMapping direct(String attribute, String field) {
        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName(attribute);
        mapping.setFieldName(field);
        return mapping;
    }

    /**
     * An ORB publishing its objects at localhost, on the port given (0: any free one).
     */
    static ORB orb(int port) {
        Properties properties = new Properties();
        properties.put("com.sun.corba.ee.ORBServerHost", "localhost");
        // With 0 the port property is left out, and the ORB picks a free port.
        if (port != 0) {
            properties.put("com.sun.corba.ee.ORBServerPort", String.valueOf(port));
        }
        return ORB.init(new String[0], properties);
    }

    /**
     * An ORB with its root POA active, for the POA skeletons.
     */
    static ORB poaOrb() throws Exception {
        ORB orb = orb(0);
        POA rootPOA = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        rootPOA.the_POAManager().activate();
        return orb;
    }

    /**
     * Binding port 0 finds a free port. The socket is closed on return so the name server's ORB
     * can bind that port.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
