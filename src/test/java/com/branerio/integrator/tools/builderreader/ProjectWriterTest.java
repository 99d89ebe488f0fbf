/*
 * Runs ProjectWriter on the sample project and checks the Java source it produces. One case writes
 * a Project subclass and a TableCreator subclass to files, compiles them with the system compiler
 * and loads them. Their ProjectDescription text must equal that of a ProjectReader read of the
 * same file, with tables included. The other case writes only the project class to a StringWriter
 * and expects no table code in it.
 */
package com.branerio.integrator.tools.builderreader;

import com.branerio.integrator.sessions.Project;
import com.branerio.integrator.tools.builderreader.sample.Employee;
import com.branerio.integrator.tools.schemaframework.TableCreator;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;
import java.io.File;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.*;

/**
 * ProjectWriter generates a Project class and a TableCreator class from the Employee/Address
 * project; compiled and instantiated, they hold what ProjectReader reads from the same file.
 */
class ProjectWriterTest {

    @Test
    void generatedClassesCompileAndHoldTheProject(@TempDir Path out) throws Exception {
        String projectPath = ProjectReaderTest.projectPath();

        // The files are written straight into the target folder (not into package folders).
        ProjectWriter.main(new String[] { projectPath, out.toString() + File.separator, "gen.EmployeeProjectClass", "gen.EmployeeTables" });

        File projectSource = out.resolve("EmployeeProjectClass.java").toFile();
        File tablesSource = out.resolve("EmployeeTables.java").toFile();
        assertTrue(projectSource.isFile(), "no " + projectSource);
        assertTrue(tablesSource.isFile(), "no " + tablesSource);
        String text = new String(Files.readAllBytes(projectSource.toPath()), "UTF-8");
        assertTrue(text.contains("extends com.branerio.integrator.sessions.Project"), text);
        assertTrue(text.contains("buildEmployeeDescriptor();"), text);

        // Classes are compiled into a subfolder of the same temporary directory, so the sources
        // and the output do not mix.
        Path classes = Files.createDirectories(out.resolve("classes"));
        compile(classes, projectSource, tablesSource);
        // The loader's parent is the test's own class loader, so the generated classes share the
        // Project and TableCreator types that the casts below name. Closing the loader after the
        // checks ends its hold on the folder.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { classes.toUri().toURL() }, getClass().getClassLoader())) {
            Project generated = (Project) loader.loadClass("gen.EmployeeProjectClass").getDeclaredConstructor().newInstance();
            TableCreator tables = (TableCreator) loader.loadClass("gen.EmployeeTables").getDeclaredConstructor().newInstance();

            ProjectReader read = ProjectReaderTest.readWithTables();
            // Comparing whole description texts catches any difference in login, sequencing,
            // descriptors or mappings, not only the counts checked after.
            assertEquals(ProjectDescription.of(read), ProjectDescription.of(generated));
            assertEquals(ProjectDescription.of(read.getTableDefinitions()), ProjectDescription.of(tables.getTableDefinitions()));
            assertEquals("EmployeeProject", tables.getName());
            assertEquals(2, generated.getDescriptors().size());
            assertEquals(5, generated.getDescriptor(Employee.class).getMappings().size());
        }
    }

    @Test
    void writesOneClassToAGivenWriter() throws Exception {
        StringWriter writer = new StringWriter();

        ProjectWriter.write(ProjectReaderTest.projectPath(), "EmpProject", "gen", writer);

        String text = writer.toString();
        assertTrue(text.startsWith("package gen;"), text);
        assertTrue(text.contains("public class EmpProject"), text);
        // The login is set through the sequencing-aware setter in the generated source.
        assertTrue(text.contains("setLoginAndApplySequenceProperties(login);"), text);
        assertFalse(text.contains("TableDefinition"), text);
    }

    /**
     * Compiles the given sources with the classpath of the framework and of the sample domain
     * classes, writing classes into the given folder. A JDK is needed, because
     * getSystemJavaCompiler returns null on a runtime with no compiler. A failed compile fails the
     * check with the collected diagnostics as the message.
     */
    static void compile(Path classes, File... sources) throws Exception {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        String classPath = location(Project.class) + File.pathSeparator + location(Employee.class);
        try (StandardJavaFileManager files = compiler.getStandardFileManager(diagnostics, null, null)) {
            Boolean ok = compiler.getTask(null, files, diagnostics,
                Arrays.asList("-nowarn", "-classpath", classPath, "-d", classes.toString()), null,
                files.getJavaFileObjects(sources)).call();
            assertTrue(ok, diagnostics.getDiagnostics().toString());
        }
    }

    /**
     * Returns the directory or jar the class was loaded from, as a file path for a classpath
     * entry.
     */
    static String location(Class type) throws Exception {
        return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }
}
