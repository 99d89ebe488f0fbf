package com.branerio.integrator.internal.remote;

import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.queryframework.DatabaseQuery;

import java.io.Serializable;

/**
 * The argument or result of every remote session call: the object carried, the object
 * descriptors of the objects a query returned, the query, and whether the operation succeeded.
 * A failed operation carries its exception as the object.
 */
public class Transporter implements Serializable {
	public Object object;
	public boolean wasOperationSuccessful;
	protected IdentityHashtable objectDescriptors;
	protected DatabaseQuery query;

	public Transporter() {
		// An operation counts as successful unless setException is called.
		this.wasOperationSuccessful = true;
	}

	public Transporter(Object object) {
		this();
		this.object = object;
	}

	/**
	 * The exception the server raised, for a failed operation.
	 */
	public RuntimeException getException() {
		// Call this only when wasOperationSuccessful() is false. Otherwise the cast throws
		// ClassCastException unless the object is itself a RuntimeException.
		return (RuntimeException)object;
	}

	public Object getObject() {
		return object;
	}

	public IdentityHashtable getObjectDescriptors() {
		return objectDescriptors;
	}

	public DatabaseQuery getQuery() {
		return query;
	}

	/**
	 * Mark the operation failed with the exception, which the caller throws again.
	 */
	public void setException(RuntimeException exception) {
		// A later setObject replaces the exception but leaves the operation marked failed.
		this.object = exception;
		this.wasOperationSuccessful = false;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void setObjectDescriptors(IdentityHashtable objectDescriptors) {
		this.objectDescriptors = objectDescriptors;
	}

	public void setQuery(DatabaseQuery query) {
		this.query = query;
	}

	public boolean wasOperationSuccessful() {
		return wasOperationSuccessful;
	}
}
