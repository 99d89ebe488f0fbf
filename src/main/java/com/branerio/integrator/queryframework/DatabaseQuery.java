package com.branerio.integrator.queryframework;

import com.branerio.integrator.exceptions.DatabaseException;
import com.branerio.integrator.exceptions.ValidationException;
import com.branerio.integrator.internal.databaseaccess.Accessor;
import com.branerio.integrator.internal.databaseaccess.DatabaseCall;
import com.branerio.integrator.internal.helper.DatabaseField;
import com.branerio.integrator.internal.queryframework.CallQueryMechanism;
import com.branerio.integrator.internal.queryframework.DatabaseQueryMechanism;
import com.branerio.integrator.internal.remote.Transporter;
import com.branerio.integrator.publicinterface.DatabaseRow;
import com.branerio.integrator.publicinterface.Descriptor;
import com.branerio.integrator.publicinterface.Session;
import com.branerio.integrator.remote.DistributedSession;
import com.branerio.integrator.remote.RemoteSession;
import com.branerio.integrator.sdk.SDKAccessor;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The root of the queries. A query has a mechanism that runs it (for SQL, a CallQueryMechanism
 * holding its calls), the names of its arguments, and the settings its calls are prepared with.
 * A session runs it through execute: the query is prepared once, on its first execution, then
 * runs with the session and the row of argument values given.
 */
public abstract class DatabaseQuery implements Cloneable, Serializable {
    /** Cascade policies: which parts of an object a write or delete goes on to. */
    public static final int NoCascading = 1;
    public static final int CascadePrivateParts = 2;
    public static final int CascadeAllParts = 3;
    public static final int CascadeDependentParts = 4;

    protected String name;
    protected Vector arguments;
    protected Vector argumentTypes;
    protected DatabaseQueryMechanism queryMechanism;
    protected transient Session session;
    protected transient DatabaseRow translationRow;
    protected transient Accessor accessor;
    protected Descriptor descriptor;
    protected boolean isPrepared;
    /** Null means the setting of the session's login is used. */
    protected Boolean shouldBindAllParameters;
    protected boolean shouldCacheStatement;
    protected int queryTimeout;
    protected int cascadePolicy;
    protected boolean shouldMaintainCache;
    protected transient Hashtable properties;

    public DatabaseQuery() {
        // With the empty default name, toString gives the short class name followed by "()".
        this.name = "";
        this.arguments = new Vector();
        this.argumentTypes = new Vector();
        this.isPrepared = false;
        // Writes and deletes go on to private parts unless another cascade policy is set.
        this.cascadePolicy = CascadePrivateParts;
        this.shouldMaintainCache = true;
    }

    /**
     * Add an argument, named by the field name its marker carries in the SQL ("#NAME").
     */
    public void addArgument(String argumentName) {
        addArgument(argumentName, null);
    }

    /**
     * Add an argument with its class; a null value of the argument is bound with that type.
     */
    public void addArgument(String argumentName, Class type) {
        // Names and types are parallel vectors: rowFromArguments pairs them by index, so both must
        // always grow together.
        getArguments().addElement(argumentName);
        getArgumentTypes().addElement(type);
    }

    /**
     * Bind all the values of the query's calls as parameters, whatever the login says.
     */
    public void bindAllParameters() {
        setShouldBindAllParameters(true);
    }

    /**
     * The clone has its own mechanism and properties, so preparing or running it leaves this
     * query as it is.
     */
    public Object clone() {
        try {
            // Object.clone is shallow, so fields not copied below, such as the argument vectors
            // and the descriptor, stay shared with this query.
            DatabaseQuery clone = (DatabaseQuery)super.clone();
            if (queryMechanism != null) {
                // The mechanism is handed the clone, since a mechanism is built for its own query.
                clone.queryMechanism = queryMechanism.clone(clone);
            }
            if (properties != null) {
                clone.properties = (Hashtable)properties.clone();
            }
            return clone;
        } catch (CloneNotSupportedException exception) {
            // Not reached, as this class implements Cloneable.
            throw new InternalError(exception.toString());
        }
    }

    public void dontBindAllParameters() {
        setShouldBindAllParameters(false);
    }

