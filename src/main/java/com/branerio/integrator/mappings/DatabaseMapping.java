package com.branerio.integrator.mappings;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.exceptions.OptimisticLockException;
import com.branerio.integrator.internal.descriptors.AttributeAccessor;
import com.branerio.integrator.internal.descriptors.DescriptorIterator;
import com.branerio.integrator.internal.descriptors.InstanceVariableAttributeAccessor;
import com.branerio.integrator.internal.descriptors.MethodAttributeAccessor;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.internal.sessions.ChangeRecord;
import com.branerio.integrator.internal.sessions.MergeManager;
import com.branerio.integrator.internal.sessions.ObjectChangeSet;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.DeleteObjectQuery;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;
import com.branerio.integrator.queryframework.WriteObjectQuery;
import com.branerio.integrator.remote.RemoteSession;
import com.branerio.integrator.sessions.ObjectCopyingPolicy;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <b>Purpose</b>: Maps one attribute of a class to the database. A mapping knows its descriptor,
 * its attribute (read and written through an AttributeAccessor, the instance variable by default
 * or get/set methods) and the fields it reads and writes.
 * <p>
 * The defaults here are those of a mapping that writes no field and references no other object:
 * subclasses override what applies to them (reading from a row, writing into a row, cloning,
 * comparing and merging the attribute, the pre/post write events of the parts they own).
 */
public abstract class DatabaseMapping implements Cloneable, Serializable {
    protected Descriptor descriptor;
    protected AttributeAccessor attributeAccessor;
    protected boolean isReadOnly;
    /** The fields this mapping reads and writes; set at initialisation. */
    protected Vector fields;
    protected Hashtable properties;

    public DatabaseMapping() {
        // Access is by instance variable until setGetMethodName or setSetMethodName switches it to
        // methods.
        this.attributeAccessor = new InstanceVariableAttributeAccessor();
        this.isReadOnly = false;
        // Must never be null: clone copies this Vector without a null check.
        this.fields = new Vector(1);
    }

    // ------------------------------------------------------------------ attribute

    public String getAttributeName() {
        return getAttributeAccessor().getAttributeName();
    }

    public void setAttributeName(String attributeName) {
        getAttributeAccessor().setAttributeName(attributeName);
    }

    public AttributeAccessor getAttributeAccessor() {
        return attributeAccessor;
    }

    /** Access the attribute through methods instead of the instance variable. */
    protected MethodAttributeAccessor getMethodAttributeAccessor() {
        // Only the attribute name carries over to the new accessor. Once switched, later calls
        // reuse it, so the get and set method names end up on one accessor.
        if (!getAttributeAccessor().isMethodAttributeAccessor()) {
            MethodAttributeAccessor accessor = new MethodAttributeAccessor();
            accessor.setAttributeName(getAttributeName());
            this.attributeAccessor = accessor;
        }
        return (MethodAttributeAccessor) getAttributeAccessor();
    }

    /** The no-argument method returning the attribute; switches to method access. */
    public void setGetMethodName(String methodName) {
        // A null name changes nothing: it neither switches to method access nor clears a name
        // already set.
        if (methodName == null) {
            return;
        }
        getMethodAttributeAccessor().setGetMethodName(methodName);
    }

    /** The one-argument method setting the attribute; switches to method access. */
    public void setSetMethodName(String methodName) {
        if (methodName == null) {
            return;
        }
        getMethodAttributeAccessor().setSetMethodName(methodName);
    }

    public String getGetMethodName() {
        if (!getAttributeAccessor().isMethodAttributeAccessor()) {
            return null;
        }
        return ((MethodAttributeAccessor) getAttributeAccessor()).getGetMethodName();
    }

    public String getSetMethodName() {
        if (!getAttributeAccessor().isMethodAttributeAccessor()) {
            return null;
        }
        return ((MethodAttributeAccessor) getAttributeAccessor()).getSetMethodName();
    }

    /** The attribute value as held by the object (for references: the value holder, if any). */
    public Object getAttributeValueFromObject(Object object) throws DescriptorException {
        return getAttributeAccessor().getAttributeValueFromObject(object);
    }

    public void setAttributeValueInObject(Object object, Object value) throws DescriptorException {
        getAttributeAccessor().setAttributeValueInObject(object, value);
    }

    /** The attribute's real value (the referenced object rather than its value holder). */
    public Object getRealAttributeValueFromObject(Object object, Session session) throws DescriptorException {
        // Without indirection the held value is the real value; the session goes unused here.
        return getAttributeValueFromObject(object);
    }

