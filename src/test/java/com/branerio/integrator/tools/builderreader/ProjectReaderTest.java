/*
 * Reads the sample Employee/Address Builder project and checks what comes back: login and
 * sequencing settings, the two descriptors with their mappings, and the table definitions when
 * they are asked for. A read specification can include tables and leave out descriptors. Other
 * cases edit a copy of the project in a temporary folder and expect a BuilderException with a
 * given error code. projectPath and readWithTables are reused by ProjectWriterTest and
 * DescriptorFileWriterTest.
 */
package com.branerio.integrator.tools.builderreader;

import com.branerio.integrator.internal.identitymaps.FullIdentityMap;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.mappings.OneToOneMapping;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.tools.builderreader.sample.Address;
import com.branerio.integrator.tools.builderreader.sample.Amendments;
import com.branerio.integrator.tools.builderreader.sample.Employee;
import com.branerio.integrator.tools.schemaframework.FieldDefinition;
import com.branerio.integrator.tools.schemaframework.TableCreator;
import com.branerio.integrator.tools.schemaframework.TableDefinition;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

/**
 * ProjectReader reads the hand-written Employee/Address project of
 * src/test/resources/builder/employee into a Project.
 */
class ProjectReaderTest {

    /**
     * Finds the project file on the test classpath and turns its URL into a file path, which
     * ProjectReader takes. Going through a URI decodes escapes such as %20 in folder names. This
     * works only while the resource lies in a directory, not inside a jar.
     */
    static String projectPath() throws Exception {
        return new File(ProjectReaderTest.class.getResource("/builder/employee/Employee.project").toURI()).getPath();
    }

    /**
     * Tables have to be asked for: a plain read leaves the table definitions empty, as
     * tablesAreReadOnlyWhenAsked shows.
     */
    static ProjectReader readWithTables() throws Exception {
        ProjectReadSpecification spec = new ProjectReadSpecification(projectPath());
        spec.includeTables();
        return ProjectReader.read(spec);
    }

    @Test
    void readsDescriptorsMappingsLoginAndTables() throws Exception {
        ProjectReader project = readWithTables();

        assertEquals("EmployeeProject", project.getName());
        DatabaseLogin login = project.getLogin();
        assertEquals("org.h2.Driver", login.getDriverClassName());
        assertEquals("jdbc:h2:mem:employee", login.getConnectionString());
        assertEquals("sa", login.getUserName());
        assertEquals("SEQUENCE", login.getSequenceTableName());
        assertEquals(25, login.getSequencePreallocationSize());
        assertEquals("SEQ_NAME", login.getSequenceFieldName());
        assertEquals("SEQ_COUNT", login.getSequenceCounterName());
        assertFalse(login.shouldUseNativeSequencing());

        assertEquals(2, project.getDescriptors().size());
        Descriptor employee = project.getDescriptor(Employee.class);
        // getTableNames returns a Vector, which equals the Arrays list because List equality
        // compares elements in order.
        assertEquals(Arrays.asList("EMPLOYEE"), employee.getTableNames());
        // Primary key names come back qualified with their table, EMPLOYEE.EMP_ID, unlike the bare
        // EMP_ID that DescriptorFileWriter writes.
        assertEquals(Arrays.asList("EMPLOYEE.EMP_ID"), employee.getPrimaryKeyFieldNames());
        assertEquals("EMP_SEQ", employee.getSequenceNumberName());
        assertEquals("EMPLOYEE.EMP_ID", employee.getSequenceNumberFieldName());
        assertEquals(FullIdentityMap.class, employee.getIdentityMapClass());
        assertEquals(50, employee.getIdentityMapSize());
        assertEquals(Descriptor.CHECK_CACHE, employee.getExistenceChecking());
        // The postDescriptorLoadSelector is recorded and was applied.
        assertEquals(Amendments.class, employee.getAmendmentClass());
        assertEquals("amendEmployee", employee.getAmendmentMethodName());
        // The does-exist SQL is non-null only because Amendments.amendEmployee set it, so this
        // checks that the amendment method ran and was not just recorded.
        assertNotNull(employee.getQueryManager().getDoesExistSQLString());

        // Five mappings: the four direct ones checked in the loop, plus the address one-to-one.
        assertEquals(5, employee.getMappings().size());
        String[][] directs = { { "id", "EMPLOYEE.EMP_ID" }, { "firstName", "EMPLOYEE.F_NAME" }, { "lastName", "EMPLOYEE.L_NAME" }, { "salary", "EMPLOYEE.SALARY" } };
        for (String[] direct : directs) {
            DatabaseMapping mapping = employee.getMappingForAttributeName(direct[0]);
            assertTrue(mapping instanceof DirectToFieldMapping, direct[0]);
            assertEquals(direct[1], ((DirectToFieldMapping) mapping).getFieldName());
            // Each mapping must point back to the descriptor that owns it, not to some copy of it.
            assertSame(employee, mapping.getDescriptor());
        }
        assertEquals(BigDecimal.class, ((DirectToFieldMapping) employee.getMappingForAttributeName("salary")).getAttributeClassification());
        OneToOneMapping address = (OneToOneMapping) employee.getMappingForAttributeName("address");
        assertEquals(Address.class, address.getReferenceClass());
        assertTrue(address.usesIndirection());
        assertTrue(address.isPrivateOwned());
        assertTrue(address.isForeignKeyRelationship());
        assertEquals(Arrays.asList("EMPLOYEE.ADDR_ID"), address.getForeignKeyFieldNames());
        assertEquals(Arrays.asList("EMPLOYEE.ADDR_ID->ADDRESS.ADDRESS_ID"), ProjectDescription.sortedAssociations(address));

        Descriptor addressDescriptor = project.getDescriptor(Address.class);
        assertEquals(3, addressDescriptor.getMappings().size());
        assertEquals(Arrays.asList("ADDRESS.ADDRESS_ID"), addressDescriptor.getPrimaryKeyFieldNames());

        Vector tables = project.getTableDefinitions();
        assertEquals(2, tables.size());
        // firstElement being EMPLOYEE relies on tables staying in the order they were read.
        TableDefinition employeeTable = (TableDefinition) tables.firstElement();
        assertEquals("EMPLOYEE", employeeTable.getName());
        assertEquals(5, employeeTable.getFields().size());
        FieldDefinition id = employeeTable.getField("EMP_ID");
        assertEquals("NUMERIC", id.getTypeName());
        assertEquals(15, id.getSize());
        assertTrue(id.isPrimaryKey());
        assertFalse(id.shouldAllowNull());
        assertEquals("ADDRESS.ADDRESS_ID", employeeTable.getField("ADDR_ID").getForeignKeyFieldName());
        TableCreator creator = project.getTableCreator();
        // The table creator holds definitions equal to those of getTableDefinitions, compared with
        // Vector element equality.
        assertEquals(tables, creator.getTableDefinitions());
    }

