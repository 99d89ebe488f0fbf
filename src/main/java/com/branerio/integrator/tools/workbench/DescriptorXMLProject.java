package com.branerio.integrator.tools.workbench;

import com.branerio.integrator.internal.identitymaps.SoftCacheWeakIdentityMap;
import com.branerio.integrator.mappings.Association;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.mappings.OneToOneMapping;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.sdk.SDKAggregateCollectionMapping;
import com.branerio.integrator.sdk.SDKAggregateObjectMapping;
import com.branerio.integrator.sdk.SDKDirectCollectionMapping;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.Project;
import com.branerio.integrator.xml.XMLDescriptor;

/**
 * The XML descriptors of the workbench's own metadata: a project file is a project element
 * holding the project's name, its login, and its descriptors, each with its java class, tables,
 * primary key fields, sequencing, identity map and mappings (direct-to-field and one-to-one,
 * told apart by their mapping-type). The descriptor of a DatabaseLogin is also the one the
 * session configuration (ejb.SessionXMLProject) takes: a login is written as an aggregate of its
 * platform class, driver class, connection string, user name and encrypted password.
 */
public class DescriptorXMLProject extends Project {

    public DescriptorXMLProject() {
        super();
        addDescriptor(buildProjectDescriptor());
        addDescriptor(buildDatabaseLoginDescriptor());
        addDescriptor(buildDescriptorDescriptor());
        addDescriptor(buildDatabaseMappingDescriptor());
        addDescriptor(buildDirectToFieldMappingDescriptor());
        addDescriptor(buildOneToOneMappingDescriptor());
        addDescriptor(buildAssociationDescriptor());
    }

    /**
     * Root of the file: the project, keyed by its name.
     */
    public Descriptor buildProjectDescriptor() {
        XMLDescriptor descriptor = new XMLDescriptor();
        descriptor.setJavaClass(Project.class);
        descriptor.setRootElementName("project");
        // The key is the project-name element, the same field the name is mapped to, so a
        // project's key is its name. XMLProjectReader looks the project up by the file name
        // without its extension.
        descriptor.setPrimaryKeyElementName("project-name");
        descriptor.addMapping(buildMapping("name", "project-name", "getName", "setName"));

        // The login has no document of its own. It is written inside the project's login element
        // through the aggregate DatabaseLogin descriptor.
        SDKAggregateObjectMapping loginMapping = new SDKAggregateObjectMapping();
        loginMapping.setAttributeName("login");
        loginMapping.setGetMethodName("getLogin");
        loginMapping.setSetMethodName("setLogin");
        loginMapping.setReferenceClass(DatabaseLogin.class);
        loginMapping.setFieldName("login");
        descriptor.addMapping(loginMapping);

        // The descriptors are given to the project in the order of the file.
        SDKAggregateCollectionMapping descriptorsMapping = new SDKAggregateCollectionMapping();
        descriptorsMapping.setAttributeName("descriptors");
        descriptorsMapping.setGetMethodName("getOrderedDescriptors");
        descriptorsMapping.setSetMethodName("addDescriptors");
        descriptorsMapping.setReferenceClass(Descriptor.class);
        descriptorsMapping.setFieldName("descriptors");
        descriptor.addMapping(descriptorsMapping);
        return descriptor;
    }

    public Descriptor buildDatabaseLoginDescriptor() {
        XMLDescriptor descriptor = new XMLDescriptor();
        descriptor.setJavaClass(DatabaseLogin.class);
        descriptor.setRootElementName("login");
        // As an aggregate, a login has no key. It is kept only inside the element of whatever
        // holds it.
        descriptor.descriptorIsAggregate();
        descriptor.addMapping(buildMapping("platformClassName", "platform-class", "getPlatformClassName", "setPlatformClassName"));
        descriptor.addMapping(buildMapping("driverClassName", "driver-class", "getDriverClassName", "setDriverClassName"));
        descriptor.addMapping(buildMapping("connectionString", "connection-url", "getConnectionString", "setConnectionString"));
        descriptor.addMapping(buildMapping("userName", "user-name", "getUserName", "setUserName"));
        // The password is kept as the login keeps it, encrypted.
        descriptor.addMapping(buildMapping("password", "encrypted-password", "getPassword", "setEncryptedPassword"));
        return descriptor;
    }

