/*
 * Builds the object's row through its descriptor, adds a sequence field and an initial version
 * where needed, and stores it as the modify row. setCallFor then picks the call: the query's own,
 * the descriptor's SQL or SDK call, or the statement buildInsertSQL writes from that row. After
 * the insert runs, the primary key and translation row are read from the object again, for
 * postInsert mappings and the identity map entry.
 */
package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Descriptor;

import java.util.Enumeration;

/**
 * Inserts one object: the parts its row refers to first, then its row (with a sequence number
 * when its descriptor uses one, and the first version under version locking), then the parts
 * that refer to it; the object is then cached.
 */
public class InsertObjectQuery extends WriteObjectQuery {

    public InsertObjectQuery() {
        super();
    }

    /**
     * Return "INSERT INTO table (fields) VALUES (markers)" over the fields of the row.
     */
    protected String buildInsertSQL(DatabaseRow row) {
        // Names and markers grow in step, so column i always pairs with marker i; a two-field row
        // gives "(A, B) VALUES (#qa, #qb)", each marker carrying the field's qualified name.
        StringBuffer names = new StringBuffer();
        StringBuffer values = new StringBuffer();
        for (Enumeration fields = row.getFields().elements(); fields.hasMoreElements();) {
            DatabaseField field = (DatabaseField)fields.nextElement();
            if (names.length() > 0) {
                names.append(", ");
                values.append(", ");
            }
            names.append(field.getName());
            values.append("#").append(field.getQualifiedName());
        }
        return "INSERT INTO " + getDescriptor().getDefaultTable().getQualifiedName() + " (" + names + ") VALUES (" + values + ")";
    }

    public Object executeDatabaseQuery() throws DatabaseException {
        // Within a unit of work, an object already written in this commit is returned as is, so it
        // is not inserted twice.
        if (isAlreadyCommitted()) {
            return getObject();
        }
        Descriptor descriptor = getDescriptor();
        Object object = getObject();
        for (Enumeration mappings = descriptor.getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).preInsert(this);
        }
        DatabaseRow row = descriptor.getObjectBuilder().buildRow(object, getSession());
        // A null entry makes the built statement include the sequence column and its marker.
        if (descriptor.usesSequenceNumbers() && !row.containsKey(descriptor.getSequenceNumberField())) {
            row.put(descriptor.getSequenceNumberField(), null);
        }
        Object writeLockValue = null;
        // The initial version goes into both the row and the object, so they agree; without
        // version locking writeLockValue stays null.
        if (descriptor.usesOptimisticLocking()) {
            DatabaseField lockField = descriptor.getOptimisticLockingPolicy().getWriteLockField();
            writeLockValue = descriptor.getOptimisticLockingPolicy().getInitialWriteValue();
            row.put(lockField, writeLockValue);
            descriptor.getObjectBuilder().setFieldValueInObject(object, lockField, writeLockValue, getSession());
        }
        setModifyRow(row);
        setCallFor(descriptor.getQueryManager().getInsertCall(), descriptor.getQueryManager().getInsertSQLString(), buildInsertSQL(row));
        getQueryMechanism().prepareInsertObject();
        getQueryMechanism().insertObject();
        // The key and translation row are taken after the insert, from the object as it is then.
        setPrimaryKey(descriptor.getObjectBuilder().extractPrimaryKeyFromObject(object, getSession()));
        setTranslationRow(descriptor.getObjectBuilder().buildRowForTranslation(object, getSession()));
        for (Enumeration mappings = descriptor.getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).postInsert(this);
        }
        if (shouldMaintainCache()) {
            // The cache entry records the version just written, or null.
            getSession().getIdentityMapManager().putInIdentityMap(object, getPrimaryKey(), writeLockValue);
        }
        return object;
    }
}
