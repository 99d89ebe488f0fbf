/*
 * Serves as the root node of a criteria tree: each other node is built on it. When it is rebuilt
 * or twisted onto a new base, it is simply replaced by that base. In memory it evaluates to the
 * object under test, so attribute nodes start from that object. The descriptor is found lazily
 * from the session and query class, so both must be set before getDescriptor can return one.
 */
package com.branerio.integrator.expressions;

import com.branerio.integrator.internal.expressions.ObjectExpression;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;

/**
 * The root of a selection criteria: it stands for the objects the query reads. Its session and
 * query class are set when the criteria is used, to find the descriptor.
 */
public class ExpressionBuilder extends ObjectExpression {
    /**
     * Session and descriptor are transient and are lost on serialization, while the query class
     * survives; once a session is set again, getDescriptor can look the descriptor up anew.
     */
    protected transient Session session;
    protected Class queryClass;
    protected transient Descriptor descriptor;

    public ExpressionBuilder() {
        super();
    }

    public ExpressionBuilder(Class queryClass) {
        super();
        this.queryClass = queryClass;
    }

    public ExpressionBuilder getBuilder() {
        return this;
    }

    public Descriptor getDescriptor() {
        // The result is cached, and it stays null until both session and query class are set;
        // until then the lookup is retried on each call.
        if ((descriptor == null) && (getSession() != null) && (getQueryClass() != null)) {
            descriptor = getSession().getDescriptor(getQueryClass());
        }
        return descriptor;
    }

    public Class getQueryClass() {
        return queryClass;
    }

    public Session getSession() {
        return session;
    }

    public Expression rebuildOn(Expression newBase) {
        return newBase;
    }

    public void setDescriptor(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    public void setQueryClass(Class queryClass) {
        this.queryClass = queryClass;
        // The cached descriptor is cleared so the next getDescriptor looks up the descriptor of
        // the new class rather than returning the old one.
        this.descriptor = null;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public Expression twistedForBaseAndContext(Expression newBase, Expression context) {
        return newBase;
    }

    public Object valueFromObject(Object object, Session session, DatabaseRow translationRow) {
        return object;
    }

    protected String descriptionOfNodeType() {
        return (getQueryClass() == null) ? "" : getQueryClass().getName();
    }
}
