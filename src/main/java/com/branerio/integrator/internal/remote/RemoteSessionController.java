/*
 * Serves one server-side Session to remote callers. Each public operation unwraps its arguments
 * from Transporter objects, calls the session, its identity map manager or an open cursor, and
 * wraps the answer in a new Transporter. Every Transporter-returning operation catches
 * RuntimeException and answers through failed, so errors go back as data instead of leaving the
 * dispatcher. Read results travel with a table of object descriptors built by walking each result
 * with a DescriptorIterator. Cursors opened by cursorSelectObjects stay in remoteCursors under the
 * client cursor's id until the matching close call removes them; the paging and scrolling calls
 * find them through getRemoteCursor.
 */
package com.branerio.integrator.internal.remote;

import com.branerio.integrator.exceptions.ExceptionHandler;
import com.branerio.integrator.exceptions.QueryException;
import com.branerio.integrator.internal.descriptors.DescriptorIterator;
import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.internal.identitymaps.CacheKey;
import com.branerio.integrator.internal.identitymaps.IdentityMapManager;
import com.branerio.integrator.internal.queryframework.ContainerPolicy;
import com.branerio.integrator.internal.sessions.ChangeRecord;
import com.branerio.integrator.internal.sessions.DirectToFieldChangeRecord;
import com.branerio.integrator.internal.sessions.ObjectChangeSet;
import com.branerio.integrator.internal.sessions.UnitOfWorkChangeSet;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.queryframework.CursoredStream;
import com.branerio.integrator.queryframework.CursoredStreamPolicy;
import com.branerio.integrator.queryframework.DataReadQuery;
import com.branerio.integrator.queryframework.DatabaseQuery;
import com.branerio.integrator.queryframework.ReadAllQuery;
import com.branerio.integrator.queryframework.ReadObjectQuery;
import com.branerio.integrator.queryframework.ReadQuery;
import com.branerio.integrator.queryframework.ScrollableCursor;
import com.branerio.integrator.queryframework.ScrollableCursorPolicy;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.SessionLog;
import com.branerio.integrator.sessions.SessionLogEntry;
import com.branerio.integrator.sessions.SessionProfiler;

import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p><b>Purpose</b>: The server side of a remote session: the transport's dispatcher hands it
 * each call, with its arguments in transporters.</p>
 * Each operation runs on the session it was made for and answers with a transporter: the result,
 * with an object descriptor (primary key and write lock value) for each object a query read, or
 * the exception raised, marked as failed. The cursors opened for clients are kept by the id of
 * the client's cursor until closed.
 */
public class RemoteSessionController {
	/**
	 * The session every operation runs on; it is set by the constructor, and no setter replaces
	 * it.
	 */
	protected Session session;
	/** The open cursored streams and scrollable cursors, by the ObjID of the client's cursor. */
	protected Hashtable remoteCursors;

	/**
	 * Each controller owns its own cursor table, so a cursor opened through one instance can be
	 * paged, scrolled or closed only through that same instance.
	 */
	public RemoteSessionController(Session session) {
		this.session = session;
		this.remoteCursors = new Hashtable();
	}

