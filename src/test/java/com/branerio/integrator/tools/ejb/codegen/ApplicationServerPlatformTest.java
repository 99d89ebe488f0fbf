/*
 * Checks the concrete CMP bean class that ApplicationServerPlatform generates for AccountBean. The
 * class is written as source, compiled and loaded, and its property storage, context handling,
 * finders and select are exercised against a session. Other cases write single generated method
 * bodies (ejbCreate, ejbRemove, ejbLoad) and compare them line by line. The last case checks the
 * error raised when the conversion manager class given to the platform has no isNonRelational.
 */
package com.branerio.integrator.tools.ejb.codegen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import javax.ejb.EntityContext;
import javax.ejb.ObjectNotFoundException;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.branerio.integrator.ejb.bmp.BMPDatastoreManager;
import com.branerio.integrator.exceptions.BeanGenerationException;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.indirection.EJBIndirectList;
import com.branerio.integrator.indirection.EJBIndirectSet;
import com.branerio.integrator.indirection.ValueHolder;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.DataModifyQuery;
import com.branerio.integrator.queryframework.ReadAllQuery;
import com.branerio.integrator.queryframework.ReadObjectQuery;
import com.branerio.integrator.tools.codegen.ClassDefinition;
import com.branerio.integrator.tools.codegen.MethodDefinition;
import com.branerio.integrator.tools.sessionmanagement.SessionManager;
import com.branerio.integrator.tools.sessionmanagement.SessionSample;

class ApplicationServerPlatformTest {

	/**
	 * JUnit fills this with a fresh temporary directory for each test method.
	 */
	@TempDir
	Path dir;

	/** The concrete CMP class is generated, compiles, and works as the bean's subclass. */
	@Test
	void generatesAWorkingConcreteBeanClass() throws Exception {
		ClassDefinition definition = new ClassDefinition();
		// The generator takes the bean class, then its remote home, then its local home, and fills
		// the given definition in place.
		new ApplicationServerPlatform().generateConcreteClass(definition, AccountBean.class, AccountBean.Home.class, AccountBean.LocalHome.class);
		// The class name is the bean's simple name with WDICMP appended.
		assertEquals("AccountBeanWDICMP", definition.getName());
		// Both homes declare findByPrimaryKey(Object): it is generated once.
		assertEquals(1, definition.getMethods().stream().filter(m -> ((MethodDefinition) m).getName().equals("ejbFindByPrimaryKey")).count());
		StringWriter source = new StringWriter();
		definition.write(source);
		// The generated class extends the bean class named with its fully qualified name.
		assertTrue(source.toString().contains("public class AccountBeanWDICMP extends " + AccountBean.class.getName() + " {"), source.toString());

		Class generated = compileAndLoad(source.toString());
		AccountBean bean = (AccountBean) generated.getDeclaredConstructor().newInstance();
		bean.setName("a");
		bean.setCount(3);
		assertEquals("a", bean.getName());
		assertEquals(3, bean.getCount());
		// Before any setter runs, the Set property already holds an EJBIndirectSet and the
		// Collection property an EJBIndirectList.
		assertInstanceOf(EJBIndirectSet.class, bean.getItems());
		assertInstanceOf(EJBIndirectList.class, bean.getLines());
		bean.setItems(Set.of("x"));
		assertEquals(Set.of("x"), bean.getItems());
		AccountBean.Owner owner = (AccountBean.Owner) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { AccountBean.Owner.class }, (p, m, a) -> null);
		bean.setOwner(owner);
		assertSame(owner, bean.getOwner());
		// The relationship is stored in a public field named after the property, wrapped in a
		// ValueHolder; the getter unwraps it.
		assertInstanceOf(ValueHolder.class, generated.getField("owner").get(bean));
		// A type the conversion manager calls relational is held plainly, or in a value holder the runtime put there.
		bean.setLocale(Locale.GERMAN);
		// With no holder in the field, the setter stores the Locale itself.
		assertSame(Locale.GERMAN, generated.getField("locale").get(bean));
		ValueHolder holder = new ValueHolder(Locale.FRENCH);
		// Puts a holder into the field by reflection. The getter then returns the holder's value,
		// and the setter writes into the holder instead of replacing it.
		generated.getField("locale").set(bean, holder);
		assertSame(Locale.FRENCH, bean.getLocale());
		bean.setLocale(Locale.ITALIAN);
		assertSame(holder, generated.getField("locale").get(bean));
		assertSame(Locale.ITALIAN, holder.getValue());

