/*
 * Parse tree node for a named variable, which is always complete. The one-argument resolveClass
 * looks up the name first as an alias mapped to a session descriptor, and otherwise through the
 * node registered for that identifier, which resolves recursively. The two-argument form instead
 * treats the name as an attribute of a given class and follows any mapping that is not
 * direct-to-field to its reference class.
 */
package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.exceptions.EJBQLException;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.publicinterface.Descriptor;

/**
 * Parse tree node that represents a variable
 */
public class VariableNode extends Node {

	public String variableName;
	
	public boolean isOneToManyAttribute;
	
	public VariableNode() {
		setIsOneToManyAttribute(false);
	}

	public VariableNode(String name) {
		setVariableName(name);
		setIsOneToManyAttribute(false);
	}

	public String getVariableName() {
		return variableName;
	}

	public boolean isComplete() {
		return true;
	}

	public boolean isOneToManyAttribute() {
		return isOneToManyAttribute;
	}

	/**
	 * Each failing step, whether an unknown identifier, a missing descriptor or a descriptor with
	 * no Java class, throws an EJBQLException named after the failing name rather than returning
	 * null.
	 */
	public Class resolveClass(GenerationContext context) {
		String s = context.getParseTreeContext().aliasForVariableName(getVariableName());
		if (s == null) {
			Node node = context.getParseTreeContext().nodeForIdentifier(getVariableName());
			if (node == null)
				throw EJBQLException.aliasResolutionException(getVariableName());

			return node.resolveClass(context);
		}
		Descriptor descriptor = context.getSession().getDescriptorForAlias(s);
		if (descriptor == null)
			throw EJBQLException.missingDescriptorException(s);

		Class someClass = descriptor.getJavaClass();
		if (someClass == null)
			throw EJBQLException.resolutionClassNotFoundException(s);

		return someClass;
	}

	/**
	 * A direct-to-field mapping or no mapping returns the given class unchanged, so only
	 * relationship-style attributes move resolution to another class.
	 */
	public Class resolveClass(GenerationContext context, Class someClass) {
		DatabaseMapping mapping = resolveMapping(context, someClass);
		if ((mapping != null) && (!mapping.isDirectToFieldMapping()))
			return mapping.getReferenceDescriptor().getJavaClass();
		return someClass;
	}

	public DatabaseMapping resolveMapping(GenerationContext context, Class someClass) {
		return context.getSession().getDescriptor(someClass).getMappingForAttributeName(getVariableName());
	}

	public void setIsOneToManyAttribute(boolean isOneToManyAttribute) {
		this.isOneToManyAttribute = isOneToManyAttribute;
	}

	public void setVariableName(String variableName) {
		this.variableName = variableName;
	}

	/**
	 * Output is the indentation, the display name and the variable name in brackets.
	 */
	public String toString(int initialIndentation) {
		StringBuffer buffer = new StringBuffer();
		toStringIndent(initialIndentation, buffer);
		buffer.append(toStringDisplayName() + "[" + getVariableName() + "]");
		return buffer.toString();
	}
}
