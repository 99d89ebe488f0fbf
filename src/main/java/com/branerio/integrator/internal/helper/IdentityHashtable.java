package com.branerio.integrator.internal.helper;

import java.util.Collections;
import java.util.Enumeration;
import java.util.IdentityHashMap;

/**
 * <p><b>Purpose</b>: A hashtable whose keys are compared by identity (==), not by equals,
 * used to track objects whatever their equals and hashCode say.
 */
public class IdentityHashtable extends IdentityHashMap {
    /**
     * Unlike Hashtable, IdentityHashMap accepts null keys and values and is not synchronized.
     */
    public IdentityHashtable() {
        super();
    }

    public IdentityHashtable(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Return an enumeration of the values.
     */
    public Enumeration elements() {
        // Both enumerations run over live views; changing the map while one is in use throws
        // ConcurrentModificationException.
        return Collections.enumeration(values());
    }

    /**
     * Return an enumeration of the keys.
     */
    public Enumeration keys() {
        return Collections.enumeration(keySet());
    }
}
