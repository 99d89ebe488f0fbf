package com.branerio.integrator.mappings;

import java.io.Serializable;

/**
 * A key and value pair, as a one-to-one mapping gives its source and target key field names.
 */
public class Association implements Serializable {
    protected Object key;
    protected Object value;

    /** An empty pair, filled when read from a project file. */
    protected Association() {
    }

    /**
     * Either part may be null; toString then prints it as the text null, following Java string
     * concatenation.
     */
    public Association(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public String toString() {
        return "Association(" + key + " -> " + value + ")";
    }
}
