/*
 * Exposes a CORBA servant that forwards every remote session-controller operation to a replaceable
 * delegate implementing CORBARemoteSessionControllerOperations, by extending the
 * CORBARemoteSessionControllerPOA base class. A caller builds the tie with a delegate and
 * optionally a POA. Each operation method passes its Transporter and int arguments to the delegate
 * unchanged and returns the delegate's Transporter as it is. The delegate and the POA are the only
 * state; the delegate can be swapped at any time through the one-argument _delegate method, while
 * the POA is fixed at construction. Nothing is caught here, so any exception the delegate throws
 * reaches the caller unchanged.
 */
package com.branerio.integrator.remote.corba.visibroker;

import org.omg.PortableServer.POA;

/**
 * Tie implementation for the CORBA POA of the abstract server class compatible with Visibroker
 */

public class CORBARemoteSessionControllerPOATie extends com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerPOA {
    //implements the CORBARemoteSessionController operations
    private CORBARemoteSessionControllerOperations _delegate;

    /**
     * Stays null when the one-argument constructor is used, which is what makes _default_POA fall
     * back to the superclass's choice.
     */
    private POA _poa;
/**
 * Leaves _poa null, so the POA comes from super._default_POA(). The delegate is stored as given,
 * and a null delegate makes the first forwarded call throw NullPointerException.
 */
public CORBARemoteSessionControllerPOATie(CORBARemoteSessionControllerOperations delegate) {
    _delegate = delegate;
}
/**
 * Pins the servant to the given POA; passing null here behaves the same as the one-argument
 * constructor, because _default_POA tests _poa for null.
 */
public CORBARemoteSessionControllerPOATie(CORBARemoteSessionControllerOperations delegate, POA poa) {
    _delegate = delegate;
    _poa = poa;
}
/**
 * Returns the current delegate, the same reference that each forwarding method below reads at the
 * moment it is called.
 */
public CORBARemoteSessionControllerOperations _delegate() {
    return _delegate;
}
/**
 * Replaces the delegate; because each operation reads _delegate when it runs, calls that start
 * after this assignment go to the new implementation, and a null here makes later calls throw
 * NullPointerException.
 */
public void _delegate(CORBARemoteSessionControllerOperations delegate) {
    _delegate = delegate;
}
/**
 * Picks the POA for this servant: the one given to the two-argument constructor when it is
 * non-null, otherwise whatever the superclass returns as its default.
 */
public POA _default_POA() {
    if (_poa != null) {
        return _poa;
    }
    else {
        return super._default_POA();
    }
}