	/**
	 * An empty Transporter is the success answer for operations with no result; on failure the
	 * exception is set on it instead.
	 */
	public Transporter beginTransaction() {
		try {
			getSession().beginTransaction();
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * The object descriptor of each object of the result (one object or a Vector) the session
	 * has a descriptor for.
	 */
	protected IdentityHashtable buildObjectDescriptors(Object result) {
		// A Vector result is expanded element by element. Any other result, including null, goes
		// to addObjectDescriptor as a single object, which ignores null.
		IdentityHashtable objectDescriptors = new IdentityHashtable();
		if (result instanceof Vector) {
			for (Enumeration enumtr = ((Vector)result).elements(); enumtr.hasMoreElements();) {
				addObjectDescriptor(enumtr.nextElement(), objectDescriptors);
			}
		} else {
			addObjectDescriptor(result, objectDescriptors);
		}
		return objectDescriptors;
	}

	/**
	 * The object descriptor of the object and of each object it references that has been read.
	 */
	protected void addObjectDescriptor(Object object, final IdentityHashtable objectDescriptors) {
		// A null result, such as a read that found nothing, yields no descriptors instead of being
		// handed to the iterator.
		if (object == null) {
			return;
		}
		// iterate receives each object the DescriptorIterator reaches, and reached objects the
		// session has no descriptor for are skipped. Only mapped objects end up in the table,
		// keyed by the object itself.
		new DescriptorIterator(getSession()) {
			protected void iterate(Object reached) {
				if (getSession().getDescriptor(reached) != null) {
					objectDescriptors.put(reached, buildObjectDescriptor(reached, getSession()));
				}
			}
		}.startIterationOn(object);
	}

	/**
	 * The object descriptor of the object: its primary key and the write lock value the session's
	 * cache holds for it.
	 */
	static ObjectDescriptor buildObjectDescriptor(Object object, Session session) {
		// The key computed here is used both as the descriptor's key and for the write lock
		// lookup, so both values refer to the same identity map entry, found by that key and the
		// object's runtime class.
		Vector key = session.keyFromObject(object);
		ObjectDescriptor objectDescriptor = new ObjectDescriptor();
		objectDescriptor.setKey(key);
		objectDescriptor.setObject(object);
		objectDescriptor.setWriteLockValue(session.getIdentityMapManager().getWriteLockValue(key, object.getClass()));
		return objectDescriptor;
	}

	/**
	 * Commit the client's unit of work in the session, and send it back with the objects it wrote.
	 */
	public Transporter commitRootUnitOfWork(Transporter remoteUnitOfWork) {
		try {
			// After the commit on the server, the same unit of work instance is returned, so
			// whatever the commit recorded on it travels back to the client.
			RemoteUnitOfWork unitOfWork = (RemoteUnitOfWork)remoteUnitOfWork.getObject();
			unitOfWork.commitRootUnitOfWorkOnServer(getSession());
			return new Transporter(unitOfWork);
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter commitTransaction() {
		try {
			getSession().commitTransaction();
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * Answer whether the two objects have the same values in every mapping of their descriptor.
	 */
	public Transporter compareObjects(Transporter firstObject, Transporter secondObject) {
		// objectsMatch picks the descriptor of the first object's class, so the result depends on
		// which object is passed first.
		try {
			return new Transporter(new Boolean(objectsMatch(firstObject.getObject(), secondObject.getObject())));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * Answer whether the two objects differ in any mapping of their descriptor.
	 */
	public Transporter compareObjectsDontMatch(Transporter firstObject, Transporter secondObject) {
		try {
			return new Transporter(new Boolean(!objectsMatch(firstObject.getObject(), secondObject.getObject())));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter containsObjectInIdentityMap(Transporter domainObject) {
		try {
			return new Transporter(new Boolean(getSession().getIdentityMapManager().containsObject(domainObject.getObject())));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * Looks the object up by a primary key Vector and a class rather than by the object, with the
	 * key in the same form keyFromObject produces elsewhere in this class.
	 */
	public Transporter containsObjectInIdentityMap(Transporter primaryKey, Transporter domainClass) {
		try {
			return new Transporter(new Boolean(getSession().getIdentityMapManager().containsKey((Vector)primaryKey.getObject(), (Class)domainClass.getObject())));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * The entry is removed from the table before close is called, so the id is gone even if close
	 * throws. An id not in the table is ignored and answered with success, unlike the lookups
	 * through getRemoteCursor.
	 */
	public Transporter cursoredStreamClose(Transporter remoteCursoredStreamID) {
		try {
			CursoredStream stream = (CursoredStream)getRemoteCursors().remove(remoteCursoredStreamID.getObject());
			if (stream != null) {
				stream.close();
			}
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * Answer the next page of the stream, at most the number of objects asked for; null when the
	 * stream has no more.
	 */
	public Transporter cursoredStreamNextpage(Transporter remoteCursoredStreamID, int pageSize) {
		try {
			CursoredStream stream = (CursoredStream)getRemoteCursor(remoteCursoredStreamID);
			// A pageSize of zero gives an empty page and so the null answer, even when the stream
			// has more. A negative pageSize makes the Vector constructor throw, which comes back
			// as a failure.
			Vector page = new Vector(pageSize);
			// The loop stops at whichever comes first. For example, with pageSize 3 and two
			// elements left, hasMoreElements ends it after two, and the page holds two.
			while ((page.size() < pageSize) && stream.hasMoreElements()) {
				page.addElement(stream.nextElement());
			}
			// An empty page is sent as a null object rather than an empty Vector; that null is how
			// the end of the stream is reported.
			if (page.isEmpty()) {
				return new Transporter(null);
			}
			Transporter transporter = new Transporter(page);
			transporter.setObjectDescriptors(buildObjectDescriptors(page));
			return transporter;
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter cursoredStreamSize(Transporter remoteCursoredStreamID) {
		try {
			return new Transporter(new Integer(((CursoredStream)getRemoteCursor(remoteCursoredStreamID)).size()));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * Open a cursor for the policy's query: a cursored stream, whose first page goes to the client
	 * with it, or a scrollable cursor. The client's cursor is sent back and the open one kept by
	 * its id.
	 */
	public Transporter cursorSelectObjects(Transporter remoteCursorPolicy) {
		try {
			ContainerPolicy policy = (ContainerPolicy)remoteCursorPolicy.getObject();
			// Only the scrollable kind is tested. Any other policy is cast to
			// CursoredStreamPolicy, so a policy of neither kind fails with a ClassCastException
			// that is returned through failed.
			ReadQuery query = policy.isScrollableCursorPolicy() ? ((ScrollableCursorPolicy)policy).getQuery() : ((CursoredStreamPolicy)policy).getQuery();
			// The policy is set on a clone, so the query object the policy holds does not get the
			// container policy assigned to it.
			query = (ReadQuery)query.clone();
			// Any query that is not a read-all query is cast to DataReadQuery to receive the
			// policy.
			if (query.isReadAllQuery()) {
				((ReadAllQuery)query).setContainerPolicy(policy);
			} else {
				((DataReadQuery)query).setContainerPolicy(policy);
			}
			// The result is cast below to ScrollableCursor or CursoredStream according to the same
			// policy test as above.
			Object cursor = getSession().executeQuery(query);
			Transporter transporter;
			if (policy.isScrollableCursorPolicy()) {
				RemoteScrollableCursor remoteCursor = new RemoteScrollableCursor((ScrollableCursor)cursor);
				// The live server cursor, not the client wrapper, is stored under the wrapper's
				// id, so later calls carrying that id reach the open cursor.
				getRemoteCursors().put(remoteCursor.getID(), cursor);
				transporter = new Transporter(remoteCursor);
			} else {
				CursoredStream stream = (CursoredStream)cursor;
				RemoteCursoredStream remoteStream = new RemoteCursoredStream(stream);
				// The first page goes with the client's stream; the next pages follow it.
				for (int index = 0; index < remoteStream.getObjectCollection().size(); index++) {
					// Each call moves the server stream past one element the client already holds.
					// For example, with a first page of 10 elements the stream is advanced 10
					// times, so the next cursoredStreamNextpage starts at the 11th.
					stream.nextElement();
				}
				// A stream the wrapper reports as closed is not stored, so the table holds only
				// streams that can still be paged.
				if (!remoteStream.isClosed()) {
					getRemoteCursors().put(remoteStream.getID(), stream);
				}
				transporter = new Transporter(remoteStream);
				// Descriptors are built only for the first page here; later pages get theirs in
				// cursoredStreamNextpage.
				transporter.setObjectDescriptors(buildObjectDescriptors(remoteStream.getObjectCollection()));
			}
			return transporter;
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * Run the query the class's descriptor has under the name, with the argument values.
	 */
	public Transporter executeNamedQuery(Transporter queryName, Transporter domainClass, Transporter argumentValues) {
		try {
			Descriptor descriptor = getSession().getDescriptor((Class)domainClass.getObject());
			// A class without a descriptor and a name without a query both end in
			// QueryException.queryNotDefined, with the name and class the client sent.
			DatabaseQuery query = (descriptor == null) ? null : descriptor.getQueryManager().getQuery((String)queryName.getObject());
			if (query == null) {
				throw QueryException.queryNotDefined((String)queryName.getObject(), (Class)domainClass.getObject());
			}
			// A null argument object is replaced by an empty Vector, so a query without parameters
			// can be sent with no arguments.
			Vector arguments = (argumentValues.getObject() == null) ? new Vector() : (Vector)argumentValues.getObject();
			Object result = getSession().executeQuery(query, arguments);
			Transporter transporter = new Transporter(result);
			transporter.setObjectDescriptors(buildObjectDescriptors(result));
			return transporter;
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter executeQuery(Transporter remoteQuery) {
		try {
			// The query is run exactly as the client sent it, without the clone that
			// cursorSelectObjects makes.
			DatabaseQuery query = (DatabaseQuery)remoteQuery.getObject();
			Object result = getSession().executeQuery(query);
			Transporter transporter = new Transporter(result);
			transporter.setObjectDescriptors(buildObjectDescriptors(result));
			return transporter;
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * A transporter of the failure: the exception goes back to the client, to be thrown there.
	 */
	protected Transporter failed(RuntimeException exception) {
		// Every operation's catch block ends here, so a failed call still answers with a
		// Transporter: one that carries the exception and no result.
		Transporter transporter = new Transporter();
		transporter.setException(exception);
		return transporter;
	}

	public Transporter getDescriptor(Transporter domainClass) {
		try {
			return new Transporter(getSession().getDescriptor((Class)domainClass.getObject()));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter getExceptionHandler() {
		try {
			return new Transporter(getSession().getExceptionHandler());
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter getFromIdentityMap(Transporter domainObject) {
		try {
			return new Transporter(getSession().getIdentityMapManager().getFromIdentityMap(domainObject.getObject()));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter getFromIdentityMap(Transporter primaryKey, Transporter domainClass) {
		try {
			return new Transporter(getSession().getIdentityMapManager().getFromIdentityMap((Vector)primaryKey.getObject(), (Class)domainClass.getObject()));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * Answer the writer of the session's log.
	 */
	public Transporter getLog() {
		try {
			return new Transporter(getSession().getSessionLog().getWriter());
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter getLogin() {
		try {
			return new Transporter(getSession().getLogin());
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter getProfiler() {
		try {
			return new Transporter(getSession().getProfiler());
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * The cursor operations that need an open cursor come through here. An id not in the table,
	 * including one already closed, throws QueryException.invalidCursor, which the calling
	 * operation returns as a failure.
	 */
	protected Object getRemoteCursor(Transporter remoteCursorID) {
		Object cursor = getRemoteCursors().get(remoteCursorID.getObject());
		if (cursor == null) {
			throw QueryException.invalidCursor(remoteCursorID.getObject());
		}
		return cursor;
	}

	protected Hashtable getRemoteCursors() {
		return remoteCursors;
	}

	/**
	 * Answer the next number of the sequence of the class.
	 */
	public Transporter getSequenceNumberNamed(Transporter domainClass) {
		try {
			return new Transporter(getSession().getNextSequenceNumberValue((Class)domainClass.getObject()));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Session getSession() {
		return session;
	}

	public Transporter getSessionLog() {
		try {
			return new Transporter(getSession().getSessionLog());
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter initializeIdentityMap(Transporter domainClass) {
		try {
			getSession().getIdentityMapManager().initializeIdentityMap((Class)domainClass.getObject());
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter initializeIdentityMapsOnServerSession() {
		try {
			// Acts on all identity maps of the manager, where initializeIdentityMap above acts on
			// the map of one class.
			getSession().getIdentityMapManager().initializeIdentityMaps();
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * Read the value of the client's value holder in the session.
	 */
	public Transporter instantiateRemoteValueHolderOnServer(Transporter remoteValueHolder) {
		try {
			// The value holder is resolved against this server session. The value may be a single
			// object or a Vector, and it gets descriptors like any query result.
			Object value = ((RemoteValueHolder)remoteValueHolder.getObject()).instantiateOn(getSession());
			Transporter transporter = new Transporter(value);
			transporter.setObjectDescriptors(buildObjectDescriptors(value));
			return transporter;
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter isConnected() {
		try {
			return new Transporter(new Boolean(getSession().isConnected()));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter log(Transporter logEntry) {
		try {
			getSession().log((SessionLogEntry)logEntry.getObject());
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * Merge the changes another session committed into this session's cache: the new values of
	 * the direct attributes of the objects it holds. An object with other changes is dropped from
	 * the cache, to be read again; objects it does not hold are left to be read. The objects deleted
	 * leave the cache.
	 */
	public Transporter mergeChangesIntoRemoteSession(Transporter changeSet) {
		try {
			UnitOfWorkChangeSet unitOfWorkChangeSet = (UnitOfWorkChangeSet)changeSet.getObject();
			for (Enumeration changeSets = unitOfWorkChangeSet.getAllChangeSets(); changeSets.hasMoreElements();) {
				ObjectChangeSet objectChangeSet = (ObjectChangeSet)changeSets.nextElement();
				// Descriptors are matched by class name because the change set names its classes
				// as strings. A class this session has no descriptor for, or a change set without
				// a primary key, is skipped.
				Descriptor descriptor = getDescriptorForClassNamed(objectChangeSet.getClassName());
				if ((descriptor == null) || (objectChangeSet.getPrimaryKey() == null)) {
					continue;
				}
				Class domainClass = descriptor.getJavaClass();
				Object cached = getSession().getIdentityMapManager().getFromIdentityMap(objectChangeSet.getPrimaryKey(), domainClass);
				// Objects this cache does not hold are not touched; only cached instances are
				// updated or evicted.
				if (cached == null) {
					continue;
				}
				for (Enumeration records = objectChangeSet.getChanges().elements(); records.hasMoreElements();) {
					ChangeRecord record = (ChangeRecord)records.nextElement();
					// The first record that is not a direct-to-field record evicts the object and
					// ends its loop. Records before it have already been applied; for example,
					// with a direct salary change followed by a reference change, salary is set
					// and then the object is removed.
					if (!(record instanceof DirectToFieldChangeRecord)) {
						getSession().getIdentityMapManager().removeFromIdentityMap(objectChangeSet.getPrimaryKey(), domainClass);
						break;
					}
					// The new value is written into the cached instance itself through the
					// attribute's mapping, so holders of that instance see it without a reread.
					descriptor.getObjectBuilder().getMappingForAttributeName(record.getAttribute()).setAttributeValueInObject(cached, ((DirectToFieldChangeRecord)record).getNewValue());
				}
			}
			// Deletions run after the changes, so an object that appears in both lists ends up
			// removed from the cache.
			for (Enumeration deleted = unitOfWorkChangeSet.getDeletedObjects().elements(); deleted.hasMoreElements();) {
				ObjectChangeSet objectChangeSet = (ObjectChangeSet)deleted.nextElement();
				Descriptor descriptor = getDescriptorForClassNamed(objectChangeSet.getClassName());
				if (descriptor != null) {
					getSession().getIdentityMapManager().removeFromIdentityMap(objectChangeSet.getPrimaryKey(), descriptor.getJavaClass());
				}
			}
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * Scans the session's descriptors, comparing fully qualified class names, and returns a
	 * matching descriptor, or null when the class is unknown to this session.
	 */
	protected Descriptor getDescriptorForClassNamed(String className) {
		for (Enumeration descriptors = getSession().getDescriptors().elements(); descriptors.hasMoreElements();) {
			Descriptor descriptor = (Descriptor)descriptors.nextElement();
			if (descriptor.getJavaClass().getName().equals(className)) {
				return descriptor;
			}
		}
		return null;
	}

	/**
	 * Answer whether every mapping of the first object's descriptor has the same value in both.
	 */
	protected boolean objectsMatch(Object firstObject, Object secondObject) {
		// Only the first object's descriptor is used; the second object is compared through that
		// descriptor's mappings and its object builder.
		return getSession().getDescriptor(firstObject.getClass()).getObjectBuilder().compareObjects(firstObject, secondObject, getSession());
	}

	/**
	 * Print the identity map of the class to the session's log.
	 */
	public Transporter printIdentityMap(Transporter domainClass) {
		try {
			Writer writer = getSession().getSessionLog().getWriter();
			getSession().getIdentityMapManager().printIdentityMap((Class)domainClass.getObject(), writer);
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter printIdentityMaps() {
		try {
			// Writes to the same log writer that getLog answers with.
			getSession().getIdentityMapManager().printIdentityMaps(getSession().getSessionLog().getWriter());
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * Run the command the other session sent on this session.
	 */
	public Transporter processCommand(Transporter remoteCommand) {
		// The command runs with this controller's session. MergeChangeSetCommand, for one, builds
		// its own controller on that session and rethrows a failed result, which is then caught
		// here.
		try {
			((RemoteCommand)remoteCommand.getObject()).execute(getSession());
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter removeFromIdentityMap(Transporter domainObject) {
		try {
			return new Transporter(getSession().getIdentityMapManager().removeFromIdentityMap(domainObject.getObject()));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter removeFromIdentityMap(Transporter primaryKey, Transporter domainClass) {
		try {
			return new Transporter(getSession().getIdentityMapManager().removeFromIdentityMap((Vector)primaryKey.getObject(), (Class)domainClass.getObject()));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter rollbackTransaction() {
		try {
			getSession().rollbackTransaction();
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * The boolean the cursor returns for the move is passed back unchanged, as it is for first,
	 * last and relative.
	 */
	public Transporter scrollableCursorAbsolute(Transporter remoteScrollableCursorID, int rowNumber) {
		try {
			return new Transporter(new Boolean(((ScrollableCursor)getRemoteCursor(remoteScrollableCursorID)).absolute(rowNumber)));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter scrollableCursorAfterLast(Transporter remoteScrollableCursorID) {
		try {
			((ScrollableCursor)getRemoteCursor(remoteScrollableCursorID)).afterLast();
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter scrollableCursorBeforeFirst(Transporter remoteScrollableCursorID) {
		try {
			((ScrollableCursor)getRemoteCursor(remoteScrollableCursorID)).beforeFirst();
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter scrollableCursorClose(Transporter remoteScrollableCursorID) {
		try {
			// As in cursoredStreamClose, the entry is removed before close is called, and an
			// unknown id is answered with success.
			ScrollableCursor cursor = (ScrollableCursor)getRemoteCursors().remove(remoteScrollableCursorID.getObject());
			if (cursor != null) {
				cursor.close();
			}
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter scrollableCursorCurrentIndex(Transporter remoteScrollableCursorID) {
		try {
			return new Transporter(new Integer(((ScrollableCursor)getRemoteCursor(remoteScrollableCursorID)).currentIndex()));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter scrollableCursorFirst(Transporter remoteScrollableCursorID) {
		try {
			return new Transporter(new Boolean(((ScrollableCursor)getRemoteCursor(remoteScrollableCursorID)).first()));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter scrollableCursorIsAfterLast(Transporter remoteScrollableCursorID) {
		try {
			return new Transporter(new Boolean(((ScrollableCursor)getRemoteCursor(remoteScrollableCursorID)).isAfterLast()));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter scrollableCursorIsBeforeFirst(Transporter remoteScrollableCursorID) {
		try {
			return new Transporter(new Boolean(((ScrollableCursor)getRemoteCursor(remoteScrollableCursorID)).isBeforeFirst()));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter scrollableCursorIsFirst(Transporter remoteScrollableCursorID) {
		try {
			return new Transporter(new Boolean(((ScrollableCursor)getRemoteCursor(remoteScrollableCursorID)).isFirst()));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter scrollableCursorIsLast(Transporter remoteScrollableCursorID) {
		try {
			return new Transporter(new Boolean(((ScrollableCursor)getRemoteCursor(remoteScrollableCursorID)).isLast()));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter scrollableCursorLast(Transporter remoteScrollableCursorID) {
		try {
			return new Transporter(new Boolean(((ScrollableCursor)getRemoteCursor(remoteScrollableCursorID)).last()));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * Answer the object of the next row, with its object descriptor; null past the last row.
	 */
	public Transporter scrollableCursorNextObject(Transporter remoteScrollableCursorID) {
		try {
			// When the cursor returns null, buildObjectDescriptors adds nothing for it, so the
			// answer is a null object with an empty descriptor table rather than a failure.
			Object object = ((ScrollableCursor)getRemoteCursor(remoteScrollableCursorID)).retrieveNextObject();
			Transporter transporter = new Transporter(object);
			transporter.setObjectDescriptors(buildObjectDescriptors(object));
			return transporter;
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter scrollableCursorRelative(Transporter remoteScrollableCursorID, int rows) {
		try {
			return new Transporter(new Boolean(((ScrollableCursor)getRemoteCursor(remoteScrollableCursorID)).relative(rows)));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter scrollableCursorSize(Transporter remoteScrollableCursorID) {
		try {
			return new Transporter(new Integer(((ScrollableCursor)getRemoteCursor(remoteScrollableCursorID)).getCursorSize()));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter setExceptionHandler(Transporter exceptionHandler) {
		try {
			getSession().setExceptionHandler((ExceptionHandler)exceptionHandler.getObject());
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * Set the writer of the session's log.
	 */
	public Transporter setLog(Transporter writer) {
		try {
			getSession().getSessionLog().setWriter((Writer)writer.getObject());
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter setLogin(Transporter login) {
		try {
			// The login is set on the session's project, while getLogin reads it from the session.
			getSession().getProject().setLogin((DatabaseLogin)login.getObject());
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter setProfiler(Transporter profiler) {
		try {
			getSession().setProfiler((SessionProfiler)profiler.getObject());
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter setSessionLog(Transporter sessionLog) {
		try {
			getSession().setSessionLog((SessionLog)sessionLog.getObject());
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter setShouldLogMessages(Transporter shouldLogMessages) {
		try {
			// A null in the transporter fails on the explicit booleanValue call and comes back as
			// a failure.
			getSession().setLogMessages(((Boolean)shouldLogMessages.getObject()).booleanValue());
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	public Transporter shouldLogMessages() {
		try {
			return new Transporter(new Boolean(getSession().shouldLogMessages()));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * Check that each object of the identity maps is cached under its own primary key; the
	 * objects that are not are logged.
	 */
	public Transporter validateCache() {
		try {
			IdentityMapManager manager = getSession().getIdentityMapManager();
			// Classes are looked up in this list by name below, and a descriptor class whose name
			// is absent is skipped.
			Vector classesRegistered = manager.getClassesRegistered();
			// The descriptor table is walked by its keys, and each key is cast to Class.
			for (Enumeration classes = getSession().getDescriptors().keys(); classes.hasMoreElements();) {
				Class domainClass = (Class)classes.nextElement();
				if (!classesRegistered.contains(domainClass.getName())) {
					continue;
				}
				for (Enumeration keys = manager.getIdentityMap(domainClass).keys(); keys.hasMoreElements();) {
					CacheKey cacheKey = (CacheKey)keys.nextElement();
					Object object = cacheKey.getObject();
					// Entries without an object are skipped. For the rest, the key computed from
					// the object's current state is compared, element by element, with the key it
					// is cached under. A mismatch is only logged: for example, an object cached
					// under [5] whose key fields now give [6].
					if ((object != null) && !getSession().keyFromObject(object).equals(cacheKey.getKey())) {
						getSession().logMessage("Invalid cache: " + object + " is cached under the key " + cacheKey.getKey());
					}
				}
			}
			return new Transporter();
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}

	/**
	 * Answer whether the object is no longer in the database.
	 */
	public Transporter verifyDelete(Transporter domainObject) {
		try {
			Object object = domainObject.getObject();
			Descriptor descriptor = getSession().getDescriptor(object.getClass());
			// The read selects by the descriptor's primary key expression with the key taken from
			// the object, and cache maintenance is switched off before it runs.
			ReadObjectQuery query = new ReadObjectQuery(object.getClass(), descriptor.getObjectBuilder().getPrimaryKeyExpression());
			query.setSelectionKey(getSession().keyFromObject(object));
			query.setShouldMaintainCache(false);
			// The answer is true only when the read returns null, meaning nothing was found for
			// the object's primary key.
			return new Transporter(new Boolean(getSession().executeQuery(query) == null));
		} catch (RuntimeException exception) {
			return failed(exception);
		}
	}
}
