/*
 * Builds a mapping project that tells an XML mapping layer how a session manager, its sessions and
 * their parts map to XML elements, so session configuration can be written out and read back. The
 * constructor calls one protected builder per class. Each builder creates an XMLDescriptor, names
 * its root element, and adds direct mappings for single values and aggregate mappings for nested
 * objects, lists and keyed maps. Session, DatabaseSession, ServerSession and SessionBroker form
 * one inheritance tree under the session element, told apart by a class-name indicator, and
 * clustering services form a second tree of the same kind. Classes are resolved by name through
 * loadClass and cached in static fields that the builders share, and the login descriptor comes
 * from DescriptorXMLProject.
 */
package com.branerio.integrator.ejb;

import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.sdk.SDKAggregateCollectionMapping;
import com.branerio.integrator.sdk.SDKAggregateObjectMapping;
import com.branerio.integrator.sdk.SDKDirectCollectionMapping;
import com.branerio.integrator.sessions.Project;
import com.branerio.integrator.tools.workbench.DescriptorXMLProject;
import com.branerio.integrator.xml.XMLDescriptor;

/**
 * <p>
 * <b>Purpose</b>: Holds the XML descriptors of the classes that make up a session,
 * 	so that a session can be written to and read from XML.
 * <p>
 * <b>Description</b>: Each session class gets its mapping descriptor added to this
 * 	project. The DatabaseLogin descriptor is taken from DescriptorXMLProject.
 */
public class SessionXMLProject extends Project {
    /**
     * Each of these static fields caches one Class looked up by name. A builder tests the field
     * and calls loadClass only while it is still null, so each class is resolved at most once per
     * field and the result is shared by every instance of this project.
     */
    static Class sessionManagerClass;
    static Class sessionClass;
    static Class hashtableClass;
    static Class cacheSynchronizationManagerClass;
    static Class defaultSessionLogClass;
    static Class sessionEventManagerClass;
    static Class integrityCheckerClass;
    static Class performanceProfilerClass;
    static Class databaseSessionClass;
    static Class databaseLoginClass;
    static Class serverSessionClass;
    static Class connectionPoolClass;
    static Class connectionPolicyClass;
    static Class sessionBrokerClass;
    static Class abstractClusteringServiceClass;
    static Class rmijndiClusteringServiceClass;


    /**
     * Builds the whole descriptor set at construction time, so a new instance is ready with no
     * further calls. Each builder returns a finished descriptor that addDescriptor registers on
     * this project. A class that cannot be found makes loadClass throw NoClassDefFoundError, and
     * construction stops partway.
     */
    public SessionXMLProject() {
        super();
        // On a first run this call also fills sessionClass and hashtableClass, so later builders
        // that need the Session class or Hashtable find them already cached.
        this.addDescriptor(buildSessionManagerDescriptor());
        this.addDescriptor(buildSessionDescriptor());
        this.addDescriptor(buildDatabaseSessionDescriptor());
        this.addDescriptor(buildServerSessionDescriptor());
        this.addDescriptor(buildConnectionPoolDescriptor());
        this.addDescriptor(buildDefaultConnectionPolicyDescriptor());
        this.addDescriptor(buildAbstractClusteringServiceDescriptor());
        this.addDescriptor(buildRMIJNDIClusteringServiceDescriptor());
        this.addDescriptor(buildSessionBrokerDescriptor());
        this.addDescriptor(buildCacheSynchronizationManagerDescriptor());
        this.addDescriptor(buildAbstractClusteringServiceDescriptor());
        // This descriptor serves the login and deploymentLogin mappings of the session, broker and
        // connection policy descriptors, which all use DatabaseLogin as their reference class.
        this.addDescriptor(buildDatabaseLoginDescriptor());
        this.addDescriptor(buildSessionLogDescriptor());
        this.addDescriptor(buildEventManagerDescriptor());
        this.addDescriptor(buildIntegrityCheckerDescriptor());
        this.addDescriptor(buildPerformanceProfilerDescriptor());
    }

    /**
     * Describes the top-level session-manager element, which holds an id, the map of all sessions
     * and the license path.
     */
    protected Descriptor buildSessionManagerDescriptor() {
        XMLDescriptor descriptor;
        DirectToFieldMapping idMapping;
        SDKAggregateCollectionMapping sessionsMapping;
        DirectToFieldMapping licensePathMapping;

        descriptor = new XMLDescriptor();
        // On the first call the SessionManager class is loaded by name and stored. After that the
        // ternary returns the cached field without another lookup.
        descriptor.setJavaClass((sessionManagerClass != null)
                                    ? sessionManagerClass
                                    : (sessionManagerClass = loadClass(
                                            "com.branerio.integrator.tools.sessionmanagement.SessionManager")));
        descriptor.setRootElementName("session-manager");
        // session-id identifies the manager, and it is the same element that the id mapping below
        // writes.
        descriptor.setPrimaryKeyElementName("session-id");
        idMapping = new DirectToFieldMapping();
        // No accessor methods are named, so the mapping reaches the value by the attribute name
        // alone.
        idMapping.setAttributeName("id");
        idMapping.setFieldName("session-id");
        descriptor.addMapping(idMapping);

        // Sessions are nested as whole elements inside all-sessions rather than held as
        // references. Each one is read with the Session descriptor, which can also yield its
        // subclasses.
        sessionsMapping = new SDKAggregateCollectionMapping();
        sessionsMapping.setAttributeName("sessions");
        sessionsMapping.setSetMethodName("setSessions");
        sessionsMapping.setGetMethodName("getSessions");
        sessionsMapping.setFieldName("all-sessions");
        sessionsMapping.setReferenceClass((sessionClass != null)? sessionClass: (sessionClass = loadClass("com.branerio.integrator.publicinterface.Session")));
        // On reading, the sessions go into a Hashtable keyed by each session's getName result. For
        // example, sessions named a and b become entries a and b. Two sessions that share one name
        // would land under a single key.
        sessionsMapping.useMapClass((hashtableClass != null)? hashtableClass: (hashtableClass = loadClass("java.util.Hashtable")), "getName");
        descriptor.addMapping(sessionsMapping);

        licensePathMapping = new DirectToFieldMapping();
        licensePathMapping.setAttributeName("licensePath");
        licensePathMapping.setSetMethodName("setLicensePath");
        licensePathMapping.setGetMethodName("getLicensePath");
        licensePathMapping.setFieldName("license-path");
        // A manager element with no license-path child reads back with a null license path.
        licensePathMapping.setNullValue(null);
        descriptor.addMapping(licensePathMapping);
        return descriptor;
    }

