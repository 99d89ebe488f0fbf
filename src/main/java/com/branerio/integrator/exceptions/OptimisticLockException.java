/*
 * Builds the exceptions raised when a versioned write of an object fails. Each message names the
 * object and its primary key, both taken from the modify query, and the query itself is kept on
 * the exception.
 */
package com.branerio.integrator.exceptions;

import com.branerio.integrator.exceptions.i18n.WDIExceptionMessageGenerator;
import com.branerio.integrator.queryframework.ObjectLevelModifyQuery;

/**
 * This exception is thrown when an object written under version locking was changed in the
 * database since it was read: the update or delete matched no row.
 */
public class OptimisticLockException extends WDIException {
    public static final int NO_VERSION_NUMBER_WHEN_UPDATING = 5004;
    public static final int OBJECT_CHANGED_SINCE_LAST_READ_WHEN_UPDATING = 5006;
    public static final int OBJECT_CHANGED_SINCE_LAST_READ_WHEN_DELETING = 5003;

    /**
     * Transient, so it is not serialized and is null on a deserialized copy.
     */
    protected transient ObjectLevelModifyQuery query;

    protected OptimisticLockException(String theMessage) {
        super(theMessage);
    }

    protected static OptimisticLockException build(int errorCode, ObjectLevelModifyQuery query) {
        Object object = query.getObject();
        // The object fills {0} and the primary key fills {1} in each of the three texts for these
        // codes.
        Object[] args = { object, query.getPrimaryKey() };
        OptimisticLockException exception = new OptimisticLockException(WDIExceptionMessageGenerator.buildMessage(OptimisticLockException.class, errorCode, args));
        exception.setErrorCode(errorCode);
        // Set directly, since the class has no setter for it.
        exception.query = query;
        return exception;
    }

    public static OptimisticLockException noVersionNumberWhenUpdating(ObjectLevelModifyQuery query) {
        return build(NO_VERSION_NUMBER_WHEN_UPDATING, query);
    }

    public static OptimisticLockException objectChangedSinceLastReadWhenDeleting(ObjectLevelModifyQuery query) {
        return build(OBJECT_CHANGED_SINCE_LAST_READ_WHEN_DELETING, query);
    }

    public static OptimisticLockException objectChangedSinceLastReadWhenUpdating(ObjectLevelModifyQuery query) {
        return build(OBJECT_CHANGED_SINCE_LAST_READ_WHEN_UPDATING, query);
    }
}
