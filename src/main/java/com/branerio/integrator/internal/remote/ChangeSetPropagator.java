/*
 * Pushes one remote command to every registered remote connection in the background. run() walks
 * the manager's remote connections and starts one further thread per connection, each built with
 * the three-argument constructor so its connection field is set. A failure on one connection is
 * handled inside that connection's own thread: the connection may be dropped from the manager, and
 * the exception is passed to the session's handler. The dispatching thread does not wait for the
 * per-connection threads to finish.
 */
package com.branerio.integrator.internal.remote;

import com.branerio.integrator.remote.CacheSynchronizationManager;

import java.util.Enumeration;

/**
 * This thread is used to propagate commands to remote services asynchronously.
 */
public class ChangeSetPropagator extends Thread {
	protected CacheSynchronizationManager cacheSynchronizationManager;
	/**
	 * The same command instance is handed to every per-connection thread that run() starts.
	 */
	protected RemoteCommand command;
	/**
	 * Null for the dispatching thread built by the two-argument constructor; only the
	 * per-connection threads created in run() set it.
	 */
	protected RemoteConnection connection;

	public ChangeSetPropagator(CacheSynchronizationManager cacheSynchronizationManager, RemoteCommand command) {
		super();
		this.cacheSynchronizationManager = cacheSynchronizationManager;
		this.command = command;
	}

	public ChangeSetPropagator(CacheSynchronizationManager cacheSynchronizationManager, RemoteCommand command, RemoteConnection connection) {
		super();
		this.cacheSynchronizationManager = cacheSynchronizationManager;
		this.command = command;
		this.connection = connection;
	}

	protected CacheSynchronizationManager getCacheSynchronizationManager() {
		return cacheSynchronizationManager;
	}

	protected RemoteCommand getRemoteCommand() {
		return command;
	}

	public void run() {
		Enumeration remoteConnections = getCacheSynchronizationManager().getRemoteConnections().elements();

		// Each connection gets its own thread so a slow or failing service does not block the others
		while (remoteConnections.hasMoreElements()) {
			RemoteConnection remoteService = (RemoteConnection)remoteConnections.nextElement();

			new ChangeSetPropagator(getCacheSynchronizationManager(), command, remoteService) {
				public void run() {
					try {
						connection.processCommand(getRemoteCommand());
					} catch (RuntimeException exception) {
						// The connection is removed before the exception is reported, so it is
						// already gone even if the session's handler rethrows.
						if (getCacheSynchronizationManager().shouldRemoveConnectionOnError()) {
							getCacheSynchronizationManager().removeRemoteConnection(connection);
						}

						try {
							getCacheSynchronizationManager().getSession().handleException(exception);
						}catch(RuntimeException ex) {
							getCacheSynchronizationManager().getSession().logMessage("CacheSynchronization : Faile to propigate to " + connection.getServiceName() + " " + ex.toString());
						}
					}
				}
			}.start();
		}
	}

	protected void setCacheSynchronizationManager(CacheSynchronizationManager cacheSynchronizationManager) {
		this.cacheSynchronizationManager = cacheSynchronizationManager;
	}

	protected void setRemoteCommand(RemoteCommand command) {
		this.command = command;
	}
}
