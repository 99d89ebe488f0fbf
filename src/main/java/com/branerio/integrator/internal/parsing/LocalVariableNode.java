package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.exceptions.EJBQLException;
import com.branerio.integrator.expressions.Expression;

/**
 * Parse tree node that represents an identification variable of the FROM clause (e in
 * "FROM Employee e"), or an attribute name when it is the right of a DotNode.
 */
public class LocalVariableNode extends VariableNode {

	public LocalVariableNode(String name) {
		super(name);
	}
	/**
	 * The variable stands for the objects the query reads: its alias must name their descriptor.
	 * The criteria has one builder, so a variable of another class is not supported.
	 */
	public Expression generateExpression(GenerationContext context) {
		// A variable of any other class, such as a second FROM variable, raises
		// expressionNotSupported. The select variable passes because populateQuery sets the
		// builder's class to it first.
		if (resolveClass(context) != context.getBaseExpression().getQueryClass())
			throw EJBQLException.expressionNotSupported(getVariableName());
		// Every matching variable maps to this same builder.
		return context.getBaseExpression();
	}
	/**
	 * A variable has no children, so the placed node takes this variable instead.
	 */
	public void placeNode(Node aNode) {
		aNode.placeNode(this);
	}
}
