package com.branerio.integrator.expressions;

import com.branerio.integrator.internal.expressions.ConstantExpression;
import com.branerio.integrator.internal.expressions.ExpressionSQLPrinter;
import com.branerio.integrator.internal.expressions.FieldExpression;
import com.branerio.integrator.internal.expressions.FunctionExpression;
import com.branerio.integrator.internal.expressions.LogicalExpression;
import com.branerio.integrator.internal.expressions.ParameterExpression;
import com.branerio.integrator.internal.expressions.QueryKeyExpression;
import com.branerio.integrator.internal.expressions.RelationExpression;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;

import java.io.Serializable;
import java.util.Vector;

/**
 * A selection criteria tree, built from an ExpressionBuilder: builder.get("lastName").equal("Smith").
 * It is printed as the WHERE clause of the SQL a query runs, with its values bound as
 * parameters, or evaluated in memory against objects of the cache (doesConform).
 */
public abstract class Expression implements Serializable, Cloneable {

    public Expression() {
        super();
    }

    /**
     * Return an expression that is true when both this and the other expression are. A null
     * other expression leaves this one as it is.
     */
    public Expression and(Expression theExpression) {
        // A null other expression returns this unchanged, so optional criteria can be chained
        // without checking each one first.
        if (theExpression == null) {
            return this;
        }
        return new LogicalExpression(ExpressionOperator.getOperator(ExpressionOperator.And), this, theExpression);
    }

