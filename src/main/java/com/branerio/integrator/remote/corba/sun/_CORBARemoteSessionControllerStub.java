package com.branerio.integrator.remote.corba.sun;

/**
 * Client stub for the sun CORBARemoteSessionController: the operations, and the travelling of a
 * serialised reference as its IOR string, are those of the generic stub; only the repository id is
 * this package's, so a reference of the sun type is made into this stub and narrows as such.
 */
public class _CORBARemoteSessionControllerStub extends com.branerio.integrator.remote.corba._CORBARemoteSessionControllerStub implements CORBARemoteSessionController
{

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:com/branerio/integrator/remote/corba/sun/CORBARemoteSessionController:1.0"};

  public String[] _ids ()
  {
    return (String[])__ids.clone ();
  }
} // class _CORBARemoteSessionControllerStub
