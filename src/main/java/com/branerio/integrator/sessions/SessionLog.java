package com.branerio.integrator.sessions;

import java.io.Writer;

/**
 * Where a session writes its log entries, and what it prints of each.
 */
public interface SessionLog extends Cloneable {
    /**
     * Public, so a copy can be made through the interface; Object.clone is protected.
     */
    public Object clone();

    public Writer getWriter();

    /**
     * Receives every entry; the setters below decide what is written and how it is printed.
     */
    public void log(SessionLogEntry entry);

    public void setShouldLogDebug(boolean shouldLogDebug);

    public void setShouldLogExceptions(boolean shouldLogExceptions);

    public void setShouldPrintDate(boolean shouldPrintDate);

    public void setShouldPrintThread(boolean shouldPrintThread);

    public void setWriter(Writer writer);

    public boolean shouldLogDebug();

    public boolean shouldLogExceptions();
}
