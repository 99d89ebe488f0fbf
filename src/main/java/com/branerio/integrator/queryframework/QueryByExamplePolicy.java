package com.branerio.integrator.queryframework;

import com.branerio.integrator.expressions.Expression;

import java.io.Serializable;

/**
 * Which attributes of an example object a query by example selects on, and how: an attribute
 * is left out when its value is null, and otherwise compared for equality.
 */
public class QueryByExamplePolicy implements Serializable {

    public QueryByExamplePolicy() {
        super();
    }

    /**
     * Return the comparison of the attribute with the example's value.
     */
    public Expression completeExpression(Expression expression, Object attributeValue, Class attributeValueClass) {
        // The value's class does not change the comparison; every included value becomes an
        // equality.
        return expression.equal(attributeValue);
    }

    /**
     * Return the comparison of the attribute with a null example value.
     */
    public Expression completeExpressionForNull(Expression expression) {
        return expression.isNull();
    }

    /**
     * Return whether the attribute's value adds a condition: a null value does not.
     */
    public boolean shouldIncludeInQuery(Class aClass, String attributeName, Object attributeValue) {
        // Zero, false and an empty string are not null, so they do select: an example whose int
        // attribute is 0 adds "= 0" to the query.
        return attributeValue != null;
    }
}
