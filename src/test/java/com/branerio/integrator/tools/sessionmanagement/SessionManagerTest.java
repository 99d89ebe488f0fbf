/*
 * Tests SessionManager as it builds named sessions from the properties bundle
 * "sessionmanagement.sessions" and from XML configurations read through XMLLoader. Before each
 * test a new manager is created and installed as the global one; afterwards every connected
 * DatabaseSession it holds is logged out. Most sessions use the SessionSample projects, whose
 * in-memory databases hold Ottawa in CITY and Perth in TOWN, so reading the first row shows which
 * database a session reached. The tests cover server sessions and their pools, brokers over
 * sub-sessions, XML project files, sessions added by hand, the licence path, a JNDI data source,
 * external pooling, and the error codes for broken configurations.
 */
package com.branerio.integrator.tools.sessionmanagement;

import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.internal.identitymaps.FullIdentityMap;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.DataModifyQuery;
import com.branerio.integrator.sessionbroker.SessionBroker;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.threetier.ConnectionPool;
import com.branerio.integrator.threetier.ServerSession;
import com.branerio.integrator.tools.builderreader.sample.Address;
import com.branerio.integrator.tools.builderreader.sample.Employee;
import com.branerio.integrator.tools.profiler.PerformanceProfiler;
import com.branerio.integrator.tools.sessionconfiguration.XMLLoader;
import com.branerio.integrator.xml.XMLDataStoreException;
import com.branerio.integrator.tools.sessionmanagement.SessionSample.City;
import com.branerio.integrator.tools.sessionmanagement.SessionSample.Town;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.naming.Context;
import javax.naming.InitialContext;
import java.util.Enumeration;
import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Named sessions from a properties bundle, the manual registry and the licence settings;
 * named sessions from an XML sessions configuration.
 */
class SessionManagerTest {
    /**
     * Replaced before each test, so sessions cached by one test are not seen by the next.
     */
    SessionManager manager;

    @BeforeEach
    void freshManager() {
        manager = new SessionManager();
        manager.setBundleName("sessionmanagement.sessions");
        // From now on SessionManager.getManager() returns this instance, which
        // keepsSessionsAddedByHand relies on.
        SessionManager.setManager(manager);
    }

    @AfterEach
    void logoutAll() {
        // Only connected instances of DatabaseSession are logged out; any other kind of entry, or
        // a session never logged in, is skipped.
        for (Enumeration e = manager.getSessions().elements(); e.hasMoreElements();) {
            Object session = e.nextElement();
            if ((session instanceof DatabaseSession) && ((DatabaseSession)session).isConnected()) {
                ((DatabaseSession)session).logout();
            }
        }
    }

    /**
     * Expects a non-empty result whose first element is a City or a Town; anything else fails the
     * cast to Town.
     */
    static String firstName(Vector objects) {
        Object first = objects.firstElement();
        return (first instanceof City) ? ((City)first).name : ((Town)first).name;
    }

    @Test
    void buildsAServerSessionFromTheBundleWithItsPoolsAndLogsItIn() {
        Session session = manager.getSession("default", getClass());
        ServerSession server = (ServerSession)session;
        assertTrue(server.isConnected());
        assertEquals("default", server.getName());
        assertTrue(server.getSessionLog().shouldLogDebug());
        assertTrue(server.getProfiler() instanceof PerformanceProfiler);
        // The bundle names SessionSample.amend for this session, so the same instance being
        // recorded there shows that the amendment ran.
        assertSame(server, SessionSample.amended);
        // The maximum comes from the bundle, while the total is the number of connections opened
        // at login: 1 of 3 for reads, and 2 of 4 in the "default" write pool below.
        assertEquals(3, server.getReadConnectionPool().getMaxNumberOfConnections());
        assertEquals(1, server.getReadConnectionPool().getTotalNumberOfConnections());
        ConnectionPool writePool = (ConnectionPool)server.getConnectionPools().get("default");
        assertEquals(4, writePool.getMaxNumberOfConnections());
        assertEquals(2, writePool.getTotalNumberOfConnections());
        assertEquals("Ottawa", firstName(server.readAllObjects(City.class)));
        // A second request for the same name returns the cached session rather than building a new
        // one.
        assertSame(session, manager.getSession("default", getClass()));
        // The bundle also sets these static DatabaseLogin values, so they stay set for the rest of
        // the JVM unless a test resets them.
        assertEquals("lic/", DatabaseLogin.getLicensePath());
        assertEquals("lib/xerces.jar", DatabaseLogin.getXMLParserJARFileNames()[0]);
    }

