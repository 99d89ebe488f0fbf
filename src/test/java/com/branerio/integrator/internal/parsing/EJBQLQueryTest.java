/*
 * Builds, before each test, an H2 in-memory database and a Project whose descriptors map Employee
 * and Address under the aliases used in FROM. Each test parses EJB QL, fills a ReadAllQuery from
 * it, runs it with positional arguments and compares the sorted last names read. The session log
 * captures the generated SQL and bind values. Setup clears the log so only the query's own
 * statements remain, and teardown drops every object before logout so the next test's CREATE TABLE
 * starts empty.
 */
package com.branerio.integrator.internal.parsing;

import com.branerio.integrator.exceptions.EJBQLException;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.indirection.ValueHolder;
import com.branerio.integrator.indirection.ValueHolderInterface;
import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.mappings.ManyToManyMapping;
import com.branerio.integrator.mappings.OneToManyMapping;
import com.branerio.integrator.mappings.OneToOneMapping;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.queryframework.DataModifyQuery;
import com.branerio.integrator.queryframework.ReadAllQuery;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.DefaultSessionLog;
import com.branerio.integrator.sessions.Project;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/**
 * EJB QL text parsed into a tree whose expression is the selection criteria of a
 * ReadAllQuery, run on H2: Smith (50000, Ottawa), Jones (60000, Toronto), Brown (40000, no address);
 * Smith manages Jones and Brown; Smith has visited Ottawa and Toronto, Jones Toronto.
 */
class EJBQLQueryTest {
    /**
     * Plain holders whose fields the mappings fill. Relationship fields are ValueHolders because
     * each relationship mapping uses basic indirection.
     */
    static class Address {
        Integer id;
        String city;
    }

    static class Employee {
        Integer id;
        String firstName;
        String lastName;
        Integer salary;
        ValueHolderInterface address = new ValueHolder();
        ValueHolderInterface managedEmployees = new ValueHolder();
        ValueHolderInterface visited = new ValueHolder();
    }

    DatabaseSession session;
    /**
     * Receives the SQL the session logs. Tests read it to check the generated statement and its
     * bind values.
     */
    StringWriter log = new StringWriter();

    @BeforeEach
    void login() {
        DatabaseLogin login = new DatabaseLogin();
        login.setDriverClassName("org.h2.Driver");
        login.setConnectionString("jdbc:h2:mem:ejbql");
        login.setUserName("sa");
        login.setPassword("");
        Project project = new Project(login);
        // The alias, not the Java class name, is what FROM names. A query naming Employee
        // therefore finds no descriptor.
        Descriptor address = descriptor(Address.class, "ADDRESS", "AddressBean");
        address.addMapping(direct("city", "CITY"));
        project.addDescriptor(address);
        Descriptor employee = descriptor(Employee.class, "EMPLOYEE", "EmployeeBean");
        employee.addMapping(direct("firstName", "F_NAME"));
        employee.addMapping(direct("lastName", "L_NAME"));
        employee.addMapping(direct("salary", "SALARY"));
        OneToOneMapping addressMapping = new OneToOneMapping();
        addressMapping.setAttributeName("address");
        addressMapping.setReferenceClass(Address.class);
        // ADDR_ID in EMPLOYEE refers to the ID of an ADDRESS row.
        addressMapping.setForeignKeyFieldName("ADDR_ID");
        addressMapping.useBasicIndirection();
        employee.addMapping(addressMapping);
        OneToManyMapping managedMapping = new OneToManyMapping();
        managedMapping.setAttributeName("managedEmployees");
        managedMapping.setReferenceClass(Employee.class);
        // The employees managed by a row are those whose MANAGER_ID equals that row's ID.
        managedMapping.addTargetForeignKeyFieldName("MANAGER_ID", "ID");
        managedMapping.useBasicIndirection();
        employee.addMapping(managedMapping);
        ManyToManyMapping visitedMapping = new ManyToManyMapping();
        visitedMapping.setAttributeName("visited");
        visitedMapping.setReferenceClass(Address.class);
        // Each VISIT row pairs an employee ID with an address ID.
        visitedMapping.setRelationTableName("VISIT");
        visitedMapping.addSourceRelationKeyFieldName("EMP_ID", "ID");
        visitedMapping.addTargetRelationKeyFieldName("ADDR_ID", "ID");
        visitedMapping.useBasicIndirection();
        employee.addMapping(visitedMapping);
        project.addDescriptor(employee);
        session = new DatabaseSession(project);
        session.setSessionLog(new DefaultSessionLog(log));
        // Without message logging, nothing would reach the log the SQL assertions read.
        session.setLogMessages(true);
        // Login comes before the tables are created, because the DDL and inserts run through this
        // session.
        session.login();
        run("CREATE TABLE ADDRESS (ID INTEGER PRIMARY KEY, CITY VARCHAR(40))");
        run("CREATE TABLE EMPLOYEE (ID INTEGER PRIMARY KEY, F_NAME VARCHAR(40), L_NAME VARCHAR(40), SALARY INTEGER, ADDR_ID INTEGER, MANAGER_ID INTEGER)");
        run("INSERT INTO ADDRESS VALUES (1, 'Ottawa'), (2, 'Toronto')");
        // Brown has no address, and Smith has no manager. These nulls drive the join and NOT
        // MEMBER OF cases below.
        run("INSERT INTO EMPLOYEE VALUES (1, 'John', 'Smith', 50000, 1, NULL), (2, 'Jill', 'Jones', 60000, 2, 1), (3, 'Bob', 'Brown', 40000, NULL, 1)");
        run("CREATE TABLE VISIT (EMP_ID INTEGER, ADDR_ID INTEGER)");
        run("INSERT INTO VISIT VALUES (1, 1), (1, 2), (2, 2)");
        // Clears the setup statements, so the SQL assertions see only what the test's queries log.
        log.getBuffer().setLength(0);
    }

