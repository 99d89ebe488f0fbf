package com.branerio.integrator.xml;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.i18n.WDIExceptionMessageGenerator;

import java.io.File;
import java.io.IOException;

/**
 * This exception is thrown when the XML data store can not read or write its files, or an XML
 * document of a row can not be parsed or written. It carries the exception that caused it.
 */
public class XMLDataStoreException extends DatabaseException {
    /**
     * Each error code picks the message that WDIExceptionMessageGenerator builds for this class.
     */
    public static final int IO_EXCEPTION = 21201;
    public static final int FILE_NOT_FOUND = 21202;
    public static final int INVALID_XML = 21203;

    protected XMLDataStoreException(String theMessage, Exception internal) {
        super(theMessage, internal);
    }

    protected static XMLDataStoreException build(int errorCode, Object[] args, Exception internal) {
        XMLDataStoreException exception = new XMLDataStoreException(WDIExceptionMessageGenerator.buildMessage(XMLDataStoreException.class, errorCode, args), internal);
        // The code is set on the exception as well as used for the message, so callers can tell
        // the three kinds apart.
        exception.setErrorCode(errorCode);
        return exception;
    }

    /**
     * Reading or writing a file of the data store failed.
     */
    public static XMLDataStoreException ioException(IOException exception) {
        // The cause's message is the one argument of the text, and the cause itself is kept as the
        // internal exception.
        Object[] args = { exception.getMessage() };
        return build(IO_EXCEPTION, args, exception);
    }

    /**
     * The file is not there and may not be created.
     */
    public static XMLDataStoreException fileNotFound(File file, IOException exception) {
        // The file is the argument of the text.
        Object[] args = { file };
        return build(FILE_NOT_FOUND, args, exception);
    }

    /**
     * The XML document of a row could not be parsed or written.
     */
    public static XMLDataStoreException invalidXML(Exception exception) {
        Object[] args = { exception.getMessage() };
        return build(INVALID_XML, args, exception);
    }
}
