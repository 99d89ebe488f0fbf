/*
 * Creates the exceptions for a setup that can not be used, each through a static factory that
 * passes its arguments and code to build, which asks the shared message generator for the text.
 * Some factories also keep the exception that caused the problem as the internal exception, which
 * getCause returns. Others pass null and report only names. Callers throw what a factory returns;
 * the factories themselves do not throw.
 */
package com.branerio.integrator.exceptions;

import com.branerio.integrator.exceptions.i18n.WDIExceptionMessageGenerator;
import com.branerio.integrator.sessions.Connector;

import java.io.IOException;

/**
 * This exception is thrown when the setup of the integrator is not valid: a login, a platform,
 * a descriptor that is missing, a file that can not be read or written.
 */
public class ValidationException extends WDIException {
    /**
     * Each code is the key of a text in the ValidationException table of the message generator; a
     * code with no text there gives a message of just the code and the arguments.
     */
    public static final int FILE_ERROR = 7002;
    public static final int INVALID_CONNECTOR = 7003;
    public static final int PLATFORM_CLASS_NOT_FOUND = 7004;
    public static final int ERROR_WHILE_READING_LICENSE_FILE = 7005;
    public static final int LOG_IO_ERROR = 7006;
    public static final int MISSING_DESCRIPTOR = 7007;
    public static final int CHILD_DESCRIPTORS_DO_NOT_HAVE_IDENTITY_MAP = 7008;
    public static final int ORACLE_OBJECT_TYPE_IS_NOT_DEFINED = 7009;
    public static final int ORACLE_OBJECT_TYPE_NAME_IS_NOT_DEFINED = 7010;
    public static final int JAVA_TYPE_IS_NOT_A_VALID_DATABASE_TYPE = 7012;
    public static final int NO_SESSIONS_XML_FOUND = 7101;
    public static final int ERROR_IN_SESSIONS_XML = 7102;
    public static final int NO_PROJECT_SPECIFIED_IN_PROPERTIES = 7103;
    public static final int MULTIPLE_PROJECTS_SPECIFIED_IN_PROPERTIES = 7104;
    public static final int EJB_INVALID_PROJECT_CLASS = 7105;
    public static final int EJB_SESSION_TYPE_CLASS_NOT_FOUND = 7106;
    public static final int EJB_INVALID_SESSION_TYPE_CLASS = 7107;
    public static final int EJB_INVALID_PLATFORM_CLASS = 7108;
    public static final int SUB_SESSIONS_NOT_DEFINED_FOR_BROKER = 7109;
    public static final int PROJECT_AMENDMENT_EXCEPTION_OCCURED = 7110;
    public static final int EJB_CONTAINER_EXCEPTION_RAISED = 7111;
    public static final int CLASS_COULD_NOT_BE_INSTANTIATED = 7112;
    public static final int XML_PROJECT_FILE_NOT_READABLE = 7113;
    public static final int JTS_EXCEPTION_RAISED = 7201;

    /**
     * Protected so instances come from the factories, each of which goes through build and so gets
     * its error code set.
     */
    protected ValidationException(String theMessage, Throwable internal) {
        super(theMessage, internal);
    }

    /**
     * The internal exception is handed to the WDIException constructor, which stores it; passing
     * null leaves no cause.
     */
    protected static ValidationException build(int errorCode, Object[] args, Throwable internal) {
        ValidationException validationException = new ValidationException(WDIExceptionMessageGenerator.buildMessage(ValidationException.class, errorCode, args), internal);
        validationException.setErrorCode(errorCode);
        return validationException;
    }

    /**
     * Only a root descriptor of an inheritance tree has an identity map.
     */
    public static ValidationException childDescriptorsDoNotHaveIdentityMap() {
        // Empty because the text for this code has no places to fill.
        Object[] args = { };
        return build(CHILD_DESCRIPTORS_DO_NOT_HAVE_IDENTITY_MAP, args, null);
    }

    public static ValidationException classCouldNotBeInstantiated(Class javaClass, Exception exception) {
        // Only the class fills the text; the exception from the attempt to instantiate is kept as
        // the cause.
        Object[] args = { javaClass };
        return build(CLASS_COULD_NOT_BE_INSTANTIATED, args, exception);
    }

    /**
     * A naming (JNDI) lookup of the container failed.
     */
    public static ValidationException ejbContainerExceptionRaised(Exception exception) {
        // The exception object itself fills {0}, so its string form, not only its message, goes
        // into the text, and it is also kept as the cause.
        Object[] args = { exception };
        return build(EJB_CONTAINER_EXCEPTION_RAISED, args, exception);
    }

    public static ValidationException ejbInvalidPlatformClass(String className, String sessionName) {
        // The class name fills {0} and the session name fills {1}; no cause is kept.
        Object[] args = { className, sessionName };
        return build(EJB_INVALID_PLATFORM_CLASS, args, null);
    }

    public static ValidationException ejbInvalidProjectClass(String className, String sessionName, Exception exception) {
        Object[] args = { className, sessionName };
        return build(EJB_INVALID_PROJECT_CLASS, args, exception);
    }

