/*
 * Holds the new value of a single field for its owning object change set, stored by reference
 * exactly as passed to the setter.
 */
package com.branerio.integrator.internal.sessions;

public class DirectToFieldChangeRecord extends ChangeRecord implements com.branerio.integrator.changesets.DirectToFieldChangeRecord {
    protected Object newValue;

    public DirectToFieldChangeRecord(ObjectChangeSet owner){
        this.owner = owner;
    }

    public Object getNewValue(){
        return newValue;
    }

    public void setNewValue(Object value){
        newValue = value;
    }
}
