package com.branerio.integrator.internal.databaseaccess;

import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.expressions.ExpressionOperator;
import com.branerio.integrator.internal.helper.ConcurrencyManager;
import com.branerio.integrator.internal.helper.ConversionManager;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.DataModifyQuery;
import com.branerio.integrator.queryframework.ValueReadQuery;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.io.Writer;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * DatabasePlatform is private to the integrator. It encapsulates the behaviour that differs
 * between the databases.
 * This class is the generic JDBC platform: it holds the login's binding, batch, sequencing and
 * conversion settings, prints or binds the values of SQL calls, reads the values of result sets,
 * and gives the column types that tables are created with. The vendor platforms override only
 * what differs for their database.
 */
public class DatabasePlatform implements Serializable, Cloneable {
    /** Whether field and table names are compared ignoring their case, on every platform. */
    protected static boolean shouldIgnoreCaseOnFieldComparisons = false;

    /** Binding and statement settings. */
    protected boolean shouldBindAllParameters;
    protected boolean shouldCacheAllStatements;
    protected int statementCacheSize = 50;
    protected boolean usesByteArrayBinding = true;
    protected boolean usesStreamsForBinding;
    protected boolean usesStringBinding;
    /**
     * Strictly more than this many characters are bound as a character stream when
     * usesStringBinding is on.
     */
    protected int stringBindingSize = 255;
    protected boolean usesNativeSQL;
    protected int cursorCode = -10;
    /**
     * -1 makes connect leave the driver's isolation; any other value goes to
     * Connection.setTransactionIsolation.
     */
    protected int transactionIsolation = -1;

    /** Batch writing. */
    protected boolean usesBatchWriting;
    protected boolean usesJDBCBatchWriting = true;
    protected int maxBatchWritingSize = 32000;

    /** Data conversion. */
    protected boolean shouldOptimizeDataConversion = true;
    /**
     * On by default, so strings read from result sets lose their trailing blanks unless this is
     * turned off.
     */
    protected boolean shouldTrimStrings = true;
    protected boolean shouldForceFieldNamesToUpperCase;
    /**
     * Transient, so a deserialized platform falls back to the default manager on its next
     * getConversionManager.
     */
    protected transient ConversionManager conversionManager;

    /** Table qualifier put before unqualified table names, such as a schema. */
    protected String tableQualifier = "";

    /** Sequencing: a table of counters, or the database's native sequences. */
    protected boolean usesNativeSequencing;
    protected String sequenceTableName = "SEQUENCE";
    protected String sequenceNameFieldName = "SEQ_NAME";
    protected String sequenceCounterFieldName = "SEQ_COUNT";
    /**
     * The sequence update adds this to the counter, so with 50 a counter of 100 becomes 150.
     */
    protected int sequencePreallocationSize = 50;
    protected ValueReadQuery selectSequenceNumberQuery;
    protected DataModifyQuery updateSequenceQuery;
    protected ValueReadQuery timestampQuery;
    /**
     * Transient like the locks and field types. A deserialized platform starts with no
     * preallocated values and builds these tables again on first use.
     */
    protected transient Hashtable preallocatedSequences;
    protected transient Hashtable sequenceLocks;

    /** Column types by Java class, built lazily. */
    protected transient Hashtable fieldTypes;

    /** Expression operators that print differently on this platform, by selector. */
    protected transient Hashtable platformOperators;

    public DatabasePlatform() {
    }

    public static boolean shouldIgnoreCaseOnFieldComparisons() {
        return shouldIgnoreCaseOnFieldComparisons;
    }

    /**
     * The field is static, so this changes the comparison for every platform and session in the
     * JVM at once.
     */
    public static void setShouldIgnoreCaseOnFieldComparisons(boolean shouldIgnoreCase) {
        shouldIgnoreCaseOnFieldComparisons = shouldIgnoreCase;
    }

