package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;

/**
 * Parse tree node that represents <left> LIKE <pattern>
 */
public class LikeNode extends Node {

	public LikeNode() {
		super();
	}
	public Expression generateExpression(GenerationContext context) {
		// The pattern is generated like any operand, so a literal or a parameter may supply it.
		return getLeft().generateExpression(context).like(getRight().generateExpression(context));
	}
}
