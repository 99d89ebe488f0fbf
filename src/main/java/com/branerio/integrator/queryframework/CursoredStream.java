package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.internal.databaseaccess.DatabaseAccessor;
import com.branerio.integrator.internal.databaseaccess.DatabaseCall;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * <p><b>Purpose</b>: Read the result of a query a page at a time, as a stream.</p>
 * The stream holds the open result set of its query's call; the objects read so far are kept in
 * its collection, and the next page (the policy's page size) is read when the ones read are used
 * up. The result set is closed once it is read to the end, or by close.
 */
public class CursoredStream implements Serializable {
    /** The index, in the collection, of the next object to return. */
    protected int position;
    protected Vector objectCollection;
    protected CursoredStreamPolicy policy;
    protected transient Session session;
    protected transient ReadQuery query;
    protected transient DatabaseCall call;

    public CursoredStream() {
        this.objectCollection = new Vector();
    }

    /**
     * A stream over the call's open result set, with the first page read.
     */
    public CursoredStream(DatabaseCall call, ReadQuery query, Session session, CursoredStreamPolicy policy) {
        this();
        this.call = call;
        this.query = query;
        this.session = session;
        this.policy = policy;
        retrieveNextPage();
    }

    /**
     * Close the result set and its statement.
     */
    public void close() throws DatabaseException {
        if (getResultSet() == null) {
            return;
        }
        try {
            getResultSet().close();
            call.getStatement().close();
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        } finally {
            call = null;
        }
    }

    /**
     * The number of objects of the whole result: the rest of the result set is read for it.
     */
    public int getCursorSize() {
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

    /**
     * The open result set, or null once the stream is read to the end or closed.
     */
    public ResultSet getResultSet() {
        if (call == null) {
            return null;
        }
        return call.getResult();
    }

    public Session getSession() {
        return session;
    }

    public boolean hasMoreElements() {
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
            for (int count = 0; count < getPageSize(); count++) {
                if (!getResultSet().next()) {
                    close();
                    break;
                }
                DatabaseRow row = ((DatabaseAccessor)getSession().getAccessor()).fetchRow(call.getFields(), getResultSet(), getSession());
                last = query.isReadAllQuery() ? ((ObjectLevelReadQuery)query).getDescriptor().getObjectBuilder().buildObject((ObjectLevelReadQuery)query, row) : row;
                getObjectCollection().addElement(last);
            }
        } catch (SQLException exception) {
            throw DatabaseException.sqlException(exception);
        }
        return last;
    }

    public void setObjectCollection(Vector objectCollection) {
        this.objectCollection = objectCollection;
    }

    public void setPolicy(CursoredStreamPolicy policy) {
        this.policy = policy;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * The number of objects of the whole result.
     */
    public int size() {
        return getCursorSize();
    }
}
