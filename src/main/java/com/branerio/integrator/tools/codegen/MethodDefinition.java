package com.branerio.integrator.tools.codegen;

import com.branerio.integrator.internal.helper.Helper;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * A method or constructor of a generated class: its signature and the lines of its body.
 */
public class MethodDefinition {
	protected String name;
	protected String returnType;
	protected String throwsClause;
	protected boolean isConstructor;
	protected AccessLevel accessLevel;
	/**
	 * argumentTypes and argumentNames are parallel lists. addArgument adds to both, so index i of
	 * each describes the same argument.
	 */
	protected Vector argumentTypes;
	protected Vector argumentNames;
	protected Vector lines;

	/**
	 * Public unless set otherwise: the generated methods override or implement the bean's public
	 * methods.
	 */
	public MethodDefinition() {
		accessLevel = new AccessLevel(AccessLevel.PUBLIC);
		argumentTypes = new Vector();
		argumentNames = new Vector();
		lines = new Vector();
	}

	public void addArgument(Class argumentType, String argumentName) {
		argumentTypes.addElement(argumentType);
		argumentNames.addElement(argumentName);
	}

	/**
	 * Adds a line to the body; it is written indented one level below the signature.
	 */
	public void addLine(String line) {
		lines.addElement(line);
	}

	/**
	 * Two definitions are equal when they have the same signature: the same name and the same
	 * argument types in the same order, as Java allows only one such method in a class.
	 */
	public boolean equals(Object object) {
		if (!(object instanceof MethodDefinition)) {
			return false;
		}
		MethodDefinition other = (MethodDefinition) object;
		// Argument names take no part in equality, so f(int a) equals f(int b). Both definitions
		// need a name set.
		return getName().equals(other.getName()) && getArgumentTypes().equals(other.getArgumentTypes());
	}

	public int hashCode() {
		// Only the name is hashed, so definitions that are equal always hash alike. Overloads of
		// one name share a hash.
		return getName().hashCode();
	}

	/**
	 * The Class of each argument, in order.
	 */
	public Vector getArgumentTypes() {
		return argumentTypes;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAccessLevel(AccessLevel accessLevel) {
		this.accessLevel = accessLevel;
	}

	public void setIsConstructor(boolean isConstructor) {
		this.isConstructor = isConstructor;
	}

	/**
	 * The type's name as written in source, e.g. "void" or "java.lang.String".
	 */
	public void setReturnType(String returnType) {
		this.returnType = returnType;
	}

	/**
	 * The exception names after "throws", e.g. "A, B"; none when not set.
	 */
	public void setThrowsClause(String throwsClause) {
		this.throwsClause = throwsClause;
	}

	/**
	 * Writes the method, indented one level, followed by a blank line. A constructor has no
	 * return type.
	 */
	public void write(Writer writer) throws IOException {
		writer.write("\t");
		writer.write(ClassDefinition.modifier(accessLevel));
		// A constructor ignores returnType. For a method, returnType must be set.
		if (!isConstructor) {
			writer.write(returnType);
			writer.write(" ");
		}
		writer.write(getName());
		writer.write("(");
		for (int i = 0; i < argumentTypes.size(); i++) {
			if (i > 0) {
				writer.write(", ");
			}
			// For example, a byte array argument is written as "byte[] data" rather than "[B
			// data".
			writer.write(ClassDefinition.typeName((Class) argumentTypes.elementAt(i)));
			writer.write(" ");
			writer.write((String) argumentNames.elementAt(i));
		}
		writer.write(")");
		// A null throwsClause writes no throws clause at all.
		if (throwsClause != null) {
			writer.write(" throws ");
			writer.write(throwsClause);
		}
		writer.write(" {");
		writer.write(Helper.cr());
		for (int i = 0; i < lines.size(); i++) {
			// Each body line gets two tabs: one for the class member and one for the body.
			writer.write("\t\t");
			writer.write((String) lines.elementAt(i));
			writer.write(Helper.cr());
		}
		writer.write("\t}");
		writer.write(Helper.cr());
		// The second separator leaves a blank line before the next method or the closing brace.
		writer.write(Helper.cr());
	}
}
