package com.branerio.integrator.internal.indirection;

import com.branerio.integrator.exceptions.WDIException;
import com.branerio.integrator.mappings.ForeignReferenceMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.DatabaseQuery;
import com.branerio.integrator.queryframework.ReadQuery;

/**
 *  An indirection implementation which batch reads the mapping as one operation, the instantiation
 * of one object causes the instantiation of the entire set.  Note this is only used when
 * batch reading is used for the mapping involved. 
 */

public class BatchValueHolder extends QueryBasedValueHolder {

    /**
     *  The row that was used to build the query.  Used for paramters in the post-execute calls. 
     */
    protected transient DatabaseRow argumentRow;

    /**
     *  The mapping which contains information about the batch reading 
     */
    protected transient ForeignReferenceMapping mapping;

/**
 * Create a value holder for the query, keeping the source query's translation row.
 */
public BatchValueHolder(ReadQuery query, DatabaseRow row, ForeignReferenceMapping mapping, DatabaseQuery sourceQuery) {
	super(query, row, sourceQuery.getSession());
	this.mapping = mapping;
	// The translation row is captured now, while the source query still holds it, because it
	// supplies parameters to the later batch query.
	this.argumentRow = sourceQuery.getTranslationRow();
}

/**
 *  Return the translation row that was used in the original query.  This is used for
 * parameters in post-execution queries 
 */
protected DatabaseRow getArgumentRow() {
    return argumentRow;
}

/**
 *  Return the mapping to assist with the batch reading. 
 * 
 */
protected ForeignReferenceMapping getMapping() {
    return mapping;
}

/**
 *  The related source query has finished, batch read through it and populate the entire set. 
 * 
 */
protected Object instantiate() throws WDIException {
    // The batch mapping extracts this holder's result using both the row and the source query's
    // translation row, so resetting either field before instantiation leaves the batch read
    // without its parameters.
    return getMapping().extractResultFromBatchQuery(getQuery(), getRow(), getSession(), getArgumentRow());
}

protected void prepareForInstantiation(UnitOfWork unitOfWork) {
	//only want to do once.  Second time has no effect.
	if (isInstantiated()) {
		// Once instantiated, the query will not run again, so changing its accessor would have no
		// effect.
		return;
	}
	
	//use unitOfWork accessor 
	getQuery().setAccessor(unitOfWork.getAccessor(getQuery().getReferenceClass())); 
}

/**
 *  All known fields for this indirection implementation are reset. 
 * 
 */
protected void resetFields() {
    super.resetFields();
    // Clearing these fields drops the references to the source row and mapping.
    setArgumentRow(null);
    setMapping(null);
}

/**
 *  Set the argument row which was used for the query 
 * 
 */
protected void setArgumentRow(DatabaseRow argument) {
    this.argumentRow = argument;
}

/**
 *  Set the mapping used from this source query.  This is used in batch value holders 
 * 
 */
protected void setMapping(ForeignReferenceMapping newMapping) {
    this.mapping = newMapping;
}
}
