package com.branerio.integrator.internal.databaseaccess;

import com.branerio.integrator.exceptions.QueryException;
import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.internal.helper.ConversionManager;
import com.branerio.integrator.internal.queryframework.CallQueryMechanism;
import com.branerio.integrator.internal.queryframework.DatabaseQueryMechanism;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.Call;
import com.branerio.integrator.queryframework.DatabaseQuery;

import java.io.IOException;
import java.io.Writer;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Via subclasses provides platform-specific functionality for multiple-database support.
 * DatabaseCall is used as a super-class when mapping specific calls. It is also used for
 * executing queries.
 * <p><b>Responsibilities</b>:<ul>
 *    <li>Define a common interface.
 *    <li>Handle parameters and field names.
 * </ul>
 */
public abstract class DatabaseCall implements Call {

    /* The query that originated this call. */
    protected DatabaseQuery query;
    /**
     * Statement, result set and parameter lists are transient: they hold per-execution JDBC state
     * and are not serialized with the call.
     */
    protected transient PreparedStatement statement;
    protected transient ResultSet result;
    protected transient Vector parameters;
    protected transient Vector parameterTypes;
    protected transient Vector parameterJDBCTypes;

    /**
     * LITERAL, MODIFY and TRANSLATION are shared Integer constants; comparisons against them may
     * rely on identity, so reuse these instances.
     */
    public static final Integer LITERAL = new Integer(1);
    public static final Integer MODIFY = new Integer(2);
    public static final Integer TRANSLATION = new Integer(3);

    /**
     * When false, parameters are printed into the SQL text by the platform instead of being
     * written as "?" placeholders.
     */
    protected boolean usesBinding = false;

    /** @see #setShouldCacheStatement  */
    protected boolean shouldCacheStatement = false;
    /**
     * Tracks whether prepare has already run, so a caller can skip repeating the one-time
     * preparation phase.
     */
    protected boolean isPrepared;

    /* Fields are used to associate values in the database row. */
    protected transient Vector fields;
    /**
     * Only consulted when fields are already set; with null fields matchFieldOrder always rebuilds
     * them from the result set.
     */
    protected boolean isFieldMatchingRequired = false;

    protected boolean hasOptimisticLock;

    /** ResultSet settings. */
    protected boolean isResultSetScrollable;
    protected int resultSetFetchSize;
    protected int resultSetType;
    protected int resultSetConcurrency;

    /** Type of returned data. By default, many rows are returned. */
    protected int returnType = RETURN_MANY_ROWS;
    /**
     * Return-type codes held in returnType; exactly one applies at a time and RETURN_MANY_ROWS is
     * the default.
     */
    protected static final int NO_RETURN = 1;
    protected static final int RETURN_ONE_ROW = 2;
    protected static final int RETURN_MANY_ROWS = 3;
    protected static final int RETURN_CURSOR = 4;

    /** JDBC settings. */
    protected int queryTimeout = 0;
    protected int maxRows = 0;

    /**
     * Append the parameter to the statement.
     */
    public void appendParameter(Writer writer, Object parameter, Session session) {
        // With binding the parameter becomes a "?" and is queued in order; without it the platform
        // writes the value inline.
        if (usesBinding()) {
            bindParameter(writer, parameter);
        } else {
            session.getPlatform().appendParameter(this, writer, parameter);
        }
    }

    /**
     * Return true if multiple rows are returned by the call.
     */
    public boolean areManyRowsReturned() {
        return getReturnType() == RETURN_MANY_ROWS;
    }

    /**
     * Indicate that the parameter is bound, not literal.
     * Add the parameter to the call.
     */
    public void bindParameter(Writer writer, Object parameter) {
        // A Vector stands for an IN list of several values, which cannot be bound to a single "?"
        // placeholder.
        if (parameter instanceof Vector) {
            throw QueryException.inCannotBeParameterized(getQuery());
        }
        try {
            writer.write("?");
        } catch (IOException exception) {
            // The writer's IOException is rethrown unchecked as a validation error, so callers see
            // no checked exception.
            throw ValidationException.fileError(exception);
        }
        // The value is added after the "?" is written, keeping the parameter list in the same
        // order as the placeholders in the SQL.
        getParameters().addElement(parameter);
    }

