package com.branerio.integrator.sdk;

import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.internal.databaseaccess.DatabasePlatform;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.Call;
import com.branerio.integrator.sessions.DatabaseLogin;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p><b>Purpose</b>: Implementation of the Accessor interface for SDK calls.</p><p><b>Responsibilities</b>:<ul>
 * <li>Handle (if applicable) transaction processing.</li> <li>Handle connection state.</li> <li>Execute SDKCalls.</li>
 * </ul></p>
 *
 */
public class SDKAccessor implements Accessor {

    /*** List of preallocated sequences */
    private transient Hashtable localPreallocatedSequences;

    /*** Number of calls currently processing */
    private int callCount;

    /*** Connection status */
    private boolean isConnected;

    /*** SDKLogin for the connection */
    private SDKLogin login;

    /**
     * Filled in lazily by connect the first time a login of the wrong type is supplied, and then
     * reused for later failures.
     */
    static Class sdkLoginClass;

    /**
     * INTERNAL
     * <p/>
     * Instantiate an Accessor.
     */
    public SDKAccessor() {
        super();
        // Every new accessor starts disconnected, with a call count of zero and an empty sequence
        // table.
        initialize();
    }

    /**
     * INTERNAL
     * <p/>
     * Notification from a transaction controller that a transaction has
     * committed.
     *
     * @param session Session to perform action against
     * @see #usesExternalTransactionController()
     */
    public void afterJTSTransactionCommit(Session session) {
        // Refresh the local ID's with values
        if (usesExternalTransactionController()) {
            // This only runs when an external controller is in use; otherwise commitTransaction
            // does the copy, so the values are never copied twice.
            copyLocalSequencesToPlatform(session.getPlatform());
        }
    }

    /**
     * INTERNAL
     * <p/>
     * Notification from a transaction controller that a transaction has
     * rolled back.
     *
     * @param session Session to perform action against
     * @see #usesExternalTransactionController()
     */
    public void afterJTSTransactionRollback(Session session) {
        // Discard the local ID's
        if (usesExternalTransactionController()) {
            // When an external controller is in use, values allocated in a rolled back transaction
            // are thrown away instead of being handed to the platform.
            clearLocalPreallocatedSequences();
        }
    }

    /**
     * INTERNAL
     * <p/>
     * Begin a transaction that will be controlled by the SDKAccessor.
     *
     * @param session Session to perform action against
     * @see #commitTransaction(Session)
     * @see #rollbackTransaction(Session)
     */
    public void beginTransaction(Session session) throws SDKDataStoreException {
        // Nothing required
    }

    /**
     * INTERNAL
     * <p/>
     * Build the SDKDataStoreException if a non SDKLogin login is specified
     */
    protected SDKDataStoreException buildIncorrectLoginInstanceProvidedException(Class expectedLoginClass) {
        return SDKDataStoreException.incorrectLoginInstanceProvided(expectedLoginClass);
    }

    /**
     * INTERNAL
     * <p/>
     * Clone the accessor.  The clone gets its own, empty preallocated sequences.
     */
    public Object clone() {
        try {
            // The shallow copy would share the sequence table with the original, so the clone is
            // given its own empty table straight after.
            SDKAccessor clone = (SDKAccessor)super.clone();
            clone.initializeLocalPreallocatedSequences();
            return clone;
        } catch (CloneNotSupportedException exception) {
            throw new InternalError("clone not supported");
        }
    }

    /**
     * INTERNAL
     * <p/>
     * Close the connection to the data consumer.
     */
    public void closeConnection() {
        // Set the status flag indicating the connection is disconnected
        isConnected = false;
    }

    /**
     * INTERNAL
     * <p/>
     * Commit a transaction that was
     *  previously begun.
     *
     * @param session Session to perform action against
     * @see #beginTransaction(Session)
     */
    public void commitTransaction(Session session) throws SDKDataStoreException {
        // Refresh the local ID's with values
        if (!usesExternalTransactionController()) {
            copyLocalSequencesToPlatform(session.getPlatform());
        }
    }

    /**
     * INTERNAL
     * <p/>
     * Connect using the given login, which must be an SDKLogin.
     */
    public void connect(DatabaseLogin dbLogin, Session session) throws SDKDataStoreException {
        try {
            // The cast is the check itself: any login that is not an SDKLogin leaves the accessor
            // disconnected and the login field unchanged.
            login = (SDKLogin)dbLogin;
        } catch (ClassCastException exception) {
            // A failed Class.forName here surfaces as NoClassDefFoundError from loadClass, not as
            // the login exception.
            final Class loginClass =
                    sdkLoginClass == null ?
                            (sdkLoginClass = loadClass("com.branerio.integrator.sdk.SDKLogin")) : sdkLoginClass;
            throw buildIncorrectLoginInstanceProvidedException(loginClass);
        }
        // Set the status flag indicating the connection is connected
        isConnected = true;
    }

