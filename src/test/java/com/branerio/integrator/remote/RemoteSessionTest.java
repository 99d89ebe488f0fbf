/*
 * Each test serves a fresh ItemSample session over RMI: the dispatcher is bound in a registry on a
 * free port, and the client looks its stub up through localhost and wraps it in an RMIConnection.
 * Tests then create remote or proxy sessions from the connection and check their results against
 * the server session, sample.session, which they can also query and change directly. After each
 * test the dispatcher and the registry are unexported and the server session is logged out,
 * leaving the port and the names free for the next test.
 */
package com.branerio.integrator.remote;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.QueryException;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.remote.RemoteCursoredStream;
import com.branerio.integrator.internal.remote.RemoteValueHolder;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.internal.remote.RemoteScrollableCursor;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.CursoredStreamPolicy;
import com.branerio.integrator.queryframework.DataModifyQuery;
import com.branerio.integrator.queryframework.DataReadQuery;
import com.branerio.integrator.queryframework.ReadAllQuery;
import com.branerio.integrator.queryframework.ScrollableCursorPolicy;
import com.branerio.integrator.remote.ItemSample.Item;
import com.branerio.integrator.remote.rmi.RMIConnection;
import com.branerio.integrator.remote.rmi.RMIRemoteSessionController;
import com.branerio.integrator.remote.rmi.RMIRemoteSessionControllerDispatcher;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A session served over RMI (the dispatcher bound in a registry on localhost) and used
 * by remote and proxy sessions on the client side.
 */
class RemoteSessionTest {
    ItemSample sample;
    Registry registry;
    RMIRemoteSessionControllerDispatcher dispatcher;
    RMIConnection connection;

    @BeforeEach
    void serve() throws Exception {
        // The nanoTime suffix gives each test its own session name; the proxy test shows that the
        // name is part of the in-memory H2 connection string.
        sample = new ItemSample("remote" + System.nanoTime());
        int port = ItemSample.freePort();
        registry = LocateRegistry.createRegistry(port);
        dispatcher = new RMIRemoteSessionControllerDispatcher(sample.session);
        // rebind replaces any earlier binding under the same name instead of failing.
        registry.rebind("ItemServer", dispatcher);
        RMIRemoteSessionController controller = (RMIRemoteSessionController)LocateRegistry.getRegistry("localhost", port).lookup("ItemServer");
        connection = new RMIConnection(controller);
    }

    @AfterEach
    void stop() throws Exception {
        // The failure test has already unexported the dispatcher and set it to null; unexporting
        // it a second time would throw NoSuchObjectException.
        if (dispatcher != null) {
            UnicastRemoteObject.unexportObject(dispatcher, true);
        }
        // Unexporting the registry frees the port it held.
        UnicastRemoteObject.unexportObject(registry, true);
        sample.session.logout();
    }

    @Test
    void remoteSessionReadsIntoItsOwnCache() {
        RemoteSession session = (RemoteSession)connection.createRemoteSession();
        Vector items = session.readAllObjects(Item.class);
        assertEquals(5, items.size());
        Vector again = (Vector)session.executeQuery(new ReadAllQuery(Item.class));
        // getObjectCorrespondingTo finds the key already cached and returns the client's first
        // object, not the newly sent one.
        assertSame(items.firstElement(), again.firstElement());
        assertTrue(session.getIdentityMapManager().containsKey(new Vector(java.util.List.of(1)), Item.class));
        // A refresh gives the cached object the server's state.
        sample.session.executeQuery(new DataModifyQuery("UPDATE ITEM SET NAME = 'Z' WHERE ID = 1"));
        ReadAllQuery refresh = new ReadAllQuery(Item.class);
        refresh.setShouldRefreshIdentityMapResult(true);
        // With refresh, the state sent is copied through each mapping into the cached object,
        // which keeps its identity.
        assertSame(items.firstElement(), ((Vector)session.executeQuery(refresh)).firstElement());
        assertEquals("Z", ((Item)items.firstElement()).name);
        // Rows of a data read come back as they are.
        Vector rows = (Vector)session.executeQuery(new DataReadQuery("SELECT NAME FROM ITEM WHERE ID = 2"));
        assertEquals(1, rows.size());
    }

