header {
package com.branerio.integrator.internal.parsing;
}

/**
 * The EJB QL grammar: SELECT [DISTINCT] OBJECT(var) FROM Schema [AS] var, ... [WHERE condition].
 * Its actions hand each token to the current ParseTreeNodeConstructor, which builds the parse
 * tree. Every handler that launches a helper constructor is matched by the finisher that closes
 * it; where a handler launches none (>, <, LIKE, IN, IS NULL, the upper bound of BETWEEN, the
 * second argument of CONCAT, the arguments of SUBSTRING, LOCATE and its arguments, a NOT
 * condition) the grammar launches the helper itself, so every finisher closes the helper of its
 * own expression.
 */
class EJBQLParser extends Parser("com.branerio.integrator.internal.parsing.Parser");
options {
	k = 2;
	exportVocab = EJBQL;
	defaultErrorHandler = false;
}

tokens {
	SELECT = "select"; DISTINCT = "distinct"; OBJECT = "object"; FROM = "from"; AS = "as";
	WHERE = "where"; AND = "and"; OR = "or"; NOT = "not"; BETWEEN = "between"; LIKE = "like";
	IN = "in"; IS = "is"; NULL = "null"; EMPTY = "empty"; TRUE = "true"; FALSE = "false";
	SQRT = "sqrt"; ABS = "abs"; LENGTH = "length"; CONCAT = "concat"; SUBSTRING = "substring";
	LOCATE = "locate"; MEMBER = "member"; OF = "of";
}

{
	/**
	 * Parse the EJB QL string and return its parse tree. A string that is not valid EJB QL
	 * raises EJBQLException.syntaxError.
	 */
	public static EJBQLParseTree buildParseTree(String ejbqlString) {
		EJBQLParser parser = new EJBQLParser(new EJBQLLexer(new java.io.StringReader(ejbqlString)));
		parser.parseTreeConstructor = new ParseTreeConstructor();
		try {
			parser.ejbqlStatement();
		} catch (antlr.ANTLRException exception) {
			throw com.branerio.integrator.exceptions.EJBQLException.syntaxError(ejbqlString, exception);
		}
		return (EJBQLParseTree) parser.getParseTree();
	}

	/**
	 * The node constructor that takes the next token.
	 */
	protected ParseTreeNodeConstructor nc() {
		return parseTreeConstructor.getNodeConstructor();
	}
}

ejbqlStatement
	:	SELECT (DISTINCT { nc().handleDistinct(); })? selectClause
		FROM { nc().handleFrom(); } rangeVariableDeclaration (COMMA rangeVariableDeclaration)*
		(WHERE { nc().handleWhere(); } conditionalExpression)?
		EOF
	;

selectClause
	:	OBJECT LEFT_ROUND_BRACKET v:IDENT RIGHT_ROUND_BRACKET
		{ nc().handleLocalVariableInSelect(v.getText()); nc().getParseTree().setSelectNode(nc().getRoot()); }
	;

rangeVariableDeclaration
	:	s:IDENT (AS)? v:IDENT { nc().getParseTree().getContext().addVariableAlias(v.getText(), s.getText()); }
	;

conditionalExpression
	:	conditionalTerm (OR { nc().handleOr(); } conditionalTerm { nc().finishedOr(); })*
	;

conditionalTerm
	:	conditionalFactor (AND { nc().handleAnd(); } conditionalFactor { nc().finishedAnd(); })*
	;

conditionalFactor
	:	NOT { nc().handleNot(); nc().launchHelper(); } conditionalPrimary { nc().finishedExpression(); }
	|	conditionalPrimary
	;

conditionalPrimary
	:	LEFT_ROUND_BRACKET { nc().handleLeftRoundBracket(); } conditionalExpression
		RIGHT_ROUND_BRACKET { nc().handleRightRoundBracket(); }
	|	simpleConditionalExpression
	;

simpleConditionalExpression
	:	operand
		(	EQUALS { nc().handleEquals(); } operand { nc().finishedEquals(); }
		|	NOT_EQUAL_TO { nc().handleNot(); nc().handleEquals(); } operand { nc().finishedNotEquals(); }
		|	GREATER_THAN { nc().handleGreaterThan(); nc().launchHelper(); } operand { nc().finishedComparisonExpression(); }
		|	GREATER_THAN_EQUAL_TO { nc().handleGreaterThanEqualTo(); nc().launchHelper(); } operand { nc().finishedComparisonExpression(); }
		|	LESS_THAN { nc().handleLessThan(); nc().launchHelper(); } operand { nc().finishedComparisonExpression(); }
		|	LESS_THAN_EQUAL_TO { nc().handleLessThanEqualTo(); nc().launchHelper(); } operand { nc().finishedComparisonExpression(); }
		|	(NOT { nc().handleNot(); })?
			(	BETWEEN { nc().handleBetween(); } operand
				AND { nc().handleAndAfterBetween(); nc().launchHelper(); } operand { nc().finishedBetweenAnd(); }
			|	LIKE { nc().handleLike(); nc().launchHelper(); } operand { nc().finishedLike(); }
			|	IN { nc().launchHelper(); nc().handleIn(); }
				LEFT_ROUND_BRACKET operand (COMMA operand)* RIGHT_ROUND_BRACKET { nc().finishedIn(); }
			|	MEMBER (OF)? { nc().handleMemberOf(); } path { nc().finishedMemberOf(); }
			)
		|	IS { nc().handleIs(); } (NOT { nc().handleNot(); })?
			(	NULL { nc().launchHelper(); nc().handleNull(); nc().finishedNull(); }
			|	EMPTY { nc().handleEmpty(); }
			)
		)
	;

