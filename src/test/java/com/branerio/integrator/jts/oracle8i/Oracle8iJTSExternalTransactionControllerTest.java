/*
 * Checks that container beans put into a unit of work under the Oracle8i controller reach the
 * cached object and the table only when the server's Current commits. While the transaction is
 * active, the controller names it by the Current's transaction name.
 */
package com.branerio.integrator.jts.oracle8i;

import com.branerio.integrator.jts.JTSSample;
import com.branerio.integrator.jts.JTSSample.Account;
import com.branerio.integrator.publicinterface.UnitOfWork;
import oracle.aurora.jts.util.TS;
import org.junit.jupiter.api.Test;
import org.omg.CosTransactions.Current;

import static org.junit.jupiter.api.Assertions.*;

/**
 * On Oracle8i JServer: a unit of work tied to the transaction of the server's Current.
 */
class Oracle8iJTSExternalTransactionControllerTest {
	@Test
	void theContainerBeansAreMergedAndWrittenWhenTheServersTransactionCommits() throws Exception {
		Oracle8iJTSExternalTransactionController controller = new Oracle8iJTSExternalTransactionController();
		JTSSample sample = new JTSSample("j26oracle", controller);
		Current current = TS.getTS().getCurrent();
		Account ann = sample.read(1);
		current.begin();
		UnitOfWork uow = sample.session.acquireUnitOfWork();
		Account bean = new Account();
		bean.id = 1;
		bean.owner = "Ann";
		bean.balance = 175;
		uow.getContainerBeans().put(bean, bean);
		uow.commit();
		assertEquals(current.get_transaction_name(), controller.getExternalTransaction());
		assertEquals(100, ann.balance);

		// The argument false asks for no reporting of heuristic outcomes.
		current.commit(false);
		assertEquals(175, sample.balanceInDatabase(1));
		assertEquals(175, ann.balance);
		assertEquals("", controller.getExternalTransaction());
	}
}
