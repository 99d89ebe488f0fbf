package com.branerio.integrator.sdk;

import com.branerio.integrator.exceptions.QueryException;
import com.branerio.integrator.exceptions.i18n.WDIExceptionMessageGenerator;
import com.branerio.integrator.queryframework.Call;

/**
 * This exception is thrown when a call that is not an SDKCall is run on an SDK accessor.
 */
public class SDKQueryException extends QueryException {
    /**
     * Error code set on the exception, separate from the codes of SDKDataStoreException.
     */
    public static final int INVALID_SDK_CALL = 21101;

    protected SDKQueryException(String theMessage) {
        super(theMessage);
    }

    /**
     * The call given to the SDK accessor is not an SDKCall.
     */
    public static SDKQueryException invalidSDKCall(Call call) {
        Object[] args = { call };
        // The call itself is the message argument; the code is set after building because the
        // constructor takes only the message.
        SDKQueryException exception = new SDKQueryException(WDIExceptionMessageGenerator.buildMessage(SDKQueryException.class, INVALID_SDK_CALL, args));
        exception.setErrorCode(INVALID_SDK_CALL);
        return exception;
    }
}