    /**
     * Describes the root of the session inheritance tree. DatabaseSession, ServerSession and
     * SessionBroker name this class, directly or through DatabaseSession, as their parent, and
     * they add their own mappings to the ones defined here.
     */
    protected Descriptor buildSessionDescriptor() {
        XMLDescriptor descriptor;
        DirectToFieldMapping nameMapping;
        SDKAggregateObjectMapping cacheSynchronizationManagerMapping;
        SDKAggregateObjectMapping sessionLogMapping;
        SDKAggregateObjectMapping eventManagerMapping;
        SDKAggregateObjectMapping integrityCheckerMapping;
        SDKAggregateObjectMapping performanceProfilerMapping;

        descriptor = new XMLDescriptor();
        descriptor.setJavaClass((sessionClass != null) ? sessionClass : (sessionClass = loadClass("com.branerio.integrator.publicinterface.Session")));
        descriptor.setRootElementName("session");
        descriptor.setPrimaryKeyElementName("session-name");
        // session-type records which concrete class a session element stands for, so reading an
        // element can pick the matching subclass descriptor.
        descriptor.getInheritancePolicy().setClassIndicatorFieldName("session-type");

        // Use the class name as the indicator
        descriptor.getInheritancePolicy().setShouldUseClassNameAsIndicator(true);
        // Reads through Session also return subclass instances. This is what lets the manager's
        // all-sessions map hold a mix of session kinds.
        descriptor.getInheritancePolicy().setShouldReadSubclasses(true);

        // session-name is also the primary key element set above. Its getName value is the key
        // under which the session manager and the session broker store sessions.
        nameMapping = new DirectToFieldMapping();
        nameMapping.setAttributeName("name");
        nameMapping.setGetMethodName("getName");
        nameMapping.setSetMethodName("setName");
        nameMapping.setFieldName("session-name");
        descriptor.addMapping(nameMapping);

        // Synchronization manager
        cacheSynchronizationManagerMapping = new SDKAggregateObjectMapping();
        // An aggregate object mapping embeds the referenced object's own descriptor output inside
        // the named element. Here the cache-synchronization-manager descriptor supplies the
        // content of session-cache-synchronization-manager.
        cacheSynchronizationManagerMapping.setAttributeName("cacheSynchronizationManager");
        cacheSynchronizationManagerMapping.setGetMethodName("getCacheSynchronizationManager");
        cacheSynchronizationManagerMapping.setSetMethodName("setCacheSynchronizationManager");
        cacheSynchronizationManagerMapping.setReferenceClass((cacheSynchronizationManagerClass != null)? cacheSynchronizationManagerClass: (cacheSynchronizationManagerClass = loadClass("com.branerio.integrator.remote.CacheSynchronizationManager")));
        cacheSynchronizationManagerMapping.setFieldName("session-cache-synchronization-manager");
        descriptor.addMapping(cacheSynchronizationManagerMapping);

        sessionLogMapping = new SDKAggregateObjectMapping();
        sessionLogMapping.setAttributeName("sessionLog");
        sessionLogMapping.setGetMethodName("getSessionLog");
        sessionLogMapping.setSetMethodName("setSessionLog");
        // The reference class is DefaultSessionLog, so the nested log is written and read with the
        // session-log descriptor built further down.
        sessionLogMapping.setReferenceClass((defaultSessionLogClass != null)? defaultSessionLogClass: (defaultSessionLogClass = loadClass("com.branerio.integrator.sessions.DefaultSessionLog")));
        sessionLogMapping.setFieldName("default-session-log");
        descriptor.addMapping(sessionLogMapping);

        eventManagerMapping = new SDKAggregateObjectMapping();
        eventManagerMapping.setAttributeName("eventManager");
        eventManagerMapping.setGetMethodName("getEventManager");
        eventManagerMapping.setSetMethodName("setEventManager");
        // The event manager nests under session-event-manager and carries its listener class list
        // through the event-manager descriptor.
        eventManagerMapping.setReferenceClass((sessionEventManagerClass != null)? sessionEventManagerClass: (sessionEventManagerClass = loadClass("com.branerio.integrator.sessions.SessionEventManager")));
        eventManagerMapping.setFieldName("session-event-manager");
        descriptor.addMapping(eventManagerMapping);

        integrityCheckerMapping = new SDKAggregateObjectMapping();
        integrityCheckerMapping.setAttributeName("integrityChecker");
        integrityCheckerMapping.setSetMethodName("setIntegrityChecker");
        integrityCheckerMapping.setGetMethodName("getIntegrityChecker");
        integrityCheckerMapping.setReferenceClass((integrityCheckerClass != null)? integrityCheckerClass: (integrityCheckerClass = loadClass("com.branerio.integrator.exceptions.IntegrityChecker")));
        integrityCheckerMapping.setFieldName("session-integrity-checker");
        descriptor.addMapping(integrityCheckerMapping);

        performanceProfilerMapping = new SDKAggregateObjectMapping();
        performanceProfilerMapping.setAttributeName("performanceProfiler");
        // The accessor names, not the attribute name, decide which methods are called. The
        // profiler is therefore read with getProfiler and stored with setProfiler, even though the
        // attribute is called performanceProfiler.
        performanceProfilerMapping.setSetMethodName("setProfiler");
        performanceProfilerMapping.setGetMethodName("getProfiler");
        performanceProfilerMapping.setReferenceClass((performanceProfilerClass != null)? performanceProfilerClass: (performanceProfilerClass = loadClass("com.branerio.integrator.tools.profiler.PerformanceProfiler")));
        performanceProfilerMapping.setFieldName("session-performance-profiler");
        descriptor.addMapping(performanceProfilerMapping);

        // External transaction controller
        DirectToFieldMapping externalTransactionControllerMapping = new DirectToFieldMapping();
        // The element holds the single value returned by getExternalTransactionControllerClass,
        // and that value goes back to setExternalTransactionControllerClass on reading; no
        // controller object is nested.
        externalTransactionControllerMapping.setAttributeName("externalTransactionController");
        externalTransactionControllerMapping.setGetMethodName("getExternalTransactionControllerClass");
        externalTransactionControllerMapping.setSetMethodName("setExternalTransactionControllerClass");
        externalTransactionControllerMapping.setFieldName("external-transaction-controller");
        descriptor.addMapping(externalTransactionControllerMapping);

        //Exception Handler
        DirectToFieldMapping exceptionHandlerMapping = new DirectToFieldMapping();
        // Mapped the same way as the transaction controller: one value from
        // getExceptionHandlerClass, with no nested handler element.
        exceptionHandlerMapping.setAttributeName("exceptionHandler");
        exceptionHandlerMapping.setGetMethodName("getExceptionHandlerClass");
        exceptionHandlerMapping.setSetMethodName("setExceptionHandlerClass");
        exceptionHandlerMapping.setFieldName("exception-handler");
        descriptor.addMapping(exceptionHandlerMapping);

        DirectToFieldMapping shouldLogMessagesMapping = new DirectToFieldMapping();
        shouldLogMessagesMapping.setAttributeName("shouldLogMessages");
        shouldLogMessagesMapping.setSetMethodName("setShouldLogMessages");
        // The getter has no get prefix, which is why both accessor names are given explicitly.
        shouldLogMessagesMapping.setGetMethodName("shouldLogMessages");
        shouldLogMessagesMapping.setFieldName("should-log-messages");
        shouldLogMessagesMapping.setNullValue(new Boolean(false)); // define default value if doesn't exist
        descriptor.addMapping(shouldLogMessagesMapping);

       return descriptor;
    }

