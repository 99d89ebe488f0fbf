/*
 * Each test logs a session into a fresh in-memory H2 database with a CITY table and runs SQL
 * through it. Argument tokens such as #ID are filled by name, either as ? placeholders with bound
 * values or as printed literals. The tests cover literal quoting, the modify row taking precedence
 * over the translation row, null binding, lists, transactions, scrollable cursors, errors and the
 * session log.
 */
package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.QueryException;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.DefaultSessionLog;
import com.branerio.integrator.sessions.Project;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.StringWriter;
import java.sql.SQLException;
import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

/**
 * SQL run through a session, by DataModifyQuery, DataReadQuery and ValueReadQuery.
 */
class SQLCallTest {
    /**
     * Numbered so each test gets a database of its own.
     */
    static int databaseNumber;
    DatabaseSession session;

    @BeforeEach
    void logIn() {
        DatabaseLogin login = new DatabaseLogin();
        login.setDriverClassName("org.h2.Driver");
        login.setConnectionString("jdbc:h2:mem:j10_" + (databaseNumber++));
        login.setUserName("sa");
        login.setPassword("");
        session = new DatabaseSession(new Project(login));
        session.login();
        session.executeQuery(new DataModifyQuery("CREATE TABLE CITY (ID INTEGER PRIMARY KEY, NAME VARCHAR(40))"));
    }

    @AfterEach
    void logOut() {
        session.logout();
    }

    /**
     * Builds the argument vector, whose order must follow the query's addArgument order.
     */
    Vector values(Object... values) {
        Vector vector = new Vector();
        for (Object value : values) {
            vector.addElement(value);
        }
        return vector;
    }

    DataModifyQuery insertQuery(boolean binds) {
        DataModifyQuery insert = new DataModifyQuery("INSERT INTO CITY (ID, NAME) VALUES (#ID, #NAME)");
        // This order maps values(1, "Lyon") to ID and NAME, and the classes give a null value its
        // type when it is bound.
        insert.addArgument("ID", Integer.class);
        insert.addArgument("NAME", String.class);
        if (binds) {
            // Binding turns each token into a ? with a bound value, while not binding prints the
            // values into the SQL.
            insert.bindAllParameters();
        } else {
            insert.dontBindAllParameters();
        }
        return insert;
    }

    Object count() {
        return session.executeQuery(new ValueReadQuery("SELECT COUNT(*) FROM CITY"));
    }

    @Test
    void insertsWithBoundValuesReadsAndCounts() {
        DataModifyQuery insert = insertQuery(true);
        // A modify query returns its update count, here 1 for one row.
        assertEquals(1, session.executeQuery(insert, values(1, "Lyon")));
        session.executeQuery(insert, values(2, "Nice"));
        session.executeQuery(insert, values(3, "Metz"));

        Vector rows = (Vector)session.executeQuery(new DataReadQuery("SELECT ID, NAME FROM CITY ORDER BY ID"));
        assertEquals(3, rows.size());
        DatabaseRow last = (DatabaseRow)rows.lastElement();
        assertEquals(3, last.get("ID"));
        assertEquals("Metz", last.get("NAME"));
        // COUNT(*) comes back as whatever Number the driver gives, so only its long value is
        // compared.
        assertEquals(3L, ((Number)count()).longValue());
    }

    @Test
    void aBoundCallHasPlaceholdersAndAnUnboundOnePrintsQuotedLiterals() {
        // Translation leaves the token inside quotes, '#NAME', alone.
        SQLCall call = new SQLCall("UPDATE CITY SET NAME = #NAME WHERE ID = #ID AND NAME <> '#NAME'");
        DatabaseRow row = new DatabaseRow();
        row.put("ID", 7);
        row.put("NAME", "L'Isle");

        call.setUsesBinding(true);
        call.translate(row, null, session);
        assertEquals("UPDATE CITY SET NAME = ? WHERE ID = ? AND NAME <> '#NAME'", call.getSQLString());
        // Parameters follow the order of the tokens in the SQL, NAME before ID, so they are
        // "L'Isle" then 7.
        assertEquals(values("L'Isle", 7), call.getParameters());

        // The same call string without binding prints the values: the string is quoted with its
        // quote doubled as 'L''Isle', the number is bare, and no parameters are kept.
        SQLCall literal = new SQLCall(call.getCallString());
        literal.translate(row, null, session);
        assertEquals("UPDATE CITY SET NAME = 'L''Isle' WHERE ID = 7 AND NAME <> '#NAME'", literal.getSQLString());
        assertFalse(literal.hasParameters());
    }

    @Test
    void theModifyRowIsLookedUpBeforeTheTranslationRow() {
        SQLCall call = new SQLCall("UPDATE CITY SET NAME = #NAME WHERE ID = #ID");
        DatabaseRow translationRow = new DatabaseRow();
        translationRow.put("ID", 1);
        translationRow.put("NAME", "old");
        DatabaseRow modifyRow = new DatabaseRow();
        modifyRow.put(new DatabaseField("CITY.NAME"), "new");
        // NAME is found first in the modify row under CITY.NAME, so 'new' wins over the
        // translation row's 'old'; ID is absent there and comes from the translation row.
        call.translate(translationRow, modifyRow, session);
        assertEquals("UPDATE CITY SET NAME = 'new' WHERE ID = 1", call.getSQLString());
    }

