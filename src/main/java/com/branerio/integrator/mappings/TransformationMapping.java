package com.branerio.integrator.mappings;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <b>Purpose</b>: An attribute built from the row by a method of the domain class
 * (attributeTransformation) and written as fields whose values other methods return
 * (addFieldTransformation(field, method)).
 * <p>
 * Only the metadata is supported so far: reading and writing raise a DescriptorException (no job
 * of the project goes through a transformation mapping yet).
 */
public class TransformationMapping extends DatabaseMapping {
    protected String attributeTransformation;
    /** Associations of a field name to the name of the method giving its value. */
    protected Vector fieldTransformations;
    protected boolean usesIndirection;

    public TransformationMapping() {
        super();
        this.fieldTransformations = new Vector(2);
        // The indirection setting is only stored and read back.
        this.usesIndirection = false;
    }

    /** The method of the domain class building the attribute value from the row. */
    public void setAttributeTransformation(String methodName) {
        this.attributeTransformation = methodName;
    }

    /** The field's value is returned by the no-argument method of the domain class. */
    public void addFieldTransformation(String fieldName, String methodName) {
        // The Association's key is the field name and its value is the method name. The vector
        // keeps the order in which they were added.
        getFieldTransformations().addElement(new Association(fieldName, methodName));
    }

    public Vector getFieldTransformations() {
        return fieldTransformations;
    }

    public boolean usesIndirection() {
        return usesIndirection;
    }

    public void setUsesIndirection(boolean usesIndirection) {
        this.usesIndirection = usesIndirection;
    }

    /**
     * New unqualified fields are built on every call, so initialize never changes the ones named
     * by the associations.
     */
    protected Vector collectFields() {
        Vector fields = new Vector(getFieldTransformations().size());
        for (Enumeration e = getFieldTransformations().elements(); e.hasMoreElements();) {
            fields.addElement(new DatabaseField((String) ((Association) e.nextElement()).getKey()));
        }
        return fields;
    }

    /** The transformed fields, qualified by the descriptor. */
    public void initialize(Session session) throws DescriptorException {
        super.initialize(session);
        Vector fields = collectFields();
        for (int index = 0; index < fields.size(); index++) {
            // The descriptor qualifies each field in place, keeping the order of the field
            // transformations.
            fields.setElementAt(getDescriptor().buildField((DatabaseField) fields.elementAt(index)), index);
        }
        setFields(fields);
    }

    public Object valueFromRow(DatabaseRow row, ObjectLevelReadQuery query) throws DatabaseException {
        // Reading always throws, because only the metadata is supported.
        throw DescriptorException.mappingOperationNotSupported(this, "reading a transformed attribute");
    }

    public void writeFromObjectIntoRow(Object object, DatabaseRow row, Session session) {
        throw DescriptorException.mappingOperationNotSupported(this, "writing transformed fields");
    }

    public Object clone() {
        TransformationMapping clone = (TransformationMapping) super.clone();
        // The vector is copied, so transformations added to the clone leave the original's list
        // alone. The Associations are still shared.
        clone.fieldTransformations = (Vector) fieldTransformations.clone();
        return clone;
    }
}
