/*
 * Tests storing objects as XML files through XMLFileAccessor. logIn builds three XMLDescriptors
 * (Manager, Member and its subclass Admin) over an SDKLogin and points the accessor at a temporary
 * directory. Each manager is then kept in a file named by its key inside a folder named by its
 * root element, for example manager/5.xml. The main test inserts two managers, changes a nested
 * admin and deletes the other manager, then reads everything back through a second session and
 * checks classes, values and lookups by key. A second test checks that malformed XML is reported
 * as INVALID_XML.
 */
package com.branerio.integrator.xml;

import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.ReadObjectQuery;
import com.branerio.integrator.sdk.SDKAggregateCollectionMapping;
import com.branerio.integrator.sdk.SDKDirectCollectionMapping;
import com.branerio.integrator.sdk.SDKLogin;
import com.branerio.integrator.sessions.Project;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A manager kept as an XML file of its own (XMLFileAccessor), holding its members, of two classes
 * told apart by a class-name indicator, in a Hashtable keyed by name, and its listeners as
 * repeated elements: the shape of sessions.xml.
 */
public class XMLFileAccessorTest {
    static class Member {
        String name;

        /**
         * Called by name through useMapClass, so each member is stored in the Hashtable under its
         * own name.
         */
        public String getName() {
            return name;
        }
    }

    static class Admin extends Member {
        int level;
    }

    static class Manager {
        int id;
        Hashtable members;
        Vector listeners;
    }

    @TempDir
    File directory;

    static DirectToFieldMapping direct(String attribute, String field) {
        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName(attribute);
        mapping.setFieldName(field);
        return mapping;
    }

    /**
     * Each call builds new descriptors and a new session, so two sessions in one test share only
     * the files in the directory.
     */
    DatabaseSession logIn() {
        XMLDescriptor manager = new XMLDescriptor();
        manager.setJavaClass(Manager.class);
        manager.setRootElementName("manager");
        // The key element supplies the file name, so the manager with id 5 is written to
        // manager/5.xml.
        manager.setPrimaryKeyElementName("manager-id");
        manager.addMapping(direct("id", "manager-id"));
        SDKAggregateCollectionMapping members = new SDKAggregateCollectionMapping();
        members.setAttributeName("members");
        members.setFieldName("all-members");
        members.setReferenceClass(Member.class);
        // Members are read back into a Hashtable keyed by the value getName returns for each one.
        members.useMapClass(Hashtable.class, "getName");
        manager.addMapping(members);
        SDKDirectCollectionMapping listeners = new SDKDirectCollectionMapping();
        listeners.setAttributeName("listeners");
        listeners.setFieldName("listeners");
        // Each listener string is written as its own <listener> element inside <listeners>, which
        // the regular expression below checks.
        listeners.setElementDataTypeName("listener");
        manager.addMapping(listeners);

        XMLDescriptor member = new XMLDescriptor();
        member.setJavaClass(Member.class);
        member.setRootElementName("member");
        member.setPrimaryKeyElementName("member-name");
        member.getInheritancePolicy().setClassIndicatorFieldName("member-type");
        // The class indicator element holds the fully qualified class name, which is how ann comes
        // back as a Member and bob as an Admin.
        member.getInheritancePolicy().setShouldUseClassNameAsIndicator(true);
        member.addMapping(direct("name", "member-name"));
        XMLDescriptor admin = new XMLDescriptor();
        admin.setJavaClass(Admin.class);
        // Admin uses the same root element as Member, since both are stored as members inside the
        // manager's document.
        admin.setRootElementName("member");
        admin.getInheritancePolicy().setParentClass(Member.class);
        admin.addMapping(direct("level", "level"));

        Project project = new Project(new SDKLogin());
        project.addDescriptor(manager);
        project.addDescriptor(member);
        project.addDescriptor(admin);
        DatabaseSession session = new DatabaseSession(project);
        XMLFileAccessor accessor = new XMLFileAccessor();
        accessor.setBaseDirectory(directory);
        // The accessor must be set before login so the session works on the XML files.
        session.setAccessor(accessor);
        session.login();
        return session;
    }

    /**
     * Builds a manager holding a plain Member "ann", an Admin "bob" with the given level, and two
     * listener names.
     */
    static Manager manager(int id, int level) {
        Manager manager = new Manager();
        manager.id = id;
        manager.members = new Hashtable();
        Member ann = new Member();
        ann.name = "ann";
        Admin bob = new Admin();
        bob.name = "bob";
        bob.level = level;
        manager.members.put("ann", ann);
        manager.members.put("bob", bob);
        manager.listeners = new Vector();
        manager.listeners.addElement("a.Listener");
        manager.listeners.addElement("b.Listener");
        return manager;
    }

    @Test
    void aUnitOfWorkWritesEachRowsDocumentThroughTheDescriptorsOwnCalls() throws Exception {
        DatabaseSession session = logIn();
        Manager five = manager(5, 3);
        Manager six = manager(6, 1);
        UnitOfWork unitOfWork = session.acquireUnitOfWork();
        unitOfWork.registerNewObject(five);
        unitOfWork.registerNewObject(six);
        // The commit writes both manager/5.xml and manager/6.xml.
        unitOfWork.commit();
        unitOfWork = session.acquireUnitOfWork();
        ((Admin)((Manager)unitOfWork.registerExistingObject(five)).members.get("bob")).level = 4;
        // Deleting six removes its file, which is checked below.
        unitOfWork.deleteObject(six);
        unitOfWork.commit();

        String text = new String(Files.readAllBytes(new File(directory, "manager/5.xml").toPath()));
        assertTrue(text.matches("(?s).*<listeners>\\s*<listener>a.Listener</listener>\\s*<listener>b.Listener</listener>\\s*</listeners>.*"), text);
        assertTrue(text.contains("<member-type>" + Admin.class.getName() + "</member-type>"), text);
        assertFalse(new File(directory, "manager/6.xml").exists());

        // The new session has an empty cache, so everything it returns is read back from the
        // files.
        DatabaseSession reader = logIn();
        Vector all = reader.readAllObjects(Manager.class);
        assertEquals(1, all.size());
        Manager copy = (Manager)all.firstElement();
        assertEquals(5, copy.id);
        // The exact class is compared, so ann must not come back as an Admin.
        assertEquals(Member.class, copy.members.get("ann").getClass());
        assertEquals(4, ((Admin)copy.members.get("bob")).level);
        assertEquals(five.listeners, copy.listeners);
        ReadObjectQuery byKey = new ReadObjectQuery(Manager.class);
        byKey.setSelectionKey(new Vector(java.util.Arrays.asList(new Integer(5))));
        // The lookup by key returns the very instance that readAllObjects cached in this session.
        assertSame(copy, reader.executeQuery(byKey));
        byKey.setSelectionKey(new Vector(java.util.Arrays.asList(new Integer(6))));
        // Key 6 was deleted, so the lookup finds nothing and returns null.
        assertNull(reader.executeQuery(byKey));
    }

    @Test
    void anUnparsableDocumentIsReportedAsInvalidXML() {
        // The closing tags do not match, so the parser rejects the text and readRow reports it
        // with the INVALID_XML code.
        XMLDataStoreException invalid = assertThrows(XMLDataStoreException.class, () -> new XMLDescriptor().readRow(new java.io.StringReader("<manager><id>1</manager>")));
        assertEquals(XMLDataStoreException.INVALID_XML, invalid.getErrorCode());
    }
}
