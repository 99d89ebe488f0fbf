package com.branerio.integrator.internal.remote;

import com.branerio.integrator.internal.indirection.DatabaseValueHolder;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.ReadQuery;
import com.branerio.integrator.remote.DistributedSession;

/**
 * A value holder of a client session whose value is read by the session on the server: it
 * carries the query and the row of arguments, and is sent to the server to be instantiated.
 */
public class RemoteValueHolder extends DatabaseValueHolder {
	protected ReadQuery query;
	protected DatabaseRow argumentRow;

	public RemoteValueHolder(ReadQuery query, DatabaseRow argumentRow, Session session) {
		super();
		this.query = query;
		this.argumentRow = argumentRow;
		// This must be a DistributedSession, or instantiate() throws ClassCastException.
		this.session = session;
	}

	public DatabaseRow getArgumentRow() {
		return argumentRow;
	}

	public ReadQuery getQuery() {
		return query;
	}

	/**
	 * The value is read on the server, through the client session's connection.
	 */
	protected Object instantiate() {
		// The call hands this holder over; the server runs instantiateOn with its own session.
		return ((DistributedSession)getSession()).instantiateRemoteValueHolderOnServer(this);
	}

	/**
	 * Read the value in the session on the server.
	 */
	public Object instantiateOn(Session serverSession) {
		// The query runs with the row of arguments captured when the holder was built.
		return serverSession.executeQuery(getQuery(), getArgumentRow());
	}
}
