package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.publicinterface.DatabaseRow;

import java.util.Vector;

/**
 * A query that reads one value: the first column of the first row, or null when no row comes
 * back. For counts, sums, sequence numbers, timestamps.
 */
public class ValueReadQuery extends DataReadQuery {

    public ValueReadQuery() {
        super();
    }

    public ValueReadQuery(String sqlString) {
        this();
        setSQLString(sqlString);
    }

    public Object executeDatabaseQuery() throws DatabaseException {
        Vector rows = getQueryMechanism().executeSelect();
        // No row gives null, so a null result cannot tell an empty result from a row whose first
        // column holds null.
        if (rows.isEmpty()) {
            return null;
        }
        DatabaseRow row = (DatabaseRow)rows.firstElement();
        // A row with no columns also gives null instead of failing on firstElement.
        if (row.getValues().isEmpty()) {
            return null;
        }
        return row.getValues().firstElement();
    }
}
