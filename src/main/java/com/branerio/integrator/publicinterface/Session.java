package com.branerio.integrator.publicinterface;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.ExceptionHandler;
import com.branerio.integrator.exceptions.IntegrityChecker;
import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.internal.databaseaccess.DatabasePlatform;
import com.branerio.integrator.internal.helper.ConcurrencyManager;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.internal.identitymaps.IdentityMapManager;
import com.branerio.integrator.internal.sessions.CommitManager;
import com.branerio.integrator.queryframework.Call;
import com.branerio.integrator.queryframework.DatabaseQuery;
import com.branerio.integrator.queryframework.DeleteObjectQuery;
import com.branerio.integrator.queryframework.ReadAllQuery;
import com.branerio.integrator.queryframework.ReadObjectQuery;
import com.branerio.integrator.remote.CacheSynchronizationManager;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.DefaultSessionLog;
import com.branerio.integrator.sessions.ExternalTransactionController;
import com.branerio.integrator.sessions.Project;
import com.branerio.integrator.sessions.SessionLog;
import com.branerio.integrator.sessions.SessionLogEntry;
import com.branerio.integrator.sessions.SessionProfiler;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The implementation every session extends. It holds the project (login and descriptors), the
 * accessor through which its calls reach the database, the identity maps, the log, the profiler
 * and the integrity checker. Queries run through executeQuery, which hands them the session;
 * their calls come back through executeCall to the accessor.
 */
public class Session implements com.branerio.integrator.sessions.Session, Serializable, Cloneable {
    protected String name;
    protected Project project;
    /**
     * With default serialization the transient fields come back null; the log, mutex and commit
     * manager are rebuilt on first use, but the accessor and identity maps are not.
     */
    protected transient Accessor accessor;
    protected transient IdentityMapManager identityMapManager;
    protected IntegrityChecker integrityChecker;
    protected transient SessionLog sessionLog;
    protected SessionProfiler profiler;
    protected boolean shouldLogMessages;
    protected transient boolean isInTransaction;
    /** Held by the thread in a transaction of the session (re-entrant for nested ones). */
    protected transient ConcurrencyManager transactionMutex;
    protected transient ExternalTransactionController externalTransactionController;
    protected transient boolean wasJTSTransactionInternallyStarted;
    /** The units of work whose external transaction is committing, still to be merged. */
    protected transient int mergesPending;
    protected transient CommitManager commitManager;
    protected ExceptionHandler exceptionHandler;
    protected transient CacheSynchronizationManager cacheSynchronizationManager;
    protected com.branerio.integrator.sessions.SessionEventManager eventManager;

    protected Session() {
        this.name = "";
        this.integrityChecker = new IntegrityChecker();
    }

    public Session(Project project) {
        this();
        this.project = project;
        // The accessor is built from the login here and is not connected until isConnected reports
        // true.
        this.accessor = project.getLogin().buildAccessor();
        this.identityMapManager = new IdentityMapManager(this);
    }

    /**
     * Return a new unit of work on this session.
     */
    public UnitOfWork acquireUnitOfWork() {
        return new UnitOfWork(this);
    }

    /**
     * Begin a transaction on the accessor, after the external transaction when the session has
     * an external transaction controller (it begins one only when the thread has none).
     */
    public void beginTransaction() throws DatabaseException {
        // The mutex is taken before either transaction begins and is held until commitTransaction
        // or rollbackTransaction releases it.
        getTransactionMutex().acquire();
        try {
            if (getExternalTransactionController() != null) {
                getExternalTransactionController().beginTransaction(this);
            }
            getAccessor().beginTransaction(this);
        } catch (RuntimeException exception) {
            // If either begin fails the mutex is released, so the thread does not keep holding it,
            // and isInTransaction stays unset.
            getTransactionMutex().release();
            throw exception;
        }
        isInTransaction = true;
    }