    /** Set the real value; references wrap it for their indirection. */
    public void setRealAttributeValueInObject(Object object, Object value) throws DescriptorException {
        setAttributeValueInObject(object, value);
    }

    // ------------------------------------------------------------------ descriptor and fields

    public Descriptor getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    /** The descriptor of the referenced objects; none for a mapping to plain values. */
    public Descriptor getReferenceDescriptor() {
        return null;
    }

    /** The fields read and written by the mapping (after initialisation). */
    public Vector getFields() {
        return fields;
    }

    public void setFields(Vector fields) {
        this.fields = fields;
    }

    /** The class a field value converts to, or null when the mapping does not map the field. */
    public Class getFieldClassification(DatabaseField fieldToClassify) {
        return null;
    }

    // ------------------------------------------------------------------ read only and kinds

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setIsReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public boolean isPrivateOwned() {
        return false;
    }

    public boolean isDirectToFieldMapping() {
        return false;
    }

    public boolean isForeignReferenceMapping() {
        return false;
    }

    public boolean isObjectReferenceMapping() {
        return false;
    }

    public boolean isOneToOneMapping() {
        return false;
    }

    public boolean isAggregateObjectMapping() {
        return false;
    }

    // ------------------------------------------------------------------ properties

    public Hashtable getProperties() {
        // Created on first write; getProperty reads without creating the table.
        if (properties == null) {
            properties = new Hashtable(3);
        }
        return properties;
    }

    public Object getProperty(Object key) {
        if (properties == null) {
            return null;
        }
        return properties.get(key);
    }

    public void setProperty(Object key, Object value) {
        getProperties().put(key, value);
    }

    // ------------------------------------------------------------------ initialisation

    /** Resolve the attribute accessor on the descriptor's class. */
    public void preInitialize(Session session) throws DescriptorException {
        // With no descriptor, no class or an interface descriptor, there is no class to resolve
        // the attribute against.
        if (getDescriptor() == null || getDescriptor().getJavaClass() == null || getDescriptor().isDescriptorForInterface()) {
            return;
        }
        try {
            getAttributeAccessor().initializeAttributes(getDescriptor().getJavaClass());
        } catch (DescriptorException exception) {
            // The error goes to the session's integrity checker instead of being thrown from here.
            session.getIntegrityChecker().handleError(exception);
        }
    }

    /** Check the mapping's settings before it is initialised. */
    public void validateBeforeInitialization(Session session) throws DescriptorException {
        // A null name and an empty name are both reported.
        if (getAttributeName() == null || getAttributeName().length() == 0) {
            session.getIntegrityChecker().handleError(DescriptorException.attributeNameNotSpecified(this));
        }
    }

    /** Initialise the mapping; the accessor is resolved if preInitialize has not done it. */
    public void initialize(Session session) throws DescriptorException {
        // Runs only when the accessor is still unresolved, for example when preInitialize skipped
        // it or its error was handled; the same guards apply again.
        if (!getAttributeAccessor().isInitialized()) {
            preInitialize(session);
        }
    }

    /** After every descriptor is initialised; nothing by default. */
    public void postInitialize(Session session) throws DescriptorException {
        // Only mappings that depend on other descriptors' final state need a post initialisation.
    }

    // ------------------------------------------------------------------ reading

    /** The attribute value for the row (for references: the value holder or the target). */
    public Object valueFromRow(DatabaseRow row, ObjectLevelReadQuery query) throws DatabaseException {
        throw DescriptorException.mappingOperationNotSupported(this, "reading its attribute from a row");
    }

    /** Read the attribute from the row and set it into the object. */
    public void readFromRowIntoObject(DatabaseRow row, Object object, ObjectLevelReadQuery query) throws DatabaseException {
        // The value is read first, so the object stays untouched if reading throws.
        setAttributeValueInObject(object, valueFromRow(row, query));
    }

    /** The value of the field for the object, or null when the mapping does not map it. */
    public Object valueFromObject(Object object, DatabaseField field, Session session) throws DescriptorException {
        return null;
    }

    // ------------------------------------------------------------------ writing rows

    /** Add the mapping's fields with their values from the object; none by default. */
    public void writeFromObjectIntoRow(Object object, DatabaseRow row, Session session) {
        // A mapping without fields contributes nothing to the row.
    }

