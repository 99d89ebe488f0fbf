package com.branerio.integrator.exceptions;

import com.branerio.integrator.exceptions.i18n.WDIExceptionMessageGenerator;

import java.io.IOException;

/**
 * Raised when the sessions of a cluster can not reach one another to synchronize their caches:
 * a controller that can not be looked up or bound, a multicast group that can not be joined.
 */
public class SynchronizationException extends WDIException {
    public static final int ERROR_LOOKING_UP_CONTROLLER = 19002;
    public static final int ERROR_BINDING_CONTROLLER = 19003;
    public static final int ERROR_JOINING_MULTICAST_GROUP = 19004;

    /**
     * The internal exception is passed on to setInternalException, so getCause returns it.
     */
    protected SynchronizationException(String theMessage, Throwable internal) {
        super(theMessage, internal);
    }

    protected static SynchronizationException build(int errorCode, Object[] args, Throwable internal) {
        SynchronizationException exception = new SynchronizationException(WDIExceptionMessageGenerator.buildMessage(SynchronizationException.class, errorCode, args), internal);
        exception.setErrorCode(errorCode);
        return exception;
    }

    public static SynchronizationException errorBindingController(String controllerName, Exception exception) {
        // The controller name fills {0}. The naming exception is kept only as the cause.
        return build(ERROR_BINDING_CONTROLLER, new Object[] {controllerName}, exception);
    }

    public static SynchronizationException errorJoiningMulticastGroup(IOException exception) {
        // The IOException is both the {0} argument, written with its toString, and the internal
        // exception.
        return build(ERROR_JOINING_MULTICAST_GROUP, new Object[] {exception}, exception);
    }

    public static SynchronizationException errorLookingUpController(String controllerName, Exception exception) {
        return build(ERROR_LOOKING_UP_CONTROLLER, new Object[] {controllerName}, exception);
    }
}
