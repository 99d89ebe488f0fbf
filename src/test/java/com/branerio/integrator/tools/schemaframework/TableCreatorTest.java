/*
 * Exercises TableCreator and TableDefinition against a new in-memory H2 database for each test.
 * logIn opens the session before every test and logOut closes it afterwards. Tables come either
 * from a project file read by ProjectReader, with only its tables included, or from the two-table
 * creator built here. The tests check the CREATE and ALTER text for the platform, check that keys
 * and NOT NULL are enforced by making inserts fail, and check that replacing and dropping remove
 * existing tables.
 */
package com.branerio.integrator.tools.schemaframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.queryframework.DataModifyQuery;
import com.branerio.integrator.queryframework.ValueReadQuery;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.Project;
import com.branerio.integrator.tools.builderreader.ProjectReadSpecification;
import com.branerio.integrator.tools.builderreader.ProjectReader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.io.StringWriter;
import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A TableCreator creates its tables, with their keys, on a logged-in session.
 */
class TableCreatorTest {
    /**
     * Incremented on each login, so each test connects to its own database name (j7_0, j7_1, ...)
     * and never sees tables from another test.
     */
    static int databaseNumber;
    DatabaseSession session;

    @BeforeEach
    void logIn() {
        DatabaseLogin login = new DatabaseLogin();
        login.setDriverClassName("org.h2.Driver");
        login.setConnectionString("jdbc:h2:mem:j7_" + (databaseNumber++));
        login.setUserName("sa");
        login.setPassword("");
        session = new DatabaseSession(new Project(login));
        // Connects the session before the test runs any query.
        session.login();
    }

    @AfterEach
    void logOut() {
        session.logout();
    }

    /** Two tables: Java classes and type names, keys, a unique field, a foreign key. */
    TableCreator creator() {
        // CITY is built from explicit type names: a primary key that may not be null, and a NAME
        // column of size 30 that must be unique.
        TableDefinition city = new TableDefinition("CITY");
        FieldDefinition cityId = new FieldDefinition("CITY_ID", "INTEGER");
        cityId.setIsPrimaryKey(true);
        cityId.setShouldAllowNull(false);
        city.addField(cityId);
        FieldDefinition cityName = new FieldDefinition("NAME", "VARCHAR");
        cityName.setSize(30);
        cityName.setUnique(true);
        city.addField(cityName);

        TableDefinition person = new TableDefinition("PERSON");
        // PERSON is built from Java classes, so the platform chooses the column types; the DDL
        // test shows Long as BIGINT and String as VARCHAR(255).
        person.addPrimaryKeyField("ID", Long.class);
        person.addField("NAME", String.class);
        FieldDefinition home = new FieldDefinition("CITY_ID", "INTEGER");
        // The referenced column is given as TABLE.FIELD.
        home.setForeignKeyFieldName("CITY.CITY_ID");
        person.addField(home);

        // PERSON is added before CITY even though it refers to CITY. The DDL test relies on this
        // order, reading PERSON with firstElement and CITY with lastElement.
        Vector tables = new Vector();
        tables.addElement(person);
        tables.addElement(city);
        return new TableCreator(tables);
    }

    /**
     * Runs raw SQL on the session; a rejected statement surfaces as the DatabaseException that the
     * failing inserts below expect.
     */
    void run(String sql) {
        session.executeQuery(new DataModifyQuery(sql));
    }

    @Test
    void createsTheTablesOfTheProjectThroughItsTableCreator() throws Exception {
        // The project file is found on the test classpath and passed as a file path.
        ProjectReadSpecification specification = new ProjectReadSpecification(new File(getClass().getResource("/builder/employee/Employee.project").toURI()).getPath());
        // Only the table definitions are read, so the project yields a TableCreator without any
        // mapping descriptors.
        specification.includeTables();
        specification.dontIncludeDescriptors();
        TableCreator creator = ProjectReader.read(specification).getTableCreator();

        creator.createTables(session);
        // The ADDRESS row is inserted first so that the employee's ADDR_ID 1 has a row to refer
        // to.
        run("INSERT INTO ADDRESS (ADDRESS_ID, STREET, CITY) VALUES (1, 'Main St', 'Lyon')");
        run("INSERT INTO EMPLOYEE (EMP_ID, F_NAME, L_NAME, SALARY, ADDR_ID) VALUES (10, 'Ann', 'Lee', 1234.5, 1)");
        assertEquals(1L, ((Number)session.executeQuery(new ValueReadQuery("SELECT COUNT(*) FROM EMPLOYEE"))).longValue());

        // The foreign key, the primary key and NOT NULL hold.
        assertThrows(DatabaseException.class, () -> run("INSERT INTO EMPLOYEE (EMP_ID, ADDR_ID) VALUES (11, 2)"));
        // EMP_ID 10 already exists, so this breaks the primary key.
        assertThrows(DatabaseException.class, () -> run("INSERT INTO EMPLOYEE (EMP_ID) VALUES (10)"));
        // ADDRESS_ID is left out, so its NOT NULL rule rejects the row.
        assertThrows(DatabaseException.class, () -> run("INSERT INTO ADDRESS (STREET) VALUES ('Side St')"));
    }

    @Test
    void theDDLTakesThePlatformTypesAndSizes() {
        TableDefinition person = (TableDefinition)creator().getTableDefinitions().firstElement();
        assertEquals("CREATE TABLE PERSON (ID BIGINT NOT NULL, NAME VARCHAR(255), CITY_ID INTEGER, PRIMARY KEY (ID))",
            person.buildCreationWriter(session, new StringWriter()).toString());
        TableDefinition city = (TableDefinition)creator().getTableDefinitions().lastElement();
        assertEquals("CREATE TABLE CITY (CITY_ID INTEGER NOT NULL, NAME VARCHAR(30) UNIQUE, PRIMARY KEY (CITY_ID))",
            city.buildCreationWriter(session, new StringWriter()).toString());
        // The foreign key is not part of CREATE TABLE; it is written as a separate ALTER TABLE
        // whose constraint name is FK_ followed by the table and column.
        assertEquals("[ALTER TABLE PERSON ADD CONSTRAINT FK_PERSON_CITY_ID FOREIGN KEY (CITY_ID) REFERENCES CITY (CITY_ID)]",
            person.buildForeignKeyConstraintStrings(session).toString());

        TableDefinition odd = new TableDefinition("ODD");
        // Thread has no database type, so creating the table fails with a validation error instead
        // of producing DDL.
        odd.addField("VALUE", Thread.class);
        ValidationException exception = assertThrows(ValidationException.class, () -> odd.createOnDatabase(session));
        assertEquals(ValidationException.JAVA_TYPE_IS_NOT_A_VALID_DATABASE_TYPE, exception.getErrorCode());
    }

    @Test
    void replacingDropsWhatExistsAndCreatesAgain() {
        TableCreator creator = creator();
        // The tables do not exist yet in this new database, and replaceTables still succeeds.
        creator.replaceTables(session);
        run("INSERT INTO CITY (CITY_ID, NAME) VALUES (1, 'Lyon')");
        // The second replace drops the tables and creates them again, so the city row inserted
        // above is gone.
        creator.replaceTables(session);
        assertEquals(0L, ((Number)session.executeQuery(new ValueReadQuery("SELECT COUNT(*) FROM CITY"))).longValue());
        creator.dropTables(session);
        // After dropTables the table no longer exists, so dropping it by hand fails.
        assertThrows(DatabaseException.class, () -> run("DROP TABLE CITY"));
    }
}
