package com.branerio.integrator.exceptions;

import com.branerio.integrator.exceptions.i18n.WDIExceptionMessageGenerator;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.publicinterface.Descriptor;

/**
 * This exception is thrown when a descriptor or one of its mappings is set up wrongly or can not
 * do its work on an object. It carries the descriptor and the mapping it was raised for.
 */
public class DescriptorException extends WDIException {
    public static final int ILLEGAL_ACCESS_WHILE_CLONING = 1001;
    public static final int TARGET_INVOCATION_WHILE_CLONING = 1002;
    public static final int NO_SUCH_METHOD_WHILE_INITIALIZING_COPY_POLICY = 1003;
    public static final int SECURITY_WHILE_INITIALIZING_COPY_POLICY = 1004;
    public static final int INVALID_IDENTITY_MAP = 1005;
    public static final int FIELD_NAME_NOT_SET_IN_MAPPING = 1006;
    public static final int NO_FIELD_NAME_FOR_MAPPING = 1007;
    public static final int FOREIGN_KEYS_DEFINED_INCORRECTLY = 1008;
    public static final int SIZE_MISMATCH_OF_FOREIGN_KEYS = 1009;
    public static final int NO_FOREIGN_KEYS_ARE_SPECIFIED = 1010;
    public static final int MISSING_FOREIGN_KEY_TRANSLATION = 1011;

    protected transient Descriptor descriptor;
    protected transient DatabaseMapping mapping;

    protected DescriptorException(String theMessage) {
        super(theMessage);
    }

    protected static DescriptorException build(int errorCode, Object[] args, Descriptor descriptor, DatabaseMapping mapping, Exception internal) {
        return withText(errorCode, WDIExceptionMessageGenerator.buildMessage(DescriptorException.class, errorCode, args), descriptor, mapping, internal);
    }

    protected static Descriptor descriptorOf(DatabaseMapping mapping) {
        return mapping == null ? null : mapping.getDescriptor();
    }

    /**
     * A direct to field mapping was initialized with no field.
     */
    public static DescriptorException fieldNameNotSetInMapping(DatabaseMapping mapping) {
        Object[] args = { mapping };
        return build(FIELD_NAME_NOT_SET_IN_MAPPING, args, descriptorOf(mapping), mapping, null);
    }

    /**
     * A one-to-one mapping given a single key name must have exactly one such key.
     */
    public static DescriptorException foreignKeysDefinedIncorrectly(DatabaseMapping mapping) {
        Object[] args = { mapping };
        return build(FOREIGN_KEYS_DEFINED_INCORRECTLY, args, descriptorOf(mapping), mapping, null);
    }

    /**
     * The copy policy's clone method could not be called on the object.
     */
    public static DescriptorException illegalAccessWhileCloning(Object object, String methodName, Descriptor descriptor, Exception exception) {
        Object[] args = { methodName, object };
        return build(ILLEGAL_ACCESS_WHILE_CLONING, args, descriptor, null, exception);
    }

    /**
     * The descriptor's identity map class could not be built with an int size.
     */
    public static DescriptorException invalidIdentityMap(Descriptor descriptor, Exception exception) {
        Object[] args = { descriptor == null ? null : descriptor.getIdentityMapClass() };
        return build(INVALID_IDENTITY_MAP, args, descriptor, null, exception);
    }

    /**
     * A primary key field of the other side has no foreign key paired with it.
     */
    public static DescriptorException missingForeignKeyTranslation(DatabaseMapping mapping, DatabaseField primaryKey) {
        Object[] args = { primaryKey, mapping };
        return build(MISSING_FOREIGN_KEY_TRANSLATION, args, descriptorOf(mapping), mapping, null);
    }

    /**
     * A direct to field mapping has an empty field name.
     */
    public static DescriptorException noFieldNameForMapping(DatabaseMapping mapping) {
        Object[] args = { mapping };
        return build(NO_FIELD_NAME_FOR_MAPPING, args, descriptorOf(mapping), mapping, null);
    }

    /**
     * A one-to-one mapping has no key fields to join its source and target.
     */
    public static DescriptorException noForeignKeysAreSpecified(DatabaseMapping mapping) {
        Object[] args = { mapping };
        return build(NO_FOREIGN_KEYS_ARE_SPECIFIED, args, descriptorOf(mapping), mapping, null);
    }

