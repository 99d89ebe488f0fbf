/*
 * Builds and reads the value holders that a mapping's attribute keeps, one kind for each source of
 * the value: a row, a query, a batch query or nothing. Unit-of-work copies are wrapped by the
 * foreign reference mapping. Each method takes the attribute value as stored, a holder or null.
 */
package com.branerio.integrator.internal.indirection;

import com.branerio.integrator.indirection.ValueHolder;
import com.branerio.integrator.indirection.ValueHolderInterface;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;
import com.branerio.integrator.queryframework.ReadQuery;

/**
 * The attribute holds a ValueHolderInterface; the referenced object is read when the holder is
 * first asked for its value.
 */
public class BasicIndirectionPolicy extends IndirectionPolicy {

    public BasicIndirectionPolicy() {
        super();
    }

    public Object backupCloneAttribute(Object attributeValue, Object clone, Object backup, UnitOfWork unitOfWork) {
        // The backup refers to the same working copy as the clone, read or not.
        ValueHolderInterface backupHolder = new ValueHolder();
        ValueHolderInterface cloneHolder = (ValueHolderInterface)attributeValue;
        // While the clone's holder is unread, the empty backup is handed to it rather than filled
        // from getValue.
        if ((cloneHolder instanceof UnitOfWorkValueHolder) && !cloneHolder.isInstantiated()) {
            ((UnitOfWorkValueHolder)cloneHolder).setBackupValueHolder(backupHolder);
            return backupHolder;
        }
        // A null clone holder gives a backup holding null.
        backupHolder.setValue(cloneHolder == null ? null : cloneHolder.getValue());
        return backupHolder;
    }

    public Object cloneAttribute(Object attributeValue, Object original, Object clone, UnitOfWork unitOfWork) {
        return getForeignReferenceMapping().createUnitOfWorkValueHolder((ValueHolderInterface)attributeValue, original, clone, extractReferenceRow(attributeValue), unitOfWork);
    }

    /**
     * Only an unread database holder yields its row; a read holder, another holder or null yields
     * null, which cloneAttribute passes to the mapping.
     */
    public DatabaseRow extractReferenceRow(Object attributeValue) {
        if ((attributeValue instanceof DatabaseValueHolder) && !((DatabaseValueHolder)attributeValue).isInstantiated()) {
            return ((DatabaseValueHolder)attributeValue).getRow();
        }
        return null;
    }

    public Object getRealAttributeValueFromObject(Object attributeValue) {
        if (attributeValue == null) {
            return null;
        }
        return ((ValueHolderInterface)attributeValue).getValue();
    }

    /**
     * An empty holder rather than null, so the attribute holds a holder even with no reference.
     */
    public Object nullValueFromRow() {
        return new ValueHolder();
    }

    /**
     * A null attribute counts as instantiated.
     */
    public boolean objectIsInstantiated(Object attributeValue) {
        return (attributeValue == null) || ((ValueHolderInterface)attributeValue).isInstantiated();
    }

    public boolean usesIndirection() {
        return true;
    }

    /**
     * No query runs here; the holder keeps the batch query, the row and the original query.
     */
    public Object valueFromBatchQuery(ReadQuery batchQuery, DatabaseRow row, ObjectLevelReadQuery originalQuery) {
        return new BatchValueHolder(batchQuery, row, getForeignReferenceMapping(), originalQuery);
    }

    public Object valueFromQuery(ReadQuery query, DatabaseRow row, Session session) {
        return new QueryBasedValueHolder(query, row, session);
    }

    public Object valueFromRow(Object object) {
        return new ValueHolder(object);
    }
}
