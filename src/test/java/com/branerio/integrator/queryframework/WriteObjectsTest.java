/*
 * Tests that a unit of work turns registered, changed and deleted Employee and Address objects
 * into the right INSERT, UPDATE and DELETE statements. Each test builds an EmployeeSample with a
 * full identity map, sometimes changes a descriptor or mapping before loginWithRows, and then runs
 * one unit of work to commit. The test then checks the result twice: through raw SQL against the
 * tables, and through the SQL text recorded in sample.log.
 */
package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.OptimisticLockException;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.internal.identitymaps.FullIdentityMap;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.EmployeeSample.Address;
import com.branerio.integrator.queryframework.EmployeeSample.Employee;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Writing objects of the Employee / Address sample through a unit of work.
 */
class WriteObjectsTest {
    /**
     * Every test must assign this field, because logout dereferences it after each test.
     */
    EmployeeSample sample;

    @AfterEach
    void logout() {
        sample.session.logout();
    }

    /**
     * Reads through the session, not a unit of work, so the result is the shared cached object
     * rather than a working clone.
     */
    Employee read(String lastName) {
        return (Employee)sample.session.readObject(Employee.class, new ExpressionBuilder().get("lastName").equal(lastName));
    }

    /**
     * Runs raw SQL that bypasses descriptors and the cache; each element of the result is a
     * DatabaseRow.
     */
    Vector rows(String sql) {
        return (Vector)sample.session.executeQuery(new DataReadQuery(sql));
    }

    /**
     * Counts the literal occurrences of logText in the log. The limit of -1 keeps trailing empty
     * pieces, so for "UPDATE x UPDATE" the split gives three pieces and the count is 2; without
     * the limit the trailing piece would be dropped and the count would be 1.
     */
    int count(String logText) {
        return sample.log.toString().split(java.util.regex.Pattern.quote(logText), -1).length - 1;
    }

    @Test
    void insertsANewEmployeeAndItsNewAddressWithSequenceNumbers() {
        sample = new EmployeeSample("j12insert", FullIdentityMap.class).loginWithRows();
        UnitOfWork uow = sample.session.acquireUnitOfWork();
        Employee employee = new Employee("Ann", "Lee", 70000);
        Address address = new Address("Kingston");
        // Linking the address only through the employee's value holder shows that registering the
        // employee is enough for the new address to be inserted as well.
        employee.address.setValue(address);
        uow.registerNewObject(employee);
        uow.commit();

        // The assertions expect each object to receive the next sequence number from its own
        // descriptor's sequence.
        assertEquals(Integer.valueOf(101), employee.id);
        assertEquals(Integer.valueOf(101), address.id);
        Vector rows = rows("SELECT E.L_NAME, A.CITY FROM EMPLOYEE E, ADDRESS A WHERE E.ADDR_ID = A.ID AND E.ID = 101");
        assertEquals(1, rows.size());
        assertEquals("Kingston", ((DatabaseRow)rows.firstElement()).getValues().elementAt(1));
        // The address row went first: the employee row refers to it.
        assertTrue(sample.log.toString().indexOf("INSERT INTO ADDRESS") < sample.log.toString().indexOf("INSERT INTO EMPLOYEE"));
    }

    @Test
    void aChangedSalaryIsOneUpdateOfThatColumnAndIsReadBackWithoutASelect() {
        sample = new EmployeeSample("j12update", FullIdentityMap.class).loginWithRows();
        Employee smith = read("Smith");
        UnitOfWork uow = sample.session.acquireUnitOfWork();
        // registerObject returns a working copy; the change is made on the copy, and the commit
        // carries it back to smith, as checked further down.
        Employee clone = (Employee)uow.registerObject(smith);
        assertNotSame(smith, clone);
        // Reading inside the unit of work returns the same working copy, not a second one.
        assertSame(clone, uow.readObject(Employee.class, new ExpressionBuilder().get("lastName").equal("Smith")));
        clone.salary = Integer.valueOf(55000);
        // The log is cleared so that the counts below see only the SQL run by this commit.
        sample.clearLog();
        uow.commit();

        // Only the changed SALARY column is written, in a single UPDATE; the log is passed as the
        // failure message.
        assertEquals(1, count("UPDATE"), sample.log.toString());
        assertTrue(sample.log.toString().contains("UPDATE EMPLOYEE SET SALARY = ? WHERE ID = ?"), sample.log.toString());
        assertEquals(Integer.valueOf(55000), smith.salary);
        // The log is cleared again so that the SELECT count below covers only the read by primary
        // key.
        sample.clearLog();
        // A selection key of 1 picks out Smith, the row the later SQL checks by ID = 1; the
        // identity map must return the cached object without issuing any SELECT.
        Vector key = new Vector();
        key.add(Integer.valueOf(1));
        ReadObjectQuery query = new ReadObjectQuery(Employee.class);
        query.setSelectionKey(key);
        assertSame(smith, sample.session.executeQuery(query));
        assertEquals(0, count("SELECT"));
        assertEquals(Integer.valueOf(55000), ((DatabaseRow)rows("SELECT SALARY FROM EMPLOYEE WHERE ID = 1").firstElement()).getValues().firstElement());
    }

