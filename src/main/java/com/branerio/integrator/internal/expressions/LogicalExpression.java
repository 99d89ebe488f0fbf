/*
 * Joins two criteria with AND or OR, and create rebuilds it with the same operator. In memory the
 * selector is checked for OR, and any other selector evaluates as AND.
 */
package com.branerio.integrator.internal.expressions;

import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionOperator;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;

/**
 * Two criteria joined by AND or OR.
 */
public class LogicalExpression extends CompoundExpression {

    public LogicalExpression(ExpressionOperator operator, Expression firstChild, Expression secondChild) {
        super(operator, firstChild, secondChild);
    }

    protected CompoundExpression create(Expression first, Expression second) {
        return new LogicalExpression(getOperator(), first, second);
    }

    public boolean doesConform(Object object, Session session, DatabaseRow translationRow) {
        if (getOperator().getSelector() == ExpressionOperator.Or) {
            // Java's short-circuit skips the second child once the first decides: a true first
            // child of an OR never evaluates the second, and neither does a false first child of
            // an AND.
            return getFirstChild().doesConform(object, session, translationRow) || getSecondChild().doesConform(object, session, translationRow);
        }
        return getFirstChild().doesConform(object, session, translationRow) && getSecondChild().doesConform(object, session, translationRow);
    }
}
