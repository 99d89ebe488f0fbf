package com.branerio.integrator.remote;

import com.branerio.integrator.exceptions.CacheSynchronizationException;
import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.internal.remote.ChangeSetPropagator;
import com.branerio.integrator.internal.remote.MergeChangeSetCommand;
import com.branerio.integrator.internal.remote.RemoteCommand;
import com.branerio.integrator.internal.remote.RemoteConnection;
import com.branerio.integrator.internal.sessions.UnitOfWorkChangeSet;
import com.branerio.integrator.publicinterface.Session;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p><b>Purpose</b>: Keep the cache of a session in step with the sessions of other servers.</p>
 * It holds a remote connection to each of the other sessions, keyed by service name, and sends
 * them the commands and the committed changes of this session, asynchronously (one thread per
 * connection) or one after another. The clustering service finds the other sessions and connects them.
 */
public class CacheSynchronizationManager {
	protected transient Session session;
	protected Hashtable remoteConnections;
	protected boolean isAsynchronous;
	protected boolean shouldRemoveConnectionOnError;
	protected String localHostURL;
	protected String clusteringServiceClassType;
	protected AbstractClusteringService clusteringService;

	public CacheSynchronizationManager() {
		this.remoteConnections = new Hashtable();
		// By default changes go out asynchronously and a connection that fails is dropped.
		this.isAsynchronous = true;
		this.shouldRemoveConnectionOnError = true;
	}

	/**
	 * Keep the connection under its service name; a second connection of the same name replaces
	 * the first.
	 */
	public void addRemoteConnection(RemoteConnection connection) {
		// connectToSession names the connection by the remote session id before adding it, so the
		// key is that id.
		getRemoteConnections().put(connection.getServiceName(), connection);
	}

	public AbstractClusteringService getClusteringService() {
		return clusteringService;
	}

	public String getClusteringServiceClassType() {
		return clusteringServiceClassType;
	}

	public String getLocalHostURL() {
		return localHostURL;
	}

	public Hashtable getRemoteConnections() {
		return remoteConnections;
	}

	public Session getSession() {
		return session;
	}

	/**
	 * Start the clustering service, building it from its class name when none was set: it
	 * registers this session's controller and joins the other sessions. The session's login calls
	 * it.
	 */
	public void initialize() {
		// A service set directly wins over the class name. The named class needs a public
		// constructor taking a Session; any reflective failure becomes platformClassNotFound.
		if ((getClusteringService() == null) && (getClusteringServiceClassType() != null)) {
			try {
				Class serviceClass = Class.forName(getClusteringServiceClassType());
				setClusteringService((AbstractClusteringService)serviceClass.getConstructor(new Class[] {com.branerio.integrator.sessions.Session.class}).newInstance(new Object[] {getSession()}));
			} catch (ReflectiveOperationException exception) {
				throw ValidationException.platformClassNotFound(exception, getClusteringServiceClassType());
			}
		}
		if (getClusteringService() != null) {
			// A service built without a session gets this manager's session.
			if (getClusteringService().getSession() == null) {
				getClusteringService().setSession(getSession());
			}
			getClusteringService().initialize();
		}
	}

	public boolean isAsynchronous() {
		return isAsynchronous;
	}

	/**
	 * Send the command to every connected session, each in its own thread when asynchronous. A
	 * failing connection is dropped when shouldRemoveConnectionOnError, and the failure goes to
	 * the session's exception handler.
	 */
	public void propagateCommand(RemoteCommand command) {
		if (isAsynchronous()) {
			// The command goes to a ChangeSetPropagator; this returns once it is started, so no
			// connection failure reaches the caller from here.
			new ChangeSetPropagator(this, command).start();
			return;
		}
		// Iterates a copy, since failing connections are removed during the loop and the listener
		// may add connections meanwhile.
		Hashtable connections = (Hashtable)getRemoteConnections().clone();
		for (Enumeration enumtr = connections.elements(); enumtr.hasMoreElements();) {
			RemoteConnection connection = (RemoteConnection)enumtr.nextElement();
			try {
				connection.processCommand(command);
			} catch (RuntimeException exception) {
				if (shouldRemoveConnectionOnError()) {
					removeRemoteConnection(connection);
				}
				// Each failure goes to the exception handler and the loop goes on to the next
				// connection; nothing is collected or thrown here.
				getSession().handleException(exception);
			}
		}
	}

	/**
	 * Send the change set of a unit of work committed in this session to every connected session,
	 * to be merged into its cache: each in its own thread when asynchronous, otherwise one after
	 * another. A failing connection is dropped when shouldRemoveConnectionOnError, and the
	 * failures of a synchronous propagation are thrown together with the change set.
	 */
	public void propagateChanges(UnitOfWorkChangeSet changeSet) throws CacheSynchronizationException {
		if (isAsynchronous()) {
			// Asynchronous changes travel as a merge command, so their failures take the command
			// path, not the exception below.
			propagateCommand(new MergeChangeSetCommand(changeSet));
			return;
		}
		Vector errors = new Vector();
		Hashtable connections = (Hashtable)getRemoteConnections().clone();
		for (Enumeration enumtr = connections.elements(); enumtr.hasMoreElements();) {
			RemoteConnection connection = (RemoteConnection)enumtr.nextElement();
			try {
				connection.sendChangeToServer(changeSet);
			} catch (RuntimeException exception) {
				if (shouldRemoveConnectionOnError()) {
					removeRemoteConnection(connection);
				}
				// Every connection is tried before throwing; the exception carries all failures
				// and the change set.
				errors.addElement(exception);
			}
		}
		if (!errors.isEmpty()) {
			throw new CacheSynchronizationException(errors, changeSet);
		}
	}

	public void removeRemoteConnection(RemoteConnection connection) {
		getRemoteConnections().remove(connection.getServiceName());
	}

	public void setClusteringService(AbstractClusteringService clusteringService) {
		this.clusteringService = clusteringService;
	}

	public void setIsAsynchronous(boolean isAsynchronous) {
		this.isAsynchronous = isAsynchronous;
	}

	public void setLocalHostURL(String localHostURL) {
		this.localHostURL = localHostURL;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	public boolean shouldRemoveConnectionOnError() {
		return shouldRemoveConnectionOnError;
	}
}
