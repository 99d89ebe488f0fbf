package com.branerio.integrator.internal.remote;

import com.branerio.integrator.internal.sessions.UnitOfWorkChangeSet;
import com.branerio.integrator.publicinterface.Session;

/**
 * This command merges the change set of a unit of work another session committed into the receiving session's cache.
 */
public class MergeChangeSetCommand implements RemoteCommand {
	protected UnitOfWorkChangeSet changeSet;

	public MergeChangeSetCommand(UnitOfWorkChangeSet changeSet) {
		this.changeSet = changeSet;
	}

	public void execute(Session session) {
		// A fresh controller each time, with an empty cursor table, so no cursor outlives the
		// merge.
		Transporter result = new RemoteSessionController(session).mergeChangesIntoRemoteSession(new Transporter(changeSet));
		if (!result.wasOperationSuccessful()) {
			// A failed merge is thrown again, so the caller of execute gets the exception rather
			// than a transporter.
			throw result.getException();
		}
	}
}
