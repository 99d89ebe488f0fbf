/*
 * Stand-in for org.omg.CosTransactions._SynchronizationImplBase, the ImplBase servant base of the
 * OTS Synchronization interface that the old IDL compilers generated (VisiBroker ITS, Oracle8i
 * JServer). The glassfish-corba-omgapi jar has only SynchronizationPOA. A synchronization built
 * on it is handed to a coordinator in the same process, which calls it directly.
 */
package org.omg.CosTransactions;

public abstract class _SynchronizationImplBase extends org.omg.CORBA.portable.ObjectImpl implements Synchronization {
	private static final String[] ids = { SynchronizationHelper.id(), "IDL:omg.org/CosTransactions/TransactionalObject:1.0" };

	public String[] _ids() {
		return ids.clone();
	}
}
