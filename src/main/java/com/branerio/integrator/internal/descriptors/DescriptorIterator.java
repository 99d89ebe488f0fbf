package com.branerio.integrator.internal.descriptors;

import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.mappings.ForeignReferenceMapping;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;

import java.util.Enumeration;

/**
 * Visits an object and, through its mappings, the objects it references, each once. A subclass
 * says what to do with each object reached (iterate); references not yet read are not followed.
 */
public abstract class DescriptorIterator {
    protected Session session;
    /**
     * Every object started on is kept here, so each is visited once and a cycle of references
     * ends.
     */
    protected IdentityHashtable visitedObjects;
    protected Object visitedParent;

    public DescriptorIterator(Session session) {
        this.session = session;
        this.visitedObjects = new IdentityHashtable();
    }

    public Session getSession() {
        return session;
    }

    public Object getVisitedParent() {
        return visitedParent;
    }

    /**
     * Act on an object reached.
     */
    protected abstract void iterate(Object object);

    /**
     * A direct attribute value is not an object to visit.
     */
    public void iteratePrimitiveForMapping(Object primitiveValue, DatabaseMapping mapping) {
    }

    /**
     * Visit the object a reference mapping holds, when it has been read.
     */
    public void iterateReferenceObjectForMapping(Object attributeValue, DatabaseMapping mapping) {
        // The mapping must be a ForeignReferenceMapping, or the cast throws ClassCastException.
        ForeignReferenceMapping referenceMapping = (ForeignReferenceMapping)mapping;
        // A reference that has not been read is skipped, so the iteration never forces it to be
        // read.
        if (!referenceMapping.getIndirectionPolicy().objectIsInstantiated(attributeValue)) {
            return;
        }
        Object referenceObject = referenceMapping.getIndirectionPolicy().getRealAttributeValueFromObject(attributeValue);
        // A null reference visits nothing.
        if (referenceObject != null) {
            startIterationOn(referenceObject);
        }
    }

    /**
     * Visit, through the aggregate descriptor's mappings, what the aggregate object references;
     * the aggregate itself is part of its owner, not an object of its own.
     */
    public void iterateForAggregateMapping(Object aggregateObject, Descriptor aggregateDescriptor) {
        iterateMappings(aggregateObject, aggregateDescriptor);
    }

    /**
     * Visit, through the descriptor's mappings, what the object references.
     */
    protected void iterateMappings(Object object, Descriptor descriptor) {
        // The parent is saved and restored so that, after a nested object's mappings,
        // visitedParent again names the owner for the remaining mappings.
        Object parent = this.visitedParent;
        this.visitedParent = object;
        for (Enumeration mappings = descriptor.getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).iterate(this);
        }
        this.visitedParent = parent;
    }

    /**
     * Visit the object and, through its mappings, what it references.
     */
    public void startIterationOn(Object object) {
        // The object is marked before iterate and its mappings, so a reference back to it during
        // its own traversal returns at once.
        if (visitedObjects.containsKey(object)) {
            return;
        }
        visitedObjects.put(object, object);
        iterate(object);
        // An object with no descriptor is passed to iterate itself, but nothing beyond it is
        // visited.
        Descriptor descriptor = getSession().getDescriptor(object);
        if (descriptor != null) {
            iterateMappings(object, descriptor);
        }
    }
}
