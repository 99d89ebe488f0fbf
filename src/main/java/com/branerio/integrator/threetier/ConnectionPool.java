package com.branerio.integrator.threetier;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.sessions.DatabaseLogin;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A named pool of connections (accessors) of a server session. startUp opens the minimum number
 * of connections; acquireConnection hands out a free one, opens a new one while fewer than the
 * maximum are open, and otherwise waits until one is released.
 */
public class ConnectionPool implements Serializable {
    protected String name;
    protected int maxNumberOfConnections;
    protected int minNumberOfConnections;
    protected transient ServerSession owner;
    protected transient DatabaseLogin login;
    /**
     * Every connection the pool has opened is in exactly one of these two vectors. Their combined
     * size is what counts against the maximum.
     */
    protected transient Vector connectionsAvailable = new Vector();
    protected transient Vector connectionsUsed = new Vector();

    public ConnectionPool() {
        // Defaults of 5 to 10 connections. Name, login and owner stay null until set.
        this.maxNumberOfConnections = 10;
        this.minNumberOfConnections = 5;
    }

    public ConnectionPool(String name, DatabaseLogin login, int minNumberOfConnections, int maxNumberOfConnections, ServerSession owner) {
        this.name = name;
        this.login = login;
        this.minNumberOfConnections = minNumberOfConnections;
        this.maxNumberOfConnections = maxNumberOfConnections;
        this.owner = owner;
    }

    /**
     * Return a free connection, opening one if fewer than the maximum are open; else wait for
     * one to be released.
     */
    public synchronized Accessor acquireConnection() throws DatabaseException {
        // A loop, not an if: a woken thread checks again, because another thread may have taken
        // the freed connection first.
        while (connectionsAvailable.isEmpty() && (getTotalNumberOfConnections() >= getMaxNumberOfConnections())) {
            try {
                wait();
            } catch (InterruptedException exception) {
                // The interrupt becomes an unchecked exception. Catching it clears the thread's
                // interrupted status.
                throw new IllegalStateException("Interrupted waiting for a connection of the pool " + getName());
            }
        }
        Accessor connection;
        if (connectionsAvailable.isEmpty()) {
            // The new connection is opened while the pool's lock is held, so other acquires and
            // releases wait on the connect.
            connection = buildConnection();
        } else {
            // The oldest free connection is handed out first.
            connection = (Accessor)connectionsAvailable.remove(0);
        }
        connectionsUsed.addElement(connection);
        return connection;
    }

    protected Accessor buildConnection() throws DatabaseException {
        Accessor connection = getLogin().buildAccessor();
        connection.connect(getLogin(), getOwner());
        return connection;
    }

    protected DatabaseLogin getLogin() {
        // A pool without its own login uses its owner's. With neither a login nor an owner this
        // throws NullPointerException.
        return (login == null) ? getOwner().getLogin() : login;
    }

    public int getMaxNumberOfConnections() {
        return maxNumberOfConnections;
    }

    public int getMinNumberOfConnections() {
        return minNumberOfConnections;
    }

    public String getName() {
        return name;
    }

    public ServerSession getOwner() {
        return owner;
    }

    /**
     * Return the number of connections open, free or in use.
     */
    public synchronized int getTotalNumberOfConnections() {
        return connectionsAvailable.size() + connectionsUsed.size();
    }

    /**
     * Give the connection back to the pool; one above the minimum is closed.
     */
    public synchronized void releaseConnection(Accessor connection) throws DatabaseException {
        connectionsUsed.removeElement(connection);
        // Checked after the removal. With a minimum of 5 and 6 open, releasing one leaves 5, which
        // is not below 5, so it is closed. With 4 open, it would be kept as a free connection.
        if (getTotalNumberOfConnections() < getMinNumberOfConnections()) {
            connectionsAvailable.addElement(connection);
        } else {
            connection.disconnect(getOwner());
        }
        // Wakes one waiter. If the connection was closed, the freed slot lets that waiter open a
        // new one.
        notify();
    }

    public void setMaxNumberOfConnections(int maxNumberOfConnections) {
        this.maxNumberOfConnections = maxNumberOfConnections;
    }

    public void setMinNumberOfConnections(int minNumberOfConnections) {
        this.minNumberOfConnections = minNumberOfConnections;
    }

    public void setOwner(ServerSession owner) {
        this.owner = owner;
    }

    /**
     * Close every connection of the pool.
     */
    public synchronized void shutDown() throws DatabaseException {
        for (Enumeration e = connectionsAvailable.elements(); e.hasMoreElements();) {
            ((Accessor)e.nextElement()).disconnect(getOwner());
        }
        for (Enumeration e = connectionsUsed.elements(); e.hasMoreElements();) {
            ((Accessor)e.nextElement()).disconnect(getOwner());
        }
        // Fresh vectors, so a later startUp opens connections again.
        connectionsAvailable = new Vector();
        connectionsUsed = new Vector();
    }

    /**
     * Open the minimum number of connections.
     */
    public synchronized void startUp() throws DatabaseException {
        // A failing connect throws, and the connections already opened stay in the pool.
        while (getTotalNumberOfConnections() < getMinNumberOfConnections()) {
            connectionsAvailable.addElement(buildConnection());
        }
    }

    public String toString() {
        return "ConnectionPool(" + getName() + ")";
    }
}
