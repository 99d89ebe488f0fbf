package com.branerio.integrator.internal.identitymaps;

import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.exceptions.WDIException;
import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.internal.descriptors.ObjectBuilder;
import com.branerio.integrator.internal.helper.ConcurrencyManager;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Serves as an abstraction for the different ways identity map store and cache
 * objects.
 *
 * It contains a collection of classes and their corresponding identity
 * map, as well as convenience methods for accessing this collection.
 *
 */
public class IdentityMapManager implements Serializable, Cloneable {

    /** A Hashtable of individual identity maps. */
    protected Hashtable identityMaps;

    /** Used to check for existence and reference the session through which the identity map gets and puts objects. */
    protected Session session;

    /** Used to control read and write access to the cache. */
    protected transient ConcurrencyManager cacheMutex;

    /**
     * Name passed to startOperationProfile and endOperationProfile, so every cache access is timed
     * under this one label; changing it renames that profile entry.
     */
    public static String CACHE = "cache";
    
    /** Last accessed identitymap, used to speed up lookup */
    protected IdentityMap lastAccessedIdentityMap = null;

    /**
     * The mutex is created here, but the field is transient, so a deserialized manager has no
     * mutex until setCacheMutex is called.
     */
    public IdentityMapManager( Session session ) {
        this.session = session;
        this.cacheMutex = new ConcurrencyManager();
        this.identityMaps = new Hashtable();
    }

    /**
     * Acquire a deferred lock on the object in the cache.
     * Return the cache key if it was acquired.
     * Return null if it could not be acquired or the object does not exist in the cache.
     */
    public CacheKey acquireDeferredLock( Vector key, Class theClass ) {
        // The profile start and end pair carries no try/finally, so an exception from
        // getIdentityMap leaves the operation profile open.
        getSession().startOperationProfile( IdentityMapManager.CACHE );
        CacheKey cacheKey = getIdentityMap( theClass ).acquireDeferredLock( key );
        getSession().endOperationProfile( IdentityMapManager.CACHE );
        return cacheKey;
    }

    /**
     * Acquire a lock on the object in the cache.
     * Return the cache key if it was acquired.
     * Return null if it could not be acquired.
     */
    public CacheKey acquireLock( Vector key, Class theClass ) {
        getSession().startOperationProfile( IdentityMapManager.CACHE );
        CacheKey cacheKey = getIdentityMap( theClass ).acquireLock( key );
        getSession().endOperationProfile( IdentityMapManager.CACHE );
        return cacheKey;
    }

    /**
     * Lock the cache for read.
     */
    public void acquireReadLock() {
        getSession().startOperationProfile( IdentityMapManager.CACHE );
        // Readers take the mutex only when the login asks for synchronized reads, so with that
        // flag off, reads run alongside a writer holding the mutex.
        if( getSession().getLogin().shouldSynchronizedReadOnWrite() ) {
            getCacheMutex().acquireReadLock();
        }
        getSession().endOperationProfile( IdentityMapManager.CACHE );
    }

    /**
     * Lock the cache for write.
     */
    public void acquireWriteLock() {
        // Writers lock only when concurrent read and write is not allowed; each call must be
        // paired with releaseWriteLock, which checks the same flag.
        if ( !getSession().getLogin().shouldAllowConcurrentReadWrite() ) {
            getCacheMutex().acquire();
        }
    }

