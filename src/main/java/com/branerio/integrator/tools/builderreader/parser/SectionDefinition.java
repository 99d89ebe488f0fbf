/*
 * Describes one INI section: its token, an optional Java class for the object it builds, line
 * definitions and skipped tokens. Line lookup checks skips first, then this section's own
 * definitions in the order they were added, then the parent's. A section that skips "*" is ignored
 * by perform, by MethodWriter and by getLineDef. verify checks every line definition against the
 * section's lines that carry its token.
 */
package com.branerio.integrator.tools.builderreader.parser;

import com.branerio.integrator.tools.builderreader.BuilderException;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

public class SectionDefinition extends Definition
{
	protected ObjectDefinition objectDefinition;
	protected Class javaClass;
	protected Vector lineDefs;
	protected Vector skipTokens;
	protected Method getReceiverMethod;
	protected Vector children;
public SectionDefinition(
							String token, 
							Class javaClass, 
							SectionDefinition parent, 
							int minOccurrences, 
							int maxOccurrences, 
							ObjectDefinition objectDefinition)
{
	super(token, minOccurrences, maxOccurrences, null, null, parent);
	this.objectDefinition = objectDefinition;
	this.javaClass = javaClass;
	this.lineDefs = new Vector();
	this.skipTokens = new Vector();	
}
public LineDefinition add(String token, int minOccurrences, int maxOccurrences, Class firstClass, String setMethodName, Class[] secondClasses, String defaultSecondValues)
{
	return add(token, minOccurrences, maxOccurrences, firstClass, setMethodName, secondClasses, defaultSecondValues, new String[] {} );
}
public LineDefinition add(String token, int minOccurrences, int maxOccurrences, Class firstClass, String setMethodName, Class[] secondClasses, String defaultSecondValues, String[] validValues)
{
	// The definition is built with this section as its owner and appended, so definitions added
	// earlier match first.
	return add(LineDefinition.build(token, minOccurrences, maxOccurrences, firstClass, setMethodName, secondClasses, defaultSecondValues, validValues, this));
}
public LineDefinition add(LineDefinition def)
{
	getLineDefs().addElement(def);
	return def;
}
public String fullString()
{
	// Only a top-level section shows its object definition; nested ones defer to
	// Definition.fullString.
	if (hasParent())
		return super.fullString();
	else
		return toString() + " -> " + getObjectDefinition();
}
public Class getJavaClass()
{
	return this.javaClass;
}
public LineDefinition getLineDef(INILine line)
{
	// A skip on "*" or on this exact token hides the line even when a matching definition exists
	// here or in a parent.
	if (getSkipTokens().contains("*") || getSkipTokens().contains(line.getToken()))
		return null;
	for (Enumeration iter = getLineDefs().elements(); iter.hasMoreElements();)
		{
			LineDefinition def = (LineDefinition)iter.nextElement();
			if (line.matchesToken(def.getToken()))
				return def;
		}
	// Tokens not defined here are looked up in the parent chain, so a child inherits its parent's
	// line definitions but not its skips.
	if (hasParent())
		return this.parent.getLineDef(line);
	return null;
}
public Vector getLineDefs()
{
	return lineDefs;
}
protected ObjectDefinition getObjectDefinition()
{
	return objectDefinition;
}
protected Object getReceiver(Object parentReceiver)
{
	// A section with its own Java class gets a new instance; otherwise the choice of receiver is
	// left to Definition.
	if (getJavaClass() != null)
		return Definition.newInstance(getJavaClass());
	else
		return super.getReceiver(parentReceiver);
}
protected Vector getSkipTokens()
{
	return skipTokens;
}
public boolean isAllOnlyAttribute()
{
	// True only when the section has exactly one line definition and its token is "*".
	return (this.lineDefs.size() == 1 && ((LineDefinition)lineDefs.firstElement()).getToken().equals("*"));
}
	public boolean isSkipAll()
	{
		return getSkipTokens().contains("*");
	}
protected void perform(INISection section, Interpreter interpreter) throws BuilderException
{
	if (isSkipAll())
		return;
	interpreter.perform(section, this);
}
protected void setSetMethod(Method setMethod)
{
	this.setMethod = setMethod;
}
public void skip(String token)
{
	getSkipTokens().addElement(token);
}
public void skipAll()
{
	getSkipTokens().addElement("*");
}
protected void verify(INISection section) throws BuilderException
{
	for (Enumeration iter = getLineDefs().elements(); iter.hasMoreElements();)
			verify((LineDefinition)iter.nextElement(), section);
}
	private void verify(LineDefinition lineDef, INISection section) throws BuilderException
	{
		lineDef.verify(section.getLines(lineDef.getToken()));
	}
}
