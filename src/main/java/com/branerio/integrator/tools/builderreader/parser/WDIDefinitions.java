/*
 * Builds the static definitions that a builder-file reader is driven by: which named sections a
 * project, descriptor or table file holds, which keys each section accepts, and which method and
 * parameter types each key is bound to. buildProjectDefinition is the entry point. It always
 * registers six top-level sections, and depending on the ProjectSpecification the TABLES and
 * DESCRIPTORS sections either refer to the nested table and descriptor definitions or are skipped
 * wholesale. The descriptor and table definitions are built once and cached in static fields. The
 * project definition is rebuilt on every call, and dropObjectDefinitions clears only two of the
 * three caches.
 */
package com.branerio.integrator.tools.builderreader.parser;

import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.DescriptorEventManager;
import com.branerio.integrator.publicinterface.DescriptorQueryManager;
import com.branerio.integrator.mappings.AggregateObjectMapping;
import com.branerio.integrator.mappings.CollectionMapping;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.mappings.DirectCollectionMapping;
import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.mappings.ForeignReferenceMapping;
import com.branerio.integrator.mappings.ManyToManyMapping;
import com.branerio.integrator.mappings.ObjectTypeMapping;
import com.branerio.integrator.mappings.OneToManyMapping;
import com.branerio.integrator.mappings.OneToOneMapping;
import com.branerio.integrator.mappings.SerializedObjectMapping;
import com.branerio.integrator.mappings.TransformationMapping;
import com.branerio.integrator.mappings.TypeConversionMapping;
import com.branerio.integrator.mappings.VariableOneToOneMapping;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.tools.builderreader.BuilderException;
import com.branerio.integrator.tools.builderreader.ProjectReader;
import com.branerio.integrator.tools.builderreader.ProjectSpecification;
import com.branerio.integrator.tools.builderreader.parser.INIBuilder;
import com.branerio.integrator.tools.builderreader.parser.Interpreter;
import com.branerio.integrator.tools.schemaframework.FieldDefinition;
import com.branerio.integrator.tools.schemaframework.TableDefinition;
import java.util.Vector;

/**
 * All state and methods are static, so the cached definitions are shared by every caller of this
 * class rather than owned by one reader.
 */
public class WDIDefinitions {
    /**
     * Overwritten by each buildProjectDefinition call, so it always holds the most recently built
     * project definition; nothing in this class reads it back.
     */
    protected static ObjectDefinition projectDef;
    /**
     * Filled lazily by buildDescriptorDefinition and then returned as is. The DESCRIPTORS
     * reference section and its skipped variant both receive this same instance.
     */
    protected static ObjectDefinition descriptorDef;
    /**
     * Filled lazily by buildTableDefinition; dropObjectDefinitions does not reset it, so once
     * built it is reused for the life of the class.
     */
    protected static ObjectDefinition tableDef;

    /**
     * Registers an optional (counts 0 and 1) COPY POLICY section with a null object class. Its
     * policyType key is bound straight to Descriptor, while methodName carries the array naming
     * getCopyPolicy, the getter the existing comment gives for retrieving the created policy, so
     * both keys address the same copy policy.
     */
    private static void addDescriptorCopyPolicySection(ObjectDefinition objectDefinition)
    {
        SectionDefinition sectionDef = new SectionDefinition("COPY POLICY", null, null, 0, 1, objectDefinition);

        sectionDef.add( "policyType", 1, 1, Descriptor.class, "createCopyPolicy",
            new Class[]{String.class}, null ); // getCopyPolicy() is used for retreival

        sectionDef.add( "methodName", 0, 1, Descriptor.class, "setMethodName",
            new Class[]{String.class}, "getMethodName", new String[]{"getCopyPolicy"} );

        objectDefinition.addSectionDef( sectionDef );
    }

    /**
     * Registers an optional EVENT MANAGER section whose keys target DescriptorEventManager rather
     * than Descriptor; the receiver method added first ties the section to the Descriptor's
     * getEventManager result.
     */
    private static void addDescriptorEventManagerSection(ObjectDefinition objectDefinition) throws BuilderException {
        SectionDefinition sectionDef = new SectionDefinition( "EVENT MANAGER", null, null, 0, 1, objectDefinition );

        sectionDef.addModifyReceiverMethod( Descriptor.class, "getEventManager" );

        // All fourteen selector keys here share one shape: counts 0 and 1, a single String
        // parameter, and a getter named after the setter. A new event selector should follow the
        // same pattern.
        sectionDef.add( "postDeleteSelector", 0, 1, DescriptorEventManager.class, "setPostDeleteSelector",
            new Class[]{String.class}, "getPostDeleteSelector" );

        sectionDef.add( "postInsertSelector", 0, 1, DescriptorEventManager.class, "setPostInsertSelector",
            new Class[]{String.class}, "getPostInsertSelector" );

        sectionDef.add( "postUpdateSelector", 0, 1, DescriptorEventManager.class, "setPostUpdateSelector",
            new Class[]{String.class}, "getPostUpdateSelector" );

        sectionDef.add( "postWriteSelector", 0, 1, DescriptorEventManager.class, "setPostWriteSelector",
            new Class[]{String.class}, "getPostWriteSelector" );

        sectionDef.add( "preDeleteSelector", 0, 1, DescriptorEventManager.class, "setPreDeleteSelector",
            new Class[]{String.class}, "getPreDeleteSelector" );

        sectionDef.add( "preInsertSelector", 0, 1, DescriptorEventManager.class, "setPreInsertSelector",
            new Class[]{String.class}, "getPreInsertSelector" );

        sectionDef.add( "preUpdateSelector", 0, 1, DescriptorEventManager.class, "setPreUpdateSelector",
            new Class[]{String.class}, "getPreUpdateSelector" );

        sectionDef.add( "preWriteSelector", 0, 1, DescriptorEventManager.class, "setPreWriteSelector",
            new Class[]{String.class}, "getPreWriteSelector" );

        sectionDef.add( "postBuildSelector", 0, 1, DescriptorEventManager.class, "setPostBuildSelector",
            new Class[]{String.class}, "getPostBuildSelector" );

        sectionDef.add( "postCloneSelector", 0, 1, DescriptorEventManager.class, "setPostCloneSelector",
            new Class[]{String.class}, "getPostCloneSelector" );

        sectionDef.add( "aboutToInsertSelector", 0, 1, DescriptorEventManager.class, "setAboutToInsertSelector",
            new Class[]{String.class}, "getAboutToInsertSelector" );

        sectionDef.add( "postRefreshSelector", 0, 1, DescriptorEventManager.class, "setPostRefreshSelector",
            new Class[]{String.class}, "getPostRefreshSelector" );

        sectionDef.add( "aboutToUpdateSelector", 0, 1, DescriptorEventManager.class, "setAboutToUpdateSelector",
            new Class[]{String.class}, "getAboutToUpdateSelector" );

        sectionDef.add( "postMergeSelector", 0, 1, DescriptorEventManager.class, "setPostMergeSelector",
            new Class[]{String.class}, "getPostMergeSelector" );

        objectDefinition.addSectionDef( sectionDef );
    }

