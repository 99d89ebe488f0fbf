/*
 * Configures a collection of plain values held in one column of a separate table, which is linked
 * to the source by paired key fields. Each addReferenceKeyFieldName call appends to two parallel
 * vectors, so reference key i matches source key i. initialize requires the table and the direct
 * field, and resolves only the attribute accessor.
 */
package com.branerio.integrator.mappings;

import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.helper.DatabaseTable;
import com.branerio.integrator.publicinterface.Session;

import java.util.Vector;

/**
 * <b>Purpose</b>: A collection of plain values (Strings, numbers...) kept in the direct field of a
 * reference table whose reference key fields point to the source
 * (addReferenceKeyFieldName(referenceKey, sourceKey)). There is no reference class.
 */
public class DirectCollectionMapping extends CollectionMapping {
    protected DatabaseTable referenceTable;
    protected DatabaseField directField;
    protected Vector referenceKeyFields;
    protected Vector sourceKeyFields;

    public DirectCollectionMapping() {
        super();
        this.referenceKeyFields = new Vector(1);
        this.sourceKeyFields = new Vector(1);
    }

    public DatabaseTable getReferenceTable() {
        return referenceTable;
    }

    public void setReferenceTableName(String tableName) {
        this.referenceTable = new DatabaseTable(tableName);
    }

    public DatabaseField getDirectField() {
        return directField;
    }

    public void setDirectFieldName(String fieldName) {
        this.directField = new DatabaseField(fieldName);
    }

    /**
     * Appends to both vectors together, keeping them index-aligned; repeating a pair adds a
     * duplicate.
     */
    public void addReferenceKeyFieldName(String referenceKeyFieldName, String sourceKeyFieldName) {
        getReferenceKeyFields().addElement(new DatabaseField(referenceKeyFieldName));
        getSourceKeyFields().addElement(new DatabaseField(sourceKeyFieldName));
    }

    public Vector getReferenceKeyFields() {
        return referenceKeyFields;
    }

    public Vector getSourceKeyFields() {
        return sourceKeyFields;
    }

    /** A direct collection has no reference class or descriptor to resolve. */
    public void initialize(Session session) throws DescriptorException {
        // Thrown directly, not passed to the session's integrity checker.
        if (getReferenceTable() == null || getDirectField() == null) {
            throw DescriptorException.referenceTableNotSpecified(this);
        }
        // super.initialize is not called, so no reference descriptor is looked up and no selection
        // query is prepared; the accessor is resolved only when a descriptor with a Java class is
        // set.
        if (!getAttributeAccessor().isInitialized() && getDescriptor() != null && getDescriptor().getJavaClass() != null) {
            getAttributeAccessor().initializeAttributes(getDescriptor().getJavaClass());
        }
    }

    public Object clone() {
        DirectCollectionMapping clone = (DirectCollectionMapping) super.clone();
        // super.clone keeps these vectors by reference; without copies, adding a key pair to the
        // clone would change the original.
        clone.referenceKeyFields = (Vector) referenceKeyFields.clone();
        clone.sourceKeyFields = (Vector) sourceKeyFields.clone();
        return clone;
    }
}
