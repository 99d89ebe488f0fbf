/*
 * A section definition whose section is filled by a separate ObjectDefinition rather than by its
 * own lines. It keeps the same constructor arguments as SectionDefinition plus that referenced
 * definition. When performed, it passes itself to Interpreter.performForAll unless skip-all is
 * set; MethodWriter.generateForFile reads the referenced definition to choose the receiver class.
 */
package com.branerio.integrator.tools.builderreader.parser;

import com.branerio.integrator.tools.builderreader.BuilderException;

public class ReferenceSectionDefinition extends SectionDefinition
{
	protected ObjectDefinition referenceDefinition;
public ReferenceSectionDefinition(
							String token, 
							Class javaClass, 
							SectionDefinition parent, 
							int minOccurrences, 
							int maxOccurrences, 
							ObjectDefinition receiverDefinition, 
							ObjectDefinition referenceDefinition)
{
	super(token, javaClass, parent, minOccurrences, maxOccurrences, receiverDefinition);
	this.setReferenceDef(referenceDefinition);
}
protected ObjectDefinition getReferenceDef()
{
	return referenceDefinition;
}
protected void perform(INISection section, Interpreter interpreter) throws BuilderException
{
	// Goes through performForAll, not SectionDefinition.perform; a skipped section reads no file.
	if (isSkipAll()) return;
	interpreter.performForAll(section, this);
}
protected void setReferenceDef(ObjectDefinition referenceDefinition)
{
	this.referenceDefinition = referenceDefinition;
}
}
