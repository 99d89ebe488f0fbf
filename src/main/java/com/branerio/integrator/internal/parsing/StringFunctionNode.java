package com.branerio.integrator.internal.parsing;

/**
 * TopLink parse tree node that represents SQL string functions
 * eg string concatenation.
 */
public class StringFunctionNode extends FunctionalExpressionNode {

	/**
	 * Constructor for nodes that represent functional expressions
	 */
	public StringFunctionNode() {
		super();
	}
}
