/*
 * Maps an order, its nested address, a map of lines keyed by product and a vector of tags onto
 * rows held in a static Hashtable. Each insert, update, delete, read and read-all is done by a
 * small call class that works directly on that table. The tests write with units of work and read
 * back to check the nested rows. They also check that a unit of work copies nested objects, that a
 * field translator runs on write and on read, how sequence numbers move from accessor to platform,
 * and the errors for a wrong login, an SQL query or a missing call. The store is shared by all
 * tests, cleared before each, and a new session logs in over an SDK login.
 */
package com.branerio.integrator.sdk;

import com.branerio.integrator.exceptions.WDIException;
import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.DescriptorQueryManager;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.DataReadQuery;
import com.branerio.integrator.queryframework.InsertObjectQuery;
import com.branerio.integrator.queryframework.ReadAllQuery;
import com.branerio.integrator.queryframework.ReadObjectQuery;
import com.branerio.integrator.queryframework.WriteObjectQuery;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.Project;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Hashtable;
import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

/**
 * An SDK data store: orders kept as rows in a Hashtable by user-written calls, with an address
 * (an aggregate object), lines (aggregates, in a Hashtable keyed by product) and tags (plain
 * values) held as nested rows and values in one field each.
 */
class SDKDataStoreTest {
    static class Address {
        String city;
    }

    static class Line {
        String product;
        int quantity;

        public String getProduct() {
            return product;
        }
    }

    static class Order {
        int id;
        String customer;
        Address address;
        /**
         * Holds Line objects keyed by the product their getProduct returns, as the lines mapping
         * sets up.
         */
        Hashtable lines;
        Vector tags;
    }

    /** The data store: the rows by key. */
    static Hashtable store = new Hashtable();

    /**
     * Serves for both insert and update: put replaces any row with the same ID, so an update
     * overwrites the stored row.
     */
    static class InsertCall extends AbstractSDKCall {
        public Object execute(DatabaseRow row, Accessor accessor) {
            store.put(row.get("ID"), row);
            return new Integer(1);
        }
    }

    static class ReadObjectCall extends AbstractSDKCall {
        public Object execute(DatabaseRow row, Accessor accessor) {
            // Gives null when no row has the key.
            return store.get(row.get("ID"));
        }
    }

    static class ReadAllCall extends AbstractSDKCall {
        public Object execute(DatabaseRow row, Accessor accessor) {
            // Returns every stored row whatever the selection row holds, copied into a new Vector.
            return new Vector(store.values());
        }
    }

    static class DeleteCall extends AbstractSDKCall {
        public Object execute(DatabaseRow row, Accessor accessor) {
            // Returns the removed count: 1 if a row had the key, 0 otherwise.
            return new Integer((store.remove(row.get("ID")) == null) ? 0 : 1);
        }
    }

    DatabaseSession session;

    static DirectToFieldMapping direct(String attribute, String field) {
        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName(attribute);
        mapping.setFieldName(field);
        return mapping;
    }

    /**
     * Fills in the three descriptors passed and builds a project from them. Address and Line are
     * aggregates with no table or key of their own. Their fields go as nested rows into the order
     * row's ADDRESS and LINES fields, while TAGS holds the plain tag values.
     */
    static Project project(DatabaseLogin login, Descriptor order, Descriptor address, Descriptor line) {
        order.setJavaClass(Order.class);
        order.setTableName("ORDERS");
        order.setPrimaryKeyFieldName("ID");
        order.addMapping(direct("id", "ID"));
        order.addMapping(direct("customer", "CUSTOMER"));
        SDKAggregateObjectMapping addressMapping = new SDKAggregateObjectMapping();
        addressMapping.setAttributeName("address");
        addressMapping.setReferenceClass(Address.class);
        addressMapping.setFieldName("ADDRESS");
        order.addMapping(addressMapping);
        SDKAggregateCollectionMapping linesMapping = new SDKAggregateCollectionMapping();
        linesMapping.setAttributeName("lines");
        linesMapping.setReferenceClass(Line.class);
        // Lines are kept in a Hashtable keyed by each line's getProduct result, so
        // order.lines.get("pen") finds the pen line.
        linesMapping.useMapClass(Hashtable.class, "getProduct");
        linesMapping.setFieldName("LINES");
        order.addMapping(linesMapping);
        SDKDirectCollectionMapping tagsMapping = new SDKDirectCollectionMapping();
        tagsMapping.setAttributeName("tags");
        tagsMapping.setFieldName("TAGS");
        tagsMapping.setElementDataTypeName("tag");
        order.addMapping(tagsMapping);

        address.setJavaClass(Address.class);
        address.descriptorIsAggregate();
        address.addMapping(direct("city", "CITY"));
        line.setJavaClass(Line.class);
        line.descriptorIsAggregate();
        line.addMapping(direct("product", "PRODUCT"));
        line.addMapping(direct("quantity", "QUANTITY"));

        Project project = new Project(login);
        project.addDescriptor(order);
        project.addDescriptor(address);
        project.addDescriptor(line);
        return project;
    }

