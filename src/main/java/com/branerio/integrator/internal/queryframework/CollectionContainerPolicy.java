/*
 * Carries out the container policy for any java.util.Collection class. Each container is cast to
 * Collection, and adding, iterating and sizing are left to the collection itself.
 */
package com.branerio.integrator.internal.queryframework;

import com.branerio.integrator.publicinterface.Session;

import java.util.Collection;

/**
 * The policy of a java.util.Collection container class, such as Vector or HashSet.
 */
public class CollectionContainerPolicy extends ContainerPolicy {

    public CollectionContainerPolicy() {
        super();
    }

    public CollectionContainerPolicy(Class containerClass) {
        super(containerClass);
    }

    /**
     * Returns the collection's own add result, so a Set that already holds an equal element
     * answers false.
     */
    public boolean addInto(Object element, Object container, Session session) {
        return ((Collection)container).add(element);
    }

    public Object iteratorFor(Object container) {
        return ((Collection)container).iterator();
    }

    public int sizeFor(Object container) {
        return ((Collection)container).size();
    }
}
