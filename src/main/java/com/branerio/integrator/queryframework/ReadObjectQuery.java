package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.expressions.ExpressionOperator;
import com.branerio.integrator.internal.expressions.ConstantExpression;
import com.branerio.integrator.internal.expressions.FieldExpression;
import com.branerio.integrator.internal.expressions.LogicalExpression;
import com.branerio.integrator.internal.expressions.ParameterExpression;
import com.branerio.integrator.internal.expressions.QueryKeyExpression;
import com.branerio.integrator.internal.expressions.RelationExpression;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;

import java.util.Vector;

/**
 * Reads one object of the reference class: the first that meets the selection criteria, or the
 * one of a primary key (the selection key). When the criteria give the whole primary key, the
 * object is taken from the identity map without SQL if it is cached there.
 */
public class ReadObjectQuery extends ObjectLevelReadQuery {
    protected Vector selectionKey;

    public ReadObjectQuery() {
        super();
    }

    public ReadObjectQuery(Class referenceClass) {
        this();
        setReferenceClass(referenceClass);
    }

    public ReadObjectQuery(Class referenceClass, Expression selectionCriteria) {
        this(referenceClass);
        setSelectionCriteria(selectionCriteria);
    }

    /**
     * Return the cached object, or read the row and build the object; null when no row meets
     * the criteria.
     */
    public Object executeDatabaseQuery() throws DatabaseException {
        if (getSelectionKey() != null) {
            // This comes before translation and the cache check, so the key values fill the
            // parameters of the primary key criteria that prepare set.
            setTranslationRow(buildPrimaryKeyRow());
        }
        translateWithLiterals();
        // A refresh always reads the row; without cache maintenance the identity map is not
        // consulted.
        if (shouldMaintainCache() && !shouldRefreshIdentityMapResult()) {
            Object cached = checkCache();
            if (cached != null) {
                return cached;
            }
        }
        DatabaseRow row = getQueryMechanism().selectOneRow();
        // No matching row gives null, not an exception.
        if (row == null) {
            return null;
        }
        return getDescriptor().getObjectBuilder().buildObject(this, row);
    }

