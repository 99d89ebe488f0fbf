/*
 * Turns the errors an IntegrityChecker collected into one exception, whose message counts the
 * errors and lists each on its own line. It also keeps the checker, so the individual exceptions
 * stay reachable.
 */
package com.branerio.integrator.exceptions;

import com.branerio.integrator.exceptions.i18n.WDIExceptionMessageGenerator;

import java.util.Enumeration;

/**
 * Thrown after the descriptors of a session are initialized when the integrity checker caught
 * errors: the message lists them all.
 */
public class IntegrityException extends WDIException {
    public static final int INTEGRITY_ERRORS = 5001;

    protected IntegrityChecker integrityChecker;

    public IntegrityException(IntegrityChecker integrityChecker) {
        super(buildMessage(integrityChecker));
        this.integrityChecker = integrityChecker;
        setErrorCode(INTEGRITY_ERRORS);
    }

    /**
     * Static because it runs inside the super call, before the fields exist. With two caught
     * errors, {0} is the count 2 and {1} holds a line separator before each error's message.
     */
    protected static String buildMessage(IntegrityChecker integrityChecker) {
        StringBuffer errors = new StringBuffer();
        for (Enumeration enumeration = integrityChecker.getCaughtExceptions().elements(); enumeration.hasMoreElements();) {
            errors.append(cr()).append(((Exception)enumeration.nextElement()).getMessage());
        }
        Object[] args = { new Integer(integrityChecker.getCaughtExceptions().size()), errors.toString() };
        return WDIExceptionMessageGenerator.buildMessage(IntegrityException.class, INTEGRITY_ERRORS, args);
    }

    public IntegrityChecker getIntegrityChecker() {
        return integrityChecker;
    }
}
