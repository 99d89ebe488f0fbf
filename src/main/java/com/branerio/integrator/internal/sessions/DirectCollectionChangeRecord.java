/*
 * Records how a direct collection changed for one owning object change set, as a list of added
 * values and a list of removed values. Each add method expands a count table into repeated
 * entries, so a value counted three times appears three times. Both lists are created on first
 * access through their getters.
 */
package com.branerio.integrator.internal.sessions;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DirectCollectionChangeRecord extends ChangeRecord implements com.branerio.integrator.changesets.DirectCollectionChangeRecord {
    protected Vector addObjectList;
    protected Vector removeObjectList;

    public DirectCollectionChangeRecord(ObjectChangeSet owner){
        this.owner = owner;
    }

    // The table maps each added value to the number of times it was added.
    public void addAdditionChange(Hashtable table){
        Enumeration enumtr = table.keys();
	while ( enumtr.hasMoreElements() ){
            Object value = enumtr.nextElement();
	    // A count of zero or less adds nothing, and a value that is not an Integer throws
	    // ClassCastException.
	    int size = ((Integer)table.get(value)).intValue();
	    for (int i=0; i<size; i++) {
        	getAddObjectList().addElement(value);
            }
	}	
    }

    // The table maps each removed value to the number of times it was removed.
    public void addRemoveChange(Hashtable table){
        Enumeration enumtr = table.keys();
	while ( enumtr.hasMoreElements() ){
            Object value = enumtr.nextElement();
	    int size = ((Integer)table.get(value)).intValue();
	    for (int i=0; i<size; i++) {
        	getRemoveObjectList().addElement(value);
            }
	}	
    }

    public Vector getAddObjectList(){
        // Creating the list with capacity one on first call means callers always get a non-null
        // list they can append to.
        if (addObjectList == null){
            addObjectList = new Vector(1);
        }
        return addObjectList;
    }

    public Vector getRemoveObjectList(){
        if (removeObjectList == null){
            removeObjectList = new Vector(1);
        }
        return removeObjectList;
    }

}
