package com.branerio.integrator.tools.builderreader.sample;

import com.branerio.integrator.publicinterface.Descriptor;

/** The amendment method named by the Employee descriptor's postDescriptorLoadSelector. */
public class Amendments {
    /**
     * #EMP_ID is filled with the EMP_ID of the object whose existence is checked.
     */
    public static void amendEmployee(Descriptor descriptor) {
        descriptor.getQueryManager().setDoesExistSQLString("SELECT EMP_ID FROM EMPLOYEE WHERE EMP_ID = #EMP_ID");
    }
}
