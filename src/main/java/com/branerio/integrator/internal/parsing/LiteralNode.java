package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.internal.expressions.ConstantExpression;

/**
 * Parse tree node that represents a literal value
 */
public class LiteralNode extends Node {

	/**
	 * Public, but the subclasses' constructors set it through setLiteral.
	 */
	public Object literal;

	public LiteralNode() {
		super();
	}
	/**
	 * The value, bound as a parameter of the SQL.
	 */
	public Expression generateExpression(GenerationContext context) {
		return new ConstantExpression(getLiteral(), context.getBaseExpression());
	}
	public Object getLiteral() {
		return literal;
	}
	public boolean isComplete() {
		// A literal takes no operands, so it is complete as soon as it is created.
		return true;
	}
	/**
	 * A literal has no children, so the placed node takes this literal instead.
	 */
	public void placeNode(Node aNode) {
		aNode.placeNode(this);
	}
	public void setLiteral(Object literal) {
		this.literal = literal;
	}
	public String toStringDisplayName() {
		// The value is shown after the name, for example IntegerLiteralNode[5].
		return super.toStringDisplayName() + "[" + getLiteral() + "]";
	}
}
