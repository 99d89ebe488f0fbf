package com.branerio.integrator.internal.identitymaps;

import java.lang.ref.SoftReference;

/**
 * This implementation of IdentityMap uses the Java 2 SoftReference
 * to hold on to objects that have been referenced by the application.
 * These objects, as well as an additional number of objects that
 * have not been referenced (the exact number is determined by the
 * size of the identity map given to the constructor) is held by a
 * strong reference.
 *
 */
public class SoftCacheWeakIdentityMap extends HardCacheWeakIdentityMap {

    /**
     * Constructor.
     */
    public SoftCacheWeakIdentityMap( int size ) {
        super( size );
    }

    /**
     * Build SoftReference on the object.
     */
    public Object buildReference( Object object ) {
        // A SoftReference lets the garbage collector hold unreferenced objects until memory runs
        // low, unlike the weak references in the parent class.
        return new SoftReference( object );
    }
}
