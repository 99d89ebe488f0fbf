/*
 * Holds one instance variable of a generated class (its name, type and access level) and writes
 * its declaration as a single source line, using ClassDefinition's shared helpers for the modifier
 * and the type name.
 */
package com.branerio.integrator.tools.codegen;

import com.branerio.integrator.internal.helper.Helper;

import java.io.IOException;
import java.io.Writer;

/**
 * An instance variable of a generated class.
 */
public class AttributeDefinition {
	protected String name;
	protected Class type;
	protected AccessLevel accessLevel;

	public AttributeDefinition() {
		// Defaults to public, so a declaration written without setAccessLevel starts with "public
		// ".
		accessLevel = new AccessLevel(AccessLevel.PUBLIC);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Class getType() {
		return type;
	}

	public void setType(Class type) {
		this.type = type;
	}

	public void setAccessLevel(AccessLevel accessLevel) {
		this.accessLevel = accessLevel;
	}

	/**
	 * Writes the declaration, e.g. "	public java.lang.String name;", and a line separator.
	 */
	public void write(Writer writer) throws IOException {
		writer.write("\t");
		// The modifier carries its own trailing space, so package access writes nothing and the
		// line never gets a double space.
		writer.write(ClassDefinition.modifier(accessLevel));
		writer.write(ClassDefinition.typeName(getType()));
		writer.write(" ");
		writer.write(getName());
		writer.write(";");
		writer.write(Helper.cr());
	}
}
