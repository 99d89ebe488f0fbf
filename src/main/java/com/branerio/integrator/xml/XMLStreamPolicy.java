package com.branerio.integrator.xml;

import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.publicinterface.DatabaseRow;

import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

/**
 * How an XML file accessor keeps its rows: the streams on the XML document of each row, found
 * by the entry name (the root element or table name) and the row's primary key values. The
 * Readers and Writers returned must be closed by the caller.
 */
public interface XMLStreamPolicy {

    /**
     * Delete the rows matching the criteria; return the number deleted.
     */
    public Integer deleteStream(String entryName, DatabaseRow criteria, Vector primaryKeyFields, Accessor accessor) throws XMLDataStoreException;

    /**
     * A Reader on the row with the primary key, or null when there is none.
     */
    public Reader getExistenceCheckStream(String entryName, DatabaseRow primaryKeyValues, Vector primaryKeyFields, Accessor accessor) throws XMLDataStoreException;

    /**
     * A Writer replacing the row with the primary key, or null when there is none.
     */
    public Writer getExistingWriteStream(String entryName, DatabaseRow entryDetails, Vector primaryKeyFields, Accessor accessor) throws XMLDataStoreException;

    /**
     * A Writer on a new row with the primary key (replacing one with the same key).
     */
    public Writer getNewWriteStream(String entryName, DatabaseRow primaryKeyValues, Vector primaryKeyFields, Accessor accessor) throws XMLDataStoreException;

    /**
     * A Reader on the row with the primary key, or null when there is none.
     */
    public Reader getReadStream(String entryName, DatabaseRow primaryKeyValues, Vector primaryKeyFields, Accessor accessor) throws XMLDataStoreException;

    /**
     * Readers on all the rows of the entry name.
     */
    public Enumeration getReadStreams(String entryName, Accessor accessor) throws XMLDataStoreException;

    /**
     * Readers on the rows whose primary keys are those of the given rows.
     */
    public Enumeration getReadStreams(String entryName, Vector iteratorRows, Vector primaryKeyFields, Accessor accessor) throws XMLDataStoreException;
}
