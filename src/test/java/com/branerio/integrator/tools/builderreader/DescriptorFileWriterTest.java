/*
 * Checks the text that DescriptorFileWriter emits for one descriptor: the section header, the
 * class name, the quoted table names and the primary key lines. The first case writes the Employee
 * descriptor read from the sample project. The second builds a two-table aggregate descriptor by
 * hand and expects no key lines.
 */
package com.branerio.integrator.tools.builderreader;

import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.tools.builderreader.parser.DescriptorFileWriter;
import com.branerio.integrator.tools.builderreader.sample.Employee;
import org.junit.jupiter.api.Test;

import java.io.StringWriter;

import static org.junit.jupiter.api.Assertions.*;

/**
 * DescriptorFileWriter writes a descriptor's [DESCRIPTOR] section in the Builder form.
 */
class DescriptorFileWriterTest {

    @Test
    void writesTheDescriptorSection() throws Exception {
        Descriptor employee = ProjectReader.read(ProjectReaderTest.projectPath()).getDescriptor(Employee.class);
        StringWriter writer = new StringWriter();

        DescriptorFileWriter.writeDescriptor(employee, writer);

        // Java's split drops trailing empty strings, so a final line break adds no element. The
        // header is expected at index 1, so the writer puts exactly one line before it.
        String[] lines = writer.toString().split("\\r?\\n");
        assertEquals("[DESCRIPTOR]", lines[1]);
        assertEquals("className='" + Employee.class.getName() + "'", lines[2]);
        assertEquals("tableNames={'EMPLOYEE'}", lines[3]);
        // The descriptor holds the key as EMPLOYEE.EMP_ID, but the line carries only EMP_ID,
        // without the table prefix.
        assertEquals("addPrimaryKeyFieldName='EMP_ID'", lines[4]);
        // Five elements means nothing follows the key line: no sequence, identity map or mapping
        // lines.
        assertEquals(5, lines.length);
    }

    @Test
    void aggregateDescriptorsGetNoKeyLines() throws Exception {
        Descriptor descriptor = new Descriptor();
        descriptor.setJavaClass(Employee.class);
        descriptor.setTableNames(new java.util.Vector(java.util.Arrays.asList("EMPLOYEE", "SALARY")));
        descriptor.addPrimaryKeyFieldName("EMPLOYEE.EMP_ID");
        // Marking the descriptor aggregate happens after the key was added, so the missing key
        // line comes from the aggregate flag and not from an empty key list.
        descriptor.descriptorIsAggregate();
        StringWriter writer = new StringWriter();

        DescriptorFileWriter.writeDescriptor(descriptor, writer);

        // Each table name gets its own quotes, and nothing separates two names:
        // 'EMPLOYEE''SALARY'.
        assertTrue(writer.toString().contains("tableNames={'EMPLOYEE''SALARY'}"), writer.toString());
        assertFalse(writer.toString().contains("addPrimaryKeyFieldName"), writer.toString());
    }
}
