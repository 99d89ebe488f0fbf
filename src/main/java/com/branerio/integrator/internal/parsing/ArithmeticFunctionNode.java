package com.branerio.integrator.internal.parsing;

/**
 * Parse tree node that represents an arithmetic function of one operand (abs, sqrt, length)
 */
public class ArithmeticFunctionNode extends FunctionalExpressionNode {

	public ArithmeticFunctionNode() {
		super();
	}
	/**
	 * A function node is complete once it has its operand.
	 */
	public boolean isComplete() {
		return hasLeft();
	}
	/**
	 * Place the argument node in this parse tree node.
	 */
	public void placeNode(Node aNode) {
		if (!hasLeft()) {
			setLeft(aNode);
		} else {
			// Once the operand is set, this node becomes the operand of the placed node instead.
			aNode.placeNode(this);
		}
	}
}
