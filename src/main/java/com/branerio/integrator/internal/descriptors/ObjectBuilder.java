package com.branerio.integrator.internal.descriptors;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.identitymaps.CacheKey;
import com.branerio.integrator.internal.identitymaps.IdentityMapManager;
import com.branerio.integrator.internal.sessions.ChangeRecord;
import com.branerio.integrator.internal.sessions.MergeManager;
import com.branerio.integrator.internal.sessions.ObjectChangeSet;
import com.branerio.integrator.internal.sessions.UnitOfWorkChangeSet;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.InheritancePolicy;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Builds the objects of a descriptor from rows and rows from its objects, through the
 * descriptor's mappings, and reads the primary key of an object or a row.
 */
public class ObjectBuilder implements Cloneable, Serializable {
    protected Descriptor descriptor;
    /** The mapping of each field, by field. */
    protected Hashtable mappingsByField;
    /** The mapping of each attribute, by attribute name. */
    protected Hashtable mappingsByAttribute;
    /** The mappings that write primary key fields. */
    protected Vector primaryKeyMappings;
    /** Selects the row of an object by its primary key, given in the argument row. */
    protected transient Expression primaryKeyExpression;

    public ObjectBuilder(Descriptor descriptor) {
        // Until initialize runs, these tables are empty, so every field and attribute lookup
        // returns null.
        this.descriptor = descriptor;
        this.mappingsByField = new Hashtable(20);
        this.mappingsByAttribute = new Hashtable(20);
        this.primaryKeyMappings = new Vector(2);
    }

    /**
     * Give a new object its sequence number, if its descriptor uses one and the object has none;
     * return the number given, or null.
     */
    public Object assignSequenceNumber(Object object, Session session) throws DatabaseException {
        if (!getDescriptor().usesSequenceNumbers()) {
            return null;
        }
        DatabaseField sequenceField = getDescriptor().getSequenceNumberField();
        Object existingValue = extractValueFromObjectForField(object, sequenceField, session);
        // A key already set, other than zero, is kept.
        if ((existingValue != null) && !((existingValue instanceof Number) && (((Number)existingValue).longValue() == 0))) {
            return null;
        }
        // Zero counts as unset, so a key attribute of primitive type, which starts at 0, is still
        // given a number.
        Object sequenceValue = session.getNextSequenceNumberValue(getDescriptor().getJavaClass());
        setFieldValueInObject(object, sequenceField, sequenceValue, session);
        return sequenceValue;
    }

    /**
     * Set the field's value, converted to the attribute's class, into the object's attribute
     * that maps the field, if one does.
     */
    public void setFieldValueInObject(Object object, DatabaseField field, Object value, Session session) {
        DatabaseMapping mapping = getMappingForField(field);
        if (mapping != null) {
            // The platform converts the value to the attribute's class. For example, a BigDecimal
            // sequence value is stored as a Long in a Long attribute.
            mapping.setAttributeValueInObject(object, session.getPlatform().convertObject(value, mapping.getAttributeAccessor().getAttributeClass()));
        }
    }

    /**
     * Read each mapped attribute from the row into the object.
     */
    public void buildAttributesIntoObject(Object domainObject, DatabaseRow databaseRow, ObjectLevelReadQuery query) throws DatabaseException {
        for (Enumeration mappings = getDescriptor().getMappings().elements(); mappings.hasMoreElements();) {
            DatabaseMapping mapping = (DatabaseMapping)mappings.nextElement();
            mapping.readFromRowIntoObject(databaseRow, domainObject, query);
        }
    }

    /**
     * Return a new instance of the descriptor's class, built by its instantiation policy.
     */
    public Object buildNewInstance() throws DescriptorException {
        return getDescriptor().getInstantiationPolicy().buildNewInstance();
    }

