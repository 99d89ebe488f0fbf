/*
 * An abstract EJB 2.x container-managed entity bean: its persistent properties are abstract getter
 * and setter pairs, and the concrete subclass is generated. Properties include an Integer key,
 * primitive values, a Set, a Collection, a Locale and a reference to another local entity.
 * ejbSelectByYear is left for the generated class, and ejbCreate only sets the name. The nested
 * Home and LocalHome declare the finders that the generated class implements.
 */
package com.branerio.integrator.tools.ejb.codegen;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Locale;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * An EJB 2.x CMP entity bean as its author writes it, with an Integer primary key; the concrete
 * class is generated.
 */
public abstract class AccountBean implements EntityBean {
	/**
	 * Public so that checks can see that the generated setEntityContext also stores the context
	 * here.
	 */
	public EntityContext context;

	/**
	 * The Integer key type matches ejbCreate's return type and the findByPrimaryKey arguments of
	 * both homes.
	 */
	public abstract Integer getId();
	public abstract void setId(Integer id);
	public abstract int getYear();
	public abstract void setYear(int year);

	public abstract String getName();
	public abstract void setName(String name);
	public abstract int getCount();
	public abstract void setCount(int count);
	/**
	 * Set and Collection properties get different collection types in the generated class: an
	 * indirect set for the Set and an indirect list for the Collection.
	 */
	public abstract Set getItems();
	public abstract void setItems(Set items);
	public abstract Collection getLines();
	public abstract void setLines(Collection lines);
	public abstract Locale getLocale();
	public abstract void setLocale(Locale locale);
	public abstract Owner getOwner();
	public abstract void setOwner(Owner owner);
	/**
	 * The generated class implements the select by running a query of the same name on the bean's
	 * descriptor.
	 */
	public abstract Collection ejbSelectByYear(int year) throws FinderException;

	/**
	 * Returns null, as a container-managed bean does. The key comes from the persistent fields,
	 * not from this return value.
	 */
	public Integer ejbCreate(String name) throws CreateException {
		setName(name);
		return null;
	}
	public void ejbPostCreate(String name) {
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

	/**
	 * Remote home: the single-key finder and a finder by year, both declared to throw
	 * RemoteException.
	 */
	public interface Home extends EJBHome {
		EJBLocalObject findByPrimaryKey(Integer key) throws FinderException, RemoteException;
		Collection findByYear(int year) throws FinderException, RemoteException;
	}

	/**
	 * Declares the same findByPrimaryKey as the remote home, so the generator meets it twice.
	 */
	public interface LocalHome extends EJBLocalHome {
		EJBLocalObject findByPrimaryKey(Integer key) throws FinderException;
	}

	/**
	 * An empty local interface used as the type of the owner relationship.
	 */
	public interface Owner extends EJBLocalObject {
	}
}
