package com.branerio.integrator.jts.oracle8i;

import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;

import java.util.Enumeration;

import org.omg.CosTransactions.Status;

/**
 * This is the class that will provide the interface between the JTS APIs and the integrator.  It invokes
 * the unit of work to merge and maintain clones around the completion of the transaction.
 * @see Oracle8iJTSExternalTransactionController
 */
public class Oracle8iJTSSynchronization extends org.omg.CosTransactions._SynchronizationImplBase implements org.omg.CosTransactions.Synchronization {
	protected Session session;
	protected UnitOfWork unitOfWork;

public Oracle8iJTSSynchronization() {
	super();
}
/**
 * Constructor for the synchronization object.
 */
protected Oracle8iJTSSynchronization(UnitOfWork unitOfWork, Session session) {
	super();
	this.session = session;
	this.unitOfWork = unitOfWork;
}
/**
 * Every callback's status is also printed to standard output.
 */
public void after_completion(Status status) {
	System.out.println("after_completion status: " + status.value());
	afterCompletion(status.value());
}
/**
 * The transaction has been completed, if the commit is successful merge
 * the clone back into the original
 */
public void afterCompletion(int status) {
	UnitOfWork unitOfWork = getUnitOfWork();
	if (unitOfWork.shouldLogMessages()) {
		unitOfWork.logMessage("JTS#afterCompletion()");
	}
	// Merges only after a successful commit with a merge pending. The decrement balances the
	// increment in beforeCompletion, whatever the outcome.
	if (unitOfWork.isMergePending()) {
		if (wasTransactionCommitted(status)) {
			unitOfWork.mergeClonesAfterCompletion();
		}
		getSession().decrementMergesPending();
	}
	// Runs whatever the outcome. The cleared references prevent a second completion on this
	// object.
	unitOfWork.release();
	setSession(null);
	setUnitOfWork(null);
}
public void before_completion() {
	beforeCompletion();
}
public void before_completion(Status status) {
	System.out.println("before_completion status: " + status.value());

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
	// An inactive unit of work is not prepared. The transaction is marked rollback-only instead.
	if (unitOfWork.isActive()) {
		try {
			if (getSession().isInTransaction()) {
				getSession().getTransactionMutex().setActiveThread(Thread.currentThread());
			}

			// Container beans come from the "containerBeans" property. When it is absent, no
			// clones are merged. The values are merged, not the keys.
			IdentityHashtable ht = (IdentityHashtable) unitOfWork.getProperty("containerBeans");
			if (ht != null) {
				Enumeration enumeration = ht.elements();
				while (enumeration.hasMoreElements()) {
					unitOfWork.mergeClone(enumeration.nextElement());
				}
			}

			unitOfWork.issueSQLbeforeCompletion();
			// Recorded only after the SQL succeeds. afterCompletion relies on the pending flag and
			// the count.
			unitOfWork.setPendingMerge();
			getSession().incrementMergesPending();
		} catch (RuntimeException ex) {
			// Marks the transaction rollback-only and rethrows the original exception.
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
protected UnitOfWork getUnitOfWork() {
	return unitOfWork;
}
/**
 * Register the unit of work.
 */
public static void register(UnitOfWork unitOfWork, Session session) throws Exception {
	// The coordinator below is taken from the current control, so a transaction is begun through
	// the unit of work when the thread has none.
	if (((org.omg.CosTransactions.CurrentOperations)oracle.aurora.jts.util.TS.getTS().getCurrent()).get_status().value() == Status._StatusNoTransaction) {
		unitOfWork.beginTransaction();
	}
	Oracle8iJTSSynchronization sync = new Oracle8iJTSSynchronization(unitOfWork, session);

	//Now register the synchronization with the coordinator.
	((org.omg.CosTransactions.CoordinatorOperations)((org.omg.CosTransactions.ControlOperations)((org.omg.CosTransactions.CurrentOperations)oracle.aurora.jts.util.TS.getTS().getCurrent()).get_control()).get_coordinator()).register_synchronization(sync);
}
/**
 * Marks rollback-only instead of rolling back, which leaves completion to the transaction service.
 */
public void rollbackGlobalTransaction() {
	try {
		((org.omg.CosTransactions.CurrentOperations)oracle.aurora.jts.util.TS.getTS().getCurrent()).rollback_only();
	} catch (Exception ex) {
		throw ValidationException.jtsExceptionRaised(ex);
	}
}
protected void setSession(Session session) {
	this.session = session;
}
protected void setUnitOfWork(UnitOfWork unitOfWork) {
	this.unitOfWork = unitOfWork;
}
public boolean wasTransactionCommitted(int status) {
	// Only StatusCommitted counts as committed.
	if (status == Status.StatusCommitted.value()) {
		return true;
	} else {
		return false;
	}
}
}