    /**
     * Registers an optional INSTANTIATION POLICY section that mirrors the copy-policy layout:
     * policyType calls a create method on Descriptor with a null getter, and the following keys
     * carry the getInstantiationPolicy array.
     */
    private static void addDescriptorInstantiationPolicySection(ObjectDefinition objectDefinition)
    {
        SectionDefinition sectionDef = new SectionDefinition("INSTANTIATION POLICY", null, null, 0, 1, objectDefinition);

        sectionDef.add( "policyType", 1, 1, Descriptor.class, "createInstantiationPolicy",
            new Class[]{String.class}, null ); // getInstantiationPolicy() is used for retreival

        sectionDef.add( "methodName", 0, 1, Descriptor.class, "setMethodName",
            new Class[]{String.class}, "getMethodName", new String[]{"getInstantiationPolicy"} );

        // This key takes two parameter types, Class and String, so one factoryClassAndMethod entry
        // supplies both arguments to createFactory. It has a null getter, like policyType.
        sectionDef.add( "factoryClassAndMethod", 0, 1, Descriptor.class, "createFactory",
            new Class[]{Class.class, String.class}, null, new String[]{"getInstantiationPolicy"} );

        objectDefinition.addSectionDef( sectionDef );
    }

    /**
     * Builds the mapping sections as a tree. Three base sections (database, foreign reference,
     * collection) are never registered themselves; each concrete mapping section gets one of them
     * as its third constructor argument. Twelve sections reach objectDefinition from this method.
     */
    private static void addDescriptorMappingsSection(ObjectDefinition objectDefinition)
    {
        // The base for every mapping section below, with counts 0 and -1 and DatabaseMapping as
        // its object class. It is not added to objectDefinition, so no section by this exact
        // instance is registered.
        SectionDefinition databaseMappingSectionDef = new SectionDefinition( "DATABASEMAPPING", DatabaseMapping.class, null, 0, -1, objectDefinition );

        // The four keys common to all mappings pass an empty string as the getter argument, as
        // every key in this method does, rather than a getter name or null.
        databaseMappingSectionDef.add( "attributeName", 1, 1, DatabaseMapping.class, "setAttributeName",
            new Class[]{String.class}, "" );
        databaseMappingSectionDef.add( "isReadOnly", 0, 1, DatabaseMapping.class, "setIsReadOnly",
            new Class[]{boolean.class}, "" );
        databaseMappingSectionDef.add( "getMethodSelector", 0, 1, DatabaseMapping.class, "setGetMethodName",
            new Class[]{String.class}, "" );
        databaseMappingSectionDef.add( "setMethodSelector", 0, 1, DatabaseMapping.class, "setSetMethodName",
            new Class[]{String.class}, "" );

        // The set method is attached to the unregistered base, so the finished mapping objects are
        // meant to reach Descriptor.addMapping through the sections that take this base as their
        // third argument.
        databaseMappingSectionDef.setSetMethod( Descriptor.class, "addMapping", DatabaseMapping.class );

        // This is the only section named DATABASEMAPPING that is registered. It takes the
        // populated base as its third argument and then calls skipAll.
        SectionDefinition skippedDatabaseMappingSectionDef = new SectionDefinition( "DATABASEMAPPING", DatabaseMapping.class, databaseMappingSectionDef, 0, -1, objectDefinition );
        skippedDatabaseMappingSectionDef.skipAll();
        objectDefinition.addSectionDef( skippedDatabaseMappingSectionDef );

        // Aggregate mappings take the database base as their third argument and add a required
        // reference class plus repeatable field-name translations.
        SectionDefinition aggregateMappingSectionDef = new SectionDefinition( "AGGREGATEOBJECTMAPPING", AggregateObjectMapping.class, databaseMappingSectionDef, 0, -1, objectDefinition );

        aggregateMappingSectionDef.add( "referenceClassName", 1, 1, AggregateObjectMapping.class, "setReferenceClass",
            new Class[]{Class.class}, "" );
        // Takes two String parameters, so each occurrence supplies a pair of names. The counts 0
        // and -1 let this key appear any number of times, including not at all.
        aggregateMappingSectionDef.add( "addFieldNameTranslation", 0, -1, AggregateObjectMapping.class, "addFieldNameTranslation",
            new Class[]{String.class, String.class}, "" );
        aggregateMappingSectionDef.add( "allowNullObject", 0, 1, AggregateObjectMapping.class, "setIsNullAllowed",
            new Class[]{boolean.class}, "" );

        objectDefinition.addSectionDef( aggregateMappingSectionDef );

        // Besides being registered, this section is the third argument for TYPECONVERSIONMAPPING,
        // SERIALIZEDMAPPING and OBJECTTYPEMAPPING, making it a second level in the tree.
        SectionDefinition directToFieldMappingSectionDef = new SectionDefinition( "DIRECTTOFIELDMAPPING", DirectToFieldMapping.class, databaseMappingSectionDef, 0, -1, objectDefinition );

        directToFieldMappingSectionDef.add( "fieldName", 1, 1, DirectToFieldMapping.class, "setFieldName",
            new Class[]{String.class}, "" );
        directToFieldMappingSectionDef.add( "attributeClassification", 0, 1, DirectToFieldMapping.class, "setAttributeClassification",
            new Class[]{Class.class}, "" );
        // Declared with Object as its parameter type, so the value is not fixed to any particular
        // Java type by this definition.
        directToFieldMappingSectionDef.add( "nullValue", 0, 1, DirectToFieldMapping.class, "setNullValue",
            new Class[]{Object.class}, "" );

        objectDefinition.addSectionDef( directToFieldMappingSectionDef );

        SectionDefinition typeConversionSectionDef = new SectionDefinition( "TYPECONVERSIONMAPPING", TypeConversionMapping.class, directToFieldMappingSectionDef, 0, -1, objectDefinition );

        typeConversionSectionDef.add( "fieldClassification", 1, -1, TypeConversionMapping.class, "setFieldClassification",
            new Class[]{Class.class}, "" );

        objectDefinition.addSectionDef( typeConversionSectionDef );

        // SERIALIZEDMAPPING is registered with no keys of its own; everything it accepts comes
        // through the direct-to-field section passed as its third argument.
        objectDefinition.addSectionDef( new SectionDefinition( "SERIALIZEDMAPPING", SerializedObjectMapping.class, directToFieldMappingSectionDef, 0, -1, objectDefinition ) );

        SectionDefinition objectTypeSectionDef = new SectionDefinition( "OBJECTTYPEMAPPING", ObjectTypeMapping.class, directToFieldMappingSectionDef, 0, -1, objectDefinition );

        // addConversionValue takes two Object parameters, so each entry carries a pair of values.
        // Its counts are 1 and -1, unlike the optional repeatable keys that start at 0.
        objectTypeSectionDef.add( "addConversionValue", 1, -1, ObjectTypeMapping.class, "addConversionValue",
            new Class[]{Object.class, Object.class}, "" );

        objectDefinition.addSectionDef( objectTypeSectionDef );

        // The foreign-reference base is not registered either; its name begins with an asterisk.
        // It is the third argument for four sections: ONETOONEMAPPING, VARIABLEONETOONEMAPPING,
        // DIRECTCOLLECTIONMAPPING and the collection base.
        SectionDefinition foreignReferenceMappingSectionDef = new SectionDefinition( "*MAPPING", ForeignReferenceMapping.class, databaseMappingSectionDef, 0, -1, objectDefinition );


        // All three foreign-reference keys have counts 1 and 1, unlike the optional keys of the
        // sections built on this base.
        foreignReferenceMappingSectionDef.add( "referenceClassName", 1, 1, ForeignReferenceMapping.class, "setReferenceClass",
            new Class[]{Class.class}, "" );
        foreignReferenceMappingSectionDef.add( "usesIndirection", 1, 1, ForeignReferenceMapping.class, "setUsesIndirection",
            new Class[]{boolean.class}, "" );
        foreignReferenceMappingSectionDef.add( "isPrivateOwned", 1, 1, ForeignReferenceMapping.class, "setIsPrivateOwned",
            new Class[]{boolean.class}, "" );


        SectionDefinition oneToOneMappingSectionDef = new SectionDefinition( "ONETOONEMAPPING", OneToOneMapping.class, foreignReferenceMappingSectionDef, 0, -1, objectDefinition );

        // Both foreign-key keys take a pair of Strings and may repeat. One calls
        // addForeignKeyFieldName and the other addTargetForeignKeyFieldName.
        oneToOneMappingSectionDef.add( "addForeignKey", 0, -1, OneToOneMapping.class, "addForeignKeyFieldName",
            new Class[]{String.class, String.class}, "" );

        oneToOneMappingSectionDef.add( "addTargetForeignKey", 0, -1, OneToOneMapping.class, "addTargetForeignKeyFieldName",
            new Class[]{String.class, String.class}, "" );

        oneToOneMappingSectionDef.add( "selectionSQLString", 0, 1, OneToOneMapping.class, "setSelectionSQLString",
            new Class[]{String.class}, "" );

        objectDefinition.addSectionDef( oneToOneMappingSectionDef );

        SectionDefinition varOneToOneMappingSectionDef = new SectionDefinition( "VARIABLEONETOONEMAPPING", VariableOneToOneMapping.class,
            foreignReferenceMappingSectionDef, 0, -1, objectDefinition );

        varOneToOneMappingSectionDef.add( "addForeignQueryKey", 0, -1, VariableOneToOneMapping.class, "addForeignQueryKeyName",
            new Class[]{String.class, String.class}, "" );

        // addClassIndicator pairs a Class with an Object value, so each occurrence binds one class
        // to one indicator value.
        varOneToOneMappingSectionDef.add( "addClassIndicator", 0, -1, VariableOneToOneMapping.class, "addClassIndicator",
            new Class[]{Class.class, Object.class}, "" );

        varOneToOneMappingSectionDef.add( "setTypeFieldName", 0, 1, VariableOneToOneMapping.class, "setTypeFieldName",
            new Class[]{String.class}, "" );

        objectDefinition.addSectionDef( varOneToOneMappingSectionDef );

        // Direct collections take the foreign-reference base as their third argument, not the
        // collection base. That is why they declare their own useMapClass, useCollectionClass and
        // selectionSQLString keys with the same method names the collection base uses.
        SectionDefinition directCollectionMappingSectionDef = new SectionDefinition( "DIRECTCOLLECTIONMAPPING", DirectCollectionMapping.class,
            foreignReferenceMappingSectionDef, 0, -1, objectDefinition );

        directCollectionMappingSectionDef.add( "referenceTableName", 1, 1, DirectCollectionMapping.class, "setReferenceTableName",
            new Class[]{String.class}, "" );

        directCollectionMappingSectionDef.add( "directFieldName", 1, 1, DirectCollectionMapping.class, "setDirectFieldName",
            new Class[]{String.class}, "" );

        // addReferenceKey has counts 1 and -1, and each entry supplies a pair of field names to
        // addReferenceKeyFieldName.
        directCollectionMappingSectionDef.add( "addReferenceKey", 1, -1, DirectCollectionMapping.class, "addReferenceKeyFieldName",
            new Class[]{String.class, String.class}, "" );

        directCollectionMappingSectionDef.add( "deleteAllSQLString", 0, 1, DirectCollectionMapping.class, "setDeleteAllSQLString",
            new Class[]{String.class}, "" );

        directCollectionMappingSectionDef.add( "selectionSQLString", 0, 1, DirectCollectionMapping.class, "setSelectionSQLString",
            new Class[]{String.class}, "" );

        directCollectionMappingSectionDef.add( "useMapClass", 0, 1, DirectCollectionMapping.class, "useMapClass",
            new Class[]{Class.class, String.class}, "" );

        directCollectionMappingSectionDef.add( "useCollectionClass", 0, 1, DirectCollectionMapping.class, "useCollectionClass",
            new Class[]{Class.class}, "" );

        objectDefinition.addSectionDef( directCollectionMappingSectionDef );

        // The collection base sits under the foreign-reference base and is not registered itself.
        // It is the third argument for MANYTOMANYMAPPING and ONETOMANYMAPPING.
        SectionDefinition collectionMappingSectionDef = new SectionDefinition( "*COLLECTIONMAPPING", CollectionMapping.class, foreignReferenceMappingSectionDef, 0, -1,
            objectDefinition );

        collectionMappingSectionDef.add( "useMapClass", 0, 1, CollectionMapping.class, "useMapClass",
            new Class[]{Class.class, String.class}, "" );

        collectionMappingSectionDef.add( "useCollectionClass", 0, 1, CollectionMapping.class, "useCollectionClass",
            new Class[]{Class.class}, "" );

        collectionMappingSectionDef.add( "selectionSQLString", 0, 1, CollectionMapping.class, "setSelectionSQLString",
            new Class[]{String.class}, "" );


        SectionDefinition manyToManyMappingSectionDef = new SectionDefinition( "MANYTOMANYMAPPING", ManyToManyMapping.class, collectionMappingSectionDef, 0, -1,
            objectDefinition );

        // Many-to-many sections pair a relationTableName (counts 1 and 1) with source and target
        // relation keys (each counts 1 and -1). They also have an optional deleteAllSQLString.
        manyToManyMappingSectionDef.add( "relationTableName", 1, 1, ManyToManyMapping.class, "setRelationTableName",
            new Class[]{String.class}, "" );

        manyToManyMappingSectionDef.add( "addSourceRelationKey", 1, -1, ManyToManyMapping.class, "addSourceRelationKeyFieldName",
            new Class[]{String.class, String.class}, "" );

        manyToManyMappingSectionDef.add( "addTargetRelationKey", 1, -1, ManyToManyMapping.class, "addTargetRelationKeyFieldName",
            new Class[]{String.class, String.class}, "" );

        manyToManyMappingSectionDef.add( "deleteAllSQLString", 0, 1, ManyToManyMapping.class, "setDeleteAllSQLString",
            new Class[]{String.class}, "" );

        objectDefinition.addSectionDef( manyToManyMappingSectionDef );


        SectionDefinition oneToManyMappingSectionDef = new SectionDefinition( "ONETOMANYMAPPING", OneToManyMapping.class, collectionMappingSectionDef, 0, -1,
            objectDefinition );

        // For one-to-many, addTargetForeignKey has counts 1 and -1, whereas the one-to-one key of
        // the same name uses 0 and -1.
        oneToManyMappingSectionDef.add( "addTargetForeignKey", 1, -1, OneToManyMapping.class, "addTargetForeignKeyFieldName",
            new Class[]{String.class, String.class}, "" );

        oneToManyMappingSectionDef.add( "deleteAllSQLString", 0, 1, OneToManyMapping.class, "setDeleteAllSQLString",
            new Class[]{String.class}, "" );

        objectDefinition.addSectionDef( oneToManyMappingSectionDef );




        // Transformation mappings take the database base as their third argument directly,
        // skipping the foreign-reference level, so they declare usesIndirection themselves.
        SectionDefinition transformationMappingSectionDef = new SectionDefinition( "TRANSFORMATIONMAPPING",
            TransformationMapping.class, databaseMappingSectionDef, 0, -1, objectDefinition );

        transformationMappingSectionDef.add( "usesIndirection", 1, 1, TransformationMapping.class, "setUsesIndirection",
            new Class[]{boolean.class}, "" );

        transformationMappingSectionDef.add( "attributeTransformation", 1, 1, TransformationMapping.class, "setAttributeTransformation",
            new Class[]{String.class}, "" );

        // Each addFieldTransformation entry passes two Strings. Counts 0 and -1 allow any number
        // of them.
        transformationMappingSectionDef.add( "addFieldTransformation", 0, -1, TransformationMapping.class, "addFieldTransformation",
            new Class[]{String.class, String.class}, "" );

        objectDefinition.addSectionDef( transformationMappingSectionDef );
    }