    /**
     * Run the query on the session with the row of argument values, preparing it first if it
     * was not yet.
     */
    public Object execute(Session session, DatabaseRow translationRow) throws DatabaseException {
        // Session and row are set before prepare, which looks up the descriptor and the login
        // settings through the session.
        setSession(session);
        setTranslationRow(translationRow);
        if (!isPrepared()) {
            prepare();
            // Marked prepared only after prepare returns, so a prepare that throws is tried again
            // on the next execution.
            setIsPrepared(true);
        }
        return executeDatabaseQuery();
    }

    /**
     * Run the prepared query with its session and translation row.
     */
    public abstract Object executeDatabaseQuery() throws DatabaseException;

    /**
     * The accessor the query's calls run on, or null for the session's.
     */
    public Accessor getAccessor() {
        return accessor;
    }

    public Vector getArguments() {
        return arguments;
    }

    public Vector getArgumentTypes() {
        return argumentTypes;
    }

    /**
     * Return the call of the query when it has a single one.
     */
    public DatabaseCall getCall() {
        // Any other mechanism, such as an SDK one, has no single SQL call, so this returns null.
        if (getQueryMechanism().isCallQueryMechanism()) {
            return ((CallQueryMechanism)getQueryMechanism()).getCall();
        }
        return null;
    }

    public int getCascadePolicy() {
        return cascadePolicy;
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }

    public String getName() {
        return name;
    }

    public Hashtable getProperties() {
        if (properties == null) {
            properties = new Hashtable();
        }
        return properties;
    }

    public Object getProperty(Object property) {
        return getProperties().get(property);
    }

    /**
     * Return the mechanism that runs the query; until a call is set, an empty call mechanism.
     */
    public DatabaseQueryMechanism getQueryMechanism() {
        if (queryMechanism == null) {
            // Created on first use, so this never returns null.
            queryMechanism = new CallQueryMechanism(this);
        }
        return queryMechanism;
    }

    public int getQueryTimeout() {
        return queryTimeout;
    }

    /**
     * The class of the objects the query is about; null for a query of data.
     */
    public Class getReferenceClass() {
        return null;
    }

    public Session getSession() {
        return session;
    }

    /**
     * Return the SQL string of the query's call.
     */
    public String getSQLString() {
        DatabaseCall call = getCall();
        if (call == null) {
            return null;
        }
        return call.getSQLString();
    }

    public DatabaseRow getTranslationRow() {
        return translationRow;
    }

    /**
     * Return whether the query was given its own call (SQL), rather than one it builds.
     */
    protected boolean hasCustomCall() {
        if (!getQueryMechanism().isCallQueryMechanism()) {
            // A mechanism of another kind of call (an SDK call) was given by setCall.
            return true;
        }
        CallQueryMechanism mechanism = (CallQueryMechanism)getQueryMechanism();
        // An empty call mechanism, with neither a call nor several calls, counts as not custom, so
        // the query builds its own.
        return (mechanism.getCall() != null) || mechanism.hasMultipleCalls();
    }

    public boolean isModifyQuery() {
        return false;
    }

    protected boolean isPrepared() {
        return isPrepared;
    }

    public boolean isReadAllQuery() {
        return false;
    }

    public boolean isReadQuery() {
        return false;
    }

    public boolean isReportQuery() {
        return false;
    }

    /**
     * Find the descriptor of the reference class when the query was given none.
     */
    protected void prepareDescriptor() {
        if (getDescriptor() == null) {
            Descriptor descriptor = getSession().getDescriptor(getReferenceClass());
            if (descriptor == null) {
                // For a query with no reference class, String.valueOf puts "null" in the message.
                throw ValidationException.missingDescriptor(String.valueOf(getReferenceClass()));
            }
            setDescriptor(descriptor);
        }
    }

    /**
     * Prepare the query's mechanism for running: its calls are checked and take the query's
     * settings. Subclasses prepare the kind of result they return.
     */
    protected void prepare() {
        getQueryMechanism().prepare();
    }

    public Object removeProperty(Object property) {
        return getProperties().remove(property);
    }

    /**
     * Run the query in the session on the server, through the distributed session's connection;
     * the objects an object-level read query reads are those of the client's cache.
     */
    public Object remoteExecute(DistributedSession session) throws DatabaseException {
        Transporter transporter = session.getRemoteConnection().remoteExecute(this);
        // Data and report results come back as sent; only object-level reads are mapped onto the
        // objects of the client's cache.
        if (!(this instanceof ObjectLevelReadQuery) || isReportQuery()) {
            return transporter.getObject();
        }
        return ((RemoteSession)session).getObjectsCorrespondingTo(transporter, (ObjectLevelReadQuery)this);
    }

