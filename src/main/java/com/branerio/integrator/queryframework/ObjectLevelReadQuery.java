package com.branerio.integrator.queryframework;

import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.internal.expressions.QueryKeyExpression;
import com.branerio.integrator.internal.expressions.SQLSelectStatement;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.queryframework.CallQueryMechanism;
import com.branerio.integrator.internal.queryframework.DatabaseQueryMechanism;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.mappings.OneToOneMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.sdk.SDKQueryMechanism;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A query that reads objects of its reference class: the rows come from the SQL of its call,
 * which is the SQL given to the query or its descriptor, or else a SELECT built from the
 * descriptor's fields and the selection criteria; the descriptor's object builder turns them
 * into objects, kept in the session's identity maps.
 */
public abstract class ObjectLevelReadQuery extends ReadQuery {
    protected Class referenceClass;
    protected Expression selectionCriteria;
    protected ExpressionBuilder defaultBuilder;
    protected boolean shouldRefreshIdentityMapResult;
    /** The one-to-one attributes whose targets are read in the same rows. */
    protected Vector joinedAttributeExpressions;
    protected Vector partialAttributeExpressions;
    protected Expression baseExpression;
    /** The names of the attributes whose targets are read for all the rows at once. */
    protected Vector batchReadAttributes;
    /** The values the built SQL binds, under the names of their markers. */
    protected transient DatabaseRow literalRow;
    /** The mechanism the query built for itself, as against one given with the query's own SQL. */
    protected transient DatabaseQueryMechanism builtMechanism;

    public ObjectLevelReadQuery() {
        super();
        this.shouldRefreshIdentityMapResult = false;
    }

    /**
     * Read the targets of the attribute for all the objects read at once, when the first is
     * asked for.
     */
    public void addBatchReadAttribute(String attributeName) {
        // Batch reading does not change the built SELECT, so the query stays prepared.
        getBatchReadAttributes().addElement(attributeName);
    }

    /**
     * Read the target of the one-to-one attribute in the same rows as the objects.
     */
    public void addJoinedAttribute(String attributeName) {
        getJoinedAttributeExpressions().addElement(getExpressionBuilder().get(attributeName));
        // Joins change the built SELECT, so the query must be prepared again.
        setIsPrepared(false);
    }

    /**
     * Return the SQL call of the read when none is given: the descriptor's fields, where the
     * selection criteria hold.
     */
    protected SQLCall buildSelectCall(Vector fields) {
        ExpressionBuilder builder = getExpressionBuilder();
        Expression criteria = getSelectionCriteria();
        if (criteria != null) {
            // The criteria is bound to this session and class on a copy, so the criteria given
            // stays as it was.
            builder = new ExpressionBuilder(getReferenceClass());
            criteria = criteria.rebuildOn(builder);
        }
        // With no criteria the default builder itself takes the session and class.
        builder.setSession(getSession());
        builder.setQueryClass(getReferenceClass());
        SQLSelectStatement statement = new SQLSelectStatement(fields, builder, criteria);
        statement.setJoinedAttributes(buildJoinedAttributes(builder));
        SQLCall call = statement.buildCall(getSession());
        // Kept for translateWithLiterals; every built select replaces it.
        this.literalRow = statement.getLiteralRow();
        return call;
    }

    /**
     * Return the query keys, on the builder, of the one-to-one attributes the query joins or
     * whose mappings use joining.
     */
    protected Vector buildJoinedAttributes(ExpressionBuilder builder) {
        Vector joined = new Vector(1);
        // Names are collected first, so an attribute joined both by the query and by its mapping
        // is joined once, the query's joins coming first.
        Vector names = new Vector(1);
        for (Enumeration expressions = getJoinedAttributeExpressions().elements(); expressions.hasMoreElements();) {
            Object expression = expressions.nextElement();
            // Entries that are not query keys have no attribute name and are skipped.
            if (expression instanceof QueryKeyExpression) {
                names.addElement(((QueryKeyExpression)expression).getName());
            }
        }
        for (Enumeration mappings = getDescriptor().getMappings().elements(); mappings.hasMoreElements();) {
            DatabaseMapping mapping = (DatabaseMapping)mappings.nextElement();
            if (mapping.isOneToOneMapping() && ((OneToOneMapping)mapping).shouldUseJoining() && !names.contains(mapping.getAttributeName())) {
                names.addElement(mapping.getAttributeName());
            }
        }
        for (Enumeration attributeNames = names.elements(); attributeNames.hasMoreElements();) {
            // Rebuilt on the statement's builder, since the query's expressions sit on its default
            // builder.
            joined.addElement(builder.get((String)attributeNames.nextElement()));
        }
        return joined;
    }

    public Object clone() {
        // The copied vectors below let joins and batch reads be added to the clone alone;
        // criteria, builder and partial attributes stay shared.
        ObjectLevelReadQuery clone = (ObjectLevelReadQuery)super.clone();
        if (joinedAttributeExpressions != null) {
            clone.joinedAttributeExpressions = (Vector)joinedAttributeExpressions.clone();
        }
        if (batchReadAttributes != null) {
            clone.batchReadAttributes = (Vector)batchReadAttributes.clone();
        }
        // A mechanism this query built stays built in the clone, so the clone's hasCustomCall
        // gives the same answer.
        if ((builtMechanism != null) && (builtMechanism == queryMechanism)) {
            clone.builtMechanism = clone.queryMechanism;
        }
        return clone;
    }

    public Vector getBatchReadAttributes() {
        if (batchReadAttributes == null) {
            batchReadAttributes = new Vector(1);
        }
        return batchReadAttributes;
    }

