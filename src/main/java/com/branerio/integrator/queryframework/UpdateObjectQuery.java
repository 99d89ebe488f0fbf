/*
 * Writes one object's changed values to its row and raises the version lock value. The mappings'
 * preUpdate hooks run first, then the modify row is built, then the lock value is checked and
 * raised. The UPDATE is run only when the row has something to write or the descriptor has its own
 * update SQL, and the postUpdate hooks run after it. The new lock value is also set in the object
 * and in the identity map, so that the next update expects it.
 */
package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.OptimisticLockException;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.sessions.ChangeRecord;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Descriptor;

import java.util.Enumeration;

/**
 * Updates the row of one object. Within a unit of work only the attributes its change set
 * names are written, and only their changed fields (all of them for the descriptor's own SQL and
 * on an SDK data store); under version locking the row must still have the version the object
 * was read with, or OptimisticLockException is raised.
 */
public class UpdateObjectQuery extends WriteObjectQuery {

    public UpdateObjectQuery() {
        super();
    }

    /**
     * Return "UPDATE table SET field = marker, ... WHERE key".
     */
    protected String buildUpdateSQL(DatabaseRow row) {
        // Each SET entry uses a '#' marker on the field's qualified name, which SQLCall.translate
        // replaces with the modify row's value. For example, field F_NAME of table EMPLOYEE gives
        // "F_NAME = #EMPLOYEE.F_NAME".
        StringBuffer sets = new StringBuffer();
        for (Enumeration fields = row.getFields().elements(); fields.hasMoreElements();) {
            DatabaseField field = (DatabaseField)fields.nextElement();
            if (sets.length() > 0) {
                sets.append(", ");
            }
            sets.append(field.getName()).append(" = #").append(field.getQualifiedName());
        }
        return "UPDATE " + getDescriptor().getDefaultTable().getQualifiedName() + " SET " + sets + " WHERE " + buildWhereClause();
    }

    public Object executeDatabaseQuery() throws DatabaseException {
        // An object that was already committed is returned as it is, with no hooks and no SQL.
        if (isAlreadyCommitted()) {
            return getObject();
        }
        Descriptor descriptor = getDescriptor();
        Object object = getObject();
        // The translation row has to be ready before the lock check, which reads the expected
        // version from it.
        prepareTranslationRow();
        for (Enumeration mappings = descriptor.getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).preUpdate(this);
        }
        DatabaseRow row = new DatabaseRow();
        if (descriptor.getQueryManager().hasUpdateSQLString() || usesSDKCalls()) {
            // The descriptor's own SQL, or an SDK call, may need any field: all of them are given.
            row = descriptor.getObjectBuilder().buildRow(object, getSession());
        } else if (getObjectChangeSet() != null) {
            // Change records whose attribute has no mapping add nothing to the row.
            for (Enumeration records = getObjectChangeSet().getChanges().elements(); records.hasMoreElements();) {
                DatabaseMapping mapping = descriptor.getObjectBuilder().getMappingForAttributeName(((ChangeRecord)records.nextElement()).getAttribute());
                if (mapping != null) {
                    mapping.writeFromObjectIntoRowForUpdate(this, row);
                }
            }
        } else {
            for (Enumeration mappings = descriptor.getMappings().elements(); mappings.hasMoreElements();) {
                ((DatabaseMapping)mappings.nextElement()).writeFromObjectIntoRowForUpdate(this, row);
            }
        }
        Object newLockValue = null;
        // An empty row means there is nothing to write, so the version is not raised. In that case
        // the statement below also runs only if the descriptor has its own update SQL.
        if (descriptor.usesOptimisticLocking() && !row.isEmpty()) {
            DatabaseField lockField = descriptor.getOptimisticLockingPolicy().getWriteLockField();
            Object expected = getTranslationRow().get(new DatabaseField(EXPECTED_VERSION));
            if (expected == null) {
                throw OptimisticLockException.noVersionNumberWhenUpdating(this);
            }
            newLockValue = descriptor.getOptimisticLockingPolicy().getNewLockValue(expected);
            row.put(lockField, newLockValue);
            // The new value is also set in the object, so that it matches the row that is about to
            // be written.
            descriptor.getObjectBuilder().setFieldValueInObject(object, lockField, newLockValue, getSession());
        }
        if (!row.isEmpty() || descriptor.getQueryManager().hasUpdateSQLString()) {
            setModifyRow(row);
            // buildUpdateSQL(row) is evaluated here before setCallFor is entered, even when the
            // descriptor has an update call or SQL of its own.
            setCallFor(descriptor.getQueryManager().getUpdateCall(), descriptor.getQueryManager().getUpdateSQLString(), buildUpdateSQL(row));
            getQueryMechanism().prepareUpdateObject();
            Integer rowCount = getQueryMechanism().updateObject();
            // A count of 0 means no row still had the expected version, because another writer
            // changed or deleted it since it was read. A null count is not checked.
            if (descriptor.usesOptimisticLocking() && (rowCount != null) && (rowCount.intValue() <= 0)) {
                throw OptimisticLockException.objectChangedSinceLastReadWhenUpdating(this);
            }
        }
        for (Enumeration mappings = descriptor.getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).postUpdate(this);
        }
        // The cached write lock value is raised only when a new lock value was set above, so that
        // the next update of this object expects it.
        if (shouldMaintainCache() && (newLockValue != null)) {
            getSession().getIdentityMapManager().setWriteLockValue(getPrimaryKey(), object.getClass(), newLockValue);
        }
        return object;
    }
}