operand
	:	path
	|	literal
	|	p:INPUT_PARAMETER { nc().handleInputParameter(p.getText().substring(1)); }
	|	SQRT LEFT_ROUND_BRACKET { nc().handleSqrt(); } operand RIGHT_ROUND_BRACKET { nc().finishedSqrt(); }
	|	ABS LEFT_ROUND_BRACKET { nc().handleAbs(); } operand RIGHT_ROUND_BRACKET { nc().finishedAbs(); }
	|	LENGTH LEFT_ROUND_BRACKET { nc().handleLength(); } operand RIGHT_ROUND_BRACKET { nc().finishedLength(); }
	|	CONCAT LEFT_ROUND_BRACKET { nc().handleConcat(); } operand
		COMMA { nc().handleCommaAfterConcat(); nc().launchHelper(); } operand RIGHT_ROUND_BRACKET { nc().finishedConcat(); }
	|	SUBSTRING LEFT_ROUND_BRACKET { nc().launchHelper(); nc().handleSubstring(); } operand
		COMMA { nc().finishedSubstringVariable(); } literal COMMA literal RIGHT_ROUND_BRACKET { nc().finishedSubstring(); }
	|	LOCATE LEFT_ROUND_BRACKET { nc().launchHelper(); nc().handleLocate(); nc().launchHelper(); } operand
		COMMA { nc().finishedConstructingNode(); nc().launchHelper(); } operand
		(COMMA { nc().finishedConstructingNode(); nc().launchHelper(); } operand)?
		RIGHT_ROUND_BRACKET { nc().finishedConstructingNode(); nc().finishedLocate(); }
	;

path
	:	v:IDENT { nc().handleLeftMostLocalVariable(v.getText()); }
		(DOT { nc().handleDot(); } a:IDENT { nc().handleLocalVariable(a.getText()); })*
	;

literal
	:	s:STRING_LITERAL { nc().handleString(s.getText()); }
	|	i:NUM_INT { nc().handleInteger(Integer.valueOf(i.getText())); }
	|	f:NUM_FLOAT { nc().handleFloat((Object) Double.valueOf(f.getText())); }
	|	MINUS
		(	mi:NUM_INT { nc().handleInteger(Integer.valueOf("-" + mi.getText())); }
		|	mf:NUM_FLOAT { nc().handleFloat((Object) Double.valueOf("-" + mf.getText())); }
		)
	|	TRUE { nc().handleTrue(); }
	|	FALSE { nc().handleFalse(); }
	;

class EJBQLLexer extends Lexer;
options {
	k = 2;
	exportVocab = EJBQL;
	caseSensitiveLiterals = false;
	testLiterals = false;
	charVocabulary = '\u0000'..'\uFFFE';
}

WS	:	(' ' | '\t' | '\f' | '\r' | '\n' { newline(); })+ { $setType(Token.SKIP); }
	;

LEFT_ROUND_BRACKET : '(' ;
RIGHT_ROUND_BRACKET : ')' ;
COMMA : ',' ;
DOT : '.' ;
EQUALS : '=' ;
MINUS : '-' ;

LESS_THAN
	:	'<' ( '>' { $setType(NOT_EQUAL_TO); } | '=' { $setType(LESS_THAN_EQUAL_TO); } | )
	;

GREATER_THAN
	:	'>' ( '=' { $setType(GREATER_THAN_EQUAL_TO); } | )
	;

IDENT
options { testLiterals = true; }
	:	('a'..'z' | 'A'..'Z' | '_' | '$') ('a'..'z' | 'A'..'Z' | '_' | '$' | '0'..'9')*
	;

/** The quotes are dropped; a doubled quote stands for one quote. */
STRING_LITERAL
	:	'\''! ( options { greedy = true; } : '\'' '\''! | ~'\'' )* '\''!
	;

INPUT_PARAMETER
	:	'?' ('0'..'9')+
	;

NUM_INT
	:	('0'..'9')+ ( '.' ('0'..'9')+ { $setType(NUM_FLOAT); } )?
	;
