package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;

/**
 * Parse tree node that represents a path step (e.address): the left is the base, the right the
 * VariableNode of the attribute.
 */
public class DotNode extends Node {

	public DotNode() {
		super();
	}
	/**
	 * The attribute of the objects of the left.
	 */
	public Expression generateExpression(GenerationContext context) {
		// The right must be a VariableNode. Any other kind raises ClassCastException.
		return getLeft().generateExpression(context).get(((VariableNode) getRight()).getVariableName());
	}
}
