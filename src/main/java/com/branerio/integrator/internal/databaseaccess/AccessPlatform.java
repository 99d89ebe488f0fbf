/*
 * Gives the column types used when tables are created on Access: the generic platform's table of
 * types by Java class is built first, then the entries that differ are replaced. The table is
 * built once per platform, lazily, by getFieldTypes, and read through getFieldTypeDefinition.
 */
package com.branerio.integrator.internal.databaseaccess;

import java.util.Hashtable;

/**
 * This class implements Microsoft Access's platform-specific SQL: its column types.
 */
public class AccessPlatform extends DatabasePlatform {

    protected Hashtable buildFieldTypes() {
        // Starting from the generic table keeps its entries for classes not put here, so Short
        // stays SMALLINT and Character stays CHAR.
        Hashtable fieldTypeMapping = super.buildFieldTypes();
        fieldTypeMapping.put(Boolean.class, new FieldTypeDefinition("BIT", false));
        fieldTypeMapping.put(Integer.class, new FieldTypeDefinition("LONG", false));
        // Long, BigInteger, BigDecimal and Number all map to DOUBLE here, so
        // getFieldTypeDefinition(Long.class) returns the DOUBLE definition rather than the generic
        // BIGINT.
        fieldTypeMapping.put(Long.class, new FieldTypeDefinition("DOUBLE", false));
        fieldTypeMapping.put(Float.class, new FieldTypeDefinition("DOUBLE", false));
        fieldTypeMapping.put(Double.class, new FieldTypeDefinition("DOUBLE", false));
        fieldTypeMapping.put(Byte.class, new FieldTypeDefinition("BYTE", false));
        fieldTypeMapping.put(java.math.BigInteger.class, new FieldTypeDefinition("DOUBLE", false));
        fieldTypeMapping.put(java.math.BigDecimal.class, new FieldTypeDefinition("DOUBLE", false));
        fieldTypeMapping.put(Number.class, new FieldTypeDefinition("DOUBLE", false));
        fieldTypeMapping.put(String.class, new FieldTypeDefinition("TEXT", 255));
        fieldTypeMapping.put(char[].class, new FieldTypeDefinition("MEMO", false));
        fieldTypeMapping.put(Character[].class, new FieldTypeDefinition("MEMO", false));
        fieldTypeMapping.put(byte[].class, new FieldTypeDefinition("LONGBINARY", false));
        fieldTypeMapping.put(Byte[].class, new FieldTypeDefinition("LONGBINARY", false));
        fieldTypeMapping.put(java.sql.Date.class, new FieldTypeDefinition("DATETIME", false));
        fieldTypeMapping.put(java.sql.Time.class, new FieldTypeDefinition("DATETIME", false));
        fieldTypeMapping.put(java.sql.Timestamp.class, new FieldTypeDefinition("DATETIME", false));
        fieldTypeMapping.put(java.util.Date.class, new FieldTypeDefinition("DATETIME", false));
        fieldTypeMapping.put(java.util.Calendar.class, new FieldTypeDefinition("DATETIME", false));
        return fieldTypeMapping;
    }

    /**
     * Overrides the generic platform's false for this platform only.
     */
    public boolean isAccess() {
        return true;
    }
}
