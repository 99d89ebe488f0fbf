package com.branerio.integrator.internal.queryframework;

import com.branerio.integrator.publicinterface.Session;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * How a query or a mapping holds many things: the container class, and how to make one, add to
 * it, and go through it. Iteration works through an iterator object: iteratorFor, then hasNext
 * and next on what it returned.
 */
public abstract class ContainerPolicy implements Cloneable, Serializable {
    protected Class containerClass;

    public ContainerPolicy() {
        super();
    }

    public ContainerPolicy(Class containerClass) {
        this.containerClass = containerClass;
    }

    /**
     * Return the policy of the container class: a Collection class, such as Vector, or a Map class,
     * such as Hashtable.
     */
    public static ContainerPolicy buildPolicyFor(Class concreteClass) {
        // Collection is tried first, so a class that is both a Collection and a Map gets the
        // collection policy.
        if (Collection.class.isAssignableFrom(concreteClass)) {
            return new CollectionContainerPolicy(concreteClass);
        }
        if (java.util.Map.class.isAssignableFrom(concreteClass)) {
            return new MapContainerPolicy(concreteClass);
        }
        // A class that is neither is refused here rather than when the policy is first used.
        throw new IllegalArgumentException("not a Collection class: " + concreteClass);
    }

    /**
     * Add the element to the container; return true if the container changed.
     */
    public abstract boolean addInto(Object element, Object container, Session session);

    /**
     * Return a container of the elements of the Vector.
     */
    public Object buildContainerFromVector(Vector vector, Session session) {
        // Sized to the vector; each add's result is ignored, so equal elements collapse in a Set,
        // and same-key elements in a Map: three elements, two equal, give a HashSet of two.
        Object container = containerInstance(vector.size());
        for (int index = 0; index < vector.size(); index++) {
            addInto(vector.elementAt(index), container, session);
        }
        return container;
    }

    public Object clone() {
        try {
            // Cannot fail, as this class is Cloneable; the copy shares every field with the
            // original.
            return super.clone();
        } catch (CloneNotSupportedException exception) {
            throw new InternalError(exception.toString());
        }
    }

    public Object containerInstance() {
        // Default capacity 10, used only when the class takes one.
        return containerInstance(10);
    }

    /**
     * Return a new instance of the container class, with the capacity when it has a constructor
     * taking one.
     */
    public Object containerInstance(int initialCapacity) {
        try {
            try {
                // The capacity constructor is tried first, as Vector(int) and Hashtable(int) have;
                // a class without one is made with its no-argument constructor.
                return getContainerClass().getConstructor(new Class[] { int.class }).newInstance(new Object[] { new Integer(initialCapacity) });
            } catch (NoSuchMethodException exception) {
                return getContainerClass().newInstance();
            }
        } catch (Exception exception) {
            // Any other failure, a null container class included, is reported as
            // IllegalArgumentException.
            throw new IllegalArgumentException("can not instantiate the container class " + getContainerClass() + ": " + exception);
        }
    }

    public Class getContainerClass() {
        return containerClass;
    }

    public boolean hasNext(Object iterator) {
        // Assumes iteratorFor returned a java.util.Iterator; a policy returning anything else must
        // override hasNext and next.
        return ((Iterator)iterator).hasNext();
    }

    public boolean isCursorPolicy() {
        // False here; only a subclass can answer true.
        return false;
    }

    public boolean isScrollableCursorPolicy() {
        return false;
    }

    public abstract Object iteratorFor(Object container);

    public Object next(Object iterator, Session session) {
        return ((Iterator)iterator).next();
    }

    /**
     * Key the elements by the result of the no-argument method of the element class; only a Map
     * container has keys.
     */
    public void setKeyMethod(String methodName, Class elementClass) {
        // MapContainerPolicy overrides this; here it always throws.
        throw new IllegalArgumentException("not a Map class: " + getContainerClass());
    }

    public abstract int sizeFor(Object container);
}
