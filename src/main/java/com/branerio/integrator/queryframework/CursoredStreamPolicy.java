package com.branerio.integrator.queryframework;

import com.branerio.integrator.internal.queryframework.CollectionContainerPolicy;

import java.util.Vector;

/**
 * The container policy of a read returning a cursored stream: the query the stream reads with,
 * and the number of objects read at a time.
 */
public class CursoredStreamPolicy extends CollectionContainerPolicy {
    protected int pageSize;
    protected ReadQuery query;

    public CursoredStreamPolicy() {
        // Results are held in a Vector.
        super(Vector.class);
        // By default 10 objects are read at a time.
        this.pageSize = 10;
    }

    public CursoredStreamPolicy(ReadQuery query, int pageSize) {
        this();
        this.query = query;
        // The page size is taken as given, without a check.
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public ReadQuery getQuery() {
        return query;
    }

    public boolean isCursorPolicy() {
        return true;
    }

    public void setQuery(ReadQuery query) {
        this.query = query;
    }
}