    /**
     * PROPERTIES has counts 1 and 1, as DESCRIPTOR does, while the copy, instantiation, event and
     * query sections use 0 and 1. Keys carrying a getQueryManager, getInheritancePolicy or
     * getInterfacePolicy array route to those parts of the Descriptor.
     */
    private static void addDescriptorPropertiesSection(ObjectDefinition objectDefinition)
    {
        SectionDefinition sectionDef = new SectionDefinition( "PROPERTIES", null, null, 1, 1 , objectDefinition );

        sectionDef.add( "setJavaInterface", 0, 1, Descriptor.class, "setJavaInterface",
            new Class[]{Class.class}, "getJavaInterface" );

        // Routed through the getInterfacePolicy array with an empty getter; addParentInterface
        // below uses the same route.
        sectionDef.add( "useImplementorDescriptor", 0, 1, Descriptor.class, "setImplementorDescriptor",
            new Class[]{Class.class}, "", new String[]{"getInterfacePolicy"} );

        sectionDef.add( "addAbstractQueryKey", 0, -1, Descriptor.class, "addAbstractQueryKey",
            new Class[]{String.class}, "" );

        // Two keys call addDirectQueryKey with the same two String parameters: this one with an
        // empty getter and addDirectQueryKeyName with getDirectQueryKeys.
        sectionDef.add( "addDirectQueryKey", 0, -1, Descriptor.class, "addDirectQueryKey",
            new Class[]{String.class, String.class}, "" );

        sectionDef.add( "addParentInterface", 0, -1, Descriptor.class, "addParentInterface",
            new Class[]{Class.class}, "", new String[]{"getInterfacePolicy"} );

        sectionDef.add( "sequenceNumberFieldName", 0, 1, Descriptor.class, "setSequenceNumberFieldName",
            new Class[]{String.class}, "getSequenceNumberFieldName" );

        sectionDef.add( "sequenceNumberName", 0, 1, Descriptor.class, "setSequenceNumberName",
            new Class[]{String.class}, "getSequenceNumberName" );

        sectionDef.add( "addDirectQueryKeyName", 0, -1, Descriptor.class, "addDirectQueryKey",
            new Class[]{String.class, String.class}, "getDirectQueryKeys" );

        // writeLockFieldName is bound to useVersionLocking, while its getter is
        // getWriteLockFieldName.
        sectionDef.add( "writeLockFieldName", 0, 1, Descriptor.class, "useVersionLocking",
            new Class[]{String.class}, "getWriteLockFieldName" );

        sectionDef.add( "identityMapClassName", 0, 1, Descriptor.class, "setIdentityMapClass",
            new Class[]{Class.class}, "getIdentityMapClass" );

        // identityMapSize uses the primitive int parameter type; the project section's
        // sequencePreallocationSize uses Integer instead.
        sectionDef.add( "identityMapSize", 0, 1, Descriptor.class, "setIdentityMapSize",
            new Class[]{int.class}, "getIdentityMapSize" );

        // These five SQL keys carry the getQueryManager array. Four of them (insert, update,
        // delete, readObject) also appear in the QUERY MANAGER section; readAllSQLString appears
        // only here.
        sectionDef.add( "insertSQLString", 0, 1, Descriptor.class, "setInsertSQLString",
            new Class[]{String.class}, "getInsertSQLString", new String[]{"getQueryManager"} );

        sectionDef.add( "updateSQLString", 0, 1, Descriptor.class, "setUpdateSQLString",
            new Class[]{String.class}, "getUpdateSQLString", new String[]{"getQueryManager"} );

        sectionDef.add( "deleteSQLString", 0, 1, Descriptor.class, "setDeleteSQLString",
            new Class[]{String.class}, "getDeleteSQLString", new String[]{"getQueryManager"} );

        sectionDef.add( "readObjectSQLString", 0, 1, Descriptor.class, "setReadObjectSQLString",
            new Class[]{String.class}, "getReadObjectSQLString", new String[]{"getQueryManager"} );

        sectionDef.add( "readAllSQLString", 0, 1, Descriptor.class, "setReadAllSQLString",
            new Class[]{String.class}, "getReadAllSQLString", new String[]{"getQueryManager"} );

        // The inheritance keys carry the getInheritancePolicy array. The same array appears on
        // abstractClassIndicatorFieldName, addAbstractIndicator and parentClass in the DESCRIPTOR
        // section.
        sectionDef.add( "shouldReadSubclasses", 0, 1, Descriptor.class, "setShouldReadSubclasses",
            new Class[]{boolean.class}, "getShouldReadSubclasses", new String[]{"getInheritancePolicy"} );

        sectionDef.add( "shouldUseClassNameAsIndicator", 0, 1, Descriptor.class, "setShouldUseClassNameAsIndicator",
            new Class[]{boolean.class}, "getShouldUseClassNameAsIndicator", new String[]{"getInheritancePolicy"} );

        sectionDef.add( "readAllSubclassesViewName", 0, 1, Descriptor.class, "setReadAllSubclassesViewName",
            new Class[]{String.class}, "getReadAllSubclassesViewName", new String[]{"getInheritancePolicy"} );

        sectionDef.add( "classExtractionMethodName", 0, 1, Descriptor.class, "setClassExtractionMethodName",
            new Class[]{String.class}, "getClassExtractionMethodName", new String[]{"getInheritancePolicy"} );

        sectionDef.add( "addMultipleTablePrimaryKeyFieldName", 0, -1, Descriptor.class, "addMultipleTablePrimaryKeyFieldName",
            new Class[]{String.class, String.class}, "" );

        sectionDef.add( "abstractClassIndicatorFieldName", 0, 1, Descriptor.class, "setClassIndicatorFieldName",
            new Class[]{String.class}, "getClassIndicatorFieldName", new String[]{"getInheritancePolicy"} );

        // The file key addAbstractIndicator is bound to addClassIndicator with a Class and an
        // Object, so each entry binds one class to one indicator value.
        sectionDef.add( "addAbstractIndicator", 0, -1, Descriptor.class, "addClassIndicator",
            new Class[]{Class.class, Object.class}, "getClassIndicators", new String[]{"getInheritancePolicy"} );

        sectionDef.add( "isAggregateDescriptor", 0, 1, Descriptor.class, "setIsAggregateDescriptor",
            new Class[]{boolean.class}, "isAggregateDescriptor" );

        sectionDef.add( "existenceChecking", 0, 1, Descriptor.class, "setExistenceChecking",
            new Class[]{String.class}, "getExistenceChecking" );

        // Unlike the other keys, this one targets INIBuilder's addPostMethod with a Class and a
        // String, not a Descriptor method.
        sectionDef.add( "postDescriptorLoadSelector", 0, 1, INIBuilder.class, "addPostMethod",
            new Class[]{Class.class, String.class}, null ); // no 'get' method

        // isActive is skipped, so its entries are accepted without calling any method.
        sectionDef.skip( "isActive" );

        objectDefinition.addSectionDef( sectionDef );
    }

