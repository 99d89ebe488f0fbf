/*
 * Holds the message texts of the integrator's exceptions and fills them in for the factories that
 * build those exceptions. A static block fills one table per exception class name, each mapping an
 * Integer error code to a text with numbered places such as {0}. buildMessage finds the text by
 * the exact class name and code, then puts each argument's string form into its place. When no
 * text is found, it builds a plain message from the code and the arguments instead, so an unknown
 * code still gives a readable message rather than an error.
 */
package com.branerio.integrator.exceptions.i18n;

import java.util.Hashtable;

/**
 * <p><b>Purpose</b>: Build the message text of an exception from its class, its error code and
 * the arguments of the factory method that raised it.
 * The texts are kept in a table per exception class, keyed by error code; the arguments fill the
 * {n} places of the text.
 */
public class WDIExceptionMessageGenerator {
    /** Exception class name to a table of error code to message text. */
    protected static Hashtable messages = new Hashtable();

    static {
        // Runs after the initializer of messages above it, since static initializers run in the
        // order they are written; with the block first, that initializer would replace the filled
        // table with an empty one. Each call passes codes and texts in pairs: an Integer code,
        // then its text.
        add("com.branerio.integrator.exceptions.ConversionException", new Object[] {
            new Integer(3001), "The object [{0}], of class [{1}], could not be converted to [{2}].",
            new Integer(3003), "The date [{0}] is not in the format YYYY-MM-DD.",
            new Integer(3004), "The time [{0}] is not in the format HH:MM:SS.",
            new Integer(3005), "The timestamp [{0}] is not in the format YYYY-MM-DD HH:MM:SS.NNNNNNNNN.",
            new Integer(3006), "The object [{0}] could not be converted to a byte array.",
            new Integer(3007), "The object [{0}], of class [{1}], could not be converted to [{2}]: the class could not be loaded."});
        // For 19004 the argument is the IOException itself, so its string form, class name and
        // message, fills {0}.
        add("com.branerio.integrator.exceptions.SynchronizationException", new Object[] {
            new Integer(19002), "The remote session controller [{0}] could not be looked up.",
            new Integer(19003), "The remote session controller [{0}] could not be bound in the naming service.",
            new Integer(19004), "The multicast group could not be joined: {0}"});
        // Texts with no places; any arguments a caller passes with these codes are ignored, since
        // only places found in the text are filled.
        add("com.branerio.integrator.exceptions.BeanGenerationException", new Object[] {
            new Integer(8101), "The conversion manager in use does not implement the method isNonRelational(Class).",
            new Integer(8102), "The conversion manager could not be accessed through the installed class loader."});
        // A text may have several places; each index is filled by the argument at that position in
        // the factory's array, so the array order has to match the numbers, not the order in which
        // the places appear.
        add("com.branerio.integrator.exceptions.DatabaseException", new Object[] {
            new Integer(4002), "The database raised an SQL exception: {0} (error code {1}, SQL state {2}).",
            new Integer(4003), "The JDBC driver class [{0}] was not found.",
            new Integer(4004), "The JDBC driver class [{0}] could not be instantiated.",
            new Integer(4005), "The JDBC driver class [{0}] could not be accessed to create an instance.",
            new Integer(4006), "No connection to [{0}] was made: the driver [{1}] does not accept the URL.",
            new Integer(4007), "The data source [{0}] could not be looked up.",
            new Integer(4008), "The accessor is not connected to the database.",
            new Integer(4009), "No sequence numbers could be allocated for the sequence [{0}]: the sequence table has no row for it."});
        // IntegrityException builds {1} with a line separator before each error, so the list
        // starts on a new line right after the colon; {0} is the number of errors.
        add("com.branerio.integrator.exceptions.IntegrityException", new Object[] {
            new Integer(5001), "The descriptors have {0} error(s):{1}"});
        // For 6003 and 6004 the factories pass the expression, the value and the mapping as {0},
        // {1} and {2}; the text shows {1} first, which works because each index is looked up by
        // its own number. The order of the pairs in this array does not matter, as they go into a
        // Hashtable.
        add("com.branerio.integrator.exceptions.QueryException", new Object[] {
            new Integer(6021), "The query [{0}] is not defined for the class [{1}].",
            new Integer(6022), "The remote cursor [{0}] is not open on the server.",
            new Integer(6001), "The SQL statement of the query [{0}] has not been set properly.",
            new Integer(6002), "A list of values (IN) can not be bound as a parameter, in the query [{0}].",
            new Integer(6003), "The object compared [{1}] is null; the target foreign keys of [{2}] can not be compared to null, in [{0}].",
            new Integer(6004), "The object compared [{1}] is not of the reference class of the mapping [{2}], in [{0}].",
            new Integer(6010), "The attribute of [{0}] is not mapped by the descriptor of its objects."});
        // These texts match the factories of ValidationException: for 7103 and 7104 the bundle
        // name is {0} and the session name is {1}, and 7008 and 7101 have no places because their
        // factories pass no arguments.
        add("com.branerio.integrator.exceptions.ValidationException", new Object[] {
            new Integer(7201), "The external transaction service raised an exception: {0}",
            new Integer(7002), "A file or writer error occurred: {0}",
            new Integer(7003), "The connector [{0}] of the login is not a DefaultConnector.",
            new Integer(7004), "The platform class [{0}] was not found or could not be instantiated.",
            new Integer(7005), "The licence file [{0}] could not be read.",
            new Integer(7006), "An error occurred writing the log: {0}",
            new Integer(7007), "The descriptor of the class [{0}] is missing; it has not been added to the project.",
            new Integer(7008), "Child descriptors do not have an identity map; it is held by the root of their inheritance tree.",
            new Integer(7009), "The type of the object type [{0}] is not defined.",
            new Integer(7010), "The name of the object type of [{0}] is not defined.",
            new Integer(7012), "The class [{0}] has no column type on the platform of the session.",
            new Integer(7101), "No sessions configuration was found: the properties bundle could not be read.",
            new Integer(7102), "An error occurred loading the sessions configuration: {0}",
            new Integer(7103), "No project is specified for the session [{1}] in [{0}].",
            new Integer(7104), "More than one project is specified for the session [{1}] in [{0}].",
            new Integer(7105), "The project class [{0}] of the session [{1}] was not found.",
            new Integer(7106), "The session type class [{0}] of the session [{1}] was not found.",
            new Integer(7107), "The session type [{0}] of the session [{1}] is not a session broker, a server session or a database session.",
            new Integer(7108), "The class [{0}] given for the session [{1}] was not found.",
            new Integer(7109), "The session broker [{0}] has no subSessions defined.",
            new Integer(7110), "The amendment method [{0}] of the class [{1}] could not be run on the session.",
            new Integer(7111), "A naming exception was raised by the container: {0}",
            new Integer(7112), "The class [{0}] could not be instantiated through a public no-argument constructor.",
            new Integer(7113), "The XML project file [{0}] can not be read: it is not there or holds no project."});
        // Several texts here have three or four places; a factory that passes fewer arguments
        // leaves the extra places written as they are, such as a literal {3} for 1122 when given
        // three arguments.
        add("com.branerio.integrator.exceptions.DescriptorException", new Object[] {
            new Integer(1001), "The clone method [{0}] could not be accessed on the object [{1}].",
            new Integer(1002), "The clone method [{0}] threw an exception on the object [{1}].",
            new Integer(1003), "The clone method [{0}] of the copy policy was not found.",
            new Integer(1004), "Access to the clone method [{0}] of the copy policy was refused.",
            new Integer(1005), "The identity map class [{0}] could not be built with an int size.",
            new Integer(1006), "The mapping [{0}] has no field set.",
            new Integer(1007), "The mapping [{0}] has an empty field name.",
            new Integer(1008), "The mapping [{0}] must have exactly one foreign key field when the other side is defaulted.",
            new Integer(1009), "The mapping [{0}] needs the other descriptor to have exactly one primary key field.",
            new Integer(1010), "The mapping [{0}] has no foreign key fields.",
            new Integer(1011), "The primary key field [{0}] has no foreign key in the mapping [{1}].",
            new Integer(1101), "The attribute name {0} is not set.",
            new Integer(1102), "The descriptor of the reference class [{0}] of the mapping [{1}] is missing from the session.",
            new Integer(1103), "The descriptor of the parent interface [{0}] is missing from the session.",
            new Integer(1104), "The descriptor [{0}] has no Java class.",
            new Integer(1105), "The descriptor [{0}] has no table.",
            new Integer(1106), "The descriptor [{0}] has no primary key field.",
            new Integer(1107), "The mapping [{0}] has no reference class.",
            new Integer(1108), "The reference descriptor of the mapping [{0}] is an aggregate descriptor; use an aggregate mapping.",
            new Integer(1109), "The descriptor of [{0}], referenced by the aggregate mapping [{1}], is not an aggregate descriptor.",
            new Integer(1110), "The mapping [{0}] has no reference table or no direct field.",
            new Integer(1111), "The descriptor of the parent class of [{0}] is missing from the session.",
            new Integer(1112), "No class is registered for the class indicator value [{0}] of the descriptor [{1}].",
            new Integer(1113), "The value [{0}] has no conversion value in the mapping [{1}].",
            new Integer(1114), "The value [{0}] of the mapping [{1}] could not be serialized: {2}",
            new Integer(1115), "The column value of the mapping [{0}] could not be deserialized: {1}",
            new Integer(1116), "The mapping [{0}] does not support {1} yet.",
            new Integer(1117), "The class [{1}] has no instance variable [{0}].",
            new Integer(1118), "The class [{2}] has no methods [{0}()] and [{1}(..)] matching each other.",
            new Integer(1119), "The {0} could not be {1}: {2}",
            new Integer(1120), "The instance variable [{0}] could not be read from an object of [{1}]: {2}",
            new Integer(1121), "The method [{0}] of [{1}] threw: {2}",
            new Integer(1122), "The {0} could not be {1} [{2}]: {3}",
            new Integer(1123), "The {0} can not take the value [{1}]{2}.",
            new Integer(1124), "The method [{0}] threw, given [{1}]: {2}",
            new Integer(1125), "The instantiation method or constructor [{0}] of the descriptor [{1}] was not found.",
            new Integer(1126), "A new instance of the descriptor [{0}] could not be built: {1}",
            new Integer(1127), "The constructor or method building instances of the descriptor [{0}] could not be called: {1}",
            new Integer(1128), "Building an instance of the descriptor [{0}] threw: {1}",
            new Integer(1129), "The event method [{0}] (taking a DescriptorEvent or nothing) of the descriptor [{1}] was not found.",
            new Integer(1130), "The event method [{0}] of the descriptor [{1}] could not be called: {2}",
            new Integer(1131), "The event method [{0}] of the descriptor [{1}] threw: {2}",
            new Integer(1132), "The class extraction method [{0}(DatabaseRow)] of the descriptor [{1}] was not found.",
            new Integer(1133), "The class extraction method [{0}] of the descriptor [{1}] could not be called: {2}",
            new Integer(1134), "The class extraction method [{0}] of the descriptor [{1}] threw: {2}"});
        // For 8001, EJBQLException.syntaxError passes the query text and the parser's message, so
        // {1} is the message alone; the parser's exception itself is kept as the cause, not
        // printed.
        add("com.branerio.integrator.exceptions.EJBQLException", new Object[] {
            new Integer(8001), "The EJB QL query [{0}] is not valid: {1}",
            new Integer(8002), "The variable [{0}] is not declared in the FROM clause of the EJB QL query.",
            new Integer(8003), "No descriptor has the alias [{0}] given in the FROM clause of the EJB QL query.",
            new Integer(8004), "The descriptor with the alias [{0}] has no Java class.",
            new Integer(8005), "The EJB QL expression [{0}] is not supported."});
        // OptimisticLockException.build passes the object and the query's primary key for all
        // three codes, so the three texts share their two places.
        add("com.branerio.integrator.exceptions.OptimisticLockException", new Object[] {
            new Integer(5003), "The object [{0}] with primary key [{1}] could not be deleted: it was changed or deleted since it was read.",
            new Integer(5004), "The object [{0}] with primary key [{1}] has no version value to update with.",
            new Integer(5006), "The object [{0}] with primary key [{1}] could not be updated: it was changed or deleted since it was read."});
        // Keyed by full class names in other packages; any exception class with exactly one of
        // these names finds its texts, since the lookup needs nothing more than the name.
        add("com.branerio.integrator.sdk.SDKDataStoreException", new Object[] {
            new Integer(21001), "The query [{0}] has no valid SDK call for this operation.",
            new Integer(21002), "The login given to the SDK accessor is not an instance of [{0}]."});
        add("com.branerio.integrator.sdk.SDKQueryException", new Object[] {
            new Integer(21101), "The call [{0}] is not an SDK call; an SDK accessor runs only SDK calls."});
        // Each text has one place, {0}; extra arguments a factory passes are dropped, since only
        // indexes found in the text are filled.
        add("com.branerio.integrator.xml.XMLDataStoreException", new Object[] {
            new Integer(21201), "A file of the XML data store could not be read or written: {0}",
            new Integer(21202), "The file [{0}] was not found and may not be created.",
            new Integer(21203), "The XML document of a row could not be parsed or written: {0}"});
        // Keyed by the name of the library's EJBException, so these texts are found when
        // buildMessage is given that class. {0} comes first in each text and fills the bracket
        // after EJB-. The texts built with trace end with two more places, so for 10003, trace(2)
        // adds {2} and {3} after [{1}].
        add("javax.ejb.EJBException", new Object[] {
            new Integer(10001), "EXCEPTION [EJB-{0}]: An instance of the bean [{1}] could not be created: {2}",
            new Integer(10002), "EXCEPTION [EJB-{0}]: The bean [{2}] with the primary key [{1}] could not be removed: {3}",
            new Integer(10003), "EXCEPTION [EJB-{0}]: An error occurred in the bean [{1}]:" + trace(2),
            new Integer(10004), "EXCEPTION [EJB-{0}]: An error occurred during the find:" + trace(1),
            new Integer(10005), "EXCEPTION [EJB-{0}]: An error occurred during the find:" + trace(1),
            new Integer(10006), "EXCEPTION [EJB-{0}]: An error occurred finding the primary key [{1}]:" + trace(2),
            new Integer(10007), "EXCEPTION [EJB-{0}]: An instance of the bean [{1}] with the same primary key already exists.",
            new Integer(10008), "EXCEPTION [EJB-{0}]: The object was not found.",
            new Integer(10009), "EXCEPTION [EJB-{0}]: No object was found with the primary key [{1}].",
            new Integer(10010), "EXCEPTION [EJB-{0}]: The bean [{1}] is read-only and can not be created.",
            new Integer(10011), "EXCEPTION [EJB-{0}]: The bean [{1}] is read-only and can not be removed.",
            new Integer(10012), "EXCEPTION [EJB-{0}]: The changes can not be merged with no active transaction.",
            new Integer(10014), "EXCEPTION [EJB-{0}]: An error occurred in the non-transactional commit of the bean [{1}]:" + trace(2),
            new Integer(10015), "EXCEPTION [EJB-{0}]: An error occurred obtaining the initial context:" + trace(1),
            new Integer(10016), "EXCEPTION [EJB-{0}]: An error occurred obtaining the transaction:" + trace(1),
            new Integer(10017), "EXCEPTION [EJB-{0}]: An error occurred obtaining the transaction manager [{1}]:" + trace(2),
            new Integer(10019), "EXCEPTION [EJB-{0}]: An error occurred before the completion of the transaction:" + trace(1),
            new Integer(10020), "EXCEPTION [EJB-{0}]: An error occurred after the completion of the transaction:" + trace(1),
            new Integer(10021), "EXCEPTION [EJB-{0}]: An error occurred assigning the sequence numbers of the bean [{1}]:" + trace(2),
            new Integer(10022), "EXCEPTION [EJB-{0}]: A remote exception occurred in the life cycle of the mapping [{1}] during [{2}]:" + trace(3),
            new Integer(10023), "EXCEPTION [EJB-{0}]: An error occurred with the sequence [{1}]:" + trace(2),
            new Integer(10024), "EXCEPTION [EJB-{0}]: No entity exists with the primary key [{1}].",
            new Integer(10025), "EXCEPTION [EJB-{0}]: Internal error accessing the context [{1}]:" + trace(2),
            new Integer(10026), "EXCEPTION [EJB-{0}]: Internal error finding the generated subclass:" + trace(1),
            new Integer(10027), "EXCEPTION [EJB-{0}]: Internal error initializing the context [{1}].",
            new Integer(10028), "EXCEPTION [EJB-{0}]: Internal error: the mapping of the field [{1}] is not valid for the type [{2}].",
            new Integer(10029), "EXCEPTION [EJB-{0}]: Internal error accessing the primary key:" + trace(1),
            new Integer(10030), "EXCEPTION [EJB-{0}]: Internal error accessing the primary key field of the bean [{1}]:" + trace(2),
            new Integer(10031), "EXCEPTION [EJB-{0}]: Internal error preparing the bean invocation:" + trace(1),
            new Integer(10032), "EXCEPTION [EJB-{0}]: The finder is not implemented: {1}",
            new Integer(10033), "EXCEPTION [EJB-{0}]: findByPrimaryKey was called with a null primary key.",
            new Integer(10034), "EXCEPTION [EJB-{0}]: remove was called with a null primary key.",
            new Integer(10035), "EXCEPTION [EJB-{0}]: ejbSelect is not supported.",
            new Integer(10036), "EXCEPTION [EJB-{0}]: An error occurred during code generation:" + trace(1),
            new Integer(10037), "EXCEPTION [EJB-{0}]: An error occurred executing the ejbSelect [{1}]:" + trace(2),
            new Integer(10038), "EXCEPTION [EJB-{0}]: An error occurred executing the home method [{1}]:" + trace(2),
            new Integer(10040), "EXCEPTION [EJB-{0}]: There is no active transaction for [{1}].",
            new Integer(10043), "EXCEPTION [EJB-{0}]: The results of the finder [{1}] are already mapped.",
            new Integer(10044), "EXCEPTION [EJB-{0}]: Finders that do not return beans are not supported: [{1}]."});
    }

