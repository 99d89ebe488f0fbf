/*
 * Decides, for a descriptor in an inheritance hierarchy, what it takes from its parent and which
 * class a fetched row becomes. preInitialize runs first for a child: it looks the parent up by
 * class, pre-initialises it, registers the child with it and merges tables, keys, mappings,
 * sequencing and version locking. initialize then adds the indicator field to the descriptor's
 * fields. A child without its own indicator field or indicator table reads its linked parent's.
 * classFromRow always consults the root's policy, trying the class extraction method first and
 * then the indicator value.
 */
package com.branerio.integrator.publicinterface;

import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.internal.helper.ConversionManager;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.helper.DatabaseTable;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.mappings.DatabaseMapping;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <b>Purpose</b>: Inheritance between descriptors. A child descriptor names its parent class; the
 * root descriptor names the class indicator field, whose value in a row tells which class to build
 * (a value registered with addClassIndicator, the class name itself when
 * shouldUseClassNameAsIndicator, or the result of a static class extraction method of the root
 * class taking the DatabaseRow).
 * <p>
 * At pre-initialisation a child is linked to its parent, takes the parent's tables before its own,
 * the parent's primary key when it declares none, and copies of the parent's mappings for the
 * attributes it does not map itself.
 */
public class InheritancePolicy implements Cloneable, Serializable {
    protected Descriptor descriptor;
    protected Class parentClass;
    /**
     * Null until preInitialize links it, so before then the parent-chain lookups below fall back
     * to this policy's own values.
     */
    protected Descriptor parentDescriptor;
    /**
     * Filled by each child's preInitialize; addChildDescriptor ignores a child already listed.
     */
    protected Vector childDescriptors;
    protected DatabaseField classIndicatorField;
    /** Class to indicator value and indicator value to class. */
    protected Hashtable classIndicatorMapping;
    protected boolean shouldUseClassNameAsIndicator;
    protected boolean shouldReadSubclasses;
    protected String readAllSubclassesViewName;
    protected String classExtractionMethodName;
    /**
     * Cached by classFromRow on the root's policy; transient, so it is looked up again after
     * deserialisation.
     */
    protected transient Method classExtractionMethod;

