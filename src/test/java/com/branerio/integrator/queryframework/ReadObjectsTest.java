/*
 * Each test builds a fresh EmployeeSample under its own name with the identity map class it needs,
 * logs in (most with the sample rows loaded), reads through the session, and checks the objects
 * returned together with the SQL recorded in sample.log and the select counts from
 * sample.selectsFrom. The field sample is assigned by each test and read by logout after it, so a
 * test must assign it before anything else can fail. Tests that make two samples log the first one
 * out themselves, and logout closes the second.
 */
package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.QueryException;
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.internal.databaseaccess.DB2MainframePlatform;
import com.branerio.integrator.internal.identitymaps.FullIdentityMap;
import com.branerio.integrator.internal.identitymaps.HardCacheWeakIdentityMap;
import com.branerio.integrator.internal.identitymaps.NoIdentityMap;
import com.branerio.integrator.internal.identitymaps.WeakIdentityMap;
import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.queryframework.EmployeeSample.Address;
import com.branerio.integrator.queryframework.EmployeeSample.Employee;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Reading objects of the Employee / Address sample through ReadAllQuery and ReadObjectQuery.
 */
class ReadObjectsTest {
    EmployeeSample sample;

    /**
     * Closes only the session of the sample assigned last.
     */
    @AfterEach
    void logout() {
        sample.session.logout();
    }

    /**
     * Finds Smith by last name rather than by position, because no test relies on the order in
     * which readAllObjects returns the rows; returns null when no Smith is in the Vector.
     */
    Employee smith(Vector employees) {
        for (Object employee : employees) {
            if ("Smith".equals(((Employee)employee).lastName)) {
                return (Employee)employee;
            }
        }
        return null;
    }

    @Test
    void readsAllEmployeesWithTheirAttributes() {
        // The sample rows hold three employees; Smith is id 1, first name John, salary 50000.
        sample = new EmployeeSample("j11all", FullIdentityMap.class).loginWithRows();
        Vector employees = sample.session.readAllObjects(Employee.class);
        assertEquals(3, employees.size());
        Employee smith = smith(employees);
        assertEquals(Integer.valueOf(1), smith.id);
        assertEquals("John", smith.firstName);
        assertEquals(Integer.valueOf(50000), smith.salary);
    }

    @Test
    void readsOneBySelectionCriteriaWithTheValueBound() {
        sample = new EmployeeSample("j11one", FullIdentityMap.class).loginWithRows();
        ExpressionBuilder builder = new ExpressionBuilder();
        Employee smith = (Employee)sample.session.readObject(Employee.class, builder.get("lastName").equal("Smith"));
        assertEquals("John", smith.firstName);
        String log = sample.log.toString();
        // The value in the criteria is printed as a marker and bound, so the log shows "?" in the
        // SQL and the value in the bind list.
        assertTrue(log.contains("FROM EMPLOYEE t0 WHERE (t0.L_NAME = ?)"), log);
        assertTrue(log.contains("bind => [Smith]"), log);
        // A criteria that no row meets gives an empty Vector, not null.
        Vector none = sample.session.readAllObjects(Employee.class, builder.get("lastName").equal("Nobody"));
        assertTrue(none.isEmpty());
        // A one-to-one attribute compared with an object compares the foreign key with its key.
        assertSame(smith, sample.session.readObject(Employee.class, builder.get("address").equal(smith.getAddress())));
        // The foreign key column is compared with a bound marker, not with a literal key.
        assertTrue(sample.log.toString().contains("WHERE (t0.ADDR_ID = ?)"), sample.log.toString());
    }

