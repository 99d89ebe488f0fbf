/*
 * Client-side view of a cursored stream whose rows stay on the remote side. The constructor copies
 * position, page size and the objects already read from the source stream. Page fetches, size
 * queries and close then go through the owning RemoteSession's remote connection, keyed by this
 * stream's own ObjID.
 */
package com.branerio.integrator.internal.remote;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.queryframework.CursoredStream;
import com.branerio.integrator.remote.RemoteSession;

import java.rmi.server.ObjID;
import java.util.Vector;

public class RemoteCursoredStream extends com.branerio.integrator.queryframework.CursoredStream {
	protected boolean isClosed;
	/**
	 * A fresh ObjID is generated for each instance and sent with every remote call as this
	 * stream's identity.
	 */
	protected ObjID id = new ObjID();
	protected int pageSize;

	public RemoteCursoredStream(CursoredStream stream) {
		super();

		this.position = stream.getPosition();
		this.pageSize = stream.getPageSize();
		this.objectCollection = stream.getObjectCollection();
		// A source with no result set counts as closed, so close and retrieveNextPage then make no
		// remote call.
		this.isClosed = stream.getResultSet() == null;
	}

	public void close() throws DatabaseException {
		if (isClosed()) {
			return;
		}

		((RemoteSession)getSession()).getRemoteConnection().cursoredStreamClose(getID());
	}

	public int getCursorSize() {
		return ((RemoteSession)getSession()).getRemoteConnection().cursoredStreamSize(getID());
	}

	public ObjID getID() {
		return this.id;
	}
	public boolean isClosed() {
		return this.isClosed;
	}

	public Object retrieveNextPage() throws DatabaseException {
		if (isClosed()) {
			return null;
		}

		// getSession() must return a RemoteSession, or this cast throws ClassCastException.
		Vector result = ((RemoteSession)getSession()).getRemoteConnection().cursoredStreamNextPage(this, getPolicy().getQuery(), (RemoteSession)getSession(), getPageSize());

		if ((result != null) && (!result.isEmpty())) {
			Helper.addAllToVector(getObjectCollection(), result);

			// The fetched rows are appended to the local collection, and the last one is returned;
			// null means nothing more was fetched.
			return getObjectCollection().lastElement();
		} else {
			return null;
		}
	}
}
