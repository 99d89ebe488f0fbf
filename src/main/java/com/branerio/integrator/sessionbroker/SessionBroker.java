package com.branerio.integrator.sessionbroker;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.internal.databaseaccess.DatabasePlatform;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.DatabaseSession;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.Call;
import com.branerio.integrator.queryframework.DatabaseQuery;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.Project;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * One session over several database sessions, each with its own login and descriptors. The
 * descriptors of every session registered are the broker's; a query's calls run on the session
 * that holds the descriptor of the query's class. Logging in the broker logs in the sessions not
 * yet connected.
 */
public class SessionBroker extends DatabaseSession {
    /** The registered sessions keyed by name. */
    protected Hashtable sessionsByName;
    /** The registered session of each class that has a descriptor. */
    protected transient Hashtable sessionsByClass;

    public SessionBroker() {
        // The broker starts with an empty project; each registered session adds its descriptors to
        // it.
        super(new Project());
        this.sessionsByName = new Hashtable();
        this.sessionsByClass = new Hashtable();
    }

    public void beginTransaction() throws DatabaseException {
        // The broker's flag is set only after every session has begun.
        for (Enumeration e = getSessionsByName().elements(); e.hasMoreElements();) {
            ((DatabaseSession)e.nextElement()).beginTransaction();
        }
        isInTransaction = true;
    }

    public void commitTransaction() throws DatabaseException {
        // The flag is cleared before the sessions commit, so it is cleared even if one of them
        // fails.
        isInTransaction = false;
        for (Enumeration e = getSessionsByName().elements(); e.hasMoreElements();) {
            ((DatabaseSession)e.nextElement()).commitTransaction();
        }
    }

    /**
     * Run the call on the session of the query's class.
     */
    public Object executeCall(Call call, DatabaseRow translationRow, DatabaseQuery query) throws DatabaseException {
        // A query that already has an accessor, or whose class no registered session holds, runs
        // on the broker itself.
        if ((query != null) && (query.getAccessor() == null) && (getSessionForClass(query.getReferenceClass()) != null)) {
            return getSessionForClass(query.getReferenceClass()).executeCall(call, translationRow, query);
        }
        return super.executeCall(call, translationRow, query);
    }

    public Accessor getAccessor(Class domainClass) {
        Session session = getSessionForClass(domainClass);
        // A class no registered session holds falls back to the broker's own accessor.
        return (session == null) ? getAccessor() : session.getAccessor(domainClass);
    }

    public DatabasePlatform getPlatform(Class domainClass) {
        Session session = getSessionForClass(domainClass);
        // Same fallback as getAccessor: the broker's own platform for a class no session holds.
        return (session == null) ? getPlatform() : session.getPlatform(domainClass);
    }

    /**
     * Return the registered session that holds the descriptor of the class, or null.
     */
    public Session getSessionForClass(Class domainClass) {
        // Hashtable does not accept null keys, so a null class is answered here.
        if (domainClass == null) {
            return null;
        }
        return (Session)sessionsByClass.get(domainClass);
    }

    public Hashtable getSessionsByName() {
        return sessionsByName;
    }

    /**
     * True when every registered session is connected.
     */
    public boolean isConnected() {
        // A broker with no sessions counts as connected.
        for (Enumeration e = getSessionsByName().elements(); e.hasMoreElements();) {
            if (!((DatabaseSession)e.nextElement()).isConnected()) {
                return false;
            }
        }
        return true;
    }

    public boolean isSessionBroker() {
        return true;
    }

    /**
     * Log in every registered session that is not connected yet.
     */
    public void login() throws DatabaseException {
        for (Enumeration e = getSessionsByName().elements(); e.hasMoreElements();) {
            DatabaseSession session = (DatabaseSession)e.nextElement();
            // Sessions already connected are skipped, so logging in again only connects the rest.
            if (!session.isConnected()) {
                session.login();
            }
        }
    }

    public void logout() throws DatabaseException {
        // Every registered session is logged out, connected or not.
        for (Enumeration e = getSessionsByName().elements(); e.hasMoreElements();) {
            ((DatabaseSession)e.nextElement()).logout();
        }
    }

    /**
     * Register the session under the name; its descriptors become the broker's.
     */
    public void registerSession(String name, com.branerio.integrator.sessions.Session session) {
        // The session is registered by name even without a project, but then no class routes to
        // it.
        getSessionsByName().put(name, session);
        Project project = ((Session)session).getProject();
        if (project == null) {
            // A session read from a sessions file has no project yet.
            return;
        }
        // A class held by a session registered earlier now routes to this one: the last
        // registration wins.
        for (Enumeration e = project.getDescriptors().keys(); e.hasMoreElements();) {
            sessionsByClass.put(e.nextElement(), session);
        }
        getProject().addDescriptors(project);
    }

    public void rollbackTransaction() throws DatabaseException {
        // As in commit, the flag is cleared before the sessions roll back.
        isInTransaction = false;
        for (Enumeration e = getSessionsByName().elements(); e.hasMoreElements();) {
            ((DatabaseSession)e.nextElement()).rollbackTransaction();
        }
    }

    public void setLogin(DatabaseLogin login) {
        // The login goes on the broker's project, not on the registered sessions.
        getProject().setLogin(login);
    }

    public void setSessionsByName(Hashtable sessionsByName) {
        // Each session goes through registerSession, so its classes are mapped as well as its
        // name.
        this.sessionsByName = new Hashtable();
        for (Enumeration e = sessionsByName.keys(); e.hasMoreElements();) {
            String name = (String)e.nextElement();
            registerSession(name, (com.branerio.integrator.sessions.Session)sessionsByName.get(name));
        }
    }
}
