package com.branerio.integrator.mappings;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.exceptions.OptimisticLockException;
import com.branerio.integrator.internal.descriptors.DescriptorIterator;
import com.branerio.integrator.internal.descriptors.ObjectBuilder;
import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.internal.sessions.ChangeRecord;
import com.branerio.integrator.internal.sessions.MergeManager;
import com.branerio.integrator.internal.sessions.ObjectChangeSet;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.DeleteObjectQuery;
import com.branerio.integrator.queryframework.ObjectLevelModifyQuery;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;
import com.branerio.integrator.queryframework.WriteObjectQuery;
import com.branerio.integrator.remote.RemoteSession;
import com.branerio.integrator.sessions.ObjectCopyingPolicy;

import java.util.Enumeration;

/**
 * <b>Purpose</b>: A mapping to an object that has no identity or table of its own (an aggregate
 * descriptor): its fields are columns of the source's table.
 * <p>
 * Reading and writing relational aggregates raise a DescriptorException (no job of the project
 * reads or writes them yet). The SDK aggregate mappings, which keep the aggregate as a nested row
 * in one field, read and write through the runtime here: the aggregate's descriptor (of its own
 * class, under inheritance), its object builder, and the copying, comparing, merging, visiting and
 * write events of the aggregate's parts.
 */
public abstract class AggregateMapping extends DatabaseMapping {
    protected Class referenceClass;
    /**
     * Not serialized. It is resolved again by initialize.
     */
    protected transient Descriptor referenceDescriptor;

    public AggregateMapping() {
        super();
    }

    public Class getReferenceClass() {
        return referenceClass;
    }

    public void setReferenceClass(Class referenceClass) {
        this.referenceClass = referenceClass;
    }

    public Descriptor getReferenceDescriptor() {
        return referenceDescriptor;
    }

    public void setReferenceDescriptor(Descriptor referenceDescriptor) {
        this.referenceDescriptor = referenceDescriptor;
    }

    /** Resolve the aggregate descriptor, which must be marked aggregate. */
    public void initialize(Session session) throws DescriptorException {
        super.initialize(session);
        // The checks run in order: reference class given, then a descriptor found, then, for
        // aggregate-object mappings only, that descriptor marked aggregate.
        if (getReferenceClass() == null) {
            throw DescriptorException.referenceClassNotSpecified(this);
        }
        Descriptor reference = session.getDescriptor(getReferenceClass());
        if (reference == null) {
            throw DescriptorException.descriptorIsMissing(getReferenceClass(), this);
        }
        // Only an aggregate whose fields are the source's needs an aggregate descriptor; a nested
        // row (the SDK mappings) may hold the objects of any descriptor.
        if (isAggregateObjectMapping() && !reference.isAggregateDescriptor()) {
            throw DescriptorException.referenceDescriptorIsNotAggregate(getReferenceClass().getName(), this);
        }
        // Set before the descriptor is initialised, so a lookup during its initialisation finds
        // the reference descriptor already in place.
        setReferenceDescriptor(reference);
        initializeReferenceDescriptor(reference, session);
    }

    /**
     * Aggregate descriptors are left out of the session's initialisation: the mapping
     * initialises the ones it uses.
     */
    protected void initializeReferenceDescriptor(Descriptor reference, Session session) {
        // Descriptors that are not aggregate are left to the session. Each one is initialised
        // once, with initialize always before postInitialize.
        if (reference.isAggregateDescriptor() && !reference.isInitialized()) {
            reference.initialize(session);
            reference.postInitialize(session);
        }
    }

    /**
     * The descriptor of the class (a subclass of the reference class, under inheritance).
     */
    public Descriptor getReferenceDescriptor(Class theClass, Session session) {
        // Compares classes by identity, so a subclass instance always goes to the session and is
        // initialised on first use. A subclass with no descriptor throws.
        if ((getReferenceDescriptor() != null) && (getReferenceDescriptor().getJavaClass() == theClass)) {
            return getReferenceDescriptor();
        }
        Descriptor descriptor = session.getDescriptor(theClass);
        if (descriptor == null) {
            throw DescriptorException.descriptorIsMissing(theClass, this);
        }
        initializeReferenceDescriptor(descriptor, session);
        return descriptor;
    }

