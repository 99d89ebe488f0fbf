package com.branerio.integrator.jts;

import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;

import java.util.Enumeration;

import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

/**
 * The JTA synchronization that ties a unit of work to a global transaction: before completion the
 * container beans are merged and the unit of work's SQL is issued; after a commit its clones are
 * merged into the session's cache. It also holds the transaction manager the JTA controllers use.
 * @see JTSExternalTransactionController
 */
public class JTSSynchronizationListener implements Synchronization {
	/** The transaction manager of the application server, shared by every JTA controller. */
	protected static TransactionManager transactionManager;
	/**
	 * Both are cleared in afterCompletion, so a listener serves one transaction only.
	 */
	protected Session session;
	protected UnitOfWork unitOfWork;

	public JTSSynchronizationListener(UnitOfWork unitOfWork, Session session) {
		super();
		this.session = session;
		this.unitOfWork = unitOfWork;
	}
	/**
	 * The transaction has been completed, if the commit is successful merge
	 * the clone back into the original
	 */
	public void afterCompletion(int status) {
		UnitOfWork unitOfWork = getUnitOfWork();
		if (unitOfWork.shouldLogMessages()) {
			unitOfWork.logMessage("JTS#afterCompletion(" + status + ")");
		}
		// A merge is pending only when beforeCompletion succeeded. The counter is decremented
		// whatever the outcome, which balances its increment. The clones reach the cache only on a
		// commit.
		if (unitOfWork.isMergePending()) {
			if (status == Status.STATUS_COMMITTED) {
				unitOfWork.mergeClonesAfterCompletion();
			}
			getSession().decrementMergesPending();
		}
		// The unit of work is released and the references dropped on every outcome, rollback
		// included.
		unitOfWork.release();
		setSession(null);
		setUnitOfWork(null);
	}
	/**
	 * We are just before the commit, make sure the clone is ready to commit
	 */
	public void beforeCompletion() {
		UnitOfWork unitOfWork = getUnitOfWork();
		if (unitOfWork.shouldLogMessages()) {
			unitOfWork.logMessage("JTS#beforeCompletion()");
		}
		// An inactive unit of work does not throw here; it only marks the transaction
		// rollback-only.
		if (unitOfWork.isActive()) {
			try {
				if (getSession().isInTransaction()) {
					// Hands the session's transaction mutex to the thread running completion,
					// which may not be the one that began it.
					getSession().getTransactionMutex().setActiveThread(Thread.currentThread());
				}
				// The container beans are merged before the SQL is issued, so their changes are
				// written with it.
				Enumeration beans = unitOfWork.getContainerBeans().keys();
				while (beans.hasMoreElements()) {
					unitOfWork.mergeCloneWithReferences(beans.nextElement());
				}
				unitOfWork.issueSQLbeforeCompletion();
				// Reached only after the SQL succeeded. On a failure, afterCompletion sees no
				// pending merge and leaves the counter alone.
				unitOfWork.setPendingMerge();
				getSession().incrementMergesPending();
			} catch (RuntimeException ex) {
				// Marked rollback-only before rethrowing, so the transaction cannot commit even if
				// the caller swallows the exception.
				rollbackGlobalTransaction();
				throw ex;
			}
		} else {
			rollbackGlobalTransaction();
		}
	}
	protected Session getSession() {
		return session;
	}
	public static TransactionManager getTransactionManager() {
		return transactionManager;
	}
	protected UnitOfWork getUnitOfWork() {
		return unitOfWork;
	}
	/**
	 * Register the unit of work with the thread's transaction, begun through the unit of work
	 * when the thread has none.
	 */
	public static void register(UnitOfWork unitOfWork, Session session) throws Exception {
		// Relies on the unit of work's begin to leave the thread with a transaction; otherwise
		// getTransaction returns null here.
		if (getTransactionManager().getStatus() == Status.STATUS_NO_TRANSACTION) {
			unitOfWork.beginTransaction();
		}
		getTransactionManager().getTransaction().registerSynchronization(new JTSSynchronizationListener(unitOfWork, session));
	}
	/**
	 * Marks the transaction rollback-only, which leaves its completion to the transaction manager.
	 */
	public void rollbackGlobalTransaction() {
		try {
			getTransactionManager().setRollbackOnly();
		} catch (SystemException ex) {
			throw ValidationException.jtsExceptionRaised(ex);
		}
	}
	protected void setSession(Session session) {
		this.session = session;
	}
	/**
	 * Static, so one manager is shared by every session and controller loaded with this class.
	 */
	public static void setTransactionManager(TransactionManager manager) {
		transactionManager = manager;
	}
	protected void setUnitOfWork(UnitOfWork unitOfWork) {
		this.unitOfWork = unitOfWork;
	}
}
