package com.branerio.integrator.exceptions;

import com.branerio.integrator.internal.sessions.UnitOfWorkChangeSet;

import java.util.Vector;

/**
 * This exception is thrown when errors occur during any additional commit processing, such as refreshing the mapped object's cache.
 * <p>
 *
 */
public class CacheSynchronizationException extends WDIException {
  /** A collection of Errors that occured during the additional commit processor**/
  public Vector errors;
  /**The changeSet for the commit that causued this exception**/
  public UnitOfWorkChangeSet changeSet;

  /**
   * Both arguments are stored as given, with no copy and no null check, and no message text is
   * set.
   */
  public CacheSynchronizationException(Vector errors, UnitOfWorkChangeSet changeSet) {
    // errors holds the failures collected during the extra commit processing, such as refreshing
    // the cache.
    this.errors = errors;
    this.changeSet = changeSet;
  }

  /**
   * Return the changeSet that was executed before this exception was thrown
   * @return com.branerio.integrator.internal.sessions.UnitOfWorkChangeSet
   */
  public UnitOfWorkChangeSet getChangeSet() {
    return changeSet;
  }

  /**
   * Returns the same Vector that was passed in, so changes to it are seen by every holder.
   */
  public Vector getErrors() {
    return errors;
  }
}
