/*
 * Stand-in for the CosTransactions (OTS) Current of a vendor transaction service: the Current
 * Oracle8i JServer gives through oracle.aurora.jts.util.TS and the TransactionCurrent of the
 * VisiBroker ITS ORB. It drives the transactions of a LocalTransactionManager, so a JTA
 * UserTransaction over the same manager sees the same transaction; its Control and Coordinator
 * register OTS synchronizations with that transaction. Subtransactions, resources, terminators
 * and propagation contexts are not offered (none of the callers uses them).
 */
package standin.transaction;

import javax.transaction.HeuristicMixedException;
import javax.transaction.RollbackException;
import javax.transaction.Transaction;

import org.omg.CORBA.LocalObject;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.TRANSACTION_ROLLEDBACK;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.Current;
import org.omg.CosTransactions.HeuristicMixed;
import org.omg.CosTransactions.Inactive;
import org.omg.CosTransactions.InvalidControl;
import org.omg.CosTransactions.NoTransaction;
import org.omg.CosTransactions.PropagationContext;
import org.omg.CosTransactions.RecoveryCoordinator;
import org.omg.CosTransactions.Resource;
import org.omg.CosTransactions.Status;
import org.omg.CosTransactions.SubtransactionAwareResource;
import org.omg.CosTransactions.SubtransactionsUnavailable;
import org.omg.CosTransactions.Synchronization;
import org.omg.CosTransactions.SynchronizationUnavailable;
import org.omg.CosTransactions.Terminator;
import org.omg.CosTransactions.Unavailable;

public class LocalTransactionCurrent extends LocalObject implements Current {
	protected LocalTransactionManager manager;

	public LocalTransactionCurrent(LocalTransactionManager manager) {
		this.manager = manager;
	}

	public LocalTransactionManager getManager() {
		return manager;
	}

	public void begin() throws SubtransactionsUnavailable {
		if (manager.getTransaction() != null) {
			throw new SubtransactionsUnavailable();
		}
		try {
			manager.begin();
		} catch (Exception exception) {
			throw new org.omg.CORBA.INTERNAL(exception.toString());
		}
	}

	public void commit(boolean reportHeuristics) throws NoTransaction, HeuristicMixed {
		if (manager.getTransaction() == null) {
			throw new NoTransaction();
		}
		try {
			manager.commit();
		} catch (RollbackException exception) {
			throw new TRANSACTION_ROLLEDBACK(exception.getMessage());
		} catch (HeuristicMixedException exception) {
			if (reportHeuristics) {
				throw new HeuristicMixed();
			}
		} catch (Exception exception) {
			throw new org.omg.CORBA.INTERNAL(exception.toString());
		}
	}

	public Control get_control() {
		Transaction transaction = manager.getTransaction();
		return (transaction == null) ? null : new LocalControl(transaction);
	}

	public Status get_status() {
		return Status.from_int(manager.getStatus());
	}

	public int get_timeout() {
		return manager.getTransactionTimeout();
	}

	/** The name of the thread's transaction; an empty string when it has none. */
	public String get_transaction_name() {
		Transaction transaction = manager.getTransaction();
		return (transaction == null) ? "" : transaction.toString();
	}

	/**
	 * A null control fails the instanceof test and throws InvalidControl here, whereas in OTS
	 * resume(null) leaves the thread with no transaction.
	 */
	public void resume(Control control) throws InvalidControl {
		if (!(control instanceof LocalControl)) {
			throw new InvalidControl();
		}
		try {
			manager.resume(((LocalControl)control).transaction);
		} catch (Exception exception) {
			throw new InvalidControl();
		}
	}

	public void rollback() throws NoTransaction {
		if (manager.getTransaction() == null) {
			throw new NoTransaction();
		}
		try {
			manager.rollback();
		} catch (Exception exception) {
			throw new org.omg.CORBA.INTERNAL(exception.toString());
		}
	}

	public void rollback_only() throws NoTransaction {
		if (manager.getTransaction() == null) {
			throw new NoTransaction();
		}
		manager.setRollbackOnly();
	}

	public void set_timeout(int seconds) {
		manager.setTransactionTimeout(seconds);
	}

	public Control suspend() {
		Transaction transaction = manager.suspend();
		return (transaction == null) ? null : new LocalControl(transaction);
	}

	public static class LocalControl extends LocalObject implements Control {
		protected Transaction transaction;

		public LocalControl(Transaction transaction) {
			this.transaction = transaction;
		}

		public Coordinator get_coordinator() {
			return new LocalCoordinator(transaction);
		}

		public Terminator get_terminator() throws Unavailable {
			throw new Unavailable();
		}
	}

	public static class LocalCoordinator extends LocalObject implements Coordinator {
		protected Transaction transaction;

		public LocalCoordinator(Transaction transaction) {
			this.transaction = transaction;
		}

		public Control create_subtransaction() throws SubtransactionsUnavailable {
			throw new SubtransactionsUnavailable();
		}

		public Status get_parent_status() {
			return get_status();
		}

		public Status get_status() {
			try {
				return Status.from_int(transaction.getStatus());
			} catch (Exception exception) {
				return Status.StatusUnknown;
			}
		}

		public Status get_top_level_status() {
			return get_status();
		}

		public String get_transaction_name() {
			return transaction.toString();
		}

		public PropagationContext get_txcontext() throws Unavailable {
			throw new Unavailable();
		}

		public int hash_top_level_tran() {
			return hash_transaction();
		}

		public int hash_transaction() {
			return transaction.hashCode();
		}

		public boolean is_ancestor_transaction(Coordinator coordinator) {
			return is_same_transaction(coordinator);
		}

		public boolean is_descendant_transaction(Coordinator coordinator) {
			return is_same_transaction(coordinator);
		}

		public boolean is_related_transaction(Coordinator coordinator) {
			return is_same_transaction(coordinator);
		}

		public boolean is_same_transaction(Coordinator coordinator) {
			return (coordinator instanceof LocalCoordinator) && (((LocalCoordinator)coordinator).transaction == transaction);
		}

		public boolean is_top_level_transaction() {
			return true;
		}

		/**
		 * Registering a resource throws NO_IMPLEMENT in this stub, where an OTS coordinator
		 * enlists the resource and returns a RecoveryCoordinator.
		 */
		public RecoveryCoordinator register_resource(Resource resource) {
			throw new NO_IMPLEMENT("Resources are not supported by this transaction service.");
		}

		public void register_subtran_aware(SubtransactionAwareResource resource) {
			throw new NO_IMPLEMENT("Subtransactions are not supported by this transaction service.");
		}

		/**
		 * The OTS synchronization is called around the completion of the JTA transaction.
		 */
		public void register_synchronization(final Synchronization synchronization) throws Inactive, SynchronizationUnavailable {
			try {
				transaction.registerSynchronization(new javax.transaction.Synchronization() {
					public void beforeCompletion() {
						synchronization.before_completion();
					}

					public void afterCompletion(int status) {
						synchronization.after_completion(Status.from_int(status));
					}
				});
			} catch (Exception exception) {
				throw new Inactive();
			}
		}

		public void rollback_only() throws Inactive {
			try {
				transaction.setRollbackOnly();
			} catch (Exception exception) {
				throw new Inactive();
			}
		}
	}
}