    @Test
    void aReadByPrimaryKeyIsAnsweredFromTheCacheOnlyWhenTheCachedObjectMeetsTheCriteria() {
        sample = new EmployeeSample("j11cache", FullIdentityMap.class).loginWithRows();
        Employee smith = smith(sample.session.readAllObjects(Employee.class));
        // Clearing the log resets the counts, so the reads below are counted from zero.
        sample.clearLog();
        ExpressionBuilder builder = new ExpressionBuilder();
        // A criteria on the primary key alone finds Smith in the identity map, so no select is
        // sent.
        assertSame(smith, sample.session.readObject(Employee.class, builder.get("id").equal(Integer.valueOf(1))));
        assertEquals(0, sample.selectsFrom("EMPLOYEE"));
        // The added lastName = Jones criteria is checked against the cached Smith, which fails it,
        // so one select runs and finds no row.
        assertNull(sample.session.readObject(Employee.class, builder.get("id").equal(Integer.valueOf(1)).and(builder.get("lastName").equal("Jones"))));
        assertEquals(1, sample.selectsFrom("EMPLOYEE"));
    }

    @Test
    void readsTheAddressOnlyWhenItsValueHolderIsFirstAsked() {
        sample = new EmployeeSample("j11holder", FullIdentityMap.class).loginWithRows();
        Employee smith = smith(sample.session.readAllObjects(Employee.class));
        // Reading the employees leaves the address value holder untouched and sends no select to
        // ADDRESS.
        assertFalse(smith.address.isInstantiated());
        assertEquals(0, sample.selectsFrom("ADDRESS"));

        assertEquals("Ottawa", smith.getAddress().city);
        assertEquals(1, sample.selectsFrom("ADDRESS"));
        // The second getAddress returns the object held, and the count stays at one.
        assertSame(smith.getAddress(), smith.getAddress());
        assertEquals(1, sample.selectsFrom("ADDRESS"));

        Employee brown = (Employee)sample.session.readObject(Employee.class, new ExpressionBuilder().get("lastName").equal("Brown"));
        // Brown's address comes back null with no further select from ADDRESS.
        assertNull(brown.getAddress());
        assertEquals(1, sample.selectsFrom("ADDRESS"));
    }

    @Test
    void theSQLTheDescriptorAndTheMappingGiveIsRunInsteadOfTheBuiltSelect() {
        sample = new EmployeeSample("j11custom", FullIdentityMap.class);
        // Custom SQL must be set before loginWithRows; it replaces the built select, so only the
        // two employees with a salary above 45000 are read.
        sample.employeeDescriptor.getQueryManager().setReadAllSQLString("SELECT * FROM EMPLOYEE WHERE SALARY > 45000");
        sample.addressMapping.setSelectionSQLString("SELECT * FROM ADDRESS WHERE ID = #ADDR_ID");
        sample.loginWithRows();
        Vector employees = sample.session.readAllObjects(Employee.class);
        assertEquals(2, employees.size());
        assertEquals("Ottawa", smith(employees).getAddress().city);
        // The #ADDR_ID marker takes the value of the employee row's ADDR_ID and is printed into
        // the SQL, so the log shows ID = 1 rather than a bound marker.
        assertTrue(sample.log.toString().contains("SELECT * FROM ADDRESS WHERE ID = 1"), sample.log.toString());
    }

    @Test
    void batchReadingReadsAllTheAddressesInOneSelect() {
        sample = new EmployeeSample("j11batch", FullIdentityMap.class).loginWithRows();
        ReadAllQuery query = new ReadAllQuery(Employee.class);
        query.addBatchReadAttribute("address");
        Vector employees = (Vector)sample.session.executeQuery(query);
        // Batch reading sends nothing to ADDRESS until the first address is asked for.
        assertEquals(0, sample.selectsFrom("ADDRESS"));
        Vector cities = new Vector();
        for (Object employee : employees) {
            Address address = ((Employee)employee).getAddress();
            cities.add(address == null ? null : address.city);
        }
        assertTrue(cities.contains("Ottawa") && cities.contains("Toronto") && cities.contains(null), cities.toString());
        // That first request reads the addresses of every employee in a single select, so the
        // Ottawa, Toronto and null entries all come from one query.
        assertEquals(1, sample.selectsFrom("ADDRESS"), sample.log.toString());
    }

