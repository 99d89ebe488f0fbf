package com.branerio.integrator.internal.identitymaps;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The cache of one class tree: objects held by cache keys indexed by their primary key values.
 * Subclasses say how the cache keys are stored and held (strongly, weakly, not at all).
 */
public abstract class IdentityMap implements Serializable, Cloneable {
	protected int maxSize;

	public IdentityMap(int size) {
		this.maxSize = size;
	}

	/**
	 * Find or create the cache key of the primary key and lock it; the object may not be built
	 * yet, so the caller puts it in the key and releases the lock.
	 */
	public CacheKey acquireLock(Vector primaryKey) {
		CacheKey cacheKey;
		// The map is locked only to look up or put the key; waiting on an existing key happens
		// outside the map's lock, so other threads can use the map in the meantime.
		synchronized (this) {
			cacheKey = getCacheKey(primaryKey);
			if (cacheKey == null) {
				cacheKey = createCacheKey(primaryKey, null, null);
				// A new key is locked before it is put, so a thread that finds it waits until the
				// creator releases it; this acquire never waits.
				cacheKey.acquire();
				put(cacheKey);
				return cacheKey;
			}
		}
		cacheKey.acquire();
		return cacheKey;
	}

	/**
	 * Find or create the cache key of the primary key and wait for any other thread that is
	 * building its object.
	 */
	public CacheKey acquireDeferredLock(Vector primaryKey) {
		CacheKey cacheKey = findOrCreateCacheKey(primaryKey);
		cacheKey.acquireDeferredLock();
		return cacheKey;
	}

	/**
	 * The cache key of the primary key, put in the map empty when there is none; the map is
	 * locked while it looks and puts, the key is not.
	 */
	protected synchronized CacheKey findOrCreateCacheKey(Vector primaryKey) {
		// The empty key stays in the map even if no object is ever put in it.
		CacheKey cacheKey = getCacheKey(primaryKey);
		if (cacheKey == null) {
			cacheKey = createCacheKey(primaryKey, null, null);
			put(cacheKey);
		}
		return cacheKey;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException exception) {
			return null;
		}
	}

	public boolean containsKey(Vector primaryKey) {
		CacheKey wrapper = getCacheKey(primaryKey);
		// A key with no object yet counts as absent.
		return (wrapper != null) && (wrapper.getObject() != null);
	}

	public CacheKey createCacheKey(Vector primaryKey, Object object, Object writeLockValue) {
		return new CacheKey(primaryKey, object, writeLockValue);
	}

	public abstract Enumeration elements();

	/**
	 * Return the object cached under the primary key, or null.
	 */
	public Object get(Vector primaryKey) {
		CacheKey cacheKey = getCacheKey(primaryKey);
		if (cacheKey == null) {
			return null;
		}
		return cacheKey.getObject();
	}

	protected CacheKey getCacheKey(Vector primaryKey) {
		// The search key is equal to the stored key by value, so lookups need no identity.
		return getCacheKey(new CacheKey(primaryKey));
	}

	protected abstract CacheKey getCacheKey(CacheKey searchKey);

	public int getMaxSize() {
		return maxSize;
	}

	public abstract int getSize();

	public Object getWrapper(Vector primaryKey) {
		CacheKey cacheKey = getCacheKey(primaryKey);
		if (cacheKey == null) {
			return null;
		}
		return cacheKey.getWrapper();
	}

	public Object getWriteLockValue(Vector primaryKey) {
		CacheKey cacheKey = getCacheKey(primaryKey);
		if (cacheKey == null) {
			return null;
		}
		return cacheKey.getWriteLockValue();
	}

	public abstract Enumeration keys();

	public abstract Object put(Vector primaryKey, Object object, Object writeLockValue);

	protected abstract Object put(CacheKey cacheKey);

	public Object remove(Vector primaryKey) {
		CacheKey key = getCacheKey(primaryKey);
		return remove(key);
	}

	protected abstract Object remove(CacheKey cacheKey);

	public void setMaxSize(int size) {
		this.maxSize = size;
	}

	public void setWrapper(Vector primaryKey, Object wrapper) {
		CacheKey cacheKey = getCacheKey(primaryKey);
		if (cacheKey != null) {
			cacheKey.setWrapper(wrapper);
		}
	}

	public void setWriteLockValue(Vector primaryKey, Object writeLockValue) {
		CacheKey cacheKey = getCacheKey(primaryKey);
		if (cacheKey != null) {
			// The value changes under the key's lock, so it never changes while another thread
			// holds the key.
			cacheKey.acquire();
			cacheKey.setWriteLockValue(writeLockValue);
			cacheKey.release();
		}
	}

	public String toString() {
		return getClass().getName() + "[" + getSize() + "]";
	}

	/**
	 * Tell the map a cache key was used; only maps that keep recently used objects act on it.
	 */
	public void updateCacheKey(CacheKey cacheKey) {
	}

}
