/*
 * Maps an attribute holding a collection of aggregate objects that are stored together as nested
 * rows in one field of the parent row. Most per-element work (cloning, copying, pre/post write and
 * delete events, delete verification, iteration) walks the collection through the container policy
 * and hands each element to the single-object logic inherited from AggregateMapping. Change
 * detection and merging go to a fresh SDKCollectionMappingHelper built around this mapping on each
 * call. On read, valueFromRow splits the field value into nested rows and builds one element per
 * row; on write, writeFromObjectIntoRow turns each element into a row and packs them back into one
 * field value. initialize must run after setFieldName and before any row is read or written,
 * because it resolves the field through the owning descriptor.
 */
package com.branerio.integrator.sdk;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.exceptions.OptimisticLockException;
import com.branerio.integrator.internal.descriptors.DescriptorIterator;
import com.branerio.integrator.internal.descriptors.ObjectBuilder;
import com.branerio.integrator.internal.helper.ConversionManager;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.internal.queryframework.ContainerPolicy;
import com.branerio.integrator.internal.sessions.ChangeRecord;
import com.branerio.integrator.internal.sessions.MergeManager;
import com.branerio.integrator.internal.sessions.ObjectChangeSet;
import com.branerio.integrator.internal.sessions.UnitOfWorkChangeSet;
import com.branerio.integrator.mappings.AggregateMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.DeleteObjectQuery;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;
import com.branerio.integrator.queryframework.WriteObjectQuery;
import com.branerio.integrator.remote.RemoteSession;
import com.branerio.integrator.sessions.ObjectCopyingPolicy;

import java.util.Enumeration;
import java.util.Vector;

public class SDKAggregateCollectionMapping extends AggregateMapping implements SDKCollectionMapping {
    /**
     * The one column that carries every nested row of the collection; it is null until
     * setFieldName is called, and initialize replaces it with the descriptor's built version.
     */
    private DatabaseField field;
    /**
     * Decides the container class used wherever this mapping creates, sizes, iterates or fills a
     * collection, so swapping it changes the type of every value the mapping produces.
     */
    private ContainerPolicy containerPolicy;

    public SDKAggregateCollectionMapping() {
        // Until useCollectionClass or useMapClass is called, attribute values are built as
        // Vectors.
        this.containerPolicy = ContainerPolicy.buildPolicyFor(Helper.VECTOR_CLASS);
    }

    /**
     * Added and removed elements are rebuilt in the same way, as new instances with the change set
     * merged in.
     */
    public Object buildAddedElementFromChangeSet(Object changeSetValue, MergeManager mergeManager) {
        return buildElementFromChangeSet(changeSetValue, mergeManager);
    }

    /**
     * A null collection gives a null backup; otherwise each element is backed up by the inherited
     * single-aggregate logic into a new container sized like the source.
     */
    protected Object buildBackupClonePart(Object attributeValue, UnitOfWork unitOfWork) {
        if (attributeValue == null) {
            return null;
        }

        ContainerPolicy containerPolicy = getContainerPolicy();
        Object backupAttributeValue = containerPolicy.containerInstance(containerPolicy.sizeFor(attributeValue));
        Object iterator = containerPolicy.iteratorFor(attributeValue);
        while (containerPolicy.hasNext(iterator)) {
            containerPolicy.addInto(super.buildBackupClonePart(containerPolicy.next(iterator, unitOfWork), unitOfWork), backupAttributeValue, unitOfWork);
        }
        return backupAttributeValue;
    }

    /**
     * Passes null as the backup, so the element's object builder compares the original against no
     * earlier state within the owner's unit-of-work change set.
     */
    public Object buildChangeSet(Object original, ObjectChangeSet owner, Session session) {
        return getObjectBuilder(original, session).compareForChange(original, null, owner.getUOWChangeSet(), session);
    }

    /**
     * Each element is cloned by the inherited logic with the same owning clone, and the copies are
     * collected in a new container of the source's size.
     */
    protected Object buildClonePart(Object cloneValue, Object attributeValue, UnitOfWork unitOfWork) {
        if (attributeValue == null) {
            return null;
        }

        ContainerPolicy containerPolicy = getContainerPolicy();
        Object clonedAttributeValue = containerPolicy.containerInstance(containerPolicy.sizeFor(attributeValue));
        Object iterator = containerPolicy.iteratorFor(attributeValue);
        while (containerPolicy.hasNext(iterator)) {
            containerPolicy.addInto(super.buildClonePart(cloneValue, containerPolicy.next(iterator, unitOfWork), unitOfWork), clonedAttributeValue, unitOfWork);
        }
        return clonedAttributeValue;
    }