    /**
     * Describes DatabaseSession as a child of Session. It inherits the name, log, event manager
     * and other Session mappings, and adds a deployment login and the location of the project.
     */
    protected Descriptor buildDatabaseSessionDescriptor() {
        XMLDescriptor descriptor;
        DirectToFieldMapping projectClassNameMapping;
        DirectToFieldMapping projectPathMapping;
        SDKAggregateObjectMapping deploymentLoginMapping;

        descriptor = new XMLDescriptor();
        descriptor.setJavaClass((databaseSessionClass!= null)? databaseSessionClass: (databaseSessionClass = loadClass( "com.branerio.integrator.publicinterface.DatabaseSession")));
        // Every session descriptor repeats this root element and key, so all kinds of session
        // appear as session elements and only session-type tells them apart.
        descriptor.setRootElementName("session");
        descriptor.setPrimaryKeyElementName("session-name");
        descriptor.getInheritancePolicy().setParentClass((sessionClass != null) ? sessionClass : (sessionClass = loadClass("com.branerio.integrator.publicinterface.Session")));
        // Reads aimed at DatabaseSession itself return only DatabaseSession instances.
        // ServerSession and SessionBroker elements are handled by their own descriptors.
        descriptor.getInheritancePolicy().dontReadSubclassesOnQueries();
        descriptor.isAggregateDescriptor();

        deploymentLoginMapping = new SDKAggregateObjectMapping();
        deploymentLoginMapping.setAttributeName("deploymentLogin");
        deploymentLoginMapping.setGetMethodName("getDeploymentLogin");
        deploymentLoginMapping.setSetMethodName("setDeploymentLogin");
        // The deployment login is nested using the DatabaseLogin descriptor returned by
        // buildDatabaseLoginDescriptor.
        deploymentLoginMapping.setReferenceClass((databaseLoginClass != null) ? databaseLoginClass : (databaseLoginClass = loadClass("com.branerio.integrator.sessions.DatabaseLogin")));
        deploymentLoginMapping.setFieldName("deployment-login");
        descriptor.addMapping(deploymentLoginMapping);

        projectClassNameMapping = new DirectToFieldMapping();
        projectClassNameMapping.setAttributeName("projectClassName");
        projectClassNameMapping.setGetMethodName("getProjectClassName");
        projectClassNameMapping.setSetMethodName("setProjectClassName");
        // The project is referenced in two independent text values: its class name here and its
        // path in project-path below.
        projectClassNameMapping.setFieldName("project-class-name");
        descriptor.addMapping(projectClassNameMapping);

        projectPathMapping = new DirectToFieldMapping();
        projectPathMapping.setAttributeName("projectPath");
        projectPathMapping.setGetMethodName("getProjectPath");
        projectPathMapping.setSetMethodName("setProjectPath");
        projectPathMapping.setFieldName("project-path");
        descriptor.addMapping(projectPathMapping);
        return descriptor;
    }

