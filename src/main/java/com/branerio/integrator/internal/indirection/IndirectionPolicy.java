package com.branerio.integrator.internal.indirection;

import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.mappings.ForeignReferenceMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;
import com.branerio.integrator.queryframework.ReadQuery;

import java.io.Serializable;
import java.util.Vector;

/**
 * How a foreign reference mapping holds its attribute value: directly (no indirection) or in a
 * value holder read when first asked. The mapping hands the attribute value as it is stored in
 * the object (the "attribute value") and the policy answers for it.
 */
public abstract class IndirectionPolicy implements Cloneable, Serializable {
    /**
     * Set through setMapping. getForeignReferenceMapping casts it, so this must be a
     * ForeignReferenceMapping for the key and batch methods to work.
     */
    protected DatabaseMapping mapping;

    public IndirectionPolicy() {
        super();
    }

    /**
     * Return the attribute value for the backup clone of a unit of work.
     */
    public abstract Object backupCloneAttribute(Object attributeValue, Object clone, Object backup, UnitOfWork unitOfWork);

    /**
     * Object.clone is shallow, so the copy shares the mapping until setMapping is called on it.
     * The class implements Cloneable, so the catch only satisfies the checked exception.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException exception) {
            return null;
        }
    }

    /**
     * Return the attribute value for the working copy of the original in a unit of work.
     */
    public abstract Object cloneAttribute(Object attributeValue, Object original, Object clone, UnitOfWork unitOfWork);

    /**
     * Return the primary key of the referenced object, read from the row still held when the
     * value has not been read, so the target need not be read for it.
     */
    public Vector extractPrimaryKeyForReferenceObject(Object attributeValue, Session session) {
        // A row is returned only while the value is unread. Taking the keys from it avoids a
        // database read.
        DatabaseRow row = extractReferenceRow(attributeValue);
        if (row != null) {
            return getForeignReferenceMapping().extractPrimaryKeysForReferenceObjectFromRow(row);
        }
        // Without a row the real value is used, which may first read the target.
        return getForeignReferenceMapping().extractPrimaryKeysFromRealReferenceObject(getRealAttributeValueFromObject(attributeValue), session);
    }

    /**
     * Return the row the value is to be read from, or null when the value has been read.
     */
    public abstract DatabaseRow extractReferenceRow(Object attributeValue);

    protected ForeignReferenceMapping getForeignReferenceMapping() {
        return (ForeignReferenceMapping)mapping;
    }

    /**
     * Return the referenced object itself, reading it if needed.
     */
    public abstract Object getRealAttributeValueFromObject(Object attributeValue);

    /**
     * Return the attribute value for a row that references nothing.
     */
    public abstract Object nullValueFromRow();

    /**
     * Return whether the referenced object has been read.
     */
    public abstract boolean objectIsInstantiated(Object attributeValue);

    public void setMapping(DatabaseMapping mapping) {
        this.mapping = mapping;
    }

    /**
     * Whether the attribute holds a value holder rather than the referenced object itself.
     */
    public abstract boolean usesIndirection();

    /**
     * Return the attribute value for a target to be read by a batch query over all the source
     * rows of the original query.
     */
    public abstract Object valueFromBatchQuery(ReadQuery batchQuery, DatabaseRow row, ObjectLevelReadQuery originalQuery);

    /**
     * Return the attribute value for a target to be read by the query with the row as argument.
     */
    public abstract Object valueFromQuery(ReadQuery query, DatabaseRow row, Session session);

    /**
     * Return the attribute value for a target already built.
     */
    public abstract Object valueFromRow(Object object);
}