    /**
     * The copying policy's session is used both to step through the source and to add each copy to
     * the new container.
     */
    protected Object buildCopyOfAttributeValue(Object attributeValue, ObjectCopyingPolicy policy) {
        if (attributeValue == null) {
            return null;
        }

        ContainerPolicy containerPolicy = getContainerPolicy();
        Object clonedAttributeValue = containerPolicy.containerInstance(containerPolicy.sizeFor(attributeValue));
        Object iterator = containerPolicy.iteratorFor(attributeValue);
        while (containerPolicy.hasNext(iterator)) {
            containerPolicy.addInto(super.buildCopyOfAttributeValue(containerPolicy.next(iterator, policy.getSession()), policy), clonedAttributeValue, policy.getSession());
        }
        return clonedAttributeValue;
    }

    /**
     * The element class is found by converting the class name stored in the change set, so the
     * element may be a subclass of the reference class; the change set is merged into a blank
     * instance with no original.
     */
    protected Object buildElementFromChangeSet(Object changeSetValue, MergeManager mergeManager) {
        ObjectChangeSet changeSet = (ObjectChangeSet)changeSetValue;
        ObjectBuilder builder = getObjectBuilder((Class)mergeManager.getSession().getPlatform().getConversionManager().convertObject(changeSet.getClassName(), ConversionManager.CLASS), mergeManager.getSession());
        Object clone = builder.buildNewInstance();
        builder.mergeChangesIntoObject(clone, changeSet, null, mergeManager);
        return clone;
    }

    /**
     * Build a copy of the given element by creating a new instance and merging the element into it.
     */
    public Object buildElementFromElement(Object element, MergeManager mergeManager) {
        // Passing true tells the merge that the new instance is uninitialized, so every attribute
        // of the element is copied into it.
        ObjectBuilder builder = getObjectBuilder(element, mergeManager.getSession());
        Object elementCopy = builder.buildNewInstance();
        builder.mergeIntoObject(elementCopy, true, element, mergeManager);
        return elementCopy;
    }

    public Object buildRemovedElementFromChangeSet(Object changeSetValue, MergeManager mergeManager) {
        return buildElementFromChangeSet(changeSetValue, mergeManager);
    }

    /**
     * Return the single nested field this mapping writes.
     */
    protected Vector collectFields() {
        // Holds one entry, because all elements share the one nested-row field.
        Vector fields = new Vector(1);
        fields.addElement(getField());
        return fields;
    }

    /**
     * aggregate collection compareElement ensure that the elements are of the same class befor they are compared.
     * Beyond that the the same as the general implementation.
     */
    public boolean compareElements(Object object1, Object object2, Session session) {
        // Elements of different classes are unequal without consulting any builder, which also
        // keeps object1's builder from comparing an object of another class; a null object1 throws
        // here.
        if (object1.getClass() != object2.getClass()) {
            return false;
        }
        return getObjectBuilder(object1, session).compareObjects(object1, object2, session);
    }

    /**
     * aggregate collection compareElementsForChange ensure that the elements are of the same class befor they are
     * compared. Beyond that the the same as the general implementation.
     */
    public boolean compareElementsForChange(Object object1, Object object2, Session session) {
        // Change comparison uses exactly the same rule as plain element comparison.
        return compareElements(object1, object2, session);
    }

    public ChangeRecord compareForChange(Object clone, Object backUp, ObjectChangeSet owner, Session session) {
        // A new helper is created for each call, so no comparison state carries over between
        // calls.
        return new SDKCollectionMappingHelper(this).compareForChange(clone, backUp, owner, session);
    }

    public boolean compareObjects(Object object1, Object object2, Session session) {
        return new SDKCollectionMappingHelper(this).compareObjects(object1, object2, session);
    }

    /**
     * A null collection needs no fixing; otherwise each element is fixed separately for the remote
     * session.
     */
    protected void fixAttributeValue(Object attributeValue, IdentityHashtable objectMap, IdentityHashtable newObjectMap, ObjectLevelReadQuery query, RemoteSession remoteSession) {
        if (attributeValue == null) {
            return;
        }

        ContainerPolicy containerPolicy = getContainerPolicy();
        Object iterator = containerPolicy.iteratorFor(attributeValue);
        while (containerPolicy.hasNext(iterator)) {
            super.fixAttributeValue(containerPolicy.next(iterator, remoteSession), objectMap, newObjectMap, query, remoteSession);
        }
    }

