/*
 * Builds line definitions by resolving reflective methods along a chain of classes.
 */
package com.branerio.integrator.tools.builderreader.parser;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 *  Defines a line
 */
public class LineDefinition extends Definition {
	protected SectionDefinition sectionDefinition;
protected LineDefinition(String theKey, int theFlags, int theMapIndex, Method theSetReceiverMethod, Method theGetReceiverMethod, SectionDefinition theSectionDefinition) {
	super(theKey, theFlags, theMapIndex, theSetReceiverMethod, theGetReceiverMethod, theSectionDefinition);
}
/**
 * Each modify name is resolved as a no-argument method on the current class, and its return type
 * becomes the class for the next name: with {"getA", "getB"} on C, where getA returns X and getB
 * returns Y, the set method is found on Y. An empty array uses theModifiedClass.
 */
protected static LineDefinition build(String theKey, int theFlags, int theMapIndex, Class theModifiedClass, String theSetReceiverMethodName, Class[] theSetReceiverMethodParameterTypes, String theGetReceiverMethodName, String[] theModifyReceiverMethodNames, SectionDefinition theSectionDefinition) {
	Method setReceiverM = null;
	Method getReceiverM = null;
	Vector modifyReceiverMs = new Vector();
	Class modifiedC = theModifiedClass;
	Method m;
	// Modified class
	for (int i = 0; i < theModifyReceiverMethodNames.length; i++) {
		m = Definition.buildMethod(modifiedC, theModifyReceiverMethodNames[i], new Class[]{});
		modifyReceiverMs.addElement(m);
		modifiedC = m.getReturnType();
	}
	// SetReceiverMethod
	setReceiverM = Definition.buildMethod(modifiedC, theSetReceiverMethodName, theSetReceiverMethodParameterTypes);
	// No get-receiver method is resolved here, so null is passed.
	LineDefinition ld = new LineDefinition(theKey, theFlags, theMapIndex, setReceiverM, getReceiverM, theSectionDefinition);
	ld.setModifyReceiverMethods(modifyReceiverMs);
	return ld;
}
public Method getSetMethod() {
	return setMethod;
}
}