    /**
     * Commit the accessor's transaction, then the external transaction when this session began
     * it: that commit runs the completion of the units of work registered with it.
     */
    public void commitTransaction() throws DatabaseException {
        // The flag is cleared before the commit, so it reads false even when the commit throws;
        // the finally releases the mutex either way, once for each begin.
        isInTransaction = false;
        try {
            getAccessor().commitTransaction(this);
            // An external transaction this session did not begin is left for its owner to commit.
            if (wasJTSTransactionInternallyStarted()) {
                getExternalTransactionController().commitTransaction(this);
            }
        } finally {
            getTransactionMutex().release();
        }
    }

    /**
     * Synchronized, like incrementMergesPending, so merges finishing on different threads do not
     * lose counts.
     */
    public synchronized void decrementMergesPending() {
        mergesPending--;
    }

    /**
     * Delete the object's row (and its private parts) from the database.
     */
    public Object deleteObject(Object domainObject) throws DatabaseException {
        return executeQuery(new DeleteObjectQuery(domainObject));
    }

    public void endOperationProfile(String operationName) {
        if (getProfiler() != null) {
            getProfiler().endOperationProfile(operationName);
        }
    }

    /**
     * Run the call (SQL, or another kind such as an SDK call) on the query's accessor when it has
     * one, else on the session's.
     */
    public Object executeCall(Call call, DatabaseRow translationRow, DatabaseQuery query) throws DatabaseException {
        // The query's own accessor, when set, takes precedence over the session's.
        Accessor accessor = ((query != null) && (query.getAccessor() != null)) ? query.getAccessor() : getAccessor();
        return accessor.executeCall(call, translationRow, this);
    }

    public Object executeQuery(DatabaseQuery query) throws DatabaseException {
        // A query run without arguments gets an empty row.
        return executeQuery(query, new DatabaseRow());
    }

    public Object executeQuery(DatabaseQuery query, Vector argumentValues) throws DatabaseException {
        return executeQuery(query, query.rowFromArguments(argumentValues));
    }

    public Object executeQuery(DatabaseQuery query, DatabaseRow row) throws DatabaseException {
        return query.execute(this, row);
    }

    public Accessor getAccessor() {
        return accessor;
    }

    /**
     * The accessor for the class: a plain session has one accessor for all classes.
     */
    public Accessor getAccessor(Class domainClass) {
        return getAccessor();
    }

    /**
     * Return the commit manager, which keeps the objects written and to delete during a commit.
     */
    public CommitManager getCommitManager() {
        if (commitManager == null) {
            commitManager = new CommitManager();
        }
        return commitManager;
    }

    /**
     * Return the descriptor of the class, or null when the project has none for it.
     */
    public Descriptor getDescriptor(Class domainClass) {
        if (domainClass == null) {
            return null;
        }
        return (Descriptor)getDescriptors().get(domainClass);
    }

    public Descriptor getDescriptor(Object domainObject) {
        if (domainObject == null) {
            return null;
        }
        return getDescriptor(domainObject.getClass());
    }

    /**
     * Return the descriptor whose alias (the abstract schema name of EJB QL) is the name, or null.
     */
    public Descriptor getDescriptorForAlias(String alias) {
        for (Enumeration descriptors = getDescriptors().elements(); descriptors.hasMoreElements();) {
            Descriptor descriptor = (Descriptor)descriptors.nextElement();
            // A null alias matches nothing; if two descriptors share an alias, which one is found
            // depends on the table's enumeration order.
            if ((alias != null) && alias.equals(descriptor.getAlias())) {
                return descriptor;
            }
        }
        return null;
    }

    public Hashtable getDescriptors() {
        return getProject().getDescriptors();
    }

