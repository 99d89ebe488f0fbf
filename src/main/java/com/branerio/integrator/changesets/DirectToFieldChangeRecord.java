package com.branerio.integrator.changesets;

/**
 * The change of a directly mapped attribute: its new value.
 */
public interface DirectToFieldChangeRecord extends ChangeRecord {

    /**
     * The value the attribute holds after the change.
     */
    Object getNewValue();
}
