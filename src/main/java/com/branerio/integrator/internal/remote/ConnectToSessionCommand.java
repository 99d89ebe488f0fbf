package com.branerio.integrator.internal.remote;

import com.branerio.integrator.publicinterface.Session;

/**
 * This command registers the carried Remote Connection with the receiving session's cache synchronization manager.
 */
public class ConnectToSessionCommand implements RemoteCommand {
	RemoteConnection remoteConnection;

	public RemoteConnection getRemoteConnection() {
		return remoteConnection;
	}

	/**
	 * PUBLIC:
	 * Set the endpoint interface used for remote execution.
	 */
	public void setRemoteConnection(RemoteConnection remoteConnection) {
		this.remoteConnection = remoteConnection;
	}

	/**
	 * Entries are keyed by service name, so a second connection with the same name replaces the
	 * first one.
	 */
	public void execute(Session session) {
		// A connection with no service name is stored under the empty string, since getServiceName
		// never returns null.
		session.getCacheSynchronizationManager().getRemoteConnections().put(remoteConnection.getServiceName(), remoteConnection);
		session.logDebug("Received Remote Connection from " + remoteConnection.getServiceName());
	}
}