    /**
     * Registers an optional QUERY MANAGER section whose keys target DescriptorQueryManager. The
     * receiver method makes the Descriptor's getQueryManager result the object those setters apply
     * to.
     */
    private static void addDescriptorQueryManagerSection(ObjectDefinition objectDefinition) throws BuilderException {
        SectionDefinition sectionDef = new SectionDefinition( "QUERY MANAGER", null, null, 0, 1, objectDefinition );

        sectionDef.addModifyReceiverMethod( Descriptor.class, "getQueryManager" );

        sectionDef.add( "readObjectSQLString", 0, 1, DescriptorQueryManager.class, "setReadObjectSQLString",
            new Class[]{String.class}, "getReadObjectSQLString" );

        sectionDef.add( "updateSQLString", 0, 1, DescriptorQueryManager.class, "setUpdateSQLString",
            new Class[]{String.class}, "getUpdateSQLString" );

        sectionDef.add( "doesExistSQLString", 0, 1, DescriptorQueryManager.class, "setDoesExistSQLString",
            new Class[]{String.class}, "getDoesExistSQLString" );

        sectionDef.add( "insertSQLString", 0, 1, DescriptorQueryManager.class, "setInsertSQLString",
            new Class[]{String.class}, "getInsertSQLString" );

        sectionDef.add( "deleteSQLString", 0, 1, DescriptorQueryManager.class, "setDeleteSQLString",
            new Class[]{String.class}, "getDeleteSQLString" );

        objectDefinition.addSectionDef( sectionDef );
    }

