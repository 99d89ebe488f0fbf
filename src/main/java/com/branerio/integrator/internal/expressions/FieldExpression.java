/*
 * Refers to a column of the objects its base stands for. In SQL it prints as alias.column, asking
 * the printer for the alias of the base and of the table the field belongs to. In memory it
 * evaluates the base first, then extracts the field's value from that object through its
 * descriptor's object builder. Rebuilding and twisting move the base and ask the new base for the
 * same field.
 */
package com.branerio.integrator.internal.expressions;

import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;

/**
 * A column of a table of the objects of its base, printed with the alias of that table.
 */
public class FieldExpression extends Expression {
    protected DatabaseField field;
    protected Expression baseExpression;

    public FieldExpression(DatabaseField field, Expression base) {
        super();
        this.field = field;
        this.baseExpression = base;
    }

    public Expression getBaseExpression() {
        return baseExpression;
    }

    public ExpressionBuilder getBuilder() {
        return getBaseExpression().getBuilder();
    }

    public DatabaseField getField() {
        return field;
    }

    public void printSQL(ExpressionSQLPrinter printer) {
        // The base must be an ObjectExpression or the cast fails; the first table given an alias
        // gets t0, so a field of the builder's table printed first comes out as t0 and its column
        // name.
        ObjectExpression base = (ObjectExpression)getBaseExpression();
        printer.printString(printer.getAlias(base, base.getTableOf(getField())) + "." + getField().getName());
    }

    public Expression rebuildOn(Expression newBase) {
        return getBaseExpression().rebuildOn(newBase).getField(getField());
    }

    public Expression twistedForBaseAndContext(Expression newBase, Expression context) {
        return getBaseExpression().twistedForBaseAndContext(newBase, context).getField(getField());
    }

    public Object valueFromObject(Object object, Session session, DatabaseRow translationRow) {
        Object baseValue = getBaseExpression().valueFromObject(object, session, translationRow);
        // A null base object, such as an unset one-to-one, yields null without looking up a
        // descriptor.
        if (baseValue == null) {
            return null;
        }
        Descriptor descriptor = session.getDescriptor(baseValue);
        return descriptor.getObjectBuilder().extractValueFromObjectForField(baseValue, getField(), session);
    }

    protected String descriptionOfNodeType() {
        return getField().getQualifiedName();
    }
}