    public static ValidationException ejbInvalidSessionTypeClass(String className, String sessionName) {
        Object[] args = { className, sessionName };
        return build(EJB_INVALID_SESSION_TYPE_CLASS, args, null);
    }

    public static ValidationException ejbSessionTypeClassNotFound(String className, String sessionName, Exception exception) {
        Object[] args = { className, sessionName };
        return build(EJB_SESSION_TYPE_CLASS_NOT_FOUND, args, exception);
    }

    /**
     * The sessions configuration could not be loaded; the text is that of the exception raised.
     */
    public static ValidationException errorInSessionsXML(String message) {
        // Only the message text is passed in, so no cause is kept and the original stack trace is
        // not reachable from this exception.
        Object[] args = { message };
        return build(ERROR_IN_SESSIONS_XML, args, null);
    }

    public static ValidationException errorWhileReadingLicenseFile(String fileName, Exception exception) {
        Object[] args = { fileName };
        return build(ERROR_WHILE_READING_LICENSE_FILE, args, exception);
    }

    /**
     * A writer or file raised an IOException.
     */
    public static ValidationException fileError(IOException exception) {
        // The IOException's message fills {0}, while the IOException itself is kept as the cause,
        // so its full trace stays available.
        Object[] args = { exception.getMessage() };
        return build(FILE_ERROR, args, exception);
    }

    /**
     * The login's connector is not a DefaultConnector, so it has no driver or URL settings.
     */
    public static ValidationException invalidConnector(Connector connector) {
        // The connector's string form fills {0}.
        Object[] args = { connector };
        return build(INVALID_CONNECTOR, args, null);
    }

    /**
     * The platform has no column type for the Java class of a field being created.
     */
    public static ValidationException javaTypeIsNotAValidDatabaseType(Class javaClass) {
        // The class itself fills {0} through its string form, such as "class java.util.Date".
        Object[] args = { javaClass };
        return build(JAVA_TYPE_IS_NOT_A_VALID_DATABASE_TYPE, args, null);
    }

    /**
     * The external transaction service (JTS/JTA, or its lookup) raised an exception.
     */
    public static ValidationException jtsExceptionRaised(Exception exception) {
        // As with the container factory, the exception itself fills {0} and is also kept as the
        // cause.
        Object[] args = { exception };
        return build(JTS_EXCEPTION_RAISED, args, exception);
    }

    public static ValidationException logIOError(IOException exception) {
        Object[] args = { exception.getMessage() };
        return build(LOG_IO_ERROR, args, exception);
    }

    public static ValidationException missingDescriptor(String className) {
        Object[] args = { className };
        return build(MISSING_DESCRIPTOR, args, null);
    }

    public static ValidationException multipleProjectsSpecifiedInProperties(String bundleName, String sessionName) {
        // The bundle name fills {0} and the session name fills {1}; the text names the session
        // first, but each place takes its own argument.
        Object[] args = { bundleName, sessionName };
        return build(MULTIPLE_PROJECTS_SPECIFIED_IN_PROPERTIES, args, null);
    }

    public static ValidationException noProjectSpecifiedInProperties(String bundleName, String sessionName) {
        Object[] args = { bundleName, sessionName };
        return build(NO_PROJECT_SPECIFIED_IN_PROPERTIES, args, null);
    }

    /**
     * The sessions configuration (the properties bundle) could not be found.
     */
    public static ValidationException noSessionsXMLFound() {
        // No arguments: the text stands alone.
        Object[] args = { };
        return build(NO_SESSIONS_XML_FOUND, args, null);
    }

    public static ValidationException oracleObjectTypeIsNotDefined(String typeName) {
        Object[] args = { typeName };
        return build(ORACLE_OBJECT_TYPE_IS_NOT_DEFINED, args, null);
    }

    public static ValidationException oracleObjectTypeNameIsNotDefined(Class type) {
        Object[] args = { type };
        return build(ORACLE_OBJECT_TYPE_NAME_IS_NOT_DEFINED, args, null);
    }

    public static ValidationException platformClassNotFound(Exception exception, String className) {
        // The exception comes first here, unlike in the other factories, and only the class name
        // fills the text.
        Object[] args = { className };
        return build(PLATFORM_CLASS_NOT_FOUND, args, exception);
    }

    public static ValidationException projectAmendmentExceptionOccured(Exception exception, String methodName, String className) {
        // The method name fills {0} and the class name fills {1}; the exception the amendment
        // raised is kept as the cause.
        Object[] args = { methodName, className };
        return build(PROJECT_AMENDMENT_EXCEPTION_OCCURED, args, exception);
    }

    public static ValidationException subSessionsNotDefinedForBroker(String brokerName) {
        // The broker's name fills {0}.
        Object[] args = { brokerName };
        return build(SUB_SESSIONS_NOT_DEFINED_FOR_BROKER, args, null);
    }

    public static ValidationException xmlProjectFileNotReadable(String fileName) {
        // Only the file name is reported; no cause is kept.
        Object[] args = { fileName };
        return build(XML_PROJECT_FILE_NOT_READABLE, args, null);
    }
}
