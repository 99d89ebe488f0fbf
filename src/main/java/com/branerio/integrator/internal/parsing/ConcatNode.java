/*
 * Generates the concatenation of the expressions built from the left and right nodes, left first,
 * through the expression's concat.
 */
package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;

/**
 * Parse tree node that represents concat(<left>, <right>)
 */
public class ConcatNode extends StringFunctionNode {

	public ConcatNode() {
		super();
	}
	public Expression generateExpression(GenerationContext context) {
		return getLeft().generateExpression(context).concat(getRight().generateExpression(context));
	}
}
