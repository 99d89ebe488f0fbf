package com.branerio.integrator.sessions;

import com.branerio.integrator.exceptions.DatabaseException;

/**
 * A session that holds its own connection: it logs in and out, and runs transactions on the
 * connection.
 */
public interface DatabaseSession extends Session {
    public void beginTransaction() throws DatabaseException;

    public void commitTransaction() throws DatabaseException;

    /**
     * A session broker asks this of each session and logs in only those that answer false.
     */
    public boolean isConnected();

    /**
     * Connect with the login of the project and initialize the descriptors.
     */
    public void login() throws DatabaseException;

    public void logout() throws DatabaseException;

    public void rollbackTransaction() throws DatabaseException;
}
