package com.branerio.integrator.internal.descriptors;

import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * <b>Purpose</b>: Optimistic locking on a numeric version field (Descriptor.useVersionLocking).
 * The version is 1 for a new row and is incremented by each update; updates and deletes add
 * "version = value read" to their WHERE clause, and a write that changes no row means another
 * writer came first (OptimisticLockException).
 */
public class VersionLockingPolicy implements Cloneable, Serializable {
    protected Descriptor descriptor;
    protected DatabaseField writeLockField;

    public VersionLockingPolicy() {
        super();
    }

    public VersionLockingPolicy(String writeLockFieldName) {
        this();
        setWriteLockFieldName(writeLockFieldName);
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    public DatabaseField getWriteLockField() {
        return writeLockField;
    }

    public void setWriteLockField(DatabaseField writeLockField) {
        this.writeLockField = writeLockField;
    }

    public String getWriteLockFieldName() {
        if (writeLockField == null) {
            return null;
        }
        return writeLockField.getQualifiedName();
    }

    public void setWriteLockFieldName(String writeLockFieldName) {
        // The field is unqualified until initialize qualifies it with the descriptor's table.
        setWriteLockField(new DatabaseField(writeLockFieldName));
    }

    /** Qualify the lock field with the descriptor's table. */
    public void initialize(Session session) {
        if (getDescriptor() != null) {
            setWriteLockField(getDescriptor().buildField(getWriteLockField()));
        }
    }

    /** The version written for a new object. */
    public Object getInitialWriteValue() {
        // A Long, whatever number type the field's attribute has.
        return Long.valueOf(1);
    }

    /**
     * The version written by an update, one more than the current value (null counts as 0); the
     * value keeps its number type where it can.
     */
    public Object getNewLockValue(Object currentValue) {
        if (currentValue == null) {
            // A missing version counts as 0, so the next one is Long 1.
            return getInitialWriteValue();
        }
        if (currentValue instanceof BigDecimal) {
            // BigDecimal keeps its scale: 5.00 becomes 6.00.
            return ((BigDecimal) currentValue).add(BigDecimal.ONE);
        }
        if (currentValue instanceof BigInteger) {
            return ((BigInteger) currentValue).add(BigInteger.ONE);
        }
        if (currentValue instanceof Integer) {
            // Integer arithmetic wraps: 2147483647 becomes -2147483648.
            return Integer.valueOf(((Integer) currentValue).intValue() + 1);
        }
        if (currentValue instanceof Short) {
            // The cast back to short wraps: 32767 becomes -32768.
            return Short.valueOf((short) (((Short) currentValue).shortValue() + 1));
        }
        if (currentValue instanceof Number) {
            // Every other Number, such as Long, Byte or Double, goes through longValue and comes
            // back as a Long. For example, Double 2.7 becomes Long 3.
            return Long.valueOf(((Number) currentValue).longValue() + 1);
        }
        // Any other value is parsed as text: " 7 " becomes Long 8. Text that is not a whole number
        // throws NumberFormatException.
        return Long.valueOf(Long.parseLong(currentValue.toString().trim()) + 1);
    }

    public Object clone() {
        try {
            VersionLockingPolicy clone = (VersionLockingPolicy) super.clone();
            if (writeLockField != null) {
                // The clone gets its own field object, so the original and the clone do not share
                // one instance.
                clone.writeLockField = (DatabaseField) writeLockField.clone();
            }
            return clone;
        } catch (CloneNotSupportedException exception) {
            throw new InternalError(exception.toString());
        }
    }

    public String toString() {
        return Helper.getShortClassName(this) + "(" + getWriteLockFieldName() + ")";
    }
}
