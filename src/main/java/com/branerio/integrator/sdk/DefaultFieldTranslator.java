package com.branerio.integrator.sdk;

import com.branerio.integrator.publicinterface.DatabaseRow;

/**
 * <p><b>Purpose:</b>Despite where the conversion occurs, it is always important to know what kind of conversion is
 * necessary in order to assure application data integrity and integration solution reliability.</p>
 * <p>By default there are no predefined conversions and the default implementation of this interface returns the same
 * row that was passed to it.</p>
 *
 */
public class DefaultFieldTranslator implements FieldTranslator {
    /**
     * The row passed in is returned as the same instance, so callers that change the result also
     * change the input row.
     */
    public DatabaseRow translateForRead(DatabaseRow row) {
        return row;
    }

    public DatabaseRow translateForWrite(DatabaseRow row) {
        return row;
    }
}
