package com.branerio.integrator.internal.sessions;

import com.branerio.integrator.internal.helper.IdentityHashtable;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The changes a unit of work computed at commit: one object change set per working copy that
 * is new or changed, and one (its primary key) per object deleted.
 */
public class UnitOfWorkChangeSet implements Serializable {
    /** The change set of each working copy, by the working copy. */
    protected IdentityHashtable cloneToObjectChangeSet;
    /**
     * One entry per deleted object. Callers fill it through the vector getDeletedObjects returns.
     */
    protected Vector deletedObjects;

    public UnitOfWorkChangeSet() {
        this.cloneToObjectChangeSet = new IdentityHashtable();
        this.deletedObjects = new Vector();
    }

    public void addObjectChangeSet(ObjectChangeSet objectChangeSet) {
        // Keyed by the working copy's identity, not equals, so a second change set for the same
        // copy replaces the first. Each set added is linked back to this one.
        cloneToObjectChangeSet.put(objectChangeSet.getUnitOfWorkClone(), objectChangeSet);
        objectChangeSet.setUOWChangeSet(this);
    }

    public Enumeration getAllChangeSets() {
        return cloneToObjectChangeSet.elements();
    }

    public Vector getDeletedObjects() {
        return deletedObjects;
    }

    /**
     * Return the change set of the working copy, or null when it did not change.
     */
    public ObjectChangeSet getObjectChangeSetForClone(Object clone) {
        return (ObjectChangeSet)cloneToObjectChangeSet.get(clone);
    }
}
