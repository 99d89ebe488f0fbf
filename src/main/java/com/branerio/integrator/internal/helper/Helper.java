package com.branerio.integrator.internal.helper;

import com.branerio.integrator.exceptions.ConversionException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * <p><b>Purpose</b>: Static helper methods used throughout the integrator:
 * line separators, class names, hex strings, and the conversions between the date and time
 * classes of java.util and java.sql.
 */
public class Helper {
    /** The line separator of the platform, read once. */
    protected static String cr = System.getProperty("line.separator");

    /** The Vector class, the default container of collection mappings. */
    public static final Class VECTOR_CLASS = java.util.Vector.class;

    /**
     * Add the elements of the second Vector at the end of the first, and return the first.
     */
    public static java.util.Vector addAllToVector(java.util.Vector theVector, java.util.Vector elementsToAdd) {
        for (int index = 0; index < elementsToAdd.size(); index++) {
            theVector.addElement(elementsToAdd.elementAt(index));
        }
        return theVector;
    }

    /**
     * Return true if the class is the other class or one of its subclasses.
     */
    public static boolean classIsSubclass(Class subClass, Class superClass) {
        return superClass.isAssignableFrom(subClass);
    }

    /**
     * Return the hex string of the bytes, two upper-case digits a byte.
     */
    public static String buildHexStringFromBytes(byte[] bytes) {
        char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        StringBuffer stringBuffer = new StringBuffer();
        for (int index = 0; index < bytes.length; index++) {
            // The mask turns a negative byte into 0-255: -1 becomes 255, printed "FF".
            int value = bytes[index] & 0xFF;
            stringBuffer.append(hexArray[value >> 4]);
            stringBuffer.append(hexArray[value & 0x0F]);
        }
        return stringBuffer.toString();
    }

    /**
     * Return the bytes of a hex string, two digits a byte.
     */
    public static byte[] buildBytesFromHexString(String hex) {
        // An odd length is rejected; an empty string gives an empty array.
        if ((hex.length() % 2) == 1) {
            throw ConversionException.couldNotConvertToByteArray(hex);
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int index = 0; index < bytes.length; index++) {
            // Character.digit takes upper- and lower-case digits and returns -1 for any other
            // character.
            int high = Character.digit(hex.charAt(index * 2), 16);
            int low = Character.digit(hex.charAt((index * 2) + 1), 16);
            if ((high == -1) || (low == -1)) {
                throw ConversionException.couldNotConvertToByteArray(hex);
            }
            // "7F" gives 7 * 16 + 15 = 127; "FF" gives 255, which the cast turns into -1.
            bytes[index] = (byte)((high << 4) + low);
        }
        return bytes;
    }

