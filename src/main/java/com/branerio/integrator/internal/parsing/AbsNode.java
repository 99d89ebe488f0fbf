/*
 * Turns an abs parse node into the Abs function applied to the expression generated from its
 * single operand, the left node.
 */
package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionOperator;

/**
 * Parse tree node that represents abs(<expression>)
 */
public class AbsNode extends ArithmeticFunctionNode {

	public AbsNode() {
		super();
	}
	public Expression generateExpression(GenerationContext context) {
		return getLeft().generateExpression(context).getFunction(ExpressionOperator.Abs);
	}
}
