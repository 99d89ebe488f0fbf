/*
 * Declares the contract a client calls over WebLogic RMI to drive a session held on the server.
 * Every argument and every result is a Transporter, apart from the int size and index arguments of
 * the cursor calls, so both sides must wrap values into Transporters and unwrap them again. Each
 * method declares RemoteException, the checked exception RMI uses to report communication failures
 * to the caller. RMIRemoteSessionControllerDispatcher implements this contract by passing each
 * call on to a RemoteSessionController, so this interface and the controller have to stay in step.
 */
package com.branerio.integrator.remote.rmi.wls;

import com.branerio.integrator.internal.remote.Transporter;

import java.rmi.RemoteException;

import weblogic.rmi.Remote;

/**
 * Extending weblogic.rmi.Remote marks this interface as one whose methods can be invoked through
 * RMI, and RMIRemoteSessionControllerDispatcher in this package implements it.
 */
public interface RMIRemoteSessionController extends Remote {
/**
 * Process the command run the command and return the result as a transporter
 */
public Transporter processCommand(Transporter commandTransporter) throws RemoteException;
/**
 * The transaction calls take no arguments, so begin, commit and rollback act on state kept on the
 * server behind this remote object, not on anything the client sends.
 */
public Transporter beginTransaction()  throws RemoteException;
public Transporter commitRootUnitOfWork(Transporter argumentTransporter)  throws RemoteException;
public Transporter commitTransaction()  throws RemoteException;
public Transporter compareObjects(Transporter argumentTransporter,Transporter object)  throws RemoteException;
public Transporter compareObjectsDontMatch(Transporter argumentTransporter,Transporter object)  throws RemoteException;
public Transporter containsObjectInIdentityMap(Transporter argumentTransporter)  throws RemoteException;
/**
 * These overloads differ only in how many Transporter arguments they take, so arity alone picks
 * the overload; the same holds for getFromIdentityMap and removeFromIdentityMap.
 */
public Transporter containsObjectInIdentityMap(Transporter argumentTransporter,Transporter object)  throws RemoteException;
public Transporter cursoredStreamClose(Transporter argumentTransporter)  throws RemoteException;
/**
 * size is a plain int that crosses the wire unwrapped, unlike the Transporter arguments; the index
 * of scrollableCursorAbsolute and scrollableCursorRelative is passed the same way.
 */
public Transporter cursoredStreamNextPage(Transporter argumentTransporter,int size)  throws RemoteException;
public Transporter cursoredStreamSize(Transporter argumentTransporter)  throws RemoteException;
public Transporter cursorSelectObjects(Transporter argumentTransporter)  throws RemoteException;
/**
 * Takes the class, the query name and the arguments as three separate Transporters in that order,
 * and the dispatcher forwards them in the same order.
 */
public Transporter executeNamedQuery(Transporter classTransporter,Transporter stringTransporter,Transporter argumentsTransporter)  throws RemoteException;
public Transporter executeQuery(Transporter argumentTransporter)  throws RemoteException;
public Transporter getDescriptor(Transporter classTransporter)  throws RemoteException;
public Transporter getExceptionHandler()  throws RemoteException;
public Transporter getFromIdentityMap(Transporter storageTransporter)  throws RemoteException;
public Transporter getFromIdentityMap(Transporter primaryKeyTransporter,Transporter classTransporter)  throws RemoteException;
public Transporter getLogin()  throws RemoteException;
public Transporter getProfiler()  throws RemoteException;
/**
 * Exposed remotely as getRemoteLog, while the dispatcher serves it from the controller's getLog,
 * so the remote name and the controller name differ.
 */
public Transporter getRemoteLog()  throws RemoteException;
public Transporter getSequenceNumberNamed(Transporter nameTransporter)  throws RemoteException;
public Transporter getSessionLog()  throws RemoteException;
public Transporter initializeIdentityMap(Transporter classTransporter)  throws RemoteException;
public Transporter initializeIdentityMapsOnServerSession()  throws RemoteException;
public Transporter instantiateRemoteValueHolderOnServer(Transporter valueHolder)  throws RemoteException;
public Transporter isConnected()  throws RemoteException;
public Transporter log(Transporter argumentTransporter)  throws RemoteException;
public Transporter mergeChangesIntoRemoteSession(Transporter serializableObjectTransporter)  throws RemoteException;
public Transporter printIdentityMap(Transporter classTransporter)  throws RemoteException;
public Transporter printIdentityMaps()  throws RemoteException;
public Transporter removeFromIdentityMap(Transporter storageTransporter)  throws RemoteException;
public Transporter removeFromIdentityMap(Transporter primaryKeyTransporter,Transporter classTransporter)  throws RemoteException;
public Transporter rollbackTransaction()  throws RemoteException;
public Transporter scrollableCursorAbsolute(Transporter argumentTransporter,int index)  throws RemoteException;
public Transporter scrollableCursorAfterLast(Transporter argumentTransporter)  throws RemoteException;
public Transporter scrollableCursorBeforeFirst(Transporter argumentTransporter)  throws RemoteException;
public Transporter scrollableCursorClose(Transporter argumentTransporter)  throws RemoteException;
public Transporter scrollableCursorCurrentIndex(Transporter argumentTransporter)  throws RemoteException;
public Transporter scrollableCursorFirst(Transporter argumentTransporter)  throws RemoteException;
public Transporter scrollableCursorIsAfterLast(Transporter argumentTransporter)  throws RemoteException;
public Transporter scrollableCursorIsBeforeFirst(Transporter argumentTransporter)  throws RemoteException;
public Transporter scrollableCursorIsFirst(Transporter argumentTransporter)  throws RemoteException;
public Transporter scrollableCursorIsLast(Transporter argumentTransporter)  throws RemoteException;
public Transporter scrollableCursorLast(Transporter argumentTransporter)  throws RemoteException;
public Transporter scrollableCursorNextObject(Transporter argumentTransporter)  throws RemoteException;
public Transporter scrollableCursorRelative(Transporter argumentTransporter,int index)  throws RemoteException;
public Transporter scrollableCursorSize(Transporter argumentTransporter)  throws RemoteException;
/**
 * Even the setters return a Transporter rather than void, which gives every remote call the same
 * return shape.
 */
public Transporter setExceptionHandler(Transporter exceptionTransporter)  throws RemoteException;
public Transporter setLog(Transporter sessionLogTransporter)  throws RemoteException;
public Transporter setLogin(Transporter sessionTransporter)  throws RemoteException;
public Transporter setProfiler(Transporter profilerTransporter)  throws RemoteException;
public Transporter setSessionLog(Transporter sessionLogTransporter)  throws RemoteException;
public Transporter setShouldLogMessages(Transporter booleanTransporter)  throws RemoteException;
public Transporter shouldLogMessages()  throws RemoteException;
public Transporter validateCache()  throws RemoteException;
public Transporter verifyDelete(Transporter argumentTransporter)  throws RemoteException;
}
