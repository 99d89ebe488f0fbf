package com.branerio.integrator.sessions;

import com.branerio.integrator.exceptions.DatabaseException;

import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.util.Properties;

/**
 * Makes the JDBC connections of a login. The login hands it its properties (user, password,
 * and any driver properties), the password already decrypted.
 */
public interface Connector extends Cloneable, Serializable {
    /**
     * Declared here so a holder of a Connector can copy it without a cast; implementations must
     * support it.
     */
    public Object clone();

    /**
     * Open a connection with the properties.
     */
    public Connection connect(Properties properties) throws DatabaseException;

    /**
     * Print the connector's settings, on one line, for the login's toString.
     */
    public void toString(PrintWriter writer);
}
