package com.branerio.integrator.internal.remote;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.OptimisticLockException;
import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.internal.identitymaps.IdentityMapManager;
import com.branerio.integrator.internal.sessions.CommitManager;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.remote.DistributedSession;
import com.branerio.integrator.remote.RemoteSession;
import com.branerio.integrator.sessions.DatabaseLogin;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A unit of work of a client session. Its working copies are made on the client; commit sends the
 * unit of work to the server, whose session writes the changes and merges them into its cache,
 * and sends it back with the objects written and deleted, which the client's cache then takes,
 * their references fixed as for the objects of a query.
 */
public class RemoteUnitOfWork extends UnitOfWork {
	/** Object descriptors of the working copies the server wrote, and of the objects it deleted. */
	protected Vector writtenObjects;
	protected Vector deletedObjectDescriptors;

	public RemoteUnitOfWork(DistributedSession parent) {
		super(parent);
	}

	/**
	 * Send the unit of work to the server to be committed, then bring the written objects into
	 * the client's cache and drop the deleted ones from it.
	 */
	public void commit() throws DatabaseException, OptimisticLockException {
		Session clientSession = getParent();
		RemoteUnitOfWork committed;
		// The client session does not go to the server; the server's session stands in for it.
		this.parent = null;
		try {
			committed = ((DistributedSession)clientSession).getRemoteConnection().commitRootUnitOfWork(this);
		} finally {
			this.parent = clientSession;
		}
		IdentityMapManager cache = clientSession.getIdentityMapManager();
		for (Enumeration descriptors = committed.writtenObjects.elements(); descriptors.hasMoreElements();) {
			ObjectDescriptor written = (ObjectDescriptor)descriptors.nextElement();
			cache.putInIdentityMap(written.getObject(), written.getKey(), written.getWriteLockValue());
			((RemoteSession)clientSession).fixObjectReferences(written.getObject(), null, new IdentityHashtable(), null);
		}
		for (Enumeration descriptors = committed.deletedObjectDescriptors.elements(); descriptors.hasMoreElements();) {
			ObjectDescriptor deleted = (ObjectDescriptor)descriptors.nextElement();
			cache.removeFromIdentityMap(deleted.getKey(), deleted.getObject().getClass());
		}
		release();
	}

	/**
	 * On the server: commit the unit of work in the server's session. The working copies are
	 * first tied to the objects of the server's cache, so the changes are merged there.
	 */
	public void commitRootUnitOfWorkOnServer(Session serverSession) {
		this.parent = serverSession;
		this.project = serverSession.getProject();
		this.identityMapManager = new IdentityMapManager(this);
		this.commitManager = new CommitManager();
		IdentityMapManager serverCache = serverSession.getIdentityMapManager();
		IdentityHashtable originals = new IdentityHashtable();
		IdentityHashtable clones = new IdentityHashtable();
		for (Enumeration enumtr = cloneToBackup.keys(); enumtr.hasMoreElements();) {
			Object clone = enumtr.nextElement();
			Vector key = keyFromObject(clone);
			Object original = serverCache.getFromIdentityMap(key, clone.getClass());
			if (original == null) {
				original = cloneToOriginal.get(clone);
				serverCache.putInIdentityMap(original, key);
			}
			originals.put(clone, original);
			clones.put(original, clone);
			getIdentityMapManager().putInIdentityMap(clone, key, serverCache.getWriteLockValue(key, clone.getClass()));
		}
		this.cloneToOriginal = originals;
		this.originalToClone = clones;

		Vector written = new Vector();
		for (Enumeration enumtr = newObjects.keys(); enumtr.hasMoreElements();) {
			written.addElement(enumtr.nextElement());
		}
		for (Enumeration enumtr = cloneToBackup.keys(); enumtr.hasMoreElements();) {
			written.addElement(enumtr.nextElement());
		}
		Vector deleted = new Vector();
		for (Enumeration enumtr = deletedObjects.keys(); enumtr.hasMoreElements();) {
			Object clone = enumtr.nextElement();
			written.removeElement(clone);
			deleted.addElement(RemoteSessionController.buildObjectDescriptor(clone, serverSession));
		}

		super.commit();

		this.writtenObjects = new Vector(written.size());
		for (Enumeration enumtr = written.elements(); enumtr.hasMoreElements();) {
			this.writtenObjects.addElement(RemoteSessionController.buildObjectDescriptor(enumtr.nextElement(), serverSession));
		}
		this.deletedObjectDescriptors = deleted;
		// Only the result goes back to the client.
		this.parent = null;
		this.project = null;
	}

	/**
	 * The descriptors are those of the parent session.
	 */
	public Descriptor getDescriptor(Class domainClass) {
		return getParent().getDescriptor(domainClass);
	}

	public Hashtable getDescriptors() {
		return getParent().getDescriptors();
	}

	public DatabaseLogin getLogin() {
		return getParent().getLogin();
	}
}
