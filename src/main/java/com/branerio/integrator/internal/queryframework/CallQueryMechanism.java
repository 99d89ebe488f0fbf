/*
 * Holds either one prepared database call or a list of calls, configures them for a read, write or
 * cursor operation, and runs them through the session. The prepare methods set how many rows each
 * call returns, optimistic locking, field lists and cursor options, and then all end in
 * prepareCall, which copies binding, statement caching, timeout and max rows from the query onto
 * each call. The execute and select methods then run each call on a translated clone and merge the
 * results. When the calls list is non-empty it takes precedence everywhere and the single call is
 * ignored; otherwise the single call is used.
 */
package com.branerio.integrator.internal.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.QueryException;
import com.branerio.integrator.internal.databaseaccess.DatabaseCall;
import com.branerio.integrator.internal.databaseaccess.DatabasePlatform;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.queryframework.DataReadQuery;
import com.branerio.integrator.queryframework.DatabaseQuery;
import com.branerio.integrator.queryframework.ReadAllQuery;
import com.branerio.integrator.queryframework.ReadQuery;
import com.branerio.integrator.queryframework.SQLCall;
import com.branerio.integrator.queryframework.ScrollableCursorPolicy;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p><b>Purpose</b>:
 * This mechanism supports queries that can be completely
 * specified using SQL strings.
 *
 * @see com.branerio.integrator.internal.databaseaccess.DatabaseCall
 */
public class CallQueryMechanism extends DatabaseQueryMechanism {
    
    /** Normal query execution call */
    protected DatabaseCall call; 
    
    /** Multiple query execution calls */
    protected Vector calls; 
    
    public CallQueryMechanism(DatabaseQuery query) {
        super(query);
    }
    
    /**
     * Marks the supplied call as needing field matching and links it back to the query before
     * storing it, so a call passed here is prepared for field matching even before any prepare
     * method runs.
     */
    public CallQueryMechanism(DatabaseQuery query, DatabaseCall call) {
        super(query);
        call.setIsFieldMatchingRequired(true);
        this.call = call;
        call.setQuery(query);
    }

    /**
     * Appends to the lazily created list and links the call to this mechanism's query; once one
     * call is added, hasMultipleCalls is true and the single call is no longer executed.
     */
    public void addCall(DatabaseCall call) {
        getCalls().addElement(call);
        call.setQuery(getQuery());
    }

    /**
     * Expects prepareCursorSelectAllRows to have set the single call to return a cursor, so the
     * executed result is itself a DatabaseCall; the calls list is not consulted here.
     */
    public DatabaseCall cursorSelectAllRows() throws DatabaseException {
        return (DatabaseCall)executeCall();
    }

    public void deleteAll() throws DatabaseException {
        executeNoSelectCall();
    }

    /**
     * Runs the calls from last to first. The result starts as the count of the last call in the
     * list, which runs first, and is replaced by any later-run count that is zero or negative; for
     * counts 2, 0, 1 at indexes 0, 1, 2 the result is 1 and then becomes 0.
     */
    public Integer deleteObject() throws DatabaseException {
        if (hasMultipleCalls()) {
            Integer result = null;
            for (int index = getCalls().size() - 1; index >= 0; --index) {
                Integer callResult = (Integer)executeCall((DatabaseCall)getCalls().elementAt(index));
                if(index == (getCalls().size() - 1)  || callResult.intValue() <= 0) {
                    result = callResult;
                }
            }
            return result;
        } else {
            return (Integer) executeCall();
        }
    }

    protected Object executeCall() throws DatabaseException {
        return executeCall(getCall());
    }
    
    /**
     * Translation is applied to a clone rather than to the stored call, so the instance kept here
     * is not the one given this execution's translation and modify rows; the clone is also
     * re-linked to the current query before the session runs it.
     */
    protected Object executeCall(DatabaseCall call) throws DatabaseException {
        DatabaseCall copy = (DatabaseCall)call.clone();
        copy.setQuery(getQuery());
        copy.translate(getTranslationRow(), getModifyRow(), getSession());
        return getSession().executeCall(copy, getTranslationRow(), getQuery());
    }

    public Integer executeNoSelect() throws DatabaseException {
        return executeNoSelectCall();
    }

    /**
     * Runs the calls in list order. The first call's count is kept unless a later call returns
     * zero or less, which then replaces it; for counts 3, 1, 0 the result is 0, and for 3, 1, 2 it
     * is 3.
     */
    public Integer executeNoSelectCall() throws DatabaseException {
        if (hasMultipleCalls()) {
            Integer result = null;
            for (int index = 0; index < getCalls().size(); ++index) {
                Integer callResult = (Integer)executeCall((DatabaseCall)getCalls().elementAt(index));
                if(index == 0 || callResult.intValue() <= 0) {
                    result = callResult;
                }
            }
            return result;
        } else {
            return (Integer) executeCall();
        }
    }

