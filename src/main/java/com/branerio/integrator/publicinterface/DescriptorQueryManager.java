package com.branerio.integrator.publicinterface;

import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.sdk.SDKCall;

import java.io.Serializable;

/**
 * <b>Purpose</b>: The descriptor's custom SQL and query settings. A custom SQL string set here
 * replaces the SQL that the queries would build for the operation (the query mechanism takes it as
 * an SQLCall, with #FIELD arguments bound from the row); an additional join expression is ANDed to
 * every read of the class. On an SDK data store the queries run instead the descriptor's call for
 * the operation (see DatabaseQuery.usesSDKCalls).
 */
public class DescriptorQueryManager implements Cloneable, Serializable {
    /**
     * clone keeps this reference, so it must be set to the new descriptor after cloning.
     */
    protected Descriptor descriptor;
    protected String insertSQLString;
    protected String updateSQLString;
    protected String deleteSQLString;
    protected String readObjectSQLString;
    protected String readAllSQLString;
    protected String doesExistSQLString;
    protected Expression additionalJoinExpression;
    /** The named queries of the class, by name. */
    protected java.util.Hashtable queries;
    /** The calls of the operations on an SDK data store. */
    protected SDKCall insertCall;
    protected SDKCall updateCall;
    protected SDKCall deleteCall;
    protected SDKCall readObjectCall;
    protected SDKCall readAllCall;
    protected SDKCall doesExistCall;

    public DescriptorQueryManager() {
        super();
    }

    /**
     * Add the query under the name; the query is run by the name and the class.
     */
    public void addQuery(String name, com.branerio.integrator.queryframework.DatabaseQuery query) {
        if (queries == null) {
            queries = new java.util.Hashtable();
        }
        // The query takes the key as its name, so a query added under two names ends up carrying
        // the last one.
        query.setName(name);
        // A second query added under the same name replaces the first.
        queries.put(name, query);
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Return the query added under the name, or null.
     */
    public com.branerio.integrator.queryframework.DatabaseQuery getQuery(String name) {
        // The table is created on the first addQuery, so every lookup before that returns null.
        if (queries == null) {
            return null;
        }
        return (com.branerio.integrator.queryframework.DatabaseQuery)queries.get(name);
    }

    public void setDescriptor(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    public String getInsertSQLString() {
        return insertSQLString;
    }

    public void setInsertSQLString(String sql) {
        this.insertSQLString = sql;
    }

    public String getUpdateSQLString() {
        return updateSQLString;
    }

    public void setUpdateSQLString(String sql) {
        this.updateSQLString = sql;
    }

    /**
     * Null means there is no custom SQL. An empty string counts as set.
     */
    public boolean hasUpdateSQLString() {
        return updateSQLString != null;
    }

    public String getDeleteSQLString() {
        return deleteSQLString;
    }

    public void setDeleteSQLString(String sql) {
        this.deleteSQLString = sql;
    }

    public String getReadObjectSQLString() {
        return readObjectSQLString;
    }

    public void setReadObjectSQLString(String sql) {
        this.readObjectSQLString = sql;
    }

    public boolean hasReadObjectSQLString() {
        return readObjectSQLString != null;
    }

    public String getReadAllSQLString() {
        return readAllSQLString;
    }

    public void setReadAllSQLString(String sql) {
        this.readAllSQLString = sql;
    }

    public boolean hasReadAllSQLString() {
        return readAllSQLString != null;
    }

    public String getDoesExistSQLString() {
        return doesExistSQLString;
    }

    public void setDoesExistSQLString(String sql) {
        this.doesExistSQLString = sql;
    }

    /** An expression ANDed to the selection criteria of every read of the descriptor's class. */
    public Expression getAdditionalJoinExpression() {
        return additionalJoinExpression;
    }

    /** Nothing to resolve: the strings are taken as they are by the queries. */
    public void initialize(Session session) {
        // The SQL strings need no preparation; the query mechanism parses them when it runs them.
    }

    public SDKCall getInsertCall() {
        return insertCall;
    }

    public void setInsertCall(SDKCall call) {
        this.insertCall = call;
    }

    public SDKCall getUpdateCall() {
        return updateCall;
    }

    public void setUpdateCall(SDKCall call) {
        this.updateCall = call;
    }

    public SDKCall getDeleteCall() {
        return deleteCall;
    }

    public void setDeleteCall(SDKCall call) {
        this.deleteCall = call;
    }

    public SDKCall getReadObjectCall() {
        return readObjectCall;
    }

    public void setReadObjectCall(SDKCall call) {
        this.readObjectCall = call;
    }

    public SDKCall getReadAllCall() {
        return readAllCall;
    }

    public void setReadAllCall(SDKCall call) {
        this.readAllCall = call;
    }

    public SDKCall getDoesExistCall() {
        return doesExistCall;
    }

    public void setDoesExistCall(SDKCall call) {
        this.doesExistCall = call;
    }

    public Object clone() {
        try {
            DescriptorQueryManager clone = (DescriptorQueryManager)super.clone();
            // Shallow copy: the clone can add or replace names on its own, but the DatabaseQuery
            // objects are shared with the original, as are the SDK calls and the join expression.
            if (queries != null) {
                clone.queries = (java.util.Hashtable)queries.clone();
            }
            return clone;
        } catch (CloneNotSupportedException exception) {
            throw new InternalError(exception.toString());
        }
    }

    public String toString() {
        return Helper.getShortClassName(this) + "(" + ((getDescriptor() == null || getDescriptor().getJavaClass() == null) ? "" : getDescriptor().getJavaClass().getName()) + ")";
    }
}
