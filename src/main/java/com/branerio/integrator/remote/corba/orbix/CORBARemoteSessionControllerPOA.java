/*
 * Server-side CORBA skeleton that turns incoming requests into calls on an abstract servant whose
 * concrete subclass supplies the session-controller behavior. When the class loads, its static
 * block fills a name-to-Method map that pairs each operation name with a static handler found by
 * reflection. For each request the ORB calls _invoke with the operation name, and _invoke looks up
 * the handler and calls it with the request stream, the response handler and this servant. The
 * handler reads the arguments in order with TransporterHelper.read or read_long, calls the
 * matching abstract method on the servant, then creates a reply and writes the single Transporter
 * result into it. Unknown operation names and reflection failures reach the caller as
 * BAD_OPERATION.
 */
package com.branerio.integrator.remote.corba.orbix;

import com.branerio.integrator.internal.remote.Transporter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Subclasses implement the abstract operations, and this class handles only dispatch and
 * marshalling. Adding an operation therefore takes three matching pieces: a static handler, a map
 * entry in _CORBARemoteSessionController_init_hash and an abstract method, all agreeing on the
 * name.
 */
public abstract class CORBARemoteSessionControllerPOA
    extends Servant
    implements InvokeHandler, CORBARemoteSessionControllerOperations
{

    // Type-specific CORBA::Object operations
    public CORBARemoteSessionController _this()
    {
        // _this_object() returns the object reference tied to this servant, and the helper's
        // narrow converts that plain reference to the typed interface so callers can invoke
        // operations on it directly.
        return CORBARemoteSessionControllerHelper.narrow(super._this_object());
    }

    public CORBARemoteSessionController _this(ORB orb)
    {
        // Same as the no-argument form, except that the given ORB is handed to _this_object so the
        // reference is obtained through that ORB; the result is narrowed the same way.
        return CORBARemoteSessionControllerHelper.narrow(super._this_object(orb));
    }

    /**
     * The ORB calls this for every request on this servant. opName is the operation name from the
     * request, and the returned stream is the reply that the chosen handler built.
     */
    public OutputStream _invoke(String opName, org.omg.CORBA.portable.InputStream _input, ResponseHandler handler)
    {
        // The array order matches the parameter list of every static handler (InputStream,
        // ResponseHandler, Operations) and the Class[] signature used to look them up. Putting the
        // entries in another order makes Method.invoke throw IllegalArgumentException.
        Object params[] = new Object[3];
        params[0] = _input;
        params[1] = handler;
        // Passing this as the target means each handler calls back into the concrete subclass's
        // override of the abstract method.
        params[2] = this;
        // Looks up the map that the static block fills once. An operation name with no entry, such
        // as a misspelled one or one whose registration failed when the class loaded, gives null
        // here.
        Method operation = (Method)_CORBARemoteSessionController_hashtable.get(opName);
        // An unknown name is reported to the caller as a CORBA system exception rather than a Java
        // error.
        if(operation == null)
            throw new BAD_OPERATION();
        OutputStream out = null;
        try
        {
            // The handlers are static, so Method.invoke ignores the receiver passed here. The
            // result is the reply stream from the handler's createReply call.
            out = (OutputStream)operation.invoke(this, params);
        } catch(InvocationTargetException targetException)
        {
            // Unwraps the exception raised inside the handler or the servant method, so a CORBA
            // system exception thrown there reaches the ORB as itself rather than wrapped in
            // InvocationTargetException.
            throw (RuntimeException)targetException.getTargetException();
        } catch(IllegalAccessException illegalaccessexception)
        {
            // An access failure in reflection is reported to the client the same way as an unknown
            // operation.
            throw new BAD_OPERATION();
        }
        return out;
    }

    /**
     * Every handler below follows the same steps: read the arguments, call the target, and only
     * then ask the response handler for a reply stream. An exception from the target therefore
     * leaves no reply created and propagates out through _invoke. This operation reads nothing
     * from _input.
     */
    public static OutputStream _getProfiler_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.getProfiler();
        // The reply is created after the target call, so an exception thrown by getProfiler never
        // leaves a half-written reply behind.
        out = _rh.createReply();
        // The result is the only value written, so the reply carries exactly one marshalled
        // Transporter.
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * No arguments are read because the request carries none, and the Transporter returned by the
     * target is the only reply value.
     */
    public static OutputStream _getSessionLog_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.getSessionLog();
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Like the other getters, this leaves the input stream untouched; TransporterHelper.write
     * marshals the returned value into the new reply.
     */
    public static OutputStream _getLogin_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.getLogin();
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Takes no arguments; beyond the servant call, the only work is creating the reply and
     * marshalling the result into it.
     */
    public static OutputStream _getExceptionHandler_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.getExceptionHandler();
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads no arguments and forwards straight to getRemoteLog on the target.
     */
    public static OutputStream _getRemoteLog_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.getRemoteLog();
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads input: exactly one Transporter is read with TransporterHelper.read before the target
     * call, so the stream must hold that value at its current position.
     */
    public static OutputStream _scrollableCursorCurrentIndex_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.scrollableCursorCurrentIndex(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * The argument is read inline as the call's parameter, so a malformed stream fails inside
     * TransporterHelper.read before commitRootUnitOfWork runs.
     */
    public static OutputStream _commitRootUnitOfWork_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.commitRootUnitOfWork(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * One-argument form of containsObjectInIdentityMap. Its operation key carries the type suffix
     * once, matching the one Transporter it reads, while the two-argument form below uses a key
     * with the suffix repeated.
     */
    public static OutputStream _containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    public static OutputStream _scrollableCursorAbsolute_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        // Java evaluates arguments left to right, so the Transporter is read first and then a
        // 32-bit IDL long, and the sender must write them in that order. For example, a stream
        // holding a Transporter followed by the long 5 gives scrollableCursorAbsolute(transporter,
        // 5).
        __result = _target.scrollableCursorAbsolute(TransporterHelper.read(_input), _input.read_long());
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads one Transporter and passes it to printIdentityMap. This is a separate operation from
     * printIdentityMaps, which takes no argument.
     */
    public static OutputStream _printIdentityMap_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.printIdentityMap(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    public static OutputStream _cursoredStreamNextPage_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        // Same read order as scrollableCursorAbsolute, the Transporter first and then the int from
        // read_long; for example, a long of 10 on the wire gives (transporter, 10).
        __result = _target.cursoredStreamNextPage(TransporterHelper.read(_input), _input.read_long());
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    public static OutputStream _containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        // Two Transporters are read in turn. The first read binds to the first parameter and the
        // second to the second, so a sender that writes them in the other order swaps the
        // arguments with no error.
        __result = _target.containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(TransporterHelper.read(_input), TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * One-argument form of getFromIdentityMap. It must stay registered under the key with the
     * suffix once so its requests do not reach the two-argument handler, which would read one
     * value too many.
     */
    public static OutputStream _getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads the handler value as a Transporter and replies with whatever Transporter
     * setExceptionHandler returns; every operation here replies with exactly one Transporter,
     * setters included.
     */
    public static OutputStream _setExceptionHandler_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.setExceptionHandler(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * executeQuery gets its only input from the one Transporter read here and its result goes back
     * as the one Transporter in the reply.
     */
    public static OutputStream _executeQuery_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.executeQuery(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Cursor operation that takes one Transporter and no offset, unlike scrollableCursorAbsolute
     * and scrollableCursorRelative, which also read an int.
     */
    public static OutputStream _scrollableCursorFirst_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.scrollableCursorFirst(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads one Transporter and hands it to log; the reply still carries whatever Transporter log
     * returns.
     */
    public static OutputStream _log_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.log(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    public static OutputStream _getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        // Two-argument form of getFromIdentityMap: both Transporters are read left to right before
        // the call, matching the repeated suffix in its key.
        __result = _target.getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(TransporterHelper.read(_input), TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads one Transporter and no int, the same layout as scrollableCursorBeforeFirst further
     * down.
     */
    public static OutputStream _scrollableCursorAfterLast_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.scrollableCursorAfterLast(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads one Transporter and forwards it to cursoredStreamClose.
     */
    public static OutputStream _cursoredStreamClose_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.cursoredStreamClose(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * verifyDelete gets one Transporter from the stream. Any exception it throws skips createReply
     * and propagates out through _invoke.
     */
    public static OutputStream _verifyDelete_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.verifyDelete(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * compareObjects reads two Transporters in order; for example, a stream holding a and then b
     * gives compareObjects(a, b).
     */
    public static OutputStream _compareObjects_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.compareObjects(TransporterHelper.read(_input), TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * One Transporter argument is read before getSequenceNumberNamed runs.
     */
    public static OutputStream _getSequenceNumberNamed_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.getSequenceNumberNamed(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Same two-Transporter layout as compareObjects; the two handlers differ only in which servant
     * method receives the pair.
     */
    public static OutputStream _compareObjectsDontMatch_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.compareObjectsDontMatch(TransporterHelper.read(_input), TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads one Transporter for scrollableCursorClose.
     */
    public static OutputStream _scrollableCursorClose_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.scrollableCursorClose(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * processCommand takes one Transporter read from the request.
     */
    public static OutputStream _processCommand_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.processCommand(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    public static OutputStream _removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        // Reads two Transporters, the first and then the second. It is keyed by the name with the
        // repeated suffix, separate from the one-argument removeFromIdentityMap handler.
        __result = _target.removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(TransporterHelper.read(_input), TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * cursorSelectObjects reads one Transporter.
     */
    public static OutputStream _cursorSelectObjects_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.cursorSelectObjects(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * The flag is read as a Transporter rather than a primitive; apart from the int offsets, every
     * argument and result in this interface is a Transporter.
     */
    public static OutputStream _setShouldLogMessages_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.setShouldLogMessages(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * One Transporter read for scrollableCursorLast.
     */
    public static OutputStream _scrollableCursorLast_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.scrollableCursorLast(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * isConnected reads nothing, and its answer comes back in the Transporter reply like every
     * other result.
     */
    public static OutputStream _isConnected_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.isConnected();
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    public static OutputStream _executeNamedQuery_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        // This handler reads three values: three TransporterHelper.read calls, evaluated left to
        // right, fill the first, second and third parameters in stream order.
        __result = _target.executeNamedQuery(TransporterHelper.read(_input), TransporterHelper.read(_input), TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * setLog reads one Transporter.
     */
    public static OutputStream _setLog_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.setLog(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads one Transporter for scrollableCursorBeforeFirst.
     */
    public static OutputStream _scrollableCursorBeforeFirst_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.scrollableCursorBeforeFirst(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads one Transporter and replies with the Transporter that scrollableCursorIsBeforeFirst
     * returns.
     */
    public static OutputStream _scrollableCursorIsBeforeFirst_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.scrollableCursorIsBeforeFirst(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * beginTransaction, commitTransaction and rollbackTransaction take no arguments, so nothing in
     * the request names a transaction; any such state has to be held by the servant.
     */
    public static OutputStream _beginTransaction_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.beginTransaction();
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads no arguments and calls initializeIdentityMapsOnServerSession.
     */
    public static OutputStream _initializeIdentityMapsOnServerSession_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.initializeIdentityMapsOnServerSession();
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads one Transporter for scrollableCursorIsLast.
     */
    public static OutputStream _scrollableCursorIsLast_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.scrollableCursorIsLast(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads one Transporter for scrollableCursorSize.
     */
    public static OutputStream _scrollableCursorSize_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.scrollableCursorSize(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads one Transporter for scrollableCursorIsFirst.
     */
    public static OutputStream _scrollableCursorIsFirst_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.scrollableCursorIsFirst(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * getDescriptor reads one Transporter.
     */
    public static OutputStream _getDescriptor_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.getDescriptor(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads one Transporter for cursoredStreamSize.
     */
    public static OutputStream _cursoredStreamSize_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.cursoredStreamSize(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    public static OutputStream _scrollableCursorRelative_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        // Reads the Transporter and then read_long, the same layout as scrollableCursorAbsolute.
        // read_long is signed, so a negative long on the wire arrives as a negative int; for
        // example, -2 stays -2.
        __result = _target.scrollableCursorRelative(TransporterHelper.read(_input), _input.read_long());
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * One-argument form of removeFromIdentityMap, reading exactly one Transporter.
     */
    public static OutputStream _removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * validateCache reads nothing.
     */
    public static OutputStream _validateCache_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.validateCache();
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads one Transporter for mergeChangesIntoRemoteSession.
     */
    public static OutputStream _mergeChangesIntoRemoteSession_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.mergeChangesIntoRemoteSession(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * No arguments, like beginTransaction.
     */
    public static OutputStream _commitTransaction_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.commitTransaction();
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * setLogin reads one Transporter.
     */
    public static OutputStream _setLogin_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.setLogin(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * No arguments, like commitTransaction.
     */
    public static OutputStream _rollbackTransaction_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.rollbackTransaction();
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * setSessionLog reads one Transporter.
     */
    public static OutputStream _setSessionLog_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.setSessionLog(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * printIdentityMaps reads nothing, unlike printIdentityMap.
     */
    public static OutputStream _printIdentityMaps_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.printIdentityMaps();
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads nothing, unlike setShouldLogMessages, which reads one Transporter.
     */
    public static OutputStream _shouldLogMessages_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.shouldLogMessages();
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * setProfiler reads one Transporter.
     */
    public static OutputStream _setProfiler_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.setProfiler(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads one Transporter for instantiateRemoteValueHolderOnServer.
     */
    public static OutputStream _instantiateRemoteValueHolderOnServer_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.instantiateRemoteValueHolderOnServer(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads one Transporter for scrollableCursorNextObject.
     */
    public static OutputStream _scrollableCursorNextObject_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.scrollableCursorNextObject(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads one Transporter for scrollableCursorIsAfterLast.
     */
    public static OutputStream _scrollableCursorIsAfterLast_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.scrollableCursorIsAfterLast(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Reads one Transporter for initializeIdentityMap.
     */
    public static OutputStream _initializeIdentityMap_static(org.omg.CORBA.portable.InputStream _input, ResponseHandler _rh, CORBARemoteSessionControllerOperations _target)
    {
        OutputStream out = null;
        Transporter __result = null;
        __result = _target.initializeIdentityMap(TransporterHelper.read(_input));
        out = _rh.createReply();
        TransporterHelper.write(out, __result);
        return out;
    }

    /**
     * Returns the single repository ID this servant supports. The POA and object ID arguments are
     * ignored, so every object served by this class reports the same interface; a new array is
     * built on each call.
     */
    public String[] _all_interfaces(POA poa, byte grid[])
    {
        return (new String[] {
            "IDL:com/branerio/integrator/remote/corba/orbix/CORBARemoteSessionController:1.0"
        });
    }

    /**
     * Registers each operation name with its static handler through reflection. The static block
     * calls this once with the shared map. Each key must equal the operation name that _invoke
     * receives, and each handler must be declared in this class with exactly the three-parameter
     * signature built first.
     */
    public static void _CORBARemoteSessionController_init_hash(HashMap hashtable)
    {
        // getDeclaredMethod matches parameter types exactly, so this array must list the handlers'
        // declared parameter classes in order. If it does not, every lookup throws
        // NoSuchMethodException.
        Class args[] = new Class[3];
        // Each Class is resolved once and cached in a static field for later lookups. classForName
        // turns a missing class into NoClassDefFoundError, which is an Error and so is not caught
        // by the static block's catch of Exception.
        args[0] = inputStreamClass != null ? inputStreamClass : (inputStreamClass = classForName("org.omg.CORBA.portable.InputStream"));
        args[1] = responseHandlerClass != null ? responseHandlerClass : (responseHandlerClass = classForName("org.omg.CORBA.portable.ResponseHandler"));
        // The third parameter type is the operations interface rather than this class, so the
        // handlers accept any implementation as _target.
        args[2] = operationsClass != null ? operationsClass : (operationsClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerOperations"));
        try
        {
            // poaClass is resolved by name on first use and reused for every later entry. Because
            // the lookup goes by string, moving or renaming this class means updating this name
            // too.
            hashtable.put("getProfiler", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_getProfiler_static", args));
        }
        catch(NoSuchMethodException e)
        {
            // This is thrown during class initialization, so the static block catches it. Entries
            // put before the failure stay in the map, and every later operation becomes unknown to
            // _invoke.
            throw new BAD_OPERATION();
        }
        try
        {
            // The handler name is the key with a leading underscore and a _static suffix; if a key
            // and handler name don't match this rule, that lookup takes the BAD_OPERATION path.
            hashtable.put("getSessionLog", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_getSessionLog_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("getLogin", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_getLogin_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("getExceptionHandler", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_getExceptionHandler_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("getRemoteLog", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_getRemoteLog_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("scrollableCursorCurrentIndex", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_scrollableCursorCurrentIndex_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("commitRootUnitOfWork", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_commitRootUnitOfWork_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            // The key keeps its type suffix, so the two containsObjectInIdentityMap operations are
            // separate map entries; HashMap.put with a shared key would let the later entry
            // replace the earlier one.
            hashtable.put("containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            // Looked up with the same three-parameter signature even though the servant method
            // also takes an int; the handler reads that int from the stream itself.
            hashtable.put("scrollableCursorAbsolute", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_scrollableCursorAbsolute_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("printIdentityMap", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_printIdentityMap_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("cursoredStreamNextPage", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_cursoredStreamNextPage_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            // The key with the repeated suffix picks the two-argument handler; it must differ from
            // the one-argument key registered above.
            hashtable.put("containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("setExceptionHandler", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_setExceptionHandler_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("executeQuery", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_executeQuery_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("scrollableCursorFirst", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_scrollableCursorFirst_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("log", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_log_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            // Same pairing rule as the one-argument getFromIdentityMap entry, with the suffix
            // repeated in both the key and the handler name.
            hashtable.put("getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("scrollableCursorAfterLast", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_scrollableCursorAfterLast_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("cursoredStreamClose", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_cursoredStreamClose_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("verifyDelete", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_verifyDelete_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("compareObjects", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_compareObjects_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("getSequenceNumberNamed", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_getSequenceNumberNamed_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("compareObjectsDontMatch", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_compareObjectsDontMatch_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("scrollableCursorClose", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_scrollableCursorClose_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("processCommand", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_processCommand_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("cursorSelectObjects", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_cursorSelectObjects_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("setShouldLogMessages", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_setShouldLogMessages_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("scrollableCursorLast", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_scrollableCursorLast_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("isConnected", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_isConnected_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            // The reflection signature does not show the three Transporter arguments, because
            // reading arguments happens inside the handler and not through the Method parameters.
            hashtable.put("executeNamedQuery", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_executeNamedQuery_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("setLog", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_setLog_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("scrollableCursorBeforeFirst", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_scrollableCursorBeforeFirst_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("scrollableCursorIsBeforeFirst", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_scrollableCursorIsBeforeFirst_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("beginTransaction", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_beginTransaction_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("initializeIdentityMapsOnServerSession", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_initializeIdentityMapsOnServerSession_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("scrollableCursorIsLast", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_scrollableCursorIsLast_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("scrollableCursorSize", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_scrollableCursorSize_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("scrollableCursorIsFirst", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_scrollableCursorIsFirst_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("getDescriptor", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_getDescriptor_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("cursoredStreamSize", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_cursoredStreamSize_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("scrollableCursorRelative", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_scrollableCursorRelative_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("validateCache", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_validateCache_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("mergeChangesIntoRemoteSession", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_mergeChangesIntoRemoteSession_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("commitTransaction", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_commitTransaction_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("setLogin", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_setLogin_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("rollbackTransaction", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_rollbackTransaction_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("setSessionLog", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_setSessionLog_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("printIdentityMaps", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_printIdentityMaps_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("shouldLogMessages", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_shouldLogMessages_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("setProfiler", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_setProfiler_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("instantiateRemoteValueHolderOnServer", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_instantiateRemoteValueHolderOnServer_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("scrollableCursorNextObject", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_scrollableCursorNextObject_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            hashtable.put("scrollableCursorIsAfterLast", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_scrollableCursorIsAfterLast_static", args));
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
        try
        {
            // Last registration; if every earlier put succeeded, the map now holds every handler
            // defined above.
            hashtable.put("initializeIdentityMap", (poaClass == null ? (poaClass = classForName("com.branerio.integrator.remote.corba.orbix.CORBARemoteSessionControllerPOA")) : poaClass).getDeclaredMethod("_initializeIdentityMap_static", args));
            return;
        }
        catch(NoSuchMethodException e)
        {
            throw new BAD_OPERATION();
        }
    }

    /**
     * Abstract operations that the static handlers call through _target. A concrete subclass
     * supplies them, and the Transporter each returns is marshalled as the reply.
     */
    public abstract Transporter initializeIdentityMap(Transporter transporter);

    public abstract Transporter scrollableCursorIsAfterLast(Transporter transporter);

    public abstract Transporter scrollableCursorNextObject(Transporter transporter);

    public abstract Transporter instantiateRemoteValueHolderOnServer(Transporter transporter);

    public abstract Transporter setProfiler(Transporter transporter);

    /**
     * Methods with no parameters match handlers that read nothing from the request stream.
     */
    public abstract Transporter shouldLogMessages();

    public abstract Transporter printIdentityMaps();

    public abstract Transporter setSessionLog(Transporter transporter);

    public abstract Transporter rollbackTransaction();

    public abstract Transporter setLogin(Transporter transporter);

    public abstract Transporter commitTransaction();

    public abstract Transporter mergeChangesIntoRemoteSession(Transporter transporter);

    public abstract Transporter validateCache();

    public abstract Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter transporter);

    /**
     * i is the value the handler reads with read_long, a signed 32-bit integer.
     */
    public abstract Transporter scrollableCursorRelative(Transporter transporter, int i);

    public abstract Transporter cursoredStreamSize(Transporter transporter);

    public abstract Transporter getDescriptor(Transporter transporter);

    public abstract Transporter scrollableCursorIsFirst(Transporter transporter);

    public abstract Transporter scrollableCursorSize(Transporter transporter);

    public abstract Transporter scrollableCursorIsLast(Transporter transporter);

    public abstract Transporter initializeIdentityMapsOnServerSession();

    public abstract Transporter beginTransaction();

    public abstract Transporter scrollableCursorIsBeforeFirst(Transporter transporter);

    public abstract Transporter scrollableCursorBeforeFirst(Transporter transporter);

    public abstract Transporter setLog(Transporter transporter);

    /**
     * The parameters receive the three Transporters in the order they appear in the request.
     */
    public abstract Transporter executeNamedQuery(Transporter transporter, Transporter transporter1, Transporter transporter2);

    public abstract Transporter isConnected();

    public abstract Transporter scrollableCursorLast(Transporter transporter);

    public abstract Transporter setShouldLogMessages(Transporter transporter);

    public abstract Transporter cursorSelectObjects(Transporter transporter);

    /**
     * transporter is the first value read from the request and transporter1 the second.
     */
    public abstract Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter transporter, Transporter transporter1);

    public abstract Transporter processCommand(Transporter transporter);

    public abstract Transporter scrollableCursorClose(Transporter transporter);

    public abstract Transporter compareObjectsDontMatch(Transporter transporter, Transporter transporter1);

    public abstract Transporter getSequenceNumberNamed(Transporter transporter);

    public abstract Transporter compareObjects(Transporter transporter, Transporter transporter1);

    public abstract Transporter verifyDelete(Transporter transporter);

    public abstract Transporter cursoredStreamClose(Transporter transporter);

    public abstract Transporter scrollableCursorAfterLast(Transporter transporter);

    public abstract Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter transporter, Transporter transporter1);

    public abstract Transporter log(Transporter transporter);

    public abstract Transporter scrollableCursorFirst(Transporter transporter);

    public abstract Transporter executeQuery(Transporter transporter);

    public abstract Transporter setExceptionHandler(Transporter transporter);

    public abstract Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter transporter);

    public abstract Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter transporter, Transporter transporter1);

    /**
     * i comes from read_long after the Transporter has been read.
     */
    public abstract Transporter cursoredStreamNextPage(Transporter transporter, int i);

    public abstract Transporter printIdentityMap(Transporter transporter);

    public abstract Transporter scrollableCursorAbsolute(Transporter transporter, int i);

    public abstract Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter transporter);

    public abstract Transporter commitRootUnitOfWork(Transporter transporter);

    public abstract Transporter scrollableCursorCurrentIndex(Transporter transporter);

    public abstract Transporter getRemoteLog();

    public abstract Transporter getExceptionHandler();

    public abstract Transporter getLogin();

    public abstract Transporter getSessionLog();

    public abstract Transporter getProfiler();

    /**
     * Class objects cached lazily by _CORBARemoteSessionController_init_hash. They are
     * package-private and have no initializers, so each stays null until its first lookup fills
     * it.
     */
    static Class inputStreamClass;
    static Class responseHandlerClass;
    static Class operationsClass;
    /**
     * The class that declares the static handlers, resolved by its fully qualified name.
     */
    static Class poaClass;
    /**
     * Map from operation name to Method, written only during class initialization and afterwards
     * only read by _invoke.
     */
    private static HashMap _CORBARemoteSessionController_hashtable;

    /**
     * Runs once when the class is initialized, before any instance can exist, so _invoke sees the
     * map already built.
     */
    static
    {
        try
        {
            _CORBARemoteSessionController_hashtable = new HashMap();
            _CORBARemoteSessionController_init_hash(_CORBARemoteSessionController_hashtable);
        }
        catch(Exception ex)
        {
            // Exceptions are only printed, so class initialization still completes and servants
            // can be created with a partly filled or empty map. The affected operations then fail
            // with BAD_OPERATION when requested.
            ex.printStackTrace();
        }
    }

    /**
     * Wraps Class.forName for use inside the field-caching expressions, turning the checked
     * ClassNotFoundException into NoClassDefFoundError with the same message.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        } catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