    /**
     * Lock the preallocated values of the sequence, until releaseSequenceLock.
     */
    public void acquireSequenceLock(String sequenceName) {
        // Must be paired with releaseSequenceLock for the same name. Each sequence has its own
        // lock, so other sequences are not blocked.
        getSequenceLock(sequenceName).acquire();
    }

    /**
     * Add an operator that this platform prints its own way, replacing one of the same selector.
     */
    public void addOperator(ExpressionOperator operator) {
        // The key is the selector boxed as an Integer, so lookups must use an Integer key too.
        getPlatformOperators().put(new Integer(operator.getSelector()), operator);
    }

    /**
     * Write the value into the SQL as a literal: the call is not bound.
     * A Vector is an IN list: its values are printed between parentheses, separated by commas.
     */
    public void appendParameter(DatabaseCall call, Writer writer, Object parameter) {
        try {
            // Vectors nest: an element that is itself a Vector prints its own parenthesised list.
            // A Vector of 1 and "a" prints (1, 'a'), and an empty Vector prints ().
            if (parameter instanceof Vector) {
                writer.write("(");
                Enumeration values = ((Vector)parameter).elements();
                while (values.hasMoreElements()) {
                    appendParameter(call, writer, values.nextElement());
                    if (values.hasMoreElements()) {
                        writer.write(", ");
                    }
                }
                writer.write(")");
            } else {
                writer.write(printLiteral(parameter));
            }
        } catch (IOException exception) {
            throw ValidationException.fileError(exception);
        }
    }

    /**
     * Return the query that reads the next value of a native sequence of the database.
     */
    public ValueReadQuery buildSelectQueryForNativeSequence(String sequenceName) {
        // The sequence name is appended as given, unquoted.
        return new ValueReadQuery("SELECT NEXT VALUE FOR " + sequenceName);
    }

    /**
     * Return the column types of the platform by Java class.
     */
    protected Hashtable buildFieldTypes() {
        // Vendor platforms start from this table and replace entries. A class removed here
        // disappears on every platform that does not put it back.
        Hashtable fieldTypeMapping = new Hashtable();
        fieldTypeMapping.put(Boolean.class, new FieldTypeDefinition("BOOLEAN", false));
        fieldTypeMapping.put(Integer.class, new FieldTypeDefinition("INTEGER", false));
        fieldTypeMapping.put(Long.class, new FieldTypeDefinition("BIGINT", false));
        fieldTypeMapping.put(Float.class, new FieldTypeDefinition("FLOAT", false));
        fieldTypeMapping.put(Double.class, new FieldTypeDefinition("DOUBLE PRECISION", false));
        fieldTypeMapping.put(Short.class, new FieldTypeDefinition("SMALLINT", false));
        fieldTypeMapping.put(Byte.class, new FieldTypeDefinition("SMALLINT", false));
        // 38 digits with 15 after the point leaves 23 digits before it.
        fieldTypeMapping.put(java.math.BigInteger.class, new FieldTypeDefinition("NUMERIC", 38));
        fieldTypeMapping.put(java.math.BigDecimal.class, new FieldTypeDefinition("NUMERIC", 38, 15));
        fieldTypeMapping.put(Number.class, new FieldTypeDefinition("NUMERIC", 38, 15));
        fieldTypeMapping.put(String.class, new FieldTypeDefinition("VARCHAR", 255));
        fieldTypeMapping.put(Character.class, new FieldTypeDefinition("CHAR", 1));
        fieldTypeMapping.put(char[].class, new FieldTypeDefinition("VARCHAR", 255));
        fieldTypeMapping.put(Character[].class, new FieldTypeDefinition("VARCHAR", 255));
        fieldTypeMapping.put(byte[].class, new FieldTypeDefinition("BLOB", false));
        fieldTypeMapping.put(Byte[].class, new FieldTypeDefinition("BLOB", false));
        fieldTypeMapping.put(java.sql.Date.class, new FieldTypeDefinition("DATE", false));
        fieldTypeMapping.put(java.sql.Time.class, new FieldTypeDefinition("TIME", false));
        fieldTypeMapping.put(java.sql.Timestamp.class, new FieldTypeDefinition("TIMESTAMP", false));
        fieldTypeMapping.put(java.util.Date.class, new FieldTypeDefinition("TIMESTAMP", false));
        fieldTypeMapping.put(java.util.Calendar.class, new FieldTypeDefinition("TIMESTAMP", false));
        return fieldTypeMapping;
    }

