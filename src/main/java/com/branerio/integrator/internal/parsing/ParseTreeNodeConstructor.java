/*
 * Turns the parser's token callbacks into a tree of Node objects. The handle methods build nodes
 * and place them against the current node, and operators that need a sub-expression call
 * launchHelper so that a child constructor becomes the ParseTreeConstructor's active node
 * constructor. When the sub-expression ends, finishedConstructingNode passes the helper's subtree
 * up through helperDone, and finishPendingNodes then places any NOT that was held back. All
 * constructors in the chain share one ParseTreeConstructor, but only the top one, which has no
 * parent, writes the root; helpers reach the parse tree through their parent.
 */
package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.exceptions.EJBQLException;

public class ParseTreeNodeConstructor {

	public ParseTreeConstructor treeConstructor;

	protected Node currentNode;

	public ParseTreeNodeConstructor parentConstructor;

	/**
	 * Holds a NOT from handleNot until finishPendingNodes places it once the following expression
	 * has been finished.
	 */
	private Node notNode = null;

	public Node schemaIdentifierNode;

	/**
	 * Set on every placeNode call, including nodes that end up below the current node.
	 */
	public Node lastPlacedNode;

	/**
	 * Only handleWhere sets this to true; both constructors start it as false, so a helper never
	 * inherits the flag from its parent.
	 */
	public boolean inWhereClause;
	