    @Test
    void theUpdateSQLTheDescriptorGivesIsRunWithTheObjectsValues() {
        sample = new EmployeeSample("j12custom", FullIdentityMap.class);
        // The custom update SQL must be set before login. Each #FIELD token is replaced by the
        // object's value, so the unchanged first name also appears in the logged statement.
        sample.employeeDescriptor.getQueryManager().setUpdateSQLString("UPDATE EMPLOYEE SET SALARY = #SALARY, F_NAME = #F_NAME WHERE ID = #ID");
        sample.loginWithRows();
        UnitOfWork uow = sample.session.acquireUnitOfWork();
        ((Employee)uow.registerObject(read("Jones"))).salary = Integer.valueOf(61000);
        uow.commit();
        assertEquals(Integer.valueOf(61000), ((DatabaseRow)rows("SELECT SALARY FROM EMPLOYEE WHERE ID = 2").firstElement()).getValues().firstElement());
        assertTrue(sample.log.toString().contains("UPDATE EMPLOYEE SET SALARY = 61000, F_NAME = 'Jill' WHERE ID = 2"), sample.log.toString());
    }

    @Test
    void registerObjectInsertsANewEmployeeAndUpdatesAnExistingOne() {
        sample = new EmployeeSample("j12register", FullIdentityMap.class).loginWithRows();
        UnitOfWork uow = sample.session.acquireUnitOfWork();
        // A new object passed to registerObject, rather than registerNewObject, is still inserted,
        // while the read existing object is updated.
        uow.registerObject(new Employee("Ann", "Lee", 70000));
        ((Employee)uow.registerObject(read("Jones"))).salary = Integer.valueOf(61000);
        uow.commit();
        assertEquals(1, count("INSERT INTO EMPLOYEE"), sample.log.toString());
        assertEquals(1, count("UPDATE EMPLOYEE"), sample.log.toString());
        assertEquals(1, rows("SELECT * FROM EMPLOYEE WHERE L_NAME = 'Lee'").size());
    }

    @Test
    void checkingTheDatabaseRunsTheDescriptorsDoesExistSQL() {
        sample = new EmployeeSample("j12exist", FullIdentityMap.class);
        // With database existence checking, each registered object runs the does-exist SQL for its
        // id: id 2 is found and updated, while id 9 is not found and is inserted.
        sample.employeeDescriptor.setExistenceChecking("Check database");
        sample.employeeDescriptor.getQueryManager().setDoesExistSQLString("SELECT ID FROM EMPLOYEE WHERE ID = #ID");
        sample.loginWithRows();
        Employee jones = new Employee("Jill", "Jones", 62000);
        jones.id = Integer.valueOf(2);
        Employee lee = new Employee("Ann", "Lee", 70000);
        lee.id = Integer.valueOf(9);
        UnitOfWork uow = sample.session.acquireUnitOfWork();
        ((Employee)uow.registerObject(jones)).salary = Integer.valueOf(63000);
        uow.registerObject(lee);
        uow.commit();
        String log = sample.log.toString();
        assertTrue(log.contains("SELECT ID FROM EMPLOYEE WHERE ID = 2") && log.contains("SELECT ID FROM EMPLOYEE WHERE ID = 9"), log);
        assertEquals(1, count("INSERT INTO EMPLOYEE"), log);
        assertEquals(1, count("UPDATE EMPLOYEE"), log);
    }

    @Test
    void deletingAnEmployeeDeletesItsPrivateAddress() {
        sample = new EmployeeSample("j12delete", FullIdentityMap.class);
        // Making the address private-owned before login is what makes deleting the employee also
        // delete its address row.
        sample.addressMapping.privateOwnedRelationship();
        sample.loginWithRows();
        Employee smith = read("Smith");
        UnitOfWork uow = sample.session.acquireUnitOfWork();
        uow.deleteObject(smith);
        // An employee made and deleted in the same unit of work is neither inserted nor deleted.
        uow.deleteObject(uow.registerNewObject(new Employee("Ann", "Lee", 70000)));
        uow.commit();

        assertTrue(rows("SELECT * FROM EMPLOYEE WHERE ID = 1").isEmpty());
        assertTrue(rows("SELECT * FROM ADDRESS WHERE ID = 1").isEmpty());
        assertEquals(1, rows("SELECT * FROM ADDRESS").size());
        // The deleted object must also be gone from the session's identity map.
        assertNull(sample.session.getIdentityMapManager().getFromIdentityMap(smith));
        assertEquals(1, count("DELETE FROM EMPLOYEE"));
        assertEquals(0, count("INSERT INTO EMPLOYEE"));
    }

    @Test
    void theSecondOfTwoUnitsOfWorkChangingOneEmployeeFailsAndRollsBack() {
        sample = new EmployeeSample("j12lock", FullIdentityMap.class);
        // Each update checks and increments the VERSION column.
        sample.employeeDescriptor.useVersionLocking("VERSION");
        sample.loginWithRows();
        Employee smith = read("Smith");
        UnitOfWork first = sample.session.acquireUnitOfWork();
        UnitOfWork second = sample.session.acquireUnitOfWork();
        ((Employee)first.registerObject(smith)).salary = Integer.valueOf(51000);
        ((Employee)second.registerObject(smith)).salary = Integer.valueOf(52000);
        second.registerNewObject(new Employee("Ann", "Lee", 70000));
        // The first commit bumps the version. The second unit of work's copy then holds the old
        // version, so its update fails, and the whole commit rolls back, including the insert of
        // Lee.
        first.commit();

        assertThrows(OptimisticLockException.class, second::commit);
        assertEquals(Integer.valueOf(51000), smith.salary);
        assertTrue(rows("SELECT * FROM EMPLOYEE WHERE L_NAME = 'Lee'").isEmpty());
        // Only the first unit of work's update took effect on the VERSION column.
        assertEquals(2L, ((Number)((DatabaseRow)rows("SELECT VERSION FROM EMPLOYEE WHERE ID = 1").firstElement()).getValues().firstElement()).longValue());
    }
}