    public Object clone() {
        try {
            // The copy is shallow. It shares whatever field types, operators, sequence locks and
            // preallocated values were already built; those still null are built separately by
            // each copy.
            return super.clone();
        } catch (CloneNotSupportedException exception) {
            throw new InternalError(exception.toString());
        }
    }

    /**
     * Convert the value to the class, through the platform's conversion manager.
     */
    public Object convertObject(Object sourceObject, Class javaClass) {
        return getConversionManager().convertObject(sourceObject, javaClass);
    }

    /**
     * Copy the login settings into the new platform, when the login changes platform.
     */
    public void copyInto(DatabasePlatform platform) {
        // Only settings are copied. Field types, operators, locks and preallocated values stay
        // with each platform.
        platform.setShouldBindAllParameters(shouldBindAllParameters());
        platform.setShouldCacheAllStatements(shouldCacheAllStatements());
        platform.setStatementCacheSize(getStatementCacheSize());
        platform.setUsesByteArrayBinding(usesByteArrayBinding());
        platform.setUsesStreamsForBinding(usesStreamsForBinding());
        platform.setUsesStringBinding(usesStringBinding());
        platform.setStringBindingSize(getStringBindingSize());
        platform.setUsesNativeSQL(usesNativeSQL());
        platform.setCursorCode(getCursorCode());
        platform.setTransactionIsolation(getTransactionIsolation());
        platform.setUsesBatchWriting(usesBatchWriting());
        platform.setUsesJDBCBatchWriting(usesJDBCBatchWriting());
        platform.setMaxBatchWritingSize(getMaxBatchWritingSize());
        platform.setShouldOptimizeDataConversion(shouldOptimizeDataConversion());
        platform.setShouldTrimStrings(shouldTrimStrings());
        platform.setShouldForceFieldNamesToUpperCase(shouldForceFieldNamesToUpperCase());
        // Copied through the getter, so the new platform gets at least the default manager.
        platform.setConversionManager(getConversionManager());
        platform.setTableQualifier(getTableQualifier());
        platform.setUsesNativeSequencing(usesNativeSequencing());
        platform.setSequenceTableName(getSequenceTableName());
        platform.setSequenceNameFieldName(getSequenceNameFieldName());
        platform.setSequenceCounterFieldName(getSequenceCounterFieldName());
        platform.setSequencePreallocationSize(getSequencePreallocationSize());
        // Copied from the fields, not the getters. A query not yet built is copied as null, so the
        // new platform builds its own from the copied names.
        platform.setSelectSequenceNumberQuery(selectSequenceNumberQuery);
        platform.setUpdateSequenceQuery(updateSequenceQuery);
        platform.setTimestampQuery(timestampQuery);
    }

    public ConversionManager getConversionManager() {
        if (conversionManager == null) {
            conversionManager = ConversionManager.getDefaultManager();
        }
        return conversionManager;
    }

    /**
     * The code of the cursor type of stored procedure output parameters.
     */
    public int getCursorCode() {
        return cursorCode;
    }

    /**
     * Return the column type of the Java class, or null when the platform has none for it.
     */
    public FieldTypeDefinition getFieldTypeDefinition(Class javaClass) {
        // The class must match exactly. A class without an entry of its own gets null even when a
        // superclass has one.
        return (FieldTypeDefinition)getFieldTypes().get(javaClass);
    }

    protected Hashtable getFieldTypes() {
        if (fieldTypes == null) {
            fieldTypes = buildFieldTypes();
        }
        return fieldTypes;
    }

    public int getMaxBatchWritingSize() {
        return maxBatchWritingSize;
    }

