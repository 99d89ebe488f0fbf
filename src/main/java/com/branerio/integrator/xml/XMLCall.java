package com.branerio.integrator.xml;

import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.sdk.AbstractSDKCall;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The XML data store's own call for one operation of a query on the rows of its XMLDescriptor,
 * run on an XMLFileAccessor: the entry is named by the descriptor's root element name and the
 * document of a row by its primary key; rows are written and read by XMLDescriptor.writeRow and
 * readRow. Every XMLDescriptor has one for each of its queries.
 */
public class XMLCall extends AbstractSDKCall {
    public static final int INSERT = 1;
    public static final int UPDATE = 2;
    public static final int DELETE = 3;
    public static final int READ_OBJECT = 4;
    public static final int READ_ALL = 5;
    public static final int DOES_EXIST = 6;

    protected int operation;

    /**
     * The operation is one of the constants above. Any other value reads all.
     */
    public XMLCall(int operation) {
        super();
        this.operation = operation;
    }

    /**
     * Inserts and updates answer 1 (an update of a missing row 0), deletes the number deleted,
     * reads of one row the row or null, reads of all the rows of every document of the entry.
     */
    public Object execute(DatabaseRow row, Accessor accessor) throws XMLDataStoreException {
        XMLDescriptor descriptor = (XMLDescriptor)getQuery().getDescriptor();
        XMLFileAccessor xmlAccessor = (XMLFileAccessor)accessor;
        String entryName = descriptor.getRootElementName();
        Vector primaryKeyFields = descriptor.getPrimaryKeyFields();
        switch (operation) {
            case INSERT:
                return writeRow(xmlAccessor.getNewWriteStream(entryName, row, primaryKeyFields), row, descriptor);
            case UPDATE:
                return writeRow(xmlAccessor.getExistingWriteStream(entryName, row, primaryKeyFields), row, descriptor);
            case DELETE:
                return xmlAccessor.deleteStream(entryName, row, primaryKeyFields);
            case READ_OBJECT:
                return readRow(xmlAccessor.getReadStream(entryName, row, primaryKeyFields), descriptor);
            case DOES_EXIST:
                // An existence check reads the row itself: a row means the row exists, null means
                // it does not.
                return readRow(xmlAccessor.getExistenceCheckStream(entryName, row, primaryKeyFields), descriptor);
            // Both READ_ALL and any unknown operation land here.
            default:
                Vector rows = new Vector();
                // This gives one row per document of the entry, in the order the accessor gives
                // them.
                for (Enumeration readers = xmlAccessor.getReadStreams(entryName); readers.hasMoreElements();) {
                    rows.addElement(readRow((Reader)readers.nextElement(), descriptor));
                }
                return rows;
        }
    }

    protected Integer writeRow(Writer writer, DatabaseRow row, XMLDescriptor descriptor) throws XMLDataStoreException {
        if (writer == null) {
            // With no stream, as for an update of a missing row, no row is written.
            return new Integer(0);
        }
        try {
            descriptor.writeRow(row, writer, getQuery().getSession());
            // The call closes the stream; writeRow only flushes it.
            writer.close();
        } catch (IOException exception) {
            throw XMLDataStoreException.ioException(exception);
        }
        return new Integer(1);
    }

    protected DatabaseRow readRow(Reader reader, XMLDescriptor descriptor) throws XMLDataStoreException {
        if (reader == null) {
            // No stream means there is no document for this key, so there is no row.
            return null;
        }
        try {
            DatabaseRow row = descriptor.readRow(reader);
            reader.close();
            return row;
        } catch (IOException exception) {
            throw XMLDataStoreException.ioException(exception);
        }
    }
}
