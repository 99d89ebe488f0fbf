package com.branerio.integrator.sessions;

/**
 * Times the operations of a session. The session tells it where each named operation starts and
 * ends (IdentityMapManager names its cache operations so).
 */
public interface SessionProfiler {
    /**
     * Called with the name passed to the matching startOperationProfile.
     */
    public void endOperationProfile(String operationName);

    public void setSession(Session session);

    public void startOperationProfile(String operationName);
}
