/*
 * Converts values between Java types, with convertObject choosing one protected convertObjectToX
 * method by comparing the target Class against a set of Class constants. The date, time and hex
 * work is delegated to Helper. The constants are loaded by name during static initialization and
 * kept in package-level cache fields, which isNonRelational and getLoader reuse. A null source
 * never reaches a converter and is instead looked up in a per-instance table of defaults keyed on
 * the target Class. A shared default manager is created on first request, and String-to-Class
 * conversion goes through a loader that getLoader picks lazily from the instance, the static
 * default, or the loader of this class.
 */
package com.branerio.integrator.internal.helper;

import com.branerio.integrator.exceptions.ConversionException;
import com.branerio.integrator.exceptions.DatabaseException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * ConversionManager is a class that handles conversion of object type to other object types
 */
public class ConversionManager implements Serializable {
    //Default values for null objects, keyed on class.
    protected Hashtable defaultNullValues = new Hashtable(5);

    /**
     * Shared instance returned by getDefaultManager; it stays null until that method or
     * setDefaultManager fills it.
     */
    protected static ConversionManager defaultManager;
    /**
     * Static loader set through setDefaultLoader. getLoader copies it into an instance only while
     * that instance's own loader is still null, so a later change does not reach managers that
     * have already chosen a loader.
     */
    private static ClassLoader defaultLoader;
    /**
     * Loader used by convertObjectToClass. Null means not chosen yet, and getLoader fills it on
     * first call.
     */
    protected ClassLoader loader;

	/**Class references for the supported data types, loaded lazily by name*/
	public static final Class OBJECT = (ConversionManager.objectClassCache == null) ? ConversionManager.objectClassCache = loadClassByName("java.lang.Object") : ConversionManager.objectClassCache;

	/**
	 * Every by-name constant follows one pattern. If its cache field is still null,
	 * loadClassByName fills the cache and the constant takes the same Class. A failed load throws
	 * NoClassDefFoundError, which stops this class from initializing.
	 */
	public static final Class STRING = (ConversionManager.stringClassCache == null) ? ConversionManager.stringClassCache = loadClassByName("java.lang.String") : ConversionManager.stringClassCache;

	public static final Class SQLDATE = (ConversionManager.sqlDateClassCache == null) ? ConversionManager.sqlDateClassCache = loadClassByName("java.sql.Date") : ConversionManager.sqlDateClassCache;

	public static final Class GREGORIAN_CALENDAR = (ConversionManager.gregorianCalendarClassCache == null) ? ConversionManager.gregorianCalendarClassCache = loadClassByName("java.util.GregorianCalendar") : ConversionManager.gregorianCalendarClassCache;

	public static final Class CALENDAR = (ConversionManager.calendarClassCache == null) ? ConversionManager.calendarClassCache = loadClassByName("java.util.Calendar") : ConversionManager.calendarClassCache;

	public static final Class UTILDATE = (ConversionManager.utilDateClassCache == null) ? ConversionManager.utilDateClassCache = loadClassByName("java.util.Date") : ConversionManager.utilDateClassCache;

	public static final Class TIME = (ConversionManager.timeClassCache == null) ? ConversionManager.timeClassCache = loadClassByName("java.sql.Time") : ConversionManager.timeClassCache;

	public static final Class TIMESTAMP = (ConversionManager.timestampClassCache == null) ? ConversionManager.timestampClassCache = loadClassByName("java.sql.Timestamp") : ConversionManager.timestampClassCache;

	public static final Class NUMBER = (ConversionManager.numberClassCache == null) ? ConversionManager.numberClassCache = loadClassByName("java.lang.Number") : ConversionManager.numberClassCache;

	public static final Class BIGDECIMAL = (ConversionManager.bigDecimalClassCache == null) ? ConversionManager.bigDecimalClassCache = loadClassByName("java.math.BigDecimal") : ConversionManager.bigDecimalClassCache;

	public static final Class BIGINTEGER = (ConversionManager.bigIntegerClassCache == null) ? ConversionManager.bigIntegerClassCache = loadClassByName("java.math.BigInteger") : ConversionManager.bigIntegerClassCache;

	public static final Class BOOLEAN = (ConversionManager.booleanClassCache == null) ? ConversionManager.booleanClassCache = loadClassByName("java.lang.Boolean") : ConversionManager.booleanClassCache;

	/**
	 * Primitive types come from the wrapper TYPE fields because Class.forName cannot load
	 * primitives. convertObject uses these constants to tell a primitive target from its wrapper.
	 */
	public static final Class PBOOLEAN = Boolean.TYPE;

	public static final Class CHAR = (ConversionManager.characterClassCache == null) ? ConversionManager.characterClassCache = loadClassByName("java.lang.Character") : ConversionManager.characterClassCache;

	public static final Class PCHAR = Character.TYPE;

	public static final Class CLASS = (ConversionManager.classClassCache == null) ? ConversionManager.classClassCache = loadClassByName("java.lang.Class") : ConversionManager.classClassCache;

	public static final Class LONG = (ConversionManager.longClassCache == null) ? ConversionManager.longClassCache = loadClassByName("java.lang.Long") : ConversionManager.longClassCache;

	public static final Class PLONG = Long.TYPE;

