package com.branerio.integrator.sdk;

import com.branerio.integrator.internal.queryframework.ContainerPolicy;
import com.branerio.integrator.internal.sessions.MergeManager;
import com.branerio.integrator.publicinterface.Session;

/**
 * A mapping of a collection held in one field of its owner's row, as nested rows or as plain
 * values. SDKCollectionMappingHelper compares and merges the collections through the element
 * methods declared here.
 */
public interface SDKCollectionMapping {

    /**
     * Return a copy of the element for the merge target.
     */
    public Object buildElementFromElement(Object element, MergeManager mergeManager);

    /**
     * Return true if the two elements hold the same values.
     */
    public boolean compareElements(Object element1, Object element2, Session session);

    /**
     * Return true if the two elements hold the same values, for change detection.
     */
    public boolean compareElementsForChange(Object element1, Object element2, Session session);

    public String getAttributeName();

    /**
     * The policy the helper uses to size, iterate and build the collection.
     */
    public ContainerPolicy getContainerPolicy();

    /**
     * May return null. The helper counts null as an empty collection when comparing, and copies it
     * as null when merging.
     */
    public Object getRealAttributeValueFromObject(Object object, Session session);

    /**
     * Given a new collection built by the helper, or null when the source has none.
     */
    public void setRealAttributeValueInObject(Object object, Object value);
}
