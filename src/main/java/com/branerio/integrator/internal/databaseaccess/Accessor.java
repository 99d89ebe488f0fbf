package com.branerio.integrator.internal.databaseaccess;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.Call;
import com.branerio.integrator.sessions.DatabaseLogin;

import java.util.Vector;

/**
 * Holds a session's connection to its data store and runs calls on it. DatabaseAccessor is the
 * JDBC accessor; the SDK has its own.
 */
public interface Accessor extends Cloneable {
    /**
     * Called once an externally controlled transaction has committed. In DatabaseAccessor,
     * commitTransaction then leaves the preallocated sequence values alone, and this call hands
     * them over instead.
     */
    public void afterJTSTransactionCommit(Session session);

    public void afterJTSTransactionRollback(Session session);

    public void beginTransaction(Session session) throws DatabaseException;

    public Object clone();

    public void commitTransaction(Session session) throws DatabaseException;

    public void connect(DatabaseLogin login, Session session) throws DatabaseException;

    public void disconnect(Session session) throws DatabaseException;

    /**
     * Run the call with the row's values and return its result: rows, a row, a row count, or the
     * call holding an open cursor.
     */
    public Object executeCall(Call call, DatabaseRow translationRow, Session session) throws DatabaseException;

    /**
     * The values preallocated within this accessor's current transaction, for the sequence. An
     * empty list is created on first request.
     */
    public Vector getLocalPreallocatedSequences(String sequenceName);

    public boolean isConnected();

    public void rollbackTransaction(Session session) throws DatabaseException;
}
