/*
 * Generates a strict greater-than comparison of the left node's expression against the right
 * node's; equal values do not match.
 */
package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;

/**
 * Parse tree node that represents <left> > <right>
 */
public class GreaterThanNode extends Node {

	public GreaterThanNode() {
		super();
	}
	public Expression generateExpression(GenerationContext context) {
		return getLeft().generateExpression(context).greaterThan(getRight().generateExpression(context));
	}
}