	public static final Class FLOAT = (ConversionManager.floatClassCache == null) ? ConversionManager.floatClassCache = loadClassByName("java.lang.Float") : ConversionManager.floatClassCache;

	public static final Class PFLOAT = Float.TYPE;

	public static final Class DOUBLE = (ConversionManager.doubleClassCache == null) ? ConversionManager.doubleClassCache = loadClassByName("java.lang.Double") : ConversionManager.doubleClassCache;

	public static final Class PDOUBLE = Double.TYPE;

	public static final Class INTEGER = (ConversionManager.integerClassCache == null) ? ConversionManager.integerClassCache = loadClassByName("java.lang.Integer") : ConversionManager.integerClassCache;

	public static final Class PINT = Integer.TYPE;

	public static final Class BYTE = (ConversionManager.byteClassCache == null) ? ConversionManager.byteClassCache = loadClassByName("java.lang.Byte") : ConversionManager.byteClassCache;

	public static final Class PBYTE = Byte.TYPE;

	public static final Class SHORT = (ConversionManager.shortClassCache == null) ? ConversionManager.shortClassCache = loadClassByName("java.lang.Short") : ConversionManager.shortClassCache;

	public static final Class PSHORT = Short.TYPE;

	/**Classes for array types handled by conversion manager: byte[]*/
	public static final Class APBYTE = (ConversionManager.byteArrayClassCache == null) ? ConversionManager.byteArrayClassCache = loadClassByName("[B") : ConversionManager.byteArrayClassCache;

	/**Byte[]*/
	public static final Class ABYTE = (ConversionManager.byteObjectArrayClassCache == null) ? ConversionManager.byteObjectArrayClassCache = loadClassByName("[Ljava.lang.Byte;") : ConversionManager.byteObjectArrayClassCache;

	/**char[]*/
	public static final Class APCHAR = (ConversionManager.charArrayClassCache == null) ? ConversionManager.charArrayClassCache = loadClassByName("[C") : ConversionManager.charArrayClassCache;

	/**Character[]*/
	public static final Class ACHAR = (ConversionManager.characterArrayClassCache == null) ? ConversionManager.characterArrayClassCache = loadClassByName("[Ljava.lang.Character;") : ConversionManager.characterArrayClassCache;

