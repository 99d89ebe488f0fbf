/*
 * Writes session log entries as text lines to a Writer. Each entry gets an optional prefix: the
 * date, the session's short class name with its identity hash, the connection's identity hash, and
 * the thread, each part ending in "--". The exception or the message follows, then a line end, and
 * the writer is flushed. The writer is created on demand as System.out. It can be replaced
 * directly or by a file name, which opens that file for appending.
 */
package com.branerio.integrator.sessions;

import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.internal.helper.Helper;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;

/**
 * The session log used unless another is set: it writes each entry on its own line(s) to a
 * Writer, System.out by default, with the date, session, connection and thread as asked.
 */
public class DefaultSessionLog implements SessionLog, Serializable {
    /**
     * Transient, so a deserialized log has no writer and getWriter falls back to System.out.
     */
    protected transient Writer writer;
    protected boolean shouldLogDebug;
    protected boolean shouldLogExceptions;
    protected boolean shouldLogExceptionStackTrace;
    protected boolean shouldPrintDate;
    protected boolean shouldPrintThread;
    protected boolean shouldPrintSession;
    protected boolean shouldPrintConnection;
    /**
     * Recorded only by setWriter(String), after the file has opened.
     */
    protected String writerFilename;

    public DefaultSessionLog() {
        // By default, exceptions, the session and the connection are printed; the date, the
        // thread, debug and stack traces are off.
        this.shouldLogExceptions = true;
        this.shouldPrintSession = true;
        this.shouldPrintConnection = true;
    }

    public DefaultSessionLog(Writer writer) {
        this();
        this.writer = writer;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException exception) {
            throw new InternalError(exception.toString());
        }
    }

    public Writer getWriter() {
        // The writer is created lazily, so a log built without one, or one just deserialized,
        // writes to System.out.
        if (writer == null) {
            writer = new OutputStreamWriter(System.out);
        }
        return writer;
    }

    /**
     * Synchronized so that the parts of one entry are not interleaved with another thread's entry
     * on the shared writer.
     */
    public synchronized void log(SessionLogEntry entry) {
        // Only exception entries can be suppressed here; message entries are always written, and
        // shouldLogDebug is not consulted.
        if (entry.hasException() && !shouldLogExceptions()) {
            return;
        }
        try {
            Writer writer = getWriter();
            if (shouldPrintDate) {
                writer.write(entry.getDate().toString());
                writer.write("--");
            }
            if (shouldPrintSession && (entry.getSession() != null)) {
                writer.write(Helper.getShortClassName(entry.getSession().getClass()));
                // The identity hash tells sessions of the same class apart. With the defaults, a
                // message "m" comes out as ShortName(id)--Connection(id)--m.
                writer.write("(" + System.identityHashCode(entry.getSession()) + ")--");
            }
            if (shouldPrintConnection && (entry.getConnection() != null)) {
                writer.write("Connection(" + System.identityHashCode(entry.getConnection()) + ")--");
            }
            if (shouldPrintThread) {
                writer.write("Thread(" + entry.getThread() + ")--");
            }
            if (entry.hasException()) {
                // The full stack trace is printed only when shouldLogExceptionStackTrace is set;
                // otherwise the exception's string form, or "null", is written.
                writer.write(shouldLogExceptionStackTrace ? Helper.printStackTraceToString(entry.getException()) : String.valueOf(entry.getException()));
            } else {
                writer.write(entry.getMessage());
            }
            writer.write(Helper.cr());
            // Flushing after each entry means a line is not held in a buffer when the program
            // stops.
            writer.flush();
        } catch (IOException exception) {
            // Write failures are rethrown unchecked as ValidationException.
            throw ValidationException.logIOError(exception);
        }
    }

    public boolean getShouldLogDebug() {
        return shouldLogDebug;
    }

    /**
     * The name of the file the log writes to, when it was given one by name.
     */
    public String getWriterFilename() {
        return writerFilename;
    }

    public void setShouldLogDebug(boolean shouldLogDebug) {
        this.shouldLogDebug = shouldLogDebug;
    }

    public void setShouldLogExceptions(boolean shouldLogExceptions) {
        this.shouldLogExceptions = shouldLogExceptions;
    }

    public void setShouldPrintDate(boolean shouldPrintDate) {
        this.shouldPrintDate = shouldPrintDate;
    }

    public void setShouldPrintThread(boolean shouldPrintThread) {
        this.shouldPrintThread = shouldPrintThread;
    }

    public void setWriter(Writer writer) {
        this.writer = writer;
    }

    /**
     * Write the log to the file of the name, appending to it (no name keeps the writer).
     */
    public void setWriter(String writerFilename) throws IOException {
        // A null name keeps both the current writer and the recorded file name.
        if (writerFilename == null) {
            return;
        }
        // The second argument, true, opens the file for appending, so earlier log content is kept.
        setWriter(new java.io.FileWriter(writerFilename, true));
        // The name is stored only after the file opens; if opening throws, the old writer and name
        // stay.
        this.writerFilename = writerFilename;
    }

    public boolean shouldLogDebug() {
        return shouldLogDebug;
    }

    public boolean shouldLogExceptions() {
        return shouldLogExceptions;
    }
}