    @Test
    void lazyParentIsReadThroughTheConnectionIntoTheClientCache() {
        // The server has read B's parent, not C's.
        ((Item)sample.session.readAllObjects(Item.class).elementAt(1)).parent.getValue();
        RemoteSession session = (RemoteSession)connection.createRemoteSession();
        Vector items = session.readAllObjects(Item.class, new ExpressionBuilder().get("id").greaterThan(1));
        Item b = (Item)items.elementAt(0);
        Item c = (Item)items.elementAt(1);
        assertTrue(b.parent.isInstantiated());
        // C's parent was never read on the server, so its value holder stays lazy on the client.
        assertFalse(c.parent.isInstantiated());
        // Instantiating the holder goes through instantiateRemoteValueHolderOnServer and then
        // getObjectsCorrespondingTo, which places A in the client cache.
        Item a = (Item)c.parent.getValue();
        assertEquals("A", a.name);
        // B's parent arrived carrying A's key, so both holders resolve to the one cached A.
        assertSame(a, b.parent.getValue());
        assertSame(a, session.readObject(Item.class, new ExpressionBuilder().get("id").equal(1)));
    }

    @Test
    void queryWithCachedResultsReachesTheServerOnce() {
        RemoteSession session = (RemoteSession)connection.createRemoteSession();
        ReadAllQuery query = new ReadAllQuery(Item.class);
        query.cacheQueryResults();
        // With query results cached, the second execute returns the same Vector the first
        // produced.
        assertSame(session.executeQuery(query), session.executeQuery(query));
    }

    @Test
    void remoteUnitOfWorkIsCommittedByTheServer() {
        RemoteSession session = (RemoteSession)connection.createRemoteSession();
        Vector items = session.readAllObjects(Item.class);
        UnitOfWork unitOfWork = session.acquireUnitOfWork();
        Item first = (Item)unitOfWork.registerObject(items.firstElement());
        unitOfWork.registerObject(items.elementAt(1));
        first.name = "Changed";
        Item newItem = new Item("New");
        unitOfWork.registerNewObject(newItem);
        unitOfWork.deleteObject(items.lastElement());
        // The commit runs on the server; the changed name, the new item and the deletion are all
        // written together.
        unitOfWork.commit();
        // The client's own objects carry the committed state and stay those its cache holds.
        assertEquals("Changed", ((Item)items.firstElement()).name);
        assertSame(items.firstElement(), session.readObject(Item.class, new ExpressionBuilder().get("id").equal(1)));
        // The new item receives the server's next sequence value, 101, in the client's own object.
        assertEquals(Integer.valueOf(101), newItem.id);

        Vector rows = (Vector)sample.session.executeQuery(new DataReadQuery("SELECT ID, NAME FROM ITEM ORDER BY ID"));
        assertEquals(5, rows.size());
        // Five original rows, minus the deleted one, plus the new one, still make five rows,
        // ordered by ID.
        assertEquals("[Changed, B, C, D, New]", names(rows));
        // The server's cache has the change, and the client's cache the new object with its id.
        Item onServer = (Item)sample.session.getIdentityMapManager().getFromIdentityMap(new Vector(java.util.List.of(((Item)items.firstElement()).id)), Item.class);
        assertEquals("Changed", onServer.name);
        assertSame(newItem, session.getIdentityMapManager().getFromIdentityMap(new Vector(java.util.List.of(101)), Item.class));
        // The objects written come back with their lazy parents read through the connection.
        Item b = (Item)session.getIdentityMapManager().getFromIdentityMap(new Vector(java.util.List.of(2)), Item.class);
        // B's parent is read through the connection after the commit and shows the committed name.
        assertEquals("Changed", ((Item)b.parent.getValue()).name);
    }

    /**
     * Returns the NAME column of each row in order, in Vector.toString form, for example [Changed,
     * B, C, D, New].
     */
    static String names(Vector rows) {
        Vector names = new Vector();
        for (Object row : rows) {
            names.addElement(((DatabaseRow)row).get("NAME"));
        }
        return names.toString();
    }

    @Test
    void cursoredStreamReadsPageByPage() {
        RemoteSession session = (RemoteSession)connection.createRemoteSession();
        RemoteCursoredStream stream = connection.cursorSelectObjects(new CursoredStreamPolicy(new ReadAllQuery(Item.class), 2), session);
        // The first page of two items arrives with the stream.
        assertEquals(2, stream.getObjectCollection().size());
        // size is the count of all rows on the server, not of the page held.
        assertEquals(5, stream.size());
        Vector read = new Vector();
        while (stream.hasMoreElements()) {
            read.addElement(((Item)stream.nextElement()).name);
        }
        assertEquals(5, read.size());
        // The objects are those of the client's cache.
        assertSame(stream.getObjectCollection().firstElement(), session.readAllObjects(Item.class).firstElement());
    }

