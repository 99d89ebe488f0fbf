package com.branerio.integrator.tools.ejb.codegen;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * An EJB 2.x CMP entity bean as its author writes it, with an unknown (Object) primary key; the
 * concrete class is generated. getDataStore() gives a store that records the named queries run.
 */
public abstract class AccountBean implements EntityBean {
	public EntityContext context;
	public Store store = new Store();

	public abstract String getName();
	public abstract void setName(String name);
	public abstract int getCount();
	public abstract void setCount(int count);
	public abstract Set getItems();
	public abstract void setItems(Set items);
	public abstract Collection getLines();
	public abstract void setLines(Collection lines);
	public abstract Locale getLocale();
	public abstract void setLocale(Locale locale);
	public abstract EJBLocalObject getOwner();
	public abstract void setOwner(EJBLocalObject owner);
	public abstract Collection ejbSelectByOwner(String owner) throws FinderException;

	public Object ejbCreate(String name) throws CreateException {
		setName(name);
		return null;
	}
	public void ejbPostCreate(String name) {
	}
	public Store getDataStore() {
		return store;
	}
	public void setEntityContext(EntityContext context) {
		this.context = context;
	}
	public void unsetEntityContext() {
		context = null;
	}
	public void ejbRemove() throws RemoveException {
	}
	public void ejbActivate() {
	}
	public void ejbPassivate() {
	}
	public void ejbLoad() {
	}
	public void ejbStore() {
	}

	public interface Home extends EJBHome {
		EJBLocalObject findByPrimaryKey(Object key) throws FinderException, RemoteException;
		Collection findByName(String name) throws FinderException, RemoteException;
	}

	public interface LocalHome extends EJBLocalHome {
		EJBLocalObject findByPrimaryKey(Object key) throws FinderException;
	}

	public static class Store {
		public String query;

		public Object findOneByNamedQuery(String query, Vector parameters) {
			this.query = query;
			return parameters.firstElement();
		}
		public Vector findAllByNamedQuery(String query, Vector parameters) {
			this.query = query;
			return parameters;
		}
		public Vector findAllObjectsByNamedQuery(String query, Vector parameters) {
			this.query = query;
			return parameters;
		}
	}
}
