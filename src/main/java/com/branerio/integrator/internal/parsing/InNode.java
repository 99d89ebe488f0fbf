package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.Expression;

import java.util.Vector;

/**
 * Parse tree node that represents <left> IN (<item>, <item> ...). The items are placed first;
 * once the node is marked complete, the next node placed is its left.
 */
public class InNode extends SimpleConditionalExpressionNode {

	protected Vector theObjects = new Vector();

	public InNode() {
		super();
	}
	/**
	 * True when the left equals one of the items.
	 */
	public Expression generateExpression(GenerationContext context) {
		Expression left = getLeft().generateExpression(context);
		Expression criteria = null;
		for (int index = 0; index < theObjects.size(); index++) {
			Expression equal = left.equal(((Node) theObjects.elementAt(index)).generateExpression(context));
			// Items are joined by OR in order: x IN (1, 2) becomes x = 1 OR x = 2.
			criteria = (criteria == null) ? equal : criteria.or(equal);
		}
		// With no items, null is returned.
		return criteria;
	}
	public boolean isComplete() {
		return complete;
	}
	public void placeNode(Node aNode) {
		if (!isComplete()) {
			// Until the parser marks the node complete, every placed node becomes an item, even
			// the first.
			theObjects.addElement(aNode);
		} else if (!hasLeft()) {
			setLeft(aNode);
		} else {
			aNode.placeNode(this);
		}
	}
}
