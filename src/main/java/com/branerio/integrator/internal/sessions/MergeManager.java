package com.branerio.integrator.internal.sessions;

import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Merges the working copies a unit of work committed into the originals of its parent
 * session's cache: the changed attributes of existing objects, and new originals for new objects.
 */
public class MergeManager {
    protected UnitOfWork unitOfWork;

    public MergeManager(UnitOfWork unitOfWork) {
        this.unitOfWork = unitOfWork;
    }

    /**
     * Return the session the originals live in.
     */
    public Session getSession() {
        return unitOfWork.getParent();
    }

    /**
     * Return the original of the working copy: the object of the parent's cache for it, built
     * and merged first when the working copy is new.
     */
    public Object getTargetVersionOfSourceObject(Object source) {
        // The order is the existing original, then an unregistered object as itself, then a new
        // original.
        Object original = unitOfWork.getOriginalVersionOfObject(source);
        if (original != null) {
            return original;
        }
        // An object not registered in the unit of work is not a working copy, so it is referenced
        // as it is.
        if (!unitOfWork.isRegisteredClone(source)) {
            return source;
        }
        return mergeNewObject(source);
    }

    /**
     * Merge the changes of the change set into the original.
     */
    public void mergeChangesFromChangeSet(UnitOfWorkChangeSet changeSet) {
        for (Enumeration changeSets = changeSet.getAllChangeSets(); changeSets.hasMoreElements();) {
            ObjectChangeSet objectChangeSet = (ObjectChangeSet)changeSets.nextElement();
            Object clone = objectChangeSet.getUnitOfWorkClone();
            // A new object is built and merged whole, so its change records are skipped.
            if (objectChangeSet.isNew()) {
                getTargetVersionOfSourceObject(clone);
                continue;
            }
            Object original = unitOfWork.getOriginalVersionOfObject(clone);
            Descriptor descriptor = unitOfWork.getDescriptor(clone);
            // Only the changed attributes are merged; others keep the original's values.
            for (Enumeration records = objectChangeSet.getChanges().elements(); records.hasMoreElements();) {
                ChangeRecord record = (ChangeRecord)records.nextElement();
                DatabaseMapping mapping = descriptor.getObjectBuilder().getMappingForAttributeName(record.getAttribute());
                // Direct-to-field records merge just the recorded change. Other mappings merge the
                // whole attribute from the working copy.
                if (record instanceof DirectToFieldChangeRecord) {
                    mapping.mergeChangesIntoObject(original, record, clone, this);
                } else {
                    mapping.mergeIntoObject(original, false, clone, this);
                }
            }
            // The write lock value is merged after the attributes, once per changed object.
            mergeWriteLockValue(objectChangeSet.getPrimaryKey(), clone, descriptor);
        }
    }

    /**
     * Build the original of a new working copy, cache it in the parent and merge its attributes.
     */
    protected Object mergeNewObject(Object clone) {
        Descriptor descriptor = unitOfWork.getDescriptor(clone);
        Object original = descriptor.getObjectBuilder().buildNewInstance();
        // The original is registered before the mappings merge, so a reference cycle back to this
        // working copy finds it instead of building a second one.
        unitOfWork.setOriginalVersionOfObject(clone, original);
        Vector primaryKey = descriptor.getObjectBuilder().extractPrimaryKeyFromObject(clone, unitOfWork);
        for (Enumeration mappings = descriptor.getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).mergeIntoObject(original, true, clone, this);
        }
        // The lock value is taken from the unit of work's own identity map for the same key and
        // class.
        Object writeLockValue = unitOfWork.getIdentityMapManager().getWriteLockValue(primaryKey, clone.getClass());
        getSession().getIdentityMapManager().putInIdentityMap(original, primaryKey, writeLockValue);
        return original;
    }

    protected void mergeWriteLockValue(Vector primaryKey, Object clone, Descriptor descriptor) {
        // Descriptors without optimistic locking leave the parent's lock value untouched.
        if (!descriptor.usesOptimisticLocking()) {
            return;
        }
        Object writeLockValue = unitOfWork.getIdentityMapManager().getWriteLockValue(primaryKey, clone.getClass());
        getSession().getIdentityMapManager().setWriteLockValue(primaryKey, clone.getClass(), writeLockValue);
    }
}
