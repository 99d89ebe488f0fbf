/*
 * Stand-in for the EJB container of an application server (deploying stateful session beans of
 * the EJB 2.x kind: a home interface, a remote interface and a bean class). No server can be had
 * here: deploy binds in JNDI a home whose create methods make a bean instance, give it its
 * (null) session context, call the matching ejbCreate, and export the bean by Java RMI, so the
 * caller gets a remote stub of the bean's remote interface. The container holds the beans it
 * creates, as a container does while they live.
 */
package standin.ejb;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import javax.ejb.SessionBean;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class LocalSessionBeanContainer implements InvocationHandler {
	protected Class beanClass;
	protected Vector beans = new Vector();

	protected LocalSessionBeanContainer(Class beanClass) {
		this.beanClass = beanClass;
	}

	/**
	 * Bind under the JNDI name (in the initial context of the environment) a home of the home
	 * interface for beans of the class.
	 */
	public static Object deploy(String jndiName, Class homeInterface, Class beanClass) throws NamingException {
		Object home = Proxy.newProxyInstance(homeInterface.getClassLoader(), new Class[] {homeInterface}, new LocalSessionBeanContainer(beanClass));
		new InitialContext().rebind(jndiName, home);
		return home;
	}

	/**
	 * A create method of the home makes and exports a bean; the home has no other method here.
	 */
	public Object invoke(Object home, Method method, Object[] arguments) throws Throwable {
		if (!method.getName().equals("create")) {
			throw new UnsupportedOperationException(method.getName());
		}
		SessionBean bean = (SessionBean)beanClass.getConstructor(new Class[0]).newInstance(new Object[0]);
		bean.setSessionContext(null);
		try {
			// A create whose parameters match no ejbCreate of the bean class reaches the caller as
			// an UndeclaredThrowableException wrapping NoSuchMethodException; an EJB container
			// refuses such a bean when it is deployed.
			beanClass.getMethod("ejbCreate", method.getParameterTypes()).invoke(bean, arguments);
		} catch (InvocationTargetException exception) {
			throw exception.getTargetException();
		}
		beans.addElement(bean);
		return UnicastRemoteObject.exportObject((java.rmi.Remote)bean, 0);
	}
}