    /**
     * The copy policy's clone method is not a method of the descriptor's class.
     */
    public static DescriptorException noSuchMethodWhileInitializingCopyPolicy(String methodName, Descriptor descriptor, Exception exception) {
        Object[] args = { methodName };
        return build(NO_SUCH_METHOD_WHILE_INITIALIZING_COPY_POLICY, args, descriptor, null, exception);
    }

    /**
     * The security manager refused access to the copy policy's clone method.
     */
    public static DescriptorException securityWhileInitializingCopyPolicy(String methodName, Descriptor descriptor, Exception exception) {
        Object[] args = { methodName };
        return build(SECURITY_WHILE_INITIALIZING_COPY_POLICY, args, descriptor, null, exception);
    }

    /**
     * A default key pairing needs the other side to have a single primary key field.
     */
    public static DescriptorException sizeMismatchOfForeignKeys(DatabaseMapping mapping) {
        Object[] args = { mapping };
        return build(SIZE_MISMATCH_OF_FOREIGN_KEYS, args, descriptorOf(mapping), mapping, null);
    }

    /**
     * The copy policy's clone method threw an exception.
     */
    public static DescriptorException targetInvocationWhileCloning(Object object, String methodName, Descriptor descriptor, Exception exception) {
        Object[] args = { methodName, object };
        return build(TARGET_INVOCATION_WHILE_CLONING, args, descriptor, null, exception);
    }

    // ---------------------------------------------------------------------------------------
    // Descriptor metadata, attribute access, policies and mappings (added by the metadata
    // issue). These carry their text directly; codes 1101 and up.

    public static final int ATTRIBUTE_NAME_NOT_SPECIFIED = 1101;
    public static final int DESCRIPTOR_IS_MISSING = 1102;
    public static final int DESCRIPTOR_FOR_INTERFACE_IS_MISSING = 1103;
    public static final int JAVA_CLASS_NOT_SPECIFIED = 1104;
    public static final int TABLE_NOT_SPECIFIED = 1105;
    public static final int PRIMARY_KEY_FIELDS_NOT_SPECIFIED = 1106;
    public static final int REFERENCE_CLASS_NOT_SPECIFIED = 1107;
    public static final int REFERENCE_DESCRIPTOR_IS_AGGREGATE = 1108;
    public static final int REFERENCE_DESCRIPTOR_IS_NOT_AGGREGATE = 1109;
    public static final int REFERENCE_TABLE_NOT_SPECIFIED = 1110;
    public static final int PARENT_DESCRIPTOR_NOT_SPECIFIED = 1111;
    public static final int MISSING_CLASS_FOR_INDICATOR_FIELD_VALUE = 1112;
    public static final int NO_CONVERSION_VALUE = 1113;
    public static final int NOT_SERIALIZABLE = 1114;
    public static final int NOT_DESERIALIZABLE = 1115;
    public static final int MAPPING_OPERATION_NOT_SUPPORTED = 1116;
    public static final int NO_SUCH_FIELD_IN_INSTANCE_VARIABLE_ACCESSOR = 1117;
    public static final int NO_SUCH_METHOD_IN_METHOD_ACCESSOR = 1118;
    public static final int ILLEGAL_ACCESS_WHILE_GETTING_VALUE = 1119;
    public static final int ILLEGAL_ARGUMENT_WHILE_GETTING_VALUE = 1120;
    public static final int TARGET_INVOCATION_WHILE_GETTING_VALUE = 1121;
    public static final int ILLEGAL_ACCESS_WHILE_SETTING_VALUE = 1122;
    public static final int ILLEGAL_ARGUMENT_WHILE_SETTING_VALUE = 1123;
    public static final int TARGET_INVOCATION_WHILE_SETTING_VALUE = 1124;
    public static final int NO_SUCH_METHOD_IN_INSTANTIATION_POLICY = 1125;
    public static final int INSTANTIATION_WHILE_CONSTRUCTOR_INSTANTIATION = 1126;
    public static final int ILLEGAL_ACCESS_WHILE_CONSTRUCTOR_INSTANTIATION = 1127;
    public static final int TARGET_INVOCATION_WHILE_CONSTRUCTOR_INSTANTIATION = 1128;
    public static final int NO_SUCH_METHOD_IN_EVENT_MANAGER = 1129;
    public static final int ILLEGAL_ACCESS_WHILE_EVENT_EXECUTION = 1130;
    public static final int TARGET_INVOCATION_WHILE_EVENT_EXECUTION = 1131;
    public static final int NO_SUCH_METHOD_FOR_CLASS_EXTRACTION = 1132;
    public static final int ILLEGAL_ACCESS_WHILE_CLASS_EXTRACTION = 1133;
    public static final int TARGET_INVOCATION_WHILE_CLASS_EXTRACTION = 1134;

