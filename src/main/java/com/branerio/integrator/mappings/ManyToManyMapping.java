/*
 * Keeps the metadata of a collection read through a relation table, as four parallel field lists
 * filled in pairs by the two add methods. initialize turns those pairs into selection criteria.
 * Each source pair compares a relation-table column with a parameter taken from the source row.
 * Each target pair joins a relation-table column to a column of the target. The relation table
 * name has to be set before initialize, which stamps that table onto every relation field.
 */
package com.branerio.integrator.mappings;

import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.helper.DatabaseTable;
import com.branerio.integrator.publicinterface.Session;

import java.util.Vector;

/**
 * <b>Purpose</b>: A collection of targets related to the source through the rows of a relation
 * table: addSourceRelationKeyFieldName(relationField, sourceKey) and
 * addTargetRelationKeyFieldName(relationField, targetKey).
 */
public class ManyToManyMapping extends CollectionMapping {
    protected DatabaseTable relationTable;
    /**
     * Index i of this list pairs with index i of sourceKeyFields, and targetRelationKeyFields
     * pairs with targetKeyFields the same way.
     */
    protected Vector sourceRelationKeyFields;
    protected Vector sourceKeyFields;
    protected Vector targetRelationKeyFields;
    protected Vector targetKeyFields;

    public ManyToManyMapping() {
        super();
        this.sourceRelationKeyFields = new Vector(1);
        this.sourceKeyFields = new Vector(1);
        this.targetRelationKeyFields = new Vector(1);
        this.targetKeyFields = new Vector(1);
    }

    public void setRelationTableName(String tableName) {
        this.relationTable = new DatabaseTable(tableName);
    }

    /**
     * The selection criteria read the targets whose keys a row of the relation table holds beside
     * the source row's keys.
     */
    public void initialize(Session session) throws DescriptorException {
        super.initialize(session);
        ExpressionBuilder builder = new ExpressionBuilder();
        // The loop runs by the size of sourceKeyFields but reads both lists at the same index, so
        // the two must stay equal in length; the add methods keep them so. For
        // addSourceRelationKeyFieldName("EMP_ID", "ID"), the first pass yields
        // relationTable.EMP_ID = :ID ANDed onto the criteria built so far.
        for (int index = 0; index < getSourceKeyFields().size(); index++) {
            DatabaseField relationField = (DatabaseField) getSourceRelationKeyFields().elementAt(index);
            relationField.setTable(getRelationTable());
            setSelectionCriteria(builder.getField(relationField).equal(builder.getParameter((DatabaseField) getSourceKeyFields().elementAt(index))).and(getSelectionCriteria()));
        }
        // Target pairs compare two fields rather than a field and a parameter, so the relation row
        // is joined to the target row being read instead of bound to a value.
        for (int index = 0; index < getTargetKeyFields().size(); index++) {
            DatabaseField relationField = (DatabaseField) getTargetRelationKeyFields().elementAt(index);
            relationField.setTable(getRelationTable());
            setSelectionCriteria(builder.getField(relationField).equal(builder.getField((DatabaseField) getTargetKeyFields().elementAt(index))).and(getSelectionCriteria()));
        }
    }

    public DatabaseTable getRelationTable() {
        return relationTable;
    }

    public void addSourceRelationKeyFieldName(String sourceRelationKeyFieldName, String sourceKeyFieldName) {
        getSourceRelationKeyFields().addElement(new DatabaseField(sourceRelationKeyFieldName));
        getSourceKeyFields().addElement(new DatabaseField(sourceKeyFieldName));
    }

    public void addTargetRelationKeyFieldName(String targetRelationKeyFieldName, String targetKeyFieldName) {
        getTargetRelationKeyFields().addElement(new DatabaseField(targetRelationKeyFieldName));
        getTargetKeyFields().addElement(new DatabaseField(targetKeyFieldName));
    }

    public Vector getSourceRelationKeyFields() {
        return sourceRelationKeyFields;
    }

    public Vector getSourceKeyFields() {
        return sourceKeyFields;
    }

    public Vector getTargetRelationKeyFields() {
        return targetRelationKeyFields;
    }

    public Vector getTargetKeyFields() {
        return targetKeyFields;
    }

    public Object clone() {
        ManyToManyMapping clone = (ManyToManyMapping) super.clone();
        // Vector.clone copies only the list, so the clone can take new pairs without touching this
        // mapping. Both still share the same DatabaseField objects, which initialize alters
        // through setTable.
        clone.sourceRelationKeyFields = (Vector) sourceRelationKeyFields.clone();
        clone.sourceKeyFields = (Vector) sourceKeyFields.clone();
        clone.targetRelationKeyFields = (Vector) targetRelationKeyFields.clone();
        clone.targetKeyFields = (Vector) targetKeyFields.clone();
        return clone;
    }
}
