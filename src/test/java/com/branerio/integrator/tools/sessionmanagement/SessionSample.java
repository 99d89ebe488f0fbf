/*
 * Provides the classes, projects and amendment hook that the session configurations used by
 * SessionManagerTest refer to. Each project gets its login from login(), whose H2 URL creates and
 * fills its table whenever a connection opens. Each project also gets one descriptor from
 * descriptor(), which maps the id and name fields directly to the ID and NAME columns. The static
 * amended field keeps the session last passed to amend, so a test can check that the amendment
 * ran.
 */
package com.branerio.integrator.tools.sessionmanagement;

import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.Project;
import com.branerio.integrator.threetier.ServerSession;

/**
 * Two one-table projects on in-memory H2 databases that live while the JVM runs and fill
 * themselves on connection: CityProject (CITY: Ottawa) and TownProject (TOWN: Perth), as the
 * session configurations of the tests name them.
 */
public class SessionSample {

    /**
     * Fields are package-private and have no accessors; the mappings refer to them by attribute
     * name.
     */
    public static class City {
        Integer id;
        String name;
    }

    public static class Town {
        Integer id;
        String name;
    }

    public static class CityProject extends Project {
        public CityProject() {
            super(login("smcity", "CITY", "Ottawa"));
            addDescriptor(descriptor(City.class, "CITY"));
        }
    }

    public static class TownProject extends Project {
        public TownProject() {
            super(login("smtown", "TOWN", "Perth"));
            addDescriptor(descriptor(Town.class, "TOWN"));
        }
    }

    /**
     * Static and overwritten by every call to amend, so it holds the last session amended anywhere
     * in the JVM.
     */
    static ServerSession amended;

    /**
     * The amendment method the bundle names for the session "default".
     */
    public static void amend(ServerSession session) {
        amended = session;
    }

    static DatabaseLogin login(String database, String table, String name) {
        DatabaseLogin login = new DatabaseLogin();
        login.setDriverClassName("org.h2.Driver");
        // DB_CLOSE_DELAY=-1 keeps the database alive until the JVM exits. INIT runs on every
        // connection, so CREATE TABLE IF NOT EXISTS and MERGE on key 1 keep a single seeded row
        // however many connections open.
        login.setConnectionString("jdbc:h2:mem:" + database + ";DB_CLOSE_DELAY=-1;INIT=CREATE TABLE IF NOT EXISTS " + table
            + " (ID INTEGER PRIMARY KEY, NAME VARCHAR(20))\\;MERGE INTO " + table + " VALUES (1, '" + name + "')");
        login.setUserName("sa");
        login.setPassword("");
        return login;
    }

    public static Descriptor descriptor(Class javaClass, String table) {
        Descriptor descriptor = new Descriptor();
        descriptor.setJavaClass(javaClass);
        descriptor.setTableName(table);
        // The key column ID is the one the id attribute is mapped to.
        descriptor.setPrimaryKeyFieldName("ID");
        descriptor.addMapping(direct("id", "ID"));
        descriptor.addMapping(direct("name", "NAME"));
        return descriptor;
    }

    public static DirectToFieldMapping direct(String attribute, String field) {
        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName(attribute);
        mapping.setFieldName(field);
        return mapping;
    }
}
