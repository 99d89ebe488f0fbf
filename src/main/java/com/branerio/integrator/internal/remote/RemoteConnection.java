/*
 * Defines the contract a client session uses to reach a remote session: subclasses implement each
 * abstract operation over their transport, covering identity maps, transactions, query execution,
 * cursors, logging and login. Cursor operations take the ObjID that RemoteCursoredStream or
 * RemoteScrollableCursor generated for itself, so the other side can find the matching cursor. The
 * only concrete behaviour is the service name, which ConnectToSessionCommand uses as the key when
 * registering a connection, and sendChangeToServer, which wraps a change set in a command and
 * routes it through processCommand.
 */
package com.branerio.integrator.internal.remote;

import com.branerio.integrator.exceptions.ExceptionHandler;
import com.branerio.integrator.internal.sessions.UnitOfWorkChangeSet;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.queryframework.CursoredStreamPolicy;
import com.branerio.integrator.queryframework.DatabaseQuery;
import com.branerio.integrator.queryframework.ReadQuery;
import com.branerio.integrator.queryframework.ScrollableCursorPolicy;
import com.branerio.integrator.remote.DistributedSession;
import com.branerio.integrator.remote.RemoteSession;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.Session;
import com.branerio.integrator.sessions.SessionLog;
import com.branerio.integrator.sessions.SessionLogEntry;
import com.branerio.integrator.sessions.SessionProfiler;

import java.io.Serializable;
import java.io.Writer;
import java.rmi.server.ObjID;
import java.util.Vector;

/**
* <p>
* <b>Purpose</b>: Abstract interface to remote service.
* <p>
* <b>Responsibilities</b>:Provide the abstract interface to a remote sessions implementation.
*/
public abstract class RemoteConnection implements Serializable {
	/**
	 * Null until setServiceName is called; read it through getServiceName, which replaces null
	 * with an empty string.
	 */
	protected String serviceName;

	public String getServiceName() {
		// An unset name is replaced by an empty string and stored, so callers building keys or log
		// text never get null; two unnamed connections therefore report the same name.
		if (this.serviceName == null) {
			this.serviceName = "";
		}

		return this.serviceName;
	}

