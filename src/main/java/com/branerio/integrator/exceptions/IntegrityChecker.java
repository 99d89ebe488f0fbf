package com.branerio.integrator.exceptions;

import java.io.Serializable;
import java.util.Vector;

/**
 * Collects the errors found while the descriptors of a session are initialized. By default each
 * error is kept and initialization goes on, so that all of them are reported together in one
 * IntegrityException; with catching off the first error is thrown at once.
 */
public class IntegrityChecker implements Serializable {
    protected Vector caughtExceptions;
    protected boolean shouldCatchExceptions;
    /** Settings a session configuration keeps with the checker. */
    protected boolean shouldCheckDatabase;
    protected boolean shouldCheckInstantiationPolicy;

    public IntegrityChecker() {
        this.caughtExceptions = new Vector();
        // Catching is on by default, so every error is kept, and hasErrors decides afterwards
        // whether one IntegrityException reports them all.
        this.shouldCatchExceptions = true;
    }

    public Vector getCaughtExceptions() {
        return caughtExceptions;
    }

    /**
     * Keep the error, or throw it when exceptions are not caught.
     */
    public void handleError(RuntimeException runtimeException) {
        // With catching off the error is thrown before it is added, so it never appears in the
        // list and hasErrors does not count it.
        if (!shouldCatchExceptions()) {
            throw runtimeException;
        }
        getCaughtExceptions().addElement(runtimeException);
    }

    public boolean hasErrors() {
        return !getCaughtExceptions().isEmpty();
    }

    public void setShouldCatchExceptions(boolean shouldCatchExceptions) {
        this.shouldCatchExceptions = shouldCatchExceptions;
    }

    public boolean shouldCatchExceptions() {
        return shouldCatchExceptions;
    }
}
