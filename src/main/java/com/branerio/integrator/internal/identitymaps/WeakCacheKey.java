package com.branerio.integrator.internal.identitymaps;

import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * Cache key that holds its object through a weak reference.
 *
 */
public class WeakCacheKey extends CacheKey {

    /** slot to hold weakly held value (domain object) */
    protected WeakReference reference;

    /**
     * Construct a WeakCacheKey for the key, object and write lock value.
     */
    public WeakCacheKey( Vector key, Object object, Object writeLockValue ) {
        super( key, object, writeLockValue );
        // super also receives the object, which the weak reference here is meant to replace;
        // whether the superclass keeps its own strong copy is decided there.
        this.reference = new WeakReference( object );
    }

    /**
     * Return the object, i.e. de-reference it.
     */
    public Object getObject() {
        // Returns null once the object has been collected; callers must treat that as a cache
        // miss.
        return getReference().get();
    }

    /**
     * Reference on the object.
     */
    public WeakReference getReference() {
        return reference;
    }

    /**
     * Set the object.
     */
    public void setObject( Object object ) {
        // A new WeakReference is made because the reference's target cannot be changed; the old
        // reference is dropped.
        setReference( new WeakReference( object ) );
    }

    /**
     * Set the reference on the object.
     */
    protected void setReference( WeakReference reference ) {
        this.reference = reference;
    }
}