 /**
  * The no-argument getters forward straight to the delegate, and the returned Transporter is
  * passed back without being inspected or changed here.
  */
 public com.branerio.integrator.internal.remote.Transporter getProfiler(){return _delegate.getProfiler();}
 public com.branerio.integrator.internal.remote.Transporter getSessionLog(){return _delegate.getSessionLog();}
 public com.branerio.integrator.internal.remote.Transporter getLogin(){return _delegate.getLogin();}
 public com.branerio.integrator.internal.remote.Transporter getExceptionHandler(){return _delegate.getExceptionHandler();}
 public com.branerio.integrator.internal.remote.Transporter getRemoteLog(){return _delegate.getRemoteLog();}
 /**
  * Scrollable-cursor operations take the cursor's Transporter as their first argument; the tie
  * keeps no cursor state of its own, so all positioning is done by the delegate.
  */
 public com.branerio.integrator.internal.remote.Transporter scrollableCursorCurrentIndex(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.scrollableCursorCurrentIndex(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter commitRootUnitOfWork(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.commitRootUnitOfWork(parameter1);}
 /**
  * This one-argument form and the two-argument form further down forward to distinct delegate
  * methods; the choice is made by method name, so a caller must use the name that matches how many
  * Transporters it sends.
  */
 public com.branerio.integrator.internal.remote.Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(parameter1);}
 /**
  * The int argument is forwarded unchanged, with no range check at this level, so values such as
  * negative positions are interpreted only by the delegate.
  */
 public com.branerio.integrator.internal.remote.Transporter scrollableCursorAbsolute(com.branerio.integrator.internal.remote.Transporter parameter1, int parameter2){return _delegate.scrollableCursorAbsolute(parameter1,parameter2);}
 public com.branerio.integrator.internal.remote.Transporter printIdentityMap(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.printIdentityMap(parameter1);}
 /**
  * The int argument goes to the delegate as given, including zero or negative values.
  */
 public com.branerio.integrator.internal.remote.Transporter cursoredStreamNextPage(com.branerio.integrator.internal.remote.Transporter parameter1, int parameter2){return _delegate.cursoredStreamNextPage(parameter1,parameter2);}
 /**
  * Two-argument form of the identity-map check; both Transporters keep their order when passed on.
  */
 public com.branerio.integrator.internal.remote.Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(com.branerio.integrator.internal.remote.Transporter parameter1, com.branerio.integrator.internal.remote.Transporter parameter2){return _delegate.containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(parameter1,parameter2);}
 public com.branerio.integrator.internal.remote.Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter setExceptionHandler(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.setExceptionHandler(parameter1);}
 /**
  * Query execution is a single pass-through call: the Transporter carrying the request goes out,
  * and the Transporter the delegate returns is the result.
  */
 public com.branerio.integrator.internal.remote.Transporter executeQuery(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.executeQuery(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter scrollableCursorFirst(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.scrollableCursorFirst(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter log(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.log(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(com.branerio.integrator.internal.remote.Transporter parameter1, com.branerio.integrator.internal.remote.Transporter parameter2){return _delegate.getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(parameter1,parameter2);}
 public com.branerio.integrator.internal.remote.Transporter scrollableCursorAfterLast(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.scrollableCursorAfterLast(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter cursoredStreamClose(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.cursoredStreamClose(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter verifyDelete(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.verifyDelete(parameter1);}
 /**
  * Both Transporters are forwarded in the order received, so swapping them at the call site also
  * swaps them for the delegate.
  */
 public com.branerio.integrator.internal.remote.Transporter compareObjects(com.branerio.integrator.internal.remote.Transporter parameter1, com.branerio.integrator.internal.remote.Transporter parameter2){return _delegate.compareObjects(parameter1,parameter2);}
 public com.branerio.integrator.internal.remote.Transporter getSequenceNumberNamed(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.getSequenceNumberNamed(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter compareObjectsDontMatch(com.branerio.integrator.internal.remote.Transporter parameter1, com.branerio.integrator.internal.remote.Transporter parameter2){return _delegate.compareObjectsDontMatch(parameter1,parameter2);}
 public com.branerio.integrator.internal.remote.Transporter scrollableCursorClose(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.scrollableCursorClose(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter processCommand(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.processCommand(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(com.branerio.integrator.internal.remote.Transporter parameter1, com.branerio.integrator.internal.remote.Transporter parameter2){return _delegate.removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(parameter1,parameter2);}
 public com.branerio.integrator.internal.remote.Transporter cursorSelectObjects(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.cursorSelectObjects(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter setShouldLogMessages(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.setShouldLogMessages(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter scrollableCursorLast(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.scrollableCursorLast(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter isConnected(){return _delegate.isConnected();}
 /**
  * All three Transporter arguments pass through in the same order, with no null checks at this
  * level.
  */
 public com.branerio.integrator.internal.remote.Transporter executeNamedQuery(com.branerio.integrator.internal.remote.Transporter parameter1, com.branerio.integrator.internal.remote.Transporter parameter2, com.branerio.integrator.internal.remote.Transporter parameter3){return _delegate.executeNamedQuery(parameter1,parameter2,parameter3);}
 public com.branerio.integrator.internal.remote.Transporter setLog(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.setLog(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter scrollableCursorBeforeFirst(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.scrollableCursorBeforeFirst(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter scrollableCursorIsBeforeFirst(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.scrollableCursorIsBeforeFirst(parameter1);}
 /**
  * Transaction calls carry no argument and the tie keeps no transaction state, so any required
  * order of begin, commit and rollback is enforced, if at all, only by the delegate.
  */
 public com.branerio.integrator.internal.remote.Transporter beginTransaction(){return _delegate.beginTransaction();}
 public com.branerio.integrator.internal.remote.Transporter initializeIdentityMapsOnServerSession(){return _delegate.initializeIdentityMapsOnServerSession();}
 public com.branerio.integrator.internal.remote.Transporter scrollableCursorIsLast(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.scrollableCursorIsLast(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter scrollableCursorSize(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.scrollableCursorSize(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter scrollableCursorIsFirst(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.scrollableCursorIsFirst(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter getDescriptor(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.getDescriptor(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter cursoredStreamSize(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.cursoredStreamSize(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter scrollableCursorRelative(com.branerio.integrator.internal.remote.Transporter parameter1, int parameter2){return _delegate.scrollableCursorRelative(parameter1,parameter2);}
 public com.branerio.integrator.internal.remote.Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter validateCache(){return _delegate.validateCache();}
 /**
  * Like beginTransaction, commit forwards with no argument and no checking of transaction state
  * here.
  */
 public com.branerio.integrator.internal.remote.Transporter commitTransaction(){return _delegate.commitTransaction();}
 public com.branerio.integrator.internal.remote.Transporter setLogin(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.setLogin(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter rollbackTransaction(){return _delegate.rollbackTransaction();}
 public com.branerio.integrator.internal.remote.Transporter setSessionLog(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.setSessionLog(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter printIdentityMaps(){return _delegate.printIdentityMaps();}
 public com.branerio.integrator.internal.remote.Transporter shouldLogMessages(){return _delegate.shouldLogMessages();}
 public com.branerio.integrator.internal.remote.Transporter setProfiler(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.setProfiler(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter instantiateRemoteValueHolderOnServer(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.instantiateRemoteValueHolderOnServer(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter scrollableCursorNextObject(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.scrollableCursorNextObject(parameter1);}
 public com.branerio.integrator.internal.remote.Transporter scrollableCursorIsAfterLast(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.scrollableCursorIsAfterLast(parameter1);}
 /**
  * Like every method above, this forwards with no argument handling of its own.
  */
 public com.branerio.integrator.internal.remote.Transporter initializeIdentityMap(com.branerio.integrator.internal.remote.Transporter parameter1){return _delegate.initializeIdentityMap(parameter1);}

}
