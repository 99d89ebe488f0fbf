package com.branerio.integrator.internal.sessions;

import java.io.Serializable;
import java.util.Vector;

/**
 * The changes a unit of work made to one object: its working copy, its primary key, whether it
 * is new, and a change record for each attribute that changed.
 */
public class ObjectChangeSet implements com.branerio.integrator.changesets.ObjectChangeSet, Serializable {
    /**
     * Not serialized, so a deserialized change set has a null working copy; className, set at
     * construction, still names its class.
     */
    protected transient Object unitOfWorkClone;
    protected Vector primaryKey;
    protected boolean isNew;
    protected Vector changes;
    /** The name of the working copy's class. */
    protected String className;
    /** The unit of work change set holding this one. */
    protected transient UnitOfWorkChangeSet uowChangeSet;

    public ObjectChangeSet(Vector primaryKey, Object unitOfWorkClone, boolean isNew) {
        this.primaryKey = primaryKey;
        this.unitOfWorkClone = unitOfWorkClone;
        this.isNew = isNew;
        this.changes = new Vector(1);
        // A null working copy leaves className null.
        if (unitOfWorkClone != null) {
            this.className = unitOfWorkClone.getClass().getName();
        }
    }

    public String getClassName() {
        return className;
    }

    public UnitOfWorkChangeSet getUOWChangeSet() {
        return uowChangeSet;
    }

    public void setUOWChangeSet(UnitOfWorkChangeSet uowChangeSet) {
        this.uowChangeSet = uowChangeSet;
    }

    public void addChange(ChangeRecord changeRecord) {
        if (changeRecord == null) {
            return;
        }
        // The record learns its owner before it is added. A null record is dropped and adds
        // nothing.
        changeRecord.setOwner(this);
        getChanges().addElement(changeRecord);
    }

    public Vector getChanges() {
        return changes;
    }

    public Vector getPrimaryKey() {
        return primaryKey;
    }

    public Object getUnitOfWorkClone() {
        return unitOfWorkClone;
    }

    public boolean hasChanges() {
        // A new object counts as changed even with no change records.
        return isNew() || !getChanges().isEmpty();
    }

    public boolean isNew() {
        return isNew;
    }

    public String toString() {
        return "ObjectChangeSet(" + getUnitOfWorkClone() + (isNew() ? ", new" : "") + ", " + getChanges() + ")";
    }
}
