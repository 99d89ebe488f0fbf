package com.branerio.integrator.internal.parsing;

/**
 * Parse tree node that represents TRUE or FALSE
 */
public class BooleanLiteralNode extends LiteralNode {

	public BooleanLiteralNode(boolean newBooleanValue) {
		// Boolean.valueOf returns the shared TRUE or FALSE instance.
		setLiteral(Boolean.valueOf(newBooleanValue));
	}
}
