package com.branerio.integrator.internal.parsing;

/**
 * Parse tree node that represents a function of its operands
 */
public class FunctionalExpressionNode extends Node {

	/**
	 * Adds nothing to Node. Subclasses give their own placement and completeness rules.
	 */
	public FunctionalExpressionNode() {
		super();
	}
}
