package com.branerio.integrator.internal.indirection;

import com.branerio.integrator.internal.remote.RemoteValueHolder;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.ReadQuery;

/**
 * A value holder that runs its query, with the source row as arguments, the first time the
 * value is asked for.
 */
public class QueryBasedValueHolder extends DatabaseValueHolder {
    /**
     * Transient like the row and session, and dropped with them after the first read.
     */
    protected transient ReadQuery query;

    public QueryBasedValueHolder(ReadQuery query, DatabaseRow row, Session session) {
        super();
        this.query = query;
        this.row = row;
        this.session = session;
    }

    public ReadQuery getQuery() {
        return query;
    }

    protected Object instantiate() {
        return instantiate(getSession());
    }

    protected Object instantiate(Session session) {
        // The row supplies the query's arguments.
        return session.executeQuery(getQuery(), getRow());
    }

    protected void resetFields() {
        super.resetFields();
        this.query = null;
    }

    /**
     * Sent to a client before it is read, the holder goes as a remote value holder, read by the
     * server when the client asks for it.
     */
    private Object writeReplace() {
        // The remote holder gets null for the session. Once the holder has been read, it is sent
        // as it is, with its value.
        return isInstantiated() ? this : new RemoteValueHolder(getQuery(), getRow(), null);
    }

}
