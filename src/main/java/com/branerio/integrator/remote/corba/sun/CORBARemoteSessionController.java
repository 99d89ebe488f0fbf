package com.branerio.integrator.remote.corba.sun;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Remote interfaces.
 */
public interface CORBARemoteSessionController 
	extends CORBARemoteSessionControllerOperations, org.omg.CORBA.Object, IDLEntity
{
}
