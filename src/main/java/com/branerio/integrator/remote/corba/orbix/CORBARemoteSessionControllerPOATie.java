/*
 * Serves the remote session controller over CORBA by wrapping an operations object. The inherited
 * POA skeleton dispatches each incoming request to a method here. Each of those methods passes its
 * arguments unchanged to the held delegate and returns the delegate's Transporter as the reply.
 * The delegate and an optional POA are set at construction, and the delegate can be swapped later;
 * every forwarded call reads the field at call time. No method adds checks, conversion or error
 * handling, so any exception from the delegate goes straight back to the skeleton's dispatch.
 */
package com.branerio.integrator.remote.corba.orbix;

import com.branerio.integrator.internal.remote.Transporter;

import org.omg.PortableServer.POA;

public class CORBARemoteSessionControllerPOATie extends CORBARemoteSessionControllerPOA
{
	
  /**
   * Leaves the POA field null, so _default_POA falls back to the inherited default.
   */
  public CORBARemoteSessionControllerPOATie(CORBARemoteSessionControllerOperations delegate)
  {
    this._delegate = delegate;
  }

  /**
   * Pins servant activation to the given POA; passing null behaves the same as the one-argument
   * constructor.
   */
  public CORBARemoteSessionControllerPOATie(CORBARemoteSessionControllerOperations delegate, POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }

  /**
   * Returns the current target, which is the one from the setter if it has been called since
   * construction.
   */
  public CORBARemoteSessionControllerOperations _delegate()
  {
    return this._delegate;
  }

  /**
   * Replaces the target for all later requests, while calls already running keep the reference
   * they read. A null delegate makes the next forwarded call throw NullPointerException.
   */
  public void _delegate(CORBARemoteSessionControllerOperations delegate)
  {
    this._delegate = delegate;
  }

  /**
   * Lets an explicitly given POA override the inherited default. For example, a servant built with
   * POA P returns P, and one built without a POA returns the superclass answer.
   */
  public POA _default_POA()
  {
    if (_poa != null)
    {
      return _poa;
    }
    else
    {
      return super._default_POA();
    }
  }
  

    /**
     * Getters like this one take no argument and return the delegate's value wrapped in a
     * Transporter. The matching setters below take a Transporter and also return one, so every
     * operation shares a single request and reply shape.
     */
    public Transporter getProfiler()
    {
        return _delegate.getProfiler();
    }        
      
    public Transporter getSessionLog()
    {
        return _delegate.getSessionLog();
    }        
      
    public Transporter getLogin()
    {
        return _delegate.getLogin();
    }        
      
    public Transporter getExceptionHandler()
    {
        return _delegate.getExceptionHandler();
    }        
      
    public Transporter getRemoteLog()
    {
        return _delegate.getRemoteLog();
    }        
      
    /**
     * The first argument is forwarded untouched; the cursor operations that take an extra int pass
     * that through too.
     */
    public Transporter scrollableCursorCurrentIndex(Transporter p1)
    {
        return _delegate.scrollableCursorCurrentIndex(p1);
    }        
      
    public Transporter commitRootUnitOfWork(Transporter p1)
    {
        return _delegate.commitRootUnitOfWork(p1);
    }        
      
