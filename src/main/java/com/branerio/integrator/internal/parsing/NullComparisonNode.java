package com.branerio.integrator.internal.parsing;

/**
 * Parse tree node that represents the NULL of IS NULL; its IsNode generates the criteria.
 */
public class NullComparisonNode extends Node {

	public NullComparisonNode() {
		super();
	}
	/**
	 * NULL takes no children, so it is complete as soon as it is made.
	 */
	public boolean isComplete() {
		return true;
	}
	/**
	 * NULL has no children, so the placed node takes it instead.
	 */
	public void placeNode(Node aNode) {
		aNode.placeNode(this);
	}
}
