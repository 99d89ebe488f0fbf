package com.branerio.integrator.exceptions;

import com.branerio.integrator.exceptions.i18n.WDIExceptionMessageGenerator;

/**
 * This exception is thrown when an EJB QL query can not be parsed, or its parse tree can not be
 * turned into a selection criteria.
 */
public class EJBQLException extends WDIException {
    /**
     * Each code is the key of a text in the EJBQLException table of WDIExceptionMessageGenerator.
     * A code with no text there gives a message of only the code and the arguments.
     */
    public static final int SYNTAX_ERROR = 8001;
    public static final int ALIAS_RESOLUTION_EXCEPTION = 8002;
    public static final int MISSING_DESCRIPTOR_EXCEPTION = 8003;
    public static final int RESOLUTION_CLASS_NOT_FOUND_EXCEPTION = 8004;
    public static final int EXPRESSION_NOT_SUPPORTED = 8005;

    protected EJBQLException(String theMessage) {
        super(theMessage);
    }

    /**
     * The message is built from the class and code before the code is stored. The internal
     * exception may be null, and then getCause returns null.
     */
    protected static EJBQLException build(int errorCode, Object[] args, Throwable internalException) {
        EJBQLException exception = new EJBQLException(WDIExceptionMessageGenerator.buildMessage(EJBQLException.class, errorCode, args));
        exception.setErrorCode(errorCode);
        exception.setInternalException(internalException);
        return exception;
    }

    /**
     * A variable of the query is not declared in its FROM clause.
     */
    public static EJBQLException aliasResolutionException(String variableName) {
        Object[] args = { variableName };
        return build(ALIAS_RESOLUTION_EXCEPTION, args, null);
    }

    /**
     * The query names an EJB QL construct that can not be turned into a selection criteria.
     */
    public static EJBQLException expressionNotSupported(String expression) {
        Object[] args = { expression };
        return build(EXPRESSION_NOT_SUPPORTED, args, null);
    }

    /**
     * No descriptor of the session has the alias (abstract schema name) given in the FROM clause.
     */
    public static EJBQLException missingDescriptorException(String alias) {
        Object[] args = { alias };
        return build(MISSING_DESCRIPTOR_EXCEPTION, args, null);
    }

    /**
     * The descriptor of the alias has no Java class.
     */
    public static EJBQLException resolutionClassNotFoundException(String alias) {
        Object[] args = { alias };
        return build(RESOLUTION_CLASS_NOT_FOUND_EXCEPTION, args, null);
    }

    /**
     * The query text is not valid EJB QL; the parser's exception is kept as the internal one.
     */
    public static EJBQLException syntaxError(String query, Exception exception) {
        // The query fills {0} and the parser's message fills {1}. The exception must not be null,
        // because its message is read here.
        Object[] args = { query, exception.getMessage() };
        return build(SYNTAX_ERROR, args, exception);
    }
}
