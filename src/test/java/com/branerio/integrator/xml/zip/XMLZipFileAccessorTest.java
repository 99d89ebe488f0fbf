/*
 * Builds, before each test, a project with a keyed customer descriptor and an aggregate address
 * descriptor, and a session whose XMLZipFileAccessor writes under a data folder in the test's
 * temporary directory. Each test commits units of work through that session and then checks the
 * file system directly. It opens the zip with ZipFile to read the entry names in stored order, or
 * checks which files exist. Reads back through the session check that names, keys and nested
 * cities survive the round trip.
 */
package com.branerio.integrator.xml.zip;

import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.ReadObjectQuery;
import com.branerio.integrator.sdk.SDKAggregateObjectMapping;
import com.branerio.integrator.sdk.SDKLogin;
import com.branerio.integrator.sessions.Project;
import com.branerio.integrator.xml.XMLDataStoreException;
import com.branerio.integrator.xml.XMLDescriptor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipFile;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Customers kept as XML documents in a zip file, one entry per customer named by its key,
 * written and read by the XML descriptors' own calls through the XMLZipFileAccessor of the
 * session; the address is a nested element.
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

    /**
     * JUnit gives each test a fresh temporary directory, so every test starts with no data folder
     * and no zip.
     */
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

    /**
     * Also called from within a test to build a new session and accessor over the same directory,
     * so the reads that follow come from the zip rather than from objects the earlier session
     * holds.
     */
    @BeforeEach
    void logIn() {
        XMLDescriptor customer = new XMLDescriptor();
        customer.setJavaClass(Customer.class);
        customer.setRootElementName("customer");
        // The value of the key element names the customer's entry: customer 1 is kept as 1.xml and
        // customer 2 as 2.xml.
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
        // Marked aggregate and given no key element, an address is reached only through the
        // customer's aggregate mapping on field address.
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

    /**
     * Builds a customer with its own new address; nothing is registered until a unit of work is
     * given it.
     */
    Customer customer(int id, String name, String city) {
        Customer customer = new Customer();
        customer.id = id;
        customer.name = name;
        customer.address = new Address();
        customer.address.city = city;
        return customer;
    }

    /**
     * Opens the zip afresh on each call and closes it with try-with-resources, so each call sees
     * the file as last committed. A missing file makes ZipFile throw an IOException.
     */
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
    void aUnitOfWorkKeepsTheRowsAsXMLEntriesOfTheZipFile() throws IOException {
        Customer ann = customer(1, "Ann", "Lyon");
        UnitOfWork unitOfWork = session.acquireUnitOfWork();
        unitOfWork.registerNewObject(ann);
        unitOfWork.registerNewObject(customer(2, "Bob", "Nice"));
        unitOfWork.commit();
        unitOfWork = session.acquireUnitOfWork();
        ((Customer)unitOfWork.registerExistingObject(ann)).address.city = "Paris";
        unitOfWork.commit();

        // The updated entry is rewritten last.
        assertEquals("[2.xml, 1.xml]", entryNames().toString());
        // No temp.zip may be left in the data folder once the commit ends.
        assertFalse(new File(directory, "data/temp.zip").exists());
        logIn();
        Vector customers = session.readAllObjects(Customer.class);
        // The customers come back in entry order, 2.xml then 1.xml, so element 1 is Ann with the
        // updated city.
        assertEquals("Paris", ((Customer)customers.elementAt(1)).address.city);
        ReadObjectQuery byKey = new ReadObjectQuery(Customer.class);
        // The selection key holds the value of the single key field id, here 2, which selects
        // Bob's entry.
        byKey.setSelectionKey(new Vector(java.util.Arrays.asList(new Integer(2))));
        assertEquals("Nice", ((Customer)session.executeQuery(byKey)).address.city);

        unitOfWork = session.acquireUnitOfWork();
        // Element 0 is Bob (key 2), so deleting him leaves only 1.xml and the same key query then
        // gives null.
        unitOfWork.deleteObject(customers.elementAt(0));
        unitOfWork.commit();
        assertEquals("[1.xml]", entryNames().toString());
        assertNull(session.executeQuery(byKey));
        unitOfWork = session.acquireUnitOfWork();
        unitOfWork.deleteObject(customers.elementAt(1));
        unitOfWork.commit();
        // The zip file goes with its last entry.
        assertFalse(new File(directory, "data/customer.zip").exists());
        // With the zip gone, reading all customers gives an empty vector rather than an error.
        assertTrue(session.readAllObjects(Customer.class).isEmpty());
    }

    @Test
    void aBaseDirectoryInADottedFolderHoldsTheZipFiles() {
        // The base directory sits below a folder whose name holds a dot; the zip must still be
        // written there as customer.zip.
        File dotted = new File(directory, "v1.0/data");
        dotted.mkdirs();
        accessor.setBaseDirectory(dotted);
        UnitOfWork unitOfWork = session.acquireUnitOfWork();
        unitOfWork.registerNewObject(customer(4, "Di", "Caen"));
        unitOfWork.commit();
        assertTrue(new File(directory, "v1.0/data/customer.zip").isFile());
    }

    @Test
    void aMissingZipIsCreatedOnlyWhenTheAccessorCreatesDirectoriesAsNeeded() {
        // With creation turned off, committing a new customer finds no customer.zip and fails with
        // FILE_NOT_FOUND.
        accessor.setCreatesDirectoriesAsNeeded(false);
        UnitOfWork unitOfWork = session.acquireUnitOfWork();
        unitOfWork.registerNewObject(customer(3, "Cy", "Metz"));
        XMLDataStoreException missing = assertThrows(XMLDataStoreException.class, unitOfWork::commit);
        assertEquals(XMLDataStoreException.FILE_NOT_FOUND, missing.getErrorCode());
        // The key row is keyed by the field name id, matching the descriptor's primary key fields.
        // Reading key 3 afterwards fails with a different code, IO_EXCEPTION.
        DatabaseRow key = new DatabaseRow();
        key.put("id", new Integer(3));
        XMLDataStoreException notThere = assertThrows(XMLDataStoreException.class, () -> accessor.getReadStream("customer", key, session.getDescriptor(Customer.class).getPrimaryKeyFields()));
        assertEquals(XMLDataStoreException.IO_EXCEPTION, notThere.getErrorCode());
    }
}
