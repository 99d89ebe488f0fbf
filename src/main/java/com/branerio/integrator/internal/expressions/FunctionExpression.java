/*
 * Applies an operator to a base expression and a vector of further arguments. For SQL, the base
 * and the arguments form one list, base first, handed to the platform's form of the operator. In
 * memory, each argument is evaluated against the object in order, then the base, and the
 * operator's applyFunction combines the base value with the argument values. Rebuilding and
 * twisting build a new function expression with the same operator over transformed children,
 * filling new vectors rather than changing the old ones.
 */
package com.branerio.integrator.internal.expressions;

import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.expressions.ExpressionOperator;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;

import java.util.Vector;

/**
 * A function (SQRT, SUBSTRING, NOT ...) of a base expression and further arguments.
 */
public class FunctionExpression extends Expression {
    protected ExpressionOperator operator;
    protected Expression baseExpression;
    protected Vector arguments;

    public FunctionExpression(ExpressionOperator operator, Expression base, Vector arguments) {
        super();
        this.operator = operator;
        this.baseExpression = base;
        this.arguments = arguments;
    }

    public ExpressionBuilder getBuilder() {
        // Only the base supplies the builder; the arguments are not consulted.
        return baseExpression.getBuilder();
    }

    /**
     * Return the base followed by the other arguments.
     */
    protected Vector getChildren() {
        // The capacity is one more than the arguments to hold the base in front: SUBSTRING on a
        // name with two arguments gives three children, the name first.
        Vector children = new Vector(arguments.size() + 1);
        children.addElement(baseExpression);
        for (int index = 0; index < arguments.size(); index++) {
            children.addElement(arguments.elementAt(index));
        }
        return children;
    }

    public void printSQL(ExpressionSQLPrinter printer) {
        printer.getPlatformOperator(operator).printCollection(getChildren(), printer);
    }

    public Expression rebuildOn(Expression newBase) {
        // The rebuilt arguments keep their order and count, so they line up with the operator as
        // before.
        Vector newArguments = new Vector(arguments.size());
        for (int index = 0; index < arguments.size(); index++) {
            newArguments.addElement(((Expression)arguments.elementAt(index)).rebuildOn(newBase));
        }
        return new FunctionExpression(operator, baseExpression.rebuildOn(newBase), newArguments);
    }

    public Expression twistedForBaseAndContext(Expression newBase, Expression context) {
        Vector newArguments = new Vector(arguments.size());
        for (int index = 0; index < arguments.size(); index++) {
            newArguments.addElement(((Expression)arguments.elementAt(index)).twistedForBaseAndContext(newBase, context));
        }
        return new FunctionExpression(operator, baseExpression.twistedForBaseAndContext(newBase, context), newArguments);
    }

    public Object valueFromObject(Object object, Session session, DatabaseRow translationRow) {
        Vector values = new Vector(arguments.size());
        for (int index = 0; index < arguments.size(); index++) {
            values.addElement(((Expression)arguments.elementAt(index)).valueFromObject(object, session, translationRow));
        }
        // The arguments are evaluated before the base, and the base value is passed apart from the
        // argument values.
        return operator.applyFunction(baseExpression.valueFromObject(object, session, translationRow), values);
    }

    protected String descriptionOfNodeType() {
        // The description lists the base, then the arguments, as printed.
        return operator.toString() + " " + getChildren();
    }
}
