package com.branerio.integrator.sdk;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.internal.descriptors.ObjectBuilder;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.mappings.AggregateMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;
import com.branerio.integrator.queryframework.WriteObjectQuery;

import java.util.Vector;

/**
 *  Maps an aggregate object that is stored as a nested row
 *  in a single field of the parent row.
 */
public class SDKAggregateObjectMapping extends AggregateMapping {
    private DatabaseField field;

    /**
     * The whole aggregate occupies one field, so this mapping reports exactly one field to the
     * descriptor.
     */
    protected Vector collectFields() {
        Vector fields = new Vector(1);
        fields.addElement(getField());
        return fields;
    }

    public DatabaseField getField() {
        return field;
    }

    public String getFieldName() {
        return getField().getName();
    }

    /**
     * Perform normal mapping init and fully build the nested field and row definition.
     */
    public void initialize(Session session) throws DescriptorException {
        super.initialize(session);

        if (getField() == null) {
            throw DescriptorException.fieldNameNotSetInMapping(this);
        }
        // The field is built only after super.initialize so that the owning descriptor is already
        // set.
        getDescriptor().buildField(getField());
        setFields(collectFields());
    }

    protected void setField(DatabaseField field) {
        this.field = field;
    }

    public void setFieldName(String fieldName) {
        setField(new DatabaseField(fieldName));
    }

    public Object valueFromObject(Object object, DatabaseField fieldToExtract, Session session) throws DescriptorException {
        Object attributeValue = getAttributeValueFromObject(object);
        if (attributeValue == null) {
            // With a null aggregate every nested field reads as null, and no builder is looked up.
            return null;
        }

        ObjectBuilder objectBuilder = getObjectBuilder(attributeValue, session);
        // The builder of the aggregate's actual class pulls out the requested nested field.
        return objectBuilder.extractValueFromObjectForField(attributeValue, fieldToExtract, session);
    }

    /**
     * Retrieve the nested row and build the aggregate from it.
     */
    public Object valueFromRow(DatabaseRow row, ObjectLevelReadQuery query) throws DatabaseException {
        // Extract the nested row field value
        Object fieldValue = row.get(getField());
        if (fieldValue == null) {
            // A null field gives a null aggregate here, unlike the collection mapping, which
            // returns an empty container.
            return null;
        }

        // Extract the nested database row represented in the field value.
        DatabaseRow aggregateRow = getReferenceDescriptor().buildNestedRowFromFieldValue(fieldValue);

        // Build a new aggregate and extract its fields from the nested row.
        Descriptor aggregateDescriptor = getReferenceDescriptor();
        if (aggregateDescriptor.hasInheritance()) {
            // The subclass is read from the nested row, so the nested row must carry the
            // inheritance indicator.
            aggregateDescriptor = getReferenceDescriptor(aggregateDescriptor.getInheritancePolicy().classFromRow(aggregateRow, query.getSession()), query.getSession());
        }
        ObjectBuilder aggregateObjectBuilder = aggregateDescriptor.getObjectBuilder();
        Object aggregate = aggregateObjectBuilder.buildNewInstance();
        aggregateObjectBuilder.buildAttributesIntoObject(aggregate, aggregateRow, query);
        return aggregate;
    }

    /**
     * Build a SDKnestedRow from the aggregate and write it into the database row.
     */
    public void writeFromObjectIntoRow(Object object, DatabaseRow databaseRow, Session session) throws DescriptorException {
        if (isReadOnly()) {
            return;
        }

        Object attributeValue = getAttributeValueFromObject(object);
        if (attributeValue == null) {
            // Register the field with null value.
            databaseRow.put(getField(), null);
            return;
        }

        // Extract the nested row.
        ObjectBuilder objectBuilder = getObjectBuilder(attributeValue, session);
        DatabaseRow aggregateRow = objectBuilder.buildRow(attributeValue, session);
        // Build a field value to hold the nested row.
        Object fieldValue = getReferenceDescriptor(attributeValue, session).buildFieldValueFromNestedRow(aggregateRow, session);
        databaseRow.put(getField(), fieldValue);
    }

    /**
     * Only write the field if the aggregate has changed in a UnitOfWork.
     */
    public void writeFromObjectIntoRowForUpdate(WriteObjectQuery query, DatabaseRow databaseRow) throws DescriptorException {
        if (query.getSession().isUnitOfWork()) {
            // An unchanged aggregate is left out of the update row. Outside a unit of work it is
            // always written.
            if (compareObjects(query.getObject(), query.getBackupClone(), query.getSession())) {
                return;
            }
        }
        writeFromObjectIntoRow(query.getObject(), databaseRow, query.getSession());
    }

    public void writeInsertFieldsIntoRow(DatabaseRow databaseRow, Session session) {
        if (isReadOnly()) {
            return;
        }
        // Insert only registers the field with null, and the actual value is filled in later by
        // writeFromObjectIntoRow.
        databaseRow.put(getField(), null);
    }
}
