package com.branerio.integrator.exceptions;

import com.branerio.integrator.exceptions.i18n.WDIExceptionMessageGenerator;

 /**
 * This exception is thrown if a conversion error occured.
 * <p>
 */
public class ConversionException extends WDIException {
    /**
     * classToConvertTo and sourceObject stay null unless the setters are called; none of the
     * factory methods below sets them.
     */
    protected Class classToConvertTo;
    protected Object sourceObject;
    /**
     * The object could not be converted to the required class.
     */
    public static final int COULD_NOT_BE_CONVERTED = 3001;
    /**
     * The date format is incorrect.
     */
    public static final int INCORRECT_DATE_FORMAT = 3003;
    /**
     * The time format is incorrect.
     */
    public static final int INCORRECT_TIME_FORMAT = 3004;
    /**
     * The timestamp format is incorrect.
     */
    public static final int INCORRECT_TIMESTAMP_FORMAT = 3005;
    /**
     * The object could not be converted to a byte array.
     */
    public static final int COULD_NOT_CONVERT_TO_BYTE_ARRAY = 3006;
    /**
     * The object could not be converted to the required class.
     */
    public static final int COULD_NOT_BE_CONVERTED_TO_CLASS = 3007;
    /**
     * Constructors are protected, so callers build instances through the static factory methods,
     * which also set the error code.
     */
    protected ConversionException(String theMsgText) {
        super(theMsgText);
    }
    protected ConversionException(String theMsgText, Exception internal) {
        super(theMsgText, internal);
    }
    /**
     * The object could not be converted to the required class.
     */
    public static ConversionException couldNotBeConverted(Object contents, Class desiredClass) {
        // contents must not be null, since contents.getClass() is called here; the message args
        // are the value, its class and the target class, in that order.
        Object[] args = { contents, contents.getClass(), desiredClass };
        // The Class object is looked up by name once and kept in conversionExceptionClass for
        // later calls; the message text is then built from that class, the error code and the
        // args.
        ConversionException conversionException = new ConversionException(WDIExceptionMessageGenerator.buildMessage(conversionExceptionClass == null ? conversionExceptionClass = classForName("com.branerio.integrator.exceptions.ConversionException") : conversionExceptionClass, COULD_NOT_BE_CONVERTED, args));
        conversionException.setErrorCode(COULD_NOT_BE_CONVERTED);
        return conversionException;
    }
    /**
     * The object could not be converted to the required class.
     */
    public static ConversionException couldNotBeConverted(Object contents, Class desiredClass, Exception originalException) {
        // Same message as the two-argument version, but the original exception is kept as the
        // internal exception.
        Object[] args = { contents, contents.getClass(), desiredClass };
        ConversionException conversionException = new ConversionException(WDIExceptionMessageGenerator.buildMessage(conversionExceptionClass == null ? conversionExceptionClass = classForName("com.branerio.integrator.exceptions.ConversionException") : conversionExceptionClass, COULD_NOT_BE_CONVERTED, args), originalException);
        conversionException.setErrorCode(COULD_NOT_BE_CONVERTED);
        return conversionException;
    }
    /**
     * The object could not be converted to the required class.
     */
    public static ConversionException couldNotBeConvertedToClass(Object contents, Class desiredClass, Exception originalException) {
        // Uses error code 3007 rather than 3001, so a failed conversion to a class can be told
        // apart from a failed conversion of a value.
        Object[] args = { contents, contents.getClass(), desiredClass };
        ConversionException conversionException = new ConversionException(WDIExceptionMessageGenerator.buildMessage(conversionExceptionClass == null ? conversionExceptionClass = classForName("com.branerio.integrator.exceptions.ConversionException") : conversionExceptionClass, COULD_NOT_BE_CONVERTED_TO_CLASS, args), originalException);
        conversionException.setErrorCode(COULD_NOT_BE_CONVERTED_TO_CLASS);
        return conversionException;
    }
    /**
     * The object could not be converted to a byte array.
     */
    public static ConversionException couldNotConvertToByteArray(Object contents) {
        // Only the value goes into the message, so a null here does not fail while the args are
        // built.
        Object[] args = { contents };
        ConversionException conversionException = new ConversionException(WDIExceptionMessageGenerator.buildMessage(conversionExceptionClass == null ? conversionExceptionClass = classForName("com.branerio.integrator.exceptions.ConversionException") : conversionExceptionClass, COULD_NOT_CONVERT_TO_BYTE_ARRAY, args));
        conversionException.setErrorCode(COULD_NOT_CONVERT_TO_BYTE_ARRAY);
        return conversionException;
    }
    public Class getClassToConvertTo() {
        return classToConvertTo;
    }
    public Object getSourceObject() {
        return sourceObject;
    }
    /**
     * The date format is incorrect.
     */
    public static ConversionException incorrectDateFormat(String date) {
        // The date string goes into the message just as it was given; time and timestamp below
        // follow the same pattern with codes 3004 and 3005.
        Object[] args = { date };
        ConversionException conversionException = new ConversionException(WDIExceptionMessageGenerator.buildMessage(conversionExceptionClass == null ? conversionExceptionClass = classForName("com.branerio.integrator.exceptions.ConversionException") : conversionExceptionClass, INCORRECT_DATE_FORMAT, args));
        conversionException.setErrorCode(INCORRECT_DATE_FORMAT);
        return conversionException;
    }
    /**
     * The time format is incorrect.
     */
    public static ConversionException incorrectTimeFormat(String time) {
        Object[] args = { time };
        ConversionException conversionException = new ConversionException(WDIExceptionMessageGenerator.buildMessage(conversionExceptionClass == null ? conversionExceptionClass = classForName("com.branerio.integrator.exceptions.ConversionException") : conversionExceptionClass, INCORRECT_TIME_FORMAT, args));
        conversionException.setErrorCode(INCORRECT_TIME_FORMAT);
        return conversionException;
    }
    /**
     * The timestamp format is incorrect.
     */
    public static ConversionException incorrectTimestampFormat(String timestamp) {
        Object[] args = { timestamp };
        ConversionException conversionException = new ConversionException(WDIExceptionMessageGenerator.buildMessage(conversionExceptionClass == null ? conversionExceptionClass = classForName("com.branerio.integrator.exceptions.ConversionException") : conversionExceptionClass, INCORRECT_TIMESTAMP_FORMAT, args));
        conversionException.setErrorCode(INCORRECT_TIMESTAMP_FORMAT);
        return conversionException;
    }
    public void setClassToConvertTo(Class newClassToConvertTo) {
        classToConvertTo = newClassToConvertTo;
    }
    public void setSourceObject(Object newSourceObject) {
        sourceObject = newSourceObject;
    }

	/**
	 * Filled in on first use by the factory methods; it holds null until one of them runs.
	 */
	static Class conversionExceptionClass;

	/** Return the class object for the specified class name. */
    static Class classForName(String className) {
        try {
            // A ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError, keeping
            // only its message.
            return Class.forName(className);
        } catch (ClassNotFoundException exception) {
			throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