    /**
     * INTERNAL
     * <p/>
     * For data consumer specific conversions.
     * Implementation here returns the row unchanged.
     */
    protected DatabaseRow convert(DatabaseRow databaseRow, Session session) {
        return databaseRow;
    }

    /**
     * INTERNAL
     * <p/>
     * Copies the local sequence values to the platform and
     *  then clears the local ones.
     */
    protected void copyLocalSequencesToPlatform(DatabasePlatform platform) {
        // Keys are enumerated without a lock on the table, so a sequence added by another thread
        // during the copy may or may not be seen, and is cleared afterwards either way.
        Enumeration mainEnum = getLocalPreallocatedSequences().keys();
        while (mainEnum.hasMoreElements()) {
            String sequenceName = (String)mainEnum.nextElement();
            // The platform lock is held only while one sequence's values are appended, so other
            // sequences stay available to other threads during the copy.
            platform.acquireSequenceLock(sequenceName);
            Helper.addAllToVector(platform.getPreallocatedSequences(sequenceName),
                    (Vector)getLocalPreallocatedSequences().get(sequenceName));
            platform.releaseSequenceLock(sequenceName);
        }
        // The local vectors are emptied but kept, so the names stay in the table with empty lists.
        clearLocalPreallocatedSequences();
    }

    /**
     * INTERNAL
     * <p/>
     * Decrement the number of calls currently processing with the Accessor.
     */
    public void decrementCallCount() {
        // There is no lower bound, so an unmatched decrement makes the count negative.
        callCount--;
    }

    /**
     * INTERNAL
     * <p/>
     * Disconnect from the connection.
     */
    public void disconnect(Session session) throws SDKDataStoreException {
        isConnected = false;
    }

    /**
     * INTERNAL
     * <p/>
     * Execute an SDKCall.
     */
    public Object executeCall(Call sdkCall, DatabaseRow row, Session session) throws SDKDataStoreException {
        Object result = null;

        SDKCall deflectedSDKCall;
        try {
            // A non-SDK call is rejected with the query exception before anything is logged or
            // executed.
            deflectedSDKCall = (SDKCall)sdkCall;
        } catch (ClassCastException cce) {
            // Throw a query exception if the call is not an SDKCall
            throw SDKQueryException.invalidSDKCall(sdkCall);
        }

        // The log string is only built when the session will log it.
        if (session.shouldLogMessages()) {
            logMessage(deflectedSDKCall.getLogString(), session);
        }
        // Convert the databaseRow and execute the call
        result = deflectedSDKCall.execute(convert(row, session), this);

        return result;
    }

    /**
     * INTERNAL
     * <p/>
     * Returns the number of calls currently processing with the Accessor.
     */
    public int getCallCount() {
        return callCount;
    }

    /**
     * INTERNAL
     * <p/>
     * Return the column info for the table or view for the provided args.
     * Implementation here just returns a new vector.
     */
    public Vector getColumnInfo(String DBName, String owner, String table, String column, Session session) throws SDKDataStoreException {
        return new Vector();
    }

    /**
     * INTERNAL
     * <p/>
     * Return the connection.
     */
    public Connection getConnection() {
        return null;
    }

    /**
     * INTERNAL
     * <p/>
     * The local pre-allocated sequences to the Accessor.
     */
    public Hashtable getLocalPreallocatedSequences() {
        return localPreallocatedSequences;
    }

    /**
     * INTERNAL
     * <p/>
     * Return the local pre-allocated sequences for the given sequence name.
     * If none can be located an empty vector is built and set into the local
     *  preallocated sequence hashtable.
     */
    public Vector getLocalPreallocatedSequences(String name) {
        Vector result;
        // The check and the put happen under the table's lock, so two threads asking for the same
        // new name get the same vector.
        synchronized (getLocalPreallocatedSequences()) {
            result = (Vector)getLocalPreallocatedSequences().get(name);
            if (result == null) {
                result = new Vector();
                getLocalPreallocatedSequences().put(name, result);
            }
        }
        return result;
    }

    /**
     * INTERNAL
     * <p/>
     * Return the login for the connection.
     */
    protected DatabaseLogin getLogin() {
        return login;
    }