    /**
     * DESCRIPTOR has counts 1 and 1. Its only key with counts 1 and 1 is className, which is bound
     * to setJavaClass.
     */
    private static void addDescriptorSection(ObjectDefinition objectDefinition)
    {
        SectionDefinition sectionDef = new SectionDefinition("DESCRIPTOR", null, null, 1, 1, objectDefinition);

        sectionDef.add( "className", 1, 1, Descriptor.class, "setJavaClass",
            new Class[]{Class.class}, "getJavaClass"  );

        // tableNames is declared with a Vector parameter, so one entry supplies the whole list to
        // setTableNames.
        sectionDef.add( "tableNames", 0, 1, Descriptor.class, "setTableNames",
            new Class[]{Vector.class}, "getTableNames" );

        sectionDef.add( "parentClass", 0, 1, Descriptor.class, "setParentClass",
            new Class[]{Class.class}, "getParentClass", new String[]{"getInheritancePolicy"} );

        // addPrimaryKeyFieldName has counts 0 and -1, so each entry adds one primary-key field
        // name.
        sectionDef.add( "addPrimaryKeyFieldName", 0, -1, Descriptor.class, "addPrimaryKeyFieldName",
            new Class[]{String.class}, "getPrimaryKeyFieldNames" );

        objectDefinition.addSectionDef(sectionDef);
    }

