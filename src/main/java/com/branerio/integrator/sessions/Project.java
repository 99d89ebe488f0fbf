package com.branerio.integrator.sessions;

import com.branerio.integrator.publicinterface.Descriptor;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <b>Purpose</b>: Holds the metadata of an application: its name, its DatabaseLogin and the
 * Descriptors of its persistent classes, keyed by their Java class.
 * <p>
 * Sequencing settings given to the project before a login is set (the Builder's [PROJECT] section
 * comes before [LOGIN]) are remembered and applied to the login by
 * {@link #setLoginAndApplySequenceProperties(DatabaseLogin)}.
 */
public class Project implements Serializable, Cloneable {
    protected String name;
    protected DatabaseLogin login;
    /** Descriptors keyed by their Java class. */
    protected Hashtable descriptors;
    /** Descriptors in the order they were added. */
    protected Vector orderedDescriptors;
    /** Where the Builder tools look for referenced files (ProjectReader and ProjectWriter). */
    protected Vector searchPath;

    // Sequencing settings given to the project; null means "not set, keep the login's".
    protected Boolean useNativeSequencing;
    protected String sequenceTableName;
    protected Integer sequencePreallocationSize;
    protected String sequenceFieldName;
    protected String sequenceCounterName;

    /**
     * A new project starts with an empty name, no descriptors and a new DatabaseLogin. searchPath
     * stays null.
     */
    public Project() {
        this.name = "";
        this.descriptors = new Hashtable();
        this.orderedDescriptors = new Vector();
        this.login = new DatabaseLogin();
    }

    public Project(DatabaseLogin login) {
        this();
        // A new project holds no sequencing settings yet, so there is nothing to apply to this
        // login.
        this.login = login;
    }

    /**
     * Add the descriptor, keyed by its Java class; a descriptor added for the same class replaces
     * the earlier one.
     */
    public void addDescriptor(Descriptor descriptor) {
        // put returns the descriptor it replaced, so the ordered vector drops that one and the new
        // one goes to the end. Adding A, then B, then A' for A's class gives the order B, A'. A
        // descriptor with a null Java class makes the Hashtable throw NullPointerException.
        Object previous = getDescriptors().put(descriptor.getJavaClass(), descriptor);
        if (previous != null) {
            getOrderedDescriptors().removeElement(previous);
        }
        getOrderedDescriptors().addElement(descriptor);
    }

    /** Add every descriptor of the vector. */
    public void addDescriptors(Vector descriptors) {
        for (Enumeration e = descriptors.elements(); e.hasMoreElements();) {
            addDescriptor((Descriptor) e.nextElement());
        }
    }

    /** Add every descriptor of the other project. */
    public void addDescriptors(Project project) {
        // Reads the other project's ordered vector, so the descriptors arrive in its order. For a
        // class already present here, the other project's descriptor wins.
        addDescriptors(project.getOrderedDescriptors());
    }

    /** A new database session on this project (log it in to use it). */
    public com.branerio.integrator.publicinterface.DatabaseSession createDatabaseSession() {
        return new com.branerio.integrator.publicinterface.DatabaseSession(this);
    }

    /** A new server session on this project (log it in to use it). */
    public com.branerio.integrator.threetier.ServerSession createServerSession() {
        return new com.branerio.integrator.threetier.ServerSession(this);
    }

    /** Return the descriptor for the class, or null. */
    public Descriptor getDescriptor(Class domainClass) {
        // A null class makes Hashtable.get throw NullPointerException.
        return (Descriptor) getDescriptors().get(domainClass);
    }

    /** The descriptors keyed by class. */
    public Hashtable getDescriptors() {
        // Returns the live table. Putting into it directly skips orderedDescriptors.
        return descriptors;
    }

    public Vector getOrderedDescriptors() {
        return orderedDescriptors;
    }

    public DatabaseLogin getLogin() {
        return login;
    }

    public void setLogin(DatabaseLogin login) {
        // Unlike setLoginAndApplySequenceProperties, this does not copy the project's sequencing
        // settings into the login.
        this.login = login;
    }

    /**
     * Set the login and apply to it the sequencing settings given to this project.
     */
    public void setLoginAndApplySequenceProperties(DatabaseLogin login) {
        // The login is set first so that applySequenceProperties writes into the new login.
        setLogin(login);
        applySequenceProperties();
    }

    /** Copy the sequencing settings that were set on the project into the login. */
    protected void applySequenceProperties() {
        DatabaseLogin login = getLogin();
        // With no login, the settings stay on the project alone, and the getters read them from
        // there.
        if (login == null) {
            return;
        }
        // Only settings given to the project are copied; a null one leaves the login's own value.
        if (useNativeSequencing != null) {
            login.setUsesNativeSequencing(useNativeSequencing.booleanValue());
        }
        if (sequenceTableName != null) {
            login.setSequenceTableName(sequenceTableName);
        }
        if (sequencePreallocationSize != null) {
            login.setSequencePreallocationSize(sequencePreallocationSize.intValue());
        }
        if (sequenceFieldName != null) {
            login.setSequenceFieldName(sequenceFieldName);
        }
        if (sequenceCounterName != null) {
            login.setSequenceCounterName(sequenceCounterName);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUseNativeSequencing(boolean value) {
        this.useNativeSequencing = Boolean.valueOf(value);
        // Each sequencing setter applies at once when there is a login, and the value is kept for
        // any login set later.
        applySequenceProperties();
    }

    public boolean getUseNativeSequencing() {
        // With a login, its value is the answer. Without one, the project's own value is used, and
        // unset reads as false.
        return getLogin() == null ? (useNativeSequencing != null && useNativeSequencing.booleanValue()) : getLogin().shouldUseNativeSequencing();
    }

    public void setSequenceTableName(String name) {
        this.sequenceTableName = name;
        applySequenceProperties();
    }

    public String getSequenceTableName() {
        return getLogin() == null ? sequenceTableName : getLogin().getSequenceTableName();
    }

    /** Resolved by the Builder reader with an Integer parameter. */
    public void setSequencePreallocationSize(Integer size) {
        this.sequencePreallocationSize = size;
        applySequenceProperties();
    }

    public void setSequencePreallocationSize(int size) {
        setSequencePreallocationSize(Integer.valueOf(size));
    }

    public int getSequencePreallocationSize() {
        if (getLogin() == null) {
            // Unset with no login reads as 0.
            return sequencePreallocationSize == null ? 0 : sequencePreallocationSize.intValue();
        }
        return getLogin().getSequencePreallocationSize();
    }

    public void setSequenceFieldName(String name) {
        this.sequenceFieldName = name;
        applySequenceProperties();
    }

    public String getSequenceFieldName() {
        return getLogin() == null ? sequenceFieldName : getLogin().getSequenceFieldName();
    }

    public void setSequenceCounterName(String name) {
        this.sequenceCounterName = name;
        applySequenceProperties();
    }

    public String getSequenceCounterName() {
        return getLogin() == null ? sequenceCounterName : getLogin().getSequenceCounterName();
    }

    public Object clone() {
        try {
            Project clone = (Project) super.clone();
            // Shallow copies: the clone has its own tables but shares the Descriptor objects and
            // the searchPath. The login is copied by DatabaseLogin.clone.
            clone.descriptors = (Hashtable) descriptors.clone();
            clone.orderedDescriptors = (Vector) orderedDescriptors.clone();
            if (login != null) {
                clone.login = (DatabaseLogin) login.clone();
            }
            return clone;
        } catch (CloneNotSupportedException exception) {
            // Project implements Cloneable, so super.clone does not throw here.
            throw new InternalError(exception.toString());
        }
    }

    public String toString() {
        return getClass().getName() + "(" + getName() + ")";
    }
}
