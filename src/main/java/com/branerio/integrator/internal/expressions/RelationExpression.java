package com.branerio.integrator.internal.expressions;

import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionOperator;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.mappings.OneToOneMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;

/**
 * A comparison of an attribute, field or parameter with a value or another expression.
 */
public class RelationExpression extends CompoundExpression {

    public RelationExpression(Expression firstChild, ExpressionOperator operator, Expression secondChild) {
        super(operator, firstChild, secondChild);
    }

    protected CompoundExpression create(Expression first, Expression second) {
        return new RelationExpression(first, getOperator(), second);
    }

    public boolean doesConform(Object object, Session session, DatabaseRow translationRow) {
        Object left = getFirstChild().valueFromObject(object, session, translationRow);
        // A null second child compares with null.
        Object right = (getSecondChild() == null) ? null : getSecondChild().valueFromObject(object, session, translationRow);
        return getOperator().doesRelationConform(left, right);
    }

    /**
     * Return the direct mapping of an attribute compared here, whose conversion the value
     * takes, or null.
     */
    protected DatabaseMapping getAttributeMapping() {
        // Manual query keys are left out, since their getMapping would look the name up in the
        // base's descriptor.
        if ((getFirstChild() instanceof QueryKeyExpression) && !(getFirstChild() instanceof ManualQueryKeyExpression)) {
            return ((QueryKeyExpression)getFirstChild()).getMapping();
        }
        return null;
    }

    /**
     * A value compared with an attribute is converted as the attribute's mapping writes it; a
     * one-to-one attribute compared with an object compares its foreign keys with the object's
     * keys; an equality with null prints as IS NULL.
     */
    public void printSQL(ExpressionSQLPrinter printer) {
        DatabaseMapping mapping = getAttributeMapping();
        if ((getSecondChild() instanceof ConstantExpression) && (mapping != null)) {
            Object value = ((ConstantExpression)getSecondChild()).getValue();
            // Only equality with an object compares keys; other operators on a one-to-one
            // attribute fall through and print the objects' primary key against the value.
            if (mapping.isOneToOneMapping() && (getOperator().getSelector() == ExpressionOperator.Equal)) {
                // The key comparison is built on the attribute's base, not on the attribute.
                Expression base = ((QueryKeyExpression)getFirstChild()).getBaseExpression();
                ((OneToOneMapping)mapping).buildObjectJoinExpression(base, value, printer.getSession()).printSQL(printer);
                return;
            }
            if (mapping.isDirectToFieldMapping()) {
                // The converted value goes in a new constant, so printWithNull sees it: a value
                // converted to null prints as IS NULL.
                value = ((DirectToFieldMapping)mapping).getFieldValue(value, printer.getSession());
                new RelationExpression(getFirstChild(), getOperator(), new ConstantExpression(value, getFirstChild())).printWithNull(printer);
                return;
            }
        }
        printWithNull(printer);
    }

    protected void printWithNull(ExpressionSQLPrinter printer) {
        // Only Equal with a null constant becomes IS NULL; other comparisons with null print a
        // marker bound to null.
        if ((getOperator().getSelector() == ExpressionOperator.Equal) && (getSecondChild() instanceof ConstantExpression) && (((ConstantExpression)getSecondChild()).getValue() == null)) {
            printer.printString("(");
            // IS NULL has one operand, so null is passed as the second.
            ExpressionOperator.getOperator(ExpressionOperator.IsNull).printDuo(getFirstChild(), null, printer);
            printer.printString(")");
            return;
        }
        super.printSQL(printer);
    }
}
