package com.branerio.integrator.mappings;

import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.expressions.Expression;
import com.branerio.integrator.internal.descriptors.DescriptorIterator;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.internal.sessions.ChangeRecord;
import com.branerio.integrator.internal.sessions.DirectToFieldChangeRecord;
import com.branerio.integrator.internal.sessions.MergeManager;
import com.branerio.integrator.internal.sessions.ObjectChangeSet;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;
import com.branerio.integrator.queryframework.QueryByExamplePolicy;
import com.branerio.integrator.queryframework.WriteObjectQuery;
import com.branerio.integrator.remote.RemoteSession;
import com.branerio.integrator.sessions.ObjectCopyingPolicy;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>
 * <b>Purpose</b>:Maps a database field to object attribute. This is used for simple data to object relational mappings. 
 * <p>
 * <b>Description</b>: A direct to field mapping is the most basic mapping used in a descriptor. It is used to define a mapping between a database field and a object attribute. 
 * It is often used for primitives attributes but is also used to store other objects in a raw form. DirectToFieldMapping uses Classification to determine the type of Java object to use in the mapping. 
 * Conversion is performed to convert the database data into the Java Object. Classification can be determined from the class type of the attribute, but is not necessarily required.
 */

public  class DirectToFieldMapping extends DatabaseMapping {

	protected DatabaseField field;

	/** This can optionally be set to the expected-class of the database-column contents, as to be able to convert the raw-data for the column to the expected class. */
	protected transient Class attributeClassification;

	/** The attribute best suited to represent the database null-value in Java; for example when null must be stored in db */
	protected transient Object nullValue;
	
	/**
	 * Shared by every instance; all direct to field mappings report the same weight of 1.
	 */
	protected static Integer weight = new Integer(1);
	

/**
	* INTERNAL:
	* Build and return a backup copy of the attribute for the clone.
	* There is no difference between the clone and a backup version of direct to field mappings.
	*/
	public void buildBackupClone(Object clone, Object backup, UnitOfWork unitOfWork) {
		buildClone(clone, backup, unitOfWork);
	}

	/**
	 * INTERNAL:
	 * Clone the attribute from the original and assign it to the clone.
	 * For primitive mapping no special cloning is required, nor a remote version.
	 */
	public void buildClone(Object original, Object clone, UnitOfWork unitOfWork) {
		// When the copy policy does not build a new instance, the clone is assumed to already
		// carry the original's attribute values, so nothing is assigned.
		if (getDescriptor().getCopyPolicy().buildsNewInstance()) {
			setAttributeValueInObject(clone, getAttributeValueFromObject(original));
		}
	}

	/**
	 * Copy of the attribute of the object.
	 */
	public void buildCopy(Object copy, Object original, ObjectCopyingPolicy policy) {
		if (getDescriptor().getCopyPolicy().buildsNewInstance()) {
			setAttributeValueInObject(copy, getAttributeValueFromObject(original));
		}
	}

	/**
	 * INTERNAL:
	 * This method is used to create an expression by Query-By-Example.
	 */
	public Expression buildExpression(Object exampleObject, QueryByExamplePolicy policy, Expression expression, IdentityHashtable processedObjects, Session session) {
		String attributeName = getAttributeName();
		Object attributeValue = getAttributeValueFromObject(exampleObject);
		// A null return tells the caller this attribute adds no condition to the example query.
		if (!policy.shouldIncludeInQuery(exampleObject.getClass(), attributeName, attributeValue)) {
			//return nothing
			return null;
		}
		Expression expressionForThisAttribute = expression.get(attributeName);
		if (attributeValue == null) {
			return policy.completeExpressionForNull(expressionForThisAttribute);
		} else {
			return policy.completeExpression(expressionForThisAttribute, attributeValue, attributeValue.getClass());
		}
	}

	/**
	 * Clones itself.
	 */
	public Object clone() {
		DirectToFieldMapping clone = (DirectToFieldMapping) super.clone();
		// The field is cloned so the copied mapping does not share a mutable DatabaseField with
		// this one.
		clone.setField((DatabaseField) getField().clone());
		return clone;
	}

	/**
	* INTERNAL:
	* All the fields populated by this mapping.
	*/
	protected Vector collectFields() {
		Vector fields = new Vector(1);
		fields.addElement(getField());
		return fields;
	}

