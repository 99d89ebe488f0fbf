package com.branerio.integrator.internal.parsing;

/**
 * Parse tree node that represents a String literal
 */
public class StringLiteralNode extends LiteralNode {

	public StringLiteralNode() {
		super();
	}

	public StringLiteralNode(String literal) {
		setLiteral(literal);
	}

	/**
	 * A literal has no children, so the placed node takes this literal instead.
	 */
	public void placeNode(Node aNode) {
		aNode.placeNode(this);
	}
}
