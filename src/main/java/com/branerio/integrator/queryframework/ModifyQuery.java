package com.branerio.integrator.queryframework;

import com.branerio.integrator.publicinterface.DatabaseRow;

/**
 * A query that changes the database. Its modify row holds the values written; the call's
 * arguments are looked up in it before the translation row.
 */
public abstract class ModifyQuery extends DatabaseQuery {
    /**
     * Transient, so it is not sent when the query is serialized; an insert sets it again on every
     * execution.
     */
    protected transient DatabaseRow modifyRow;

    public ModifyQuery() {
        super();
    }

    public DatabaseRow getModifyRow() {
        return modifyRow;
    }

    public boolean isModifyQuery() {
        return true;
    }

    public void setModifyRow(DatabaseRow modifyRow) {
        this.modifyRow = modifyRow;
    }
}
