/*
 * Records one log event of a session, stamped with the time and the current thread when it is
 * built; every other constructor chains to the session-only one so each entry gets those stamps,
 * then adds a message, a connection or an exception.
 */
package com.branerio.integrator.sessions;

import com.branerio.integrator.internal.databaseaccess.Accessor;

import java.io.Serializable;
import java.util.Date;

/**
 * One entry of a session's log: the message or exception, the session and connection it came
 * from, the time and the thread.
 */
public class SessionLogEntry implements Serializable {
    protected Date date;
    /**
     * Session, thread and connection are transient, so a deserialized entry keeps only its date,
     * message and exception, and these three getters then return null.
     */
    protected transient Session session;
    protected transient Thread thread;
    protected transient Accessor connection;
    protected String message;
    protected Exception exception;

    public SessionLogEntry(Session session) {
        this.date = new Date();
        this.session = session;
        this.thread = Thread.currentThread();
    }

    public SessionLogEntry(Session session, String message) {
        this(session);
        this.message = message;
    }

    public SessionLogEntry(Session session, String message, Accessor connection) {
        this(session, message);
        this.connection = connection;
    }

    public SessionLogEntry(Session session, Exception exception) {
        this(session);
        this.exception = exception;
    }

    public Accessor getConnection() {
        return connection;
    }

    public Date getDate() {
        return date;
    }

    public Exception getException() {
        return exception;
    }

    public String getMessage() {
        return message;
    }

    public Session getSession() {
        return session;
    }

    public Thread getThread() {
        return thread;
    }

    public boolean hasException() {
        return exception != null;
    }

    public String toString() {
        // The exception wins over the message; an entry built with only a session has neither, so
        // this returns null.
        return (hasException() ? String.valueOf(getException()) : getMessage());
    }
}
