package com.branerio.integrator.mappings;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;

/**
 * <b>Purpose</b>: A mapping to an object that has no identity or table of its own (an aggregate
 * descriptor): its fields are columns of the source's table.
 * <p>
 * Only the metadata is supported so far: reading and writing aggregates raise a
 * DescriptorException (no job of the project reads or writes them yet).
 */
public abstract class AggregateMapping extends DatabaseMapping {
    protected Class referenceClass;
    protected transient Descriptor referenceDescriptor;

    public AggregateMapping() {
        super();
    }

    public boolean isAggregateMapping() {
        return true;
    }

    public Class getReferenceClass() {
        return referenceClass;
    }

    public void setReferenceClass(Class referenceClass) {
        this.referenceClass = referenceClass;
    }

    public Descriptor getReferenceDescriptor() {
        return referenceDescriptor;
    }

    public void setReferenceDescriptor(Descriptor referenceDescriptor) {
        this.referenceDescriptor = referenceDescriptor;
    }

    /** Resolve the aggregate descriptor, which must be marked aggregate. */
    public void initialize(Session session) throws DescriptorException {
        super.initialize(session);
        if (getReferenceClass() == null) {
            throw DescriptorException.referenceClassNotSpecified(this);
        }
        Descriptor reference = session.getDescriptor(getReferenceClass());
        if (reference == null) {
            throw DescriptorException.descriptorIsMissing(getReferenceClass(), this);
        }
        if (!reference.isAggregateDescriptor()) {
            throw DescriptorException.referenceDescriptorIsNotAggregate(getReferenceClass().getName(), this);
        }
        setReferenceDescriptor(reference);
    }

    public Object valueFromRow(DatabaseRow row, ObjectLevelReadQuery query) throws DatabaseException {
        throw DescriptorException.mappingOperationNotSupported(this, "reading an aggregate from a row");
    }

    public void writeFromObjectIntoRow(Object object, DatabaseRow row, Session session) {
        throw DescriptorException.mappingOperationNotSupported(this, "writing an aggregate into a row");
    }
}
