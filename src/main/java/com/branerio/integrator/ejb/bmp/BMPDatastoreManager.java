package com.branerio.integrator.ejb.bmp;

import com.branerio.integrator.ejb.EJBDataStore;
import com.branerio.integrator.tools.sessionconfiguration.XMLLoader;

import java.util.Hashtable;

 /**
 * This objects manages a collection of EJBDataStores that represents the locations (and supported operations) of data that are represented
 * by the EJBs application domain object model.
 */
public class BMPDatastoreManager {
    protected Hashtable datastoreCollection;
    protected static BMPDatastoreManager manager;
    /**
     * Prevent other classes from instantiating this class directly (point access through getManager()).
     */
    protected BMPDatastoreManager() {
        super();
    }
    /**
     * @return the datastore associated with this EJBs class.
     */
    public EJBDataStore getDatastore(Class beanClass) {
        // Uses the "default" session read from Session.xml; a new XMLLoader is built on every
        // call, but it is kept only when this bean class has no cached datastore yet.
        return getDatastore(new XMLLoader("Session.xml"), "default", beanClass);
    }
    /**
     * @return the datastore associated with this EJBs class.
     */
    public EJBDataStore getDatastore(XMLLoader loader, String sessionName, Class beanClass) {
        // The cache key is the session name, an underscore and the class's toString, e.g.
        // "default_class com.acme.OrderBean", so one bean class gets a separate datastore per
        // session.
        StringBuffer buffer = new StringBuffer(sessionName);
        buffer.append('_');
        buffer.append(beanClass.toString());
        // The cache lives on the singleton from getManager(), not on this instance, so every
        // caller shares one collection.
        EJBDataStore result = (EJBDataStore)getManager().getDatastoreCollection().get(buffer.toString());
        // On a miss the datastore is built from the given loader, session and class; later calls
        // with the same key get this object back and their loader is ignored.
        if (result == null) {
            result = new EJBDataStore();
            result.setXMLLoader(loader);
            result.setSessionName(sessionName);
            result.setBeanClass(beanClass);
            getManager().getDatastoreCollection().put(buffer.toString(), result);
        }
        
        // Point the conversion manager at the bean's class loader on every lookup.
        result.getSession().getPlatform().getConversionManager().setLoader(beanClass.getClassLoader());
        
        return result;
    }
    /**
     * @return the collection storing the data stores.
     */
    protected Hashtable getDatastoreCollection() {
        // Created lazily on first use with an initial capacity of 10; Hashtable grows as needed.
        if (datastoreCollection == null) {
            datastoreCollection = new Hashtable(10);
        }
        return datastoreCollection;
    }
    /**
     * The default manager preforms caching of the data stores.
     * @return the data store manager singleton.
     */
    public static BMPDatastoreManager getManager() {
        // Lazy singleton with no synchronization, so two first callers running at once can each
        // create a manager and lose one cache.
        if (manager == null) {
            manager = new BMPDatastoreManager();
        }
        return manager;
    }
}