    /**
     * Return the text " {n}", a new line, "server stacktrace is:", a new line and {n+1}: the
     * exception and its stack trace, as the EJB exception factory passes them.
     */
    protected static String trace(int index) {
        // Called while the table is built, so the places become fixed text in the stored message.
        // The breaks are written as \n rather than the platform separator that WDIException.cr()
        // gives.
        return " {" + index + "}\nserver stacktrace is:\n{" + (index + 1) + "}";
    }

    /**
     * Pairs are read two at a time: even positions hold Integer codes, odd ones their texts. An
     * odd-length array would make the last read at index + 1 go past the end and throw
     * ArrayIndexOutOfBoundsException. Adding a class name twice replaces its earlier table rather
     * than merging into it.
     */
    protected static void add(String className, Object[] codesAndTexts) {
        Hashtable texts = new Hashtable();
        for (int index = 0; index < codesAndTexts.length; index = index + 2) {
            // Keys are Integer objects, which buildMessage matches through equals with a new
            // Integer of the code; a code that appears twice in one array keeps the later text.
            texts.put(codesAndTexts[index], codesAndTexts[index + 1]);
        }
        messages.put(className, texts);
    }

    /**
     * Return the message text of the error code of the exception class, with the arguments in
     * their places. A code with no text gives the code and the arguments.
     */
    public static String buildMessage(Class exceptionClass, int errorCode, Object[] arguments) {
        // The lookup is by exact class name, so a subclass does not find its parent's texts unless
        // the caller passes the parent class; the build methods of the exception classes pass
        // their own class literal.
        Hashtable texts = (Hashtable)messages.get(exceptionClass.getName());
        // An unknown class and an unknown code both leave text null and take the plain form below.
        String text = texts == null ? null : (String)texts.get(new Integer(errorCode));
        if (text == null) {
            // For example, code 9999 with the arguments "a" and 3 gives "Error 9999: a, 3", and
            // with no arguments just "Error 9999". The arguments array must not be null here or in
            // the loop below.
            StringBuffer message = new StringBuffer("Error " + errorCode);
            for (int index = 0; index < arguments.length; index++) {
                message.append(index == 0 ? ": " : ", ").append(arguments[index]);
            }
            return message.toString();
        }
        // The loop runs over the arguments, not the places, so an argument whose place is missing
        // from the text is dropped without error.
        for (int index = 0; index < arguments.length; index++) {
            // Only the first occurrence of each place is replaced, so a place repeated in a text
            // keeps its later copies. A place with no argument, such as {2} with two arguments,
            // stays as written.
            int place = text.indexOf("{" + index + "}");
            if (place != -1) {
                // The cut after the value skips the braces and the digits: for {0} that is 1 + 2 =
                // 3 characters, and for {10} it is 2 + 2 = 4. String.valueOf turns a null argument
                // into the text null.
                text = text.substring(0, place) + String.valueOf(arguments[index]) + text.substring(place + String.valueOf(index).length() + 2);
            }
        }
        return text;
    }
}
