/*
 * Stand-in for the JTA transaction manager of an application server (the HP Arjuna and
 * Bluestone/JOnAS managers, the UserTransaction of the Inprise Application Server and the
 * transaction service under the CosTransactions Current of Oracle8i JServer and VisiBroker ITS).
 * A transaction belongs to the thread that began it and completes in one phase: synchronizations
 * run before and after completion; a beforeCompletion failure or a rollback-only mark rolls it
 * back. XA resources are not taken (none of the callers enlists one).
 */
package standin.transaction;

import java.util.Vector;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;
import javax.transaction.xa.XAResource;

/**
 * Keeps one transaction per thread in a ThreadLocal: begin stores a new LocalTransaction, commit
 * and rollback always remove it from the thread even when completion throws, and suspend and
 * resume take it off and put it back; the stored timeout is never applied.
 */
public class LocalTransactionManager implements TransactionManager, UserTransaction {
	protected ThreadLocal current = new ThreadLocal();
	protected int count;
	protected int timeout;

	public synchronized void begin() throws NotSupportedException {
		if (current.get() != null) {
			throw new NotSupportedException("The thread already has a transaction; nested transactions are not supported.");
		}
		current.set(new LocalTransaction("LocalTransaction-" + (++count)));
	}

	public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException, SystemException {
		try {
			required().commit();
		} finally {
			current.remove();
		}
	}

	public int getStatus() {
		LocalTransaction transaction = (LocalTransaction)current.get();
		return (transaction == null) ? Status.STATUS_NO_TRANSACTION : transaction.getStatus();
	}

	public Transaction getTransaction() {
		return (Transaction)current.get();
	}

	public int getTransactionTimeout() {
		return timeout;
	}

	protected LocalTransaction required() {
		LocalTransaction transaction = (LocalTransaction)current.get();
		if (transaction == null) {
			throw new IllegalStateException("The thread has no transaction.");
		}
		return transaction;
	}

	/**
	 * JTA's resume throws IllegalStateException when the thread already has a transaction; this
	 * stub instead lets any LocalTransaction, even a completed one, replace the thread's current
	 * one without a check.
	 */
	public void resume(Transaction transaction) throws InvalidTransactionException {
		if (!(transaction instanceof LocalTransaction)) {
			throw new InvalidTransactionException("Not a transaction of this manager: " + transaction);
		}
		current.set(transaction);
	}

	public void rollback() throws SystemException {
		try {
			required().rollback();
		} finally {
			current.remove();
		}
	}

	public void setRollbackOnly() {
		required().setRollbackOnly();
	}

	/** Kept for getTransactionTimeout; transactions do not time out here. */
	public void setTransactionTimeout(int seconds) {
		timeout = seconds;
	}

	public Transaction suspend() {
		Transaction transaction = (Transaction)current.get();
		current.remove();
		return transaction;
	}

	public static class LocalTransaction implements Transaction {
		protected String name;
		protected int status = Status.STATUS_ACTIVE;
		protected Vector synchronizations = new Vector();

		public LocalTransaction(String name) {
			this.name = name;
		}

		protected void afterCompletion() {
			for (int index = 0; index < synchronizations.size(); index++) {
				try {
					((Synchronization)synchronizations.elementAt(index)).afterCompletion(status);
				} catch (RuntimeException ignored) {
					// The outcome is decided; a failing listener does not change it.
				}
			}
		}

		public synchronized void commit() throws RollbackException {
			if ((status != Status.STATUS_ACTIVE) && (status != Status.STATUS_MARKED_ROLLBACK)) {
				throw new IllegalStateException("The transaction " + name + " is not active.");
			}
			RuntimeException failure = null;
			for (int index = 0; (index < synchronizations.size()) && (status == Status.STATUS_ACTIVE); index++) {
				try {
					((Synchronization)synchronizations.elementAt(index)).beforeCompletion();
				} catch (RuntimeException exception) {
					failure = exception;
					status = Status.STATUS_MARKED_ROLLBACK;
				}
			}
			if (status == Status.STATUS_MARKED_ROLLBACK) {
				rollback();
				RollbackException exception = new RollbackException("The transaction " + name + " was rolled back.");
				exception.initCause(failure);
				throw exception;
			}
			status = Status.STATUS_COMMITTED;
			afterCompletion();
		}

		public boolean delistResource(XAResource resource, int flag) {
			return false;
		}

		public boolean enlistResource(XAResource resource) throws SystemException {
			throw new SystemException("XA resources are not supported by this transaction manager.");
		}

		public int getStatus() {
			return status;
		}

		public synchronized void registerSynchronization(Synchronization synchronization) throws RollbackException {
			if (status == Status.STATUS_MARKED_ROLLBACK) {
				throw new RollbackException("The transaction " + name + " is marked rollback-only.");
			}
			if (status != Status.STATUS_ACTIVE) {
				throw new IllegalStateException("The transaction " + name + " is not active.");
			}
			synchronizations.addElement(synchronization);
		}

		public synchronized void rollback() {
			if ((status != Status.STATUS_ACTIVE) && (status != Status.STATUS_MARKED_ROLLBACK)) {
				throw new IllegalStateException("The transaction " + name + " is not active.");
			}
			status = Status.STATUS_ROLLEDBACK;
			afterCompletion();
		}

		public synchronized void setRollbackOnly() {
			if (status == Status.STATUS_ACTIVE) {
				status = Status.STATUS_MARKED_ROLLBACK;
			}
		}

		public String toString() {
			return name;
		}
	}
}