    /**
     * Build an IdentityMap of defined size for a given class.
     * @param the java.lang.Class that will correspond to the IdentityMap being built
     * @returns the IdentityMap
     */
    public IdentityMap buildNewIdentityMap( Class theClass ) throws ValidationException, DescriptorException {
        // A unit of work always gets a FullIdentityMap of size 100, regardless of what the
        // descriptor configures.
        if( getSession().isUnitOfWork() ) {
            return new FullIdentityMap( 100 );
        }
        Descriptor descriptor = getSession().getDescriptor( theClass );
        if( descriptor == null ) {
            throw ValidationException.missingDescriptor( theClass.getName() );
        }
        try {
            Class identityMapClass;
            int identityMapSize;
            // A remote session uses the descriptor's remote map class and size, so local and
            // remote caches can be set up differently.
            if( getSession().isRemoteSession() ) {
                identityMapClass = descriptor.getRemoteIdentityMapClass();
                identityMapSize = descriptor.getRemoteIdentityMapSize();
            } else {
                identityMapClass = descriptor.getIdentityMapClass();
                identityMapSize = descriptor.getIdentityMapSize();
            }
            // The map class must have a public constructor taking one int, the size; any
            // reflection failure, including a missing constructor, becomes
            // DescriptorException.invalidIdentityMap.
            Class[] constructorParameters = new Class[1];
            constructorParameters[0] = Integer.TYPE;
            Constructor constructor = identityMapClass.getConstructor( constructorParameters );
            Object[] identityMapSizeParameters = new Object[1];
            identityMapSizeParameters[0] = new Integer( identityMapSize );
            return (IdentityMap)constructor.newInstance( identityMapSizeParameters );
        } catch( Exception exception ) {
            throw DescriptorException.invalidIdentityMap( descriptor, exception );
        }
    }

    /**
     * Clone the identity map manager and the identity maps.
     */
    public Object clone() {
        IdentityMapManager clone = null;
        try {
            // The shallow clone would share the Hashtable, so a new table is filled with a clone
            // of each map. Session and cacheMutex stay shared, and lastAccessedIdentityMap still
            // points at the original's map.
            clone = (IdentityMapManager)super.clone();
            clone.setIdentityMaps( new Hashtable() );
            Enumeration enumeration = getIdentityMaps().keys();
            while( enumeration.hasMoreElements() ) {
                Class key = (Class)enumeration.nextElement();
                Object value = ((IdentityMap)getIdentityMaps().get( key )).clone();
                clone.getIdentityMaps().put( key, value );
            }
        } catch( Exception ex ) {}
        return clone;
    }

    /**
     * Answer whether the IdentityMap for the given class contains an object with
     * the given Vector of primary key attr values.
     * @return boolean
     * @param the java.util.Vector representing the primary key of the object being verified
     * @param the class corresponding to the IdentityMap that is being searched
     */
    public boolean containsKey( Vector key, Class theClass ) {
        // A key with any null element can never be cached, so the lookup and lock are skipped. An
        // empty key passes this check.
        for( int i = 0; i < key.size(); i++ ) {
            if( key.elementAt( i ) == null ) {
                return false;
            }
        }
        IdentityMap identityMap = getIdentityMap( theClass );
        getSession().startOperationProfile( IdentityMapManager.CACHE );
        acquireReadLock();
        boolean contains;
        try {
            contains = identityMap.containsKey( key );
        } finally {
            releaseReadLock();
        }
        getSession().endOperationProfile( IdentityMapManager.CACHE );
        return contains;
    }

    /**
     * Return true if the IdentityMap for the given object's class contains
     * an object with the given object's primary key.
     * @return boolean
     * @param the java.lang.Object being looked for
     */
    public boolean containsObject( Object object ) {
        ObjectBuilder builder = getSession().getDescriptor( object ).getObjectBuilder();
        // Unwrapping can yield null, for example for an unresolved wrapper; such an object counts
        // as not cached.
        object = builder.unwrapObject( object, getSession() );
        if( object == null ) {
            return false;
        }
        return containsKey( builder.extractPrimaryKeyFromObject( object, getSession() ), object.getClass() );
    }

