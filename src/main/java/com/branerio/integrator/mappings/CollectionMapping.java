package com.branerio.integrator.mappings;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.DatabaseQuery;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;
import com.branerio.integrator.queryframework.ReadAllQuery;
import com.branerio.integrator.queryframework.ReadQuery;

import java.util.Vector;

/**
 * <b>Purpose</b>: A mapping to a collection of objects, held in a container class (a Vector by
 * default, useCollectionClass for another Collection, useMapClass for a Map keyed by a method of
 * the targets).
 * <p>
 * One-to-many and many-to-many collections are read by their selection criteria; writing
 * collections, and reading others, raise a DescriptorException (no job of the project does that
 * yet).
 */
public abstract class CollectionMapping extends ForeignReferenceMapping {
    protected Class containerClass;
    /** For a Map container: the no-argument method of the targets giving their key. */
    protected String keyMethodName;
    protected String deleteAllSQLString;

    public CollectionMapping() {
        super();
        // A collection reads many targets, so the selection query is a read-all;
        // setSelectionSQLString and the criteria setters act on this query, so it must exist from
        // the start.
        this.selectionQuery = new ReadAllQuery();
        // Vector stays the container until useCollectionClass or useMapClass replaces it.
        this.containerClass = Vector.class;
    }

    public Class getContainerClass() {
        return containerClass;
    }

    public String getKeyMethodName() {
        return keyMethodName;
    }

    /** Hold the targets in an instance of the Collection class. */
    public void useCollectionClass(Class collectionClass) {
        this.containerClass = collectionClass;
        // Clearing the key method means a Map key setting never carries over to a plain
        // collection.
        this.keyMethodName = null;
    }

    /** Hold the targets in an instance of the Map class, keyed by the targets' method. */
    public void useMapClass(Class mapClass, String keyMethodName) {
        this.containerClass = mapClass;
        this.keyMethodName = keyMethodName;
    }

    /** SQL deleting all the targets (or relation rows) of a source at once. */
    public void setDeleteAllSQLString(String sql) {
        this.deleteAllSQLString = sql;
    }

    public Object valueFromRow(DatabaseRow row, ObjectLevelReadQuery query) throws DatabaseException {
        // Criteria are null when the selection query is not an object-level read or has none set;
        // such a collection raises here instead of running the query.
        if (getSelectionCriteria() == null) {
            throw DescriptorException.mappingOperationNotSupported(this, "reading a collection");
        }
        return super.valueFromRow(row, query);
    }

    public void writeFromObjectIntoRow(Object object, DatabaseRow row, Session session) {
        // A collection's keys are in the target or relation table: the source row gets nothing.
    }

    protected ReadQuery prepareNestedBatchQuery(ObjectLevelReadQuery query) {
        // Raised the first time a batched collection attribute is read, before batchedValueFromRow
        // stores the query, so every later row raises again.
        throw DescriptorException.mappingOperationNotSupported(this, "batch reading a collection");
    }

    public Object extractResultFromBatchQuery(DatabaseQuery query, DatabaseRow row, Session session, DatabaseRow argumentRow) {
        throw DescriptorException.mappingOperationNotSupported(this, "batch reading a collection");
    }
}
