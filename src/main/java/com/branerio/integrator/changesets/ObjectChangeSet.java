package com.branerio.integrator.changesets;

import java.util.Vector;

/**
 * The changes a unit of work made to one object.
 */
public interface ObjectChangeSet {

    /**
     * Return the change records of the changed attributes.
     */
    Vector getChanges();

    /**
     * Return whether the object is new in the unit of work.
     */
    boolean isNew();
}
