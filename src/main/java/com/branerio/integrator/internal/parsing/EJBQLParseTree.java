package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;

import java.util.Vector;

/**
 * The parse tree of an EJB QL query: the variable of its SELECT clause, the condition of its
 * WHERE clause as the root (the select variable when there is none), the names of its input
 * parameters in the order met, and whether DISTINCT was given (1) or not (0). The queries read
 * each object once, so the distinct state changes nothing in the query populated.
 */
public class EJBQLParseTree extends ParseTree {

	protected Vector parameters;

	protected short distinctState = 0;

	protected Node selectNode;

	public EJBQLParseTree() {
		super();
		parameters = new Vector();
	}
	/**
	 * A parameter used twice is one argument.
	 */
	public void addParameter(String name) {
		// Arguments follow the order of first use. For example, names a, b, a give the arguments
		// a, b.
		if (!parameters.contains(name))
			parameters.addElement(name);
	}
	public Node getSelectNode() {
		return selectNode;
	}
	/**
	 * Give the query the class of the select variable as reference class, the WHERE condition as
	 * selection criteria, built on the query's builder, and an argument for each input parameter,
	 * whose values are given when it is run (session.executeQuery(query, values)).
	 */
	public void populateQuery(ObjectLevelReadQuery query, Session session) {
		GenerationContext context = new GenerationContext(getContext(), session, query.getExpressionBuilder());
		Class referenceClass = getSelectNode().resolveClass(context);
		query.setReferenceClass(referenceClass);
		// The builder takes the class before any criteria are generated, because LocalVariableNode
		// compares variables against it.
		context.getBaseExpression().setQueryClass(referenceClass);
		// Without a WHERE clause the root is the select node, and no criteria are set.
		if (getRoot() != getSelectNode())
			query.setSelectionCriteria(getRoot().generateExpression(context));
		for (int index = 0; index < parameters.size(); index++)
			query.addArgument((String) parameters.elementAt(index));
	}
	public void setDistinctState(short newDistinctState) {
		distinctState = newDistinctState;
	}
	public void setSelectNode(Node newSelectNode) {
		selectNode = newSelectNode;
	}
}