    /**
     * Return the next number of the sequence of the class's descriptor. A native sequence is read
     * from the database each time. Numbers of the sequence table are allocated by the
     * preallocation size: in a transaction they are kept by the accessor until the commit (a
     * rollback drops them with the update of the counter); outside one they are allocated in a
     * transaction of their own and kept by the platform, for every session of the login.
     */
    public Object getNextSequenceNumberValue(Class domainClass) throws DatabaseException {
        // A class with no descriptor fails here with a NullPointerException.
        String sequenceName = getDescriptor(domainClass).getSequenceNumberName();
        DatabasePlatform platform = getPlatform(domainClass);
        if (platform.usesNativeSequencing()) {
            return executeQuery(platform.buildSelectQueryForNativeSequence(sequenceName));
        }
        if (isInTransaction()) {
            // Inside a transaction numbers come from the accessor's own list, so they go through
            // that transaction's commit or rollback.
            Vector localValues = getAccessor(domainClass).getLocalPreallocatedSequences(sequenceName);
            if (localValues.isEmpty()) {
                Helper.addAllToVector(localValues, preallocateSequenceNumbers(sequenceName, platform));
            }
            return localValues.remove(0);
        }
        // The lock keeps sessions sharing the platform from taking the same number, and it is held
        // across the refill transaction, so others wait for it.
        platform.acquireSequenceLock(sequenceName);
        try {
            Vector values = platform.getPreallocatedSequences(sequenceName);
            if (values.isEmpty()) {
                // The refill runs in its own transaction, so the counter update is committed
                // before any of its numbers are handed out.
                beginTransaction();
                try {
                    Helper.addAllToVector(values, preallocateSequenceNumbers(sequenceName, platform));
                    commitTransaction();
                } catch (RuntimeException exception) {
                    // On failure the counter update is rolled back and the exception is rethrown.
                    rollbackTransaction();
                    throw exception;
                }
            }
            // remove(0) hands out the lowest number first, so numbers come out in ascending order
            // within a block.
            return values.remove(0);
        } finally {
            platform.releaseSequenceLock(sequenceName);
        }
    }

    /**
     * Return the manager that keeps this session's cache in step with the sessions of other
     * servers, or null when the session is not clustered.
     */
    public CacheSynchronizationManager getCacheSynchronizationManager() {
        return cacheSynchronizationManager;
    }

    public com.branerio.integrator.sessions.SessionEventManager getEventManager() {
        return eventManager;
    }

    public ExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    /**
     * The class name of the exception handler (null when there is none), as a session
     * configuration keeps it.
     */
    public String getExceptionHandlerClass() {
        return (getExceptionHandler() == null) ? null : getExceptionHandler().getClass().getName();
    }

    /**
     * The class name of the external transaction controller (null when there is none), as a
     * session configuration keeps it.
     */
    public String getExternalTransactionControllerClass() {
        return (getExternalTransactionController() == null) ? null : getExternalTransactionController().getClass().getName();
    }

    /**
     * Give the exception to the exception handler, whose result is returned; with no handler the
     * exception is thrown.
     */
    public Object handleException(RuntimeException exception) {
        if (getExceptionHandler() == null) {
            // With no handler the exception is rethrown; a handler may return a value that becomes
            // the caller's result, or throw.
            throw exception;
        }
        return getExceptionHandler().handleException(exception);
    }

    public ExternalTransactionController getExternalTransactionController() {
        return externalTransactionController;
    }

    public IdentityMapManager getIdentityMapManager() {
        return identityMapManager;
    }

    public IntegrityChecker getIntegrityChecker() {
        return integrityChecker;
    }

    public DatabaseLogin getLogin() {
        return getProject().getLogin();
    }

    public String getName() {
        return name;
    }

    public DatabasePlatform getPlatform() {
        return getLogin().getPlatform();
    }

    /**
     * The platform for the class: a plain session has one platform for all classes.
     */
    public DatabasePlatform getPlatform(Class domainClass) {
        return getPlatform();
    }

    public SessionProfiler getProfiler() {
        return profiler;
    }

    public Project getProject() {
        return project;
    }

    public SessionLog getSessionLog() {
        if (sessionLog == null) {
            sessionLog = new DefaultSessionLog();
        }
        return sessionLog;
    }

