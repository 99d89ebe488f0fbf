package com.branerio.integrator.changesets;

/**
 * The change of one attribute of an object, within the change set of that object.
 */
public interface ChangeRecord {

    /**
     * Return the name of the attribute changed.
     */
    String getAttribute();

    /**
     * Return the change set of the object whose attribute changed.
     */
    ObjectChangeSet getOwner();
}
