package com.branerio.integrator.tools.profiler;

import com.branerio.integrator.sessions.Session;
import com.branerio.integrator.sessions.SessionProfiler;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Times the operations the session names. When it logs its profile, each operation's time is
 * written to the session's log as the operation ends.
 */
public class PerformanceProfiler implements SessionProfiler, Serializable {
    /**
     * This field is transient, so after deserialization it is null until setSession is called.
     * Until then endOperationProfile logs nothing.
     */
    protected transient Session session;
    protected boolean shouldLogProfile;
    /** Start time in milliseconds of each operation running, keyed by thread and operation name. */
    protected transient Hashtable operationStartTimes = new Hashtable();

    public PerformanceProfiler() {
        this(true);
    }

    public PerformanceProfiler(boolean shouldLogProfile) {
        this.shouldLogProfile = shouldLogProfile;
    }

    public void endOperationProfile(String operationName) {
        // The key includes the thread name, so one operation running on two threads is timed
        // separately. An end without a matching start finds null and logs nothing.
        Long start = (Long)operationStartTimes.remove(Thread.currentThread().getName() + ":" + operationName);
        if ((start != null) && shouldLogProfile && (session != null)) {
            session.logMessage("Profile: " + operationName + " took " + (System.currentTimeMillis() - start.longValue()) + " ms");
        }
    }

    public void setSession(Session session) {
        this.session = session;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // A transient field's initializer does not run on deserialization, so the table is
        // recreated here. Without this, the next start or end of an operation would hit null.
        operationStartTimes = new Hashtable();
    }

    public void startOperationProfile(String operationName) {
        operationStartTimes.put(Thread.currentThread().getName() + ":" + operationName, new Long(System.currentTimeMillis()));
    }
}
