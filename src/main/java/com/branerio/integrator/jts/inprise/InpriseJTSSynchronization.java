/*
 * Bridges CORBA transaction completion callbacks to a unit of work. register looks up the
 * UserTransaction and starts a unit-of-work transaction if none is running. It then registers a
 * new instance with the coordinator reached through the ORB's TransactionCurrent. Before
 * completion, the instance merges container beans, issues SQL and marks a merge pending, or marks
 * the transaction rollback-only on failure or when the unit of work is inactive. After completion,
 * it merges clones only on commit, balances the pending-merge count, releases the unit of work and
 * clears its references. The naming context is cached statically and built from providerURL.
 */
package com.branerio.integrator.jts.inprise;

import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.UserTransaction;

import org.omg.CORBA.ORB;
import org.omg.CosTransactions.Status;

/**
 * This is the class that will provide the interface between the JTS APIs and the integrator.  It invokes
 * the unit of work to merge and maintain clones around the completion of the transaction.
 * @see InpriseJTSExternalTransactionController
 */
public class InpriseJTSSynchronization extends org.omg.CosTransactions._SynchronizationImplBase implements org.omg.CosTransactions.Synchronization {
	protected Session session;
	protected UnitOfWork unitOfWork;
	protected Object globalTransaction;
	/**
	 * Shared by every instance and by the controller's getInitialContext, and built lazily, so
	 * setProviderURL only takes effect before the first lookup.
	 */
	protected static InitialContext context;
	private static String providerURL = "iiop:///";
	
	protected ORB orb;

