package com.branerio.integrator.remote;

import com.branerio.integrator.exceptions.WDIException;

/**
 * Raised on the client when a remote call could not reach the server; the transport's exception
 * is kept as the internal exception.
 */
public class CommunicationException extends WDIException {
	/**
	 * announceSession wraps its IOException in one of these and hands it to the session's
	 * exception handler.
	 */
	public CommunicationException(String message, Exception internalException) {
		super(message, internalException);
	}
}
