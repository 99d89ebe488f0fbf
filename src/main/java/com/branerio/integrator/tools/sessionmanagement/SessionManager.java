package com.branerio.integrator.tools.sessionmanagement;

import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.internal.databaseaccess.DatabasePlatform;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.sessionbroker.SessionBroker;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.ExternalTransactionController;
import com.branerio.integrator.sessions.Project;
import com.branerio.integrator.threetier.ConnectionPool;
import com.branerio.integrator.threetier.ServerSession;
import com.branerio.integrator.tools.builderreader.ProjectReader;
import com.branerio.integrator.tools.profiler.PerformanceProfiler;
import com.branerio.integrator.tools.sessionconfiguration.XMLLoader;
import com.branerio.integrator.tools.workbench.XMLProjectReader;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * <P><B>Purpose:</B> By using an instance of this class you can access a specific session
 * of any type (server session, database session or session broker) by name. Sessions are loaded
 * either through an XMLLoader or, when no loader is given, from a properties resource bundle
 * (defaulted to DataIntegrator).
 *
 * <P><B>Properties format and syntax:</B><UL>
 *     <LI> Session properties have the form <literal>session.__X__.key=value</literal>, where
 * 	    &quot;<literal>__X__</literal>&quot; is the name of the session the property applies to.
 *     <LI> type: the session class; if missing, a server session is created
 *     <LI> subSessions: space-separated names of the sub-sessions of a session broker
 *     <LI> projectClass, projectFile, xmlProjectFile (or XMLProjectFile): exactly one project source
 *     <LI> platform, logMessages, logDebug, logExceptions, logTime, logThread, profile, logProfile
 *     <LI> useExternalConnectionPooling, useExternalTransactionController, dataSourceName,
 * 	    externalTransactionController, amendmentClass, amendmentMethod, isCMP
 *     <LI> readPoolMax, readPoolMin, writePoolMax, writePoolMin (server sessions only)
 * </UL>
 * <P>The bundle may also define <literal>licensePath</literal> and <literal>xmlJarLocation</literal>
 * (or <literal>XMLJarLocation</literal>), the directory holding xerces.jar and wdisdkxerces.jar.
 * @see com.branerio.integrator.tools.sessionconfiguration.XMLLoader
 * @see com.branerio.integrator.publicinterface.DatabaseSession
 */
public class SessionManager {

	protected static SessionManager manager;

	protected Session defaultSession;
	protected Hashtable sessions = new Hashtable();
	protected String bundleName = "DataIntegrator";

	/**
	* This Integer can store an identity or identifying number of your choice per SessionManager.
	*/
	public int id;
	public XMLLoader lastLoaderUsed;

