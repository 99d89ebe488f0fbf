package com.branerio.integrator.internal.sessions;

import com.branerio.integrator.internal.helper.IdentityHashtable;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps, during a commit, the objects already written (so an object reached twice, as a part
 * and on its own, is written once) and the objects still to delete.
 */
public class CommitManager {
    /**
     * The identity tables keep equal but distinct objects apart.
     */
    protected IdentityHashtable processedObjects;
    protected IdentityHashtable objectsToDelete;
    protected Vector deletedObjects;

    public CommitManager() {
        this.processedObjects = new IdentityHashtable();
        this.objectsToDelete = new IdentityHashtable();
        this.deletedObjects = new Vector();
    }

    public void addDeletedObject(Object deletedObject) {
        deletedObjects.addElement(deletedObject);
    }

    public void addObjectToDelete(Object objectToDelete) {
        // The object is both key and value, so adding it twice keeps one entry.
        objectsToDelete.put(objectToDelete, objectToDelete);
    }

    /**
     * Return the objects whose rows were deleted.
     */
    public Vector getDeletedObjects() {
        // This is the live vector, so reset() empties it for callers holding it.
        return deletedObjects;
    }

    /**
     * Return the objects to delete not yet deleted.
     */
    public Vector getObjectsToDelete() {
        // Processed objects are left out. The result follows the table's enumeration order, not
        // the order of adding.
        Vector objects = new Vector(objectsToDelete.size());
        for (Enumeration keys = objectsToDelete.keys(); keys.hasMoreElements();) {
            Object object = keys.nextElement();
            if (!isProcessed(object)) {
                objects.addElement(object);
            }
        }
        return objects;
    }

    public boolean isProcessed(Object object) {
        return processedObjects.containsKey(object);
    }

    /**
     * Mark the object written; return false when it was already.
     */
    public boolean markProcessed(Object object) {
        // The method returns true only the first time, so an object reached twice is written once.
        if (isProcessed(object)) {
            return false;
        }
        processedObjects.put(object, object);
        return true;
    }

    public void reset() {
        processedObjects.clear();
        objectsToDelete.clear();
        deletedObjects.clear();
    }
}
