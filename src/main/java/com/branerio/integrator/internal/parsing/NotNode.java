package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;

/**
 * Parse tree node that represents NOT <left>
 */
public class NotNode extends SimpleConditionalExpressionNode {

	public NotNode() {
		super();
	}
	public Expression generateExpression(GenerationContext context) {
		// Precondition: the operand is set, as isComplete requires.
		return getLeft().generateExpression(context).not();
	}
	/**
	 * A NOT is complete once it has its operand.
	 */
	public boolean isComplete() {
		return hasLeft();
	}
	/**
	 * Place the argument node in this parse tree node.
	 */
	public void placeNode(Node aNode) {
		// The first node placed becomes the operand; any later node takes this NOT as its own
		// child instead.
		if (!hasLeft()) {
			setLeft(aNode);
		} else {
			aNode.placeNode(this);
		}
	}
}
