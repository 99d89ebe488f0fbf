package com.branerio.integrator.sessions;

/**
 * The public protocol of a session.
 */
public interface Session {
}
