package com.branerio.integrator.tools.sessionmanagement;

import com.branerio.integrator.publicinterface.Session;

import java.util.Vector;

/**
 * Stands for a session broker read from a sessions configuration until its sessions are loaded:
 * it holds the names of the sessions it still needs and the sessions already found, and the
 * SessionManager builds the SessionBroker from it.
 */
public class SessionBrokerPlaceHolder extends Session {
    protected Vector sessionNamesRequired;
    protected Vector sessionCompleted;

    public SessionBrokerPlaceHolder() {
        super();
        this.sessionNamesRequired = new Vector();
        this.sessionCompleted = new Vector();
    }

    /**
     * The Vector itself is returned, not a copy, so whatever a caller adds to it stays in this
     * placeholder.
     */
    public Vector getSessionCompleted() {
        return sessionCompleted;
    }

    /**
     * This is also the Vector itself, so additions by a caller are kept here.
     */
    public Vector getSessionNamesRequired() {
        return sessionNamesRequired;
    }
}
