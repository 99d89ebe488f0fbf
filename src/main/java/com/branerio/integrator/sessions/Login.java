package com.branerio.integrator.sessions;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.internal.databaseaccess.DatabasePlatform;

import java.sql.Connection;

/**
 * The settings a session logs in with: the platform of the database, and how a connection to it
 * is made. DatabaseLogin is the login of a relational database.
 */
public interface Login {
    /**
     * Build the accessor that holds the session's connection.
     */
    public Accessor buildAccessor();

    /**
     * Open a new connection with the login's settings.
     */
    public Connection connect() throws DatabaseException;

    /**
     * The platform of the database the login is for.
     */
    public DatabasePlatform getPlatform();

    public String getUserName();

    /**
     * The password can only be set through this interface; it is never read back through it.
     */
    public void setPassword(String password);

    public void setUserName(String userName);
}
