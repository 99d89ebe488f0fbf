package com.branerio.integrator.sessions;

import com.branerio.integrator.internal.helper.Helper;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds the listeners to the events of a session. A session configuration keeps them as the
 * names of their classes: setListenerClasses builds a listener of each class named.
 */
public class SessionEventManager implements Serializable {
    protected Vector listeners;

    public SessionEventManager() {
        this.listeners = new Vector();
    }

    /**
     * Return the class names of the listeners.
     */
    public Vector getListenerClasses() {
        Vector classNames = new Vector(listeners.size());
        for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
            // Records each listener's runtime class. Passing the result to setListenerClasses
            // builds new listeners of the same classes, not the same instances.
            classNames.addElement(e.nextElement().getClass().getName());
        }
        return classNames;
    }

    /**
     * Replace the listeners by a new listener of each class named.
     */
    public void setListenerClasses(Vector classNames) throws ClassNotFoundException {
        // Built in a new vector and swapped in only at the end, so a class name that is not found
        // throws and leaves the old listeners in place.
        Vector newListeners = new Vector(classNames.size());
        for (Enumeration e = classNames.elements(); e.hasMoreElements();) {
            // Class.forName resolves the name with the class loader of this class.
            newListeners.addElement(Helper.getInstanceFromClass(Class.forName((String)e.nextElement())));
        }
        listeners = newListeners;
    }
}
