/*
 * Builds a logged-in DatabaseSession over an in-memory H2 database for the remote tests. Its one
 * descriptor maps Item's id and name and a lazily read parent reference; ids come from a table
 * sequence. The session logs in first, optionally with a cache synchronization manager. Only then
 * are the tables created and filled, using queries run through that same session.
 */
package com.branerio.integrator.remote;

import com.branerio.integrator.indirection.ValueHolder;
import com.branerio.integrator.indirection.ValueHolderInterface;
import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.mappings.OneToOneMapping;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.queryframework.DataModifyQuery;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.Project;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;

/**
 * A server session on an in-memory H2 database of five items (ids 1 to 5, named A to E, the
 * parent of B and C is A, read lazily; the next sequence number 101), and a free port of
 * localhost for an RMI registry.
 */
class ItemSample {

    static class Item implements Serializable {
        Integer id;
        String name;
        /**
         * Starts as an empty holder, so a new Item has somewhere for the indirection mapping to
         * put its parent.
         */
        ValueHolderInterface parent = new ValueHolder();

        Item() {
        }

        Item(String name) {
            this.name = name;
        }
    }

    final DatabaseSession session;
    final Descriptor descriptor;

    ItemSample(String database) {
        this(database, null);
    }

    /** The session logs in with the cache synchronization manager given. */
    ItemSample(String database, CacheSynchronizationManager manager) {
        DatabaseLogin login = new DatabaseLogin();
        login.setDriverClassName("org.h2.Driver");
        login.setConnectionString("jdbc:h2:mem:" + database);
        login.setUserName("sa");
        login.setPassword("");
        Project project = new Project(login);
        descriptor = new Descriptor();
        descriptor.setJavaClass(Item.class);
        descriptor.setTableName("ITEM");
        descriptor.setPrimaryKeyFieldName("ID");
        // The sequence name must match the SEQUENCE row inserted below, which holds its counter.
        descriptor.setSequenceNumberFieldName("ID");
        descriptor.setSequenceNumberName("ITEM_SEQ");
        descriptor.addMapping(direct("id", "ID"));
        descriptor.addMapping(direct("name", "NAME"));
        OneToOneMapping parent = new OneToOneMapping();
        parent.setAttributeName("parent");
        parent.setReferenceClass(Item.class);
        parent.setForeignKeyFieldName("PARENT_ID");
        parent.useBasicIndirection();
        descriptor.addMapping(parent);
        project.addDescriptor(descriptor);
        session = new DatabaseSession(project);
        session.setName(database);
        // The manager has to be in place before login so that the session logs in with it.
        session.setCacheSynchronizationManager(manager);
        session.login();
        // These statements run as session queries, so they can only follow login.
        run("CREATE TABLE ITEM (ID INTEGER PRIMARY KEY, NAME VARCHAR(20), PARENT_ID INTEGER)");
        run("CREATE TABLE SEQUENCE (SEQ_NAME VARCHAR(40), SEQ_COUNT INTEGER)");
        run("INSERT INTO SEQUENCE VALUES ('ITEM_SEQ', 100)");
        for (int id = 1; id <= 5; id++) {
            // The name is the letter at the id's offset from 'A': id 1 gives 'A' and id 5 gives
            // 'E'.
            run("INSERT INTO ITEM VALUES (" + id + ", '" + (char)('A' + id - 1) + "', NULL)");
        }
        // The parent links are set after all rows exist, so that item 1 is present when items 2
        // and 3 refer to it.
        run("UPDATE ITEM SET PARENT_ID = 1 WHERE ID IN (2, 3)");
    }

    static DirectToFieldMapping direct(String attribute, String field) {
        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName(attribute);
        mapping.setFieldName(field);
        return mapping;
    }

    void run(String sql) {
        session.executeQuery(new DataModifyQuery(sql));
    }

    /**
     * Binding to port 0 lets the system pick an unused port; try-with-resources closes the socket
     * before the number is returned.
     */
    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
