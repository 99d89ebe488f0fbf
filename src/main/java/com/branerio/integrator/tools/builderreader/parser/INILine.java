package com.branerio.integrator.tools.builderreader.parser;

import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.tools.builderreader.BuilderException;

import java.io.StreamTokenizer;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
  * Represents a single line from the ini file and its values.  Is used during
  * the build process to convert lines of text in the ini file into their
  * appropriate data-structures.
  */
public class INILine {
    protected String token;
    protected Vector values;

    /**
     *  Constructor sets the line's token and it's values.  This constructor
     *  throws BuilderExceptions for any parsing exceptions it encounters.
     */
    public INILine(StreamTokenizer tokenizer) throws BuilderException {
        try {
            token = tokenizer.sval;
            values = new Vector();

            //  'token' followed by '='
            if (INIFile.nextToken(tokenizer) != 61) {
                return;
            }

            //  Read the values up to the end of the line
            while (INIFile.nextToken(tokenizer) != 10) {
                // The peeked token belongs to the value, so it is pushed back for readObject to
                // read again.
                tokenizer.pushBack();
                Object value = readObject(tokenizer, false);
                values.addElement(value);
            }
        }
        catch (BuilderException e) {
            e.setLineNumber(tokenizer.lineno());
            throw e;
        }
    }

    /**
     *  Returns this INILine's token.
     */
    public String getToken() { return token; }

    /**
     *  Returns a Vector object containing this Line's values.
     */
    public Vector getValues() { return values; }

    /**
     *  Returns true if the INILine's token matches the one given (including
     *  possible leading or trailing wildcards).
     */
    protected boolean matchesToken(String aString) {
        if (getToken().equals(aString))
            return true;
        if (aString.equals("*"))
            return true;

        //  Check for an '*' recognition...
        if (aString.startsWith("*"))
            return getToken().endsWith(aString.substring(1));
        if (aString.endsWith("*"))
            return getToken().startsWith(aString.substring(0, aString.length() - 1));
        return false;
    }

    /**
     *  A cast object is declared in the form "(java.lang.Class)SOMETHING".
     *  We extract the casting and the cast object and return a CastObject.
     */
    private Object readCastObject(StreamTokenizer tokenizer) throws BuilderException {
        String className = tokenizer.sval.trim();
        if (className.endsWith(")")) {
            // The tokenizer splits "(java.lang.String)'text'" at the quote, so a word ending in
            // ')' must be followed by a quoted string, which is appended to the class text.
            if (INIFile.nextToken(tokenizer) != 39) {
                throw BuilderException.invalidClassCast(className);
            }
            className = className + tokenizer.sval;
        }

        return new CastObject(className);
    }

    /**
     *  Char objects have their own data format of $x where 'x' represents
     *  a single character.
     */
    private Object readCharObject(StreamTokenizer tokenizer) throws BuilderException {
        //  Char objects are "$x", so do a trial identification
        if (INIFile.nextToken(tokenizer) == -3
                && tokenizer.sval.length() == 1)
            return new Character(tokenizer.sval.charAt(0));

        throw BuilderException.expectingDollarStarFormat(tokenizer);
    }

    /**
     * Returns the necessary number object.
     */
    private Object readNumberObject(StreamTokenizer tokenizer) {
        // Every number is returned as a Double; conversion to the setter's type happens later, in
        // INIBuilder.convertObject.
        return new Double(tokenizer.nval);
    }

    /**
     * This is the gateway method for objects and simply returns the
     * correct type.  If the allowNullObjects flag is set, a '}' returns null
     * and a '{' is rejected; otherwise a '{' starts a vector and a '}' is
     * rejected.
     */
    private Object readObject(StreamTokenizer tokenizer, boolean allowNullObjects)
            throws BuilderException {
        switch (INIFile.nextToken(tokenizer)) {
        case -3:
            return readWordObject(tokenizer);
        case -2:
            return readNumberObject(tokenizer);
        case 39:
            return readStringObject(tokenizer);
        case 36:
            return readCharObject(tokenizer);
        case 123:
            if (allowNullObjects)
                throw BuilderException.unexpectedCharacterLeftBrace(tokenizer);
            return readVectorObject(tokenizer);
        case 125:
            if (allowNullObjects)
                return null;
            throw BuilderException.unexpectedCharacterRightBrace(tokenizer);
        default:
            throw BuilderException.expectingObjectFoundToken(tokenizer,
                    String.valueOf((char) tokenizer.ttype));
        }
    }

