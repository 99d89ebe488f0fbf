/*
 * Turns a template into Java source for a class named ReportDocument that extends Report. The
 * input is read as alternating segments: literal text up to a begin token, then Java code up to an
 * end token. Literal text becomes an escaped write("...") call, and code is copied as it is. The
 * header and footer wrap all of it in buildDocument. The input document must be set before
 * generateReport runs, and the source builds up in outputJavaClass.
 */
package com.branerio.integrator.tools.reporting;

import com.branerio.integrator.tools.refactoring.ReadStream;
import com.branerio.integrator.tools.refactoring.WriteStream;

import java.util.Vector;

public class ReportGenerator {
	protected ReadStream inputDocument;
	protected WriteStream outputJavaClass = new WriteStream();
	protected Vector beginTokens;
	protected Vector endTokens;
public ReportGenerator() {
	// Both the plain and the HTML-entity-escaped spellings of the tags count as delimiters.
	beginTokens = new Vector(2);
	beginTokens.addElement("<java>");
	beginTokens.addElement("&lt;java&gt;");
	endTokens = new Vector(2);
	endTokens.addElement("</java>");
	endTokens.addElement("&lt;/java&gt;");
}
public void generateReport() {
String stringValue, javaValue;
// Listed in the same order as the escapes below, so a tab becomes \t and a double quote becomes
// \".
String specialChars = "\r\b\n\t\"\\";
// Replacement for each special character; \r and \b are dropped
Vector escapes = new Vector();
	escapes.addElement("");
	escapes.addElement("");
	escapes.addElement("\\n");
	escapes.addElement("\\t");
	escapes.addElement("\\\"");
	escapes.addElement("\\\\");
	writeHeader();
	while (!getInputDocument().atEnd()) {
		stringValue = getInputDocument().stringUpToAny(getBeginTokens());
		// The write call is emitted even when the text segment is empty, which gives write("").
		getOutputJavaClass().tab();
		getOutputJavaClass().nextPutAll("write(\"");
		getOutputJavaClass().translate(stringValue, specialChars, escapes);
		getOutputJavaClass().nextPutLine("\");");
		javaValue = getInputDocument().stringUpToAny(getEndTokens());
		// Only non-empty code segments are copied, so an empty tag pair adds no blank line.
		if (javaValue.length() > 0) {
			getOutputJavaClass().tab();
			getOutputJavaClass().nextPutLine(javaValue);
		}
	}
	writeFooter();
}
public Vector getBeginTokens() {
	return beginTokens;
}
public Vector getEndTokens() {
	return endTokens;
}
public ReadStream getInputDocument() {
	return inputDocument;
}
public WriteStream getOutputJavaClass() {
	return outputJavaClass;
}
public void setBeginTokens(Vector aVector) {
	beginTokens = aVector;
}
public void setEndTokens(Vector aVector) {
	endTokens = aVector;
}
public void setInputDocument(ReadStream aReadStream) {
	inputDocument = aReadStream;
}
public void setOutputJavaClass(WriteStream aWriteStream) {
	outputJavaClass = aWriteStream;
}
public void writeFooter() {

	// The two braces close buildDocument and then the class, both opened in writeHeader.
	getOutputJavaClass().nextPutLine("}");
	getOutputJavaClass().cr();
	getOutputJavaClass().nextPutLine("}");
}
public void writeHeader() {
	// These imports let template code use the sessions, expressions, query framework and reporting
	// types without qualifying them.
	getOutputJavaClass().nextPutLine("import java.util.*;");
	getOutputJavaClass().cr();
	getOutputJavaClass().nextPutLine("import com.branerio.integrator.sessions.*;");
	getOutputJavaClass().nextPutLine("import com.branerio.integrator.expressions.*;");
	getOutputJavaClass().nextPutLine("import com.branerio.integrator.queryframework.*;");
	getOutputJavaClass().cr();
	getOutputJavaClass().nextPutLine("import com.branerio.integrator.tools.reporting.*;");
	getOutputJavaClass().cr();
	getOutputJavaClass().nextPutLine("public class ReportDocument extends Report");
	getOutputJavaClass().nextPutLine("{");
	getOutputJavaClass().cr();
	getOutputJavaClass().nextPutLine("public void buildDocument() {");
	getOutputJavaClass().cr();
}
}