    /**
     * Return all objects from the identity map specified by an expression.
     * @param the exression to match against
     * @param the class type that must match
     * @param the row used when evaluating the expression
     * @return Vector : vector of all objects of the class type and expression match
     */
    public Vector getAllFromIdentityMap( Expression expression, java.lang.Class theClass, DatabaseRow row ) {
        getSession().startOperationProfile( IdentityMapManager.CACHE );
        try {
            Expression expressionToUse = expression;
            // An expression whose builder has no session is cloned before the session and query
            // class are set, so the caller's expression is never changed.
            if( (expression != null) && (expressionToUse.getBuilder().getSession() == null) ) {
                expressionToUse = (Expression)expression.clone();
                expressionToUse.getBuilder().setSession( getSession() );
                expressionToUse.getBuilder().setQueryClass( theClass );
            }
            Vector objects = new Vector();
            java.lang.Object object = null;
            Enumeration enumeration = getIdentityMap( theClass ).elements();
            while( enumeration.hasMoreElements() ) {
                object = enumeration.nextElement();
                // The map is shared across the whole inheritance tree, so entries of sibling or
                // parent classes are filtered out here.
                if( (object.getClass() == theClass) || theClass.isInstance( object ) ) {
                    if( expressionToUse == null ) {
                        objects.addElement( object );
                    } else if( expressionToUse.doesConform( object, getSession(), row ) ) {
                        objects.addElement( object );
                    }
                }
            }
            return objects;
        } finally {
            getSession().endOperationProfile( IdentityMapManager.CACHE );
        }
    }

    /**
     * The cache mutex is used to synchronize reading of the cache.
     * While readers can read concurrently, they are blocked while a writer is writing.
     * Only one writer can write at one time.
     */
    public ConcurrencyManager getCacheMutex() {
        return cacheMutex;
    }

    /**
     * Return the names of the classes in the identity map.
     */
    public Vector getClassesRegistered() {
        Enumeration enumeration = getIdentityMaps().keys();
        Vector classes = new Vector( getIdentityMaps().size() );
        while( enumeration.hasMoreElements() ) {
            classes.add( ((Class)enumeration.nextElement()).getName() );
        }
        return classes;
    }

    /**
     * Retrieve and return the specified object from the cache if it exists and null otherwise.
     */
    public Object getFromIdentityMap( Object object ) {
        ObjectBuilder builder = getSession().getDescriptor( object ).getObjectBuilder();
        object = builder.unwrapObject( object, getSession() );
        return getFromIdentityMap( builder.extractPrimaryKeyFromObject( object, getSession() ), object.getClass() );
    }

    /**
     * Read lock the cache then try to get from cache.
     */
    public Object getFromIdentityMap( Vector key, Class theClass ) {
        getSession().startOperationProfile( IdentityMapManager.CACHE );
        if( (key == null) ) {
            getSession().endOperationProfile( IdentityMapManager.CACHE );
            return null;
        }
        // Ensure key has no nulls, i.e. cannot be in cache.
        for( int i = 0; i < key.size(); i++ ) {
            if( key.elementAt( i ) == null ) {
                getSession().endOperationProfile( IdentityMapManager.CACHE );
                return null;
            }
        }

        IdentityMap identityMap = getIdentityMap( theClass );
        Object result = null;
        acquireReadLock();
        try {
            result = identityMap.get( key );
        } finally {
            releaseReadLock();
        }
        // Check if the result is actually an instance of the requested class
        if( (result == null) || (result.getClass() == theClass) || theClass.isInstance( result ) ) {
            getSession().endOperationProfile( IdentityMapManager.CACHE );
            return result;
        }
        getSession().endOperationProfile( IdentityMapManager.CACHE );
        return null;
    }

    /**
     * Return an object from the identity map specified by an expression.
     * @param the exression to match against
     * @param the class type that must match
     * @param the row used when evaluating the expression
     * @return Object
     */
    public Object getFromIdentityMap( Expression expression, java.lang.Class theClass, DatabaseRow row ) {
        getSession().startOperationProfile( IdentityMapManager.CACHE );
        try {
            Expression expressionToUse = expression;
            // As in getAllFromIdentityMap, the expression is cloned before it is bound to this
            // session and class. The first conforming object found is returned, in the map's
            // enumeration order.
            if( (expression != null) && (expressionToUse.getBuilder().getSession() == null) ) {
                expressionToUse = (Expression)expression.clone();
                expressionToUse.getBuilder().setSession( getSession() );
                expressionToUse.getBuilder().setQueryClass( theClass );
            }
            java.lang.Object object = null;
            Enumeration enumeration = getIdentityMap( theClass ).elements();
            while( enumeration.hasMoreElements() ) {
                object = enumeration.nextElement();
                if( (object.getClass() == theClass) || theClass.isInstance( object ) ) {
                    if( expressionToUse == null ) {
                        return object;
                    } else if( expressionToUse.doesConform( object, getSession(), row ) ) {
                        return object;
                    }
                }
            }
            return null;
        } finally {
            getSession().endOperationProfile( IdentityMapManager.CACHE );
        }
    }

