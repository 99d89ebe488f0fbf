package com.branerio.integrator.xml.zip;

import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.queryframework.DeleteObjectQuery;
import com.branerio.integrator.queryframework.InsertObjectQuery;
import com.branerio.integrator.queryframework.ReadAllQuery;
import com.branerio.integrator.queryframework.UpdateObjectQuery;
import com.branerio.integrator.sdk.AbstractSDKCall;
import com.branerio.integrator.sdk.SDKAggregateObjectMapping;
import com.branerio.integrator.sdk.SDKLogin;
import com.branerio.integrator.sessions.Project;
import com.branerio.integrator.xml.XMLDataStoreException;
import com.branerio.integrator.xml.XMLDescriptor;
import com.branerio.integrator.xml.XMLFileAccessor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipFile;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Customers kept as XML documents in a zip file, one entry per customer named by its key,
 * written and read by user SDK calls through the XMLZipFileAccessor of the session; the address
 * is a nested element.
 */
class XMLZipFileAccessorTest {
    static class Address {
        String city;
    }

    static class Customer {
        int id;
        String name;
        Address address;
    }

    /** Writes the row's document as a new entry, or over the existing one. */
    static class WriteCall extends AbstractSDKCall {
        boolean isNew;

        WriteCall(boolean isNew) {
            this.isNew = isNew;
        }

        public Object execute(DatabaseRow row, Accessor accessor) {
            XMLDescriptor descriptor = (XMLDescriptor)getQuery().getDescriptor();
            XMLFileAccessor xmlAccessor = (XMLFileAccessor)accessor;
            Writer writer = isNew ? xmlAccessor.getNewWriteStream(descriptor.getRootElementName(), row, descriptor.getPrimaryKeyFields())
                    : xmlAccessor.getExistingWriteStream(descriptor.getRootElementName(), row, descriptor.getPrimaryKeyFields());
            if (writer == null) {
                return new Integer(0);
            }
            descriptor.writeRow(row, writer, getQuery().getSession());
            close(writer);
            return new Integer(1);
        }
    }

    static class ReadAllCall extends AbstractSDKCall {
        public Object execute(DatabaseRow row, Accessor accessor) {
            XMLDescriptor descriptor = (XMLDescriptor)getQuery().getDescriptor();
            Vector rows = new Vector();
            for (Enumeration readers = ((XMLFileAccessor)accessor).getReadStreams(descriptor.getRootElementName()); readers.hasMoreElements();) {
                Reader reader = (Reader)readers.nextElement();
                rows.addElement(descriptor.readRow(reader));
                close(reader);
            }
            return rows;
        }
    }

    static class DeleteCall extends AbstractSDKCall {
        public Object execute(DatabaseRow row, Accessor accessor) {
            XMLDescriptor descriptor = (XMLDescriptor)getQuery().getDescriptor();
            return ((XMLFileAccessor)accessor).deleteStream(descriptor.getRootElementName(), row, descriptor.getPrimaryKeyFields());
        }
    }

    static void close(java.io.Closeable stream) {
        try {
            stream.close();
        } catch (IOException exception) {
            throw XMLDataStoreException.ioException(exception);
        }
    }

    @TempDir
    File directory;
    DatabaseSession session;
    XMLZipFileAccessor accessor;

    static DirectToFieldMapping direct(String attribute, String field) {
        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName(attribute);
        mapping.setFieldName(field);
        return mapping;
    }

    @BeforeEach
    void logIn() {
        XMLDescriptor customer = new XMLDescriptor();
        customer.setJavaClass(Customer.class);
        customer.setRootElementName("customer");
        customer.setPrimaryKeyElementName("id");
        customer.addMapping(direct("id", "id"));
        customer.addMapping(direct("name", "name"));
        SDKAggregateObjectMapping addressMapping = new SDKAggregateObjectMapping();
        addressMapping.setAttributeName("address");
        addressMapping.setReferenceClass(Address.class);
        addressMapping.setFieldName("address");
        customer.addMapping(addressMapping);
        XMLDescriptor address = new XMLDescriptor();
        address.setJavaClass(Address.class);
        address.setRootElementName("address");
        address.descriptorIsAggregate();
        address.addMapping(direct("city", "city"));
        Project project = new Project(new SDKLogin());
        project.addDescriptor(customer);
        project.addDescriptor(address);
        session = new DatabaseSession(project);
        accessor = new XMLZipFileAccessor();
        accessor.setBaseDirectory(new File(directory, "data"));
        session.setAccessor(accessor);
        session.login();
    }

