/*
 * Describes the object that an INI file builds: a Java class plus an ordered list of section
 * definitions. Sections are matched to definitions by title through INISection.matchesTitle
 * against each definition's token. getSectionDef returns the first match and
 * getSectionDefs(section) returns every match. verify checks each definition against all sections
 * of its token, both as a group and one by one.
 */
package com.branerio.integrator.tools.builderreader.parser;

import com.branerio.integrator.tools.builderreader.BuilderException;

import java.util.Enumeration;
import java.util.Vector;

public class ObjectDefinition
{
	protected Class javaClass;
	protected Vector sectionDefs;
protected ObjectDefinition(Class javaClass)
{
	this.setJavaClass(javaClass);
	this.sectionDefs = new Vector();
}
protected void addSectionDef(SectionDefinition sectionDef)
{
	getSectionDefs().addElement(sectionDef);
}
protected Class getJavaClass()
{
	return javaClass;
}
	/**
	 * The first definition added wins when several tokens match; a null section or no match
	 * returns null.
	 */
	public SectionDefinition getSectionDef(INISection section)
	{
		if (section != null)
			for (Enumeration iter = getSectionDefs().elements(); iter.hasMoreElements();)
			{
				SectionDefinition def = (SectionDefinition)iter.nextElement();
				if (section.matchesTitle(def.getToken()))
					return def;
			}
		return null;
	}
protected Vector getSectionDefs()
{
	return sectionDefs;
}
	/**
	 * Unlike getSectionDef, this keeps every match, in the order the definitions were added, and
	 * returns an empty Vector when none match.
	 */
	public Vector getSectionDefs(INISection section)
	{
		Vector defs = new Vector();
		for (Enumeration iter = getSectionDefs().elements(); iter.hasMoreElements();)
		{
			SectionDefinition def = (SectionDefinition)iter.nextElement();
			if (section.matchesTitle(def.getToken()))
				defs.addElement(def);
		}
		return defs;
	}
protected void setJavaClass(Class javaClass)
{
	this.javaClass = javaClass;
}
public String toString()
{
	return "ObjectDefinition[" +  getJavaClass().getName() + "]";
}
	protected void verify(INIFile iniFile) throws BuilderException
	{
		for (Enumeration iter = getSectionDefs().elements(); iter.hasMoreElements();)
		{
			try
			{
				this.verify((SectionDefinition)iter.nextElement(), iniFile);
			}
			catch (BuilderException e)
			{
				// The error is tagged with the file's source before it is rethrown, so the message
				// points at the file being read.
				e.setSource(iniFile.getSource());
				throw e;
			}
		}
	}
	private void verify(SectionDefinition def, INIFile iniFile) throws BuilderException
	{
		// The definition checks the whole group of same-named sections first, such as its
		// occurrence limits, then each section's lines.
		Vector sections = iniFile.sectionsNamed(def.getToken());
		def.verify(sections);
		for (Enumeration iter = sections.elements(); iter.hasMoreElements();)
		{
			def.verify((INISection)iter.nextElement());
		}
	}
}
