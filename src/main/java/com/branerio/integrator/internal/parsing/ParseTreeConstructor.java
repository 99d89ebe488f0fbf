package com.branerio.integrator.internal.parsing;

/**
 * Builds the parse tree as the parser reports tokens, through the node constructor active at the
 * moment: the top-level one, or a helper it launched for an operand.
 */
public class ParseTreeConstructor {

	protected ParseTree parseTree;

	protected ParseTreeNodeConstructor nodeConstructor;

	public ParseTreeConstructor() {
		parseTree = new EJBQLParseTree();
		// The node constructor gets this constructor back, so a helper can be put in its place
		// through setNodeConstructor.
		nodeConstructor = new ParseTreeNodeConstructor(this);
	}
	/**
	 * The node constructor that takes the next token.
	 */
	public ParseTreeNodeConstructor getNodeConstructor() {
		return nodeConstructor;
	}
	public ParseTree getParseTree() {
		return parseTree;
	}
	public Node getRoot() {
		return getParseTree().getRoot();
	}
	/**
	 * Whether the name is an abstract schema name declared in the FROM clause.
	 */
	public boolean isSchemaIdentifier(String name) {
		// Checks the aliases of the declared variables, not their names: with "Employee e",
		// Employee is one and e is not.
		return getParseTree().getContext().hasAlias(name);
	}
	public void setNodeConstructor(ParseTreeNodeConstructor newNodeConstructor) {
		nodeConstructor = newNodeConstructor;
	}
	public void setRoot(Node newRoot) {
		getParseTree().setRoot(newRoot);
	}
}
