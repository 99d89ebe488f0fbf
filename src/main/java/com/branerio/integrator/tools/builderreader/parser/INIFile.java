package com.branerio.integrator.tools.builderreader.parser;

import com.branerio.integrator.exceptions.ConversionException;
import com.branerio.integrator.internal.helper.ConversionManager;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.tools.builderreader.BuilderException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
  * This class represents an INI file.  Once initialized, the object of this
  * class, if read properly, contains all of the INI information, parsed and
  * ready to be built or manipulated.
  */
public class INIFile {
    protected Vector sections;
    protected String sourceURL;

    /**
     *  Constructs a new INIFile object from the given source.  Throws a
     *  BuilderException for any number of parsing exceptions as well as
     *  format exceptions.
     */
    public INIFile(String source,Vector searchPaths) throws BuilderException {
        BufferedReader reader = null;
        sourceURL = source;
        sections = new Vector();

        Vector paths = searchPaths;
        if (paths == null) {
            paths = new Vector();
        }

        try {
            reader = getReader(source, paths);

            if(reader == null) {
                throw BuilderException.couldNotResolveINIFileLocation(source,paths);
            }

            StreamTokenizer tokenizer = buildStreamTokenizer(reader);
            readSection(tokenizer);

        }
        catch (BuilderException e) {
            // The source is attached here so that any parsing error reports which file it came
            // from.
            e.setSource(sourceURL);
            throw e;
        }
        finally {
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException e) {
                    throw BuilderException.ioExceptionClose(e);
                }
            }
        }
    }

    /**
     *  Builds the lexer for the file.  Determines how to interpret words,
     *  whitespace, etc., for the file.
     */
    private StreamTokenizer buildStreamTokenizer(Reader reader) {
        StreamTokenizer st = new StreamTokenizer(reader);
        st.commentChar('#');
        st.eolIsSignificant(true);

        // Brackets are word characters, so a section header such as "[Name]" arrives as one word
        // token, which readSection then recognizes.
        st.wordChars('[', '[');     //  start of section
        st.wordChars(']', ']');
        st.wordChars('(', ')');     //  casting

        //  In the case of package names (all lower-case, separated by '.')
        st.wordChars('.', '.');

        // ordinaryChar resets the default handling of the character before wordChars marks it as a
        // word character; the same is done for '-', which would otherwise start a number.
        st.ordinaryChar('\\');

        //  The forward and backward slashes are used in file references and
        //  must be word characters.
        st.wordChars('\\', '\\');
        st.wordChars('/', '/');

        //  Necessary for NT file names and http:// file references.
        st.wordChars(':', ':');

        //  underscores
        st.wordChars(95, 95);
        //  '-' is explicitly needed because hyphens can be used in name
        //  construction.
        st.ordinaryChar('-');
        st.wordChars('-', '-');

        st.wordChars('>', '>');
        // Because spaces are word characters, words may contain spaces; commas are whitespace and
        // separate the values instead.
        st.wordChars(' ', ' ');
        st.whitespaceChars(',', ',');
        return st;
    }

    private BufferedReader getFileReader(String name,Vector paths) throws BuilderException {
        // The empty prefix makes the bare name get tried as a path. It is appended to the caller's
        // Vector, so that Vector changes too.
        if(!paths.contains("")) {
            paths.addElement("");
        }
        //  See if we can load the file
        BufferedReader reader = null;
        Enumeration pathElements = paths.elements();
        while(pathElements.hasMoreElements()) {
            try {
                File file = new File((String)pathElements.nextElement() + name);
                // Missing, non-file or unreadable candidates are skipped and the next path prefix
                // is tried; a SecurityException on one path also moves on.
                if(file.exists() && file.isFile() && file.canRead()) {
                    reader = new LineNumberReader(new BufferedReader(new FileReader(file)));
                    break;
                }
            }
            catch (FileNotFoundException e) {
                throw BuilderException.fileNotFound(e);
            }
            catch (SecurityException e) {}
        }
        return reader;
    }

    private BufferedReader getMethodStream(String name,MalformedURLException e)
        throws BuilderException {
        StringTokenizer tokenizer = new StringTokenizer(name,"/");

        //  Get the two pieces parsed from the file - the class name and the
        //  method name.
        String className = null;
        String methodName;
        Class target;
        try {
            // The first token is the "method:" part itself and is thrown away; for "method:/a.B/m"
            // the class is "a.B" and the method is "m".
            tokenizer.nextElement();
            className = (String)tokenizer.nextElement();
            methodName = (String)tokenizer.nextElement();
            target = (Class)ConversionManager.getDefaultManager()
                .convertObject(className,Class.class);
        }
        catch(NoSuchElementException ee) {
            throw BuilderException.invalidNameFormat(e);
        }
        catch(ConversionException ce) {
            throw BuilderException.classNotFound(ce,className);
        }

        //  Validate the method
        Method method = Definition.buildMethod(target,methodName,new Class[]{});
        // Only a method that returns String can supply the INI text.
        if(!method.getReturnType().equals(String.class)) {
            throw BuilderException.invalidINIMethod(method);
        }

        //  We have a valid method, so generate a StreamReader for the method
        String data = (String)Definition.invoke(method,target,new Object[]{});
        return new BufferedReader(new StringReader(data));
    }

    /**
     *  Logic to get a file or URL resource from the location string provided.
     *  Returns a BufferedReader ready to be read through.
     */
    protected BufferedReader getReader(String name,Vector paths) throws BuilderException {
        //  We don't care about the remainder if we found one
        BufferedReader reader = null;
        // Local files take priority: URLs are tried only when no path prefix yields a readable
        // file.
        if ((reader = getFileReader(name,paths)) == null) {
          reader = getURLReader(name,paths);
        }

        //  No file or url to read...
        if (reader == null){
          return null;
        }

        return reader;
    }

    /**
     *  Returns a Vector containing the sections represented by this INI file.
     */
    public Vector getSections() { return sections; }

    /**
     *  Returns the source from which this INI file was generated, if possible.
     */
    protected String getSource() { return sourceURL; }

    /**
     *  Logic to turn a specified URL into a connection stream.  If unable to
     *  build from the provided URL, a null is returned.  A parsing exception
     *  throws a BuilderException.
     */
    private BufferedReader getURLReader(String urlName) throws BuilderException {
        //  HTTP/FTP connection construction
        URL url = null;
        try {
            url = new URL(urlName);
        }
        catch (MalformedURLException e) {
            // Names that are not URLs may use the form "method:/ClassName/methodName", meaning a
            // static no-argument method whose returned String supplies the INI text.
            if(urlName.startsWith("method:")) {
                return getMethodStream(urlName,e);
            }
            return null;
        }

        try {
            return new BufferedReader(new InputStreamReader(url.openStream()));
        }
        catch (IOException e) {
            throw BuilderException.openFailedForURL(urlName);
        }
    }

    private BufferedReader getURLReader(String name,Vector paths) throws BuilderException {
        BufferedReader returnReader = null;

        Enumeration pathElements = paths.elements();
        // The first prefix that forms a valid, openable URL wins. A malformed URL gives null and
        // moves on, but a valid URL that cannot be opened throws.
        while(pathElements.hasMoreElements() && returnReader == null) {
            returnReader = getURLReader((String)pathElements.nextElement()+name);
        }

        return returnReader;
    }

    /**
     *  Logic for getting the next token (whether it be a word, character, or
     *  number).  Eliminates the need for the caller to 'try...catch' an
     *  IOException.
     */
    protected static int nextToken(StreamTokenizer tokenizer) throws BuilderException {
        try {
            return tokenizer.nextToken();
        }
        catch (IOException e) {
            throw BuilderException.ioExceptionInNextToken(e, tokenizer);
        }
    }

    /**
     *  Reads the sections from the stream provided and populates this
     *  object.  Each section is read, processed, and added to the 'sections'
     *  Vector.
     */
    private void readSection(StreamTokenizer tokenizer) throws BuilderException {
        int token;
        //  Skip empty lines

        while ((token = nextToken(tokenizer)) == 10)
            ;

        //  EOF
        if (token == -1) {
            return;
        }

        // Any token other than a bracketed word ends parsing without error, so the rest of the
        // file is ignored. The "[END]" word stops parsing explicitly.
        if (token == -3 && tokenizer.sval.startsWith("[") && tokenizer.sval.endsWith("]")) {
            if (tokenizer.sval.equals("[END]")) {
                return;
            }
            else {
                sections.addElement(new INISection(tokenizer));
                // Each section is read through recursion, so a file with very many sections
                // deepens the call stack.
                readSection(tokenizer);
            }
        }
        return;
    }

    /**
     *  Parses the section for the one with the given name, and returns that
     *  section or null if not found.  Only returns the first one.  Use
     *  'sectionsNamed' to get all.
     */
    public INISection sectionNamed(String name) {
        Enumeration sectionElements = getSections().elements();
        INISection section;
        while (sectionElements.hasMoreElements()) {
            section = (INISection) sectionElements.nextElement();
            if (section.getTitle().equals(name)) {
                return section;
            }
        }
        return null;
    }

    /**
     *  Finds all sections with the given title.
     */
    public Vector sectionsNamed(String name) {
        Vector v = new Vector();
        Enumeration sectionElements = getSections().elements();
        INISection section;
        while (sectionElements.hasMoreElements()) {
            section = (INISection) sectionElements.nextElement();
            if (section.matchesTitle(name))
                v.addElement(section);
        }

        return v;
    }

    /**
     *  Returns a string representation of this object suitable for printing.
     */
    public String toString() {
        StringWriter writer = new StringWriter();
        writer.write("Data Integrator INI File: "
                        + getSource()
                        + Helper.cr());
        Enumeration sectionElements = sections.elements();
        while (sectionElements.hasMoreElements()) {
            ((INISection) sectionElements.nextElement()).writeOn(writer);
        }

        return writer.toString();
    }
}