    /**
     * Retrieve and return the specified object from the cache with a deferred lock if it exists and null otherwise.
     */
    public Object getFromIdentityMapWithDeferredLock( Vector key, Class theClass ) {
        getSession().startOperationProfile( IdentityMapManager.CACHE );
        if( (key == null) ) {
            getSession().endOperationProfile( IdentityMapManager.CACHE );
            return null;
        }

        // Ensure key has no nulls, i.e. cannot be in cache.
        for( int i = 0; i < key.size(); i++ ) {
            if( key.elementAt( i ) == null ) {
                getSession().endOperationProfile( IdentityMapManager.CACHE );
                return null;
            }
        }

        IdentityMap identityMap = getIdentityMap( theClass );
        Object result = null;
        acquireReadLock();
        CacheKey cacheKey;
        try {
            // Only the lookup of the CacheKey runs under the cache read lock. The deferred lock is
            // taken after that lock is released, so waiting on one object does not block the whole
            // cache.
            cacheKey = identityMap.getCacheKey( key );
        } finally {
            releaseReadLock();
        }

        if( cacheKey != null ) {
            // The deferred lock makes this read wait for an object another thread is still
            // building, so a half-built object is not returned.
            cacheKey.acquireDeferredLock();
            result = cacheKey.getObject();
            cacheKey.releaseDeferredLock();
        }

        // Check if the result is actually an instance of the requested class
        if( (result == null) || (result.getClass() == theClass) || theClass.isInstance( result ) ) {
            getSession().endOperationProfile( IdentityMapManager.CACHE );
            return result;
        }
        getSession().endOperationProfile( IdentityMapManager.CACHE );
        return null;
    }

    /**
     * Return the specific IdentityMap for the specified Class.
     * @return the identity map for a given class
     * @param the java.lang.Class corresponding to the identity map which will be retrieved
     */
    public IdentityMap getIdentityMap( Class theClass ) {
        Descriptor descriptor = getSession().getDescriptor( theClass );
        // Every class in an inheritance tree shares the identity map of its root parent, so the
        // root's class is the Hashtable key.
        if( descriptor.hasInheritance() ) {
            descriptor = descriptor.getInheritancePolicy().getRootParentDescriptor();
        }
        Class rootClass = descriptor.getJavaClass();
        
        IdentityMap identityMap = lastAccessedIdentityMap;
        // This fast path compares the map's own class with the domain root class, which only match
        // if a map class is also the root class. So in practice the synchronized lookup below runs
        // on every call.
        if (identityMap != null && identityMap.getClass() == rootClass) {
            return identityMap;
        }

        // Synchronizing on the manager keeps two threads from building and storing separate maps
        // for the same root class.
        synchronized (this) {
            identityMap = (IdentityMap)getIdentityMaps().get( rootClass );
            if( identityMap == null ) {
                identityMap = buildNewIdentityMap( rootClass );
                getIdentityMaps().put( rootClass, identityMap );
            }
        }

        // The field is written without a lock and is not volatile, so other threads may see an
        // older value.
        lastAccessedIdentityMap = identityMap;        
        return identityMap;
    }

    /**
     * Get the IdentityMap associated with the Class of the object passed in
     * @return IdentityMap
     */
    protected IdentityMap getIdentityMap( Object object ) {
        return getIdentityMap( object.getClass() );
    }

