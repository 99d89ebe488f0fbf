package com.branerio.integrator.indirection;

/**
 * A value holder that simply holds its value; an object built by the application starts with
 * one of these for each attribute that uses indirection.
 */
public class ValueHolder implements ValueHolderInterface {
    protected Object value;

    public ValueHolder() {
        super();
    }

    public ValueHolder(Object value) {
        this.value = value;
    }

    /**
     * The copy is shallow, so it shares the held value with the original holder rather than
     * copying it.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException exception) {
            return null;
        }
    }

    public Object getValue() {
        return value;
    }

    /**
     * A plain holder always has its value set, so it counts as instantiated even while that value
     * is null.
     */
    public boolean isInstantiated() {
        return true;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String toString() {
        return "{" + getValue() + "}";
    }
}