    @Test
    void aCursoredStreamPolicyGivesTheStreamReadingTwoEmployeesAPage() {
        sample = new EmployeeSample("j11stream", FullIdentityMap.class).loginWithRows();
        // A fourth employee makes the four rows fill exactly two pages of two.
        sample.run("INSERT INTO EMPLOYEE VALUES (4, 'Ann', 'Lee', 70000, 1, NULL)");
        ReadAllQuery query = new ReadAllQuery(Employee.class);
        query.setContainerPolicy(new CursoredStreamPolicy(query, 2));
        CursoredStream stream = (CursoredStream)sample.session.executeQuery(query);
        // Before any element is taken, the stream holds only the first page.
        assertEquals(2, stream.getObjectCollection().size());
        Vector employees = new Vector();
        while (stream.hasMoreElements()) {
            employees.add(stream.nextElement());
        }
        assertEquals(4, employees.size());
        assertEquals("Smith", smith(employees).lastName);
        // Reading past the last element closes the stream.
        assertTrue(stream.isClosed());
    }

    @Test
    void joinedReadingBuildsTheAddressesFromTheSameRows() {
        sample = new EmployeeSample("j11join", FullIdentityMap.class).loginWithRows();
        ReadAllQuery query = new ReadAllQuery(Employee.class);
        query.addJoinedAttribute("address");
        Vector employees = (Vector)sample.session.executeQuery(query);
        assertEquals(3, employees.size());
        // The address is built from the employee's own row, so its value holder is already
        // instantiated.
        assertTrue(smith(employees).address.isInstantiated());
        assertEquals("Ottawa", smith(employees).getAddress().city);
        for (Object employee : employees) {
            if ("Brown".equals(((Employee)employee).lastName)) {
                assertNull(((Employee)employee).getAddress());
            }
        }
        assertEquals(0, sample.selectsFrom("ADDRESS"));
        // In SQLSelectStatement.buildCall the employee table takes the first alias, t0, and the
        // joined address table takes t1. The ON clause is the mapping's join criteria, so an
        // employee without an address still comes back with a null address.
        assertTrue(sample.log.toString().contains("LEFT OUTER JOIN ADDRESS t1 ON (t1.ID = t0.ADDR_ID)"), sample.log.toString());
    }

    @Test
    void theTablesOfADescriptorAreJoinedByTheirKeys() {
        sample = new EmployeeSample("j11tables", FullIdentityMap.class);
        // The city of an address is kept in a second table.
        sample.addressDescriptor.addTableName("ADDR_CITY");
        // Pairs ADDRESS.ID with ADDR_CITY.A_ID; buildTableJoin turns the pair into an equality
        // that joins the second table to the first.
        sample.addressDescriptor.addMultipleTablePrimaryKeyFieldName("ADDRESS.ID", "ADDR_CITY.A_ID");
        ((DirectToFieldMapping)sample.addressDescriptor.getMappingForAttributeName("city")).setFieldName("ADDR_CITY.NAME");
        sample.loginWithRows();
        // The second table is created only after login, so the descriptor settings above do not
        // depend on it.
        sample.run("CREATE TABLE ADDR_CITY (A_ID INTEGER, NAME VARCHAR(40))");
        sample.run("INSERT INTO ADDR_CITY VALUES (1, 'Ottawa')");
        sample.run("INSERT INTO ADDR_CITY VALUES (2, 'Toronto')");
        ReadAllQuery query = new ReadAllQuery(Employee.class);
        query.addJoinedAttribute("address");
        // For a joined target, the first table is outer-joined by the join criteria and ADDR_CITY
        // by the key equality in its own ON clause.
        assertEquals("Ottawa", smith((Vector)sample.session.executeQuery(query)).getAddress().city);
        // In a plain read, the key equality is ANDed into the WHERE, so each address row meets its
        // single city row and two addresses come back.
        assertEquals(2, sample.session.readAllObjects(Address.class).size());
    }

