package com.branerio.integrator.mappings;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.exceptions.OptimisticLockException;
import com.branerio.integrator.exceptions.QueryException;
import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.indirection.ValueHolderInterface;
import com.branerio.integrator.internal.expressions.ObjectExpression;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.internal.identitymaps.CacheKey;
import com.branerio.integrator.internal.indirection.UnitOfWorkQueryValueHolder;
import com.branerio.integrator.internal.indirection.UnitOfWorkValueHolder;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.DatabaseQuery;
import com.branerio.integrator.queryframework.DeleteObjectQuery;
import com.branerio.integrator.queryframework.InsertObjectQuery;
import com.branerio.integrator.queryframework.ObjectLevelModifyQuery;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;
import com.branerio.integrator.queryframework.ReadObjectQuery;
import com.branerio.integrator.queryframework.WriteObjectQuery;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>
 * <b>Purpose</b>: Allow for the storage and retrieval of another object's persistence into/from a unique foreign key field in the object being mapped.
 *
 * @see ObjectReferenceMapping
 */
public class OneToOneMapping extends ObjectReferenceMapping
{
    /**
     * Keys are source fields and values are target fields. Several methods walk keys() and
     * elements() of this table side by side, so both walks must run with no change to the table in
     * between, or key and value positions stop lining up.
     */
    protected Hashtable sourceToTargetKeyFields;
    /**
     * Inverse of sourceToTargetKeyFields. Every setter that adds a pair to one table also adds it
     * to the other, except the single-name setters, which leave the other side to
     * initializeForeignKeysWithDefaults.
     */
    protected Hashtable targetToSourceKeyFields;
    protected Vector foreignKeyFields;
    /**
     * True when the foreign key columns are in the source table. This flag decides the order in
     * which the part is inserted and deleted relative to the source, and which side is asked for
     * primary keys.
     */
    protected boolean isForeignKeyRelationship;
    protected boolean shouldVerifyDelete;
    /**
     * Built lazily from the selection criteria and not serialized, so it is rebuilt after
     * deserialization.
     */
    protected transient Expression privateOwnedCriteria;
    protected boolean usesJoining;

public OneToOneMapping() {
    super();
    // Target is read one object at a time through this query, and selection criteria are attached
    // to it during initialize.
    this.selectionQuery = new ReadObjectQuery();
    this.sourceToTargetKeyFields = new Hashtable(2);
    this.targetToSourceKeyFields = new Hashtable(2);
    this.foreignKeyFields = new Vector(1);
    this.isForeignKeyRelationship = false;
    this.shouldVerifyDelete = true;
    this.usesJoining = false;
}

/**
 * INTERNAL:
 * Add a foreign key field name association.  Only used for mappings that represent a 1-1 relationship.
 */
public void addForeignKeyFieldName(String foreignKeyFieldName, String targetFieldName) {
    // Each call adds one pair and marks the source as owning the foreign key. Calling it twice
    // with the same source name replaces that name's target in sourceToTargetKeyFields.
    DatabaseField foreignKeyField = new DatabaseField(foreignKeyFieldName);
    DatabaseField targetField = new DatabaseField(targetFieldName);
    setIsForeignKeyRelationship(true);
    getForeignKeyFields().addElement(foreignKeyField);
    getSourceToTargetKeyFields().put(foreignKeyField, targetField);
    getTargetToSourceKeyFields().put(targetField, foreignKeyField);
}

/**
 * INTERNAL:
 * Add on the foreign keys that exist in the target table.
 */
public void addTargetForeignKeyFieldName(String targetFieldName, String sourceFieldName) {
    // Foreign key lives in the target table, so isForeignKeyRelationship is left unchanged and
    // foreignKeyFields gets no entry.
    DatabaseField sourceField = new DatabaseField(sourceFieldName);
    DatabaseField targetField = new DatabaseField(targetFieldName);
    getSourceToTargetKeyFields().put(sourceField, targetField);
    getTargetToSourceKeyFields().put(targetField, sourceField);
}

/**
 * INTERNAL:
 * Used to create a join expression from the relationship of this mapping,
 * comparing the source foreign keys with the keys of the given target object.
 */
public Expression buildObjectJoinExpression(Expression expression, Object targetObject, Session session) {
    Expression result = null;
    // A null target can only be matched by null source foreign key columns. If the keys sit in the
    // target table there is no source column to test, so the call fails.
    if (targetObject == null) {
        if (!isForeignKeyRelationship()) {
            throw QueryException.cannotCompareTargetForeignKeysToNull(expression, targetObject, this);
        }
        // Builds FK1 = null AND FK2 = null ... over every source key field. With no key fields the
        // result stays null.
        Enumeration sourceEnum = getSourceToTargetKeyFields().keys();
        while (sourceEnum.hasMoreElements()) {
            DatabaseField field = (DatabaseField)sourceEnum.nextElement();
            Expression subExpression = expression.getField(field).equal(null);
            if (result == null) {
                result = subExpression;
            } else {
                result = result.and(subExpression);
            }
        }
        return result;
    }

    // The target's key values are read through the reference descriptor, so an instance of another
    // class is rejected before any extraction.
    if (!getReferenceDescriptor().getJavaClass().isInstance(targetObject)) {
        throw QueryException.incorrectClassForObjectComparison(expression, targetObject, this);
    }

    // Values come out in sourceToTargetKeyFields.elements() order, and the loop below walks keys()
    // of the same table. Both walks see the same order, so the Nth value lines up with the Nth
    // source field.
    Vector targetPks = extractKeyFromReferenceObject(targetObject, session);
    Enumeration targetEnum = targetPks.elements();
    Enumeration sourceEnum = getSourceToTargetKeyFields().keys();
    while (sourceEnum.hasMoreElements()) {
        DatabaseField field = (DatabaseField)sourceEnum.nextElement();
        Expression subExpression = expression.getField(field).equal(targetEnum.nextElement());
        if (result == null) {
            result = subExpression;
        } else {
            result = result.and(subExpression);
        }
    }
    return result;
}

/**
 * INTERNAL:
 * Used to create a join expression from the relationship of this mapping,
 * joining the source key fields to the target key fields of the given expression.
 */
public Expression buildObjectJoinExpression(Expression expression, Expression subQuery, Session session) {
    Expression result = null;

    // keys() and elements() are walked together so each source field is paired with its own target
    // field. The result is FK1 = PK1 AND FK2 = PK2 ..., or null when no keys are mapped.
    Enumeration targetEnum = getSourceToTargetKeyFields().elements();
    Enumeration sourceEnum = getSourceToTargetKeyFields().keys();
    while (sourceEnum.hasMoreElements()) {
        DatabaseField source = (DatabaseField)sourceEnum.nextElement();
        DatabaseField target = (DatabaseField)targetEnum.nextElement();
        Expression subExpression = expression.getField(source).equal(subQuery.getField(target));
        if (result == null) {
            result = subExpression;
        } else {
            result = result.and(subExpression);
        }
    }
    return result;
}

/**
 * INTERNAL:
 * Clone the one-to-one mapping, this is used for cloning the descriptor.
 */
public Object clone() {
    OneToOneMapping clone = (OneToOneMapping)super.clone();
    clone.setForeignKeyFields(new Vector(getForeignKeyFields().size()));
    clone.setSourceToTargetKeyFields(new Hashtable(getSourceToTargetKeyFields().size()));
    clone.setTargetToSourceKeyFields(new Hashtable(getTargetToSourceKeyFields().size()));
    // Maps each original field to its clone. A field that appears in foreignKeyFields and in both
    // hashtables gets one shared clone. Shared instances keep the clone's tables consistent when
    // initialize later builds a field in place.
    Hashtable clonedFields = new Hashtable(getTargetToSourceKeyFields().size());

    // Clone all the fields.
    for (Enumeration fieldsEnum = getForeignKeyFields().elements();
             fieldsEnum.hasMoreElements();) {
        DatabaseField field = (DatabaseField)fieldsEnum.nextElement();
        DatabaseField clonedField = (DatabaseField)field.clone();
        clonedFields.put(field, clonedField);
        clone.getForeignKeyFields().addElement(clonedField);
    }
    for (Enumeration keyEnum = getSourceToTargetKeyFields().keys(); keyEnum.hasMoreElements();) {
        DatabaseField key = (DatabaseField)keyEnum.nextElement();
        DatabaseField value = (DatabaseField)getSourceToTargetKeyFields().get(key);
        DatabaseField clonedValue = (DatabaseField)clonedFields.get(value);
        // Target value may already have been cloned, for example when the same field is also a
        // source key elsewhere. Reuse that clone instead of making a second copy.
        if (clonedValue == null) {
            clonedValue = (DatabaseField)value.clone();
            clonedFields.put(value, clonedValue);
        }
        // Usually found here, because source keys were added to clonedFields from foreignKeyFields
        // above. Keys set only through associations are cloned on demand.
        DatabaseField clonedKey = (DatabaseField)clonedFields.get(key);
        if (clonedKey == null) {
            clonedKey = (DatabaseField)key.clone();
            clonedFields.put(key, clonedKey);
        }
        clone.getSourceToTargetKeyFields().put(clonedKey, clonedValue);
    }
    for (Enumeration keyEnum = getTargetToSourceKeyFields().keys(); keyEnum.hasMoreElements();) {
        DatabaseField key = (DatabaseField)keyEnum.nextElement();
        DatabaseField value = (DatabaseField)getTargetToSourceKeyFields().get(key);
        // Same sharing rule for the inverse table, so clone.targetToSource holds the very
        // instances used in clone.sourceToTarget.
        DatabaseField clonedKey = (DatabaseField)clonedFields.get(key);
        if (clonedKey == null) {
            clonedKey = (DatabaseField)key.clone();
            clonedFields.put(key, clonedKey);
        }
        DatabaseField clonedValue = (DatabaseField)clonedFields.get(value);
        if (clonedValue == null) {
            clonedValue = (DatabaseField)value.clone();
            clonedFields.put(value, clonedValue);
        }
        clone.getTargetToSourceKeyFields().put(clonedKey, clonedValue);
    }
    return clone;
}

/**
 * INTERNAL:
 * The fields of this mapping are its foreign key fields.
 */
protected Vector collectFields() {
    // Only the source-side foreign key columns belong to this mapping's fields. When the keys sit
    // in the target table this vector is empty, and the mapping writes no columns of its own.
    return getForeignKeyFields();
}
public UnitOfWorkValueHolder createUnitOfWorkValueHolder(ValueHolderInterface attributeValue, Object original, Object backup, DatabaseRow row, UnitOfWork uow)
{
    // A mapping that is part of the source's primary key needs key values to re-query the target.
    // With no row available, they are rebuilt from the original object's foreign key values.
    if ((row == null) && getDescriptor().getObjectBuilder().isPrimaryKeyMapping(this))
    {
        // This is part of the PK and so we must have the row of the origin.
        DatabaseRow pkRow = extractPrimaryKeyRowForSourceObject(original, uow);
        return new UnitOfWorkQueryValueHolder(attributeValue, backup, this, pkRow, uow);
    }
    else
    {
        return new UnitOfWorkQueryValueHolder(attributeValue, backup, this, row, uow);
    }
}

/**
 * PUBLIC:
 * The ReadObjectQuery, and registered ReadObjectQueries will not perform
 * a join to read the target object across the relationship at the same
 * time as the source object. 
 */
public void dontUseJoining() {
    setUsesJoining(false);
}

/**
 * INTERNAL:
 * The source foreign key values retrieved from the row.
 */
protected Vector extractForeignKeyFromRow(DatabaseRow row, Session session) {
    // One value per source key field, in sourceToTargetKeyFields.keys() order. Each value is
    // converted to the class the source descriptor assigns to that field, so it compares equal to
    // values read off the target object.
    Vector foreignKeys = new Vector();
    Enumeration sourceKeysEnum = getSourceToTargetKeyFields().keys();
    while (sourceKeysEnum.hasMoreElements()) {
        DatabaseField key = (DatabaseField)sourceKeysEnum.nextElement();
        Object value = row.get(key);
        value = session.getPlatform().getConversionManager().convertObject(value, getDescriptor().getObjectBuilder().getFieldClassification(key));
        foreignKeys.addElement(value);
    }
    return foreignKeys;
}

/**
 * INTERNAL:
 * The key values retrieved from the target object.
 */
protected Vector extractKeyFromReferenceObject(Object target, Session session) {
    Vector key = new Vector();
    // Walks elements() of the same table, in the order extractForeignKeyFromRow walks keys(). Both
    // vectors therefore line up position by position and can be compared as CacheKeys. A null
    // target yields one null per key field.
    Enumeration targetFieldsEnum = getSourceToTargetKeyFields().elements();
    while (targetFieldsEnum.hasMoreElements()) {
        DatabaseField referenceField = (DatabaseField)targetFieldsEnum.nextElement();
        if (target == null) {
            key.addElement(null);
        } else {
            key.addElement(getReferenceDescriptor().getObjectBuilder().extractValueFromObjectForField(target, referenceField, session));
        }
    }
    return key;
}

/**
 * INTERNAL:
 * Extract the primary key row from the source object.
 */
public DatabaseRow extractPrimaryKeyRowForSourceObject(Object sourceObject, Session session)
{
    DatabaseRow primaryKeyRow = new DatabaseRow();
    // Only foreign key columns are written, and only when the source holds them. Otherwise the row
    // stays empty.
    writeFromObjectIntoRow(sourceObject, primaryKeyRow, session);
    return primaryKeyRow;
}

/**
 * INTERNAL:
 * Create a vector of primary keys of the object referenced by the given source object.
 */
public Vector extractPrimaryKeysForReferenceObject(Object object, Session session)
{
    // Get the object held by the value holder.
    Object objectInVariableForm = getAttributeValueFromObject(object);

    // Now the object could actually be a wrapped!
    return getIndirectionPolicy().extractPrimaryKeyForReferenceObject(objectInVariableForm, session);
}

/**
 * INTERNAL:
 * Create a vector of primary keys from the database row.
 */
public Vector extractPrimaryKeysForReferenceObjectFromRow(DatabaseRow row)
{
    // Ordered like the reference descriptor's primary key fields, which is the order that
    // descriptor's cache keys use.
    Vector pkFields = new Vector(getReferenceDescriptor().getPrimaryKeyFields().size());

    // Need to loop over the primary key values to extract from the source row.
    for (Enumeration fieldEnum = getReferenceDescriptor().getPrimaryKeyFields().elements();
             fieldEnum.hasMoreElements();) {
        // For each primary key, get the corresponding foreign key using the target and source key pairs.
        DatabaseField fkField = (DatabaseField)fieldEnum.nextElement();
        DatabaseField field = (DatabaseField)getTargetToSourceKeyFields().get(fkField);
        // If any target primary key has no mapped source field, the key cannot be built, and an
        // empty vector is returned instead of a partial key.
        if (field == null){
            return new Vector(1);
        }
        Object value = row.get(field);
        pkFields.addElement(value);
    }

    return pkFields;
}

/**
 * INTERNAL:
 * Create a vector of primary keys from the real referenced object.
 */
public Vector extractPrimaryKeysFromRealReferenceObject(Object referenceObject, Session session)
{
    if (referenceObject == null)
    {
        // An empty vector, not null, stands for "no reference".
        return new Vector(1);
    }
    Object unwrappedObject = getReferenceDescriptor().getObjectBuilder().unwrapObject(referenceObject, session);
    return getReferenceDescriptor().getObjectBuilder().extractPrimaryKeyFromObject(unwrappedObject, session);
}

/**
 * INTERNAL:
 * Extract the result from the batched database rows.
 */
public synchronized Object extractResultFromBatchQuery(DatabaseQuery query, DatabaseRow row, Session session, DatabaseRow outputRow) {
    // Results of the batch query are read once and kept on the query under this property. Later
    // rows are answered from the table, and synchronized stops two threads both running the batch
    // read.
    Hashtable batchedObjects = (Hashtable)query.getProperty("batched objects");
    if (batchedObjects == null) {
        Vector results = (Vector)session.executeQuery(query, outputRow);
        batchedObjects = new Hashtable();
        for (Enumeration resultsEnum = results.elements(); resultsEnum.hasMoreElements();) {
            Object arm = resultsEnum.nextElement();
            // Each result is indexed by its target key values. The order matches
            // extractForeignKeyFromRow, so a source row's foreign key finds its target directly.
            Vector key = extractKeyFromReferenceObject(session.unwrapObject(arm), session);
            batchedObjects.put(new CacheKey(key), arm);
        }
        query.setProperty("batched objects", batchedObjects);
    }

    Vector foreignKey = extractForeignKeyFromRow(row, session);
    // A row whose foreign key matches no batched target gives null.
    return batchedObjects.get(new CacheKey(foreignKey));
}

/**
 * INTERNAL:
 * Return the class of the target field mapped to the given source field, or null if unknown.
 */
public Class getFieldClassification(DatabaseField field) throws DescriptorException {
    // Null when the field is not a source key of this mapping, or when the target field has no
    // mapping on the reference descriptor.
    DatabaseField referenceField = (DatabaseField)getSourceToTargetKeyFields().get(field);
    if (referenceField == null) {
        return null;
    }
    DatabaseMapping mapping = getReferenceDescriptor().getObjectBuilder().getMappingForField(referenceField);
    if (mapping == null) {
        return null;
    }
    return mapping.getFieldClassification(referenceField);
}

/**
 * PUBLIC:
 * Return all the names of the foreign key fields
 */
public Vector getForeignKeyFieldNames() {
    Vector result = new Vector(getForeignKeyFields().size());
    for (Enumeration enumtr = getForeignKeyFields().elements();
             enumtr.hasMoreElements();
             result.addElement(((DatabaseField)enumtr.nextElement()).getQualifiedName()));
    return result;
}

/**
 * INTERNAL:
 * Return the foreignKeyFields
 */
public Vector getForeignKeyFields() {
    return foreignKeyFields;
}

/**
 * INTERNAL:
 * Return the hashtable of foreign keys to primary keys, depending on which side holds the foreign keys.
 */
protected Hashtable getForeignKeysToPrimaryKeys()
{
    // Keys of the returned table are always foreign key fields and values always primary key
    // fields, whichever table holds the foreign key.
    if (this.isForeignKeyRelationship()) { return getSourceToTargetKeyFields();}
    return getTargetToSourceKeyFields();
}

/**
 * INTERNAL:
 * Build a list of foreign keys in the order of their corresponding primary keys.
 */
public Vector getOrderedForeignKeyFields()
{
    // Result follows the primary key order of the side that owns the primary key. For example,
    // primary key (A, B) with pairs {F2->B, F1->A} gives [F1, F2].
    Vector orderedForeignKeys = new Vector(getPrimaryKeyDescriptor().getPrimaryKeyFields().size());

    for (Enumeration e = getPrimaryKeyDescriptor().getPrimaryKeyFields().elements();
             e.hasMoreElements();) {
        DatabaseField primaryKey = (DatabaseField)e.nextElement();
        boolean found = false;
        for (Enumeration enumtr = getForeignKeysToPrimaryKeys().keys();
                 enumtr.hasMoreElements();) {
            DatabaseField foreignKey = (DatabaseField)enumtr.nextElement();
            if (getForeignKeysToPrimaryKeys().get(foreignKey).equals(primaryKey)) {
                found = true;
                orderedForeignKeys.addElement(foreignKey);
                break;
            }
        }
        // Every primary key field must be referenced by some foreign key, otherwise no complete
        // ordered key exists.
        if (!found) {
            // Primary key without a listed foreign key.
            throw DescriptorException.missingForeignKeyTranslation(this, primaryKey);
        }
    }
    return orderedForeignKeys;
}

/**
 * INTERNAL:
 * Return the descriptor whose primary keys the foreign keys refer to.
 */
protected Descriptor getPrimaryKeyDescriptor()
{
    // With the foreign key in the source, the referenced primary key is the target's, and the
    // reverse when the key is in the target.
    if (this.isForeignKeyRelationship()) {return getReferenceDescriptor();}
    return getDescriptor();
}

/**
 * INTERNAL:
 * Generate and return the query criteria that verifies this is the target of a given private-owned
 * source object.
 * This criteria is different depending on whether the source owns the foreign keys of the
 * relationship or vice-versa.
 */
public Expression getPrivateOwnedCriteria()
{
    // Built on first use because it depends on the selection criteria set in initialize.
    if (this.privateOwnedCriteria == null)
    {
        initializePrivateOwnedCriteria();
    }

    return this.privateOwnedCriteria;
}

/**
 * INTERNAL:
 * Return the key field associations of this mapping.
 * An Association is an object pair containing the names of the related fields.
 */
public Vector getSourceToTargetKeyFieldAssociations() {
    Vector associations = new Vector(getSourceToTargetKeyFields().size());
    Enumeration sourceKeysEnum = getSourceToTargetKeyFields().keys();
    // Pairs of qualified names, taken from keys() and elements() of the same table so each source
    // name meets its own target name.
    Enumeration targetKeysEnum = getSourceToTargetKeyFields().elements();
    while (sourceKeysEnum.hasMoreElements()) {
        String sourceKeyName = ((DatabaseField)sourceKeysEnum.nextElement()).getQualifiedName();
        String targetKeyName = ((DatabaseField)targetKeysEnum.nextElement()).getQualifiedName();
        associations.addElement(new Association(sourceKeyName, targetKeyName));
    }
    return associations;
}

/**
 * INTERNAL:
 * Return the hashtable of source to target keys
 */
public Hashtable getSourceToTargetKeyFields() {
    return sourceToTargetKeyFields;
}

/**
 * INTERNAL:
 * Return the targetToSourceKeyFields
 */
protected Hashtable getTargetToSourceKeyFields() {
    return targetToSourceKeyFields;
}

/**
 * Return if this mapping has a constraint dependency, i.e. the source holds the foreign keys.
 */
public boolean hasConstraintDependency() {
    // Only a source-held foreign key makes the source row depend on the target row existing first.
    return isForeignKeyRelationship();
}

/**
 * INTERNAL:
 * Initialize the mapping
 * 1: initialize the foreign key fields
 * 2: initialize the source/target key fields
 * 3: initialize the selection criteria
 */
public void initialize(Session session) throws DescriptorException {
    super.initialize(session);

    // Initialize the fields, e.g. build the DatabaseField from the String field name.
    for (Enumeration enumtr = getForeignKeyFields().elements();
             enumtr.hasMoreElements();) {
        DatabaseField field = (DatabaseField)enumtr.nextElement();
        // Turns the name-only fields into fields qualified against the source descriptor's tables.
        // These are the same instances held in the key tables.
        getDescriptor().buildField(field);
    }

    // Only initialize the keys if either side has been set.
    if (!getTargetToSourceKeyFields().isEmpty() || !getSourceToTargetKeyFields().isEmpty()) {
        // Fill in the defaults if one side is empty.
        if (getTargetToSourceKeyFields().isEmpty() || getSourceToTargetKeyFields().isEmpty()) {
            // Exactly one side was given, for example through setForeignKeyFieldName. The other
            // side is filled from the single primary key of the owning descriptor.
            initializeForeignKeysWithDefaults(session);
        } else {
            initializeForeignKeys(session);
        }
    }

    // Without generated selection criteria there is nothing to build the private-owned read from,
    // so delete verification is switched off.
    if (!shouldInitializeSelectionCriteria()) {
        setShouldVerifyDelete(false);
    } else {
        initializeSelectionCriteria(session);
    }
    // Must run after key initialization, because collectFields returns the now-built foreign key
    // fields.
    setFields(collectFields());
}

/**
 * INTERNAL:
 * Initialize the foreign keys when both the source to target and the target to source
 * key fields are set. The fields must be initialized on both sides.
 */
protected void initializeForeignKeys(Session session) {
    // The two enumerations are advanced together only to visit every field once. Pairing does not
    // matter, because each field is built on its own descriptor.
    for (Enumeration sourceKeysEnum = getSourceToTargetKeyFields().keys(), targetKeysEnum = getTargetToSourceKeyFields().keys();
             sourceKeysEnum.hasMoreElements();) {
        DatabaseField sourceField = (DatabaseField)sourceKeysEnum.nextElement();
        DatabaseField targetField = (DatabaseField)targetKeysEnum.nextElement();
        getDescriptor().buildField(sourceField);
        getReferenceDescriptor().buildField(targetField);
    }
}

/**
 * INTERNAL:
 * Initialize the foreign keys, defaulting the other side to the single primary key field.
 */
protected void initializeForeignKeysWithDefaults(Session session) {
    if (isForeignKeyRelationship()) {
        // Defaults apply only to a single-column key. A composite key must be declared with both
        // sides.
        if (getSourceToTargetKeyFields().size() != 1) {
            throw DescriptorException.foreignKeysDefinedIncorrectly(this);
        }
        Vector pkDescriptorFields = getReferenceDescriptor().getPrimaryKeyFields();
        if (pkDescriptorFields.size() != 1) {
            throw DescriptorException.sizeMismatchOfForeignKeys(this);
        }
        // The single key has a placeholder value, and it is replaced by the target's one primary
        // key field. The inverse entry is added for the same pair.
        DatabaseField uniqueFields = (DatabaseField)getSourceToTargetKeyFields().keys().nextElement();
        getDescriptor().buildField(uniqueFields);
        getSourceToTargetKeyFields().put(uniqueFields, pkDescriptorFields.firstElement());
        getTargetToSourceKeyFields().put(pkDescriptorFields.firstElement(), uniqueFields);
    } else {
        if (getTargetToSourceKeyFields().size() != 1) {
            throw DescriptorException.foreignKeysDefinedIncorrectly(this);
        }
        Vector pkDescriptorFields = getDescriptor().getPrimaryKeyFields();
        if (pkDescriptorFields.size() != 1) {
            throw DescriptorException.sizeMismatchOfForeignKeys(this);
        }
        // Mirror case: the one target foreign key is paired with the source's single primary key
        // field.
        DatabaseField uniqueFields = (DatabaseField)getTargetToSourceKeyFields().keys().nextElement();
        getReferenceDescriptor().buildField(uniqueFields);
        getTargetToSourceKeyFields().put(uniqueFields, pkDescriptorFields.firstElement());
        getSourceToTargetKeyFields().put(pkDescriptorFields.firstElement(), uniqueFields);
    }
}

/**
 * INTERNAL:
 * Generate and set the criteria used for private owned deletions and insertions.
 * This criteria is different depending on whether the source is the owner of the
 * foreign keys or vice versa.
 */
protected void initializePrivateOwnedCriteria()
{
    if (!isForeignKeyRelationship())
    {
        // With the foreign key in the target, the selection criteria already pick the target rows
        // that point at the source.
        setPrivateOwnedCriteria(getSelectionCriteria());
        return;
    }

    // Join back to the source and add the selection criteria.
    Expression pkExpression = getDescriptor().getObjectBuilder().getPrimaryKeyExpression();
    ObjectExpression exp = new ExpressionBuilder();

    // With the foreign key in the source, the target is found by joining back to the source row
    // through a manual query key named after the attribute. That source row is then matched on its
    // primary key.
    Expression manualQueryKey = exp.getManualQueryKey(getAttributeName() + "-back-ref", getDescriptor());
    Expression usersExp = pkExpression.rebuildOn(manualQueryKey);

    // Re-roots the selection criteria onto the back-reference, so the source's foreign key
    // parameters become columns of the joined source row.
    Expression selectionCritiera = manualQueryKey.twist(getSelectionCriteria(), exp);
    // Any extra join the source descriptor applies to its own reads also has to hold for the
    // joined source row.
    if (getDescriptor().getQueryManager().getAdditionalJoinExpression() != null)
    {
        Expression additionalJoinExpression = getDescriptor().getQueryManager().getAdditionalJoinExpression().rebuildOn(manualQueryKey);
        if (selectionCritiera == null)
        {
            selectionCritiera = additionalJoinExpression;
        }
        else
        {
            selectionCritiera = selectionCritiera.and(additionalJoinExpression);
        }
    }
    setPrivateOwnedCriteria(usersExp.and(selectionCritiera));
}

/**
 * INTERNAL:
 * Initialize the selection criteria
 */
protected void initializeSelectionCriteria(Session session) {
    // There must be a 1-1 relationship between the source and target keys.

    if (getSourceToTargetKeyFields().isEmpty()) {
        throw DescriptorException.noForeignKeysAreSpecified(this);
    }

    // Selection Criteria is used to read the target.
    // Therefore it must join the fields from the target to the source.
    ExpressionBuilder builder = new ExpressionBuilder();
    for (Enumeration enumtr = getSourceToTargetKeyFields().keys();
             enumtr.hasMoreElements();) {
        DatabaseField source = (DatabaseField)enumtr.nextElement();
        // Gives target_field = :source_field for each pair, ANDed onto whatever criteria are
        // already set, so the target is read using the source row's foreign key values.
        Expression expression = builder.getField((DatabaseField)getSourceToTargetKeyFields().get(source)).equal(builder.getParameter(source));
        setSelectionCriteria(expression.and(getSelectionCriteria()));
    }
}

/**
 * INTERNAL:
 * Insert the privately owned reference object, or write the reference object if not privately owned.
 */
protected void insert(WriteObjectQuery query) throws DatabaseException, OptimisticLockException
{
    // Cascade policy may exclude parts. Returning here leaves the reference untouched.
    if (!shouldObjectModifyCascadeToParts(query)) return;

    Object attribute = getRealAttributeValueFromObject(query.getObject(), query.getSession());
    if (attribute == null)
    {
        return;
    }

    // A private part is new together with the source, so it is inserted. A shared reference may
    // already exist, so a write lets the session decide insert or update.
    if (isPrivateOwned())
    {
        InsertObjectQuery insertQuery = new InsertObjectQuery();
        insertQuery.setObject(attribute);
        insertQuery.setCascadePolicy(query.getCascadePolicy());
        query.getSession().executeQuery(insertQuery);
    }
    else
    {
        WriteObjectQuery writeQuery = new WriteObjectQuery();
        writeQuery.setObject(attribute);
        writeQuery.setCascadePolicy(query.getCascadePolicy());
        query.getSession().executeQuery(writeQuery);
    }
}

/**
 * INTERNAL:
 * Return if the foreign key fields are contained within the source table.
 */
public boolean isForeignKeyRelationship() {
    return isForeignKeyRelationship;
}

/**
 * INTERNAL:
 * Returns if this is a one-to-one mapping
 */
public boolean isOneToOneMapping()
{
    return true;
}

/**
 * INTERNAL:
 * For foreign key relationships, the privately-owned part must be deleted after
 * the source object. Use an extra query to do the deletion.
 */
public void postDelete(DeleteObjectQuery query) throws DatabaseException, OptimisticLockException
{
    if (!shouldObjectModifyCascadeToParts(query)) return;

    // Set by preDelete only when the source holds the foreign key. The part is deleted only now,
    // after the source row is gone, so the source row no longer references it.
    Object attribute = query.getProperty(this);
    if (isForeignKeyRelationship() && (attribute != null)) {
        // Removed first so the same part is not deleted twice if this query is run again.
        query.removeProperty(this);
        DeleteObjectQuery deleteQuery = new DeleteObjectQuery();
        deleteQuery.setObject(attribute);
        deleteQuery.setCascadePolicy(query.getCascadePolicy());
        query.getSession().executeQuery(deleteQuery);
    }
}

/**
 * INTERNAL:
 * Insert the part after the source object when the foreign keys are in the target table.
 */
public void postInsert(WriteObjectQuery query) throws DatabaseException, OptimisticLockException
{
    // With the foreign key in the target, the target row needs the source row inserted first.
    if (!isForeignKeyRelationship()) {
        insert(query);
    }
}

/**
 * INTERNAL:
 * Update the part after the source object when the foreign keys are in the target table,
 * and delete a privately-owned part that has been replaced.
 */
public void postUpdate(WriteObjectQuery query) throws DatabaseException, OptimisticLockException
{
    // An uninstantiated value cannot have changed, and reading it here would trigger a needless
    // database read.
    if (!isAttributeValueInstantiated(query.getObject())) return;

    if (!isForeignKeyRelationship()) {
        update(query);
    }

    // Check for changes occurring to the reference object.
    Object oldReferenceObject;
    // preUpdate stores the private part as it was before the change. Comparing it with the current
    // value detects replacement.
    if ((oldReferenceObject = query.getProperty(this)) != null) {
        query.removeProperty(this);
        Object newReferenceObject = getRealAttributeValueFromObject(query.getObject(), query.getSession());
        if ((oldReferenceObject != newReferenceObject)) {
            CacheKey oldKey = null;
            // An empty key stands for a null new value, so removing the reference always counts as
            // a change.
            CacheKey newKey = new CacheKey(new Vector());
            Vector keys = getReferenceDescriptor().getObjectBuilder().extractPrimaryKeyFromObject(oldReferenceObject, query.getSession());
            oldKey = new CacheKey(keys);

            if (newReferenceObject != null) {
                keys = getReferenceDescriptor().getObjectBuilder().extractPrimaryKeyFromObject(newReferenceObject, query.getSession());
                newKey = new CacheKey(keys);
            }
            // Compared by primary key rather than identity, so a different instance with the same
            // key is not deleted as replaced.
            if (!oldKey.equals(newKey)) {
                // We must cascade to the private owned object who has been replaced.
                if (query.shouldCascadeOnlyDependentParts()) {
                    query.getSession().getCommitManager().addObjectToDelete(oldReferenceObject);
                } else {
                    query.getSession().deleteObject(oldReferenceObject);
                }
            }
        }
    }
}

/**
 * INTERNAL:
 * Must delete privately-owned part before the original source. 
 * Some unnecessary events will occur if the source or target has not been instantiated (when FK not in source).
 */
public void preDelete(DeleteObjectQuery query) throws DatabaseException, OptimisticLockException
{
    if (!shouldObjectModifyCascadeToParts(query)) return;

    Object rawReferenceValue = getRealAttributeValueFromObject(query.getObject(), query.getSession());

    // Check for changes occurring to the reference object.
    Object originalReferenceObject = null;
    // In a unit of work this is the backup clone's value, otherwise a fresh read when delete
    // verification is on. It may differ from the current value if the reference was changed before
    // deleting.
    Object backupReferenceObject = readPrivateOwnedForObject(query);
    if ((backupReferenceObject != null) && (backupReferenceObject != rawReferenceValue)) {
        CacheKey newKey = new CacheKey(new Vector());
        Vector keys = getReferenceDescriptor().getObjectBuilder().extractPrimaryKeyFromObject(backupReferenceObject, query.getSession());
        CacheKey oldKey = new CacheKey(keys);
        if (rawReferenceValue != null) {
            keys = getReferenceDescriptor().getObjectBuilder().extractPrimaryKeyFromObject(rawReferenceValue, query.getSession());
            newKey = new CacheKey(keys);
        }
        // The part stored in the database was replaced but not yet written. It must be deleted
        // too, or it would be left without an owner.
        if (!newKey.equals(oldKey)) {// the reference was replaced by a different object
            if (backupReferenceObject != null) {
                DeleteObjectQuery deleteQuery = new DeleteObjectQuery();
                deleteQuery.setObject(backupReferenceObject);
                deleteQuery.setCascadePolicy(query.getCascadePolicy());
                query.getSession().executeQuery(deleteQuery);
            }
        }
    }

    // With the foreign key in the target, the target row points at the source, so it must be
    // deleted before the source row.
    if (!isForeignKeyRelationship()) {
        // Delete the privately-owned part.
        if (rawReferenceValue != null) {
            DeleteObjectQuery deleteQuery = new DeleteObjectQuery();
            deleteQuery.setObject(rawReferenceValue);
            deleteQuery.setCascadePolicy(query.getCascadePolicy());
            query.getSession().executeQuery(deleteQuery);
        }
    } else {
        if (rawReferenceValue != null) {
            // With the foreign key in the source, deleting the part first would break the source
            // row's reference. It is kept here and deleted in postDelete.
            query.setProperty(this, rawReferenceValue);
        }
    }
}

/**
 * INTERNAL:
 * When the source holds the foreign keys, the part must be inserted before the source object.
 */
public void preInsert(WriteObjectQuery query) throws DatabaseException, OptimisticLockException
{
    // With the foreign key in the source, the target must exist before the source row that
    // references it is inserted.
    if (isForeignKeyRelationship()) {
        insert(query);
    }
}

/**
 * INTERNAL:
 * Cache the existing privately-owned part and, when the source holds the foreign keys,
 * update the reference object before the source.
 */
public void preUpdate(WriteObjectQuery query) throws DatabaseException, OptimisticLockException
{
    // If not instantiated, then can't be changed, so do nothing.
    if (!isAttributeValueInstantiated(query.getObject())) {
        return;
    }

    // Can read the existing privately-owned part here because
    // the existing target will not have been deleted yet.
    if (isPrivateOwned()) {
        // The old part is read before the source row is written. After the update the stored state
        // would already point at the new part.
        Object attribute = readPrivateOwnedForObject(query);
        // Cache the privately-owned object in a property.
        if (attribute != null) {
            query.setProperty(this, attribute);
        }
    }

    if (!isForeignKeyRelationship()) {
        return;
    }

    // Then update it.
    update(query);
}

/**
 * INTERNAL:
 * Read the privately-owned part and return the value.  If uow return the original's part.
 */
protected Object readPrivateOwnedForObject(ObjectLevelModifyQuery modifyQuery) throws DatabaseException
{
    if (modifyQuery.getSession().isUnitOfWork())
    {
        // In a unit of work the backup clone holds the state as last read, so no database query is
        // needed.
        return getRealAttributeValueFromObject(modifyQuery.getBackupClone(), modifyQuery.getSession());
    }
    // Otherwise read the existing part from the database if delete verification is enabled.
    if (shouldVerifyDelete())
    {
        // A clone is used so the shared selection query keeps its own criteria.
        ReadObjectQuery existsQuery = (ReadObjectQuery)getSelectionQuery().clone();
        existsQuery.setSelectionCriteria(getPrivateOwnedCriteria());
        return modifyQuery.getSession().executeQuery(existsQuery, modifyQuery.getTranslationRow());
    }
    return null;
}

/**
 * INTERNAL:
 * Rehash the source to target key fields
 */
public void rehashFieldDependancies(Session session)
{
    Hashtable sourceToTargetKeyFields = getSourceToTargetKeyFields();
    // Field hash codes can change once initialize qualifies the fields, so the table is rebuilt to
    // keep lookups working. Only sourceToTargetKeyFields is rebuilt.
    sourceToTargetKeyFields = Helper.rehashHashtable(sourceToTargetKeyFields);
    setSourceToTargetKeyFields(sourceToTargetKeyFields);
}

/**
 * INTERNAL:
 * Add a foreign key field name, this is only used for mappings that represent the 1-1 relationship.
 * Set the fields with foreign key and target key values
 */
public void setForeignKeyFieldName(String foreignKeyFieldName) {
    DatabaseField foreignKeyField = new DatabaseField(foreignKeyFieldName);
    setIsForeignKeyRelationship(true);
    getForeignKeyFields().addElement(foreignKeyField);
    // Placeholder target filled in by initializeForeignKeysWithDefaults with the target's single
    // primary key field.
    getSourceToTargetKeyFields().put(foreignKeyField, new DatabaseField());
}

/**
 * PUBLIC:
 * Set the names of the source foreign key fields.
 * This method should only be used for 1-1 mappings when the foreign key is
 * located in the source table.
 */
public void setForeignKeyFieldNames(Vector fieldNames) {
    // Only foreignKeyFields is replaced; the key tables are left as they are. An empty list leaves
    // isForeignKeyRelationship unchanged.
    Vector foreignKeyFields = new Vector(fieldNames.size());
    for (Enumeration eFieldNames = fieldNames.elements();
             eFieldNames.hasMoreElements();) {
        foreignKeyFields.addElement(new DatabaseField((String)eFieldNames.nextElement()));
    }
    setForeignKeyFields(foreignKeyFields);
    if (!foreignKeyFields.isEmpty()) {
        setIsForeignKeyRelationship(true);
    }
}

/**
 * INTERNAL:
 * Set foreignKeyFields
 */
protected void setForeignKeyFields(Vector foreignKeyFields) {
    this.foreignKeyFields = foreignKeyFields;
}

/**
 * INTERNAL:
 * Set whether the foreign key fields are contained within the source table.
 */
public void setIsForeignKeyRelationship(boolean value) {
    isForeignKeyRelationship = value;
}

/**
 * INTERNAL:
 * Set the criteria used for private owned deletions and insertions.
 */
protected void setPrivateOwnedCriteria(Expression exp)
{
    this.privateOwnedCriteria = exp;
}

/**
 * INTERNAL:
 * Set whether the existing reference object should be read from the database
 * before deletion outside a unit of work.
 */
public void setShouldVerifyDelete(boolean value)
{
    this.shouldVerifyDelete = value;
}

/**
 * PUBLIC:
 * Sets the key field association, this can be used in the case when the fields in
 * the 1-1 are not the same.
 * For example a 1-1 with source key PROJ_ID to target key ID would be done by passing
 * in a association containing a key PROJ_ID and a value ID.
 */
public void setSourceToTargetKeyFieldAssociations(Vector keyFieldAssociations) {
    // Both tables are replaced, so earlier pairs are discarded rather than merged.
    setSourceToTargetKeyFields(new Hashtable(keyFieldAssociations.size() + 1));
    setTargetToSourceKeyFields(new Hashtable(keyFieldAssociations.size() + 1));
    for (Enumeration associationsEnum = keyFieldAssociations.elements();
             associationsEnum.hasMoreElements();) {
        Association association = (Association)associationsEnum.nextElement();
        DatabaseField field = new DatabaseField((String)association.getKey());
        DatabaseField referenceField = new DatabaseField((String)association.getValue());
        getSourceToTargetKeyFields().put(field, referenceField);
        getTargetToSourceKeyFields().put(referenceField, field);
    }
}

/**
 * INTERNAL:
 * Set the hashtable of source to target keys
 */
protected void setSourceToTargetKeyFields(Hashtable fields) {
    sourceToTargetKeyFields = fields;
}

/**
 * INTERNAL:
 * Add a foreign key field name in the target table.
 */
public void setTargetForeignKeyFieldName(String targetFieldName) {
    DatabaseField targetField = new DatabaseField(targetFieldName);
    // Placeholder source filled in by initializeForeignKeysWithDefaults with the source's single
    // primary key field.
    getTargetToSourceKeyFields().put(targetField, new DatabaseField());
}

/**
 * INTERNAL:
 * Set the hashtable of target to source keys
 */
protected void setTargetToSourceKeyFields(Hashtable targetFields) {
    targetToSourceKeyFields = targetFields;
}

/**
 * PUBLIC:
 * Set whether the ReadObjectQuery, and registered ReadObjectQueries will
 * perform a join to read the target object across the relationship at the same
 * time as the source object.
 */
public void setUsesJoining(boolean value) {
    usesJoining = value;
}

/**
 * INTERNAL:
 * Return if this mapping should use joining.
 */
public boolean shouldUseJoining() {
    return usesJoining;
}

/**
 * INTERNAL:
 * Return whether the existing reference object should be read from the database
 * before deletion outside a unit of work.
 */
public boolean shouldVerifyDelete()
{
    return shouldVerifyDelete;
}

/**
 * PUBLIC:
 * The ReadObjectQuery, and registered ReadObjectQueries will perform a join
 * to read the target object across the relationship at the same time as the
 * source object.
 */
public void useJoining() {
    setUsesJoining(true);
}

/**
 * INTERNAL:
 * Extract the value from the object.
 */
public Object valueFromObject(Object object, DatabaseField field, Session session) {
    // If the indirection still holds the row it was built from, the value is taken from that row,
    // so an uninstantiated reference is not read from the database.
    DatabaseRow row = getIndirectionPolicy().extractReferenceRow(getAttributeValueFromObject(object));
    if (row != null) {
        Object value = row.get(field);
        return session.getPlatform().convertObject(value, getFieldClassification(field));
    }

    Object referenceObject = getRealAttributeValueFromObject(object, session);
    // No reference means no foreign key value, so the column value is null.
    if (referenceObject == null) {
        return null;
    }
    DatabaseField targetField = (DatabaseField)getSourceToTargetKeyFields().get(field);
    return getReferenceDescriptor().getObjectBuilder().extractValueFromObjectForField(referenceObject, targetField, session);
}

/**
 * INTERNAL:
 * Extract the attribute value from the row and set the attribute to it.
 * If joining was used to read the object then build the object from the extra
 * joined data otherwise create the query to read or use to original query to
 * read the object from the database.
 */
public Object valueFromRow(DatabaseRow row, ObjectLevelReadQuery query) throws DatabaseException {
    // Check that all the foreign keys are not null.  If there are some nulls just
    // return an empty indirection container because there can not be a reference
    // object.
    // This also takes care of the case when the fk is null but there is a join on table
    if (!query.hasPartialAttributeExpressions()) {
        // Any null foreign key column means no target exists. Partial-attribute reads skip this
        // because they may not select these columns.
        for (Enumeration fieldsEnum = getFields().elements(); fieldsEnum.hasMoreElements();) {
            if (row.get((DatabaseField)fieldsEnum.nextElement()) == null) {
                // None of the fields can be null and still have an instantiated value.
                return getIndirectionPolicy().nullValueFromRow();
            }
        }
    }
    // Joined rows already contain the target's columns, so the target is built from this row
    // instead of running a separate query.
    if (query.hasPartialAttributeExpressions() || query.isAttributeJoined(getAttributeName()) || shouldUseJoining()) {
        // Check for null target primary based on reference descriptor, as fk may be omitted.
        if ((query.isAttributeJoined(getAttributeName()) || shouldUseJoining())
                && (getReferenceDescriptor().getObjectBuilder().extractPrimaryKeyFromRow(row, query.getSession()) == null)) {
            return getIndirectionPolicy().nullValueFromRow();
        }
        // Handle 1-1 when the query joins the reference object on the source.
        // Build the reference object and build the value of the attribute in its co-ordinated type.
        ObjectLevelReadQuery nestedQuery = (ObjectLevelReadQuery)getSelectionQuery().clone();
        // The nested query reads the target from the same row. Nested join or partial expressions
        // are passed down so deeper joins are built too.
        nestedQuery.setTranslationRow(row);
        nestedQuery.setSession(query.getSession());
        if (query.hasPartialAttributeExpressions()) {
            nestedQuery.setPartialAttributeExpressions(extractNestedExpressions(query.getPartialAttributeExpressions(), query.getBaseExpression()));
            nestedQuery.setBaseExpression(extractBaseExpression(nestedQuery.getPartialAttributeExpressions(), query.getBaseExpression()));
        } else {
            nestedQuery.setJoinedAttributeExpressions(extractNestedExpressions(query.getJoinedAttributeExpressions(), query.getBaseExpression()));
            nestedQuery.setBaseExpression(extractBaseExpression(nestedQuery.getJoinedAttributeExpressions(), query.getBaseExpression()));
        }
        // Cache and refresh behaviour follow the outer query, so the joined target is cached the
        // same way as its source.
        nestedQuery.setShouldMaintainCache(query.shouldMaintainCache());
        nestedQuery.setShouldRefreshIdentityMapResult(query.shouldRefreshIdentityMapResult());
        nestedQuery.setCascadePolicy(query.getCascadePolicy());
        Object object = getReferenceDescriptor().getObjectBuilder().buildObject(nestedQuery, row);
        return getIndirectionPolicy().valueFromRow(object);
    }
    return super.valueFromRow(row, query);
}

/**
 * INTERNAL
 * Write the foreign key values of the referenced object into the row,
 * taking them from the reference row if the indirection holds one.
 */
public void writeFromObjectIntoRow(Object object, DatabaseRow row, Session session) {
    // Mapping is not read only and source holds the foreign key(s).
    if (isReadOnly() || (!isForeignKeyRelationship())) {
        return;
    }

    // An uninstantiated reference still holds its original row, so foreign key values are copied
    // from it without reading the target.
    DatabaseRow referenceRow = getIndirectionPolicy().extractReferenceRow(getAttributeValueFromObject(object));
    if (referenceRow == null) {
        Object referenceObject = getRealAttributeValueFromObject(object, session);
        for (Enumeration keyFieldsEnum = getForeignKeyFields().elements();
                 keyFieldsEnum.hasMoreElements();) {
            DatabaseField foreignKeyField = (DatabaseField)keyFieldsEnum.nextElement();
            DatabaseField referenceKey = (DatabaseField)getSourceToTargetKeyFields().get(foreignKeyField);
            Object referenceKeyValue = null;
            // A null reference writes null into every foreign key column.
            if (referenceObject != null) {
                referenceKeyValue = getReferenceDescriptor().getObjectBuilder().extractValueFromObjectForField(referenceObject, referenceKey, session);
            }
            row.add(foreignKeyField, referenceKeyValue);
        }
    } else {
        for (Enumeration keyFieldsEnum = getForeignKeyFields().elements();
                 keyFieldsEnum.hasMoreElements();) {
            DatabaseField foreignKeyField = (DatabaseField)keyFieldsEnum.nextElement();
            row.add(foreignKeyField, referenceRow.get(foreignKeyField));
        }
    }
}

/**
 * INTERNAL:
 * Write null values for the foreign key fields into the row for a shallow insert.
 */
public void writeFromObjectIntoRowForShallowInsert(Object object, DatabaseRow row, Session session) {
    // Mapping is not read only and source holds the foreign key(s).
    if (isReadOnly() || (!isForeignKeyRelationship())) {
        return;
    }

    for (Enumeration keyFieldsEnum = getForeignKeyFields().elements();
             keyFieldsEnum.hasMoreElements();) {
        DatabaseField foreignKeyField = (DatabaseField)keyFieldsEnum.nextElement();
        row.add(foreignKeyField, null);
    }
}

/**
 * INTERNAL:
 * Used by insert operation to add the foreign key fields, with null values, to the row.
 */
public void writeInsertFieldsIntoRow(DatabaseRow row, Session session) {
    // Mapping is not read only and source holds the foreign key(s).
    if (isReadOnly() || (!isForeignKeyRelationship())) {
        return;
    }

    // Adds the columns with null values, so the insert row includes every foreign key column even
    // before values are known.
    for (Enumeration keyFieldsEnum = getForeignKeyFields().elements();
             keyFieldsEnum.hasMoreElements();) {
        DatabaseField foreignKeyField = (DatabaseField)keyFieldsEnum.nextElement();
        row.add(foreignKeyField, null);
    }
}
}
