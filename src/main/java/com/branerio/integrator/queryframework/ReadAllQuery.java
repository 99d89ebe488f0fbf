package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.internal.queryframework.ContainerPolicy;

import java.util.Vector;

/**
 * Reads all the objects of the reference class that meet the selection criteria (all of them
 * when there is none), returned in the container of its container policy (a Vector by default).
 */
public class ReadAllQuery extends ObjectLevelReadQuery {
    protected ContainerPolicy containerPolicy;

    public ReadAllQuery() {
        super();
        // Without a container policy set, the result is a Vector of the built objects.
        this.containerPolicy = ContainerPolicy.buildPolicyFor(Vector.class);
    }

    public ReadAllQuery(Class referenceClass) {
        this();
        setReferenceClass(referenceClass);
    }

    public ReadAllQuery(Class referenceClass, Expression selectionCriteria) {
        this(referenceClass);
        setSelectionCriteria(selectionCriteria);
    }

    /**
     * Read the rows, build their objects and return them in a container.
     */
    public Object executeDatabaseQuery() throws DatabaseException {
        translateWithLiterals();
        if (getContainerPolicy().isCursorPolicy()) {
            // A cursor policy returns here: the rows are not all read up front and no container is
            // built.
            return cursorSelectAllRows(getContainerPolicy());
        }
        Vector rows = getQueryMechanism().selectAllRows();
        Vector objects = getDescriptor().getObjectBuilder().buildObjectsInto(this, rows);
        return getContainerPolicy().buildContainerFromVector(objects, getSession());
    }

    public ContainerPolicy getContainerPolicy() {
        return containerPolicy;
    }

    protected String getDescriptorSQLString() {
        // The descriptor's read-all SQL cannot narrow the result, so it serves only a query
        // without criteria; any criteria fall back to the generated select.
        if ((getSelectionCriteria() == null) && getDescriptor().getQueryManager().hasReadAllSQLString()) {
            return getDescriptor().getQueryManager().getReadAllSQLString();
        }
        return null;
    }

    public boolean isReadAllQuery() {
        return true;
    }

    protected void prepare() {
        super.prepare();
        // The prepared select must match the policy used at execution, which is why setting the
        // policy clears the prepared state.
        if (getContainerPolicy().isCursorPolicy()) {
            getQueryMechanism().prepareCursorSelectAllRows();
        } else {
            getQueryMechanism().prepareSelectAllRows();
        }
    }

    public void setContainerPolicy(ContainerPolicy containerPolicy) {
        this.containerPolicy = containerPolicy;
        // A new policy can switch between the cursor and the row select, so the query must be
        // prepared again.
        setIsPrepared(false);
    }
}
