/*
 * Stores any serializable attribute in a binary column by Java serialization. Writing turns the
 * value into a byte array, and reading turns column bytes (a Blob or anything the platform
 * converts to bytes) back into a new object.
 */
package com.branerio.integrator.mappings;

import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.publicinterface.Session;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Blob;

/**
 * <b>Purpose</b>: A direct mapping storing the attribute (any Serializable object) in a binary
 * column as its Java serialized form.
 */
public class SerializedObjectMapping extends DirectToFieldMapping {

    public SerializedObjectMapping() {
        super();
    }

    /** The column holds bytes. */
    public Class getFieldClassification(DatabaseField fieldToClassify) {
        return byte[].class;
    }

    /** The object read back from the column's bytes. */
    public Object getAttributeValue(Object fieldValue, Session session) {
        if (fieldValue == null) {
            return getNullValue();
        }
        byte[] bytes;
        try {
            if (fieldValue instanceof Blob) {
                Blob blob = (Blob) fieldValue;
                // Blob positions start at 1 under JDBC, so this reads the whole blob from its
                // first byte.
                bytes = blob.getBytes(1, (int) blob.length());
            } else {
                bytes = (byte[]) session.getPlatform().convertObject(fieldValue, byte[].class);
            }
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception exception) {
            throw DescriptorException.notDeserializable(fieldValue, this, exception);
        }
    }

    /** The serialized bytes of the attribute value. */
    public Object getFieldValue(Object attributeValue, Session session) {
        // An attribute equal to the mapping's null value is stored as SQL null, matching the read
        // side, which maps null back to that value.
        if (attributeValue == null || (getNullValue() != null && getNullValue().equals(attributeValue))) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(attributeValue);
            // Closing flushes the stream's buffered data, which must happen before toByteArray or
            // the bytes would be incomplete.
            out.close();
            return bytes.toByteArray();
        } catch (IOException exception) {
            throw DescriptorException.notSerializable(attributeValue, this, exception);
        }
    }
}
