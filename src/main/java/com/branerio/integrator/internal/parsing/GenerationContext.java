package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.publicinterface.Session;

/**
 * What the nodes of a parse tree need to generate the selection criteria: the variables of the
 * query, the session whose descriptors resolve them, and the builder of the query's criteria.
 */
public class GenerationContext {

	protected ParseTreeContext parseTreeContext;

	/**
	 * Classes and mappings of variables are resolved through this session's descriptors.
	 */
	protected Session session;

	/**
	 * The query's builder. Every variable node resolves to it, so all criteria share one base.
	 */
	protected ExpressionBuilder baseExpression;

	public GenerationContext(ParseTreeContext newParseTreeContext, Session newSession, ExpressionBuilder newBaseExpression) {
		parseTreeContext = newParseTreeContext;
		session = newSession;
		baseExpression = newBaseExpression;
	}
	public ExpressionBuilder getBaseExpression() {
		return baseExpression;
	}
	public ParseTreeContext getParseTreeContext() {
		return parseTreeContext;
	}
	public Session getSession() {
		return session;
	}
}
