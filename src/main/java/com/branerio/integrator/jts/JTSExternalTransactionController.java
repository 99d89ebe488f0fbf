package com.branerio.integrator.jts;

import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.sessions.ExternalTransactionController;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.TransactionManager;

/**
 * The controller for a JTA transaction manager, the one JTSSynchronizationListener holds. The
 * subclasses for the application servers install their server's manager there.
 * @see JTSSynchronizationListener
 */
public class JTSExternalTransactionController extends AbstractExternalTransactionController implements ExternalTransactionController {
	/**
	 * Public and without arguments, so session configuration can build it reflectively.
	 */
	public JTSExternalTransactionController() {
		super();
	}
	/**
	 * Begins only when the thread has no transaction, and then flags the session as having started it.
	 */
	public void beginTransaction(Session session) {
		try {
			TransactionManager transactionManager = getTransactionManager();
			// A thread already in a transaction joins it, and the session's flag is left
			// unchanged. The flag is set before begin, so it stays true if begin throws.
			if (transactionManager.getStatus() == Status.STATUS_NO_TRANSACTION) {
				if (session.shouldLogMessages()) {
					session.logMessage("JTS#begin()");
				}
				session.setWasJTSTransactionInternallyStarted(true);
				transactionManager.begin();
			}
		} catch (Exception ex) {
			// Every failure, an unset manager's NullPointerException included, reaches the caller
			// as a ValidationException.
			throw ValidationException.jtsExceptionRaised(ex);
		}
	}
	/**
	 * Commits only an active transaction.
	 */
	public void commitTransaction(Session session) {
		try {
			TransactionManager transactionManager = getTransactionManager();
			// A transaction marked rollback-only, or in any state other than active, is silently
			// left alone here. The flag is cleared first, so it is false even when commit throws.
			if (transactionManager.getStatus() == Status.STATUS_ACTIVE) {
				if (session.shouldLogMessages()) {
					session.logMessage("JTS#commit()");
				}
				session.setWasJTSTransactionInternallyStarted(false);
				transactionManager.commit();
			}
		} catch (Exception ex) {
			throw ValidationException.jtsExceptionRaised(ex);
		}
	}
	/**
	 * Return the thread's JTA transaction, or null when it has none.
	 */
	public Object getExternalTransaction() throws Exception {
		return getTransactionManager().getTransaction();
	}
	/**
	 * Return the object bound under the name in the default JNDI context.
	 */
	public Object getFromJNDI(String jndiName) {
		try {
			return new InitialContext().lookup(jndiName);
		} catch (NamingException ex) {
			throw ValidationException.jtsExceptionRaised(ex);
		}
	}
	protected TransactionManager getTransactionManager() {
		// The manager is the listener's static one. It is null until setTransactionManager is
		// called, and then every method here fails.
		return JTSSynchronizationListener.getTransactionManager();
	}
	public void register(UnitOfWork unitOfWork, Session session) throws Exception {
		JTSSynchronizationListener.register(unitOfWork, session);
	}
	/**
	 * Rolls back an active transaction, or one marked rollback-only.
	 */
	public void rollbackTransaction(Session session) {
		try {
			TransactionManager transactionManager = getTransactionManager();
			int status = transactionManager.getStatus();
			// A rollback-only transaction is rolled back too, unlike commit, which ignores it.
			if ((status == Status.STATUS_ACTIVE) || (status == Status.STATUS_MARKED_ROLLBACK)) {
				if (session.shouldLogMessages()) {
					session.logMessage("JTS#rollback()");
				}
				session.setWasJTSTransactionInternallyStarted(false);
				transactionManager.rollback();
			}
		} catch (Exception ex) {
			throw ValidationException.jtsExceptionRaised(ex);
		}
	}
}
