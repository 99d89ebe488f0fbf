package com.branerio.integrator.sessions;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.OptimisticLockException;

/**
 * The protocol of a unit of work: objects are registered to get working copies, changed, and
 * the changes written in one transaction at commit, or dropped at release.
 */
public interface UnitOfWork extends Session {

    /**
     * Write the changes of the working copies in one transaction, then merge them into the
     * parent session's cache; the unit of work is then released.
     */
    void commit() throws DatabaseException, OptimisticLockException;

    /**
     * Register the object to be deleted at commit.
     */
    Object deleteObject(Object object);

    /**
     * Whether the unit of work is still in use.
     */
    boolean isActive();

    /**
     * Return the working copy of the object, registering it the first time.
     */
    Object registerObject(Object object);

    /**
     * Register an object that is to be inserted at commit; it is its own working copy.
     */
    Object registerNewObject(Object newObject);

    /**
     * Drop the working copies and their changes.
     */
    void release();
}
