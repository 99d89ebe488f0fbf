package com.branerio.integrator.tools.builderreader;

import com.branerio.integrator.exceptions.WDIException;
import com.branerio.integrator.tools.builderreader.parser.Definition;
import com.branerio.integrator.tools.builderreader.parser.INISection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.Vector;

/**
 * An exception denoting an error condition while building java objects
 * or reading in schema.
 */
public class BuilderException extends WDIException {
	/**
	 * Stays -1 unless a tokenizer constructor or setLineNumber sets it. While it is -1, getMessage
	 * leaves out the LINE NUMBER part.
	 */
	protected int lineNumber = -1;
	/**
	 * Null unless setSource is called. getMessage adds the SOURCE part only when this is non-null.
	 */
	protected String source;
	/**
	 * These are the codes the factory methods below pass to setErrorCode. Each value is distinct,
	 * and 1014 and 1038 are not assigned in this list. A new code must not reuse a value already
	 * taken here.
	 */
	public static final int NO_SUCH_METHOD = 1001;
	public static final int POST_LOAD_METHOD_NOT_FOUND = 1002;
	public static final int CANNOT_WRITE_PARAMETER = 1003;
	public static final int COULD_NOT_ACCESS_METHOD = 1004;
	public static final int INVOCATION_EXCEPTION = 1005;
	public static final int INVALID_ARGUMENTS = 1006;
	public static final int COULD_NOT_ACCESS_METHOD_WITH_RECEIVER = 1007;
	public static final int PARAMETER_MISMATCH = 1008;
	public static final int SECURITY_EXCEPTION = 1009;
	public static final int SECTION_DEFINITION_NOT_FOUND_WHILE_BUILDING = 1010;
	public static final int CONVERSION_ERROR = 1011;
	public static final int FILE_NOT_FOUND = 1012;
	public static final int INVALID_NAME_FORMAT = 1013;
	public static final int OPEN_FAILED_FOR_URL = 1015;
	public static final int COULD_NOT_RESOLVE_INIFILE_LOCATION = 1016;
	public static final int TARGET_INVOCATION_EXCEPTION_WHILE_INVOKING = 1017;
	public static final int ILLEGAL_ACCESS_EXCEPTION_WHILE_INVOKING = 1018;
	public static final int EXPECTING_DOLLAR_STAR_FORMAT = 1019;
	public static final int UNEXPECTED_CHARACTER_LEFT_BRACE = 1020;
	public static final int UNEXPECTED_CHARACTER_RIGHT_BRACE = 1021;
	public static final int EXPECTING_OBJECT_FOUND_TOKEN = 1022;
	public static final int UNEXPECTED_WORD = 1023;
	public static final int SET_EXISTENCE_CHECKING_NOT_UNDERSTOOD = 1024;
	public static final int CLASS_NOT_FOUND = 1025;
	public static final int NOT_ENOUGH_INI_ELEMENTS = 1026;
	public static final int TOO_MANY_INI_ELEMENTS = 1027;
	public static final int WRITE_ERROR = 1028;
	public static final int ILLEGAL_ACCESS_EXCEPTION = 1029;
	public static final int INVOCATION_TARGET_EXCEPTION = 1030;
	public static final int NEW_INSTANCE_INSTANTIATION_EXCEPTION = 1031;
	public static final int NEW_INSTANCE_ILLEGAL_ACCESS_EXCEPTION = 1032;
	public static final int IO_EXCEPTION_IN_NEXT_TOKEN = 1033;
	public static final int IO_EXCEPTION_ON_CLOSE = 1034;
	public static final int INVALID_INI_METHOD = 1035;
	public static final int INVALID_CLASSCAST = 1036;
	public static final int NO_WRITER_SPECIFIED = 1037;
	public static final int IO_EXCEPTION_ON_OPEN = 1039;
	public static final int POST_LOAD_METHOD_NOT_STATIC = 1040;
	public static final int PROJECT_NOT_FOUND = 1041;
	public static final int MULTIPLE_PROJECTS_WITH_NAME = 1042;
/**
 * The line and token are read from the tokenizer now, so build the exception before the tokenizer
 * advances. sval is null when the current token is not a word or a quoted string, and the text
 * then ends in "(null)". Example: line 12 with the word foo gives "LINE 12: Unexpected word
 * (foo)".
 */
protected BuilderException(StreamTokenizer tokens, String message) {
	super("LINE " + tokens.lineno() + ": " + message + " (" + tokens.sval + ")");
	lineNumber = tokens.lineno();
}
/**
 * The cause's toString becomes the message, so internal must not be null. No line number is
 * recorded here.
 */
protected BuilderException(Exception internal) {
	super(internal.toString(), internal);
}
protected BuilderException(Exception internal, StreamTokenizer tokens) {
	// Uses the cause's own text as the message but still records the tokenizer's line.
	this(internal, tokens, internal.toString());
}
protected BuilderException(Exception internal, StreamTokenizer tokens, String message) {
	super("LINE " + tokens.lineno() + ": " + message + " (" + tokens.sval + ")", internal);
	lineNumber = tokens.lineno();
}
/**
 * No tokenizer is given, so the line number stays -1 unless setLineNumber is called later.
 */
protected BuilderException(Exception internal, String message) {
	super(message, internal);
}
protected BuilderException(String message) {
	super(message);
}
/**
 * Builds the exception when a parameter can not be written.
 * @param parameter java.lang.Object
 * @param theClass java.lang.Class
 * @return BuilderException
 */
public static BuilderException cannotWriteParameter(
	Object parameter,
	Class theClass) {
	BuilderException exception; 
	exception = new BuilderException("Cannot write parameter: " + parameter + " of class: " + theClass);
	// Callers tell the cases apart by this code rather than by the message text.
	exception.setErrorCode(CANNOT_WRITE_PARAMETER);
	return exception;
}
/**
 * Builds the exception when a class reference could not be found.
 * @param internal java.lang.Exception
 * @param className java.lang.String
 * @return BuilderException
 */
public static BuilderException classNotFound(Exception internal, String className) {
	BuilderException exception;
	exception = new BuilderException(internal, "Class: " + className + " not found");
	exception.setErrorCode(CLASS_NOT_FOUND);
	return exception;
}
/**
 * Builds the exception when an object can not be converted to an accessible java object.
 * @param analysis java.lang.Object
 * @param internal java.lang.Throwable
 * @return BuilderException
 */
public static BuilderException conversionError(Object analysis, Throwable internal) {
	BuilderException exception; 
	// The cause is attached with setInternalException rather than through a constructor. The
	// constructors only accept an Exception, and this cause may be any Throwable.
	exception = new BuilderException("Could not convert: " + analysis + " into an accessible Java class.");
	exception.setErrorCode(CONVERSION_ERROR);	
	exception.setInternalException(internal);
	return exception;
}
/**
 * Builds the exception for when a method could not be accessed by reflection.
 * @param method java.lang.reflect.Method
 * @return BuilderException
 */
public static BuilderException couldNotAccessMethod(Method method) {
	BuilderException exception;
	exception = new BuilderException("Could not access method: " + method);
	exception.setErrorCode(COULD_NOT_ACCESS_METHOD);
	return exception;
}
/**
 * Builds the exception for when a method could not be accessed on a receiver.
 * @param method java.lang.reflect.Method
 * @param receiver java.lang.Object
 * @return BuilderException
 */
public static BuilderException couldNotAccessMethodWithReceiver(
	Method method,
	Object receiver) {
	BuilderException exception;
	exception = new BuilderException("Could not access: " + method + " with: " + receiver);
	exception.setErrorCode(COULD_NOT_ACCESS_METHOD_WITH_RECEIVER);
	return exception;
}
/**
 * Builds the exception for when an INIFile location name could not be resolved.
 * @param name java.lang.String
 * @param searchPaths java.util.Vector
 * @return BuilderException
 */
public static BuilderException couldNotResolveINIFileLocation(String name, Vector searchPaths) {
	BuilderException exception;
	exception = new BuilderException("Could not resolve INIFile location: " + name + " using search paths: " + searchPaths);
	exception.setErrorCode(COULD_NOT_RESOLVE_INIFILE_LOCATION);
	return exception;
}
/**
 * Builds the exception for when a character reference was not in the format $*
 * @param parser java.io.StreamTokenizer
 * @return BuilderException
 */
public static BuilderException expectingDollarStarFormat(StreamTokenizer parser) {
	BuilderException exception;
	exception = new BuilderException(parser, "Invalid character value, expecting $* format");
	exception.setErrorCode(EXPECTING_DOLLAR_STAR_FORMAT);
	return exception;
}
/**
 * The exception for when an unexpected token was read.
 * @param parser java.io.StreamTokenizer
 * @param unexpectedToken java.lang.String
 * @return BuilderException
 */
public static BuilderException expectingObjectFoundToken(StreamTokenizer parser, String unexpectedToken) {
	BuilderException exception; 
	exception = new BuilderException(parser, "Expecting object, found token: " + unexpectedToken);
	exception.setErrorCode(EXPECTING_OBJECT_FOUND_TOKEN);
	return exception;
}
/**
 * Builds the exception for when an operation cannot find the file specified.
 * @param fileNotFound java.io.FileNotFoundException
 * @return BuilderException
 */
public static BuilderException fileNotFound(FileNotFoundException fileNotFound) {
	BuilderException exception;
	// The message is just the FileNotFoundException's text, and no line number is recorded.
	exception = new BuilderException(fileNotFound);
	exception.setErrorCode(FILE_NOT_FOUND);
	return exception;
}
/**
 * Returns the line number.
 * @return int
 */
public int getLineNumber() {
	return lineNumber;
}
/**
 * Returns the message with the source and line number appended.
 * @return java.lang.String
 */
public String getMessage() {
	// Source and line are appended after the base message. Example: base "LINE 12: Unexpected word
	// (foo)", source p.ini and line 12 give the base text, then the indentation string, "SOURCE:
	// p.ini", a line break, "LINE NUMBER: 12" and a closing line break. The line therefore appears
	// twice when a tokenizer constructor built the exception.
	StringWriter message; 
	message = new StringWriter();
	message.write(getIndentationString());
	if (getSource() != null) {
		message.write("SOURCE: " + getSource());
	}
	if (getLineNumber() != -1) {
		message.write(cr() + "LINE NUMBER: " + getLineNumber());
	}
	message.write(cr());
	return super.getMessage() + message.toString();
}
/**
 * Returns the source of the project file being read.
 * @return java.lang.String
 */
public String getSource() {
	return source;
}
/**
 * Builds an exception for when an object reference fails an illegal access exception.
 * @param illegalAccessException
 * @return BuilderException
 */
public static BuilderException illegalAccessException(IllegalAccessException illegalAccessException) {
	BuilderException exception; 
	// The message is only the cause's toString, with no added context.
	exception = new BuilderException(illegalAccessException);
	exception.setErrorCode(ILLEGAL_ACCESS_EXCEPTION);	
	return exception;
}
/**
 * Builds an exception for when invoking a method throws an illegal access exception.
 * @param internal java.lang.IllegalAccessException
 * @param method java.lang.reflect.Method
 * @param receiver java.lang.Object
 * @return BuilderException
 */
public static BuilderException illegalAccessExceptionWhileInvoking(IllegalAccessException internal, Method method, Object receiver) {
	BuilderException exception; 
	// The reflection failure becomes the cause. The method and receiver appear only through their
	// toString.
	exception = new BuilderException(internal, "Invoking: " + method + " on " + receiver);
	exception.setErrorCode(ILLEGAL_ACCESS_EXCEPTION_WHILE_INVOKING);
	return exception;
}
/**
 * Builds the exception for when a set of arguments is invalid on a method.
 * @param method java.lang.reflect.Method
 * @param argument java.lang.Object
 * @return BuilderException
 */
public static BuilderException invalidArguments(Method method, Object argument) {
	BuilderException exception; 
	exception = new BuilderException("Invalid arguments invoking: " + method + " with: " + argument);
	exception.setErrorCode(INVALID_ARGUMENTS);
	return exception;
}
/**
 * Builds the exception for when we fail attempting to perform a class cast.
 * @param description java.lang.String
 * @return BuilderException
 */
public static BuilderException invalidClassCast(String description) {
	BuilderException exception; 
	exception = new BuilderException("Could not cast using: " + description);
	exception.setErrorCode(INVALID_CLASSCAST);
	return exception;
}
/**
 * Builds the exception for when an INI method does not return a string.
 * @param method java.lang.reflect.Method
 * @return BuilderException
 */
public static BuilderException invalidINIMethod(Method method) {
	BuilderException exception;
	exception = new BuilderException("Invalid INI(URL) Method: " + method + ". Should return a string");
	exception.setErrorCode(INVALID_INI_METHOD);
	return exception;
}
/**
 * Builds the exception for when a file name could not be made from a malformed url.
 * @param malformedURL java.net.MalformedURLException
 * @return BuilderException
 */
public static BuilderException invalidNameFormat(MalformedURLException malformedURL) {
	BuilderException exception;
	exception = new BuilderException(malformedURL, "Invalid class/method name format");
	exception.setErrorCode(INVALID_NAME_FORMAT);
	return exception;
}
/**
 * Builds the exception for when an invocation target method fails.
 * @param method java.lang.reflect.Method
 * @param throwable java.lang.Throwable
 * @return BuilderException
 */
public static BuilderException invocationException(Method method, Throwable throwable) {
	BuilderException exception; 
	// The throwable appears only in the message text. It is not attached as the cause.
	exception = new BuilderException("Invoking " + method + ", Exception:" + throwable);
	exception.setErrorCode(INVOCATION_EXCEPTION);
	return exception;
}
/**
 * Builds an exception for when an invocation target throws an exception.
 * @param internal java.lang.Exception
 * @return BuilderException
 */
public static BuilderException invocationTargetException(Exception internal) {
	BuilderException exception; 
	exception = new BuilderException(internal);
	exception.setErrorCode(INVOCATION_TARGET_EXCEPTION);	
	return exception;
}
/**
 * Builds the exception for an io operation close
 * @param internal java.io.IOException
 * @return BuilderException
 */
public static BuilderException ioExceptionClose(IOException internal) {
	BuilderException exception; 
	// Open and close failures are built the same way and differ only in their error code.
	exception = new BuilderException(internal);
	exception.setErrorCode(IO_EXCEPTION_ON_CLOSE);
	return exception;

}
/**
 * Builds an io exception for calls to nextToken.
 * @param exception java.io.IOException
 * @param tokenizer java.io.StreamTokenizer
 * @return BuilderException
 */
public static BuilderException ioExceptionInNextToken(IOException exception, StreamTokenizer tokenizer) {
	BuilderException builderException; 
	// Records the tokenizer's line at the moment reading failed.
	builderException = new BuilderException(exception, tokenizer);
	builderException.setErrorCode(IO_EXCEPTION_IN_NEXT_TOKEN);
	return builderException;	
}
/**
 * Builds the io exception on open file.
 * @param internal java.io.IOException
 * @return BuilderException
 */
public static BuilderException ioExceptionOpen(IOException internal) {
	BuilderException exception; 
	exception = new BuilderException(internal);
	exception.setErrorCode(IO_EXCEPTION_ON_OPEN);
	return exception;
}
/**
 * More than one project matches the specified file path.
 * @param projectDirectory java.io.File
 * @param projectName Project name to be searched for
 * @return BuilderException
 */
public static BuilderException multipleProjectsFound(	File projectDirectory, 
														String projectName) {
	BuilderException exception; 
	exception = new BuilderException("More than one project with the name \"" + projectName + "\" exists in the database in " + projectDirectory);
	exception.setErrorCode(MULTIPLE_PROJECTS_WITH_NAME);
	return exception;
}
/**
 * Builds the exception for when an illegal access error occurs attempting to create an object
 * @param internal java.lang.IllegalAccessException
 * @param declaringClass java.lang.Class
 * @return BuilderException
 */
public static BuilderException newInstanceIllegalAccessException(IllegalAccessException internal, Class declaringClass) {
	BuilderException exception; 
	exception = new BuilderException(internal, "Attempting to instantiate " + declaringClass + " with default constructor.");
	// The message is the same as for an InstantiationException, so only the error code tells the
	// two failures apart.
	exception.setErrorCode(NEW_INSTANCE_ILLEGAL_ACCESS_EXCEPTION);
	return exception;
}
/**
 * Builds the exception for when an instantiation error occurs attempting to create an object
 * @param internal java.lang.InstantiationException
 * @param declaringClass java.lang.Class
 * @return BuilderException
 */
public static BuilderException newInstanceInstantiationException(InstantiationException internal, Class declaringClass) {
	BuilderException exception; 
	exception = new BuilderException(internal, "Attempting to instantiate " + declaringClass + " with default constructor.");
	exception.setErrorCode(NEW_INSTANCE_INSTANTIATION_EXCEPTION);
	return exception;
}
/**
 * Builds the exception for when a method is accessed but doesn't exist.
 * @param internal java.lang.NoSuchMethodException
 * @return BuilderException
 * @param methodName java.lang.String
 * @param methodClass java.lang.Class
 * @param parameterTypes java.lang.Class[]
 */
public static BuilderException noSuchMethod(NoSuchMethodException internal, String methodName, Class methodClass, Class[] parameterTypes) {
	BuilderException exception;
	StringWriter message; 
	message = new StringWriter();
	// Parameter types are joined with ", " with no trailing separator. Example: {String.class,
	// int.class} gives "with (class java.lang.String, int)". An empty array gives "with ()", and a
	// null array throws NullPointerException.
	message.write("Accessing method: " + methodName + " on class: " + methodClass + " with (");
	for (int index = 0; index < parameterTypes.length; index++) {
		message.write(parameterTypes[index].toString());
		if (index < parameterTypes.length - 1) {
			message.write(", ");
		}
	}
	message.write(")");
	exception = new BuilderException(internal, message.toString());
	exception.setErrorCode(NO_SUCH_METHOD);
	return exception;
}
/**
 * Builds the exception for when fewer INI elements than required were found.
 * @param definition com.branerio.integrator.tools.builderreader.parser.Definition
 * @param count int
 * @return BuilderException
 */
public static BuilderException notEnoughINIElements(Definition definition, int count) {
	BuilderException exception; 
	// A null definition is allowed and leaves the name blank, e.g. "Not Enough  (found 0)".
	exception = new BuilderException("Not Enough " + (definition == null ? "" : definition.fullString()) + " (found " + count + ")");
	exception.setErrorCode(NOT_ENOUGH_INI_ELEMENTS);
	return exception;
}
/**
 * Exception occurs when a writer or file name has not been specified.
 * @return BuilderException
 */
public static BuilderException noWriterOrFileNameGiven() {
	BuilderException exception; 
	exception = new BuilderException("A writer or a target file name must be specified");
	exception.setErrorCode(NO_WRITER_SPECIFIED);
	return exception;
}
/**
 * Builds the exception for when an open fails for a url.
 * @param url java.lang.String
 * @return BuilderException
 */
public static BuilderException openFailedForURL(String url) {
	BuilderException exception; 
	exception = new BuilderException("Open failed for URL: " + url);
	exception.setErrorCode(OPEN_FAILED_FOR_URL);
	return exception;
}
/**
 * Builds the exception for a method parameter mismatch.
 * @param method java.lang.reflect.Method
 * @param parameterSize int
 * @return BuilderException
 */
public static BuilderException parameterMismatch(Method method, int parameterSize) {
	BuilderException exception; 
	exception = new BuilderException("Parameter mismatch: " + method + " received " + parameterSize + " parameters");
	exception.setErrorCode(PARAMETER_MISMATCH);
	return exception;
}
/**
 * Builds the exception for when a post load method could not be located.
 * @param replicatorClass java.lang.Class
 * @param postLoadMethodName java.lang.String
 * @return BuilderException
 */
public static BuilderException postLoadMethodNotFound(Class replicatorClass, String postLoadMethodName) {
	BuilderException exception; 
	exception = new BuilderException("Could not find post load method '" + postLoadMethodName + "' on class: " + replicatorClass);
	exception.setErrorCode(POST_LOAD_METHOD_NOT_FOUND);
	return exception;
}
/**
 * Builds the exception for when a post load method is not static.
 * @param replicatorClass java.lang.Class
 * @param postLoadMethodName java.lang.String
 * @return BuilderException
 */
public static BuilderException postLoadMethodNotStatic(Class replicatorClass, String postLoadMethodName) {
	BuilderException exception; 
	exception = new BuilderException("The post load method '" + postLoadMethodName + "' on class: " + replicatorClass + " must be static.");
	exception.setErrorCode(POST_LOAD_METHOD_NOT_STATIC);
	return exception;
}
/**
 * No projects found in the database that match the specified file path.
 * @param projectDirectory java.io.File
 * @param projectName Project name to be searched for
 * @return BuilderException
 */
public static BuilderException projectNotFound(	File projectDirectory, 
												String projectName) {
	BuilderException exception; 
	exception = new BuilderException("No projects found in directory " + projectDirectory + " with the name " + projectName);
	exception.setErrorCode(PROJECT_NOT_FOUND);
	return exception;
}
/**
 * Builds the exception for when a section definition is required but has not been found.
 * @param section java.lang.Object
 * @param parent com.branerio.integrator.tools.builderreader.parser.INISection
 * @return BuilderException
 */
public static BuilderException sectionDefinitionNotFoundWhileBuilding(Object section, INISection parent) {
	BuilderException exception; 
	exception = new BuilderException("Could not find section definition " + parent + "when building section definitions for " + section);
	exception.setErrorCode(SECTION_DEFINITION_NOT_FOUND_WHILE_BUILDING);
	return exception;
}
/**
 * Builds the exception for when a security exception occurs (during invocation.)
 * @param internal java.lang.SecurityException
 * @param methodName java.lang.String
 * @param methodClass java.lang.Class
 * @param parameterTypes java.lang.Class[]
 * @return BuilderException
 */
public static BuilderException securityException(SecurityException internal, String methodName, Class methodClass, Class[] parameterTypes) {
	BuilderException exception; 
	StringWriter message; 
	message = new StringWriter();
	// The message layout is the same as in noSuchMethod, so only the error code separates a
	// security failure from a missing method.
	message.write("Accessing method: " + methodName + " on class: " + methodClass + " with (");
	for (int index = 0; index < parameterTypes.length; index++) {
		message.write(parameterTypes[index].toString());
		if (index < parameterTypes.length - 1) {
			message.write(", ");
		}
	}
	message.write(")");
	exception = new BuilderException(internal, message.toString());
	exception.setErrorCode(SECURITY_EXCEPTION);
	return exception;
}
/**
 * Builds the exception for when a setExistenceChecking() option is not understood.
 * @param exist java.lang.String
 * @return BuilderException
 */
public static BuilderException setExistenceCheckingNotUnderstood(String exist) {
	BuilderException exception; 
	exception = new BuilderException("setExistenceChecking(" + exist + "): Not understood");
	exception.setErrorCode(SET_EXISTENCE_CHECKING_NOT_UNDERSTOOD);
	return exception;
}
/**
 * Sets the line number.
 * @param lineNumber int
 */
public void setLineNumber(int lineNumber) {
	// Setting -1 hides the line from getMessage.
	this.lineNumber = lineNumber;
}
/**
 * Sets the source of the project file being read.
 * @param source java.lang.String
 */
public void setSource(String source) {
	// getMessage shows this after the base text, and a null value hides it.
	this.source = source;
}
/**
 * Builds an exception for when an invoked method throws an exception.
 * @param internal java.lang.reflect.InvocationTargetException
 * @param method java.lang.reflect.Method
 * @param receiver java.lang.Object
 * @return BuilderException
 */
public static BuilderException targetInvocationExceptionWhileInvoking(InvocationTargetException internal, Method method, Object receiver) {
	BuilderException exception; 
	// The InvocationTargetException itself is kept as the cause, not the exception it wraps.
	exception = new BuilderException(internal, "Invoking: " + method + " on " + receiver);
	exception.setErrorCode(TARGET_INVOCATION_EXCEPTION_WHILE_INVOKING);	
	return exception;
}
/**
 * Builds the exception for when more INI elements than allowed were found.
 * @param definition com.branerio.integrator.tools.builderreader.parser.Definition
 * @param count int
 * @return BuilderException
 */
public static BuilderException tooManyINIElements(Definition definition, int count) {
	BuilderException exception; 
	// definition is dereferenced directly here, so it must not be null.
	exception = new BuilderException("Too many " + definition.fullString() + " (found " + count + ")");
	exception.setErrorCode(TOO_MANY_INI_ELEMENTS);
	return exception;
}
/**
 * The exception is thrown when a token is not recognized by the parser.
 * @param tokenizer java.io.StreamTokenizer
 * @return BuilderException
 */
public static BuilderException unexpectedCharacterLeftBrace(StreamTokenizer tokenizer) {
	BuilderException exception; 
	exception = new BuilderException(tokenizer, "Unexpected character: {");
	exception.setErrorCode(UNEXPECTED_CHARACTER_LEFT_BRACE);
	return exception;
}
/**
 * The exception is thrown when a token is not recognized by the parser.
 * @param tokenizer java.io.StreamTokenizer
 * @return BuilderException
 */
public static BuilderException unexpectedCharacterRightBrace(StreamTokenizer tokenizer) {
	BuilderException exception; 
	exception = new BuilderException(tokenizer, "Unexpected character: }");
	exception.setErrorCode(UNEXPECTED_CHARACTER_RIGHT_BRACE);
	return exception;
}
/**
 * Builds the exception for when a word is not expected.
 * @param parser java.io.StreamTokenizer
 * @return BuilderException
 */
public static BuilderException unexpectedWord(StreamTokenizer parser) {
	BuilderException exception; 
	exception = new BuilderException(parser, "Unexpected word");
	exception.setErrorCode(UNEXPECTED_WORD);
	return exception;
}
/**
 * Builds the exception for when a write attempt results in an io exception.
 * @param internal java.io.IOException
 * @param string java.lang.String
 * @return BuilderException
 */
public static BuilderException writeError(IOException internal, String string) {
	BuilderException exception; 
	exception = new BuilderException(internal, "Error writing: " + string);
	exception.setErrorCode(WRITE_ERROR);
	return exception;
}
}
