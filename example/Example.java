/*
 * Runs one end-to-end pass against an in-memory H2 database, and the order of its steps matters.
 * The login and descriptor are set before the project builds its session, and the session logs in
 * before TableCreator uses it. The CITY_SEQ row exists before the first commit. Objects are
 * changed only through what a unit of work returns. The final value is read by raw SQL with a
 * named argument.
 */
import com.branerio.integrator.expressions.ExpressionBuilder;
import com.branerio.integrator.mappings.DirectToFieldMapping;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.DataModifyQuery;
import com.branerio.integrator.queryframework.ReadAllQuery;
import com.branerio.integrator.queryframework.SQLCall;
import com.branerio.integrator.queryframework.ValueReadQuery;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.Project;
import com.branerio.integrator.tools.schemaframework.TableCreator;
import com.branerio.integrator.tools.schemaframework.TableDefinition;

import java.util.Vector;

/**
 * The library's plain path: a login to H2 in memory, a project with one descriptor, a session,
 * its tables, objects written by units of work, read by a query, and a value read by SQL.
 */
public class Example {
    /**
     * The public field names are the attribute names the mappings use, so renaming one means
     * changing the matching direct call.
     */
    public static class City {
        public Long id;
        public String name;
        public Integer population;

        public String toString() {
            return id + " " + name + " " + population;
        }
    }

    /**
     * Pairs one attribute with one column, and both names must be given. A mapping initialized
     * with no field name ends in a DescriptorException.
     */
    static DirectToFieldMapping direct(String attribute, String field) {
        DirectToFieldMapping mapping = new DirectToFieldMapping();
        mapping.setAttributeName(attribute);
        mapping.setFieldName(field);
        return mapping;
    }

    public static void main(String[] args) {
        DatabaseLogin login = new DatabaseLogin();
        login.setDriverClassName("org.h2.Driver");
        login.setConnectionString("jdbc:h2:mem:example");
        login.setUserName("sa");
        login.setPassword("");

        Descriptor descriptor = new Descriptor();
        descriptor.setJavaClass(City.class);
        descriptor.setTableName("CITY");
        // ID is both the primary key and the field filled from the CITY_SEQ sequence, whose
        // counter row is inserted below.
        descriptor.setPrimaryKeyFieldName("ID");
        descriptor.setSequenceNumberName("CITY_SEQ");
        descriptor.setSequenceNumberFieldName("ID");
        descriptor.addMapping(direct("id", "ID"));
        descriptor.addMapping(direct("name", "NAME"));
        descriptor.addMapping(direct("population", "POPULATION"));
        Project project = new Project(login);
        project.addDescriptor(descriptor);

        DatabaseSession session = project.createDatabaseSession();
        session.login();

        TableDefinition city = new TableDefinition("CITY");
        city.addPrimaryKeyField("ID", Long.class);
        city.addField("NAME", String.class);
        city.addField("POPULATION", Integer.class);
        TableDefinition sequence = new TableDefinition("SEQUENCE");
        sequence.addField("SEQ_NAME", String.class);
        sequence.addField("SEQ_COUNT", Long.class);
        Vector tables = new Vector();
        tables.addElement(city);
        tables.addElement(sequence);
        new TableCreator(tables).createTables(session);
        // The sequence table needs a CITY_SEQ row before numbers can be allocated for new cities,
        // so this insert must precede the first commit.
        session.executeQuery(new DataModifyQuery("INSERT INTO SEQUENCE (SEQ_NAME, SEQ_COUNT) VALUES ('CITY_SEQ', 0)"));

        UnitOfWork uow = session.acquireUnitOfWork();
        // Fields are set on the returned object, and id is left unset because ID is the sequence
        // field.
        City lyon = (City)uow.registerNewObject(new City());
        lyon.name = "Lyon";
        lyon.population = 520000;
        City nice = (City)uow.registerNewObject(new City());
        nice.name = "Nice";
        nice.population = 340000;
        uow.commit();

        // Both cities match, since 520000 and 340000 are both above 300000, so the vector holds
        // two.
        ReadAllQuery query = new ReadAllQuery(City.class, new ExpressionBuilder().get("population").greaterThan(300000));
        Vector cities = (Vector)session.executeQuery(query);
        System.out.println("Read: " + cities);

        // No order is given, so which city comes first is up to the database. An empty result
        // would make firstElement throw NoSuchElementException.
        City first = (City)cities.firstElement();
        // The raise goes on the object registerObject returns, not on first directly. If first is
        // Lyon, the committed population is 520000 + 5000 = 525000.
        uow = session.acquireUnitOfWork();
        ((City)uow.registerObject(first)).population = first.population + 5000;
        uow.commit();

        ValueReadQuery population = new ValueReadQuery();
        // #NAME marks a parameter filled from the argument named NAME, and the argument values are
        // matched to the addArgument names by position.
        population.setCall(new SQLCall("SELECT POPULATION FROM CITY WHERE NAME = #NAME"));
        population.addArgument("NAME");
        Vector arguments = new Vector();
        arguments.addElement(first.name);
        System.out.println("Population of " + first.name + " now: " + session.executeQuery(population, arguments));

        session.logout();
    }
}
