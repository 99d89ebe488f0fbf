package com.branerio.integrator.internal.parsing;

/**
 * Parse tree node that represents locate(<left>, <right>); no criteria is generated for it
 */
public class LocateNode extends FunctionalExpressionNode {

	public LocateNode() {
		super();
	}
}
