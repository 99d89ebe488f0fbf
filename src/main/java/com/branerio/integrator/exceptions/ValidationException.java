package com.branerio.integrator.exceptions;

import com.branerio.integrator.exceptions.i18n.WDIExceptionMessageGenerator;
import com.branerio.integrator.sessions.Connector;

import java.io.IOException;

/**
 * This exception is thrown when the setup of the integrator is not valid: a login, a platform,
 * a descriptor that is missing, a file that can not be read or written.
 */
public class ValidationException extends WDIException {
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

    protected ValidationException(String theMessage) {
        super(theMessage);
    }

    protected ValidationException(String theMessage, Throwable internal) {
        super(theMessage, internal);
    }

    protected static ValidationException build(int errorCode, Object[] args, Throwable internal) {
        ValidationException validationException = new ValidationException(WDIExceptionMessageGenerator.buildMessage(ValidationException.class, errorCode, args), internal);
        validationException.setErrorCode(errorCode);
        return validationException;
    }

    /**
     * Only a root descriptor of an inheritance tree has an identity map.
     */
    public static ValidationException childDescriptorsDoNotHaveIdentityMap() {
        Object[] args = { };
        return build(CHILD_DESCRIPTORS_DO_NOT_HAVE_IDENTITY_MAP, args, null);
    }

    public static ValidationException errorWhileReadingLicenseFile(String fileName, Exception exception) {
        Object[] args = { fileName };
        return build(ERROR_WHILE_READING_LICENSE_FILE, args, exception);
    }

    /**
     * A writer or file raised an IOException.
     */
    public static ValidationException fileError(IOException exception) {
        Object[] args = { exception.getMessage() };
        return build(FILE_ERROR, args, exception);
    }

    /**
     * The login's connector is not a DefaultConnector, so it has no driver or URL settings.
     */
    public static ValidationException invalidConnector(Connector connector) {
        Object[] args = { connector };
        return build(INVALID_CONNECTOR, args, null);
    }

    /**
     * The platform has no column type for the Java class of a field being created.
     */
    public static ValidationException javaTypeIsNotAValidDatabaseType(Class javaClass) {
        Object[] args = { javaClass };
        return build(JAVA_TYPE_IS_NOT_A_VALID_DATABASE_TYPE, args, null);
    }

    public static ValidationException logIOError(IOException exception) {
        Object[] args = { exception.getMessage() };
        return build(LOG_IO_ERROR, args, exception);
    }

    public static ValidationException missingDescriptor(String className) {
        Object[] args = { className };
        return build(MISSING_DESCRIPTOR, args, null);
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
        Object[] args = { className };
        return build(PLATFORM_CLASS_NOT_FOUND, args, exception);
    }
}
