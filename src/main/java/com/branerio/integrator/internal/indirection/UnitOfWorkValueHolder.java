package com.branerio.integrator.internal.indirection;

import com.branerio.integrator.indirection.ValueHolderInterface;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.UnitOfWork;

/**
 * The value holder of a working copy in a unit of work. It wraps the original's holder; when
 * first asked it reads the original's value and answers the unit of work's working copy of it.
 */
public abstract class UnitOfWorkValueHolder extends DatabaseValueHolder {
    /**
     * Not transient, unlike the mapping and the backup holder. resetFields clears it after the
     * first read.
     */
    protected ValueHolderInterface wrappedValueHolder;
    protected transient DatabaseMapping mapping;
    protected transient ValueHolderInterface backupValueHolder;

    public UnitOfWorkValueHolder(ValueHolderInterface attributeValue, Object clone, DatabaseMapping mapping, DatabaseRow row, UnitOfWork unitOfWork) {
        super();
        this.wrappedValueHolder = attributeValue;
        this.mapping = mapping;
        this.row = row;
        // The unit of work is kept as the session, and getUnitOfWork casts it back.
        this.session = unitOfWork;
    }

    public ValueHolderInterface getBackupValueHolder() {
        return backupValueHolder;
    }

    public DatabaseMapping getMapping() {
        return mapping;
    }

    protected UnitOfWork getUnitOfWork() {
        return (UnitOfWork)getSession();
    }

    public ValueHolderInterface getWrappedValueHolder() {
        return wrappedValueHolder;
    }

    /**
     * Read the original's value in the parent session and register it in the unit of work.
     */
    protected Object instantiate() {
        UnitOfWork unitOfWork = getUnitOfWork();
        Object originalValue = instantiateImpl();
        Object cloneValue = null;
        // A null original value stays null, and nothing is registered.
        if (originalValue != null) {
            cloneValue = unitOfWork.registerExistingObject(originalValue);
        }
        // The backup holder of a holder not yet read is set now, once, so the backup sees the
        // same working copy and no change is taken for the first read.
        if (getBackupValueHolder() != null) {
            getBackupValueHolder().setValue(cloneValue);
            setBackupValueHolder(null);
        }
        return cloneValue;
    }

    /**
     * Return the original's value, read in the parent session.
     */
    protected Object instantiateImpl() {
        if (getWrappedValueHolder() == null) {
            return null;
        }
        // Other holder kinds are read as they are, with no preparation.
        if (getWrappedValueHolder() instanceof DatabaseValueHolder) {
            ((DatabaseValueHolder)getWrappedValueHolder()).prepareForInstantiation(getUnitOfWork());
        }
        return getWrappedValueHolder().getValue();
    }

    protected void resetFields() {
        super.resetFields();
        this.wrappedValueHolder = null;
    }

    /**
     * A value set before the holder was read replaces the original's value: that value is read
     * first for the backup, so commit finds the change and the part replaced.
     */
    public void setValue(Object value) {
        // instantiate, not getValue, is called here. The read value therefore goes only to the
        // backup, and this holder takes the new value. Without a backup holder, nothing is read.
        if (!isInstantiated() && (getBackupValueHolder() != null)) {
            instantiate();
        }
        super.setValue(value);
    }

    public void setBackupValueHolder(ValueHolderInterface backupValueHolder) {
        this.backupValueHolder = backupValueHolder;
    }
}
