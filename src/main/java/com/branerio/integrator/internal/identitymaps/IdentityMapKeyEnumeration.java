/*
 * Yields every CacheKey in the map's cache keys table by delegating to that table's enumeration,
 * with no filtering, so keys holding a null object still appear.
 */
package com.branerio.integrator.internal.identitymaps;

import java.util.Enumeration;

public class IdentityMapKeyEnumeration implements Enumeration {
	protected FullIdentityMap map;
	protected Enumeration cacheKeysEnum;

	public IdentityMapKeyEnumeration(FullIdentityMap identityMap) {
		this.map = identityMap;
		this.cacheKeysEnum = identityMap.getCacheKeys().elements();
	}

	public boolean hasMoreElements() {
		return this.cacheKeysEnum.hasMoreElements();
	}

	public Object nextElement() {
		return this.cacheKeysEnum.nextElement();
	}
}