    @Test
    void scrollableCursorMovesOnTheServer() {
        RemoteSession session = (RemoteSession)connection.createRemoteSession();
        ScrollableCursorPolicy policy = new ScrollableCursorPolicy();
        policy.setQuery(new ReadAllQuery(Item.class));
        RemoteScrollableCursor cursor = connection.cursorSelectObjects(policy, session);
        assertEquals(5, cursor.getCursorSize());
        // absolute(3) moves the server cursor to row 3, and currentIndex reports 3.
        assertTrue(cursor.absolute(3));
        assertEquals(3, cursor.currentIndex());
        assertFalse(cursor.isAfterLast());
        assertNotNull(cursor.retrieveNextObject());
        // last moves to row 5; reading beyond it gives null.
        assertTrue(cursor.last());
        assertTrue(cursor.isLast());
        assertNull(cursor.retrieveNextObject());
        // Past the last row the server closed the cursor; it is gone.
        assertThrows(QueryException.class, () -> cursor.currentIndex());
    }

    @Test
    void proxySessionForwardsEveryCall() {
        ProxySession session = (ProxySession)connection.createProxySession();
        Vector items = (Vector)session.executeQuery(new ReadAllQuery(Item.class));
        Vector again = (Vector)session.executeQuery(new ReadAllQuery(Item.class));
        // A proxy session keeps no client cache; each call returns newly transported objects, so
        // two reads give different instances.
        assertNotSame(items.firstElement(), again.firstElement());
        Vector key = new Vector(java.util.List.of(1));
        assertTrue(session.containsObjectInIdentityMap(key, Item.class));
        // Identity map calls act on the server's cache.
        session.removeFromIdentityMap(key, Item.class);
        assertFalse(session.containsObjectInIdentityMap(key, Item.class));
        Item copy = new Item("A");
        copy.id = 1;
        // compareObjects matches the copy with id 1 and name A against the read item.
        assertTrue(session.compareObjects(items.firstElement(), copy));
        assertFalse(session.compareObjectsDontMatch(items.firstElement(), copy));
        session.setShouldLogMessages(true);
        assertTrue(session.shouldLogMessages());
        // The logging setting is forwarded to the server session.
        assertTrue(sample.session.shouldLogMessages());
        assertEquals("jdbc:h2:mem:" + sample.session.getName(), session.getLogin().getConnectionString());
        // The item is still in the database, so verifyDelete is false.
        assertFalse(connection.verifyDelete(items.firstElement()));
        // Returns 101, the same next value the unit of work test gives its new item.
        assertEquals(101, connection.getSequenceNumberNamed(Item.class).intValue());
        session.beginTransaction();
        // The transaction is begun and rolled back on the server session.
        assertTrue(sample.session.isInTransaction());
        session.rollbackTransaction();
        assertFalse(sample.session.isInTransaction());
        // A value holder of the client is read by the server.
        RemoteValueHolder holder = new RemoteValueHolder(new DataReadQuery("SELECT NAME FROM ITEM"), new DatabaseRow(), session);
        // The holder's query runs on the server and returns all five NAME rows.
        assertEquals(5, ((Vector)holder.getValue()).size());
    }

    @Test
    void namedQueryRunsWithItsArguments() {
        ExpressionBuilder builder = new ExpressionBuilder();
        // The criteria compares name with a parameter named NAME, which addArgument declares, so
        // the first value in the argument Vector binds to it.
        ReadAllQuery query = new ReadAllQuery(Item.class, builder.get("name").equal(builder.getParameter(new DatabaseField("NAME"))));
        query.addArgument("NAME");
        sample.descriptor.getQueryManager().addQuery("byName", query);
        Vector found = (Vector)connection.remoteExecuteNamedQuery("byName", Item.class, new Vector(java.util.List.of("C"))).getObject();
        assertEquals(1, found.size());
        // An unknown query name is reported from the server as a QueryException.
        assertThrows(QueryException.class, () -> connection.remoteExecuteNamedQuery("none", Item.class, new Vector()));
    }

    @Test
    void serverFailureIsThrownOnTheClientAndTransportFailureAsCommunicationException() throws Exception {
        RemoteSession session = (RemoteSession)connection.createRemoteSession();
        assertThrows(DatabaseException.class, () -> session.executeQuery(new DataReadQuery("SELECT * FROM NO_SUCH_TABLE")));
        ScrollableCursorPolicy policy = new ScrollableCursorPolicy();
        policy.setQuery(new DataReadQuery("SELECT * FROM NO_SUCH_TABLE"));
        // An error on the server reaches the client as a DatabaseException, both when a query runs
        // and when a cursor is opened.
        assertThrows(DatabaseException.class, () -> connection.cursorSelectObjects(policy, session));
        // Errors raised by the server leave the connection usable.
        assertTrue(connection.isConnected());
        UnicastRemoteObject.unexportObject(dispatcher, true);
        // Setting the field to null makes stop skip a second unexport.
        dispatcher = null;
        // With the dispatcher gone, the call fails in transport and is thrown as a
        // CommunicationException, which marks the connection as not connected.
        assertThrows(CommunicationException.class, () -> session.readAllObjects(Item.class));
        assertFalse(connection.isConnected());
    }
}
