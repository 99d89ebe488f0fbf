package com.branerio.integrator.remote;

import com.branerio.integrator.internal.helper.IdentityHashtable;
import com.branerio.integrator.internal.identitymaps.IdentityMapManager;
import com.branerio.integrator.internal.remote.ObjectDescriptor;
import com.branerio.integrator.internal.remote.RemoteConnection;
import com.branerio.integrator.internal.remote.RemoteUnitOfWork;
import com.branerio.integrator.internal.remote.RemoteValueHolder;
import com.branerio.integrator.internal.remote.Transporter;
import com.branerio.integrator.mappings.DatabaseMapping;
import com.branerio.integrator.publicinterface.UnitOfWork;
import com.branerio.integrator.queryframework.DatabaseQuery;
import com.branerio.integrator.queryframework.ObjectLevelReadQuery;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The client side of a session on a server. Queries run in the session on the server; the
 * objects they return are kept in this session's own identity maps, so an object read twice is
 * the same object here. Units of work are committed by the server.
 */
public class RemoteSession extends DistributedSession {

    public RemoteSession(RemoteConnection remoteConnection) {
        super();
        this.remoteConnection = remoteConnection;
        this.identityMapManager = new IdentityMapManager(this);
    }

    /**
     * Return a unit of work whose commit is done by the session on the server.
     */
    public UnitOfWork acquireUnitOfWork() {
        return new RemoteUnitOfWork(this);
    }

    /**
     * Run the query in the session on the server; objects read are those of this session's
     * cache.
     */
    public Object executeQuery(DatabaseQuery query) {
        return query.remoteExecute(this);
    }

    /**
     * Fix the references of an object the server sent, through its descriptor's mappings.
     */
    public void fixObjectReferences(Object object, IdentityHashtable objectDescriptors, IdentityHashtable processedObjects, ObjectLevelReadQuery query) {
        for (Enumeration mappings = getDescriptor(object.getClass()).getMappings().elements(); mappings.hasMoreElements();) {
            ((DatabaseMapping)mappings.nextElement()).fixObjectReferences(object, objectDescriptors, processedObjects, query, this);
        }
    }

    /**
     * Return the object of this session's cache for the object the server sent: the cached one
     * with the same primary key (given the state sent when the query refreshes), else the object
     * sent, which is cached and has its references fixed. Objects the server sent no object
     * descriptor for are returned as they are.
     */
    public Object getObjectCorrespondingTo(Object serverSideDomainObject, IdentityHashtable objectDescriptors, IdentityHashtable processedObjects, ObjectLevelReadQuery query) {
        if (serverSideDomainObject == null) {
            return null;
        }
        Object result = processedObjects.get(serverSideDomainObject);
        if (result != null) {
            return result;
        }
        ObjectDescriptor objectDescriptor = (objectDescriptors == null) ? null : (ObjectDescriptor)objectDescriptors.get(serverSideDomainObject);
        if (objectDescriptor == null) {
            return serverSideDomainObject;
        }
        Class domainClass = serverSideDomainObject.getClass();
        result = getIdentityMapManager().getFromIdentityMap(objectDescriptor.getKey(), domainClass);
        boolean isRefreshed = (result != null) && (query != null) && query.shouldRefreshIdentityMapResult();
        if (isRefreshed) {
            // A refresh brings the state sent into the cached object, which keeps its identity.
            for (Enumeration mappings = getDescriptor(domainClass).getMappings().elements(); mappings.hasMoreElements();) {
                DatabaseMapping mapping = (DatabaseMapping)mappings.nextElement();
                mapping.setAttributeValueInObject(result, mapping.getAttributeValueFromObject(serverSideDomainObject));
            }
        } else if (result == null) {
            result = serverSideDomainObject;
        }
        processedObjects.put(serverSideDomainObject, result);
        if ((result == serverSideDomainObject) || isRefreshed) {
            getIdentityMapManager().putInIdentityMap(result, objectDescriptor.getKey(), objectDescriptor.getWriteLockValue());
            fixObjectReferences(result, objectDescriptors, processedObjects, query);
        }
        return result;
    }

    /**
     * Return the result the transporter carries with its objects replaced by those of this
     * session's cache: one object, or a Vector of them.
     */
    public Object getObjectsCorrespondingTo(Transporter transporter, ObjectLevelReadQuery query) {
        IdentityHashtable processedObjects = new IdentityHashtable();
        Object result = transporter.getObject();
        if (!(result instanceof Vector)) {
            return getObjectCorrespondingTo(result, transporter.getObjectDescriptors(), processedObjects, query);
        }
        Vector objects = new Vector(((Vector)result).size());
        for (Enumeration enumtr = ((Vector)result).elements(); enumtr.hasMoreElements();) {
            objects.addElement(getObjectCorrespondingTo(enumtr.nextElement(), transporter.getObjectDescriptors(), processedObjects, query));
        }
        return objects;
    }

    public Object instantiateRemoteValueHolderOnServer(RemoteValueHolder valueHolder) {
        Transporter transporter = getRemoteConnection().instantiateRemoteValueHolderOnServer(valueHolder);
        return getObjectsCorrespondingTo(transporter, null);
    }
}
