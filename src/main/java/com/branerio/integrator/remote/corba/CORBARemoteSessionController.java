/*
 * Joins the controller operations with a CORBA object reference so clients can call them remotely.
 */
package com.branerio.integrator.remote.corba;

import org.omg.CORBA.portable.IDLEntity;

public interface CORBARemoteSessionController extends CORBARemoteSessionControllerOperations, org.omg.CORBA.Object, IDLEntity
{
} // interface CORBARemoteSessionController
