package com.branerio.integrator.sdk;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.i18n.WDIExceptionMessageGenerator;
import com.branerio.integrator.queryframework.DatabaseQuery;

/**
 * This exception is thrown by the SDK data store: a query run with no valid SDK call, or an SDK
 * accessor connected with a login that is not an SDKLogin. User-written SDK calls may throw it
 * (or a subclass) for the errors of their data store.
 */
public class SDKDataStoreException extends DatabaseException {
    /**
     * Error codes set on each exception by build; the message generator gets this class and the
     * code to build the text.
     */
    public static final int INVALID_CALL = 21001;
    public static final int INCORRECT_LOGIN_INSTANCE_PROVIDED = 21002;

    protected SDKDataStoreException(String theMessage, Exception internal) {
        super(theMessage, internal);
    }

    /**
     * Every factory goes through here, so the message and the error code always agree; no internal
     * exception is attached.
     */
    protected static SDKDataStoreException build(int errorCode, Object[] args) {
        SDKDataStoreException exception = new SDKDataStoreException(WDIExceptionMessageGenerator.buildMessage(SDKDataStoreException.class, errorCode, args), null);
        exception.setErrorCode(errorCode);
        return exception;
    }

    /**
     * The query has no SDK call for what it was asked to do.
     */
    public static SDKDataStoreException invalidCall(DatabaseQuery query) {
        Object[] args = { query };
        return build(INVALID_CALL, args);
    }

    /**
     * The login given to the accessor is not of the class it needs.
     */
    public static SDKDataStoreException incorrectLoginInstanceProvided(Class expectedLoginClass) {
        // Only the class name goes into the message arguments; a null class stays null instead of
        // failing.
        Object[] args = { (expectedLoginClass == null) ? null : expectedLoginClass.getName() };
        return build(INCORRECT_LOGIN_INSTANCE_PROVIDED, args);
    }
}
