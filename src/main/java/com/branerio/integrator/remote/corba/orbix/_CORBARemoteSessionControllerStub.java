/*
 * Acts as the client-side proxy for the CORBARemoteSessionController interface, turning each call
 * either into a request sent through the ORB or into a direct call on a servant in the same
 * process. Every operation follows one shape: it loops, asks the delegate whether the target is
 * local, and on the remote path writes its arguments with TransporterHelper (ints as CORBA longs),
 * invokes the request and decodes one Transporter from the reply. On the local path it borrows the
 * servant with _servant_preinvoke, calls it directly and hands it back with _servant_postinvoke.
 * The static _opsClass and _interfaces fields feed those servant lookups and _ids(). A pair of
 * serialisation hooks writes the stub as a stringified object reference and binds it to an ORB
 * again when it is read.
 */
package com.branerio.integrator.remote.corba.orbix;

import com.branerio.integrator.internal.remote.Transporter;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

/**
 * Extends ObjectImpl, so all transport work goes through the delegate the ORB installs, and none
 * of the methods below can run until a delegate is set, either by the ORB or by readObject. Each
 * method returns the Transporter produced by the servant or by TransporterHelper.read without
 * changing it, and the stub never substitutes null or a default value of its own.
 */
public class _CORBARemoteSessionControllerStub extends ObjectImpl implements CORBARemoteSessionController {

/**
 * Takes no arguments, so the remote path creates and invokes the request in one expression with
 * nothing written in between, and the reply carries a single Transporter. The steps below are the
 * template that every later method repeats. Only the operation string, the arguments written and
 * the servant method called differ.
 */
public Transporter
getProfiler()
{
    // Only a return or a thrown exception ends this loop. A swallowed RemarshalException, or a
    // null servant from _servant_preinvoke, falls through to the next pass, which starts again
    // from the local-or-remote decision.
    while (true) {
        // The delegate decides on each pass and the result is not cached, so the same stub
        // instance can take the remote branch in one call and the local branch in the next.
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            // $in is declared before the try so the finally block can reach it. It stays null if
            // _request or _invoke throws, because no reply stream was obtained.
            try {
                // The true argument marks the request as expecting a reply, which the
                // TransporterHelper.read on the next line depends on.
                $in = _invoke(_request("getProfiler", true));
                // The reply body is exactly one Transporter, decoded by the same helper the stub
                // uses to encode arguments, so both ends must agree on that helper's wire layout.
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                // A RemarshalException from _invoke skips this return and is absorbed by the empty
                // catch that follows. Control then leaves the try, and the loop builds and sends
                // the request afresh.
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                // An ApplicationException means the servant raised a user exception, and the stub
                // recognises none, so only its repository id is kept and folded into a CORBA
                // UNKNOWN. For example, the id "IDL:Foo:1.0" gives the message "Unexpected User
                // Exception;IDL:Foo:1.0", with no space after the semicolon.
                String _id = $ax.getId();
                // Throwing here leaves the while loop, so a user exception is never retried,
                // unlike a RemarshalException.
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                // Runs on every exit from the try, including the retry path, so this attempt's
                // reply stream is handed back before a new request is built. When the request
                // failed before any reply, the value passed is the still-null $in.
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("getProfiler", _opsClass);
            // A null ServantObject means the ORB declined the in-process shortcut for this
            // attempt. The if then skips both the call and _servant_postinvoke, and the loop
            // starts over with a fresh local-or-remote decision.
            if (servantobject != null) try {
                // _opsClass was given to _servant_preinvoke as the expected type, so the servant
                // field is cast to that same operations interface, not to the stub's own
                // interface.
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                // The servant is called directly and no arguments or results are encoded. Any
                // exception it throws propagates to the caller once the finally block has run.
                Transporter $result = operations.getProfiler(); // do operation
                return $result;
            }
            finally {
                // _servant_postinvoke has to follow every _servant_preinvoke that returned a
                // servant, even when the servant throws. Putting it in finally is what guarantees
                // that pairing.
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Zero-argument operation with the same shape as getProfiler: one request named "getSessionLog"
 * with no body, and one Transporter back. The literal passed to _request and the one passed to
 * _servant_preinvoke must stay identical to the name the servant side dispatches on, because a
 * mismatch in either shows up only at run time.
 */
public Transporter
getSessionLog()
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                $in = _invoke(_request("getSessionLog", true));
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("getSessionLog", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.getSessionLog(); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Sends "getLogin" with an empty body and decodes one Transporter from the reply. Only
 * RemarshalException and ApplicationException are caught, so any other exception from _invoke,
 * such as a CORBA system exception, passes through to the caller unchanged.
 */
public Transporter
getLogin()
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                $in = _invoke(_request("getLogin", true));
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("getLogin", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.getLogin(); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Another zero-argument call. The stub keeps no per-instance state besides its delegate, so two
 * successive calls make two separate round trips, or two separate servant borrows, and may return
 * different Transporters.
 */
public Transporter
getExceptionHandler()
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                $in = _invoke(_request("getExceptionHandler", true));
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("getExceptionHandler", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.getExceptionHandler(); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Forwards "getRemoteLog" with no arguments. It differs from the other zero-argument calls only in
 * the operation string and the servant method invoked on the local branch.
 */
public Transporter
getRemoteLog()
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                $in = _invoke(_request("getRemoteLog", true));
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("getRemoteLog", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.getRemoteLog(); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * First method with a single argument: the stream returned by _request is filled with p1 before
 * _invoke sends it. All writes must finish before _invoke, because the request body is fixed once
 * it is sent.
 */
public Transporter
scrollableCursorCurrentIndex(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                // On a retry after RemarshalException, this line runs again and p1 is written into
                // a brand-new stream. The earlier stream is never reused.
                OutputStream $out = _request("scrollableCursorCurrentIndex", true);
                TransporterHelper.write($out, p1);
                // _invoke sends the completed request and waits for the reply stream, and the two
                // catch clauses below apply to what it throws.
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("scrollableCursorCurrentIndex", _opsClass);
            // Only the servant call sits inside this try, so _servant_postinvoke runs exactly when
            // _servant_preinvoke returned a servant.
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                // p1 is handed over as the caller's own reference, and no TransporterHelper
                // encoding happens on this branch.
                Transporter $result = operations.scrollableCursorCurrentIndex(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Writes p1 once per attempt. If the ORB requests a remarshal, p1 is encoded again into a new
 * request, so the servant receives p1's state as of the last attempt.
 */
public Transporter
commitRootUnitOfWork(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("commitRootUnitOfWork", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("commitRootUnitOfWork", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.commitRootUnitOfWork(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Single-argument member of an overloaded pair whose operation string carries a type suffix. The
 * Java method name, the _request literal and the _servant_preinvoke literal are the same text and
 * must be changed together.
 */
public Transporter
containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Sends p1 and then p2. p2 goes out with write_long, which writes a signed 32-bit CORBA long, so
 * every Java int, for example -5 or 2147483647, arrives unchanged. The stub performs no range
 * check on p2.
 */
public Transporter
scrollableCursorAbsolute(Transporter p1, int p2)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("scrollableCursorAbsolute", true);
                TransporterHelper.write($out, p1);
                // The int follows the Transporter in the body, so the receiving side must decode
                // the Transporter first and the long second. Swapping these two writes would
                // misread both values.
                $out.write_long(p2);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("scrollableCursorAbsolute", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.scrollableCursorAbsolute(p1, p2); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Single-argument forward of "printIdentityMap". This name differs from the zero-argument
 * "printIdentityMaps" further down only by the trailing s, and the two are separate operations in
 * the request.
 */
public Transporter
printIdentityMap(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("printIdentityMap", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("printIdentityMap", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.printIdentityMap(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Uses the same body layout as scrollableCursorAbsolute: a Transporter followed by a 32-bit long.
 * With p2 = 10, the body is the encoding of p1 followed by the long value 10. Zero or negative
 * values are sent as given, because nothing here checks them.
 */
public Transporter
cursoredStreamNextPage(Transporter p1, int p2)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("cursoredStreamNextPage", true);
                TransporterHelper.write($out, p1);
                $out.write_long(p2);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("cursoredStreamNextPage", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.cursoredStreamNextPage(p1, p2); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Two-argument overload: p1 is written before p2, and the local branch passes them to the servant
 * in the same order. Each value carries its own TransporterHelper encoding within the one request.
 */
public Transporter
containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter p1, Transporter p2)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                // This string differs from the one-argument variant only by a second
                // "__com_branerio_integrator_internal_remote_Transporter" suffix. Dropping a suffix
                // would dispatch to the other overload.
                OutputStream $out = _request("containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", true);
                // p1 precedes p2 in the body, matching the parameter order of the servant method
                // called on the local branch.
                TransporterHelper.write($out, p1);
                TransporterHelper.write($out, p2);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(p1, p2); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Single-argument member of the getFromIdentityMap pair. Its operation string ends after one type
 * suffix, while the two-argument form repeats it, and that string alone tells the two apart in a
 * request.
 */
public Transporter
getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Forwards p1 under "setExceptionHandler" and still reads a Transporter back, since every
 * operation in this interface returns one. The stub returns that result without inspecting it.
 */
public Transporter
setExceptionHandler(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("setExceptionHandler", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("setExceptionHandler", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.setExceptionHandler(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Sends one Transporter and returns the one in the reply. On the local branch, an unchecked
 * exception from the servant still triggers _servant_postinvoke and then reaches the caller
 * unchanged. On the remote branch, failures arrive as whatever _invoke throws.
 */
public Transporter
executeQuery(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("executeQuery", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("executeQuery", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.executeQuery(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Single-argument forward. The request expects a response, so the remote branch waits in _invoke
 * until a reply or an exception arrives before anything is returned.
 */
public Transporter
scrollableCursorFirst(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("scrollableCursorFirst", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("scrollableCursorFirst", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.scrollableCursorFirst(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Forwards p1 as the only argument of operation "log". The return value has already been read into
 * $result when the finally block hands the reply stream back, so releasing it does not affect the
 * result.
 */
public Transporter
log(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("log", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("log", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.log(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Writes p1 and then p2. The operation string repeats the type suffix once per parameter, giving
 * two suffixes here against one for the single-argument form, and that count is all that
 * distinguishes the two overloads in the request.
 */
public Transporter
getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter p1, Transporter p2)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", true);
                TransporterHelper.write($out, p1);
                TransporterHelper.write($out, p2);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(p1, p2); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * One Transporter in, one out. A signature change here has to be made in three places that must
 * agree: the write sequence, the read of the reply, and the servant call on the local branch.
 */
public Transporter
scrollableCursorAfterLast(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("scrollableCursorAfterLast", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("scrollableCursorAfterLast", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.scrollableCursorAfterLast(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Forwards p1 under "cursoredStreamClose". The ServantObject obtained on the local branch covers
 * this one call only; it is released in finally, and a new one is requested on each call and each
 * retry.
 */
public Transporter
cursoredStreamClose(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("cursoredStreamClose", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("cursoredStreamClose", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.cursoredStreamClose(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Single-argument forward, structurally identical to executeQuery except for the operation string
 * and the servant method.
 */
public Transporter
verifyDelete(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("verifyDelete", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("verifyDelete", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.verifyDelete(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Two-argument call: p1 and p2 are written back to back into one request. Because the local branch
 * passes them in the same order, swapping them at the call site swaps them for the servant on both
 * paths.
 */
public Transporter
compareObjects(Transporter p1, Transporter p2)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("compareObjects", true);
                TransporterHelper.write($out, p1);
                // The second Transporter is appended after the first, so the receiver decodes two
                // Transporters in sequence from the same body.
                TransporterHelper.write($out, p2);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("compareObjects", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.compareObjects(p1, p2); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Sends p1 and returns the Transporter read from the reply. The stub converts no values, so
 * whatever the reply holds stays inside the returned Transporter.
 */
public Transporter
getSequenceNumberNamed(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("getSequenceNumberNamed", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("getSequenceNumberNamed", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.getSequenceNumberNamed(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Has the same two-Transporter body as compareObjects but its own operation string. The two write
 * sequences look alike, so the literal is the only thing that routes the call to one or the other.
 */
public Transporter
compareObjectsDontMatch(Transporter p1, Transporter p2)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("compareObjectsDontMatch", true);
                TransporterHelper.write($out, p1);
                TransporterHelper.write($out, p2);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("compareObjectsDontMatch", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.compareObjectsDontMatch(p1, p2); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Single-argument forward. If _servant_preinvoke returns null, the call is not dropped; it is
 * attempted again on the next pass of the loop.
 */
public Transporter
scrollableCursorClose(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("scrollableCursorClose", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("scrollableCursorClose", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.scrollableCursorClose(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Forwards p1 under "processCommand". Any ApplicationException in the reply becomes an UNKNOWN, so
 * a caller can tell user exceptions apart only from the repository id text that follows the
 * semicolon in its message.
 */
public Transporter
processCommand(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("processCommand", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("processCommand", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.processCommand(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Two-argument overload: writes p1 and then p2 and names the operation with the two-suffix string.
 * The single-argument removeFromIdentityMap near the end of the class uses the one-suffix string.
 */
public Transporter
removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter p1, Transporter p2)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", true);
                TransporterHelper.write($out, p1);
                TransporterHelper.write($out, p2);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(p1, p2); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Sends p1 and returns the reply's Transporter. The stub interprets neither value, and both
 * directions depend only on TransporterHelper's encoding.
 */
public Transporter
cursorSelectObjects(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("cursorSelectObjects", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("cursorSelectObjects", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.cursorSelectObjects(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Takes its value wrapped in a Transporter rather than as a primitive, so the wire carries a
 * helper-encoded value. The zero-argument shouldLogMessages further down is a separate operation.
 */
public Transporter
setShouldLogMessages(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("setShouldLogMessages", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("setShouldLogMessages", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.setShouldLogMessages(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Single-argument forward of "scrollableCursorLast". The same literal appears in the _request call
 * and in the _servant_preinvoke call, and a rename has to touch both.
 */
public Transporter
scrollableCursorLast(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("scrollableCursorLast", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("scrollableCursorLast", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.scrollableCursorLast(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Zero-argument query. Even this answer comes back wrapped in a Transporter decoded by
 * TransporterHelper.read. A transport failure is not turned into a result here; it propagates as
 * whatever exception _invoke throws.
 */
public Transporter
isConnected()
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                // Nothing is written between _request and _invoke, so the request carries only the
                // operation name and no argument body.
                $in = _invoke(_request("isConnected", true));
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("isConnected", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.isConnected(); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * The only three-argument operation: p1, p2 and p3 are written in that order, each as a separate
 * TransporterHelper encoding within one request, and the servant receives the same three in the
 * same order.
 */
public Transporter
executeNamedQuery(Transporter p1, Transporter p2, Transporter p3)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("executeNamedQuery", true);
                // The order of these three writes defines the wire layout. Inserting or reordering
                // one changes which value the receiving side decodes for each parameter.
                TransporterHelper.write($out, p1);
                TransporterHelper.write($out, p2);
                TransporterHelper.write($out, p3);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("executeNamedQuery", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                // The local call passes the same three references in the same order as the remote
                // writes, so both paths give the servant matching parameters.
                Transporter $result = operations.executeNamedQuery(p1, p2, p3); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Forwards p1 under "setLog". At the wire level it is unrelated to "setSessionLog", which has its
 * own operation string and servant method.
 */
public Transporter
setLog(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("setLog", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("setLog", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.setLog(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * One Transporter in, one out. The stub does not check p1, so a null p1 goes to
 * TransporterHelper.write on the remote branch and straight to the servant on the local branch.
 */
public Transporter
scrollableCursorBeforeFirst(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("scrollableCursorBeforeFirst", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("scrollableCursorBeforeFirst", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.scrollableCursorBeforeFirst(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Forwards p1, and the answer arrives as a Transporter like every result in the interface. The
 * stub returns it without unwrapping.
 */
public Transporter
scrollableCursorIsBeforeFirst(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("scrollableCursorIsBeforeFirst", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("scrollableCursorIsBeforeFirst", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.scrollableCursorIsBeforeFirst(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Zero-argument call with no request body. The stub holds no transaction state and does not pair
 * this call with commitTransaction or rollbackTransaction, so it enforces no ordering between
 * them.
 */
public Transporter
beginTransaction()
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                $in = _invoke(_request("beginTransaction", true));
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("beginTransaction", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.beginTransaction(); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Zero-argument forward under a long operation string. The Java method name and both string
 * literals are identical and must stay identical.
 */
public Transporter
initializeIdentityMapsOnServerSession()
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                $in = _invoke(_request("initializeIdentityMapsOnServerSession", true));
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("initializeIdentityMapsOnServerSession", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.initializeIdentityMapsOnServerSession(); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Single-argument forward. Whichever branch runs, its finally block returns either the reply
 * stream or the borrowed servant to the ORB before the value reaches the caller.
 */
public Transporter
scrollableCursorIsLast(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("scrollableCursorIsLast", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("scrollableCursorIsLast", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.scrollableCursorIsLast(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Sends p1 and returns the reply as a Transporter. Any count is carried inside that Transporter,
 * so the stub does no integer arithmetic and has no overflow to handle.
 */
public Transporter
scrollableCursorSize(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("scrollableCursorSize", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("scrollableCursorSize", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.scrollableCursorSize(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Single-argument forward. Each retry pass builds a fresh request, or borrows a fresh
 * ServantObject on the local branch, so nothing from a failed attempt carries over.
 */
public Transporter
scrollableCursorIsFirst(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("scrollableCursorIsFirst", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("scrollableCursorIsFirst", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.scrollableCursorIsFirst(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Forwards p1 under "getDescriptor" and returns the Transporter from the reply. Besides choosing
 * the branch, the stub only encodes the argument and decodes the result.
 */
public Transporter
getDescriptor(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("getDescriptor", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("getDescriptor", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.getDescriptor(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Single-argument forward. "cursoredStreamSize", "cursoredStreamNextPage" and
 * "cursoredStreamClose" are three independent operation strings, each sent as its own request.
 */
public Transporter
cursoredStreamSize(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("cursoredStreamSize", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("cursoredStreamSize", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.cursoredStreamSize(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Writes p1 followed by p2 as a 32-bit long, the same layout as scrollableCursorAbsolute. With p2
 * = -3, the long -3 follows p1, and the sign survives because CORBA long is signed like a Java
 * int.
 */
public Transporter
scrollableCursorRelative(Transporter p1, int p2)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("scrollableCursorRelative", true);
                TransporterHelper.write($out, p1);
                // write_long takes a Java int directly, so p2 needs no cast or narrowing before it
                // is written.
                $out.write_long(p2);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("scrollableCursorRelative", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.scrollableCursorRelative(p1, p2); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Single-argument overload: only one Transporter is written, and the operation string ends after
 * one type suffix. This keeps it distinct from the two-argument removeFromIdentityMap above.
 */
public Transporter
removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Zero-argument forward: an empty request body and one Transporter in the reply, returned as read.
 */
public Transporter
validateCache()
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                $in = _invoke(_request("validateCache", true));
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("validateCache", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.validateCache(); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Forwards p1. On the local branch, the servant receives the caller's p1 reference itself with no
 * encoding step, while the remote branch sends the TransporterHelper encoding of p1.
 */
public Transporter
mergeChangesIntoRemoteSession(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("mergeChangesIntoRemoteSession", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("mergeChangesIntoRemoteSession", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.mergeChangesIntoRemoteSession(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Zero-argument forward. Like the other transaction calls it has no body, and the returned
 * Transporter is passed back without inspection.
 */
public Transporter
commitTransaction()
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                // After a RemarshalException, this line runs again with the same name and no body,
                // so the resent request has the same content as the first.
                $in = _invoke(_request("commitTransaction", true));
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("commitTransaction", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.commitTransaction(); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Sends p1 under "setLogin". Although getLogin shares part of the name, the stub links the two in
 * no way, and each is a separate request.
 */
public Transporter
setLogin(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("setLogin", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("setLogin", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.setLogin(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Zero-argument forward with the same shape as beginTransaction and commitTransaction; only the
 * operation string and the servant method differ.
 */
public Transporter
rollbackTransaction()
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                $in = _invoke(_request("rollbackTransaction", true));
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("rollbackTransaction", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.rollbackTransaction(); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Forwards p1 under "setSessionLog" and returns the reply's Transporter; it uses the
 * single-argument template unchanged.
 */
public Transporter
setSessionLog(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("setSessionLog", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("setSessionLog", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.setSessionLog(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Zero-argument operation, separate from the single-argument printIdentityMap. The trailing s in
 * the string is what selects this operation.
 */
public Transporter
printIdentityMaps()
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                $in = _invoke(_request("printIdentityMaps", true));
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("printIdentityMaps", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.printIdentityMaps(); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Zero-argument query whose answer comes back inside a Transporter. setShouldLogMessages above is
 * the single-argument operation that sends a value.
 */
public Transporter
shouldLogMessages()
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                $in = _invoke(_request("shouldLogMessages", true));
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("shouldLogMessages", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.shouldLogMessages(); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Forwards p1 under "setProfiler". The remarshal retry and the conversion of user exceptions to
 * UNKNOWN work here as in every other operation.
 */
public Transporter
setProfiler(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("setProfiler", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("setProfiler", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.setProfiler(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Single-argument forward: the stub sends p1 and returns whatever Transporter the reply holds,
 * interpreting neither.
 */
public Transporter
instantiateRemoteValueHolderOnServer(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("instantiateRemoteValueHolderOnServer", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("instantiateRemoteValueHolderOnServer", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.instantiateRemoteValueHolderOnServer(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Forwards p1 under "scrollableCursorNextObject". Each call is a separate request, so on the
 * remote branch every call costs one round trip.
 */
public Transporter
scrollableCursorNextObject(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("scrollableCursorNextObject", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("scrollableCursorNextObject", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.scrollableCursorNextObject(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * One Transporter in, one out, forwarded as "scrollableCursorIsAfterLast" with the single-argument
 * template.
 */
public Transporter
scrollableCursorIsAfterLast(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("scrollableCursorIsAfterLast", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("scrollableCursorIsAfterLast", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.scrollableCursorIsAfterLast(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Single-argument form. initializeIdentityMapsOnServerSession above takes no argument and has its
 * own operation string.
 */
public Transporter
initializeIdentityMap(Transporter p1)
{
    while (true) {
        if (!_is_local())
        {
            // remote call

            InputStream $in = null;
            try {
                OutputStream $out = _request("initializeIdentityMap", true);
                TransporterHelper.write($out, p1);
                $in = _invoke($out);
                Transporter $result = (com.branerio.integrator.internal.remote.Transporter)TransporterHelper.read($in);
                return $result;
            }
            catch(org.omg.CORBA.portable.RemarshalException $rx) {}
            catch (ApplicationException $ax)
            {
                String _id = $ax.getId();
                throw new UNKNOWN("Unexpected User Exception;" + _id);
            }
            finally {
                _releaseReply($in);
            }
        } else {
            // local operation

            ServantObject servantobject = _servant_preinvoke("initializeIdentityMap", _opsClass);
            if (servantobject != null) try {
                CORBARemoteSessionControllerOperations operations = (CORBARemoteSessionControllerOperations)servantobject.servant; // narrow servant
                Transporter $result = operations.initializeIdentityMap(p1); // do operation
                return $result;
            }
            finally {
                _servant_postinvoke(servantobject); // cleanup
            }
        }
    }
}

/**
 * Implements the abstract ObjectImpl._ids() by returning the static _interfaces array itself, not
 * a copy. A caller that writes into the returned array changes it for every instance of this
 * class.
 */
public String[] _ids()
{
    return _interfaces;
}

/**
 * Passed as the expected type to each _servant_preinvoke call. It names the operations interface
 * that each local branch casts the servant to.
 */
public static final Class _opsClass = CORBARemoteSessionControllerOperations.class;
/**
 * Holds exactly one repository id, which _ids() reports for this stub.
 */
public static final String[] _interfaces = {"IDL:com/branerio/integrator/remote/corba/orbix/CORBARemoteSessionController:1.0"};

/**
 * The stub travels inside a Java-serialised Transporter (a connection handed to another session) as
 * its object reference, and is bound to an ORB again where it is read.
 */
private void readObject(java.io.ObjectInputStream s) throws java.io.IOException
{
    // Reverses writeObject: it reads the stringified reference with readUTF, resolves it through
    // an ORB created by ORB.init with null arguments and null properties, and moves that object's
    // delegate into this stub. Each deserialised stub therefore initialises its own ORB. Until
    // this completes, the stub has no delegate and none of its operations can run.
    _set_delegate(((ObjectImpl)org.omg.CORBA.ORB.init((String[])null, null).string_to_object(s.readUTF()))._get_delegate());
}

private void writeObject(java.io.ObjectOutputStream s) throws java.io.IOException
{
    // Stores only the object reference, as the string produced by the stub's current ORB, which
    // requires a delegate to be set. writeUTF limits the encoded string to 65535 bytes, and
    // readObject must read back this one UTF value in the same position.
    s.writeUTF(_orb().object_to_string(this));
}
}