	/**
	 * INTERNAL:
	 * An object's attribute value has changed, the change must be recorded in the change
	 * set.  For a direct mapping this is a simple assignment.
	 * This can only be used for single primitive objects (i.e. ints and Strings).
	 */
	public ChangeRecord compareForChange(Object clone, Object backUp, ObjectChangeSet owner, Session session) {
		// Change detection only; a null return means no change is recorded for this attribute. For
		// a new owner there is no backup to compare against, so a record holding the clone's value
		// is always returned.
		Object cloneAttribute = null;
		Object backUpAttribute = null;
		DirectToFieldChangeRecord changeRecord = null;
		cloneAttribute = getAttributeValueFromObject(clone);
		if (owner.isNew() == false) {
			backUpAttribute = getAttributeValueFromObject(backUp);

			if ((cloneAttribute != null) && (backUpAttribute != null)) {
				// Arrays are compared element by element, since Object.equals on arrays compares
				// identity only. The byte[] and char[] cases come first because a primitive array
				// cannot be cast to Object[].
				if (cloneAttribute.getClass() == byte[].class && backUpAttribute.getClass() == byte[].class) {
					if (Helper.compareByteArrays((byte[]) cloneAttribute, (byte[]) backUpAttribute)) {
						return null;
					}
				} else if (cloneAttribute.getClass() == char[].class && backUpAttribute.getClass() == char[].class) {
					if (Helper.compareCharArrays((char[]) cloneAttribute, (char[]) backUpAttribute)) {
						return null;
					}
				} else if (cloneAttribute.getClass().isArray() && backUpAttribute.getClass().isArray()) {
					if (Helper.compareArrays((Object[])cloneAttribute, (Object[])backUpAttribute)) {
						return null;
					}
				}

				//compare jdbc Timestamps directly so that the comparison includes nano seconds.
				if (cloneAttribute instanceof Timestamp && backUpAttribute instanceof Timestamp) {
					if (((Timestamp)cloneAttribute).equals((Timestamp)backUpAttribute)){
						//do nothing if equal
						return null;
					}	
				}
				// BigDecimal.equals treats 1.0 and 1.00 as different because of scale, so the
				// Helper comparison is tried before the plain equals below.
				if (cloneAttribute instanceof BigDecimal && backUpAttribute instanceof BigDecimal) {
					if (Helper.compareBigDecimals((BigDecimal)cloneAttribute, (BigDecimal)backUpAttribute)){
						//do nothing if equal
						return null;
					}
				}
				if (cloneAttribute.equals(backUpAttribute)) {
					return null;
				}
			}else{
				// Exactly one side null is a change; both null is not.
				if ((cloneAttribute == null) && (backUpAttribute == null)){
					return null;
				}
			}
		}
		changeRecord = new DirectToFieldChangeRecord(owner);
		changeRecord.setAttribute(getAttributeName());
		changeRecord.setNewValue(cloneAttribute);
		return changeRecord;
	}

	/**
	 * INTERNAL:
	 * Compare the attributes belonging to this mapping for the objects.
	 */
	public boolean compareObjects(Object firstObject, Object secondObject, Session session) {	
		Object firstValue = null;
		Object secondValue = null;
		// Values are compared after conversion to their database form, so two attribute values
		// that map to the same column value, including a value equal to the null value, compare as
		// equal.
		firstValue = getFieldValue(getAttributeValueFromObject(firstObject), session);
		secondValue = getFieldValue(getAttributeValueFromObject(secondObject), session);
		if ((firstValue == null) && (secondValue == null)) {
			return true;
		}
		if ((firstValue != null) && (secondValue != null)) {
			if (firstValue.getClass() == byte[].class && secondValue.getClass() == byte[].class) {
				return Helper.compareByteArrays((byte[]) firstValue, (byte[]) secondValue);
			} else if (firstValue.getClass() == char[].class && secondValue.getClass() == char[].class) {
				return Helper.compareCharArrays((char[]) firstValue, (char[]) secondValue);
			} else if (firstValue.getClass().isArray() && secondValue.getClass().isArray()) {
				// The cast needs Object[] elements; an array of any other primitive type reaching
				// this branch would fail the cast.
				return Helper.compareArrays((Object[])firstValue, (Object[])secondValue);
			} else {
				//compare jdbc Timestamps directly so that the comparison includes nano seconds.
				if(firstValue instanceof Timestamp && secondValue instanceof Timestamp){
					return ((Timestamp)firstValue).equals((Timestamp)secondValue);
				}
				if (firstValue instanceof BigDecimal && secondValue instanceof BigDecimal) { 
					return Helper.compareBigDecimals((BigDecimal)firstValue, (BigDecimal)secondValue);
				}				
				return firstValue.equals(secondValue);
			}
		}
		return false;
	}

