package com.branerio.integrator.exceptions;

import com.branerio.integrator.exceptions.i18n.WDIExceptionMessageGenerator;

 /**
 * This exception is throw by the EJB generation framework.
 */
public class BeanGenerationException extends WDIException {
    /**
     * The conversion manager does not implement the necessary method to set if the object should process non relational fields.
     */
    public static final int MODIFIED_CONVERSION_MANAGER_DOES_NOT_IMPLEMENT_ISNONRELATIONAL = 8101;
    /**
     * The conversion manager could not be accessed by the installed class loader.
     */
    public static final int CAN_NOT_ACCESS_CONVERSION_MANAGER = 8102;
    /**
     * This exception is throw by the EJB generation framework.
     */
    public BeanGenerationException() {
        super();
    }
    /**
     * This exception is throw by the EJB generation framework.
     */
    protected BeanGenerationException(String theMsgText) {
        super(theMsgText);
    }
    /**
     * This exception is throw by the EJB generation framework.
     */
    protected BeanGenerationException(String theMsgText, Exception internal) {
        super(theMsgText, internal);
    }
    /**
     * The conversion manager does not implement the necessary method to set if the object should process non relational fields.
     */
    public static BeanGenerationException modifiedConversionManagerDoesNotImplementIsNonRelatationalMethod() {
        // This message takes no arguments.
        Object[] args = { };
        // The Class object is looked up by name once and kept in beanGenerationExceptionClass for
        // later calls; the message text is built from that class and the error code.
        BeanGenerationException beanGenerationException = new BeanGenerationException(WDIExceptionMessageGenerator.buildMessage(beanGenerationExceptionClass == null ? beanGenerationExceptionClass = classForName("com.branerio.integrator.exceptions.BeanGenerationException") : beanGenerationExceptionClass, MODIFIED_CONVERSION_MANAGER_DOES_NOT_IMPLEMENT_ISNONRELATIONAL, args));
        // The error code is set on top of the message, so callers can tell this failure apart by
        // number rather than by text.
        beanGenerationException.setErrorCode(MODIFIED_CONVERSION_MANAGER_DOES_NOT_IMPLEMENT_ISNONRELATIONAL);
        return beanGenerationException;
    }
    /**
     * The conversion manager could not be accessed by the installed class loader.
     */
    public static BeanGenerationException canNotAccessConversionManager(Exception internalException) {
        // This message takes no arguments; the cause is passed to the constructor instead.
        Object[] args = { };
        // The underlying exception is kept as the internal exception, so the original access
        // failure stays available to callers.
        BeanGenerationException beanGenerationException = new BeanGenerationException(WDIExceptionMessageGenerator.buildMessage(beanGenerationExceptionClass == null ? beanGenerationExceptionClass = classForName("com.branerio.integrator.exceptions.BeanGenerationException") : beanGenerationExceptionClass, CAN_NOT_ACCESS_CONVERSION_MANAGER, args), internalException);
        beanGenerationException.setErrorCode(CAN_NOT_ACCESS_CONVERSION_MANAGER);
        return beanGenerationException;
    }

	/**
	 * Filled in on first use by the factory methods; it holds null until one of them runs.
	 */
	static Class beanGenerationExceptionClass;

	/** Return the class object for the specified class name. */
    static Class classForName(String className) {
        try {
            // A ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError, keeping
            // only its message, so the factory methods need no throws clause.
            return Class.forName(className);
        } catch (ClassNotFoundException exception) {
			throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
