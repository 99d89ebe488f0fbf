package com.branerio.integrator.publicinterface;

import com.branerio.integrator.queryframework.DatabaseQuery;

import java.util.EventObject;

/**
 * <b>Purpose</b>: What a descriptor event selector receives: the event code, the domain object
 * (the source), the session, the query and, where there is one, the row.
 */
public class DescriptorEvent extends EventObject {
    protected int eventCode;
    /**
     * Transient, as is EventObject's source, so after serialization only the event code is left.
     */
    protected transient Session session;
    protected transient DatabaseQuery query;
    protected transient DatabaseRow row;

    public DescriptorEvent(int eventCode, Object source, Session session, DatabaseQuery query, DatabaseRow row) {
        super(source);
        this.eventCode = eventCode;
        this.session = session;
        this.query = query;
        this.row = row;
    }

    /**
     * For events that have no query or row; getQuery and getRow then return null.
     */
    public DescriptorEvent(int eventCode, Object source, Session session) {
        this(eventCode, source, session, null, null);
    }

    public int getEventCode() {
        return eventCode;
    }

    public Session getSession() {
        return session;
    }

    public DatabaseQuery getQuery() {
        return query;
    }

    public DatabaseRow getRow() {
        return row;
    }

    public String toString() {
        return "DescriptorEvent(" + DescriptorEventManager.getEventName(eventCode) + ", " + getSource() + ")";
    }
}