    /**
     * Describes ServerSession as a child of DatabaseSession. Its elements carry every Session and
     * DatabaseSession mapping, plus the pooling settings below.
     */
    protected Descriptor buildServerSessionDescriptor() {
        XMLDescriptor descriptor;
        SDKAggregateObjectMapping readConnectionPoolMapping;
        SDKAggregateCollectionMapping connectionPoolsMapping;
        SDKAggregateObjectMapping defaultConnectionPolicyMapping;
        DirectToFieldMapping maxNumberOfNonPooledConnectionsMapping;
        DirectToFieldMapping numberOfNonPooledConnectionsUsedMapping;

        descriptor = new XMLDescriptor();
        descriptor.setJavaClass((serverSessionClass!= null)? serverSessionClass: (serverSessionClass = loadClass("com.branerio.integrator.threetier.ServerSession")));

        descriptor.setRootElementName("session");
        descriptor.setPrimaryKeyElementName("session-name");
        descriptor.getInheritancePolicy().setParentClass((databaseSessionClass!= null)? databaseSessionClass: (databaseSessionClass = loadClass("com.branerio.integrator.publicinterface.DatabaseSession")));
        descriptor.getInheritancePolicy().dontReadSubclassesOnQueries();

        readConnectionPoolMapping = new SDKAggregateObjectMapping();
        readConnectionPoolMapping.setAttributeName("readConnectionPool");
        readConnectionPoolMapping.setGetMethodName("getReadConnectionPool");
        readConnectionPoolMapping.setSetMethodName("setReadConnectionPool");
        // One pool is nested on its own as the read pool, and it is written with the
        // connection-pool descriptor.
        readConnectionPoolMapping.setReferenceClass((connectionPoolClass!= null)? connectionPoolClass: (connectionPoolClass = loadClass("com.branerio.integrator.threetier.ConnectionPool")));
        readConnectionPoolMapping.setFieldName("server-session-read-connection-pool");
        descriptor.addMapping(readConnectionPoolMapping);

        connectionPoolsMapping = new SDKAggregateCollectionMapping();
        connectionPoolsMapping.setAttributeName("connectionPools");
        connectionPoolsMapping.setSetMethodName("setConnectionPools");
        connectionPoolsMapping.setGetMethodName("getConnectionPools");
        // The other pools go into a Hashtable keyed by each pool's getName result. For example,
        // pools named default and reports become two entries under those keys.
        connectionPoolsMapping.setFieldName("server-session-connections-pools");
        connectionPoolsMapping.setReferenceClass((connectionPoolClass!= null)? connectionPoolClass: (connectionPoolClass = loadClass("com.branerio.integrator.threetier.ConnectionPool")));
        connectionPoolsMapping.useMapClass((hashtableClass!= null)? hashtableClass: (hashtableClass = loadClass("java.util.Hashtable")), "getName");
        descriptor.addMapping(connectionPoolsMapping);

        defaultConnectionPolicyMapping = new SDKAggregateObjectMapping();
        defaultConnectionPolicyMapping.setAttributeName("defaultConnectionPolicy");
        defaultConnectionPolicyMapping.setGetMethodName("getDefaultConnectionPolicy");
        defaultConnectionPolicyMapping.setSetMethodName("setDefaultConnectionPolicy");
        defaultConnectionPolicyMapping.setFieldName("session-default-connection-policy");
        // The default policy is nested using the descriptor whose root element is
        // default-connection-policy.
        defaultConnectionPolicyMapping.setReferenceClass((connectionPolicyClass!= null)? connectionPolicyClass: (connectionPolicyClass = loadClass("com.branerio.integrator.threetier.ConnectionPolicy")) );
        descriptor.addMapping(defaultConnectionPolicyMapping);

        maxNumberOfNonPooledConnectionsMapping = new DirectToFieldMapping();
        maxNumberOfNonPooledConnectionsMapping.setAttributeName("maxNumberOfNonPooledConnections");
        maxNumberOfNonPooledConnectionsMapping.setSetMethodName("setMaxNumberOfNonPooledConnections");
        maxNumberOfNonPooledConnectionsMapping.setGetMethodName("getMaxNumberOfNonPooledConnections");
        maxNumberOfNonPooledConnectionsMapping.setFieldName("max-number-of-non-pooled-connections");
        // When the element is missing, 50 is used as the maximum number of non-pooled connections.
        // This is the same default-value mechanism that should-log-messages uses with false.
        maxNumberOfNonPooledConnectionsMapping.setNullValue(new Integer(50));
        descriptor.addMapping(maxNumberOfNonPooledConnectionsMapping);

        numberOfNonPooledConnectionsUsedMapping = new DirectToFieldMapping();
        numberOfNonPooledConnectionsUsedMapping.setAttributeName("numberOfNonPooledConnectionsUsed");
        numberOfNonPooledConnectionsUsedMapping.setSetMethodName("setNumberOfNonPooledConnectionsUsed");
        numberOfNonPooledConnectionsUsedMapping.setGetMethodName("getNumberOfNonPooledConnectionsUsed");
        numberOfNonPooledConnectionsUsedMapping.setFieldName("number-of-non-pooled-connections-used");
        // A missing number-of-non-pooled-connections-used element reads back as 0.
        numberOfNonPooledConnectionsUsedMapping.setNullValue(new Integer(0));
        descriptor.addMapping(numberOfNonPooledConnectionsUsedMapping);
        return descriptor;
    }