    public synchronized ConcurrencyManager getTransactionMutex() {
        // The method is synchronized so two threads asking at once get the same mutex.
        if (transactionMutex == null) {
            transactionMutex = new ConcurrencyManager();
        }
        return transactionMutex;
    }

    public synchronized void incrementMergesPending() {
        mergesPending++;
    }

    /**
     * Return true between beginTransaction and its commit or rollback.
     */
    public boolean isInTransaction() {
        return isInTransaction;
    }

    /**
     * Return true when the session's accessor is connected.
     */
    public boolean isConnected() {
        return (getAccessor() != null) && getAccessor().isConnected();
    }

    public boolean isRemoteSession() {
        return false;
    }

    public boolean isServerSession() {
        return false;
    }

    public boolean isSessionBroker() {
        return false;
    }

    public boolean isUnitOfWork() {
        return false;
    }

    /**
     * Return true if the objects of the class may not be changed; the session keeps no
     * read-only classes, so none is.
     */
    public boolean isClassReadOnly(Class theClass) {
        return false;
    }

    /**
     * Return the primary key of the object.
     */
    public Vector keyFromObject(Object domainObject) {
        // An object with no descriptor fails here with a NullPointerException.
        return getDescriptor(domainObject).getObjectBuilder().extractPrimaryKeyFromObject(domainObject, this);
    }

    public void log(SessionLogEntry entry) {
        if (shouldLogMessages()) {
            getSessionLog().log(entry);
        }
    }

    /**
     * Log the message only when the session log logs debug messages.
     */
    public void logDebug(String message) {
        // logMessage still checks shouldLogMessages, so a debug message needs both settings on.
        if (getSessionLog().shouldLogDebug()) {
            logMessage(message);
        }
    }

    public void logMessage(String message) {
        if (shouldLogMessages()) {
            log(new SessionLogEntry(this, message));
        }
    }

    public void logMessages() {
        setLogMessages(true);
    }

    /**
     * Log the message with the connection it was run on.
     */
    public void logMessage(String message, Accessor accessor) {
        if (shouldLogMessages()) {
            log(new SessionLogEntry(this, message, accessor));
        }
    }

    /**
     * Move the counter of the sequence table on by the preallocation size, and return the
     * numbers it passed over, the last one being the counter read back.
     */
    protected Vector preallocateSequenceNumbers(String sequenceName, DatabasePlatform platform) throws DatabaseException {
        // For example, size 50 with the counter read back as 150 gives the numbers 101 through
        // 150; a size of zero or less gives an empty list.
        int size = platform.getSequencePreallocationSize();
        DatabaseRow arguments = new DatabaseRow();
        // Both sequence queries are run with this same row.
        arguments.put("SEQ_NAME", sequenceName);
        arguments.put("PREALLOC_SIZE", new Integer(size));
        // The update runs before the select, so the value read back is the counter after this
        // increase.
        executeQuery(platform.getUpdateSequenceQuery(), arguments);
        Number last = (Number)executeQuery(platform.getSelectSequenceNumberQuery(), arguments);
        // A null result means the select found no counter for the sequence.
        if (last == null) {
            throw DatabaseException.errorPreallocatingSequenceNumbers(sequenceName);
        }
        Vector values = new Vector(size);
        // Counting in long keeps counters beyond the int range exact; the values are Longs
        // whatever numeric type the select returned.
        for (long value = last.longValue() - size + 1; value <= last.longValue(); value++) {
            values.addElement(new Long(value));
        }
        return values;
    }

    /**
     * Read all the objects of the class.
     */
    public Vector readAllObjects(Class domainClass) throws DatabaseException {
        return (Vector)executeQuery(new ReadAllQuery(domainClass));
    }

    /**
     * Read the objects of the class that meet the selection criteria.
     */
    public Vector readAllObjects(Class domainClass, Expression expression) throws DatabaseException {
        return (Vector)executeQuery(new ReadAllQuery(domainClass, expression));
    }

