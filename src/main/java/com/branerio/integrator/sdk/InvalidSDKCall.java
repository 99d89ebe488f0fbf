package com.branerio.integrator.sdk;

import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.publicinterface.DatabaseRow;

/**
 * INTERNAL
 * <p/>
 * Placeholder SDKCall for an invalid call.  Executing it
 * throws the invalid call error.
 *
 */
class InvalidSDKCall extends AbstractSDKCall {
    private static InvalidSDKCall INSTANCE;

    /**
     * Return the single shared instance of this call.
     */
    public static InvalidSDKCall getInstance() {
        // The lazy creation is not synchronized, so two threads entering at once can each build an
        // instance; one of them then replaces the other in INSTANCE.
        if (INSTANCE == null) {
            INSTANCE = new InvalidSDKCall();
        }
        return INSTANCE;
    }

    /**
     * Force the call to be the singleton
     */
    private InvalidSDKCall() {
        super();
    }

    /**
     * Always fails with the invalid call error for this call's query.
     */
    public Object execute(DatabaseRow row, Accessor accessor)
            throws SDKDataStoreException {
        // This call never returns normally, whatever row or accessor it receives.
        throw SDKDataStoreException.invalidCall(getQuery());
    }
}
