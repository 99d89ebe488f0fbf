package com.branerio.integrator.internal.identitymaps;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class FullIdentityMap extends IdentityMap {
	protected Hashtable cacheKeys;

	public FullIdentityMap(int maxSize) {
		super(maxSize);
		this.cacheKeys = new Hashtable(maxSize);
	}

	/**
	 * Clone the map along with each of its cache keys.
	 */
	public Object clone() {
		FullIdentityMap map = (FullIdentityMap)super.clone();
		// The clone gets its own table so adding or removing keys in one map never changes the
		// other.
		map.setCacheKeys(new Hashtable(getCacheKeys().size()));
		for (Enumeration enumeration = getCacheKeys().elements(); enumeration.hasMoreElements();) {
			// Each key is cloned and stored as both key and value, keeping the rule that a table
			// entry maps a key to itself.
			CacheKey key = (CacheKey)((CacheKey)enumeration.nextElement()).clone();
			map.getCacheKeys().put(key, key);
		}
		return map;
	}

	/**
	 * Return an enumeration on the cached objects.
	 */
	public Enumeration elements() {
		return new IdentityMapEnumeration(this);
	}

	/**
	 * Return the stored CacheKey equal to the search key.
	 */
	protected synchronized CacheKey getCacheKey(CacheKey searchKey) {
		return (CacheKey)getCacheKeys().get(searchKey);
	}

	/**
	 * Return the cacheKeys table.
	 */
	public Hashtable getCacheKeys() {
		return cacheKeys;
	}

	/**
	 * Answer the number of objects in the map.
	 */
	public int getSize() {
		return cacheKeys.size();
	}

	/**
	 * Return an enumeration on cache keys.
	 */
	public Enumeration keys() {
		return new IdentityMapKeyEnumeration(this);
	}

	/**
	 * Put an object in the cache indexed by the primary key
	 */
	public Object put(Vector primaryKey, Object theObject, Object writeLockValue) {
		// getCacheKey(Vector) is not shown here; a key found is updated in place so holders of
		// that key see the new object.
		CacheKey key = getCacheKey(primaryKey);
		if (key != null) {
			// The key is reset under its own lock before the map lock is taken, so the two locks
			// are never held together here.
			resetCacheKey(key, theObject, writeLockValue);
			synchronized (this) {
				put(key);
			}
		} else {
			key = createCacheKey(primaryKey, theObject, writeLockValue);
			synchronized (this) {
				put(key);
			}
		}
		return theObject;
	}

	/**
	 * Put the CacheKey directly into the cache keys table.
	 */
	protected Object put(CacheKey key) {
		getCacheKeys().put(key, key);
		return key.getObject();
	}

	protected Object remove(CacheKey key) {
		if (key != null) {
			// Acquiring the key first makes removal wait for any thread holding that key.
			key.acquire();
			synchronized (this) {
				getCacheKeys().remove(key);
			}
			key.release();
			// The object is still read after release, so callers get back what was cached even
			// though the key is gone.
			return key.getObject();
		} else {
			return null;
		}
	}

	public void resetCacheKey(CacheKey key, Object object, Object writeLockValue) {
		key.acquire();
		key.setObject(object);
		key.setWriteLockValue(writeLockValue);
		key.release();
	}

	/**
	 * Set the cacheKeys table.
	 */
	protected void setCacheKeys(Hashtable cacheKeys) {
		this.cacheKeys = cacheKeys;
	}
}
