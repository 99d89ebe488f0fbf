/*
 * Before any test, binds a UserTransaction and an ORB in a local JNDI context, both built on one
 * shared manager. The transaction the test begins through the UserTransaction is therefore the one
 * the Inprise controller finds through the ORB's Current. The test checks that container beans put
 * into a unit of work are merged into the cached object and written only when that transaction
 * commits.
 */
package com.branerio.integrator.jts.inprise;

import com.branerio.integrator.jts.JTSSample;
import com.branerio.integrator.jts.JTSSample.Account;
import com.branerio.integrator.publicinterface.UnitOfWork;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.transaction.UserTransaction;

import standin.naming.LocalInitialContextFactory;
import standin.transaction.LocalTransactionCurrent;
import standin.transaction.LocalTransactionManager;
import standin.transaction.LocalTransactionServiceORB;

import static org.junit.jupiter.api.Assertions.*;

/**
 * On the Inprise Application Server: a unit of work tied to the ITS transaction that the
 * container's UserTransaction drives.
 */
class InpriseJTSExternalTransactionControllerTest {
	static LocalTransactionManager manager = new LocalTransactionManager();

	@BeforeAll
	static void bindTheContainersObjects() throws Exception {
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, LocalInitialContextFactory.class.getName());
		InitialContext context = new InitialContext();
		context.rebind("java:comp/UserTransaction", manager);
		// The ORB's Current wraps the same manager that is bound as the UserTransaction.
		context.rebind("java:comp/ORB", new LocalTransactionServiceORB(new LocalTransactionCurrent(manager)));
	}

	@AfterAll
	static void clearNaming() {
		System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
	}

	@Test
	void theContainerBeansAreMergedAndWrittenWhenTheUserTransactionCommits() throws Exception {
		InpriseJTSExternalTransactionController controller = new InpriseJTSExternalTransactionController();
		JTSSample sample = new JTSSample("j26inprise", controller);
		UserTransaction userTransaction = (UserTransaction)new InitialContext().lookup("java:comp/UserTransaction");
		Account bob = sample.read(2);
		userTransaction.begin();
		UnitOfWork uow = sample.session.acquireUnitOfWork();
		Account bean = new Account();
		bean.id = 2;
		bean.owner = "Robert";
		bean.balance = 75;
		// The bean is keyed by itself, and its owner and its balance of 75 reach bob and row 2
		// only at the UserTransaction commit.
		uow.getContainerBeans().put(bean, bean);
		uow.commit();
		// While the transaction is active, the controller reports it by the transaction's string
		// form, and after the commit by null.
		assertEquals(manager.getTransaction().toString(), controller.getExternalTransaction());
		assertEquals("Bob", bob.owner);

		userTransaction.commit();
		assertEquals(75, sample.balanceInDatabase(2));
		assertEquals("Robert", bob.owner);
		assertNull(controller.getExternalTransaction());
	}
}