	/**
	 * These caches must stay without initializers. Static initializers run in text order, so an
	 * initializer here would run after the constants above and overwrite the value they stored.
	 */
	static Class objectClassCache; //java.lang.Object
	static Class stringClassCache; //java.lang.String
	static Class sqlDateClassCache; //java.sql.Date
	static Class gregorianCalendarClassCache; //java.util.GregorianCalendar
	static Class calendarClassCache; //java.util.Calendar
	static Class utilDateClassCache; //java.util.Date
	static Class timeClassCache; //java.sql.Time
	static Class timestampClassCache; //java.sql.Timestamp
	static Class numberClassCache; //java.lang.Number
	static Class bigDecimalClassCache; //java.math.BigDecimal
	static Class bigIntegerClassCache; //java.math.BigInteger
	static Class booleanClassCache; //java.lang.Boolean
	static Class characterClassCache; //java.lang.Character
	static Class classClassCache; //java.lang.Class
	static Class longClassCache; //java.lang.Long
	static Class floatClassCache; //java.lang.Float
	static Class doubleClassCache; //java.lang.Double
	static Class integerClassCache; //java.lang.Integer
	static Class byteClassCache; //java.lang.Byte
	static Class shortClassCache; //java.lang.Short
	static Class byteArrayClassCache; //[B
	static Class byteObjectArrayClassCache; //[Ljava.lang.Byte;
	static Class charArrayClassCache; //[C
	static Class characterArrayClassCache; //[Ljava.lang.Character;
	/**
	 * Only getLoader fills this cache; no constant above uses it.
	 */
	static Class conversionManagerClassCache; //com.branerio.integrator.internal.helper.ConversionManager

/**
 * Convert the specified object to the specified javaClass type. Handle the standard Java
 * defined object conversion. For types that are not assignable to or that cannot be
 * converted, a ConversionException is thrown.
 */
public Object convertObject (Object sourceObject, Class javaClass) throws ConversionException
{
    // A null source yields the default registered for the exact target Class, or null when nothing
    // is stored. For example, it returns whatever setDefaultNullValue(PINT, ...) stored, and PINT
    // and INTEGER are separate keys.
    if (sourceObject == null)
    {
        // The null-target check keeps a null key away from Hashtable.get, which would throw
        // NullPointerException.
        if (javaClass != null)
            return getDefaultNullValue(javaClass);
        else return null;
    }

    // If the object valid as is?
    if (sourceObject.getClass() == javaClass) return sourceObject;
    // A null or Object target accepts any source unchanged. This check must come before
    // javaClass.isPrimitive below, which would fail on null.
    if (javaClass == null || javaClass == OBJECT) return sourceObject;

    // Primitive classes accept their wrapper objects as is
    if (javaClass.isPrimitive())
        if ((sourceObject instanceof Boolean && javaClass == PBOOLEAN)||
            (sourceObject instanceof Long && javaClass == PLONG)||
            (sourceObject instanceof Integer && javaClass == PINT)||
            (sourceObject instanceof Float && javaClass == PFLOAT) ||
            (sourceObject instanceof Double && javaClass == PDOUBLE)||
            (sourceObject instanceof Byte && javaClass == PBYTE)||
            (sourceObject instanceof Character && javaClass == PCHAR)||
            (sourceObject instanceof Short && javaClass == PSHORT))
        return sourceObject;


    // From here the target is compared by identity, so only the exact listed Class objects are
    // dispatched, and a subclass target skips every branch until the isInstance check. Example:
    // convertObject("42", PINT) misses the primitive pass-through because a String is not an
    // Integer, then reaches convertObjectToInteger and returns the Integer 42.
    if (javaClass == STRING)
        return convertObjectToString(sourceObject);

    // java.sql.Date, java.sql.Time, java.sql.Timestamp
    // java.util.Date, java.util.Calendar
    if (javaClass == UTILDATE) return convertObjectToUtilDate(sourceObject);
    if (javaClass == SQLDATE) return convertObjectToDate(sourceObject);
    if (javaClass == TIME) return convertObjectToTime(sourceObject);
    if (javaClass == TIMESTAMP) return convertObjectToTimestamp(sourceObject);
    // Calendar and GregorianCalendar targets share one converter. That converter returns any
    // Calendar source unchanged, even when its class differs from the one requested.
    if (javaClass == CALENDAR || javaClass == GREGORIAN_CALENDAR) return convertObjectToCalendar(sourceObject);

    // java.lang.wrappers (String, Character, Number+...)
	// java.math.BigInteger, java.math.BigDecimal, java.lang.Number
    if (javaClass == CHAR || javaClass == PCHAR) return convertObjectToChar(sourceObject);
    // Primitive and wrapper targets share a converter, and the result is always the wrapper
    // object, because a primitive cannot travel through an Object return.
    if (javaClass == INTEGER || javaClass == PINT) return convertObjectToInteger(sourceObject);
    if (javaClass == DOUBLE || javaClass == PDOUBLE) return convertObjectToDouble(sourceObject);
    if (javaClass == FLOAT || javaClass == PFLOAT) return convertObjectToFloat(sourceObject);
    if (javaClass == LONG || javaClass == PLONG) return convertObjectToLong(sourceObject);
    if (javaClass == SHORT || javaClass == PSHORT) return convertObjectToShort(sourceObject);
    if (javaClass == BYTE || javaClass == PBYTE) return convertObjectToByte(sourceObject);
    if (javaClass == BIGINTEGER) return convertObjectToBigInteger(sourceObject);
    if (javaClass == BIGDECIMAL) return convertObjectToBigDecimal(sourceObject);
    if (javaClass == NUMBER) return convertObjectToNumber(sourceObject);

    if (javaClass == BOOLEAN || javaClass == PBOOLEAN)
        return convertObjectToBoolean(sourceObject);

    // byte[]
    if (javaClass == APBYTE) return convertObjectToByteArray(sourceObject);

    // Byte[]
    if (javaClass == ABYTE) return convertObjectToByteObjectArray(sourceObject);

    // char[]
    if (javaClass == APCHAR) return convertObjectToCharArray(sourceObject);

    // Character[]
    if (javaClass == ACHAR) return convertObjectToCharacterArray(sourceObject);

    // java.lang.Class - need to check for string first
    if (sourceObject.getClass() == STRING && javaClass == CLASS)
        return convertObjectToClass(sourceObject);

    // Otherwise, the object may already be a valid instance of
    // the destination class
    if (javaClass.isInstance(sourceObject)) return sourceObject;

    // Reached when the target matches none of the listed classes and the source is not an instance
    // of it, for example an Integer converted to a List.
    throw ConversionException.couldNotBeConverted(sourceObject, javaClass);
}
/**
 * Strings parse directly, and a BigInteger keeps its exact value with scale 0. Other Numbers go
 * through their toString text, so a Double 0.1 becomes 0.1 rather than its longer binary
 * expansion. Parse failures, such as "abc" or a Double NaN whose text is "NaN", come back wrapped
 * as ConversionException.
 */
protected BigDecimal convertObjectToBigDecimal(Object sourceObject) throws ConversionException {
    BigDecimal bigDecimal = null;

    try
    {
        if (sourceObject instanceof String)
            bigDecimal = new BigDecimal((String)sourceObject);
        else if (sourceObject instanceof BigInteger)
            bigDecimal = new BigDecimal((BigInteger)sourceObject);
        else if (sourceObject instanceof Number)
            bigDecimal = new BigDecimal(sourceObject.toString());
        else throw ConversionException.couldNotBeConverted(sourceObject, BIGDECIMAL);
    } catch (NumberFormatException e)
    {
        throw ConversionException.couldNotBeConverted(sourceObject, BIGDECIMAL, e);
    }

    return bigDecimal;
}
/**
 * A BigInteger passes through, a String parses as a whole number, and a BigDecimal drops its
 * fraction. Any other Number goes through longValue, so a Double 3.7 becomes 3, while the String
 * "3.7" fails to parse and is wrapped with its cause.
 */
protected BigInteger convertObjectToBigInteger(Object sourceObject) throws ConversionException {
    BigInteger bigInteger = null;

    try
    {
        if (sourceObject instanceof BigInteger)
            bigInteger = (BigInteger)sourceObject;
        else if (sourceObject instanceof String)
            bigInteger = new BigInteger((String) sourceObject);
        else if (sourceObject instanceof BigDecimal)
            bigInteger = ((BigDecimal)sourceObject).toBigInteger();
        else if (sourceObject instanceof Number)
            bigInteger = new BigInteger(new Long(((Number)sourceObject).longValue()).toString());
        else throw ConversionException.couldNotBeConverted(sourceObject, BIGINTEGER);
    } catch (NumberFormatException e)
    {
        throw ConversionException.couldNotBeConverted(sourceObject, BIGINTEGER, e);
    }

    return bigInteger;
}
/**
 * Accepts t and f in either case, the digits 1 and 0, the words true and false in any case, and
 * any Number by its int value, where non-zero is true. So 2 gives true, while 0.5 truncates to 0
 * and gives false. A Character that matches no case falls out of the switch, fails the later
 * checks and ends at the exception.
 */
protected Boolean convertObjectToBoolean(Object sourceObject) {
    if (sourceObject instanceof Character)
        switch (Character.toLowerCase(((Character)sourceObject).charValue()))
        {
            case 't' :
            case '1' : return new Boolean(true);
            case 'f' :
            case '0' : return new Boolean(false);
        }

    if (sourceObject instanceof String)
    {
        // Lowercasing first makes "TRUE" and "True" match; strings such as "yes" or "" reach the
        // final throw.
        String strValue = ((String)sourceObject).toLowerCase();
        if (strValue.equals("t") || strValue.equals("true") || strValue.equals("1"))
            return new Boolean(true);
        else if (strValue.equals("f") || strValue.equals("false") || strValue.equals("0"))
            return new Boolean(false);
    }

    if (sourceObject instanceof Number)
    {
        int intValue = ((Number)sourceObject).intValue();
        if (intValue != 0)
            return new Boolean(true);
        else if (intValue == 0)
            return new Boolean(false);
    }

    throw ConversionException.couldNotBeConverted(sourceObject, BOOLEAN);
}
/**
 * A String must parse as a decimal byte in -128..127, so "200" fails and is wrapped. A Number
 * narrows through byteValue instead, so the Integer 300 becomes 44.
 */
protected Byte convertObjectToByte(Object sourceObject) throws ConversionException {
    try
    {
        if (sourceObject instanceof String)
            return new Byte((String)sourceObject);
        else if (sourceObject instanceof Number)
            return new Byte(((Number)sourceObject).byteValue());
    } catch (NumberFormatException e)
    {
        throw ConversionException.couldNotBeConverted(sourceObject, BYTE, e);
    }

    throw ConversionException.couldNotBeConverted(sourceObject, BYTE);
}
/**
 * A String is handed to Helper as hex text, and a Blob is read in full. Any other source,
 * including an existing Byte[], is rejected.
 */
protected byte[] convertObjectToByteArray(Object sourceObject) throws ConversionException {
    if (sourceObject instanceof String)
        return Helper.buildBytesFromHexString((String)sourceObject);
    else if (sourceObject instanceof Blob) {
		Blob sourceBlob = (Blob)sourceObject;
		try {
			// JDBC Blob positions start at 1, so this reads from the first byte. The length is
			// cast to int, which limits the read to what fits in one Java array.
			return sourceBlob.getBytes(1, (int)sourceBlob.length());
		} catch (SQLException exception) {
			// SQL failures leave as DatabaseException rather than ConversionException, so callers
			// that catch only conversion errors will not see them.
			throw DatabaseException.sqlException(exception);
		}
    } else throw ConversionException.couldNotBeConverted(sourceObject, APBYTE);
}
/**
 * Builds on convertObjectToByteArray, so it accepts the same String and Blob sources and raises
 * the same exceptions. An empty result gives an empty array.
 */
protected Byte[] convertObjectToByteObjectArray(Object sourceObject) throws ConversionException {
    byte[] bytes = convertObjectToByteArray(sourceObject);
    Byte[] byteObjects = new Byte[bytes.length];

    for (int index = 0; index < bytes.length; index++)
        byteObjects[index] = new Byte(bytes[index]);

    return byteObjects;
}
/**
 * Any Calendar passes through as is. Other sources go through convertObjectToUtilDate first, so
 * anything that method rejects is rejected here too.
 */
protected Calendar convertObjectToCalendar(Object sourceObject) throws ConversionException {
    if (sourceObject instanceof Calendar)
        return (Calendar)sourceObject;
    else return Helper.calendarFromUtilDate(convertObjectToUtilDate(sourceObject));
}
/**
 * A String gives its first char, and a Number gives its int value as a UTF-16 code unit, so the
 * Integer 65 becomes 'A'.
 */
protected Character convertObjectToChar(Object sourceObject) throws ConversionException {
    if (sourceObject instanceof String) {
		// An empty string gives null here instead of a Character.
		if (((String)sourceObject).length() < 1)
			return null;
        return new Character(((String)sourceObject).charAt(0));
	}
    else if (sourceObject instanceof Number)
        return new Character((char)((Number)sourceObject).intValue());
    else throw ConversionException.couldNotBeConverted(sourceObject, CHAR);
}
/**
 * Any source is accepted because it goes through convertObjectToString first. The result holds one
 * Character for each char of the text that method builds.
 */
protected Character[] convertObjectToCharacterArray(Object sourceObject) throws ConversionException {
    String sourceString = convertObjectToString(sourceObject);
    Character[] chars = new Character[sourceString.length()];

    for (int index = 0; index < sourceString.length(); index++)
        chars[index] = new Character(sourceString.charAt(index));

    return chars;
}
/**
 * Same path as convertObjectToCharacterArray, but it fills primitive chars.
 */
protected char[] convertObjectToCharArray(Object sourceObject) throws ConversionException {
    String sourceString = convertObjectToString(sourceObject);
    char[] chars = new char[sourceString.length()];

    for (int index = 0; index < sourceString.length(); index++)
        chars[index] = sourceString.charAt(index);

    return chars;
}
/**
 * Only a String naming a class is accepted. Loading uses the loader from getLoader, or
 * Class.forName when that is null. Any exception from loading, ClassNotFoundException included, is
 * wrapped with the name.
 */
protected Class convertObjectToClass(Object sourceObject) throws ConversionException {
    if (!(sourceObject instanceof String))
        throw ConversionException.couldNotBeConverted(sourceObject, CLASS);
    try
    {
        Class loadedClass;
        if (getLoader() == null) loadedClass = Class.forName((String)sourceObject);
        else loadedClass = getLoader().loadClass((String)sourceObject);

        Helper.toDo("We could try Class.forName() if the loader fails");
        return loadedClass;
    } catch (Exception e)
    {
        throw ConversionException.couldNotBeConvertedToClass(sourceObject, CLASS, e);
     }
}
/**
 * Order matters: a sql.Date passes through before Timestamp is tried. The java.util.Date branch
 * compares the exact class, so Time and other subclasses do not take it. A Time source therefore
 * matches no branch and is rejected.
 */
protected java.sql.Date convertObjectToDate(Object sourceObject) throws ConversionException {
    if (sourceObject instanceof java.sql.Date)
        return (java.sql.Date)sourceObject;
    else if (sourceObject instanceof java.sql.Timestamp)
        return Helper.dateFromTimestamp((java.sql.Timestamp)sourceObject);
    // java.util.Date is not an instance of java.sql.Date
    else if (sourceObject.getClass() == UTILDATE)
        return Helper.sqlDateFromUtilDate((java.util.Date)sourceObject);
    else if (sourceObject instanceof java.util.Calendar)
        return Helper.sqlDateFromUtilDate(((java.util.Calendar)sourceObject).getTime());
    else if (sourceObject instanceof String)
        return Helper.dateFromString((String)sourceObject);
    else if (sourceObject instanceof Long)
        return Helper.dateFromLong((Long)sourceObject);
    else throw ConversionException.couldNotBeConverted(sourceObject, SQLDATE);
}
/**
 * Strings parse with Java floating-point syntax, so "1e3" gives 1000.0. Numbers widen through
 * doubleValue, which can round a large Long or BigDecimal.
 */
protected Double convertObjectToDouble(Object sourceObject) throws ConversionException {
    try
    {
        if (sourceObject instanceof String)
            return new Double((String)sourceObject);
        else if (sourceObject instanceof Number)
            return new Double(((Number)sourceObject).doubleValue());
    } catch (NumberFormatException e)
    {
        throw ConversionException.couldNotBeConverted(sourceObject, DOUBLE, e);
    }
    throw ConversionException.couldNotBeConverted(sourceObject, DOUBLE);
}
/**
 * Follows the rules of convertObjectToDouble at float precision. Values beyond the float range
 * become infinity instead of failing, so a Double 1e40 turns into Infinity.
 */
protected Float convertObjectToFloat(Object sourceObject) throws ConversionException {
    try
    {
        if (sourceObject instanceof String)
            return new Float((String)sourceObject);
        else if (sourceObject instanceof Number) {
            return new Float(((Number)sourceObject).floatValue());
		}
    } catch (NumberFormatException e)
    {
        throw ConversionException.couldNotBeConverted(sourceObject, FLOAT, e);
    }

    throw ConversionException.couldNotBeConverted(sourceObject, FLOAT);
}
/**
 * A String must be a whole decimal int, so "12.5" fails and is wrapped. A Number truncates through
 * intValue, so 12.9 becomes 12, and a Boolean maps to 1 or 0. Other sources, such as a Date, skip
 * every branch and are rejected.
 */
protected Integer convertObjectToInteger(Object sourceObject) throws ConversionException {
    try {

	    if (sourceObject instanceof String)
            return new Integer((String)sourceObject);
        else if (sourceObject instanceof Number)
            return new Integer(((Number)sourceObject).intValue());
		else if (sourceObject instanceof Boolean) {
			if (((Boolean)sourceObject).booleanValue()) {
				return new Integer(1);
			} else {
				return new Integer(0);
				}
			}

    } catch (NumberFormatException e)
    {
        throw ConversionException.couldNotBeConverted(sourceObject, INTEGER, e);
    }

    throw ConversionException.couldNotBeConverted(sourceObject, INTEGER);
}
/**
 * Beyond the Integer rules, any java.util.Date, its sql subclasses included, converts to its
 * milliseconds since the epoch from getTime.
 */
protected Long convertObjectToLong(Object sourceObject) throws ConversionException {
    try {
	    if (sourceObject instanceof String)
            return new Long((String)sourceObject);
        else if (sourceObject instanceof Number)
            return new Long(((Number)sourceObject).longValue());
	    else if (sourceObject instanceof java.util.Date)
            return new Long(((java.util.Date)sourceObject).getTime());
		else if (sourceObject instanceof Boolean) {
			if (((Boolean)sourceObject).booleanValue()) {
				return new Long(1);
			} else {
				return new Long(0);
			}
		}
    } catch (NumberFormatException e)
    {
        throw ConversionException.couldNotBeConverted(sourceObject, LONG, e);
    }

    throw ConversionException.couldNotBeConverted(sourceObject, LONG);
}
/**
 * Date sources are rejected here, unlike in convertObjectToLong, which accepts them.
 */
protected BigDecimal convertObjectToNumber(Object sourceObject) throws ConversionException {
    try {
	    // A Number target always produces a BigDecimal, whatever the source type. Numbers pass
	    // through their decimal text, so no digits are lost.
	    if (sourceObject instanceof String)
            return new BigDecimal((String)sourceObject);
        else if (sourceObject instanceof Number)
            return new BigDecimal(sourceObject.toString());
		else if (sourceObject instanceof Boolean) {
			if (((Boolean)sourceObject).booleanValue()) {
				return new BigDecimal(1.0);
			} else {
				return new BigDecimal(0.0);
			}
		}
    } catch (NumberFormatException e)
    {
        throw ConversionException.couldNotBeConverted(sourceObject, NUMBER, e);
    }

    throw ConversionException.couldNotBeConverted(sourceObject, NUMBER);
}
/**
 * Follows the Integer rules at short width: "40000" fails to parse, while the Integer 40000
 * narrows through shortValue to -25536. Any exception inside the try, not only a parse failure, is
 * wrapped as ConversionException.
 */
protected Short convertObjectToShort(Object sourceObject) throws ConversionException {
    try {
        if (sourceObject instanceof String) {
            return new Short((String)sourceObject);
        } else if (sourceObject instanceof Number) {
           return new Short(((Number)sourceObject).shortValue());
       } else if (sourceObject instanceof Boolean) {
           if (((Boolean)sourceObject).booleanValue()) {
               return new Short((short) 1);
       } else {
                   return new Short((short)0);
           }
        }
    } catch (java.lang.Exception e)
    {
        throw ConversionException.couldNotBeConverted(sourceObject, SHORT, e);
    }

    throw ConversionException.couldNotBeConverted(sourceObject, SHORT);
}
/**
 * The exact-class test on the first branch leaves Timestamp, sql.Date and Time to their own
 * toString. A plain java.util.Date and any Calendar are rendered through Helper's Timestamp
 * conversion instead. Sources with no branch fall back to toString, so no branch here throws
 * ConversionException itself.
 */
protected String convertObjectToString(Object sourceObject) throws ConversionException {
    Class objectClass = sourceObject.getClass();

    if (objectClass == UTILDATE)
        return Helper.timestampFromDate((java.util.Date)sourceObject).toString();
    else if (sourceObject instanceof Calendar)
        return Helper.timestampFromDate(((Calendar)sourceObject).getTime()).toString();
    else if (sourceObject instanceof byte[])
		return Helper.buildHexStringFromBytes((byte[])sourceObject);
	else if (sourceObject instanceof Class)
		return ((Class)sourceObject).getName();
	else if (sourceObject instanceof Clob) {
		Clob sourceClob = (Clob)sourceObject;

		try {
			// Clob positions start at 1, so this copies the whole content, with the length cast to
			// int.
			return sourceClob.getSubString(1, (int)sourceClob.length());
		}
		catch (SQLException exception) {
			throw DatabaseException.sqlException(exception);
		}

	} else return sourceObject.toString();
}
/**
 * A plain java.util.Date is matched by exact class, as in convertObjectToDate. So a sql.Date
 * source matches no branch and is rejected.
 */
protected java.sql.Time convertObjectToTime(Object sourceObject) throws ConversionException {
    if (sourceObject instanceof java.sql.Time)
        return (java.sql.Time)sourceObject;
    else if (sourceObject instanceof String)
        return Helper.timeFromString((String)sourceObject);
    else if (sourceObject.getClass() == UTILDATE)
        return Helper.timeFromDate((java.util.Date)sourceObject);
    else if (sourceObject instanceof java.sql.Timestamp)
        return Helper.timeFromTimestamp((java.sql.Timestamp)sourceObject);
    else if (sourceObject instanceof Calendar)
        return Helper.timeFromDate(((Calendar)sourceObject).getTime());
    else if (sourceObject instanceof Long)
        return Helper.timeFromLong((Long)sourceObject);
    else throw ConversionException.couldNotBeConverted(sourceObject, TIME);
}
/**
 * Any java.util.Date, which includes sql.Date and Time, takes the third branch through
 * Helper.timestampFromDate; a Long goes to Helper.timestampFromLong.
 */
protected java.sql.Timestamp convertObjectToTimestamp(Object sourceObject) throws ConversionException {
    if (sourceObject instanceof java.sql.Timestamp)
        return (java.sql.Timestamp)sourceObject;
    else if (sourceObject instanceof String)
        return Helper.timestampFromString((String)sourceObject);
    else if (sourceObject instanceof java.util.Date)
        return Helper.timestampFromDate((java.util.Date)sourceObject);
    else if (sourceObject instanceof java.util.Calendar)
        return Helper.timestampFromDate(((Calendar)sourceObject).getTime());
    else if (sourceObject instanceof java.sql.Date)
        return Helper.timestampFromDate((java.sql.Date)sourceObject);
    else if (sourceObject instanceof java.sql.Time)
        return Helper.timestampFromDate((java.sql.Time)sourceObject);
    else if (sourceObject instanceof Long)
        return Helper.timestampFromLong((Long)sourceObject);
    else throw ConversionException.couldNotBeConverted(sourceObject, TIMESTAMP);
}
/**
 * The sql.Date and Time branches come before the general java.util.Date one, so those types are
 * handed to their Helper conversions instead of passing through. A plain Date is returned
 * unchanged, and a String is parsed by Helper.timestampFromString first.
 */
protected java.util.Date convertObjectToUtilDate(Object sourceObject) throws ConversionException {
    if (sourceObject instanceof java.sql.Date)
        return Helper.utilDateFromSQLDate((java.sql.Date)sourceObject);
    else if (sourceObject instanceof java.sql.Time)
        return Helper.utilDateFromTime((java.sql.Time)sourceObject);
    else if (sourceObject instanceof String)
        return Helper.utilDateFromTimestamp(Helper.timestampFromString((String)sourceObject));
    else if (sourceObject instanceof java.sql.Timestamp)
        return Helper.utilDateFromTimestamp((java.sql.Timestamp)sourceObject);
    else if (sourceObject instanceof java.util.Calendar)
        return ((java.util.Calendar)sourceObject).getTime();
    else if (sourceObject instanceof java.util.Date)
        return (java.util.Date)sourceObject;
    else if (sourceObject instanceof Long)
        return Helper.utilDateFromLong((Long)sourceObject);
    else throw ConversionException.couldNotBeConverted(sourceObject, UTILDATE);
}
/**
 * Return the default instance of the conversion manager, creating it on first use.
 */
public static ConversionManager getDefaultManager() {
	// Creation goes through setDefaultManager, and only while no manager is set, so a manager set
	// earlier is kept.
	if (defaultManager == null) {
        setDefaultManager(new ConversionManager());
	}
	return defaultManager;
}
/**
 * Answers the value used for null during reads and conversions on the specific object type.
 */
public Object getDefaultNullValue(Class javaClass) {
    // Returns null when no default is registered for the exact class.
    return getDefaultNullValues().get(javaClass);
}
/**
 * Answers the default values stored for specific Java Class types.
 */
public Hashtable getDefaultNullValues() {
    // The live table is returned, so puts made through it change this manager's defaults.
    return defaultNullValues;
}
/**
 * Lazy initialization of loader.
 * If set for externally defined data types, then will be non-null, otherwise set to the conversion manager's loader.
 */
public ClassLoader getLoader() {
    // Resolution order is the instance loader, then the static default, then the loader that
    // loaded ConversionManager. Whichever is chosen is stored, so later calls return it without
    // looking again.
    if (loader == null) {
        if (defaultLoader == null) {
		    // Loading ConversionManager by name fills its cache on first use. getClassLoader may
		    // yield null for a class from the bootstrap loader; the field then stays null and the
		    // lookup repeats on the next call.
		    setLoader(((ConversionManager.conversionManagerClassCache == null) ? ConversionManager.conversionManagerClassCache = loadClassByName("com.branerio.integrator.internal.helper.ConversionManager") : ConversionManager.conversionManagerClassCache).getClassLoader());
        } else {
            setLoader(getDefaultLoader());
        }
    }
	return loader;
}
/**
 * Return the wrapper class for a primitive class, otherwise the class itself.
 */
public static Class getObjectClass(Class primitiveClass)
{
    // A null class gives null.
    if (primitiveClass == null) return null;
    // Non-primitive classes, arrays among them, are returned unchanged. void is primitive but has
    // no branch, so it is also returned as is.
    if (!primitiveClass.isPrimitive()) return primitiveClass;

    if (primitiveClass == PCHAR) return CHAR;
    if (primitiveClass == PINT) return INTEGER;
    if (primitiveClass == PDOUBLE) return DOUBLE;
    if (primitiveClass == PFLOAT) return FLOAT;
    if (primitiveClass == PLONG) return LONG;
    if (primitiveClass == PSHORT) return SHORT;
    if (primitiveClass == PBYTE) return BYTE;
    if (primitiveClass == PBOOLEAN) return BOOLEAN;
    // There is no byte object array
    if (primitiveClass == APBYTE) return BYTE;
    else  return primitiveClass;
}
/**
 * Return true if the specified class is roughly a wrapper for a primitive value.
 */
public static boolean isNonRelational(Class type) {
	// Primitives count, as do all arrays and any type assignable to String, Class, the date and
	// calendar types, or Number. So Integer gives true through Number, while Object gives false. A
	// null type throws NullPointerException.
	if (type.isPrimitive()) {
        return true;
	}

	// Each operand repeats the cache lookup of the constants, so it reuses the cached Class
	// objects instead of loading them again.
	return type.isArray() ||
		((ConversionManager.stringClassCache == null) ? ConversionManager.stringClassCache = loadClassByName("java.lang.String") : ConversionManager.stringClassCache).isAssignableFrom(type) ||
		((ConversionManager.classClassCache == null) ? ConversionManager.classClassCache = loadClassByName("java.lang.Class") : ConversionManager.classClassCache).isAssignableFrom(type) ||
		((ConversionManager.sqlDateClassCache == null) ? ConversionManager.sqlDateClassCache = loadClassByName("java.sql.Date") : ConversionManager.sqlDateClassCache).isAssignableFrom(type) ||
		((ConversionManager.gregorianCalendarClassCache == null) ? ConversionManager.gregorianCalendarClassCache = loadClassByName("java.util.GregorianCalendar") : ConversionManager.gregorianCalendarClassCache).isAssignableFrom(type) ||
		((ConversionManager.calendarClassCache == null) ? ConversionManager.calendarClassCache = loadClassByName("java.util.Calendar") : ConversionManager.calendarClassCache).isAssignableFrom(type) ||
		((ConversionManager.utilDateClassCache == null) ? ConversionManager.utilDateClassCache = loadClassByName("java.util.Date") : ConversionManager.utilDateClassCache).isAssignableFrom(type) ||
		((ConversionManager.timeClassCache == null) ? ConversionManager.timeClassCache = loadClassByName("java.sql.Time") : ConversionManager.timeClassCache).isAssignableFrom(type) ||
		((ConversionManager.timestampClassCache == null) ? ConversionManager.timestampClassCache = loadClassByName("java.sql.Timestamp") : ConversionManager.timestampClassCache).isAssignableFrom(type) ||
		((ConversionManager.numberClassCache == null) ? ConversionManager.numberClassCache = loadClassByName("java.lang.Number") : ConversionManager.numberClassCache).isAssignableFrom(type) ||
		((ConversionManager.bigDecimalClassCache == null) ? ConversionManager.bigDecimalClassCache = loadClassByName("java.math.BigDecimal") : ConversionManager.bigDecimalClassCache).isAssignableFrom(type) ||
		((ConversionManager.bigIntegerClassCache == null) ? ConversionManager.bigIntegerClassCache = loadClassByName("java.math.BigInteger") : ConversionManager.bigIntegerClassCache).isAssignableFrom(type);
}
/**
 * Returns the primitive class for this className, if it is primitive, otherwise return null.
 */
public static Class getPrimitiveClass(String className) {
	// Names must match exactly and in lower case, so "void", "Integer" or a full class name give
	// null. A null name throws NullPointerException.
	if (className.equals("int")) {
		return Integer.TYPE;
	} else if (className.equals("boolean")) {
		return Boolean.TYPE;
	} else if (className.equals("char")) {
		return Character.TYPE;
	} else if (className.equals("short")) {
		return Short.TYPE;
	} else if (className.equals("byte")) {
		return Byte.TYPE;
	} else if (className.equals("float")) {
		return Float.TYPE;
	} else if (className.equals("double")) {
		return Double.TYPE;
	} else if (className.equals("long")) {
		return Long.TYPE;
	} else {
		return null;
	}
}
/**
 * Set the default instance of the conversion manager.
 */
public static void setDefaultManager(ConversionManager manager) {
	// Replaces the shared instance for every later getDefaultManager call. Passing null makes the
	// next such call build a fresh manager.
	defaultManager = manager;
}
/**
 * Allows the value for null to default during reads and conversions on specific object types
 */
public void setDefaultNullValue(Class javaClass, Object defaultValue) {
    // Keys are exact Class objects, so registering a default for INTEGER leaves PINT without one.
    getDefaultNullValues().put(javaClass, defaultValue);
}
/**
 * Allows the value for null for a number of specific object types to be set.
 */
public void setDefaultNullValues(Hashtable defaultValues) {
    // Keeps a reference to the caller's Hashtable, so later changes the caller makes to it show up
    // here.
    defaultNullValues = defaultValues;
}
public void setLoader(ClassLoader classLoader) {
    // A non-null value here takes precedence over the static default in getLoader.
    loader = classLoader;
}
/**
 * Sets the loader for all ConversionManagers, by setting the default.
 * This must be set when using third-party drivers or non-standard data types, or stored procedure call.
 */
public static void setDefaultLoader(ClassLoader classLoader) {
    // Reaches only managers whose loader is still null at their next getLoader call.
    defaultLoader = classLoader;
}
/**
 * Return the defaultLoader.
 */
public static ClassLoader getDefaultLoader() {
    return defaultLoader;
}

/** Helper method to load classes
 */
static Class loadClassByName(String className) {
	Class ruleClass = null;

	try {
		// Class.forName uses the loader of ConversionManager and accepts array names in descriptor
		// form, such as "[B".
		ruleClass = Class.forName(className);
	} catch (ClassNotFoundException e) {
		// A missing class becomes NoClassDefFoundError, an Error rather than a checked exception.
		// Raised inside a static initializer, it stops this class from initializing.
		throw new NoClassDefFoundError(e.getMessage());
	}

	return ruleClass;
}

}
