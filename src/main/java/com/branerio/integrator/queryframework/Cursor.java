package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.internal.databaseaccess.DatabaseAccessor;
import com.branerio.integrator.internal.databaseaccess.DatabaseCall;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * What a CursoredStream and a ScrollableCursor share: the open result set of their query's call,
 * closed with its statement, and the object built from each row read.
 */
public abstract class Cursor implements Serializable {
    /**
     * Session, query and call are not serialized. After deserialization call is null, so the
     * result set reads as null.
     */
    protected transient Session session;
    protected transient ReadQuery query;
    protected transient DatabaseCall call;

    public Cursor() {
    }

    public Cursor(DatabaseCall call, ReadQuery query, Session session) {
        this.call = call;
        this.query = query;
        this.session = session;
    }

    /**
     * Return the object of the result set's current row (the row itself for a read of data).
     */
    protected Object buildObjectFromCurrentRow() throws SQLException {
        DatabaseRow row = ((DatabaseAccessor)getSession().getAccessor()).fetchRow(call.getFields(), getResultSet(), getSession());
        // Only a read-all query builds objects; any other read returns the raw row.
        return query.isReadAllQuery() ? ((ObjectLevelReadQuery)query).getDescriptor().getObjectBuilder().buildObject((ObjectLevelReadQuery)query, row) : row;
    }

    /**
     * Close the result set and its statement.
     */
    public void close() throws DatabaseException {
        if (isClosed()) {
            return;
        }
        try {
            getResultSet().close();
            // The statement is closed with its result set.
            call.getStatement().close();
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        } finally {
            // The call is cleared even when closing fails, so the cursor is closed and a second
            // close returns at once.
            call = null;
        }
    }

    /**
     * The open result set, or null once the cursor is closed.
     */
    public ResultSet getResultSet() {
        if (call == null) {
            return null;
        }
        return call.getResult();
    }

    public Session getSession() {
        return session;
    }

    public abstract boolean isClosed();

    public void setSession(Session session) {
        this.session = session;
    }
}