    /**
     * Build a new query mechanism for this call.
     */
    public DatabaseQueryMechanism buildNewQueryMechanism(DatabaseQuery query) {
        return new CallQueryMechanism(query, this);
    }

    /**
     * Build/update a new query mechanism for this call.
     */
    public DatabaseQueryMechanism buildQueryMechanism(DatabaseQuery query, DatabaseQueryMechanism mechanism) {
        // Appending to an existing call mechanism lets one query run several calls in sequence
        // instead of replacing the earlier call.
        if (mechanism.isCallQueryMechanism() && (mechanism instanceof CallQueryMechanism)) {
            CallQueryMechanism callQueryMechanism = (CallQueryMechanism)mechanism;
            // On the first append the mechanism still holds its single call; it is moved into the
            // list first so it keeps running before this one.
            if (!callQueryMechanism.hasMultipleCalls()) {
                // Add the old call as the first call.
                callQueryMechanism.addCall(callQueryMechanism.getCall());
                // Clear the old single call now that multiple calls are held.
                callQueryMechanism.setCall(null);
            }
            callQueryMechanism.addCall(this);
            return mechanism;
        }
        // Any other kind of mechanism is discarded and replaced by a fresh one wrapping only this
        // call.
        return buildNewQueryMechanism(query);
    }

    /**
     * Clone the call.
     */
    public Object clone() {
        try {
            // Shallow copy: the parameter vectors, fields and statement are shared with the
            // original until reassigned.
            return super.clone();
        } catch (CloneNotSupportedException exception) {
            // Cannot occur while the class implements Cloneable through Call; null is returned
            // only to satisfy the checked exception.
            return null;
        }
    }

    /**
     * Return the call string set in the call.
     */
    abstract public String getCallString();

    /**
     * Return the fields.
     */
    public Vector getFields() {
        return fields;
    }

    /**
     * Some drivers require specific type binding.
     * This method converts a Java type to one of the JDBC type codes.
     */
    public int getJDBCType(Class javaType) {
        if (javaType == null) {
            // A null type, as for a null value, and any unlisted type fall back to VARCHAR.
            return java.sql.Types.VARCHAR;
        }
        if (javaType == ConversionManager.STRING) {
            return java.sql.Types.VARCHAR;
        }
        if (javaType == ConversionManager.BIGDECIMAL) {
            return java.sql.Types.DECIMAL;
        }
        if (javaType == ConversionManager.BIGINTEGER) {
            return java.sql.Types.BIGINT;
        }
        if (javaType == ConversionManager.BOOLEAN) {
            return java.sql.Types.BIT;
        }
        if (javaType == ConversionManager.DOUBLE) {
            return java.sql.Types.DOUBLE;
        }
        if (javaType == ConversionManager.FLOAT) {
            return java.sql.Types.FLOAT;
        }
        if (javaType == ConversionManager.INTEGER) {
            return java.sql.Types.INTEGER;
        }
        if (javaType == ConversionManager.LONG) {
            // Long is mapped to BIGINT so the full 64-bit range can be bound.
            return java.sql.Types.BIGINT;
        }
        if (javaType == ConversionManager.NUMBER) {
            return java.sql.Types.DECIMAL;
        }
        if (javaType == ConversionManager.TIME) {
            return java.sql.Types.TIME;
        }
        if (javaType == ConversionManager.SQLDATE) {
            return java.sql.Types.DATE;
        }
        if (javaType == ConversionManager.TIMESTAMP) {
            return java.sql.Types.TIMESTAMP;
        }
        if (javaType == ConversionManager.APBYTE) {
            return java.sql.Types.LONGVARBINARY;
        }

        return java.sql.Types.VARCHAR;
    }

    /**
     * Return the string to log.
     */
    abstract public String getLogString();

    /**
     * Return the max number of rows to return.
     */
    public int getMaxRows() {
        return maxRows;
    }

