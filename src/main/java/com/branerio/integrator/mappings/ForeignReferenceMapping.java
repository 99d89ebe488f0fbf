package com.branerio.integrator.mappings;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.internal.expressions.QueryKeyExpression;
import com.branerio.integrator.indirection.ValueHolderInterface;
import com.branerio.integrator.internal.indirection.BasicIndirectionPolicy;
import com.branerio.integrator.internal.indirection.UnitOfWorkQueryValueHolder;
import com.branerio.integrator.internal.indirection.UnitOfWorkValueHolder;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.internal.indirection.IndirectionPolicy;
import com.branerio.integrator.internal.indirection.NoIndirectionPolicy;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.DatabaseQuery;
import com.branerio.integrator.queryframework.ObjectLevelModifyQuery;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;
import com.branerio.integrator.queryframework.ReadQuery;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <b>Purpose</b>: A mapping to other persistent objects, of the reference class. The targets are
 * read by the selection query (criteria built from the keys at initialisation, or custom SQL given
 * with setSelectionSQLString) through the indirection policy: a value holder read when first asked
 * (setUsesIndirection(true)) or the target read at once. Private-owned targets are written and
 * deleted with their source.
 */
public abstract class ForeignReferenceMapping extends DatabaseMapping {
    protected Class referenceClass;
    /**
     * Not serialised: it stays null after deserialisation until initialize resolves it again.
     */
    protected transient Descriptor referenceDescriptor;
    protected ReadQuery selectionQuery;
    protected boolean isPrivateOwned;
    protected IndirectionPolicy indirectionPolicy;
    /** Set when the selection query was given (custom SQL or query): no criteria are built. */
    protected boolean hasCustomSelectionQuery;

    public ForeignReferenceMapping() {
        super();
        this.isPrivateOwned = false;
        this.hasCustomSelectionQuery = false;
        // Set through setIndirectionPolicy, so the policy gets its link back to this mapping.
        setIndirectionPolicy(new NoIndirectionPolicy());
    }

    public boolean isForeignReferenceMapping() {
        return true;
    }

    // ------------------------------------------------------------------ reference

    public Class getReferenceClass() {
        return referenceClass;
    }

    public void setReferenceClass(Class referenceClass) {
        this.referenceClass = referenceClass;
    }

    /** The descriptor of the reference class, resolved at initialisation. */
    public Descriptor getReferenceDescriptor() {
        return referenceDescriptor;
    }

    public void setReferenceDescriptor(Descriptor referenceDescriptor) {
        this.referenceDescriptor = referenceDescriptor;
    }

    public boolean isPrivateOwned() {
        return isPrivateOwned;
    }

    public void setIsPrivateOwned(boolean isPrivateOwned) {
        this.isPrivateOwned = isPrivateOwned;
    }

    public void privateOwnedRelationship() {
        setIsPrivateOwned(true);
    }

    // ------------------------------------------------------------------ indirection

    public IndirectionPolicy getIndirectionPolicy() {
        return indirectionPolicy;
    }

    public void setIndirectionPolicy(IndirectionPolicy indirectionPolicy) {
        this.indirectionPolicy = indirectionPolicy;
        // The policy must not be null. Each policy is tied to the mapping it was last set on.
        indirectionPolicy.setMapping(this);
    }

    /** true: the attribute holds a ValueHolderInterface read when first asked. */
    public void setUsesIndirection(boolean usesIndirection) {
        if (usesIndirection) {
            useBasicIndirection();
        } else {
            dontUseIndirection();
        }
    }

    public void useBasicIndirection() {
        setIndirectionPolicy(new BasicIndirectionPolicy());
    }

    public void dontUseIndirection() {
        setIndirectionPolicy(new NoIndirectionPolicy());
    }

    public boolean usesIndirection() {
        return getIndirectionPolicy().usesIndirection();
    }

    /** The referenced object itself, instantiating the value holder if there is one. */
    public Object getRealAttributeValueFromObject(Object object, Session session) throws DescriptorException {
        // The held value may be a value holder; the policy turns it into the referenced object.
        return getIndirectionPolicy().getRealAttributeValueFromObject(getAttributeValueFromObject(object));
    }

    /** Set the referenced object, in a value holder when the mapping uses indirection. */
    public void setRealAttributeValueInObject(Object object, Object value) throws DescriptorException {
        // The policy wraps the plain value as it would a value read from a row: in a holder with
        // indirection, or as it is without.
        setAttributeValueInObject(object, getIndirectionPolicy().valueFromRow(value));
    }

    /**
     * The value holder of a working copy: it reads the original's target, registered in the unit
     * of work, when first asked.
     */
    public UnitOfWorkValueHolder createUnitOfWorkValueHolder(ValueHolderInterface attributeValue, Object original, Object clone, DatabaseRow row, UnitOfWork unitOfWork) {
        return new UnitOfWorkQueryValueHolder(attributeValue, clone, this, row, unitOfWork);
    }