		// Proxy whose every method returns null; only its identity is checked.
		EntityContext context = (EntityContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { EntityContext.class }, (p, m, a) -> null);
		bean.setEntityContext(context);
		// The generated setter fills its own entityContext field and the bean's context field
		// alike; unsetting clears the generated field.
		assertSame(context, generated.getField("entityContext").get(bean));
		assertSame(context, bean.context);
		bean.unsetEntityContext();
		assertNull(generated.getField("entityContext").get(bean));

		// The finders and the select run the named queries of the class's descriptor in the "default" session of Session.xml.
		SessionManager.setManager(new SessionManager());
		Session session = BMPDatastoreManager.getManager().getDatastore(generated).getSession();
		session.executeQuery(new DataModifyQuery("CREATE TABLE ACCOUNT (ID INTEGER PRIMARY KEY, NAME VARCHAR(20), OPENED INTEGER)"));
		// Rows 1 and 3 are opened in 1999 and row 2 in 2000, which gives the expected finder
		// results below.
		session.executeQuery(new DataModifyQuery("INSERT INTO ACCOUNT VALUES (1, 'a', 1999), (2, 'b', 2000), (3, 'c', 1999)"));
		Descriptor descriptor = SessionSample.descriptor(generated, "ACCOUNT");
		// The year property is mapped to the OPENED column, which the year query's #OPENED
		// argument reads.
		descriptor.addMapping(SessionSample.direct("year", "OPENED"));
		ReadAllQuery byYear = new ReadAllQuery(generated);
		byYear.setSQLString("SELECT * FROM ACCOUNT WHERE OPENED = #OPENED ORDER BY ID");
		byYear.addArgument("OPENED");
		descriptor.getQueryManager().addQuery("findByYear", byYear);
		// The same query is stored under the finder's name and under the select method's name,
		// since each generated method looks up its own name.
		descriptor.getQueryManager().addQuery("ejbSelectByYear", byYear);
		ReadObjectQuery byKey = new ReadObjectQuery(generated);
		byKey.setSQLString("SELECT * FROM ACCOUNT WHERE ID = #ID");
		byKey.addArgument("ID");
		descriptor.getQueryManager().addQuery("findByPrimaryKey", byKey);
		session.getProject().addDescriptor(descriptor);
		// The descriptor is added to the session's project and initialized before any generated
		// finder runs.
		Descriptor.initializeAll(List.of(descriptor), session);

