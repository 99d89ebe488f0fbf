/*
 * Keeps the target foreign-key fields of a one-to-many collection, each mapped to the source key
 * whose value it holds. At initialize, every pair becomes an equality between the target column
 * and a parameter taken from the source row, ANDed into the selection criteria.
 */
package com.branerio.integrator.mappings;

import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.publicinterface.Session;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <b>Purpose</b>: A collection of targets holding a foreign key to the source
 * (addTargetForeignKeyFieldName(targetForeignKey, sourceKey)).
 */
public class OneToManyMapping extends CollectionMapping {
    protected Vector targetForeignKeyFields;
    protected Hashtable targetForeignKeysToSourceKeys;

    public OneToManyMapping() {
        super();
        this.targetForeignKeyFields = new Vector(1);
        this.targetForeignKeysToSourceKeys = new Hashtable(2);
    }

    public void addTargetForeignKeyFieldName(String targetForeignKeyFieldName, String sourceKeyFieldName) {
        DatabaseField targetField = new DatabaseField(targetForeignKeyFieldName);
        getTargetForeignKeyFields().addElement(targetField);
        // The map is keyed by the same DatabaseField instance just added to the list, so
        // initialize finds its source key by that instance.
        getTargetForeignKeysToSourceKeys().put(targetField, new DatabaseField(sourceKeyFieldName));
    }

    /**
     * The selection criteria read the targets whose foreign keys hold the source row's keys.
     */
    public void initialize(Session session) throws DescriptorException {
        super.initialize(session);
        ExpressionBuilder builder = new ExpressionBuilder();
        for (Enumeration fields = getTargetForeignKeyFields().elements(); fields.hasMoreElements();) {
            DatabaseField targetField = (DatabaseField) fields.nextElement();
            // For addTargetForeignKeyFieldName("DEPT_ID", "ID") this adds DEPT_ID = :ID to the
            // criteria built so far.
            setSelectionCriteria(builder.getField(targetField).equal(builder.getParameter((DatabaseField) getTargetForeignKeysToSourceKeys().get(targetField))).and(getSelectionCriteria()));
        }
    }

    public Vector getTargetForeignKeyFields() {
        return targetForeignKeyFields;
    }

    public Hashtable getTargetForeignKeysToSourceKeys() {
        return targetForeignKeysToSourceKeys;
    }

    public Object clone() {
        OneToManyMapping clone = (OneToManyMapping) super.clone();
        clone.targetForeignKeyFields = (Vector) targetForeignKeyFields.clone();
        // Hashtable.clone is shallow, so the cloned map keeps the same key objects as the cloned
        // vector and lookups still match.
        clone.targetForeignKeysToSourceKeys = (Hashtable) targetForeignKeysToSourceKeys.clone();
        return clone;
    }
}
