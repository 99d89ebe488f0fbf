package com.branerio.integrator.internal.queryframework;

import com.branerio.integrator.publicinterface.Session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * The policy of a java.util.Map container class, such as Hashtable: each element is put under
 * the key its key method returns (a public no-argument method of the element class, given by
 * setKeyMethod); going through the container goes through its elements (the values).
 */
public class MapContainerPolicy extends ContainerPolicy {
    /**
     * Null means each element is its own key.
     */
    protected String keyMethodName;
    protected Class elementClass;
    /**
     * The key method once looked up; transient because Method is not serializable, so it is looked
     * up again after deserialization.
     */
    protected transient Method keyMethod;

    public MapContainerPolicy() {
        super();
    }

    public MapContainerPolicy(Class containerClass) {
        super(containerClass);
    }

    public boolean addInto(Object element, Object container, Session session) {
        Object key = keyFrom(element);
        Object previous = ((Map)container).put(key, element);
        // True when the key held another object or nothing; putting the same object again answers
        // false. Elements with equal keys replace one another.
        return previous != element;
    }

    public String getKeyMethodName() {
        return keyMethodName;
    }

    public Object iteratorFor(Object container) {
        return ((Map)container).values().iterator();
    }

    /**
     * Return the key of the element: the result of the key method on it, or the element itself
     * when no key method is set.
     */
    public Object keyFrom(Object element) {
        if (getKeyMethodName() == null) {
            return element;
        }
        try {
            if (keyMethod == null) {
                // Without an element class, the method is found on the class of the first element
                // keyed and reused for every later one.
                Class methodClass = (elementClass == null) ? element.getClass() : elementClass;
                keyMethod = methodClass.getMethod(getKeyMethodName(), new Class[0]);
                // setAccessible lets the method be called when its class is not public.
                keyMethod.setAccessible(true);
            }
            return keyMethod.invoke(element, new Object[0]);
        } catch (NoSuchMethodException exception) {
            throw new IllegalArgumentException("no public method " + getKeyMethodName() + "() on " + elementClass);
        } catch (IllegalAccessException exception) {
            throw new IllegalArgumentException("can not call the key method " + getKeyMethodName() + ": " + exception);
        } catch (InvocationTargetException exception) {
            throw new IllegalArgumentException("the key method " + getKeyMethodName() + " failed: " + exception.getTargetException());
        }
    }

    public void setKeyMethod(String methodName, Class elementClass) {
        this.keyMethodName = methodName;
        this.elementClass = elementClass;
        // Clears the cached method, so the next key is taken with the new name and class.
        this.keyMethod = null;
    }

    public int sizeFor(Object container) {
        return ((Map)container).size();
    }
}