	public String licensePath = null;

/**
 * Create a new instance of SessionManager.
 */
public SessionManager() {
	// Replaces the table created by the field initializer with one sized for a few sessions.
	sessions = new Hashtable(5);
}

/**
 * Set the path to the license file on DatabaseLogin; a null path is ignored.
 */
public void setLicensePath(String licensePath){
	// A null path leaves the shared DatabaseLogin path unchanged; the path is set statically, so
	// it affects every manager.
	if (licensePath != null)
		com.branerio.integrator.sessions.DatabaseLogin.setLicensePath(licensePath);
}

/**
 * This implementation always returns null.
 */
public String getLicensePath(){
	// The licensePath field and the DatabaseLogin path are not consulted.
	return null;
}

/**
 * Add a Session instance to this SessionManager under the session's own name.
 */
public void addSession(com.branerio.integrator.sessions.Session session){
	getSessions().put(session.getName(), session);
}

/**
 * Set the name of the given session and add it to this SessionManager under that name.
 */
public void addSession(String name, com.branerio.integrator.sessions.Session session){
	// The session is renamed before being stored, so its name always matches its key here.
	session.setName(name);
	getSessions().put(name, session);
}

/**
 * Return the identifying number of this SessionManager.
 */
public int getId() {
	return id;
}

/**
 * Set the identifying number of this SessionManager.
 */
public void setId(int id) {
	this.id = id;
}

/**
 * @return the name of the resource bundle that this SessionManager reads sessions from.
 */
public String getBundleName() {
	return bundleName;
}

/**
 * Return the session named "default", looking it up on first use.
 */
public com.branerio.integrator.sessions.Session getDefaultSession(){
	// The first lookup uses getSession(String), so it goes through lastLoaderUsed and may load and
	// log in the session.
	if (defaultSession == null){
		defaultSession = getSession("default");
	}
	return defaultSession;
}

/**
 * Return the last XMLLoader used, creating a new one if there is none.
 */
public XMLLoader getLastLoaderUsed(){
	// A manager never given a loader creates a fresh XMLLoader here, so getSession(String) always
	// loads through a loader rather than the bundle.
	if (lastLoaderUsed == null)
		lastLoaderUsed = new XMLLoader();

	return lastLoaderUsed;
}

/**
 * @return the singleton SessionManager, created on first use.
 */
public static synchronized SessionManager getManager() {
	// The class lock makes lazy creation of the single default manager happen once across threads.
	if (manager == null) {
		manager = new com.branerio.integrator.tools.sessionmanagement.SessionManager();
	}
	return manager;
}

/**
 * Retrieves the session that corresponds the caller, name, and loader you specify.
 * If the session does not exist yet, it is loaded and logged in.
 */
public Session getSession(XMLLoader loader, String name, Object caller){
	return getSession(loader, name, caller.getClass(), true, false);
}

/**
 * Retrieves the session that corresponds with the name you specify, using the last loader used.
 * If the session does not exist yet, it is loaded and logged in.
 */
public Session getSession(String name){
	return getSession(getLastLoaderUsed(), name, this);
}

/**
 * Retrieves the session that corresponds with the name you specify without an XML loader,
 * so a session that does not exist yet is created from the properties bundle.
 */
public synchronized Session getSession(String name, Class callerClass){
	return getSession(null, name, callerClass);
}

/**
 * Retrieves the session that corresponds the class and name you specify.
 * If the session does not exist yet, it is created with the given loader, or from the
 * properties bundle if the loader is null.
 */
public synchronized Session getSession(XMLLoader loader, String name, Class callerClass, boolean shouldInitializeDatabases, boolean forceRebuild) {
	// The loader is recorded even when the session is already cached or the loader is null, so a
	// later getSession(String) uses whatever loader was passed last, including null.
	this.lastLoaderUsed = loader;

	// Cached sessions are returned as found, with no login check and no reload even when
	// forceRebuild is true; a cached broker placeholder is resolved again below.
	Session session = (Session)getSessions().get(name);

	if ((session != null) && !(session instanceof SessionBrokerPlaceHolder)) {
		return session;
	}

	if (loader == null) {
		// With no loader, a name absent from the bundle leaves the table unchanged and null is
		// returned.
		initializeSession(name);
		session = (Session)getSessions().get(name);
	} else {
		try {
			loader.load(this, callerClass.getClassLoader(), shouldInitializeDatabases, forceRebuild);
		} catch (Exception exception) {
			throw ValidationException.errorInSessionsXML(exception.toString());
		}

		session = (Session)getSessions().get(name);
		// A broker read by the loader is stored as a placeholder; it is resolved here, and the
		// resulting broker replaces the placeholder in the sessions table.
		if (session instanceof com.branerio.integrator.tools.sessionmanagement.SessionBrokerPlaceHolder){
			// The placeholder is processed with shouldInitializeDatabases false, so sub-sessions
			// are not logged in from this call itself; the broker is logged in below if requested.
			session = processSessionBrokerPlaceHolder((SessionBrokerPlaceHolder)session, loader, callerClass, false);
			if (session != null) {
				getSessions().put(name, session);
			}
		}

		// A null session here means the name was not found by the loader or a broker could not be
		// completed, and null is returned without an exception.
		if ((shouldInitializeDatabases) && (session != null) && (!session.isConnected())){
			((com.branerio.integrator.sessions.DatabaseSession)session).login();
		}
	}

	return session;
}

// If the SessionBroker couldn't be completed, i.e. if it's subsession(s) couldn't be satisfied, it returns null
public SessionBroker processSessionBrokerPlaceHolder(SessionBrokerPlaceHolder sessionBrokerPlaceHolder, XMLLoader loader, Class callerClass, boolean shouldInitializeDatabases){
	// Each resolved name is removed from the required list as it is satisfied, so a later call on
	// the same placeholder only retries the names still outstanding.
	Iterator enumtr = sessionBrokerPlaceHolder.getSessionNamesRequired().iterator();
	while (enumtr.hasNext()) {
		String sessionName = (String)enumtr.next();
		// Sub-sessions are loaded with the given loader and caller class, and logged in only if
		// shouldInitializeDatabases is true.
		Session session = getSession(loader, sessionName, callerClass, shouldInitializeDatabases, false);
		if (session == null){
			// Returning on the first unresolved name leaves the names already moved into the
			// completed list there, with no broker built.
			return null;
		} else {
			enumtr.remove();
			sessionBrokerPlaceHolder.getSessionCompleted().add(session);
		}
	}

	// Here we're a broker, and we have all our subSessions - construct a SessionBroker
	SessionBroker sessionBroker = new com.branerio.integrator.sessionbroker.SessionBroker();
	sessionBroker.setName(sessionBrokerPlaceHolder.getName());
	Iterator iterator = sessionBrokerPlaceHolder.getSessionCompleted().iterator();
	while (iterator.hasNext()) {
		com.branerio.integrator.sessions.Session session = (com.branerio.integrator.sessions.Session)iterator.next();
		sessionBroker.registerSession(session.getName(), session);
	}

	return sessionBroker;
}

/**
 * Set the table of sessions, keyed by name.
 */
public void setSessions(Hashtable sessions) {
	this.sessions = sessions;
}

/**
 * Get the table of sessions, keyed by name.
 */
public Hashtable getSessions() {
	return sessions;
}

/**
 * Answers String value associated with the given Session Name, or null if there is none.
 * The key looked up is <code>session.SessionName.Key</code>
 */
protected String getStringValueFromBundle(String key, String sessionName, ResourceBundle bundle){
	String value = null;
	try {
		value = bundle.getString("session." + sessionName + "." + key);
	} catch (MissingResourceException exception) {
		return null;
	}

	return value;
}

/**
 * Initialize a session-broker for the given Session Name from the given resourceBundle
 */
protected void initializeBrokerProperties(String sessionName, ResourceBundle resourceBundle){
	// Returning on an existing entry keeps a session built earlier, for example as another
	// broker's sub-session, from being created twice.
	if (getSessions().get(sessionName) != null){
		return ;
	}

	SessionBroker sessionBroker = new com.branerio.integrator.sessionbroker.SessionBroker();
	String sessionNamesString;

	// subSessions
	sessionNamesString = getStringValueFromBundle("subSessions", sessionName, resourceBundle);
	// An empty or blank subSessions entry throws before the broker is named or registered.
	if ((sessionNamesString == null) || (sessionNamesString.trim().equals(""))){
		throw ValidationException.subSessionsNotDefinedForBroker(sessionName);
	}
	sessionBroker.logMessage("Creating session broker: " + sessionName);
	// Names are separated by single spaces; StringTokenizer skips repeated spaces, so "a  b"
	// yields two names.
	StringTokenizer tokenizer = new StringTokenizer(sessionNamesString.trim(), " ");
	Vector sessionNames = new Vector(tokenizer.countTokens());
	while (tokenizer.hasMoreTokens()){
		sessionNames.addElement(tokenizer.nextToken().trim());
	}

	// Initialize the subSessions
	initializeBrokerSubSessionProperties(sessionBroker, sessionNames, resourceBundle);

	sessionBroker.setName(sessionName);
	// The broker is stored in the table before login, so a failing login still leaves it cached
	// under this name.
	addSession(sessionName, sessionBroker);
	initializeSessionlogin(sessionBroker, sessionName, resourceBundle);
}

/**
 * Initialize sub-sessions of the given session-broker for the given Session Name from the given resourceBundle
 */
protected void initializeBrokerSubSessionProperties(SessionBroker sessionBroker, Vector sessionNames, ResourceBundle resourceBundle){
	Enumeration enumtr = sessionNames.elements();

	while (enumtr.hasMoreElements()) {
		String sessionName = (String)enumtr.nextElement();

		// Create subSession
		initializeSession(sessionName);

		// Register it
		sessionBroker.registerSession(sessionName, (com.branerio.integrator.sessions.Session)getSessions().get(sessionName));
	}
}

/**
 * Initialize a DatabaseSession with properties from the given resourceBundle.
 */
protected void initializeDatabaseSessionProperties(String sessionName, ResourceBundle resourceBundle) {
	if (getSessions().get(sessionName) != null)
		return;

	Project project = initializeProject(sessionName, resourceBundle);
	com.branerio.integrator.sessions.Session databaseSession = project.createDatabaseSession();
	databaseSession.logMessage("Creating database session: " + sessionName);

	// Session's common properties such as logging, login, platform, etc.
	initializeSessionCommonProperties(databaseSession, sessionName, resourceBundle);

	databaseSession.setName(sessionName);
	// Adding before login means a session whose login throws stays in the table and is returned by
	// later lookups without another login attempt.
	addSession(sessionName, databaseSession);
	initializeSessionlogin(databaseSession, sessionName, resourceBundle);
}

/**
 * Apply the system properties (license path, XML jar location) of the default manager's bundle.
 */
public static void initializeLicensePath(){
	ResourceBundle bundle = getManager().readBundle();

	getManager().initializeSystemProperties(bundle);
}

/**
 * Read the project, using a project class, ProjectReader or XMLProjectReader.
 * Exactly one of them must be specified.
 */
protected Project initializeProject(String sessionName, ResourceBundle resourceBundle){
	Project project = null;
	boolean projectNotYetLoaded = true;
	String projectClassName;

	// ** Java project classes
	projectClassName = getStringValueFromBundle("projectClass", sessionName, resourceBundle);
	// The three project sources are checked in a fixed order: projectClass, projectFile, then
	// xmlProjectFile; a second source found after one has loaded throws instead of overriding it.
	if (projectClassName != null) {
		try {
			Class projectClass = Class.forName(projectClassName);
			project = (Project)Helper.getInstanceFromClass(projectClass);
			projectNotYetLoaded = false;
		} catch (java.lang.ClassNotFoundException exception) {
			throw ValidationException.ejbInvalidProjectClass(projectClassName, sessionName, exception);
		}
	}

	// ** Java project files
	String projectPath = getStringValueFromBundle("projectFile", sessionName, resourceBundle);
	if (projectPath != null) {
		if (projectNotYetLoaded){
			project = ProjectReader.read(projectPath);
			projectNotYetLoaded = false;
		} else {
			throw ValidationException.multipleProjectsSpecifiedInProperties(getBundleName(), sessionName);
		}
	}

	// ** XML project files
	projectPath = getStringValueFromBundle("xmlProjectFile", sessionName, resourceBundle);
	// The capitalised key is read only when the lowercase one is absent; if both are present the
	// lowercase one wins.
	if (projectPath == null){
		//try and read the wrong string just in case
		projectPath = getStringValueFromBundle("XMLProjectFile", sessionName, resourceBundle);
	}
	if (projectPath != null) {
		if (projectNotYetLoaded){
			project = XMLProjectReader.read(projectPath);
			projectNotYetLoaded = false;
		} else {
			throw ValidationException.multipleProjectsSpecifiedInProperties(getBundleName(), sessionName);
		}
	}

	//Cannot create project so who ever called us should deal with problem
	if (projectNotYetLoaded) {
		throw ValidationException.noProjectSpecifiedInProperties(getBundleName(), sessionName);
	}

	return project;
}

/**
 * Creates a session from the given name and caches it within this session manager.
 * The session name should reflect existing entries in the properties bundle.
 */
public void initializeSession(String sessionName){
	Helper.toDo("change for new builder and XML, named sessions, error, etc.");

	ResourceBundle resourceBundle = readBundle();

	com.branerio.integrator.sessions.Session instance = null;
	String className;

	// System properties are reapplied from the bundle on every session initialization, before the
	// name is even checked.
	initializeSystemProperties(resourceBundle);

	// does the session exist?
	if (!sessionNameExists(resourceBundle, sessionName)) {
		return;
	}

	// ** In case the type was explicitly set, we read the type and create the appropriate instance
	// ** If the type was null (not set), we default it to a server session
	className = getStringValueFromBundle("type", sessionName, resourceBundle);
	// Without a "type" entry the session is always built as a server session.
	if (className == null){
		initializeSessionProperties(sessionName, resourceBundle);
		return;
	}

	try {
		Class instanceClass = Class.forName(className);
		// The type class is instantiated only to test what kind of session it is; that instance is
		// then discarded and a new session is built from the project.
		instance = (com.branerio.integrator.sessions.Session)Helper.getInstanceFromClass(instanceClass);
	} catch (java.lang.ClassNotFoundException exception) {
		throw ValidationException.ejbSessionTypeClassNotFound(className, sessionName, exception);
	}

	// The broker check must come before the server-session check so a broker type is not treated
	// as a plain session.
	if (instance.isSessionBroker()){
		initializeBrokerProperties(sessionName, resourceBundle);
	} else if (instance.isServerSession()) {
		initializeSessionProperties(sessionName, resourceBundle);
	} else if (instance instanceof com.branerio.integrator.publicinterface.DatabaseSession || Helper.classIsSubclass(instance.getClass(), com.branerio.integrator.publicinterface.DatabaseSession.class)) {
		initializeDatabaseSessionProperties(sessionName, resourceBundle);
	} else {
		throw ValidationException.ejbInvalidSessionTypeClass(instance.toString(), sessionName);
	}
}

/**
 * Set a session's properties from the values in the given resourceBundle.
 */
protected void initializeServerSessionProperties(ServerSession serverSession, String sessionName, ResourceBundle resourceBundle) {
	String connPoolProperty;

	// server session's read connection pool
	connPoolProperty = getStringValueFromBundle("readPoolMax", sessionName, resourceBundle);
	if (connPoolProperty != null){
		// A value that is not a decimal integer throws NumberFormatException from the Integer
		// constructor, which is not converted to a validation error.
		serverSession.getReadConnectionPool().setMaxNumberOfConnections(new Integer(connPoolProperty));
	}
	connPoolProperty = getStringValueFromBundle("readPoolMin", sessionName, resourceBundle);
	if (connPoolProperty != null){
		serverSession.getReadConnectionPool().setMinNumberOfConnections(new Integer(connPoolProperty));
	}

	// server session's write connection pools
	//
	// ** Notice that setting the min and max connections for write pools
	//    causes the same values to be set on all write pools
	String writePoolMaxProperty = getStringValueFromBundle("writePoolMax", sessionName, resourceBundle);
	String writePoolMinProperty = getStringValueFromBundle("writePoolMin", sessionName, resourceBundle);
	// The write min and max are applied to every pool returned by getConnectionPools, each
	// receiving the same values.
	Enumeration enumtr = serverSession.getConnectionPools().elements();
	while (enumtr.hasMoreElements()){
		ConnectionPool connPool = (ConnectionPool)enumtr.nextElement();
		if (writePoolMaxProperty != null){
			connPool.setMaxNumberOfConnections(new Integer(writePoolMaxProperty));
		}
		if (writePoolMinProperty != null){
			connPool.setMinNumberOfConnections(new Integer(writePoolMinProperty));
		}
	}
}

/**
 * Set common session properties from the given resourceBundle, such as logging, login, platform, etc.
 */
protected void initializeSessionCommonProperties(com.branerio.integrator.sessions.Session session, String sessionName, ResourceBundle resourceBundle) {
	String propertyValue;
	String propertyClassName;

	// platform class name
	propertyClassName = getStringValueFromBundle("platform", sessionName, resourceBundle);
	if (propertyClassName != null) {
		try {
			Class propertyClass = Class.forName(propertyClassName);
			DatabasePlatform platform = (DatabasePlatform)Helper.getInstanceFromClass(propertyClass);
			session.getLogin().usePlatform(platform);
		} catch (java.lang.ClassNotFoundException exception) {
			throw ValidationException.ejbInvalidPlatformClass(propertyClassName, sessionName);
		}
	}

	// logMessages
	propertyValue = getStringValueFromBundle("logMessages", sessionName, resourceBundle);
	// Boolean flags are enabled only by the exact lowercase string "true"; "TRUE" or "yes" leave
	// the default.
	if (propertyValue!= null && propertyValue.equals("true")){
		session.logMessages();
	}

	// session log properties
	propertyValue = getStringValueFromBundle("logDebug", sessionName, resourceBundle);
	if (propertyValue!= null && propertyValue.equals("true")){
		session.getSessionLog().setShouldLogDebug(true);
	}
	propertyValue = getStringValueFromBundle("logExceptions", sessionName, resourceBundle);
	if (propertyValue!= null && propertyValue.equals("true")){
		session.getSessionLog().setShouldLogExceptions(true);
	}
	propertyValue = getStringValueFromBundle("logTime", sessionName, resourceBundle);
	if (propertyValue!= null && propertyValue.equals("true")){
		session.getSessionLog().setShouldPrintDate(true);
	}
	propertyValue = getStringValueFromBundle("logThread", sessionName, resourceBundle);
	if (propertyValue!= null && propertyValue.equals("true")){
		session.getSessionLog().setShouldPrintThread(true);
	}

	// profile
	propertyValue = getStringValueFromBundle("profile", sessionName, resourceBundle);
	if (propertyValue!= null && propertyValue.equals("true")){
		session.setProfiler(new PerformanceProfiler(true));
	}
	propertyValue = getStringValueFromBundle("logProfile", sessionName, resourceBundle);
	// logProfile is checked after profile, so logProfile=false replaces any profiler installed by
	// profile=true with a non-logging one.
	if (propertyValue != null && propertyValue.equals("false")){
		session.setProfiler(new PerformanceProfiler(false));
	}

	// useExternalConnectionPooling
	propertyValue = getStringValueFromBundle("useExternalConnectionPooling", sessionName, resourceBundle);
	if (propertyValue != null && propertyValue.equals("true")){
		session.getLogin().useExternalConnectionPooling();
	}

	// useExternalTransactionController
	propertyValue = getStringValueFromBundle("useExternalTransactionController", sessionName, resourceBundle);
	if (propertyValue != null && propertyValue.equals("true")){
		session.getLogin().useExternalTransactionController();
	}

	// dataSourceName, looked up through JNDI
	try {
		propertyValue = getStringValueFromBundle("dataSourceName", sessionName, resourceBundle);
		if (propertyValue != null){
			// A new InitialContext is created per session that names a data source; naming
			// failures become validation exceptions.
			com.branerio.integrator.jndi.JNDIConnector jndiConnector = new com.branerio.integrator.jndi.JNDIConnector(new InitialContext(), propertyValue);
			session.getLogin().setConnector(jndiConnector);
		}
	} catch (NamingException exception){
		throw ValidationException.ejbContainerExceptionRaised(exception);
	}

	// externalTransactionController class name
	propertyValue = getStringValueFromBundle("externalTransactionController", sessionName, resourceBundle);
	if (propertyValue != null) {
		try {
			Class propertyClass = Class.forName(propertyValue);
			session.setExternalTransactionController((ExternalTransactionController)Helper.getInstanceFromClass(propertyClass));
		} catch (java.lang.ClassNotFoundException exception) {
			// A missing controller class is reported with the same platform-class error used for
			// the platform entry.
			throw ValidationException.ejbInvalidPlatformClass(propertyValue, sessionName);
		}
	}

	// amendmentMethod, a static method taking a ServerSession
	String projectAmendmentClassName = getStringValueFromBundle("amendmentClass", sessionName, resourceBundle);
	String amendmentMethodName = getStringValueFromBundle("amendmentMethod", sessionName, resourceBundle);
	// The amendment runs only when both class and method are given; one alone is ignored.
	if ((projectAmendmentClassName != null) && (amendmentMethodName != null)){
		try {
			Class userClass = Class.forName(projectAmendmentClassName);
			Class[] parameterTypes = new Class[1];
			// The method must be public and static and declare exactly one ServerSession
			// parameter; a database session passed here fails the invoke and is reported as an
			// amendment error.
			parameterTypes[0] = ServerSession.class;
			Method amendmentMethod = userClass.getMethod(amendmentMethodName, parameterTypes);
			Object[] parameters = new Object[1];
			parameters[0] = session;
			amendmentMethod.invoke(null, parameters);
		} catch (Exception exception){
			throw ValidationException.projectAmendmentExceptionOccured(exception, amendmentMethodName, projectAmendmentClassName);
		}
	}
}

/**
 * Log into the session. The login is skipped when external connection pooling is used,
 * unless isCMP=false is specified.
 */
protected void initializeSessionlogin(com.branerio.integrator.sessions.Session session, String sessionName, ResourceBundle resourceBundle) {
	// login session
	try {
		String propertyValue = getStringValueFromBundle("isCMP", sessionName, resourceBundle);
		// Only the exact lowercase string "false" forces a login regardless of external pooling;
		// any other value, or no value, falls through to the pooling check.
		if (propertyValue != null && propertyValue.equals("false")){
			((com.branerio.integrator.sessions.DatabaseSession)session).login();
		} else {
			if (!session.getLogin().shouldUseExternalConnectionPooling()){
				((com.branerio.integrator.sessions.DatabaseSession)session).login();
			}
		}
	} catch (Exception exception){
		// If reading isCMP or the first login attempt throws, login is retried here only when
		// external pooling is off; an exception from this second login propagates to the caller.
		if (!session.getLogin().shouldUseExternalConnectionPooling()){
			((com.branerio.integrator.sessions.DatabaseSession)session).login();
		}
	}
}

/**
 * Initialize a ServerSession with properties from the given resourceBundle.
 */
protected void initializeSessionProperties(String sessionName, ResourceBundle resourceBundle) {
	if (getSessions().get(sessionName) != null)
		return;

	Project project = initializeProject(sessionName, resourceBundle);
	ServerSession serverSession = project.createServerSession();
	serverSession.logMessage("Creating server session: " + sessionName);

	// Session's common properties such as logging, login, platform, etc.
	initializeSessionCommonProperties(serverSession, sessionName, resourceBundle);

	// The session's connection pool sizes
	initializeServerSessionProperties(serverSession, sessionName, resourceBundle);

	serverSession.setName(sessionName);
	// Same order as for database sessions: stored first, then logged in.
	addSession(sessionName, serverSession);
	initializeSessionlogin(serverSession, sessionName, resourceBundle);
}

protected void initializeSystemProperties(ResourceBundle bundle){
	String licensePath = null;
	
	// License Path 
	try {
		// When licensePath is absent, the catch writes the current DatabaseLogin path back
		// unchanged, and the null check below skips setting it again.
		licensePath = bundle.getString("licensePath");
	} catch (MissingResourceException mre){
		DatabaseLogin.setLicensePath(DatabaseLogin.getLicensePath());
	}
	// An empty licensePath is ignored, leaving the previous path in place.
	if ((licensePath != null) && (licensePath.length() != 0))
		DatabaseLogin.setLicensePath(licensePath.trim());

	// XML Jar file locations
	try {
		String xmlJarLocation = "";
		try {
			xmlJarLocation = bundle.getString("xmlJarLocation");
		} catch (MissingResourceException mre){
			// If neither jar key exists, this second lookup throws and the outer catch leaves the
			// parser jar names unchanged.
			xmlJarLocation = bundle.getString("XMLJarLocation");
		}

		String[] xmlJarFileNames = new String[2];

		// The location is concatenated directly, so it must end with a path separator; "lib/"
		// gives "lib/xerces.jar".
		xmlJarFileNames[0] = xmlJarLocation + "xerces.jar";
		xmlJarFileNames[1] = xmlJarLocation + "wdisdkxerces.jar";
		DatabaseLogin.setXMLParserJARFileNames(xmlJarFileNames);
	} catch (MissingResourceException mre){
		// the XML jar location is optional
	}
}

/**
 * Utility method to read the properties bundle holding the
 * Database and Server 'session' information.
 */
protected java.util.ResourceBundle readBundle() {
	ResourceBundle bundle = null;

	try {
		// Any failure to find or load the bundle is reported as a missing sessions configuration.
		bundle = ResourceBundle.getBundle(bundleName);
	} catch (Exception exception) {
		throw ValidationException.noSessionsXMLFound();
	}

	return bundle;
}

/**
 * Figure out if a session name exists in the given bundle.
 */
protected boolean sessionNameExists(ResourceBundle bundle, String sessionName){
	String bundleKey;
	String sn;

	// Scan through all keys of the property resource bundle
	Enumeration keys = bundle.getKeys();
	while (keys.hasMoreElements()){
		bundleKey = (String)keys.nextElement();
		// Any key starting with "session" is examined, so "sessionFoo.x.y" yields the name "x";
		// keys like "session.orders" with no second dot are skipped.
		if (bundleKey.startsWith("session")){
			// For a key "session.orders.type", the text after the first dot is "orders.type" and
			// the name taken is "orders".
			sn = bundleKey.substring(bundleKey.indexOf('.') + 1);
			int nameEnd = sn.indexOf('.');
			if (nameEnd < 0){
				// not a session.<name>.<key> entry
				continue;
			}
			sn = sn.substring(0, nameEnd);
			// Names are compared exactly and case-sensitively.
			if (sn.compareTo(sessionName) == 0){
				return true;
			}
		}
	}

	return false;
}

/**
 * This method can be used to specify the resource bundle you wish to use (default is DataIntegrator).
 */
public void setBundleName(String bundleName) {
	this.bundleName = bundleName;
}

/**
 * Set the default database session for this SessionManager.
 */
public void setDefaultSession(com.branerio.integrator.sessions.Session session){
	// The cast means the session must also implement the public Session interface, otherwise
	// ClassCastException is thrown before it is added.
	defaultSession = (Session)session;
	addSession("default", session);
}

/**
 * Set the single manager used by default in this context.
 */
public static void setManager(SessionManager manager) {
	SessionManager.manager = manager;
}

}
