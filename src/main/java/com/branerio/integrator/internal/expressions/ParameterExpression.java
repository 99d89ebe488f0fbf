package com.branerio.integrator.internal.expressions;

import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;

/**
 * A value given to the query in its argument row under the field, bound as a parameter.
 */
public class ParameterExpression extends Expression {
    protected DatabaseField field;

    public ParameterExpression(DatabaseField field) {
        super();
        this.field = field;
    }

    public ExpressionBuilder getBuilder() {
        // No builder, so a compound expression looks to its other child for one.
        return null;
    }

    public DatabaseField getField() {
        return field;
    }

    public void printSQL(ExpressionSQLPrinter printer) {
        printer.printParameter(getField());
    }

    public Expression rebuildOn(Expression newBase) {
        // A parameter does not depend on the base, so the same instance serves every base.
        return this;
    }

    /**
     * The parameter becomes the field of its name on the context.
     */
    public Expression twistedForBaseAndContext(Expression newBase, Expression context) {
        // This is how a mapping's selection criteria get the base's foreign key fields in place of
        // their parameters.
        return context.getField(getField());
    }

    public Object valueFromObject(Object object, Session session, DatabaseRow translationRow) {
        // Without a row every parameter is null in memory.
        if (translationRow == null) {
            return null;
        }
        return translationRow.get(getField());
    }

    protected String descriptionOfNodeType() {
        return getField().getQualifiedName();
    }
}
