package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.QueryException;
import com.branerio.integrator.internal.databaseaccess.DatabaseAccessor;
import com.branerio.integrator.internal.databaseaccess.DatabaseCall;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <p><b>Purpose</b>: Move through the result of a query in both directions.</p>
 * The cursor holds the scrollable result set of its query's call; its moves are those of the
 * result set, and each object is built from the row it reads.
 */
public class ScrollableCursor implements Serializable {
    protected ScrollableCursorPolicy policy;
    protected transient Session session;
    protected transient ReadQuery query;
    protected transient DatabaseCall call;

    public ScrollableCursor() {
    }

    public ScrollableCursor(DatabaseCall call, ReadQuery query, Session session, ScrollableCursorPolicy policy) {
        this();
        this.call = call;
        this.query = query;
        this.session = session;
        this.policy = policy;
    }

    public boolean absolute(int index) throws DatabaseException {
        try {
            return getResultSet().absolute(index);
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
    }

    public void afterLast() throws DatabaseException {
        try {
            getResultSet().afterLast();
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
    }

    public void beforeFirst() throws DatabaseException {
        try {
            getResultSet().beforeFirst();
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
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
            call.getStatement().close();
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        } finally {
            call = null;
        }
    }

    /**
     * The number of the current row, 0 when there is none.
     */
    public int currentIndex() throws DatabaseException {
        try {
            return getResultSet().getRow();
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
    }

    public boolean first() throws DatabaseException {
        try {
            return getResultSet().first();
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
    }

    /**
     * The number of rows of the result; the cursor is left where it was.
     */
    public int getCursorSize() {
        try {
            ResultSet resultSet = getResultSet();
            boolean isBeforeFirst = resultSet.isBeforeFirst();
            boolean isAfterLast = resultSet.isAfterLast();
            int current = resultSet.getRow();
            int size = resultSet.last() ? resultSet.getRow() : 0;
            if (isBeforeFirst) {
                resultSet.beforeFirst();
            } else if (isAfterLast) {
                resultSet.afterLast();
            } else {
                resultSet.absolute(current);
            }
            return size;
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
    }

    public ScrollableCursorPolicy getPolicy() {
        return policy;
    }

    protected ResultSet getResultSet() {
        return call.getResult();
    }

    public Session getSession() {
        return session;
    }

    public boolean isAfterLast() throws DatabaseException {
        try {
            return getResultSet().isAfterLast();
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
    }

    public boolean isBeforeFirst() throws DatabaseException {
        try {
            return getResultSet().isBeforeFirst();
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
    }

    public boolean isClosed() {
        return call == null;
    }

    public boolean isFirst() throws DatabaseException {
        try {
            return getResultSet().isFirst();
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
    }

    public boolean isLast() throws DatabaseException {
        try {
            return getResultSet().isLast();
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
    }

    public boolean last() throws DatabaseException {
        try {
            return getResultSet().last();
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
    }

    public boolean relative(int rows) throws DatabaseException {
        try {
            return getResultSet().relative(rows);
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
    }

    /**
     * Move to the next row and return its object, or null past the last row.
     */
    public Object retrieveNextObject() throws DatabaseException, QueryException {
        try {
            if (!getResultSet().next()) {
                return null;
            }
            DatabaseRow row = ((DatabaseAccessor)getSession().getAccessor()).fetchRow(call.getFields(), getResultSet(), getSession());
            return query.isReadAllQuery() ? ((ObjectLevelReadQuery)query).getDescriptor().getObjectBuilder().buildObject((ObjectLevelReadQuery)query, row) : row;
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
    }

    public void setPolicy(ScrollableCursorPolicy policy) {
        this.policy = policy;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