    /**
     * Builds an order with one line and one tag; the customer is "customer " plus the id, so order
     * 2 gets "customer 2".
     */
    static Order order(int id, String city, String product, int quantity, String tag) {
        Order order = new Order();
        order.id = id;
        order.customer = "customer " + id;
        order.address = new Address();
        order.address.city = city;
        Line line = new Line();
        line.product = product;
        line.quantity = quantity;
        order.lines = new Hashtable();
        order.lines.put(product, line);
        order.tags = new Vector();
        order.tags.addElement(tag);
        return order;
    }

    @BeforeEach
    void logIn() {
        store.clear();
        // New descriptors each time, since project fills in the ones it is given.
        session = new DatabaseSession(project(new SDKLogin(), new Descriptor(), new Descriptor(), new Descriptor()));
        session.login();
    }

    @Test
    void aUnitOfWorkWritesAndTheSessionReadsThroughTheDescriptorsCallsWithTheNestedRows() {
        // The calls are set on the session's descriptor after login, and every write and read
        // below runs through them.
        DescriptorQueryManager calls = session.getDescriptor(Order.class).getQueryManager();
        calls.setInsertCall(new InsertCall());
        // The insert call also serves as the update call, which works because it replaces the row
        // by ID.
        calls.setUpdateCall(new InsertCall());
        calls.setDeleteCall(new DeleteCall());
        calls.setReadObjectCall(new ReadObjectCall());
        calls.setReadAllCall(new ReadAllCall());
        Order one = order(1, "Lyon", "pen", 3, "urgent");
        Order two = order(2, "Nice", "ink", 1, "late");
        UnitOfWork unitOfWork = session.acquireUnitOfWork();
        unitOfWork.registerNewObject(one);
        unitOfWork.registerNewObject(two);
        unitOfWork.commit();
        unitOfWork = session.acquireUnitOfWork();
        ((Order)unitOfWork.registerExistingObject(one)).address.city = "Metz";
        unitOfWork.deleteObject(two);
        unitOfWork.commit();

        DatabaseRow row = (DatabaseRow)store.get(new Integer(1));
        // The address is stored as a nested row, the Hashtable of lines as a Vector of rows, and
        // the tags as a Vector of plain values.
        assertEquals("Metz", ((DatabaseRow)row.get("ADDRESS")).get("CITY"));
        assertEquals("pen", ((DatabaseRow)((Vector)row.get("LINES")).firstElement()).get("PRODUCT"));
        assertEquals("urgent", ((Vector)row.get("TAGS")).firstElement());
        assertEquals(1, store.size());

        ReadAllQuery readAll = new ReadAllQuery(Order.class);
        // Without cache maintenance the read builds its objects from the stored rows, so the
        // asserts check the full round trip.
        readAll.setShouldMaintainCache(false);
        Order read = (Order)((Vector)session.executeQuery(readAll)).firstElement();
        assertEquals("Metz", read.address.city);
        assertEquals(3, ((Line)read.lines.get("pen")).quantity);
        ReadObjectQuery byKey = new ReadObjectQuery(Order.class);
        byKey.setSelectionKey(new Vector(java.util.Arrays.asList(new Integer(2))));
        // Order 2 was deleted, so the read-object call finds no row and the query gives null.
        assertNull(session.executeQuery(byKey));

        // Existence checked in the data store runs the does-exist call: order 1 is updated, not inserted.
        session.getDescriptor(Order.class).setExistenceChecking(Descriptor.CHECK_DATABASE);
        // The read-object call is reused as the does-exist call, and the read and insert calls are
        // cleared.
        calls.setDoesExistCall(calls.getReadObjectCall());
        calls.setReadObjectCall(null);
        calls.setInsertCall(null);
        WriteObjectQuery write = new WriteObjectQuery();
        write.setObject(read);
        session.executeQuery(write);
    }

