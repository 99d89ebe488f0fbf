package com.branerio.integrator.publicinterface;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.OptimisticLockException;
import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.internal.descriptors.DescriptorIterator;
import com.branerio.integrator.internal.descriptors.ObjectBuilder;
import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.internal.identitymaps.IdentityMapManager;
import com.branerio.integrator.internal.sessions.ChangeRecord;
import com.branerio.integrator.internal.sessions.CommitManager;
import com.branerio.integrator.internal.sessions.MergeManager;
import com.branerio.integrator.internal.sessions.ObjectChangeSet;
import com.branerio.integrator.internal.sessions.UnitOfWorkChangeSet;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.mappings.ForeignReferenceMapping;
import com.branerio.integrator.mappings.OneToOneMapping;
import com.branerio.integrator.queryframework.DatabaseQuery;
import com.branerio.integrator.queryframework.DeleteObjectQuery;
import com.branerio.integrator.queryframework.InsertObjectQuery;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;
import com.branerio.integrator.queryframework.ReadObjectQuery;
import com.branerio.integrator.queryframework.UpdateObjectQuery;
import com.branerio.integrator.queryframework.WriteObjectQuery;
import com.branerio.integrator.sessions.SessionLog;
import com.branerio.integrator.sessions.SessionProfiler;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A unit of work on a parent session. Registering an object gives a working copy (cloned through
 * the descriptor's copy policy, with a backup copy to compare with); the application changes the
 * working copies, registers new objects and objects to delete. Commit computes the changes,
 * writes them in one transaction of the parent (inserts, updates of the changed fields, deletes),
 * and then merges them into the parent's cache; a failure rolls the transaction back and leaves
 * the cache as it was. Release drops everything.
 */
public class UnitOfWork extends Session implements com.branerio.integrator.sessions.UnitOfWork {
    protected Session parent;
    /** The backup copy of each working copy of an existing object. */
    protected IdentityHashtable cloneToBackup;
    /**
     * Kept in step with originalToClone; both are keyed by identity, so objects that are equal but
     * distinct stay apart.
     */
    protected IdentityHashtable cloneToOriginal;
    protected IdentityHashtable originalToClone;
    /** The new objects, each its own working copy. */
    protected IdentityHashtable newObjects;
    /**
     * Each working copy to delete, keyed to itself.
     */
    protected IdentityHashtable deletedObjects;
    protected boolean isActive;
    /** The changes written and not merged yet: an external transaction merges them after it commits. */
    protected UnitOfWorkChangeSet changeSetToMerge;
    protected boolean isMergePending;
    /** Settings of the unit of work; "containerBeans" holds the beans of an EJB container. */
    protected Hashtable properties;

    /**
     * The project, name and integrity checker are shared with the parent, but the identity maps
     * are the unit's own, so working copies never enter the parent's cache before the merge.
     */
    public UnitOfWork(Session parent) {
        super();
        this.parent = parent;
        this.project = parent.getProject();
        this.name = parent.getName();
        this.integrityChecker = parent.getIntegrityChecker();
        this.identityMapManager = new IdentityMapManager(this);
        this.cloneToBackup = new IdentityHashtable();
        this.cloneToOriginal = new IdentityHashtable();
        this.originalToClone = new IdentityHashtable();
        this.newObjects = new IdentityHashtable();
        this.deletedObjects = new IdentityHashtable();
        this.commitManager = new CommitManager();
        this.isActive = true;
    }

    public void beginTransaction() throws DatabaseException {
        getParent().beginTransaction();
    }

    /**
     * Return the change set of each new working copy, and of each existing one whose attributes
     * differ from its backup.
     */
    protected UnitOfWorkChangeSet calculateChanges() {
        // This runs first, so objects reached only through references become new objects and get
        // an insert change set below.
        registerReachableNewObjects();
        UnitOfWorkChangeSet changeSet = new UnitOfWorkChangeSet();
        for (Enumeration clones = newObjects.keys(); clones.hasMoreElements();) {
            Object clone = clones.nextElement();
            // A new object that is also deleted is skipped here, and it is not deleted below
            // either, so it never reaches the database.
            if (deletedObjects.containsKey(clone)) {
                continue;
            }
            // A new object has no primary key and no backup, so every mapped attribute counts as
            // changed.
            ObjectChangeSet objectChangeSet = new ObjectChangeSet(null, clone, true);
            addChanges(objectChangeSet, clone, null);
            changeSet.addObjectChangeSet(objectChangeSet);
        }
        for (Enumeration clones = cloneToBackup.keys(); clones.hasMoreElements();) {
            Object clone = clones.nextElement();
            if (deletedObjects.containsKey(clone)) {
                continue;
            }
            Vector primaryKey = getDescriptor(clone).getObjectBuilder().extractPrimaryKeyFromObject(clone, this);
            ObjectChangeSet objectChangeSet = new ObjectChangeSet(primaryKey, clone, false);
            addChanges(objectChangeSet, clone, cloneToBackup.get(clone));
            // An unchanged existing object adds no change set, so no update is issued for it.
            if (objectChangeSet.hasChanges()) {
                changeSet.addObjectChangeSet(objectChangeSet);
            }
        }
        return changeSet;
    }

    /**
     * Add a change record for each attribute of the working copy that differs from the backup;
     * a reference counts as changed when it was read and now refers to another object.
     */
    protected void addChanges(ObjectChangeSet objectChangeSet, Object clone, Object backup) {
        for (Enumeration mappings = getDescriptor(clone).getMappings().elements(); mappings.hasMoreElements();) {
            DatabaseMapping mapping = (DatabaseMapping)mappings.nextElement();
            ChangeRecord record = mapping.compareForChange(clone, backup, objectChangeSet, this);
            // A reference that was never read can not count as changed. A reference that was read
            // counts when the object has no backup or when compareObjects finds a difference.
            if ((record == null) && mapping.isForeignReferenceMapping() && ((ForeignReferenceMapping)mapping).isAttributeValueInstantiated(clone)) {
                if ((backup == null) || !mapping.compareObjects(clone, backup, this)) {
                    record = new ChangeRecord();
                    record.setAttribute(mapping.getAttributeName());
                }
            }
            objectChangeSet.addChange(record);
        }
    }

    /**
     * Write the changes in one transaction, then merge them into the parent's cache and release
     * the unit of work. With an external transaction controller, the unit of work is registered
     * with the external transaction instead: its changes are written before that transaction
     * completes and merged once it has committed, which is at once when the registration began it.
     */
    public void commit() throws DatabaseException, OptimisticLockException {
        if (getParent().getExternalTransactionController() != null) {
            try {
                getParent().getExternalTransactionController().register(this, getParent());
            } catch (RuntimeException exception) {
                // Runtime exceptions pass unchanged; only checked ones are wrapped.
                throw exception;
            } catch (Exception exception) {
                throw ValidationException.jtsExceptionRaised(exception);
            }
            if (getParent().wasJTSTransactionInternallyStarted()) {
                getParent().commitTransaction();
            }
            return;
        }
        // The merge only runs after the write returns. If the write throws, the merge and the
        // release are skipped, and the parent's cache keeps its state.
        issueSQLbeforeCompletion();
        mergeClonesAfterCompletion();
        release();
    }

    /**
     * Write the changes in one transaction of the parent, keeping them for the merge.
     */
    public void issueSQLbeforeCompletion() throws DatabaseException, OptimisticLockException {
        UnitOfWorkChangeSet changeSet = calculateChanges();
        // This is kept before anything is written, so mergeClonesAfterCompletion can find it when
        // an external transaction calls it later.
        changeSetToMerge = changeSet;
        getCommitManager().reset();
        getParent().beginTransaction();
        try {
            // All inserts come first, then updates, then deletes. An update can then set a foreign
            // key to a row inserted in the same commit.
            for (Enumeration changeSets = changeSet.getAllChangeSets(); changeSets.hasMoreElements();) {
                ObjectChangeSet objectChangeSet = (ObjectChangeSet)changeSets.nextElement();
                if (objectChangeSet.isNew()) {
                    commitNewObject(objectChangeSet.getUnitOfWorkClone(), changeSet);
                }
            }
            for (Enumeration changeSets = changeSet.getAllChangeSets(); changeSets.hasMoreElements();) {
                ObjectChangeSet objectChangeSet = (ObjectChangeSet)changeSets.nextElement();
                if (!objectChangeSet.isNew()) {
                    UpdateObjectQuery updateQuery = new UpdateObjectQuery();
                    updateQuery.setObject(objectChangeSet.getUnitOfWorkClone());
                    // The backup lets the update compare against the state when the object was
                    // registered.
                    updateQuery.setBackupClone(cloneToBackup.get(objectChangeSet.getUnitOfWorkClone()));
                    updateQuery.setObjectChangeSet(objectChangeSet);
                    executeQuery(updateQuery);
                }
            }
            for (Enumeration clones = deletedObjects.keys(); clones.hasMoreElements();) {
                Object clone = clones.nextElement();
                // A new object that is also deleted was never inserted, so there is nothing to
                // delete.
                if (!newObjects.containsKey(clone)) {
                    getCommitManager().addObjectToDelete(clone);
                }
            }
            Vector toDelete = getCommitManager().getObjectsToDelete();
            // This repeats until the commit manager hands back nothing. Objects queued while a
            // round of deletes runs are deleted in the next round.
            while (!toDelete.isEmpty()) {
                for (Enumeration clones = toDelete.elements(); clones.hasMoreElements();) {
                    Object clone = clones.nextElement();
                    DeleteObjectQuery deleteQuery = new DeleteObjectQuery();
                    deleteQuery.setObject(clone);
                    deleteQuery.setBackupClone(cloneToBackup.get(clone));
                    executeQuery(deleteQuery);
                    // Deleted objects are recorded in the change set, so later steps that read the
                    // change set see them.
                    changeSet.getDeletedObjects().addElement(new ObjectChangeSet(getDescriptor(clone).getObjectBuilder().extractPrimaryKeyFromObject(clone, this), clone, false));
                }
                toDelete = getCommitManager().getObjectsToDelete();
            }
            getParent().commitTransaction();
        } catch (RuntimeException exception) {
            getParent().rollbackTransaction();
            throw exception;
        }
    }

    /**
     * Merge the changes written into the parent's cache, then send them to the sessions its cache
     * synchronization manager connects.
     */
    public void mergeClonesAfterCompletion() {
        // This is the change set kept by issueSQLbeforeCompletion, or null if that never ran.
        UnitOfWorkChangeSet changeSet = changeSetToMerge;
        // The parent's cache is changed under its write lock, so readers that wait for writes see
        // all the changes or none of them.
        IdentityMapManager parentCache = getParent().getIdentityMapManager();
        parentCache.acquireWriteLock();
        try {
            new MergeManager(this).mergeChangesFromChangeSet(changeSet);
            for (Enumeration clones = getCommitManager().getDeletedObjects().elements(); clones.hasMoreElements();) {
                // A deleted new object has no original, so there is nothing in the parent's cache
                // to remove.
                Object original = getOriginalVersionOfObject(clones.nextElement());
                if (original != null) {
                    parentCache.removeFromIdentityMap(original);
                }
            }
        } finally {
            parentCache.releaseWriteLock();
        }
        // This is called even without an external transaction controller.
        getParent().getAccessor().afterJTSTransactionCommit(getParent());
        if (getParent().getCacheSynchronizationManager() != null) {
            getParent().getCacheSynchronizationManager().propagateChanges(changeSet);
        }
    }

    /**
     * Insert the new working copy, after the new objects its foreign keys refer to.
     */
    protected void commitNewObject(Object clone, UnitOfWorkChangeSet changeSet) {
        // A new object that was already inserted as the target of another new object is skipped.
        if (getCommitManager().isProcessed(clone)) {
            return;
        }
        for (Enumeration mappings = getDescriptor(clone).getMappings().elements(); mappings.hasMoreElements();) {
            DatabaseMapping mapping = (DatabaseMapping)mappings.nextElement();
            // Only a one-to-one reference that was read and holds the foreign key forces its
            // target to be inserted first. A target that was never read is not looked at.
            if (mapping.isOneToOneMapping() && ((OneToOneMapping)mapping).isForeignKeyRelationship() && ((OneToOneMapping)mapping).isAttributeValueInstantiated(clone)) {
                Object target = ((OneToOneMapping)mapping).getRealAttributeValueFromObject(clone, this);
                // Existing targets are already in the database.
                if ((target != null) && newObjects.containsKey(target)) {
                    commitNewObject(target, changeSet);
                }
            }
        }
        InsertObjectQuery insertQuery = new InsertObjectQuery();
        insertQuery.setObject(clone);
        insertQuery.setObjectChangeSet(changeSet.getObjectChangeSetForClone(clone));
        executeQuery(insertQuery);
    }

    public void commitTransaction() throws DatabaseException {
        getParent().commitTransaction();
    }

    /**
     * Register the object to be deleted at commit; return its working copy.
     */
    public Object deleteObject(Object object) {
        Object clone = object;
        // An object that is not a working copy is registered first, so the delete gets a working
        // copy and a backup.
        if (!isRegisteredClone(object)) {
            clone = registerExistingObject(object);
        }
        deletedObjects.put(clone, clone);
        // When a transaction is already open, the object is also queued with the commit manager at
        // once.
        if (isInTransaction()) {
            getCommitManager().addObjectToDelete(clone);
        }
        return clone;
    }

    /**
     * Objects read through the unit of work are read by the parent and given as working copies.
     */
    public Object executeQuery(DatabaseQuery query, DatabaseRow row) throws DatabaseException {
        if (!(query instanceof ObjectLevelReadQuery)) {
            return super.executeQuery(query, row);
        }
        // The parent reads the originals. Each one is swapped for its working copy, keeping the
        // order. A null result stays null.
        Object result = getParent().executeQuery(query, row);
        if (result instanceof Vector) {
            Vector clones = new Vector(((Vector)result).size());
            for (Enumeration objects = ((Vector)result).elements(); objects.hasMoreElements();) {
                clones.addElement(registerExistingObject(objects.nextElement()));
            }
            return clones;
        }
        return registerExistingObject(result);
    }

    public Accessor getAccessor() {
        return getParent().getAccessor();
    }

    /**
     * Return the beans an EJB container keeps in this unit of work (each under itself); they are
     * merged into the working copies before an external transaction completes.
     */
    public IdentityHashtable getContainerBeans() {
        // The bean table and the property table are both created on first use.
        IdentityHashtable containerBeans = (IdentityHashtable)getProperty("containerBeans");
        if (containerBeans == null) {
            containerBeans = new IdentityHashtable();
            if (properties == null) {
                properties = new Hashtable();
            }
            properties.put("containerBeans", containerBeans);
        }
        return containerBeans;
    }

    public Accessor getAccessor(Class domainClass) {
        return getParent().getAccessor(domainClass);
    }

    /**
     * Return the original the working copy was made from, or null for a new object.
     */
    public Object getOriginalVersionOfObject(Object clone) {
        return cloneToOriginal.get(clone);
    }

    public Session getParent() {
        return parent;
    }

    public SessionProfiler getProfiler() {
        return getParent().getProfiler();
    }

    public Object getProperty(String name) {
        return (properties == null) ? null : properties.get(name);
    }

    public SessionLog getSessionLog() {
        return getParent().getSessionLog();
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isInTransaction() {
        return getParent().isInTransaction();
    }

    public boolean isMergePending() {
        return isMergePending;
    }

    /**
     * Return whether the object is a working copy of this unit of work (or a new object of it).
     */
    public boolean isRegisteredClone(Object object) {
        // Only working copies and new objects count. The original of an existing object does not.
        return cloneToBackup.containsKey(object) || newObjects.containsKey(object);
    }

    public boolean isUnitOfWork() {
        return true;
    }

    /**
     * Copy the direct attributes of the object, a copy made outside this unit of work (such as a
     * container's bean), into the working copy of the same primary key, read and registered
     * first; return the working copy. An object the database does not hold is registered as new.
     */
    public Object mergeClone(Object rmiClone) {
        return mergeClone(rmiClone, false, new IdentityHashtable());
    }

    /**
     * As mergeClone, and the objects it refers to are merged too, their working copies taking
     * their place in the references.
     */
    public Object mergeCloneWithReferences(Object rmiClone) {
        return mergeClone(rmiClone, true, new IdentityHashtable());
    }

    protected Object mergeClone(Object rmiClone, boolean withReferences, IdentityHashtable merged) {
        if ((rmiClone == null) || isRegisteredClone(rmiClone)) {
            return rmiClone;
        }
        // An object met again while references are followed gets the same working copy, so cycles
        // end.
        if (merged.containsKey(rmiClone)) {
            return merged.get(rmiClone);
        }
        ReadObjectQuery query = new ReadObjectQuery(rmiClone.getClass());
        query.setSelectionKey(keyFromObject(rmiClone));
        // Reading through this unit of work already gives a working copy.
        Object workingCopy = executeQuery(query);
        if (workingCopy == null) {
            // An object the database does not hold becomes the new object itself. It is not put in
            // merged.
            return registerNewObject(rmiClone);
        }
        // The entry is recorded before the references are followed, so a reference back to this
        // object finds it.
        merged.put(rmiClone, workingCopy);
        for (Enumeration mappings = getDescriptor(rmiClone).getMappings().elements(); mappings.hasMoreElements();) {
            DatabaseMapping mapping = (DatabaseMapping)mappings.nextElement();
            if (!mapping.isForeignReferenceMapping()) {
                // Direct attributes are always copied. References are only followed with
                // references on, and only single-object references that were read; collections are
                // left alone.
                mapping.mergeIntoObject(workingCopy, false, rmiClone, null);
            } else if (withReferences && mapping.isObjectReferenceMapping() && ((ForeignReferenceMapping)mapping).isAttributeValueInstantiated(rmiClone)) {
                Object target = mapping.getRealAttributeValueFromObject(rmiClone, this);
                mapping.setRealAttributeValueInObject(workingCopy, mergeClone(target, true, merged));
            }
        }
        return workingCopy;
    }

    /**
     * Return the working copy of an existing object, making it the first time: a copy of the
     * object, its references in value holders that register their targets when read, and a
     * backup copy to find the changes with.
     */
    public Object registerExistingObject(Object original) {
        if (original == null) {
            return null;
        }
        if (isRegisteredClone(original)) {
            return original;
        }
        // The same original always gives the same working copy.
        Object clone = originalToClone.get(original);
        if (clone != null) {
            return clone;
        }
        Descriptor descriptor = getDescriptor(original);
        ObjectBuilder builder = descriptor.getObjectBuilder();
        Vector primaryKey = builder.extractPrimaryKeyFromObject(original, this);
        clone = descriptor.getCopyPolicy().buildClone(original, this);
        // Both maps are filled before the mappings build the clone's attributes, so a reference
        // back to this original finds this clone.
        originalToClone.put(original, clone);
        cloneToOriginal.put(clone, original);
        // The working copy carries the write lock value the parent's cache holds for this key.
        Object writeLockValue = getParent().getIdentityMapManager().getWriteLockValue(primaryKey, original.getClass());
        getIdentityMapManager().putInIdentityMap(clone, primaryKey, writeLockValue);
        for (Enumeration mappings = descriptor.getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).buildClone(original, clone, this);
        }
        // The backup is taken after the attributes are built, so it holds the state as registered.
        Object backup = descriptor.getCopyPolicy().buildClone(clone, this);
        for (Enumeration mappings = descriptor.getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).buildBackupClone(clone, backup, this);
        }
        cloneToBackup.put(clone, backup);
        return clone;
    }

    public Object registerNewObject(Object newObject) {
        if (newObject == null) {
            return null;
        }
        // A new object is its own working copy, with no backup. Registering it twice changes
        // nothing.
        newObjects.put(newObject, newObject);
        return newObject;
    }

    /**
     * Register the object as new or as existing, as the existence checking of its descriptor
     * finds it.
     */
    public Object registerObject(Object object) {
        WriteObjectQuery query = new WriteObjectQuery();
        query.setObject(object);
        query.setDescriptor(getDescriptor(object));
        // This query is only asked whether the object exists; it is never run. The check runs
        // against the parent.
        query.setSession(getParent());
        return query.doesObjectExist() ? registerExistingObject(object) : registerNewObject(object);
    }

    /**
     * Return the new objects, then the working copies of existing ones.
     */
    protected Vector getRegisteredObjects() {
        Vector registered = new Vector();
        for (Enumeration clones = newObjects.keys(); clones.hasMoreElements();) {
            registered.addElement(clones.nextElement());
        }
        for (Enumeration clones = cloneToBackup.keys(); clones.hasMoreElements();) {
            registered.addElement(clones.nextElement());
        }
        return registered;
    }

    /**
     * Register as new the objects reached from the working copies that were never registered.
     */
    protected void registerReachableNewObjects() {
        final Vector reached = new Vector();
        DescriptorIterator iterator = new DescriptorIterator(this) {
            protected void iterate(Object object) {
                // Originals read from the parent are excluded, so only objects neither registered
                // nor read become new.
                if (!isRegisteredClone(object) && !originalToClone.containsKey(object)) {
                    reached.addElement(object);
                }
            }
        };
        for (Enumeration objects = getRegisteredObjects().elements(); objects.hasMoreElements();) {
            iterator.startIterationOn(objects.nextElement());
        }
        for (Enumeration objects = reached.elements(); objects.hasMoreElements();) {
            registerNewObject(objects.nextElement());
        }
    }

    /**
     * Drop the working copies and their changes; the unit of work can not be used after.
     */
    public void release() {
        // Under an external transaction that rolled back, the sequence values taken in it go; after
        // a commit they were already handed to the platform by afterJTSTransactionCommit.
        if (getParent().getExternalTransactionController() != null) {
            getParent().getAccessor().afterJTSTransactionRollback(getParent());
        }
        cloneToBackup.clear();
        cloneToOriginal.clear();
        originalToClone.clear();
        newObjects.clear();
        deletedObjects.clear();
        // Only this unit's own identity maps are emptied; the parent's cache is left alone.
        getIdentityMapManager().initializeIdentityMaps();
        this.isActive = false;
    }

    public void rollbackTransaction() throws DatabaseException {
        getParent().rollbackTransaction();
    }

    /**
     * The changes were written in the external transaction: they are merged after it commits.
     */
    public void setPendingMerge() {
        isMergePending = true;
    }

    /**
     * Both directions are set, keeping the two maps in step.
     */
    public void setOriginalVersionOfObject(Object clone, Object original) {
        cloneToOriginal.put(clone, original);
        originalToClone.put(original, clone);
    }

    public boolean shouldLogMessages() {
        return getParent().shouldLogMessages();
    }
}