    /**
     * Return the JDBC types of the parameters.
     */
    public Vector getParameterJDBCTypes() {
        // The parameter vectors are created lazily, so getters never return null even on a new or
        // deserialized call.
        if (parameterJDBCTypes == null) {
            parameterJDBCTypes = new Vector();
        }
        return parameterJDBCTypes;
    }

    /**
     * Return the parameters.
     */
    public Vector getParameters() {
        if (parameters == null) {
            parameters = new Vector();
        }
        return parameters;
    }

    /**
     * Return the types of the parameters.
     */
    public Vector getParameterTypes() {
        if (parameterTypes == null) {
            parameterTypes = new Vector();
        }
        return parameterTypes;
    }

    /**
     * Returns the query that originated this call
     */
    public DatabaseQuery getQuery() {
        return query;
    }

    /**
     * Return the timeout for the query setting by the user.
     */
    public int getQueryTimeout() {
        return queryTimeout;
    }


    /**
     * Return the result set.
     */
    public ResultSet getResult() {
        return result;
    }

    /**
     * Return the result set concurrency setting of the call.
     */
    public int getResultSetConcurrency() {
        return resultSetConcurrency;
    }

    /**
     * Return the fetch size setting of the call.
     */
    public int getResultSetFetchSize() {
        return resultSetFetchSize;
    }

    /**
     * Return the result set type of the call.
     */
    public int getResultSetType() {
        return resultSetType;
    }

    /**
     * Return the type of return structure expected from the call.
     */
    public int getReturnType() {
        return returnType;
    }

    /**
     * Return the call SQL string.
     */
    abstract public String getSQLString();

    /**
     * Return the JDBC statement.
     */
    public PreparedStatement getStatement() {
        return statement;
    }

    /**
     * Return true if the call has an optimistic lock on it.
     */
    public boolean hasOptimisticLock() {
        return hasOptimisticLock;
    }


    /**
     * Return true if the call has parameters.
     */
    public boolean hasParameters() {
        // Checks the field directly first so that asking does not allocate an empty Vector.
        return (parameters != null) && (!getParameters().isEmpty());
    }

    /**
     * Return true if the procedure returns an output cursor.
     */
    public boolean isCursorOutputProcedure() {
        return false;
    }

    /**
     * Return true if a single cursor is returned by the call.
     */
    public boolean isCursorReturned() {
        return getReturnType() == RETURN_CURSOR;
    }

    /**
     * Return true for EJBQL calls.
     */
    public boolean isEJBQLCall() {
        return false;
    }

    /**
     * Return true if field matching is required.
     */
    public boolean isFieldMatchingRequired() {
        return isFieldMatchingRequired;
    }

    /**
     * Return true if the call is finished.
     */
    public boolean isFinished() {
        // Wrap up if nothing is returned or many rows.
        return !isCursorReturned();
    }

    /**
     * Return true if the call returns nothing.
     */
    public boolean isNothingReturned() {
        return getReturnType() == NO_RETURN;
    }

    /**
     * Return true if one row is returned by the call.
     */
    public boolean isOneRowReturned() {
        return getReturnType() == RETURN_ONE_ROW;
    }

    /**
     * Return true if the call was already prepared.
     */
    protected boolean isPrepared() {
        return isPrepared;
    }

    /**
     * Return the scrollable setting of the call.
     */
    public boolean isResultSetScrollable() {
        return isResultSetScrollable;
    }

    /**
     * Return true if the call is an SQL call.
     */
    public boolean isSQLCall() {
        return false;
    }

    /**
     * Return true if the call is a procedure or function call.
     */
    public boolean isStoredProcedureCall() {
        return false;
    }

    /**
     * If fields are specified in the SQL statement, ensure the order matches.
     */
    public void matchFieldOrder(ResultSet resultSet, DatabaseAccessor accessor, Session session) {
        // Field order is left alone only when fields are known and matching was not asked for;
        // otherwise it is taken from the result set metadata.
        if ((getFields() != null) && (!isFieldMatchingRequired())) {
            return;
        }
        setFields(accessor.buildSortedFields(getFields(), resultSet, session));
    }

    /**
     * For storing calls, this the prepare phase, anything specific to the final parameters is done later.
     */
    public void prepare(Session session) {
    }

