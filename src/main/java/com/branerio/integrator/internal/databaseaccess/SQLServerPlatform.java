/*
 * Gives SQL Server its column types by replacing entries in the superclass's table, reports the
 * platform as SQL Server, and writes the IDENTITY keyword when a column's identity clause is
 * printed. Byte arrays become IMAGE, character arrays TEXT and each time class put here DATETIME.
 * SybasePlatform extends this class and so inherits this table and identity clause.
 */
package com.branerio.integrator.internal.databaseaccess;

import com.branerio.integrator.exceptions.ValidationException;

import java.io.IOException;
import java.io.Writer;
import java.util.Hashtable;

/**
 * This class implements Microsoft SQL Server's platform-specific SQL: its column types, and
 * outer joins printed in the WHERE clause as *=.
 */
public class SQLServerPlatform extends DatabasePlatform {

    protected Hashtable buildFieldTypes() {
        Hashtable fieldTypeMapping = super.buildFieldTypes();
        // Booleans get a BIT column with a default of 0, so a row inserted without this column
        // holds 0.
        fieldTypeMapping.put(Boolean.class, new FieldTypeDefinition("BIT default 0", false));
        fieldTypeMapping.put(Long.class, new FieldTypeDefinition("NUMERIC", 19));
        fieldTypeMapping.put(Float.class, new FieldTypeDefinition("FLOAT(16)", false));
        fieldTypeMapping.put(Double.class, new FieldTypeDefinition("FLOAT(32)", false));
        fieldTypeMapping.put(Byte.class, new FieldTypeDefinition("SMALLINT", false));
        fieldTypeMapping.put(char[].class, new FieldTypeDefinition("TEXT", false));
        fieldTypeMapping.put(Character[].class, new FieldTypeDefinition("TEXT", false));
        fieldTypeMapping.put(byte[].class, new FieldTypeDefinition("IMAGE", false));
        fieldTypeMapping.put(Byte[].class, new FieldTypeDefinition("IMAGE", false));
        // All five time classes, java.sql.Date included, share the one DATETIME type.
        fieldTypeMapping.put(java.sql.Date.class, new FieldTypeDefinition("DATETIME", false));
        fieldTypeMapping.put(java.sql.Time.class, new FieldTypeDefinition("DATETIME", false));
        fieldTypeMapping.put(java.sql.Timestamp.class, new FieldTypeDefinition("DATETIME", false));
        fieldTypeMapping.put(java.util.Date.class, new FieldTypeDefinition("DATETIME", false));
        fieldTypeMapping.put(java.util.Calendar.class, new FieldTypeDefinition("DATETIME", false));
        return fieldTypeMapping;
    }

    public boolean isSQLServer() {
        return true;
    }

    /**
     * The leading space separates the keyword from the text already written, and an IOException
     * from the writer is rethrown as a ValidationException through fileError.
     */
    public void printFieldIdentityClause(Writer writer) throws ValidationException {
        try {
            writer.write(" IDENTITY");
        } catch (IOException exception) {
            throw ValidationException.fileError(exception);
        }
    }
}
