package com.branerio.integrator.tools.workbench;

import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.Project;
import com.branerio.integrator.xml.XMLDescriptor;

/**
 * The XML descriptors of the workbench's own metadata. Of these, the descriptor of a
 * DatabaseLogin is the one the session configuration (ejb.SessionXMLProject) takes: a login is
 * written as an aggregate of its platform class, driver class, connection string, user name and
 * encrypted password.
 */
public class DescriptorXMLProject extends Project {

    public DescriptorXMLProject() {
        super();
    }

    public Descriptor buildDatabaseLoginDescriptor() {
        XMLDescriptor descriptor = new XMLDescriptor();
        descriptor.setJavaClass(DatabaseLogin.class);
        descriptor.setRootElementName("login");
        descriptor.descriptorIsAggregate();
        descriptor.addMapping(buildMapping("platformClassName", "platform-class", "getPlatformClassName", "setPlatformClassName"));
        descriptor.addMapping(buildMapping("driverClassName", "driver-class", "getDriverClassName", "setDriverClassName"));
        descriptor.addMapping(buildMapping("connectionString", "connection-url", "getConnectionString", "setConnectionString"));
        descriptor.addMapping(buildMapping("userName", "user-name", "getUserName", "setUserName"));
        // The password is kept as the login keeps it, encrypted.
        descriptor.addMapping(buildMapping("password", "encrypted-password", "getPassword", "setEncryptedPassword"));
        return descriptor;
    }

    protected DirectToFieldMapping buildMapping(String attributeName, String fieldName, String getMethodName, String setMethodName) {
        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName(attributeName);
        mapping.setFieldName(fieldName);
        mapping.setGetMethodName(getMethodName);
        mapping.setSetMethodName(setMethodName);
        return mapping;
    }
}