    protected Object getAttributeValueFromBackupClone(Object clone) {
        return null;
    }

    /**
     * INTERNAL:
     * Return my container policy that will traverse my elements.
     */
    public ContainerPolicy getContainerPolicy() {
        return containerPolicy;
    }

    public DatabaseField getField() {
        return field;
    }

    public String getFieldName() {
        return getField().getName();
    }

    /**
     * The real value is the one read straight from the attribute, with no extra indirection.
     */
    public Object getRealAttributeValueFromObject(Object object, Session session) {
        return getAttributeValueFromObject(object);
    }

    /**
     * Passed as the structure name when writeFromObjectIntoRow packs the nested rows into a single
     * field value.
     */
    protected String getStructureName() {
        return "";
    }

    /**
     * Perform normal mapping init and fully build the nested field and row definition.
     */
    public void initialize(Session session) throws DescriptorException {
        // Inherited initialization runs first, then the field check, so descriptor setup is done
        // before the field is resolved.
        super.initialize(session);

        // Raised when setFieldName was never called, since the mapping has no column to read or
        // write.
        if (getField() == null) {
            throw DescriptorException.fieldNameNotSetInMapping(this);
        }
        // Stores the descriptor-built field so that later row lookups and writes use that resolved
        // field object.
        setField(getDescriptor().buildField(getField()));

        // Registers the single nested field as the mapping's complete field list.
        setFields(collectFields());

    }

    /**
     * The descriptor iterator visits each element in turn, using its own session to step through
     * the container.
     */
    protected void iterateOnAttributeValue(DescriptorIterator iterator, Object attributeValue) {
        if (attributeValue == null) {
            return;
        }
        ContainerPolicy containerPolicy = getContainerPolicy();
        Object attributesIterator = containerPolicy.iteratorFor(attributeValue);
        while (containerPolicy.hasNext(attributesIterator)) {
            super.iterateOnAttributeValue(iterator, containerPolicy.next(attributesIterator, iterator.getSession()));
        }
    }

    /**
     * Map keys of this collection are never reported as changed.
     */
    public boolean mapKeyHasChanged(Object object, Session session) {
        return false;
    }

    /**
     * Merging recorded changes is handled entirely by the collection helper.
     */
    public void mergeChangesIntoObject(Object clone, ChangeRecord changeRecord, Object original, MergeManager mergeManager) {
        new SDKCollectionMappingHelper(this).mergeChangesIntoObject(clone, changeRecord, original, mergeManager);
    }

    /**
     * Merge the source's elements into the target, unless the reference class is read-only.
     */
    public void mergeIntoObject(Object target, boolean isTargetUnInitialized, Object source, MergeManager mergeManager) {
        Helper.toDo("jdoe: need to figure out how to handle read-only elements...");
        // When the reference class is read-only the merge is skipped, leaving the target's
        // collection untouched.
        if (mergeManager.getSession().isClassReadOnly(getReferenceClass())) {
            return;
        }
        new SDKCollectionMappingHelper(this).mergeIntoObject(target, isTargetUnInitialized, source, mergeManager);
    }

    /**
     * Like the other pre/post hooks below, a null collection does nothing, and otherwise the
     * inherited per-aggregate handling runs once for each element, in container order, using the
     * query's session.
     */
    protected void postDeleteAttributeValue(DeleteObjectQuery query, Object attributeValue) throws DatabaseException, OptimisticLockException {
        if (attributeValue == null) {
            return;
        }

        ContainerPolicy containerPolicy = getContainerPolicy();
        Object iterator = containerPolicy.iteratorFor(attributeValue);
        while (containerPolicy.hasNext(iterator)) {
            super.postDeleteAttributeValue(query, containerPolicy.next(iterator, query.getSession()));
        }
    }

    /**
     * Inserts pass every element to the inherited post-insert handling.
     */
    protected void postInsertAttributeValue(WriteObjectQuery query, Object attributeValue) throws DatabaseException, OptimisticLockException {
        if (attributeValue == null) {
            return;
        }

        ContainerPolicy containerPolicy = getContainerPolicy();
        Object iterator = containerPolicy.iteratorFor(attributeValue);
        while (containerPolicy.hasNext(iterator)) {
            super.postInsertAttributeValue(query, containerPolicy.next(iterator, query.getSession()));
        }
    }

