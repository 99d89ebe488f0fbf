package com.branerio.integrator.tools.codegen;

/**
 * The access level of a generated attribute or method; written in front of its declaration.
 */
public class AccessLevel {
	public static final int PUBLIC = 1;

	protected int level;

	public AccessLevel(int level) {
		this.level = level;
	}

	/**
	 * The modifier keyword; a level other than PUBLIC is package access, which has none.
	 */
	public String toString() {
		// Levels other than PUBLIC give an empty string, so the declaration carries no keyword.
		return (level == PUBLIC) ? "public" : "";
	}
}
