package com.branerio.integrator.remote.corba.visibroker;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/*
 * Stub for the session controller. Each remote method sends Transporter
 * arguments to the session controller over CORBA, or calls the local servant
 * when the object is co-located, and reads back the Transporter result.
 */
public class _CORBARemoteSessionControllerStub extends ObjectImpl implements com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionController {

    /**
     * Sends one Transporter and returns the Transporter the session controller produces. The call
     * goes over the wire unless the object is co-located, in which case the servant is called
     * directly in this process.
     */
    public com.branerio.integrator.internal.remote.Transporter scrollableCursorAfterLast(com.branerio.integrator.internal.remote.Transporter scrollableCursorAfterLastInputValues) {
        try {
            // Retries after a remarshal or when no local servant is available
            while (true) {
                // The check sits inside the loop, so it is made again after each remarshal or
                // failed local preinvoke. One call can switch between the remote and local paths.
                if (!this._is_local()) {
                    org.omg.CORBA.portable.InputStream $in = null;
                    try {
                        // The true flag asks for a two-way call, so _invoke blocks until a reply
                        // arrives, and the result is read from that reply.
                        org.omg.CORBA.portable.OutputStream $out = _request("scrollableCursorAfterLast", true);
                        com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write($out, scrollableCursorAfterLastInputValues);
                        $in = _invoke($out);
                        com.branerio.integrator.internal.remote.Transporter $result = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read($in);
                        return $result;
                    }
                    catch (org.omg.CORBA.portable.ApplicationException $ex) {
                        // The reply stream is fetched but not read; only the repository id is
                        // kept, and any user exception surfaces to the caller as the CORBA system
                        // exception UNKNOWN.
                        $ex.getInputStream();
                        String _id = $ex.getId();
                        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                    }
                    catch (org.omg.CORBA.portable.RemarshalException $rm) {
                        // A RemarshalException means the ORB wants the request sent again, for
                        // instance after a forward to a new location, so the whole request is
                        // rebuilt from the start, arguments included.
                        continue;
                    }
                    finally {
                        // Runs on success, on exceptions and on remarshal alike, and $in is still
                        // null when _invoke never returned, so the reply buffer is handed back on
                        // every path before any retry.
                        _releaseReply($in);
                    }
                }
                else {
                    // _servant_preinvoke returns null when the servant cannot be used locally; the
                    // loop then retries, and the retry goes remote if _is_local() has turned
                    // false.
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("scrollableCursorAfterLast", _opsClass);
                    if (_so == null) {
                        continue;
                    }
                    // The servant handed out for _opsClass is cast to the operations interface, so
                    // the local path calls the Java method directly and the argument is never
                    // marshalled.
                    CORBARemoteSessionControllerOperations _localServant = (CORBARemoteSessionControllerOperations)_so.servant;
                    try {
                        return _localServant.scrollableCursorAfterLast(scrollableCursorAfterLastInputValues    );
                    }
                    finally {
                        // Pairs with _servant_preinvoke and runs even when the servant throws, so
                        // the ORB's per-call local state is always released.
                        _servant_postinvoke(_so);
                    }
                }
            }
        }
        catch (Throwable undeclared$) {
            // Every Throwable, including the UNKNOWN built above and runtime errors from a local
            // servant, goes through rethrow$, so only what it returns or throws reaches the
            // caller.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same remote or local dispatch, retry and exception handling as scrollableCursorAfterLast;
     * only the operation name differs.
     */
    public com.branerio.integrator.internal.remote.Transporter cursoredStreamClose(com.branerio.integrator.internal.remote.Transporter cursoredStreamCloseInputValues) {
        try {
            while (true) {
                if (!this._is_local()) {
                    org.omg.CORBA.portable.InputStream $in = null;
                    try {
                        org.omg.CORBA.portable.OutputStream $out = _request("cursoredStreamClose", true);
                        com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write($out, cursoredStreamCloseInputValues);
                        $in = _invoke($out);
                        com.branerio.integrator.internal.remote.Transporter $result = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read($in);
                        return $result;
                    }
                    catch (org.omg.CORBA.portable.ApplicationException $ex) {
                        $ex.getInputStream();
                        String _id = $ex.getId();
                        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                    }
                    catch (org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                    finally {
                        _releaseReply($in);
                    }
                }
                else {
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("cursoredStreamClose", _opsClass);
                    if (_so == null) {
                        continue;
                    }
                    CORBARemoteSessionControllerOperations _localServant = (CORBARemoteSessionControllerOperations)_so.servant;
                    try {
                        return _localServant.cursoredStreamClose(cursoredStreamCloseInputValues    );
                    }
                    finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        }
        catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same dispatch and retry scheme as scrollableCursorAfterLast, using the operation name
     * "verifyDelete".
     */
    public com.branerio.integrator.internal.remote.Transporter verifyDelete(com.branerio.integrator.internal.remote.Transporter verifyDeleteInputValues) {
        try {
            while (true) {
                if (!this._is_local()) {
                    org.omg.CORBA.portable.InputStream $in = null;
                    try {
                        org.omg.CORBA.portable.OutputStream $out = _request("verifyDelete", true);
                        com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write($out, verifyDeleteInputValues);
                        $in = _invoke($out);
                        com.branerio.integrator.internal.remote.Transporter $result = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read($in);
                        return $result;
                    }
                    catch (org.omg.CORBA.portable.ApplicationException $ex) {
                        $ex.getInputStream();
                        String _id = $ex.getId();
                        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                    }
                    catch (org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                    finally {
                        _releaseReply($in);
                    }
                }
                else {
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("verifyDelete", _opsClass);
                    if (_so == null) {
                        continue;
                    }
                    CORBARemoteSessionControllerOperations _localServant = (CORBARemoteSessionControllerOperations)_so.servant;
                    try {
                        return _localServant.verifyDelete(verifyDeleteInputValues    );
                    }
                    finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        }
        catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Takes two Transporters; on the remote path they are written to the request in parameter
     * order, objectWePassedIn first. The server reads them in that order, so swapping the two
     * write calls would swap the arguments.
     */
    public com.branerio.integrator.internal.remote.Transporter compareObjects(com.branerio.integrator.internal.remote.Transporter objectWePassedIn, com.branerio.integrator.internal.remote.Transporter objectWeReturn) {
        try {
            while (true) {
                if (!this._is_local()) {
                    org.omg.CORBA.portable.InputStream $in = null;
                    try {
                        org.omg.CORBA.portable.OutputStream $out = _request("compareObjects", true);
                        // Write order must match the parameter order the server reads, which is
                        // objectWePassedIn then objectWeReturn.
                        com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write($out, objectWePassedIn);
                        com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write($out, objectWeReturn);
                        $in = _invoke($out);
                        com.branerio.integrator.internal.remote.Transporter $result = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read($in);
                        return $result;
                    }
                    catch (org.omg.CORBA.portable.ApplicationException $ex) {
                        $ex.getInputStream();
                        String _id = $ex.getId();
                        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                    }
                    catch (org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                    finally {
                        _releaseReply($in);
                    }
                }
                else {
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("compareObjects", _opsClass);
                    if (_so == null) {
                        continue;
                    }
                    CORBARemoteSessionControllerOperations _localServant = (CORBARemoteSessionControllerOperations)_so.servant;
                    try {
                        return _localServant.compareObjects(objectWePassedIn, objectWeReturn    );
                    }
                    finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        }
        catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same dispatch and retry scheme as scrollableCursorAfterLast, with one Transporter in and one
     * out.
     */
    public com.branerio.integrator.internal.remote.Transporter getSequenceNumberNamed(com.branerio.integrator.internal.remote.Transporter getSequenceNumberNamedInput) {
        try {
            while (true) {
                if (!this._is_local()) {
                    org.omg.CORBA.portable.InputStream $in = null;
                    try {
                        org.omg.CORBA.portable.OutputStream $out = _request("getSequenceNumberNamed", true);
                        com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write($out, getSequenceNumberNamedInput);
                        $in = _invoke($out);
                        com.branerio.integrator.internal.remote.Transporter $result = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read($in);
                        return $result;
                    }
                    catch (org.omg.CORBA.portable.ApplicationException $ex) {
                        $ex.getInputStream();
                        String _id = $ex.getId();
                        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                    }
                    catch (org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                    finally {
                        _releaseReply($in);
                    }
                }
                else {
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getSequenceNumberNamed", _opsClass);
                    if (_so == null) {
                        continue;
                    }
                    CORBARemoteSessionControllerOperations _localServant = (CORBARemoteSessionControllerOperations)_so.servant;
                    try {
                        return _localServant.getSequenceNumberNamed(getSequenceNumberNamedInput    );
                    }
                    finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        }
        catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Works like compareObjects: two Transporters are written in parameter order under the
     * operation name "compareObjectsDontMatch".
     */
    public com.branerio.integrator.internal.remote.Transporter compareObjectsDontMatch(com.branerio.integrator.internal.remote.Transporter objectWePassedIn, com.branerio.integrator.internal.remote.Transporter objectWeReturn) {
        try {
            while (true) {
                if (!this._is_local()) {
                    org.omg.CORBA.portable.InputStream $in = null;
                    try {
                        org.omg.CORBA.portable.OutputStream $out = _request("compareObjectsDontMatch", true);
                        // The first write must stay objectWePassedIn; the server reads the
                        // arguments positionally.
                        com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write($out, objectWePassedIn);
                        com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write($out, objectWeReturn);
                        $in = _invoke($out);
                        com.branerio.integrator.internal.remote.Transporter $result = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read($in);
                        return $result;
                    }
                    catch (org.omg.CORBA.portable.ApplicationException $ex) {
                        $ex.getInputStream();
                        String _id = $ex.getId();
                        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                    }
                    catch (org.omg.CORBA.portable.RemarshalException $rm) {
                        continue;
                    }
                    finally {
                        _releaseReply($in);
                    }
                }
                else {
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("compareObjectsDontMatch", _opsClass);
                    if (_so == null) {
                        continue;
                    }
                    CORBARemoteSessionControllerOperations _localServant = (CORBARemoteSessionControllerOperations)_so.servant;
                    try {
                        return _localServant.compareObjectsDontMatch(objectWePassedIn, objectWeReturn    );
                    }
                    finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        }
        catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}
