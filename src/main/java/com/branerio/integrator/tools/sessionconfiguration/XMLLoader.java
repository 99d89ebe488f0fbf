/*
 * Loading starts at load, which parses the whole document with readDocument before touching the
 * manager, then passes each element under all-sessions to buildSession. buildSession returns
 * either a broker placeholder or a database session built from buildProject, then configures
 * logging, profiling and handlers, and for server sessions pools through readPools and
 * readPoolSizes. Every element lookup goes through child and childText, so blank text counts as
 * absent everywhere. The only state kept between calls is fileName, which locates the document and
 * names it in validation errors.
 */
package com.branerio.integrator.tools.sessionconfiguration;

import com.branerio.integrator.exceptions.ExceptionHandler;
import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.sessionbroker.SessionBroker;
import com.branerio.integrator.sessions.Project;
import com.branerio.integrator.sessions.SessionLog;
import com.branerio.integrator.threetier.ConnectionPool;
import com.branerio.integrator.threetier.ServerSession;
import com.branerio.integrator.tools.builderreader.ProjectReader;
import com.branerio.integrator.tools.profiler.PerformanceProfiler;
import com.branerio.integrator.tools.sessionmanagement.SessionBrokerPlaceHolder;
import com.branerio.integrator.tools.sessionmanagement.SessionManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the sessions of a sessions configuration file (Session.xml unless another name is given)
 * into a SessionManager. The file has the element layout of ejb.SessionXMLProject: a
 * session-manager element holding license-path and all-sessions, whose session elements give
 * session-name, session-type (a class name; a server session when absent), project-class-name or
 * project-path (a Builder project file), should-log-messages, default-session-log,
 * session-integrity-checker, session-performance-profiler, exception-handler and
 * external-transaction-controller (class names), and for server sessions
 * server-session-read-connection-pool and server-session-connections-pools. The login is the
 * project's. A session broker is added as a SessionBrokerPlaceHolder naming the sessions of its
 * brokered-sessions element; the manager builds the broker from it.
 * The file is looked up as a resource of the class loader given, then as a file path.
 */
public class XMLLoader {
    /**
     * Serves both as the resource name or path to look up and as the file name reported by
     * buildProject's validation exceptions.
     */
    protected String fileName;

    public XMLLoader() {
        this("Session.xml");
    }

