package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;

/**
 * A query that runs SQL changing rows (INSERT, UPDATE, DELETE, or DDL) and returns the row
 * count, as an Integer.
 */
public class DataModifyQuery extends ModifyQuery {

    public DataModifyQuery() {
        super();
    }

    public DataModifyQuery(String sqlString) {
        this();
        setSQLString(sqlString);
    }

    public Object executeDatabaseQuery() throws DatabaseException {
        // The result is whatever executeNoSelect returns, the row count by the class's contract.
        return getQueryMechanism().executeNoSelect();
    }

    protected void prepare() {
        super.prepare();
        // The mechanism is prepared for a statement that returns no result set.
        getQueryMechanism().prepareExecuteNoSelect();
    }
}
