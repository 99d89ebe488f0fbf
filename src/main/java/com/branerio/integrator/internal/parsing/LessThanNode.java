/*
 * Generates a strict less-than comparison of the left node's expression against the right node's;
 * equal values do not match.
 */
package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;

/**
 * Parse tree node that represents <left> < <right>
 */
public class LessThanNode extends Node {

	public LessThanNode() {
		super();
	}
	public Expression generateExpression(GenerationContext context) {
		return getLeft().generateExpression(context).lessThan(getRight().generateExpression(context));
	}
}
