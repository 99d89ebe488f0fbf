/*
 * Generates the Java source of one method for a whole INI file or for a single INI section,
 * sending all text through the owning ClassWriter. forFile and forSection each build a new
 * MethodWriter, so the temp variable names and deferred lines it keeps belong to just one
 * generated method. The generate methods write a header, declare a receiver object, then send each
 * line through processLine. processLine either defers the line until after all sections, hands it
 * to Definition.invoke, or writes a setter call whose arguments appendParameter renders as Java
 * literals; the caller writes the closing brace.
 */
package com.branerio.integrator.tools.builderreader.parser;

import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.tools.builderreader.BuilderException;
import com.branerio.integrator.tools.refactoring.WriteStream;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

public class MethodWriter
{
	/**
	 * Destination of all generated text; it also names methods and carries the project spec flags.
	 */
	protected ClassWriter classWriter;
	/**
	 * Local variable names already handed out in the method being generated, kept so buildTemp
	 * never returns the same name twice.
	 */
	protected Vector temps;
	/**
	 * Lines whose set method is declared on INIBuilder; they are written only after every section,
	 * as calls that take the finished receiver.
	 */
	protected Vector postLoadSelectors;
protected MethodWriter(ClassWriter classWriter)
{
	this.classWriter = classWriter;
	this.temps = new Vector();
	this.postLoadSelectors = new Vector();
}

