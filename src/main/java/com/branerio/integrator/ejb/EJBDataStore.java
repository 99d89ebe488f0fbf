package com.branerio.integrator.ejb;

import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.tools.sessionconfiguration.XMLLoader;
import com.branerio.integrator.tools.sessionmanagement.SessionManager;

/**
 * Where the data of a bean-managed entity bean class lives: the named session of a sessions
 * configuration file. The session is taken from the default SessionManager (loaded through the
 * bean class's class loader and logged in on first use) and kept.
 */
public class EJBDataStore {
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
            session = SessionManager.getManager().getSession(xmlLoader, sessionName, beanClass, true, false);
        }
        return session;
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