    /**
     * Build the row of the argument values, in the order the arguments were added.
     */
    public DatabaseRow rowFromArguments(Vector argumentValues) {
        // Values are taken by index, one per argument. Arguments ID and NAME with values [5, "x"]
        // give ID=5, NAME="x"; fewer values than arguments makes elementAt throw, and extra values
        // are ignored.
        DatabaseRow row = new DatabaseRow(getArguments().size());
        for (int index = 0; index < getArguments().size(); index++) {
            DatabaseField field = new DatabaseField((String)getArguments().elementAt(index));
            field.setType((Class)getArgumentTypes().elementAt(index));
            row.add(field, argumentValues.elementAt(index));
        }
        return row;
    }

    public void setAccessor(Accessor accessor) {
        this.accessor = accessor;
    }

    /**
     * Set the call the query runs: it builds the query's mechanism.
     */
    public void setCall(Call call) {
        // This replaces the mechanism, which also clears the prepared flag.
        setQueryMechanism(call.buildNewQueryMechanism(this));
    }

    public void setCascadePolicy(int cascadePolicy) {
        this.cascadePolicy = cascadePolicy;
    }

    public void setDescriptor(Descriptor descriptor) {
        this.descriptor = descriptor;
    }

    protected void setIsPrepared(boolean isPrepared) {
        this.isPrepared = isPrepared;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProperty(Object property, Object value) {
        getProperties().put(property, value);
    }

    public void setQueryMechanism(DatabaseQueryMechanism queryMechanism) {
        this.queryMechanism = queryMechanism;
        // A new mechanism has not been prepared, so the next execution prepares the query.
        setIsPrepared(false);
    }

    public void setQueryTimeout(int queryTimeout) {
        this.queryTimeout = queryTimeout;
        // The timeout is given to the calls when they are prepared, so the query must be prepared
        // again.
        setIsPrepared(false);
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setShouldBindAllParameters(boolean shouldBindAllParameters) {
        this.shouldBindAllParameters = Boolean.valueOf(shouldBindAllParameters);
        // Binding is fixed on the calls when they are prepared, so the query is prepared again.
        setIsPrepared(false);
    }

    public void setShouldCacheStatement(boolean shouldCacheStatement) {
        this.shouldCacheStatement = shouldCacheStatement;
        // Statement caching is fixed on the calls when they are prepared, so the query is prepared
        // again.
        setIsPrepared(false);
    }

    public void setShouldMaintainCache(boolean shouldMaintainCache) {
        // Read only while the query runs, so the query stays prepared.
        this.shouldMaintainCache = shouldMaintainCache;
    }

    /**
     * Set the SQL the query runs, as an SQLCall.
     */
    public void setSQLString(String sqlString) {
        setCall(new SQLCall(sqlString));
    }

    public void setTranslationRow(DatabaseRow translationRow) {
        this.translationRow = translationRow;
    }

    /**
     * Return true if the query's calls bind their values: the query's own setting, or the
     * login's when the query has none.
     */
    public boolean shouldBindAllParameters() {
        if (shouldBindAllParameters == null) {
            // With no session there is no login to follow, so values are not bound.
            return (getSession() != null) && getSession().getPlatform().shouldBindAllParameters();
        }
        return shouldBindAllParameters.booleanValue();
    }

    public boolean shouldCacheStatement() {
        // The platform's caching is ORed in, so a false here does not turn it off.
        return shouldCacheStatement || ((getSession() != null) && getSession().getPlatform().shouldCacheAllStatements());
    }

    public boolean shouldCascadeAllParts() {
        return getCascadePolicy() == CascadeAllParts;
    }

    public boolean shouldCascadeOnlyDependentParts() {
        return getCascadePolicy() == CascadeDependentParts;
    }

    public boolean shouldMaintainCache() {
        return shouldMaintainCache;
    }

    /**
     * Return whether the query runs on an SDK data store (the session's accessor for the query's
     * class is an SDKAccessor): a query the library builds then runs the descriptor's call for it
     * through an SDKQueryMechanism, the invalid call when the descriptor has none.
     */
    protected boolean usesSDKCalls() {
        // Needs the session, so this is only called from prepare or execution, after execute has
        // set it.
        return getSession().getAccessor(getReferenceClass()) instanceof SDKAccessor;
    }

    public String toString() {
        return com.branerio.integrator.internal.helper.Helper.getShortClassName(getClass()) + "(" + getName() + ")";
    }
}
