package com.branerio.integrator.sdk;

import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.internal.queryframework.DatabaseQueryMechanism;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.queryframework.DatabaseQuery;

/**
 * The root of user-written SDK calls: a subclass implements execute, which gets the row of the
 * query (the translation row, or for inserts and updates the row of the values written, turned by
 * the call's field translator for writing) and the accessor, and returns a DatabaseRow or a
 * Vector of rows for reads, or the row count (an Integer) for writes. Rows returned are turned
 * by the field translator for reading.
 * <p>
 * A query given an SDK call (query.setCall(call)) runs through an SDKQueryMechanism, which runs a
 * copy of the call tied to the query on each execution.
 */
public abstract class AbstractSDKCall implements SDKCall {
    /**
     * Transient, so the query is not serialized with the call. Each run's copy has its query set
     * by clone(DatabaseQuery).
     */
    protected transient DatabaseQuery query;
    protected FieldTranslator fieldTranslator;

    protected AbstractSDKCall() {
        super();
        // Every call starts with a default translator until setFieldTranslator replaces it.
        this.fieldTranslator = new DefaultFieldTranslator();
    }

    /**
     * Return a mechanism that runs the query with this call.
     */
    public DatabaseQueryMechanism buildNewQueryMechanism(DatabaseQuery query) {
        return new SDKQueryMechanism(query, this);
    }

    public Object clone() {
        try {
            // This is a shallow copy: the copy shares the field translator with this call.
            return super.clone();
        } catch (CloneNotSupportedException exception) {
            // Turned into an unchecked error, since callers of clone expect no checked exception.
            throw new InternalError(exception.toString());
        }
    }

    /**
     * Return a copy of this call tied to the query.
     */
    public SDKCall clone(DatabaseQuery query) {
        // Only the copy is tied to the query, so this call can serve several queries.
        AbstractSDKCall clone = (AbstractSDKCall)clone();
        clone.setQuery(query);
        return clone;
    }

    public abstract Object execute(DatabaseRow row, Accessor accessor) throws SDKDataStoreException;

    public FieldTranslator getFieldTranslator() {
        return fieldTranslator;
    }

    /**
     * The text logged when the call is run: the call's class and its query.
     */
    public String getLogString() {
        // String concatenation shows "null" for the query when none is set.
        return Helper.getShortClassName(this) + "(" + getQuery() + ")";
    }

    public DatabaseQuery getQuery() {
        return query;
    }

    public void setFieldTranslator(FieldTranslator fieldTranslator) {
        this.fieldTranslator = fieldTranslator;
    }

    public void setQuery(DatabaseQuery query) {
        this.query = query;
    }

    public String toString() {
        return Helper.getShortClassName(this);
    }
}
