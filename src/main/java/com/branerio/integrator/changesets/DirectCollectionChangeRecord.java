package com.branerio.integrator.changesets;

import java.util.Vector;

/**
 * The change of a collection of simple values: the values added and the values removed.
 */
public interface DirectCollectionChangeRecord extends ChangeRecord {

    /**
     * The values added to the collection; getRemoveObjectList gives those removed.
     */
    Vector getAddObjectList();

    Vector getRemoveObjectList();
}
