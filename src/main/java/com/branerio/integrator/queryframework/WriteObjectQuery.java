package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.queryframework.CallQueryMechanism;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.sdk.SDKQueryMechanism;

import java.util.Vector;

/**
 * Writes one object: an update when it exists, else an insert. Whether it exists follows the
 * descriptor's existence checking: the cache (the default), the database, or an assumption.
 */
public class WriteObjectQuery extends ObjectLevelModifyQuery {

    public WriteObjectQuery() {
        super();
    }

    /**
     * Return whether the object's row exists, as the descriptor checks it; the database is asked
     * by the descriptor's does-exist SQL when it has one.
     */
    public boolean doesObjectExist() {
        Vector key = getDescriptor().getObjectBuilder().extractPrimaryKeyFromObject(getObject(), getSession());
        // A null in any primary key field means the object has no identity yet, so it counts as
        // new and is inserted, whatever the existence checking says.
        for (int index = 0; index < key.size(); index++) {
            if (key.elementAt(index) == null) {
                return false;
            }
        }
        switch (getDescriptor().getExistenceChecking()) {
            case Descriptor.ASSUME_EXISTENCE:
                return true;
            case Descriptor.ASSUME_NON_EXISTENCE:
                return false;
            case Descriptor.CHECK_DATABASE:
                // Custom does-exist SQL is run as a call of its own; only the first primary key
                // field is given to it.
                if (getDescriptor().getQueryManager().getDoesExistSQLString() != null) {
                    CallQueryMechanism mechanism = new CallQueryMechanism(this, new SQLCall(getDescriptor().getQueryManager().getDoesExistSQLString()));
                    mechanism.setCallHasCustomSQLArguments();
                    DatabaseField primaryKey = (DatabaseField)getDescriptor().getPrimaryKeyFields().firstElement();
                    // The translation row is prepared before the mechanism is, so the call has its
                    // row when it is prepared and run.
                    prepareTranslationRow();
                    mechanism.prepareDoesExist(primaryKey);
                    return mechanism.selectRowForDoesExist(primaryKey) != null;
                }
                ReadObjectQuery readQuery = new ReadObjectQuery(getObject().getClass());
                readQuery.setSelectionKey(key);
                // The read does not cache what it finds, so checking leaves the identity map as it
                // was.
                readQuery.setShouldMaintainCache(false);
                if (usesSDKCalls()) {
                    // On an SDK data store the descriptor's does-exist call reads the row of the key.
                    readQuery.setQueryMechanism(new SDKQueryMechanism(readQuery, getDescriptor().getQueryManager().getDoesExistCall()));
                }
                return getSession().executeQuery(readQuery) != null;
            default:
                // Checking the cache: an object that is not cached is inserted even if its row is
                // in the database.
                return getSession().getIdentityMapManager().containsKey(key, getObject().getClass());
        }
    }

    /**
     * Run an update or an insert of the object, with this query's settings.
     */
    public Object executeDatabaseQuery() throws DatabaseException {
        // A new update or insert query takes over this query's object, backup clone, change set,
        // cascade and cache settings, and runs with its translation row.
        WriteObjectQuery query = doesObjectExist() ? (WriteObjectQuery)new UpdateObjectQuery() : (WriteObjectQuery)new InsertObjectQuery();
        query.setObject(getObject());
        query.setBackupClone(getBackupClone());
        query.setObjectChangeSet(getObjectChangeSet());
        query.setCascadePolicy(getCascadePolicy());
        query.setShouldMaintainCache(shouldMaintainCache());
        query.setDescriptor(getDescriptor());
        return getSession().executeQuery(query, getTranslationRow());
    }
}
