package com.branerio.integrator.sessions;

import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;

/**
 * The bridge between a session and an external transaction service (JTS/JTA) of a container.
 * The session begins, commits and rolls back the external transaction through it, and a unit of
 * work registers with it so that its changes are written before the global transaction completes
 * and merged into the session's cache once it has committed.
 */
public interface ExternalTransactionController {
    /**
     * Begin an external transaction when the thread has none.
     */
    void beginTransaction(Session session);

    /**
     * Commit the external transaction the session began.
     */
    void commitTransaction(Session session);

    /**
     * Return an object standing for the thread's external transaction (null when it has none).
     */
    Object getExternalTransaction() throws Exception;

    /**
     * Tie the unit of work to the external transaction, beginning one when the thread has none.
     */
    void register(UnitOfWork unitOfWork, Session session) throws Exception;

    /**
     * Roll back the external transaction the session began.
     */
    void rollbackTransaction(Session session);
}
