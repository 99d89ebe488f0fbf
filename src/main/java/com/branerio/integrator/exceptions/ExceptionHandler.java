package com.branerio.integrator.exceptions;

/**
 * Set on a session to handle the exceptions the session reports: it may recover and return a
 * result, or throw the exception again.
 */
public interface ExceptionHandler {
    /**
     * Throwing the given exception again reports the failure unchanged.
     */
    public Object handleException(RuntimeException exception);
}
