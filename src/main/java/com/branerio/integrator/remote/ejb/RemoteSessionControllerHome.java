/*
 * Home for creating controller beans: create() leads to ejbCreate() on the "default" session,
 * create(String) to ejbCreate(String) for that name.
 */
package com.branerio.integrator.remote.ejb;

public interface RemoteSessionControllerHome extends javax.ejb.EJBHome {
	public RemoteSessionController create()
		throws java.rmi.RemoteException, javax.ejb.CreateException;
	public RemoteSessionController create(String session)
		throws java.rmi.RemoteException, javax.ejb.CreateException;
}