    private static void addProjectClassDefinitionsSection(ObjectDefinition objectDefinition)
    {
        SectionDefinition sectionDef = new SectionDefinition( "CLASS DEFINITIONS", null, null, 1, 1, objectDefinition );

        sectionDef.skipAll();
        objectDefinition.addSectionDef( sectionDef );
    }

    /**
     * DESCRIPTORS is a reference section with counts 1 and -1 that carries the cached descriptor
     * definition. Each built Descriptor is passed to ProjectReader.addDescriptor.
     */
    private static void addProjectDescriptorsSection(ObjectDefinition objectDefinition) throws BuilderException {
        SectionDefinition sectionDef = new ReferenceSectionDefinition( "DESCRIPTORS", null, null, 1, -1,
            objectDefinition, buildDescriptorDefinition() );
        sectionDef.setSetMethod( ProjectReader.class, "addDescriptor", Descriptor.class );
        objectDefinition.addSectionDef( sectionDef );
    }


    /**
     * INACTIVE DESCRIPTORS has counts 0 and 1 and calls skipAll. It is added in every project
     * definition whatever the specification says.
     */
    private static void addProjectInactiveDescriptorsSection(ObjectDefinition objectDefinition)
    {
        SectionDefinition sectionDef = new SectionDefinition( "INACTIVE DESCRIPTORS", null, null, 0, 1, objectDefinition );
        sectionDef.skipAll();
        objectDefinition.addSectionDef( sectionDef );
    }

