/*
 * Wraps a value fixed in the criteria: printing hands it to the printer, which keeps it in the
 * literal row and prints a marker for it. In-memory evaluation returns it unchanged whatever the
 * object. The base only supplies the builder, and rebuilding or twisting makes a new constant with
 * the same value on the new base.
 */
package com.branerio.integrator.internal.expressions;

import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;

/**
 * A value given in the criteria itself, bound as a parameter.
 */
public class ConstantExpression extends Expression {
    protected Object value;
    protected Expression localBase;

    public ConstantExpression(Object value, Expression base) {
        super();
        this.value = value;
        this.localBase = base;
    }

    public ExpressionBuilder getBuilder() {
        // A constant without a base has no builder, so a compound takes its builder from the other
        // child.
        return (localBase == null) ? null : localBase.getBuilder();
    }

    public Object getValue() {
        return value;
    }

    public void printSQL(ExpressionSQLPrinter printer) {
        printer.printValue(getValue());
    }

    public Expression rebuildOn(Expression newBase) {
        return new ConstantExpression(getValue(), newBase);
    }

    public Expression twistedForBaseAndContext(Expression newBase, Expression context) {
        return new ConstantExpression(getValue(), newBase);
    }

    public Object valueFromObject(Object object, Session session, DatabaseRow translationRow) {
        return getValue();
    }

    protected String descriptionOfNodeType() {
        return String.valueOf(getValue());
    }
}
