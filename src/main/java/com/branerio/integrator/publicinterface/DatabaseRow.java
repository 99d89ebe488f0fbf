package com.branerio.integrator.publicinterface;

import com.branerio.integrator.internal.helper.DatabaseField;

import java.io.Serializable;
import java.util.Vector;

/**
 * A row of the database: fields and their values, kept in two parallel Vectors in the order the
 * fields were added. A key is a DatabaseField or a field name (a String, possibly "TABLE.FIELD");
 * fields are found through DatabaseField.equals, so the platform's ignore-case setting applies.
 */
public class DatabaseRow implements Cloneable, Serializable {
    protected Vector fields;
    protected Vector values;

    public DatabaseRow() {
        this(10);
    }

    public DatabaseRow(int initialCapacity) {
        this.fields = new Vector(initialCapacity);
        this.values = new Vector(initialCapacity);
    }

    /**
     * The Vectors are kept as given, not copied, so the caller's later changes show in the row.
     * They must be the same length, with each value at its field's index.
     */
    public DatabaseRow(Vector fields, Vector values) {
        this.fields = fields;
        this.values = values;
    }

    /**
     * Add the field and value at the end, without looking whether the field is already there.
     */
    public void add(DatabaseField key, Object value) {
        // A field added twice keeps both entries, but get, put and containsKey only ever reach the
        // first, because Vector.indexOf returns the lowest matching index.
        getFields().addElement(key);
        getValues().addElement(value);
    }

    public Object clone() {
        try {
            // super.clone would share the two Vectors, so both are replaced and add or put on the
            // copy leaves this row unchanged. Vector.clone copies only the Vector, so the field
            // and value objects stay shared.
            DatabaseRow copy = (DatabaseRow)super.clone();
            copy.fields = (Vector)getFields().clone();
            copy.values = (Vector)getValues().clone();
            return copy;
        } catch (CloneNotSupportedException exception) {
            // Not reached, as the class implements Cloneable.
            throw new InternalError(exception.toString());
        }
    }

    public boolean containsKey(Object key) {
        return indexOf(key) != -1;
    }

    /**
     * Return the value of the field, or null when the row does not hold the field.
     */
    public Object get(Object key) {
        // null comes back both for a missing field and for a field holding null; containsKey tells
        // them apart.
        int index = indexOf(key);
        if (index == -1) {
            return null;
        }
        return getValues().elementAt(index);
    }

    /**
     * Return the row's own field object equal to the key, or null.
     */
    public DatabaseField getField(DatabaseField key) {
        int index = indexOf(key);
        if (index == -1) {
            return null;
        }
        return (DatabaseField)getFields().elementAt(index);
    }

    public Vector getFields() {
        return fields;
    }

    public Vector getValues() {
        return values;
    }

    protected int indexOf(Object key) {
        // DatabaseField.equals (of the key) lets a field without a table match the same name in
        // any table.
        return getFields().indexOf(toField(key));
    }

    protected DatabaseField toField(Object key) {
        // A String key builds a new DatabaseField on every lookup, and a key of any other type
        // throws ClassCastException.
        return (key instanceof DatabaseField) ? (DatabaseField)key : new DatabaseField((String)key);
    }

    public boolean isEmpty() {
        return getFields().isEmpty();
    }

    /**
     * Set the value of the field, replacing its value if the row holds the field already.
     * Return the value replaced, or null.
     */
    public Object put(Object key, Object value) {
        int index = indexOf(key);
        if (index == -1) {
            // A missing key is appended as a field, so a String key such as "EMP.ID" adds a new
            // DatabaseField with that name.
            add(toField(key), value);
            return null;
        }
        Object oldValue = getValues().elementAt(index);
        getValues().setElementAt(value, index);
        return oldValue;
    }

    public int size() {
        return getFields().size();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("DatabaseRow(");
        for (int index = 0; index < getFields().size(); index++) {
            // The loop follows the length of fields, so values must hold at least as many
            // elements.
            buffer.append("\n\t").append(getFields().elementAt(index)).append(" => ").append(getValues().elementAt(index));
        }
        buffer.append(")");
        return buffer.toString();
    }
}