	/**
	 * Writes a Boolean as a constructor expression so it can be passed where an Object is
	 * expected; null is written as the literal null.
	 */
	private void appendBooleanParameter(Boolean value)
	{
		if (value == null)
			write("null");
		else if (value.booleanValue())
			write("new Boolean(true)"); 
		else
			write("new Boolean(false)"); 
		
	}
/**
 * Writes the Java source form of a value converted to the required parameter class.
 */
private void appendParameter(Object value, Class requiredClass) throws BuilderException
{
	// The branch tests use the converted value, except the CastObject test, which checks the
	// original value; a value that fits no branch raises cannotWriteParameter.
	Object converted = INIBuilder.convertObject(value, requiredClass);
	// Backslashes become forward slashes before escaping, so a value a\b is written as "a/b". The
	// Object branch further down keeps backslashes and escapes them instead.
	if (requiredClass == String.class)
		write("\"" + escapeLiteral(converted.toString().replace('\\', '/')) + "\"");
	else 
		if (requiredClass == Class.class && converted.getClass() == requiredClass)
			write(((Class)converted).getName() + ".class");
		else
			if ((requiredClass == Boolean.TYPE || requiredClass == Boolean.class) && converted.getClass() == Boolean.class)
				write(converted + " ");
			else
				if (requiredClass == Object.class && converted.getClass() == Boolean.class)
					appendBooleanParameter((Boolean)converted);
				else
					if (requiredClass == Integer.TYPE && converted instanceof Number)
						write(converted + "");
					else
						if (requiredClass == Integer.class && converted instanceof Number)
							write(converted + "");
						else 
							if (requiredClass == Object.class && converted.getClass() == String.class)
								write("\"" + escapeLiteral(converted.toString()) + "\"");
							else
								if (value instanceof CastObject)
									write(((CastObject) value).codeGenString());
								else
									throw BuilderException.cannotWriteParameter(value, requiredClass);
}

	
	/**
	 * Returns base if it is unused, otherwise base plus the first free number starting at 1. For
	 * example, asking for "vector" twice yields "vector" and then "vector1".
	 */
	private String buildTemp(String base)
	{
		String test = base;
		int i = 1;
		while (this.temps.contains(test))
		{
			test =  base + i;
			i++;
		}
		this.temps.addElement(test);
		return test;
	}
/**
 * The text with each double quote and backslash escaped, for a Java string literal.
 */
private static String escapeLiteral(String s)
{
	// The escape strings are listed in the same order as the characters passed to translate: a
	// quote, then a backslash.
	Vector escapes = new Vector(2);
	escapes.addElement("\\\"");
	escapes.addElement("\\\\");
	WriteStream literal = new WriteStream();
	literal.translate(s, "\"\\", escapes);
	return literal.contents();
}
/**
 * Ends the current generated line with the text Helper.cr returns.
 */
protected void cr()
{
	write(com.branerio.integrator.internal.helper.Helper.cr());
}
/**
 * A new writer per method keeps temp names and deferred selectors from carrying over to another
 * method.
 */
protected static void forFile(ClassWriter classWriter, INIFile file, ReferenceSectionDefinition sectionDefinition) throws BuilderException
{
	new MethodWriter(classWriter).generateForFile(file, sectionDefinition);
}
protected static void forSection(ClassWriter classWriter, INISection section, SectionDefinition sectionDefinition) throws BuilderException
{
	new MethodWriter(classWriter).generateForSection(section, sectionDefinition);
}
	private void generateForFile(INIFile iniFile, ReferenceSectionDefinition ogroupDefinition) throws BuilderException
	{
		// The reference definition supplies the object that the whole file builds.
		ObjectDefinition groupDefinition = ogroupDefinition.getReferenceDef();
		INILine line = null;
		//get method name
		String methodName = getClassWriter().buildMethodName(iniFile, ogroupDefinition);
			
		//no method is written when there is no method name
		if (methodName == null)
			return;
	
		//write the header for the method
		writeMethodHeader("protected void", methodName);
		// The receiver's name is the lowercased short class name, made unique through buildTemp.
		String receiverName = buildTemp(Helper.getShortClassName(groupDefinition.getJavaClass()).toLowerCase());
		write("	" + groupDefinition.getJavaClass().getName() + " " + receiverName + " = new ");
		write(groupDefinition.getJavaClass().getName() + "();");
		cr();
		cr();
		// Sections are written in file order; writeParentSection writes nothing for a section
		// without a definition or with skip-all.
		Enumeration iter = iniFile.getSections().elements();
		while (iter.hasMoreElements())
		{
			INISection currentSection = (INISection)iter.nextElement();
			SectionDefinition currentDef = groupDefinition.getSectionDef(currentSection);
			//apply the parent section definitions for all the lines
			writeParentSection(receiverName, currentSection, currentDef);
		}
		//Check for the cases where a selector or modifier is used and call those
		iter = this.postLoadSelectors.elements();
		// The deferred lines run only after every section has been applied. Each one is written as
		// firstValue.lastValue(receiver);.
		while (iter.hasMoreElements())
		{
			line = (INILine)iter.nextElement();
			cr();
			write("	" + line.getValues().firstElement() + "." + line.getValues().lastElement());
			write("(" + receiverName + ");");
			cr();
		}
		// When the reference has a set method, the finished receiver is passed to it at the end of
		// the method.
		if (ogroupDefinition.getSetMethod() != null)
		{
			write("	" + ogroupDefinition.getSetMethod().getName() + "(" + receiverName + ");");
			cr();
		}
		//end of the method
		write("}");
		cr();
		cr();
	}
	/**
	 * Writes the apply method for a section, depending on whether tables and descriptors are included.
	 */
	private void generateForSection(INISection iniSection, SectionDefinition sectionDefinition) throws BuilderException
	{
		// The section's method is written at most once. The != tests compare references, not string
		// contents.
		if (this.classWriter.projectSpec.areTablesIncluded() && sectionDefinition.getToken() != "LOGIN" && sectionDefinition.getToken() != "PROJECT")
			writeGenerationForSection(iniSection, sectionDefinition);
		else if (this.classWriter.projectSpec.areDescriptorsIncluded() || sectionDefinition.getToken() != "LOGIN" )
			writeGenerationForSection(iniSection, sectionDefinition);
	}
private ClassWriter getClassWriter()
{
	return this.classWriter;
}
/**
 * A null line definition means the token is unknown or skipped, so nothing is written for that
 * line.
 */
private void processLine(String objectName, LineDefinition lineDef, INILine line) throws BuilderException
{
	if (lineDef == null)
		return;
	Method setMethod = lineDef.getSetMethod();
	Class[] paramClasses = setMethod.getParameterTypes();
	// Lines whose set method is declared on INIBuilder are deferred instead of written here;
	// generateForFile writes them after all sections.
	if (setMethod.getDeclaringClass() == INIBuilder.class) //post load or model
		{
			this.postLoadSelectors.addElement(line);
			return;
		}
	// Setters declared on Interpreter generate no code here; Definition.invoke is called with the
	// ClassWriter and the line's first value.
	if (setMethod.getDeclaringClass() == Interpreter.class)
	{
		Definition.invoke(setMethod, getClassWriter(), new Object[] {line.getValues().firstElement()});
		return;
	}
	writeLine(lineDef.modifyReceiverName(objectName), setMethod, line.getValues());
}
private void write(String s) throws BuilderException
{
	getClassWriter().write(s);
}
private void writeGenerationForSection(INISection iniSection, SectionDefinition sectionDefinition)
{
	// The receiver name stays empty when the section has no Java class. writeLine then writes an
	// unqualified call, such as setName("x");.
	String methodName = this.classWriter.buildApplyMethodName(iniSection);
	String receiverName = "";
	INILine line = null;
	//write the method header
	writeMethodHeader("protected void", methodName);
	if (sectionDefinition.getJavaClass() != null)
	{
		receiverName = buildTemp(iniSection.getTitle().toLowerCase());
		write("	" + sectionDefinition.getJavaClass().getName() + " " + receiverName);
		write(" = new " + sectionDefinition.getJavaClass().getName() + "();");
		cr();
		cr();
	}
	Enumeration iter = iniSection.getLines().elements();
	while (iter.hasMoreElements())
	{
		line = (INILine)iter.nextElement();
		LineDefinition lineDef = sectionDefinition.getLineDef(line);
		// When descriptors are excluded, the PROJECT section writes only its name and
		// searchPathCollection lines, and every other section writes all its lines. Lines with no
		// definition fall through to processLine, which ignores them.
		if (lineDef != null && !this.classWriter.projectSpec.areDescriptorsIncluded())
			if (sectionDefinition.getToken().equals("PROJECT"))
			{
				if (lineDef.getToken().equals("name") || lineDef.getToken().equals("searchPathCollection"))
				{
					processLine(receiverName, lineDef, line);
				}
			}
			else
				processLine(receiverName, lineDef, line);
		else
			processLine(receiverName, lineDef, line);
		}
	//write the terminating method call
	if (sectionDefinition.getSetMethod() != null)
	{
		write("	" + sectionDefinition.getSetMethod().getName() + "(" + receiverName + ");");
		cr();
	}
	//write the end of the method
	write("}");
	cr();
	cr();
}
	/**
	 * Values are matched to parameter classes by position, so values must hold at least one entry
	 * per parameter. For a setter taking (String, int) with values "x" and 3, the output is
	 * setFoo("x", 3); on the receiver.
	 */
	private void writeLine(String receiverName, Method setMethod, Vector values) throws BuilderException
	{
		Class[] paramClasses = setMethod.getParameterTypes();
		int i = 0;
		// A setter whose first parameter is a Vector takes a different path: the first value must
		// itself be a Vector, which is built in a temp first.
		if (paramClasses[0] == Vector.class)
			{
				//special formating for vectors
				writeLinesForVector(receiverName, setMethod, values);
				return;
			}
		
		write("	" + receiverName);
		if (receiverName.length() != 0)
			write(".");
		write(setMethod.getName() + "(");
		for (i = 0; i < paramClasses.length; i++)
			{			
					appendParameter(values.elementAt(i), paramClasses[i]);
					if (i < paramClasses.length - 1)
						write(", ");
			}
		write(");");
		cr();
	}
/**
 * Declares a fresh Vector temp and adds each element as a string literal. It then passes the temp
 * to the setter, qualified by the receiver when one is named.
 */
private void writeLinesForVector(String receiverName, Method setMethod, Vector values) throws BuilderException
{
	String tempVector = buildTemp("vector");
	write("	Vector " + tempVector + " = new Vector();");
	cr();
	Enumeration iter = ((Vector)values.firstElement()).elements();
	while (iter.hasMoreElements())
	{
		write("	" + tempVector + ".addElement(");
		appendParameter(iter.nextElement(), String.class);
		write(");");
		cr();
	}
	write("	" + receiverName);
	if (receiverName.length() != 0)
		write(".");
	write(setMethod.getName() + "(" + tempVector + ");");
	cr();
}
/**
 * Writes the generated-code javadoc, the signature without parameters and the opening brace;
 * callers must write the closing brace.
 */
private void writeMethodHeader(String requirements, String methodName) throws BuilderException
{
	write("/**");
	cr();
	write(" * Data Integrator generated method.");
	cr();
	write(" * <b>WARNING</b>: This code was generated by an automated tool.");
	cr();
	write(" * Any changes will be lost when the code is re-generated");
	cr();	
	write(" */");
	cr();
	write(requirements + " " + methodName + "()");
	cr();
	write("{");
	cr();
}
	/**
	 * A section with no Java class of its own writes its lines straight onto the parent receiver.
	 * Otherwise it declares a new local object, fills it, and passes it to the parent's set method
	 * when there is one.
	 */
	private void writeParentSection(String receiverName, INISection iniSection, SectionDefinition sectionDefinition) throws BuilderException
	{
		String sectionReceiverName = "";
				if (sectionDefinition == null || sectionDefinition.isSkipAll())
					return;
				if (sectionDefinition.getJavaClass() == null)
					sectionReceiverName = receiverName;
				else
					sectionReceiverName = buildTemp(sectionDefinition.getToken().toLowerCase());
				cr();
				write("	// SECTION: " + sectionDefinition.getToken());
				cr();
				if (sectionDefinition.getJavaClass() != null)
				{
					write("	" + sectionDefinition.getJavaClass().getName() + " " + sectionReceiverName);
					write(" = new " + sectionDefinition.getJavaClass().getName() + "();");
					cr();
				}
				writeSectionLines(sectionReceiverName, iniSection, sectionDefinition);
				if (sectionDefinition.getSetMethod() != null)
				{
					write("	" + receiverName + "." + sectionDefinition.getSetMethod().getName() + "(" + sectionReceiverName + ");");
					cr();
				}
	}
/**
 * Unlike writeParentSection, this always assigns a new temp without declaring its type, and passes
 * it to no set method afterwards.
 */
private void writeSection(INISection iniSection, SectionDefinition sectionDefinition) throws BuilderException
{
			if (sectionDefinition == null || sectionDefinition.isSkipAll())
				return;
			String sectionReceiverName = buildTemp(sectionDefinition.getToken().toLowerCase());
			cr();
			write("	// SECTION: " + sectionDefinition.getToken());
			cr();
			write("	" + sectionReceiverName + " = new " + sectionDefinition.getJavaClass().getName() + "();");
			cr();
			writeSectionLines(sectionReceiverName, iniSection, sectionDefinition);
}
/**
 * Each line is resolved through getLineDef, so skipped or unknown tokens produce no output.
 */
private void writeSectionLines(String receiverName, INISection iniSection, SectionDefinition sectionDefinition) throws BuilderException
{
	if (sectionDefinition == null)
		return;
	Enumeration iter = iniSection.getLines().elements();
	while (iter.hasMoreElements())
		{
			INILine line = (INILine)iter.nextElement();
			processLine(receiverName, sectionDefinition.getLineDef(line), line);						
		}
}
}
