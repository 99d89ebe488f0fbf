package com.branerio.integrator.mappings;

import com.branerio.integrator.internal.helper.DatabaseField;

/**
 * <b>Purpose</b>: A direct mapping whose column holds another type than the attribute: values are
 * converted to the field classification when written and to the attribute classification when
 * read (through the platform's conversion).
 */
public class TypeConversionMapping extends DirectToFieldMapping {
    /**
     * This stays null until it is set, and then the getter that takes a field falls back to the
     * superclass.
     */
    protected Class fieldClassification;

    public TypeConversionMapping() {
        super();
    }

    /**
     * Unlike the getter that takes a field, this one returns null when nothing is set.
     */
    public Class getFieldClassification() {
        return fieldClassification;
    }

    /** The Java type of the column's values. */
    public void setFieldClassification(Class fieldClassification) {
        this.fieldClassification = fieldClassification;
    }

    /** The field classification set, or the attribute's class when none is. */
    public Class getFieldClassification(DatabaseField fieldToClassify) {
        // A classification that has been set always wins. For example, an Integer attribute stored
        // in a text column uses setFieldClassification(String.class).
        if (fieldClassification != null) {
            return fieldClassification;
        }
        return super.getFieldClassification(fieldToClassify);
    }
}
