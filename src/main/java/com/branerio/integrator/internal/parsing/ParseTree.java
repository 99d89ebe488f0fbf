package com.branerio.integrator.internal.parsing;

/**
 * The tree a parser builds: its root node and the declarations of the query.
 */
public class ParseTree {

	/**
	 * Null until the parser sets it.
	 */
	protected Node root;

	protected ParseTreeContext context;

	public ParseTree() {
		// The context is made with the tree and never replaced.
		context = new ParseTreeContext();
	}
	public ParseTreeContext getContext() {
		return context;
	}
	public Node getRoot() {
		return root;
	}
	public void setRoot(Node newRoot) {
		root = newRoot;
	}
}
