/*
 * Forwards each call on the session controller interface to a remote object through the RemoteRef
 * held by RemoteStub, sending Transporter values (and, for three methods, an int) and reading one
 * Transporter back. A static initializer picks the call path once per class load. When RemoteRef
 * has invoke(Remote, Method, Object[], long) and all 57 interface lookups succeed, each call goes
 * through that reflective invoke with a cached Method and a per-method long. Otherwise each call
 * opens a RemoteCall by its position in the operations table, writes the arguments, runs the call,
 * reads the result and releases the call in a finally block. Both paths pass runtime and remote
 * exceptions up unchanged and wrap any other checked exception in UnexpectedException.
 */
package com.branerio.integrator.remote.rmi;

import com.branerio.integrator.internal.remote.Transporter;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * <code>RMIRemoteSessionControllerDispatcher_Stub</code> is the RMI client stub which implements
 * <code>RMIRemoteSessionController</code>. Every call is forwarded through the remote reference,
 * either with <code>RemoteRef.invoke(Remote, Method, Object[], long)</code> when the runtime offers it,
 * or otherwise with the older operation-number call protocol.
 *
 * @see RMIRemoteSessionController
 */
public final class RMIRemoteSessionControllerDispatcher_Stub extends RemoteStub implements RMIRemoteSessionController, Remote {
    /**
     * Version stamp for the serialized form of this stub. RemoteStub is serializable, so stubs
     * written with a different value fail to deserialize into this class.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Set only by the static initializer and read by every method to choose the call path. It is
     * static, so every stub instance of this class in the same class loader uses the same path,
     * and the path cannot change after class loading.
     */
    private static boolean useNewInvoke;
    /**
     * Signatures for the older call protocol, indexed by position. Each method passes the literal
     * index of its own entry to newCall, so the 57 entries must keep this order; adding or
     * removing one shifts the index that every later method has to use. Each overload of
     * containsObjectInIdentityMap, getFromIdentityMap and removeFromIdentityMap has its own slot,
     * and each pair of slots differs only by parameter list.
     */
    private static final Operation[] operations = {
	new Operation("com.branerio.integrator.internal.remote.Transporter beginTransaction()"),
	new Operation("com.branerio.integrator.internal.remote.Transporter commitRootUnitOfWork(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter commitTransaction()"),
	new Operation("com.branerio.integrator.internal.remote.Transporter compareObjects(com.branerio.integrator.internal.remote.Transporter, com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter compareObjectsDontMatch(com.branerio.integrator.internal.remote.Transporter, com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter containsObjectInIdentityMap(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter containsObjectInIdentityMap(com.branerio.integrator.internal.remote.Transporter, com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter cursorSelectObjects(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter cursoredStreamClose(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter cursoredStreamNextPage(com.branerio.integrator.internal.remote.Transporter, int)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter cursoredStreamSize(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter executeNamedQuery(com.branerio.integrator.internal.remote.Transporter, com.branerio.integrator.internal.remote.Transporter, com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter executeQuery(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter getDescriptor(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter getExceptionHandler()"),
	new Operation("com.branerio.integrator.internal.remote.Transporter getFromIdentityMap(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter getFromIdentityMap(com.branerio.integrator.internal.remote.Transporter, com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter getLogin()"),
	new Operation("com.branerio.integrator.internal.remote.Transporter getProfiler()"),
	new Operation("com.branerio.integrator.internal.remote.Transporter getRemoteLog()"),
	new Operation("com.branerio.integrator.internal.remote.Transporter getSequenceNumberNamed(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter getSessionLog()"),
	new Operation("com.branerio.integrator.internal.remote.Transporter initializeIdentityMap(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter initializeIdentityMapsOnServerSession()"),
	new Operation("com.branerio.integrator.internal.remote.Transporter instantiateRemoteValueHolderOnServer(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter isConnected()"),
	new Operation("com.branerio.integrator.internal.remote.Transporter log(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter mergeChangesIntoRemoteSession(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter printIdentityMap(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter printIdentityMaps()"),
	new Operation("com.branerio.integrator.internal.remote.Transporter processCommand(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter removeFromIdentityMap(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter removeFromIdentityMap(com.branerio.integrator.internal.remote.Transporter, com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter rollbackTransaction()"),
	new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorAbsolute(com.branerio.integrator.internal.remote.Transporter, int)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorAfterLast(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorBeforeFirst(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorClose(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorCurrentIndex(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorFirst(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorIsAfterLast(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorIsBeforeFirst(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorIsFirst(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorIsLast(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorLast(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorNextObject(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorRelative(com.branerio.integrator.internal.remote.Transporter, int)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorSize(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter setExceptionHandler(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter setLog(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter setLogin(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter setProfiler(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter setSessionLog(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter setShouldLogMessages(com.branerio.integrator.internal.remote.Transporter)"),
	new Operation("com.branerio.integrator.internal.remote.Transporter shouldLogMessages()"),
	new Operation("com.branerio.integrator.internal.remote.Transporter validateCache()"),
	new Operation("com.branerio.integrator.internal.remote.Transporter verifyDelete(com.branerio.integrator.internal.remote.Transporter)")
    };
	
    /**
     * Sent as the hash argument of every newCall on the older path. This one value is shared by
     * all 57 operations, unlike the per-method long that each method passes to the reflective
     * invoke.
     */
    private static final long interfaceHash = 5261911506449115239L;
    /**
     * Cached Method objects for the reflective invoke, one per interface method. The static
     * initializer fills them in only when RemoteRef has that invoke. They stay null when it does
     * not, and then useNewInvoke is false, so no method reads them.
     */
    private static Method beginTransactionMethod;
    private static Method commitRootUnitOfWorkMethod;
    private static Method commitTransactionMethod;
    private static Method compareObjectsMethod;
    private static Method compareObjectsDontMatchMethod;
    /**
     * The suffixes 1 and 2 mark the one-argument and two-argument overloads of the same interface
     * method. Each stub method must use the field whose parameter list matches its own, and the
     * same holds for the getFromIdentityMap and removeFromIdentityMap pairs below.
     */
    private static Method containsObjectInIdentityMapMethod1;
    private static Method containsObjectInIdentityMapMethod2;
    private static Method cursorSelectObjectsMethod;
    private static Method cursoredStreamCloseMethod;
    private static Method cursoredStreamNextPageMethod;
    private static Method cursoredStreamSizeMethod;
    private static Method executeNamedQueryMethod;
    private static Method executeQueryMethod;
    private static Method getDescriptorMethod;
    private static Method getExceptionHandlerMethod;
    private static Method getFromIdentityMapMethod1;
    private static Method getFromIdentityMapMethod2;
    private static Method getLoginMethod;
    private static Method getProfilerMethod;
    private static Method getRemoteLogMethod;
    private static Method getSequenceNumberNamedMethod;
    private static Method getSessionLogMethod;
    private static Method initializeIdentityMapMethod;
    private static Method initializeIdentityMapsOnServerSessionMethod;
    private static Method instantiateRemoteValueHolderOnServerMethod;
    private static Method isConnectedMethod;
    private static Method logMethod;
    private static Method mergeChangesIntoRemoteSessionMethod;
    private static Method printIdentityMapMethod;
    private static Method printIdentityMapsMethod;
    private static Method processCommandMethod;
    private static Method removeFromIdentityMapMethod1;
    private static Method removeFromIdentityMapMethod2;
    private static Method rollbackTransactionMethod;
    private static Method scrollableCursorAbsoluteMethod;
    private static Method scrollableCursorAfterLastMethod;
    private static Method scrollableCursorBeforeFirstMethod;
    private static Method scrollableCursorCloseMethod;
    private static Method scrollableCursorCurrentIndexMethod;
    private static Method scrollableCursorFirstMethod;
    private static Method scrollableCursorIsAfterLastMethod;
    private static Method scrollableCursorIsBeforeFirstMethod;
    private static Method scrollableCursorIsFirstMethod;
    private static Method scrollableCursorIsLastMethod;
    private static Method scrollableCursorLastMethod;
    private static Method scrollableCursorNextObjectMethod;
    private static Method scrollableCursorRelativeMethod;
    private static Method scrollableCursorSizeMethod;
    private static Method setExceptionHandlerMethod;
    private static Method setLogMethod;
    private static Method setLoginMethod;
    private static Method setProfilerMethod;
    private static Method setSessionLogMethod;
    private static Method setShouldLogMessagesMethod;
    private static Method shouldLogMessagesMethod;
    private static Method validateCacheMethod;
    private static Method verifyDeleteMethod;
    static {
	// Use the reflective RemoteRef.invoke only when the runtime and the interface provide every method
	try {
	    // Probes with getMethod instead of calling invoke. A NoSuchMethodException means this
	    // runtime's RemoteRef lacks the reflective form, and every call then goes through the
	    // operations table.
	    Class remoteRefClass = RemoteRef.class;
	    remoteRefClass.getMethod("invoke", new Class[] {Remote.class, Method.class, Object[].class, long.class});
	    // Set to true before the interface lookups below, and any of them can still turn it back
	    // to false.
	    useNewInvoke = true;
	} catch (java.lang.NoSuchMethodException ns) {
	    useNewInvoke = false;
	}
	// Resolves Method objects only when they will be used; on the older path the Method fields are
	// never assigned.
	if (useNewInvoke) {
		try {
		    // Each lookup names the interface method and its exact parameter types, with an empty
		    // array for no parameters. The int parameters of cursoredStreamNextPage,
		    // scrollableCursorAbsolute and scrollableCursorRelative are given as Integer.TYPE.
		    // Integer.class would match no method and so drop the whole class to the older path.
		    beginTransactionMethod = RMIRemoteSessionController.class.getMethod("beginTransaction", new Class[] {});
			commitRootUnitOfWorkMethod = RMIRemoteSessionController.class.getMethod("commitRootUnitOfWork", new Class[] {Transporter.class});
			commitTransactionMethod = RMIRemoteSessionController.class.getMethod("commitTransaction", new Class[] {});
			compareObjectsMethod = RMIRemoteSessionController.class.getMethod("compareObjects", new Class[] {Transporter.class, Transporter.class});
			compareObjectsDontMatchMethod = RMIRemoteSessionController.class.getMethod("compareObjectsDontMatch", new Class[] {Transporter.class, Transporter.class});
			containsObjectInIdentityMapMethod1 = RMIRemoteSessionController.class.getMethod("containsObjectInIdentityMap", new Class[] {Transporter.class});
			containsObjectInIdentityMapMethod2 = RMIRemoteSessionController.class.getMethod("containsObjectInIdentityMap", new Class[] {Transporter.class, Transporter.class});
			cursorSelectObjectsMethod = RMIRemoteSessionController.class.getMethod("cursorSelectObjects", new Class[] {Transporter.class});
			cursoredStreamCloseMethod = RMIRemoteSessionController.class.getMethod("cursoredStreamClose", new Class[] {Transporter.class});
			cursoredStreamNextPageMethod = RMIRemoteSessionController.class.getMethod("cursoredStreamNextPage", new Class[] {Transporter.class, Integer.TYPE});
			cursoredStreamSizeMethod = RMIRemoteSessionController.class.getMethod("cursoredStreamSize", new Class[] {Transporter.class});
			executeNamedQueryMethod = RMIRemoteSessionController.class.getMethod("executeNamedQuery", new Class[] {Transporter.class, Transporter.class, Transporter.class});
			executeQueryMethod = RMIRemoteSessionController.class.getMethod("executeQuery", new Class[] {Transporter.class});
			getDescriptorMethod = RMIRemoteSessionController.class.getMethod("getDescriptor", new Class[] {Transporter.class});
			getExceptionHandlerMethod = RMIRemoteSessionController.class.getMethod("getExceptionHandler", new Class[] {});
			getFromIdentityMapMethod1 = RMIRemoteSessionController.class.getMethod("getFromIdentityMap", new Class[] {Transporter.class});
			getFromIdentityMapMethod2 = RMIRemoteSessionController.class.getMethod("getFromIdentityMap", new Class[] {Transporter.class, Transporter.class});
			getLoginMethod = RMIRemoteSessionController.class.getMethod("getLogin", new Class[] {});
			getProfilerMethod = RMIRemoteSessionController.class.getMethod("getProfiler", new Class[] {});
			getRemoteLogMethod = RMIRemoteSessionController.class.getMethod("getRemoteLog", new Class[] {});
			getSequenceNumberNamedMethod = RMIRemoteSessionController.class.getMethod("getSequenceNumberNamed", new Class[] {Transporter.class});
			getSessionLogMethod = RMIRemoteSessionController.class.getMethod("getSessionLog", new Class[] {});
			initializeIdentityMapMethod = RMIRemoteSessionController.class.getMethod("initializeIdentityMap", new Class[] {Transporter.class});
			initializeIdentityMapsOnServerSessionMethod = RMIRemoteSessionController.class.getMethod("initializeIdentityMapsOnServerSession", new Class[] {});
			instantiateRemoteValueHolderOnServerMethod = RMIRemoteSessionController.class.getMethod("instantiateRemoteValueHolderOnServer", new Class[] {Transporter.class});
			isConnectedMethod = RMIRemoteSessionController.class.getMethod("isConnected", new Class[] {});
			logMethod = RMIRemoteSessionController.class.getMethod("log", new Class[] {Transporter.class});
			mergeChangesIntoRemoteSessionMethod = RMIRemoteSessionController.class.getMethod("mergeChangesIntoRemoteSession", new Class[] {Transporter.class});
			printIdentityMapMethod = RMIRemoteSessionController.class.getMethod("printIdentityMap", new Class[] {Transporter.class});
			printIdentityMapsMethod = RMIRemoteSessionController.class.getMethod("printIdentityMaps", new Class[] {});
			processCommandMethod = RMIRemoteSessionController.class.getMethod("processCommand", new Class[] {Transporter.class});
			removeFromIdentityMapMethod1 = RMIRemoteSessionController.class.getMethod("removeFromIdentityMap", new Class[] {Transporter.class});
			removeFromIdentityMapMethod2 = RMIRemoteSessionController.class.getMethod("removeFromIdentityMap", new Class[] {Transporter.class, Transporter.class});
			rollbackTransactionMethod = RMIRemoteSessionController.class.getMethod("rollbackTransaction", new Class[] {});
			scrollableCursorAbsoluteMethod = RMIRemoteSessionController.class.getMethod("scrollableCursorAbsolute", new Class[] {Transporter.class, Integer.TYPE});
			scrollableCursorAfterLastMethod = RMIRemoteSessionController.class.getMethod("scrollableCursorAfterLast", new Class[] {Transporter.class});
			scrollableCursorBeforeFirstMethod = RMIRemoteSessionController.class.getMethod("scrollableCursorBeforeFirst", new Class[] {Transporter.class});
			scrollableCursorCloseMethod = RMIRemoteSessionController.class.getMethod("scrollableCursorClose", new Class[] {Transporter.class});
			scrollableCursorCurrentIndexMethod = RMIRemoteSessionController.class.getMethod("scrollableCursorCurrentIndex", new Class[] {Transporter.class});
			scrollableCursorFirstMethod = RMIRemoteSessionController.class.getMethod("scrollableCursorFirst", new Class[] {Transporter.class});
			scrollableCursorIsAfterLastMethod = RMIRemoteSessionController.class.getMethod("scrollableCursorIsAfterLast", new Class[] {Transporter.class});
			scrollableCursorIsBeforeFirstMethod = RMIRemoteSessionController.class.getMethod("scrollableCursorIsBeforeFirst", new Class[] {Transporter.class});
			scrollableCursorIsFirstMethod = RMIRemoteSessionController.class.getMethod("scrollableCursorIsFirst", new Class[] {Transporter.class});
			scrollableCursorIsLastMethod = RMIRemoteSessionController.class.getMethod("scrollableCursorIsLast", new Class[] {Transporter.class});
			scrollableCursorLastMethod = RMIRemoteSessionController.class.getMethod("scrollableCursorLast", new Class[] {Transporter.class});
			scrollableCursorNextObjectMethod = RMIRemoteSessionController.class.getMethod("scrollableCursorNextObject", new Class[] {Transporter.class});
			scrollableCursorRelativeMethod = RMIRemoteSessionController.class.getMethod("scrollableCursorRelative", new Class[] {Transporter.class, Integer.TYPE});
			scrollableCursorSizeMethod = RMIRemoteSessionController.class.getMethod("scrollableCursorSize", new Class[] {Transporter.class});
			setExceptionHandlerMethod = RMIRemoteSessionController.class.getMethod("setExceptionHandler", new Class[] {Transporter.class});
			setLogMethod = RMIRemoteSessionController.class.getMethod("setLog", new Class[] {Transporter.class});
			setLoginMethod = RMIRemoteSessionController.class.getMethod("setLogin", new Class[] {Transporter.class});
			setProfilerMethod = RMIRemoteSessionController.class.getMethod("setProfiler", new Class[] {Transporter.class});
			setSessionLogMethod = RMIRemoteSessionController.class.getMethod("setSessionLog", new Class[] {Transporter.class});
			setShouldLogMessagesMethod = RMIRemoteSessionController.class.getMethod("setShouldLogMessages", new Class[] {Transporter.class});
			shouldLogMessagesMethod = RMIRemoteSessionController.class.getMethod("shouldLogMessages", new Class[] {});
			validateCacheMethod = RMIRemoteSessionController.class.getMethod("validateCache", new Class[] {});
			verifyDeleteMethod = RMIRemoteSessionController.class.getMethod("verifyDelete", new Class[] {Transporter.class});
	   } catch (java.lang.NoSuchMethodException ns) {
		// One missing method switches every call to the older protocol, even though some Method
		// fields above may already hold values. The flag, not the fields, decides the path.
		useNewInvoke = false;
	   }
       }
    }
    /**
     * Leaves the remote reference to the superclass. Every method below dereferences ref without a
     * null check, so a stub built this way needs a reference before its first call.
     */
    public RMIRemoteSessionControllerDispatcher_Stub() {
        super();
    }

    /**
     * Wraps the given reference, and both protocols send all calls through it.
     */
    public RMIRemoteSessionControllerDispatcher_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Takes no arguments, so the reflective path passes null as the argument array, and the older
     * path opens call 0 and runs it without asking for an output stream. The reply is read as one
     * object and cast to Transporter. A reply of any other type raises ClassCastException, which
     * the RuntimeException clause passes up unchanged.
     */
    public Transporter beginTransaction() throws java.rmi.RemoteException {
	try {
	    // The branch is fixed for the life of the class. Both arms must name the same interface
	    // method, the Method field on one side and the operations index on the other, so that
	    // either protocol reaches the same remote method.
	    if (useNewInvoke) {
		// The long after the arguments is the per-method value that RemoteRef.invoke takes. It
		// belongs to beginTransactionMethod and moves with it if the method is renamed or copied.
		Object $result = ref.invoke(this, beginTransactionMethod, null, -6542316767560403254L);
		return (Transporter) $result;
	    } else {
		// Index 0 is the beginTransaction entry in operations. The call object is built from this
		// stub, the table, the index and interfaceHash, and it is used for exactly one round trip.
		RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
		// Sends the call and waits for the reply. The input stream is read only after this
		// returns, because the reply does not exist before the call runs.
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    // IOException and ClassNotFoundException while reading both become UnmarshalException,
		    // which is a RemoteException and so passes through the outer catch unchanged.
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    // Runs whether the read succeeds or throws, so once invoke has returned the call is
		    // released on both outcomes.
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    // Runtime exceptions, including the ClassCastException from the cast, reach the caller as
	    // they are.
	    throw e;
        } catch (RemoteException e) {
	    // RemoteException and its subclasses, among them MarshalException and UnmarshalException,
	    // are rethrown untouched, so callers see the exception type that the signature declares.
	    throw e;
        } catch (Exception e) {
	    // Any other checked exception, for example one thrown out of ref.invoke, is not declared
	    // by this method. Wrapping it keeps the throws clause true while keeping the original as
	    // the cause.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 1. On the older path the argument must be fully written before
     * ref.invoke(call), which sends the request and switches the call over to reading the reply.
     * Moving the write below the invoke would break that order.
     */
    public Transporter commitRootUnitOfWork(Transporter transportManager) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// Puts the single argument into a one-element array. The trailing long stays paired with
		// commitRootUnitOfWorkMethod and no other Method.
		Object $result = ref.invoke(this, commitRootUnitOfWorkMethod, new Object[] {transportManager}, 3423535820230687274L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
		try {
		    // The output stream belongs to this call alone; it is obtained only on methods that
		    // have arguments to send.
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		} catch (IOException e) {
		    // A write failure becomes MarshalException. It is a RemoteException, so the outer
		    // handler rethrows it unchanged instead of wrapping it.
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * No-argument call at index 2, with the same steps as beginTransaction: nothing is written,
     * the reply object is read and cast, and the call is released in the finally block.
     */
    public Transporter commitTransaction() throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, commitTransactionMethod, null, 2943318252441496157L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Two-argument call at index 3. Argument order matters on the older path: transportManager is
     * written first and otherTransporter second, matching the parameter order of operations[3].
     * The reflective array keeps the same order, so a call with (a, b) sends a then b on both
     * paths.
     */
    public Transporter compareObjects(Transporter transportManager, Transporter otherTransporter) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, compareObjectsMethod, new Object[] {transportManager, otherTransporter}, -208261808170585426L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		    out.writeObject(otherTransporter);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Sends the same two Transporter arguments as compareObjects but selects index 4 and
     * compareObjectsDontMatchMethod. Swapping these with the values for index 3 would run the
     * other comparison remotely without any error on this side.
     */
    public Transporter compareObjectsDontMatch(Transporter transportManager, Transporter otherTransporter) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, compareObjectsDontMatchMethod, new Object[] {transportManager, otherTransporter}, 5691199245875098969L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		    out.writeObject(otherTransporter);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument overload at index 5, paired with containsObjectInIdentityMapMethod1. The two
     * overloads share a name, so only the index and the Method field tell them apart on the wire.
     * Java picks this overload at compile time from the caller's single argument.
     */
    public Transporter containsObjectInIdentityMap(Transporter transportManager) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, containsObjectInIdentityMapMethod1, new Object[] {transportManager}, 7453576546298551976L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Two-argument overload at index 6 with containsObjectInIdentityMapMethod2, writing
     * transportManager and then descriptor. A call with (t, d) goes out as t then d on both paths.
     */
    public Transporter containsObjectInIdentityMap(Transporter transportManager, Transporter descriptor) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, containsObjectInIdentityMapMethod2, new Object[] {transportManager, descriptor}, -8532194670226019822L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		    out.writeObject(descriptor);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 7. In operations, cursorSelectObjects sorts before the
     * cursoredStream entries because an uppercase S comes before a lowercase e. So it takes index
     * 7, and cursoredStreamClose follows at 8.
     */
    public Transporter cursorSelectObjects(Transporter transportManager) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, cursorSelectObjectsMethod, new Object[] {transportManager}, 7938478137450909035L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 8 with cursoredStreamCloseMethod. The returned Transporter is
     * whatever object the remote side writes back, checked only by the cast.
     */
    public Transporter cursoredStreamClose(Transporter transportManager) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, cursoredStreamCloseMethod, new Object[] {transportManager}, 5637253221776516633L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Call at index 9 taking a Transporter and a primitive int page size. It is one of three
     * methods that mix an object with an int.
     */
    public Transporter cursoredStreamNextPage(Transporter transportManager, int size) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// The reflective path needs objects, so size is boxed into an Integer. For size 10 the
		// array is {transportManager, Integer 10}, matching the Integer.TYPE parameter resolved
		// for cursoredStreamNextPageMethod.
		Object $result = ref.invoke(this, cursoredStreamNextPageMethod, new Object[] {transportManager, new Integer(size)}, -8431805485615329559L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		    // The older path writes size as a raw int with writeInt rather than as an object,
		    // matching the int in operations[9]. For size 10 the stream carries the Transporter
		    // object followed by the int 10.
		    out.writeInt(size);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 10 with cursoredStreamSizeMethod. Like all 57 methods here it
     * returns a Transporter, never a primitive, so the reply is always read with readObject.
     */
    public Transporter cursoredStreamSize(Transporter transportManager) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, cursoredStreamSizeMethod, new Object[] {transportManager}, -4865815804342414655L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * The only three-argument call, at index 11. The arguments are written in the order
     * transportManager, descriptor, session, and the reflective array uses the same order. A
     * caller passing (q, d, s) therefore sends q, d, s on either path.
     */
    public Transporter executeNamedQuery(Transporter transportManager, Transporter descriptor, Transporter session) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, executeNamedQueryMethod, new Object[] {transportManager, descriptor, session}, 332924102859213227L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		    out.writeObject(descriptor);
		    out.writeObject(session);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 12 with executeQueryMethod. It follows the same write, invoke,
     * read and release steps as the other methods that take a single Transporter.
     */
    public Transporter executeQuery(Transporter transportManager) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, executeQueryMethod, new Object[] {transportManager}, 2875943337195274583L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 13. The parameter is named identity, but it is sent with
     * writeObject like every other Transporter argument.
     */
    public Transporter getDescriptor(Transporter identity) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getDescriptorMethod, new Object[] {identity}, -3214348452841439148L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(identity);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * No-argument call at index 14. The reflective path passes a null argument array, and the
     * older path asks for no output stream before ref.invoke(call).
     */
    public Transporter getExceptionHandler() throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getExceptionHandlerMethod, null, -1747976166746635976L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument overload at index 15, paired with getFromIdentityMapMethod1, which was resolved
     * with a single Transporter parameter.
     */
    public Transporter getFromIdentityMap(Transporter identity) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getFromIdentityMapMethod1, new Object[] {identity}, 5075700218530073064L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(identity);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Two-argument overload at index 16 with getFromIdentityMapMethod2. identity is written before
     * identityMapName, the order declared in operations[16].
     */
    public Transporter getFromIdentityMap(Transporter identity, Transporter identityMapName) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getFromIdentityMapMethod2, new Object[] {identity, identityMapName}, -5748564574638473325L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(identity);
		    out.writeObject(identityMapName);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * No-argument call at index 17. Its only inputs are this stub, the operations table, index 17
     * and interfaceHash, all handed to newCall.
     */
    public Transporter getLogin() throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getLoginMethod, null, -7379615919439349157L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * No-argument call at index 18. If the reply cannot be read, the finally block still releases
     * the call before the UnmarshalException reaches the caller.
     */
    public Transporter getProfiler() throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getProfilerMethod, null, -4103645409221777842L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * No-argument call at index 19 with getRemoteLogMethod. The reply is one object, read and cast
     * to Transporter.
     */
    public Transporter getRemoteLog() throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getRemoteLogMethod, null, -2236241051731786601L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 20. zName is the only object written to the stream before the
     * call is sent.
     */
    public Transporter getSequenceNumberNamed(Transporter zName) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getSequenceNumberNamedMethod, new Object[] {zName}, -604641692922633805L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(zName);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * No-argument call at index 21. It sits between getSequenceNumberNamed and
     * initializeIdentityMap in operations, and its literal index must change if entries before it
     * are added or removed.
     */
    public Transporter getSessionLog() throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, getSessionLogMethod, null, 7892145457355905825L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 22 with initializeIdentityMapMethod. It is distinct from
     * initializeIdentityMapsOnServerSession at 23, which takes no arguments.
     */
    public Transporter initializeIdentityMap(Transporter descriptor) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, initializeIdentityMapMethod, new Object[] {descriptor}, -1120477121091238462L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(descriptor);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * No-argument call at index 23. A reply that cannot be read, like any IOException while
     * reading, surfaces as UnmarshalException.
     */
    public Transporter initializeIdentityMapsOnServerSession() throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, initializeIdentityMapsOnServerSessionMethod, null, 1506855016044012173L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 24 with instantiateRemoteValueHolderOnServerMethod.
     * remoteValueHolder is written as one object before the call is sent.
     */
    public Transporter instantiateRemoteValueHolderOnServer(Transporter remoteValueHolder) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, instantiateRemoteValueHolderOnServerMethod, new Object[] {remoteValueHolder}, -7204718402961604200L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(remoteValueHolder);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * No-argument call at index 25. Although the name reads like a yes-or-no question, it returns
     * a Transporter, read with readObject and cast like every other reply.
     */
    public Transporter isConnected() throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, isConnectedMethod, null, 1434231848554610375L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 26 with logMethod. It sends logMessage as its only argument and
     * returns the remote reply.
     */
    public Transporter log(Transporter logMessage) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, logMethod, new Object[] {logMessage}, -3001601178645131445L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(logMessage);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 27. Each call on the older path opens and releases its own
     * RemoteCall, so nothing from an earlier call is reused.
     */
    public Transporter mergeChangesIntoRemoteSession(Transporter remoteValueHolder) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, mergeChangesIntoRemoteSessionMethod, new Object[] {remoteValueHolder}, 5067206218904894068L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(remoteValueHolder);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 28. printIdentityMaps at index 29 is a separate method whose name
     * adds only a trailing s, so the index and the Method field must match the exact name.
     */
    public Transporter printIdentityMap(Transporter descriptor) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, printIdentityMapMethod, new Object[] {descriptor}, 7730327721836429125L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(descriptor);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * No-argument call at index 29 with printIdentityMapsMethod. The reflective path passes null
     * for the arguments, not an empty array.
     */
    public Transporter printIdentityMaps() throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, printIdentityMapsMethod, null, 3062005251908249712L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 30. It sends command as the single object and returns the remote
     * reply as a Transporter.
     */
    public Transporter processCommand(Transporter command) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, processCommandMethod, new Object[] {command}, 4235404353016469298L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 30, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(command);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument overload at index 31. Its parameter is named getter, while the two-argument
     * overload at 32 takes transportManager and identityMapName.
     */
    public Transporter removeFromIdentityMap(Transporter getter) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, removeFromIdentityMapMethod1, new Object[] {getter}, -1690738244392665070L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 31, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(getter);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Two-argument overload at index 32 with removeFromIdentityMapMethod2. transportManager is
     * written first, then identityMapName.
     */
    public Transporter removeFromIdentityMap(Transporter transportManager, Transporter identityMapName) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, removeFromIdentityMapMethod2, new Object[] {transportManager, identityMapName}, -3675931527917902956L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 32, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		    out.writeObject(identityMapName);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * No-argument call at index 33. As in every method here, a RuntimeException raised during the
     * call passes through, and any undeclared checked exception becomes UnexpectedException.
     */
    public Transporter rollbackTransaction() throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, rollbackTransactionMethod, null, -8442526170097254828L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 33, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Call at index 34 taking a Transporter and an int position. No range check happens here, so
     * any int, negative or zero, reaches the remote side as given.
     */
    public Transporter scrollableCursorAbsolute(Transporter transportManager, int index) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// index is boxed for the reflective array. For index -1 the array is {transportManager,
		// Integer -1}.
		Object $result = ref.invoke(this, scrollableCursorAbsoluteMethod, new Object[] {transportManager, new Integer(index)}, 6131480652318957960L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 34, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		    // Written with writeInt to match the int in operations[34], while the Transporter
		    // before it goes through writeObject.
		    out.writeInt(index);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 35. The stub has no instance fields, so the cursor is identified
     * only by the transportManager argument sent here.
     */
    public Transporter scrollableCursorAfterLast(Transporter transportManager) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, scrollableCursorAfterLastMethod, new Object[] {transportManager}, 4905094401437072066L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 35, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 36. scrollableCursorBeforeFirst and scrollableCursorIsBeforeFirst
     * (41) are different methods, and each uses its own index and Method field.
     */
    public Transporter scrollableCursorBeforeFirst(Transporter transportManager) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, scrollableCursorBeforeFirstMethod, new Object[] {transportManager}, 676954696009913709L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 36, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 37 with scrollableCursorCloseMethod. The finally block releases
     * the RemoteCall on this side whatever the reply holds.
     */
    public Transporter scrollableCursorClose(Transporter transportManager) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, scrollableCursorCloseMethod, new Object[] {transportManager}, 8454226103506566988L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 37, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 38. Unlike scrollableCursorAbsolute and scrollableCursorRelative
     * it takes no int, so only the Transporter is written.
     */
    public Transporter scrollableCursorCurrentIndex(Transporter transportManager) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, scrollableCursorCurrentIndexMethod, new Object[] {transportManager}, 1805903381972963120L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 38, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 39 with scrollableCursorFirstMethod. scrollableCursorIsFirst at
     * 42 is a separate remote method.
     */
    public Transporter scrollableCursorFirst(Transporter transportManager) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, scrollableCursorFirstMethod, new Object[] {transportManager}, 7549057291090158076L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 39, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 40. It reads one Transporter reply and releases the call in the
     * finally block.
     */
    public Transporter scrollableCursorIsAfterLast(Transporter transportManager) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, scrollableCursorIsAfterLastMethod, new Object[] {transportManager}, 1212011260611283788L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 40, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 41 with scrollableCursorIsBeforeFirstMethod. Its per-method long
     * differs from that of scrollableCursorBeforeFirst and must stay with this Method.
     */
    public Transporter scrollableCursorIsBeforeFirst(Transporter transportManager) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, scrollableCursorIsBeforeFirstMethod, new Object[] {transportManager}, -4565041444478930234L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 41, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 42. A ClassNotFoundException while reading the reply, for a class
     * not loadable on this side, becomes UnmarshalException.
     */
    public Transporter scrollableCursorIsFirst(Transporter transportManager) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, scrollableCursorIsFirstMethod, new Object[] {transportManager}, -433634285142453286L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 42, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 43 with scrollableCursorIsLastMethod. It sends transportManager
     * and returns the remote Transporter.
     */
    public Transporter scrollableCursorIsLast(Transporter transportManager) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, scrollableCursorIsLastMethod, new Object[] {transportManager}, -442097867521019042L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 43, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 44. It follows scrollableCursorIsLast (43) and comes before
     * scrollableCursorNextObject (45) in operations.
     */
    public Transporter scrollableCursorLast(Transporter transportManager) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, scrollableCursorLastMethod, new Object[] {transportManager}, -6511005594819903470L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 44, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 45. Each call is a separate round trip, and the stub buffers
     * nothing between successive calls.
     */
    public Transporter scrollableCursorNextObject(Transporter transportManager) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, scrollableCursorNextObjectMethod, new Object[] {transportManager}, 8298524190807444475L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 45, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * Call at index 46 taking a Transporter and an int offset, marshalled the same way as
     * scrollableCursorAbsolute.
     */
    public Transporter scrollableCursorRelative(Transporter transportManager, int index) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		// For index 3 the reflective array is {transportManager, Integer 3}. The Method was
		// resolved with Integer.TYPE, so it declares the int parameter that the boxed value fills.
		Object $result = ref.invoke(this, scrollableCursorRelativeMethod, new Object[] {transportManager, new Integer(index)}, 2501341745005729088L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 46, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		    // The offset follows the Transporter on the stream as a raw int, in the parameter
		    // order of operations[46].
		    out.writeInt(index);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 47, the last of the scrollableCursor entries in operations.
     */
    public Transporter scrollableCursorSize(Transporter transportManager) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, scrollableCursorSizeMethod, new Object[] {transportManager}, 4858304648362950332L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 47, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(transportManager);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 48. Although it is a setter, it still reads and returns a
     * Transporter reply, so the older path always performs the read and release steps.
     */
    public Transporter setExceptionHandler(Transporter exceptionHandler) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, setExceptionHandlerMethod, new Object[] {exceptionHandler}, 4413903204212825697L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 48, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(exceptionHandler);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 49 with setLogMethod. setSessionLog at 52 takes the same kind of
     * argument but is a separate remote method.
     */
    public Transporter setLog(Transporter aLog) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, setLogMethod, new Object[] {aLog}, -3543881391736466243L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 49, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(aLog);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 50. getLogin at 17 is its no-argument counterpart in the table.
     */
    public Transporter setLogin(Transporter aLogin) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, setLoginMethod, new Object[] {aLogin}, 8648128985445729875L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 50, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(aLogin);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 51. It sends aProfilerMessage as one object.
     */
    public Transporter setProfiler(Transporter aProfilerMessage) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, setProfilerMethod, new Object[] {aProfilerMessage}, 7501424775028805844L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 51, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(aProfilerMessage);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 52 with setSessionLogMethod. It writes aLog before the call is
     * sent.
     */
    public Transporter setSessionLog(Transporter aLog) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, setSessionLogMethod, new Object[] {aLog}, 8258527866650712897L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 52, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(aLog);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 53. The flag value travels as a Transporter object, not as a
     * boolean.
     */
    public Transporter setShouldLogMessages(Transporter aLogStatus) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, setShouldLogMessagesMethod, new Object[] {aLogStatus}, -5110755309508183927L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 53, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(aLogStatus);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * No-argument call at index 54. It answers with a Transporter like the other methods.
     */
    public Transporter shouldLogMessages() throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, shouldLogMessagesMethod, null, -7246020757595727922L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 54, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * No-argument call at index 55 with validateCacheMethod. It sends nothing and reads one reply.
     */
    public Transporter validateCache() throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, validateCacheMethod, null, 1842962127993905502L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 55, interfaceHash);
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

    /**
     * One-argument call at index 56, the last entry in operations. So 56 is the highest index any
     * method passes to newCall, and the next entry added would need index 57.
     */
    public Transporter verifyDelete(Transporter anObject) throws java.rmi.RemoteException {
	try {
	    if (useNewInvoke) {
		Object $result = ref.invoke(this, verifyDeleteMethod, new Object[] {anObject}, -6329808108161471126L);
		return (Transporter) $result;
	    } else {
		RemoteCall call = ref.newCall(this, operations, 56, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    out.writeObject(anObject);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
		    ObjectInput in = call.getInputStream();
		    Object $result = in.readObject();
		    return ((Transporter) $result);
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    ref.done(call);
		}
	    }
        } catch (RuntimeException e) {
	    throw e;
        } catch (RemoteException e) {
	    throw e;
        } catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }

}
