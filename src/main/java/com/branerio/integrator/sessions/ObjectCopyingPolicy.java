package com.branerio.integrator.sessions;

import com.branerio.integrator.publicinterface.Session;

/**
 * How an object is copied: the session whose descriptors the mappings copy through.
 */
public class ObjectCopyingPolicy {
    /**
     * Null until setSession is called; nothing here checks it.
     */
    protected Session session;

    public ObjectCopyingPolicy() {
        super();
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
