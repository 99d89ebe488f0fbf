package com.branerio.integrator.sdk;

import com.branerio.integrator.internal.queryframework.ContainerPolicy;
import com.branerio.integrator.internal.sessions.ChangeRecord;
import com.branerio.integrator.internal.sessions.MergeManager;
import com.branerio.integrator.internal.sessions.ObjectChangeSet;
import com.branerio.integrator.publicinterface.Session;

import java.util.Vector;

/**
 * Compares and merges the collections of an SDKCollectionMapping, element by element through the
 * mapping's element methods. Two collections are the same when they have the same size and each
 * element of one matches a different element of the other, in any order.
 */
public class SDKCollectionMappingHelper {
    protected SDKCollectionMapping mapping;

    public SDKCollectionMappingHelper(SDKCollectionMapping mapping) {
        this.mapping = mapping;
    }

    /**
     * Return a change record for the attribute when the owner is new or the collection of the
     * working copy differs from its backup's, else null.
     */
    public ChangeRecord compareForChange(Object clone, Object backup, ObjectChangeSet owner, Session session) {
        // A new owner always gets a record, and so does an owner with no backup, since there is
        // nothing to compare against. Change comparison uses compareElementsForChange.
        if (!owner.isNew() && (backup != null) && compareCollections(clone, backup, session, true)) {
            return null;
        }
        ChangeRecord record = new ChangeRecord();
        record.setAttribute(mapping.getAttributeName());
        return record;
    }

    /**
     * Return true if the two objects hold the same collection.
     */
    public boolean compareObjects(Object object1, Object object2, Session session) {
        return compareCollections(object1, object2, session, false);
    }

    protected boolean compareCollections(Object object1, Object object2, Session session, boolean forChange) {
        Object collection1 = mapping.getRealAttributeValueFromObject(object1, session);
        Object collection2 = mapping.getRealAttributeValueFromObject(object2, session);
        ContainerPolicy policy = mapping.getContainerPolicy();
        // A null collection counts as empty, so null and an empty collection compare equal.
        int size1 = (collection1 == null) ? 0 : policy.sizeFor(collection1);
        int size2 = (collection2 == null) ? 0 : policy.sizeFor(collection2);
        if (size1 != size2) {
            return false;
        }
        if (size1 == 0) {
            return true;
        }
        // Each matched element is removed so it cannot match twice. For example, [a, a, b] against
        // [a, b, b]: the second a finds no unmatched a, and the comparison fails.
        Vector unmatched = new Vector(size2);
        for (Object iterator = policy.iteratorFor(collection2); policy.hasNext(iterator);) {
            unmatched.addElement(policy.next(iterator, session));
        }
        for (Object iterator = policy.iteratorFor(collection1); policy.hasNext(iterator);) {
            Object element = policy.next(iterator, session);
            int match = -1;
            // The first matching element is taken. The cost grows with the square of the size.
            for (int index = 0; (index < unmatched.size()) && (match == -1); index++) {
                Object other = unmatched.elementAt(index);
                boolean same = forChange ? mapping.compareElementsForChange(element, other, session) : mapping.compareElements(element, other, session);
                if (same) {
                    match = index;
                }
            }
            // Since the sizes are equal, when every element finds a partner none are left over.
            if (match == -1) {
                return false;
            }
            unmatched.removeElementAt(match);
        }
        return true;
    }

    /**
     * Merge the recorded change: the collection is merged whole from the source.
     */
    public void mergeChangesIntoObject(Object target, ChangeRecord changeRecord, Object source, MergeManager mergeManager) {
        // The record's content is not used, and the whole collection is copied again from the
        // source.
        mergeIntoObject(target, false, source, mergeManager);
    }

    /**
     * Give the target a new collection holding a copy of each of the source's elements.
     */
    public void mergeIntoObject(Object target, boolean isTargetUnInitialized, Object source, MergeManager mergeManager) {
        Object sourceCollection = mapping.getRealAttributeValueFromObject(source, mergeManager.getSession());
        // A null source collection makes the target's null too, not empty.
        if (sourceCollection == null) {
            mapping.setRealAttributeValueInObject(target, null);
            return;
        }
        ContainerPolicy policy = mapping.getContainerPolicy();
        // The target gets a new collection sized to the source, replacing its old one. Each
        // element is copied by the mapping rather than shared.
        Object targetCollection = policy.containerInstance(policy.sizeFor(sourceCollection));
        for (Object iterator = policy.iteratorFor(sourceCollection); policy.hasNext(iterator);) {
            Object element = policy.next(iterator, mergeManager.getSession());
            policy.addInto(mapping.buildElementFromElement(element, mergeManager), targetCollection, mergeManager.getSession());
        }
        mapping.setRealAttributeValueInObject(target, targetCollection);
    }
}
