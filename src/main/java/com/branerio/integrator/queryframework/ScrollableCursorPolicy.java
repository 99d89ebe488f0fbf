package com.branerio.integrator.queryframework;

import com.branerio.integrator.internal.queryframework.CollectionContainerPolicy;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * The container policy of a read returning a scrollable cursor: the JDBC result set type,
 * concurrency and the page size fetched at a time.
 */
public class ScrollableCursorPolicy extends CollectionContainerPolicy {
    protected int pageSize;
    protected int resultSetType;
    protected int resultSetConcurrency;
    /** The query the cursor reads with. */
    protected ReadQuery query;

    public ScrollableCursorPolicy() {
        super(Vector.class);
        // Ten rows a page; the scroll-insensitive, read-only result set allows the backward and
        // absolute moves that ScrollableCursor makes.
        this.pageSize = 10;
        this.resultSetType = ResultSet.TYPE_SCROLL_INSENSITIVE;
        this.resultSetConcurrency = ResultSet.CONCUR_READ_ONLY;
    }

    public int getPageSize() {
        return pageSize;
    }

    public ReadQuery getQuery() {
        return query;
    }

    public int getResultSetConcurrency() {
        return resultSetConcurrency;
    }

    public int getResultSetType() {
        return resultSetType;
    }

    public boolean isCursorPolicy() {
        // Makes ReadAllQuery prepare and execute a cursor select instead of building a container.
        return true;
    }

    public boolean isScrollableCursorPolicy() {
        return true;
    }

    public void setQuery(ReadQuery query) {
        this.query = query;
    }
}
