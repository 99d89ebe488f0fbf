/*
 * Stand-in for WebLogic RMI's weblogic.rmi.server.UnicastRemoteObject (the base class of objects
 * WebLogic Server exports). The server can not be had here: the object is exported by Java RMI
 * (JRMP) on an anonymous port when constructed, as java.rmi.server.UnicastRemoteObject does.
 */
package weblogic.rmi.server;

import java.rmi.RemoteException;

public class UnicastRemoteObject extends java.rmi.server.UnicastRemoteObject {
    protected UnicastRemoteObject() throws RemoteException {
        super();
    }
}