	public ParseTreeNodeConstructor() {
		setInWhereClause(false);
	}
	public ParseTreeNodeConstructor(ParseTreeConstructor newTreeConstructor) {
		setTreeConstructor(newTreeConstructor);
		setInWhereClause(false);
	}
	public void addParameter(String name) {
		getParseTree().addParameter(name);
	}
	public Node buildLeftMostLocalVariableNode(String name) {
		return new LocalVariableNode(name);
	}
	public Node buildLocalVariableNode(String name) {
		return new LocalVariableNode(name);
	}
	public void finishedAbs() {
		finishedExpression();
	}
	public void finishedAbsVariable() {
		finishedExpression();
	}
	public void finishedAnd() {
		finishedExpression();
	}
	/**
	 * A helper hands its subtree to its parent first, then the pending NOT is placed on the
	 * parent, so the NOT lands above the finished sub-expression; at top level only the NOT step
	 * has an effect.
	 */
	public void finishedExpression() {
		finishedConstructingNode();
		if (hasParentConstructor()) {
			getParentConstructor().finishPendingNodes();
			return;
		}
		finishPendingNodes();
	}
	public void finishedBetweenAnd() {
		finishedExpression();
	}
	public void finishedComparisonExpression() {
		finishedExpression();
	}
	public void finishedConcat() {
		finishedExpression();
	}
	/**
	 * Does nothing for the top constructor, so a stray closing bracket or finish call at top level
	 * leaves the tree unchanged.
	 */
	public void finishedConstructingNode() {
		if (!hasParentConstructor())
			return;

		getParentConstructor().helperDone(this);
	}
	public void finishedEquals() {
		finishedExpression();
	}
	public void finishedNotEquals() {
		finishedExpression();
	}
	public void finishedNumericOther() {
		finishedExpression();
	}
	public void finishedIn() {
		getCurrentNode().setComplete(true);
		finishedExpression();
	}
	public void finishedLength() {
		finishedExpression();
	}
	public void finishedLengthVariable() {
		finishedExpression();
	}
	public void finishedLike() {
		finishedExpression();
	}
	/**
	 * A LOCATE node may take a start position, so it is marked complete explicitly before the
	 * expression closes.
	 */
	public void finishedLocate() {
		getCurrentNode().setComplete(true);
		finishedExpression();
	}
	public void finishedMemberOf() {
		finishedExpression();
	}
	public void finishedNull() {
		finishedExpression();
	}
	public void finishedOr() {
		finishedExpression();
	}
	public void finishedSqrt() {
		finishedExpression();
	}
	public void finishedSqrtVariable() {
		finishedExpression();
	}
	public void finishedSubstring() {
		finishedExpression();
	}
	public void finishedSubstringVariable() {
		finishedExpression();
	}
	public Node getCurrentNode() {
		return currentNode;
	}
	public Node getLastPlacedNode() {
		return lastPlacedNode;
	}
	private Node getNotNode() {
		return notNode;
	}
	public ParseTreeNodeConstructor getParentConstructor() {
		return parentConstructor;
	}
	/**
	 * Walks up the parent chain, so every helper returns the same tree as the top constructor.
	 */
	public com.branerio.integrator.internal.parsing.EJBQLParseTree getParseTree() {
		if (hasParentConstructor())
			return getParentConstructor().getParseTree();
		return (EJBQLParseTree) getTreeConstructor().getParseTree();
	}
	public Node getRoot() {
		return getTreeConstructor().getRoot();
	}
	public Node getSchemaIdentifierNode() {
		return schemaIdentifierNode;
	}
	public ParseTreeConstructor getTreeConstructor() {
		return treeConstructor;
	}
	public void handleAbs() {
		placeNode(new AbsNode());
		launchHelper();
	}
	public void handleAnd() {
		placeNode(new AndNode());
		launchHelper();
	}
	/**
	 * Closes the helper that collected the lower bound, so the parent BETWEEN node receives it
	 * before the upper bound.
	 */
	public void handleAndAfterBetween() {
		finishedConstructingNode();
	}
	public void handleBetween() {
		placeNode(new BetweenNode());
		launchHelper();
	}
	public void handleConcat() {
		placeNode(new ConcatNode());
		launchHelper();
	}
	public void handleCommaAfterConcat() {
		finishedConstructingNode();
	}
	public void handleDistinct() {
		getParseTree().setDistinctState((short) 1);
	}
	public void handleDivide() {
	}
	/**
	 * A dot after a schema identifier only clears that pending identifier and places no DotNode.
	 */
	public void handleDot() {
		if (getSchemaIdentifierNode() != null) {
			setSchemaIdentifierNode(null);
			return;
		}
		placeNode(new DotNode());
	}
	public void handleEquals() {
		placeNode(new EqualsNode());
		launchHelper();
	}
	public void handleEmpty() {
		throw EJBQLException.expressionNotSupported("IS EMPTY");
	}
	public void handleFalse() {
		placeNode(new BooleanLiteralNode(false));
	}
	public void handleFloat(Float literal) {
		placeNode(new FloatLiteralNode(literal));
	}
	public void handleFloat(Object literal) {
		placeNode(new FloatLiteralNode(literal));
	}
	/**
	 * Clearing the current node makes the next placed node start a new subtree, because
	 * shouldReplaceCurrent accepts any node when the current one is null.
	 */
	public void handleFrom() {
		setCurrentNode(null);
	}
	public void handleGreaterThan() {
		placeNode(new GreaterThanNode());
	}
	public void handleGreaterThanEqualTo() {
		placeNode(new GreaterThanEqualToNode());
	}
	public void handleIn() {
		placeNode(new InNode());
	}
	public void handleInputParameter(String name) {
		ParameterNode parameterNode = new ParameterNode(name);
		placeNode(parameterNode);
		// Runs after placeNode, by which point this constructor has already been set on the node.
		parameterNode.addParameterToTree();
	}
	public void handleInteger(Integer literal) {
		placeNode(new IntegerLiteralNode(literal));
	}
	public void handleIs() {
		placeNode(new IsNode());
	}
	public void handleLeftMostLocalVariable(String name) {
		placeNode(buildLeftMostLocalVariableNode(name));
	}
	public void handleLeftRoundBracket() {
		launchHelper();
	}
	public void handleLength() {
		placeNode(new LengthNode());
		launchHelper();
	}
	public void handleLessThan() {
		placeNode(new LessThanNode());
	}
	public void handleLessThanEqualTo() {
		placeNode(new LessThanEqualToNode());
	}
	public void handleLike() {
		placeNode(new LikeNode());
	}
	public void handleLocalVariable(String name) {
		placeNode(buildLocalVariableNode(name));
	}
	public void handleLocalVariableInSelect(String name) {
		// Replaces the root directly without changing the current node, and has no effect inside a
		// helper.
		setRoot(buildLocalVariableNode(name));
	}
	public void handleLocate() {
		placeNode(new LocateNode());
	}
	public void handleMemberOf() {
		placeNode(new MemberOfNode());
		launchHelper();
	}
	public void handleMinus() {
	}
	public void handleMultiply() {
	}
	/**
	 * Nothing is placed yet; a second NOT before finishPendingNodes overwrites the first.
	 */
	public void handleNot() {
		setNotNode(new NotNode());
	}
	public void handleNull() {
		placeNode(new NullComparisonNode());
	}
	public void handleOr() {
		placeNode(new OrNode());
		launchHelper();
	}
	public void handlePlus() {
	}
	public void handleRightRoundBracket() {
		finishedConstructingNode();
	}
	public void handleSqrt() {
		placeNode(new SqrtNode());
		launchHelper();
	}
	public void handleString(String name) {
		placeNode(new StringLiteralNode(name));
	}
	public void handleSubstring() {
		placeNode(new SubstringNode());
		launchHelper();
	}
	public void handleTrue() {
		placeNode(new BooleanLiteralNode(true));
	}
	/**
	 * As with FROM, the next node starts a fresh subtree.
	 */
	public void handleWhere() {
		setCurrentNode(null);
		setInWhereClause(true);
	}
	public boolean hasNotNode() {
		return getNotNode() != null;
	}
	public boolean hasParentConstructor() {
		return parentConstructor != null;
	}
	public boolean hasRoot() {
		return getRoot() != null;
	}
	/**
	 * Places the helper's top node as one operand here, then makes this constructor active again
	 * so that later tokens come back to it.
	 */
	public void helperDone(ParseTreeNodeConstructor someConstructor) {
		placeNode(someConstructor.getCurrentNode());
		getTreeConstructor().setNodeConstructor(this);
	}
	public void finishPendingNodes() {
		if (!hasNotNode())
			return;

		placeNode(getNotNode());
		clearNotNode();
	}
	public boolean isInWhereClause() {
		return inWhereClause;
	}
	public boolean isSchemaIdentifier(String name) {
		return getTreeConstructor().isSchemaIdentifier(name);
	}
	/**
	 * The helper shares the tree constructor but starts with no current node; the parent link set
	 * afterwards is what later routes its result back through helperDone.
	 */
	public void launchHelper() {
		ParseTreeNodeConstructor helper = new ParseTreeNodeConstructor(getTreeConstructor());
		getTreeConstructor().setNodeConstructor(helper);
		helper.setParentConstructor(this);
	}
	/**
	 * The node is first offered to the current node, and it becomes current and root only if it is
	 * the first node or now contains the old current node; otherwise it sits inside the subtree
	 * and current stays put.
	 */
	public void placeNode(Node node) {
		setLastPlacedNode(node);
		node.setNodeConstructor(this);

		if (getCurrentNode() != null)
			getCurrentNode().placeNode(node);

		if (shouldReplaceCurrent(node)) {
			setCurrentNode(node);
			setRoot(node);
		}
	}
	public void setCurrentNode(Node newCurrentNode) {
		currentNode = newCurrentNode;
	}
	public void setInWhereClause(boolean b) {
		inWhereClause = b;
	}
	public void setLastPlacedNode(Node lastPlacedNode) {
		this.lastPlacedNode = lastPlacedNode;
	}
	private void clearNotNode() {
		notNode = null;
	}
	private void setNotNode(Node node) {
		notNode = node;
	}
	public void setParentConstructor(ParseTreeNodeConstructor aParentConstructor) {
		parentConstructor = aParentConstructor;
	}
	/**
	 * Helpers never set the root; their subtree reaches it only when the top constructor places it
	 * through helperDone.
	 */
	public void setRoot(Node aNode) {
		if (hasParentConstructor())
			return;
		getTreeConstructor().setRoot(aNode);

	}
	public void setSchemaIdentifierNode(Node schemaIdentifierNode) {
		this.schemaIdentifierNode = schemaIdentifierNode;
	}
	public void setTreeConstructor(ParseTreeConstructor newConstructor) {
		treeConstructor = newConstructor;
	}
	public boolean shouldReplaceCurrent(Node node) {
		return (getCurrentNode() == null) || node.containsNode(getCurrentNode());
	}
}
