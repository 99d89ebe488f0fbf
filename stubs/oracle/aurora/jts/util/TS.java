/*
 * Stand-in for oracle.aurora.jts.util.TS, the transaction service of Oracle8i JServer (aurora),
 * which gives the CosTransactions Current of the server's sessions. Here the Current is the OTS
 * stand-in over an in-process transaction manager (standin.transaction).
 */
package oracle.aurora.jts.util;

import org.omg.CosTransactions.Current;

import standin.transaction.LocalTransactionCurrent;
import standin.transaction.LocalTransactionManager;

public class TS {
	protected static TS ts;
	protected Current current;

	protected TS(Current current) {
		this.current = current;
	}

	public static synchronized TS getTS() {
		if (ts == null) {
			ts = new TS(new LocalTransactionCurrent(new LocalTransactionManager()));
		}
		return ts;
	}

	public Current getCurrent() {
		return current;
	}
}