    /**
     *  String objects are anything surrounded by single quotes ('...').  The
     *  single quotes are not written to the object.
     */
    private Object readStringObject(StreamTokenizer tokenizer) {
        return tokenizer.sval;
    }

    /**
     *  Reads the contents of a vector from the ini line.  For each element,
     *  we try to extract an object.  Reading stops at the closing '}'.
     */
    private void readVectorElements(Vector v, StreamTokenizer tokenizer)
            throws BuilderException {
        // Inside a vector, '}' comes back as null and ends the elements, while a nested '{' is
        // rejected, so vectors cannot be nested.
        Object o = readObject(tokenizer, true);
        if (o == null)
            return;
        v.addElement(o);
        // Each element adds one level of recursion, so very long vectors deepen the stack.
        readVectorElements(v, tokenizer);
    }

    /**
     *  Vectors are surrounded by { and }.
     */
    private Object readVectorObject(StreamTokenizer tokenizer) throws BuilderException {
        Vector v = new Vector();
        readVectorElements(v, tokenizer);
        return v;
    }

    /**
     *  Identifier objects are anything not surrounded by a quote flag.  Only
     *  'true', 'false', 'null' and casts are accepted.  If the object starts
     *  with a '(', it is parsed as a casting object (java.lang.String)obj.
     *  Any other word is rejected.
     */
    private Object readWordObject(StreamTokenizer tokenizer) throws BuilderException {
        // true and false are matched without regard to case; any other bare word must be a cast or
        // is rejected.
        if (tokenizer.sval.toLowerCase().equals("false")
                || tokenizer.sval.toLowerCase().equals("true"))
            return new Boolean(tokenizer.sval);
        // Returned as a String, the word null looks the same as a quoted 'null' to the caller.
        if (tokenizer.sval.toLowerCase().equals("null")) {
            //  'null' is returned as the string "null"; the caller needs to
            //  distinguish between words and Strings.
            return tokenizer.sval;
        }
        if (tokenizer.sval.startsWith("(")) {
            return readCastObject(tokenizer);
        } else {
            throw BuilderException.unexpectedWord(tokenizer);
        }
    }

    /**
     *  Returns a string representation of the ini line.
     */
    public String toString() {
        StringWriter writer = new StringWriter();
        writeOn(writer);
        return writer.toString();
    }

    /**
     *  Returns the value formatted as it appears in an ini line.
     */
    private String valueAsString(Object o) {
        // Exact class checks are used, so subclasses of these types fall through to toString. A
        // null value makes o.getClass() fail here.
        if (o.getClass() == String.class)
            return "'" + o + "'";
        else if (o.getClass() == Boolean.class)
            return ((Boolean) o).toString();
        else if (o.getClass() == Vector.class)
            return valueAsVectorString(o);
        return o.toString();
    }

    /**
     *  Returns the given Vector formatted as it appears in an ini line.
     */
    private String valueAsVectorString(Object o) {
        StringWriter writer = new StringWriter();
        writer.write("{");
        Enumeration elements = ((Vector) o).elements();
        while (elements.hasMoreElements()) {
            writer.write(valueAsString(elements.nextElement()));
            if (elements.hasMoreElements())
                writer.write(", ");
        }
        writer.write("}");
        // A line break follows every vector, including nested ones, so writeOn output for a vector
        // value covers more than one line.
        writer.write(Helper.cr());
        return writer.toString();
    }

    /**
     *  Writes the token and its values to the given writer.
     */
    protected void writeOn(StringWriter writer) {
        writer.write(token);
        if (values.size() > 0) {
            writer.write("=");
            Enumeration elements = values.elements();
            while (elements.hasMoreElements()) {
                writer.write(valueAsString(elements.nextElement()));
                if (elements.hasMoreElements())
                    writer.write(", ");
            }
        }
        writer.write(Helper.cr());
    }
}
