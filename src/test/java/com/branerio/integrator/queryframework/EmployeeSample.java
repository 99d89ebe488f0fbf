/*
 * Builds in code the descriptors of an Employee / Address model, with a one-to-one through a value
 * holder, on a session whose log goes to a StringWriter. loginWithRows creates and fills the
 * tables and sequence rows, then clears the log. A test can then use selectsFrom to count the
 * SELECTs its own reads ran against a table.
 */
package com.branerio.integrator.queryframework;

import com.branerio.integrator.indirection.ValueHolder;
import com.branerio.integrator.indirection.ValueHolderInterface;
import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.mappings.OneToOneMapping;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.DefaultSessionLog;
import com.branerio.integrator.sessions.Project;

import java.io.StringWriter;

/**
 * The Employee / Address sample on an in-memory H2 database: an employee refers to its address
 * (a table of its own) by the foreign key ADDR_ID, read through a value holder.
 */
class EmployeeSample {

    static class Address {
        Integer id;
        String city;

        Address() {
        }

        Address(String city) {
            this.city = city;
        }
    }

    static class Employee {
        Integer id;
        String firstName;
        String lastName;
        Integer salary;
        /**
         * Starts with an empty holder, so an employee built in code has one before its address is
         * set.
         */
        ValueHolderInterface address = new ValueHolder();

        Employee() {
        }

        Employee(String firstName, String lastName, int salary) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.salary = Integer.valueOf(salary);
        }

        Address getAddress() {
            // The mapping uses basic indirection, so the address is reached only through this
            // holder.
            return (Address)address.getValue();
        }
    }

    final DatabaseSession session;
    /**
     * Each statement the session logs lands here; selectsFrom reads it and clearLog empties it.
     */
    final StringWriter log = new StringWriter();
    final Descriptor employeeDescriptor;
    final Descriptor addressDescriptor;
    final OneToOneMapping addressMapping;

    /**
     * The descriptors, with the identity map class given to both; the session is not yet
     * logged in.
     */
    EmployeeSample(String database, Class identityMapClass) {
        DatabaseLogin login = new DatabaseLogin();
        login.setDriverClassName("org.h2.Driver");
        login.setConnectionString("jdbc:h2:mem:" + database);
        login.setUserName("sa");
        login.setPassword("");
        Project project = new Project(login);

        addressDescriptor = new Descriptor();
        addressDescriptor.setJavaClass(Address.class);
        addressDescriptor.setTableName("ADDRESS");
        addressDescriptor.setPrimaryKeyFieldName("ID");
        // The sequence number goes into the key column ID and is drawn from the ADDR_SEQ row of
        // the SEQUENCE table.
        addressDescriptor.setSequenceNumberFieldName("ID");
        addressDescriptor.setSequenceNumberName("ADDR_SEQ");
        addressDescriptor.setIdentityMapClass(identityMapClass);
        addressDescriptor.addMapping(direct("id", "ID"));
        addressDescriptor.addMapping(direct("city", "CITY"));
        project.addDescriptor(addressDescriptor);

        employeeDescriptor = new Descriptor();
        employeeDescriptor.setJavaClass(Employee.class);
        employeeDescriptor.setTableName("EMPLOYEE");
        employeeDescriptor.setPrimaryKeyFieldName("ID");
        employeeDescriptor.setSequenceNumberFieldName("ID");
        employeeDescriptor.setSequenceNumberName("EMP_SEQ");
        employeeDescriptor.setIdentityMapClass(identityMapClass);
        employeeDescriptor.addMapping(direct("id", "ID"));
        employeeDescriptor.addMapping(direct("firstName", "F_NAME"));
        employeeDescriptor.addMapping(direct("lastName", "L_NAME"));
        employeeDescriptor.addMapping(direct("salary", "SALARY"));
        addressMapping = new OneToOneMapping();
        addressMapping.setAttributeName("address");
        addressMapping.setReferenceClass(Address.class);
        // ADDR_ID holds the address's primary key ID, and a NULL there means no address.
        addressMapping.setForeignKeyFieldName("ADDR_ID");
        // Matches the ValueHolderInterface type of the address attribute.
        addressMapping.useBasicIndirection();
        employeeDescriptor.addMapping(addressMapping);
        project.addDescriptor(employeeDescriptor);

        session = new DatabaseSession(project);
        session.setSessionLog(new DefaultSessionLog(log));
        // Turns on the logging of statements, which selectsFrom depends on.
        session.setLogMessages(true);
    }

    static DirectToFieldMapping direct(String attribute, String field) {
        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName(attribute);
        mapping.setFieldName(field);
        return mapping;
    }

    /**
     * Log in, and create and fill the tables: Smith and Jones in Ottawa and Toronto, Brown with
     * no address.
     */
    EmployeeSample loginWithRows() {
        session.login();
        run("CREATE TABLE ADDRESS (ID INTEGER PRIMARY KEY, CITY VARCHAR(40))");
        run("CREATE TABLE EMPLOYEE (ID INTEGER PRIMARY KEY, F_NAME VARCHAR(40), L_NAME VARCHAR(40), SALARY INTEGER, VERSION INTEGER, ADDR_ID INTEGER)");
        run("CREATE TABLE SEQUENCE (SEQ_NAME VARCHAR(40), SEQ_COUNT INTEGER)");
        // Both counts start at 100, above the ids 1 to 3 of the rows inserted below.
        run("INSERT INTO SEQUENCE VALUES ('EMP_SEQ', 100)");
        run("INSERT INTO SEQUENCE VALUES ('ADDR_SEQ', 100)");
        run("INSERT INTO ADDRESS VALUES (1, 'Ottawa')");
        run("INSERT INTO ADDRESS VALUES (2, 'Toronto')");
        run("INSERT INTO EMPLOYEE VALUES (1, 'John', 'Smith', 50000, 1, 1)");
        run("INSERT INTO EMPLOYEE VALUES (2, 'Jill', 'Jones', 60000, 1, 2)");
        // Brown has no address, which gives the null side of the one-to-one.
        run("INSERT INTO EMPLOYEE VALUES (3, 'Bob', 'Brown', 40000, 1, NULL)");
        // Drops the setup statements, so selectsFrom counts only what the test runs afterwards.
        clearLog();
        return this;
    }

    void run(String sql) {
        session.executeQuery(new DataModifyQuery(sql));
    }

    void clearLog() {
        // Empties the writer in place, because the session log keeps writing to this same
        // StringWriter.
        log.getBuffer().setLength(0);
    }

    /**
     * Return how many statements of the log read from the table.
     */
    int selectsFrom(String table) {
        int count = 0;
        for (String line : log.toString().split("\n")) {
            // A line counts when it has SELECT and "FROM " + table + " ". The trailing space keeps
            // a table whose name merely begins the same way from matching, and a statement that
            // ends right at the table name is not counted.
            if (line.contains("SELECT") && line.contains("FROM " + table + " ")) {
                count++;
            }
        }
        return count;
    }
}