	/**
	 * INTERNAL:
	 * Fix the object's attribute of references to other objects during the merge.  For directToField, there is no link of references
	 */
	public void fixObjectReferences(Object object, IdentityHashtable objectDescriptors, IdentityHashtable processedObjects, ObjectLevelReadQuery query, RemoteSession session) {
	}

	/**
	 * INTERNAL:
	 * Return the attribute class, taken from the attribute accessor when not set.
	 */
	public Class getAttributeClassification() {
		// Resolved lazily from the accessor and cached, so a classification set explicitly before
		// this point takes precedence.
		if (attributeClassification == null) {
			attributeClassification = getAttributeAccessor().getAttributeClass();
		}
		return attributeClassification;
	}

	/**
	 * Return the attribute value from the row and convert it to
	 * the appropriate value according to the attribute classification.
	 */
	public Object getAttributeValue(Object fieldValue, Session session) {
		// Reading order matters: a database null becomes the null value first so it can be
		// converted to the attribute classification, and the null value is substituted again if
		// conversion itself produced null.
		Object convertedValue = fieldValue;

		// Substitute the attribute-value when a coresponding database null-value is encountered.
		if (convertedValue == null) {
			convertedValue = getNullValue();
		}
		convertedValue = session.getPlatform().convertObject(convertedValue, getAttributeClassification());

		// Substitute the database null-value when no conversion could take place.
		if (convertedValue == null) {
			convertedValue = getNullValue();
		}
		return convertedValue;
	}

	/**
	 * Returns the field that is mapped by this mapping
	 */
	public com.branerio.integrator.internal.helper.DatabaseField getField() {
		return field;
	}

	/**
	* This method will return the Class that should be used to read a 
	* field of the type specified.
	*/
	public Class getFieldClassification(DatabaseField fieldToClassify) {
		return getAttributeClassification();
	}

	/**
	* INTERNAL:
	* Return the stored database field.
	*/
	public String getFieldName() {
		return getField().getQualifiedName();
	}

	/**
	* INTERNAL:
	* Return the stored database field value.
	*/
	public Object getFieldValue(Object fieldValue, Session session) {
		// A Vector is converted element by element, recursively, so each element gets the same
		// null-value and classification handling as a single value.
		if (fieldValue instanceof Vector) {
			Vector valuesFromDB = (Vector) fieldValue;
			Vector convertedFieldValues = new Vector(valuesFromDB.size());
			for (Enumeration enumtr = valuesFromDB.elements();enumtr.hasMoreElements();) {
				convertedFieldValues.addElement(getFieldValue(enumtr.nextElement(), session));
			}
			return convertedFieldValues;
		} else // Check if the value to be inserted is same as the one assumed
		// to represent null value. If YES, then make it really null.
		if (((getNullValue() != null) && getNullValue().equals(fieldValue))) {
			return null;
		} else {
			Class classification = getFieldClassification(getField());
			return session.getPlatform().convertObject(fieldValue, classification);
		}
	}

	/**
	 * INTERNAL:
	 * Return the attribute value best suited to represent the database null-value in Java.
	 */
	public Object getNullValue() {
		return nullValue;
	}

	public Integer getWeight() {
		return weight;
	}

	/**
	 * INTERNAL:
	 * Initialize and validate the state of the mapping.
	 */
	public void initialize(Session session) throws DescriptorException {
		super.initialize(session);
		// The error is reported through the integrity checker; when that does not throw,
		// buildField below still runs with a null field.
		if (getField() == null) {
			session.getIntegrityChecker().handleError(DescriptorException.fieldNameNotSetInMapping(this));
		}

		// The descriptor resolves the field, for example its table, before it is collected into
		// this mapping's field list.
		getDescriptor().buildField(getField());
		this.setFields(collectFields());
	}

	/**
	 * INTERNAL:
	 * Return true as this is a direct to field mapping.
	 */
	public boolean isDirectToFieldMapping() {
		return true;
	}

	/**
	 * INTERNAL:
	 * Iterate on the primitive attribute value of the visited parent.
	 */
	public void iterate(DescriptorIterator iterator) {
		iterator.iteratePrimitiveForMapping(getAttributeValueFromObject(iterator.getVisitedParent()), this);
	}