    /**
     * Return a calendar set to the date.
     */
    public static Calendar calendarFromUtilDate(java.util.Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Return true if the two arrays have equal elements in the same order.
     */
    public static boolean compareArrays(Object[] array1, Object[] array2) {
        if (array1.length != array2.length) {
            return false;
        }
        for (int index = 0; index < array1.length; index++) {
            // A null element equals only a null; otherwise the first array's element decides
            // equals.
            if (array1[index] == null) {
                if (array2[index] != null) {
                    return false;
                }
            } else if (!array1[index].equals(array2[index])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Return true if the two numbers have the same value, whatever their scale (1.0 and 1.00).
     */
    public static boolean compareBigDecimals(java.math.BigDecimal one, java.math.BigDecimal two) {
        // Either argument null throws NullPointerException.
        return one.compareTo(two) == 0;
    }

    public static boolean compareByteArrays(byte[] array1, byte[] array2) {
        return java.util.Arrays.equals(array1, array2);
    }

    public static boolean compareCharArrays(char[] array1, char[] array2) {
        return java.util.Arrays.equals(array1, array2);
    }

    /**
     * Return the time of midnight of the date, the year counted from 1900 and the month from 0.
     */
    public static long computeTimeForDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the current time of day, so only the date set below remains; (100, 0, 1)
        // gives midnight of the first day of the year 2000 in the default time zone.
        calendar.clear();
        calendar.set(year + 1900, month, day);
        return calendar.getTimeInMillis();
    }

    /**
     * Return the platform's line separator.
     */
    public static String cr() {
        return cr;
    }

    /**
     * Return the sql date of the day of the time in milliseconds.
     */
    public static java.sql.Date dateFromLong(Long longObject) {
        return sqlDateFromUtilDate(new java.util.Date(longObject.longValue()));
    }

    /**
     * Return the sql date of a string in the form YYYY-MM-DD.
     */
    public static java.sql.Date dateFromString(String dateString) throws ConversionException {
        try {
            // Blanks around the date are accepted; any other format becomes a ConversionException.
            return java.sql.Date.valueOf(dateString.trim());
        } catch (IllegalArgumentException exception) {
            throw ConversionException.incorrectDateFormat(dateString);
        }
    }

    /**
     * Return the sql date of the day of the timestamp.
     */
    public static java.sql.Date dateFromTimestamp(Timestamp timestamp) {
        return sqlDateFromUtilDate(timestamp);
    }

    /**
     * Return true if the file exists and is a file, not a directory.
     */
    public static boolean doesFileExist(String fileName) {
        return new java.io.File(fileName).isFile();
    }

    /**
     * Return the file path of the jar of a "jar:" URL, such as "jar:file:/lib/a.jar!/x.lic".
     */
    public static String extractJarNameFromURL(java.net.URL url) {
        String file = url.getFile();
        // For "jar:file:/lib/a.jar!/x.lic" getFile gives "file:/lib/a.jar!/x.lic", cut here to
        // "file:/lib/a.jar" and below to "/lib/a.jar". Without "!/" the whole file part is kept.
        // Escapes such as %20 stay as they are.
        int end = file.indexOf("!/");
        if (end != -1) {
            file = file.substring(0, end);
        }
        if (file.startsWith("file:")) {
            file = file.substring("file:".length());
        }
        return file;
    }

    /**
     * Return a new instance of the class, built with its public no-argument constructor.
     */
    public static Object getInstanceFromClass(Class javaClass) {
        try {
            // Only a public no-argument constructor is used; its absence, a failed access or an
            // exception thrown by the constructor all become a ValidationException.
            return javaClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw com.branerio.integrator.exceptions.ValidationException.classCouldNotBeInstantiated(javaClass, exception);
        }
    }

    /**
     * Return the name of the class without its package.
     */
    public static String getShortClassName(Class javaClass) {
        String name = javaClass.getName();
        // A class in the default package has no dot, so the whole name is returned; a nested class
        // keeps its "Outer$Inner" form.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Return the name of the object's class without its package.
     */
    public static String getShortClassName(Object object) {
        return getShortClassName(object.getClass());
    }

    /**
     * Return the method with the name and parameter types declared by the class or by one of its
     * superclasses, whatever its access.
     */
    public static java.lang.reflect.Method getDeclaredMethod(Class javaClass, String methodName, Class[] parameterTypes) throws NoSuchMethodException {
        Class current = javaClass;
        // Searches the class and then its superclasses, not interfaces; the lowest declaration
        // wins, so an override is returned before the method it overrides.
        while (current != null) {
            try {
                return current.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException notHere) {
                current = current.getSuperclass();
            }
        }
        // The message names the class asked for, not the last superclass tried.
        throw new NoSuchMethodException(javaClass.getName() + "." + methodName);
    }

    /**
     * Return a new table of the same entries, each put again, for keys whose hash codes changed
     * since they were put.
     */
    public static java.util.Hashtable rehashHashtable(java.util.Hashtable table) {
        java.util.Hashtable rehashedTable = new java.util.Hashtable(table.size() + 2);
        for (java.util.Enumeration keys = table.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            rehashedTable.put(key, table.get(key));
        }
        return rehashedTable;
    }

    /**
     * Return the string without the blanks at its end.
     */
    public static String rightTrimString(String originalString) {
        int length = originalString.length();
        // Every character up to the blank counts, control characters included: "ab \t\n" gives
        // "ab".
        while ((length > 0) && (originalString.charAt(length - 1) <= ' ')) {
            length--;
        }
        return originalString.substring(0, length);
    }

    /**
     * Return the stack trace of the exception as a string.
     */
    public static String printStackTraceToString(Throwable exception) {
        StringWriter writer = new StringWriter();
        exception.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Return the sql date of the day of the date: the time of day is dropped.
     */
    public static java.sql.Date sqlDateFromUtilDate(java.util.Date utilDate) {
        Calendar calendar = calendarFromUtilDate(utilDate);
        // The fields are cleared in the default time zone, so the result is midnight there.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return new java.sql.Date(calendar.getTimeInMillis());
    }

    /**
     * Return the time of day of the date, on 1970-01-01.
     */
    public static Time timeFromDate(java.util.Date date) {
        Calendar calendar = calendarFromUtilDate(date);
        // Setting the date keeps hour, minute and second: a time of day of 13:45:30.250 gives
        // 13:45:30.000.
        calendar.set(1970, Calendar.JANUARY, 1);
        calendar.set(Calendar.MILLISECOND, 0);
        return new Time(calendar.getTimeInMillis());
    }

    /**
     * Return the time of day of the time in milliseconds.
     */
    public static Time timeFromLong(Long longObject) {
        return timeFromDate(new java.util.Date(longObject.longValue()));
    }

    /**
     * Return the time of a string in the form HH:MM:SS.
     */
    public static Time timeFromString(String timeString) throws ConversionException {
        try {
            return Time.valueOf(timeString.trim());
        } catch (IllegalArgumentException exception) {
            throw ConversionException.incorrectTimeFormat(timeString);
        }
    }

    /**
     * Return the time of day of the timestamp.
     */
    public static Time timeFromTimestamp(Timestamp timestamp) {
        return timeFromDate(timestamp);
    }

    /**
     * Return the timestamp of the date.
     */
    public static Timestamp timestampFromDate(java.util.Date date) {
        return new Timestamp(date.getTime());
    }

    /**
     * Return the timestamp of the time in milliseconds.
     */
    public static Timestamp timestampFromLong(Long millis) {
        return new Timestamp(millis.longValue());
    }

    /**
     * Return the timestamp of a string in the form YYYY-MM-DD HH:MM:SS[.N], or of a date alone,
     * YYYY-MM-DD, at midnight.
     */
    public static Timestamp timestampFromString(String timestampString) throws ConversionException {
        String trimmed = timestampString.trim();
        try {
            // No blank means a date alone, read as an sql date at midnight in the default time
            // zone.
            if (trimmed.indexOf(' ') == -1) {
                return new Timestamp(java.sql.Date.valueOf(trimmed).getTime());
            }
            return Timestamp.valueOf(trimmed);
        } catch (IllegalArgumentException exception) {
            // The message keeps the string as given, blanks included.
            throw ConversionException.incorrectTimestampFormat(timestampString);
        }
    }

    /**
     * Mark a place where more could be done; it does nothing.
     */
    public static void toDo(String description) {
    }

    public static java.util.Date utilDateFromLong(Long longObject) {
        return new java.util.Date(longObject.longValue());
    }

    public static java.util.Date utilDateFromSQLDate(java.sql.Date sqlDate) {
        return new java.util.Date(sqlDate.getTime());
    }

    public static java.util.Date utilDateFromTime(Time time) {
        return new java.util.Date(time.getTime());
    }

    public static java.util.Date utilDateFromTimestamp(Timestamp timestamp) {
        return new java.util.Date(timestamp.getTime());
    }
}