    /**
     * Read the value of the column from the result set. Large objects are read out whole;
     * strings are trimmed on the right when the platform trims strings (fixed-size CHAR columns
     * are padded with blanks).
     */
    public Object getObjectFromResultSet(ResultSet resultSet, int columnNumber) throws SQLException {
        Object value = resultSet.getObject(columnNumber);
        if (value == null) {
            return null;
        }
        if (value instanceof Clob) {
            Clob clob = (Clob)value;
            // The length is cast to int, so a single read covers at most Integer.MAX_VALUE
            // characters.
            value = clob.getSubString(1, (int)clob.length());
        } else if (value instanceof Blob) {
            Blob blob = (Blob)value;
            value = blob.getBytes(1, (int)blob.length());
        }
        // Runs after the Clob is read out, so text from a Clob is trimmed as well.
        if (shouldTrimStrings() && (value instanceof String)) {
            value = Helper.rightTrimString((String)value);
        }
        return value;
    }

    public Hashtable getPlatformOperators() {
        if (platformOperators == null) {
            // Assigned before initializePlatformOperators runs, so an addOperator call made from
            // it finds this table instead of recursing.
            platformOperators = new Hashtable();
            initializePlatformOperators();
        }
        return platformOperators;
    }

    /**
     * Return the values preallocated for the sequence, kept between transactions.
     */
    public Vector getPreallocatedSequences(String sequenceName) {
        // The same Vector is returned every time for a name, so all callers share one list.
        // DatabaseAccessor appends to it under acquireSequenceLock.
        synchronized (getPreallocatedSequences()) {
            Vector values = (Vector)getPreallocatedSequences().get(sequenceName);
            if (values == null) {
                values = new Vector();
                getPreallocatedSequences().put(sequenceName, values);
            }
            return values;
        }
    }

    protected Hashtable getPreallocatedSequences() {
        if (preallocatedSequences == null) {
            preallocatedSequences = new Hashtable(20);
        }
        return preallocatedSequences;
    }

    /**
     * The sequence table name with the table qualifier, if there is one.
     */
    public String getQualifiedSequenceTableName() {
        // An empty qualifier gives SEQUENCE; the qualifier APP gives APP.SEQUENCE.
        if (getTableQualifier().length() == 0) {
            return getSequenceTableName();
        }
        return getTableQualifier() + "." + getSequenceTableName();
    }

    /**
     * Return the query that reads the counter of a sequence of the sequence table, after the
     * update query moved it on. Its argument SEQ_NAME is the sequence name.
     */
    public ValueReadQuery getSelectSequenceNumberQuery() {
        if (selectSequenceNumberQuery == null) {
            // Built once, from the names at first use. Renaming the table or fields afterwards
            // leaves this query unchanged. With the defaults it reads SELECT SEQ_COUNT FROM
            // SEQUENCE WHERE SEQ_NAME = #SEQ_NAME.
            selectSequenceNumberQuery = new ValueReadQuery("SELECT " + getSequenceCounterFieldName() + " FROM " + getQualifiedSequenceTableName()
                + " WHERE " + getSequenceNameFieldName() + " = #SEQ_NAME");
            selectSequenceNumberQuery.addArgument("SEQ_NAME");
        }
        return selectSequenceNumberQuery;
    }

    public String getSequenceCounterFieldName() {
        return sequenceCounterFieldName;
    }

    /**
     * Synchronized, so two threads asking for a new name get the same lock. The lock itself is
     * acquired after this monitor is released.
     */
    protected synchronized ConcurrencyManager getSequenceLock(String sequenceName) {
        if (sequenceLocks == null) {
            sequenceLocks = new Hashtable();
        }
        ConcurrencyManager lock = (ConcurrencyManager)sequenceLocks.get(sequenceName);
        if (lock == null) {
            lock = new ConcurrencyManager();
            sequenceLocks.put(sequenceName, lock);
        }
        return lock;
    }

    public String getSequenceNameFieldName() {
        return sequenceNameFieldName;
    }

    public int getSequencePreallocationSize() {
        return sequencePreallocationSize;
    }

