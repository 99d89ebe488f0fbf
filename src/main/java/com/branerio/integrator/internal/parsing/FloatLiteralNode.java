package com.branerio.integrator.internal.parsing;

/**
 * Parse tree node that represents a decimal literal
 */
public class FloatLiteralNode extends LiteralNode {

	public FloatLiteralNode(Object literal) {
		// Kept as given, with whatever numeric type the parser built.
		setLiteral(literal);
	}
}