    /**
     * Return the expression of this string followed by the other.
     */
    public Expression concat(Object theValue) {
        Vector arguments = new Vector(1);
        // A plain value is wrapped as a constant on this expression's base; an expression is used
        // as given.
        arguments.addElement(toExpression(theValue));
        return new FunctionExpression(ExpressionOperator.getOperator(ExpressionOperator.Concat), this, arguments);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException exception) {
            // Expression implements Cloneable, so Object.clone does not throw here and this null
            // is never returned.
            return null;
        }
    }

    /**
     * Return whether the object meets this criteria, evaluated in memory; the row gives the
     * values of parameters.
     */
    public boolean doesConform(Object object, Session session, DatabaseRow translationRow) {
        Object value = valueFromObject(object, session, translationRow);
        // Only Boolean.TRUE conforms, so a null result or a value that is not a Boolean counts as
        // not matching.
        return Boolean.TRUE.equals(value);
    }

    /**
     * Return an expression comparing this with the value, or with another expression; a null
     * value compares with SQL NULL.
     */
    public Expression equal(Object theValue) {
        return new RelationExpression(this, ExpressionOperator.getOperator(ExpressionOperator.Equal), toExpression(theValue));
    }

    /**
     * Return the expression for the attribute of the objects this expression stands for.
     */
    public Expression get(String attributeName) {
        return new QueryKeyExpression(attributeName, this);
    }

    /**
     * Return the builder this expression is built on.
     */
    public abstract ExpressionBuilder getBuilder();

    /**
     * Return the expression of the function of the selector (ExpressionOperator.Sqrt, say)
     * applied to this expression.
     */
    public Expression getFunction(int selector) {
        // The function takes no arguments. A selector with no registered operator gives a null
        // operator.
        return new FunctionExpression(ExpressionOperator.getOperator(selector), this, new Vector(0));
    }

    /**
     * Return an expression comparing this with the value, or with another expression.
     */
    public Expression greaterThan(Object theValue) {
        return new RelationExpression(this, ExpressionOperator.getOperator(ExpressionOperator.GreaterThan), toExpression(theValue));
    }

    public Expression greaterThanEqual(Object theValue) {
        return new RelationExpression(this, ExpressionOperator.getOperator(ExpressionOperator.GreaterThanEqual), toExpression(theValue));
    }

    /**
     * Return the expression for a column of the tables of the objects this expression stands for.
     */
    public Expression getField(DatabaseField field) {
        return new FieldExpression(field, this);
    }

    public Expression getField(String fieldName) {
        return getField(new DatabaseField(fieldName));
    }

    /**
     * Return the expression for a value given to the query, taken from its argument row.
     */
    public Expression getParameter(DatabaseField field) {
        // The parameter does not depend on this expression; its value comes from the query's
        // argument row.
        return new ParameterExpression(field);
    }

    /**
     * Return an expression testing this for SQL NULL.
     */
    public Expression isNull() {
        // IsNull is a postfix operator, so it has no right side. printDuo prints only its first
        // argument.
        return new RelationExpression(this, ExpressionOperator.getOperator(ExpressionOperator.IsNull), null);
    }

    public Expression lessThan(Object theValue) {
        return new RelationExpression(this, ExpressionOperator.getOperator(ExpressionOperator.LessThan), toExpression(theValue));
    }

    public Expression lessThanEqual(Object theValue) {
        return new RelationExpression(this, ExpressionOperator.getOperator(ExpressionOperator.LessThanEqual), toExpression(theValue));
    }

    /**
     * Return an expression matching this string with the pattern (% any characters, _ one).
     */
    public Expression like(Object pattern) {
        return new RelationExpression(this, ExpressionOperator.getOperator(ExpressionOperator.Like), toExpression(pattern));
    }

    /**
     * Return the expression of the position (1 for the first character) of this string in the
     * string given, searched from the start position unless it is null; 0 when it is not there.
     */
    public Expression locate(Object theValue, Object startPosition) {
        // Capacity 2 covers the string searched and the optional start position.
        Vector arguments = new Vector(2);
        arguments.addElement(toExpression(theValue));
        // With no start position only two arguments are given, and LOCATE is printed as
        // LOCATE(this, value). In memory, the search then starts at the first character. For
        // example, "b" in "abc" gives 2.
        if (startPosition != null) {
            arguments.addElement(toExpression(startPosition));
        }
        return new FunctionExpression(ExpressionOperator.getOperator(ExpressionOperator.Locate), this, arguments);
    }

    /**
     * Return an expression that is true when this one is not.
     */
    public Expression not() {
        // Not is registered as a one-argument function whose strings are "NOT (" and ")".
        return new FunctionExpression(ExpressionOperator.getOperator(ExpressionOperator.Not), this, new Vector(0));
    }

    /**
     * Return an expression that is true when this or the other expression is.
     */
    public Expression or(Expression theExpression) {
        return new LogicalExpression(ExpressionOperator.getOperator(ExpressionOperator.Or), this, theExpression);
    }

    /**
     * Print this expression as SQL through the printer, which binds its values as parameters.
     */
    public abstract void printSQL(ExpressionSQLPrinter printer);

    /**
     * Return a copy of this expression built on the new base in place of its builder.
     */
    public abstract Expression rebuildOn(Expression newBase);

    /**
     * Return the expression of the part of this string from the start position (1 for the
     * first character) of the length given.
     */
    public Expression substring(Object startPosition, Object length) {
        // Both arguments are 1-based, as in SQL. For example, "abcdef" from 2 with length 3 gives
        // "bcd".
        Vector arguments = new Vector(2);
        arguments.addElement(toExpression(startPosition));
        arguments.addElement(toExpression(length));
        return new FunctionExpression(ExpressionOperator.getOperator(ExpressionOperator.Substring), this, arguments);
    }

    protected Expression toExpression(Object value) {
        // An expression argument is shared, not copied, so the same node can sit in more than one
        // tree.
        if (value instanceof Expression) {
            return (Expression)value;
        }
        return new ConstantExpression(value, this);
    }

    /**
     * Return a copy of the expression built on the new base, its parameters replaced by the
     * fields of the same name on this expression.
     */
    public Expression twist(Expression expression, Expression newBase) {
        // A null criteria stays null, so a query with no selection criteria passes through
        // unchanged.
        if (expression == null) {
            return null;
        }
        return expression.twistedForBaseAndContext(newBase, this);
    }

    /**
     * Return a copy of this expression built on the new base, with each parameter replaced by
     * the field of its name on the context.
     */
    public abstract Expression twistedForBaseAndContext(Expression newBase, Expression context);

    /**
     * Return the value this expression has for the object, evaluated in memory.
     */
    public abstract Object valueFromObject(Object object, Session session, DatabaseRow translationRow);

    public String toString() {
        return Helper.getShortClassName(this) + " " + descriptionOfNodeType();
    }

    protected String descriptionOfNodeType() {
        return "";
    }
}