		// The finder returns primary keys, not beans: year 1999 matches IDs 1 and 3, in ID order,
		// as a Vector.
		assertEquals(new Vector(List.of(1, 3)), generated.getMethod("ejbFindByYear", int.class).invoke(bean, 1999));
		assertEquals(2, generated.getMethod("ejbFindByPrimaryKey", Integer.class).invoke(bean, 2));
		// No row has ID 9, so the finder throws ObjectNotFoundException, which reflection wraps in
		// InvocationTargetException.
		InvocationTargetException missing = assertThrows(InvocationTargetException.class, () -> generated.getMethod("ejbFindByPrimaryKey", Integer.class).invoke(bean, 9));
		assertInstanceOf(ObjectNotFoundException.class, missing.getCause());
		// The select returns bean instances, unlike the finder; their names for 1999 are a and c.
		assertEquals(List.of("a", "c"), bean.ejbSelectByYear(1999).stream().map(each -> ((AccountBean) each).getName()).toList());
	}

	@Test
	void createAndEntityMethodBodies() throws Exception {
		ApplicationServerPlatform platform = new ApplicationServerPlatform();
		// The Object key class is what makes the generated ejbCreate return java.lang.Object.
		platform.setPrimaryKeyClass(Object.class);
		// Each set method collected is called with placeholder arguments before super.ejbCreate.
		MethodDefinition setCount = new MethodDefinition();
		setCount.setName("setCount");
		setCount.addArgument(int.class, "count");
		MethodDefinition setName = new MethodDefinition();
		setName.setName("setName");
		setName.addArgument(String.class, "name");
		platform.getSetMethodCollection().addElement(setCount);
		platform.getSetMethodCollection().addElement(setName);
		// Each collected setter is called with a placeholder for its argument type: 0 for int and
		// new java.lang.String() for String. The arguments of ejbCreate are named arg0 and onward.
		assertEquals(lines("	public java.lang.Object ejbCreate(java.lang.String arg0) throws javax.ejb.CreateException {",
				"		setCount(0);", "		setName(new java.lang.String());", "		return super.ejbCreate(arg0);", "	}"),
				text(platform.buildCreateMethod(AccountBean.class.getMethod("ejbCreate", String.class))));
		// A bean's own ejbRemove is called and its throws clause kept; without one the body is empty.
		assertEquals(lines("	public void ejbRemove() throws javax.ejb.RemoveException {", "		super.ejbRemove();", "	}"),
				text(platform.createEjbRemoveMethod(AccountBean.class)));
		// Object has no ejbRemove, so the method declares EJBException and RemoveException and has
		// an empty body.
		assertEquals(lines("	public void ejbRemove() throws javax.ejb.EJBException, javax.ejb.RemoveException {", "	}"),
				text(platform.createEjbRemoveMethod(Object.class)));
		assertEquals(lines("	public void ejbLoad() throws javax.ejb.EJBException {", "	}"), text(platform.createEjbLoadMethod(Object.class)));
	}

	@Test
	void conversionManagerWithoutIsNonRelational() {
		// String is passed as the conversion manager class; it has no isNonRelational, so the
		// first call fails.
		BeanGenerationException exception = assertThrows(BeanGenerationException.class,
				() -> new ApplicationServerPlatform(String.class).isNonRelational(int.class));
		assertEquals(BeanGenerationException.MODIFIED_CONVERSION_MANAGER_DOES_NOT_IMPLEMENT_ISNONRELATIONAL, exception.getErrorCode());
	}

	/**
	 * Renders a method definition as written source.
	 */
	private static String text(MethodDefinition method) throws Exception {
		StringWriter writer = new StringWriter();
		method.write(writer);
		return writer.toString();
	}

	/** The lines of a written method, each ended, and the blank line after it. */
	private static String lines(String... lines) {
		// Helper.cr() ends every line, and one more cr adds the blank line the writer puts after
		// each method.
		return String.join(Helper.cr(), lines) + Helper.cr() + Helper.cr();
	}

	private Class compileAndLoad(String source) throws Exception {
		// The source and output folders are made under the per-test temporary directory. The
		// source file is named after the generated class, which javac needs for a public class.
		Path out = Files.createDirectories(dir.resolve("out"));
		Path file = Files.writeString(Files.createDirectories(dir.resolve("src")).resolve("AccountBeanWDICMP.java"), source);
		String classPath = String.join(File.pathSeparator, location(ApplicationServerPlatform.class), location(AccountBean.class), location(EntityContext.class));
		// The classpath joins the platform's, the bean's and the EJB API's code locations.
		// -proc:none turns annotation processing off. A non-zero result fails the check with the
		// generated source as the message.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-nowarn", "-proc:none", "-classpath", classPath, "-d", out.toString(), file.toString()), source);
		// The loader is not closed, so the returned class can go on loading the classes it refers
		// to.
		URLClassLoader loader = new URLClassLoader(new URL[] { out.toUri().toURL() }, getClass().getClassLoader());
		return loader.loadClass(AccountBean.class.getName() + "WDICMP");
	}

	/**
	 * Returns the directory or jar the class was loaded from, as a file path for the compiler's
	 * classpath.
	 */
	private static String location(Class type) throws Exception {
		return new File(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}
}
