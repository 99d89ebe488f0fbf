package com.branerio.integrator.internal.databaseaccess;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.Call;
import com.branerio.integrator.sessions.DatabaseLogin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The accessor of a relational database: it holds one JDBC connection, opened with the login,
 * runs database calls on it, and begins, commits and rolls back its transactions.
 * Each call prepares its own statement through prepareStatement and binds its parameters through
 * the platform; the result is a row count, a row, a Vector of rows, or, for a cursor, the call
 * itself holding its open statement and result set.
 */
public class DatabaseAccessor implements Accessor {
    protected DatabaseLogin login;
    protected transient Connection connection;
    protected boolean isInTransaction;
    protected transient Hashtable localPreallocatedSequences;

    public DatabaseAccessor() {
        this.isInTransaction = false;
    }

    /**
     * With an external controller, commitTransaction skips the sequences. They reach the platform
     * here, once the global transaction has committed.
     */
    public void afterJTSTransactionCommit(Session session) {
        if (usesExternalTransactionController()) {
            copyLocalSequencesToPlatform(session.getPlatform());
        }
    }

    /**
     * The global transaction rolled back: the sequence values preallocated in it are dropped.
     */
    public void afterJTSTransactionRollback(Session session) {
        if (usesExternalTransactionController()) {
            clearLocalPreallocatedSequences();
        }
    }