    /**
     * A descriptor of the project; an identity map class left out is the descriptor's default.
     */
    public Descriptor buildDescriptorDescriptor() {
        XMLDescriptor descriptor = new XMLDescriptor();
        descriptor.setJavaClass(Descriptor.class);
        descriptor.setRootElementName("descriptor");
        descriptor.descriptorIsAggregate();
        descriptor.addMapping(buildMapping("javaClass", "java-class", "getJavaClass", "setJavaClass"));
        // For example, table names EMP and ADDRESS go out as a tables element holding two table
        // elements, EMP and ADDRESS.
        descriptor.addMapping(buildDirectCollectionMapping("tableNames", "tables", "table", "getTableNames", "setTableNames"));
        descriptor.addMapping(buildDirectCollectionMapping("primaryKeyFieldNames", "primary-key-fields", "field", "getPrimaryKeyFieldNames", "setPrimaryKeyFieldNames"));
        descriptor.addMapping(buildMapping("sequenceNumberName", "sequence-number-name", "getSequenceNumberName", "setSequenceNumberName"));
        descriptor.addMapping(buildMapping("sequenceNumberFieldName", "sequence-number-field", "getSequenceNumberFieldName", "setSequenceNumberFieldName"));
        DirectToFieldMapping identityMapClassMapping = buildMapping("identityMapClass", "identity-map-class", "getIdentityMapClass", "setIdentityMapClass");
        // A missing identity-map-class element reads as SoftCacheWeakIdentityMap.
        identityMapClassMapping.setNullValue(SoftCacheWeakIdentityMap.class);
        descriptor.addMapping(identityMapClassMapping);
        descriptor.addMapping(buildMapping("identityMapSize", "identity-map-size", "getIdentityMapSize", "setIdentityMapSize"));

        SDKAggregateCollectionMapping mappingsMapping = new SDKAggregateCollectionMapping();
        mappingsMapping.setAttributeName("mappings");
        mappingsMapping.setGetMethodName("getMappings");
        mappingsMapping.setSetMethodName("setMappings");
        // Each mapping element is read through the DatabaseMapping descriptor, so its
        // mapping-type picks its class.
        mappingsMapping.setReferenceClass(DatabaseMapping.class);
        mappingsMapping.setFieldName("mappings");
        descriptor.addMapping(mappingsMapping);
        return descriptor;
    }

    /**
     * Root of the mapping kinds: the attribute mapped, and the mapping-type telling the kind.
     */
    public Descriptor buildDatabaseMappingDescriptor() {
        XMLDescriptor descriptor = new XMLDescriptor();
        descriptor.setJavaClass(DatabaseMapping.class);
        descriptor.setRootElementName("mapping");
        descriptor.descriptorIsAggregate();
        // The mapping-type element picks the class of each mapping that is read. A mapping-type
        // that is neither direct-to-field nor one-to-one matches no class.
        descriptor.getInheritancePolicy().setClassIndicatorFieldName("mapping-type");
        descriptor.getInheritancePolicy().addClassIndicator(DirectToFieldMapping.class, "direct-to-field");
        descriptor.getInheritancePolicy().addClassIndicator(OneToOneMapping.class, "one-to-one");
        // Reading DatabaseMapping builds instances of its subclasses by their indicator, so the
        // mappings of a descriptor come back as their own kinds.
        descriptor.getInheritancePolicy().setShouldReadSubclasses(true);
        descriptor.addMapping(buildMapping("attributeName", "attribute-name", "getAttributeName", "setAttributeName"));
        return descriptor;
    }

