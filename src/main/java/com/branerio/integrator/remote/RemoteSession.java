package com.branerio.integrator.remote;

/**
 * The client side of a session on a server. Only its type is needed by the core so far (the
 * mappings' fixObjectReferences); the remote-session work gives it its connection.
 */
public class RemoteSession extends DistributedSession {

    protected RemoteSession() {
        super();
    }
}
