package com.branerio.integrator.sessions;

import com.branerio.integrator.exceptions.DatabaseException;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Connects through a new instance of the driver class, without the DriverManager: for drivers
 * that do not register themselves, or class loaders the DriverManager can not see.
 */
public class DirectConnector extends DefaultConnector {

    public DirectConnector() {
        super();
    }

    public DirectConnector(String driverClassName, String driverURLHeader, String databaseURL) {
        super(driverClassName, driverURLHeader, databaseURL);
    }

    /**
     * The driver class is instantiated anew on every call. The properties go straight to
     * Driver.connect as JDBC takes them, with no DriverManager lookup, so the driver never has to
     * be registered.
     */
    public Connection connect(Properties properties) throws DatabaseException {
        Driver driver;
        try {
            // A class that does not implement Driver fails this cast with a ClassCastException,
            // which is not wrapped in a DatabaseException.
            driver = (Driver)loadDriver().newInstance();
        } catch (InstantiationException exception) {
            throw DatabaseException.configurationErrorNewInstanceInstantiationException(exception, getDriverClassName());
        } catch (IllegalAccessException exception) {
            throw DatabaseException.configurationErrorNewInstanceIllegalAccessException(exception, getDriverClassName());
        }
        try {
            // Driver.connect either returns null or throws; both outcomes end as a
            // DatabaseException.
            Connection connection = driver.connect(getConnectionString(), properties);
            if (connection == null) {
                // A driver answers null for a URL that is not its own.
                throw DatabaseException.couldNotConnectToDatabase(getConnectionString(), getDriverClassName());
            }
            return connection;
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
    }
}
