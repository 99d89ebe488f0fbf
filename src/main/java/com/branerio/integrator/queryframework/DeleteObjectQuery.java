package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.OptimisticLockException;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.UnitOfWork;

import java.util.Enumeration;

/**
 * Deletes the row of one object, with its private parts (before or after it, by which row holds
 * the foreign key), and removes it from the cache. Under version locking the row must still have
 * the version the object was read with, or OptimisticLockException is raised.
 */
public class DeleteObjectQuery extends ObjectLevelModifyQuery {

    public DeleteObjectQuery() {
        super();
    }

    public DeleteObjectQuery(Object objectToDelete) {
        this();
        setObject(objectToDelete);
    }

    public Object executeDatabaseQuery() throws DatabaseException {
        // Already written in this commit, so it is returned without a second delete.
        if (isAlreadyCommitted()) {
            return getObject();
        }
        Descriptor descriptor = getDescriptor();
        Object object = getObject();
        // The key and expected version go into the translation row before preDelete, so the
        // mappings run with them.
        prepareTranslationRow();
        for (Enumeration mappings = descriptor.getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).preDelete(this);
        }
        // Runs on every execution; setCallFor keeps any call already set, so the statement is
        // built at most once.
        setCallFor(descriptor.getQueryManager().getDeleteCall(), descriptor.getQueryManager().getDeleteSQLString(), "DELETE FROM " + descriptor.getDefaultTable().getQualifiedName() + " WHERE " + buildWhereClause());
        getQueryMechanism().prepareDeleteObject();
        Integer rowCount = getQueryMechanism().deleteObject();
        // A null count skips the check; zero rows means the row is gone or its version has moved.
        if (descriptor.usesOptimisticLocking() && (rowCount != null) && (rowCount.intValue() <= 0)) {
            throw OptimisticLockException.objectChangedSinceLastReadWhenDeleting(this);
        }
        for (Enumeration mappings = descriptor.getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).postDelete(this);
        }
        if (shouldMaintainCache()) {
            // Removed by the key that prepareTranslationRow extracted.
            getSession().getIdentityMapManager().removeFromIdentityMap(getPrimaryKey(), object.getClass());
        }
        // Recorded so the unit of work's commit knows the object was deleted.
        if (getSession().isUnitOfWork()) {
            ((UnitOfWork)getSession()).getCommitManager().addDeletedObject(object);
        }
        return object;
    }
}