    protected static DescriptorException withText(int errorCode, String text, Descriptor descriptor, DatabaseMapping mapping, Throwable internal) {
        DescriptorException exception = new DescriptorException(text);
        exception.setErrorCode(errorCode);
        exception.descriptor = descriptor;
        exception.mapping = mapping;
        exception.setInternalException(internal);
        return exception;
    }

    protected static Throwable causeOf(Throwable exception) {
        if (exception instanceof java.lang.reflect.InvocationTargetException && ((java.lang.reflect.InvocationTargetException) exception).getTargetException() != null) {
            return ((java.lang.reflect.InvocationTargetException) exception).getTargetException();
        }
        return exception;
    }

    public static DescriptorException attributeNameNotSpecified() {
        return withText(ATTRIBUTE_NAME_NOT_SPECIFIED, "The attribute name (or the get and set method names) of a mapping is not set.", null, null, null);
    }

    public static DescriptorException attributeNameNotSpecified(DatabaseMapping mapping) {
        return withText(ATTRIBUTE_NAME_NOT_SPECIFIED, "The attribute name of the mapping [" + mapping + "] is not set.", descriptorOf(mapping), mapping, null);
    }

    public static DescriptorException descriptorIsMissing(Class referenceClass, DatabaseMapping mapping) {
        return withText(DESCRIPTOR_IS_MISSING, "The descriptor of the reference class [" + referenceClass.getName() + "] of the mapping [" + mapping + "] is missing from the session.", descriptorOf(mapping), mapping, null);
    }

    public static DescriptorException descriptorForInterfaceIsMissing(String interfaceName) {
        return withText(DESCRIPTOR_FOR_INTERFACE_IS_MISSING, "The descriptor of the parent interface [" + interfaceName + "] is missing from the session.", null, null, null);
    }

    public static DescriptorException javaClassNotSpecified(Descriptor descriptor) {
        return withText(JAVA_CLASS_NOT_SPECIFIED, "The descriptor [" + descriptor + "] has no Java class.", descriptor, null, null);
    }

    public static DescriptorException tableNotSpecified(Descriptor descriptor) {
        return withText(TABLE_NOT_SPECIFIED, "The descriptor [" + descriptor + "] has no table.", descriptor, null, null);
    }

    public static DescriptorException primaryKeyFieldsNotSepcified(Descriptor descriptor) {
        return withText(PRIMARY_KEY_FIELDS_NOT_SPECIFIED, "The descriptor [" + descriptor + "] has no primary key field.", descriptor, null, null);
    }

    public static DescriptorException referenceClassNotSpecified(DatabaseMapping mapping) {
        return withText(REFERENCE_CLASS_NOT_SPECIFIED, "The mapping [" + mapping + "] has no reference class.", descriptorOf(mapping), mapping, null);
    }

    public static DescriptorException referenceDescriptorIsAggregate(DatabaseMapping mapping) {
        return withText(REFERENCE_DESCRIPTOR_IS_AGGREGATE, "The reference descriptor of the mapping [" + mapping + "] is an aggregate descriptor; use an aggregate mapping.", descriptorOf(mapping), mapping, null);
    }

    public static DescriptorException referenceDescriptorIsNotAggregate(String className, DatabaseMapping mapping) {
        return withText(REFERENCE_DESCRIPTOR_IS_NOT_AGGREGATE, "The descriptor of [" + className + "], referenced by the aggregate mapping [" + mapping + "], is not an aggregate descriptor.", descriptorOf(mapping), mapping, null);
    }

    public static DescriptorException referenceTableNotSpecified(DatabaseMapping mapping) {
        return withText(REFERENCE_TABLE_NOT_SPECIFIED, "The mapping [" + mapping + "] has no reference table or no direct field.", descriptorOf(mapping), mapping, null);
    }

    public static DescriptorException parentDescriptorNotSpecified(Descriptor descriptor) {
        return withText(PARENT_DESCRIPTOR_NOT_SPECIFIED, "The descriptor of the parent class of [" + descriptor + "] is missing from the session.", descriptor, null, null);
    }

