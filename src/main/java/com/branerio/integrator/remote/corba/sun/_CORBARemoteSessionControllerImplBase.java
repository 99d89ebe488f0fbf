package com.branerio.integrator.remote.corba.sun;

/**
 * Skeleton of the sun CORBARemoteSessionController for an ORB-connected servant (the dispatcher):
 * _invoke is the generic skeleton's; the repository id, and the stub a servant travels as, are this
 * package's.
 */
public abstract class _CORBARemoteSessionControllerImplBase extends com.branerio.integrator.remote.corba._CORBARemoteSessionControllerImplBase
                implements CORBARemoteSessionController
{
  public _CORBARemoteSessionControllerImplBase ()
  {
  }

  // A servant written into a Transporter (the local connection a clustered session sends to
  // another) travels as a stub of its object reference, so it must be connected to an ORB.
  protected Object writeReplace ()
  {
    // The stub shares this servant's delegate. _get_delegate throws BAD_OPERATION while no
    // delegate is set.
    _CORBARemoteSessionControllerStub stub = new _CORBARemoteSessionControllerStub ();
    stub._set_delegate (_get_delegate ());
    return stub;
  }

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:com/branerio/integrator/remote/corba/sun/CORBARemoteSessionController:1.0"};

  public String[] _ids ()
  {
    // Cloned so that a caller changing the returned array leaves the ids shared by every instance
    // intact.
    return (String[])__ids.clone ();
  }
} // class _CORBARemoteSessionControllerImplBase
