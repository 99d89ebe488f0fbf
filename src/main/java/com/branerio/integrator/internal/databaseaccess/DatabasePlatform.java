package com.branerio.integrator.internal.databaseaccess;

import java.io.Serializable;

/**
 * DatabasePlatform is private to the integrator. It encapsulates the behaviour that differs
 * between the databases.
 */
public class DatabasePlatform implements Serializable {
    /** Whether field and table names are compared ignoring their case, on every platform. */
    protected static boolean shouldIgnoreCaseOnFieldComparisons = false;

    public static boolean shouldIgnoreCaseOnFieldComparisons() {
        return shouldIgnoreCaseOnFieldComparisons;
    }

    public static void setShouldIgnoreCaseOnFieldComparisons(boolean shouldIgnoreCase) {
        shouldIgnoreCaseOnFieldComparisons = shouldIgnoreCase;
    }
}