    /** Whether the reference has been read (always true without indirection). */
    public boolean isAttributeValueInstantiated(Object object) throws DescriptorException {
        return getIndirectionPolicy().objectIsInstantiated(getAttributeValueFromObject(object));
    }

    // ------------------------------------------------------------------ selection

    public ReadQuery getSelectionQuery() {
        return selectionQuery;
    }

    public void setSelectionQuery(ReadQuery selectionQuery) {
        this.selectionQuery = selectionQuery;
    }

    /** The criteria of the selection query (object reads only; null for others). */
    public Expression getSelectionCriteria() {
        if (getSelectionQuery() instanceof ObjectLevelReadQuery) {
            return ((ObjectLevelReadQuery) getSelectionQuery()).getSelectionCriteria();
        }
        return null;
    }

    public void setSelectionCriteria(Expression criteria) {
        ((ObjectLevelReadQuery) getSelectionQuery()).setSelectionCriteria(criteria);
    }

    /**
     * Read the targets with this SQL instead of criteria built from the keys; #FIELD arguments are
     * taken from the source row.
     */
    public void setSelectionSQLString(String sqlString) {
        // Needs a selection query; the flag also stops criteria from being built from the keys.
        getSelectionQuery().setSQLString(sqlString);
        setHasCustomSelectionQuery(true);
    }

    public boolean hasCustomSelectionQuery() {
        return hasCustomSelectionQuery;
    }

    public void setHasCustomSelectionQuery(boolean value) {
        this.hasCustomSelectionQuery = value;
    }

    /** Criteria are built from the keys unless the selection query was given. */
    protected boolean shouldInitializeSelectionCriteria() {
        return !hasCustomSelectionQuery();
    }

    // ------------------------------------------------------------------ initialisation

    /**
     * Resolve the reference descriptor and prepare the selection query for it.
     */
    public void initialize(Session session) throws DescriptorException {
        // The base class resolves the attribute accessor first, and only then is the reference
        // checked.
        super.initialize(session);
        if (getReferenceClass() == null) {
            throw DescriptorException.referenceClassNotSpecified(this);
        }
        Descriptor reference = session.getDescriptor(getReferenceClass());
        if (reference == null) {
            throw DescriptorException.descriptorIsMissing(getReferenceClass(), this);
        }
        // Set before the aggregate check; initializeSelectionQuery reads it.
        setReferenceDescriptor(reference);
        if (reference.isAggregateDescriptor()) {
            throw DescriptorException.referenceDescriptorIsAggregate(this);
        }
        initializeSelectionQuery(session);
        getIndirectionPolicy().setMapping(this);
    }

    /** The selection query reads the reference class. */
    protected void initializeSelectionQuery(Session session) {
        // Only object-level reads get the reference class; every read query gets the reference
        // descriptor.
        if (getSelectionQuery() instanceof ObjectLevelReadQuery) {
            ((ObjectLevelReadQuery) getSelectionQuery()).setReferenceClass(getReferenceClass());
        }
        getSelectionQuery().setDescriptor(getReferenceDescriptor());
    }

    // ------------------------------------------------------------------ reading

    /**
     * The attribute value for the row: with batch reading a holder over one query for all the
     * sources' targets, otherwise the selection query run (now or when first asked, by the
     * indirection policy) with the row's keys as arguments.
     */
    public Object valueFromRow(DatabaseRow row, ObjectLevelReadQuery query) throws DatabaseException {
        if (query.isAttributeBatchRead(getAttributeName())) {
            return batchedValueFromRow(row, query);
        }
        ReadQuery targetQuery = getSelectionQuery();
        // The mapping's shared query is cloned for a refresh, so the refresh flag does not stick
        // for later reads that do not refresh.
        if (query.shouldRefreshIdentityMapResult() && (targetQuery instanceof ObjectLevelReadQuery)) {
            ObjectLevelReadQuery refreshQuery = (ObjectLevelReadQuery) targetQuery.clone();
            refreshQuery.setShouldRefreshIdentityMapResult(true);
            targetQuery = refreshQuery;
        }
        return getIndirectionPolicy().valueFromQuery(targetQuery, row, query.getSession());
    }

    /** One batch query per source query and mapping, kept as a property of the source query. */
    protected Object batchedValueFromRow(DatabaseRow row, ObjectLevelReadQuery query) {
        // The property is keyed by this mapping, so each mapping keeps its own batch query per
        // source query. It is prepared on the first row and reused for every later row.
        ReadQuery batchQuery = (ReadQuery) query.getProperty(this);
        if (batchQuery == null) {
            batchQuery = prepareNestedBatchQuery(query);
            query.setProperty(this, batchQuery);
        }
        return getIndirectionPolicy().valueFromBatchQuery(batchQuery, row, query);
    }

    /** The query reading every target of the source query at once. */
    protected abstract ReadQuery prepareNestedBatchQuery(ObjectLevelReadQuery query);

