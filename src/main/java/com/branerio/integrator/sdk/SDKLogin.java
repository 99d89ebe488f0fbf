package com.branerio.integrator.sdk;

import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.sessions.DatabaseLogin;

/**
 * The login of an SDK data store: a session logged in with it connects through an SDKAccessor,
 * which runs the SDK calls of the queries instead of SQL.
 */
public class SDKLogin extends DatabaseLogin {

    public SDKLogin() {
        super();
    }

    /**
     * Return a new SDKAccessor.
     */
    public Accessor buildAccessor() {
        // Each call returns a new accessor; none is shared between calls.
        return new SDKAccessor();
    }
}