    public String getSequenceTableName() {
        return sequenceTableName;
    }

    public int getStatementCacheSize() {
        return statementCacheSize;
    }

    public int getStringBindingSize() {
        return stringBindingSize;
    }

    public String getTableQualifier() {
        return tableQualifier;
    }

    /**
     * The JDBC transaction isolation of the connections, or -1 to leave the driver's.
     */
    public int getTransactionIsolation() {
        return transactionIsolation;
    }

    /**
     * Return the query that moves the counter of a sequence of the sequence table on by the
     * preallocation size. Its arguments are SEQ_NAME and PREALLOC_SIZE.
     */
    public DataModifyQuery getUpdateSequenceQuery() {
        if (updateSequenceQuery == null) {
            // Built once, like the select. With the defaults it reads UPDATE SEQUENCE SET
            // SEQ_COUNT = SEQ_COUNT + #PREALLOC_SIZE WHERE SEQ_NAME = #SEQ_NAME.
            updateSequenceQuery = new DataModifyQuery("UPDATE " + getQualifiedSequenceTableName() + " SET " + getSequenceCounterFieldName()
                + " = " + getSequenceCounterFieldName() + " + #PREALLOC_SIZE WHERE " + getSequenceNameFieldName() + " = #SEQ_NAME");
            // Arguments are added in the order they appear in the SQL.
            updateSequenceQuery.addArgument("PREALLOC_SIZE");
            updateSequenceQuery.addArgument("SEQ_NAME");
        }
        return updateSequenceQuery;
    }

    /**
     * Add the operators that this platform prints its own way; the generic platform has none.
     */
    protected void initializePlatformOperators() {
    }

    public boolean isAccess() {
        return false;
    }

    public boolean isCloudscape() {
        return false;
    }

    public boolean isDB2() {
        return false;
    }

    public boolean isDBase() {
        return false;
    }

    public boolean isInformix() {
        return false;
    }

    public boolean isOracle() {
        return false;
    }

    public boolean isPointBase() {
        return false;
    }

    public boolean isSQLAnywhere() {
        return false;
    }

    public boolean isSQLServer() {
        return false;
    }

    public boolean isSybase() {
        return false;
    }

    /**
     * Write the clause that makes a column an identity column, numbered by the database.
     */
    public void printFieldIdentityClause(Writer writer) throws ValidationException {
        try {
            // The leading space lets the clause follow the column type directly.
            writer.write(" GENERATED BY DEFAULT AS IDENTITY");
        } catch (IOException exception) {
            throw ValidationException.fileError(exception);
        }
    }

    /**
     * Return the value as an SQL literal. Strings are quoted, with their quotes doubled; dates
     * and times are written in the JDBC escape syntax, which the driver translates.
     */
    protected String printLiteral(Object value) {
        if (value == null) {
            return "NULL";
        }
        if (value instanceof Boolean) {
            // Booleans print as 1 and 0, not TRUE and FALSE, matching the numeric boolean columns
            // of several platforms.
            return ((Boolean)value).booleanValue() ? "1" : "0";
        }
        // Printed with toString, so a BigDecimal may come out in exponent form, as in 1E+10.
        if (value instanceof Number) {
            return value.toString();
        }
        // The java.sql classes are tested before java.util.Date. They are java.util.Dates as well,
        // and each needs its own escape.
        if (value instanceof java.sql.Date) {
            return "{d '" + value + "'}";
        }
        if (value instanceof java.sql.Time) {
            return "{t '" + value + "'}";
        }
        if (value instanceof java.sql.Timestamp) {
            return "{ts '" + value + "'}";
        }
        if (value instanceof java.util.Date) {
            return "{ts '" + Helper.timestampFromDate((java.util.Date)value) + "'}";
        }
        if (value instanceof Calendar) {
            return "{ts '" + Helper.timestampFromDate(((Calendar)value).getTime()) + "'}";
        }
        if (value instanceof byte[]) {
            return "X'" + Helper.buildHexStringFromBytes((byte[])value) + "'";
        }
        // Anything else, Character and char[] included, prints as a quoted string. O'Brien becomes
        // 'O''Brien'.
        String string = (value instanceof char[]) ? new String((char[])value) : value.toString();
        return "'" + string.replace("'", "''") + "'";
    }

