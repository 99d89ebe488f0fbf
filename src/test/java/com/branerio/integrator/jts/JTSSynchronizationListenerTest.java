/*
 * Checks how JTSSynchronizationListener completes a unit of work's changes when a
 * LocalTransactionManager finishes the global transaction. Each test uses its own in-memory
 * database name, so one test's ACCOUNT table cannot break the other's CREATE TABLE.
 */
package com.branerio.integrator.jts;

import com.branerio.integrator.jts.JTSSample.Account;
import com.branerio.integrator.publicinterface.UnitOfWork;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.time.Duration;

import javax.transaction.RollbackException;
import javax.transaction.Transaction;

import standin.transaction.LocalTransactionManager;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The completion of a global transaction around the units of work registered with it.
 */
class JTSSynchronizationListenerTest {
	LocalTransactionManager manager = new LocalTransactionManager();

	@BeforeEach
	void installManager() {
		// Installed before each test so the listener works with this test's manager.
		JTSSynchronizationListener.setTransactionManager(manager);
	}

	@Test
	void aCompletionOnAnotherThreadTakesOverTheSessionsTransaction() throws Exception {
		JTSSample sample = new JTSSample("j26thread", new JTSExternalTransactionController());
		Account ann = sample.read(1);
		manager.begin();
		sample.session.beginTransaction();
		UnitOfWork uow = sample.session.acquireUnitOfWork();
		((Account)uow.registerObject(ann)).balance = 120;
		uow.commit();
		// Suspending detaches the transaction from the test thread, so another thread can resume
		// and commit it.
		final Transaction transaction = manager.suspend();
		Thread completion = new Thread(() -> {
			try {
				manager.resume(transaction);
				manager.commit();
			} catch (Exception exception) {
				throw new RuntimeException(exception);
			}
		});
		// Daemon status keeps a stuck completion thread from holding the JVM open. The timeout
		// fails the test instead of hanging.
		completion.setDaemon(true);
		completion.start();
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> completion.join());
		sample.session.commitTransaction();

		// Both the database and the cached Ann must show 120, so the completion wrote and merged
		// the change.
		assertEquals(120, sample.balanceInDatabase(1));
		assertEquals(120, ann.balance);
	}

	@Test
	void aUnitOfWorkReleasedBeforeCompletionRollsTheTransactionBack() throws Exception {
		JTSSample sample = new JTSSample("j26released", new JTSExternalTransactionController());
		Account ann = sample.read(1);
		manager.begin();
		UnitOfWork uow = sample.session.acquireUnitOfWork();
		((Account)uow.registerObject(ann)).balance = 5;
		uow.commit();
		// Releasing the unit of work before the global commit turns that commit into a
		// RollbackException, and neither the database nor Ann changes.
		uow.release();

		assertThrows(RollbackException.class, manager::commit);
		assertEquals(100, sample.balanceInDatabase(1));
		assertEquals(100, ann.balance);
	}
}
