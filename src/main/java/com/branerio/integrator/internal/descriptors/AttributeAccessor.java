package com.branerio.integrator.internal.descriptors;

import com.branerio.integrator.exceptions.DescriptorException;

import java.io.Serializable;

/**
 * <b>Purpose</b>: Reads and writes one attribute of a domain object for a mapping, either through
 * the instance variable or through get and set methods.
 */
public abstract class AttributeAccessor implements Cloneable, Serializable {
    protected String attributeName;

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    /** Resolve the variable or methods on the class; called at descriptor initialisation. */
    public abstract void initializeAttributes(Class theJavaClass) throws DescriptorException;

    /** Whether initializeAttributes has resolved the attribute. */
    public abstract boolean isInitialized();

    /** The declared type of the attribute (the get method's return type for methods). */
    public abstract Class getAttributeClass();

    public abstract Object getAttributeValueFromObject(Object object) throws DescriptorException;

    public abstract void setAttributeValueInObject(Object object, Object value) throws DescriptorException;

    public boolean isMethodAttributeAccessor() {
        return false;
    }

    /**
     * The copy is shallow: it shares the attribute name and whatever the subclass has resolved.
     * The class is Cloneable, so the exception can not occur and is turned into InternalError.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException exception) {
            throw new InternalError(exception.toString());
        }
    }

    /**
     * For example "...InstanceVariableAttributeAccessor(name)".
     */
    public String toString() {
        return getClass().getName() + "(" + getAttributeName() + ")";
    }
}
