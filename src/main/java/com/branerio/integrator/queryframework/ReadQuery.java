package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.internal.databaseaccess.DatabaseCall;
import com.branerio.integrator.internal.queryframework.ContainerPolicy;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.remote.DistributedSession;

/**
 * Purpose: Represents a query that returns one, or a collection of, DatabaseRows.
 */

public abstract class ReadQuery extends DatabaseQuery {
    protected boolean shouldCacheQueryResults = false;
    /**
     * Transient, so cached results are not serialized with the query; after deserialization the
     * cache starts empty and the next cached execute reads again.
     */
    protected transient Object queryResults; //cached query results
    protected int maxRows = 0;

/**
 * ReadQuery constructor.
 */
public ReadQuery() {
    super();
}
/**
 * Build the object as it appears in ReadQuerys (could be table-column to object-attribute
 * name mapping, etc.)
 */
public Object buildObject(DatabaseRow row) {
    return row;
}
/**
 * Cache the query results.  A read query marked for caching does not execute the
 * second time around.  To get the latest result for a cached read query,
 * set the shouldCacheQueryResults flag back to false and then execute the read query.
 * (@see #shouldCacheQueryResults)
 */
public void cacheQueryResults() {
    // Only turns caching on; any results already cached stay, so clear them first if the query's
    // parameters changed.
    setShouldCacheQueryResults(true);
}
/**
 * Empties the query cache.
 *
 */
public void clearQueryResults() {
    // Leaves caching enabled, so the next execute reads again and refills the cache.
    setQueryResults(null);
}
/**
 * Return the cursor the cursor policy asks for, over the open result set of the query's call.
 */
protected Cursor cursorSelectAllRows(ContainerPolicy policy) throws DatabaseException {
    DatabaseCall call = getQueryMechanism().cursorSelectAllRows();
    if (policy.isScrollableCursorPolicy()) {
        return new ScrollableCursor(call, this, getSession(), (ScrollableCursorPolicy)policy);
    }
    return new CursoredStream(call, this, getSession(), (CursoredStreamPolicy)policy);
}
/**
 * Caching of the query results was disabled.  Clear the query results cache
 * and turn cache checking off.
 */
public void doNotCacheQueryResults() {
    // Clearing the results as well ensures that turning caching back on later does not return a
    // stale result.
    setShouldCacheQueryResults(false);
    setQueryResults(null);
}
/**
 * If this is a cacheable read query, then check the cache for the results
 * Otherwise, let super handle it
 *
 */
public Object execute(Session session, DatabaseRow row) throws com.branerio.integrator.exceptions.DatabaseException {
    if (shouldCacheQueryResults()) {
        // A null result is indistinguishable from an empty cache, so a query whose execution
        // returns null runs again on every call.
        if (getQueryResults() == null) {
            // The first call's session and row fill the cache; later calls return that result even
            // when given a different session or row.
            setQueryResults(super.execute(session, row));
        }
        return getQueryResults();
    } else {
        return super.execute(session, row);
    }
}
/**
 * Return the query maximum number of rows for the result set.
 */
public int getMaxRows() {
    return maxRows;
}
/**
 * Return the cached results of the query.
 */
protected Object getQueryResults() {
    return queryResults;
}
/**
 * Return if this is a query that reads from the database.
 */
public boolean isReadQuery() {
    return true;
}
/**
 * If this is a cacheable read query, then check the cache for the results
 * Otherwise, let super handle it
 */
public Object remoteExecute(DistributedSession session) throws com.branerio.integrator.exceptions.DatabaseException {
    if (shouldCacheQueryResults()) {
        if (getQueryResults() == null) {
            // Shares the same cache as execute, so a result cached by a local execution is
            // returned here and the other way round.
            setQueryResults(super.remoteExecute(session));
        }
        return getQueryResults();
    } else {
        return super.remoteExecute(session);
    }
}
/**
 * Set the maximum number of rows for the result set.
 * @param maxRows Set the max rows to return when executing the query.
 */
public void setMaxRows(int maxRows) {
    this.maxRows = maxRows;
}
/**
 * Set the cached results of the query.
 */
protected void setQueryResults(Object obj) {
    queryResults = obj;
}
/**
 * Determines if the results of this query will be cached when returned from the
 * database.  If true, the query fetches from the database the first time and
 * simply returns the results from the cache on every subsequent execution.
 * @param wasCached true if the query should cache results upon reading them from db.
 * @see #getQueryResults()
 */
public void setShouldCacheQueryResults(boolean wasCached) {
    shouldCacheQueryResults = wasCached;
}
/**
 * Return true if the query results should be cached when returned from the
 * database.  If true, the query fetches from the database the first time and
 * simply returns the results from the cache on every subsequent execution.
 * @see #getQueryResults()
 */
public boolean shouldCacheQueryResults() {
    return shouldCacheQueryResults;
}
}
