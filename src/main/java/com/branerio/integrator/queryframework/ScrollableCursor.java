/*
 * Gives the result of one query's call as a scrollable row set that can be read forwards,
 * backwards or by position. Each move passes straight to the JDBC result set from getResultSet,
 * and any SQLException it raises is rethrown as a DatabaseException. retrieveNextObject is the
 * only member that builds objects: it steps one row and builds that row's object. getCursorSize
 * moves the result set to measure it and then puts it back, so callers see no change of position.
 */
package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.QueryException;
import com.branerio.integrator.internal.databaseaccess.DatabaseCall;
import com.branerio.integrator.publicinterface.Session;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <p><b>Purpose</b>: Move through the result of a query in both directions.</p>
 * The cursor holds the scrollable result set of its query's call; its moves are those of the
 * result set, and each object is built from the row it reads.
 */
public class ScrollableCursor extends Cursor {
    /**
     * The policy given to the four-argument constructor or to setPolicy, returned as it stands by
     * getPolicy.
     */
    protected ScrollableCursorPolicy policy;

    public ScrollableCursor() {
    }

    public ScrollableCursor(DatabaseCall call, ReadQuery query, Session session, ScrollableCursorPolicy policy) {
        super(call, query, session);
        this.policy = policy;
    }

    /**
     * The JDBC rules apply: a positive index counts from the first row, so 1 is the first row, and
     * a negative index counts from the end, so -1 is the last row. The result is false when the
     * index falls outside the rows.
     */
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

    /**
     * Goes back to before the first row, so that the next retrieveNextObject returns the first
     * object again.
     */
    public void beforeFirst() throws DatabaseException {
        try {
            getResultSet().beforeFirst();
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
    }

    /**
     * The number of the current row, 0 when there is none.
     */
    public int currentIndex() throws DatabaseException {
        // Before the first row and after the last row, getRow gives 0 as well.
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
            // Both flags are read before moving, because getRow is 0 both before the first row and
            // after the last row, so current alone cannot tell which of the two ends to return to.
            boolean isBeforeFirst = resultSet.isBeforeFirst();
            boolean isAfterLast = resultSet.isAfterLast();
            int current = resultSet.getRow();
            // last() is false on an empty result, which makes the size 0. For example, at row 3 of
            // 7 rows, last() moves to row 7, size becomes 7, and absolute(3) then moves back to
            // row 3.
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
        // The cursor counts as closed once its call field is null, whatever the state of the
        // result set.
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

    /**
     * Moves by a count from the current row, and a negative count moves backwards. It returns
     * false when the move ends off the rows.
     */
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
            // next() is false past the last row. A null result can then only mean there are no
            // more rows.
            if (!getResultSet().next()) {
                return null;
            }
            return buildObjectFromCurrentRow();
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
    }

    public void setPolicy(ScrollableCursorPolicy policy) {
        this.policy = policy;
    }
}
