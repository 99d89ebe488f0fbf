package com.branerio.integrator.threetier;

import com.branerio.integrator.sessions.DatabaseLogin;

import java.io.Serializable;

/**
 * How a server session connects by default: through the named connection pool, or with a login
 * of its own; a lazy policy connects only when first needed.
 */
public class ConnectionPolicy implements Serializable {
    /**
     * Null unless set.
     */
    protected DatabaseLogin login;
    /**
     * For the policy a ServerSession starts with, this is "default", the name of its default write
     * pool.
     */
    protected String poolName;
    protected boolean isLazy;

    public ConnectionPolicy() {
        // Lazy by default, including in the pool-name constructor, which calls this one.
        this.isLazy = true;
    }

    public ConnectionPolicy(String poolName) {
        this();
        this.poolName = poolName;
    }

    public DatabaseLogin getLogin() {
        return login;
    }

    public boolean isLazy() {
        return isLazy;
    }

    public void setIsLazy(boolean isLazy) {
        this.isLazy = isLazy;
    }

    public void setLogin(DatabaseLogin login) {
        this.login = login;
    }
}
