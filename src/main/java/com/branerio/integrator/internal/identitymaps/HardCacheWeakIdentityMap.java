package com.branerio.integrator.internal.identitymaps;

import java.util.LinkedList;
import java.util.Vector;

public class HardCacheWeakIdentityMap extends WeakIdentityMap {
	protected LinkedList referenceCache;

	public HardCacheWeakIdentityMap(int size) {
		super(size);
		this.referenceCache = new LinkedList();
	}

	/**
	 * Build an object reference with specified object.
	 */
	public Object buildReference(Object target) {
		return target;
	}

	/**
	 * Return the reference cache.
	 */
	public LinkedList getReferenceCache() {
		return referenceCache;
	}

	/**
	 * Put an object in the cache indexed by the primary key
	 */
	public Object put(Vector primaryKey, Object theObject, Object writeLockValue) {
		synchronized (this) {
			// Each put appends a strong reference, so the newest objects are held hard; when over
			// the max size the oldest is dropped first.
			getReferenceCache().addLast(buildReference(theObject));
			if (getReferenceCache().size() > getMaxSize()) {
				getReferenceCache().removeFirst();
			}
		}
		// The hard reference is added before the entry reaches the weak map.
		return super.put(primaryKey, theObject, writeLockValue);
	}

	/**
	 * Set the reference cache.
	 */
	protected void setReferenceCache(LinkedList referenceCache) {
		this.referenceCache = referenceCache;
	}

	/**
	 * Add a hard reference to the key's object, dropping the oldest entry when over the max size.
	 */
	public synchronized void updateCacheKey(CacheKey key) {
		getReferenceCache().addLast(buildReference(key.getObject()));
		if (getReferenceCache().size() > getMaxSize()) {
			getReferenceCache().removeFirst();
		}
	}

	/**
	 * Set MaxSize of the reference cache.
	 */
	public synchronized void updateMaxSize(int newSize) {
		setMaxSize(newSize);
		// A loop is needed because shrinking may leave many extra entries; with a new size of 2
		// and 5 entries, three oldest are removed.
		while (getReferenceCache().size() > getMaxSize()) {
			getReferenceCache().removeFirst();
		}
	}
}
