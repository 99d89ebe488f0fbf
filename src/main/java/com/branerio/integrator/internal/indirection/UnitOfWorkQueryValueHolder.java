package com.branerio.integrator.internal.indirection;

import com.branerio.integrator.indirection.ValueHolderInterface;
import com.branerio.integrator.mappings.ForeignReferenceMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.UnitOfWork;

/**
 * The unit of work value holder of a foreign reference mapping, built from the original's
 * holder and, when the original's holder has not been read, the row it would read from.
 */
public class UnitOfWorkQueryValueHolder extends UnitOfWorkValueHolder {

    /**
     * All the behaviour comes from UnitOfWorkValueHolder. This constructor narrows the mapping to
     * a ForeignReferenceMapping.
     */
    public UnitOfWorkQueryValueHolder(ValueHolderInterface attributeValue, Object clone, ForeignReferenceMapping mapping, DatabaseRow row, UnitOfWork unitOfWork) {
        super(attributeValue, clone, mapping, row, unitOfWork);
    }
}
