package com.branerio.integrator.indirection;

import java.util.Vector;

/**
 * The list a generated EJB 2.x CMP bean class (tools.ejb.codegen.ApplicationServerPlatform)
 * starts each to-many attribute with that is not a Set; its setter refills it in place.
 */
public class EJBIndirectList extends Vector {

    /**
     * Public and taking no arguments, so the list can be created empty and refilled in place.
     */
    public EJBIndirectList() {
        super();
    }
}