    /**
     * Return the argument row of the primary key fields with the values of the selection key.
     */
    protected DatabaseRow buildPrimaryKeyRow() {
        DatabaseRow row = new DatabaseRow();
        Vector primaryKeyFields = getDescriptor().getPrimaryKeyFields();
        // Values are matched by position: the selection key must list them in the order of
        // getPrimaryKeyFields and hold at least as many; fewer makes elementAt throw
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < primaryKeyFields.size(); index++) {
            row.put(primaryKeyFields.elementAt(index), getSelectionKey().elementAt(index));
        }
        return row;
    }

    /**
     * Return the object cached under the primary key the selection key or criteria give, when
     * it meets the whole criteria; else null.
     */
    protected Object checkCache() {
        if (getSelectionKey() != null) {
            // With a selection key the cached object is returned as it is, without testing it
            // against any criteria.
            return getSession().getIdentityMapManager().getFromIdentityMap(getSelectionKey(), getReferenceClass());
        }
        if (getSelectionCriteria() == null) {
            return null;
        }
        // The criteria is bound to this session and class on a copy.
        ExpressionBuilder builder = new ExpressionBuilder(getReferenceClass());
        builder.setSession(getSession());
        Expression criteria = getSelectionCriteria().rebuildOn(builder);
        DatabaseRow keyRow = new DatabaseRow();
        // An OR, a NOT or a comparison other than equality cannot pin one key, so the cache is
        // skipped and the row is read.
        if (!collectKeyValues(criteria, keyRow)) {
            return null;
        }
        Vector primaryKey = getDescriptor().getObjectBuilder().extractPrimaryKeyFromRow(keyRow, getSession());
        // When no primary key can be taken from the collected values, the read goes to the
        // database.
        if (primaryKey == null) {
            return null;
        }
        Object cached = getSession().getIdentityMapManager().getFromIdentityMap(primaryKey, getReferenceClass());
        // Equalities on non-key fields were only collected, not tested; doesConform tests the
        // whole criteria so a cached object failing any of them is not returned.
        if ((cached == null) || !criteria.doesConform(cached, getSession(), getTranslationRow())) {
            return null;
        }
        return cached;
    }

    /**
     * Put in the row the values that equalities of the criteria give to fields of the objects
     * read; return false when the criteria are not only ANDed equalities.
     */
    protected boolean collectKeyValues(Expression criteria, DatabaseRow keyRow) {
        if (criteria instanceof LogicalExpression) {
            LogicalExpression logical = (LogicalExpression)criteria;
            // An OR could match more than one object, so only AND can narrow the read to one key.
            if (logical.getOperator().getSelector() != ExpressionOperator.And) {
                return false;
            }
            // Both sides must pass; keyRow may already hold values of the first side when the
            // second fails, but the caller then drops the row.
            return collectKeyValues(logical.getFirstChild(), keyRow) && collectKeyValues(logical.getSecondChild(), keyRow);
        }
        if (!(criteria instanceof RelationExpression)) {
            return false;
        }
        RelationExpression relation = (RelationExpression)criteria;
        if (relation.getOperator().getSelector() != ExpressionOperator.Equal) {
            return false;
        }
        DatabaseField field = null;
        DatabaseMapping mapping = null;
        Expression first = relation.getFirstChild();
        // Only fields of the base object count; a field reached through a relationship belongs to
        // another object and gives no key value.
        if ((first instanceof FieldExpression) && (((FieldExpression)first).getBaseExpression() instanceof ExpressionBuilder)) {
            field = ((FieldExpression)first).getField();
        } else if ((first instanceof QueryKeyExpression) && (((QueryKeyExpression)first).getBaseExpression() instanceof ExpressionBuilder)) {
            mapping = ((QueryKeyExpression)first).getMapping();
            if (!mapping.isDirectToFieldMapping()) {
                // A condition that gives no field value is skipped, not rejected, so the other
                // equalities still count; doesConform later tests it against the cached object.
                return true;
            }
            field = ((DirectToFieldMapping)mapping).getField();
        } else {
            return true;
        }
        Object value;
        if (relation.getSecondChild() instanceof ConstantExpression) {
            value = ((ConstantExpression)relation.getSecondChild()).getValue();
            if (mapping != null) {
                // A constant is an attribute value: the mapping turns it into the field value that
                // the key row has to hold.
                value = ((DirectToFieldMapping)mapping).getFieldValue(value, getSession());
            }
        } else if (relation.getSecondChild() instanceof ParameterExpression) {
            if (getTranslationRow() == null) {
                // A parameter has no value without a translation row, so the cache cannot be used.
                return false;
            }
            value = getTranslationRow().get(((ParameterExpression)relation.getSecondChild()).getField());
        } else {
            return true;
        }
        // A later equality on the same field overwrites the earlier one: "id = 1 AND id = 2" keeps
        // 2, and doesConform then rejects the object cached under 2.
        keyRow.put(field, value);
        return true;
    }

    protected String getDescriptorSQLString() {
        // The descriptor's read-object SQL reads by key, so it serves only a key read with no
        // criteria.
        if ((getSelectionCriteria() == null) && (getSelectionKey() != null) && getDescriptor().getQueryManager().hasReadObjectSQLString()) {
            return getDescriptor().getQueryManager().getReadObjectSQLString();
        }
        return null;
    }

    public Vector getSelectionKey() {
        return selectionKey;
    }

    /**
     * A read by primary key with no criteria selects by the primary key criteria.
     */
    protected void prepare() {
        if ((getSelectionCriteria() == null) && (getSelectionKey() != null)) {
            // The descriptor must be known before its query manager and object builder are read.
            prepareDescriptor();
            if (!getDescriptor().getQueryManager().hasReadObjectSQLString()) {
                // The selection key supplies this expression's parameter values through the
                // translation row.
                this.selectionCriteria = getDescriptor().getObjectBuilder().getPrimaryKeyExpression();
            }
        }
        super.prepare();
        // The one-row select is prepared after the criteria are final.
        getQueryMechanism().prepareSelectOneRow();
    }

    /**
     * Read the object of the primary key values, in the order of the descriptor's key fields.
     */
    public void setSelectionKey(Vector selectionKey) {
        this.selectionKey = selectionKey;
        // A new key can switch between a key read and a criteria read, so the query is prepared
        // again.
        setIsPrepared(false);
    }
}
