package com.branerio.integrator.internal.expressions;

import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.helper.DatabaseTable;
import com.branerio.integrator.publicinterface.Descriptor;

import java.util.Vector;

/**
 * An expression standing for objects of a descriptor, whose tables appear in the FROM clause:
 * the builder itself, an object reached through a one-to-one attribute, or a manual query key.
 */
public abstract class ObjectExpression extends Expression {
    protected Expression baseExpression;

    public ObjectExpression() {
        super();
    }

    public Expression getBaseExpression() {
        return baseExpression;
    }

    public ExpressionBuilder getBuilder() {
        return getBaseExpression().getBuilder();
    }

    /**
     * Return the descriptor of the objects this expression stands for.
     */
    public abstract Descriptor getDescriptor();

    /**
     * Return the criteria joining these objects to their base, or null when there is none.
     */
    public Expression getJoinCriteria() {
        return null;
    }

    /**
     * Return a query key to objects of the descriptor that is joined only by the criteria it is
     * used in, not by a mapping.
     */
    public Expression getManualQueryKey(String name, Descriptor descriptor) {
        // A new expression on each call; two made with the same name on the same base still share
        // aliases in the printer.
        return new ManualQueryKeyExpression(name, this, descriptor);
    }

    /**
     * Return the tables of the objects this expression stands for.
     */
    public Vector getOwnedTables() {
        // With no descriptor the tables are empty, so getTableOf for a field with no table name
        // fails on firstElement.
        if (getDescriptor() == null) {
            return new Vector(1);
        }
        return getDescriptor().getTables();
    }

    /**
     * Return the table of the field among the tables of these objects; a field named without its
     * table belongs to the first one.
     */
    public DatabaseTable getTableOf(DatabaseField field) {
        // A field with a table name keeps that table even when it is not among these objects'
        // tables.
        if (field.hasTableName()) {
            return field.getTable();
        }
        return (DatabaseTable)getOwnedTables().firstElement();
    }

    /**
     * The objects are printed as their primary key field.
     */
    public void printSQL(ExpressionSQLPrinter printer) {
        // The field is built on this expression, so it prints with this expression's alias. Only
        // the first primary key field is printed.
        getField((DatabaseField)getDescriptor().getPrimaryKeyFields().firstElement()).printSQL(printer);
    }

    public void setBaseExpression(Expression baseExpression) {
        this.baseExpression = baseExpression;
    }
}
