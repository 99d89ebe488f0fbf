/*
 * Runs units of work inside JTA transactions under the HP controllers. A unit-of-work commit
 * inside a global transaction writes and merges nothing until that transaction completes. A
 * container commit then writes the changes and merges them into the cached objects, and a rollback
 * or a failure before completion leaves both at their old values. With no transaction active, the
 * JOnAS controller begins and commits one itself through the manager found in JNDI. Each test
 * starts with no manager on JTSSynchronizationListener and ends by clearing the JNDI factory
 * property, so no test sees another's setup.
 */
package com.branerio.integrator.jts.hp;

import com.arjuna.jta.JTA_TransactionManager;
import com.branerio.integrator.jts.JTSSample;
import com.branerio.integrator.jts.JTSSample.Account;
import com.branerio.integrator.jts.JTSSynchronizationListener;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.tools.sessionmanagement.SessionManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.TransactionManager;

import standin.naming.LocalInitialContextFactory;
import standin.transaction.LocalTransactionManager;

import static org.junit.jupiter.api.Assertions.*;

/**
 * On the HP application servers: units of work tied to the JTA transaction of the server,
 * the controller named in the session configuration.
 */
class HPTransactionControllersTest {
	@BeforeEach
	void noManagerYet() {
		// Clears the manager held statically, so one set by an earlier test does not carry over
		// into this one.
		JTSSynchronizationListener.setTransactionManager(null);
	}

	@AfterEach
	void clearNaming() {
		System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
	}

	@Test
	void aSessionConfiguredWithTheArjunaControllerWritesAndMergesWhenTheContainerCommits() throws Exception {
		SessionManager sessionManager = new SessionManager();
		sessionManager.setBundleName("jts.sessions");
		DatabaseSession session = (DatabaseSession)sessionManager.getSession("bank", getClass());
		// The controller comes from the "bank" session configuration, not from code, so this
		// checks that the configuration names the Arjuna one.
		assertTrue(session.getExternalTransactionController() instanceof HPArjunaTransactionController);
		JTSSample sample = new JTSSample(session);
		TransactionManager manager = JTA_TransactionManager.transactionManager();
		Account ann = sample.read(1);
		manager.begin();
		UnitOfWork uow = sample.session.acquireUnitOfWork();
		((Account)uow.registerObject(ann)).balance = 150;
		// Inside the global transaction this commit only defers the work: the row and the cached
		// ann both still hold 100.
		uow.commit();
		assertEquals(100, sample.balanceInDatabase(1));
		assertEquals(100, ann.balance);

		// Completing the global transaction writes 150, merges it into ann and ends the unit of
		// work.
		manager.commit();
		assertEquals(150, sample.balanceInDatabase(1));
		assertEquals(150, ann.balance);
		assertFalse(uow.isActive());
	}

	@Test
	void withNoTransactionTheUnitOfWorkBeginsAndCommitsOneThroughTheManagerFoundInJNDI() throws Exception {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, LocalInitialContextFactory.class.getName());
		LocalTransactionManager manager = new LocalTransactionManager();
		// Bound under the name the controller looks up, so the transaction it begins belongs to
		// this manager.
		new InitialContext().rebind(HPJonasTransactionController.transactionManagerJNDIName, manager);
		JTSSample sample = new JTSSample("j26jonas", new HPJonasTransactionController());
		Account bob = sample.read(2);
		UnitOfWork uow = sample.session.acquireUnitOfWork();
		((Account)uow.registerObject(bob)).balance = 80;
		// No transaction is active, so the commit begins one through the bound manager, writes 80
		// and commits it, leaving the manager with no transaction.
		uow.commit();

		assertEquals(80, sample.balanceInDatabase(2));
		assertEquals(80, bob.balance);
		assertEquals(Status.STATUS_NO_TRANSACTION, manager.getStatus());
		assertFalse(sample.session.wasJTSTransactionInternallyStarted());
	}

	@Test
	void aFailureBeforeCompletionRollsTheGlobalTransactionBackAndMergesNothing() throws Exception {
		JTSSample sample = new JTSSample("j26failure", new BluestoneJTSExternalTransactionController());
		TransactionManager manager = JTSSynchronizationListener.getTransactionManager();
		Account ann = sample.read(1);
		manager.begin();
		UnitOfWork uow = sample.session.acquireUnitOfWork();
		((Account)uow.registerObject(ann)).balance = 0;
		// Id 2 is the existing account read as bob in the JOnAS test, so this insert is expected
		// to fail while the global transaction completes.
		Account duplicate = new Account();
		duplicate.id = 2;
		uow.registerNewObject(duplicate);
		uow.commit();

		// That failure turns the container commit into a rollback, so ann stays 100 in the table
		// and in the cache.
		assertThrows(RollbackException.class, manager::commit);
		assertEquals(100, sample.balanceInDatabase(1));
		assertEquals(100, ann.balance);
		assertFalse(uow.isActive());
		assertEquals(Status.STATUS_NO_TRANSACTION, manager.getStatus());
	}

	@Test
	void aContainerRollbackWritesAndMergesNothing() throws Exception {
		JTSSample sample = new JTSSample("j26rollback", new HPArjunaTransactionController());
		TransactionManager manager = JTSSynchronizationListener.getTransactionManager();
		Account ann = sample.read(1);
		manager.begin();
		UnitOfWork uow = sample.session.acquireUnitOfWork();
		((Account)uow.registerObject(ann)).balance = 10;
		uow.commit();
		manager.rollback();

		assertEquals(100, sample.balanceInDatabase(1));
		assertEquals(100, ann.balance);
		assertFalse(uow.isActive());
	}

	/**
	 * The sequence numbers taken in a rolled-back global transaction are given back: the next
	 * object takes its id afresh from the sequence table, so another session's ids don't clash.
	 */
	@Test
	void aRolledBackGlobalTransactionGivesBackItsSequenceNumbers() throws Exception {
		JTSSample sample = new JTSSample("j26sequence", new HPArjunaTransactionController());
		TransactionManager manager = JTSSynchronizationListener.getTransactionManager();
		manager.begin();
		UnitOfWork uow = sample.session.acquireUnitOfWork();
		uow.registerNewObject(new Account());
		Account duplicate = new Account();
		duplicate.id = 2;
		uow.registerNewObject(duplicate);
		uow.commit();
		assertThrows(RollbackException.class, manager::commit);

		JTSSample.BankProject project = new JTSSample.BankProject("j26sequence");
		// Without the external controller this session commits its own database transaction, so
		// carl's insert and its sequence update are written at once.
		project.getLogin().dontUseExternalTransactionController();
		DatabaseSession other = new DatabaseSession(project);
		other.login();
		UnitOfWork otherUow = other.acquireUnitOfWork();
		Account carl = (Account)otherUow.registerNewObject(new Account());
		otherUow.commit();
		manager.begin();
		uow = sample.session.acquireUnitOfWork();
		Account dora = (Account)uow.registerNewObject(new Account());
		uow.commit();
		manager.commit();

		// carl's id comes from the sequence table as it stood before the rolled-back transaction,
		// and dora's comes from a fresh allocation made after carl's, not from numbers held over
		// from the rollback.
		assertEquals(11, carl.id);
		assertEquals(61, dora.id);
		other.logout();
	}
}
