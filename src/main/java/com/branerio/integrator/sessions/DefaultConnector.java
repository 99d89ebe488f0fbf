/*
 * Opens JDBC connections through the DriverManager. On each connect the driver class is first
 * loaded through the default ConversionManager's class loader. The connection string is then built
 * from the header and database URL. The no-argument constructor leaves all three settings to be
 * filled by the setters before connect is called.
 */
package com.branerio.integrator.sessions;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.internal.helper.ConversionManager;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Connects through the JDBC DriverManager: the driver class is loaded (which registers it) and
 * the connection string is the driver URL header followed by the database URL,
 * e.g. "jdbc:h2:" + "mem:test".
 */
public class DefaultConnector implements Connector {
    protected String driverClassName;
    protected String driverURLHeader;
    protected String databaseURL;

    public DefaultConnector() {
        this("", "", "");
    }

    public DefaultConnector(String driverClassName, String driverURLHeader, String databaseURL) {
        this.driverClassName = driverClassName;
        this.driverURLHeader = driverURLHeader;
        this.databaseURL = databaseURL;
    }

    /**
     * A shallow copy is enough: the three fields are Strings, so sharing them between copies is
     * harmless.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException exception) {
            throw new InternalError(exception.toString());
        }
    }

    public Connection connect(Properties properties) throws DatabaseException {
        // The driver is loaded on every connect, before the DriverManager is asked, so a driver
        // set after construction is still registered.
        loadDriver();
        try {
            return DriverManager.getConnection(getConnectionString(), properties);
        } catch (SQLException exception) {
            // JDBC failures reach the caller as DatabaseException, not SQLException.
            throw DatabaseException.sqlException(exception);
        }
    }

    /**
     * Load the driver class, so that it registers itself with the DriverManager.
     */
    protected Class loadDriver() throws DatabaseException {
        try {
            // Passing true runs the driver's static initializer, which is where it registers
            // itself.
            return Class.forName(getDriverClassName(), true, ConversionManager.getDefaultManager().getLoader());
        } catch (ClassNotFoundException exception) {
            // A driver missing from the class path becomes a configuration error that names the
            // class.
            throw DatabaseException.configurationErrorClassNotFound(getDriverClassName());
        }
    }

    public String getConnectionString() {
        // No separator is inserted, so the header must end with its own, e.g. "jdbc:h2:" plus
        // "mem:test" gives "jdbc:h2:mem:test".
        return getDriverURLHeader() + getDatabaseURL();
    }

    public String getDatabaseURL() {
        return databaseURL;
    }

    public String getDriverClassName() {
        return driverClassName;
    }

    public String getDriverURLHeader() {
        return driverURLHeader;
    }

    public void setDatabaseURL(String databaseURL) {
        this.databaseURL = databaseURL;
    }

    public void setDriverClassName(String driverClassName) {
        this.driverClassName = driverClassName;
    }

    public void setDriverURLHeader(String driverURLHeader) {
        this.driverURLHeader = driverURLHeader;
    }

    public void toString(PrintWriter writer) {
        writer.println("datasource URL => \"" + getConnectionString() + "\"");
    }
}
