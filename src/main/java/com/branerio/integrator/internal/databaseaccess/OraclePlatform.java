/*
 * Supplies Oracle's column-type table, the query that fetches a native sequence's next value, and
 * an empty identity clause. Boolean and each numeric class put here map to NUMBER types, String to
 * VARCHAR2, character arrays to LONG, byte arrays to LONG RAW and the four time classes to DATE.
 */
package com.branerio.integrator.internal.databaseaccess;

import com.branerio.integrator.queryframework.ValueReadQuery;

import java.io.Writer;
import java.util.Hashtable;

/**
 * This class implements Oracle's platform-specific SQL: its column types (NUMBER, VARCHAR2,
 * LONG RAW...), and outer joins printed in the WHERE clause as (+).
 */
public class OraclePlatform extends DatabasePlatform {

    protected Hashtable buildFieldTypes() {
        // Entries put below replace the superclass's entries for the same class, and any class not
        // named keeps its inherited definition.
        Hashtable fieldTypeMapping = super.buildFieldTypes();
        fieldTypeMapping.put(Boolean.class, new FieldTypeDefinition("NUMBER(1) default 0", false));
        fieldTypeMapping.put(Integer.class, new FieldTypeDefinition("NUMBER", 10));
        fieldTypeMapping.put(Long.class, new FieldTypeDefinition("NUMBER", 19));
        fieldTypeMapping.put(Float.class, new FieldTypeDefinition("NUMBER", 19, 4));
        fieldTypeMapping.put(Double.class, new FieldTypeDefinition("NUMBER", 19, 4));
        fieldTypeMapping.put(Short.class, new FieldTypeDefinition("NUMBER", 5));
        fieldTypeMapping.put(Byte.class, new FieldTypeDefinition("NUMBER", 3));
        fieldTypeMapping.put(java.math.BigInteger.class, new FieldTypeDefinition("NUMBER", 38));
        fieldTypeMapping.put(java.math.BigDecimal.class, new FieldTypeDefinition("NUMBER", 38).setLimits(38, -38, 38));
        fieldTypeMapping.put(Number.class, new FieldTypeDefinition("NUMBER", 38).setLimits(38, -38, 38));
        fieldTypeMapping.put(String.class, new FieldTypeDefinition("VARCHAR2", 255));
        fieldTypeMapping.put(char[].class, new FieldTypeDefinition("LONG", false));
        fieldTypeMapping.put(Character[].class, new FieldTypeDefinition("LONG", false));
        fieldTypeMapping.put(byte[].class, new FieldTypeDefinition("LONG RAW", false));
        fieldTypeMapping.put(Byte[].class, new FieldTypeDefinition("LONG RAW", false));
        // Time, Timestamp, java.util.Date and Calendar all share DATE, so the table gives Oracle
        // one column type for each time class put here.
        fieldTypeMapping.put(java.sql.Time.class, new FieldTypeDefinition("DATE", false));
        fieldTypeMapping.put(java.sql.Timestamp.class, new FieldTypeDefinition("DATE", false));
        fieldTypeMapping.put(java.util.Date.class, new FieldTypeDefinition("DATE", false));
        fieldTypeMapping.put(java.util.Calendar.class, new FieldTypeDefinition("DATE", false));
        return fieldTypeMapping;
    }

    /**
     * The name is concatenated unquoted, so EMP_SEQ gives SELECT EMP_SEQ.NEXTVAL FROM DUAL;
     * selecting from Oracle's one-row DUAL table makes the query return a single value, which
     * suits a ValueReadQuery.
     */
    public ValueReadQuery buildSelectQueryForNativeSequence(String sequenceName) {
        return new ValueReadQuery("SELECT " + sequenceName + ".NEXTVAL FROM DUAL");
    }

    public boolean isOracle() {
        return true;
    }

    /**
     * Oracle has no identity columns (its sequences number the rows): nothing is printed.
     */
    public void printFieldIdentityClause(Writer writer) {
    }
}
