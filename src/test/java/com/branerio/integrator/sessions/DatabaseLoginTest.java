/*
 * Logs H2 in-memory sessions in and out with DatabaseLogin settings: a good login, a wrong
 * password against a database that is already open, an unknown driver class, the direct driver
 * connector, and a platform change made after other settings. Each test uses a database name of
 * its own, so the in-memory databases stay apart.
 */
package com.branerio.integrator.sessions;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.publicinterface.DatabaseSession;
import org.junit.jupiter.api.Test;

import java.sql.SQLException;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A session logs in with a DatabaseLogin whose password was set with setPassword.
 */
class DatabaseLoginTest {

    /**
     * The URL has no DB_CLOSE_DELAY, so H2 drops each in-memory database when its last connection
     * closes.
     */
    static DatabaseLogin h2Login(String database, String password) {
        DatabaseLogin login = new DatabaseLogin();
        login.setDriverClassName("org.h2.Driver");
        login.setConnectionString("jdbc:h2:mem:" + database);
        login.setUserName("sa");
        login.setPassword(password);
        return login;
    }

    @Test
    void logsInWithTheEncryptedPasswordAndOut() {
        DatabaseLogin login = h2Login("j9login", "secret");
        // The stored password differs from the one given because setPassword stores it encrypted;
        // the login below still works with it.
        assertNotEquals("secret", login.getPassword());

        DatabaseSession session = new DatabaseSession(new Project(login));
        session.login();
        assertTrue(session.isConnected());
        session.logout();
        assertFalse(session.isConnected());
    }

    @Test
    void aWrongPasswordFailsWithTheSQLError() {
        // The owner creates the database first, which fixes its password, and it stays logged in
        // so the database is still there when the intruder tries.
        DatabaseSession owner = new DatabaseSession(new Project(h2Login("j9wrong", "secret")));
        owner.login();
        try {
            DatabaseSession intruder = new DatabaseSession(new Project(h2Login("j9wrong", "guess")));
            DatabaseException exception = assertThrows(DatabaseException.class, intruder::login);
            // The failure carries the SQL exception code and keeps the driver's SQLException as
            // its internal exception.
            assertEquals(DatabaseException.SQL_EXCEPTION, exception.getErrorCode());
            assertTrue(exception.getInternalException() instanceof SQLException);
            assertFalse(intruder.isConnected());
        } finally {
            owner.logout();
        }
    }

    @Test
    void anUnknownDriverClassFails() {
        DatabaseLogin login = h2Login("j9driver", "secret");
        login.setDriverClassName("no.such.Driver");
        DatabaseException exception = assertThrows(DatabaseException.class, () -> new DatabaseSession(new Project(login)).login());
        assertEquals(DatabaseException.CONFIGURATION_ERROR_CLASS_NOT_FOUND, exception.getErrorCode());
    }

    @Test
    void theDirectConnectorConnectsThroughTheDriverItself() {
        DatabaseLogin login = h2Login("j9direct", "secret");
        // The URL is given as a driver prefix plus a database part, which together name the same
        // in-memory database.
        login.useDirectDriverConnect("org.h2.Driver", "jdbc:h2:", "mem:j9direct");
        DatabaseSession session = new DatabaseSession(new Project(login));
        session.login();
        assertTrue(session.isConnected());
        session.logout();
    }

    @Test
    void changingThePlatformKeepsTheLoginSettings() {
        DatabaseLogin login = h2Login("j9platform", "secret");
        login.bindAllParameters();
        login.setSequenceTableName("SEQ");
        // useOracle runs after the other settings, and the asserts show it keeps them.
        login.useOracle();
        assertTrue(login.getPlatform().isOracle());
        assertTrue(login.shouldBindAllParameters());
        assertEquals("SEQ", login.getSequenceTableName());
    }
}
