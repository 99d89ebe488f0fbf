/*
 * Builds Informix's column-type table from the superclass's table by replacing the entries for
 * booleans, several numeric classes, character and byte arrays and time classes, and reports the
 * platform as Informix.
 */
package com.branerio.integrator.internal.databaseaccess;

import java.util.Hashtable;

/**
 * This class implements Informix's platform-specific SQL: its column types.
 */
public class InformixPlatform extends DatabasePlatform {

    protected Hashtable buildFieldTypes() {
        // Each put below replaces any entry the superclass stored for the same class, since a
        // Hashtable keeps one value per key; classes not named here keep their inherited
        // definition.
        Hashtable fieldTypeMapping = super.buildFieldTypes();
        fieldTypeMapping.put(Boolean.class, new FieldTypeDefinition("SMALLINT default 0", false));
        fieldTypeMapping.put(Long.class, new FieldTypeDefinition("NUMERIC", 19));
        fieldTypeMapping.put(Double.class, new FieldTypeDefinition("FLOAT", false));
        fieldTypeMapping.put(Float.class, new FieldTypeDefinition("SMALLFLOAT", false));
        fieldTypeMapping.put(java.math.BigDecimal.class, new FieldTypeDefinition("DECIMAL", 32, 15));
        fieldTypeMapping.put(Number.class, new FieldTypeDefinition("DECIMAL", 32, 15));
        fieldTypeMapping.put(java.math.BigInteger.class, new FieldTypeDefinition("DECIMAL", 32));
        fieldTypeMapping.put(char[].class, new FieldTypeDefinition("TEXT", false));
        fieldTypeMapping.put(Character[].class, new FieldTypeDefinition("TEXT", false));
        fieldTypeMapping.put(byte[].class, new FieldTypeDefinition("BYTE", false));
        fieldTypeMapping.put(Byte[].class, new FieldTypeDefinition("BYTE", false));
        // Time keeps only hour to second, while Timestamp, java.util.Date and Calendar below share
        // one type that reaches fractional seconds.
        fieldTypeMapping.put(java.sql.Time.class, new FieldTypeDefinition("DATETIME HOUR TO SECOND", false));
        fieldTypeMapping.put(java.sql.Timestamp.class, new FieldTypeDefinition("DATETIME YEAR TO FRACTION(5)", false));
        fieldTypeMapping.put(java.util.Date.class, new FieldTypeDefinition("DATETIME YEAR TO FRACTION(5)", false));
        fieldTypeMapping.put(java.util.Calendar.class, new FieldTypeDefinition("DATETIME YEAR TO FRACTION(5)", false));
        return fieldTypeMapping;
    }

    public boolean isInformix() {
        return true;
    }
}
