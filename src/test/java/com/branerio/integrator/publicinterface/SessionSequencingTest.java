/*
 * Logs in on the Employee project, creates a SEQUENCE table with EMP_SEQ at 0 and takes numbers
 * through the session. The tests cover preallocation, a rollback and a missing row.
 */
package com.branerio.integrator.publicinterface;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.queryframework.DataModifyQuery;
import com.branerio.integrator.queryframework.ValueReadQuery;
import com.branerio.integrator.tools.builderreader.ProjectReader;
import com.branerio.integrator.tools.builderreader.sample.Employee;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.File;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The sequence numbers of the sequence table, which inserts take through the session: the
 * Employee project allocates them 25 at a time.
 */
class SessionSequencingTest {
    static int databaseNumber;
    DatabaseSession session;

    @BeforeEach
    void logIn() throws Exception {
        ProjectReader project = ProjectReader.read(new File(getClass().getResource("/builder/employee/Employee.project").toURI()).getPath());
        project.getLogin().setConnectionString("jdbc:h2:mem:sequencing_" + (databaseNumber++));
        session = new DatabaseSession(project);
        session.login();
        // Created after the login, through the session, in the fresh database named above.
        run("CREATE TABLE SEQUENCE (SEQ_NAME VARCHAR(20), SEQ_COUNT INTEGER)");
        run("INSERT INTO SEQUENCE VALUES ('EMP_SEQ', 0)");
    }

    @AfterEach
    void logOut() {
        session.logout();
    }

    void run(String sql) {
        session.executeQuery(new DataModifyQuery(sql));
    }

    long counter() {
        return ((Number)session.executeQuery(new ValueReadQuery("SELECT SEQ_COUNT FROM SEQUENCE WHERE SEQ_NAME = 'EMP_SEQ'"))).longValue();
    }

    long next() {
        return ((Number)session.getNextSequenceNumberValue(Employee.class)).longValue();
    }

    @Test
    void numbersAreAllocatedByThePreallocationSize() {
        assertEquals(1, next());
        assertEquals(2, next());
        // The first next reads 0, raises the counter by 25 and hands out 1; the second is served
        // from the numbers already held, so the counter stays at 25.
        assertEquals(25, counter());
    }

    @Test
    void numbersAllocatedInARolledBackTransactionAreDropped() {
        session.beginTransaction();
        assertEquals(1, next());
        // The rollback undoes the counter update back to 0, and the held numbers are dropped, so
        // the next allocation starts again at 1.
        session.rollbackTransaction();
        assertEquals(0, counter());
        assertEquals(1, next());
    }

    @Test
    void aSequenceWithoutItsRowFails() {
        run("DELETE FROM SEQUENCE");
        DatabaseException exception = assertThrows(DatabaseException.class, this::next);
        // With the EMP_SEQ row deleted, allocation fails with this error code.
        assertEquals(DatabaseException.ERROR_PREALLOCATING_SEQUENCE_NUMBERS, exception.getErrorCode());
    }
}
