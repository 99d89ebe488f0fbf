package com.branerio.integrator.internal.expressions;

import com.branerio.integrator.exceptions.QueryException;
import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.mappings.ForeignReferenceMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;

/**
 * An attribute of the objects of its base: a direct attribute prints as its column, a
 * one-to-one attribute stands for the referenced objects, joined by the mapping's criteria.
 */
public class QueryKeyExpression extends ObjectExpression {
    protected String name;
    /**
     * Found on first use and transient, so after serialization it is found again from the base's
     * descriptor.
     */
    protected transient DatabaseMapping mapping;

    public QueryKeyExpression(String name, Expression base) {
        super();
        this.name = name;
        this.baseExpression = base;
    }

    /**
     * Return the mapping of the attribute in the base's descriptor; an attribute the descriptor
     * does not map raises QueryException.invalidQueryKeyInExpression.
     */
    public DatabaseMapping getMapping() {
        if (mapping == null) {
            // The base must be an object expression. A base without a descriptor leaves the
            // mapping null and throws like an unmapped name; only a found mapping is kept, so a
            // failed lookup is tried again on the next call.
            Descriptor baseDescriptor = ((ObjectExpression)getBaseExpression()).getDescriptor();
            if (baseDescriptor != null) {
                mapping = baseDescriptor.getObjectBuilder().getMappingForAttributeName(getName());
            }
            if (mapping == null) {
                throw QueryException.invalidQueryKeyInExpression(this);
            }
        }
        return mapping;
    }

    public Descriptor getDescriptor() {
        // A direct attribute stands on its base's objects and tables.
        if (isAttribute()) {
            return ((ObjectExpression)getBaseExpression()).getDescriptor();
        }
        return getMapping().getReferenceDescriptor();
    }

    /**
     * The mapping's selection criteria, with the base's foreign key fields in place of its
     * parameters.
     */
    public Expression getJoinCriteria() {
        if (isAttribute()) {
            return null;
        }
        // The cast holds since isAttribute is false only for a foreign reference mapping. The
        // criteria are built anew on every call.
        return getBaseExpression().twist(((ForeignReferenceMapping)getMapping()).getSelectionCriteria(), this);
    }

    public String getName() {
        return name;
    }

    /**
     * Return whether this is a direct attribute, printed as a column of its base.
     */
    public boolean isAttribute() {
        // Any mapping that is not a foreign reference counts as direct, and printSQL casts it to
        // DirectToFieldMapping.
        return !getMapping().isForeignReferenceMapping();
    }

    public void printSQL(ExpressionSQLPrinter printer) {
        if (isAttribute()) {
            // Printed as a column of the base with the base's alias, so the attribute gets no
            // alias of its own.
            getBaseExpression().getField(((DirectToFieldMapping)getMapping()).getField()).printSQL(printer);
        } else {
            super.printSQL(printer);
        }
    }

    public Expression rebuildOn(Expression newBase) {
        // Rebuilt by name, so the mapping is looked up again on the new base.
        return getBaseExpression().rebuildOn(newBase).get(getName());
    }

    public Expression twistedForBaseAndContext(Expression newBase, Expression context) {
        return getBaseExpression().twistedForBaseAndContext(newBase, context).get(getName());
    }

    public Object valueFromObject(Object object, Session session, DatabaseRow translationRow) {
        Object baseValue = getBaseExpression().valueFromObject(object, session, translationRow);
        // A null base object gives null: a.get("b").get("c") is null in memory when b is null.
        if (baseValue == null) {
            return null;
        }
        return getMapping().getRealAttributeValueFromObject(baseValue, session);
    }

    protected String descriptionOfNodeType() {
        return getName();
    }
}
