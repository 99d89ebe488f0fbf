package com.branerio.integrator.queryframework;

import com.branerio.integrator.internal.queryframework.DatabaseQueryMechanism;

import java.io.Serializable;

/**
 * A call to the data store that a query runs: it builds the query's mechanism, and prints
 * itself for the log.
 */
public interface Call extends Cloneable, Serializable {
    /**
     * Build the mechanism that runs the query with this call.
     */
    public DatabaseQueryMechanism buildNewQueryMechanism(DatabaseQuery query);

    /**
     * Declared public, so any caller can copy a call; Object's own clone is protected.
     */
    public Object clone();

    /**
     * Return the text written to the log when the call is run.
     */
    public String getLogString();
}