    /**
     * Updates pass every element to the inherited post-update handling.
     */
    protected void postUpdateAttributeValue(WriteObjectQuery query, Object attributeValue) throws DatabaseException, OptimisticLockException {
        if (attributeValue == null) {
            return;
        }

        ContainerPolicy containerPolicy = getContainerPolicy();
        Object iterator = containerPolicy.iteratorFor(attributeValue);
        while (containerPolicy.hasNext(iterator)) {
            super.postUpdateAttributeValue(query, containerPolicy.next(iterator, query.getSession()));
        }
    }

    /**
     * Deletes pass every element to the inherited pre-delete handling before the owner is removed.
     */
    protected void preDeleteAttributeValue(DeleteObjectQuery query, Object attributeValue) throws DatabaseException, OptimisticLockException {
        if (attributeValue == null) {
            return;
        }

        ContainerPolicy containerPolicy = getContainerPolicy();
        Object iterator = containerPolicy.iteratorFor(attributeValue);
        while (containerPolicy.hasNext(iterator)) {
            super.preDeleteAttributeValue(query, containerPolicy.next(iterator, query.getSession()));
        }
    }

    /**
     * Every element goes through the inherited pre-insert handling before the owner row is
     * written.
     */
    protected void preInsertAttributeValue(WriteObjectQuery query, Object attributeValue) throws DatabaseException, OptimisticLockException {
        if (attributeValue == null) {
            return;
        }

        ContainerPolicy containerPolicy = getContainerPolicy();
        Object iterator = containerPolicy.iteratorFor(attributeValue);
        while (containerPolicy.hasNext(iterator)) {
            super.preInsertAttributeValue(query, containerPolicy.next(iterator, query.getSession()));
        }
    }

    /**
     * Every element goes through the inherited pre-update handling before the owner row is
     * written.
     */
    protected void preUpdateAttributeValue(WriteObjectQuery query, Object attributeValue) throws DatabaseException, OptimisticLockException {
        if (attributeValue == null) {
            return;
        }

        ContainerPolicy containerPolicy = getContainerPolicy();
        Object iterator = containerPolicy.iteratorFor(attributeValue);
        while (containerPolicy.hasNext(iterator)) {
            super.preUpdateAttributeValue(query, containerPolicy.next(iterator, query.getSession()));
        }
    }

    /**
     * INTERNAL:
     * Set the container policy.  This policy will traverse the collection of m objects.
     */
    public void setContainerPolicy(ContainerPolicy containerPolicy) {
        this.containerPolicy = containerPolicy;
    }

    protected void setField(DatabaseField field) {
        this.field = field;
    }

    public void setFieldName(String fieldName) {
        setField(new DatabaseField(fieldName));
    }

    public void setRealAttributeValueInObject(Object object, Object value) {
        setAttributeValueInObject(object, value);
    }

    /**
     * Set the attribute container to be an instance of the container class.
     * Will support any <code>Class</code> that implements the <code>java.util.Collection</code>
     */
    public void useCollectionClass(Class concreteClass) {
        // Installs a fresh policy, so any map key method set earlier by useMapClass is dropped.
        setContainerPolicy(ContainerPolicy.buildPolicyFor(concreteClass));
    }

    public void useMapClass(Class concreteClass, String methodName) {
        // The key method is resolved against the reference class, so setReferenceClass must come
        // before this call or it throws.
        if (getReferenceClass() == null) {
            throw DescriptorException.referenceClassNotSpecified(this);
        }
        ContainerPolicy mapPolicy = ContainerPolicy.buildPolicyFor(concreteClass);
        mapPolicy.setKeyMethod(methodName, getReferenceClass());
        setContainerPolicy(mapPolicy);
    }