    /**
     * The suffix spells out the parameter types, so this one-argument form and the two-argument
     * form below get distinct operation names. Keep both names in step with the operations
     * interface when changing either one.
     */
    public Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter p1)
    {
        return _delegate.containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(p1);
    }        
      
    public Transporter scrollableCursorAbsolute(Transporter p1, int p2)
    {
        return _delegate.scrollableCursorAbsolute(p1, p2);
    }        
      
    public Transporter printIdentityMap(Transporter p1)
    {
        return _delegate.printIdentityMap(p1);
    }        
      
    public Transporter cursoredStreamNextPage(Transporter p1, int p2)
    {
        return _delegate.cursoredStreamNextPage(p1, p2);
    }        
      
    /**
     * Two-argument form of the identity-map check; the doubled suffix lists both Transporter
     * parameters.
     */
    public Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter p1, Transporter p2)
    {
        return _delegate.containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(p1, p2);
    }        
      
    public Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter p1)
    {
        return _delegate.getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(p1);
    }        
      
    public Transporter setExceptionHandler(Transporter p1)
    {
        return _delegate.setExceptionHandler(p1);
    }        
      
    public Transporter executeQuery(Transporter p1)
    {
        return _delegate.executeQuery(p1);
    }        
      
    public Transporter scrollableCursorFirst(Transporter p1)
    {
        return _delegate.scrollableCursorFirst(p1);
    }        
      
    public Transporter log(Transporter p1)
    {
        return _delegate.log(p1);
    }        
      
    public Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter p1, Transporter p2)
    {
        return _delegate.getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(p1, p2);
    }        
      
    public Transporter scrollableCursorAfterLast(Transporter p1)
    {
        return _delegate.scrollableCursorAfterLast(p1);
    }        
      
    public Transporter cursoredStreamClose(Transporter p1)
    {
        return _delegate.cursoredStreamClose(p1);
    }        
      
    public Transporter verifyDelete(Transporter p1)
    {
        return _delegate.verifyDelete(p1);
    }        
      
    public Transporter compareObjects(Transporter p1, Transporter p2)
    {
        return _delegate.compareObjects(p1, p2);
    }        
      
    public Transporter getSequenceNumberNamed(Transporter p1)
    {
        return _delegate.getSequenceNumberNamed(p1);
    }        
      
    public Transporter compareObjectsDontMatch(Transporter p1, Transporter p2)
    {
        return _delegate.compareObjectsDontMatch(p1, p2);
    }        
      
    public Transporter scrollableCursorClose(Transporter p1)
    {
        return _delegate.scrollableCursorClose(p1);
    }        
      
    public Transporter processCommand(Transporter p1)
    {
        return _delegate.processCommand(p1);
    }        
      
    public Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter p1, Transporter p2)
    {
        return _delegate.removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(p1, p2);
    }        
      
    public Transporter cursorSelectObjects(Transporter p1)
    {
        return _delegate.cursorSelectObjects(p1);
    }        
      
    public Transporter setShouldLogMessages(Transporter p1)
    {
        return _delegate.setShouldLogMessages(p1);
    }        
      
    public Transporter scrollableCursorLast(Transporter p1)
    {
        return _delegate.scrollableCursorLast(p1);
    }        
      
    /**
     * Even this yes-or-no query returns its answer inside a Transporter rather than as a boolean,
     * like every other operation here.
     */
    public Transporter isConnected()
    {
        return _delegate.isConnected();
    }        
      
    /**
     * The only three-argument operation; all three Transporters are forwarded in the order
     * received.
     */
    public Transporter executeNamedQuery(Transporter p1, Transporter p2, Transporter p3)
    {
        return _delegate.executeNamedQuery(p1, p2, p3);
    }        
      
    public Transporter setLog(Transporter p1)
    {
        return _delegate.setLog(p1);
    }        
      
    public Transporter scrollableCursorBeforeFirst(Transporter p1)
    {
        return _delegate.scrollableCursorBeforeFirst(p1);
    }        
      
    public Transporter scrollableCursorIsBeforeFirst(Transporter p1)
    {
        return _delegate.scrollableCursorIsBeforeFirst(p1);
    }        
      
    /**
     * The transaction calls take no argument, so any state linking begin, commit and rollback must
     * live in the delegate. Nothing here enforces their order.
     */
    public Transporter beginTransaction()
    {
        return _delegate.beginTransaction();
    }        
      
    public Transporter initializeIdentityMapsOnServerSession()
    {
        return _delegate.initializeIdentityMapsOnServerSession();
    }        
      
    public Transporter scrollableCursorIsLast(Transporter p1)
    {
        return _delegate.scrollableCursorIsLast(p1);
    }        
      
    public Transporter scrollableCursorSize(Transporter p1)
    {
        return _delegate.scrollableCursorSize(p1);
    }        
      
    public Transporter scrollableCursorIsFirst(Transporter p1)
    {
        return _delegate.scrollableCursorIsFirst(p1);
    }        
      
    public Transporter getDescriptor(Transporter p1)
    {
        return _delegate.getDescriptor(p1);
    }        
      
    public Transporter cursoredStreamSize(Transporter p1)
    {
        return _delegate.cursoredStreamSize(p1);
    }        
      
    /**
     * The offset is forwarded as given; no range check is done here, so negative or oversized
     * values reach the delegate unchanged.
     */
    public Transporter scrollableCursorRelative(Transporter p1, int p2)
    {
        return _delegate.scrollableCursorRelative(p1, p2);
    }        
      
    public Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter p1)
    {
        return _delegate.removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(p1);
    }        
      
    public Transporter validateCache()
    {
        return _delegate.validateCache();
    }        
      
    public Transporter mergeChangesIntoRemoteSession(Transporter p1)
    {
        return _delegate.mergeChangesIntoRemoteSession(p1);
    }        
      
    public Transporter commitTransaction()
    {
        return _delegate.commitTransaction();
    }        
      
    public Transporter setLogin(Transporter p1)
    {
        return _delegate.setLogin(p1);
    }        
      
    public Transporter rollbackTransaction()
    {
        return _delegate.rollbackTransaction();
    }        
      
    public Transporter setSessionLog(Transporter p1)
    {
        return _delegate.setSessionLog(p1);
    }        
      
    public Transporter printIdentityMaps()
    {
        return _delegate.printIdentityMaps();
    }        
      
    public Transporter shouldLogMessages()
    {
        return _delegate.shouldLogMessages();
    }        
      
    public Transporter setProfiler(Transporter p1)
    {
        return _delegate.setProfiler(p1);
    }        
      
    public Transporter instantiateRemoteValueHolderOnServer(Transporter p1)
    {
        return _delegate.instantiateRemoteValueHolderOnServer(p1);
    }        
      
    public Transporter scrollableCursorNextObject(Transporter p1)
    {
        return _delegate.scrollableCursorNextObject(p1);
    }        
      
    public Transporter scrollableCursorIsAfterLast(Transporter p1)
    {
        return _delegate.scrollableCursorIsAfterLast(p1);
    }        
      
    public Transporter initializeIdentityMap(Transporter p1)
    {
        return _delegate.initializeIdentityMap(p1);
    }        
      

  // Data Members
  private CORBARemoteSessionControllerOperations _delegate;
  /**
   * Null unless given to the two-argument constructor; null means the inherited default POA is
   * used.
   */
  private POA _poa;}
