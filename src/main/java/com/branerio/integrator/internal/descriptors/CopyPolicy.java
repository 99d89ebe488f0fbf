package com.branerio.integrator.internal.descriptors;

import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A copy policy holds the information for how objects are to be
 * cloned or copied: either by invoking a named no-argument method
 * on the object, or by building a new instance.
 */
public class CopyPolicy implements Serializable {
    protected String methodName;
    /**
     * Transient because Method is not serializable; after deserialization it stays null until
     * initialize runs again, so cloning by method needs a fresh initialize.
     */
    protected transient Method method;
    protected Descriptor descriptor;

    /**
     * Build and return a copy of the object.
     */
    public Object buildClone(Object object, Session session) throws DescriptorException {
        // Without a method name the clone is a freshly built instance.
        if(buildsNewInstance()) {
            // The original object is ignored on this path, so no state is copied into the new
            // instance.
            return getDescriptor().getObjectBuilder().buildNewInstance();
        } else {
            try {
                // The returned object is whatever the named method yields; its type is not checked
                // against the descriptor's class.
                return getMethod().invoke(object);
            } catch (IllegalAccessException exception) {
                throw DescriptorException.illegalAccessWhileCloning(object, getMethodName(), getDescriptor(), exception);
            } catch (InvocationTargetException exception) {
                throw DescriptorException.targetInvocationWhileCloning(object, getMethodName(), getDescriptor(), exception);
            }
        }
    }

    protected Descriptor getDescriptor() {
        return descriptor;
    }


    /**
     * Return the method used to perform the clone.
     */
    protected Method getMethod() {
        return method;
    }

    /**
     * Return the method name used to perform the clone.
     */
    public String getMethodName() {
        return methodName;
    }

    /**
     * Initialize the method used to perform the cloning.
     */
    public void initialize(Session session) throws DescriptorException {
        // The new-instance policy has no method to look up.
        if (buildsNewInstance()) {
            return;
        }

        try {
            // Looks up a no-argument method by name on the descriptor's class; the clone call
            // below passes no arguments, so a method with parameters would not match.
            setMethod(Helper.getDeclaredMethod(getDescriptor().getJavaClass(), getMethodName(), new Class[]{}));
        } catch (NoSuchMethodException exception) {
            // Lookup failures are handed to the session's integrity checker rather than thrown
            // here, so method may remain null after initialize returns.
            session.getIntegrityChecker().handleError(DescriptorException.noSuchMethodWhileInitializingCopyPolicy(getMethodName(), getDescriptor(), exception));
        } catch (SecurityException exception) {
            session.getIntegrityChecker().handleError(DescriptorException.securityWhileInitializingCopyPolicy(getMethodName(), getDescriptor(), exception));
        }
    }

    /**
     * Set the descriptor this policy belongs to.
     */
    public void setDescriptor(Descriptor container) {
        descriptor = container;
    }

    /**
     * Set the method used to perform the clone.
     */
    protected void setMethod(Method method) {
        this.method = method;
    }

    /**
     * Set the method name used to perform the clone.
     */
    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    /**
     * PUBLIC:
     * Return if this copy policy is configured to build a new instance on clone.
     */
    public boolean buildsNewInstance() {
        // A null method name is the sole switch between the two policies; setting any name, even
        // an empty one, selects the method-invocation path.
        return getMethodName() == null;
    }

    /**
     * PUBLIC:
     * Use the classes default instantiation method as the copy policy.
     * This ensures that clones are built as new instances.
     */
    public void useInstantiationPolicy() {
        // Clearing the name also makes initialize skip the lookup, leaving any earlier Method
        // unused.
        setMethodName(null);
    }

    /**
     * PUBLIC:
     * Return the class name and the clone method name, or a marker for the new-instance policy.
     */
    public String toString() {
        Object methodNameValue = null;

        if (buildsNewInstance()) {
            methodNameValue = "<NEW INSTANCE>";
        } else {
            methodNameValue = getMethodName();
        }
        return Helper.getShortClassName(this) + "(" + methodNameValue + ")";
    }
}