    /**
     * Describes SessionBroker, which also sits under DatabaseSession in the session tree. It adds
     * a keyed set of brokered sessions and a login of its own.
     */
    protected Descriptor buildSessionBrokerDescriptor() {
        XMLDescriptor descriptor;
        SDKAggregateCollectionMapping sessionsByNameMapping;
        SDKAggregateObjectMapping loginMapping;

        descriptor = new XMLDescriptor();
        descriptor.setJavaClass(((sessionBrokerClass!= null)? sessionBrokerClass: (sessionBrokerClass = loadClass("com.branerio.integrator.sessionbroker.SessionBroker"))));
        descriptor.setRootElementName("session");
        descriptor.setPrimaryKeyElementName("session-name");
        descriptor.getInheritancePolicy().setParentClass((databaseSessionClass != null)? databaseSessionClass: (databaseSessionClass = loadClass("com.branerio.integrator.publicinterface.DatabaseSession")));
        descriptor.getInheritancePolicy().dontReadSubclassesOnQueries();

        sessionsByNameMapping = new SDKAggregateCollectionMapping();
        sessionsByNameMapping.setAttributeName("sessionsByName");
        sessionsByNameMapping.setSetMethodName("setSessionsByName");
        sessionsByNameMapping.setGetMethodName("getSessionsByName");
        sessionsByNameMapping.setFieldName("brokered-sessions");
        // Brokered sessions are nested DatabaseSession elements rather than references, and they
        // are stored in a Hashtable keyed by getName. Each brokered session needs a distinct name
        // to keep its own entry.
        sessionsByNameMapping.setReferenceClass((databaseSessionClass!= null)? databaseSessionClass: (databaseSessionClass = loadClass("com.branerio.integrator.publicinterface.DatabaseSession")));
        sessionsByNameMapping.useMapClass((hashtableClass!= null)? hashtableClass: (hashtableClass = loadClass("java.util.Hashtable")), "getName");
        descriptor.addMapping(sessionsByNameMapping);

        loginMapping = new SDKAggregateObjectMapping();
        loginMapping.setAttributeName("login");
        loginMapping.setGetMethodName("getLogin");
        loginMapping.setSetMethodName("setLogin");
        // The broker's own login is nested under a login element with the DatabaseLogin
        // descriptor.
        loginMapping.setReferenceClass((databaseLoginClass!= null )? databaseLoginClass: (databaseLoginClass = loadClass("com.branerio.integrator.sessions.DatabaseLogin")));
        loginMapping.setFieldName("login");
        descriptor.addMapping(loginMapping);
        return descriptor;
    }

    /**
     * Describes one connection pool. It is used both for the server session's read pool and for
     * each entry of its pool map.
     */
    protected Descriptor buildConnectionPoolDescriptor() {
        XMLDescriptor descriptor;
        DirectToFieldMapping maxNumberOfConnectionsMapping;
        DirectToFieldMapping minNumberOfConnectionsMapping;
        DirectToFieldMapping nameMapping;

        descriptor = new XMLDescriptor();
        descriptor.setJavaClass((connectionPoolClass!= null)? connectionPoolClass: (connectionPoolClass = loadClass("com.branerio.integrator.threetier.ConnectionPool")));
        descriptor.setRootElementName("connection-pool");
        // Marked aggregate, so a pool exists only nested inside its owning session element, and no
        // primary key element is set for it.
        descriptor.descriptorIsAggregate();
        maxNumberOfConnectionsMapping = new DirectToFieldMapping();
        maxNumberOfConnectionsMapping.setAttributeName("maxNumberOfConnections");
        maxNumberOfConnectionsMapping.setFieldName("max-number-of-connections");
        descriptor.addMapping(maxNumberOfConnectionsMapping);

        minNumberOfConnectionsMapping = new DirectToFieldMapping();
        minNumberOfConnectionsMapping.setAttributeName("minNumberOfConnections");
        minNumberOfConnectionsMapping.setFieldName("min-number-of-connections");
        descriptor.addMapping(minNumberOfConnectionsMapping);

        // The pool's name is stored here. The server session keys its pool map by getName, so pool
        // names should differ.
        nameMapping = new DirectToFieldMapping();
        nameMapping.setAttributeName("name");
        nameMapping.setFieldName("name");
        descriptor.addMapping(nameMapping);
        return descriptor;
    }