    public Expression getBaseExpression() {
        return baseExpression;
    }

    /**
     * Return the builder to build the selection criteria on.
     */
    public ExpressionBuilder getExpressionBuilder() {
        if (defaultBuilder == null) {
            // Taking the criteria's builder keeps expressions made from it on the same base as the
            // criteria.
            if ((getSelectionCriteria() != null) && (getSelectionCriteria().getBuilder() != null)) {
                defaultBuilder = getSelectionCriteria().getBuilder();
            } else {
                defaultBuilder = new ExpressionBuilder();
            }
        }
        return defaultBuilder;
    }

    public Vector getJoinedAttributeExpressions() {
        if (joinedAttributeExpressions == null) {
            joinedAttributeExpressions = new Vector(1);
        }
        return joinedAttributeExpressions;
    }

    public Vector getPartialAttributeExpressions() {
        if (partialAttributeExpressions == null) {
            partialAttributeExpressions = new Vector(1);
        }
        return partialAttributeExpressions;
    }

    public Class getReferenceClass() {
        return referenceClass;
    }

    public Expression getSelectionCriteria() {
        return selectionCriteria;
    }

    /**
     * Return whether the query was given its own call (SQL), rather than built from criteria.
     */
    protected boolean hasCustomCall() {
        // A mechanism the query built has a call but is not custom, so prepare builds it again,
        // for example after new criteria.
        return (getQueryMechanism() != builtMechanism) && super.hasCustomCall();
    }

    public boolean hasPartialAttributeExpressions() {
        return (partialAttributeExpressions != null) && !partialAttributeExpressions.isEmpty();
    }

    public boolean isAttributeBatchRead(String attributeName) {
        return (batchReadAttributes != null) && batchReadAttributes.contains(attributeName);
    }

    public boolean isAttributeJoined(String attributeName) {
        if (joinedAttributeExpressions == null) {
            return false;
        }
        for (Enumeration expressions = joinedAttributeExpressions.elements(); expressions.hasMoreElements();) {
            Object expression = expressions.nextElement();
            if ((expression instanceof QueryKeyExpression) && ((QueryKeyExpression)expression).getName().equals(attributeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Find the descriptor of the reference class, and give the mechanism the call it runs (on an
     * SDK data store, the descriptor's read-all or read-object call).
     */
    protected void prepare() {
        prepareDescriptor();
        // Cleared because a custom call binds no literals; a built select sets it again.
        this.literalRow = null;
        if (!hasCustomCall()) {
            String customSQL = getDescriptorSQLString();
            if (usesSDKCalls()) {
                // isReadAllQuery picks the descriptor's read-all or read-object call.
                setQueryMechanism(new SDKQueryMechanism(this, isReadAllQuery() ? getDescriptor().getQueryManager().getReadAllCall() : getDescriptor().getQueryManager().getReadObjectCall()));
                this.builtMechanism = getQueryMechanism();
            } else if (customSQL != null) {
                setCall(new SQLCall(customSQL));
                ((CallQueryMechanism)getQueryMechanism()).setCallHasCustomSQLArguments();
                // Marked as built, so a later prepare may replace the descriptor's SQL.
                this.builtMechanism = getQueryMechanism();
            } else {
                // The SELECT takes all the descriptor's fields.
                setQueryMechanism(buildSelectCall(getDescriptor().getAllFields()).buildNewQueryMechanism(this));
                this.builtMechanism = getQueryMechanism();
            }
        }
        // Runs last, so the base prepare works on the mechanism chosen above.
        super.prepare();
    }

    /**
     * Return the descriptor's SQL for this kind of read, or null.
     */
    protected abstract String getDescriptorSQLString();

    public void setBaseExpression(Expression baseExpression) {
        this.baseExpression = baseExpression;
    }

    public void setJoinedAttributeExpressions(Vector joinedAttributeExpressions) {
        this.joinedAttributeExpressions = joinedAttributeExpressions;
    }

    public void setPartialAttributeExpressions(Vector partialAttributeExpressions) {
        this.partialAttributeExpressions = partialAttributeExpressions;
    }

    public void setReferenceClass(Class referenceClass) {
        this.referenceClass = referenceClass;
        setIsPrepared(false);
    }

    public void setSelectionCriteria(Expression expression) {
        this.selectionCriteria = expression;
        // The builder is dropped so getExpressionBuilder takes the new criteria's builder.
        this.defaultBuilder = null;
        setIsPrepared(false);
    }

    public void setShouldRefreshIdentityMapResult(boolean shouldRefreshIdentityMapResult) {
        this.shouldRefreshIdentityMapResult = shouldRefreshIdentityMapResult;
    }

    public boolean shouldRefreshIdentityMapResult() {
        return shouldRefreshIdentityMapResult;
    }

    /**
     * Add the values the built SQL binds to the argument row, for the call to take them.
     */
    protected void translateWithLiterals() {
        if ((literalRow == null) || literalRow.isEmpty()) {
            // With no literals, the translation row is left as it is, even when null.
            return;
        }
        // Copied, so the row given to execute is left unchanged.
        DatabaseRow row = (getTranslationRow() == null) ? new DatabaseRow() : (DatabaseRow)getTranslationRow().clone();
        for (Enumeration fields = literalRow.getFields().elements(); fields.hasMoreElements();) {
            DatabaseField field = (DatabaseField)fields.nextElement();
            row.put(field, literalRow.get(field));
        }
        setTranslationRow(row);
    }
}
