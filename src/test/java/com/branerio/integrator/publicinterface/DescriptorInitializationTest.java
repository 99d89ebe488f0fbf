/*
 * Reads the sample Builder project, points each copy at a fresh in-memory H2 database and logs a
 * session in on it. One test checks the initialised Employee descriptor: its qualified field
 * names, the primary key field shared as one object with the id mapping and its table, and the
 * address one-to-one's reference descriptor, foreign key, selection criteria and attribute class.
 * The other test removes the Address descriptor and expects the login to fail naming that class.
 */
package com.branerio.integrator.publicinterface;

import com.branerio.integrator.exceptions.DescriptorException;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.mappings.OneToOneMapping;
import com.branerio.integrator.sessions.Project;
import com.branerio.integrator.tools.builderreader.ProjectReader;
import com.branerio.integrator.tools.builderreader.sample.Address;
import com.branerio.integrator.tools.builderreader.sample.Employee;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Descriptors read from the sample Builder project are initialised at login: fields qualified
 * with their tables and shared with the primary key, references resolved, the one-to-one's
 * foreign keys and selection criteria built.
 */
class DescriptorInitializationTest {
    /**
     * Numbers each database name, so every project gets an in-memory database of its own.
     */
    static int databaseNumber;

    static Project sampleProject() throws Exception {
        // Going through a URI decodes escaped characters in the resource location before it
        // becomes a file path.
        String path = new File(DescriptorInitializationTest.class.getResource("/builder/employee/Employee.project").toURI()).getPath();
        Project project = ProjectReader.read(path);
        project.getLogin().setConnectionString("jdbc:h2:mem:descriptors_" + (databaseNumber++));
        project.getLogin().setPassword("");
        return project;
    }

    @Test
    void loginInitialisesTheDescriptors() throws Exception {
        Project project = sampleProject();
        DatabaseSession session = new DatabaseSession(project);
        session.login();
        try {
            Descriptor employee = project.getDescriptor(Employee.class);
            assertTrue(employee.isInitialized());
            assertEquals(Arrays.asList("EMPLOYEE.EMP_ID", "EMPLOYEE.F_NAME", "EMPLOYEE.L_NAME", "EMPLOYEE.SALARY", "EMPLOYEE.ADDR_ID"), names(employee.getAllFields()));
            DatabaseField key = (DatabaseField) employee.getPrimaryKeyFields().firstElement();
            // assertSame requires the key field and the id mapping's field to be one object, not
            // equal copies.
            assertSame(key, ((DirectToFieldMapping) employee.getMappingForAttributeName("id")).getField());
            assertSame(employee.getDefaultTable(), key.getTable());

            OneToOneMapping address = (OneToOneMapping) employee.getMappingForAttributeName("address");
            assertSame(project.getDescriptor(Address.class), address.getReferenceDescriptor());
            // The one-to-one's only field is its foreign key, EMPLOYEE.ADDR_ID.
            assertEquals(Arrays.asList("EMPLOYEE.ADDR_ID"), names(address.getFields()));
            assertNotNull(address.getSelectionCriteria());
            assertEquals(Employee.class.getDeclaredField("address").getType(), address.getAttributeAccessor().getAttributeClass());
        } finally {
            session.logout();
        }
    }

    @Test
    void aMissingReferenceDescriptorFailsTheLogin() throws Exception {
        Project project = sampleProject();
        Descriptor address = project.getDescriptor(Address.class);
        // The descriptor is removed from both the class map and the ordered list, so the login
        // finds it in neither.
        project.getDescriptors().remove(Address.class);
        project.getOrderedDescriptors().removeElement(address);
        DatabaseSession session = new DatabaseSession(project);

        DescriptorException exception = assertThrows(DescriptorException.class, session::login);

        assertEquals(DescriptorException.DESCRIPTOR_IS_MISSING, exception.getErrorCode());
        assertTrue(exception.getMessage().contains(Address.class.getName()), exception.getMessage());
        // Logs out only if the login connected before it failed.
        if (session.isConnected()) {
            session.logout();
        }
    }

    /**
     * Collects the table-qualified names in the vector's order, such as "EMPLOYEE.EMP_ID".
     */
    static java.util.List names(java.util.Vector fields) {
        java.util.List names = new java.util.ArrayList();
        for (Object field : fields) {
            names.add(((DatabaseField) field).getQualifiedName());
        }
        return names;
    }
}
