package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.internal.helper.DatabaseField;

/**
 * Parse tree node that represents an input parameter (?1): a value given to the query when it is
 * run, under the argument of the parameter's name ("1").
 */
public class ParameterNode extends Node {

	/**
	 * The name without the question mark: "1" for ?1.
	 */
	public String parameterName;

	public ParameterNode(String newParameterName) {
		setParameterName(newParameterName);
	}
	/**
	 * The parameter becomes an argument of the query the tree populates.
	 */
	public void addParameterToTree() {
		// Registers the name with the node constructor of this node, so the query is given an
		// argument of that name.
		nodeConstructor.addParameter(getParameterName());
	}
	public Expression generateExpression(GenerationContext context) {
		// The value is found, when the query runs, under a field named by the parameter.
		return context.getBaseExpression().getParameter(new DatabaseField(getParameterName()));
	}
	public String getParameterName() {
		return parameterName;
	}
	public boolean isComplete() {
		return true;
	}
	/**
	 * A parameter has no children, so the placed node takes this parameter instead.
	 */
	public void placeNode(Node aNode) {
		aNode.placeNode(this);
	}
	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}
	public String toStringDisplayName() {
		// For ?1 the display name ends in "[?1]".
		return super.toStringDisplayName() + "[?" + getParameterName() + "]";
	}
}
