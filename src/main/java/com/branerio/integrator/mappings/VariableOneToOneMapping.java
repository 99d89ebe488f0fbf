package com.branerio.integrator.mappings;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.DatabaseQuery;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;
import com.branerio.integrator.queryframework.ReadQuery;

import java.util.Hashtable;

/**
 * <b>Purpose</b>: A reference to an object of one of several classes implementing an interface
 * (the reference class): a type field tells the class (addClassIndicator), foreign keys are
 * matched to query keys of the interface descriptor (addForeignQueryKeyName).
 * <p>
 * Only the metadata is supported so far: reading and writing raise a DescriptorException.
 */
public class VariableOneToOneMapping extends ObjectReferenceMapping {
    /** Source foreign key field name to target query key name. */
    protected Hashtable sourceToTargetQueryKeyNames;
    protected Hashtable typeIndicatorTranslation;
    protected String typeFieldName;

    public VariableOneToOneMapping() {
        super();
        // The selection query is a single-object read, because the reference holds one target.
        this.selectionQuery = new com.branerio.integrator.queryframework.ReadObjectQuery();
        this.sourceToTargetQueryKeyNames = new Hashtable(2);
        this.typeIndicatorTranslation = new Hashtable(5);
    }

    public void addForeignQueryKeyName(String sourceForeignKeyFieldName, String targetQueryKeyName) {
        // There is one query key per foreign key field, and adding the same field again replaces
        // its query key.
        getSourceToTargetQueryKeyNames().put(sourceForeignKeyFieldName, targetQueryKeyName);
    }

    public Hashtable getSourceToTargetQueryKeyNames() {
        return sourceToTargetQueryKeyNames;
    }

    /** Rows whose type field holds the value reference an object of the class. */
    public void addClassIndicator(Class implementor, Object indicator) {
        // Both directions share one table, e.g. Email.class to "E" and "E" to Email.class. Reusing
        // an indicator for a second class maps that indicator to the last class added. A null
        // indicator or class throws from Hashtable.
        getTypeIndicatorTranslation().put(implementor, indicator);
        getTypeIndicatorTranslation().put(indicator, implementor);
    }

    public Hashtable getTypeIndicatorTranslation() {
        return typeIndicatorTranslation;
    }

    public void setTypeFieldName(String typeFieldName) {
        this.typeFieldName = typeFieldName;
    }

    public Object valueFromRow(DatabaseRow row, ObjectLevelReadQuery query) throws DatabaseException {
        // Reading always throws, because only the metadata is supported.
        throw DescriptorException.mappingOperationNotSupported(this, "reading a variable one-to-one reference");
    }

    public void writeFromObjectIntoRow(Object object, DatabaseRow row, Session session) {
        throw DescriptorException.mappingOperationNotSupported(this, "writing a variable one-to-one reference");
    }

    protected ReadQuery prepareNestedBatchQuery(ObjectLevelReadQuery query) {
        // Batch reading is not supported either, and both of its entry points throw.
        throw DescriptorException.mappingOperationNotSupported(this, "batch reading");
    }

    public Object extractResultFromBatchQuery(DatabaseQuery query, DatabaseRow row, Session session, DatabaseRow argumentRow) {
        throw DescriptorException.mappingOperationNotSupported(this, "batch reading");
    }

    public Object clone() {
        VariableOneToOneMapping clone = (VariableOneToOneMapping) super.clone();
        clone.sourceToTargetQueryKeyNames = (Hashtable) sourceToTargetQueryKeyNames.clone();
        // The tables are copied so that additions to the clone leave the original alone. Their
        // keys and values stay shared.
        clone.typeIndicatorTranslation = (Hashtable) typeIndicatorTranslation.clone();
        return clone;
    }
}
