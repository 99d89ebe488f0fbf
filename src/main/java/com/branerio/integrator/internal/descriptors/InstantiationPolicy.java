package com.branerio.integrator.internal.descriptors;

import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * <b>Purpose</b>: How a descriptor builds new instances of its class.
 * <ul>
 * <li>Default: the class's no-argument constructor (it may be non-public).
 * <li>methodName only: a static no-argument method of the descriptor's class.
 * <li>a factory ({@link #createFactory(Class, String)} or {@link #setFactoryClass(Class)}):
 * methodName (required) is called on the factory object, which is built by the factory class's
 * static factory method, or by its no-argument constructor.
 * </ul>
 */
public class InstantiationPolicy implements Cloneable, Serializable {
    protected Descriptor descriptor;
    protected String methodName;
    protected Class factoryClass;
    protected String factoryMethodName;
    /**
     * The factory, method and constructor are transient lookups. They are null after
     * deserialization or after a setter that clears them, and prepare looks them up again on next
     * use.
     */
    protected transient Object factory;
    protected transient Method method;
    protected transient Constructor defaultConstructor;

    public InstantiationPolicy() {
        super();
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    public String getMethodName() {
        return methodName;
    }

    /** The static method of the class, or with a factory the method of the factory object. */
    public void setMethodName(String methodName) {
        this.methodName = methodName;
        // The old method was found under the old name, so it is dropped and looked up again.
        this.method = null;
    }

    public void setFactoryClass(Class factoryClass) {
        this.factoryClass = factoryClass;
        // A new factory class changes both the factory object and the class the method is looked
        // up on, so both are dropped.
        this.factory = null;
        this.method = null;
    }

    public void setFactoryMethodName(String factoryMethodName) {
        this.factoryMethodName = factoryMethodName;
        // Only the factory object depends on the factory method name; the method is still looked
        // up on the same factory class.
        this.factory = null;
    }

    /**
     * Use a factory: the factory object is returned by the static no-argument method
     * factoryMethodName of factoryClass (or, with a null method name, built by its no-argument
     * constructor); new instances come from calling methodName on it.
     */
    public void createFactory(Class factoryClass, String factoryMethodName) {
        setFactoryClass(factoryClass);
        setFactoryMethodName(factoryMethodName);
    }

    public boolean isUsingDefaultConstructor() {
        return (methodName == null) && (factoryClass == null);
    }

    /** Resolve the constructor or methods; errors go to the session's integrity checker. */
    public void initialize(Session session) throws DescriptorException {
        // Interfaces and abstract classes are never instantiated, so nothing is looked up for them
        // and no error is reported.
        if (getDescriptor() == null || getDescriptor().getJavaClass() == null
                || getDescriptor().isDescriptorForInterface()
                || Modifier.isAbstract(getDescriptor().getJavaClass().getModifiers())) {
            return;
        }
        try {
            prepare();
        } catch (DescriptorException exception) {
            // The error is not thrown from here. buildNewInstance calls prepare again, so an
            // unresolved policy still fails there.
            session.getIntegrityChecker().handleError(exception);
        }
    }

    /** Build a new instance of the descriptor's class. */
    public Object buildNewInstance() throws DescriptorException {
        // prepare does nothing once everything is found. A failed lookup leaves its field null, so
        // it is retried on each call.
        prepare();
        try {
            if (isUsingDefaultConstructor()) {
                return defaultConstructor.newInstance(new Object[0]);
            }
            if (factoryClass == null) {
                // A null receiver is what Method.invoke takes for a static method.
                return method.invoke(null, new Object[0]);
            }
            return method.invoke(factory, new Object[0]);
        } catch (InvocationTargetException exception) {
            throw DescriptorException.targetInvocationWhileConstructorInstantiation(getDescriptor(), exception);
        } catch (IllegalAccessException exception) {
            throw DescriptorException.illegalAccessWhileConstructorInstantiation(getDescriptor(), exception);
        } catch (InstantiationException exception) {
            throw DescriptorException.instantiationWhileConstructorInstantiation(getDescriptor(), exception);
        }
    }

    /** Look up the constructor, the factory and the method, once. */
    protected synchronized void prepare() throws DescriptorException {
        Class javaClass = getDescriptor().getJavaClass();
        if (isUsingDefaultConstructor()) {
            if (defaultConstructor == null) {
                try {
                    Constructor constructor = javaClass.getDeclaredConstructor(new Class[0]);
                    constructor.setAccessible(true);
                    defaultConstructor = constructor;
                } catch (NoSuchMethodException exception) {
                    throw DescriptorException.noSuchMethodWhileInitializingInstantiationPolicy(javaClass.getName() + ".<init>", getDescriptor(), exception);
                }
            }
            return;
        }
        // The factory object is built once per policy and then reused for every new instance,
        // until a setter or deserialization clears it.
        if (factoryClass != null && factory == null) {
            try {
                if (factoryMethodName == null) {
                    Constructor constructor = factoryClass.getDeclaredConstructor(new Class[0]);
                    constructor.setAccessible(true);
                    factory = constructor.newInstance(new Object[0]);
                } else {
                    Method factoryMethod = Helper.getDeclaredMethod(factoryClass, factoryMethodName, new Class[0]);
                    factoryMethod.setAccessible(true);
                    factory = factoryMethod.invoke(null, new Object[0]);
                }
            } catch (NoSuchMethodException exception) {
                throw DescriptorException.noSuchMethodWhileInitializingInstantiationPolicy(factoryClass.getName() + "." + factoryMethodName, getDescriptor(), exception);
            } catch (Exception exception) {
                throw DescriptorException.targetInvocationWhileConstructorInstantiation(getDescriptor(), exception);
            }
        }
        if (method == null) {
            // With a factory, the method is looked up on the factory class, not on the class of
            // the object the factory method returns.
            Class receiverClass = (factoryClass == null) ? javaClass : factoryClass;
            if (methodName == null) {
                // Without a method name, neither a static method nor a factory can produce an
                // instance.
                throw DescriptorException.noSuchMethodWhileInitializingInstantiationPolicy(receiverClass.getName() + ".<no method name>", getDescriptor(), new NoSuchMethodException("no method name"));
            }
            try {
                Method found = Helper.getDeclaredMethod(receiverClass, methodName, new Class[0]);
                found.setAccessible(true);
                method = found;
            } catch (NoSuchMethodException exception) {
                throw DescriptorException.noSuchMethodWhileInitializingInstantiationPolicy(receiverClass.getName() + "." + methodName, getDescriptor(), exception);
            }
        }
    }

    public Object clone() {
        try {
            InstantiationPolicy clone = (InstantiationPolicy) super.clone();
            // The clone looks up its own method and constructor on first use. The factory object
            // is not cleared, so the clone shares it with the original.
            clone.method = null;
            clone.defaultConstructor = null;
            return clone;
        } catch (CloneNotSupportedException exception) {
            // This class implements Cloneable, so super.clone cannot throw here.
            throw new InternalError(exception.toString());
        }
    }

    public String toString() {
        String how;
        if (isUsingDefaultConstructor()) {
            how = "<CONSTRUCTOR>";
        } else if (factoryClass == null) {
            how = methodName;
        } else {
            // For example, factory class pkg.Factory, factory method instance and method create
            // give "pkg.Factory.instance().create".
            how = factoryClass.getName() + (factoryMethodName == null ? "" : "." + factoryMethodName) + "()." + methodName;
        }
        return Helper.getShortClassName(this) + "(" + how + ")";
    }
}