    @Test
    void aUnitOfWorkWorksOnCopiesOfTheNestedObjects() {
        Order order = order(4, "Metz", "cup", 2, "new");
        UnitOfWork unitOfWork = session.acquireUnitOfWork();
        // registerExistingObject returns a clone; the asserts show the address and the lines
        // inside it are copies as well.
        Order clone = (Order)unitOfWork.registerExistingObject(order);
        assertNotSame(order.address, clone.address);
        assertEquals("Metz", clone.address.city);
        assertNotSame(order.lines.get("cup"), clone.lines.get("cup"));

        DatabaseMapping lines = session.getDescriptor(Order.class).getMappingForAttributeName("lines");
        // The lines compare equal while the copies match; a quantity changed in the clone makes
        // them differ.
        assertTrue(lines.compareObjects(clone, order, unitOfWork));
        ((Line)clone.lines.get("cup")).quantity = 9;
        assertFalse(lines.compareObjects(clone, order, unitOfWork));
    }

    @Test
    void aFieldTranslatorConvertsTheRowsBothWays() {
        // Upper-cases the customer on write and lower-cases it on read; each side changes a clone,
        // so the row passed in is left as it was.
        FieldTranslator renaming = new FieldTranslator() {
            public DatabaseRow translateForRead(DatabaseRow row) {
                DatabaseRow translated = (DatabaseRow)row.clone();
                translated.put("CUSTOMER", ((String)row.get("CUSTOMER")).toLowerCase());
                return translated;
            }

            public DatabaseRow translateForWrite(DatabaseRow row) {
                DatabaseRow translated = (DatabaseRow)row.clone();
                translated.put("CUSTOMER", ((String)row.get("CUSTOMER")).toUpperCase());
                return translated;
            }
        };
        InsertCall insertCall = new InsertCall();
        insertCall.setFieldTranslator(renaming);
        InsertObjectQuery insert = new InsertObjectQuery();
        insert.setObject(order(2, "Nice", "ink", 1, "late"));
        insert.setCall(insertCall);
        session.executeQuery(insert);
        // The order's "customer 2" was upper-cased by translateForWrite before the insert call
        // stored the row.
        assertEquals("CUSTOMER 2", ((DatabaseRow)store.get(new Integer(2))).get("CUSTOMER"));

        ReadAllCall readCall = new ReadAllCall();
        readCall.setFieldTranslator(renaming);
        ReadAllQuery query = new ReadAllQuery(Order.class);
        query.setCall(readCall);
        query.setShouldMaintainCache(false);
        // The stored "CUSTOMER 2" comes back lower-cased by translateForRead.
        assertEquals("customer 2", ((Order)((Vector)session.executeQuery(query)).firstElement()).customer);
    }

    @Test
    void sequenceNumbersAllocatedInATransactionReachThePlatformOnlyOnCommit() {
        // The accessor keeps numbers taken inside a transaction apart from the platform's list.
        Accessor accessor = session.getAccessor();
        session.beginTransaction();
        accessor.getLocalPreallocatedSequences("ORDER_SEQ").addElement(new Long(7));
        // After the rollback the platform's list stays empty, so the 7 is dropped.
        session.rollbackTransaction();
        assertTrue(session.getPlatform().getPreallocatedSequences("ORDER_SEQ").isEmpty());

        session.beginTransaction();
        accessor.getLocalPreallocatedSequences("ORDER_SEQ").addElement(new Long(8));
        session.commitTransaction();
        // On commit the 8 moves to the platform's list and the accessor's list is emptied.
        assertEquals(new Long(8), session.getPlatform().getPreallocatedSequences("ORDER_SEQ").firstElement());
        assertTrue(accessor.getLocalPreallocatedSequences("ORDER_SEQ").isEmpty());
    }

    @Test
    void wrongLoginsCallsAndMissingCallsAreRefused() {
        // An SDK accessor refuses a plain DatabaseLogin.
        WDIException wrongLogin = assertThrows(SDKDataStoreException.class, () -> new SDKAccessor().connect(new DatabaseLogin(), session));
        assertEquals(SDKDataStoreException.INCORRECT_LOGIN_INSTANCE_PROVIDED, wrongLogin.getErrorCode());

        // A query given SQL is refused, because the SDK runs only SDK calls.
        WDIException sqlCall = assertThrows(SDKQueryException.class, () -> session.executeQuery(new DataReadQuery("SELECT * FROM ORDERS")));
        assertEquals(SDKQueryException.INVALID_SDK_CALL, sqlCall.getErrorCode());

        // No read-all call is set in this test, so reading all orders fails with the invalid-call
        // code.
        WDIException invalid = assertThrows(SDKDataStoreException.class, () -> session.readAllObjects(Order.class));
        assertEquals(SDKDataStoreException.INVALID_CALL, invalid.getErrorCode());
    }
}