    public void releaseSequenceLock(String sequenceName) {
        getSequenceLock(sequenceName).release();
    }

    /**
     * Bind the value to the statement's parameter. Dates of java.util and calendars go as
     * timestamps; byte arrays as bytes, or as a stream when the platform uses streams for
     * binding; strings longer than the string binding size as a character stream when the
     * platform uses string binding.
     */
    public void setParameterValueInDatabaseCall(Object parameter, PreparedStatement statement, int index, Session session) throws SQLException {
        if (parameter instanceof byte[]) {
            byte[] bytes = (byte[])parameter;
            if (usesStreamsForBinding()) {
                // The array's own length is passed, so the stream covers exactly bytes.length
                // bytes.
                statement.setBinaryStream(index, new ByteArrayInputStream(bytes), bytes.length);
            } else {
                statement.setBytes(index, bytes);
            }
        } else if (parameter instanceof String) {
            String string = (String)parameter;
            // Strictly longer: with the default size of 255, a 255-character string goes through
            // setString and a 256-character one as a stream.
            if (usesStringBinding() && (string.length() > getStringBindingSize())) {
                statement.setCharacterStream(index, new StringReader(string), string.length());
            } else {
                statement.setString(index, string);
            }
        } else if ((parameter instanceof java.util.Date) && !(parameter instanceof java.sql.Date) && !(parameter instanceof java.sql.Time) && !(parameter instanceof java.sql.Timestamp)) {
            // Reached only by a java.util.Date that is none of the three java.sql classes; those
            // fall through to setObject.
            statement.setTimestamp(index, Helper.timestampFromDate((java.util.Date)parameter));
        } else if (parameter instanceof Calendar) {
            statement.setTimestamp(index, Helper.timestampFromDate(((Calendar)parameter).getTime()));
        } else if (parameter instanceof Character) {
            // Character and char[] are bound as Strings, since setObject has no standard JDBC
            // mapping for them.
            statement.setString(index, parameter.toString());
        } else if (parameter instanceof char[]) {
            statement.setString(index, new String((char[])parameter));
        } else {
            // Null reaches this branch too, since it fails every instanceof test above.
            statement.setObject(index, parameter);
        }
    }

    public void setConversionManager(ConversionManager conversionManager) {
        this.conversionManager = conversionManager;
    }

    public void setCursorCode(int cursorCode) {
        this.cursorCode = cursorCode;
    }

    public void setMaxBatchWritingSize(int maxBatchWritingSize) {
        this.maxBatchWritingSize = maxBatchWritingSize;
    }

    public void setSelectSequenceNumberQuery(ValueReadQuery selectSequenceNumberQuery) {
        this.selectSequenceNumberQuery = selectSequenceNumberQuery;
    }

    public void setSequenceCounterFieldName(String sequenceCounterFieldName) {
        this.sequenceCounterFieldName = sequenceCounterFieldName;
    }

    public void setSequenceNameFieldName(String sequenceNameFieldName) {
        this.sequenceNameFieldName = sequenceNameFieldName;
    }

    public void setSequencePreallocationSize(int sequencePreallocationSize) {
        this.sequencePreallocationSize = sequencePreallocationSize;
    }

    public void setSequenceTableName(String sequenceTableName) {
        this.sequenceTableName = sequenceTableName;
    }

    public void setShouldBindAllParameters(boolean shouldBindAllParameters) {
        this.shouldBindAllParameters = shouldBindAllParameters;
    }

    public void setShouldCacheAllStatements(boolean shouldCacheAllStatements) {
        this.shouldCacheAllStatements = shouldCacheAllStatements;
    }

    public void setShouldForceFieldNamesToUpperCase(boolean shouldForceFieldNamesToUpperCase) {
        this.shouldForceFieldNamesToUpperCase = shouldForceFieldNamesToUpperCase;
    }

