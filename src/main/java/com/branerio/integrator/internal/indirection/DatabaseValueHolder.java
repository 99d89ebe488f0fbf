package com.branerio.integrator.internal.indirection;

import com.branerio.integrator.indirection.ValueHolderInterface;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;

/**
 * A value holder that reads its value from the database the first time it is asked, from the
 * row and session it was built with; after that the row and session are dropped.
 */
public abstract class DatabaseValueHolder implements ValueHolderInterface {
    protected Object value;
    protected boolean isInstantiated;
    /**
     * Transient, so a serialized holder carries only the value and the flag. The row and session
     * are needed only until the first read.
     */
    protected transient Session session;
    protected transient DatabaseRow row;

    public DatabaseValueHolder() {
        super();
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException exception) {
            return null;
        }
    }

    public DatabaseRow getRow() {
        return row;
    }

    public Session getSession() {
        return session;
    }

    /**
     * Synchronized so that two threads asking at once cause one read. The second thread finds the
     * flag already set by the first.
     */
    public synchronized Object getValue() {
        if (!isInstantiated()) {
            // The value is read once; the row and session are then released.
            setValue(instantiate());
            resetFields();
        }
        return value;
    }

    /**
     * Read and return the value.
     */
    protected abstract Object instantiate();

    public boolean isInstantiated() {
        return isInstantiated;
    }

    /**
     * Get ready to be read through the unit of work's accessor; only batch holders act on it.
     */
    protected void prepareForInstantiation(UnitOfWork unitOfWork) {
    }

    protected void resetFields() {
        this.row = null;
        this.session = null;
    }

    protected void setInstantiated() {
        this.isInstantiated = true;
    }

    /**
     * Any value set, even null, marks the holder read, so getValue will not read the database
     * afterwards.
     */
    public void setValue(Object value) {
        this.value = value;
        setInstantiated();
    }

    public String toString() {
        if (isInstantiated()) {
            return "{" + value + "}";
        }
        return "{not instantiated}";
    }
}
