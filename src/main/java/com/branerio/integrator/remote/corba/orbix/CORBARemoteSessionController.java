/*
 * Types a CORBA object reference as carrying the controller's operations.
 */
package com.branerio.integrator.remote.corba.orbix;

import org.omg.CORBA.portable.IDLEntity;

public interface CORBARemoteSessionController extends CORBARemoteSessionControllerOperations, org.omg.CORBA.Object, IDLEntity {	
}