	/**
	 * INTERNAL:
	 * Merge changes from the source to the target object.
	 * For primitive mapping no special merging or is required, nor a remote version.
	 */
	public void mergeChangesIntoObject(Object target, ChangeRecord changeRecord, Object source, MergeManager mergeManager) {
		if (changeRecord == null) {
			// Without a change record the whole current value is copied from the source object.
			setAttributeValueInObject(target, getRealAttributeValueFromObject(source, mergeManager.getSession()));
		} else {
			Object newValue = ((DirectToFieldChangeRecord)changeRecord).getNewValue();					
			setAttributeValueInObject(target, newValue);
		}
	}

	/**
	 * INTERNAL:
	 * This mapping only deals with basic/Java objects and therefore there is no merging required.
	 */
	public void mergeIntoObject(Object target, boolean isTargetUnInitialized, Object source, MergeManager mergeManager) {
		Object attributeValue = getAttributeValueFromObject(source);
		setAttributeValueInObject(target, attributeValue);
	}

	/**
	 * This is used to set the type that this mapping represents
	 */
	public void setAttributeClassification(Class javaClass) {
		attributeClassification = javaClass;
	}

	/**
	 * Set the receiver's field that is mapped by this mapping
	 */
	protected void setField(com.branerio.integrator.internal.helper.DatabaseField field) {
		this.field = field;
	}

	/**
	* PUBLIC: Specify the field name associated to the mapping attribute
	*/
	public void setFieldName(String fieldName) {
		setField(new DatabaseField(fieldName));
	}

	/**
	 * INTERNAL:
	 * Set the attribute value best suited to represent the database null-value in Java.
	 */
	public void setNullValue(Object theValue) {
		nullValue = theValue;
	}

	/**
	 * INTERNAL:
	 * Print the field/attribtue.
	 */
	public String toString() {
		return new StringBuffer().append(getClass().getName()).append("[").append(getAttributeName()).append("-->").append(getField()).append("]").toString();
	}

	/**
	 * INTERNAL:
	 * Verify that the mapping is valid.
	 */
	public void validateBeforeInitialization(Session session) throws DescriptorException {
		// getFieldName dereferences the field, so this check runs on an empty name but not on an
		// unset field.
		if ((getFieldName() == null) || (getFieldName().length() == 0)) {
			session.getIntegrityChecker().handleError(DescriptorException.noFieldNameForMapping(this));
		}
	}

	/**
	 * INTERNAL:
	 * Return the value for this field from the object.
	 */
	public Object valueFromObject(Object object, DatabaseField field, Session session) throws DescriptorException {
		return getFieldValue(getAttributeValueFromObject(object), session);
	}

	/**
	 * INTERNAL:
	 * Extracts its value from the row and puts it in the object.
	 * Does not set it yet as the whole object is not built.
	 */
	public Object valueFromRow(DatabaseRow row, ObjectLevelReadQuery query) {
		// Only returns the converted value; the caller sets it into the object once the whole
		// object is built.
		return getAttributeValue(row.get(getField()), query.getSession());
	}

	/**
	 * INTERNAL:
	 * Extract the field value from the object and put it into the row.
	 */
	public void writeFromObjectIntoRow(Object object, DatabaseRow row, Session session) {
		// A read-only mapping contributes no field to insert or update rows.
		if (isReadOnly())
			return;
		Object attributeValue = getAttributeValueFromObject(object);
		Object fieldValue = getFieldValue(attributeValue, session);
		row.add(getField(), fieldValue);
	}

	/**
	 * INTERNAL:
	 * Extract the value from the object and set it into the row, unless within a unit of work
	 * the backup clone and the object have equal field values.
	 */
	public void writeFromObjectIntoRowForUpdate(WriteObjectQuery query, DatabaseRow row) {
		// Inside a unit of work an unchanged field is left out of the update row, so the UPDATE
		// statement does not rewrite it.
		if (query.getSession().isUnitOfWork()) {
			// Check if the field values are equal.
			if (compareObjects(query.getBackupClone(), query.getObject(), query.getSession())) {
				return;
			}
		}
		super.writeFromObjectIntoRowForUpdate(query, row);
	}

	/**
	 * INTERNAL:
	 * Put the mapped field with a null value into the row.
	 */
	public void writeInsertFieldsIntoRow(DatabaseRow databaseRow, Session session) {
		if (isReadOnly())
			return;
		// Inserts start with the column present but null; the real value is written separately.
		databaseRow.add(getField(), null);
	}
}