    /**
     * The descriptor of the aggregate object's class; the reference descriptor for null.
     */
    public Descriptor getReferenceDescriptor(Object attributeValue, Session session) {
        // Before initialize runs, the reference descriptor is null, so this returns null for a
        // null value.
        if (attributeValue == null) {
            return getReferenceDescriptor();
        }
        return getReferenceDescriptor(attributeValue.getClass(), session);
    }

    public ObjectBuilder getObjectBuilder(Object attributeValue, Session session) {
        return getReferenceDescriptor(attributeValue, session).getObjectBuilder();
    }

    public ObjectBuilder getObjectBuilder(Class theClass, Session session) {
        return getReferenceDescriptor(theClass, session).getObjectBuilder();
    }

    // ------------------------------------------------------------------ units of work and copies

    public void buildClone(Object original, Object clone, UnitOfWork unitOfWork) {
        // The clone gets a new aggregate instance, never the original's, so changing the copy
        // cannot touch the original.
        setAttributeValueInObject(clone, buildClonePart(original, getAttributeValueFromObject(original), unitOfWork));
    }

    public void buildBackupClone(Object clone, Object backup, UnitOfWork unitOfWork) {
        setAttributeValueInObject(backup, buildBackupClonePart(getAttributeValueFromObject(clone), unitOfWork));
    }

    public void buildCopy(Object copy, Object original, ObjectCopyingPolicy policy) {
        setAttributeValueInObject(copy, buildCopyOfAttributeValue(getAttributeValueFromObject(original), policy));
    }

