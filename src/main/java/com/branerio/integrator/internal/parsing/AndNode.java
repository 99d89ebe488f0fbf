package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;

/**
 * Parse tree node that represents <left> AND <right>
 */
public class AndNode extends SimpleConditionalExpressionNode {

	public AndNode() {
		super();
	}
	public Expression generateExpression(GenerationContext context) {
		// Both sides are generated under the same context, so they share one builder.
		return getLeft().generateExpression(context).and(getRight().generateExpression(context));
	}
}
