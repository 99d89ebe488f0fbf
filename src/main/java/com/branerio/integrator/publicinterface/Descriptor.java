package com.branerio.integrator.publicinterface;

import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.internal.descriptors.CopyPolicy;
import com.branerio.integrator.internal.descriptors.InstantiationPolicy;
import com.branerio.integrator.internal.descriptors.ObjectBuilder;
import com.branerio.integrator.internal.descriptors.VersionLockingPolicy;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.helper.DatabaseTable;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.internal.identitymaps.SoftCacheWeakIdentityMap;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.tools.builderreader.BuilderException;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <b>Purpose</b>: The metadata of one persistent class: its Java class, its tables and primary
 * key fields, its mappings and the policies and managers that read, build and write its objects.
 * <p>
 * <b>Lifecycle</b>: a descriptor is configured through its public setters (by hand, by a
 * generated Project class or by the Builder ProjectReader), added to a Project, and initialised by
 * the session at login in three passes over all descriptors, see {@link #initializeAll}:
 * <ol>
 * <li>{@link #preInitialize}: inheritance links, table qualification of the primary key fields,
 * mappings given their descriptor and their attribute accessors resolved;
 * <li>{@link #initialize}: every mapping validated and initialised (reference descriptors
 * resolved, foreign keys qualified), the descriptor's field list built, the policies and the
 * object builder initialised;
 * <li>{@link #postInitialize}: all-fields lists (with the fields of child descriptors) and the
 * mappings' post initialisation.
 * </ol>
 */
public class Descriptor implements Cloneable, Serializable {
    /** Existence checking constants, see {@link #setExistenceChecking(String)}. */
    public static final int CHECK_CACHE = 1;
    public static final int CHECK_DATABASE = 2;
    public static final int ASSUME_EXISTENCE = 3;
    public static final int ASSUME_NON_EXISTENCE = 4;

    /** Initialisation stages. */
    protected static final int UNINITIALIZED = 0;
    /**
     * The stages must stay in rising order, because the pass guards and isInitialized compare them
     * with >=. POST_INITIALIZED therefore also counts as initialised.
     */
    protected static final int PREINITIALIZED = 1;
    protected static final int INITIALIZED = 2;
    protected static final int POST_INITIALIZED = 3;

    protected Class javaClass;
    /** The name EJB QL queries give the objects (their abstract schema name). */
    protected String alias;
    /** Set when the descriptor describes an interface (setJavaInterface). */
    protected boolean isDescriptorForInterface;
    /** DatabaseTables, the first being the default table. */
    protected Vector tables;
    /** Primary key DatabaseFields, in the order they were added. */
    protected Vector primaryKeyFields;
    /**
     * For multiple tables: DatabaseTable of the other table to a Hashtable mapping a field of an
     * earlier table to the matching field of this table.
     */
    protected Hashtable additionalTablePrimaryKeyFields;
    protected Vector mappings;
    /** All fields of this descriptor's mappings; built by initialize. */
    protected Vector fields;
    /** fields plus the fields of child descriptors; built by postInitialize. */
    protected Vector allFields;
    /** Direct query key name to its DatabaseField. */
    protected Hashtable directQueryKeys;
    /** Names of abstract query keys (interface descriptors). */
    protected Vector abstractQueryKeys;

    protected String sequenceNumberName;
    protected DatabaseField sequenceNumberField;
    protected VersionLockingPolicy optimisticLockingPolicy;

    protected Class identityMapClass;
    protected int identityMapSize;
    protected Class remoteIdentityMapClass;
    protected int remoteIdentityMapSize;

    protected boolean isAggregateDescriptor;
    protected int existenceChecking;

    protected Class amendmentClass;
    protected String amendmentMethodName;

    protected CopyPolicy copyPolicy;
    protected InstantiationPolicy instantiationPolicy;
    protected InheritancePolicy inheritancePolicy;
    protected InterfacePolicy interfacePolicy;
    protected DescriptorQueryManager queryManager;
    protected DescriptorEventManager eventManager;
    /**
     * Not serialized. After deserialization, getObjectBuilder creates a new builder the first time
     * it is asked.
     */
    protected transient ObjectBuilder objectBuilder;

    /**
     * Only the three passes move this forward, and clone sets it back to UNINITIALIZED.
     */
    protected int initializationStage;

    public Descriptor() {
        this.tables = new Vector(3);
        this.primaryKeyFields = new Vector(2);
        this.additionalTablePrimaryKeyFields = new Hashtable(2);
        this.mappings = new Vector();
        this.fields = new Vector();
        this.allFields = new Vector();
        this.directQueryKeys = new Hashtable(5);
        this.abstractQueryKeys = new Vector(2);
        this.identityMapClass = SoftCacheWeakIdentityMap.class;
        this.identityMapSize = 100;
        this.remoteIdentityMapClass = SoftCacheWeakIdentityMap.class;
        this.remoteIdentityMapSize = 100;
        this.existenceChecking = CHECK_CACHE;
        this.initializationStage = UNINITIALIZED;
        setCopyPolicy(new CopyPolicy());
        setInstantiationPolicy(new InstantiationPolicy());
        setQueryManager(new DescriptorQueryManager());
        setEventManager(new DescriptorEventManager());
    }

    // ------------------------------------------------------------------ class and tables

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Class getJavaClass() {
        return javaClass;
    }

    public void setJavaClass(Class javaClass) {
        this.javaClass = javaClass;
    }

    /** Describe an interface: the descriptor has no tables of its own (see InterfacePolicy). */
    public void setJavaInterface(Class javaInterface) {
        this.javaClass = javaInterface;
        this.isDescriptorForInterface = true;
    }

    public boolean isDescriptorForInterface() {
        return isDescriptorForInterface;
    }

    /** Add a table by its (possibly qualified) name. */
    public void addTableName(String tableName) {
        DatabaseTable table = new DatabaseTable(tableName);
        // A name already present (by DatabaseTable.equals) is ignored, so adding it again never
        // moves a table or changes which table is the default.
        if (!getTables().contains(table)) {
            getTables().addElement(table);
        }
    }

    /** Set the tables by name; the first is the default table. */
    public void setTableNames(Vector tableNames) {
        // A new Vector replaces the old one rather than clearing it, so a Vector given earlier to
        // setTables is left as it was. Duplicate names collapse into one table.
        setTables(new Vector(tableNames.size()));
        for (Enumeration e = tableNames.elements(); e.hasMoreElements();) {
            addTableName((String) e.nextElement());
        }
    }

    public void setTableName(String tableName) {
        setTables(new Vector(1));
        addTableName(tableName);
    }

    public Vector getTableNames() {
        Vector names = new Vector(getTables().size());
        for (Enumeration e = getTables().elements(); e.hasMoreElements();) {
            names.addElement(((DatabaseTable) e.nextElement()).getQualifiedName());
        }
        return names;
    }

    /** The DatabaseTables of the descriptor. */
    public Vector getTables() {
        return tables;
    }

    public void setTables(Vector tables) {
        this.tables = tables;
    }

    /** The first table, or null. */
    public DatabaseTable getDefaultTable() {
        if (getTables().isEmpty()) {
            return null;
        }
        // The table added first is the default, and buildField gives it to every field that has no
        // table.
        return (DatabaseTable) getTables().firstElement();
    }

    /** The descriptor's table equal to the given one (by name), or null. */
    public DatabaseTable getTable(DatabaseTable table) {
        int index = getTables().indexOf(table);
        if (index == -1) {
            return null;
        }
        // The descriptor's own instance is returned, so fields qualified through it share one
        // table object.
        return (DatabaseTable) getTables().elementAt(index);
    }

    // ------------------------------------------------------------------ primary key

    /** Add a primary key field by name, 'TABLE.FIELD' or 'FIELD' (default table). */
    public void addPrimaryKeyFieldName(String fieldName) {
        // The name is not resolved here. The field gets its table from buildField during
        // preInitialize and initialize.
        addPrimaryKeyField(new DatabaseField(fieldName));
    }

    public void addPrimaryKeyField(DatabaseField field) {
        // Nothing checks for duplicates, so adding the same field twice puts it in the key twice.
        getPrimaryKeyFields().addElement(field);
    }

    public Vector getPrimaryKeyFields() {
        return primaryKeyFields;
    }

    public void setPrimaryKeyFields(Vector primaryKeyFields) {
        this.primaryKeyFields = primaryKeyFields;
    }

    public Vector getPrimaryKeyFieldNames() {
        Vector names = new Vector(getPrimaryKeyFields().size());
        for (Enumeration e = getPrimaryKeyFields().elements(); e.hasMoreElements();) {
            names.addElement(((DatabaseField) e.nextElement()).getQualifiedName());
        }
        return names;
    }

    /** Set the primary key fields by name. */
    public void setPrimaryKeyFieldNames(Vector fieldNames) {
        setPrimaryKeyFields(new Vector(fieldNames.size()));
        for (Enumeration e = fieldNames.elements(); e.hasMoreElements();) {
            addPrimaryKeyFieldName((String) e.nextElement());
        }
    }

    public void setPrimaryKeyFieldName(String fieldName) {
        setPrimaryKeyFields(new Vector(1));
        addPrimaryKeyFieldName(fieldName);
    }

    /**
     * Multiple tables: the field of the first table given is joined to the field of the other
     * table, e.g. ('EMPLOYEE.EMP_ID', 'SALARY.EMP_ID').
     */
    public void addMultipleTablePrimaryKeyFieldName(String fieldInFirstTable, String fieldInOtherTable) {
        DatabaseField first = new DatabaseField(fieldInFirstTable);
        DatabaseField other = new DatabaseField(fieldInOtherTable);
        // Example: ('EMPLOYEE.EMP_ID', 'SALARY.EMP_ID') files EMPLOYEE.EMP_ID -> SALARY.EMP_ID
        // under the SALARY table. Further pairs for SALARY go into the same inner Hashtable, and a
        // first field given again replaces its earlier partner.
        DatabaseTable otherTable = other.getTable();
        Hashtable keys = (Hashtable) getAdditionalTablePrimaryKeyFields().get(otherTable);
        if (keys == null) {
            keys = new Hashtable(2);
            getAdditionalTablePrimaryKeyFields().put(otherTable, keys);
        }
        keys.put(first, other);
    }

    public Hashtable getAdditionalTablePrimaryKeyFields() {
        return additionalTablePrimaryKeyFields;
    }

    // ------------------------------------------------------------------ mappings and fields

    /** Add a mapping; the mapping gets this descriptor. */
    public DatabaseMapping addMapping(DatabaseMapping mapping) {
        mapping.setDescriptor(this);
        getMappings().addElement(mapping);
        return mapping;
    }

    public Vector getMappings() {
        return mappings;
    }

    public void setMappings(Vector mappings) {
        this.mappings = mappings;
    }

    /** The mapping of the attribute, or null. */
    public DatabaseMapping getMappingForAttributeName(String attributeName) {
        for (Enumeration e = getMappings().elements(); e.hasMoreElements();) {
            DatabaseMapping mapping = (DatabaseMapping) e.nextElement();
            // The first mapping with the name wins, and a null attributeName throws
            // NullPointerException here.
            if (attributeName.equals(mapping.getAttributeName())) {
                return mapping;
            }
        }
        return null;
    }

    /** All the fields of this descriptor's mappings (plus locking and sequence fields). */
    public Vector getFields() {
        return fields;
    }

    public void setFields(Vector fields) {
        this.fields = fields;
    }

    /** The fields to select: this descriptor's fields and, with inheritance, its children's. */
    public Vector getAllFields() {
        // Before postInitialize has filled allFields, and whenever it stayed empty, the
        // descriptor's own fields are returned.
        if (allFields == null || allFields.isEmpty()) {
            return getFields();
        }
        return allFields;
    }

    public void setAllFields(Vector allFields) {
        this.allFields = allFields;
    }

    /**
     * Qualify a field of this descriptor: a field without a table gets the default table, a field
     * naming one of the tables gets that table's instance. The field is changed in place and, if
     * the descriptor already holds an equal field, that one is returned.
     */
    public DatabaseField buildField(DatabaseField field) {
        if (field == null) {
            return null;
        }
        // The given field may be changed in place even when an equal known field is returned
        // instead, so callers that ignore the result still hold a qualified field.
        if (!field.hasTableName()) {
            // A descriptor with no tables leaves the field without a table.
            if (getDefaultTable() != null) {
                field.setTable(getDefaultTable());
            }
        } else {
            DatabaseTable table = getTable(field.getTable());
            // A table name that is none of the descriptor's tables is kept as given.
            if (table != null) {
                field.setTable(table);
            }
        }
        // Returning the known instance makes every user of an equal field share one object, the
        // one initialize numbers through setIndex.
        int index = getFields().indexOf(field);
        if (index != -1) {
            DatabaseField known = (DatabaseField) getFields().elementAt(index);
            // The type is copied onto the given field only; the known field's type is never
            // changed here.
            if (known.getType() != null && field.getType() == null) {
                field.setType(known.getType());
            }
            return known;
        }
        return field;
    }

    /** Qualify a field given by name. */
    public DatabaseField buildField(String fieldName) {
        return buildField(new DatabaseField(fieldName));
    }

    /** Add the field to the descriptor's fields unless an equal one is there. */
    protected void addField(DatabaseField field) {
        // Equality is DatabaseField.equals, so a second instance for the same column is dropped
        // and the first keeps its position.
        if ((field != null) && !getFields().contains(field)) {
            getFields().addElement(field);
        }
    }

    // ------------------------------------------------------------------ query keys

    public void addDirectQueryKey(String queryKeyName, String fieldName) {
        // A later key with the same name replaces the earlier one, and the field is not qualified
        // here.
        getDirectQueryKeys().put(queryKeyName, new DatabaseField(fieldName));
    }

    public void addAbstractQueryKey(String queryKeyName) {
        if (!getAbstractQueryKeys().contains(queryKeyName)) {
            getAbstractQueryKeys().addElement(queryKeyName);
        }
    }

    /** Query key name to DatabaseField. */
    public Hashtable getDirectQueryKeys() {
        return directQueryKeys;
    }

    public Vector getAbstractQueryKeys() {
        return abstractQueryKeys;
    }

    // ------------------------------------------------------------------ sequencing and locking

    public void setSequenceNumberFieldName(String fieldName) {
        if (fieldName == null) {
            setSequenceNumberField(null);
        } else {
            setSequenceNumberField(new DatabaseField(fieldName));
        }
    }

    public String getSequenceNumberFieldName() {
        if (getSequenceNumberField() == null) {
            return null;
        }
        return getSequenceNumberField().getQualifiedName();
    }

    public DatabaseField getSequenceNumberField() {
        return sequenceNumberField;
    }

    public void setSequenceNumberField(DatabaseField field) {
        this.sequenceNumberField = field;
    }

    public void setSequenceNumberName(String name) {
        this.sequenceNumberName = name;
    }

    public String getSequenceNumberName() {
        return sequenceNumberName;
    }

    /** True when both a sequence name and a sequence field are set. */
    public boolean usesSequenceNumbers() {
        return (getSequenceNumberField() != null) && (getSequenceNumberName() != null);
    }

    /**
     * Use a numeric version field for optimistic locking: the field is written with 1 on insert,
     * incremented on update, and compared in the WHERE clause of updates and deletes.
     */
    public void useVersionLocking(String writeLockFieldName) {
        VersionLockingPolicy policy = new VersionLockingPolicy(writeLockFieldName);
        setOptimisticLockingPolicy(policy);
    }

    public String getWriteLockFieldName() {
        if (getOptimisticLockingPolicy() == null) {
            return null;
        }
        return getOptimisticLockingPolicy().getWriteLockFieldName();
    }

    public VersionLockingPolicy getOptimisticLockingPolicy() {
        return optimisticLockingPolicy;
    }

    public void setOptimisticLockingPolicy(VersionLockingPolicy policy) {
        this.optimisticLockingPolicy = policy;
        // The policy gets this descriptor back, and null turns optimistic locking off.
        if (policy != null) {
            policy.setDescriptor(this);
        }
    }

    public boolean usesOptimisticLocking() {
        return optimisticLockingPolicy != null;
    }

    // ------------------------------------------------------------------ identity maps

    public Class getIdentityMapClass() {
        return identityMapClass;
    }

    public void setIdentityMapClass(Class identityMapClass) {
        this.identityMapClass = identityMapClass;
    }

    public int getIdentityMapSize() {
        return identityMapSize;
    }

    public void setIdentityMapSize(int identityMapSize) {
        this.identityMapSize = identityMapSize;
    }

    public Class getRemoteIdentityMapClass() {
        return remoteIdentityMapClass;
    }

    public int getRemoteIdentityMapSize() {
        return remoteIdentityMapSize;
    }

    // ------------------------------------------------------------------ kinds

    public boolean isAggregateDescriptor() {
        return isAggregateDescriptor;
    }

    public void setIsAggregateDescriptor(boolean isAggregate) {
        this.isAggregateDescriptor = isAggregate;
    }

    public void descriptorIsAggregate() {
        setIsAggregateDescriptor(true);
    }

    public boolean hasInheritance() {
        return inheritancePolicy != null;
    }

    /** True when the descriptor has a parent class in an inheritance hierarchy. */
    public boolean isChildDescriptor() {
        // hasInheritance is checked first, so asking does not create an inheritance policy through
        // getInheritancePolicy.
        return hasInheritance() && getInheritancePolicy().isChildDescriptor();
    }

    public boolean hasInterfacePolicy() {
        return interfacePolicy != null;
    }

    // ------------------------------------------------------------------ nested rows (SDK)

    /**
     * The value of one field holding a nested row of this descriptor's objects; here the row
     * itself (an XMLDescriptor gives an element).
     */
    public Object buildFieldValueFromNestedRow(DatabaseRow nestedRow, Session session) {
        return nestedRow;
    }

    /** The value of one field holding nested rows; here the Vector of rows itself. */
    public Object buildFieldValueFromNestedRows(Vector nestedRows, String structureName, Session session) {
        return nestedRows;
    }

    /** The nested row held in the value of a field. */
    public DatabaseRow buildNestedRowFromFieldValue(Object fieldValue) {
        return (DatabaseRow) fieldValue;
    }

    /** The nested rows held in the value of a field. */
    public Vector buildNestedRowsFromFieldValue(Object fieldValue, Session session) {
        return (Vector) fieldValue;
    }

    /** The value of one field holding a collection of plain values; here the Vector itself. */
    public Object buildFieldValueFromDirectValues(Vector values, String elementDataTypeName, Session session) {
        return values;
    }

    /** The plain values held in the value of a field. */
    public Vector buildDirectValuesFromFieldValue(Object fieldValue, String elementDataTypeName, Session session) {
        return (Vector) fieldValue;
    }

    // ------------------------------------------------------------------ existence checking

    /**
     * Set how the existence of an object is checked on write, from the Builder's text: "Check
     * cache", "Check database", "Assume existence" or "Assume non-existence" (case and blanks
     * ignored). Any other text raises a BuilderException.
     */
    public void setExistenceChecking(String token) {
        // Whitespace, underscores and hyphens are dropped and the case is lowered, so "
        // Check_Cache " and "check-cache" both become "checkcache". A null token becomes "" and is
        // rejected.
        String key = (token == null) ? "" : token.replaceAll("[\\s_-]", "").toLowerCase();
        if (key.equals("checkcache")) {
            setExistenceChecking(CHECK_CACHE);
        } else if (key.equals("checkdatabase")) {
            setExistenceChecking(CHECK_DATABASE);
        } else if (key.equals("assumeexistence")) {
            setExistenceChecking(ASSUME_EXISTENCE);
        } else if (key.equals("assumenonexistence")) {
            setExistenceChecking(ASSUME_NON_EXISTENCE);
        } else {
            throw BuilderException.setExistenceCheckingNotUnderstood(token);
        }
    }

    /**
     * The int is stored as given, without checking it against the four constants.
     */
    public void setExistenceChecking(int existenceChecking) {
        this.existenceChecking = existenceChecking;
    }

    /** One of CHECK_CACHE, CHECK_DATABASE, ASSUME_EXISTENCE, ASSUME_NON_EXISTENCE. */
    public int getExistenceChecking() {
        return existenceChecking;
    }

    // ------------------------------------------------------------------ amendment

    public Class getAmendmentClass() {
        return amendmentClass;
    }

    public void setAmendmentClass(Class amendmentClass) {
        this.amendmentClass = amendmentClass;
    }

    public String getAmendmentMethodName() {
        return amendmentMethodName;
    }

    public void setAmendmentMethodName(String amendmentMethodName) {
        this.amendmentMethodName = amendmentMethodName;
    }

    // ------------------------------------------------------------------ policies and managers

    public CopyPolicy getCopyPolicy() {
        return copyPolicy;
    }

    public void setCopyPolicy(CopyPolicy copyPolicy) {
        this.copyPolicy = copyPolicy;
        if (copyPolicy != null) {
            copyPolicy.setDescriptor(this);
        }
    }

    /**
     * The Builder's [COPY POLICY] policyType: "clone" (copy through a clone method, named by
     * methodName) or "constructor"/"instantiation" (a new instance through the instantiation
     * policy, the default).
     */
    public void createCopyPolicy(String policyType) {
        // The text is normalised as in setExistenceChecking. Unknown or null types throw
        // IllegalArgumentException, not BuilderException.
        String key = (policyType == null) ? "" : policyType.replaceAll("[\\s_-]", "").toLowerCase();
        if (key.equals("clone")) {
            useCloneCopyPolicy();
        } else if (key.equals("constructor") || key.equals("instantiation") || key.equals("instantiationpolicy") || key.equals("default")) {
            useInstantiationCopyPolicy();
        } else {
            throw new IllegalArgumentException("Unknown copy policy type: " + policyType + " (expected clone or constructor)");
        }
    }

    /** Copy objects through the no-argument method "clone" of the class. */
    public void useCloneCopyPolicy() {
        useCloneCopyPolicy("clone");
    }

    /** Copy objects through the named no-argument method of the class. */
    public void useCloneCopyPolicy(String methodName) {
        CopyPolicy policy = new CopyPolicy();
        policy.setMethodName(methodName);
        setCopyPolicy(policy);
    }

    /** Copy objects by building a new instance and copying each mapped attribute. */
    public void useInstantiationCopyPolicy() {
        CopyPolicy policy = new CopyPolicy();
        policy.useInstantiationPolicy();
        setCopyPolicy(policy);
    }

    public InstantiationPolicy getInstantiationPolicy() {
        return instantiationPolicy;
    }

    public void setInstantiationPolicy(InstantiationPolicy instantiationPolicy) {
        this.instantiationPolicy = instantiationPolicy;
        if (instantiationPolicy != null) {
            instantiationPolicy.setDescriptor(this);
        }
    }

    /**
     * The Builder's [INSTANTIATION POLICY] policyType: "constructor"/"default" (the no-argument
     * constructor), "method"/"static method" (a static method of the class, named by methodName) or
     * "factory" (a factory object, see InstantiationPolicy.createFactory).
     */
    public void createInstantiationPolicy(String policyType) {
        String key = (policyType == null) ? "" : policyType.replaceAll("[\\s_-]", "").toLowerCase();
        // "Static Method" normalises to "staticmethod". Every accepted type installs a fresh
        // default InstantiationPolicy and replaces any policy set before, so this call must come
        // before the section's methodName or factory settings.
        if (!(key.equals("constructor") || key.equals("default") || key.equals("defaultconstructor")
                || key.equals("method") || key.equals("staticmethod") || key.equals("factory"))) {
            throw new IllegalArgumentException("Unknown instantiation policy type: " + policyType + " (expected constructor, method or factory)");
        }
        // The kind follows from what the section sets next: a methodName alone is a static method
        // of the class, a factoryClassAndMethod makes it a factory; neither is the constructor.
        setInstantiationPolicy(new InstantiationPolicy());
    }

    /** Created on first use. */
    public InheritancePolicy getInheritancePolicy() {
        // Creating the policy here makes hasInheritance true, so any call to getInheritancePolicy,
        // setParentClass included, turns inheritance on for this descriptor.
        if (inheritancePolicy == null) {
            setInheritancePolicy(new InheritancePolicy());
        }
        return inheritancePolicy;
    }

    public void setInheritancePolicy(InheritancePolicy inheritancePolicy) {
        this.inheritancePolicy = inheritancePolicy;
        if (inheritancePolicy != null) {
            inheritancePolicy.setDescriptor(this);
        }
    }

    /** Inheritance shortcut: the parent class of this descriptor's class. */
    public void setParentClass(Class parentClass) {
        getInheritancePolicy().setParentClass(parentClass);
    }

    /** Created on first use. */
    public InterfacePolicy getInterfacePolicy() {
        // As with inheritance, hasInterfacePolicy becomes true after the first call.
        if (interfacePolicy == null) {
            setInterfacePolicy(new InterfacePolicy());
        }
        return interfacePolicy;
    }

    public void setInterfacePolicy(InterfacePolicy interfacePolicy) {
        this.interfacePolicy = interfacePolicy;
        if (interfacePolicy != null) {
            interfacePolicy.setDescriptor(this);
        }
    }

    public DescriptorQueryManager getQueryManager() {
        return queryManager;
    }

    public void setQueryManager(DescriptorQueryManager queryManager) {
        this.queryManager = queryManager;
        if (queryManager != null) {
            queryManager.setDescriptor(this);
        }
    }

    public DescriptorEventManager getEventManager() {
        return eventManager;
    }

    public void setEventManager(DescriptorEventManager eventManager) {
        this.eventManager = eventManager;
        if (eventManager != null) {
            eventManager.setDescriptor(this);
        }
    }

    /** The object builder, created on first use. */
    public ObjectBuilder getObjectBuilder() {
        if (objectBuilder == null) {
            objectBuilder = new ObjectBuilder(this);
        }
        return objectBuilder;
    }

    // ------------------------------------------------------------------ initialisation

    /**
     * Initialise the descriptors in the three passes (preInitialize on all, then initialize on
     * all, then postInitialize on all); the session calls this at login with its descriptors.
     * Aggregate descriptors are only pre-initialised here: each aggregate mapping initialises its
     * own copy.
     */
    public static void initializeAll(java.util.Collection descriptors, Session session) throws DescriptorException {
        // Every descriptor is pre-initialised before any is initialised, so a mapping initialised
        // in the second pass finds the descriptors it refers to already linked, with their primary
        // keys qualified. The collection is walked three times and must not change in between.
        java.util.Iterator iterator = descriptors.iterator();
        while (iterator.hasNext()) {
            ((Descriptor) iterator.next()).preInitialize(session);
        }
        iterator = descriptors.iterator();
        while (iterator.hasNext()) {
            Descriptor descriptor = (Descriptor) iterator.next();
            // Aggregate descriptors are left at PREINITIALIZED here.
            if (!descriptor.isAggregateDescriptor()) {
                descriptor.initialize(session);
            }
        }
        iterator = descriptors.iterator();
        while (iterator.hasNext()) {
            // This pass starts only after every initialize has run, so the child descriptors'
            // field lists, which initialize builds, exist when the all-fields lists are made.
            Descriptor descriptor = (Descriptor) iterator.next();
            if (!descriptor.isAggregateDescriptor()) {
                descriptor.postInitialize(session);
            }
        }
    }

    public boolean isInitialized() {
        return initializationStage >= INITIALIZED;
    }

    /**
     * First pass: link the inheritance hierarchy, qualify the primary key fields with the tables,
     * give every mapping this descriptor and resolve its attribute accessor.
     */
    public void preInitialize(Session session) throws DescriptorException {
        // Each pass returns at once when its stage is reached, so a descriptor reached twice, or
        // initialised directly and then again through initializeAll, is not processed again.
        if (initializationStage >= PREINITIALIZED) {
            return;
        }
        if (getJavaClass() == null) {
            // A missing class goes to the integrity checker; initializeDescriptors throws the
            // gathered errors after all passes.
            session.getIntegrityChecker().handleError(DescriptorException.javaClassNotSpecified(this));
        }
        if (hasInheritance()) {
            getInheritancePolicy().preInitialize(session);
        }
        for (Enumeration e = getPrimaryKeyFields().elements(); e.hasMoreElements();) {
            // The result is not kept, because only the in-place qualification matters at this
            // point.
            buildField((DatabaseField) e.nextElement());
        }
        for (Enumeration e = getMappings().elements(); e.hasMoreElements();) {
            DatabaseMapping mapping = (DatabaseMapping) e.nextElement();
            // Set again because setMappings, unlike addMapping, does not give the mappings their
            // descriptor.
            mapping.setDescriptor(this);
            mapping.preInitialize(session);
        }
        initializationStage = PREINITIALIZED;
    }

    /**
     * Second pass: validate and initialise the mappings, collect the fields, initialise sequencing
     * and locking fields, the policies, the managers and the object builder.
     */
    public void initialize(Session session) throws DescriptorException {
        if (initializationStage >= INITIALIZED) {
            return;
        }
        // Called directly, initialize runs the first pass itself, but only for this descriptor.
        if (initializationStage < PREINITIALIZED) {
            preInitialize(session);
        }
        if (hasInheritance()) {
            getInheritancePolicy().initialize(session);
        }
        // Interface and aggregate descriptors may have no tables, and child descriptors need not
        // list primary key fields.
        if (!isDescriptorForInterface() && !isAggregateDescriptor() && getTables().isEmpty()) {
            session.getIntegrityChecker().handleError(DescriptorException.tableNotSpecified(this));
        }
        if (!isDescriptorForInterface() && !isAggregateDescriptor() && !isChildDescriptor() && getPrimaryKeyFields().isEmpty()) {
            session.getIntegrityChecker().handleError(DescriptorException.primaryKeyFieldsNotSepcified(this));
        }
        // The field list is rebuilt from scratch, so fields given through setFields before
        // initialize are dropped.
        setFields(new Vector());
        for (Enumeration e = getMappings().elements(); e.hasMoreElements();) {
            DatabaseMapping mapping = (DatabaseMapping) e.nextElement();
            // Each mapping is validated just before it is initialised. Its fields are collected in
            // mapping order, which fixes the start of the index order.
            mapping.validateBeforeInitialization(session);
            mapping.initialize(session);
            for (Enumeration fieldsEnum = mapping.getFields().elements(); fieldsEnum.hasMoreElements();) {
                addField((DatabaseField) fieldsEnum.nextElement());
            }
        }
        // Primary key fields take the instance used by the mappings (buildField returns it), so
        // both share one field; a key no mapping writes is added to the fields.
        for (int index = 0; index < getPrimaryKeyFields().size(); index++) {
            DatabaseField pk = buildField((DatabaseField) getPrimaryKeyFields().elementAt(index));
            getPrimaryKeyFields().setElementAt(pk, index);
            addField(pk);
        }
        for (Enumeration tablesEnum = getAdditionalTablePrimaryKeyFields().elements(); tablesEnum.hasMoreElements();) {
            Hashtable keys = (Hashtable) tablesEnum.nextElement();
            for (Enumeration keysEnum = keys.keys(); keysEnum.hasMoreElements();) {
                DatabaseField first = (DatabaseField) keysEnum.nextElement();
                DatabaseField other = (DatabaseField) keys.get(first);
                // Both fields are qualified in place, but only the other table's field is added.
                // The first is in the fields only if a mapping or the primary key put it there.
                buildField(first);
                buildField(other);
                addField(other);
            }
        }
        // The sequence field is qualified and added even when no sequence name is set.
        if (getSequenceNumberField() != null) {
            setSequenceNumberField(buildField(getSequenceNumberField()));
            addField(getSequenceNumberField());
        }
        if (usesOptimisticLocking()) {
            getOptimisticLockingPolicy().initialize(session);
            addField(getOptimisticLockingPolicy().getWriteLockField());
        }
        // Indexes follow the final position in fields, so they are set only after every field is
        // added, and a field added later would get none. Example: two mapping fields, then a key
        // field no mapping writes, then a version field, get 0, 1, 2 and 3.
        for (int index = 0; index < getFields().size(); index++) {
            ((DatabaseField) getFields().elementAt(index)).setIndex(index);
        }
        // The policies, managers and object builder come after the field indexes are set, with the
        // object builder last.
        getCopyPolicy().initialize(session);
        getInstantiationPolicy().initialize(session);
        getQueryManager().initialize(session);
        getEventManager().initialize(session);
        if (hasInterfacePolicy()) {
            getInterfacePolicy().initialize(session);
        }
        getObjectBuilder().initialize(session);
        // The stage is set only at the end. If any step throws, the stage stays PREINITIALIZED and
        // a later call runs the whole pass again.
        initializationStage = INITIALIZED;
    }

    /**
     * Third pass: the all-fields list (this descriptor's fields plus its children's) and the
     * mappings' post initialisation.
     */
    public void postInitialize(Session session) throws DescriptorException {
        if (initializationStage >= POST_INITIALIZED) {
            return;
        }
        // The fields are copied so that adding child fields leaves this descriptor's own list
        // unchanged.
        Vector all = (Vector) getFields().clone();
        // Without reading subclasses, the all-fields list is just a copy of fields.
        if (hasInheritance() && getInheritancePolicy().shouldReadSubclasses()) {
            getInheritancePolicy().addChildFieldsTo(all);
        }
        setAllFields(all);
        for (Enumeration e = getMappings().elements(); e.hasMoreElements();) {
            ((DatabaseMapping) e.nextElement()).postInitialize(session);
        }
        initializationStage = POST_INITIALIZED;
    }

    // ------------------------------------------------------------------ object

    /**
     * A copy of the descriptor with copies of its mappings, tables, fields and policies, not yet
     * initialised (used for aggregates, each of which needs its own fields).
     */
    public Object clone() {
        Descriptor clone;
        try {
            // super.clone shares every collection and policy, so each one the copy may change is
            // replaced below.
            clone = (Descriptor) super.clone();
        } catch (CloneNotSupportedException exception) {
            throw new InternalError(exception.toString());
        }
        Vector clonedMappings = new Vector(getMappings().size());
        for (Enumeration e = getMappings().elements(); e.hasMoreElements();) {
            DatabaseMapping mappingClone = (DatabaseMapping) ((DatabaseMapping) e.nextElement()).clone();
            // Each mapping copy points at the new descriptor, not at this one.
            mappingClone.setDescriptor(clone);
            clonedMappings.addElement(mappingClone);
        }
        clone.setMappings(clonedMappings);
        Vector clonedTables = new Vector(getTables().size());
        for (Enumeration e = getTables().elements(); e.hasMoreElements();) {
            clonedTables.addElement(((DatabaseTable) e.nextElement()).clone());
        }
        clone.setTables(clonedTables);
        Vector clonedKeys = new Vector(getPrimaryKeyFields().size());
        for (Enumeration e = getPrimaryKeyFields().elements(); e.hasMoreElements();) {
            clonedKeys.addElement(((DatabaseField) e.nextElement()).clone());
        }
        clone.setPrimaryKeyFields(clonedKeys);
        // The emptied lists are rebuilt when the copy is initialised.
        clone.setFields(new Vector());
        clone.setAllFields(new Vector());
        // Hashtable.clone and Vector.clone copy only the container. The DatabaseField values, and
        // for additionalTablePrimaryKeyFields the inner Hashtables with their fields, stay shared
        // with this descriptor.
        clone.directQueryKeys = (Hashtable) directQueryKeys.clone();
        clone.abstractQueryKeys = (Vector) abstractQueryKeys.clone();
        clone.additionalTablePrimaryKeyFields = (Hashtable) additionalTablePrimaryKeyFields.clone();
        if (getSequenceNumberField() != null) {
            clone.setSequenceNumberField((DatabaseField) getSequenceNumberField().clone());
        }
        if (getOptimisticLockingPolicy() != null) {
            clone.setOptimisticLockingPolicy((VersionLockingPolicy) getOptimisticLockingPolicy().clone());
        }
        // Only the method name is carried over to a fresh CopyPolicy.
        CopyPolicy copy = new CopyPolicy();
        copy.setMethodName(getCopyPolicy().getMethodName());
        clone.setCopyPolicy(copy);
        clone.setInstantiationPolicy((InstantiationPolicy) getInstantiationPolicy().clone());
        clone.setQueryManager((DescriptorQueryManager) getQueryManager().clone());
        clone.setEventManager((DescriptorEventManager) getEventManager().clone());
        if (inheritancePolicy != null) {
            clone.setInheritancePolicy((InheritancePolicy) inheritancePolicy.clone());
        }
        if (interfacePolicy != null) {
            clone.setInterfacePolicy((InterfacePolicy) interfacePolicy.clone());
        }
        // The copy builds its own object builder on first use.
        clone.objectBuilder = null;
        // The copy starts over, so initialising it runs all three passes on its own fields.
        clone.initializationStage = UNINITIALIZED;
        return clone;
    }

    public String toString() {
        return Helper.getShortClassName(getClass()) + "(" + ((getJavaClass() == null) ? "" : getJavaClass().getName()) + " --> " + getTables() + ")";
    }
}
