/*
 * Stand-in for com.arjuna.jta.JTA_TransactionManager, the JTA entry of the Arjuna transaction
 * service in the HP and Bluestone application servers. It gives one in-process transaction
 * manager (standin.transaction.LocalTransactionManager) for the JVM.
 */
package com.arjuna.jta;

import javax.transaction.TransactionManager;

import standin.transaction.LocalTransactionManager;

public class JTA_TransactionManager {
	protected static TransactionManager transactionManager;

	public static synchronized TransactionManager transactionManager() {
		if (transactionManager == null) {
			transactionManager = new LocalTransactionManager();
		}
		return transactionManager;
	}
}
