/*
 * On construction, fills the transaction manager held through JTSSynchronizationListener's static
 * accessors with JTA_TransactionManager.transactionManager(), leaving any manager already set in
 * place.
 */
package com.branerio.integrator.jts.hp;

import com.arjuna.jta.JTA_TransactionManager;
import com.branerio.integrator.jts.JTSExternalTransactionController;
import com.branerio.integrator.jts.JTSSynchronizationListener;
import com.branerio.integrator.sessions.ExternalTransactionController;

public class HPArjunaTransactionController extends JTSExternalTransactionController implements
		ExternalTransactionController {
	public HPArjunaTransactionController() {
		super();
		if (JTSSynchronizationListener.getTransactionManager() == null) {
			JTSSynchronizationListener.setTransactionManager(JTA_TransactionManager.transactionManager());
		}
	}
}
