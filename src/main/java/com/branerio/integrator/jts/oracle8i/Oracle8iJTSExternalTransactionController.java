/*
 * Drives JTS transactions through the CORBA Current returned by TS.getTS().getCurrent(). Begin,
 * commit and rollback each read the status first and act only in the single state that allows it,
 * recording on the session whether the transaction was started here. register passes the unit of
 * work to the synchronization class, and getExternalTransaction returns the current transaction's
 * name. Failures in begin, commit and rollback are wrapped as ValidationException.
 */
package com.branerio.integrator.jts.oracle8i;

import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.jts.AbstractExternalTransactionController;
import com.branerio.integrator.sessions.ExternalTransactionController;

/**
 * This class serves as the bridge between the integrator and an external JTS transaction controlling entity.
 * @see Oracle8iJTSSynchronization
 */
public class Oracle8iJTSExternalTransactionController extends AbstractExternalTransactionController implements ExternalTransactionController {
	public boolean reportHeuristicsOnCommit;
	/**
	 * Defaults to false, so commit asks for no heuristic report unless
	 * setShouldReportHeuristicsOnCommit(true) is called.
	 */
	public boolean shouldReportHeuristicsOnCommit = false;


public Oracle8iJTSExternalTransactionController() {
	super();
}
public void beginTransaction(com.branerio.integrator.publicinterface.Session session) {
	try {
		org.omg.CosTransactions.Current c = oracle.aurora.jts.util.TS.getTS().getCurrent();
		org.omg.CosTransactions.Status s = c.get_status();
		int statusValue = s.value();

		// Begins only when there is no transaction, so a call inside a running one joins it and
		// leaves the internally-started flag untouched.
		if (statusValue == org.omg.CosTransactions.Status._StatusNoTransaction) {
			if (session.shouldLogMessages()) {
				session.logMessage("JTS#begin()");
			}
			session.setWasJTSTransactionInternallyStarted(true);
			c.begin();
		}
	} catch (Exception ex) {
		throw ValidationException.jtsExceptionRaised(ex);
	}
}
public void commitTransaction(com.branerio.integrator.publicinterface.Session session) {
	try {
		org.omg.CosTransactions.Current c = oracle.aurora.jts.util.TS.getTS().getCurrent();
		org.omg.CosTransactions.Status s = c.get_status();
		int statusValue = s.value();

		if (statusValue == org.omg.CosTransactions.Status._StatusActive) {
			if (session.shouldLogMessages()) {
				session.logMessage("JTS#commit(" + shouldReportHeuristicsOnCommit() + ")");
			}
			// The flag is cleared before commit, so it stays false even if commit throws.
			session.setWasJTSTransactionInternallyStarted(false);
			// With true, the Current is asked to report heuristic outcomes, which surface as
			// exceptions wrapped below.
			c.commit(shouldReportHeuristicsOnCommit());
		}
	} catch (Exception ex) {
		throw ValidationException.jtsExceptionRaised(ex);
	}
}
/**
 * Return an object that represents the external transactions.  No requirement for it to be in anyway unique.  For example
 * an object representing a JTA transaction or JTS transactions can be returned.
 */
public Object getExternalTransaction() throws Exception {
	org.omg.CosTransactions.CurrentOperations current = oracle.aurora.jts.util.TS.getTS().getCurrent();
	String transactionName = current.get_transaction_name();
	return transactionName;
}
public void register(com.branerio.integrator.publicinterface.UnitOfWork unitOfWork, com.branerio.integrator.publicinterface.Session session) throws Exception {
	Oracle8iJTSSynchronization.register(unitOfWork, session);
}
public void rollbackTransaction(com.branerio.integrator.publicinterface.Session session) {
	try {
		org.omg.CosTransactions.Current c = oracle.aurora.jts.util.TS.getTS().getCurrent();
		org.omg.CosTransactions.Status s = c.get_status();
		int statusValue = s.value();

		// Acts only on an active transaction; in any other status, such as one already marked for
		// rollback, nothing is done.
		if (statusValue == org.omg.CosTransactions.Status._StatusActive) {
			if (session.shouldLogMessages()) {
				session.logMessage("JTS#rollback()");
			}
			session.setWasJTSTransactionInternallyStarted(false);
			c.rollback();
		}
	} catch (Exception ex) {
		throw ValidationException.jtsExceptionRaised(ex);
	}
}
/**
 * Sets the flag read by commit; only shouldReportHeuristicsOnCommit is assigned, not the
 * reportHeuristicsOnCommit field.
 */
public void setShouldReportHeuristicsOnCommit(boolean reportHeuristicsOnCommit)
{
	this.shouldReportHeuristicsOnCommit = reportHeuristicsOnCommit;
}

/**
 * Indicates whether a heuristic report is required on calls to
 * <em>TransactionCurrent.commit</em>.
 */
public boolean shouldReportHeuristicsOnCommit()
{
	return this.shouldReportHeuristicsOnCommit;
}
}
