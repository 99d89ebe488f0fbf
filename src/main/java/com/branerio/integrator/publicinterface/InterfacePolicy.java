package com.branerio.integrator.publicinterface;

import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.internal.helper.Helper;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <b>Purpose</b>: Interfaces in the descriptors. A class descriptor lists the interfaces its class
 * implements (addParentInterface); an interface descriptor may name the one class whose descriptor
 * stands for it (setImplementorDescriptor). At initialisation the class descriptors register with
 * the descriptors of their parent interfaces.
 */
public class InterfacePolicy implements Cloneable, Serializable {
    protected Descriptor descriptor;
    protected Vector parentInterfaces;
    protected Vector parentDescriptors;
    protected Vector childDescriptors;
    protected Class implementorDescriptor;

    public InterfacePolicy() {
        this.parentInterfaces = new Vector(2);
        this.parentDescriptors = new Vector(2);
        this.childDescriptors = new Vector(2);
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void addParentInterface(Class parentInterface) {
        // An interface already listed is ignored; the order of first addition is kept.
        if (!getParentInterfaces().contains(parentInterface)) {
            getParentInterfaces().addElement(parentInterface);
        }
    }

    public Vector getParentInterfaces() {
        return parentInterfaces;
    }

    public Vector getParentDescriptors() {
        return parentDescriptors;
    }

    public Vector getChildDescriptors() {
        return childDescriptors;
    }

    public void addChildDescriptor(Descriptor child) {
        if (!getChildDescriptors().contains(child)) {
            getChildDescriptors().addElement(child);
        }
    }

    /** The class whose descriptor is used for this interface. */
    public void setImplementorDescriptor(Class implementorClass) {
        this.implementorDescriptor = implementorClass;
    }

    /** Link this descriptor with the descriptors of its parent interfaces. */
    public void initialize(Session session) throws DescriptorException {
        // Cleared first so a second initialize rebuilds the parent list instead of appending the
        // same parents again.
        getParentDescriptors().removeAllElements();
        for (Enumeration e = getParentInterfaces().elements(); e.hasMoreElements();) {
            Class parentInterface = (Class) e.nextElement();
            Descriptor parent = session.getDescriptor(parentInterface);
            if (parent == null) {
                // A parent interface with no descriptor in the session stops initialisation;
                // parents handled before it stay linked both ways.
                throw DescriptorException.descriptorForInterfaceIsMissing(parentInterface.getName());
            }
            getParentDescriptors().addElement(parent);
            // addChildDescriptor skips a descriptor already listed, so running initialize again
            // adds no second entry.
            parent.getInterfacePolicy().addChildDescriptor(getDescriptor());
        }
    }

    public Object clone() {
        try {
            InterfacePolicy clone = (InterfacePolicy) super.clone();
            // The clone gets its own copy of the parent interfaces, so adding one to the clone
            // leaves the original unchanged; the descriptor and implementor class are still
            // shared.
            clone.parentInterfaces = (Vector) parentInterfaces.clone();
            // Descriptor links start empty because initialize builds them again for the clone's
            // descriptor.
            clone.parentDescriptors = new Vector(2);
            clone.childDescriptors = new Vector(2);
            return clone;
        } catch (CloneNotSupportedException exception) {
            throw new InternalError(exception.toString());
        }
    }

    public String toString() {
        return Helper.getShortClassName(this) + "(" + getParentInterfaces() + ")";
    }
}
