package com.branerio.integrator.internal.parsing;

import java.util.Hashtable;

/**
 * The declarations of an EJB QL query: each identification variable of the FROM clause with its
 * alias (the abstract schema name of its objects).
 */
public class ParseTreeContext {

	/**
	 * Variable name to alias; being a Hashtable, a null name or alias throws NullPointerException.
	 */
	protected Hashtable variableAliases;

	public ParseTreeContext() {
		variableAliases = new Hashtable();
	}
	/**
	 * Declare the variable of a range variable declaration ("Employee e" gives e, Employee).
	 */
	public void addVariableAlias(String variableName, String alias) {
		// Declaring a variable again keeps only its last alias.
		variableAliases.put(variableName, alias);
	}
	/**
	 * Return the alias the variable is declared with, or null.
	 */
	public String aliasForVariableName(String variableName) {
		return (String) variableAliases.get(variableName);
	}
	/**
	 * Whether the name is the alias of one of the variables.
	 */
	public boolean hasAlias(String name) {
		// Hashtable.contains searches the values, so this looks at the aliases and never at the
		// variable names.
		return variableAliases.contains(name);
	}
	/**
	 * Return the node an identifier stands for. The grammar declares range variables only, each
	 * with an alias, so no identifier stands for a node: null.
	 */
	public Node nodeForIdentifier(String identifier) {
		// Always null here.
		return null;
	}
}
