/*
 * Checks that BMPDatastoreManager keeps one EJBDataStore per session name and bean class, with a
 * connected session. That session's conversion manager must load classes through the bean class's
 * own loader. The static SessionManager and BMPDatastoreManager instances are reset first, so
 * datastores or sessions left by other tests cannot satisfy the lookups. Sessions still connected
 * are logged out at the end.
 */
package com.branerio.integrator.ejb.bmp;

import com.branerio.integrator.ejb.EJBDataStore;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.tools.sessionconfiguration.XMLLoader;
import com.branerio.integrator.tools.sessionmanagement.SessionManager;
import org.junit.jupiter.api.Test;

import javax.tools.ToolProvider;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The datastore of a bean-managed bean class, on the "default" session of Session.xml.
 */
class BMPDatastoreManagerTest {

    /**
     * A bean class of its own class loader, as a container loads an application's beans.
     */
    static Class isolatedBeanClass() throws Exception {
        // Compiles a one-line class into a new temporary directory and loads it through a
        // URLClassLoader whose parent is the test's loader. Its loader therefore differs from the
        // test's, which the loader assertion needs.
        Path dir = Files.createTempDirectory("bmp");
        Path source = dir.resolve("IsolatedBean.java");
        Files.writeString(source, "public class IsolatedBean { }");
        // The system compiler returns 0 only when compilation succeeds.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, source.toString()));
        return new URLClassLoader(new URL[] { dir.toUri().toURL() }, BMPDatastoreManagerTest.class.getClassLoader()).loadClass("IsolatedBean");
    }

    @Test
    void keepsADatastorePerSessionAndBeanClassOnTheBeansClassLoader() throws Exception {
        SessionManager.setManager(new SessionManager());
        BMPDatastoreManager.manager = null;
        Class beanClass = isolatedBeanClass();
        // With no loader or session name given, the datastore is expected on the session named
        // "default".
        EJBDataStore store = BMPDatastoreManager.getManager().getDatastore(beanClass);
        Session session = store.getSession();
        assertEquals("default", session.getName());
        assertTrue(session.isConnected());
        assertSame(beanClass.getClassLoader(), session.getPlatform().getConversionManager().getLoader());
        assertSame(store, BMPDatastoreManager.getManager().getDatastore(beanClass));

        EJBDataStore other = BMPDatastoreManager.getManager().getDatastore(new XMLLoader("sessionmanagement/Session.xml"), "xmltown", beanClass);
        assertNotSame(store, other);
        assertEquals("xmltown", other.getSession().getName());
        // A loader naming a file that does not exist still returns the cached store. Once a
        // session name and bean class have a datastore, the loader is not used again.
        assertSame(other, BMPDatastoreManager.getManager().getDatastore(new XMLLoader("none.xml"), "xmltown", beanClass));
        // The datastores' sessions stay registered in the SessionManager, so each connected
        // DatabaseSession is logged out here.
        for (Object each : SessionManager.getManager().getSessions().values()) {
            if ((each instanceof DatabaseSession) && ((DatabaseSession)each).isConnected()) {
                ((DatabaseSession)each).logout();
            }
        }
    }
}
