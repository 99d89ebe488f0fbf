package com.branerio.integrator.exceptions;

import com.branerio.integrator.exceptions.i18n.WDIExceptionMessageGenerator;

import java.sql.SQLException;

/**
 * This exception is thrown when an error occurs in the database or in its driver.
 * It carries the SQL exception that the driver raised.
 */
public class DatabaseException extends WDIException {
    public static final int SQL_EXCEPTION = 4002;

    protected DatabaseException(String theMessage, Exception internal) {
        super(theMessage, internal);
    }

    /**
     * The database or its driver raised an SQL exception.
     */
    public static DatabaseException sqlException(SQLException exception) {
        Object[] args = { exception.getMessage(), String.valueOf(exception.getErrorCode()), exception.getSQLState() };
        DatabaseException databaseException = new DatabaseException(WDIExceptionMessageGenerator.buildMessage(DatabaseException.class, SQL_EXCEPTION, args), exception);
        databaseException.setErrorCode(SQL_EXCEPTION);
        return databaseException;
    }

}
