package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;

/**
 * Parse tree node that represents <left> IS <right>, where the right is a NullComparisonNode
 */
public class IsNode extends Node {

	public IsNode() {
		super();
	}
	/**
	 * The only IS the grammar builds is IS NULL.
	 */
	public Expression generateExpression(GenerationContext context) {
		// The right child is never generated. The result is always left IS NULL.
		return getLeft().generateExpression(context).isNull();
	}
}
