/*
 * Gives the column types used when tables are created on dBASE, where every number is a NUMBER,
 * text is CHAR and the memo and binary types hold long data. Entries replace those of the generic
 * table built by the superclass, which are kept for classes not put here.
 */
package com.branerio.integrator.internal.databaseaccess;

import java.util.Hashtable;

/**
 * This class implements dBASE's platform-specific SQL: its column types (NUMBER, CHAR, DATE,
 * MEMO...).
 */
public class DBasePlatform extends DatabasePlatform {

    protected Hashtable buildFieldTypes() {
        Hashtable fieldTypeMapping = super.buildFieldTypes();
        // Boolean, Integer, Long, Short and Byte differ only in the number passed with NUMBER: 1,
        // 11, 19, 6 and 4.
        fieldTypeMapping.put(Boolean.class, new FieldTypeDefinition("NUMBER", 1));
        fieldTypeMapping.put(Integer.class, new FieldTypeDefinition("NUMBER", 11));
        fieldTypeMapping.put(Long.class, new FieldTypeDefinition("NUMBER", 19));
        fieldTypeMapping.put(Float.class, new FieldTypeDefinition("NUMBER", 12, 5).setLimits(19, 0, 19));
        fieldTypeMapping.put(Double.class, new FieldTypeDefinition("NUMBER", 10, 5).setLimits(19, 0, 19));
        fieldTypeMapping.put(Short.class, new FieldTypeDefinition("NUMBER", 6));
        fieldTypeMapping.put(Byte.class, new FieldTypeDefinition("NUMBER", 4));
        fieldTypeMapping.put(java.math.BigInteger.class, new FieldTypeDefinition("NUMBER", 19));
        fieldTypeMapping.put(java.math.BigDecimal.class, new FieldTypeDefinition("NUMBER", 19).setLimits(19, 0, 9));
        fieldTypeMapping.put(Number.class, new FieldTypeDefinition("NUMBER", 19).setLimits(19, 0, 9));
        fieldTypeMapping.put(String.class, new FieldTypeDefinition("CHAR", 255));
        fieldTypeMapping.put(char[].class, new FieldTypeDefinition("MEMO", false));
        fieldTypeMapping.put(Character[].class, new FieldTypeDefinition("MEMO", false));
        fieldTypeMapping.put(byte[].class, new FieldTypeDefinition("BINARY", false));
        fieldTypeMapping.put(Byte[].class, new FieldTypeDefinition("BINARY", false));
        // Times, timestamps and java.util dates and calendars are stored as CHAR text here, while
        // java.sql.Date keeps the generic DATE type since it is not put again.
        fieldTypeMapping.put(java.sql.Time.class, new FieldTypeDefinition("CHAR", 15));
        fieldTypeMapping.put(java.sql.Timestamp.class, new FieldTypeDefinition("CHAR", 25));
        fieldTypeMapping.put(java.util.Date.class, new FieldTypeDefinition("CHAR", 25));
        fieldTypeMapping.put(java.util.Calendar.class, new FieldTypeDefinition("CHAR", 25));
        return fieldTypeMapping;
    }

    /**
     * Answers true in place of the generic false.
     */
    public boolean isDBase() {
        return true;
    }
}