    /**
     * Describes the connection policy nested as a server session's default policy: a login, the
     * name of the pool to use, and a lazy flag.
     */
    protected Descriptor buildDefaultConnectionPolicyDescriptor() {
        XMLDescriptor descriptor;
        SDKAggregateObjectMapping loginMapping;
        DirectToFieldMapping poolNameMapping;
        DirectToFieldMapping isLazyMapping;

        descriptor = new XMLDescriptor();
        descriptor.setJavaClass((connectionPolicyClass != null)? connectionPolicyClass: (connectionPolicyClass = (loadClass("com.branerio.integrator.threetier.ConnectionPolicy"))));
        descriptor.setRootElementName("default-connection-policy");
        descriptor.descriptorIsAggregate();

        loginMapping = new SDKAggregateObjectMapping();
        loginMapping.setAttributeName("login");
        loginMapping.setGetMethodName("getLogin");
        loginMapping.setSetMethodName("setLogin");
        // The policy's login uses the same borrowed DatabaseLogin descriptor as the session
        // logins.
        loginMapping.setReferenceClass((databaseLoginClass != null)? databaseLoginClass : (databaseLoginClass = loadClass("com.branerio.integrator.sessions.DatabaseLogin")));
        loginMapping.setFieldName("login");
        descriptor.addMapping(loginMapping);

        poolNameMapping = new DirectToFieldMapping();
        poolNameMapping.setAttributeName("poolName");
        poolNameMapping.setFieldName("pool-name");
        descriptor.addMapping(poolNameMapping);

        isLazyMapping = new DirectToFieldMapping();
        isLazyMapping.setAttributeName("isLazy");
        isLazyMapping.setSetMethodName("setIsLazy");
        // Like shouldLogMessages, this boolean getter lacks a get prefix, so it is named
        // explicitly.
        isLazyMapping.setGetMethodName("isLazy");
        isLazyMapping.setFieldName("is-lazy");
        descriptor.addMapping(isLazyMapping);
        return descriptor;
    }

    /**
     * Describes the event manager as a list of listener entries taken from getListenerClasses.
     */
    protected Descriptor buildEventManagerDescriptor() {
        XMLDescriptor descriptor;
        SDKDirectCollectionMapping listeners;

        descriptor = new XMLDescriptor();
        descriptor.setJavaClass((sessionEventManagerClass != null)? sessionEventManagerClass : (sessionEventManagerClass = loadClass("com.branerio.integrator.sessions.SessionEventManager")));
        descriptor.setRootElementName("event-manager");
        descriptor.descriptorIsAggregate();

        listeners = new SDKDirectCollectionMapping();
        listeners.setAttributeName("listeners");
        listeners.setGetMethodName("getListenerClasses");
        listeners.setSetMethodName("setListenerClasses");
        listeners.setFieldName("listeners");
        // Each item in the collection is written as its own listener element inside the listeners
        // element. On reading, the collected values are passed to setListenerClasses.
        listeners.setElementDataTypeName("listener");
        descriptor.addMapping(listeners);
        return descriptor;
    }

    /**
     * Describes the integrity checker as three plain flags. Each flag is reached by its attribute
     * name, because no accessors are named.
     */
    protected Descriptor buildIntegrityCheckerDescriptor() {
        XMLDescriptor descriptor;
        DirectToFieldMapping shouldCatchExceptionsMapping;
        DirectToFieldMapping shouldCheckDatabaseMapping;
        DirectToFieldMapping shouldCheckInstantiationPolicyMapping;

        descriptor = new XMLDescriptor();
        descriptor.setJavaClass((integrityCheckerClass != null)? integrityCheckerClass : (integrityCheckerClass = loadClass("com.branerio.integrator.exceptions.IntegrityChecker")));
        descriptor.setRootElementName("integrity-checker");
        descriptor.descriptorIsAggregate();

        shouldCatchExceptionsMapping = new DirectToFieldMapping();
        shouldCatchExceptionsMapping.setAttributeName("shouldCatchExceptions");
        shouldCatchExceptionsMapping.setFieldName("should-catch-exceptions");
        descriptor.addMapping(shouldCatchExceptionsMapping);

        shouldCheckDatabaseMapping = new DirectToFieldMapping();
        shouldCheckDatabaseMapping.setAttributeName("shouldCheckDatabase");
        shouldCheckDatabaseMapping.setFieldName("should-check-database");
        descriptor.addMapping(shouldCheckDatabaseMapping);

        shouldCheckInstantiationPolicyMapping = new DirectToFieldMapping();
        shouldCheckInstantiationPolicyMapping.setAttributeName("shouldCheckInstantiationPolicy");
        shouldCheckInstantiationPolicyMapping.setFieldName("should-check-instantion-policy");
        descriptor.addMapping(shouldCheckInstantiationPolicyMapping);
        return descriptor;
    }

    /**
     * Describes the performance profiler by a single should-log-profile flag, reached through the
     * attribute name.
     */
    protected Descriptor buildPerformanceProfilerDescriptor() {
        XMLDescriptor descriptor;
        DirectToFieldMapping shouldLogProfileMapping;

        descriptor = new XMLDescriptor();
        descriptor.setJavaClass((performanceProfilerClass != null)? performanceProfilerClass: (performanceProfilerClass = loadClass("com.branerio.integrator.tools.profiler.PerformanceProfiler")));
        descriptor.setRootElementName("performance-profiler");
        descriptor.descriptorIsAggregate();

        shouldLogProfileMapping = new DirectToFieldMapping();
        shouldLogProfileMapping.setAttributeName("shouldLogProfile");
        shouldLogProfileMapping.setFieldName("should-log-profile");
        descriptor.addMapping(shouldLogProfileMapping);
        return descriptor;
    }