    /**
     * The name is not checked here; whether it is a resource or a path is decided only when
     * readDocument runs.
     */
    public XMLLoader(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Read every session of the file into the manager; a session the manager already has is kept
     * unless forceRebuild is true. When shouldInitializeDatabases is true the sessions read are
     * logged in (placeholders of brokers are not: the manager logs in the broker it builds).
     */
    public void load(SessionManager manager, ClassLoader classLoader, boolean shouldInitializeDatabases, boolean forceRebuild) throws Exception {
        // A missing file raises FileNotFoundException and a malformed one the parser's exception,
        // both before the manager is changed.
        Element root = readDocument(classLoader).getDocumentElement();
        // Absent or blank license-path leaves the manager's licence path as it was.
        String licensePath = childText(root, "license-path");
        if (licensePath != null) {
            manager.setLicensePath(licensePath);
        }
        Element allSessions = child(root, "all-sessions");
        // The licence path has already been applied even when no sessions are listed.
        if (allSessions == null) {
            return;
        }
        NodeList nodes = allSessions.getChildNodes();
        for (int index = 0; index < nodes.getLength(); index++) {
            // Text, whitespace and comment nodes between session elements are skipped.
            if (!(nodes.item(index) instanceof Element)) {
                continue;
            }
            Element sessionElement = (Element)nodes.item(index);
            // A missing or blank session-name gives null, which is used as-is for the lookup and
            // for addSession.
            String name = childText(sessionElement, "session-name");
            // Example: the manager already holds "main" and forceRebuild is false, so that element
            // is skipped and its session is not logged in again.
            if ((manager.getSessions().get(name) != null) && !forceRebuild) {
                continue;
            }
            // If building fails, sessions added earlier in this loop stay in the manager.
            com.branerio.integrator.publicinterface.Session session = buildSession(sessionElement, name, classLoader);
            manager.addSession(name, session);
            // Login happens after addSession, so a session whose login fails is still registered.
            if (shouldInitializeDatabases && (session instanceof DatabaseSession)) {
                ((DatabaseSession)session).login();
            }
        }
    }

    protected com.branerio.integrator.publicinterface.Session buildSession(Element sessionElement, String name, ClassLoader classLoader) throws Exception {
        String typeName = childText(sessionElement, "session-type");
        // An unknown class name raises ClassNotFoundException from loadClass.
        Class type = (typeName == null) ? ServerSession.class : loadClass(typeName, classLoader);
        // The broker test comes first, so broker classes never reach the DatabaseSession check
        // below.
        if (Helper.classIsSubclass(type, SessionBroker.class)) {
            SessionBrokerPlaceHolder placeHolder = new SessionBrokerPlaceHolder();
            placeHolder.setName(name);
            Element brokered = child(sessionElement, "brokered-sessions");
            if (brokered != null) {
                NodeList nodes = brokered.getChildNodes();
                for (int index = 0; index < nodes.getLength(); index++) {
                    if (nodes.item(index) instanceof Element) {
                        // A child element without session-name text adds null to the required
                        // names.
                        placeHolder.getSessionNamesRequired().add(childText((Element)nodes.item(index), "session-name"));
                    }
                }
            }
            return placeHolder;
        }
        // Only a class that is neither a broker nor a DatabaseSession subclass is rejected.
        if (!Helper.classIsSubclass(type, DatabaseSession.class)) {
            throw ValidationException.ejbInvalidSessionTypeClass(typeName, name);
        }

        Project project = buildProject(sessionElement, name, classLoader);
        // The named class is never instantiated; it only picks between the two factory methods.
        // Example: a subclass of ServerSession gets createServerSession, any other DatabaseSession
        // subclass gets createDatabaseSession.
        DatabaseSession session = Helper.classIsSubclass(type, ServerSession.class) ? project.createServerSession() : project.createDatabaseSession();
        session.setName(name);
        // Only the exact trimmed text "true" counts; "TRUE" or "yes" leave messages off.
        if ("true".equals(childText(sessionElement, "should-log-messages"))) {
            session.logMessages();
        }
        Element log = child(sessionElement, "default-session-log");
        if (log != null) {
            SessionLog sessionLog = session.getSessionLog();
            // Debug, date and thread printing are on only for "true", exceptions are off only for
            // "false", so an empty default-session-log element turns debug off and exceptions on.
            sessionLog.setShouldLogDebug("true".equals(childText(log, "should-log-debug")));
            sessionLog.setShouldLogExceptions(!"false".equals(childText(log, "should-log-exceptions")));
            sessionLog.setShouldPrintDate("true".equals(childText(log, "should-print-date")));
            sessionLog.setShouldPrintThread("true".equals(childText(log, "should-print-thread")));
        }
        Element checker = child(sessionElement, "session-integrity-checker");
        if (checker != null) {
            session.getIntegrityChecker().setShouldCatchExceptions("true".equals(childText(checker, "should-catch-exceptions")));
        }
        Element profiler = child(sessionElement, "session-performance-profiler");
        if (profiler != null) {
            // Profile logging is on unless the text is exactly "false".
            session.setProfiler(new PerformanceProfiler(!"false".equals(childText(profiler, "should-log-profile"))));
        }
        String className = childText(sessionElement, "exception-handler");
        if (className != null) {
            // The handler class is instantiated and cast, so a class that is not an
            // ExceptionHandler fails with ClassCastException.
            session.setExceptionHandler((ExceptionHandler)Helper.getInstanceFromClass(loadClass(className, classLoader)));
        }
        className = childText(sessionElement, "external-transaction-controller");
        if (className != null) {
            session.setExternalTransactionController((com.branerio.integrator.sessions.ExternalTransactionController)Helper.getInstanceFromClass(loadClass(className, classLoader)));
        }
        // Pool elements on a non-server session are ignored.
        if (session instanceof ServerSession) {
            readPools((ServerSession)session, sessionElement);
        }
        return session;
    }

    /**
     * The project named by project-class-name (loaded through the class loader) or project-path.
     */
    protected Project buildProject(Element sessionElement, String name, ClassLoader classLoader) throws Exception {
        String projectClassName = childText(sessionElement, "project-class-name");
        String projectPath = childText(sessionElement, "project-path");
        if ((projectClassName != null) && (projectPath != null)) {
            throw ValidationException.multipleProjectsSpecifiedInProperties(getFileName(), name);
        }
        if (projectClassName != null) {
            return (Project)Helper.getInstanceFromClass(loadClass(projectClassName, classLoader));
        }
        if (projectPath != null) {
            return ProjectReader.read(projectPath);
        }
        throw ValidationException.noProjectSpecifiedInProperties(getFileName(), name);
    }

    protected void readPools(ServerSession session, Element sessionElement) {
        Element readPool = child(sessionElement, "server-session-read-connection-pool");
        if (readPool != null) {
            // The existing read pool is kept and only its sizes change.
            readPoolSizes(session.getReadConnectionPool(), readPool);
        }
        Element pools = child(sessionElement, "server-session-connections-pools");
        if (pools == null) {
            return;
        }
        NodeList nodes = pools.getChildNodes();
        for (int index = 0; index < nodes.getLength(); index++) {
            if (!(nodes.item(index) instanceof Element)) {
                continue;
            }
            Element poolElement = (Element)nodes.item(index);
            String poolName = childText(poolElement, "name");
            // Pools are matched by name, so a pool element naming an existing pool only resizes
            // it.
            ConnectionPool pool = (ConnectionPool)session.getConnectionPools().get(poolName);
            if (pool == null) {
                // A pool not yet on the session is created with the session's login and registered
                // before readPoolSizes applies any sizes given.
                pool = new ConnectionPool(poolName, session.getLogin(), 5, 10, session);
                session.getConnectionPools().put(poolName, pool);
            }
            readPoolSizes(pool, poolElement);
        }
    }

    protected void readPoolSizes(ConnectionPool pool, Element poolElement) {
        // Text is already trimmed, so " 8 " parses as 8, while "ten" raises NumberFormatException;
        // a size left out keeps the pool's current value.
        String value = childText(poolElement, "max-number-of-connections");
        if (value != null) {
            pool.setMaxNumberOfConnections(Integer.parseInt(value));
        }
        value = childText(poolElement, "min-number-of-connections");
        if (value != null) {
            pool.setMinNumberOfConnections(Integer.parseInt(value));
        }
    }

    protected Document readDocument(ClassLoader classLoader) throws Exception {
        // With a null class loader the system class loader is searched.
        URL url = (classLoader == null) ? ClassLoader.getSystemResource(getFileName()) : classLoader.getResource(getFileName());
        // The file fallback applies only when no resource is found and the path is a regular file,
        // not a directory.
        if ((url == null) && new File(getFileName()).isFile()) {
            url = new File(getFileName()).toURI().toURL();
        }
        if (url == null) {
            throw new FileNotFoundException(getFileName());
        }
        InputStream stream = url.openStream();
        try {
            // The factory defaults to a non-namespace-aware parser, so names are matched as
            // written, including any prefix.
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // Errors are thrown to the caller rather than printed.
            builder.setErrorHandler(new DefaultHandler());
            return builder.parse(stream);
        } finally {
            // The stream is closed even when parsing throws.
            stream.close();
        }
    }

    protected Class loadClass(String className, ClassLoader classLoader) throws ClassNotFoundException {
        // Classes are initialized on load, and a null loader falls back to this class's own
        // loader, unlike readDocument, which uses the system loader.
        return Class.forName(className, true, (classLoader == null) ? getClass().getClassLoader() : classLoader);
    }

    /**
     * The first child element of the name, or null.
     */
    protected Element child(Element parent, String name) {
        // Only direct children are searched, and names are compared case-sensitively.
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if ((node instanceof Element) && node.getNodeName().equals(name)) {
                return (Element)node;
            }
        }
        return null;
    }

    /**
     * The trimmed text of the first child element of the name; null when there is none or it is
     * empty.
     */
    protected String childText(Element parent, String name) {
        Element child = child(parent, name);
        // getTextContent joins the text of all descendants, and whitespace-only text counts as
        // absent, so "   " behaves like a missing element.
        if ((child == null) || (child.getTextContent().trim().length() == 0)) {
            return null;
        }
        return child.getTextContent().trim();
    }
}