    /**
     * Return the object of the row. When the query keeps the cache, the object already cached
     * under the row's primary key is returned (its attributes read again only when the query
     * refreshes), else a new object is built and cached; the cache key stays locked while the
     * object is built, so another thread waits for it rather than building a second one.
     */
    public Object buildObject(ObjectLevelReadQuery query, DatabaseRow databaseRow) throws DatabaseException {
        Session session = query.getSession();
        Vector primaryKey = extractPrimaryKeyFromRow(databaseRow, session);
        // A row with any null key field gives no object. buildObjectsInto drops such rows.
        if (primaryKey == null) {
            return null;
        }
        // Without cache maintenance, every call builds a new object, so reading the same row twice
        // gives two distinct objects.
        if (!query.shouldMaintainCache()) {
            Object domainObject = buildNewInstance();
            buildAttributesIntoObject(domainObject, databaseRow, query);
            return domainObject;
        }
        IdentityMapManager identityMapManager = session.getIdentityMapManager();
        CacheKey cacheKey = identityMapManager.acquireLock(primaryKey, getDescriptor().getJavaClass());
        try {
            Object domainObject = cacheKey.getObject();
            boolean isNew = domainObject == null;
            if (isNew) {
                domainObject = buildNewInstance();
                // Cached before its attributes are read, so a reference back to it finds it; maps
                // that also hold their recent objects strongly are told of it.
                cacheKey.setObject(domainObject);
                identityMapManager.updatedCacheKeyInIdentityMap(cacheKey);
            }
            // On refresh, the cached object's attributes are overwritten from the row. The write
            // lock value is updated together with them, so it matches the version of the values
            // read.
            if (isNew || query.shouldRefreshIdentityMapResult()) {
                if (getDescriptor().usesOptimisticLocking()) {
                    cacheKey.setWriteLockValue(databaseRow.get(getDescriptor().getOptimisticLockingPolicy().getWriteLockField()));
                }
                buildAttributesIntoObject(domainObject, databaseRow, query);
            }
            return domainObject;
        } finally {
            // Released even when building or reading attributes throws; otherwise threads waiting
            // on this key would block indefinitely.
            cacheKey.release();
        }
    }

    /**
     * Return the objects of the rows, in order, skipping rows with no primary key.
     */
    public Vector buildObjectsInto(ObjectLevelReadQuery query, Vector databaseRows) throws DatabaseException {
        // Sized for every row; the result is shorter when rows without a key are skipped.
        Vector objects = new Vector(databaseRows.size());
        for (Enumeration rows = databaseRows.elements(); rows.hasMoreElements();) {
            Object object = buildObject(query, (DatabaseRow)rows.nextElement());
            if (object != null) {
                objects.addElement(object);
            }
        }
        return objects;
    }

