package com.branerio.integrator.mappings;

import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.publicinterface.Session;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <b>Purpose</b>: A direct mapping translating between a fixed set of column values and attribute
 * values, e.g. 'F' to "Female": addConversionValue(fieldValue, attributeValue). A value with no
 * conversion raises a DescriptorException; null stays null (or the null value).
 */
public class ObjectTypeMapping extends DirectToFieldMapping {
    protected Hashtable fieldToAttributeValues;
    protected Hashtable attributeToFieldValues;

    public ObjectTypeMapping() {
        super();
        this.fieldToAttributeValues = new Hashtable(10);
        this.attributeToFieldValues = new Hashtable(10);
    }

    /** The column value fieldValue stands for the attribute value attributeValue. */
    public void addConversionValue(Object fieldValue, Object attributeValue) {
        // A second conversion for the same column value replaces the first one.
        getFieldToAttributeValues().put(fieldValue, attributeValue);
        // Several column values may stand for one attribute value, and only the first one added is
        // written back. For example, 'F' and 'f' both read as "Female", and "Female" writes 'F'.
        if (!getAttributeToFieldValues().containsKey(attributeValue)) {
            getAttributeToFieldValues().put(attributeValue, fieldValue);
        }
    }

    public Hashtable getFieldToAttributeValues() {
        return fieldToAttributeValues;
    }

    public Hashtable getAttributeToFieldValues() {
        return attributeToFieldValues;
    }

    /** The attribute value of the column value. */
    public Object getAttributeValue(Object fieldValue, Session session) {
        if (fieldValue == null) {
            // A null column value skips the lookup altogether. Hashtable cannot hold null keys or
            // values, so null is never a registered conversion.
            return getNullValue();
        }
        Object attributeValue = lookUp(getFieldToAttributeValues(), fieldValue);
        if (attributeValue == null) {
            throw DescriptorException.noConversionValue(fieldValue, this);
        }
        return attributeValue;
    }

    /** The column value of the attribute value (a Vector converts element by element). */
    public Object getFieldValue(Object attributeValue, Session session) {
        // Each element of a Vector is converted on its own, and each must have a conversion or the
        // whole call throws.
        if (attributeValue instanceof Vector) {
            Vector values = (Vector) attributeValue;
            Vector converted = new Vector(values.size());
            for (Enumeration e = values.elements(); e.hasMoreElements();) {
                converted.addElement(getFieldValue(e.nextElement(), session));
            }
            return converted;
        }
        // An attribute equal to the null value is written as a null column value, not looked up.
        if (attributeValue == null || (getNullValue() != null && getNullValue().equals(attributeValue))) {
            return null;
        }
        Object fieldValue = lookUp(getAttributeToFieldValues(), attributeValue);
        if (fieldValue == null) {
            throw DescriptorException.noConversionValue(attributeValue, this);
        }
        return fieldValue;
    }

    /**
     * Exact match first; then, since JDBC and the Builder file may give numbers and padded strings
     * in other forms, a match on the trimmed text of the value.
     */
    protected Object lookUp(Hashtable table, Object key) {
        Object found = table.get(key);
        if (found != null) {
            return found;
        }
        // A match on the trimmed text covers padded columns, e.g. "F  " matches 'F'. A match on
        // numeric value covers differing number types, e.g. Integer 1 matches a BigDecimal 1.0,
        // whose text "1.0" differs.
        String text = key.toString().trim();
        // The scan is linear and follows the Hashtable's unspecified key order. If several keys
        // match loosely, any one of them may be returned.
        for (Enumeration keys = table.keys(); keys.hasMoreElements();) {
            Object candidate = keys.nextElement();
            String candidateText = candidate.toString().trim();
            if (candidateText.equals(text) || (key instanceof Number && candidate instanceof Number
                    && ((Number) key).doubleValue() == ((Number) candidate).doubleValue())) {
                return table.get(candidate);
            }
        }
        return null;
    }

    public Object clone() {
        ObjectTypeMapping clone = (ObjectTypeMapping) super.clone();
        // The copies let conversions added to the clone leave the original alone, while the keys
        // and values are shared.
        clone.fieldToAttributeValues = (Hashtable) fieldToAttributeValues.clone();
        clone.attributeToFieldValues = (Hashtable) attributeToFieldValues.clone();
        return clone;
    }
}
