/*
 * Overrides four entries of the inherited column-type table for PointBase: Long becomes NUMERIC,
 * Byte becomes SMALLINT and both character-array classes become CLOB, while every other class
 * keeps the superclass's definition.
 */
package com.branerio.integrator.internal.databaseaccess;

import java.util.Hashtable;

/**
 * This class implements PointBase's platform-specific SQL: its column types.
 */
public class PointBasePlatform extends DatabasePlatform {

    protected Hashtable buildFieldTypes() {
        Hashtable fieldTypeMapping = super.buildFieldTypes();
        fieldTypeMapping.put(Long.class, new FieldTypeDefinition("NUMERIC", 19));
        fieldTypeMapping.put(Byte.class, new FieldTypeDefinition("SMALLINT", false));
        fieldTypeMapping.put(char[].class, new FieldTypeDefinition("CLOB", false));
        fieldTypeMapping.put(Character[].class, new FieldTypeDefinition("CLOB", false));
        return fieldTypeMapping;
    }

    public boolean isPointBase() {
        return true;
    }
}
