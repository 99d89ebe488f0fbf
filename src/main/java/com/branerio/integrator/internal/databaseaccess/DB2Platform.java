/*
 * Gives the column types used when tables are created on DB2, replacing entries of the generic
 * table built by the superclass; the table is built once per instance, when getFieldTypes first
 * finds it null.
 */
package com.branerio.integrator.internal.databaseaccess;

import java.util.Hashtable;

/**
 * This class implements IBM DB2's platform-specific SQL: its column types.
 */
public class DB2Platform extends DatabasePlatform {

    protected Hashtable buildFieldTypes() {
        // Byte keeps the generic SMALLINT and Float the generic FLOAT, while Double is put as
        // FLOAT here in place of DOUBLE PRECISION.
        Hashtable fieldTypeMapping = super.buildFieldTypes();
        fieldTypeMapping.put(Boolean.class, new FieldTypeDefinition("SMALLINT DEFAULT 0", false));
        fieldTypeMapping.put(Long.class, new FieldTypeDefinition("BIGINT", false));
        fieldTypeMapping.put(Double.class, new FieldTypeDefinition("FLOAT", false));
        fieldTypeMapping.put(java.math.BigInteger.class, new FieldTypeDefinition("DECIMAL", 31));
        fieldTypeMapping.put(java.math.BigDecimal.class, new FieldTypeDefinition("DECIMAL", 31, 15));
        fieldTypeMapping.put(Number.class, new FieldTypeDefinition("DECIMAL", 31, 15));
        fieldTypeMapping.put(char[].class, new FieldTypeDefinition("CLOB", false));
        fieldTypeMapping.put(Character[].class, new FieldTypeDefinition("CLOB", false));
        fieldTypeMapping.put(byte[].class, new FieldTypeDefinition("BLOB", 64000));
        fieldTypeMapping.put(Byte[].class, new FieldTypeDefinition("BLOB", 64000));
        return fieldTypeMapping;
    }

    /**
     * Overrides the generic false.
     */
    public boolean isDB2() {
        return true;
    }
}
