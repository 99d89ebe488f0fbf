package com.branerio.integrator.mappings;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.OptimisticLockException;
import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.internal.descriptors.DescriptorIterator;
import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.internal.identitymaps.CacheKey;
import com.branerio.integrator.internal.indirection.UnitOfWorkValueHolder;
import com.branerio.integrator.internal.remote.RemoteValueHolder;
import com.branerio.integrator.internal.sessions.MergeManager;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;
import com.branerio.integrator.queryframework.ReadAllQuery;
import com.branerio.integrator.queryframework.ReadQuery;
import com.branerio.integrator.queryframework.WriteObjectQuery;
import com.branerio.integrator.remote.RemoteSession;
import com.branerio.integrator.sessions.ObjectCopyingPolicy;

import java.util.Vector;

/**
 * <b>Purpose</b>: A mapping to a single object of the reference class (OneToOneMapping and
 * VariableOneToOneMapping). Working copies reference working copies of the target; two objects
 * have the same value when their targets have the same primary key.
 */
public abstract class ObjectReferenceMapping extends ForeignReferenceMapping {

    public ObjectReferenceMapping() {
        super();
    }

    public boolean isObjectReferenceMapping() {
        return true;
    }

    // ------------------------------------------------------------------ units of work

    /** The working copy references the registered copy of the target (through its holder). */
    public void buildClone(Object original, Object clone, UnitOfWork unitOfWork) {
        Object attributeValue = getAttributeValueFromObject(original);
        // The indirection policy decides what the working copy holds, whether a holder or the
        // target, so the unread and read forms are each handled in their own way.
        Object clonedValue = getIndirectionPolicy().cloneAttribute(attributeValue, original, clone, unitOfWork);
        setAttributeValueInObject(clone, clonedValue);
    }

    /** The backup keeps the working copy's target (not a copy of it). */
    public void buildBackupClone(Object clone, Object backup, UnitOfWork unitOfWork) {
        Object attributeValue = getAttributeValueFromObject(clone);
        // The backup gets the policy's own form of the working copy's value. This way a later
        // comparison sees whether the reference changed.
        Object backupValue = getIndirectionPolicy().backupCloneAttribute(attributeValue, clone, backup, unitOfWork);
        setAttributeValueInObject(backup, backupValue);
    }

    /** The copy references the same target. */
    public void buildCopy(Object copy, Object original, ObjectCopyingPolicy policy) {
        // This reads through the indirection, so an unread reference is read here. The copy then
        // points at the same target instance.
        setRealAttributeValueInObject(copy, getRealAttributeValueFromObject(original, policy.getSession()));
    }

    /** Same value: both without target, or targets with the same primary key. */
    public boolean compareObjects(Object firstObject, Object secondObject, Session session) {
        Object firstTarget = getRealAttributeValueFromObject(firstObject, session);
        Object secondTarget = getRealAttributeValueFromObject(secondObject, session);
        // Identity covers both cases where the targets are null and where the same instance is
        // held.
        if (firstTarget == secondTarget) {
            return true;
        }
        if (firstTarget == null || secondTarget == null) {
            return false;
        }
        Vector firstKey = getReferenceDescriptor().getObjectBuilder().extractPrimaryKeyFromObject(firstTarget, session);
        Vector secondKey = getReferenceDescriptor().getObjectBuilder().extractPrimaryKeyFromObject(secondTarget, session);
        // The keys are compared as CacheKeys, the same key form the identity maps use, rather than
        // comparing the target objects.
        return new CacheKey(firstKey).equals(new CacheKey(secondKey));
    }

    /**
     * Merge the target reference: the merged object references the target as known to the merge
     * (the original of a working copy when merging a unit of work into its parent).
     */
    public void mergeIntoObject(Object target, boolean isTargetUninitialized, Object source, MergeManager mergeManager) {
        // A reference that was never read has nothing to merge. Reading it here would cost a
        // database read, so an already initialized target keeps what it has.
        if (!isAttributeValueInstantiated(source)) {
            if (isTargetUninitialized) {
                // The reference was never read: the target keeps an unread reference of its own,
                // the original's holder when the source is a working copy's.
                Object attributeValue = getAttributeValueFromObject(source);
                if (attributeValue instanceof UnitOfWorkValueHolder) {
                    // The unit of work's holder is unwrapped so the merged object never keeps a
                    // holder tied to that unit of work.
                    attributeValue = ((UnitOfWorkValueHolder) attributeValue).getWrappedValueHolder();
                }
                setAttributeValueInObject(target, attributeValue);
            }
            return;
        }
        Object sourceTarget = getRealAttributeValueFromObject(source, mergeManager.getSession());
        // A null target stays null. Any other target is replaced by its version in the merge's
        // destination.
        Object mergedTarget = (sourceTarget == null) ? null : mergeManager.getTargetVersionOfSourceObject(sourceTarget);
        setRealAttributeValueInObject(target, mergedTarget);
    }

