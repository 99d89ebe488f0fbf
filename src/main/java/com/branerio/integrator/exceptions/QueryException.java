package com.branerio.integrator.exceptions;

import com.branerio.integrator.exceptions.i18n.WDIExceptionMessageGenerator;
import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.queryframework.DatabaseQuery;

/**
 * This exception is thrown when a query is not set up properly or can not be run as it is.
 * It carries the query it was raised for.
 */
public class QueryException extends WDIException {
    public static final int SQL_STATEMENT_NOT_SET_PROPERLY = 6001;
    public static final int IN_CANNOT_BE_PARAMETERIZED = 6002;
    public static final int CANNOT_COMPARE_TARGET_FOREIGN_KEYS_TO_NULL = 6003;
    public static final int INCORRECT_CLASS_FOR_OBJECT_COMPARISON = 6004;
    public static final int INVALID_QUERY_KEY_IN_EXPRESSION = 6010;
    public static final int QUERY_NOT_DEFINED = 6021;
    public static final int INVALID_CURSOR = 6022;

    /**
     * Only inCannotBeParameterized and sqlStatementNotSetProperly pass their query. Every other
     * factory leaves this null, so callers of getQuery must allow for null.
     */
    protected DatabaseQuery query;

    protected QueryException(String theMessage) {
        super(theMessage);
    }

    protected QueryException(String theMessage, DatabaseQuery query) {
        super(theMessage);
        this.query = query;
    }

    /**
     * A null query is allowed and gives a QueryException with no query.
     */
    protected static QueryException build(int errorCode, Object[] args, DatabaseQuery query) {
        QueryException queryException = new QueryException(WDIExceptionMessageGenerator.buildMessage(QueryException.class, errorCode, args), query);
        queryException.setErrorCode(errorCode);
        return queryException;
    }

    /**
     * An object compared with a one-to-one mapping whose target holds the foreign keys was null.
     */
    public static QueryException cannotCompareTargetForeignKeysToNull(Expression expression, Object value, DatabaseMapping mapping) {
        // The expression fills {0}, the value {1} and the mapping {2}. The text uses them in the
        // order {1}, {2}, {0}, and that is fine because each place is filled by its index, not by
        // its position.
        Object[] args = { expression, value, mapping };
        return build(CANNOT_COMPARE_TARGET_FOREIGN_KEYS_TO_NULL, args, null);
    }

    public DatabaseQuery getQuery() {
        return query;
    }

    /**
     * An object compared with a one-to-one mapping is not of the mapping's reference class.
     */
    public static QueryException incorrectClassForObjectComparison(Expression expression, Object value, DatabaseMapping mapping) {
        Object[] args = { expression, value, mapping };
        return build(INCORRECT_CLASS_FOR_OBJECT_COMPARISON, args, null);
    }

    /**
     * A selection criteria names an attribute that the descriptor of its objects does not map.
     */
    public static QueryException invalidQueryKeyInExpression(Expression expression) {
        Object[] args = { expression };
        return build(INVALID_QUERY_KEY_IN_EXPRESSION, args, null);
    }

    /**
     * A list of values (an IN clause) can not be bound to a single parameter.
     */
    public static QueryException inCannotBeParameterized(DatabaseQuery query) {
        Object[] args = { query };
        return build(IN_CANNOT_BE_PARAMETERIZED, args, query);
    }

    /**
     * The remote cursor of the id is not open on the server.
     */
    public static QueryException invalidCursor(Object cursorID) {
        // The id is written with String.valueOf, so a null id shows as "null".
        Object[] args = { cursorID };
        return build(INVALID_CURSOR, args, null);
    }

    /**
     * The descriptor of the class has no query of the name.
     */
    public static QueryException queryNotDefined(String queryName, Class domainClass) {
        // The class is written with its toString, for example "class" followed by the class name.
        Object[] args = { queryName, domainClass };
        return build(QUERY_NOT_DEFINED, args, null);
    }

    /**
     * The query has neither a call nor calls to run.
     */
    public static QueryException sqlStatementNotSetProperly(DatabaseQuery query) {
        Object[] args = { query };
        return build(SQL_STATEMENT_NOT_SET_PROPERLY, args, query);
    }
}