    Customer customer(int id, String name, String city) {
        Customer customer = new Customer();
        customer.id = id;
        customer.name = name;
        customer.address = new Address();
        customer.address.city = city;
        return customer;
    }

    void write(Customer customer, boolean isNew) {
        if (isNew) {
            InsertObjectQuery query = new InsertObjectQuery();
            query.setObject(customer);
            query.setCall(new WriteCall(true));
            session.executeQuery(query);
        } else {
            UpdateObjectQuery query = new UpdateObjectQuery();
            query.setObject(customer);
            query.setCall(new WriteCall(false));
            session.executeQuery(query);
        }
    }

    Vector readAll() {
        ReadAllQuery query = new ReadAllQuery(Customer.class);
        query.setCall(new ReadAllCall());
        query.setShouldMaintainCache(false);
        return (Vector)session.executeQuery(query);
    }

    Vector entryNames() throws IOException {
        Vector names = new Vector();
        try (ZipFile zip = new ZipFile(new File(directory, "data/customer.zip"))) {
            for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
                names.addElement(((java.util.zip.ZipEntry)entries.nextElement()).getName());
            }
        }
        return names;
    }

    @Test
    void rowsAreKeptAsXMLEntriesOfTheZipFile() throws IOException {
        write(customer(1, "Ann", "Lyon"), true);
        write(customer(2, "Bob", "Nice"), true);
        write(customer(1, "Ann", "Paris"), false);

        // The updated entry is rewritten last.
        assertEquals("[2.xml, 1.xml]", entryNames().toString());
        assertFalse(new File(directory, "data/temp.zip").exists());
        Vector customers = readAll();
        Customer ann = (Customer)customers.elementAt(1);
        assertEquals("Ann", ann.name);
        assertEquals("Paris", ann.address.city);

        DatabaseRow key = new DatabaseRow();
        key.put("id", new Integer(2));
        Reader reader = accessor.getReadStream("customer", key, session.getDescriptor(Customer.class).getPrimaryKeyFields());
        String text = new java.io.BufferedReader(reader).lines().reduce("", String::concat);
        reader.close();
        assertTrue(text.matches(".*<customer>.*<id>2</id>.*<address>\\s*<city>Nice</city>\\s*</address>.*</customer>.*"), text);

        DeleteObjectQuery delete = new DeleteObjectQuery(customers.elementAt(0));
        delete.setCall(new DeleteCall());
        session.executeQuery(delete);
        assertEquals("[1.xml]", entryNames().toString());
        delete = new DeleteObjectQuery(ann);
        delete.setCall(new DeleteCall());
        session.executeQuery(delete);
        // The zip file goes with its last entry.
        assertFalse(new File(directory, "data/customer.zip").exists());
        assertTrue(readAll().isEmpty());
    }

    @Test
    void aMissingZipIsCreatedOnlyWhenTheAccessorCreatesDirectoriesAsNeeded() {
        accessor.setCreatesDirectoriesAsNeeded(false);
        XMLDataStoreException missing = assertThrows(XMLDataStoreException.class, () -> write(customer(3, "Cy", "Metz"), true));
        assertEquals(XMLDataStoreException.FILE_NOT_FOUND, missing.getErrorCode());
        DatabaseRow key = new DatabaseRow();
        key.put("id", new Integer(3));
        XMLDataStoreException notThere = assertThrows(XMLDataStoreException.class, () -> accessor.getReadStream("customer", key, session.getDescriptor(Customer.class).getPrimaryKeyFields()));
        assertEquals(XMLDataStoreException.IO_EXCEPTION, notThere.getErrorCode());
    }
}
