package com.branerio.integrator.tools.builderreader;

import java.util.Vector;

/**
 * The superclass for ProjectReadSpecification and ProjectWriteSpecification.
 * Deals with attributes common to processing INI files.
 * @see ProjectReadSpecification
 * @see ProjectWriteSpecification
 */
public abstract class ProjectSpecification {
	protected boolean includeDescriptors;
	protected boolean includeTables;
	protected Vector searchPaths;
	protected String projectPath = "";
public ProjectSpecification() {
	super();
	// Defaults: descriptors are read, tables are not.
	includeTables = false;
	includeDescriptors = true;
}
public ProjectSpecification(String path) {
	this();
	projectPath = path;
	// A backslash is checked before a slash, so a/b\c.ini adds a/b\. The separator is kept on the
	// search path. path must not be null.
	int fileNameIndex = path.lastIndexOf("\\");
	if (fileNameIndex == -1) {
		fileNameIndex = path.lastIndexOf("/");
	}
	// May not have a full path
	if (fileNameIndex != -1) {
		addSearchPath(path.substring(0, fileNameIndex + 1));
	}
}
/*
 * Adds the search path to be used to locate class and INI definitions.
 */
public void addSearchPath(String aPath) {
	// The Vector is created on first use, so searchPaths is null until a path is added or set.
	if (getSearchPaths() == null) {
		setSearchPaths(new Vector());
	}
	getSearchPaths().addElement(aPath);
}
/*
 * Should descriptors be read.
 */
public boolean areDescriptorsIncluded() {
	return getIncludeDescriptors();
}
/*
 * Should tables be read.
 */
public boolean areTablesIncluded() {
	return getIncludeTables();
}
public void dontIncludeDescriptors() {
	setIncludeDescriptors(false);
}
public void dontIncludeTables() {
	setIncludeTables(false);
}
protected boolean getIncludeDescriptors() {
	return includeDescriptors;
}
protected boolean getIncludeTables() {
	return includeTables;
}
/*
 * Returns the project path
 */
public String getProjectPath() {
	return projectPath;
}
/*
 * Returns the search paths.
 */
public Vector getSearchPaths() {
	return searchPaths;
}
/*
 * Include descriptors.
 */
public void includeDescriptors() {
	setIncludeDescriptors(true);
}
/*
 * Include tables.
 */
public void includeTables() {
	setIncludeTables(true);
}
protected void setIncludeDescriptors(boolean shouldIncludeDescriptors) {
	includeDescriptors = shouldIncludeDescriptors;
}
protected void setIncludeTables(boolean shouldIncludeTables) {
	includeTables = shouldIncludeTables;
}
/*
 * Sets the project path
 */
public void setProjectPath(String path) {
	projectPath = path;
}
/*
 * Replaces the search paths with the single given path.
 */
public void setSearchPath(String aSearchPath) {
	// Earlier paths are dropped, not merged.
	Vector pathList = new Vector(1);
	pathList.addElement(aSearchPath);
	setSearchPaths(pathList);
}
/*
 * Sets the search paths.
 */
public void setSearchPaths(Vector aSearchPath) {
	searchPaths = aSearchPath;
}
}
