package com.branerio.integrator.internal.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.internal.databaseaccess.DatabaseCall;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.DatabaseQuery;
import com.branerio.integrator.queryframework.ModifyQuery;
import com.branerio.integrator.queryframework.ObjectLevelModifyQuery;

import java.io.Serializable;
import java.util.Vector;

/**
 * Runs a query on the database: the query prepares it once (prepareXxx, by the kind of result
 * it wants), then each execution asks it for that result. CallQueryMechanism is the mechanism
 * of queries run as SQL calls.
 */
public abstract class DatabaseQueryMechanism implements Cloneable, Serializable {
    /**
     * The query this mechanism runs; it supplies the descriptor, session and rows below.
     */
    protected DatabaseQuery query;

    public DatabaseQueryMechanism(DatabaseQuery query) {
        this.query = query;
    }

    /**
     * Return a copy of the mechanism for the copy of its query.
     */
    public DatabaseQueryMechanism clone(DatabaseQuery queryClone) {
        try {
            // Shallow copy: every field is shared with the original except the query, which is
            // rebound to the copy so neither mechanism runs the other's query.
            DatabaseQueryMechanism clone = (DatabaseQueryMechanism)super.clone();
            clone.query = queryClone;
            return clone;
        } catch (CloneNotSupportedException exception) {
            throw new InternalError(exception.toString());
        }
    }

    public abstract DatabaseCall cursorSelectAllRows() throws DatabaseException;

    public abstract Integer deleteObject() throws DatabaseException;

    public abstract Integer executeNoSelect() throws DatabaseException;

    public abstract Vector executeSelect() throws DatabaseException;

    public Descriptor getDescriptor() {
        // Descriptor, session and translation row are always read through the query, so they
        // follow setQuery.
        return getQuery().getDescriptor();
    }

    /**
     * Return the row of the values written, for a modify query; null otherwise.
     */
    public DatabaseRow getModifyRow() {
        // Only a ModifyQuery has a modify row; any other query gets null.
        if (getQuery().isModifyQuery()) {
            return ((ModifyQuery)getQuery()).getModifyRow();
        }
        return null;
    }

    public DatabaseQuery getQuery() {
        return query;
    }

    public Session getSession() {
        return getQuery().getSession();
    }

    public DatabaseRow getTranslationRow() {
        return getQuery().getTranslationRow();
    }

    public abstract void insertObject() throws DatabaseException;

    public boolean isCallQueryMechanism() {
        return false;
    }

    public abstract void prepare();

    public abstract void prepareCursorSelectAllRows();

    public abstract void prepareDeleteObject();

    public abstract void prepareExecuteNoSelect();

    public abstract void prepareExecuteSelect();

    public abstract void prepareInsertObject();

    public abstract void prepareSelectAllRows();

    public abstract void prepareSelectOneRow();

    public abstract void prepareUpdateObject();

    public abstract Vector selectAllRows() throws DatabaseException;

    public abstract DatabaseRow selectOneRow() throws DatabaseException;

    public void setQuery(DatabaseQuery query) {
        this.query = query;
    }

    public abstract Integer updateObject() throws DatabaseException;

    /**
     * Give the object being inserted its sequence number, if its descriptor uses one, and put
     * the number in the row written.
     */
    public void updateObjectAndRowWithSequenceNumber() throws DatabaseException {
        // Precondition: the query is an ObjectLevelModifyQuery, or this throws ClassCastException.
        Object object = ((ObjectLevelModifyQuery)getQuery()).getObject();
        Object sequenceValue = getDescriptor().getObjectBuilder().assignSequenceNumber(object, getSession());
        // Null means no number was assigned, and the row is left as it is.
        if (sequenceValue == null) {
            return;
        }
        // The object gets its number before the row does, so both hold the same value; this needs
        // a non-null row, which getModifyRow gives only for a modify query.
        getModifyRow().put(getDescriptor().getSequenceNumberField(), sequenceValue);
    }
}
