/*
 * Generates an equality comparison between the expressions built from its left and right nodes,
 * for use in selection criteria.
 */
package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;

/**
 * Parse tree node that represents <left> = <right>
 */
public class EqualsNode extends Node {

	public EqualsNode() {
		super();
	}
	public Expression generateExpression(GenerationContext context) {
		return getLeft().generateExpression(context).equal(getRight().generateExpression(context));
	}
}
