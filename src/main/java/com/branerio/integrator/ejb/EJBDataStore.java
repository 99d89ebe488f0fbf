package com.branerio.integrator.ejb;

import com.branerio.integrator.internal.ejb.cmp.EJBExceptionFactory;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.tools.sessionconfiguration.XMLLoader;
import com.branerio.integrator.tools.sessionmanagement.SessionManager;

import java.util.Enumeration;
import java.util.Vector;

import javax.ejb.ObjectNotFoundException;

/**
 * Where the data of a bean-managed entity bean class lives: the named session of a sessions
 * configuration file. The session is taken from the default SessionManager (loaded through the
 * bean class's class loader and logged in on first use) and kept.
 */
public class EJBDataStore {
    /**
     * These three name the session and must be set before the first getSession, because the
     * session is then kept and later setter calls do not change it.
     */
    protected XMLLoader xmlLoader;
    protected String sessionName;
    protected Class beanClass;
    protected Session session;

    public EJBDataStore() {
        super();
    }

    /**
     * Return the session of this datastore, getting it from the default SessionManager on first use.
     */
    public Session getSession() {
        if (session == null) {
            // Checked and set without a lock, so two threads calling this at once may each fetch
            // from the manager.
            session = SessionManager.getManager().getSession(xmlLoader, sessionName, beanClass, true, false);
        }
        return session;
    }

    /**
     * Run the named query of the bean class's descriptor with the parameters in this datastore's
     * session, and return the object it reads.
     */
    public <T> T findObjectByNamedQuery(String name, Vector parameters) {
        // The query comes from the bean class's descriptor. The cast to T is unchecked, so a wrong
        // T fails with ClassCastException where the caller uses the result.
        return (T)getSession().executeQuery(getSession().getDescriptor(beanClass).getQueryManager().getQuery(name), parameters);
    }

    /**
     * Run the named query, and return the objects it reads.
     */
    public Vector findAllObjectsByNamedQuery(String name, Vector parameters) {
        // Works only for a named query that reads a Vector; any other result fails the cast.
        return findObjectByNamedQuery(name, parameters);
    }

    /**
     * Run the named query, and return the primary key (its first value) of the object it reads;
     * none read raises ObjectNotFoundException.
     */
    public <T> T findOneByNamedQuery(String name, Vector parameters) throws ObjectNotFoundException {
        Object object = findObjectByNamedQuery(name, parameters);
        if (object == null) {
            throw EJBExceptionFactory.objectNotFound(beanClass);
        }
        // Only the first value of the key is returned, so a key of several fields gives just its
        // first field.
        return (T)getSession().keyFromObject(object).firstElement();
    }

    /**
     * Run the named query, and return the primary keys (their first values) of the objects it reads.
     */
    public Vector findAllByNamedQuery(String name, Vector parameters) {
        Vector keys = new Vector();
        for (Enumeration objects = findAllObjectsByNamedQuery(name, parameters).elements(); objects.hasMoreElements();) {
            // Keys are in the order of the read objects, one per object.
            keys.addElement(getSession().keyFromObject(objects.nextElement()).firstElement());
        }
        return keys;
    }

    public void setBeanClass(Class beanClass) {
        this.beanClass = beanClass;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public void setXMLLoader(XMLLoader xmlLoader) {
        this.xmlLoader = xmlLoader;
    }
}