    public void setShouldOptimizeDataConversion(boolean shouldOptimizeDataConversion) {
        this.shouldOptimizeDataConversion = shouldOptimizeDataConversion;
    }

    public void setShouldTrimStrings(boolean shouldTrimStrings) {
        this.shouldTrimStrings = shouldTrimStrings;
    }

    public void setStatementCacheSize(int statementCacheSize) {
        this.statementCacheSize = statementCacheSize;
    }

    public void setStringBindingSize(int stringBindingSize) {
        this.stringBindingSize = stringBindingSize;
    }

    public void setTableQualifier(String tableQualifier) {
        this.tableQualifier = tableQualifier;
    }

    public void setTimestampQuery(ValueReadQuery timestampQuery) {
        this.timestampQuery = timestampQuery;
    }

    public void setTransactionIsolation(int transactionIsolation) {
        this.transactionIsolation = transactionIsolation;
    }

    public void setUpdateSequenceQuery(DataModifyQuery updateSequenceQuery) {
        this.updateSequenceQuery = updateSequenceQuery;
    }

    public void setUsesBatchWriting(boolean usesBatchWriting) {
        this.usesBatchWriting = usesBatchWriting;
    }

    public void setUsesByteArrayBinding(boolean usesByteArrayBinding) {
        this.usesByteArrayBinding = usesByteArrayBinding;
    }

    public void setUsesJDBCBatchWriting(boolean usesJDBCBatchWriting) {
        this.usesJDBCBatchWriting = usesJDBCBatchWriting;
    }

    public void setUsesNativeSequencing(boolean usesNativeSequencing) {
        this.usesNativeSequencing = usesNativeSequencing;
    }

    public void setUsesNativeSQL(boolean usesNativeSQL) {
        this.usesNativeSQL = usesNativeSQL;
    }

    public void setUsesStreamsForBinding(boolean usesStreamsForBinding) {
        this.usesStreamsForBinding = usesStreamsForBinding;
    }

    public void setUsesStringBinding(boolean usesStringBinding) {
        this.usesStringBinding = usesStringBinding;
    }

    public boolean shouldBindAllParameters() {
        return shouldBindAllParameters;
    }

    public boolean shouldCacheAllStatements() {
        return shouldCacheAllStatements;
    }

    public boolean shouldForceFieldNamesToUpperCase() {
        return shouldForceFieldNamesToUpperCase;
    }

    public boolean shouldOptimizeDataConversion() {
        return shouldOptimizeDataConversion;
    }

    /**
     * Returns true if outer joins are printed in the WHERE clause (as *= or (+)) instead of in
     * the FROM clause.
     */
    public boolean shouldPrintOuterJoinInWhereClause() {
        return false;
    }

    /**
     * Returns true if a sequence number is read after the insert, as for identity columns;
     * false if it is assigned before.
     */
    public boolean shouldRetrieveSequenceAfterInsert() {
        return false;
    }

    public boolean shouldTrimStrings() {
        return shouldTrimStrings;
    }

    /**
     * Returns true if the driver lets the connection's auto-commit be switched off and on around
     * a transaction; false if it stays off and every statement outside a transaction is
     * committed by hand.
     */
    public boolean supportsAutoCommit() {
        return true;
    }

    public String toString() {
        return Helper.getShortClassName(getClass());
    }

    public boolean usesBatchWriting() {
        return usesBatchWriting;
    }

    public boolean usesByteArrayBinding() {
        return usesByteArrayBinding;
    }

    public boolean usesJDBCBatchWriting() {
        return usesJDBCBatchWriting;
    }

    public boolean usesNativeSequencing() {
        return usesNativeSequencing;
    }

    public boolean usesNativeSQL() {
        return usesNativeSQL;
    }

    public boolean usesStreamsForBinding() {
        return usesStreamsForBinding;
    }

    public boolean usesStringBinding() {
        return usesStringBinding;
    }
}
