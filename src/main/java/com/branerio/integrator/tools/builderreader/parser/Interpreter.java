/*
 * Base for interpreters that run parsed INI sections against their definitions, built on an
 * ObjectDefinition and an INIFile; subclasses supply perform, performForAll and the search path.
 * Debug output goes to standard output under one static level shared by every instance.
 */
package com.branerio.integrator.tools.builderreader.parser;

import com.branerio.integrator.tools.builderreader.BuilderException;

import java.util.Vector;

public abstract class Interpreter {
	protected INIFile iniFile;
	protected ObjectDefinition objectDefinition;
	final static short NONE = 0;
	final static short DEBUG = 1;
	final static short VERBOSE = 2;
	/**
	 * Starts at NONE; VERBOSE prints both debug and verbose messages, because isDebugOn is true
	 * for any level other than NONE.
	 */
	static short debugLevel = NONE;
public Interpreter(ObjectDefinition theObjectDefinition, INIFile theIniFile) {
	this.objectDefinition = theObjectDefinition;
	this.iniFile = theIniFile;
}
public abstract void addSearchPaths(Vector paths);
protected static void debug(String message) {
	if (isDebugOn())
		System.out.println("Data Integrator INIBuilder> " + message);		
}
public static void debugOff() {
	debugLevel = NONE;
}
public static void debugOn() {
	debugLevel = DEBUG;
}
public static void debugVerbose() {
	debugLevel = VERBOSE;
}
public abstract Vector getSearchPath();
public static boolean isDebugOn() {
	return debugLevel != NONE;
}
public static boolean isDebugVerbose() {
	return debugLevel == VERBOSE;
}
public abstract void perform(INISection theSection, SectionDefinition theSectionDefinition)  throws BuilderException;
public abstract void performForAll(INISection theSection, ReferenceSectionDefinition theReferenceSectionDefinition) throws BuilderException;
protected static void verbose(String message) {
	if (isDebugVerbose())
		System.out.println("Data Integrator INIBuilder> " + message);		
}
}
