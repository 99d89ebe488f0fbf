/*
 * Maps a collection of plain values, held in a Vector, to a single field of the parent row. On
 * read, valueFromRow asks the descriptor to split the field value into values and builds a
 * container from them. On write, valueFromObject gathers the values and asks the descriptor to
 * build the field value. Comparing and merging go through a new SDKCollectionMappingHelper on each
 * call, which calls back into this mapping's element methods and container policy. initialize must
 * run before rows are read or written, because it checks the field name and swaps in the
 * descriptor's version of the field.
 */
package com.branerio.integrator.sdk;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.internal.queryframework.ContainerPolicy;
import com.branerio.integrator.internal.sessions.ChangeRecord;
import com.branerio.integrator.internal.sessions.MergeManager;
import com.branerio.integrator.internal.sessions.ObjectChangeSet;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;
import com.branerio.integrator.queryframework.WriteObjectQuery;

import java.util.Vector;

/**
 * Maps a collection of plain values (strings, numbers) that is stored in a single field of the
 * parent row; the descriptor decides what the field value looks like (for XML, one element per
 * value, named by the element data type name). The collection is a Vector.
 */
public class SDKDirectCollectionMapping extends DatabaseMapping implements SDKCollectionMapping {
    /**
     * Set by setFieldName; initialize replaces it with the descriptor-built field and throws if it
     * is still null.
     */
    private DatabaseField field;
    /**
     * Passed to the descriptor on both read and write, so the two directions agree on how values
     * appear in the field.
     */
    private String elementDataTypeName;
    private ContainerPolicy containerPolicy;

    public SDKDirectCollectionMapping() {
        super();
        // The containers built by copyOf, valueFromRow and the helper's merge all come from this
        // policy.
        this.containerPolicy = ContainerPolicy.buildPolicyFor(Helper.VECTOR_CLASS);
    }

    /**
     * Plain values are copied as they are.
     */
    public Object buildElementFromElement(Object element, MergeManager mergeManager) {
        return element;
    }

    public void buildBackupClone(Object clone, Object backup, UnitOfWork unitOfWork) {
        // The backup gets its own container, so adding to or removing from the clone's collection
        // leaves the backup unchanged, which compareForChange relies on; the element objects
        // themselves are shared.
        setAttributeValueInObject(backup, copyOf(getAttributeValueFromObject(clone), unitOfWork));
    }

    public void buildClone(Object original, Object clone, UnitOfWork unitOfWork) {
        // The clone likewise gets its own container, so changes made in the unit of work do not
        // reach the original's collection.
        setAttributeValueInObject(clone, copyOf(getAttributeValueFromObject(original), unitOfWork));
    }

    protected Vector collectFields() {
        // There is exactly one field; initialize stores this list as the mapping's fields.
        Vector fields = new Vector(1);
        fields.addElement(getField());
        return fields;
    }

    public boolean compareElements(Object element1, Object element2, Session session) {
        // Null-safe equality: two nulls match, and "a" matches another String equal to "a". The
        // helper pairs elements with this in any order.
        return (element1 == null) ? (element2 == null) : element1.equals(element2);
    }

    public boolean compareElementsForChange(Object element1, Object element2, Session session) {
        // Change detection uses the same equality as compareObjects.
        return compareElements(element1, element2, session);
    }

    public ChangeRecord compareForChange(Object clone, Object backUp, ObjectChangeSet owner, Session session) {
        // The helper keeps no state besides the mapping, so a new one per call is enough.
        return new SDKCollectionMappingHelper(this).compareForChange(clone, backUp, owner, session);
    }

    public boolean compareObjects(Object object1, Object object2, Session session) {
        return new SDKCollectionMappingHelper(this).compareObjects(object1, object2, session);
    }

    /**
     * A new container holding the same values, or null.
     */
    protected Object copyOf(Object collection, Session session) {
        // A null attribute stays null in the clone and backup; it does not become an empty
        // container.
        if (collection == null) {
            return null;
        }
        ContainerPolicy policy = getContainerPolicy();
        // Elements are added in iteration order, so the copy holds the same element objects as the
        // source.
        Object copy = policy.containerInstance(policy.sizeFor(collection));
        for (Object iterator = policy.iteratorFor(collection); policy.hasNext(iterator);) {
            policy.addInto(policy.next(iterator, session), copy, session);
        }
        return copy;
    }