    @Test
    void readsTablesAndLoginWithoutDescriptors() throws Exception {
        ProjectReadSpecification spec = new ProjectReadSpecification(projectPath());
        spec.includeTables();
        spec.dontIncludeDescriptors();

        ProjectReader project = ProjectReader.read(spec);

        // Without descriptors, the login and the tables are still read.
        assertTrue(project.getDescriptors().isEmpty());
        assertEquals(2, project.getTableDefinitions().size());
        assertEquals("org.h2.Driver", project.getLogin().getDriverClassName());
    }

    @Test
    void tablesAreReadOnlyWhenAsked() throws Exception {
        ProjectReader project = ProjectReader.read(projectPath());

        assertEquals(2, project.getDescriptors().size());
        assertTrue(project.getTableDefinitions().isEmpty());
    }

    @Test
    void unknownSectionGivesBuilderException(@TempDir Path directory) throws Exception {
        // The unknown section comes before any file is referenced, so it is met first.
        String text = new String(Files.readAllBytes(new File(projectPath()).toPath()), "UTF-8");
        Path project = directory.resolve("Bad.project");
        // The unknown section and one key line are put just before [TABLES]. If the file held no
        // [TABLES], replace would change nothing and no exception would be thrown.
        Files.write(project, text.replace("[TABLES]", "[NO SUCH SECTION]\nkey='value'\n[TABLES]").getBytes("UTF-8"));

        BuilderException exception = assertThrows(BuilderException.class, () -> ProjectReader.read(project.toString()));

        // The message must carry the section header as written, brackets included.
        assertEquals(BuilderException.SECTION_DEFINITION_NOT_FOUND_WHILE_BUILDING, exception.getErrorCode());
        assertTrue(exception.getMessage().contains("Could not find section definition"), exception.getMessage());
        assertTrue(exception.getMessage().contains("[NO SUCH SECTION]"), exception.getMessage());
    }

    @Test
    void unknownExistenceCheckingGivesBuilderException(@TempDir Path directory) throws Exception {
        // Both descriptors and both table files are copied into a desc folder beside the copied
        // project. Only Employee.descriptor is altered, so the project is read from the copy and
        // the bad existence-checking value is the only fault met.
        Path desc = Files.createDirectories(directory.resolve("desc"));
        File source = new File(projectPath()).getParentFile();
        for (String name : new String[] { "Address.descriptor", "EMPLOYEE.table", "ADDRESS.table" }) {
            Files.copy(new File(source, "desc/" + name).toPath(), desc.resolve(name));
        }
        String employee = new String(Files.readAllBytes(new File(source, "desc/Employee.descriptor").toPath()), "UTF-8");
        Files.write(desc.resolve("Employee.descriptor"), employee.replace("'Check cache'", "'Check the stars'").getBytes("UTF-8"));
        Files.copy(new File(projectPath()).toPath(), directory.resolve("Employee.project"));

        BuilderException exception = assertThrows(BuilderException.class, () -> ProjectReader.read(directory.resolve("Employee.project").toString()));

        assertEquals(BuilderException.SET_EXISTENCE_CHECKING_NOT_UNDERSTOOD, exception.getErrorCode());
        // The unrecognised value has to appear in the message as it was written.
        assertTrue(exception.getMessage().contains("Check the stars"), exception.getMessage());
    }
}