    public static DescriptorException missingClassForIndicatorFieldValue(Object value, Descriptor descriptor) {
        return withText(MISSING_CLASS_FOR_INDICATOR_FIELD_VALUE, "No class is registered for the class indicator value [" + value + "] of the descriptor [" + descriptor + "].", descriptor, null, null);
    }

    public static DescriptorException noConversionValue(Object value, DatabaseMapping mapping) {
        return withText(NO_CONVERSION_VALUE, "The value [" + value + "] has no conversion value in the mapping [" + mapping + "].", descriptorOf(mapping), mapping, null);
    }

    public static DescriptorException notSerializable(Object value, DatabaseMapping mapping, Exception exception) {
        return withText(NOT_SERIALIZABLE, "The value [" + value + "] of the mapping [" + mapping + "] could not be serialized: " + exception, descriptorOf(mapping), mapping, exception);
    }

    public static DescriptorException notDeserializable(Object value, DatabaseMapping mapping, Exception exception) {
        return withText(NOT_DESERIALIZABLE, "The column value of the mapping [" + mapping + "] could not be deserialized: " + exception, descriptorOf(mapping), mapping, exception);
    }

    public static DescriptorException mappingOperationNotSupported(DatabaseMapping mapping, String operation) {
        return withText(MAPPING_OPERATION_NOT_SUPPORTED, "The mapping [" + mapping + "] does not support " + operation + " yet.", descriptorOf(mapping), mapping, null);
    }

    public static DescriptorException noSuchFieldWhileInitializingAttributesInInstanceVariableAccessor(String attributeName, String className, Exception exception) {
        return withText(NO_SUCH_FIELD_IN_INSTANCE_VARIABLE_ACCESSOR, "The class [" + className + "] has no instance variable [" + attributeName + "].", null, null, exception);
    }

    public static DescriptorException noSuchMethodWhileInitializingAttributesInMethodAccessor(String getMethodName, String setMethodName, String className) {
        return withText(NO_SUCH_METHOD_IN_METHOD_ACCESSOR, "The class [" + className + "] has no methods [" + getMethodName + "()] and [" + setMethodName + "(..)] matching each other.", null, null, null);
    }

    public static DescriptorException illegalAccessWhileGettingValueThruInstanceVariableAccessor(String attributeName, String className, Exception exception) {
        return withText(ILLEGAL_ACCESS_WHILE_GETTING_VALUE, "The instance variable [" + attributeName + "] of [" + className + "] could not be read: " + exception, null, null, exception);
    }

    public static DescriptorException illegalArgumentWhileGettingValueThruInstanceVariableAccessor(String attributeName, String className, Exception exception) {
        return withText(ILLEGAL_ARGUMENT_WHILE_GETTING_VALUE, "The instance variable [" + attributeName + "] could not be read from an object of [" + className + "]: " + exception, null, null, exception);
    }

    public static DescriptorException illegalAccessWhileGettingValueThruMethodAccessor(String methodName, String className, Exception exception) {
        return withText(ILLEGAL_ACCESS_WHILE_GETTING_VALUE, "The method [" + methodName + "] of [" + className + "] could not be called: " + exception, null, null, exception);
    }

    public static DescriptorException targetInvocationWhileGettingValueThruMethodAccessor(String methodName, String className, Exception exception) {
        return withText(TARGET_INVOCATION_WHILE_GETTING_VALUE, "The method [" + methodName + "] of [" + className + "] threw: " + causeOf(exception), null, null, exception);
    }

    public static DescriptorException illegalAccessWhileSettingValueThruInstanceVariableAccessor(String attributeName, String className, Object value, Exception exception) {
        return withText(ILLEGAL_ACCESS_WHILE_SETTING_VALUE, "The instance variable [" + attributeName + "] of [" + className + "] could not be set to [" + value + "]: " + exception, null, null, exception);
    }

    public static DescriptorException illegalArgumentWhileSettingValueThruInstanceVariableAccessor(String attributeName, String className, Object value, Exception exception) {
        return withText(ILLEGAL_ARGUMENT_WHILE_SETTING_VALUE, "The instance variable [" + attributeName + "] of [" + className + "] can not take the value [" + value + "]" + (value == null ? "" : " of class [" + value.getClass().getName() + "]") + ".", null, null, exception);
    }

    public static DescriptorException illegalAccessWhileSettingValueThruMethodAccessor(String methodName, Object value, Exception exception) {
        return withText(ILLEGAL_ACCESS_WHILE_SETTING_VALUE, "The method [" + methodName + "] could not be called with [" + value + "]: " + exception, null, null, exception);
    }

