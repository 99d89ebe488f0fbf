/*
 * Generates a greater-than-or-equal comparison of the left node's expression against the right
 * node's, so equal values match.
 */
package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;

/**
 * Parse tree node that represents <left> >= <right>
 */
public class GreaterThanEqualToNode extends Node {

	public GreaterThanEqualToNode() {
		super();
	}
	public Expression generateExpression(GenerationContext context) {
		return getLeft().generateExpression(context).greaterThanEqual(getRight().generateExpression(context));
	}
}