    /**
     * Describes the cache synchronization manager: two flags, the local host URL, a class-type
     * value, and a nested clustering service.
     */
    protected Descriptor buildCacheSynchronizationManagerDescriptor() {
        XMLDescriptor descriptor;
        DirectToFieldMapping isAsynchronousMapping;
        DirectToFieldMapping shouldRemoveConnectionOnErrorMapping;
        DirectToFieldMapping localHostURLMapping;
        DirectToFieldMapping clusteringServiceClassTypeMapping;
        SDKAggregateObjectMapping clusteringServiceMapping;

        descriptor = new XMLDescriptor();
        descriptor.setJavaClass((cacheSynchronizationManagerClass != null)? cacheSynchronizationManagerClass : (cacheSynchronizationManagerClass = loadClass("com.branerio.integrator.remote.CacheSynchronizationManager")));
        descriptor.setRootElementName("cache-synchronization-manager");
        descriptor.descriptorIsAggregate();

        isAsynchronousMapping = new DirectToFieldMapping();
        isAsynchronousMapping.setAttributeName("isAsynchronous");
        isAsynchronousMapping.setFieldName("is-asynchronous");
        descriptor.addMapping(isAsynchronousMapping);

        shouldRemoveConnectionOnErrorMapping = new DirectToFieldMapping();
        shouldRemoveConnectionOnErrorMapping.setAttributeName("shouldRemoveConnectionOnError");
        shouldRemoveConnectionOnErrorMapping.setFieldName("should-remove-connection-on-error-mapping");
        descriptor.addMapping(shouldRemoveConnectionOnErrorMapping);

        localHostURLMapping = new DirectToFieldMapping();
        localHostURLMapping.setAttributeName("localHostURL");
        localHostURLMapping.setFieldName("local-host-URL");
        descriptor.addMapping(localHostURLMapping);

        clusteringServiceClassTypeMapping = new DirectToFieldMapping();
        clusteringServiceClassTypeMapping.setAttributeName("clusteringServiceClassType");
        // clustering-service-class-type is a plain value held alongside the nested service. It is
        // separate from the clustering-service-type indicator that picks the service's subclass.
        clusteringServiceClassTypeMapping.setFieldName("clustering-service-class-type");
        descriptor.addMapping(clusteringServiceClassTypeMapping);

        clusteringServiceMapping = new SDKAggregateObjectMapping();
        clusteringServiceMapping.setAttributeName("clusteringService");
        clusteringServiceMapping.setSetMethodName("setClusteringService");
        clusteringServiceMapping.setGetMethodName("getClusteringService");
        clusteringServiceMapping.setFieldName("clustering-service");
        // The reference class is the abstract service, so the concrete class comes from the
        // indicator. For example, an RMIJNDIClusteringService is written with its class name in
        // clustering-service-type and read back as that class.
        clusteringServiceMapping.setReferenceClass((abstractClusteringServiceClass != null)? abstractClusteringServiceClass : (abstractClusteringServiceClass = loadClass("com.branerio.integrator.remote.AbstractClusteringService")));
        descriptor.addMapping(clusteringServiceMapping);
        return descriptor;
    }

    /**
     * Root of the clustering service tree. It holds the multicast group address and port that its
     * subclass descriptors inherit.
     */
    protected Descriptor buildAbstractClusteringServiceDescriptor() {
        XMLDescriptor descriptor;
        DirectToFieldMapping multicastGroupAddressMapping;
        DirectToFieldMapping multicastPortMapping;

        descriptor = new XMLDescriptor();
        descriptor.setJavaClass((abstractClusteringServiceClass != null)? abstractClusteringServiceClass : (abstractClusteringServiceClass = loadClass("com.branerio.integrator.remote.AbstractClusteringService")));
        descriptor.setRootElementName("abstract-clustering-service");
        // Uses the same indicator scheme as the session tree: clustering-service-type holds the
        // concrete class name, and reads through this descriptor also return subclass instances.
        descriptor.getInheritancePolicy().setClassIndicatorFieldName("clustering-service-type");
        descriptor.getInheritancePolicy().setShouldUseClassNameAsIndicator(true);
        descriptor.getInheritancePolicy().setShouldReadSubclasses(true);
        // Aggregate, so a service only appears nested inside the cache-synchronization-manager
        // element.
        descriptor.descriptorIsAggregate();

        multicastGroupAddressMapping = new DirectToFieldMapping();
        multicastGroupAddressMapping.setAttributeName("multicastGroupAddress");
        multicastGroupAddressMapping.setFieldName("multicast-group-address");
        descriptor.addMapping(multicastGroupAddressMapping);

        multicastPortMapping = new DirectToFieldMapping();
        multicastPortMapping.setAttributeName("multicastPort");
        multicastPortMapping.setFieldName("multicast-port");
        descriptor.addMapping(multicastPortMapping);
        return descriptor;
    }

