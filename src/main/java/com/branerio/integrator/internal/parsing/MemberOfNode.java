package com.branerio.integrator.internal.parsing;

/**
 * Parse tree node that represents <left> MEMBER OF <right>; no criteria is generated for it
 */
public class MemberOfNode extends Node {

	public MemberOfNode() {
		super();
	}
}
