package com.branerio.integrator.remote.corba.visibroker;

/**
 * Operations of the visibroker CORBARemoteSessionController interface: the same operations as the
 * generic interface, given here their own type for this package's controller and skeleton.
 */
public interface CORBARemoteSessionControllerOperations extends com.branerio.integrator.remote.corba.CORBARemoteSessionControllerOperations
{
} // interface CORBARemoteSessionControllerOperations