    /**
     * Describes RMIJNDIClusteringService only through its inheritance link. It adds no mappings
     * and no root element of its own, so its content is the multicast address and port inherited
     * from the abstract service.
     */
    protected Descriptor buildRMIJNDIClusteringServiceDescriptor() {
        XMLDescriptor descriptor;

        descriptor = new XMLDescriptor();
        descriptor.setJavaClass((rmijndiClusteringServiceClass != null)? rmijndiClusteringServiceClass : (rmijndiClusteringServiceClass = loadClass("com.branerio.integrator.remote.rmi.RMIJNDIClusteringService")));
        descriptor.getInheritancePolicy().setParentClass((abstractClusteringServiceClass != null)? abstractClusteringServiceClass : (abstractClusteringServiceClass = loadClass("com.branerio.integrator.remote.AbstractClusteringService")));
        descriptor.getInheritancePolicy().dontReadSubclassesOnQueries();
        // With the class name as indicator, its elements carry this class's name in
        // clustering-service-type. The parent descriptor looks up that name to choose this
        // descriptor when reading.
        descriptor.getInheritancePolicy().setShouldUseClassNameAsIndicator(true);
        return descriptor;
    }

    /**
     * Describes DefaultSessionLog, nested in a session under default-session-log. It has one debug
     * flag with named accessors and several print and exception flags reached by attribute name.
     */
    protected Descriptor buildSessionLogDescriptor() {
        XMLDescriptor descriptor;
        DirectToFieldMapping shouldLogDebugMapping;
        DirectToFieldMapping shouldLogExceptionStackTraceMapping;
        DirectToFieldMapping shouldLogExceptionsMapping;
        DirectToFieldMapping shouldPrintConnectionMapping;
        DirectToFieldMapping shouldPrintDateMapping;
        DirectToFieldMapping shouldPrintSessionMapping;
        DirectToFieldMapping shouldPrintThreadMapping;
        DirectToFieldMapping writerMapping;

        descriptor = new XMLDescriptor();
        descriptor.setJavaClass((defaultSessionLogClass != null)? defaultSessionLogClass : (defaultSessionLogClass = loadClass("com.branerio.integrator.sessions.DefaultSessionLog")));
        descriptor.setRootElementName("session-log");
        descriptor.descriptorIsAggregate();

        shouldLogDebugMapping = new DirectToFieldMapping();
        shouldLogDebugMapping.setAttributeName("shouldLogDebug");
        shouldLogDebugMapping.setSetMethodName("setShouldLogDebug");
        // The accessors are named explicitly here, so the debug flag goes through
        // getShouldLogDebug and setShouldLogDebug rather than the attribute.
        shouldLogDebugMapping.setGetMethodName("getShouldLogDebug");
        shouldLogDebugMapping.setFieldName("should-log-debug");
        descriptor.addMapping(shouldLogDebugMapping);

        shouldLogExceptionStackTraceMapping = new DirectToFieldMapping();
        shouldLogExceptionStackTraceMapping.setAttributeName("shouldLogExceptionStackTrace");
        shouldLogExceptionStackTraceMapping.setFieldName("should-log-exception-stack-trace");
        descriptor.addMapping(shouldLogExceptionStackTraceMapping);

        shouldLogExceptionsMapping = new DirectToFieldMapping();
        shouldLogExceptionsMapping.setAttributeName("shouldLogExceptions");
        shouldLogExceptionsMapping.setFieldName("should-log-exceptions");
        descriptor.addMapping(shouldLogExceptionsMapping);

        shouldPrintConnectionMapping = new DirectToFieldMapping();
        shouldPrintConnectionMapping.setAttributeName("shouldPrintConnection");
        shouldPrintConnectionMapping.setFieldName("should-print-connection");
        descriptor.addMapping(shouldPrintConnectionMapping);

        shouldPrintDateMapping = new DirectToFieldMapping();
        shouldPrintDateMapping.setAttributeName("shouldPrintDate");
        shouldPrintDateMapping.setFieldName("should-print-date");
        descriptor.addMapping(shouldPrintDateMapping);

        shouldPrintSessionMapping = new DirectToFieldMapping();
        shouldPrintSessionMapping.setAttributeName("shouldPrintSession");
        shouldPrintSessionMapping.setFieldName("should-print-session");
        descriptor.addMapping(shouldPrintSessionMapping);

        shouldPrintThreadMapping = new DirectToFieldMapping();
        shouldPrintThreadMapping.setAttributeName("shouldPrintThread");
        shouldPrintThreadMapping.setFieldName("should-print-thread");
        descriptor.addMapping(shouldPrintThreadMapping);

        writerMapping = new DirectToFieldMapping();
        writerMapping.setAttributeName("writer");
        writerMapping.setSetMethodName("setWriter");
        // The element holds the value returned by getWriterFilename, and on reading that same
        // value goes to setWriter. The log's writer is therefore recorded by its file name, not
        // nested as an object.
        writerMapping.setGetMethodName("getWriterFilename");
        writerMapping.setFieldName("writer");
        descriptor.addMapping(writerMapping);
        return descriptor;
    }

    /**
     * Reuses the DatabaseLogin descriptor built by DescriptorXMLProject.
     */
    protected Descriptor buildDatabaseLoginDescriptor() {
        // A new DescriptorXMLProject is created on each call, and only its login descriptor is
        // kept. The cast throws ClassCastException if that method returns a Descriptor that is not
        // an XMLDescriptor.
        return (XMLDescriptor) new DescriptorXMLProject().buildDatabaseLoginDescriptor();
    }

    // utility methods
    static Class loadClass(String className) {
        try {
            // Class.forName resolves the name with the loader of this class and initializes the
            // class found. Static initializers of each mapped class therefore run while
            // descriptors are being built.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException is turned into an unchecked NoClassDefFoundError
            // that carries only its message. The builders' inline cache checks need no throws
            // clause, and a missing class stops the constructor.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
