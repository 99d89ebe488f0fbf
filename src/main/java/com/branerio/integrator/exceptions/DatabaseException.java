package com.branerio.integrator.exceptions;

import com.branerio.integrator.exceptions.i18n.WDIExceptionMessageGenerator;

import java.sql.SQLException;

/**
 * This exception is thrown when an error occurs in the database or in its driver.
 * It carries the SQL exception that the driver raised.
 */
public class DatabaseException extends WDIException {
    /**
     * Each code is the error code set on the exception and the key of its message, so the numbers
     * must stay unique within this class.
     */
    public static final int SQL_EXCEPTION = 4002;
    public static final int CONFIGURATION_ERROR_CLASS_NOT_FOUND = 4003;
    public static final int CONFIGURATION_ERROR_NEW_INSTANCE_INSTANTIATION_EXCEPTION = 4004;
    public static final int CONFIGURATION_ERROR_NEW_INSTANCE_ILLEGAL_ACCESS_EXCEPTION = 4005;
    public static final int COULD_NOT_CONNECT_TO_DATABASE = 4006;
    public static final int UNABLE_TO_LOOKUP_DATA_SOURCE = 4007;
    public static final int DATABASE_ACCESSOR_NOT_CONNECTED = 4008;
    public static final int ERROR_PREALLOCATING_SEQUENCE_NUMBERS = 4009;

    protected DatabaseException(String theMessage, Exception internal) {
        super(theMessage, internal);
    }

    /**
     * The database or its driver raised an SQL exception.
     */
    public static DatabaseException sqlException(SQLException exception) {
        // The message template takes these in this order: driver message, vendor error code as
        // text, then SQL state.
        Object[] args = { exception.getMessage(), String.valueOf(exception.getErrorCode()), exception.getSQLState() };
        return build(SQL_EXCEPTION, args, exception);
    }

    protected static DatabaseException build(int errorCode, Object[] args, Exception internal) {
        // The internal exception goes to the constructor, so it is in place before the error code
        // is set.
        DatabaseException databaseException = new DatabaseException(WDIExceptionMessageGenerator.buildMessage(DatabaseException.class, errorCode, args), internal);
        databaseException.setErrorCode(errorCode);
        return databaseException;
    }

    /**
     * The JDBC driver class of the login could not be loaded.
     */
    public static DatabaseException configurationErrorClassNotFound(String driverClassName) {
        Object[] args = { driverClassName };
        // No internal exception: the class name is the only detail.
        return build(CONFIGURATION_ERROR_CLASS_NOT_FOUND, args, null);
    }

    public static DatabaseException configurationErrorNewInstanceIllegalAccessException(IllegalAccessException exception, String driverClassName) {
        Object[] args = { driverClassName };
        return build(CONFIGURATION_ERROR_NEW_INSTANCE_ILLEGAL_ACCESS_EXCEPTION, args, exception);
    }

    public static DatabaseException configurationErrorNewInstanceInstantiationException(InstantiationException exception, String driverClassName) {
        Object[] args = { driverClassName };
        return build(CONFIGURATION_ERROR_NEW_INSTANCE_INSTANTIATION_EXCEPTION, args, exception);
    }

    /**
     * The driver gave no connection for the URL (a driver answers null to a URL it does not take).
     */
    public static DatabaseException couldNotConnectToDatabase(String connectionString, String driverClassName) {
        // Null internal because a driver that does not take a URL answers null rather than
        // throwing.
        Object[] args = { connectionString, driverClassName };
        return build(COULD_NOT_CONNECT_TO_DATABASE, args, null);
    }

    /**
     * A call was run on an accessor that holds no connection.
     */
    public static DatabaseException databaseAccessorNotConnected() {
        // The message needs no arguments.
        Object[] args = { };
        return build(DATABASE_ACCESSOR_NOT_CONNECTED, args, null);
    }

    /**
     * The sequence table has no row for the sequence, so no numbers could be allocated.
     */
    public static DatabaseException errorPreallocatingSequenceNumbers(String sequenceName) {
        // Raised with no internal exception, since nothing was thrown: the row was absent.
        Object[] args = { sequenceName };
        return build(ERROR_PREALLOCATING_SEQUENCE_NUMBERS, args, null);
    }

    public static DatabaseException unableToLookupDataSource(String name, Exception exception) {
        // The lookup failure is kept as the internal exception; only the name goes into the
        // message.
        Object[] args = { name };
        return build(UNABLE_TO_LOOKUP_DATA_SOURCE, args, exception);
    }
}