    public ContainerPolicy getContainerPolicy() {
        return containerPolicy;
    }

    public String getElementDataTypeName() {
        return elementDataTypeName;
    }

    public DatabaseField getField() {
        return field;
    }

    public String getFieldName() {
        return getField().getName();
    }

    public void initialize(Session session) throws DescriptorException {
        super.initialize(session);
        // setFieldName must be called before the session initializes the mapping.
        if (getField() == null) {
            throw DescriptorException.fieldNameNotSetInMapping(this);
        }
        // This must run before collectFields so that the fields list holds the descriptor-built
        // field.
        setField(getDescriptor().buildField(getField()));
        setFields(collectFields());
    }

    public void mergeChangesIntoObject(Object target, ChangeRecord changeRecord, Object source, MergeManager mergeManager) {
        new SDKCollectionMappingHelper(this).mergeChangesIntoObject(target, changeRecord, source, mergeManager);
    }

    public void mergeIntoObject(Object target, boolean isTargetUnInitialized, Object source, MergeManager mergeManager) {
        new SDKCollectionMappingHelper(this).mergeIntoObject(target, isTargetUnInitialized, source, mergeManager);
    }

    /**
     * The name of the element each value is written in.
     */
    public void setElementDataTypeName(String elementDataTypeName) {
        this.elementDataTypeName = elementDataTypeName;
    }

    protected void setField(DatabaseField field) {
        this.field = field;
    }

    public void setFieldName(String fieldName) {
        setField(new DatabaseField(fieldName));
    }

    /**
     * The field value of the object's collection: null for a null or empty collection.
     */
    public Object valueFromObject(Object object, DatabaseField fieldToExtract, Session session) throws DescriptorException {
        Object collection = getRealAttributeValueFromObject(object, session);
        if (collection == null) {
            return null;
        }
        ContainerPolicy policy = getContainerPolicy();
        // Values are gathered in the container's iteration order, which becomes their order in the
        // field value.
        Vector values = new Vector(policy.sizeFor(collection));
        for (Object iterator = policy.iteratorFor(collection); policy.hasNext(iterator);) {
            values.addElement(policy.next(iterator, session));
        }
        // An empty collection also writes null, so the descriptor is never asked to build a field
        // value from an empty list.
        if (values.isEmpty()) {
            return null;
        }
        return getDescriptor().buildFieldValueFromDirectValues(values, getElementDataTypeName(), session);
    }

    /**
     * The collection of the values in the field; an empty one for a null field.
     */
    public Object valueFromRow(DatabaseRow row, ObjectLevelReadQuery query) throws DatabaseException {
        ContainerPolicy policy = getContainerPolicy();
        Object fieldValue = row.get(getField());
        if (fieldValue == null) {
            // A null field reads back as an empty container. A collection written as null or
            // empty, e.g. [], therefore reads back as [] rather than null.
            return policy.containerInstance();
        }
        // The descriptor parses the field value using the element data type name given on write.
        Vector values = getDescriptor().buildDirectValuesFromFieldValue(fieldValue, getElementDataTypeName(), query.getSession());
        return policy.buildContainerFromVector(values, query.getSession());
    }

    public void writeFromObjectIntoRow(Object object, DatabaseRow row, Session session) {
        // A read-only mapping puts nothing in the row, so the field is absent rather than null.
        if (isReadOnly()) {
            return;
        }
        row.put(getField(), valueFromObject(object, getField(), session));
    }

    /**
     * In a unit of work, an unchanged collection is left out of the update row.
     */
    public void writeFromObjectIntoRowForUpdate(WriteObjectQuery query, DatabaseRow row) {
        // An unchanged collection is skipped only inside a unit of work that has a backup. The
        // comparison ignores order, so ["a","b"] against a backup of ["b","a"] counts as unchanged
        // and no field is written. In every other case the field is written.
        if (query.getSession().isUnitOfWork() && (query.getBackupClone() != null)) {
            if (compareObjects(query.getObject(), query.getBackupClone(), query.getSession())) {
                return;
            }
        }
        writeFromObjectIntoRow(query.getObject(), row, query.getSession());
    }
}