    /**
     * Read the first object of the class that meets the selection criteria.
     */
    public Object readObject(Class domainClass, Expression expression) throws DatabaseException {
        return executeQuery(new ReadObjectQuery(domainClass, expression));
    }

    public void rollbackTransaction() throws DatabaseException {
        isInTransaction = false;
        try {
            getAccessor().rollbackTransaction(this);
            if (wasJTSTransactionInternallyStarted()) {
                getExternalTransactionController().rollbackTransaction(this);
            }
        } finally {
            getTransactionMutex().release();
        }
    }

    public void setAccessor(Accessor accessor) {
        this.accessor = accessor;
    }

    public void setCacheSynchronizationManager(CacheSynchronizationManager cacheSynchronizationManager) {
        this.cacheSynchronizationManager = cacheSynchronizationManager;
        if (cacheSynchronizationManager != null) {
            // The manager is given a reference back to this session; a null manager gets none.
            cacheSynchronizationManager.setSession(this);
        }
    }

    public void setEventManager(com.branerio.integrator.sessions.SessionEventManager eventManager) {
        this.eventManager = eventManager;
    }

    public void setExceptionHandler(ExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    /**
     * Set a new exception handler of the class named (none for null).
     */
    public void setExceptionHandlerClass(String className) throws ClassNotFoundException {
        // A class that is not an ExceptionHandler fails with ClassCastException, and the current
        // handler is kept.
        setExceptionHandler((className == null) ? null : (ExceptionHandler)Helper.getInstanceFromClass(Class.forName(className)));
    }

    /**
     * Set a new external transaction controller of the class named (none for null).
     */
    public void setExternalTransactionControllerClass(String className) throws ClassNotFoundException {
        setExternalTransactionController((className == null) ? null : (ExternalTransactionController)Helper.getInstanceFromClass(Class.forName(className)));
    }

    /**
     * Tie the session's transactions and units of work to the container's global transaction.
     */
    public void setExternalTransactionController(ExternalTransactionController externalTransactionController) {
        this.externalTransactionController = externalTransactionController;
    }

    public void setIntegrityChecker(IntegrityChecker integrityChecker) {
        this.integrityChecker = integrityChecker;
    }

    public void setLogMessages(boolean shouldLogMessages) {
        this.shouldLogMessages = shouldLogMessages;
    }

    public void setShouldLogMessages(boolean shouldLogMessages) {
        setLogMessages(shouldLogMessages);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfiler(SessionProfiler profiler) {
        this.profiler = profiler;
        if (profiler != null) {
            // The profiler is given a reference back to this session so it can report against it.
            profiler.setSession(this);
        }
    }

    public void setSessionLog(SessionLog sessionLog) {
        this.sessionLog = sessionLog;
    }

    /**
     * Set by the external transaction controller when it begins the external transaction for
     * this session, and cleared when it commits or rolls it back.
     */
    public void setWasJTSTransactionInternallyStarted(boolean wasJTSTransactionInternallyStarted) {
        this.wasJTSTransactionInternallyStarted = wasJTSTransactionInternallyStarted;
    }

    public boolean shouldLogMessages() {
        return shouldLogMessages;
    }

    public void startOperationProfile(String operationName) {
        if (getProfiler() != null) {
            getProfiler().startOperationProfile(operationName);
        }
    }

    public String toString() {
        return com.branerio.integrator.internal.helper.Helper.getShortClassName(getClass()) + "(" + getName() + ")";
    }

    public boolean wasJTSTransactionInternallyStarted() {
        return wasJTSTransactionInternallyStarted;
    }

    /**
     * Return the object itself, unwrapped by its descriptor's builder when it has a descriptor.
     */
    public Object unwrapObject(Object proxy) {
        Descriptor descriptor = getDescriptor(proxy);
        // An object with no descriptor is returned unchanged.
        if (descriptor == null) {
            return proxy;
        }
        return descriptor.getObjectBuilder().unwrapObject(proxy, this);
    }
}
