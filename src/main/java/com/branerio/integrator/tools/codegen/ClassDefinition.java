package com.branerio.integrator.tools.codegen;

import com.branerio.integrator.internal.helper.Helper;

import java.io.IOException;
import java.io.Writer;
import java.util.Vector;

/**
 * A class to generate: package, imports, superclass, attributes and methods; write(Writer) gives
 * its Java source.
 */
public class ClassDefinition {
	protected String packageName;
	protected String name;
	protected String superClass;
	protected Vector imports;
	protected Vector attributes;
	protected Vector methods;

	public ClassDefinition() {
		imports = new Vector();
		attributes = new Vector();
		methods = new Vector();
	}

	public void addAttribute(AttributeDefinition attribute) {
		attributes.addElement(attribute);
	}

	/**
	 * Adds an import, e.g. "javax.ejb.*" or "java.util.Vector".
	 */
	public void addImport(String importName) {
		imports.addElement(importName);
	}

	public void addMethod(MethodDefinition method) {
		methods.addElement(method);
	}

	/**
	 * The MethodDefinitions in the order they were added.
	 */
	public Vector getMethods() {
		return methods;
	}

	/**
	 * The short name of the class.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSuperClass(String superClass) {
		this.superClass = superClass;
	}

	/**
	 * Writes the source of a public class: package (none when empty), imports, the class header,
	 * the attributes, then the methods in the order they were added.
	 */
	public void write(Writer writer) throws IOException {
		// A null or empty package name writes no package statement, so the class goes in the
		// default package.
		if ((packageName != null) && (packageName.length() > 0)) {
			writer.write("package " + packageName + ";" + Helper.cr() + Helper.cr());
		}
		for (int i = 0; i < imports.size(); i++) {
			writer.write("import " + imports.elementAt(i) + ";" + Helper.cr());
		}
		// The blank line after the imports is written only when there are imports.
		if (!imports.isEmpty()) {
			writer.write(Helper.cr());
		}
		writer.write("public class " + getName());
		// A null superclass leaves out the extends clause, so the generated class extends Object.
		if (superClass != null) {
			writer.write(" extends " + superClass);
		}
		writer.write(" {" + Helper.cr());
		for (int i = 0; i < attributes.size(); i++) {
			((AttributeDefinition) attributes.elementAt(i)).write(writer);
		}
		// This blank line between attributes and methods is always written, even when either list
		// is empty.
		writer.write(Helper.cr());
		for (int i = 0; i < methods.size(); i++) {
			((MethodDefinition) methods.elementAt(i)).write(writer);
		}
		writer.write("}" + Helper.cr());
	}

	/**
	 * The modifier followed by a space, or nothing for package access.
	 */
	static String modifier(AccessLevel accessLevel) {
		String keyword = accessLevel.toString();
		// For example, "private" gives "private ". An empty keyword gives "", so no stray space is
		// written before the type.
		return (keyword.length() == 0) ? "" : keyword + " ";
	}

	/**
	 * The name of a type as written in source: "byte[]" rather than "[B", "a.Outer.Inner" rather
	 * than "a.Outer$Inner".
	 */
	static String typeName(Class type) {
		// getCanonicalName is null for local and anonymous classes, and the binary name is used
		// instead.
		String name = type.getCanonicalName();
		return (name == null) ? type.getName() : name;
	}
}
