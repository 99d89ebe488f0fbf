/*
 * Opens JDBC connections for a login by looking up a DataSource under a JNDI name in the given
 * context on every connect. The login's properties choose the credentials, and lookup or SQL
 * failures come back as DatabaseException.
 */
package com.branerio.integrator.jndi;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.sessions.Connector;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Connects through a DataSource looked up by name in a JNDI context. The user and password of
 * the login's properties are used when the user is not empty; otherwise the data source's own.
 */
public class JNDIConnector implements Connector {
    /**
     * Transient, so serialization writes only the name and a deserialized connector has a null
     * context.
     */
    protected transient Context context;
    protected String name;

    public JNDIConnector(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * Shallow copy: the clone shares this context and name.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException exception) {
            throw new InternalError(exception.toString());
        }
    }

    public Connection connect(Properties properties) throws DatabaseException {
        DataSource dataSource;
        try {
            // The lookup runs on every connect, so a rebinding of the name is picked up by the
            // next connection.
            dataSource = (DataSource)getContext().lookup(getName());
        } catch (NamingException exception) {
            throw DatabaseException.unableToLookupDataSource(getName(), exception);
        }
        String user = properties.getProperty("user");
        try {
            // A user of "" counts as absent, so the data source's own credentials apply; a set
            // user may be paired with a null password.
            if ((user == null) || (user.length() == 0)) {
                return dataSource.getConnection();
            }
            return dataSource.getConnection(user, properties.getProperty("password"));
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
    }

    public Context getContext() {
        return context;
    }

    public String getName() {
        return name;
    }

    public void toString(PrintWriter writer) {
        writer.println("data source name => \"" + getName() + "\"");
    }
}
