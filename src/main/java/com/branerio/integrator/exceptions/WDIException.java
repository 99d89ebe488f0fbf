package com.branerio.integrator.exceptions;

import com.branerio.integrator.internal.helper.Helper;

/**
 * <p><b>Purpose</b>: The root of the exceptions of the integrator.
 * It is unchecked, so it can be raised from any method.
 * It holds the error code set by the factory methods of its subclasses and,
 * where one caused it, the internal exception.
 */
public class WDIException extends RuntimeException {
    protected int errorCode;
    protected Throwable internalException;
    /** Put before the parts that subclasses append to the message. */
    protected static String indentationString = "";

    /**
     * The error code is 0 until setErrorCode is called. The factory methods of the subclasses
     * always call it.
     */
    public WDIException() {
        super();
    }

    public WDIException(String theMessage) {
        super(theMessage);
    }

    /**
     * The message alone goes to super. The cause is kept in internalException, which getCause
     * returns.
     */
    public WDIException(String theMessage, Throwable internalException) {
        super(theMessage);
        setInternalException(internalException);
    }

    /**
     * Return the platform's line separator.
     */
    public static String cr() {
        return Helper.cr();
    }

    /**
     * Return the cause of this exception, the internal exception.
     */
    public Throwable getCause() {
        // Because getCause is overridden, stack traces print the internal exception as the cause,
        // and a later setInternalException changes what they print.
        return internalException;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getIndentationString() {
        return indentationString;
    }

    public Throwable getInternalException() {
        return internalException;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setInternalException(Throwable internalException) {
        this.internalException = internalException;
    }

}
