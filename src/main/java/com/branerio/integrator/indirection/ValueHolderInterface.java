package com.branerio.integrator.indirection;

import java.io.Serializable;

/**
 * The holder an object keeps for an attribute read only when it is first asked (indirection).
 */
public interface ValueHolderInterface extends Cloneable, Serializable {

    /**
     * Redeclared here so that any holder can be cloned through this interface without a cast to
     * its class.
     */
    Object clone();

    /**
     * Return the value, reading it first if it has not been read yet.
     */
    Object getValue();

    /**
     * Return whether the value has been read or set.
     */
    boolean isInstantiated();

    void setValue(Object value);
}
