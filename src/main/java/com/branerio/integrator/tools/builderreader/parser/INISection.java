/*
 * Holds one bracketed section of an INI file: its title and the INILine objects read after the
 * header until the next bracketed word or end of input. The constructor consumes tokens from the
 * shared StreamTokenizer and pushes back the token that ends the section, so the caller reads it
 * next.
 */
package com.branerio.integrator.tools.builderreader.parser;

import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.tools.builderreader.BuilderException;

import java.io.StreamTokenizer;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

public class INISection {
	protected String title;
	protected Vector lines;
public INISection(StreamTokenizer st) throws BuilderException {
	super();
	// The current token must be the header word; "[Customer]" loses its first and last characters
	// to give "Customer".
	this.title = st.sval.substring(1, st.sval.length() - 1);
	this.lines = new Vector();
	readLines(st);
}
public Vector getLines() {
	return this.lines;
}
public Vector getLines(String aToken) {
	Vector v = new Vector();
	Enumeration e = getLines().elements();
	INILine l;
	while (e.hasMoreElements()) {
		l = (INILine) e.nextElement();
		if (l.matchesToken(aToken))
			v.addElement(l);
	}
	return v;
}
public String getTitle() {
	return this.title;
}
protected boolean matchesTitle(String aTitle) {
	if (getTitle().equalsIgnoreCase(aTitle)) return true;
	// Wildcard forms compare against the upper-cased title, so the pattern must be upper case:
	// "*MER" matches "Customer", "*mer" does not.
	if (aTitle.startsWith("*")) {
		return getTitle().toUpperCase().endsWith(aTitle.substring(1));	
	} else if (aTitle.endsWith("*")) {
		return getTitle().toUpperCase().startsWith(aTitle.substring(0, aTitle.length() - 1));
	} else
		return false;
}
private void readLines(StreamTokenizer st) throws BuilderException {
	
	// Each call consumes one token and recurses, so stack depth grows with the tokens in a
	// section.
	int tok = INIFile.nextToken(st);

	if (tok == StreamTokenizer.TT_EOF) {
		st.pushBack();
		return;
	}

	// a bracketed word starts the next section
	if ((tok == StreamTokenizer.TT_WORD) && st.sval.startsWith("[") && (st.sval.endsWith("]"))) {
		st.pushBack();		
	} else {

		// Only word tokens start a line, and INILine reads the rest of it; other tokens are
		// skipped.
		if (tok == StreamTokenizer.TT_WORD) 
			getLines().addElement(new INILine(st));
		readLines(st);
	}
}
public String toString() {
	StringWriter sw = new StringWriter();
	writeOn(sw);
	return sw.toString();
}
protected void writeOn(StringWriter sw) {
	Enumeration e;
	sw.write("[" + getTitle() + "]" + Helper.cr());
	e = getLines().elements();
	while (e.hasMoreElements())
		((INILine) e.nextElement()).writeOn(sw);
	sw.write('\n');
}
}