    @AfterEach
    void logout() {
        run("DROP ALL OBJECTS");
        session.logout();
    }

    /**
     * Every descriptor gets primary key ID and an id mapping, so each helper-built class needs an
     * id field.
     */
    static Descriptor descriptor(Class javaClass, String table, String alias) {
        Descriptor descriptor = new Descriptor();
        descriptor.setJavaClass(javaClass);
        descriptor.setTableName(table);
        descriptor.setPrimaryKeyFieldName("ID");
        descriptor.setAlias(alias);
        descriptor.addMapping(direct("id", "ID"));
        return descriptor;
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

    /** The last names of the employees the query reads, sorted. */
    List<String> lastNames(String ejbql, Object... arguments) {
        ReadAllQuery query = new ReadAllQuery();
        // Parsing and populating resolve the FROM alias and paths against the session's
        // descriptors. Unknown aliases and unsupported expressions fail here, not when the query
        // runs.
        EJBQLParser.buildParseTree(ejbql).populateQuery(query, session);
        // The arguments bind ?1, ?2 and so on, in the order given.
        Vector result = (Vector)session.executeQuery(query, new Vector(Arrays.asList(arguments)));
        // Sorting makes the comparison independent of the order the database returns rows.
        return (List<String>)result.stream().map(e -> ((Employee)e).lastName).sorted().collect(Collectors.toList());
    }

    @Test
    void readsTheObjectsOfAnEjbqlQueryWithItsParametersBound() {
        // Smith's city is Ottawa, which matches ?1. Jones earns 60000 > 55000 and Jill matches J%.
        // Brown has no address and so drops out of the join.
        assertEquals(Arrays.asList("Jones", "Smith"), lastNames("select distinct object(e) from EmployeeBean as e "
            + "where e.address.city = ?1 or (e.salary > ?2 and e.firstName like 'J%')", "Ottawa", Integer.valueOf(55000)));
        String sql = log.toString();
        // The path e.address.city adds the join t1.ID = t0.ADDR_ID, ANDed with the whole WHERE
        // condition, so rows without an address are excluded.
        assertTrue(sql.contains("FROM EMPLOYEE t0, ADDRESS t1 WHERE ((t1.CITY = ?) OR ((t0.SALARY > ?) AND (t0.F_NAME LIKE ?))) AND (t1.ID = t0.ADDR_ID)"), sql);
        // The literal 'J%' is bound as a parameter too, after the two arguments.
        assertTrue(sql.contains("bind => [Ottawa, 55000, J%]"), sql);
        assertEquals(Arrays.asList("Brown", "Jones", "Smith"), lastNames("SELECT OBJECT(e) FROM EmployeeBean e"));
    }

    @Test
    void andBindsTighterThanOrAndNotWrapsTheWholeCondition() {
        // Bob OR (over 55000 AND Smith): Brown; left to right would give none.
        assertEquals(Collections.singletonList("Brown"), lastNames("SELECT OBJECT(e) FROM EmployeeBean e WHERE e.firstName = 'Bob' OR e.salary > 55000 AND e.lastName = 'Smith'"));
        // NOT BETWEEN removes Smith at 50000. NOT IN removes Jones and Smith. Only Brown at 40000
        // is left.
        assertEquals(Collections.singletonList("Brown"), lastNames("SELECT OBJECT(e) FROM EmployeeBean e WHERE NOT (e.salary BETWEEN 45000 AND 55000) AND e.lastName NOT IN ('Jones', 'Smith')"));
        // Brown's 40000 <= 45000 is negated away, so Jones alone remains.
        assertEquals(Collections.singletonList("Jones"), lastNames("SELECT OBJECT(e) FROM EmployeeBean e WHERE e.lastName <> 'Smith' AND NOT e.salary <= 45000"));
        assertEquals(Collections.singletonList("Brown"), lastNames("SELECT OBJECT(e) FROM EmployeeBean e WHERE e.salary < 45000 AND e.firstName IS NOT NULL"));
    }

    @Test
    void functionsTakeTheirArgumentsAndStayTheOperandOfTheirComparison() {
        // SUBSTRING is 1-based: 'John' gives 'Jo', but 'Jill' gives 'Ji'. All three last names
        // have length 5, so only Smith passes both.
        assertEquals(Collections.singletonList("Smith"), lastNames("SELECT OBJECT(e) FROM EmployeeBean e WHERE SUBSTRING(e.firstName, 1, 2) = 'Jo' AND LENGTH(e.lastName) = 5"));
        // SQRT(50000) ≈ 223.6 > 200 passes. SQRT(40000) = 200 is not > 200. Jones passes the root
        // but 60000 is not below 55000.
        assertEquals(Collections.singletonList("Smith"), lastNames("SELECT OBJECT(e) FROM EmployeeBean e WHERE SQRT(e.salary) > 200 AND ABS(e.salary) < 55000"));
        assertEquals(Collections.singletonList("Jones"), lastNames("SELECT OBJECT(e) FROM EmployeeBean e WHERE CONCAT(e.firstName, e.lastName) = 'JillJones'"));
    }

    @Test
    void locateFindsAStringFromItsStartAndMemberOfTestsTheCollection() {
        // LOCATE is 1-based and gives 0 when the text is absent. 'o' is at 2 in Jones and at 3 in
        // Brown, and is not in Smith.
        assertEquals(Arrays.asList("Brown", "Jones"), lastNames("SELECT OBJECT(e) FROM EmployeeBean e WHERE LOCATE('o', e.lastName) > 0"));
        // Searching from position 3 finds Brown's 'o' at 3. Jones has no 'o' from there on.
        assertEquals(Collections.singletonList("Brown"), lastNames("SELECT OBJECT(e) FROM EmployeeBean e WHERE LOCATE('o', e.lastName, 3) = 3"));
        // Argument 3 is Brown's ID, and only Smith manages Brown.
        assertEquals(Collections.singletonList("Smith"), lastNames("SELECT OBJECT(e) FROM EmployeeBean e WHERE ?1 MEMBER OF e.managedEmployees", 3));
        // Those managing no one are not members either.
        assertEquals(Arrays.asList("Brown", "Jones"), lastNames("SELECT OBJECT(e) FROM EmployeeBean e WHERE ?1 NOT MEMBER e.managedEmployees", 3));
        // Smith, managed by no one, is in no collection: a null key does not hide the others.
        assertEquals(Arrays.asList("Brown", "Jones", "Smith"), lastNames("SELECT OBJECT(e) FROM EmployeeBean e WHERE ?1 NOT MEMBER OF e.managedEmployees", 1));
        // Reads Smith directly to confirm the value holders load the collections. He manages Jones
        // and Brown and visited Ottawa and Toronto.
        Employee smith = (Employee)session.readObject(Employee.class, new ExpressionBuilder().get("lastName").equal("Smith"));
        assertEquals(2, ((Vector)smith.managedEmployees.getValue()).size());
        assertEquals(2, ((Vector)smith.visited.getValue()).size());
        // Argument 2 is Toronto's ID, and Smith and Jones both have a VISIT row for it.
        assertEquals(Arrays.asList("Jones", "Smith"), lastNames("SELECT OBJECT(e) FROM EmployeeBean e WHERE ?1 MEMBER OF e.visited", 2));
    }

    @Test
    void queriesThatCanNotBeResolvedRaiseEjbqlExceptions() {
        // An empty WHERE is a syntax error. An undeclared x fails alias resolution. The class name
        // Employee has no descriptor, and IS EMPTY on e.address is expected to be rejected as not
        // supported.
        assertEquals(EJBQLException.SYNTAX_ERROR, assertThrows(EJBQLException.class, () -> lastNames("SELECT OBJECT(e) FROM EmployeeBean e WHERE")).getErrorCode());
        assertEquals(EJBQLException.ALIAS_RESOLUTION_EXCEPTION, assertThrows(EJBQLException.class, () -> lastNames("SELECT OBJECT(x) FROM EmployeeBean e")).getErrorCode());
        assertEquals(EJBQLException.MISSING_DESCRIPTOR_EXCEPTION, assertThrows(EJBQLException.class, () -> lastNames("SELECT OBJECT(e) FROM Employee e")).getErrorCode());
        assertEquals(EJBQLException.EXPRESSION_NOT_SUPPORTED, assertThrows(EJBQLException.class, () -> lastNames("SELECT OBJECT(e) FROM EmployeeBean e WHERE e.address IS EMPTY")).getErrorCode());
    }
}
