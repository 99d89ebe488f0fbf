/*
 * Base ANTLR LLk parser that keeps the ParseTreeConstructor the parse fills in; no constructor
 * here assigns that field, so it must be set before getParseTree is called.
 */
package com.branerio.integrator.internal.parsing;

import antlr.LLkParser;
import antlr.ParserSharedInputState;
import antlr.TokenBuffer;
import antlr.TokenStream;

public class Parser extends LLkParser {
	protected ParseTreeConstructor parseTreeConstructor;
public Parser(TokenBuffer tokenBuf, int k) {
	super(tokenBuf,k);
}
public Parser(ParserSharedInputState state, int k) {
	super(state,k);
}
protected Parser(TokenStream lexer, int k) {
	super(lexer,k);
}
public ParseTree getParseTree() {
	return parseTreeConstructor.getParseTree();
}
}
