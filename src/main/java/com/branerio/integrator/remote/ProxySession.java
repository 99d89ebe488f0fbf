/*
 * Stands in for a session on the client by forwarding most calls to the RemoteConnection handed to
 * the constructor, so identity maps, login, logging, profiler and exception handler live on the
 * far side. Query execution and value-holder instantiation return a transport object, and
 * getObject() unwraps it before the caller sees a result. Each setter has a matching getter that
 * also goes through the connection, so no state is kept here. The two object-correspondence
 * methods return their inputs unchanged because no cache exists on this side.
 */
package com.branerio.integrator.remote;

import com.branerio.integrator.exceptions.ExceptionHandler;
import com.branerio.integrator.internal.helper.Helper;
import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.internal.queryframework.ContainerPolicy;
import com.branerio.integrator.internal.remote.RemoteConnection;
import com.branerio.integrator.internal.remote.RemoteValueHolder;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.DatabaseQuery;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;
import com.branerio.integrator.sessions.DatabaseLogin;
import com.branerio.integrator.sessions.SessionLogEntry;

import java.util.Vector;

/**
 * <p><b>Purpose</b>:</p>
 * Performs session functions in place of the real session
 * when it is not available in the client environment,
 * forwarding each call over the remote connection.
 */
public class ProxySession extends DistributedSession {

  /**
   * Every forwarding method dereferences the connection stored here without a null check, so it
   * has to be supplied before any other call is made.
   */
  public ProxySession(RemoteConnection remoteConnection) {
      super(0);
      this.remoteConnection = remoteConnection;
  }

  public UnitOfWork acquireUnitOfWork() {
    Helper.toDo("make proxy unit of work");
    return null;
  }

  public boolean compareObjects(Object firstObject, Object secondObject) {
    return this.getRemoteConnection().compareObjects(firstObject, secondObject);
  }

  public boolean compareObjectsDontMatch(Object firstObject, Object secondObject) {
    return this.getRemoteConnection().compareObjectsDontMatch(firstObject, secondObject);
  }

  public boolean containsObjectInIdentityMap(Object theObject) {
    return this.getRemoteConnection().containsObjectInIdentityMap(theObject);
  }

  public boolean containsObjectInIdentityMap(Vector primaryKey, Class theClass) {
    return this.getRemoteConnection().containsObjectInIdentityMap(primaryKey, theClass);
  }

  /**
   * The connection returns a wrapper rather than the query result, and getObject() pulls the
   * result out so callers receive the result itself, not the transport object.
   */
  public Object executeQuery(DatabaseQuery query) {
    return this.getRemoteConnection().remoteExecute(query).getObject();
  }

  public ExceptionHandler getExceptionHandler() {
    return this.getRemoteConnection().getExceptionHandler();
  }

  public Object getFromIdentityMap(Object objectOrKey) {
    return this.getRemoteConnection().getFromIdentityMap(objectOrKey);
  }

  public Object getFromIdentityMap(Vector primaryKey, Class theClass) {
    return this.getRemoteConnection().getFromIdentityMap(primaryKey, theClass);
  }

  public DatabaseLogin getLogin() {
    return this.getRemoteConnection().getLogin();
  }

  /**
   * Proxy sessions don't have identity maps.
   */
  public Object getObjectCorrespondingTo(Object object, IdentityHashtable objectsToCloneFrom, IdentityHashtable clonedObjects, ObjectLevelReadQuery query) {
    // The argument itself comes back with no lookup or cloning, and both tables and the query are
    // ignored, so a caller gets the very instance it passed in.
    return object;
  }

  /* Proxy sessions don't have identity maps.
  */  
  public Object getObjectsCorrespondingToAll(Object clonedObjectsFromCache, IdentityHashtable objectsFromCache, IdentityHashtable unregisteredExistingObjects, ObjectLevelReadQuery query, ContainerPolicy cp) {
    // The container is returned as given: nothing is looked up in either table, and cp and the
    // query are not consulted.
    return clonedObjectsFromCache;
  }

  public com.branerio.integrator.sessions.SessionProfiler getProfiler() {
    return this.getRemoteConnection().getProfiler();
  }

  /**
   * This method and initializeIdentityMaps both make the same inherited call, so here they do
   * identical work.
   */
  public void initializeAllIdentityMaps() {
    this.initializeIdentityMapsOnServerSession();
  }

  public void initializeIdentityMap(Class aClass) {
    this.getRemoteConnection().initializeIdentityMap(aClass);
  }

  public void initializeIdentityMaps() {
    this.initializeIdentityMapsOnServerSession();
  }

  /**
   * As in executeQuery, the server's reply is a wrapper, and getObject() yields the instantiated
   * value.
   */
  public Object instantiateRemoteValueHolderOnServer(RemoteValueHolder aValueHolder) {
    return this.getRemoteConnection().instantiateRemoteValueHolderOnServer(aValueHolder).getObject();
  }

  /**
   * ADVANCED PROPERTY:
   * Returns true always.
   */
  public boolean isProxySession(){
     return true;
  }

  public void log(SessionLogEntry entry) {
    this.getRemoteConnection().log(entry);
  }

  public void printIdentityMap(Class domainClass) {
    this.getRemoteConnection().printIdentityMap(domainClass);
  }

  public void printIdentityMaps() {
    this.getRemoteConnection().printIdentityMaps();
  }

  public void removeFromIdentityMap(Object object) {
    this.getRemoteConnection().removeFromIdentityMap(object);
  }

  public void removeFromIdentityMap(Vector primaryKey, Class theClass) {
    this.getRemoteConnection().removeFromIdentityMap(primaryKey, theClass);
  }

  public void setExceptionHandler(ExceptionHandler anExceptionHandler) {
    this.getRemoteConnection().setExceptionHandler(anExceptionHandler);
  }

  public void setLog(java.io.Writer logFile) {
    this.getRemoteConnection().setLog(logFile);
  }

  /**
   * The login is held only on the remote side, and getLogin reads it back through the same
   * connection, so a value set here is what a later getLogin returns.
   */
  public void setLogin(DatabaseLogin login) {
    this.getRemoteConnection().setLogin(login);
  }

  public void setProfiler(com.branerio.integrator.sessions.SessionProfiler profiler) {
    this.getRemoteConnection().setProfiler(profiler);
  }

  public void setSessionLog(com.branerio.integrator.sessions.SessionLog log) {
    this.getRemoteConnection().setSessionLog(log);
  }

  /**
   * The flag goes to the connection rather than a local field, so shouldLogMessages reports
   * whatever the remote side currently holds.
   */
  public void setShouldLogMessages(boolean shouldLogMessages) {
    this.getRemoteConnection().setShouldLogMessages(shouldLogMessages);
  }

  public boolean shouldLogMessages() {
    return this.getRemoteConnection().shouldLogMessages();
  }

  /**
   * The cache is validated on the server, in the real session.
   */
  public void validateCache() {
    this.getRemoteConnection().validateCache();
  }
}
