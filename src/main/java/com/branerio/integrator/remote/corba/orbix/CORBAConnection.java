package com.branerio.integrator.remote.corba.orbix;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Client side of a remote session whose calls are forwarded over CORBA to an orbix
 * CORBARemoteSessionController. The calls are those of the generic connection: an orbix controller
 * has every generic operation, so the generic connection is given it as a generic controller that
 * passes each call on to it.
 */
public class CORBAConnection extends com.branerio.integrator.remote.corba.CORBAConnection
{
	public CORBAConnection(CORBARemoteSessionController aRemoteSessionController)
	{
	    // The generic constructor accepts only a generic controller, so the orbix controller is
	    // wrapped in a forwarding proxy first.
	    super(asGenericController(aRemoteSessionController));
	}

	/**
	 * Answer the orbix controller as a generic one: each generic operation, and each CORBA object
	 * operation, is called on the orbix controller, whose interface has them all.
	 */
	static com.branerio.integrator.remote.corba.CORBARemoteSessionController asGenericController(CORBARemoteSessionController aController) {
		// The proxy implements only the generic interface, so mergeChangesIntoRemoteSession cannot
		// be reached through it.
		return (com.branerio.integrator.remote.corba.CORBARemoteSessionController)Proxy.newProxyInstance(
			CORBAConnection.class.getClassLoader(),
			new Class[] {com.branerio.integrator.remote.corba.CORBARemoteSessionController.class},
			new ControllerForwarder(aController));
	}

	/**
	 * Passes each call made on the generic controller to the orbix controller, and throws what
	 * that call throws. It travels with the connection, so it is serializable as the controller is.
	 */
	static class ControllerForwarder implements InvocationHandler, Serializable {
		CORBARemoteSessionController controller;

		ControllerForwarder(CORBARemoteSessionController aController) {
			controller = aController;
		}

		public Object invoke(Object proxy, Method method, Object[] arguments) throws Throwable {
			try {
				// The method belongs to the generic interface, which the orbix controller's
				// interface extends, so it can be invoked reflectively on that controller.
				return method.invoke(controller, arguments);
			} catch (InvocationTargetException exception) {
				// Unwrapped so callers get the controller's own exception, not the reflection
				// wrapper.
				throw exception.getTargetException();
			}
		}
	}
}
