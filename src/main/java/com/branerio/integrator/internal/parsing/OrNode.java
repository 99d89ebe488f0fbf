package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;

/**
 * Parse tree node that represents <left> OR <right>
 */
public class OrNode extends SimpleConditionalExpressionNode {

	public OrNode() {
		super();
	}
	public Expression generateExpression(GenerationContext context) {
		// Both operands must be set; the left one is generated first.
		return getLeft().generateExpression(context).or(getRight().generateExpression(context));
	}
}