	/**
	 * Unlike the other operations here, this one declares a checked Exception, so callers must
	 * catch or declare it.
	 */
	public abstract void addRemoteControllerForSynchronization(Object anObject) throws java.lang.Exception;
	public abstract void beginTransaction();
	public abstract RemoteUnitOfWork commitRootUnitOfWork(RemoteUnitOfWork uow);
	public abstract void commitTransaction();
	public abstract boolean compareObjects(Object object1, Object object2);
	public abstract boolean compareObjectsDontMatch(Object object1, Object object2);
	public abstract boolean containsObjectInIdentityMap(Object object);
	public abstract boolean containsObjectInIdentityMap(Vector key, Class theClass);
	public abstract Session createRemoteSession();
	/**
	 * Backs RemoteCursoredStream.close, which only calls it while the stream is not marked closed.
	 */
	public abstract void cursoredStreamClose(ObjID cursorID);
	/**
	 * Called by RemoteCursoredStream.retrieveNextPage with the stream itself and its page size;
	 * that caller treats a null or empty result as no further data.
	 */
	public abstract Vector cursoredStreamNextPage(RemoteCursoredStream cursor, ReadQuery query, RemoteSession session, int pageSize);
	/**
	 * Backs RemoteCursoredStream.getCursorSize, which asks on every call instead of caching the
	 * value.
	 */
	public abstract int cursoredStreamSize(ObjID cursorID);
	/**
	 * The two cursorSelectObjects overloads are chosen by the policy type and return the
	 * client-side cursor whose ObjID keys every later cursor call.
	 */
	public abstract RemoteCursoredStream cursorSelectObjects(CursoredStreamPolicy policy, DistributedSession session);
	public abstract RemoteScrollableCursor cursorSelectObjects(ScrollableCursorPolicy policy, DistributedSession session);
	public abstract Descriptor getDescriptor(Class theClass);
	public abstract ExceptionHandler getExceptionHandler();
	public abstract Object getFromIdentityMap(Object anObject);
	public abstract Object getFromIdentityMap(Vector key, Class theClass);
	public abstract Writer getLog();
	public abstract DatabaseLogin getLogin();
	public abstract SessionProfiler getProfiler();
	public abstract Number getSequenceNumberNamed(Class theClass);
	public abstract SessionLog getSessionLog();
	public abstract void initializeIdentityMap(Class theClass);
	public abstract void initializeIdentityMapsOnServerSession();
	public abstract Transporter instantiateRemoteValueHolderOnServer(RemoteValueHolder valueHolder);
	public abstract boolean isConnected();
	public abstract void log(SessionLogEntry entry);
	public abstract void printIdentityMap(Class theClass);
	public abstract void printIdentityMaps();
	public abstract Transporter remoteExecute(DatabaseQuery remoteQuery);
	public abstract Transporter remoteExecuteNamedQuery(String queryName, Class theClass, Vector argumentValues);
	public abstract void removeFromIdentityMap(Object anObject);
	public abstract void removeFromIdentityMap(Vector key, Class theClass);
	public abstract void rollbackTransaction();
	/**
	 * Backs RemoteScrollableCursor.absolute; the boolean result is returned unchanged to that
	 * caller.
	 */
	public abstract boolean scrollableCursorAbsolute(ObjID cursorID, int index);
	public abstract void scrollableCursorAfterLast(ObjID cursorID);
	public abstract void scrollableCursorBeforeFirst(ObjID cursorID);
	public abstract void scrollableCursorClose(ObjID cursorID);
	public abstract int scrollableCursorCurrentIndex(ObjID cursorID);
	public abstract boolean scrollableCursorFirst(ObjID cursorID);
	public abstract boolean scrollableCursorIsAfterLast(ObjID cursorID);
	public abstract boolean scrollableCursorIsBeforeFirst(ObjID cursorID);
	public abstract boolean scrollableCursorIsFirst(ObjID cursorID);
	public abstract boolean scrollableCursorIsLast(ObjID cursorID);
	public abstract boolean scrollableCursorLast(ObjID cursorID);
	/**
	 * Backs RemoteScrollableCursor.retrieveNextObject, which supplies its policy's query and its
	 * RemoteSession along with the ID.
	 */
	public abstract Object scrollableCursorNextObject(ObjID cursorID, ReadQuery remoteQuery, RemoteSession session);
	public abstract boolean scrollableCursorRelative(ObjID cursorID, int index);
	public abstract int scrollableCursorSize(ObjID cursorID);
	public abstract void setExceptionHandler(ExceptionHandler handler);
	public abstract void setLog(Writer writer);
	public abstract void setLogin(DatabaseLogin login);
	public abstract void setProfiler(SessionProfiler profiler);
	public abstract void setSessionLog(SessionLog log);
	public abstract void setShouldLogMessages(boolean log);
	public abstract boolean shouldLogMessages();
	public abstract void validateCache();
	public abstract boolean verifyDelete(Object remoteObject);

	/**
	 * This will be called by remote service to process command from remote synchronization.
	 * Must be implemented.
	 */
	public abstract void processCommand(RemoteCommand command);

	/**
	 * Send the change set to the remote session to be merged into its cache: as a command, unless
	 * the transport has an operation of its own.
	 */
	public void sendChangeToServer(UnitOfWorkChangeSet changeSet) {
		// The change set travels as a MergeChangeSetCommand, so any transport that implements
		// processCommand can carry it; a subclass can override this method to use an operation of
		// its own.
		processCommand(new MergeChangeSetCommand(changeSet));
	}

	public void setServiceName(String serviceName) {
		// No check is made here; a null stored now becomes an empty string on the next
		// getServiceName call.
		this.serviceName = serviceName;
	}
}
