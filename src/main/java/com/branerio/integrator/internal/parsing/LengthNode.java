/*
 * Generates the Length function applied to the expression built from its single operand, the left
 * node, placed by the inherited ArithmeticFunctionNode rules.
 */
package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionOperator;

/**
 * Parse tree node that represents length(<string expression>)
 */
public class LengthNode extends ArithmeticFunctionNode {

	public LengthNode() {
		super();
	}
	public Expression generateExpression(GenerationContext context) {
		return getLeft().generateExpression(context).getFunction(ExpressionOperator.Length);
	}
}