    /**
     * Return the identity maps.
     */
    protected Hashtable getIdentityMaps() {
        return identityMaps;
    }

    /**
     * Answer a copy of this object's primary key.
     */
    protected Vector getKey( Object object ) {
        return getSession().keyFromObject( object );
    }

    /**
     * Return the session connected to the identity maps.
     */
    protected Session getSession() {
        return session;
    }

    /**
     * Read lock the cache then try to get from cache.
     */
    public Object getWrapper( Vector key, Class theClass ) {
        getSession().startOperationProfile( IdentityMapManager.CACHE );
        IdentityMap identityMap = getIdentityMap( theClass );
        acquireReadLock();
        Object result;
        try {
            result = identityMap.getWrapper( key );
        } finally {
            releaseReadLock();
        }

        getSession().endOperationProfile( IdentityMapManager.CACHE );
        return result;
    }

    /**
     * Answer the value of the object for write lock mechanism.
     */
    public Object getWriteLockValue( Object object ) {
        ObjectBuilder builder = getSession().getDescriptor( object ).getObjectBuilder();
        object = builder.unwrapObject( object, getSession() );
        return getWriteLockValue( builder.extractPrimaryKeyFromObject( object, getSession() ), object.getClass() );
    }

    /**
     * Get and return the write lock value from the identity map using the class and the key.
     */
    public Object getWriteLockValue( Vector key, Class theClass ) {
        getSession().startOperationProfile( IdentityMapManager.CACHE );
        IdentityMap identityMap = getIdentityMap( theClass );
        acquireReadLock();
        Object result;
        try {
            result = identityMap.getWriteLockValue( key );
        } finally {
            releaseReadLock();
        }

        getSession().endOperationProfile( IdentityMapManager.CACHE );
        return result;
    }

    /**
     * Build a new IdentityMap for a specific descriptor.
     * @param theClass : the java.lang.Class of the Descriptor to be built for
     */
    public void initializeIdentityMap( Class theClass ) throws WDIException {
        // Unlike getIdentityMap, this stores the map under the given class without resolving the
        // root, so child descriptors are rejected first.
        Descriptor descriptor = getSession().getDescriptor( theClass );
        if( descriptor == null ) {
            throw ValidationException.missingDescriptor( String.valueOf( theClass ) );
        }
        if( descriptor.isChildDescriptor() ) {
            throw ValidationException.childDescriptorsDoNotHaveIdentityMap();
        }
        IdentityMap identityMap = buildNewIdentityMap( theClass );
        // Any existing map for the class is replaced, which drops its cached objects.
        getIdentityMaps().put( theClass, identityMap );
    }

    /**
     * Reset the identity maps to a new, empty hashtable.
     */
    public void initializeIdentityMaps() {
        // All cached objects are dropped, but lastAccessedIdentityMap is not cleared.
        setIdentityMaps( new Hashtable() );
    }

