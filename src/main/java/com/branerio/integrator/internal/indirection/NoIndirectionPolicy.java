/*
 * Keeps the referenced object itself in the attribute, with no value holder: queries run as soon
 * as a value is asked for and return the object, so every value counts as read.
 */
package com.branerio.integrator.internal.indirection;

import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;
import com.branerio.integrator.queryframework.ReadQuery;

/**
 * The attribute holds the referenced object itself, read together with its source.
 */
public class NoIndirectionPolicy extends IndirectionPolicy {

    public NoIndirectionPolicy() {
        super();
    }

    public Object backupCloneAttribute(Object attributeValue, Object clone, Object backup, UnitOfWork unitOfWork) {
        // The backup shares the attribute's object reference.
        return attributeValue;
    }

    public Object cloneAttribute(Object attributeValue, Object original, Object clone, UnitOfWork unitOfWork) {
        if (attributeValue == null) {
            return null;
        }
        // The working copy points at the unit of work's registered copy, not the original; null
        // stays null.
        return unitOfWork.registerExistingObject(attributeValue);
    }

    public DatabaseRow extractReferenceRow(Object attributeValue) {
        // With no row, extractPrimaryKeyForReferenceObject takes the key from the real object
        // instead.
        return null;
    }

    public Object getRealAttributeValueFromObject(Object attributeValue) {
        return attributeValue;
    }

    public Object nullValueFromRow() {
        return null;
    }

    public boolean objectIsInstantiated(Object attributeValue) {
        return true;
    }

    public boolean usesIndirection() {
        return false;
    }

    public Object valueFromBatchQuery(ReadQuery batchQuery, DatabaseRow row, ObjectLevelReadQuery originalQuery) {
        // Reads now, with the original query's session and translation row.
        return getForeignReferenceMapping().extractResultFromBatchQuery(batchQuery, row, originalQuery.getSession(), originalQuery.getTranslationRow());
    }

    public Object valueFromQuery(ReadQuery query, DatabaseRow row, Session session) {
        // Runs at once with the row as arguments.
        return session.executeQuery(query, row);
    }

    public Object valueFromRow(Object object) {
        return object;
    }
}