    public Vector executeSelect() throws DatabaseException {
        return executeSelectCall();
    }

    /**
     * Concatenates the rows of every call in list order into one new vector, so rows from call 0
     * come before rows from call 1; with a single call its own vector is returned directly.
     */
    public Vector executeSelectCall() throws DatabaseException {
        if (hasMultipleCalls()) {
            Vector rows = new Vector();
            Enumeration enumtr = getCalls().elements();
            while (enumtr.hasMoreElements()){
                DatabaseCall singleCall = (DatabaseCall)enumtr.nextElement();
                Vector rowsForCall;
                rowsForCall = (Vector)executeCall(singleCall);
                Helper.addAllToVector(rows, rowsForCall);
            }
            return rows;
        } else {
            return (Vector) executeCall();
        }
    }

    public DatabaseCall getCall() {
        return call;
    }

    /**
     * Creates the list on first access with room for three elements; calling this getter alone
     * does not make hasMultipleCalls true, because an empty list still counts as no calls.
     */
    public Vector getCalls() {
        if (calls == null) {
            calls = new Vector(3);
        }
        return calls;
    }

    /**
     * True as soon as the list holds at least one call, so even a single entry in the list routes
     * every operation through the list branch.
     */
    public boolean hasMultipleCalls() {
        return (calls != null) && (!calls.isEmpty());
    }

    /**
     * The platform decides when the sequence number is assigned. If it is not retrieved after
     * insert, the object and row get it before any call runs, so the insert can use it; otherwise
     * it is fetched right after the first call, index 0 in the list or the single call, and later
     * calls in the list then run with it already set.
     */
    public void insertObject() throws DatabaseException {
        DatabasePlatform platform = getSession().getPlatform(getQuery().getReferenceClass());
        if (!platform.shouldRetrieveSequenceAfterInsert()) {
            updateObjectAndRowWithSequenceNumber();
        }
        if (hasMultipleCalls()) {
            for (int index = 0; index < getCalls().size(); ++index) {
                executeCall((DatabaseCall)getCalls().elementAt(index));
                if((index == 0) && platform.shouldRetrieveSequenceAfterInsert()) {
                    updateObjectAndRowWithSequenceNumber();
                }
            }
        } else {
            executeCall();
            if((platform.shouldRetrieveSequenceAfterInsert())) {
                updateObjectAndRowWithSequenceNumber();
            }
        }
    }

    public boolean isCallQueryMechanism(){
		return true;
	}

    /**
     * Rejects a mechanism with neither a non-empty calls list nor a single call, since every
     * execute method needs one of them.
     */
    public void prepare() {
        if (!hasMultipleCalls() && (getCall() == null)) {
            throw QueryException.sqlStatementNotSetProperly(getQuery());
        }
    }

    /**
     * Copies query settings onto every call in use and then lets each call prepare itself against
     * the session. Binding and statement caching are only ever switched on here, never off, while
     * the timeout is always overwritten; max rows is copied only for read queries. If there is
     * neither a calls list nor a single call, nothing happens.
     */
    public void prepareCall() throws QueryException {
        DatabaseQuery query = getQuery();
        if (this.hasMultipleCalls()) {
            Enumeration enumeration = getCalls().elements();
            while (enumeration.hasMoreElements()) {
                DatabaseCall call = (DatabaseCall)enumeration.nextElement();
                if (query.shouldBindAllParameters()) {
                    call.setUsesBinding(true);
                }
                if (query.shouldCacheStatement()) {
                    call.setShouldCacheStatement(true);
                }
                call.setQueryTimeout(query.getQueryTimeout());
                if (query.isReadQuery()) {
                    call.setMaxRows(((ReadQuery)query).getMaxRows());
                }
                call.prepare(getSession());
            }
        } else if (this.getCall() != null) {
            if (query.shouldBindAllParameters()) {
                this.call.setUsesBinding(true);
            }
            if (query.shouldCacheStatement()) {
                this.call.setShouldCacheStatement(true);
            }
            this.call.setQueryTimeout(query.getQueryTimeout());
            if (query.isReadQuery()) {
                this.call.setMaxRows(((ReadQuery)query).getMaxRows());
            }
            this.getCall().prepare(getSession());
        }
    }

