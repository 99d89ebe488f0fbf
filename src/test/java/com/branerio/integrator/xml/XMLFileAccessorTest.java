package com.branerio.integrator.xml;

import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.queryframework.InsertObjectQuery;
import com.branerio.integrator.queryframework.ReadAllQuery;
import com.branerio.integrator.sdk.AbstractSDKCall;
import com.branerio.integrator.sdk.SDKAggregateCollectionMapping;
import com.branerio.integrator.sdk.SDKDirectCollectionMapping;
import com.branerio.integrator.sdk.SDKLogin;
import com.branerio.integrator.sessions.Project;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Enumeration;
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

    public static class WriteCall extends AbstractSDKCall {
        public Object execute(DatabaseRow row, Accessor accessor) {
            XMLDescriptor descriptor = (XMLDescriptor)getQuery().getDescriptor();
            try (Writer writer = ((XMLFileAccessor)accessor).getNewWriteStream(descriptor.getRootElementName(), row, descriptor.getPrimaryKeyFields())) {
                descriptor.writeRow(row, writer, getQuery().getSession());
            } catch (java.io.IOException exception) {
                throw XMLDataStoreException.ioException(exception);
            }
            return new Integer(1);
        }
    }

    public static class ReadAllCall extends AbstractSDKCall {
        public Object execute(DatabaseRow row, Accessor accessor) {
            XMLDescriptor descriptor = (XMLDescriptor)getQuery().getDescriptor();
            Vector rows = new Vector();
            for (Enumeration readers = ((XMLFileAccessor)accessor).getReadStreams(descriptor.getRootElementName()); readers.hasMoreElements();) {
                try (Reader reader = (Reader)readers.nextElement()) {
                    rows.addElement(descriptor.readRow(reader));
                } catch (java.io.IOException exception) {
                    throw XMLDataStoreException.ioException(exception);
                }
            }
            return rows;
        }
    }

    @TempDir
    File directory;

    static DirectToFieldMapping direct(String attribute, String field) {
        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName(attribute);
        mapping.setFieldName(field);
        return mapping;
    }

    DatabaseSession logIn() {
        XMLDescriptor manager = new XMLDescriptor();
        manager.setJavaClass(Manager.class);
        manager.setRootElementName("manager");
        manager.setPrimaryKeyElementName("manager-id");
        manager.addMapping(direct("id", "manager-id"));
        SDKAggregateCollectionMapping members = new SDKAggregateCollectionMapping();
        members.setAttributeName("members");
        members.setFieldName("all-members");
        members.setReferenceClass(Member.class);
        members.useMapClass(Hashtable.class, "getName");
        manager.addMapping(members);
        SDKDirectCollectionMapping listeners = new SDKDirectCollectionMapping();
        listeners.setAttributeName("listeners");
        listeners.setFieldName("listeners");
        listeners.setElementDataTypeName("listener");
        manager.addMapping(listeners);

        XMLDescriptor member = new XMLDescriptor();
        member.setJavaClass(Member.class);
        member.setRootElementName("member");
        member.setPrimaryKeyElementName("member-name");
        member.getInheritancePolicy().setClassIndicatorFieldName("member-type");
        member.getInheritancePolicy().setShouldUseClassNameAsIndicator(true);
        member.addMapping(direct("name", "member-name"));
        XMLDescriptor admin = new XMLDescriptor();
        admin.setJavaClass(Admin.class);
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
        session.setAccessor(accessor);
        session.login();
        return session;
    }

    @Test
    void nestedRowsOfSubclassesAndPlainValuesAreKeptInTheRowsDocument() throws Exception {
        DatabaseSession session = logIn();
        Manager manager = new Manager();
        manager.id = 5;
        manager.members = new Hashtable();
        Member ann = new Member();
        ann.name = "ann";
        Admin bob = new Admin();
        bob.name = "bob";
        bob.level = 3;
        manager.members.put("ann", ann);
        manager.members.put("bob", bob);
        manager.listeners = new Vector();
        manager.listeners.addElement("a.Listener");
        manager.listeners.addElement("b.Listener");
        InsertObjectQuery insert = new InsertObjectQuery();
        insert.setObject(manager);
        insert.setCall(new WriteCall());
        session.executeQuery(insert);

        String text = new String(Files.readAllBytes(new File(directory, "manager/5.xml").toPath()));
        assertTrue(text.matches("(?s).*<listeners>\\s*<listener>a.Listener</listener>\\s*<listener>b.Listener</listener>\\s*</listeners>.*"), text);
        assertTrue(text.contains("<member-type>" + Admin.class.getName() + "</member-type>"), text);

        ReadAllQuery read = new ReadAllQuery(Manager.class);
        read.setCall(new ReadAllCall());
        read.setShouldMaintainCache(false);
        Manager copy = (Manager)((Vector)session.executeQuery(read)).firstElement();
        assertEquals(5, copy.id);
        assertEquals(Member.class, copy.members.get("ann").getClass());
        assertEquals(3, ((Admin)copy.members.get("bob")).level);
        assertEquals(manager.listeners, copy.listeners);
    }

    @Test
    void anUnparsableDocumentIsReportedAsInvalidXML() {
        XMLDataStoreException invalid = assertThrows(XMLDataStoreException.class, () -> new XMLDescriptor().readRow(new java.io.StringReader("<manager><id>1</manager>")));
        assertEquals(XMLDataStoreException.INVALID_XML, invalid.getErrorCode());
    }
}
