package com.branerio.integrator.remote;

import javax.naming.Context;

/**
 * A clustering service whose sessions register their controllers in a JNDI naming service and
 * look up one another there, by session id, at the URL each announces.
 */
public abstract class AbstractJNDIClusteringService extends AbstractClusteringService {
	/**
	 * Used by getContext when set.
	 */
	protected String userName;
	protected String password;

	public AbstractJNDIClusteringService() {
		super();
	}

	public AbstractJNDIClusteringService(com.branerio.integrator.sessions.Session session) {
		super(session);
	}

	public AbstractJNDIClusteringService(String multicastGroupAddress, int multicastPort, com.branerio.integrator.sessions.Session session) {
		super(multicastGroupAddress, multicastPort, session);
	}

	/**
	 * The naming context at the URL, with the user name and password when set.
	 */
	public abstract Context getContext(String url);

	/**
	 * The naming context this session's controller is registered in: the one at the local host
	 * URL.
	 */
	public Context getLocalContext() {
		// A session registers in the context at its own URL, the one it announces, so the others
		// look it up there.
		return getContext(getLocalHostURL());
	}

	public String getPassword() {
		return password;
	}

	public String getUserName() {
		return userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
