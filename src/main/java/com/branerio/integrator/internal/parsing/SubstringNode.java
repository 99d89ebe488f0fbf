package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;

/**
 * TopLink parse tree node that represents substring(<expression>, <start position>, <string length>)
 * eg substring("asdfgh", 2, 3) is "sdf"
 */
public class SubstringNode extends StringFunctionNode {

	private Object startPosition = null;
	private Object stringLength = null;

	/**
	 * Only identity with the direct left or right child counts. Deeper descendants are not
	 * checked.
	 */
	public boolean containsNode(Node aNode) {
		boolean contains = false;
		if ((!contains) && hasLeft())
			contains = getLeft() == aNode;
		if ((!contains) && hasRight())
			contains = getRight() == aNode;
		return contains;
	}
	/**
	 * Generate the TopLink expression that corresponds to the represented expression (<expression>).
	 * Usually this method is only called for the top most node of a parse tree.
	 */
	public Expression generateExpression() {
		getLeft().setExpressionBuilder(getExpressionBuilder());
		return getLeft().generateExpression().substring(getStartPosition(), getStringLength());
	}
	/**
	 * Generate the TopLink expression for a parse tree node that is a substring expression.
	 * Variables are resolved by going up through the generation context.
	 */
	public Expression generateExpression(GenerationContext context) {
		return getLeft().generateExpression(context).substring(getStartPosition(), getStringLength());
	}
	private Object getStartPosition() {
		return startPosition;
	}
	private Object getStringLength() {
		return stringLength;
	}
	public boolean isComplete() {
		// Complete only once the operand is complete and both numeric arguments are set.
		return hasLeft() && getLeft().isComplete() && getStartPosition() != null && getStringLength() != null;
	}
	/**
	 * Place the argument node in this parse tree node.
	 */
	public void placeNode(Node aNode) {
		if(!hasLeft()){
			setLeft(aNode);
		}else if(!getLeft().isComplete()){
			// Condition may not be complete even if data is present in left and right
			// because the structure may lead to the last part placed being higher
			// up the tree. Find the true last part placed.
			getLeft().placeNode(aNode);
		}else if(getStartPosition() == null) {
			setStartPosition(((LiteralNode)aNode).getLiteral());
		}else if(getStringLength() == null) {
			setStringLength(((LiteralNode)aNode).getLiteral());
		}else {
			aNode.placeNode(this);
		}
	}
	private void setStartPosition(Object anInteger) {
		startPosition = anInteger;
	}
	private void setStringLength(Object anInteger) {
		stringLength = anInteger;
	}
}
