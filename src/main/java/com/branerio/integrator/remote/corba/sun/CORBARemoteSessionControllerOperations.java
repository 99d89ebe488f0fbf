package com.branerio.integrator.remote.corba.sun;

import com.branerio.integrator.internal.remote.Transporter;

/**
 * Operations of the CORBARemoteSessionController interface: each takes and returns Transporter
 * values (the cursor and page operations also take an int). CORBA IDL has no overloading, so an
 * overloaded Java call has one operation per form, its name spelling out the parameter types.
 */
public interface CORBARemoteSessionControllerOperations
{
  Transporter getProfiler ();
  Transporter getSessionLog ();
  Transporter getLogin ();
  Transporter getExceptionHandler ();
  Transporter getRemoteLog ();
  Transporter scrollableCursorCurrentIndex (Transporter p1);
  Transporter commitRootUnitOfWork (Transporter p1);
  Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter (Transporter p1);
  Transporter scrollableCursorAbsolute (Transporter p1, int p2);
  Transporter printIdentityMap (Transporter p1);
  Transporter cursoredStreamNextPage (Transporter p1, int p2);
  Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter (Transporter p1, Transporter p2);
  Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter (Transporter p1);
  Transporter setExceptionHandler (Transporter p1);
  Transporter executeQuery (Transporter p1);
  Transporter scrollableCursorFirst (Transporter p1);
  Transporter log (Transporter p1);
  Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter (Transporter p1, Transporter p2);
  Transporter scrollableCursorAfterLast (Transporter p1);
  Transporter cursoredStreamClose (Transporter p1);
  Transporter verifyDelete (Transporter p1);
  Transporter compareObjects (Transporter p1, Transporter p2);
  Transporter getSequenceNumberNamed (Transporter p1);
  Transporter compareObjectsDontMatch (Transporter p1, Transporter p2);
  Transporter scrollableCursorClose (Transporter p1);
  Transporter processCommand (Transporter p1);
  Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter (Transporter p1, Transporter p2);
  Transporter cursorSelectObjects (Transporter p1);
  Transporter setShouldLogMessages (Transporter p1);
  Transporter scrollableCursorLast (Transporter p1);
  Transporter isConnected ();
  Transporter executeNamedQuery (Transporter p1, Transporter p2, Transporter p3);
  Transporter setLog (Transporter p1);
  Transporter scrollableCursorBeforeFirst (Transporter p1);
  Transporter scrollableCursorIsBeforeFirst (Transporter p1);
  Transporter beginTransaction ();
  Transporter initializeIdentityMapsOnServerSession ();
  Transporter scrollableCursorIsLast (Transporter p1);
  Transporter scrollableCursorSize (Transporter p1);
  Transporter scrollableCursorIsFirst (Transporter p1);
  Transporter getDescriptor (Transporter p1);
  Transporter cursoredStreamSize (Transporter p1);
  Transporter scrollableCursorRelative (Transporter p1, int p2);
  Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter (Transporter p1);
  Transporter validateCache ();
  Transporter commitTransaction ();
  Transporter setLogin (Transporter p1);
  Transporter rollbackTransaction ();
  Transporter setSessionLog (Transporter p1);
  Transporter printIdentityMaps ();
  Transporter shouldLogMessages ();
  Transporter setProfiler (Transporter p1);
  Transporter instantiateRemoteValueHolderOnServer (Transporter p1);
  Transporter scrollableCursorNextObject (Transporter p1);
  Transporter scrollableCursorIsAfterLast (Transporter p1);
  Transporter initializeIdentityMap (Transporter p1);
} // interface CORBARemoteSessionControllerOperations
