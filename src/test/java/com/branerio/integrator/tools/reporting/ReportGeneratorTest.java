/*
 * Checks that a ReportGenerator turns a template of plain text and Java blocks into the source of
 * a ReportDocument class. Java blocks are marked with <java> tags or their escaped &lt;java&gt;
 * form. In buildDocument() each text run becomes a write call on an escaped string literal, and
 * each Java block is copied as a statement on its own line. The helper generate runs the generator
 * on a template, body cuts out just the statements between the method header and the class footer,
 * and lines builds the expected text. One test also compiles the generated source with the system
 * Java compiler, loads it, runs it, and compares what it writes.
 */
package com.branerio.integrator.tools.reporting;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.tools.refactoring.ReadStream;

class ReportGeneratorTest {

	/**
	 * Every expected line ends with this value, and body() uses it to find where the statements
	 * begin and end.
	 */
	private static final String CR = Helper.cr();
	/**
	 * Everything up to and including this header, with its blank line, comes before the first
	 * generated statement.
	 */
	private static final String BODY_START = "public void buildDocument() {" + CR + CR;
	/**
	 * Closes buildDocument() and then the class, so the statements end exactly where this suffix
	 * begins.
	 */
	private static final String FOOTER = "}" + CR + CR + "}" + CR;

	@TempDir
	Path dir;

	/**
	 * The input must be set before generateReport(), and the output class can only be read after
	 * it has run.
	 */
	private static String generate(String template) {
		ReportGenerator generator = new ReportGenerator();
		generator.setInputDocument(new ReadStream(template));
		generator.generateReport();
		return generator.getOutputJavaClass().contents();
	}

	/** The statements that the generator writes into buildDocument(). */
	private static String body(String template) {
		String source = generate(template);
		// The source is passed as the failure message, so a wrong layout shows the whole generated
		// class.
		int start = source.indexOf(BODY_START);
		assertTrue(start >= 0, source);
		assertTrue(source.endsWith(FOOTER), source);
		// Example: for a source of BODY_START + "\twrite(\"a\");" + CR + FOOTER, everything
		// between the two markers is kept, giving "\twrite(\"a\");" + CR.
		return source.substring(start + BODY_START.length(), source.length() - FOOTER.length());
	}

	/**
	 * Joins lines with CR after each one, including the last; with no arguments it returns the
	 * empty string.
	 */
	private static String lines(String... lines) {
		StringBuilder text = new StringBuilder();
		for (String line : lines) {
			text.append(line).append(CR);
		}
		return text.toString();
	}

	@Test
	void templateBecomesReportDocumentThatWritesTheDocument() throws Exception {
		// The template mixes quotes, a backslash, a CR LF pair, a loop split over three Java
		// blocks, an escaped tag pair and a tab, so one run covers escaping, dropping and both tag
		// forms.
		String template = "<p>Say \"hi\" \\ to\r\n<java>for (int i = 1; i <= 2; i++) {</java>[<java>write(i);</java>]<java>}</java>"
				+ "</p>\n&lt;java&gt;write(properties.get(\"who\"));&lt;/java&gt;\tend";
		String source = generate(template);

		assertTrue(source.startsWith(lines("import java.util.*;", "", "import com.branerio.integrator.sessions.*;",
				"import com.branerio.integrator.expressions.*;", "import com.branerio.integrator.queryframework.*;", "",
				"import com.branerio.integrator.tools.reporting.*;", "", "public class ReportDocument extends Report", "{",
				"", "public void buildDocument() {", "")), source);
		// The CR is dropped but the LF stays as \n, quotes and the backslash are escaped, and the
		// text inside the loop becomes its own write between the loop's statements.
		assertEquals(lines(
				"\twrite(\"<p>Say \\\"hi\\\" \\\\ to\\n\");",
				"\tfor (int i = 1; i <= 2; i++) {",
				"\twrite(\"[\");",
				"\twrite(i);",
				"\twrite(\"]\");",
				"\t}",
				"\twrite(\"</p>\\n\");",
				"\twrite(properties.get(\"who\"));",
				"\twrite(\"\\tend\");"), body(template));

		// The loop runs for i = 1 and 2, so the brackets and numbers come out as [1][2].
		Report report = compileAndLoad(source);
		// The Java block reads the "who" property, so it must be set before buildDocument() runs.
		report.properties.put("who", "Ann");
		report.buildDocument();
		assertEquals("<p>Say \"hi\" \\ to\n[1][2]</p>\nAnn\tend", report.outputDocument.contents());
	}

