package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.internal.queryframework.ContainerPolicy;

import java.util.Vector;

/**
 * A query that reads rows, not objects. The rows, DatabaseRows, come back in the container of
 * its container policy (a Vector unless another is set). A cursor policy makes it return a
 * cursor over the rows instead.
 */
public class DataReadQuery extends ReadQuery {
    protected ContainerPolicy containerPolicy;

    public DataReadQuery() {
        super();
        // Rows come back in a Vector until setContainerPolicy or useCollectionClass sets another
        // container.
        this.containerPolicy = ContainerPolicy.buildPolicyFor(Vector.class);
    }

    public DataReadQuery(String sqlString) {
        this();
        setSQLString(sqlString);
    }

    public Object executeDatabaseQuery() throws DatabaseException {
        // This check must agree with the one in prepare, which set up either a cursor select or a
        // plain select.
        if (getContainerPolicy().isCursorPolicy()) {
            return cursorSelectAllRows(getContainerPolicy());
        }
        Vector rows = getQueryMechanism().executeSelect();
        return getContainerPolicy().buildContainerFromVector(rows, getSession());
    }

    public ContainerPolicy getContainerPolicy() {
        return containerPolicy;
    }

    protected void prepare() {
        super.prepare();
        if (getContainerPolicy().isCursorPolicy()) {
            getQueryMechanism().prepareCursorSelectAllRows();
        } else {
            getQueryMechanism().prepareExecuteSelect();
        }
    }

    public void setContainerPolicy(ContainerPolicy containerPolicy) {
        this.containerPolicy = containerPolicy;
        // A switch between a cursor and a collection needs the other kind of select prepared, so
        // the next execution prepares the query again.
        setIsPrepared(false);
    }

    /**
     * Return the rows in an instance of the collection class, instead of a Vector.
     */
    public void useCollectionClass(Class concreteClass) {
        setContainerPolicy(ContainerPolicy.buildPolicyFor(concreteClass));
    }
}
