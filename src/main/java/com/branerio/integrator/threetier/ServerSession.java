package com.branerio.integrator.threetier;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.queryframework.Call;
import com.branerio.integrator.queryframework.DatabaseQuery;
import com.branerio.integrator.sessions.Project;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A database session shared by the users of a server. Besides its own connection it holds a pool
 * of read connections, on which the reads made outside a transaction run, and named pools of
 * write connections ("default" to start with); login opens the minimum connections of each pool.
 */
public class ServerSession extends DatabaseSession {
    protected ConnectionPool readConnectionPool;
    protected Hashtable connectionPools;
    protected ConnectionPolicy defaultConnectionPolicy;
    protected int maxNumberOfNonPooledConnections;
    protected int numberOfNonPooledConnectionsUsed;

    /**
     * No read pool and no pools are made here, yet the default policy still names "default";
     * executeCall then reads through the session's own connection.
     */
    public ServerSession() {
        super();
        this.connectionPools = new Hashtable(5);
        this.defaultConnectionPolicy = new ConnectionPolicy("default");
        // Limit on connections made outside the pools.
        this.maxNumberOfNonPooledConnections = 50;
    }

    public ServerSession(Project project) {
        super(project);
        this.connectionPools = new Hashtable(5);
        this.defaultConnectionPolicy = new ConnectionPolicy("default");
        this.maxNumberOfNonPooledConnections = 50;
        // Read pool of 2 to 2 connections and default write pool of 5 to 10, both on the project's
        // login.
        this.readConnectionPool = new ConnectionPool("read", project.getLogin(), 2, 2, this);
        this.connectionPools.put("default", new ConnectionPool("default", project.getLogin(), 5, 10, this));
    }

    /**
     * A read made outside a transaction, with no accessor of its own, runs on a connection of the
     * read pool; every other call runs as on a database session.
     */
    public Object executeCall(Call call, DatabaseRow translationRow, DatabaseQuery query) throws DatabaseException {
        // Falls back to the database session for no query, a query with its own accessor, a
        // non-read query, an open transaction, or no read pool. Inside a transaction, reads must
        // see the transaction's own writes.
        if ((query == null) || (query.getAccessor() != null) || !query.isReadQuery() || isInTransaction() || (getReadConnectionPool() == null)) {
            return super.executeCall(call, translationRow, query);
        }
        // The connection is held only for this one call.
        Accessor connection = getReadConnectionPool().acquireConnection();
        try {
            return connection.executeCall(call, translationRow, this);
        } finally {
            // Released even when the call throws. The result has already been produced when the
            // release runs.
            getReadConnectionPool().releaseConnection(connection);
        }
    }

    public Hashtable getConnectionPools() {
        return connectionPools;
    }

    public ConnectionPolicy getDefaultConnectionPolicy() {
        return defaultConnectionPolicy;
    }

    public int getMaxNumberOfNonPooledConnections() {
        return maxNumberOfNonPooledConnections;
    }

    public int getNumberOfNonPooledConnectionsUsed() {
        return numberOfNonPooledConnectionsUsed;
    }

    public ConnectionPool getReadConnectionPool() {
        return readConnectionPool;
    }

    public boolean isServerSession() {
        return true;
    }

    /**
     * Log in as a database session, then open the minimum connections of every pool.
     */
    public void login() throws DatabaseException {
        // The session logs in first, so its own connection is up before the pools open. If one
        // pool fails to start, the pools after it stay empty.
        super.login();
        if (getReadConnectionPool() != null) {
            getReadConnectionPool().startUp();
        }
        for (Enumeration e = getConnectionPools().elements(); e.hasMoreElements();) {
            ((ConnectionPool)e.nextElement()).startUp();
        }
    }

    /**
     * Close the connections of every pool, then the session's own.
     */
    public void logout() throws DatabaseException {
        // The pools are closed first, then the session's own connection.
        if (getReadConnectionPool() != null) {
            getReadConnectionPool().shutDown();
        }
        for (Enumeration e = getConnectionPools().elements(); e.hasMoreElements();) {
            ((ConnectionPool)e.nextElement()).shutDown();
        }
        super.logout();
    }

    /**
     * The table is kept as given, not copied, and each pool in it gets this session as its owner.
     */
    public void setConnectionPools(Hashtable connectionPools) {
        this.connectionPools = connectionPools;
        for (Enumeration e = connectionPools.elements(); e.hasMoreElements();) {
            ((ConnectionPool)e.nextElement()).setOwner(this);
        }
    }

    public void setDefaultConnectionPolicy(ConnectionPolicy defaultConnectionPolicy) {
        this.defaultConnectionPolicy = defaultConnectionPolicy;
    }

    public void setMaxNumberOfNonPooledConnections(int maxNumberOfNonPooledConnections) {
        this.maxNumberOfNonPooledConnections = maxNumberOfNonPooledConnections;
    }

    public void setNumberOfNonPooledConnectionsUsed(int numberOfNonPooledConnectionsUsed) {
        this.numberOfNonPooledConnectionsUsed = numberOfNonPooledConnectionsUsed;
    }

    public void setReadConnectionPool(ConnectionPool readConnectionPool) {
        this.readConnectionPool = readConnectionPool;
        // A null pool throws NullPointerException here after the field has already been set.
        readConnectionPool.setOwner(this);
    }
}