    /**
     * Return the row of the values the mappings write for the object.
     */
    public DatabaseRow buildRow(Object object, Session session) {
        DatabaseRow databaseRow = new DatabaseRow();
        for (Enumeration mappings = getDescriptor().getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).writeFromObjectIntoRow(object, databaseRow, session);
        }
        if (getDescriptor().hasInheritance()) {
            // The class indicator tells which class a row is read back as, as classFromRow reads it.
            InheritancePolicy rootPolicy = getDescriptor().getInheritancePolicy().getRootParentDescriptor().getInheritancePolicy();
            DatabaseField indicator = rootPolicy.getClassIndicatorField();
            // The value is the class name, or the value mapped to this class. A class with no
            // mapped value writes no indicator.
            Object indicatorValue = rootPolicy.shouldUseClassNameAsIndicator() ? getDescriptor().getJavaClass().getName() : rootPolicy.getClassIndicatorMapping().get(getDescriptor().getJavaClass());
            if ((indicator != null) && (indicatorValue != null)) {
                databaseRow.put(indicator, indicatorValue);
            }
        }
        return databaseRow;
    }

    /**
     * Return the change set of the working copy against its backup (all its attributes when the
     * backup is null), added to the unit of work change set.
     */
    public ObjectChangeSet compareForChange(Object clone, Object backUp, UnitOfWorkChangeSet changeSet, Session session) {
        // The third argument is true when there is no backup, meaning the object is new and every
        // attribute counts as changed.
        ObjectChangeSet objectChangeSet = new ObjectChangeSet(null, clone, backUp == null);
        for (Enumeration mappings = getDescriptor().getMappings().elements(); mappings.hasMoreElements();) {
            objectChangeSet.addChange(((DatabaseMapping)mappings.nextElement()).compareForChange(clone, backUp, objectChangeSet, session));
        }
        if (changeSet != null) {
            changeSet.addObjectChangeSet(objectChangeSet);
        }
        return objectChangeSet;
    }

    /**
     * Return true if every mapped attribute of the two objects has the same value.
     */
    public boolean compareObjects(Object firstObject, Object secondObject, Session session) {
        for (Enumeration mappings = getDescriptor().getMappings().elements(); mappings.hasMoreElements();) {
            // Stops at the first mapping that differs.
            if (!((DatabaseMapping)mappings.nextElement()).compareObjects(firstObject, secondObject, session)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Merge the changes the change set records into the target (the source gives the attributes
     * changed without a value recorded).
     */
    public void mergeChangesIntoObject(Object target, ObjectChangeSet changeSet, Object source, MergeManager mergeManager) {
        for (Enumeration records = changeSet.getChanges().elements(); records.hasMoreElements();) {
            ChangeRecord record = (ChangeRecord)records.nextElement();
            DatabaseMapping mapping = getMappingForAttributeName(record.getAttribute());
            if (mapping != null) {
                // Without a source, the unit of work clone held by the change set supplies the
                // values.
                mapping.mergeChangesIntoObject(target, record, (source == null) ? changeSet.getUnitOfWorkClone() : source, mergeManager);
            }
        }
    }

    /**
     * Merge every mapped attribute of the source into the target.
     */
    public void mergeIntoObject(Object target, boolean isUnInitialized, Object source, MergeManager mergeManager) {
        for (Enumeration mappings = getDescriptor().getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).mergeIntoObject(target, isUnInitialized, source, mergeManager);
        }
    }

    /**
     * Return the row of the object's primary key values, as the argument row of a read or write
     * by primary key.
     */
    public DatabaseRow buildRowForTranslation(Object object, Session session) {
        DatabaseRow databaseRow = new DatabaseRow();
        // One entry per key field, in the descriptor's key order.
        for (Enumeration fields = getDescriptor().getPrimaryKeyFields().elements(); fields.hasMoreElements();) {
            DatabaseField field = (DatabaseField)fields.nextElement();
            databaseRow.put(field, extractValueFromObjectForField(object, field, session));
        }
        return databaseRow;
    }

    /**
     * Return the object's primary key values in the order of the descriptor's key fields.
     */
    public Vector extractPrimaryKeyFromObject(Object domainObject, Session session) {
        Vector primaryKey = new Vector(getDescriptor().getPrimaryKeyFields().size());
        for (Enumeration fields = getDescriptor().getPrimaryKeyFields().elements(); fields.hasMoreElements();) {
            primaryKey.addElement(extractValueFromObjectForField(domainObject, (DatabaseField)fields.nextElement(), session));
        }
        return primaryKey;
    }

    /**
     * Return the row's primary key values, converted to the classes the object gives them in,
     * or null when one of them is null.
     */
    public Vector extractPrimaryKeyFromRow(DatabaseRow databaseRow, Session session) {
        Vector primaryKey = new Vector(getDescriptor().getPrimaryKeyFields().size());
        for (Enumeration fields = getDescriptor().getPrimaryKeyFields().elements(); fields.hasMoreElements();) {
            DatabaseField field = (DatabaseField)fields.nextElement();
            Object value = databaseRow.get(field);
            // A partial key is never returned: one null value makes the whole key null.
            if (value == null) {
                return null;
            }
            Class classification = getFieldClassification(field);
            if (classification != null) {
                // Conversion makes a key read from a row equal the key taken from the object. For
                // example, a BigDecimal 7 from a numeric column becomes Long 7 when the attribute
                // is a Long, so cache lookups by either key match.
                value = session.getPlatform().convertObject(value, classification);
            }
            primaryKey.addElement(value);
        }
        return primaryKey;
    }

    /**
     * Return the value the object gives the field, through the field's mapping.
     */
    public Object extractValueFromObjectForField(Object domainObject, DatabaseField field, Session session) throws DescriptorException {
        DatabaseMapping mapping = getMappingForField(field);
        if (mapping == null) {
            return null;
        }
        return mapping.valueFromObject(domainObject, field, session);
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Return the class the field's values take in the objects, or null when no mapping says.
     */
    public Class getFieldClassification(DatabaseField fieldToClassify) throws DescriptorException {
        DatabaseMapping mapping = getMappingForField(fieldToClassify);
        if (mapping == null) {
            return null;
        }
        return mapping.getFieldClassification(fieldToClassify);
    }

    public DatabaseMapping getMappingForAttributeName(String name) {
        return (DatabaseMapping)mappingsByAttribute.get(name);
    }

    public DatabaseMapping getMappingForField(DatabaseField field) {
        return (DatabaseMapping)mappingsByField.get(field);
    }

    /**
     * Return the criteria selecting an object by its primary key fields, each given in the
     * argument row under the same field.
     */
    public Expression getPrimaryKeyExpression() {
        return primaryKeyExpression;
    }

    public Vector getPrimaryKeyMappings() {
        return primaryKeyMappings;
    }

    /**
     * Index the initialised mappings by field and attribute name, find the primary key mappings
     * and build the primary key criteria.
     */
    public void initialize(Session session) throws DescriptorException {
        // New tables rather than added entries, so calling initialize again drops mappings no
        // longer on the descriptor.
        this.mappingsByField = new Hashtable(20);
        this.mappingsByAttribute = new Hashtable(20);
        this.primaryKeyMappings = new Vector(2);
        for (Enumeration mappings = getDescriptor().getMappings().elements(); mappings.hasMoreElements();) {
            DatabaseMapping mapping = (DatabaseMapping)mappings.nextElement();
            // A mapping without an attribute name is reachable only through its fields.
            if (mapping.getAttributeName() != null) {
                mappingsByAttribute.put(mapping.getAttributeName(), mapping);
            }
            for (Enumeration fields = mapping.getFields().elements(); fields.hasMoreElements();) {
                DatabaseField field = (DatabaseField)fields.nextElement();
                // A field written by two mappings (a foreign key that is also mapped directly)
                // keeps the first mapping.
                if (!mappingsByField.containsKey(field)) {
                    mappingsByField.put(field, mapping);
                }
            }
        }
        ExpressionBuilder builder = new ExpressionBuilder();
        Expression expression = null;
        for (Enumeration fields = getDescriptor().getPrimaryKeyFields().elements(); fields.hasMoreElements();) {
            DatabaseField primaryKeyField = (DatabaseField)fields.nextElement();
            DatabaseMapping mapping = getMappingForField(primaryKeyField);
            // A mapping that writes several key fields is listed once.
            if ((mapping != null) && !primaryKeyMappings.contains(mapping)) {
                primaryKeyMappings.addElement(mapping);
            }
            // For key fields ID and DEPT this builds ID = :ID AND DEPT = :DEPT. With no key
            // fields, the expression stays null.
            Expression subExpression = builder.getField(primaryKeyField).equal(builder.getParameter(primaryKeyField));
            expression = (expression == null) ? subExpression : expression.and(subExpression);
        }
        this.primaryKeyExpression = expression;
    }

    public boolean isPrimaryKeyMapping(DatabaseMapping mapping) {
        return getPrimaryKeyMappings().contains(mapping);
    }

    /**
     * Return the object itself: objects of this descriptor are not wrapped, so unwrapping can be
     * repeated.
     */
    public Object unwrapObject(Object proxy, Session session) {
        return proxy;
    }
}
