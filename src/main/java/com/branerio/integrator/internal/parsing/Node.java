package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.exceptions.EJBQLException;
import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.internal.helper.Helper;

/**
 * A node of the parse tree of an EJB QL query, with a left and a right child. The parser places
 * each node in the tree built so far (placeNode); the tree is turned into the selection criteria
 * of a query by generateExpression.
 */
public class Node {

	protected Node left;

	protected Node right;

	/**
	 * Set by the parser through setComplete. Only nodes with a varying number of arguments, IN and
	 * locate, read it.
	 */
	protected boolean complete = false;

	protected ParseTreeNodeConstructor nodeConstructor;

	protected ExpressionBuilder expressionBuilder;

	public Node() {
		super();
	}
	/**
	 * Whether the node is one of the children or lies below them.
	 */
	public boolean containsNode(Node aNode) {
		// Nodes are compared by identity, not by equals.
		if (hasLeft() && ((getLeft() == aNode) || getLeft().containsNode(aNode)))
			return true;
		return hasRight() && ((getRight() == aNode) || getRight().containsNode(aNode));
	}
	/**
	 * Generate the expression on the expression builder set in this node. Only the nodes that
	 * give their builder to their children support it.
	 */
	public Expression generateExpression() {
		// Neither form is supported here. Subclasses override the context form.
		throw EJBQLException.expressionNotSupported(toStringDisplayName());
	}
	/**
	 * Generate the expression of the subtree of this node, the variables resolved through the
	 * context. A node that has no expression raises EJBQLException.expressionNotSupported.
	 */
	public Expression generateExpression(GenerationContext context) {
		throw EJBQLException.expressionNotSupported(toStringDisplayName());
	}
	public ExpressionBuilder getExpressionBuilder() {
		return expressionBuilder;
	}
	public Node getLeft() {
		return left;
	}
	public Node getRight() {
		return right;
	}
	public boolean hasLeft() {
		return left != null;
	}
	public boolean hasRight() {
		return right != null;
	}
	/**
	 * An operator node is complete when it has both operands.
	 */
	public boolean isComplete() {
		return hasLeft() && hasRight();
	}
	/**
	 * An operator node takes the placed node as its left and then its right operand; once it has
	 * both, the placed node takes this one as its operand instead.
	 */
	public void placeNode(Node aNode) {
		if (!hasLeft()) {
			setLeft(aNode);
		} else if (!hasRight()) {
			setRight(aNode);
		} else {
			// This full node becomes the operand of the placed one. For example, after a = b, a
			// placed AND takes the = node as its left.
			aNode.placeNode(this);
		}
	}
	/**
	 * Return the class of the objects this node stands for.
	 */
	public Class resolveClass(GenerationContext context) {
		// A node that stands for no class raises expressionNotSupported.
		throw EJBQLException.expressionNotSupported(toStringDisplayName());
	}
	public void setComplete(boolean complete) {
		this.complete = complete;
	}
	public void setExpressionBuilder(ExpressionBuilder expressionBuilder) {
		this.expressionBuilder = expressionBuilder;
	}
	public void setLeft(Node left) {
		this.left = left;
	}
	public void setNodeConstructor(ParseTreeNodeConstructor nodeConstructor) {
		this.nodeConstructor = nodeConstructor;
	}
	public void setRight(Node right) {
		this.right = right;
	}
	public String toString() {
		return toString(0);
	}
	/**
	 * Print the subtree, a node a line, each child indented below its parent.
	 */
	public String toString(int initialIndentation) {
		StringBuffer buffer = new StringBuffer();
		toStringIndent(initialIndentation, buffer);
		buffer.append(toStringDisplayName());
		if (hasLeft())
			buffer.append(Helper.cr()).append(getLeft().toString(initialIndentation + 1));
		if (hasRight())
			buffer.append(Helper.cr()).append(getRight().toString(initialIndentation + 1));
		return buffer.toString();
	}
	public String toStringDisplayName() {
		return Helper.getShortClassName(getClass());
	}
	public void toStringIndent(int indent, StringBuffer buffer) {
		// Two spaces per level.
		for (int i = 0; i < indent; i++)
			buffer.append("  ");
	}
}
