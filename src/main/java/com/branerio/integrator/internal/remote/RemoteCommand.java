package com.branerio.integrator.internal.remote;

import com.branerio.integrator.publicinterface.Session;

import java.io.Serializable;

/**
 * This interface is used to allow sessions to send commands to remote services that implement or wrap this interface.
 */
public interface RemoteCommand extends Serializable {
	/**
	 * This will be called on the remote receiver, it should be implemented to perform any requested change.
	 */
	public void execute(Session session);
}
