package com.branerio.integrator.sessions;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.internal.databaseaccess.DatabasePlatform;
import com.branerio.integrator.queryframework.DatabaseQuery;

import java.util.Vector;

/**
 * The public protocol of a session on the database: it runs queries, logs, and holds the login
 * and the descriptors of the project it was made from.
 * publicinterface.Session is the implementation every session class extends.
 */
public interface Session {
    /**
     * Run the query with no arguments, and return its result.
     */
    public Object executeQuery(DatabaseQuery query) throws DatabaseException;

    /**
     * Run the query with the argument values, in the order the query's arguments were added.
     */
    public Object executeQuery(DatabaseQuery query, Vector argumentValues) throws DatabaseException;

    /**
     * The login of the project the session was made from.
     */
    public DatabaseLogin getLogin();

    public String getName();

    public DatabasePlatform getPlatform();

    public SessionLog getSessionLog();

    /**
     * ServerSession answers true.
     */
    public boolean isServerSession();

    public boolean isSessionBroker();

    /**
     * Log the message, if the session logs messages.
     */
    public void logMessage(String message);

    /**
     * Log the messages of the session from now on.
     */
    public void logMessages();

    /**
     * Unlike logMessages, this can also turn logging off.
     */
    public void setLogMessages(boolean shouldLogMessages);

    /**
     * Tie the session's transactions to the container's global transaction through the controller.
     */
    public void setExternalTransactionController(ExternalTransactionController externalTransactionController);

    public void setName(String name);

    /**
     * The profiler is told where each named operation starts and ends.
     */
    public void setProfiler(SessionProfiler profiler);

    public void setSessionLog(SessionLog sessionLog);

    /**
     * Whether logMessage writes anything.
     */
    public boolean shouldLogMessages();
}