    /**
     * A missing field value yields an empty container rather than null; for example a field
     * holding three nested rows yields a container sized for three with one built element per row.
     */
    public Object valueFromRow(DatabaseRow row, ObjectLevelReadQuery query) throws DatabaseException {
        ContainerPolicy containerPolicy = getContainerPolicy();
        Object fieldValue = row.get(getField());
        if (fieldValue == null) {
            return containerPolicy.containerInstance();
        }

        // If the descriptor cannot extract nested rows from the field value, the result is also an
        // empty container.
        Vector aggregateRows = getReferenceDescriptor().buildNestedRowsFromFieldValue(fieldValue, query.getSession());
        if (aggregateRows == null) {
            return containerPolicy.containerInstance();
        }
        Object result = containerPolicy.containerInstance(aggregateRows.size());
        for (Enumeration aggreagteRowsEnum = aggregateRows.elements(); aggreagteRowsEnum.hasMoreElements();) {
            DatabaseRow nestedRow = (DatabaseRow)aggreagteRowsEnum.nextElement();
                    Descriptor aggregateDescriptor = getReferenceDescriptor();
            // With inheritance, each nested row picks its own subclass descriptor, so one
            // collection can hold elements of different classes.
            if (aggregateDescriptor.hasInheritance()) {
                aggregateDescriptor = getReferenceDescriptor(aggregateDescriptor.getInheritancePolicy().classFromRow(nestedRow, query.getSession()), query.getSession());
            }
            ObjectBuilder aggregateObjectBuilder = aggregateDescriptor.getObjectBuilder();
            Object element = aggregateObjectBuilder.buildNewInstance();

            // The element's attributes are filled from its own nested row, not from the parent
            // row.
            aggregateObjectBuilder.buildAttributesIntoObject(element, nestedRow, query);

            containerPolicy.addInto(element, result, query.getSession());
        }

        return result;
    }

    /**
     * A null collection counts as verified; otherwise the check stops and returns false at the
     * first element that fails.
     */
    protected boolean verifyDeleteOfAttributeValue(Object attributeValue, Session session) throws DatabaseException {
        if (attributeValue == null) {
            return true;
        }
        ContainerPolicy containerPolicy = getContainerPolicy();
        Object iterator = containerPolicy.iteratorFor(attributeValue);
        while (containerPolicy.hasNext(iterator)) {
            if (!super.verifyDeleteOfAttributeValue(containerPolicy.next(iterator, session), session)) {
                return false;
            }
        }
        return true;
    }

    public void writeFromObjectIntoRow(Object object, DatabaseRow databaseRow, Session session) throws DescriptorException {
        // A read-only mapping adds nothing to the row, not even a null entry for its field.
        if (isReadOnly()) {
            return;
        }

        // A null collection still puts the field into the row with a null value, so the column is
        // present in the write.
        Object collection = getAttributeValueFromObject(object);
        if (collection == null) {
            // Register the field with null value.
            databaseRow.put(getField(), null);
            return;
        }

        // Extract nested rows.
        ContainerPolicy containerPolicy = getContainerPolicy();
        Vector nestedRows = new Vector(containerPolicy.sizeFor(collection));
        Object iterator = containerPolicy.iteratorFor(collection);
        while (containerPolicy.hasNext(iterator)) {
            Object attributeValue = containerPolicy.next(iterator, session);
            // Each element uses its own object builder, so subclass elements produce rows with
            // their own fields.
            ObjectBuilder builder = getObjectBuilder(attributeValue, session);
            DatabaseRow row = builder.buildRow(attributeValue, session);
            nestedRows.addElement(row);
        }

        // Extract the collection row.
        Object rowValue = null;
        // An empty collection is written as null, just like a null collection, and reading null
        // back gives an empty container, so both come back as an empty container.
        if (!nestedRows.isEmpty()) {
            rowValue = getReferenceDescriptor().buildFieldValueFromNestedRows(nestedRows, getStructureName(), session);
        }
        databaseRow.put(getField(), rowValue);
    }

    public void writeFromObjectIntoRowForUpdate(WriteObjectQuery query, DatabaseRow databaseRow) throws DescriptorException {
        Session session = query.getSession();
        Helper.toDo("jdoe: need to figure out how to handle read-only elements...");
        // No field is written for a read-only reference class.
        if (session.isClassReadOnly(getReferenceClass())) {
            return;
        }

        // Inside a unit of work the field is skipped when the collection equals its backup clone;
        // outside one it is always written.
        if (session.isUnitOfWork()) {
            if (compareObjects(query.getObject(), query.getBackupClone(), session)) {
                return;
            }
        }
        writeFromObjectIntoRow(query.getObject(), databaseRow, session);
    }

    /**
     * INTERNAL:
     * Add the aggregate collection / SDKnestedrow fields to the insert row
     */
    public void writeInsertFieldsIntoRow(DatabaseRow databaseRow, Session session) {
        // A read-only mapping leaves the insert row without this field.
        if (isReadOnly()) {
            return;
        }

        // Inserts start with the field set to null.
        databaseRow.put(getField(), null);
    }
}