    public Descriptor buildDirectToFieldMappingDescriptor() {
        XMLDescriptor descriptor = new XMLDescriptor();
        descriptor.setJavaClass(DirectToFieldMapping.class);
        // This is the same root element name as DatabaseMapping. In a file every kind is a mapping
        // element, told apart only by its mapping-type.
        descriptor.setRootElementName("mapping");
        // As a child of DatabaseMapping, it takes over the attribute-name mapping and the
        // mapping-type indicator.
        descriptor.getInheritancePolicy().setParentClass(DatabaseMapping.class);
        descriptor.descriptorIsAggregate();
        descriptor.addMapping(buildMapping("fieldName", "field-name", "getFieldName", "setFieldName"));
        descriptor.addMapping(buildMapping("getMethodName", "get-method", "getGetMethodName", "setGetMethodName"));
        descriptor.addMapping(buildMapping("setMethodName", "set-method", "getSetMethodName", "setSetMethodName"));
        return descriptor;
    }

    /**
     * A one-to-one whose foreign key is in the source: the foreign key fields, and the target key
     * field of each of them.
     */
    public Descriptor buildOneToOneMappingDescriptor() {
        XMLDescriptor descriptor = new XMLDescriptor();
        descriptor.setJavaClass(OneToOneMapping.class);
        descriptor.setRootElementName("mapping");
        descriptor.getInheritancePolicy().setParentClass(DatabaseMapping.class);
        descriptor.descriptorIsAggregate();
        descriptor.addMapping(buildMapping("referenceClass", "reference-class", "getReferenceClass", "setReferenceClass"));
        descriptor.addMapping(buildDirectCollectionMapping("foreignKeyFieldNames", "foreign-key-fields", "field", "getForeignKeyFieldNames", "setForeignKeyFieldNames"));

        SDKAggregateCollectionMapping keysMapping = new SDKAggregateCollectionMapping();
        keysMapping.setAttributeName("sourceToTargetKeyFieldAssociations");
        keysMapping.setGetMethodName("getSourceToTargetKeyFieldAssociations");
        keysMapping.setSetMethodName("setSourceToTargetKeyFieldAssociations");
        keysMapping.setReferenceClass(Association.class);
        // The pairs sit in a source-to-target-key-fields element, with one field-pair element for
        // each pair.
        keysMapping.setFieldName("source-to-target-key-fields");
        descriptor.addMapping(keysMapping);

        // These two booleans are read through usesIndirection and isPrivateOwned, not through
        // get-prefixed methods.
        descriptor.addMapping(buildMapping("usesIndirection", "uses-indirection", "usesIndirection", "setUsesIndirection"));
        descriptor.addMapping(buildMapping("isPrivateOwned", "is-private-owned", "isPrivateOwned", "setIsPrivateOwned"));
        return descriptor;
    }

    /**
     * A source field and its target field.
     */
    public Descriptor buildAssociationDescriptor() {
        XMLDescriptor descriptor = new XMLDescriptor();
        descriptor.setJavaClass(Association.class);
        descriptor.setRootElementName("field-pair");
        descriptor.descriptorIsAggregate();
        // No get or set method is given, so key and value are mapped without accessor methods.
        descriptor.addMapping(buildMapping("key", "source-field", null, null));
        descriptor.addMapping(buildMapping("value", "target-field", null, null));
        return descriptor;
    }

    /**
     * A mapping of the attribute to the field, through the methods when they are given.
     */
    protected DirectToFieldMapping buildMapping(String attributeName, String fieldName, String getMethodName, String setMethodName) {
        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName(attributeName);
        mapping.setFieldName(fieldName);
        mapping.setGetMethodName(getMethodName);
        mapping.setSetMethodName(setMethodName);
        return mapping;
    }

    /**
     * A Vector of names, kept as one element of the element name each.
     */
    protected SDKDirectCollectionMapping buildDirectCollectionMapping(String attributeName, String fieldName, String elementName, String getMethodName, String setMethodName) {
        SDKDirectCollectionMapping mapping = new SDKDirectCollectionMapping();
        mapping.setAttributeName(attributeName);
        mapping.setGetMethodName(getMethodName);
        mapping.setSetMethodName(setMethodName);
        mapping.setFieldName(fieldName);
        // The element name goes in as the element data type name, which is the name XMLDescriptor
        // gives each value's element.
        mapping.setElementDataTypeName(elementName);
        return mapping;
    }
}
