package com.branerio.integrator.jts.inprise;

import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.jts.AbstractExternalTransactionController;
import com.branerio.integrator.sessions.ExternalTransactionController;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import org.omg.CORBA.ORB;

/**
 * This class serves as the bridge between the integrator and an external JTS transaction controlling entity.
 * @see InpriseJTSSynchronization
 */
public class InpriseJTSExternalTransactionController extends AbstractExternalTransactionController implements ExternalTransactionController {
	protected ORB orb;

	public InpriseJTSExternalTransactionController() {
		super();
	}
	/**
	 * Begins a transaction only when the thread has none, and then flags the session as having
	 * started it. An existing transaction is joined without any change.
	 */
	public void beginTransaction(com.branerio.integrator.publicinterface.Session session) {
		UserTransaction userTransaction = null;
		InitialContext initialContext = null;
		int status;
		
		try {
			initialContext = getInitialContext();
			userTransaction = (UserTransaction)initialContext.lookup("java:comp/UserTransaction");
			status = userTransaction.getStatus();
			if (status == Status.STATUS_NO_TRANSACTION) {
				if (session.shouldLogMessages()) {
					session.logMessage("JTS#begin()");
				}
				session.setWasJTSTransactionInternallyStarted(true);
				userTransaction.begin();
			}
		} catch (Exception ex) {
			// Any failure, including the JNDI lookup, is rethrown as a ValidationException.
			throw ValidationException.jtsExceptionRaised(ex);
		}
	}
	/**
	 * Commits only an ACTIVE transaction. Marked-rollback, completed or absent transactions are
	 * left alone and raise nothing.
	 */
	public void commitTransaction(com.branerio.integrator.publicinterface.Session session) {
		UserTransaction userTransaction = null;
		InitialContext initialContext = null;
		int status;
		
		try {
			initialContext = getInitialContext();
			userTransaction = (UserTransaction)initialContext.lookup("java:comp/UserTransaction");
			status = userTransaction.getStatus();
			if (status == Status.STATUS_ACTIVE) {
				if (session.shouldLogMessages()) {
					session.logMessage("JTS#commit()");
				}
				session.setWasJTSTransactionInternallyStarted(false);
				userTransaction.commit();
			}
		} catch (Exception ex) {
			throw ValidationException.jtsExceptionRaised(ex);
		}
	}
	/**
	 * Return the transaction Current of the orb.
	 */
	public org.omg.CosTransactions.Current getCurrent() {
		org.omg.CORBA.Object transactionCurrent = null;
		try {
			// The ORB's TransactionCurrent reference is narrowed to the CosTransactions Current
			// type.
			transactionCurrent = getOrb().resolve_initial_references("TransactionCurrent");
			return org.omg.CosTransactions.CurrentHelper.narrow(transactionCurrent);
		} catch (Exception ex) {
			throw ValidationException.jtsExceptionRaised(ex);
		}
	}
	/**
	 * Return an object that represents the external transactions.  No requirement for it to be in anyway unique.  For example
	 * an object representing a JTA transaction or JTS transactions can be returned.
	 */
	public Object getExternalTransaction() throws Exception {
		//Get the Current element of the orb.
		org.omg.CosTransactions.CurrentOperations current = (org.omg.CosTransactions.CurrentOperations)getCurrent();

		//Get the control from the current transaction.
		org.omg.CosTransactions.ControlOperations control = current.get_control();
		// A null control means no transaction is associated with the calling thread.
		if (control == null){
			return null;
		} else {
			org.omg.CosTransactions.CoordinatorOperations coordinator = control.get_coordinator();
			// The coordinator's transaction name serves as the external transaction's identity.
			return coordinator.get_transaction_name();
		}
	}

	/**
	 * Shares the context cached by InpriseJTSSynchronization, which was built with its provider
	 * URL.
	 */
	protected static InitialContext getInitialContext() {
		return InpriseJTSSynchronization.getInitialContext();
	}
	/**
	 * Return the orb, looking it up through the InitialContext when it is not yet known.
	 */
	public org.omg.CORBA.ORB getOrb() {
		// The ORB is resolved from JNDI on first use and cached in the field. Lookup failures are
		// rethrown as a ValidationException.
		if (orb == null) {
			InitialContext context = null;
			try {
				context = new InitialContext();
				orb = (org.omg.CORBA.ORB)context.lookup("java:comp/ORB");
			} catch (NamingException ex) {
				throw ValidationException.jtsExceptionRaised(ex);
			}
		}
		return orb;
	}
	public void register(com.branerio.integrator.publicinterface.UnitOfWork unitOfWork, com.branerio.integrator.publicinterface.Session session) throws Exception {
		InpriseJTSSynchronization.register(unitOfWork, session, getOrb());
	}
	/**
	 * Unlike begin and commit, there is no status check. With no transaction, the UserTransaction
	 * failure surfaces wrapped as a ValidationException.
	 */
	public void rollbackTransaction(com.branerio.integrator.publicinterface.Session session) {
		UserTransaction userTransaction = null;
		InitialContext initialContext = null;
		
		try {
			initialContext = getInitialContext();
			userTransaction = (UserTransaction)initialContext.lookup("java:comp/UserTransaction");
			if (session.shouldLogMessages()) {
				session.logMessage("JTS#rollback()");
			}
			session.setWasJTSTransactionInternallyStarted(false);
			userTransaction.rollback();
		} catch (Exception ex) {
			throw ValidationException.jtsExceptionRaised(ex);
		}
	}
}
