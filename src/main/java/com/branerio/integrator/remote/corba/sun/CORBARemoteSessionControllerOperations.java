package com.branerio.integrator.remote.corba.sun;

/**
 * Operations of the sun CORBARemoteSessionController interface: the same operations as the generic
 * interface, given here their own type for this package's controller to extend.
 */
public interface CORBARemoteSessionControllerOperations extends com.branerio.integrator.remote.corba.CORBARemoteSessionControllerOperations
{
} // interface CORBARemoteSessionControllerOperations
