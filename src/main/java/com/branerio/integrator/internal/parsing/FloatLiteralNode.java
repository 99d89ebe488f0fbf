package com.branerio.integrator.internal.parsing;

/**
 * Parse tree node that represents a decimal literal
 */
public class FloatLiteralNode extends LiteralNode {

	public FloatLiteralNode(Float literal) {
		setLiteral(literal);
	}

	public FloatLiteralNode(Object literal) {
		setLiteral(literal);
	}
}
