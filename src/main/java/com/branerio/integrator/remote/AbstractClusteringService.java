package com.branerio.integrator.remote;

import com.branerio.integrator.internal.remote.ConnectToSessionCommand;
import com.branerio.integrator.internal.remote.RemoteConnection;
import com.branerio.integrator.publicinterface.Session;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.rmi.server.UID;

/**
 * <p><b>Purpose</b>: Find the sessions of the other servers of a cluster and connect them to
 * this session's cache synchronization manager.</p>
 * On initialize the service registers this session's controller (the dispatcher), then listens on
 * a multicast group and announces the session there: its id and the URL it is registered at.
 * Each session heard of gets a remote connection, and is sent a connection back to this session.
 * Subclasses give the transport: the dispatcher, its registration and the connections.
 */
public abstract class AbstractClusteringService implements Runnable {
	protected String multicastGroupAddress;
	protected int multicastPort;
	protected transient Session session;
	protected transient String sessionId;
	protected transient MulticastSocket communicationSocket;
	protected transient Object dispatcher;
	/**
	 * Cleared by stopListening; the listener loop ends on its next check.
	 */
	protected transient boolean isListening;

	/**
	 * The multicast group address and port are settings (the session configuration's
	 * multicast-group-address and multicast-port); there are no defaults.
	 */
	public AbstractClusteringService() {
		super();
	}

	public AbstractClusteringService(com.branerio.integrator.sessions.Session session) {
		this();
		this.session = (Session)session;
	}

	public AbstractClusteringService(String multicastGroupAddress, int multicastPort, com.branerio.integrator.sessions.Session session) {
		this(session);
		this.multicastGroupAddress = multicastGroupAddress;
		this.multicastPort = multicastPort;
	}

	/**
	 * Send this session's id and URL to the multicast group.
	 */
	public void announceSession() {
		try {
			// Message: the session id, a line break, then the URL, in UTF-8. The receiver splits
			// at the first line break, so an id must hold none.
			byte[] message = (getSessionId() + "\n" + getLocalHostURL()).getBytes("UTF-8");
			getCommunicationSocket().send(new DatagramPacket(message, message.length, InetAddress.getByName(getMulticastGroupAddress()), getMulticastPort()));
		} catch (IOException exception) {
			getSession().handleException(new CommunicationException("Error announcing the session " + exception.toString(), exception));
		}
	}

	/**
	 * Connect the session of the id, registered at the URL, unless it is this one or already
	 * connected: its connection goes to the cache synchronization manager, and it is sent a
	 * connection to this session.
	 */
	public void connectToSession(String remoteSessionId, String url) {
		// A session also hears its own announcements, so its own id is skipped. Ids already
		// connected are skipped too, so repeated announcements add no second connection.
		if (remoteSessionId.equals(getSessionId()) || getCacheSynchronizationManager().getRemoteConnections().containsKey(remoteSessionId)) {
			return;
		}
		RemoteConnection connection = createRemoteConnection(remoteSessionId, url);
		if (connection == null) {
			return;
		}
		// Connections are kept by service name, so the name must be set before the connection is
		// added.
		connection.setServiceName(remoteSessionId);
		getCacheSynchronizationManager().addRemoteConnection(connection);
		ConnectToSessionCommand command = new ConnectToSessionCommand();
		// The other session is given a connection back to this one, so each pair ends up connected
		// both ways.
		command.setRemoteConnection(getLocalRemoteConnection());
		connection.processCommand(command);
	}

	public abstract RemoteConnection createRemoteConnection(String sessionId, String url);

	public CacheSynchronizationManager getCacheSynchronizationManager() {
		return getSession().getCacheSynchronizationManager();
	}

	public abstract MulticastSocket getCommunicationSocket();

	public abstract Object getDispatcher() throws java.rmi.RemoteException;

	public abstract RemoteConnection getLocalRemoteConnection();

	/**
	 * The URL other sessions reach this one's controller at, from the cache synchronization
	 * manager.
	 */
	public String getLocalHostURL() {
		return getCacheSynchronizationManager().getLocalHostURL();
	}

	public String getMulticastGroupAddress() {
		return multicastGroupAddress;
	}

	public int getMulticastPort() {
		return multicastPort;
	}

	public Session getSession() {
		return session;
	}

	/**
	 * The name this session's controller is registered under: the session name and an id unique
	 * to this service.
	 */
	public String getSessionId() {
		if (sessionId == null) {
			// Computed once and kept, so every announcement of this service carries the same id.
			sessionId = getSession().getName() + "-" + new UID().toString().replace(':', '_');
		}
		return sessionId;
	}

	/**
	 * Register the dispatcher, start listening to the group, and announce this session.
	 */
	public void initialize() {
		// The dispatcher is registered and the socket opened before the announcement, so a session
		// that hears it and connects back finds the controller. The daemon listener does not keep
		// the JVM alive.
		registerDispatcher();
		getCommunicationSocket();
		isListening = true;
		Thread listener = new Thread(this, "ClusteringService " + getSessionId());
		listener.setDaemon(true);
		listener.start();
		announceSession();
	}

	public abstract void registerDispatcher();

	/**
	 * Listen to the group: each announcement of another session connects it, and is answered by
	 * announcing this session, so sessions started earlier are found as well.
	 */
	public void run() {
		// A message longer than 1024 bytes is cut to the buffer.
		byte[] buffer = new byte[1024];
		while (isListening) {
			try {
				DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
				getCommunicationSocket().receive(packet);
				String message = new String(packet.getData(), 0, packet.getLength(), "UTF-8");
				int separator = message.indexOf('\n');
				// A message with no line break gives -1 here; substring then throws, and the catch
				// below logs it.
				String remoteSessionId = message.substring(0, separator);
				if (remoteSessionId.equals(getSessionId()) || getCacheSynchronizationManager().getRemoteConnections().containsKey(remoteSessionId)) {
					continue;
				}
				connectToSession(remoteSessionId, message.substring(separator + 1));
				// Answering lets sessions started earlier hear this one; they skip it once
				// connected, so the answering stops.
				announceSession();
			} catch (IOException | RuntimeException exception) {
				// After stopListening closes the socket, receive throws; that exception is not
				// logged because isListening is already false.
				if (isListening) {
					getSession().logMessage("CacheSynchronization : " + exception.toString());
				}
			}
		}
	}

	public void setSession(Session session) {
		this.session = session;
	}

	/**
	 * Stop listening to the group and leave it.
	 */
	public void stopListening() {
		isListening = false;
		if (communicationSocket != null) {
			communicationSocket.close();
		}
	}
}