    /**
     * Works only on the single call. The container policy comes from a ReadAllQuery or else from
     * the query cast as a DataReadQuery; for a scrollable policy the result set type, concurrency
     * and a fetch size equal to the policy's page size are copied onto the call before the common
     * preparation.
     */
    public void prepareCursorSelectAllRows() throws QueryException {
        this.getCall().returnCursor();
        DatabaseQuery query = getQuery();
        ContainerPolicy cp;
        if (query.isReadAllQuery()) {
            cp = ((ReadAllQuery)query).getContainerPolicy();
        } else {
            cp = ((DataReadQuery)query).getContainerPolicy();
        }

        if (cp.isScrollableCursorPolicy()) {
            ScrollableCursorPolicy scp = (ScrollableCursorPolicy)cp;
            getCall().setIsResultSetScrollable(true);
            getCall().setResultSetType(scp.getResultSetType());
            getCall().setResultSetConcurrency(scp.getResultSetConcurrency());
            getCall().setResultSetFetchSize(scp.getPageSize());
        }

        prepareCall();
    }

    /**
     * Every call returns no rows, and each is flagged for an optimistic lock check when the
     * query's descriptor uses optimistic locking.
     */
    public void prepareDeleteAll() {
        if (this.hasMultipleCalls()) {
            Enumeration enumeration = this.getCalls().elements();
            while (enumeration.hasMoreElements()) {
                DatabaseCall call = (DatabaseCall)enumeration.nextElement();
                call.returnNothing();
                if (getQuery().getDescriptor().usesOptimisticLocking()) {
                    call.setHasOptimisticLock(true);
                }
            }
        } else {    
            this.getCall().returnNothing();
            if (getQuery().getDescriptor().usesOptimisticLocking()) {
                this.getCall().setHasOptimisticLock(true);
            }
        }

        prepareCall();
    }

    /**
     * Same preparation as prepareDeleteAll: no returned rows, plus the optimistic lock flag when
     * the descriptor uses optimistic locking.
     */
    public void prepareDeleteObject() {
        if (this.hasMultipleCalls()) {
            Enumeration enumeration = this.getCalls().elements();
            while (enumeration.hasMoreElements()) {
                DatabaseCall call = (DatabaseCall)enumeration.nextElement();
                call.returnNothing();
                if (getQuery().getDescriptor().usesOptimisticLocking()) {
                    call.setHasOptimisticLock(true);
                }
            }
        } else {    
            this.getCall().returnNothing();
            if (getQuery().getDescriptor().usesOptimisticLocking()) {
                this.getCall().setHasOptimisticLock(true);
            }
        }

        prepareCall();
    }

    /**
     * Limits the single call to one row whose only field is the given primary key field.
     */
    public void prepareDoesExist(DatabaseField primaryKey) {
        this.getCall().returnOneRow();
        Vector fields = new Vector();
        fields.addElement(primaryKey);
        this.getCall().setFields(fields);
        prepareCall();
    }

    public void prepareExecuteNoSelect() {
        if (hasMultipleCalls()) {
            Enumeration enumeration = getCalls().elements();
            while (enumeration.hasMoreElements()) {
                DatabaseCall call = (DatabaseCall)enumeration.nextElement();
                call.returnNothing();
            }
        } else {
            this.getCall().returnNothing();
        }
        prepareCall();
    }

    /**
     * Field matching follows isCallQueryMechanism, which returns true in this class, so every call
     * here is set to require field matching.
     */
    public void prepareExecuteSelect() {
        if (hasMultipleCalls()) {
            Enumeration enumeration = getCalls().elements();
            while (enumeration.hasMoreElements()) {
                DatabaseCall call = (DatabaseCall)enumeration.nextElement();
                call.returnManyRows();
                call.setIsFieldMatchingRequired(isCallQueryMechanism());
            }
        } else {
            this.getCall().returnManyRows();
            this.getCall().setIsFieldMatchingRequired(isCallQueryMechanism());
        }
        prepareCall();
    }

    /**
     * Insert calls return nothing; sequence handling happens later in insertObject rather than
     * here.
     */
    public void prepareInsertObject() {
        if (hasMultipleCalls()) {
            Enumeration enumeration = this.getCalls().elements();
            while (enumeration.hasMoreElements()) {
                DatabaseCall call = (DatabaseCall)enumeration.nextElement();
                call.returnNothing();

            }
        } else {
            this.getCall().returnNothing();
        }
        prepareCall();
    }

    public void prepareReportQuerySelectAllRows() {
        prepareExecuteSelect();
    }

    public void prepareReportQuerySubSelect() {
		prepareCall();
	}

