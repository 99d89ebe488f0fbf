package com.branerio.integrator.remote.corba.orbix;

import com.branerio.integrator.internal.remote.Transporter;

/**
 * Operations of the orbix CORBARemoteSessionController interface: the operations of the generic
 * interface and, besides them, mergeChangesIntoRemoteSession.
 */
public interface CORBARemoteSessionControllerOperations extends com.branerio.integrator.remote.corba.CORBARemoteSessionControllerOperations
{
  /**
   * This is the one operation the generic interface lacks. It is not on the generic proxy that
   * CORBAConnection builds.
   */
  Transporter mergeChangesIntoRemoteSession (Transporter p1);
} // interface CORBARemoteSessionControllerOperations