    /**
     * LOGIN has DatabaseLogin as its object class. Every key has counts 0 and 1, so a LOGIN
     * section can be present yet set none of them.
     */
    private static void addProjectLoginSection(final ObjectDefinition objectDefinition)
    {
        SectionDefinition sectionDef = new SectionDefinition( "LOGIN", DatabaseLogin.class, null, 0, 1 , objectDefinition );

        sectionDef.add( "serverName", 0, 1, DatabaseLogin.class, "setServerName",
            new Class[]{String.class}, "getServerName" );

        sectionDef.add( "databaseName", 0, 1, DatabaseLogin.class, "setDatabaseName",
            new Class[]{String.class}, "getDatabaseName" );

        sectionDef.add( "dataSourceName", 0, 1, DatabaseLogin.class, "setDataSourceName",
            new Class[]{String.class}, "getDataSourceName" );

        sectionDef.add( "userName", 0, 1, DatabaseLogin.class, "setUserName",
            new Class[]{String.class}, "getUserName" );

        sectionDef.add( "password", 0, 1, DatabaseLogin.class, "setPassword",
            new Class[]{String.class}, "getPassword" );

        // The file keys driverName, url and databasePlatform map to setDriverClassName,
        // setConnectionString and setPlatformClassName; the other login keys match their setter
        // names.
        sectionDef.add( "driverName", 0, 1, DatabaseLogin.class, "setDriverClassName",
            new Class[]{String.class}, "getDriverClassName" );

        sectionDef.add( "url", 0, 1, DatabaseLogin.class, "setConnectionString",
            new Class[]{String.class}, "getConnectionString" );

        sectionDef.add( "databasePlatform", 0, 1, DatabaseLogin.class, "setPlatformClassName",
            new Class[]{String.class}, "getPlatformClassName" );

        sectionDef.add( "tableQualifier", 0, 1, DatabaseLogin.class, "setTableQualifier",
            new Class[]{String.class}, "getTableQualifier" );

        // These two keys are skipped: they are accepted in LOGIN but no method is called for them.
        sectionDef.skip( "sessionCreationSelector" );
        sectionDef.skip( "shouldSavePassword" );

        // The finished DatabaseLogin is passed to ProjectReader.setLoginAndApplySequenceProperties
        // rather than to a plain setter.
        sectionDef.setSetMethod( ProjectReader.class, "setLoginAndApplySequenceProperties", DatabaseLogin.class );
        objectDefinition.addSectionDef( sectionDef );
    }

    /**
     * PROJECT has counts 1 and 1. Both name and searchPathCollection have counts 1 and 1, while
     * the sequencing keys have counts 0 and 1.
     */
    private static void addProjectSection(ObjectDefinition objectDefinition) throws BuilderException {
        SectionDefinition sectionDef = new SectionDefinition("PROJECT", null, null, 1, 1 , objectDefinition );

        sectionDef.add( "name", 1, 1, ProjectReader.class, "setName",
            new Class[]{String.class}, "getName" );

        sectionDef.skip( "useMethodAccessing" );

        // searchPathCollection targets Interpreter.addSearchPaths with a Vector, not a
        // ProjectReader method like the surrounding keys.
        sectionDef.add( "searchPathCollection", 1, 1, Interpreter.class, "addSearchPaths",
            new Class[]{Vector.class}, "getSearchPath" );

        sectionDef.add( "useNativeSequencing", 0, 1, ProjectReader.class, "setUseNativeSequencing",
            new Class[]{boolean.class}, "getUseNativeSequencing" );

        sectionDef.add( "sequenceTableName", 0, 1, ProjectReader.class, "setSequenceTableName",
            new Class[]{String.class}, "getSequenceTableName" );

        // sequencePreallocationSize uses the boxed Integer parameter type, not int.
        sectionDef.add( "sequencePreallocationSize", 0, 1, ProjectReader.class, "setSequencePreallocationSize",
            new Class[]{Integer.class}, "getSequencePreallocationSize" );

        sectionDef.add( "sequenceFieldName", 0, 1, ProjectReader.class, "setSequenceFieldName",
            new Class[]{String.class}, "getSequenceFieldName" );

        sectionDef.add( "sequenceCounterName", 0, 1, ProjectReader.class, "setSequenceCounterName",
            new Class[]{String.class}, "getSequenceCounterName" );

        objectDefinition.addSectionDef( sectionDef );
    }

    /**
     * TABLES is a reference section with counts 1 and -1 that carries the cached table definition.
     * Each finished TableDefinition is passed to ProjectReader.addTableDefinition.
     */
    private static void addProjectTablesSection(ObjectDefinition objectDefinition) throws BuilderException
    {
        SectionDefinition sectionDef = new ReferenceSectionDefinition( "TABLES", null, null, 1, -1, objectDefinition,
            buildTableDefinition() );

        sectionDef.setSetMethod( ProjectReader.class, "addTableDefinition", TableDefinition.class );
        objectDefinition.addSectionDef( sectionDef );
    }

    /**
     * FIELD has FieldDefinition as its object class and counts 0 and -1. Of its eight keys, only
     * typeSize and foreignKeyField have counts 0 and 1; the other six have 1 and 1.
     */
    private static void addTableFieldsSection(ObjectDefinition objectDefinition)
    {
        SectionDefinition sectionDef = new SectionDefinition( "FIELD", FieldDefinition.class, null, 0, -1, objectDefinition );

        // <name>CITY_ID</name>
        sectionDef.add( "name", 1, 1, FieldDefinition.class, "setName",
            new Class[]{String.class}, "getName" );

        // <type>integer</type>
        sectionDef.add( "type", 1, 1, FieldDefinition.class, "setTypeName",
            new Class[]{String.class}, "getTypeName" );

        // <typeSize>5</typeSize>
        sectionDef.add( "typeSize", 0, 1, FieldDefinition.class, "setSize",
            new Class[]{int.class}, "getType" );

        // <allowsNull>false</allowsNull>
        sectionDef.add( "allowsNull", 1, 1, FieldDefinition.class, "setShouldAllowNull",
            new Class[]{boolean.class}, "shouldAllowNull" );

        // <isPrimaryKey>true</isPrimaryKey>
        sectionDef.add( "isPrimaryKey", 1, 1, FieldDefinition.class, "setIsPrimaryKey",
            new Class[]{boolean.class}, "isPrimaryKey" );

        // <isUnique>true</isUnique>
        sectionDef.add( "isUnique", 1, 1, FieldDefinition.class, "setUnique",
            new Class[]{boolean.class}, "isUnique" );

        // <isIdentity>true</isIdentity>
        sectionDef.add( "isIdentity", 1, 1, FieldDefinition.class, "setIsIdentity",
            new Class[]{boolean.class}, "isIdentity" );

        sectionDef.add( "foreignKeyField", 0, 1, FieldDefinition.class, "setForeignKeyFieldName",
            new Class[]{String.class}, "getForeignKeyFieldName" );

        // Each finished FieldDefinition is passed to TableDefinition.addField.
        sectionDef.setSetMethod( TableDefinition.class, "addField", FieldDefinition.class );

        objectDefinition.addSectionDef( sectionDef );
    }