    /**
     * The target for the source row, taken from the result of the batch query (run once, its
     * results indexed by key and kept on the query).
     */
    public abstract Object extractResultFromBatchQuery(DatabaseQuery query, DatabaseRow row, Session session, DatabaseRow argumentRow);

    /** The primary key of the referenced object (used by the indirection policies). */
    public Vector extractPrimaryKeysFromRealReferenceObject(Object referenceObject, Session session) {
        if (referenceObject == null) {
            // A null target gives an empty key, not null.
            return new Vector(1);
        }
        // The reference descriptor's object builder unwraps the object before its primary key is
        // taken.
        Object unwrapped = getReferenceDescriptor().getObjectBuilder().unwrapObject(referenceObject, session);
        return getReferenceDescriptor().getObjectBuilder().extractPrimaryKeyFromObject(unwrapped, session);
    }

    /** The primary key of the referenced object as found in the source row. */
    public Vector extractPrimaryKeysForReferenceObjectFromRow(DatabaseRow row) {
        throw DescriptorException.mappingOperationNotSupported(this, "extracting the target key from the source row");
    }

    // ------------------------------------------------------------------ writing

    /**
     * Whether a write or delete of the source goes on to the targets: never for a read-only
     * mapping, always for private-owned targets, otherwise as the query's cascade policy says.
     */
    protected boolean shouldObjectModifyCascadeToParts(ObjectLevelModifyQuery query) {
        // Read-only is checked first, so it overrides private ownership.
        if (isReadOnly()) {
            return false;
        }
        if (isPrivateOwned()) {
            return true;
        }
        return query.shouldCascadeAllParts();
    }

    // ------------------------------------------------------------------ joins

    /**
     * Of the joined (or partial) attribute expressions of a query, those that go through this
     * mapping's attribute, re-rooted so they apply to a query of the reference class.
     */
    protected Vector extractNestedExpressions(Vector expressions, Expression baseExpression) {
        Vector nested = new Vector();
        // A null list gives an empty result, never null.
        if (expressions == null) {
            return nested;
        }
        ExpressionBuilder newRoot = null;
        for (Enumeration e = expressions.elements(); e.hasMoreElements();) {
            // Walk down from the expression to the query key standing on the query's base,
            // remembering the names above it: base.get(attribute).get(a).get(b) gives {a, b}.
            Vector names = new Vector();
            Expression current = (Expression) e.nextElement();
            QueryKeyExpression onBase = null;
            while (current instanceof QueryKeyExpression) {
                QueryKeyExpression queryKey = (QueryKeyExpression) current;
                Expression base = queryKey.getBaseExpression();
                // The base is matched by identity. A null baseExpression accepts any builder,
                // which is the outermost root.
                if ((base == baseExpression) || ((baseExpression == null) && (base instanceof ExpressionBuilder))) {
                    onBase = queryKey;
                    break;
                }
                // Names are inserted at the front, so they keep root-to-leaf order.
                names.insertElementAt(queryKey.getName(), 0);
                current = base;
            }
            // Example with the attribute "address": base.get("address").get("city") gives {city}
            // and is kept. base.get("address") alone gives no names and is skipped, and so is
            // base.get("phone").get("type"). Expressions whose walk never reaches the base are
            // skipped as well.
            if ((onBase == null) || names.isEmpty() || !getAttributeName().equals(onBase.getName())) {
                continue;
            }
            // One builder is shared by every rebuilt expression, so they all root on the same
            // reference-class query.
            if (newRoot == null) {
                newRoot = new ExpressionBuilder();
            }
            // {city} becomes newRoot.get("city").
            Expression rebuilt = newRoot;
            for (Enumeration namesEnum = names.elements(); namesEnum.hasMoreElements();) {
                rebuilt = rebuilt.get((String) namesEnum.nextElement());
            }
            nested.addElement(rebuilt);
        }
        return nested;
    }

    /** The base the nested expressions are rooted on, or a new builder when there are none. */
    protected Expression extractBaseExpression(Vector nestedExpressions, Expression baseExpression) {
        // The first expression that has a builder gives the base. An empty list, or one with no
        // builder, gets a fresh builder.
        for (Enumeration e = nestedExpressions.elements(); e.hasMoreElements();) {
            Expression root = ((Expression) e.nextElement()).getBuilder();
            if (root != null) {
                return root;
            }
        }
        return new ExpressionBuilder();
    }

    public Object clone() {
        ForeignReferenceMapping clone = (ForeignReferenceMapping) super.clone();
        // The policy is copied and attached to the clone through the setter, so it links back to
        // the clone and not to this mapping.
        clone.setIndirectionPolicy((IndirectionPolicy) getIndirectionPolicy().clone());
        if (getSelectionQuery() != null) {
            // The clone gets its own selection query, so changing its criteria or SQL leaves this
            // mapping's query alone. A null query stays null.
            clone.setSelectionQuery((ReadQuery) getSelectionQuery().clone());
        }
        return clone;
    }
}
