/*
 * Builds the exceptions raised when a descriptor or mapping is set up or used wrongly. Each public
 * factory fills an argument array and calls build with an error code, which gets the text from
 * WDIExceptionMessageGenerator by this class and that code. build then records the code, the
 * descriptor, the mapping and any wrapped exception. Mapping-level factories derive the descriptor
 * from the mapping through descriptorOf. Reflective-call factories pass the target of an
 * InvocationTargetException through causeOf as a message argument, while still keeping the wrapper
 * as the internal exception.
 */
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
    /**
     * Together with this class, each code selects the message text, so the value decides what the
     * exception says; the codes here run from 1001 to 1011.
     */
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

    /**
     * Both fields are transient, so a serialized and restored exception keeps its message and code
     * but has null here. They are also null whenever a factory passes none, as the accessor
     * factories do.
     */
    protected transient Descriptor descriptor;
    protected transient DatabaseMapping mapping;

    /**
     * Takes only the text. The code, descriptor, mapping and internal exception are all set
     * afterwards by build, so direct construction leaves them unset.
     */
    protected DescriptorException(String theMessage) {
        super(theMessage);
    }

    /**
     * The message is formatted from args before anything else is set, so the array must already
     * hold every value the text shows. The internal exception may be null, as most mapping-level
     * factories pass.
     */
    protected static DescriptorException build(int errorCode, Object[] args, Descriptor descriptor, DatabaseMapping mapping, Exception internal) {
        DescriptorException exception = new DescriptorException(WDIExceptionMessageGenerator.buildMessage(DescriptorException.class, errorCode, args));
        exception.setErrorCode(errorCode);
        exception.descriptor = descriptor;
        exception.mapping = mapping;
        exception.setInternalException(internal);
        return exception;
    }

    /**
     * Lets mapping-level factories accept a null mapping: the recorded descriptor is then null
     * too, instead of the call failing.
     */
    protected static Descriptor descriptorOf(DatabaseMapping mapping) {
        return mapping == null ? null : mapping.getDescriptor();
    }

    /**
     * A direct to field mapping was initialized with no field.
     */
    public static DescriptorException fieldNameNotSetInMapping(DatabaseMapping mapping) {
        // The mapping's string form is the only argument, so it is what identifies the mapping in
        // the text.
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
        // The method name comes first and the object second. Only the descriptor is recorded, with
        // no mapping, and the reflective failure is kept as the internal exception.
        Object[] args = { methodName, object };
        return build(ILLEGAL_ACCESS_WHILE_CLONING, args, descriptor, null, exception);
    }

    /**
     * The descriptor's identity map class could not be built with an int size.
     */
    public static DescriptorException invalidIdentityMap(Descriptor descriptor, Exception exception) {
        // The identity map class is read only when a descriptor is given, so a null descriptor
        // gives a null argument instead of a NullPointerException.
        Object[] args = { descriptor == null ? null : descriptor.getIdentityMapClass() };
        return build(INVALID_IDENTITY_MAP, args, descriptor, null, exception);
    }

    /**
     * A primary key field of the other side has no foreign key paired with it.
     */
    public static DescriptorException missingForeignKeyTranslation(DatabaseMapping mapping, DatabaseField primaryKey) {
        // The unpaired primary key field is the first argument and the mapping the second.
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
        // Copy policy initialization records the descriptor and keeps the lookup failure as the
        // internal exception, but only the method name goes into the text.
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
    // issue); codes 1101 and up.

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

    /**
     * Unwraps only an InvocationTargetException that has a target; anything else is returned
     * unchanged. For example, a setter called reflectively that throws IllegalStateException
     * arrives wrapped, and this gives back the IllegalStateException. The message then shows what
     * the called code threw.
     */
    protected static Throwable causeOf(Throwable exception) {
        if (exception instanceof java.lang.reflect.InvocationTargetException && ((java.lang.reflect.InvocationTargetException) exception).getTargetException() != null) {
            return ((java.lang.reflect.InvocationTargetException) exception).getTargetException();
        }
        return exception;
    }

    /**
     * Used where no mapping is at hand. The argument is a phrase that completes the shared text,
     * and neither descriptor nor mapping is recorded.
     */
    public static DescriptorException attributeNameNotSpecified() {
        Object[] args = { "(or the get and set method names) of a mapping" };
        return build(ATTRIBUTE_NAME_NOT_SPECIFIED, args, null, null, null);
    }

    /**
     * Shares code 1101 with the overload above. Here the mapping's string form is bracketed inside
     * the phrase, and the descriptor comes from the mapping.
     */
    public static DescriptorException attributeNameNotSpecified(DatabaseMapping mapping) {
        Object[] args = { "of the mapping [" + mapping + "]" };
        return build(ATTRIBUTE_NAME_NOT_SPECIFIED, args, descriptorOf(mapping), mapping, null);
    }

    /**
     * The reference class must not be null, since its name is read for the message. The mapping
     * that needed the descriptor is recorded.
     */
    public static DescriptorException descriptorIsMissing(Class referenceClass, DatabaseMapping mapping) {
        Object[] args = { referenceClass.getName(), mapping };
        return build(DESCRIPTOR_IS_MISSING, args, descriptorOf(mapping), mapping, null);
    }

    /**
     * Takes only the interface name as a string, and records no descriptor or mapping.
     */
    public static DescriptorException descriptorForInterfaceIsMissing(String interfaceName) {
        Object[] args = { interfaceName };
        return build(DESCRIPTOR_FOR_INTERFACE_IS_MISSING, args, null, null, null);
    }

    /**
     * Descriptor-level checks pass the descriptor both as the only message argument and as the
     * recorded descriptor, with no mapping. The table, primary key and parent checks below work
     * the same way.
     */
    public static DescriptorException javaClassNotSpecified(Descriptor descriptor) {
        Object[] args = { descriptor };
        return build(JAVA_CLASS_NOT_SPECIFIED, args, descriptor, null, null);
    }

    public static DescriptorException tableNotSpecified(Descriptor descriptor) {
        Object[] args = { descriptor };
        return build(TABLE_NOT_SPECIFIED, args, descriptor, null, null);
    }

    public static DescriptorException primaryKeyFieldsNotSepcified(Descriptor descriptor) {
        Object[] args = { descriptor };
        return build(PRIMARY_KEY_FIELDS_NOT_SPECIFIED, args, descriptor, null, null);
    }

    public static DescriptorException referenceClassNotSpecified(DatabaseMapping mapping) {
        Object[] args = { mapping };
        return build(REFERENCE_CLASS_NOT_SPECIFIED, args, descriptorOf(mapping), mapping, null);
    }

    public static DescriptorException referenceDescriptorIsAggregate(DatabaseMapping mapping) {
        Object[] args = { mapping };
        return build(REFERENCE_DESCRIPTOR_IS_AGGREGATE, args, descriptorOf(mapping), mapping, null);
    }

    public static DescriptorException referenceDescriptorIsNotAggregate(String className, DatabaseMapping mapping) {
        Object[] args = { className, mapping };
        return build(REFERENCE_DESCRIPTOR_IS_NOT_AGGREGATE, args, descriptorOf(mapping), mapping, null);
    }

    public static DescriptorException referenceTableNotSpecified(DatabaseMapping mapping) {
        Object[] args = { mapping };
        return build(REFERENCE_TABLE_NOT_SPECIFIED, args, descriptorOf(mapping), mapping, null);
    }

    public static DescriptorException parentDescriptorNotSpecified(Descriptor descriptor) {
        Object[] args = { descriptor };
        return build(PARENT_DESCRIPTOR_NOT_SPECIFIED, args, descriptor, null, null);
    }

    /**
     * The indicator value that has no class is the first argument and the descriptor the second.
     */
    public static DescriptorException missingClassForIndicatorFieldValue(Object value, Descriptor descriptor) {
        Object[] args = { value, descriptor };
        return build(MISSING_CLASS_FOR_INDICATOR_FIELD_VALUE, args, descriptor, null, null);
    }

    /**
     * The value with no conversion comes first and the mapping second; the descriptor is derived
     * from the mapping.
     */
    public static DescriptorException noConversionValue(Object value, DatabaseMapping mapping) {
        Object[] args = { value, mapping };
        return build(NO_CONVERSION_VALUE, args, descriptorOf(mapping), mapping, null);
    }

    /**
     * The value that failed is the first argument. The exception appears both in the text and as
     * the internal exception.
     */
    public static DescriptorException notSerializable(Object value, DatabaseMapping mapping, Exception exception) {
        Object[] args = { value, mapping, exception };
        return build(NOT_SERIALIZABLE, args, descriptorOf(mapping), mapping, exception);
    }

    public static DescriptorException notDeserializable(Object value, DatabaseMapping mapping, Exception exception) {
        Object[] args = { mapping, exception };
        return build(NOT_DESERIALIZABLE, args, descriptorOf(mapping), mapping, exception);
    }

    /**
     * The mapping and the name of the unsupported operation fill the text in that order.
     */
    public static DescriptorException mappingOperationNotSupported(DatabaseMapping mapping, String operation) {
        Object[] args = { mapping, operation };
        return build(MAPPING_OPERATION_NOT_SUPPORTED, args, descriptorOf(mapping), mapping, null);
    }

    /**
     * Accessor initialization records neither descriptor nor mapping, so only the attribute and
     * class names go into the text. The lookup exception is kept as internal.
     */
    public static DescriptorException noSuchFieldWhileInitializingAttributesInInstanceVariableAccessor(String attributeName, String className, Exception exception) {
        Object[] args = { attributeName, className };
        return build(NO_SUCH_FIELD_IN_INSTANCE_VARIABLE_ACCESSOR, args, null, null, exception);
    }

    public static DescriptorException noSuchMethodWhileInitializingAttributesInMethodAccessor(String getMethodName, String setMethodName, String className) {
        Object[] args = { getMethodName, setMethodName, className };
        return build(NO_SUCH_METHOD_IN_METHOD_ACCESSOR, args, null, null, null);
    }

    public static DescriptorException illegalAccessWhileGettingValueThruInstanceVariableAccessor(String attributeName, String className, Exception exception) {
        // The first argument names what was accessed and the second is a verb, so one template
        // serves both accessor kinds. For attribute a of class C this gives instance variable [a]
        // of [C] with read, while the method variant below gives method [...] of [...] with
        // called.
        Object[] args = { "instance variable [" + attributeName + "] of [" + className + "]", "read", exception };
        return build(ILLEGAL_ACCESS_WHILE_GETTING_VALUE, args, null, null, exception);
    }

    public static DescriptorException illegalArgumentWhileGettingValueThruInstanceVariableAccessor(String attributeName, String className, Exception exception) {
        // Unlike the access case, the attribute and class names are passed raw rather than as a
        // phrase.
        Object[] args = { attributeName, className, exception };
        return build(ILLEGAL_ARGUMENT_WHILE_GETTING_VALUE, args, null, null, exception);
    }

    public static DescriptorException illegalAccessWhileGettingValueThruMethodAccessor(String methodName, String className, Exception exception) {
        Object[] args = { "method [" + methodName + "] of [" + className + "]", "called", exception };
        return build(ILLEGAL_ACCESS_WHILE_GETTING_VALUE, args, null, null, exception);
    }

    public static DescriptorException targetInvocationWhileGettingValueThruMethodAccessor(String methodName, String className, Exception exception) {
        // Through causeOf, the text shows the exception the getter itself threw, while the
        // internal exception stays the wrapper.
        Object[] args = { methodName, className, causeOf(exception) };
        return build(TARGET_INVOCATION_WHILE_GETTING_VALUE, args, null, null, exception);
    }

    public static DescriptorException illegalAccessWhileSettingValueThruInstanceVariableAccessor(String attributeName, String className, Object value, Exception exception) {
        // Setting adds the value as a third argument and uses the verb phrase set to; the method
        // variant below uses called with.
        Object[] args = { "instance variable [" + attributeName + "] of [" + className + "]", "set to", value, exception };
        return build(ILLEGAL_ACCESS_WHILE_SETTING_VALUE, args, null, null, exception);
    }

    public static DescriptorException illegalArgumentWhileSettingValueThruInstanceVariableAccessor(String attributeName, String className, Object value, Exception exception) {
        // The third argument is a class suffix that stays empty for a null value, so getClass is
        // never called on null. For an Integer value it reads of class [java.lang.Integer].
        Object[] args = { "instance variable [" + attributeName + "] of [" + className + "]", value, value == null ? "" : " of class [" + value.getClass().getName() + "]" };
        return build(ILLEGAL_ARGUMENT_WHILE_SETTING_VALUE, args, null, null, exception);
    }

    public static DescriptorException illegalAccessWhileSettingValueThruMethodAccessor(String methodName, Object value, Exception exception) {
        Object[] args = { "method [" + methodName + "]", "called with", value, exception };
        return build(ILLEGAL_ACCESS_WHILE_SETTING_VALUE, args, null, null, exception);
    }

    public static DescriptorException illegalArgumentWhileSettingValueThruMethodAccessor(String methodName, Object value, Exception exception) {
        // Follows the same suffix rule as the instance variable case, but names only the method,
        // not its class.
        Object[] args = { "method [" + methodName + "]", value, value == null ? "" : " of class [" + value.getClass().getName() + "]" };
        return build(ILLEGAL_ARGUMENT_WHILE_SETTING_VALUE, args, null, null, exception);
    }

    public static DescriptorException targetInvocationWhileSettingValueThruMethodAccessor(String methodName, Object value, Exception exception) {
        // The setter's own exception comes from causeOf for the text, and the wrapper is kept as
        // internal.
        Object[] args = { methodName, value, causeOf(exception) };
        return build(TARGET_INVOCATION_WHILE_SETTING_VALUE, args, null, null, exception);
    }

    /**
     * Instantiation policy setup names the method and the descriptor, and keeps the lookup failure
     * as internal.
     */
    public static DescriptorException noSuchMethodWhileInitializingInstantiationPolicy(String methodName, Descriptor descriptor, Exception exception) {
        Object[] args = { methodName, descriptor };
        return build(NO_SUCH_METHOD_IN_INSTANTIATION_POLICY, args, descriptor, null, exception);
    }

    /**
     * Constructor failures take the descriptor and the exception as arguments. Only the target
     * invocation variant below unwraps the cause, through causeOf.
     */
    public static DescriptorException instantiationWhileConstructorInstantiation(Descriptor descriptor, Exception exception) {
        Object[] args = { descriptor, exception };
        return build(INSTANTIATION_WHILE_CONSTRUCTOR_INSTANTIATION, args, descriptor, null, exception);
    }

    public static DescriptorException illegalAccessWhileConstructorInstantiation(Descriptor descriptor, Exception exception) {
        Object[] args = { descriptor, exception };
        return build(ILLEGAL_ACCESS_WHILE_CONSTRUCTOR_INSTANTIATION, args, descriptor, null, exception);
    }

    public static DescriptorException targetInvocationWhileConstructorInstantiation(Descriptor descriptor, Exception exception) {
        Object[] args = { descriptor, causeOf(exception) };
        return build(TARGET_INVOCATION_WHILE_CONSTRUCTOR_INSTANTIATION, args, descriptor, null, exception);
    }

    public static DescriptorException noSuchMethodWhileInitializingEventManager(String methodName, Descriptor descriptor, Exception exception) {
        Object[] args = { methodName, descriptor };
        return build(NO_SUCH_METHOD_IN_EVENT_MANAGER, args, descriptor, null, exception);
    }

    /**
     * The access variant puts the raw exception in the text, while the target invocation variant
     * below uses the unwrapped cause.
     */
    public static DescriptorException illegalAccessWhileEventExecution(String methodName, Descriptor descriptor, Exception exception) {
        Object[] args = { methodName, descriptor, exception };
        return build(ILLEGAL_ACCESS_WHILE_EVENT_EXECUTION, args, descriptor, null, exception);
    }

    public static DescriptorException targetInvocationWhileEventExecution(String methodName, Descriptor descriptor, Exception exception) {
        Object[] args = { methodName, descriptor, causeOf(exception) };
        return build(TARGET_INVOCATION_WHILE_EVENT_EXECUTION, args, descriptor, null, exception);
    }

    /**
     * Class extraction follows the same three steps as event handling: method lookup at
     * initialization, then access or invocation failures when the method is called.
     */
    public static DescriptorException noSuchMethodWhileInitializingClassExtractionMethod(String methodName, Descriptor descriptor, Exception exception) {
        Object[] args = { methodName, descriptor };
        return build(NO_SUCH_METHOD_FOR_CLASS_EXTRACTION, args, descriptor, null, exception);
    }

    public static DescriptorException illegalAccessWhileInvokingClassExtractionMethod(String methodName, Descriptor descriptor, Exception exception) {
        Object[] args = { methodName, descriptor, exception };
        return build(ILLEGAL_ACCESS_WHILE_CLASS_EXTRACTION, args, descriptor, null, exception);
    }

    public static DescriptorException targetInvocationWhileInvokingClassExtractionMethod(String methodName, Descriptor descriptor, Exception exception) {
        Object[] args = { methodName, descriptor, causeOf(exception) };
        return build(TARGET_INVOCATION_WHILE_CLASS_EXTRACTION, args, descriptor, null, exception);
    }
}