    /**
     * Besides returning many rows, each call is given all of the descriptor's fields with field
     * matching, so results are matched against the descriptor's full field list.
     */
    public void prepareSelectAllRows() {
        if (hasMultipleCalls()) {
            Enumeration enumeration = this.getCalls().elements();
            while (enumeration.hasMoreElements()) {
                DatabaseCall call = (DatabaseCall)enumeration.nextElement();
                call.returnManyRows();
                if (isCallQueryMechanism()) {
                    call.setIsFieldMatchingRequired(true);
                    call.setFields(this.getDescriptor().getAllFields());
                }
            }
        } else {
            this.getCall().returnManyRows();
            if (isCallQueryMechanism()) {
                this.getCall().setIsFieldMatchingRequired(true);
                this.getCall().setFields(this.getDescriptor().getAllFields());
            }
        }
        prepareCall();
    }

    /**
     * Same as prepareSelectAllRows except each call returns at most one row.
     */
    public void prepareSelectOneRow() {
        if (hasMultipleCalls()) {
            Enumeration enumeration = getCalls().elements();
            while (enumeration.hasMoreElements()) {
                DatabaseCall call = (DatabaseCall)enumeration.nextElement();
                call.returnOneRow();
                if (isCallQueryMechanism()) {
                    call.setIsFieldMatchingRequired(true);
                    call.setFields(getDescriptor().getAllFields());
                }
            }
        } else {
            this.getCall().returnOneRow();
            if (isCallQueryMechanism()) {
                this.getCall().setIsFieldMatchingRequired(true);
                this.getCall().setFields(getDescriptor().getAllFields());
            }
        }
        prepareCall();
    }

    /**
     * Unlike the delete preparations, this checks the single call for null and skips it when
     * absent, although prepareCall still runs.
     */
    public void prepareUpdateObject() {
        if (hasMultipleCalls()) {
            Enumeration enumeration = this.getCalls().elements();
            while (enumeration.hasMoreElements()) {
                DatabaseCall call = (DatabaseCall)enumeration.nextElement();
                call.returnNothing();
                if (getQuery().getDescriptor().usesOptimisticLocking()) {
                    call.setHasOptimisticLock(true);
                }
            }
        } else if (getCall() != null) {
            this.getCall().returnNothing();
            if (getQuery().getDescriptor().usesOptimisticLocking()) {
                this.getCall().setHasOptimisticLock(true);
            }
        }
        prepareCall();
    }

    public Vector selectAllReportQueryRows() throws DatabaseException {
        return executeSelect();
    }

    public Vector selectAllRows() throws DatabaseException {
        return executeSelectCall();
    }

    /**
     * Stops at the first call that returns a non-null row, so later calls in the list are not
     * executed; null is returned only when every call yields null.
     */
    public DatabaseRow selectOneRow() throws DatabaseException {
        if (hasMultipleCalls()) {
            // Return the first non-null row found among the calls
            Enumeration enumeration = getCalls().elements();
            while (enumeration.hasMoreElements()) {
                DatabaseCall singleCall = (DatabaseCall)enumeration.nextElement();
                DatabaseRow row = (DatabaseRow)executeCall(singleCall);
                if (row != null) {
                    return row;
                }
            }
        } else {
            return  (DatabaseRow) executeCall();
        }
        return null;
    }

    /**
     * Runs only the single call that prepareDoesExist set up with the primary key field; the
     * primaryKey argument is not read here.
     */
    public DatabaseRow selectRowForDoesExist(DatabaseField primaryKey) throws DatabaseException {
        return (DatabaseRow)executeCall();
    }

    /**
     * A null call is accepted and stored without linking; a non-null call is linked to this
     * mechanism's query.
     */
    public void setCall(DatabaseCall call) {
        this.call = call;
        if (call != null) {
            call.setQuery(getQuery());
        }
    }

    /**
     * Only calls that are SQLCall instances are flagged for custom SQL arguments; other call types
     * in the list are left unchanged.
     */
    public void setCallHasCustomSQLArguments() {
        if (hasMultipleCalls()) {
            Enumeration enumeration = getCalls().elements();
            while (enumeration.hasMoreElements()) {
                DatabaseCall call = (DatabaseCall)enumeration.nextElement();
                if (call.isSQLCall()) {
                    ((SQLCall)call).setHasCustomSQLArguments(true);
                }
            }
        } else {
            if (this.getCall().isSQLCall()) {
                ((SQLCall)this.getCall()).setHasCustomSQLArguments(true);
            }
        }
    }

    protected void setCalls(Vector calls) {
        this.calls = calls;
    }

    /**
     * Shares the no-select path, so with several calls the result is the first call's count unless
     * a later call returns zero or less.
     */
    public Integer updateObject() throws DatabaseException {
        return executeNoSelectCall();
    }
}