    /** For an update: the fields whose values may have changed. */
    public void writeFromObjectIntoRowForUpdate(WriteObjectQuery query, DatabaseRow row) {
        // By default an update writes every field of the mapping, just as an insert does.
        writeFromObjectIntoRow(query.getObject(), row, query.getSession());
    }

    // ------------------------------------------------------------------ units of work

    /** Copy the attribute from the original into the working copy. */
    public void buildClone(Object original, Object clone, UnitOfWork unitOfWork) {
        // This method passes the value along unchanged; mappings that need the working copy to
        // hold a separate value override it.
        setAttributeValueInObject(clone, getAttributeValueFromObject(original));
    }

    /** Copy the attribute from the working copy into its backup. */
    public void buildBackupClone(Object clone, Object backup, UnitOfWork unitOfWork) {
        setAttributeValueInObject(backup, getAttributeValueFromObject(clone));
    }

    /** Copy the attribute for an object copy. */
    public void buildCopy(Object copy, Object original, ObjectCopyingPolicy policy) {
        setAttributeValueInObject(copy, getAttributeValueFromObject(original));
    }

    /** The change of the attribute between backup and clone, or null. */
    public ChangeRecord compareForChange(Object clone, Object backup, ObjectChangeSet owner, Session session) {
        // Null means no change, so a mapping that does not override this never adds a change
        // record.
        return null;
    }

    /** Whether the two objects have the same value for the attribute. */
    public boolean compareObjects(Object firstObject, Object secondObject, Session session) {
        Object first = getAttributeValueFromObject(firstObject);
        Object second = getAttributeValueFromObject(secondObject);
        // Two nulls are equal. Otherwise the first value's equals decides, and a null second value
        // gives false under the equals contract.
        if (first == null) {
            return second == null;
        }
        return first.equals(second);
    }

    /** Merge the recorded change (or the whole attribute) from source into target. */
    public void mergeChangesIntoObject(Object target, ChangeRecord changeRecord, Object source, MergeManager mergeManager) {
        // The change record is ignored: the whole attribute is copied from the source.
        setAttributeValueInObject(target, getAttributeValueFromObject(source));
    }

    /** Merge the attribute from source into target. */
    public void mergeIntoObject(Object target, boolean isTargetUninitialized, Object source, MergeManager mergeManager) {
        setAttributeValueInObject(target, getAttributeValueFromObject(source));
    }

    /** Fix the references of an object the server sent to a remote session; none by default. */
    public void fixObjectReferences(Object object, IdentityHashtable objectDescriptors, IdentityHashtable processedObjects, ObjectLevelReadQuery query, RemoteSession session) {
    }

    /** Visit the attribute; a mapping to plain values has no parts to visit. */
    public void iterate(DescriptorIterator iterator) {
        // Plain attribute values are visited by the mappings that override this.
    }

    // ------------------------------------------------------------------ writing objects

    public void preInsert(WriteObjectQuery query) throws DatabaseException, OptimisticLockException {
        // No parts to write before the source.
    }

    public void postInsert(WriteObjectQuery query) throws DatabaseException, OptimisticLockException {
        // No parts to write after the source.
    }

    public void preUpdate(WriteObjectQuery query) throws DatabaseException, OptimisticLockException {
        // No parts to write before the source.
    }

    public void postUpdate(WriteObjectQuery query) throws DatabaseException, OptimisticLockException {
        // No parts to write after the source.
    }

    public void preDelete(DeleteObjectQuery query) throws DatabaseException, OptimisticLockException {
        // No parts to delete before the source.
    }

    public void postDelete(DeleteObjectQuery query) throws DatabaseException, OptimisticLockException {
        // No parts to delete after the source.
    }

    // ------------------------------------------------------------------ object

    public Object clone() {
        try {
            DatabaseMapping clone = (DatabaseMapping) super.clone();
            // The accessor, the fields Vector and the properties table get their own copies, so
            // changing the clone's settings leaves the original alone. Vector and Hashtable clones
            // are shallow, so their elements are shared. The descriptor reference is shared too.
            clone.attributeAccessor = (AttributeAccessor) attributeAccessor.clone();
            clone.fields = (Vector) fields.clone();
            if (properties != null) {
                clone.properties = (Hashtable) properties.clone();
            }
            return clone;
        } catch (CloneNotSupportedException exception) {
            // The class implements Cloneable, so this can only be reached through an internal
            // failure.
            throw new InternalError(exception.toString());
        }
    }

    public String toString() {
        // An unset attribute name prints as null.
        return Helper.getShortClassName(getClass()) + "[" + getAttributeName() + "]";
    }
}
