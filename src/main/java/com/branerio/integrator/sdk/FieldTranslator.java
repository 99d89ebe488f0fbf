package com.branerio.integrator.sdk;

import com.branerio.integrator.publicinterface.DatabaseRow;

import java.io.Serializable;

/**
 * <p><b>Purpose:</b>Despite where the conversion occurs, it is always important to know what kind of conversion is
 * necessary in order to assure application data integrity and integration solution reliability.</p>
 * <p/>
 * <p>This interface defines methods for converting data received from the data source, and for converting data to the
 * <CODE>DatabaseRow</CODE> instances used to write records to the data source.</p>
 *
 */
public interface FieldTranslator extends Serializable {
    /**
     * <p>Translates a <CODE>DatabaseRow</CODE> read from the data source.</p>
     *
     * @param row The raw data read from the data source
     * @return the new row with data modified as required
     */
    public DatabaseRow translateForRead(DatabaseRow row);

    /**
     * <p>Translates a <CODE>DatabaseRow</CODE> to be written to the data source.</p>
     *
     * @param row The prepared data to be written to the data source
     * @return the new row with data modified as required
     */
    public DatabaseRow translateForWrite(DatabaseRow row);
}
