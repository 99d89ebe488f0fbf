package com.branerio.integrator.internal.remote;

import java.io.Serializable;
import java.util.Vector;

/**
 * Serializable holder of an object together with its primary key and write lock value.
 */
public class ObjectDescriptor implements Serializable {
	/**
	 * The key is the primary key as a Vector of values, matching the Vector keys used by identity
	 * map lookups on RemoteConnection.
	 */
	protected Vector key;
	protected Object object;
	protected Object writeLockValue;

	public Vector getKey() {
		return key;
	}

	public java.lang.Object getObject() {
		return object;
	}

	public java.lang.Object getWriteLockValue() {
		return writeLockValue;
	}

	public void setKey(Vector key) {
		this.key = key;
	}

	public void setObject(java.lang.Object object) {
		this.object = object;
	}

	public void setWriteLockValue(java.lang.Object writeLockValue) {
		this.writeLockValue = writeLockValue;
	}
}