    @Test
    void buildsABrokerOverItsSubSessionsAndReadsThroughEach() {
        SessionBroker broker = (SessionBroker)manager.getSession("both", getClass());
        assertTrue(broker.isConnected());
        // Building the broker also registered its sub-session "plain" with the manager.
        assertTrue(manager.getSessions().get("plain") instanceof DatabaseSession);
        // The broker reuses the "default" session already held by the manager instead of creating
        // another one.
        assertSame(manager.getSessions().get("default"), broker.getSessionsByName().get("default"));
        // City is read from the CITY database and Town from the TOWN database, which shows that
        // the broker sends each class to the sub-session that maps it.
        assertEquals("Ottawa", firstName(broker.readAllObjects(City.class)));
        assertEquals("Perth", firstName(broker.readAllObjects(Town.class)));
    }

    @Test
    void logsInOnTheProjectOfAnXMLProjectFile() {
        DatabaseSession session = (DatabaseSession)manager.getSession("xmlproject", getClass());
        // The identity map class comes from the XML project file.
        assertEquals(FullIdentityMap.class, session.getDescriptor(Employee.class).getIdentityMapClass());
        // The session only logs in and creates no schema, so the tables the project maps are
        // created here, along with a SEQUENCE row for EMP_SEQ that starts at count 0.
        String[] tables = { "CREATE TABLE ADDRESS (ADDRESS_ID BIGINT PRIMARY KEY, CITY VARCHAR(20))", "CREATE TABLE EMPLOYEE (EMP_ID BIGINT PRIMARY KEY, F_NAME VARCHAR(20), ADDR_ID BIGINT)",
            "CREATE TABLE SEQUENCE (SEQ_NAME VARCHAR(20), SEQ_COUNT INTEGER)", "INSERT INTO SEQUENCE VALUES ('EMP_SEQ', 0)" };
        for (int index = 0; index < tables.length; index++) {
            session.executeQuery(new DataModifyQuery(tables[index]));
        }
        Employee employee = new Employee();
        employee.setFirstName("Ann");
        employee.setAddress(new Address());
        employee.getAddress().setId(Long.valueOf(7));
        employee.getAddress().setCity("Perth");
        UnitOfWork unitOfWork = session.acquireUnitOfWork();
        unitOfWork.registerNewObject(employee);
        unitOfWork.commit();
        // Clearing the identity maps makes the read below go to the database instead of returning
        // the cached employee.
        session.getIdentityMapManager().initializeIdentityMaps();
        Employee read = (Employee)session.readAllObjects(Employee.class).firstElement();
        assertEquals("Ann", read.getFirstName());
        assertEquals("Perth", read.getAddress().getCity());
    }

    @Test
    void keepsSessionsAddedByHand() {
        // Built directly from the project and never logged in.
        DatabaseSession session = new SessionSample.TownProject().createDatabaseSession();
        manager.setDefaultSession(session);
        assertSame(session, manager.getDefaultSession());
        // setDefaultSession also renames the session to "default".
        assertEquals("default", session.getName());
        manager.addSession("other", session);
        assertSame(session, SessionManager.getManager().getSession("other", getClass()));
        // addSession renames the same object again, so it keeps only the latest name it was
        // registered under.
        assertEquals("other", session.getName());
        // Registering a session does not log it in.
        assertFalse(session.isConnected());
    }

    @Test
    void readsTheLicencePathAndSetsItOnTheLogin() {
        manager.setLicensePath("licences/");
        // setLicensePath changes the static path on DatabaseLogin at once.
        assertEquals("licences/", DatabaseLogin.getLicensePath());
        SessionManager.initializeLicensePath();
        // initializeLicensePath reads the path from the bundle again, which restores "lic/".
        assertEquals("lic/", DatabaseLogin.getLicensePath());
    }

    @Test
    void refusesSessionsWhoseProjectOrTypeIsWrong() {
        // Each of these bundle entries is configured wrongly in one way, and each failure is
        // identified by its error code.
        assertEquals(ValidationException.NO_PROJECT_SPECIFIED_IN_PROPERTIES, assertThrows(ValidationException.class, () -> manager.getSession("noproject", getClass())).getErrorCode());
        assertEquals(ValidationException.MULTIPLE_PROJECTS_SPECIFIED_IN_PROPERTIES, assertThrows(ValidationException.class, () -> manager.getSession("twoprojects", getClass())).getErrorCode());
        assertEquals(ValidationException.SUB_SESSIONS_NOT_DEFINED_FOR_BROKER, assertThrows(ValidationException.class, () -> manager.getSession("lonely", getClass())).getErrorCode());
        assertEquals(ValidationException.EJB_INVALID_SESSION_TYPE_CLASS, assertThrows(ValidationException.class, () -> manager.getSession("badtype", getClass())).getErrorCode());
        assertEquals(ValidationException.EJB_INVALID_PLATFORM_CLASS, assertThrows(ValidationException.class, () -> manager.getSession("badplatform", getClass())).getErrorCode());
        assertEquals(ValidationException.XML_PROJECT_FILE_NOT_READABLE, assertThrows(ValidationException.class, () -> manager.getSession("noxmlproject", getClass())).getErrorCode());
        // An XML project file that cannot be parsed fails with the XML store's own exception
        // rather than a ValidationException.
        assertEquals(XMLDataStoreException.INVALID_XML, assertThrows(XMLDataStoreException.class, () -> manager.getSession("brokenxmlproject", getClass())).getErrorCode());
        // An unknown name gives null rather than an exception.
        assertNull(manager.getSession("unknown", getClass()));
        manager.setBundleName("sessionmanagement.missing");
        // With no bundle to read, every lookup fails with NO_SESSIONS_XML_FOUND.
        assertEquals(ValidationException.NO_SESSIONS_XML_FOUND, assertThrows(ValidationException.class, () -> manager.getSession("default", getClass())).getErrorCode());
    }