    public static DescriptorException illegalArgumentWhileSettingValueThruMethodAccessor(String methodName, Object value, Exception exception) {
        return withText(ILLEGAL_ARGUMENT_WHILE_SETTING_VALUE, "The method [" + methodName + "] can not take the value [" + value + "]" + (value == null ? "" : " of class [" + value.getClass().getName() + "]") + ".", null, null, exception);
    }

    public static DescriptorException targetInvocationWhileSettingValueThruMethodAccessor(String methodName, Object value, Exception exception) {
        return withText(TARGET_INVOCATION_WHILE_SETTING_VALUE, "The method [" + methodName + "] threw, given [" + value + "]: " + causeOf(exception), null, null, exception);
    }

    public static DescriptorException noSuchMethodWhileInitializingInstantiationPolicy(String methodName, Descriptor descriptor, Exception exception) {
        return withText(NO_SUCH_METHOD_IN_INSTANTIATION_POLICY, "The instantiation method or constructor [" + methodName + "] of the descriptor [" + descriptor + "] was not found.", descriptor, null, exception);
    }

    public static DescriptorException instantiationWhileConstructorInstantiation(Descriptor descriptor, Exception exception) {
        return withText(INSTANTIATION_WHILE_CONSTRUCTOR_INSTANTIATION, "A new instance of the descriptor [" + descriptor + "] could not be built: " + exception, descriptor, null, exception);
    }

    public static DescriptorException illegalAccessWhileConstructorInstantiation(Descriptor descriptor, Exception exception) {
        return withText(ILLEGAL_ACCESS_WHILE_CONSTRUCTOR_INSTANTIATION, "The constructor or method building instances of the descriptor [" + descriptor + "] could not be called: " + exception, descriptor, null, exception);
    }

    public static DescriptorException targetInvocationWhileConstructorInstantiation(Descriptor descriptor, Exception exception) {
        return withText(TARGET_INVOCATION_WHILE_CONSTRUCTOR_INSTANTIATION, "Building an instance of the descriptor [" + descriptor + "] threw: " + causeOf(exception), descriptor, null, exception);
    }

    public static DescriptorException noSuchMethodWhileInitializingEventManager(String methodName, Descriptor descriptor, Exception exception) {
        return withText(NO_SUCH_METHOD_IN_EVENT_MANAGER, "The event method [" + methodName + "] (taking a DescriptorEvent or nothing) of the descriptor [" + descriptor + "] was not found.", descriptor, null, exception);
    }

    public static DescriptorException illegalAccessWhileEventExecution(String methodName, Descriptor descriptor, Exception exception) {
        return withText(ILLEGAL_ACCESS_WHILE_EVENT_EXECUTION, "The event method [" + methodName + "] of the descriptor [" + descriptor + "] could not be called: " + exception, descriptor, null, exception);
    }

    public static DescriptorException targetInvocationWhileEventExecution(String methodName, Descriptor descriptor, Exception exception) {
        return withText(TARGET_INVOCATION_WHILE_EVENT_EXECUTION, "The event method [" + methodName + "] of the descriptor [" + descriptor + "] threw: " + causeOf(exception), descriptor, null, exception);
    }

    public static DescriptorException noSuchMethodWhileInitializingClassExtractionMethod(String methodName, Descriptor descriptor, Exception exception) {
        return withText(NO_SUCH_METHOD_FOR_CLASS_EXTRACTION, "The class extraction method [" + methodName + "(DatabaseRow)] of the descriptor [" + descriptor + "] was not found.", descriptor, null, exception);
    }

    public static DescriptorException illegalAccessWhileInvokingClassExtractionMethod(String methodName, Descriptor descriptor, Exception exception) {
        return withText(ILLEGAL_ACCESS_WHILE_CLASS_EXTRACTION, "The class extraction method [" + methodName + "] of the descriptor [" + descriptor + "] could not be called: " + exception, descriptor, null, exception);
    }

    public static DescriptorException targetInvocationWhileInvokingClassExtractionMethod(String methodName, Descriptor descriptor, Exception exception) {
        return withText(TARGET_INVOCATION_WHILE_CLASS_EXTRACTION, "The class extraction method [" + methodName + "] of the descriptor [" + descriptor + "] threw: " + causeOf(exception), descriptor, null, exception);
    }
}