    /**
     * Method used for debugging
     * to print the contents of an identity map to a stream.
     * This should be conducted under controlled circumstances.
     * Availability of memory and time should be estimated.
     */
    public void printIdentityMap( Class theClass, java.io.Writer writer ) {
        String cr = Helper.cr();
        java.lang.Object key = null;
        java.lang.Object object = null;
        IdentityMap identityMap;
        int counter = 0;

        Descriptor descriptor = getSession().getDescriptor( theClass );
        // Aggregate descriptors have no identity map of their own, so nothing is printed for them.
        if( descriptor.isAggregateDescriptor() ) {
            return;
        }
        try {
            identityMap = getIdentityMap( theClass );
            writer.write( cr + Helper.getShortClassName( identityMap.getClass() ) + " for: " + Helper.getShortClassName( theClass ) );

            // For root parent descriptor list all the entities in this identity map.
            // Need only if child descriptors store in it the same identity map.
            if( descriptor.hasInheritance() && descriptor.getInheritancePolicy().isRootParentDescriptor() ) {
                writer.write( " (includes: " );
                Vector childDescriptors = descriptor.getInheritancePolicy().getChildDescriptors();
                // An empty child list makes nextElement throw NoSuchElementException. Also, "
                // (includes: " is written even when the list is null, and ")" is never added in
                // that case.
                if( childDescriptors != null ) {
                    Enumeration enumeration2 = childDescriptors.elements();
                    writer.write( Helper.getShortClassName( ((Descriptor)enumeration2.nextElement()).getJavaClass() ) );
                    while( enumeration2.hasMoreElements() ) {
                        writer.write( ", " + Helper.getShortClassName( ((Descriptor)enumeration2.nextElement()).getJavaClass() ) );
                    }
                    writer.write( ")" );
                }
            }

            Enumeration enumeration = identityMap.keys();
            while( enumeration.hasMoreElements() ) {
                key = (CacheKey)enumeration.nextElement();
                object = ((CacheKey)key).getObject();
                // isInstance(null) is false, so entries whose object has been collected are
                // skipped, and the "object: null" branch below never runs.
                if( !theClass.isInstance( object ) ) {
                    continue;
                }
                counter++;
                writer.write( cr + "Key: " + ((CacheKey)key).getKey() );
                if( object == null ) {
                    writer.write( "\tobject: null" );
                } else {
                    writer.write( "\tIdentity Hash Code:" + System.identityHashCode( object ) + "\tObject: " + object );
                }
            }
            writer.write( cr );
            writer.write( counter + " elements" + cr );
            writer.flush();
        } catch( java.io.IOException exception ) {
            throw ValidationException.logIOError( exception );
        }
    }

    /**
     * Method used for debugging
     * to print the contents of all the identity maps in to a stream.
     * This should be conducted under controlled circumstances.
     * Availability of memory and time should be estimated.
     */
    public void printIdentityMaps( java.io.Writer writer ) {
        Enumeration enumeration = getSession().getDescriptors().keys();
        Class theClass;
        while( enumeration.hasMoreElements() ) {
            theClass = (Class)enumeration.nextElement();
            Descriptor descriptor = getSession().getDescriptor( theClass );
            // Only roots and classes without inheritance are printed; child classes appear inside
            // their root's listing.
            if( descriptor.hasInheritance() ) {
                if( descriptor.getInheritancePolicy().isRootParentDescriptor() ) {
                    printIdentityMap( theClass, writer );
                }
            } else {
                printIdentityMap( theClass, writer );
            }
        }
    }

    /**
     * Register the specified object in the identity map.
     */
    public Object putInIdentityMap( Object object ) {
        ObjectBuilder builder = getSession().getDescriptor( object ).getObjectBuilder();
        object = builder.unwrapObject( object, getSession() );
        return putInIdentityMap( object, builder.extractPrimaryKeyFromObject( object, getSession() ), null );
    }

    /**
     * Read lock the cache then try to put in cache.
     * The key is passed in by the caller.
     */
    public Object putInIdentityMap( Object object, Vector key ) {
        return putInIdentityMap( getSession().getDescriptor( object ).getObjectBuilder().unwrapObject( object, getSession() ), key, null );
    }

    /**
     * Read lock the cache then try to put in cache.
     * The key and the write lock value are passed in by the caller.
     */
    public Object putInIdentityMap( Object object, Vector key, Object writeLockValue ) {
        // The object is unwrapped a second time here, so the two-argument overload unwraps twice;
        // unwrapping has to be repeatable.
        object = getSession().getDescriptor( object ).getObjectBuilder().unwrapObject( object, getSession() );
        getSession().startOperationProfile( IdentityMapManager.CACHE );
        IdentityMap identityMap = getIdentityMap( object.getClass() );
        // Writes to a single map take only the cache read lock; per-key consistency is left to the
        // identity map itself. The cache write lock is for callers changing several entries.
        acquireReadLock();
        Object result;
        try {
            // The returned object may be one already cached under the key rather than the
            // argument, so callers should use the result.
            result = identityMap.put( key, object, writeLockValue );
        } finally {
            releaseReadLock();
        }
        getSession().endOperationProfile( IdentityMapManager.CACHE );
        return result;
    }

