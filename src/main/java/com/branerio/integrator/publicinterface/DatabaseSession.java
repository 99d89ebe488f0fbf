package com.branerio.integrator.publicinterface;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.IntegrityException;
import com.branerio.integrator.sessions.Project;

/**
 * A session with its own connection. login connects the accessor with the project's login,
 * initializes the descriptors and starts the cache synchronization manager, if any; logout stops
 * the manager's clustering service and disconnects.
 */
public class DatabaseSession extends Session implements com.branerio.integrator.sessions.DatabaseSession {
    /** What a session configuration says of the session: its login, its project's class or file. */
    protected com.branerio.integrator.sessions.DatabaseLogin deploymentLogin;
    protected String projectClassName;
    protected String projectPath;

    public DatabaseSession() {
        super();
    }

    public DatabaseSession(Project project) {
        super(project);
    }

    /**
     * Initialize the descriptors of the project (Descriptor.initializeAll, in its three passes).
     * Errors the integrity checker caught are thrown together at the end.
     */
    public void initializeDescriptors() {
        // All descriptors go through every pass before the integrity checker is asked, so errors
        // from all of them are gathered before anything is thrown.
        Descriptor.initializeAll(getProject().getOrderedDescriptors(), this);
        if (getIntegrityChecker().hasErrors()) {
            throw new IntegrityException(getIntegrityChecker());
        }
    }

    public com.branerio.integrator.sessions.DatabaseLogin getDeploymentLogin() {
        return deploymentLogin;
    }

    public String getProjectClassName() {
        return projectClassName;
    }

    public String getProjectPath() {
        return projectPath;
    }

    public void login() throws DatabaseException {
        // Connecting comes first, so if it throws, no descriptor is initialised and the manager is
        // not started. If initializeDescriptors throws, the accessor stays connected.
        getAccessor().connect(getLogin(), this);
        initializeDescriptors();
        // The manager starts only once the descriptors are initialised.
        if (getCacheSynchronizationManager() != null) {
            getCacheSynchronizationManager().initialize();
        }
    }

    public void logout() throws DatabaseException {
        // The clustering service stops listening before the connection closes. Without a manager
        // or a service, the session only disconnects.
        if ((getCacheSynchronizationManager() != null) && (getCacheSynchronizationManager().getClusteringService() != null)) {
            getCacheSynchronizationManager().getClusteringService().stopListening();
        }
        getAccessor().disconnect(this);
    }

    public void setDeploymentLogin(com.branerio.integrator.sessions.DatabaseLogin deploymentLogin) {
        this.deploymentLogin = deploymentLogin;
    }

    public void setProjectClassName(String projectClassName) {
        this.projectClassName = projectClassName;
    }

    public void setProjectPath(String projectPath) {
        this.projectPath = projectPath;
    }
}
