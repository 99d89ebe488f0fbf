package com.branerio.integrator.indirection;

import java.util.HashSet;

/**
 * The set a generated EJB 2.x CMP bean class (tools.ejb.codegen.ApplicationServerPlatform)
 * starts each Set-typed to-many attribute with; its setter refills it in place.
 */
public class EJBIndirectSet extends HashSet {

    /**
     * Public and taking no arguments, so the set can be created empty and refilled in place.
     */
    public EJBIndirectSet() {
        super();
    }
}