    /**
     * Release the read lock on the cache.
     */
    protected void releaseReadLock() {
        // This checks the same login flag as acquireReadLock; if the flag changes between acquire
        // and release, the lock counts get out of step.
        if( getSession().getLogin().shouldSynchronizedReadOnWrite() ) {
            getCacheMutex().releaseReadLock();
        }
    }

    /**
     * Unlock the cache after writing.
     */
    public void releaseWriteLock() {
        if ( !getSession().getLogin().shouldAllowConcurrentReadWrite() ) {
            getCacheMutex().release();
        }
    }

    /**
     * Removes the specified object in the identity map
     */
    public Object removeFromIdentityMap( Object object ) {
        ObjectBuilder builder = getSession().getDescriptor( object ).getObjectBuilder();
        object = builder.unwrapObject( object, getSession() );
        return removeFromIdentityMap( builder.extractPrimaryKeyFromObject( object, getSession() ), object.getClass() );
    }

    /**
     * Read lock the cache then try to remove from cache.
     */
    public Object removeFromIdentityMap( Vector key, Class theClass ) {
        getSession().startOperationProfile( IdentityMapManager.CACHE );
        IdentityMap identityMap = getIdentityMap( theClass );
        acquireReadLock();
        Object result;
        try {
            result = identityMap.remove( key );
        } finally {
            releaseReadLock();
        }
        getSession().endOperationProfile( IdentityMapManager.CACHE );
        return result;
    }

    /**
     * Set the cache mutex.
     */
    protected void setCacheMutex( ConcurrencyManager cacheMutex ) {
        this.cacheMutex = cacheMutex;
    }

    /**
     * Set the identity maps.
     */
    protected void setIdentityMaps( Hashtable identityMaps ) {
        this.identityMaps = identityMaps;
    }

    /**
     * Set the session connected to the identity maps.
     */
    protected void setSession( Session session ) {
        this.session = session;
    }

    /**
     * Read lock the cache then try to set the wrapper in cache.
     */
    public void setWrapper( Vector key, Class theClass, Object wrapper ) {
        getSession().startOperationProfile( IdentityMapManager.CACHE );
        IdentityMap identityMap = getIdentityMap( theClass );
        acquireReadLock();
        try {
            identityMap.setWrapper( key, wrapper );
        } finally {
            releaseReadLock();
        }
        getSession().endOperationProfile( IdentityMapManager.CACHE );
    }

    /**
     * Set the write lock value of the object in the cache.
     */
    public void setWriteLockValue( Object object, Object writeLockValue ) {
        ObjectBuilder builder = getSession().getDescriptor( object ).getObjectBuilder();
        object = builder.unwrapObject( object, getSession() );
        setWriteLockValue( builder.extractPrimaryKeyFromObject( object, getSession() ), object.getClass(), writeLockValue );
    }

    public void setWriteLockValue( Vector key, Class theClass, Object writeLockValue ) {
        getSession().startOperationProfile( IdentityMapManager.CACHE );
        IdentityMap identityMap = getIdentityMap( theClass );
        acquireReadLock();
        try {
            identityMap.setWriteLockValue( key, writeLockValue );
        } finally {
            releaseReadLock();
        }
        getSession().endOperationProfile( IdentityMapManager.CACHE );
    }
    
    /**
     * Inform the identity map that its contents have been updated from outside.  The identity maps can
     * then take appropriate steps to keep themselves up to date.
     * @param key lets the identity map know what object has been updated
     */
    public void updatedCacheKeyInIdentityMap( CacheKey key ) {
        getSession().startOperationProfile( IdentityMapManager.CACHE );
        // If the key's object has been collected, as a WeakCacheKey's can be, getObject returns
        // null and this throws NullPointerException.
        getIdentityMap( key.getObject().getClass() ).updateCacheKey( key );
        getSession().endOperationProfile( IdentityMapManager.CACHE );        
    }
}
