package com.branerio.integrator.internal.queryframework;

import com.branerio.integrator.publicinterface.Session;

import java.util.Collection;
import java.util.Iterator;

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

    public boolean addInto(Object element, Object container, Session session) {
        return ((Collection)container).add(element);
    }

    /**
     * Return a new instance of the container class, with the capacity when it has a constructor
     * taking one.
     */
    public Object containerInstance(int initialCapacity) {
        try {
            try {
                return getContainerClass().getConstructor(new Class[] { int.class }).newInstance(new Object[] { new Integer(initialCapacity) });
            } catch (NoSuchMethodException exception) {
                return getContainerClass().newInstance();
            }
        } catch (Exception exception) {
            throw new IllegalArgumentException("can not instantiate the container class " + getContainerClass() + ": " + exception);
        }
    }

    public boolean hasNext(Object iterator) {
        return ((Iterator)iterator).hasNext();
    }

    public Object iteratorFor(Object container) {
        return ((Collection)container).iterator();
    }

    public Object next(Object iterator, Session session) {
        return ((Iterator)iterator).next();
    }

    public int sizeFor(Object container) {
        return ((Collection)container).size();
    }
}
