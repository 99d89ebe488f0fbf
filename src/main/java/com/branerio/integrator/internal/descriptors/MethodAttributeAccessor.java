/*
 * Reads and writes one attribute of an object by reflection, through a named getter taking no
 * argument and a named setter whose single parameter has the getter's return type.
 * initializeAttributes resolves both methods on a class, getter first, because the setter is
 * looked up by the getter's return type. The resolved methods are cached, and changing either name
 * clears its cached method. Every get or set first calls ensureInitialized, which resolves again
 * against the object's own class when a method is missing or the object does not fit the getter's
 * declaring class.
 */
package com.branerio.integrator.internal.descriptors;

import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.internal.helper.Helper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <b>Purpose</b>: Accesses the attribute through a get method (no argument) and a set method (one
 * argument of the get method's return type).
 */
public class MethodAttributeAccessor extends AttributeAccessor {
    protected String getMethodName;
    protected String setMethodName;
    /**
     * Transient, so after deserialisation both are null and the next get or set resolves them
     * again through ensureInitialized.
     */
    protected transient Method getMethod;
    protected transient Method setMethod;

    public MethodAttributeAccessor() {
        super();
    }

    public boolean isMethodAttributeAccessor() {
        return true;
    }

    public String getGetMethodName() {
        return getMethodName;
    }

    public void setGetMethodName(String getMethodName) {
        this.getMethodName = getMethodName;
        // Clearing the cached getter makes isInitialized false, so the next access looks the
        // method up under the new name.
        this.getMethod = null;
    }

    public String getSetMethodName() {
        return setMethodName;
    }

    public void setSetMethodName(String setMethodName) {
        this.setMethodName = setMethodName;
        this.setMethod = null;
    }

    public Method getSetMethod() {
        return setMethod;
    }

    public void initializeAttributes(Class theJavaClass) throws DescriptorException {
        if (getGetMethodName() == null || getSetMethodName() == null) {
            throw DescriptorException.attributeNameNotSpecified();
        }
        try {
            Method getter = Helper.getDeclaredMethod(theJavaClass, getGetMethodName(), new Class[0]);
            getter.setAccessible(true);
            getMethod = getter;
        } catch (NoSuchMethodException exception) {
            throw DescriptorException.noSuchMethodWhileInitializingAttributesInMethodAccessor(getGetMethodName(), getSetMethodName(), theJavaClass.getName());
        }
        try {
            // The getter's return type is the only parameter type searched for, so this lookup
            // depends on the getter resolved just above.
            Method setter = Helper.getDeclaredMethod(theJavaClass, getSetMethodName(), new Class[] { getMethod.getReturnType() });
            setter.setAccessible(true);
            setMethod = setter;
        } catch (NoSuchMethodException exception) {
            throw DescriptorException.noSuchMethodWhileInitializingAttributesInMethodAccessor(getGetMethodName(), getSetMethodName(), theJavaClass.getName());
        }
    }

    public boolean isInitialized() {
        return getMethod != null && setMethod != null;
    }

    public Class getAttributeClass() {
        // Null until initializeAttributes has resolved the getter.
        return (getMethod == null) ? null : getMethod.getReturnType();
    }

    protected void ensureInitialized(Object object) throws DescriptorException {
        // An object of an unrelated class resolves the methods again on its own class and replaces
        // the cache; an instance of a subclass passes the check and keeps the methods already
        // found.
        if (getMethod == null || setMethod == null || !getMethod.getDeclaringClass().isInstance(object)) {
            initializeAttributes(object.getClass());
        }
    }

    public Object getAttributeValueFromObject(Object object) throws DescriptorException {
        ensureInitialized(object);
        try {
            return getMethod.invoke(object, new Object[0]);
        } catch (IllegalAccessException exception) {
            throw DescriptorException.illegalAccessWhileGettingValueThruMethodAccessor(getGetMethodName(), object.getClass().getName(), exception);
        } catch (InvocationTargetException exception) {
            throw DescriptorException.targetInvocationWhileGettingValueThruMethodAccessor(getGetMethodName(), object.getClass().getName(), exception);
        }
    }

    public void setAttributeValueInObject(Object object, Object value) throws DescriptorException {
        ensureInitialized(object);
        // Reflection cannot pass null for a primitive parameter, so the call is skipped instead of
        // failing.
        if (value == null && setMethod.getParameterTypes()[0].isPrimitive()) {
            // A null for a primitive attribute leaves the attribute as it is.
            return;
        }
        try {
            // An IllegalArgumentException means the value does not fit the setter's parameter; an
            // InvocationTargetException wraps an exception thrown by the setter itself.
            setMethod.invoke(object, new Object[] { value });
        } catch (IllegalAccessException exception) {
            throw DescriptorException.illegalAccessWhileSettingValueThruMethodAccessor(getSetMethodName(), value, exception);
        } catch (IllegalArgumentException exception) {
            throw DescriptorException.illegalArgumentWhileSettingValueThruMethodAccessor(getSetMethodName(), value, exception);
        } catch (InvocationTargetException exception) {
            throw DescriptorException.targetInvocationWhileSettingValueThruMethodAccessor(getSetMethodName(), value, exception);
        }
    }
}
