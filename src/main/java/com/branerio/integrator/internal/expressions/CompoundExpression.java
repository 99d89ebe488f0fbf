/*
 * Holds an operator with a first and a second child and derives everything from them. SQL is the
 * session platform's form of the operator printed over both children, inside parentheses.
 * Rebuilding and twisting recurse into each child and wrap the results through create, so a
 * subclass gets back its own kind. The second child may be null: rebuilding and twisting keep it
 * null, and the builder then comes from the first child alone. In-memory evaluation turns the
 * subclass's doesConform into a Boolean.
 */
package com.branerio.integrator.internal.expressions;

import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.expressions.ExpressionOperator;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;

/**
 * An operator applied to a first and a second expression.
 */
public abstract class CompoundExpression extends Expression {
    protected ExpressionOperator operator;
    protected Expression firstChild;
    protected Expression secondChild;

    public CompoundExpression(ExpressionOperator operator, Expression firstChild, Expression secondChild) {
        super();
        this.operator = operator;
        this.firstChild = firstChild;
        this.secondChild = secondChild;
    }

    /**
     * Build the same kind of expression on other children.
     */
    protected abstract CompoundExpression create(Expression first, Expression second);

    /**
     * The builder comes from the first child; the second is asked only when the first has none, as
     * when a parameter, which has no builder, is compared with an attribute.
     */
    public ExpressionBuilder getBuilder() {
        ExpressionBuilder builder = getFirstChild().getBuilder();
        if ((builder == null) && (getSecondChild() != null)) {
            builder = getSecondChild().getBuilder();
        }
        return builder;
    }

    public Expression getFirstChild() {
        return firstChild;
    }

    public ExpressionOperator getOperator() {
        return operator;
    }

    public Expression getSecondChild() {
        return secondChild;
    }

    public void printSQL(ExpressionSQLPrinter printer) {
        // Wrapping every compound in parentheses keeps nested ANDs and ORs grouped as the tree is,
        // whatever the operator's precedence.
        printer.printString("(");
        // The printer substitutes the platform's own operator of the same selector where the
        // platform defines one.
        printer.getPlatformOperator(getOperator()).printDuo(getFirstChild(), getSecondChild(), printer);
        printer.printString(")");
    }

    public Expression rebuildOn(Expression newBase) {
        // A null second child stays null instead of being rebuilt.
        return create(getFirstChild().rebuildOn(newBase), (getSecondChild() == null) ? null : getSecondChild().rebuildOn(newBase));
    }

    public Expression twistedForBaseAndContext(Expression newBase, Expression context) {
        return create(getFirstChild().twistedForBaseAndContext(newBase, context), (getSecondChild() == null) ? null : getSecondChild().twistedForBaseAndContext(newBase, context));
    }

    /** A comparison or a logical expression has the value of its truth. */
    public Object valueFromObject(Object object, Session session, DatabaseRow translationRow) {
        // doesConform is left to the subclass, so the value is whatever its comparison or logic
        // decides.
        return Boolean.valueOf(doesConform(object, session, translationRow));
    }

    protected String descriptionOfNodeType() {
        return getOperator().toString() + " [" + getFirstChild() + ", " + getSecondChild() + "]";
    }
}