    /**
     * Fix the reference of an object the server sent: a holder not read (of a working copy, its
     * original's holder) reads the target through the remote session; a target read is the
     * object of the session's cache.
     */
    public void fixObjectReferences(Object object, IdentityHashtable objectDescriptors, IdentityHashtable processedObjects, ObjectLevelReadQuery query, RemoteSession session) {
        Object attributeValue = getAttributeValueFromObject(object);
        // This unwrapping has to come before the RemoteValueHolder test. Otherwise an unread
        // working-copy holder would match neither branch.
        if ((attributeValue instanceof UnitOfWorkValueHolder) && !isAttributeValueInstantiated(object)) {
            attributeValue = ((UnitOfWorkValueHolder) attributeValue).getWrappedValueHolder();
        }
        if ((attributeValue instanceof RemoteValueHolder) && !((RemoteValueHolder) attributeValue).isInstantiated()) {
            // The holder is rebuilt from the same query and argument row but bound to this remote
            // session, so it reads through the client's session when used.
            setAttributeValueInObject(object, new RemoteValueHolder(((RemoteValueHolder) attributeValue).getQuery(), ((RemoteValueHolder) attributeValue).getArgumentRow(), session));
        } else if (getIndirectionPolicy().objectIsInstantiated(attributeValue)) {
            // The target that was read becomes the session's corresponding object. The shared
            // tables are passed along across the whole object graph.
            setRealAttributeValueInObject(object, session.getObjectCorrespondingTo(getIndirectionPolicy().getRealAttributeValueFromObject(attributeValue), objectDescriptors, processedObjects, query));
        }
    }

    /** Visit the referenced object (if read). */
    public void iterate(DescriptorIterator iterator) {
        iterator.iterateReferenceObjectForMapping(getAttributeValueFromObject(iterator.getVisitedParent()), this);
    }

    // ------------------------------------------------------------------ writing

    /**
     * Write the target as part of the source: private-owned targets always, others when the
     * query cascades to all parts. Inside a unit of work the commit writes each changed object
     * itself, so only outside one is the target written here.
     */
    protected void update(WriteObjectQuery query) throws DatabaseException, OptimisticLockException {
        // The returns run in order: no cascade to parts, then dependent-only cascade, then no
        // target. Only when none applies is the target written.
        if (!shouldObjectModifyCascadeToParts(query)) {
            return;
        }
        // When a query cascades only dependent parts, it never writes the target from here.
        if (query.shouldCascadeOnlyDependentParts()) {
            return;
        }
        Object target = getRealAttributeValueFromObject(query.getObject(), query.getSession());
        if (target == null) {
            return;
        }
        WriteObjectQuery writeQuery = new WriteObjectQuery();
        writeQuery.setObject(target);
        // The source query's cascade policy is passed on, so the target's own references are
        // written the same way.
        writeQuery.setCascadePolicy(query.getCascadePolicy());
        query.getSession().executeQuery(writeQuery);
    }

    // ------------------------------------------------------------------ batch reading

    /**
     * One query reading the targets of all the sources the query reads: the mapping's criteria
     * joined back to the source class, ANDed with the source query's own criteria.
     */
    protected ReadQuery prepareNestedBatchQuery(ObjectLevelReadQuery query) {
        ReadAllQuery batchQuery = new ReadAllQuery();
        batchQuery.setReferenceClass(getReferenceClass());
        batchQuery.setDescriptor(getReferenceDescriptor());
        batchQuery.setSession(query.getSession());
        ExpressionBuilder builder = batchQuery.getExpressionBuilder();
        // The manual query key leads from the target back to the source descriptor. For an
        // attribute "address" it is named "address-back-ref".
        Expression backRef = builder.getManualQueryKey(getAttributeName() + "-back-ref", getDescriptor());
        // Twisting turns the mapping's criteria, written for one source row's parameters, into a
        // join through the back reference, so a single query covers every source.
        Expression twisted = backRef.twist(getSelectionCriteria(), builder);
        if (query.getSelectionCriteria() != null) {
            // The source query's criteria are rebuilt on the back reference so they restrict which
            // sources' targets are read. With no criteria, targets of all sources are read.
            twisted = twisted.and(query.getSelectionCriteria().rebuildOn(backRef));
        }
        batchQuery.setSelectionCriteria(twisted);
        // The refresh and cache settings follow the source query, so the batch-read targets are
        // treated like the sources.
        batchQuery.setShouldRefreshIdentityMapResult(query.shouldRefreshIdentityMapResult());
        batchQuery.setShouldMaintainCache(query.shouldMaintainCache());
        return batchQuery;
    }
}