    /**
     * INTERNAL
     * <p/>
     * Return the table or view info for the provided args.
     * Implementation here just returns a new vector.
     */
    public Vector getTableInfo(String DBName, String owner, String table, String[] types, Session session) throws SDKDataStoreException {
        return new Vector();
    }

    /**
     * INTERNAL
     * <p/>
     * Increment the number of calls currently processing with the Accessor.
     */
    public void incrementCallCount(Session session) {
        callCount++;
    }

    /**
     * INTERNAL
     * <p/>
     * Initialize the state of the accessor.
     */
    protected void initialize() {
        // Clone calls only initializeLocalPreallocatedSequences, so a clone keeps the original's
        // call count and connection flag.
        callCount = 0;
        isConnected = false;
        initializeLocalPreallocatedSequences();
    }

    /**
     * INTERNAL
     * <p/>
     * Initialize the preallocated sequences hashtable.
     */
    private void initializeLocalPreallocatedSequences() {
        // Initial capacity of 20 buckets; the table grows on its own past that.
        localPreallocatedSequences = new Hashtable(20);
    }

    /**
     * INTERNAL
     * <p/>
     * Clear the local pre-allocated sequence vectors, or create the hashtable if there is none.
     */
    public void clearLocalPreallocatedSequences() {
        // The table is transient, so after deserialization it is null and is rebuilt here instead
        // of cleared.
        if (localPreallocatedSequences != null) {
            // Each vector is emptied in place, so a caller still holding one from
            // getLocalPreallocatedSequences(name) sees it become empty.
            for (Enumeration enumtr = localPreallocatedSequences.elements();
                 enumtr.hasMoreElements();) {
                ((Collection)enumtr.nextElement()).clear();
            }
        } else {
            initializeLocalPreallocatedSequences();
        }
    }

    /**
     * INTERNAL
     * <p/>
     * Returns whether the connection is connected.
     */
    public boolean isConnected() {
        return isConnected;
    }

    /**
     * INTERNAL
     * <p/>
     * Redirect the log message to the session.
     */
    public void logMessage(String message, Session session) {
        session.logMessage(message, this);
    }

    /**
     * INTERNAL
     * <p/>
     * Reestablish the connection.
     */
    public void reestablishConnection(Session session) throws SDKDataStoreException {
        //This is not a generic implementation and simply sets the flag without doing anything
        //Override this method to actually reestablish the connection in case of failures
        isConnected = true;
    }

    /**
     * INTERNAL
     * <p/>
     * Roll back a transaction.
     *
     * @param session Session to perform action against
     * @see #usesExternalTransactionController()
     * @see #beginTransaction(Session)
     */
    public void rollbackTransaction(Session session) throws SDKDataStoreException {

        // Clear out any possible sequence values that may be left behind
        if (!usesExternalTransactionController()) {
            // With no external controller, rollback drops the local values; with one,
            // afterJTSTransactionRollback does this instead.
            clearLocalPreallocatedSequences();
        }
    }

    /**
     * INTERNAL
     * <p/>
     * Set the connection status flag.
     */
    protected void setIsConnected(boolean connectionStatus) {
        isConnected = connectionStatus;
    }

    /**
     * INTERNAL
     * <p/>
     * Returns a string representation of the accessor.
     */
    public String toString() {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);

        printWriter.write(Helper.getShortClassName(this));
        printWriter.write("(");
        // Subclasses override the PrintWriter overload to change the text between the parentheses,
        // for example "SDKAccessor(" + login + ")".
        toString(printWriter);

        printWriter.write(")");

        return writer.toString();
    }

    /**
     * INTERNAL
     * <p/>
     * Helper method for accessor toString.
     * Implementation prints out the login.
     */
    protected void toString(PrintWriter writer) {
        writer.print(getLogin());
    }

    /**
     * INTERNAL
     * <p/>
     * Returns whether an external transaction controller is used.
     * <p/>
     * Returning true makes the afterJTSTransaction methods handle the
     * local sequences. (Default=false).
     *
     * @see #afterJTSTransactionCommit(Session)
     * @see #afterJTSTransactionRollback(Session)
     */
    public boolean usesExternalTransactionController() {
        // Being false, commit and rollback manage the local sequences and the afterJTSTransaction
        // methods do nothing.
        return false;
    }

    /**
     * INTERNAL
     * <p/>
     * Load a class by name; used by connect to resolve the SDKLogin class.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException exception) {
            // The checked exception is rethrown as an error, so callers need not declare it, and a
            // missing class stops the caller.
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
