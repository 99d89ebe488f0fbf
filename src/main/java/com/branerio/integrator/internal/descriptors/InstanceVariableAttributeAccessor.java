/*
 * Reads and writes one named field by reflection, caching the Field found on the class or on the
 * nearest superclass that declares it. Get and set resolve the field from the object's class when
 * nothing fitting is cached, and reflection failures come back as DescriptorException.
 */
package com.branerio.integrator.internal.descriptors;

import com.branerio.integrator.exceptions.DescriptorException;

import java.lang.reflect.Field;

/**
 * <b>Purpose</b>: Accesses the attribute through its instance variable, declared by the class or
 * one of its superclasses, whatever its access.
 */
public class InstanceVariableAttributeAccessor extends AttributeAccessor {
    /**
     * Transient because Field is not Serializable; after deserialisation it is null, and getField
     * resolves it again on first use.
     */
    protected transient Field attributeField;

    public InstanceVariableAttributeAccessor() {
        super();
    }

    public void initializeAttributes(Class theJavaClass) throws DescriptorException {
        if (getAttributeName() == null) {
            throw DescriptorException.attributeNameNotSpecified();
        }
        // getDeclaredField sees only fields declared by that exact class, so the loop climbs the
        // superclass chain; the first match wins, so a subclass field hides a same-named field
        // above it.
        Class current = theJavaClass;
        while (current != null) {
            try {
                Field field = current.getDeclaredField(getAttributeName());
                // Lets private and protected fields be read and written as well.
                field.setAccessible(true);
                attributeField = field;
                return;
            } catch (NoSuchFieldException notHere) {
                current = current.getSuperclass();
            }
        }
        throw DescriptorException.noSuchFieldWhileInitializingAttributesInInstanceVariableAccessor(getAttributeName(), theJavaClass.getName(), new NoSuchFieldException(getAttributeName()));
    }

    public boolean isInitialized() {
        return attributeField != null;
    }

    public Class getAttributeClass() {
        return (attributeField == null) ? null : attributeField.getType();
    }

    /** Resolve on the object's class when the accessor has not been initialised. */
    protected Field getField(Object object) throws DescriptorException {
        // Also re-resolves when the cached field's class is not a superclass of the object's
        // class; the object must not be null, as its class is read here.
        if (attributeField == null || !attributeField.getDeclaringClass().isInstance(object)) {
            initializeAttributes(object.getClass());
        }
        return attributeField;
    }

    public Object getAttributeValueFromObject(Object object) throws DescriptorException {
        try {
            return getField(object).get(object);
        } catch (IllegalAccessException exception) {
            throw DescriptorException.illegalAccessWhileGettingValueThruInstanceVariableAccessor(getAttributeName(), object.getClass().getName(), exception);
        } catch (IllegalArgumentException exception) {
            throw DescriptorException.illegalArgumentWhileGettingValueThruInstanceVariableAccessor(getAttributeName(), object.getClass().getName(), exception);
        }
    }

    public void setAttributeValueInObject(Object object, Object value) throws DescriptorException {
        Field field = getField(object);
        try {
            if (value == null && field.getType().isPrimitive()) {
                // A null for a primitive attribute leaves the attribute as it is.
                return;
            }
            // For a primitive field, Field.set unwraps a matching wrapper, such as Integer for
            // int; a value of the wrong type throws the IllegalArgumentException caught below.
            field.set(object, value);
        } catch (IllegalAccessException exception) {
            throw DescriptorException.illegalAccessWhileSettingValueThruInstanceVariableAccessor(getAttributeName(), object.getClass().getName(), value, exception);
        } catch (IllegalArgumentException exception) {
            throw DescriptorException.illegalArgumentWhileSettingValueThruInstanceVariableAccessor(getAttributeName(), object.getClass().getName(), value, exception);
        }
    }
}
