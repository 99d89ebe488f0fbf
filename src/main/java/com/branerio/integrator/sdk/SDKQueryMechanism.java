package com.branerio.integrator.sdk;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.internal.databaseaccess.DatabaseCall;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.queryframework.DatabaseQueryMechanism;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.queryframework.DatabaseQuery;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Runs a query with its SDK call: each execution runs a copy of the call tied to the query,
 * through the session (and so the session's SDKAccessor), and takes its result as the rows, the
 * row or the row count the query asked for. Reads and deletes give the call the translation row;
 * inserts give it the row of the values written, updates that row with the translation row's key
 * fields added; only those rows written go through the call's translator for writing. A query
 * without a call runs the invalid call, which raises SDKDataStoreException.invalidCall.
 */
public class SDKQueryMechanism extends DatabaseQueryMechanism {
    /**
     * Null means the query has no SDK call; getCall then gives the invalid call, never null.
     */
    protected SDKCall call;

    public SDKQueryMechanism(DatabaseQuery query) {
        super(query);
    }

    public SDKQueryMechanism(DatabaseQuery query, SDKCall call) {
        super(query);
        this.call = call;
    }

    /**
     * Cursors need a JDBC result set: an SDK query has no call for them.
     */
    public DatabaseCall cursorSelectAllRows() throws DatabaseException {
        throw SDKDataStoreException.invalidCall(getQuery());
    }

    public Integer deleteObject() throws DatabaseException {
        return (Integer)executeCall(getTranslationRow());
    }

    protected Object executeCall(DatabaseRow row) throws DatabaseException {
        return executeCall(row, false);
    }

    /**
     * Run a copy of the call tied to the query with the row, translated for writing by the call's
     * field translator when it is a row written; rows returned are translated for reading.
     */
    protected Object executeCall(DatabaseRow row, boolean isRowWritten) throws DatabaseException {
        // Each execution runs a fresh copy tied to the query, so the shared call is never bound to
        // one query and state one run leaves on its copy does not reach the next.
        SDKCall copy = getCall().clone(getQuery());
        // Only AbstractSDKCall copies can carry a translator; other calls run with rows unchanged
        // both ways.
        FieldTranslator translator = (copy instanceof AbstractSDKCall) ? ((AbstractSDKCall)copy).getFieldTranslator() : null;
        // Only rows written are translated for writing; translation rows of reads and deletes go
        // to the call as they are.
        if ((translator != null) && isRowWritten) {
            row = translator.translateForWrite(row);
        }
        Object result = getSession().executeCall(copy, row, getQuery());
        if (translator == null) {
            return result;
        }
        // A single row, a Vector of rows, or any other result such as a row count is handled
        // apart.
        if (result instanceof DatabaseRow) {
            return translator.translateForRead((DatabaseRow)result);
        }
        if (result instanceof Vector) {
            Vector rows = new Vector(((Vector)result).size());
            for (Enumeration enumtr = ((Vector)result).elements(); enumtr.hasMoreElements();) {
                Object element = enumtr.nextElement();
                // Vector elements that are not rows pass through untranslated.
                rows.addElement((element instanceof DatabaseRow) ? translator.translateForRead((DatabaseRow)element) : element);
            }
            return rows;
        }
        return result;
    }

    public Integer executeNoSelect() throws DatabaseException {
        return (Integer)executeCall(getTranslationRow());
    }

    public Vector executeSelect() throws DatabaseException {
        return (Vector)executeCall(getTranslationRow());
    }

    /**
     * The query's call, or the invalid call when it has none.
     */
    public SDKCall getCall() {
        if (call == null) {
            return InvalidSDKCall.getInstance();
        }
        return call;
    }

    public void insertObject() throws DatabaseException {
        // The sequence number must be on the object and the modify row before the row goes to the
        // call, or the row written would lack it.
        updateObjectAndRowWithSequenceNumber();
        executeCall(getModifyRow(), true);
    }

    public void prepare() {
        // The call is user-written and needs no preparing.
    }

    public void prepareCursorSelectAllRows() {
    }

    public void prepareDeleteObject() {
    }

    public void prepareDoesExist(DatabaseField primaryKey) {
    }

    public void prepareExecuteNoSelect() {
    }

    public void prepareExecuteSelect() {
    }

    public void prepareInsertObject() {
    }

    public void prepareSelectAllRows() {
    }

    public void prepareSelectOneRow() {
    }

    public void prepareUpdateObject() {
    }

    public Vector selectAllRows() throws DatabaseException {
        return (Vector)executeCall(getTranslationRow());
    }

    /**
     * The row the call returns; a call returning rows gives the first, or null when none.
     */
    public DatabaseRow selectOneRow() throws DatabaseException {
        Object result = executeCall(getTranslationRow());
        if (result instanceof Vector) {
            Vector rows = (Vector)result;
            // No rows gives null; rows past the first are ignored.
            return rows.isEmpty() ? null : (DatabaseRow)rows.firstElement();
        }
        return (DatabaseRow)result;
    }

    public void setCall(SDKCall call) {
        this.call = call;
    }

    public Integer updateObject() throws DatabaseException {
        // Cloned so the query's own modify row is not changed by the fields added below.
        DatabaseRow row = (DatabaseRow)getModifyRow().clone();
        DatabaseRow translationRow = getTranslationRow();
        // Without a translation row the modify row is sent alone.
        if (translationRow != null) {
            for (Enumeration fields = translationRow.getFields().elements(); fields.hasMoreElements();) {
                DatabaseField field = (DatabaseField)fields.nextElement();
                // Values in the modify row win; the translation row only fills in fields it lacks,
                // such as the key.
                if (!row.containsKey(field)) {
                    row.put(field, translationRow.get(field));
                }
            }
        }
        return (Integer)executeCall(row, true);
    }
}