	public InpriseJTSSynchronization() {
		super();
	}
	/**
	 * Constructor for the synchronization object.
	 */
	protected InpriseJTSSynchronization(UnitOfWork unitOfWork, Session session, Object globalTransaction, ORB orb) {
		super();
		this.session = session;
		this.unitOfWork = unitOfWork;
		this.globalTransaction = globalTransaction;
		this.orb = orb;
	}
	/**
	 * Unwraps the CORBA status to its int value so afterCompletion can compare it with
	 * StatusCommitted.
	 */
	public void after_completion(Status status) {
		afterCompletion(status.value());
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
		// Merges only when the commit succeeded and beforeCompletion marked a merge pending. The
		// decrement balances the increment made there, whatever the outcome.
		if (unitOfWork.isMergePending()) {
			if (wasTransactionCommitted(status)) {
				unitOfWork.mergeClonesAfterCompletion();
			}
			getSession().decrementMergesPending();
		}
		// Release and clearing happen whatever the status, so this object holds no unit of work
		// afterwards and is not reusable.
		unitOfWork.release();
		setSession(null);
		setUnitOfWork(null);
		setGlobalTransaction(null);
	}
	public void before_completion() {
		beforeCompletion();
	}
	public void before_completion(Status status) {
		beforeCompletion();
	}
	/**
	 * We are just before the commit, make sure the clone is ready to commit
	 */
	public void beforeCompletion() {
		UnitOfWork unitOfWork = getUnitOfWork();
		if (unitOfWork.shouldLogMessages()) {
			unitOfWork.logMessage("JTS#beforeCompletion()");
		}
		// An inactive unit of work cannot be committed, so the global transaction is marked
		// rollback-only instead.
		if (unitOfWork.isActive()) {
			try {
				if (getSession().isInTransaction()) {
					// Makes the calling thread the mutex's active thread before the merges below
					// run on it.
					getSession().getTransactionMutex().setActiveThread(Thread.currentThread());
				}

				// Each key of the container-bean table, not its value, is merged with references
				// before any SQL is issued.
				Enumeration enum1 = unitOfWork.getContainerBeans().keys();
				while (enum1.hasMoreElements()) {
					unitOfWork.mergeCloneWithReferences(enum1.nextElement());
				}
				unitOfWork.issueSQLbeforeCompletion();
				// These two steps come last, so an earlier failure leaves no pending merge for
				// afterCompletion to decrement.
				unitOfWork.setPendingMerge();
				getSession().incrementMergesPending();
			} catch (RuntimeException ex) {
				// Marks rollback-only, then rethrows the original exception unchanged.
				rollbackGlobalTransaction();
				throw ex;
			}
		} else {
			rollbackGlobalTransaction();
		}
	}
	/**
	 * Return the transaction Current of the orb.
	 */
	public org.omg.CosTransactions.Current getCurrent() {
		try {
			return org.omg.CosTransactions.CurrentHelper.narrow(getOrb().resolve_initial_references("TransactionCurrent"));
		} catch (Exception ex) {
			throw ValidationException.jtsExceptionRaised(ex);
		}
	}
	protected Object getGlobalTransaction() {
		return globalTransaction;
	}
	protected static InitialContext getInitialContext() {
		// Built once; if construction fails, context stays null and the NamingException is
		// wrapped, so the next call tries again.
		if (context == null) {
			// Properties serves as the Hashtable environment, and only the provider URL is set, so
			// other JNDI settings come from the default environment.
			Hashtable props = new Properties();

			props.put("java.naming.provider.url", getProviderURL());		

			try {
				context = new InitialContext(props);
			} catch (NamingException ex) {
				throw ValidationException.jtsExceptionRaised(ex);
			}
		}
		return context;
	}
	protected ORB getOrb() {
		return orb;
	}
	static String getProviderURL() {
		return providerURL;
	}
	protected Session getSession() {
		return session;
	}
	protected UnitOfWork getUnitOfWork() {
		return unitOfWork;
	}
	/**
	 * Register the unit of work.
	 */
	public static void register(UnitOfWork unitOfWork, Session session, ORB orb) throws Exception {
		UserTransaction userTransaction = null;
		InitialContext initialContext = null;
		
		initialContext = getInitialContext();
		userTransaction = (UserTransaction)initialContext.lookup("java:comp/UserTransaction");

		// unitOfWork.beginTransaction is called only when the UserTransaction reports no
		// transaction; the control below is then read from the ORB's current.
		if (userTransaction.getStatus() == javax.transaction.Status.STATUS_NO_TRANSACTION) {
			unitOfWork.beginTransaction();
		}
		// The looked-up UserTransaction is stored as the global transaction of the new
		// synchronization.
		InpriseJTSSynchronization sync = new InpriseJTSSynchronization(unitOfWork, session, userTransaction, orb);

		//Now register the synchronization with the coordinator.

		org.omg.CosTransactions.Current current = sync.getCurrent();
		org.omg.CosTransactions.CurrentOperations originator = (org.omg.CosTransactions.CurrentOperations)current;

		org.omg.CosTransactions.Control control = originator.get_control();
		org.omg.CosTransactions.ControlOperations control2 = (org.omg.CosTransactions.ControlOperations)control;
		
		org.omg.CosTransactions.Coordinator coordinator = control2.get_coordinator();
		org.omg.CosTransactions.CoordinatorOperations coord2 = (org.omg.CosTransactions.CoordinatorOperations)coordinator;

		// Registration is the last step; failures above are not wrapped and reach the caller as
		// thrown.
		coord2.register_synchronization(sync);
	}
	public void rollbackGlobalTransaction() {
		UserTransaction userTransaction = null;
		InitialContext initialContext = null;
		
		try {
			initialContext = getInitialContext();
			userTransaction = (UserTransaction)initialContext.lookup("java:comp/UserTransaction");
			// setRollbackOnly leaves the outcome to the coordinator; system and naming failures
			// are wrapped as ValidationException.
			if (userTransaction != null) {
				userTransaction.setRollbackOnly();
			}
		} catch (javax.transaction.SystemException ex) {
			throw ValidationException.jtsExceptionRaised(ex);
		} catch (NamingException ex) {
			throw ValidationException.jtsExceptionRaised(ex);
		}
	}
	protected void setGlobalTransaction(Object globalTransaction) {
		this.globalTransaction = globalTransaction;
	}
	void setOrb(ORB orb) {
		this.orb = orb;
	}
	public static void setProviderURL(String url) {
		providerURL = url;
	}
	protected void setSession(Session session) {
		this.session = session;
	}
	protected void setUnitOfWork(UnitOfWork unitOfWork) {
		this.unitOfWork = unitOfWork;
	}
	public boolean wasTransactionCommitted(int status) {
		// Only StatusCommitted counts; for example StatusRolledBack or StatusUnknown give false,
		// so no merge happens.
		if (status == Status.StatusCommitted.value()) {
			return true;
		} else {
			return false;
		}
	}
}