    /**
     * Return the prepared JDBC statement.
     */
    abstract public PreparedStatement prepareStatement(DatabaseAccessor accessor, DatabaseRow translationRow, Session session) throws SQLException;

    /**
     * Indicate that the call return a cursor.
     */
    public void returnCursor() {
        setReturnType(RETURN_CURSOR);
    }

    /**
     * Indicate that the call return multiple rows.
     */
    public void returnManyRows() {
        setReturnType(RETURN_MANY_ROWS);
    }

    /**
     * Indicate that the call return nothing.
     */
    public void returnNothing() {
        setReturnType(NO_RETURN);
    }

    /**
     * Indicate that the call return one row.
     */
    public void returnOneRow() {
        setReturnType(RETURN_ONE_ROW);
    }

    /**
     * Set the fields.
     */
    public void setFields(Vector fields) {
        this.fields = fields;
    }

    /**
     * Set if the call has an optimistic lock clause in it.
     */
    public void setHasOptimisticLock(boolean flag) {
        this.hasOptimisticLock = flag;
    }

    /**
     * Set if field matching is required.
     */
    public void setIsFieldMatchingRequired(boolean flag) {
        this.isFieldMatchingRequired = flag;
    }

    /**
     * Indicates that the call was already prepared.
     */
    protected void setIsPrepared(boolean flag) {
        this.isPrepared = flag;
    }

    /**
     * Set the scrollable settings of the call.
     */
    public void setIsResultSetScrollable(boolean isResultSetScrollable) {
        this.isResultSetScrollable = isResultSetScrollable;
    }

    /**
     * Set the max rows to return.
     */
    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    /**
     * Set the JDBC types.
     */
    public void setParameterJDBCTypes(Vector parameterJDBCTypes) {
        this.parameterJDBCTypes = parameterJDBCTypes;
    }

    /**
     * Set the parameters.
     */
    public void setParameters(Vector parameters) {
        this.parameters = parameters;
    }

    /**
     * Set the parameter types.
     */
    public void setParameterTypes(Vector parameterTypes) {
        this.parameterTypes = parameterTypes;
    }

    /**
     * Set the originating query.
     */
    public void setQuery(DatabaseQuery query) {
        this.query = query;
    }

    /**
     * Set the timeout for the query value.
     */
    public void setQueryTimeout(int queryTimeout) {
        this.queryTimeout = queryTimeout;
    }

    /**
     * Set the result set.
     */
    public void setResult(ResultSet result) {
        this.result = result;
    }

    /**
     * Set the result set concurrency setting of the call.
     */
    public void setResultSetConcurrency(int resultSetConcurrency) {
        this.resultSetConcurrency = resultSetConcurrency;
    }

    /**
     * Set the fetch size setting of the call.
     */
    public void setResultSetFetchSize(int resultSetFetchSize) {
        this.resultSetFetchSize = resultSetFetchSize;
    }

    /**
     * Set the result set type of the call.
     */
    public void setResultSetType(int resultSetType) {
        this.resultSetType = resultSetType;
    }

    /**
     * Set the type of return structure expected from the call.
     */
    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    /**
     * Sets whether the Statement should be cached
     */
    public void setShouldCacheStatement(boolean shouldCacheStatement) {
        this.shouldCacheStatement = shouldCacheStatement;
    }


    /**
     * Set the JDBC statement.
     */
    public void setStatement(PreparedStatement statement) {
        this.statement = statement;
    }

    /**
     * Set if the platform uses binding parameters or literals.
     */
    public void setUsesBinding(boolean usesBind) {
        this.usesBinding = usesBind;
    }

    /**
     * Returns whether the Statement should be cached
     */
    public boolean shouldCacheStatement() {
        return shouldCacheStatement;
    }


    /**
     * Translate the accessor's row into parameters of my prepared statement.
     */
    abstract public void translate(DatabaseRow translationRow, DatabaseRow outputRow, Session session);

    /**
     * Return true if the platform uses binding parameters.
     */
    public boolean usesBinding() {
        return usesBinding;
    }

}
