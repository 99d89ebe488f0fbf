package com.branerio.integrator.queryframework;

import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.queryframework.CallQueryMechanism;
import com.branerio.integrator.internal.sessions.ObjectChangeSet;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.sdk.SDKCall;
import com.branerio.integrator.sdk.SDKQueryMechanism;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A query that writes or deletes one object. Its SQL is the descriptor's own SQL when it gives
 * one, else a statement built from the descriptor's table and fields, whose values are bound
 * from the row of the values written (the modify row) and the row of the object's primary key
 * (the translation row); either runs as an SQLCall through the query's call mechanism. On an SDK
 * data store it runs the descriptor's call instead.
 */
public abstract class ObjectLevelModifyQuery extends ModifyQuery {
    /** The name under which the version an update or delete expects is bound. */
    protected static final String EXPECTED_VERSION = "WDI_EXPECTED_VERSION";

    protected Object object;
    protected Vector primaryKey;
    protected transient Object backupClone;
    protected transient ObjectChangeSet objectChangeSet;

    public ObjectLevelModifyQuery() {
        super();
    }

    /**
     * Return the WHERE clause of the object's row: its primary key, and under version locking
     * the version it was read with.
     */
    protected String buildWhereClause() {
        // Key fields A and B with lock field V give "A = #qa AND B = #qb AND V =
        // #WDI_EXPECTED_VERSION", where qa and qb are the qualified names that the translation row
        // is keyed by.
        StringBuffer where = new StringBuffer();
        for (Enumeration fields = getDescriptor().getPrimaryKeyFields().elements(); fields.hasMoreElements();) {
            DatabaseField field = (DatabaseField)fields.nextElement();
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append(field.getName()).append(" = #").append(field.getQualifiedName());
        }
        if (getDescriptor().usesOptimisticLocking()) {
            DatabaseField lockField = getDescriptor().getOptimisticLockingPolicy().getWriteLockField();
            where.append(" AND ").append(lockField.getName()).append(" = #").append(EXPECTED_VERSION);
        }
        return where.toString();
    }

    /**
     * Return whether the object was already written in the commit of the unit of work the query
     * runs in (as a part, and again on its own); else mark it written.
     */
    protected boolean isAlreadyCommitted() {
        if (!getSession().isUnitOfWork()) {
            // Outside a unit of work there is no commit to track, so every execution writes.
            return false;
        }
        // markProcessed returns false for an object already marked, so only the first write of it
        // in a commit goes ahead.
        return !((UnitOfWork)getSession()).getCommitManager().markProcessed(getObject());
    }

    public Object getBackupClone() {
        return backupClone;
    }

    public Object getObject() {
        return object;
    }

    public ObjectChangeSet getObjectChangeSet() {
        return objectChangeSet;
    }

    public Vector getPrimaryKey() {
        return primaryKey;
    }

    public Class getReferenceClass() {
        return (getObject() == null) ? null : getObject().getClass();
    }

    /**
     * Find the object's descriptor; the statement is built when the query runs, as it depends
     * on the object's values.
     */
    protected void prepare() {
        // super.prepare is not called: each execution prepares the mechanism for its insert or
        // delete after the call is set.
        prepareDescriptor();
    }

    /**
     * Set the object's primary key row as the translation row, with the version expected under
     * version locking.
     */
    protected void prepareTranslationRow() {
        setPrimaryKey(getDescriptor().getObjectBuilder().extractPrimaryKeyFromObject(getObject(), getSession()));
        DatabaseRow row = getDescriptor().getObjectBuilder().buildRowForTranslation(getObject(), getSession());
        if (getDescriptor().usesOptimisticLocking()) {
            // The version read is in the object when an attribute maps it, else in the cache.
            DatabaseField lockField = getDescriptor().getOptimisticLockingPolicy().getWriteLockField();
            Object expectedVersion;
            if (getDescriptor().getObjectBuilder().getMappingForField(lockField) != null) {
                expectedVersion = getDescriptor().getObjectBuilder().extractValueFromObjectForField(getObject(), lockField, getSession());
            } else {
                expectedVersion = getSession().getIdentityMapManager().getWriteLockValue(getPrimaryKey(), getObject().getClass());
            }
            // Bound under the same name as the marker that buildWhereClause writes.
            row.put(new DatabaseField(EXPECTED_VERSION), expectedVersion);
        }
        setTranslationRow(row);
    }

    /**
     * Use the SQL given, or else the statement built, as the query's single call; on an SDK data
     * store the descriptor's call.
     */
    protected void setCallFor(SDKCall descriptorCall, String customSQL, String builtSQL) {
        if (hasCustomCall()) {
            // This is also true once an earlier execution set a call here, so later executions
            // reuse that statement.
            return;
        }
        if (usesSDKCalls()) {
            setQueryMechanism(new SDKQueryMechanism(this, descriptorCall));
        } else if (customSQL != null) {
            setCall(new SQLCall(customSQL));
            ((CallQueryMechanism)getQueryMechanism()).setCallHasCustomSQLArguments();
        } else {
            SQLCall call = new SQLCall(builtSQL);
            // The markers of the built SQL are always bound as parameters, whatever the login
            // says.
            call.setUsesBinding(true);
            setCall(call);
        }
        // setCall cleared the prepared flag; it is set back so the next execute does not prepare
        // again.
        setIsPrepared(true);
    }

    public void setBackupClone(Object backupClone) {
        this.backupClone = backupClone;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setObjectChangeSet(ObjectChangeSet objectChangeSet) {
        this.objectChangeSet = objectChangeSet;
    }

    public void setPrimaryKey(Vector primaryKey) {
        this.primaryKey = primaryKey;
    }
}
