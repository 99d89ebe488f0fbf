package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;

/**
 * TopLink parse tree node that represents sqrt(<expression>)
 */
public class SqrtNode extends ArithmeticFunctionNode {

	public SqrtNode() {
		super();
	}
	/**
	 * Always returns false, so placing a sqrt node never makes it replace the current node.
	 */
	public boolean containsNode(Node aNode) {
		return false;
	}
	/**
	 * Generate the TopLink expression that corresponds to the represented expression (<expression>).
	 * Usually this method is only called for the top most node of a parse tree.
	 */
	public Expression generateExpression() {
		getLeft().setExpressionBuilder(getExpressionBuilder());
		// Uses the same function code 63 as the context-based generateExpression below.
		return getLeft().generateExpression().getFunction(63);
	}
	/**
	 * Generate the TopLink expression for a parse tree node that is a sqrt expression.
	 * Variables are resolved by going up through the generation context.
	 */
	public Expression generateExpression(GenerationContext context) {
		return getLeft().generateExpression(context).getFunction(63);
	}
	/**
	 * SqrtNode is complete when its complete flag is set.
	 */
	public boolean isComplete() {
		return (this.complete);
	}
	/**
	 * Place the argument node in this parse tree node.
	 */
	public void placeNode(Node aNode) {
		if((!hasLeft())){
			setLeft(aNode);
		}else {
			aNode.placeNode(this);
		}
	}
}
