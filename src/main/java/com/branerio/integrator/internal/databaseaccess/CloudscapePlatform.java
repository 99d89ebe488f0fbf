/*
 * Gives the column types used when tables are created on Cloudscape: the generic table of types by
 * Java class is built, then its integral, decimal and large character and binary entries are
 * replaced.
 */
package com.branerio.integrator.internal.databaseaccess;

import java.util.Hashtable;

/**
 * This class implements Cloudscape's platform-specific SQL: its column types.
 */
public class CloudscapePlatform extends DatabasePlatform {

    protected Hashtable buildFieldTypes() {
        // Classes not put here keep the generic types, such as Integer as INTEGER, String as
        // VARCHAR and dates as DATE, TIME or TIMESTAMP.
        Hashtable fieldTypeMapping = super.buildFieldTypes();
        fieldTypeMapping.put(Boolean.class, new FieldTypeDefinition("SMALLINT DEFAULT 0", false));
        fieldTypeMapping.put(Long.class, new FieldTypeDefinition("LONGINT", false));
        fieldTypeMapping.put(Byte.class, new FieldTypeDefinition("TINYINT", false));
        fieldTypeMapping.put(java.math.BigInteger.class, new FieldTypeDefinition("LONGINT", false));
        fieldTypeMapping.put(java.math.BigDecimal.class, new FieldTypeDefinition("DECIMAL", 31, 15));
        fieldTypeMapping.put(Number.class, new FieldTypeDefinition("DECIMAL", 31, 15));
        fieldTypeMapping.put(char[].class, new FieldTypeDefinition("LONG VARCHAR", false));
        fieldTypeMapping.put(Character[].class, new FieldTypeDefinition("LONG VARCHAR", false));
        fieldTypeMapping.put(byte[].class, new FieldTypeDefinition("LONG VARBINARY", false));
        fieldTypeMapping.put(Byte[].class, new FieldTypeDefinition("LONG VARBINARY", false));
        return fieldTypeMapping;
    }

    /**
     * Answers true where the generic platform answers false.
     */
    public boolean isCloudscape() {
        return true;
    }
}