	@Test
	void specialCharactersAreEscapedAndReturnAndBackspaceDropped() {
		// Traced: the quote becomes \", the backslash before n becomes \\ followed by n, the LF
		// becomes \n, the tab becomes \t, and the CR and backspace vanish, leaving the space
		// between r and b.
		assertEquals(lines("\twrite(\"q\\\"b\\\\n\\nt\\tr b\");"), body("q\"b\\n\nt\tr\r \bb"));
	}

	@Test
	void bothTagFormsSplitTheTemplate() {
		// The last block opens with <java> and closes with &lt;/java&gt;, so the two forms can be
		// mixed within one block.
		assertEquals(lines("\twrite(\"a\");", "\tx();", "\twrite(\"b\");", "\ty();", "\twrite(\"c\");", "\tz();"),
				body("a<java>x();</java>b&lt;java&gt;y();&lt;/java&gt;c<java>z();&lt;/java&gt;"));
	}

	@Test
	void emptyTextAndEmptyJavaBlocks() {
		assertEquals("", body(""));
		// The text before each Java block is written even when it is empty. An empty block and
		// empty trailing text add no line.
		assertEquals(lines("\twrite(\"\");", "\twrite(\"\");", "\tx();"), body("<java></java><java>x();</java>"));
	}

	@Test
	void inputEndingInsideATag() {
		// Inside a <java> block that is never closed: the rest is Java.
		assertEquals(lines("\twrite(\"a\");", "\tint n = 1;"), body("a<java>int n = 1;"));
		// Inside a tag itself: the broken tag is text.
		assertEquals(lines("\twrite(\"a<jav\");"), body("a<jav"));
		// Only a complete closing tag ends a block, so the cut-off "</jav" stays in the Java
		// statement.
		assertEquals(lines("\twrite(\"a\");", "\tx();</jav"), body("a<java>x();</jav"));
		// A partial escaped opening tag is kept as literal text, with no escaping applied to it.
		assertEquals(lines("\twrite(\"a&lt;java\");"), body("a&lt;java"));
	}

	/**
	 * Compiles the generated ReportDocument against the built classes and returns a new instance.
	 */
	private Report compileAndLoad(String source) throws Exception {
		// The directory or jar that holds Report, used as the classpath so the generated class can
		// extend Report.
		File classes = new File(Report.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Path sources = Files.createDirectories(dir.resolve("src"));
		Path output = Files.createDirectories(dir.resolve("out"));
		// Annotation processing and warnings are turned off so that only real compile errors
		// affect the result.
		List<String> arguments = new ArrayList<>(List.of("-classpath", classes.getPath(), "-d", output.toString(),
				"-proc:none", "-nowarn", "-Xlint:none"));
		// The file name must match the public class name ReportDocument, or javac rejects it.
		arguments.add(Files.writeString(sources.resolve("ReportDocument.java"), source).toString());
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		// With null streams javac uses the standard ones; a result of 0 means the compilation
		// succeeded.
		assertEquals(0, javac.run(null, null, null, arguments.toArray(new String[0])), "generated source does not compile");
		// Report's own loader is the parent, so the loaded class shares the same Report class and
		// the cast below works.
		URLClassLoader loader = new URLClassLoader(new URL[] { output.toUri().toURL() }, Report.class.getClassLoader());
		// The generated source declares no package, so the class is loaded by its simple name.
		return (Report) loader.loadClass("ReportDocument").getDeclaredConstructor().newInstance();
	}
}
