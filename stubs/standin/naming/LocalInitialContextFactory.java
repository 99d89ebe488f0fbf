/*
 * Stand-in for the naming service of an application server (the Inprise Application Server's
 * context at provider URL iiop:///, the JNDI of HP Bluestone/JOnAS): an in-memory flat name space
 * shared by the JVM, where the container binds its objects (java:comp/UserTransaction,
 * java:comp/ORB, com.bluestone.jta.SaJonasJTM, data sources) and the application looks them up.
 * Select it with java.naming.factory.initial=standin.naming.LocalInitialContextFactory.
 */
package standin.naming;

import java.util.Hashtable;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

public class LocalInitialContextFactory implements InitialContextFactory {
	/**
	 * The bindings are static, so every context from this factory shares one flat name space
	 * whatever environment it is given.
	 */
	protected static Hashtable bindings = new Hashtable();

	public Context getInitialContext(Hashtable environment) {
		return new LocalContext(environment);
	}

	public static class LocalContext implements Context {
		protected Hashtable environment;

		public LocalContext(Hashtable environment) {
			this.environment = (environment == null) ? new Hashtable() : (Hashtable)environment.clone();
		}

		public Object addToEnvironment(String propertyName, Object propertyValue) {
			return environment.put(propertyName, propertyValue);
		}

		public void bind(Name name, Object object) throws NamingException {
			bind(name.toString(), object);
		}

		public void bind(String name, Object object) throws NamingException {
			synchronized (bindings) {
				if (bindings.containsKey(name)) {
					throw new NameAlreadyBoundException(name);
				}
				bindings.put(name, object);
			}
		}

		public void close() {
		}

		/**
		 * Composing names, subcontexts, name parsers and listing all throw
		 * OperationNotSupportedException in this stub, where a JNDI naming service provides them.
		 */
		public Name composeName(Name name, Name prefix) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public String composeName(String name, String prefix) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public Context createSubcontext(Name name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public Context createSubcontext(String name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public void destroySubcontext(Name name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public void destroySubcontext(String name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public Hashtable getEnvironment() {
			return (Hashtable)environment.clone();
		}

		public String getNameInNamespace() {
			return "";
		}

		public NameParser getNameParser(Name name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public NameParser getNameParser(String name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public NamingEnumeration<Binding> listBindings(Name name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public NamingEnumeration<Binding> listBindings(String name) throws NamingException {
			throw new OperationNotSupportedException();
		}

		public Object lookup(Name name) throws NamingException {
			return lookup(name.toString());
		}

		/**
		 * An empty name is looked up like any other and throws NameNotFoundException unless bound,
		 * whereas the JNDI Context contract has lookup of an empty name return a new instance of
		 * the context itself.
		 */
		public Object lookup(String name) throws NamingException {
			Object object = bindings.get(name);
			if (object == null) {
				throw new NameNotFoundException(name);
			}
			return object;
		}

		public Object lookupLink(Name name) throws NamingException {
			return lookup(name);
		}

		public Object lookupLink(String name) throws NamingException {
			return lookup(name);
		}

		public void rebind(Name name, Object object) {
			rebind(name.toString(), object);
		}

		public void rebind(String name, Object object) {
			bindings.put(name, object);
		}

		public Object removeFromEnvironment(String propertyName) {
			return environment.remove(propertyName);
		}

		public void rename(Name oldName, Name newName) throws NamingException {
			rename(oldName.toString(), newName.toString());
		}

		public void rename(String oldName, String newName) throws NamingException {
			synchronized (bindings) {
				bind(newName, lookup(oldName));
				bindings.remove(oldName);
			}
		}

		public void unbind(Name name) {
			unbind(name.toString());
		}

		public void unbind(String name) {
			bindings.remove(name);
		}
	}
}