    @Test
    void theSameRowGivesTheSameObjectOnlyWithAnIdentityMap() {
        sample = new EmployeeSample("j11full", FullIdentityMap.class).loginWithRows();
        // With a full identity map, reading the same row twice returns the cached object.
        assertSame(smith(sample.session.readAllObjects(Employee.class)), smith(sample.session.readAllObjects(Employee.class)));
        sample.session.logout();

        sample = new EmployeeSample("j11none", NoIdentityMap.class).loginWithRows();
        // Without an identity map, each read builds a new object.
        assertNotSame(smith(sample.session.readAllObjects(Employee.class)), smith(sample.session.readAllObjects(Employee.class)));
    }

    /**
     * Read Smith, drop the reference and collect garbage; return whether Smith is still cached.
     */
    boolean isSmithCachedAfterCollection() throws InterruptedException {
        // The primary key of Smith, id 1, as the identity maps take it.
        Vector key = new Vector();
        key.add(Integer.valueOf(1));
        Employee smith = smith(sample.session.readAllObjects(Employee.class));
        // Confirms that Smith is cached before the reference is dropped.
        assertSame(smith, sample.session.getIdentityMapManager().getFromIdentityMap(key, Employee.class));
        // Leaves the identity map as the only holder of Smith.
        smith = null;
        // Collects up to 20 times, 20 ms apart, and stops early once the entry is gone, since a
        // single System.gc() call does not have to clear weak references.
        for (int attempt = 0; attempt < 20 && sample.session.getIdentityMapManager().getFromIdentityMap(key, Employee.class) != null; attempt++) {
            System.gc();
            Thread.sleep(20);
        }
        return sample.session.getIdentityMapManager().getFromIdentityMap(key, Employee.class) != null;
    }

    @Test
    void aWeakIdentityMapLetsAnObjectNoLongerReferencedGoAndAHardCacheKeepsIt() throws InterruptedException {
        sample = new EmployeeSample("j11weak", WeakIdentityMap.class).loginWithRows();
        // The weak map drops Smith once nothing else refers to the object.
        assertFalse(isSmithCachedAfterCollection());
        sample.session.logout();

        sample = new EmployeeSample("j11hard", HardCacheWeakIdentityMap.class).loginWithRows();
        // The hard cache keeps strong references to recently read objects, so Smith survives
        // collection.
        assertTrue(isSmithCachedAfterCollection());
    }

    @Test
    void operatorsArePrintedInTheFormOfTheSessionsPlatform() {
        sample = new EmployeeSample("j11platform", FullIdentityMap.class).loginWithRows();
        ExpressionBuilder builder = new ExpressionBuilder();
        // The default platform prints concatenation as || with the literal bound.
        assertEquals(1, sample.session.readAllObjects(Employee.class, builder.get("lastName").concat("x").equal("Smithx")).size());
        assertTrue(sample.log.toString().contains("(t0.L_NAME || ?)"), sample.log.toString());
        sample.session.getLogin().usePlatform(new DB2MainframePlatform());
        // After the switch to DB2MainframePlatform the same criteria is printed with CONCAT, which
        // the sample's database rejects, so the read throws.
        assertThrows(DatabaseException.class, () -> sample.session.readAllObjects(Employee.class, builder.get("lastName").concat("x").equal("Smithx")));
        // The SQL is logged even though it fails.
        assertTrue(sample.log.toString().contains("(t0.L_NAME CONCAT ?)"), sample.log.toString());
    }

    @Test
    void aSelectionOnAnUnknownAttributeRaisesInvalidQueryKey() {
        sample = new EmployeeSample("j11unknown", FullIdentityMap.class).loginWithRows();
        QueryException exception = assertThrows(QueryException.class,
            () -> sample.session.readAllObjects(Employee.class, new ExpressionBuilder().get("nickName").equal("Jo")));
        assertEquals(QueryException.INVALID_QUERY_KEY_IN_EXPRESSION, exception.getErrorCode());
    }
}
