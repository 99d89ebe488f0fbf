/*
 * A query key whose descriptor is given directly rather than found through a mapping. It reports
 * no join criteria, so the printer adds no join for it and the criteria it appears in must join
 * it. Being no attribute, it prints as its objects' primary key, and it cannot be evaluated in
 * memory.
 */
package com.branerio.integrator.internal.expressions;

import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;

/**
 * Objects of a given descriptor joined to the base only by the criteria they are used in, as a
 * one-to-one mapping joins back to its source.
 */
public class ManualQueryKeyExpression extends QueryKeyExpression {
    protected transient Descriptor descriptor;

    public ManualQueryKeyExpression(String name, Expression base, Descriptor descriptor) {
        super(name, base);
        this.descriptor = descriptor;
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }

    public Expression getJoinCriteria() {
        // With null here, the printer's getAlias gives the key's tables aliases but adds no join
        // criteria for them.
        return null;
    }

    public boolean isAttribute() {
        return false;
    }

    public Expression rebuildOn(Expression newBase) {
        // The new base is asked for a manual key of the same name and descriptor, so the result
        // stays manual rather than becoming a mapped key.
        return ((ObjectExpression)getBaseExpression().rebuildOn(newBase)).getManualQueryKey(getName(), getDescriptor());
    }

    public Expression twistedForBaseAndContext(Expression newBase, Expression context) {
        return ((ObjectExpression)getBaseExpression().twistedForBaseAndContext(newBase, context)).getManualQueryKey(getName(), getDescriptor());
    }

    public Object valueFromObject(Object object, Session session, DatabaseRow translationRow) {
        // Evaluation fails for every object, so criteria holding a manual key can only run in SQL.
        throw new UnsupportedOperationException("A manual query key can not be evaluated in memory: " + getName());
    }
}
