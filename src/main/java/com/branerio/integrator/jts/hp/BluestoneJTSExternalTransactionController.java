/*
 * Constructs a controller that installs JTA_TransactionManager.transactionManager() as the shared
 * JTS transaction manager, but only when none is set yet, so a manager installed earlier is kept.
 */
package com.branerio.integrator.jts.hp;

import com.arjuna.jta.JTA_TransactionManager;
import com.branerio.integrator.jts.JTSExternalTransactionController;
import com.branerio.integrator.jts.JTSSynchronizationListener;
import com.branerio.integrator.sessions.ExternalTransactionController;

public class BluestoneJTSExternalTransactionController extends JTSExternalTransactionController implements
		ExternalTransactionController {
	public BluestoneJTSExternalTransactionController() {
		super();
		if (JTSSynchronizationListener.getTransactionManager() == null) {
			JTSSynchronizationListener.setTransactionManager(JTA_TransactionManager.transactionManager());
		}
	}
}