    @Test
    void aQuoteInAnUnboundValueIsStoredAsItIs() {
        // Printed unbound, the doubled quote makes the database store a single quote.
        session.executeQuery(insertQuery(false), values(1, "L'Isle"));
        ValueReadQuery name = new ValueReadQuery("SELECT NAME FROM CITY WHERE ID = #ID");
        name.addArgument("ID");
        assertEquals("L'Isle", session.executeQuery(name, values(1)));
    }

    @Test
    void aNullIsBoundWithTheTypeOfItsArgument() {
        // The null is bound with the String type declared for NAME.
        session.executeQuery(insertQuery(true), values(1, null));
        assertEquals(1L, ((Number)session.executeQuery(new ValueReadQuery("SELECT COUNT(*) FROM CITY WHERE NAME IS NULL"))).longValue());
    }

    @Test
    void aListOfValuesCanNotBeBound() {
        DataReadQuery read = new DataReadQuery("SELECT * FROM CITY WHERE ID IN #IDS");
        read.addArgument("IDS");
        read.bindAllParameters();
        // A single argument whose value is the vector of 1 and 2 can't be bound into IN, so
        // execution fails with this code.
        QueryException exception = assertThrows(QueryException.class, () -> session.executeQuery(read, values(values(1, 2))));
        assertEquals(QueryException.IN_CANNOT_BE_PARAMETERIZED, exception.getErrorCode());

        DataReadQuery printed = new DataReadQuery("SELECT * FROM CITY WHERE ID IN #IDS");
        printed.addArgument("IDS");
        session.executeQuery(insertQuery(true), values(2, "Nice"));
        // Unbound, the list is printed into the IN clause, and since only row 2 exists, one row
        // matches.
        assertEquals(1, ((Vector)session.executeQuery(printed, values(values(1, 2)))).size());
    }

    @Test
    void rollbackUndoesAndCommitKeeps() {
        session.beginTransaction();
        session.executeQuery(insertQuery(true), values(1, "Lyon"));
        // Once rolled back the insert is gone and the count is 0, while the committed insert below
        // stays.
        session.rollbackTransaction();
        assertEquals(0L, ((Number)count()).longValue());

        session.beginTransaction();
        session.executeQuery(insertQuery(true), values(1, "Lyon"));
        session.commitTransaction();
        assertEquals(1L, ((Number)count()).longValue());
    }

    @Test
    void aScrollableCursorQueryComesBackAsTheCursorOverItsRows() {
        DataModifyQuery insert = insertQuery(true);
        session.executeQuery(insert, values(1, "Lyon"));
        session.executeQuery(insert, values(2, "Nice"));
        DataReadQuery read = new DataReadQuery("SELECT NAME FROM CITY ORDER BY ID");
        read.setContainerPolicy(new ScrollableCursorPolicy());

        // With the cursor policy the query returns a ScrollableCursor rather than a vector of
        // rows.
        ScrollableCursor cursor = (ScrollableCursor)session.executeQuery(read);
        assertEquals(2, cursor.getCursorSize());
        assertTrue(cursor.absolute(1));
        // absolute(1) places the cursor on the first row, so the next object is the second row,
        // Nice.
        assertEquals("Nice", ((DatabaseRow)cursor.retrieveNextObject()).getValues().firstElement());
        assertTrue(cursor.last());
        cursor.close();
    }

    @Test
    void anSQLErrorAndALoggedOutSessionGiveDatabaseExceptions() {
        DatabaseException badSQL = assertThrows(DatabaseException.class, () -> session.executeQuery(new DataReadQuery("SELECT * FROM NO_SUCH_TABLE")));
        // The driver's SQLException is kept as the internal exception.
        assertTrue(badSQL.getInternalException() instanceof SQLException);

        session.logout();
        DatabaseException notConnected = assertThrows(DatabaseException.class, this::count);
        assertEquals(DatabaseException.DATABASE_ACCESSOR_NOT_CONNECTED, notConnected.getErrorCode());
        // Logs back in because logOut runs after each test and logs the session out.
        session.login();
    }

    @Test
    void theSessionLogShowsTheSQLRunAndItsBoundValues() {
        StringWriter log = new StringWriter();
        session.setSessionLog(new DefaultSessionLog(log));
        session.setLogMessages(true);
        session.executeQuery(insertQuery(true), values(1, "Lyon"));
        // The logged SQL shows the placeholders, and the bound values follow on a bind line.
        assertTrue(log.toString().contains("INSERT INTO CITY (ID, NAME) VALUES (?, ?)"), log.toString());
        assertTrue(log.toString().contains("bind => [1, Lyon]"), log.toString());
    }

    @Test
    void aQueryWithoutSQLIsRejected() {
        QueryException exception = assertThrows(QueryException.class, () -> session.executeQuery(new DataReadQuery()));
        // A query with no SQL set is rejected at execution with this code.
        assertEquals(QueryException.SQL_STATEMENT_NOT_SET_PROPERLY, exception.getErrorCode());
    }
}
