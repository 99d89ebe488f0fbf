/*
 * Constructs a controller that installs a transaction manager looked up with the inherited
 * getFromJNDI under transactionManagerJNDIName, but only when no shared manager is set yet.
 */
package com.branerio.integrator.jts.hp;

import com.branerio.integrator.jts.JTSExternalTransactionController;
import com.branerio.integrator.jts.JTSSynchronizationListener;
import com.branerio.integrator.sessions.ExternalTransactionController;

import javax.transaction.TransactionManager;

public class HPJonasTransactionController extends JTSExternalTransactionController implements
		ExternalTransactionController {

	/**
	 * Public and static, so it must be changed before construction to take effect.
	 */
	public static String transactionManagerJNDIName = "com.bluestone.jta.SaJonasJTM";
		
	public HPJonasTransactionController() {
		super();
		if (JTSSynchronizationListener.getTransactionManager() == null) {
			JTSSynchronizationListener.setTransactionManager((TransactionManager)getFromJNDI(transactionManagerJNDIName));
		}
	}
}
