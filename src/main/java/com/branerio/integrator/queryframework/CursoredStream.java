package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.internal.databaseaccess.DatabaseCall;
import com.branerio.integrator.publicinterface.Session;

import java.sql.SQLException;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * <p><b>Purpose</b>: Read the result of a query a page at a time, as a stream.</p>
 * The stream holds the open result set of its query's call; the objects read so far are kept in
 * its collection, and the next page (the policy's page size) is read when the ones read are used
 * up. The result set is closed once it is read to the end, or by close.
 */
public class CursoredStream extends Cursor {
    /** The index, in the collection, of the next object to return. */
    protected int position;
    protected Vector objectCollection = new Vector();
    protected CursoredStreamPolicy policy;

    public CursoredStream() {
    }

    /**
     * A stream over the call's open result set, with the first page read.
     */
    public CursoredStream(DatabaseCall call, ReadQuery query, Session session, CursoredStreamPolicy policy) {
        super(call, query, session);
        this.policy = policy;
        // The first page is read here, so an empty result closes the stream at once.
        retrieveNextPage();
    }

    /**
     * The number of objects of the whole result: the rest of the result set is read for it.
     */
    public int getCursorSize() {
        // Each call reads another page until one reads no row. The position is left unchanged.
        while (retrieveNextPage() != null) {
        }
        return getObjectCollection().size();
    }

    public Vector getObjectCollection() {
        return objectCollection;
    }

    public int getPageSize() {
        return getPolicy().getPageSize();
    }

    public CursoredStreamPolicy getPolicy() {
        return policy;
    }

    public int getPosition() {
        return position;
    }

    public boolean hasMoreElements() {
        // Once the loaded objects are used up, the next page is read; this is false only when a
        // read returns nothing.
        return (getPosition() < getObjectCollection().size()) || (retrieveNextPage() != null);
    }

    public boolean isClosed() {
        return getResultSet() == null;
    }

    public Object nextElement() {
        if (!hasMoreElements()) {
            throw new NoSuchElementException();
        }
        return getObjectCollection().elementAt(position++);
    }

    /**
     * Read the next page into the collection and return its last object, or null when the result
     * set has no more rows (it is then closed).
     */
    public Object retrieveNextPage() throws DatabaseException {
        if (isClosed()) {
            return null;
        }
        Object last = null;
        try {
            // A page size of zero or less reads no rows, so nothing is added and null is returned.
            for (int count = 0; count < getPageSize(); count++) {
                if (!getResultSet().next()) {
                    // Objects already read stay in the collection after the close.
                    close();
                    break;
                }
                last = buildObjectFromCurrentRow();
                getObjectCollection().addElement(last);
            }
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
        // With a page size of 10 and 23 rows, successive reads add 10, 10 and 3 objects, and the
        // fourth read returns null.
        return last;
    }

    public void setObjectCollection(Vector objectCollection) {
        this.objectCollection = objectCollection;
    }

    public void setPolicy(CursoredStreamPolicy policy) {
        this.policy = policy;
    }

    /**
     * The number of objects of the whole result.
     */
    public int size() {
        return getCursorSize();
    }
}