    public InheritancePolicy() {
        this.childDescriptors = new Vector(2);
        this.classIndicatorMapping = new Hashtable(5);
        // Subclasses are read by default, and the indicator table starts empty, filling only
        // through addClassIndicator.
        this.shouldReadSubclasses = true;
        this.shouldUseClassNameAsIndicator = false;
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    public Class getParentClass() {
        return parentClass;
    }

    public void setParentClass(Class parentClass) {
        this.parentClass = parentClass;
    }

    public Descriptor getParentDescriptor() {
        return parentDescriptor;
    }

    public void setParentDescriptor(Descriptor parentDescriptor) {
        this.parentDescriptor = parentDescriptor;
    }

    public Vector getChildDescriptors() {
        return childDescriptors;
    }

    public void addChildDescriptor(Descriptor child) {
        if (!getChildDescriptors().contains(child)) {
            getChildDescriptors().addElement(child);
        }
    }

    public boolean isChildDescriptor() {
        // Being a child depends only on parentClass being set, not on the parent descriptor having
        // been linked yet.
        return getParentClass() != null;
    }

    public boolean isRootParentDescriptor() {
        return getParentClass() == null;
    }

    /** The descriptor at the top of the hierarchy (this policy's own descriptor for a root). */
    public Descriptor getRootParentDescriptor() {
        // Before preInitialize links the parent, a child also answers with its own descriptor.
        if (isRootParentDescriptor() || getParentDescriptor() == null) {
            return getDescriptor();
        }
        return getParentDescriptor().getInheritancePolicy().getRootParentDescriptor();
    }

    public void setClassIndicatorFieldName(String fieldName) {
        setClassIndicatorField((fieldName == null) ? null : new DatabaseField(fieldName));
    }

    public String getClassIndicatorFieldName() {
        DatabaseField field = getClassIndicatorField();
        return (field == null) ? null : field.getQualifiedName();
    }

    /** The root's indicator field (children use their root's). */
    public DatabaseField getClassIndicatorField() {
        // A child with its own field uses it; otherwise the first field set up the linked parent
        // chain is returned.
        if (classIndicatorField == null && isChildDescriptor() && getParentDescriptor() != null) {
            return getParentDescriptor().getInheritancePolicy().getClassIndicatorField();
        }
        return classIndicatorField;
    }

    public void setClassIndicatorField(DatabaseField classIndicatorField) {
        this.classIndicatorField = classIndicatorField;
    }

    /** Rows whose indicator field holds the value are built as instances of the class. */
    public void addClassIndicator(Class childClass, Object indicatorValue) {
        // Both directions share one table, so keys mix Class objects and indicator values. On a
        // child whose own table is empty this writes into the parent's table, since
        // getClassIndicatorMapping returns that.
        getClassIndicatorMapping().put(childClass, indicatorValue);
        getClassIndicatorMapping().put(indicatorValue, childClass);
    }

    public Hashtable getClassIndicatorMapping() {
        // A child's own table is used only once it holds an entry.
        if (isChildDescriptor() && getParentDescriptor() != null && classIndicatorMapping.isEmpty()) {
            return getParentDescriptor().getInheritancePolicy().getClassIndicatorMapping();
        }
        return classIndicatorMapping;
    }

    public boolean shouldUseClassNameAsIndicator() {
        return shouldUseClassNameAsIndicator;
    }

    public boolean getShouldUseClassNameAsIndicator() {
        return shouldUseClassNameAsIndicator();
    }

    public void setShouldUseClassNameAsIndicator(boolean value) {
        this.shouldUseClassNameAsIndicator = value;
    }

    public boolean shouldReadSubclasses() {
        return shouldReadSubclasses;
    }

    public boolean getShouldReadSubclasses() {
        return shouldReadSubclasses();
    }

    public void setShouldReadSubclasses(boolean value) {
        this.shouldReadSubclasses = value;
    }

    public void dontReadSubclassesOnQueries() {
        setShouldReadSubclasses(false);
    }

    public String getReadAllSubclassesViewName() {
        return readAllSubclassesViewName;
    }

    public void setReadAllSubclassesViewName(String viewName) {
        this.readAllSubclassesViewName = viewName;
    }

    public String getClassExtractionMethodName() {
        return classExtractionMethodName;
    }

    /** A static method of the root class taking a DatabaseRow and returning the Class to build. */
    public void setClassExtractionMethodName(String methodName) {
        this.classExtractionMethodName = methodName;
        // Drops the cached method so the next classFromRow resolves the new name.
        this.classExtractionMethod = null;
    }

    /**
     * Link the child to its parent (pre-initialised first) and inherit the parent's tables, primary
     * key and the mappings of attributes the child does not map.
     */
    public void preInitialize(Session session) throws DescriptorException {
        // A root has nothing to inherit.
        if (!isChildDescriptor()) {
            return;
        }
        // The parent is found through the session by class; a parent class with no descriptor
        // there is an error.
        Descriptor parent = session.getDescriptor(getParentClass());
        if (parent == null) {
            throw DescriptorException.parentDescriptorNotSpecified(getDescriptor());
        }
        setParentDescriptor(parent);
        // The parent is pre-initialised before anything is copied, so its tables, keys and
        // mappings already include what it took from its own parent.
        parent.preInitialize(session);
        parent.getInheritancePolicy().addChildDescriptor(getDescriptor());

        // Parent tables come first, then the child's tables not already listed: parent [A] with
        // child [B, A] gives [A, B].
        Vector tables = new Vector(parent.getTables().size() + getDescriptor().getTables().size());
        for (Enumeration e = parent.getTables().elements(); e.hasMoreElements();) {
            tables.addElement(e.nextElement());
        }
        for (Enumeration e = getDescriptor().getTables().elements(); e.hasMoreElements();) {
            DatabaseTable table = (DatabaseTable) e.nextElement();
            if (!tables.contains(table)) {
                tables.addElement(table);
            }
        }
        getDescriptor().setTables(tables);
        // Keys are inherited only when the child declares none; each field is cloned so the child
        // holds objects separate from the parent's.
        if (getDescriptor().getPrimaryKeyFields().isEmpty()) {
            Vector keys = new Vector(parent.getPrimaryKeyFields().size());
            for (Enumeration e = parent.getPrimaryKeyFields().elements(); e.hasMoreElements();) {
                keys.addElement(((DatabaseField) e.nextElement()).clone());
            }
            getDescriptor().setPrimaryKeyFields(keys);
        }
        // Copies of parent mappings for attributes the child leaves unmapped come first, then all
        // of the child's own mappings, so a child mapping for an attribute takes the place of the
        // parent's.
        Vector inherited = new Vector();
        for (Enumeration e = parent.getMappings().elements(); e.hasMoreElements();) {
            DatabaseMapping parentMapping = (DatabaseMapping) e.nextElement();
            if (getDescriptor().getMappingForAttributeName(parentMapping.getAttributeName()) == null) {
                DatabaseMapping copy = (DatabaseMapping) parentMapping.clone();
                // The copy is reassigned so it acts for the child descriptor.
                copy.setDescriptor(getDescriptor());
                inherited.addElement(copy);
            }
        }
        for (Enumeration e = getDescriptor().getMappings().elements(); e.hasMoreElements();) {
            inherited.addElement(e.nextElement());
        }
        getDescriptor().setMappings(inherited);
        // Sequencing is inherited only when the child names no sequence; the field is cloned, and
        // left unset when the parent has none.
        if (getDescriptor().getSequenceNumberName() == null) {
            getDescriptor().setSequenceNumberName(parent.getSequenceNumberName());
            if (parent.getSequenceNumberField() != null) {
                getDescriptor().setSequenceNumberField((DatabaseField) parent.getSequenceNumberField().clone());
            }
        }
        // The parent's write lock field is used for version locking only when the child has no
        // optimistic locking of its own.
        if (!getDescriptor().usesOptimisticLocking() && parent.usesOptimisticLocking()) {
            getDescriptor().useVersionLocking(parent.getOptimisticLockingPolicy().getWriteLockFieldName());
        }
    }

    /** Qualify the class indicator field and add it to the descriptor's fields. */
    public void initialize(Session session) throws DescriptorException {
        DatabaseField indicator = getClassIndicatorField();
        // An equal field already among the descriptor's fields is not built a second time.
        if (indicator != null && !getDescriptor().getFields().contains(indicator)) {
            getDescriptor().buildField(indicator);
        }
    }

    /** Add to the vector the fields of every child descriptor (recursively) not already there. */
    public void addChildFieldsTo(Vector fields) {
        // The indicator field goes in first, then each child's fields in order, recursing depth
        // first into grandchildren and skipping anything already in the vector.
        DatabaseField indicator = getClassIndicatorField();
        if (indicator != null && !fields.contains(indicator)) {
            fields.addElement(indicator);
        }
        for (Enumeration e = getChildDescriptors().elements(); e.hasMoreElements();) {
            Descriptor child = (Descriptor) e.nextElement();
            for (Enumeration fieldsEnum = child.getFields().elements(); fieldsEnum.hasMoreElements();) {
                Object field = fieldsEnum.nextElement();
                if (!fields.contains(field)) {
                    fields.addElement(field);
                }
            }
            if (child.hasInheritance()) {
                child.getInheritancePolicy().addChildFieldsTo(fields);
            }
        }
    }

    /** The class to build for the row, or the descriptor's class when nothing tells otherwise. */
    public Class classFromRow(DatabaseRow row, Session session) throws DescriptorException {
        // Class resolution always uses the root's policy, whichever descriptor in the hierarchy is
        // asked.
        Descriptor root = getRootParentDescriptor();
        InheritancePolicy rootPolicy = root.getInheritancePolicy();
        if (rootPolicy.getClassExtractionMethodName() != null) {
            try {
                // The method is looked up once with a DatabaseRow parameter and stored on the root
                // policy; invoking it with a null target means it must be static.
                if (rootPolicy.classExtractionMethod == null) {
                    Method method = Helper.getDeclaredMethod(root.getJavaClass(), rootPolicy.getClassExtractionMethodName(), new Class[] { DatabaseRow.class });
                    method.setAccessible(true);
                    rootPolicy.classExtractionMethod = method;
                }
                return (Class) rootPolicy.classExtractionMethod.invoke(null, new Object[] { row });
            } catch (NoSuchMethodException exception) {
                throw DescriptorException.noSuchMethodWhileInitializingClassExtractionMethod(rootPolicy.getClassExtractionMethodName(), root, exception);
            } catch (IllegalAccessException exception) {
                throw DescriptorException.illegalAccessWhileInvokingClassExtractionMethod(rootPolicy.getClassExtractionMethodName(), root, exception);
            } catch (InvocationTargetException exception) {
                throw DescriptorException.targetInvocationWhileInvokingClassExtractionMethod(rootPolicy.getClassExtractionMethodName(), root, exception);
            }
        }
        // Without an extraction method or an indicator field, or with a null value in the row, the
        // row becomes this descriptor's own class.
        DatabaseField indicator = rootPolicy.getClassIndicatorField();
        if (indicator == null) {
            return getDescriptor().getJavaClass();
        }
        Object value = row.get(indicator);
        if (value == null) {
            return getDescriptor().getJavaClass();
        }
        if (rootPolicy.shouldUseClassNameAsIndicator()) {
            // The trimmed text is converted to a Class by the default conversion manager, so the
            // column must hold a class name.
            return (Class) ConversionManager.getDefaultManager().convertObject(value.toString().trim(), Class.class);
        }
        // Lookup order is the raw value, then its trimmed form for strings, then a text
        // comparison.
        Class found = (Class) rootPolicy.getClassIndicatorMapping().get(value);
        if (found == null && value instanceof String) {
            found = (Class) rootPolicy.getClassIndicatorMapping().get(((String) value).trim());
        }
        if (found == null) {
            // Numbers come back from JDBC in several types; compare their text.
            for (Enumeration keys = rootPolicy.getClassIndicatorMapping().keys(); keys.hasMoreElements();) {
                Object key = keys.nextElement();
                // Class keys are skipped because the table also maps classes to values; a row
                // value Long 2 matches a registered Integer 2 since both print as 2.
                if (!(key instanceof Class) && key.toString().equals(value.toString())) {
                    found = (Class) rootPolicy.getClassIndicatorMapping().get(key);
                    break;
                }
            }
        }
        if (found == null) {
            // A value that matches nothing is an error rather than a fall back to the descriptor's
            // class.
            throw DescriptorException.missingClassForIndicatorFieldValue(value, root);
        }
        return found;
    }

    public Object clone() {
        try {
            InheritancePolicy clone = (InheritancePolicy) super.clone();
            // The clone starts with no children and no linked parent, so preInitialize rebuilds
            // its hierarchy; the indicator table is a shallow copy.
            clone.childDescriptors = new Vector(2);
            clone.classIndicatorMapping = (Hashtable) classIndicatorMapping.clone();
            if (classIndicatorField != null) {
                // The field is cloned so changes made through the clone leave this policy's field
                // unchanged.
                clone.classIndicatorField = (DatabaseField) classIndicatorField.clone();
            }
            clone.parentDescriptor = null;
            return clone;
        } catch (CloneNotSupportedException exception) {
            throw new InternalError(exception.toString());
        }
    }

    public String toString() {
        // Shows root for a root descriptor, otherwise the parent class name.
        return Helper.getShortClassName(this) + "(" + ((getParentClass() == null) ? "root" : getParentClass().getName()) + ")";
    }
}
