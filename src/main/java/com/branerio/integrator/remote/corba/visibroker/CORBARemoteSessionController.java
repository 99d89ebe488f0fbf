/*
 * Declares the remote session controller interface as a CORBA object, carrying the generated
 * operations contract.
 */
package com.branerio.integrator.remote.corba.visibroker;

import org.omg.CORBA.portable.IDLEntity;

public interface CORBARemoteSessionController extends com.inprise.vbroker.CORBA.Object, com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations, IDLEntity{

}
