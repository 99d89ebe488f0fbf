/*
 * Iterates over the objects held in a FullIdentityMap's cache keys table, skipping keys whose
 * object is null; hasMoreElements prefetches the next non-null object into nextElement, and
 * nextElement hands it over and clears it.
 */
package com.branerio.integrator.internal.identitymaps;

import java.util.Enumeration;

public class IdentityMapEnumeration implements Enumeration {
	protected FullIdentityMap map;
	protected Enumeration cacheKeysEnum;
	protected Object nextElement;

	public IdentityMapEnumeration(FullIdentityMap identityMap) {
		this.map = identityMap;
		this.cacheKeysEnum = identityMap.getCacheKeys().elements();
	}

	public boolean hasMoreElements() {
		// an element already fetched by an earlier call is still pending
		if (this.nextElement != null) {
			return true;
		}
		if (!this.cacheKeysEnum.hasMoreElements()) {
			return false;
		}
		this.nextElement = ((CacheKey)this.cacheKeysEnum.nextElement()).getObject();
		while ((this.nextElement == null) && (this.cacheKeysEnum.hasMoreElements())) {
			this.nextElement = ((CacheKey)this.cacheKeysEnum.nextElement()).getObject();
		}
		// Still null here means the keys ran out and every remaining one held a null object.
		if (this.nextElement == null) {
			return false;
		}
		return true;
	}

	public Object nextElement() {
		while (this.nextElement == null) {
			this.nextElement = ((CacheKey)this.cacheKeysEnum.nextElement()).getObject();
		}
		Object result = this.nextElement;
		// Cleared so the next hasMoreElements call fetches afresh.
		this.nextElement = null;
		return result;
	}
}
