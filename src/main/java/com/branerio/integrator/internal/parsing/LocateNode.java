package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;

/**
 * Parse tree node that represents locate(<left>, <right>[, <start position>]), the position of the
 * left string in the right one. It takes its arguments until the parser marks it complete.
 */
public class LocateNode extends FunctionalExpressionNode {

	protected Node startPosition;

	public LocateNode() {
		super();
	}
	public Expression generateExpression(GenerationContext context) {
		// The start position is optional and is null when only two arguments were placed.
		Expression start = (startPosition == null) ? null : startPosition.generateExpression(context);
		return getLeft().generateExpression(context).locate(getRight().generateExpression(context), start);
	}
	public boolean isComplete() {
		return complete;
	}
	public void placeNode(Node aNode) {
		// Until the parser marks the node complete, placed nodes fill the left, then the right,
		// then the start position.
		if (isComplete()) {
			aNode.placeNode(this);
		} else if (!hasLeft()) {
			setLeft(aNode);
		} else if (!hasRight()) {
			setRight(aNode);
		} else {
			startPosition = aNode;
		}
	}
}
