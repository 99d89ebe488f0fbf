/*
 * Maps the first token of each INI line to a public method found by reflection, converts the
 * line's values to that method's parameter types and invokes it. apply builds or reuses a receiver
 * and runs every line of a section against it. It then hands the receiver to the optional
 * applyResultMethod on the builder object; in wildcard-only mode it hands over each non-null
 * per-line result instead. writeSpec writes the same tables back out as a readable spec.
 */
package com.branerio.integrator.tools.builderreader.parser;

import com.branerio.integrator.exceptions.ConversionException;
import com.branerio.integrator.exceptions.WDIException;
import com.branerio.integrator.internal.helper.ConversionManager;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.tools.builderreader.BuilderException;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class INIMethodMap {
	protected String name;
	protected Class classOfObject;
	/**
	 * Keys are INI tokens and values are Method objects; the key "*" is the wildcard used when a
	 * line's token has no entry of its own.
	 */
	protected Hashtable attributes;
	/**
	 * Attribute names recorded by skip and skipAll, with "*" standing for all; writeSpec lists
	 * them.
	 */
	protected Vector skipAttributes;
	protected Method applyResultMethod;
	protected Method getReceiverMethod;
protected INIMethodMap(String name) {
	this.name = name;
	this.classOfObject = null;
	this.attributes = new Hashtable();
	this.skipAttributes = new Vector();
}
protected INIMethodMap(String name, Class classOfObject) {
	this(name);
	setClassOfObject(classOfObject);
}
/**
 * Hashtable and Vector clones are shallow, so Method objects and skip strings are shared, but
 * later add or skip calls on either map leave the other unchanged.
 */
protected INIMethodMap(String name, Class classOfObject, INIMethodMap mapToClone) {
	this.name = name;
	setClassOfObject(classOfObject);
	this.attributes =  (Hashtable) mapToClone.getAttributes().clone();
	this.applyResultMethod = mapToClone.getApplyResultMethod();
	this.skipAttributes = (Vector) mapToClone.getSkipAttributes().clone();
}
public void add(String iniAttribute, Class builderRcvr, String builderMethod, Class builderArgType) throws  BuilderException {
	add(iniAttribute, builderRcvr, builderMethod, new Class[]{builderArgType});
}
public void add(String iniAttribute, Class builderRcvr, String builderMethod) throws  BuilderException {
	add(iniAttribute, builderRcvr, builderMethod, new Class[]{});
}
/**
 * getMethod finds only public methods, inherited ones included, whose parameter types match
 * exactly; adding a token again replaces its earlier mapping.
 */
private void add(String iniAttribute, Class builderRcvr, String builderMethod, Class[] builderArgTypes) {
	try {
		attributes.put(iniAttribute, builderRcvr.getMethod(builderMethod, builderArgTypes));		
	} catch (NoSuchMethodException ex) {
		throw BuilderException.noSuchMethod(ex, builderMethod, builderRcvr, builderArgTypes);
	}
}
protected void add(String attribute, Class builderRcvr, String builderMethod, Class arg1, Class arg2) {
	add(attribute, builderRcvr, builderMethod, new Class[]{arg1, arg2});
}
protected Object apply(Object builderObj, INISection iniSection, INIBuilder builder) {
	Object obj;
	Enumeration e;

	// With "*" as the only key, each line is applied on its own; with keys {"*", "Name"} this
	// branch is skipped and "*" only acts as a fallback per line.
	if (isAllOnlyAttribute()) {
		return applyAll(builderObj, iniSection, builder);
	}
	// A null receiver skips all lines and the result call, so apply returns null.
	obj = receiver(builderObj);
	
	if (obj != null) {
		e = iniSection.getLines().elements();
		while (e.hasMoreElements()) {
			apply((INILine) e.nextElement(), obj, builder);
		}
		try {
			// The filled receiver reaches the builder object only after every line has been
			// applied.
			if (applyResultMethod != null) applyResultMethod.invoke(builderObj, new Object[]{obj});
		} catch (InvocationTargetException ex) {
			if (ex.getTargetException() instanceof WDIException) {
				throw (WDIException) ex.getTargetException();
			} else
				throw BuilderException.invocationException(applyResultMethod, ex.getTargetException());
		} catch (IllegalArgumentException ex) {
			throw BuilderException.invalidArguments(applyResultMethod, obj);
		} catch (IllegalAccessException ex) {
			throw BuilderException.couldNotAccessMethodWithReceiver(applyResultMethod, obj);
		}
	}
	return obj;
}
private Object apply(INILine iniLine, Object builderObj, INIBuilder builder) {
	Method builderMethod;
	Object[] args;
	builderMethod = (Method) attributes.get(iniLine.getToken());
	if (builderMethod == null) {		
		// fall back to the wildcard mapping
		builderMethod = (Method) attributes.get("*");
	}
	// Lines matching neither their own token nor "*" are ignored and yield null.
	if (builderMethod != null) {
		// Values are taken in order, one per parameter, so a line needs at least as many values as
		// parameters; extra values are ignored.
		args = new Object[builderMethod.getParameterTypes().length];
		for (int cnt = 0; cnt < args.length; cnt++) {
			args[cnt] = convertObject(iniLine.getValues().elementAt(cnt), builderMethod.getParameterTypes()[cnt]);
		}

		try {
			// Methods declared on INIBuilder itself run on the builder passed in; all others run
			// on the receiver.
			if (builderMethod.getDeclaringClass() == INIBuilder.class) return builderMethod.invoke(builder, args);
			else
				return builderMethod.invoke(builderObj, args);			  			
		} catch (InvocationTargetException ex) {
			if (ex.getTargetException() instanceof BuilderException) {
				throw (BuilderException) ex.getTargetException();
			} else
				throw BuilderException.invocationException(builderMethod, (Exception) ex.getTargetException());
		} catch (IllegalAccessException ex) {
			throw BuilderException.couldNotAccessMethod(builderMethod);
		}

	}
	return null;

}
/**
 * Returns null in every case, since results go out line by line through applyResultMethod.
 */
private Object applyAll(Object builderObj, INISection iniSection, INIBuilder builder) {
	Object obj, resultObj;

	Enumeration e;
	obj = receiver(builderObj);
	e = iniSection.getLines().elements();
	while (e.hasMoreElements()) {
		try {
			resultObj = apply((INILine) e.nextElement(), obj, builder);
			// Null results, including lines with no mapping, are not passed on.
			if (applyResultMethod != null &&resultObj != null)
				applyResultMethod.invoke(builderObj, new Object[]{resultObj});
		} catch (IllegalAccessException ex) {
			throw BuilderException.illegalAccessException(ex);			
		} catch (InvocationTargetException ex) {
			if (ex.getTargetException() instanceof BuilderException)
				throw (BuilderException) ex.getTargetException();
			else
				throw BuilderException.invocationTargetException((Exception) ex.getTargetException());
		}
	}
	return null;
}
/**
 * Uses the shared default ConversionManager and wraps its ConversionException together with the
 * source value.
 */
private Object convertObject(Object sourceObj, Class targetClass) {
	try {
		return ConversionManager.getDefaultManager().convertObject(sourceObj, targetClass);
	} catch (ConversionException ex) {
		throw BuilderException.conversionError(sourceObj, ex);
	}
}
protected Method getApplyResultMethod() {
	return this.applyResultMethod;
}
protected Hashtable getAttributes() {
	return this.attributes;
}
protected Method getGetReceiverMethod() {
	return this.getReceiverMethod;
}
protected String getName() {
	return this.name;
}
protected Vector getSkipAttributes() {
	return this.skipAttributes;
}
public boolean isAllOnlyAttribute() {
	// True only when "*" is the sole key; an empty table gives false.
	return attributes.size() == 1 && attributes.containsKey("*");
}
public void mapAll(Class builderRcvr, String builderMethod, Class builderArgType) throws BuilderException {
	add("*", builderRcvr, builderMethod, new Class[]{builderArgType});
}
private Object receiver(Object builderObj) {
	try {
		// A set class is instantiated afresh on every apply call through its no-argument
		// constructor; otherwise the builder object receives the lines. Any exception yields null.
		if (classOfObject != null) return classOfObject.newInstance();
		else
			return builderObj;
	} catch (Exception e) {
		return null;
	}
}
/**
 * Needs a public method taking exactly one argument of builderArgType, else BuilderException is
 * thrown.
 */
public void setApplyResultMethod(Class builderRcvr, String builderMethod, Class builderArgType) {
	try {
		setApplyResultMethod(builderRcvr.getMethod(builderMethod, builderArgType));	
	} catch (NoSuchMethodException ex) {
		throw BuilderException.noSuchMethod(ex, builderMethod, builderRcvr, new Class[]{builderArgType});
	}
}
protected void setApplyResultMethod(Method aMethod) {
	this.applyResultMethod = aMethod;
}
protected void setClassOfObject(Class classOfObject) {
	this.classOfObject  = classOfObject;
}
public void setGetReceiverMethod(Class mapRcvr, String mapMethod) {
	try {
		setGetReceiverMethod( mapRcvr.getMethod( mapMethod, new Class[]{}));
	} catch (NoSuchMethodException ex) {
		throw BuilderException.noSuchMethod(ex, mapMethod, mapRcvr, new Class[]{});
	}
}
protected void setGetReceiverMethod(Method aMethod) {
	this.getReceiverMethod = aMethod;
}
public void skip(String attribute) {
	getSkipAttributes().addElement(attribute);
}
public void skipAll() {
	getSkipAttributes().addElement("*");
}
public String toString() {
	return "INIMethodMap[" + getName() + "]";
}
/**
 * Writes a "[name]" header, one "token,method" line per mapping in Hashtable order, one "SKIP:"
 * line per skipped attribute, then a blank line.
 */
protected void writeSpec(Writer w) throws IOException {
	Enumeration en;
	String key;
	String cr = Helper.cr();
	w.write("[" + getName() + "]" + cr);

	if (!isAllOnlyAttribute()) {
		en = getAttributes().keys();
		while (en.hasMoreElements()) {
			key = (String) en.nextElement();
			w.write(key + ",");
			w.write(getAttributes().get(key).toString());
			w.write(cr);
		} 
	} else 
		w.write("*," + getAttributes().get("*") + cr);

	en = getSkipAttributes().elements();
	while (en.hasMoreElements()) {
		w.write("SKIP:\t");
		w.write((String)en.nextElement());
		w.write(cr);
	}
	w.write(cr);
}
}
