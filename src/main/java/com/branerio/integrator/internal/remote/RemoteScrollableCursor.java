/*
 * Client-side view of a scrollable cursor held by a remote session. Every positioning, query and
 * fetch method forwards to the RemoteSession's remote connection, passing this cursor's ObjID so
 * the other side can locate its cursor. Only the closed flag is kept locally, copied from the
 * source cursor at construction. Everything else, such as the current index and size, is asked of
 * the remote side on every call.
 */
package com.branerio.integrator.internal.remote;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.QueryException;
import com.branerio.integrator.queryframework.ScrollableCursor;
import com.branerio.integrator.remote.RemoteSession;

import java.rmi.server.ObjID;

public class RemoteScrollableCursor extends com.branerio.integrator.queryframework.ScrollableCursor {
	protected boolean isClosed;
	/**
	 * Generated once per instance and sent with every forwarded call as this cursor's identity.
	 */
	protected ObjID id = new ObjID();

	public RemoteScrollableCursor(ScrollableCursor cursor) {
		super();

		// Unlike RemoteCursoredStream, the closed state comes from the source cursor's isClosed
		// rather than from its result set, and no other state of the source is copied.
		this.isClosed = cursor.isClosed();
	}

	public boolean absolute(int index) throws com.branerio.integrator.exceptions.DatabaseException {
		// getSession() must return a RemoteSession, or this cast throws ClassCastException; the
		// same holds for every forwarding method below.
		return ((RemoteSession)getSession()).getRemoteConnection().scrollableCursorAbsolute(getID(), index);
	}

	public void afterLast() throws com.branerio.integrator.exceptions.DatabaseException {
		((RemoteSession)getSession()).getRemoteConnection().scrollableCursorAfterLast(getID());
	}

	public void beforeFirst() throws com.branerio.integrator.exceptions.DatabaseException {
		((RemoteSession)getSession()).getRemoteConnection().scrollableCursorBeforeFirst(getID());
	}

	public void close() throws com.branerio.integrator.exceptions.DatabaseException {
		// A cursor that was already closed when copied makes no remote call.
		if (isClosed()) {
			return;
		}

		((RemoteSession)getSession()).getRemoteConnection().scrollableCursorClose(getID());
	}

	public int currentIndex() throws com.branerio.integrator.exceptions.DatabaseException {
		return ((RemoteSession)getSession()).getRemoteConnection().scrollableCursorCurrentIndex(getID());
	}

	public boolean first() throws com.branerio.integrator.exceptions.DatabaseException {
		return ((RemoteSession)getSession()).getRemoteConnection().scrollableCursorFirst(getID());
	}

	public int getCursorSize() {
		// The size is fetched from the remote side on each call, never cached, so each call costs
		// a round trip.
		return ((RemoteSession)getSession()).getRemoteConnection().scrollableCursorSize(getID());
	}

	public ObjID getID() {
		return this.id;
	}

	public boolean isAfterLast() throws com.branerio.integrator.exceptions.DatabaseException {
		return ((RemoteSession)getSession()).getRemoteConnection().scrollableCursorIsAfterLast(getID());
	}

	public boolean isBeforeFirst() throws com.branerio.integrator.exceptions.DatabaseException {
		return ((RemoteSession)getSession()).getRemoteConnection().scrollableCursorIsBeforeFirst(getID());
	}

	public boolean isClosed() {
		return this.isClosed;
	}

	public boolean isFirst() throws com.branerio.integrator.exceptions.DatabaseException {
		return ((RemoteSession)getSession()).getRemoteConnection().scrollableCursorIsFirst(getID());
	}

	public boolean isLast() throws com.branerio.integrator.exceptions.DatabaseException {
		return ((RemoteSession)getSession()).getRemoteConnection().scrollableCursorIsLast(getID());
	}

	public boolean last() throws com.branerio.integrator.exceptions.DatabaseException {
		return ((RemoteSession)getSession()).getRemoteConnection().scrollableCursorLast(getID());
	}

	public boolean relative(int index) throws com.branerio.integrator.exceptions.DatabaseException {
		return ((RemoteSession)getSession()).getRemoteConnection().scrollableCursorRelative(getID(), index);
	}

	public java.lang.Object retrieveNextObject() throws DatabaseException, QueryException {
		// Passes the policy's query and this session along with the ID, and returns the remote
		// result as it comes back.
		return ((RemoteSession)getSession()).getRemoteConnection().scrollableCursorNextObject(getID(), getPolicy().getQuery(), (RemoteSession)getSession());
	}
}