    /**
     * The working copy of the aggregate: a new instance with each part cloned by its mapping.
     */
    protected Object buildClonePart(Object original, Object attributeValue, UnitOfWork unitOfWork) {
        if (attributeValue == null) {
            return null;
        }
        // Built with the descriptor of the value's own class, so a subclass aggregate keeps its
        // subclass and its extra parts. The original owner is not consulted.
        Descriptor descriptor = getReferenceDescriptor(attributeValue, unitOfWork);
        Object clonePart = descriptor.getObjectBuilder().buildNewInstance();
        for (Enumeration mappings = descriptor.getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).buildClone(attributeValue, clonePart, unitOfWork);
        }
        return clonePart;
    }

    /**
     * The backup of the aggregate's working copy, built as the working copy is.
     */
    protected Object buildBackupClonePart(Object attributeValue, UnitOfWork unitOfWork) {
        if (attributeValue == null) {
            return null;
        }
        Descriptor descriptor = getReferenceDescriptor(attributeValue, unitOfWork);
        Object backupPart = descriptor.getObjectBuilder().buildNewInstance();
        // Each part's mapping gets the clone's aggregate as source and the new backup as target,
        // the same order as buildClone's.
        for (Enumeration mappings = descriptor.getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).buildBackupClone(attributeValue, backupPart, unitOfWork);
        }
        return backupPart;
    }

    protected Object buildCopyOfAttributeValue(Object attributeValue, ObjectCopyingPolicy policy) {
        if (attributeValue == null) {
            return null;
        }
        Descriptor descriptor = getReferenceDescriptor(attributeValue, policy.getSession());
        Object copy = descriptor.getObjectBuilder().buildNewInstance();
        // buildCopy takes the target first and the source second, the reverse of buildClone's
        // order.
        for (Enumeration mappings = descriptor.getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).buildCopy(copy, attributeValue, policy);
        }
        return copy;
    }

    /**
     * The aggregates are the same when both are null, or of one class with the same parts.
     */
    public boolean compareObjects(Object firstObject, Object secondObject, Session session) {
        Object firstValue = getAttributeValueFromObject(firstObject);
        Object secondValue = getAttributeValueFromObject(secondObject);
        // Both null means equal. Only one null means changed.
        if ((firstValue == null) || (secondValue == null)) {
            return firstValue == secondValue;
        }
        // Aggregates of different classes differ even with equal shared parts, since their
        // descriptors differ.
        if (firstValue.getClass() != secondValue.getClass()) {
            return false;
        }
        return getObjectBuilder(firstValue, session).compareObjects(firstValue, secondValue, session);
    }

    /**
     * A change record for the attribute when the owner is new or the aggregate changed.
     */
    public ChangeRecord compareForChange(Object clone, Object backup, ObjectChangeSet owner, Session session) {
        // With no backup, or a new owner, a record is always made. The record carries only the
        // attribute name; the merge rereads the whole aggregate from the source. It is not added
        // to the owner here.
        if (!owner.isNew() && (backup != null) && compareObjects(clone, backup, session)) {
            return null;
        }
        ChangeRecord record = new ChangeRecord();
        record.setAttribute(getAttributeName());
        return record;
    }

    public void mergeChangesIntoObject(Object target, ChangeRecord changeRecord, Object source, MergeManager mergeManager) {
        // The record's contents are not used; the whole aggregate is merged from the source.
        mergeIntoObject(target, false, source, mergeManager);
    }

    /**
     * Give the target a copy of the source's aggregate, built by merging its parts.
     */
    public void mergeIntoObject(Object target, boolean isTargetUnInitialized, Object source, MergeManager mergeManager) {
        Object sourceValue = getAttributeValueFromObject(source);
        // A null source aggregate clears the target's.
        if (sourceValue == null) {
            setAttributeValueInObject(target, null);
            return;
        }
        ObjectBuilder builder = getObjectBuilder(sourceValue, mergeManager.getSession());
        // Always a new instance merged as uninitialised, so the target's old aggregate is replaced
        // rather than updated in place, whatever isTargetUnInitialized says.
        Object targetValue = builder.buildNewInstance();
        builder.mergeIntoObject(targetValue, true, sourceValue, mergeManager);
        setAttributeValueInObject(target, targetValue);
    }

    // ------------------------------------------------------------------ visiting and remote

    public void iterate(DescriptorIterator iterator) {
        iterateOnAttributeValue(iterator, getAttributeValueFromObject(iterator.getVisitedParent()));
    }

    /**
     * Visit what the aggregate's parts reference.
     */
    protected void iterateOnAttributeValue(DescriptorIterator iterator, Object attributeValue) {
        if (attributeValue == null) {
            return;
        }
        // The iterator is given the descriptor of the value's own class, so subclass parts are
        // visited.
        iterator.iterateForAggregateMapping(attributeValue, getReferenceDescriptor(attributeValue, iterator.getSession()));
    }

    public void fixObjectReferences(Object object, IdentityHashtable objectDescriptors, IdentityHashtable processedObjects, ObjectLevelReadQuery query, RemoteSession session) {
        fixAttributeValue(getAttributeValueFromObject(object), objectDescriptors, processedObjects, query, session);
    }

    /**
     * Fix the references of the aggregate's parts after it came from a remote session.
     */
    protected void fixAttributeValue(Object attributeValue, IdentityHashtable objectMap, IdentityHashtable newObjectMap, ObjectLevelReadQuery query, RemoteSession remoteSession) {
        if (attributeValue != null) {
            remoteSession.fixObjectReferences(attributeValue, objectMap, newObjectMap, query);
        }
    }

    // ------------------------------------------------------------------ writing objects

    public void preInsert(WriteObjectQuery query) throws DatabaseException, OptimisticLockException {
        preInsertAttributeValue(query, getAttributeValueFromObject(query.getObject()));
    }

    public void postInsert(WriteObjectQuery query) throws DatabaseException, OptimisticLockException {
        postInsertAttributeValue(query, getAttributeValueFromObject(query.getObject()));
    }

    public void preUpdate(WriteObjectQuery query) throws DatabaseException, OptimisticLockException {
        preUpdateAttributeValue(query, getAttributeValueFromObject(query.getObject()));
    }

    public void postUpdate(WriteObjectQuery query) throws DatabaseException, OptimisticLockException {
        postUpdateAttributeValue(query, getAttributeValueFromObject(query.getObject()));
    }

    public void preDelete(DeleteObjectQuery query) throws DatabaseException, OptimisticLockException {
        preDeleteAttributeValue(query, getAttributeValueFromObject(query.getObject()));
    }

    public void postDelete(DeleteObjectQuery query) throws DatabaseException, OptimisticLockException {
        postDeleteAttributeValue(query, getAttributeValueFromObject(query.getObject()));
    }

    /**
     * A copy of the write query for the aggregate: its parts' mappings see the aggregate as the
     * object written.
     */
    protected ObjectLevelModifyQuery queryForAggregate(ObjectLevelModifyQuery query, Object attributeValue) {
        // The caller's query is cloned, so setting the aggregate as the object leaves that query
        // still writing the owner.
        ObjectLevelModifyQuery aggregateQuery = (ObjectLevelModifyQuery)query.clone();
        aggregateQuery.setObject(attributeValue);
        return aggregateQuery;
    }

    /**
     * The six write events share this shape. A null aggregate does nothing. Otherwise every
     * mapping of the aggregate's own-class descriptor gets the aggregate query, so nested
     * aggregates recurse the same way.
     */
    protected void preInsertAttributeValue(WriteObjectQuery query, Object attributeValue) throws DatabaseException, OptimisticLockException {
        if (attributeValue == null) {
            return;
        }
        WriteObjectQuery aggregateQuery = (WriteObjectQuery)queryForAggregate(query, attributeValue);
        for (Enumeration mappings = getReferenceDescriptor(attributeValue, query.getSession()).getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).preInsert(aggregateQuery);
        }
    }

    protected void postInsertAttributeValue(WriteObjectQuery query, Object attributeValue) throws DatabaseException, OptimisticLockException {
        if (attributeValue == null) {
            return;
        }
        WriteObjectQuery aggregateQuery = (WriteObjectQuery)queryForAggregate(query, attributeValue);
        for (Enumeration mappings = getReferenceDescriptor(attributeValue, query.getSession()).getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).postInsert(aggregateQuery);
        }
    }

    protected void preUpdateAttributeValue(WriteObjectQuery query, Object attributeValue) throws DatabaseException, OptimisticLockException {
        if (attributeValue == null) {
            return;
        }
        WriteObjectQuery aggregateQuery = (WriteObjectQuery)queryForAggregate(query, attributeValue);
        for (Enumeration mappings = getReferenceDescriptor(attributeValue, query.getSession()).getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).preUpdate(aggregateQuery);
        }
    }

    protected void postUpdateAttributeValue(WriteObjectQuery query, Object attributeValue) throws DatabaseException, OptimisticLockException {
        if (attributeValue == null) {
            return;
        }
        WriteObjectQuery aggregateQuery = (WriteObjectQuery)queryForAggregate(query, attributeValue);
        for (Enumeration mappings = getReferenceDescriptor(attributeValue, query.getSession()).getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).postUpdate(aggregateQuery);
        }
    }

    protected void preDeleteAttributeValue(DeleteObjectQuery query, Object attributeValue) throws DatabaseException, OptimisticLockException {
        if (attributeValue == null) {
            return;
        }
        DeleteObjectQuery aggregateQuery = (DeleteObjectQuery)queryForAggregate(query, attributeValue);
        for (Enumeration mappings = getReferenceDescriptor(attributeValue, query.getSession()).getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).preDelete(aggregateQuery);
        }
    }

    protected void postDeleteAttributeValue(DeleteObjectQuery query, Object attributeValue) throws DatabaseException, OptimisticLockException {
        if (attributeValue == null) {
            return;
        }
        DeleteObjectQuery aggregateQuery = (DeleteObjectQuery)queryForAggregate(query, attributeValue);
        for (Enumeration mappings = getReferenceDescriptor(attributeValue, query.getSession()).getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).postDelete(aggregateQuery);
        }
    }

    /**
     * An aggregate has no row of its own: deleting its owner leaves nothing of it to check.
     */
    protected boolean verifyDeleteOfAttributeValue(Object attributeValue, Session session) throws DatabaseException {
        // Always true, whatever the value or session.
        return true;
    }

    public Object valueFromRow(DatabaseRow row, ObjectLevelReadQuery query) throws DatabaseException {
        throw DescriptorException.mappingOperationNotSupported(this, "reading an aggregate from a row");
    }

    public void writeFromObjectIntoRow(Object object, DatabaseRow row, Session session) {
        throw DescriptorException.mappingOperationNotSupported(this, "writing an aggregate into a row");
    }
}
