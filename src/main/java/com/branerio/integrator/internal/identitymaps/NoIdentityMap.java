package com.branerio.integrator.internal.identitymaps;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This subclass of IdentityMap implements the identitymap protocol
 * without caching anything.
 *
 */
public class NoIdentityMap extends IdentityMap {

    /**
     * Constructor.
     */
    public NoIdentityMap( int size ) {
        super( size );
    }

    /**
     * Acquire a lock for the specified key and return the cache key.
     */
    public CacheKey acquire( Vector key ) {
        // No entry is stored, so each call locks a fresh CacheKey; two threads using the same key
        // never block each other.
        CacheKey result = new CacheKey( key );
        result.acquire();
        return result;
    }

    /**
     * Return an enumerator on the elements in the identitymap.
     */
    public Enumeration elements() {
        // An empty enumeration, so scans of this map always find nothing.
        return (new Vector( 1 )).elements();
    }

    /**
     * Retrieve and return the object from this identitymap that is associated with specified keys.
     * Always returns null.
     */
    public java.lang.Object get( Vector key ) {
        return null;
    }

    /**
     * Get the cache key for the object from the cache.
     */
    protected CacheKey getCacheKey( CacheKey cacheKey ) {
        return null;
    }

    /**
     * Return the size of this identity map.
     */
    public int getSize() {
        return 0;
    }

    /**
     * Get the write lock value from the cache.
     */
    public Object getWriteLockValue( Vector key ) {
        return null;
    }

    /**
     * Return an enumerator on the keys of the identitymap.
     */
    public Enumeration keys() {
        return (new Vector( 1 )).elements();
    }

    /**
     * Put the object in the cache.
     */
    public java.lang.Object put( Vector key, java.lang.Object object, java.lang.Object writeLockValue ) {
        // The argument is returned as if it had been cached, so callers always keep using their
        // own instance.
        return object;
    }

    /**
     * Put the object in the cache.
     */
    public java.lang.Object put( CacheKey cacheKey ) {
        return null;
    }

    /**
     * Remove the pass object's primary key from the identitymap
     */
    public java.lang.Object remove( Vector key ) {
        return null;
    }

    /**
     * Remove the object corresponding to the cachekey from the identitymap
     */
    public java.lang.Object remove( CacheKey cacheKey ) {
        return null;
    }

    /**
     * Set the write lock value on the object in the cache.
     */
    public void setWriteLockValue( Vector key, Object writeLockValue ) {
        ;
    }
}
