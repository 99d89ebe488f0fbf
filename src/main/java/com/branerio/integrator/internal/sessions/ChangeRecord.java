/*
 * Names one changed attribute and the object change set holding the record; merging looks up the
 * attribute's mapping by this name.
 */
package com.branerio.integrator.internal.sessions;

import com.branerio.integrator.internal.helper.Helper;

import java.io.Serializable;

/**
 * The change of one attribute of an object, kept in the object's change set.
 */
public class ChangeRecord implements com.branerio.integrator.changesets.ChangeRecord, Serializable {
    protected String attribute;
    protected ObjectChangeSet owner;

    public ChangeRecord() {
        super();
    }

    public String getAttribute() {
        return attribute;
    }

    /**
     * Returns the internal owner under the public change-set interface type.
     */
    public com.branerio.integrator.changesets.ObjectChangeSet getOwner() {
        return owner;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public void setOwner(ObjectChangeSet owner) {
        this.owner = owner;
    }

    /**
     * Shows the short class name and attribute, such as ChangeRecord(name).
     */
    public String toString() {
        return Helper.getShortClassName(this) + "(" + getAttribute() + ")";
    }
}