    /**
     * TABLE has counts 1 and 1, and its name key is bound to TableDefinition.setName.
     */
    private static void addTableSection(ObjectDefinition objectDefinition)
    {
        SectionDefinition sectionDef = new SectionDefinition( "TABLE", null, null, 1, 1, objectDefinition );

        // <name>TBL_CA_CITIES</name>
        sectionDef.add( "name", 1, 1, TableDefinition.class, "setName",
            new Class[]{String.class}, "getName" );

        objectDefinition.addSectionDef(sectionDef);
    }

    /**
     * Returns the cached instance when one exists. Otherwise it builds 18 sections: DESCRIPTOR,
     * COPY POLICY, INSTANTIATION POLICY and PROPERTIES, then the 12 mapping sections, then EVENT
     * MANAGER and QUERY MANAGER.
     */
    public static ObjectDefinition buildDescriptorDefinition() throws BuilderException {
        if( descriptorDef != null )
            return descriptorDef;

        // The field is assigned before any section is added, so if a later add step throws, the
        // partly built definition stays cached and is what later calls return.
        descriptorDef = new ObjectDefinition( Descriptor.class) ;

        addDescriptorSection( descriptorDef );
        addDescriptorCopyPolicySection( descriptorDef );
        addDescriptorInstantiationPolicySection( descriptorDef );
        addDescriptorPropertiesSection( descriptorDef );
        addDescriptorMappingsSection( descriptorDef );
        addDescriptorEventManagerSection( descriptorDef );
        addDescriptorQueryManagerSection( descriptorDef );
        return descriptorDef;
    }

    /**
     * Always builds a new project definition with six sections in a fixed order. For example, with
     * tables excluded and descriptors included, the order is PROJECT, LOGIN, a skipped TABLES, a
     * DESCRIPTORS reference section, a skipped CLASS DEFINITIONS, and INACTIVE DESCRIPTORS. spec
     * is dereferenced, so it must not be null.
     */
    public static ObjectDefinition buildProjectDefinition( ProjectSpecification spec) throws BuilderException {
        projectDef = new ObjectDefinition(ProjectReader.class) ;

        addProjectSection( projectDef );
        addProjectLoginSection( projectDef );

        // Either branch registers a section named TABLES. Only the included branch uses a
        // reference section and triggers buildTableDefinition.
        if( spec.areTablesIncluded() )
        {
            addProjectTablesSection( projectDef );
        }
        else
        {
            skipProjectTablesSection( projectDef );
        }

        // Either branch registers a section named DESCRIPTORS and calls buildDescriptorDefinition,
        // so the descriptor definition is built and cached even when descriptors are excluded.
        if( spec.areDescriptorsIncluded() )
        {
            addProjectDescriptorsSection( projectDef );
        }
        else
        {
            skipProjectDescriptorsSection( projectDef );
        }

        // CLASS DEFINITIONS is always registered as skipped, whatever the specification says.
        skipProjectClassDefinitionsSection( projectDef );
        addProjectInactiveDescriptorsSection( projectDef );

        return projectDef;
    }

    /**
     * Lazily builds the two-section table definition, TABLE then FIELD, and returns the cached
     * instance on later calls.
     */
    public static ObjectDefinition buildTableDefinition() throws BuilderException {
        if( tableDef != null )
            return tableDef;

        tableDef = new ObjectDefinition( TableDefinition.class );
        addTableSection( tableDef );
        addTableFieldsSection( tableDef );
        return tableDef;
    }

    /**
     * Clears the descriptor and project definitions, so the next buildDescriptorDefinition
     * rebuilds all 18 sections. tableDef is not reset here.
     */
    public static void dropObjectDefinitions()
    {
        descriptorDef = null;
        projectDef = null;
    }

    /**
     * CLASS DEFINITIONS has counts 1 and 1 and calls skipAll.
     */
    private static void skipProjectClassDefinitionsSection(ObjectDefinition objectDefinition)
    {
        SectionDefinition sectionDef = new SectionDefinition( "CLASS DEFINITIONS", null, null, 1, 1, objectDefinition );
        sectionDef.skipAll();
        objectDefinition.addSectionDef( sectionDef );
    }

    /**
     * The skipped DESCRIPTORS section keeps the reference form and the descriptor definition, but
     * no set method is attached before skipAll is called.
     */
    private static void skipProjectDescriptorsSection(ObjectDefinition objectDefinition) throws BuilderException {
        SectionDefinition sectionDef = new ReferenceSectionDefinition( "DESCRIPTORS", null, null, 1, -1,
            objectDefinition, buildDescriptorDefinition() );

        sectionDef.skipAll();
        objectDefinition.addSectionDef( sectionDef );
    }

    /**
     * The skipped TABLES section is a plain section with counts 1 and 1, not a reference section
     * with 1 and -1 as in the included case, and no table definition is built here.
     */
    private static void skipProjectTablesSection(ObjectDefinition objectDefinition)
    {
        SectionDefinition sectionDef = new SectionDefinition( "TABLES", null, null, 1, 1, objectDefinition );
        sectionDef.skipAll();
        objectDefinition.addSectionDef( sectionDef );
    }
}
