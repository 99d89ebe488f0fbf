package com.branerio.integrator.internal.parsing;

/**
 * Parse tree node that represents an integer literal
 */
public class IntegerLiteralNode extends LiteralNode {

	public IntegerLiteralNode(Integer literal) {
		// Holds the Integer as parsed, and is generated as a constant like any literal.
		setLiteral(literal);
	}
}
