/*
 * Generates a BETWEEN condition as two inclusive comparisons joined by AND, after taking its three
 * operands in order.
 */
package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;

/**
 * Parse tree node that represents <left> BETWEEN <right> AND <upper bound>.
 */
public class BetweenNode extends SimpleConditionalExpressionNode {

	protected Node upperBound;

	public BetweenNode() {
		super();
	}
	/**
	 * The bounds are included.
	 */
	public Expression generateExpression(GenerationContext context) {
		// The left expression is generated once and shared by both comparisons.
		Expression left = getLeft().generateExpression(context);
		return left.greaterThanEqual(getRight().generateExpression(context)).and(left.lessThanEqual(upperBound.generateExpression(context)));
	}
	public boolean isComplete() {
		return upperBound != null;
	}
	/**
	 * Nodes fill left, right, then upper bound; a fourth node takes this complete node as its own
	 * child instead.
	 */
	public void placeNode(Node aNode) {
		if (!hasLeft()) {
			setLeft(aNode);
		} else if (!hasRight()) {
			setRight(aNode);
		} else if (upperBound == null) {
			upperBound = aNode;
		} else {
			aNode.placeNode(this);
		}
	}
}
