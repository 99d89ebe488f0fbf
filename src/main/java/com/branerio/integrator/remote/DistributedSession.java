package com.branerio.integrator.remote;

import com.branerio.integrator.publicinterface.Session;

/**
 * A session whose queries are run by a session on a server. Only its type is needed by the core
 * so far (ReadQuery.remoteExecute); the remote-session work gives it its connection.
 */
public abstract class DistributedSession extends Session {

    protected DistributedSession() {
        super();
    }

    public boolean isRemoteSession() {
        return true;
    }
}
