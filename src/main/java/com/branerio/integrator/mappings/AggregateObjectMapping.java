package com.branerio.integrator.mappings;

import java.util.Hashtable;

/**
 * <b>Purpose</b>: An attribute holding one aggregate object, whose fields may be renamed for this
 * source (addFieldNameTranslation(sourceField, aggregateField)); with isNullAllowed, all-null
 * fields give a null attribute.
 */
public class AggregateObjectMapping extends AggregateMapping {
    /** Source field name to aggregate field name. */
    protected Hashtable fieldNameTranslations;
    /**
     * True by default, so fields that are all null give a null attribute unless this is turned
     * off.
     */
    protected boolean isNullAllowed;

    public AggregateObjectMapping() {
        super();
        this.fieldNameTranslations = new Hashtable(5);
        this.isNullAllowed = true;
    }

    /**
     * Makes initialize require the reference descriptor to be an aggregate descriptor.
     */
    public boolean isAggregateObjectMapping() {
        return true;
    }

    /** The aggregate descriptor's field aggregateFieldName is this source's sourceFieldName. */
    public void addFieldNameTranslation(String sourceFieldName, String aggregateFieldName) {
        // Keyed by source field, so a second translation for one source field replaces the first.
        // Two source fields may name one aggregate field.
        getFieldNameTranslations().put(sourceFieldName, aggregateFieldName);
    }

    public Hashtable getFieldNameTranslations() {
        return fieldNameTranslations;
    }

    public void setIsNullAllowed(boolean isNullAllowed) {
        this.isNullAllowed = isNullAllowed;
    }

    public Object clone() {
        AggregateObjectMapping clone = (AggregateObjectMapping) super.clone();
        // The table is copied, so translations added to the clone leave this mapping's unchanged.
        // The name strings themselves are shared.
        clone.fieldNameTranslations = (Hashtable) fieldNameTranslations.clone();
        return clone;
    }
}