    @Test
    void connectsThroughTheDataSourceNamedInJNDI() throws Exception {
        // The previous factory is saved so the finally block can put the system property back for
        // other tests.
        String factory = System.getProperty(Context.INITIAL_CONTEXT_FACTORY);
        // Points JNDI at the LocalInitialContextFactory class on the test classpath, where the
        // data source is bound below.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "standin.naming.LocalInitialContextFactory");
        try {
            JdbcDataSource dataSource = new JdbcDataSource();
            // H2 runs INIT on connect, and the backslash-escaped semicolon separates its two
            // statements, so TOWN exists and holds Kingston.
            dataSource.setURL("jdbc:h2:mem:smtownds;INIT=CREATE TABLE TOWN (ID INTEGER PRIMARY KEY, NAME VARCHAR(20))\\;INSERT INTO TOWN VALUES (1, 'Kingston')");
            // Kingston differs from the Perth row in SessionSample's TOWN database, so reading it
            // shows that the "ds" session connected through this binding.
            new InitialContext().rebind("jdbc/town", dataSource);
            DatabaseSession session = (DatabaseSession)manager.getSession("ds", getClass());
            assertEquals("Kingston", firstName(session.readAllObjects(Town.class)));
        } finally {
            // If no factory was set before, the property is removed instead of being set to null.
            if (factory == null) {
                System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
            } else {
                System.setProperty(Context.INITIAL_CONTEXT_FACTORY, factory);
            }
        }
    }

    @Test
    void leavesASessionOnExternalPoolingLoggedOut() {
        DatabaseSession session = (DatabaseSession)manager.getSession("pooled", getClass());
        // A session configured for external pooling is returned without being logged in.
        assertFalse(session.isConnected());
    }

    @Test
    void loadsNamedSessionsFromTheXMLConfiguration() {
        XMLLoader loader = new XMLLoader("sessionmanagement/Session.xml");
        // The test object is passed along with the loader and the session name.
        ServerSession server = (ServerSession)manager.getSession(loader, "xmlserver", this);
        assertTrue(server.isConnected());
        assertTrue(server.shouldLogMessages() == false);
        assertEquals(4, server.getReadConnectionPool().getMaxNumberOfConnections());
        assertEquals(3, ((ConnectionPool)server.getConnectionPools().get("extra")).getMaxNumberOfConnections());
        assertEquals("Ottawa", firstName(server.readAllObjects(City.class)));
        // The XML configuration sets the static licence path too, overwriting the value from the
        // bundle.
        assertEquals("xml-lic/", DatabaseLogin.getLicensePath());

        Session broker = manager.getSession(loader, "xmlbroker", this);
        assertEquals("Perth", firstName(((SessionBroker)broker).readAllObjects(Town.class)));
        // The broker reuses the server session built just above as its "xmlserver" sub-session.
        assertSame(server, ((SessionBroker)broker).getSessionsByName().get("xmlserver"));
        // Once built, the broker is found by name alone, without a loader.
        assertSame(broker, manager.getSession("xmlbroker"));
    }

    @Test
    void reportsAnXMLConfigurationThatCanNotBeRead() {
        // A missing file and a malformed file both fail with ERROR_IN_SESSIONS_XML.
        assertEquals(ValidationException.ERROR_IN_SESSIONS_XML, assertThrows(ValidationException.class, () -> manager.getSession(new XMLLoader("sessionmanagement/None.xml"), "xmlserver", this)).getErrorCode());
        assertEquals(ValidationException.ERROR_IN_SESSIONS_XML, assertThrows(ValidationException.class, () -> manager.getSession(new XMLLoader("sessionmanagement/Broken.xml"), "broken", this)).getErrorCode());
    }
}
