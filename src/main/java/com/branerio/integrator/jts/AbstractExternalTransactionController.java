package com.branerio.integrator.jts;

import com.branerio.integrator.sessions.ExternalTransactionController;

/**
 * The base of the controllers of the transaction services of the application servers. Each
 * subclass drives its service's transaction and registers a unit of work with its coordinator.
 * A controller is built by reflection (session configuration), so it needs a public no-argument
 * constructor.
 */
public abstract class AbstractExternalTransactionController implements ExternalTransactionController {
	/**
	 * Kept public and without arguments for the reflective construction the class comment
	 * describes.
	 */
	public AbstractExternalTransactionController() {
		super();
	}
}
