/*
 * Stand-in for WebLogic RMI's weblogic.rmi.Remote (the marker interface of objects served by
 * WebLogic Server's RMI). The server can not be had here: its remote objects are plain Java RMI
 * objects, so the marker is java.rmi.Remote.
 */
package weblogic.rmi;

public interface Remote extends java.rmi.Remote {
}
