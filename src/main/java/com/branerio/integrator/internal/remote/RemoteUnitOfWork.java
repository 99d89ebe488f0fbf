package com.branerio.integrator.internal.remote;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.OptimisticLockException;
import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.internal.identitymaps.IdentityMapManager;
import com.branerio.integrator.internal.sessions.CommitManager;
import com.branerio.integrator.internal.sessions.MergeManager;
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
 * and sends it back with the objects written and deleted: the written ones are merged into the
 * client's own objects, which its cache holds, their references fixed as for the objects of a query.
 */
public class RemoteUnitOfWork extends UnitOfWork {
	/** The working copies to write (back from the server, object descriptors of them as written), and of the objects deleted. */
	protected Vector writtenObjects;
	protected Vector deletedObjectDescriptors;

	public RemoteUnitOfWork(DistributedSession parent) {
		super(parent);
	}

	/**
	 * Send the unit of work to the server to be committed, then merge the written objects into
	 * the client's originals and drop the deleted ones from the client's cache.
	 */
	public void commit() throws DatabaseException, OptimisticLockException {
		Session clientSession = getParent();
		// The objects to write, in the order the server sends them back.
		Vector written = getRegisteredObjects();
		// Deleted objects are dropped so only the objects to write are sent, in the order the
		// server's written descriptors come back.
		for (Enumeration enumtr = deletedObjects.keys(); enumtr.hasMoreElements();) {
			written.removeElement(enumtr.nextElement());
		}
		// The server reads this vector when it commits. Its order pairs entry i here with entry i
		// of the committed unit of work's written descriptors.
		this.writtenObjects = written;
		RemoteUnitOfWork committed;
		// The client session does not go to the server; the server's session stands in for it.
		this.parent = null;
		try {
			// The finally block puts the client session back even when the server call throws.
			committed = ((DistributedSession)clientSession).getRemoteConnection().commitRootUnitOfWork(this);
		} finally {
			this.parent = clientSession;
		}
		// The server's copies are merged into the client's own objects (a new object is its own
		// original), which the client's cache holds; references to the copies lead to them.
		IdentityMapManager cache = clientSession.getIdentityMapManager();
		IdentityHashtable originals = new IdentityHashtable();
		MergeManager mergeManager = new MergeManager(this);
		// The pairing is by index, so this loop depends on the server keeping the order of the
		// vector it was sent.
		for (int index = 0; index < written.size(); index++) {
			Object original = getOriginalVersionOfObject(written.elementAt(index));
			// A new object has no original, so the working copy itself becomes the client's
			// object.
			if (original == null) {
				original = written.elementAt(index);
			}
			ObjectDescriptor descriptor = (ObjectDescriptor)committed.writtenObjects.elementAt(index);
			getDescriptor(original).getObjectBuilder().mergeIntoObject(original, false, descriptor.getObject(), mergeManager);
			// The client's cache takes the key and the write lock value as the server wrote them.
			cache.putInIdentityMap(original, descriptor.getKey(), descriptor.getWriteLockValue());
			// This maps each server copy to the client object, so fixObjectReferences can redirect
			// references to the copies.
			originals.put(descriptor.getObject(), original);
		}
		// References are fixed only after every written object is merged, so each copy they reach
		// is already in the table.
		for (Enumeration enumtr = originals.elements(); enumtr.hasMoreElements();) {
			((RemoteSession)clientSession).fixObjectReferences(enumtr.nextElement(), null, originals, null);
		}
		for (Enumeration descriptors = committed.deletedObjectDescriptors.elements(); descriptors.hasMoreElements();) {
			ObjectDescriptor deleted = (ObjectDescriptor)descriptors.nextElement();
			// Entries are removed by the key and class of the deleted object's descriptor, not by
			// object identity.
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
		IdentityHashtable addedKeys = new IdentityHashtable();
		// Each working copy is tied to the object the server cache holds for its key. With none,
		// the client's original is cached and recorded in addedKeys.
		for (Enumeration enumtr = cloneToBackup.keys(); enumtr.hasMoreElements();) {
			Object clone = enumtr.nextElement();
			Vector key = keyFromObject(clone);
			Object original = serverCache.getFromIdentityMap(key, clone.getClass());
			if (original == null) {
				original = cloneToOriginal.get(clone);
				serverCache.putInIdentityMap(original, key);
				addedKeys.put(clone, key);
			}
			originals.put(clone, original);
			clones.put(original, clone);
			// The lock value comes from the server cache, so the optimistic lock check compares
			// against the server's value.
			getIdentityMapManager().putInIdentityMap(clone, key, serverCache.getWriteLockValue(key, clone.getClass()));
		}
		// Swapping the maps makes the commit merge into the server cache's objects, not the
		// objects sent from the client.
		this.cloneToOriginal = originals;
		this.originalToClone = clones;

		Vector written = this.writtenObjects;
		Vector deleted = new Vector();
		for (Enumeration enumtr = deletedObjects.keys(); enumtr.hasMoreElements();) {
			deleted.addElement(RemoteSessionController.buildObjectDescriptor(enumtr.nextElement(), serverSession));
		}

		try {
			super.commit();
		} catch (RuntimeException exception) {
			// On failure only the originals this method added are removed; objects the server
			// cache already held stay.
			for (Enumeration enumtr = addedKeys.keys(); enumtr.hasMoreElements();) {
				Object clone = enumtr.nextElement();
				serverCache.removeFromIdentityMap((Vector)addedKeys.get(clone), clone.getClass());
			}
			throw exception;
		}

		// Written descriptors are built after the commit, so they carry keys and lock values as
		// written.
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
