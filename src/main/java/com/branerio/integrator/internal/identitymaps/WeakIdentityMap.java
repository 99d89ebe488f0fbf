package com.branerio.integrator.internal.identitymaps;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This implementation of IdentityMap uses a Java 2 WeakReference to hold on to
 * objects within the identity map. It relies on the concept that since the
 * garbage collector cannot reclaim the primary key (as it is used as a key in
 * a hashtable), that if the value is no longer strongly referenced by anything
 * else, that after a GC, the value will be null. and when the value is null,
 * the key must be removed from the identity map.
 *
 */
public class WeakIdentityMap extends FullIdentityMap {

    /** The number of puts since the identity map last cleaned up the cacheKeys. */
    protected int cleanupCount;

    /**
     * Constructor.
     */
    public WeakIdentityMap( int size ) {
        super( size );
        this.cleanupCount = 0;
    }

    /**
     * Runs through the table of CacheKeys, removing the entries whose objects have been collected.
     */
    protected void cleanupDeadCacheKeys() {
        // Entries are removed during the enumeration. This depends on the enumeration of
        // getCacheKeys tolerating removal, as the Enumeration of a Hashtable does.
        Enumeration enumeration = getCacheKeys().elements();
        while( enumeration.hasMoreElements() ) {
            CacheKey cacheKey = (CacheKey)enumeration.nextElement();
            // acquireNoWait skips keys another thread holds, and the recheck under the lock keeps
            // an entry that was given a new object meanwhile.
            if( (cacheKey.getObject() == null) && cacheKey.acquireNoWait() ) {
                try {
                    if( cacheKey.getObject() == null ) {
                        getCacheKeys().remove( cacheKey );
                    }
                } finally {
                    cacheKey.release();
                }
            }
        }
    }

    /**
     * Build cache key for the object.
     */
    public CacheKey createCacheKey( Vector key, Object object, Object writeLockValue ) {
        return new WeakCacheKey( key, object, writeLockValue );
    }

    /**
     * Return a cache key for the object, or null if it is missing or its object has been collected.
     */
    protected synchronized CacheKey getCacheKey( CacheKey searchKey ) {
        CacheKey cacheKey = (CacheKey)getCacheKeys().get( searchKey );
        // An entry whose object has been collected counts as absent, so put builds a new key
        // rather than reusing a dead one.
        if( (cacheKey != null) && (cacheKey.getObject() != null) ) {
            return cacheKey;
        } else {
            return null;
        }
    }

    /**
     * Return the cleanupCount.
     */
    protected int getCleanupCount() {
        return cleanupCount;
    }

    /**
     * Put the object in the cache.
     */
    public Object put( Vector key, Object object, Object writeLockValue ) {
        CacheKey cacheKey;

        synchronized( this ) {
            // A full cleanup scan runs about once per getMaxSize() puts; for example, with a max
            // size of 100 it runs on the 102nd put and then every 101st put after that.
            if( getCleanupCount() > getMaxSize() ) {
                cleanupDeadCacheKeys();
                setCleanupCount( 0 );
            }
            setCleanupCount( getCleanupCount() + 1 );
        }

        // The lookup and the insert are separate steps, so two threads putting the same new key
        // can both create entries; the later put(cacheKey) wins.
        cacheKey = getCacheKey( key );
        if( cacheKey != null ) {
            resetCacheKey( cacheKey, object, writeLockValue );
        } else {
            cacheKey = new WeakCacheKey( key, object, writeLockValue );
            synchronized( this ) {
                put( cacheKey );
            }
        }
        // The argument is returned, not any object already cached under the key.
        return object;
    }

    /**
     * Set the cleanupCount.
     */
    protected void setCleanupCount( int count ) {
        this.cleanupCount = count;
    }
}