    /**
     * Begin a transaction: auto-commit is switched off until the commit or rollback.
     */
    public void beginTransaction(Session session) throws DatabaseException {
        session.logMessage("begin transaction", this);
        try {
            // A platform without auto-commit already has it off from connect, so only the flag
            // changes.
            if (getPlatform().supportsAutoCommit()) {
                getConnection().setAutoCommit(false);
            }
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
        // Set only after the switch succeeded, so a failed begin leaves the accessor outside a
        // transaction.
        isInTransaction = true;
    }

    /**
     * Return the fields of the result set's columns, in their order. A column named by one of
     * the given fields is represented by that field, so that rows are keyed by the caller's own
     * fields (with their tables and types).
     */
    public Vector buildSortedFields(Vector fields, ResultSet resultSet, Session session) throws DatabaseException {
        // A column matched by none of the fields, or every column when fields is null, gets a new
        // field named by its label.
        try {
            ResultSetMetaData metaData = resultSet.getMetaData();
            int columnCount = metaData.getColumnCount();
            Vector sortedFields = new Vector(columnCount);
            for (int index = 1; index <= columnCount; index++) {
                String columnName = metaData.getColumnLabel(index);
                // Done before the match below, so the comparison sees the forced name.
                if (getPlatform().shouldForceFieldNamesToUpperCase()) {
                    columnName = columnName.toUpperCase();
                }
                DatabaseField column = new DatabaseField(columnName);
                if (fields != null) {
                    for (Enumeration enumeration = fields.elements(); enumeration.hasMoreElements();) {
                        DatabaseField field = (DatabaseField)enumeration.nextElement();
                        // The first equal field is used; any later equal field is never picked.
                        if (column.equals(field)) {
                            column = field;
                            break;
                        }
                    }
                }
                sortedFields.addElement(column);
            }
            return sortedFields;
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
    }

    /**
     * Only the Vectors are emptied. The sequence names stay in the table with empty lists, and the
     * same Vectors are reused.
     */
    public void clearLocalPreallocatedSequences() {
        if (localPreallocatedSequences != null) {
            for (Enumeration enumeration = localPreallocatedSequences.elements(); enumeration.hasMoreElements();) {
                ((Collection)enumeration.nextElement()).clear();
            }
        }
    }

    /**
     * The clone shares the login but holds no connection and no sequences of its own yet.
     */
    public Object clone() {
        try {
            DatabaseAccessor clone = (DatabaseAccessor)super.clone();
            // The clone starts disconnected and outside any transaction, and must call connect
            // before executeCall.
            clone.connection = null;
            clone.isInTransaction = false;
            // So the clone does not share the original's preallocated values. A new table is built
            // on first use.
            clone.localPreallocatedSequences = null;
            return clone;
        } catch (CloneNotSupportedException exception) {
            throw new InternalError(exception.toString());
        }
    }

    /**
     * Commit the transaction and switch auto-commit back on. The sequence values preallocated in
     * the transaction become the platform's.
     */
    public void commitTransaction(Session session) throws DatabaseException {
        session.logMessage("commit transaction", this);
        try {
            // The flag is cleared in finally, so even a failed commit leaves the accessor outside
            // a transaction.
            getConnection().commit();
            if (getPlatform().supportsAutoCommit()) {
                getConnection().setAutoCommit(true);
            }
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        } finally {
            isInTransaction = false;
        }
        // Reached only after a successful commit; a failure throws above and keeps the local
        // values. With an external controller, afterJTSTransactionCommit does this instead.
        if (!usesExternalTransactionController()) {
            copyLocalSequencesToPlatform(session.getPlatform());
        }
    }

    /**
     * Open the connection with the login. A login's transaction isolation other than -1 is set
     * on it; a platform that does not support auto-commit gets it switched off.
     */
    public void connect(DatabaseLogin login, Session session) throws DatabaseException {
        this.login = login;
        // The login is stored first because getPlatform reads it in the steps below.
        Connection connection = login.connect();
        try {
            if (getPlatform().getTransactionIsolation() != -1) {
                connection.setTransactionIsolation(getPlatform().getTransactionIsolation());
            }
            if (!getPlatform().supportsAutoCommit()) {
                connection.setAutoCommit(false);
            }
        } catch (SQLException exception) {
            // A connection that failed its setup is closed, not kept. This.connection stays as it
            // was.
            try {
                connection.close();
            } catch (SQLException closeException) {
                // The first error is the one reported.
            }
            throw DatabaseException.sqlException(exception);
        }
        // Stored only once fully set up, so isConnected never reports a half-configured
        // connection.
        this.connection = connection;
        this.isInTransaction = false;
        session.logMessage("connecting(" + login + ")", this);
    }

    /**
     * Each sequence's values are appended to the platform's list under that sequence's lock. The
     * local lists are then emptied.
     */
    protected void copyLocalSequencesToPlatform(DatabasePlatform platform) {
        if (localPreallocatedSequences == null) {
            return;
        }
        for (Enumeration enumeration = localPreallocatedSequences.keys(); enumeration.hasMoreElements();) {
            String sequenceName = (String)enumeration.nextElement();
            platform.acquireSequenceLock(sequenceName);
            Helper.addAllToVector(platform.getPreallocatedSequences(sequenceName), (Vector)localPreallocatedSequences.get(sequenceName));
            platform.releaseSequenceLock(sequenceName);
        }
        clearLocalPreallocatedSequences();
    }

    public void disconnect(Session session) throws DatabaseException {
        session.logMessage("disconnect", this);
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        } finally {
            // Cleared even when close fails, so the accessor always counts as disconnected
            // afterwards.
            connection = null;
            isInTransaction = false;
        }
    }

    /**
     * Run the database call: prepare its statement (the call binds its parameters), then run it
     * for what the call returns. The statement is closed afterwards, except for a cursor: the
     * call is returned holding its statement and open result set.
     */
    public Object executeCall(Call call, DatabaseRow translationRow, Session session) throws DatabaseException {
        DatabaseCall databaseCall = (DatabaseCall)call;
        // Checked before anything is logged or a statement is prepared.
        if (!isConnected()) {
            throw DatabaseException.databaseAccessorNotConnected();
        }
        if (session.shouldLogMessages()) {
            session.logMessage(databaseCall.getLogString(), this);
        }
        PreparedStatement statement = null;
        // Becomes true only when the statement is handed to the call, so the finally block leaves
        // a cursor's statement open.
        boolean isCursorOpen = false;
        try {
            statement = databaseCall.prepareStatement(this, translationRow, session);
            Object result;
            if (databaseCall.isNothingReturned()) {
                // The update count, boxed as the call's result.
                result = new Integer(statement.executeUpdate());
            } else {
                ResultSet resultSet = statement.executeQuery();
                // fetchRow below pairs columns 1 to n with the call's fields in order. The fields
                // must therefore follow the column order before any row is read.
                databaseCall.matchFieldOrder(resultSet, this, session);
                if (databaseCall.isCursorReturned()) {
                    databaseCall.setStatement(statement);
                    databaseCall.setResult(resultSet);
                    isCursorOpen = true;
                    return databaseCall;
                }
                if (databaseCall.isOneRowReturned()) {
                    // Only the first row is read; further rows are ignored. An empty result gives
                    // null.
                    result = resultSet.next() ? fetchRow(databaseCall.getFields(), resultSet, session) : null;
                } else {
                    Vector rows = new Vector();
                    while (resultSet.next()) {
                        rows.addElement(fetchRow(databaseCall.getFields(), resultSet, session));
                    }
                    result = rows;
                }
                // Not reached when reading fails. Under JDBC, closing the statement in finally
                // also closes its result set.
                resultSet.close();
            }
            // When the platform keeps auto-commit off, a statement outside a transaction is
            // committed at once. Inside a transaction it waits for commitTransaction.
            if (!isInTransaction() && !getPlatform().supportsAutoCommit()) {
                getConnection().commit();
            }
            return result;
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        } finally {
            // A cursor's statement is left open for the call that was returned.
            if ((statement != null) && !isCursorOpen) {
                try {
                    statement.close();
                } catch (SQLException exception) {
                    // The call's own result or error is the one reported.
                }
            }
        }
    }

    /**
     * Read the current row of the result set into a row of the fields.
     */
    public DatabaseRow fetchRow(Vector fields, ResultSet resultSet, Session session) throws DatabaseException {
        try {
            // JDBC columns are numbered from 1, so column i becomes value i-1. The result set
            // needs at least fields.size() columns.
            Vector values = new Vector(fields.size());
            for (int index = 1; index <= fields.size(); index++) {
                values.addElement(getPlatform().getObjectFromResultSet(resultSet, index));
            }
            // Each row has its own Vector of fields, so adding to one row leaves the others as they are.
            return new DatabaseRow((Vector)fields.clone(), values);
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
    }

    public Connection getConnection() {
        return connection;
    }

    public Hashtable getLocalPreallocatedSequences() {
        // Built on first use. Clone sets it back to null so each accessor has its own table.
        if (localPreallocatedSequences == null) {
            localPreallocatedSequences = new Hashtable(20);
        }
        return localPreallocatedSequences;
    }

    public Vector getLocalPreallocatedSequences(String sequenceName) {
        // Synchronized on the table, so two threads asking for a new name get the same Vector.
        synchronized (getLocalPreallocatedSequences()) {
            Vector values = (Vector)getLocalPreallocatedSequences().get(sequenceName);
            if (values == null) {
                values = new Vector();
                getLocalPreallocatedSequences().put(sequenceName, values);
            }
            return values;
        }
    }

    public DatabaseLogin getLogin() {
        return login;
    }

    public DatabasePlatform getPlatform() {
        // Needs the login set by connect, or shared from the accessor this one was cloned from.
        return getLogin().getPlatform();
    }

    public boolean isConnected() {
        return connection != null;
    }

    public boolean isInTransaction() {
        return isInTransaction;
    }

    /**
     * Prepare the statement of the call's SQL, with the call's result set and JDBC settings.
     */
    public PreparedStatement prepareStatement(DatabaseCall call, Session session) throws SQLException {
        String sql = call.getSQLString();
        // nativeSQL lets the driver rewrite JDBC escape syntax, such as the {d '...'} literals of
        // printLiteral, into the database's own SQL.
        if (getPlatform().usesNativeSQL()) {
            sql = getConnection().nativeSQL(sql);
        }
        PreparedStatement statement;
        if (call.isResultSetScrollable()) {
            statement = getConnection().prepareStatement(sql, call.getResultSetType(), call.getResultSetConcurrency());
        } else {
            statement = getConnection().prepareStatement(sql);
        }
        // Zero or a negative value leaves the driver's default. JDBC treats a maximum of 0 as no
        // limit.
        if (call.getMaxRows() > 0) {
            statement.setMaxRows(call.getMaxRows());
        }
        if (call.getQueryTimeout() > 0) {
            statement.setQueryTimeout(call.getQueryTimeout());
        }
        if (call.getResultSetFetchSize() > 0) {
            statement.setFetchSize(call.getResultSetFetchSize());
        }
        return statement;
    }

    /**
     * Roll the transaction back and switch auto-commit back on. The sequence values preallocated
     * in the transaction are dropped.
     */
    public void rollbackTransaction(Session session) throws DatabaseException {
        session.logMessage("rollback transaction", this);
        try {
            // As in commit, the flag is cleared even if the rollback fails.
            getConnection().rollback();
            if (getPlatform().supportsAutoCommit()) {
                getConnection().setAutoCommit(true);
            }
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        } finally {
            isInTransaction = false;
        }
        // Values preallocated in the rolled-back transaction are discarded, not handed to the
        // platform.
        if (!usesExternalTransactionController()) {
            clearLocalPreallocatedSequences();
        }
    }

    public String toString() {
        return Helper.getShortClassName(getClass()) + "(" + ((connection == null) ? "not connected" : String.valueOf(connection)) + ")";
    }

    public boolean usesExternalTransactionController() {
        // False with no login, so an accessor that is not yet connected treats sequences as if it
        // controlled its own transactions.
        return (getLogin() != null) && getLogin().shouldUseExternalTransactionController();
    }
}
