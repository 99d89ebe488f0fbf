package com.branerio.integrator.internal.identitymaps;

import com.branerio.integrator.internal.helper.ConcurrencyManager;

import java.util.Vector;

/**
 * The entry of an identity map: the primary key values of an object, the object, its write
 * lock value and wrapper. Two cache keys are equal when their key values are equal, so a
 * search key built from primary key values finds the stored key in a Hashtable.
 */
public class CacheKey extends ConcurrencyManager implements Cloneable {
	protected Vector key;
	protected int hash;
	protected Object object;
	protected Object writeLockValue;
	protected Object wrapper;

	public CacheKey(Vector primaryKeys) {
		super();
		this.key = primaryKeys;
		// The hash is computed once, so the key Vector must not change while the key is stored in
		// a hashed table.
		this.hash = computeHash(primaryKeys);
	}

	public CacheKey(Vector primaryKeys, Object object, Object lockValue) {
		this(primaryKeys);
		// Stored through setObject, which a weak cache key overrides to hold a weak reference.
		setObject(object);
		this.writeLockValue = lockValue;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException exception) {
			// Never reached, since the class is Cloneable; the clone is shallow and shares the key
			// Vector, the object and the lock state.
			return null;
		}
	}

	protected int computeHash(Vector primaryKey) {
		int computedHashValue = 0;
		// A null key hashes to 0, the same as an empty key.
		if (primaryKey == null) {
			return 0;
		}
		for (int index = 0; index < primaryKey.size(); index++) {
			Object value = primaryKey.elementAt(index);
			if (value instanceof Number) {
				// Numbers hash by their double value, so Integer 5 and Long 5 hash alike, as
				// equals requires.
				computedHashValue = computedHashValue ^ new Double(((Number)value).doubleValue()).hashCode();
			} else if (value != null) {
				computedHashValue = computedHashValue ^ value.hashCode();
			}
		}
		return computedHashValue;
	}

	/**
	 * Same key values, compared element by element; numbers of other classes with the same
	 * value are taken as equal.
	 */
	public boolean equals(Object object) {
		if (!(object instanceof CacheKey)) {
			return false;
		}
		Vector otherKey = ((CacheKey)object).getKey();
		// The same Vector, or both null, is equal.
		if (getKey() == otherKey) {
			return true;
		}
		if ((getKey() == null) || (otherKey == null) || (getKey().size() != otherKey.size())) {
			return false;
		}
		for (int index = 0; index < getKey().size(); index++) {
			Object myValue = getKey().elementAt(index);
			Object otherValue = otherKey.elementAt(index);
			if (myValue == null) {
				if (otherValue != null) {
					return false;
				}
			} else if (!myValue.equals(otherValue)) {
				// Integer 5 and Long 5 differ by equals but are taken as equal here.
				if ((myValue instanceof Number) && (otherValue instanceof Number) && (((Number)myValue).doubleValue() == ((Number)otherValue).doubleValue())) {
					continue;
				}
				return false;
			}
		}
		return true;
	}

	public int hashCode() {
		return hash;
	}

	public Vector getKey() {
		return key;
	}

	public Object getObject() {
		return object;
	}

	public Object getWrapper() {
		return wrapper;
	}

	public Object getWriteLockValue() {
		return writeLockValue;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void setWrapper(Object wrapper) {
		this.wrapper = wrapper;
	}

	public void setWriteLockValue(Object writeLockValue) {
		this.writeLockValue = writeLockValue;
	}

	public String toString() {
		return "[" + getKey() + ": " + getObject() + "]";
	}
}
