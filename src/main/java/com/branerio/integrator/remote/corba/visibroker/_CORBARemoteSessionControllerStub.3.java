package com.branerio.integrator.remote.corba.visibroker;

/*
 * Client stub for CORBARemoteSessionController. Each call is sent to the remote object,
 * or handed to the servant directly when the object is local.
 */
public class _CORBARemoteSessionControllerStub extends com.inprise.vbroker.CORBA.portable.ObjectImpl implements com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionController {
    
    /**
     * Sends one Transporter and returns the Transporter the servant produces. It loops until a
     * reply or an exception ends the call; remarshal requests and refused local dispatch only
     * cause another attempt.
     */
    public com.branerio.integrator.internal.remote.Transporter cursorSelectObjects(com.branerio.integrator.internal.remote.Transporter transporter) {
        try {
            while (true) {
                // The local check is repeated on every pass of the loop, so one call can switch
                // between the remote and in-process paths across retries.
                if (!this._is_local()) {
                    org.omg.CORBA.portable.InputStream _input = null;
                    org.omg.CORBA.portable.OutputStream _output = null;
                    try {
                        // The second argument requests a reply, so _invoke blocks until the result
                        // or an exception comes back.
                        _output = this._request("cursorSelectObjects", true);
                        TransporterHelper.write(_output, transporter);
                        _input = this._invoke(_output);
                        // Reading the result must mirror how the servant side wrote it. The
                        // Transporter layout is fixed by TransporterHelper on both ends.
                        com.branerio.integrator.internal.remote.Transporter _result = TransporterHelper.read(_input);
                        return _result;
                    } catch(final org.omg.CORBA.portable.ApplicationException _exception) {
                        // The reply stream is fetched but not read. No user exceptions are
                        // declared for this operation, so none of them is decoded.
                        _exception.getInputStream();
                        final String _exception_id = _exception.getId();
                        // Any user exception raised by the servant side surfaces as a CORBA system
                        // exception carrying only its repository id, so callers can't catch a
                        // typed exception from this method.
                        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                    } catch(final org.omg.CORBA.portable.RemarshalException _exception) {
                        // RemarshalException means the ORB wants the request rebuilt, for example
                        // after a location forward, so the loop starts over and checks again
                        // whether the object is local before marshalling a fresh request.
                        continue;
                    } finally {
                        // Runs on success, failure and retry alike. _input is still null if
                        // _invoke never returned, and the release call is reached in that case
                        // too.
                        this._releaseReply(_input);
                    }
                } // end if
                // The operation name passed here must match the one sent remotely, so both paths
                // resolve to the same method on a servant of type _opsClass.
                final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("cursorSelectObjects", _opsClass);
                if (_so == null) {
                    // A null ServantObject means the servant can't be used in-process right now,
                    // so the loop retries and may fall back to the remote branch if _is_local()
                    // has changed.
                    continue;
                }
                final com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _localServant = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
                try {
                    // The local path passes the caller's Transporter object straight to the
                    // servant without marshalling, so the servant sees the same instance the
                    // caller holds.
                    return _localServant.cursorSelectObjects(transporter);
                } finally {
                    // Pairs with _servant_preinvoke. It must run even when the servant throws, or
                    // the ORB's per-call state for the local dispatch is left open.
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable $ex) {
            // Every Throwable from either path, including the UNKNOWN built above, passes through
            // rethrow$ before it leaves the method.
            throw rethrow$($ex);
        }
    } // end cursorSelectObjects
    
    /**
     * Same dispatch pattern as cursorSelectObjects. Only the operation name and the servant method
     * differ.
     */
    public com.branerio.integrator.internal.remote.Transporter processCommand(com.branerio.integrator.internal.remote.Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    org.omg.CORBA.portable.InputStream _input = null;
                    org.omg.CORBA.portable.OutputStream _output = null;
                    try {
                        _output = this._request("processCommand", true);
                        TransporterHelper.write(_output, transporter);
                        _input = this._invoke(_output);
                        com.branerio.integrator.internal.remote.Transporter _result = TransporterHelper.read(_input);
                        return _result;
                    } catch(final org.omg.CORBA.portable.ApplicationException _exception) {
                        _exception.getInputStream();
                        final String _exception_id = _exception.getId();
                        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                    } catch(final org.omg.CORBA.portable.RemarshalException _exception) {
                        // Retry after a remarshal request. See cursorSelectObjects.
                        continue;
                    } finally {
                        this._releaseReply(_input);
                    }
                } // end if
                final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("processCommand", _opsClass);
                if (_so == null) {
                    // Servant not available in-process. Retry the dispatch choice.
                    continue;
                }
                final com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _localServant = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
                try {
                    return _localServant.processCommand(transporter);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable $ex) {
            throw rethrow$($ex);
        }
    } // end processCommand
    
    /**
     * Same dispatch pattern. The flag travels inside the Transporter, and the servant's reply
     * Transporter is returned.
     */
    public com.branerio.integrator.internal.remote.Transporter setShouldLogMessages(com.branerio.integrator.internal.remote.Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    org.omg.CORBA.portable.InputStream _input = null;
                    org.omg.CORBA.portable.OutputStream _output = null;
                    try {
                        _output = this._request("setShouldLogMessages", true);
                        TransporterHelper.write(_output, transporter);
                        _input = this._invoke(_output);
                        com.branerio.integrator.internal.remote.Transporter _result = TransporterHelper.read(_input);
                        return _result;
                    } catch(final org.omg.CORBA.portable.ApplicationException _exception) {
                        _exception.getInputStream();
                        final String _exception_id = _exception.getId();
                        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                    } catch(final org.omg.CORBA.portable.RemarshalException _exception) {
                        // Retry after a remarshal request.
                        continue;
                    } finally {
                        this._releaseReply(_input);
                    }
                } // end if
                final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("setShouldLogMessages", _opsClass);
                if (_so == null) {
                    // Servant not available in-process. Retry the dispatch choice.
                    continue;
                }
                final com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _localServant = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
                try {
                    return _localServant.setShouldLogMessages(transporter);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable $ex) {
            throw rethrow$($ex);
        }
    } // end setShouldLogMessages
    
    /**
     * The long name encodes the two Transporter parameter types, which tells this operation apart
     * from other removeFromIdentityMap signatures. The same string is the wire operation name and
     * must stay identical on both ends.
     */
    public com.branerio.integrator.internal.remote.Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(com.branerio.integrator.internal.remote.Transporter transporter, com.branerio.integrator.internal.remote.Transporter secondTransporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    org.omg.CORBA.portable.InputStream _input = null;
                    org.omg.CORBA.portable.OutputStream _output = null;
                    try {
                        _output = this._request("removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", true);
                        TransporterHelper.write(_output, transporter);
                        // Arguments are marshalled in declaration order. Swapping these two writes
                        // would make the servant read secondTransporter as its first parameter.
                        TransporterHelper.write(_output, secondTransporter);
                        _input = this._invoke(_output);
                        com.branerio.integrator.internal.remote.Transporter _result = TransporterHelper.read(_input);
                        return _result;
                    } catch(final org.omg.CORBA.portable.ApplicationException _exception) {
                        _exception.getInputStream();
                        final String _exception_id = _exception.getId();
                        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                    } catch(final org.omg.CORBA.portable.RemarshalException _exception) {
                        continue;
                    } finally {
                        this._releaseReply(_input);
                    }
                } // end if
                final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", _opsClass);
                if (_so == null) {
                    continue;
                }
                final com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _localServant = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
                try {
                    // The local call keeps the same argument order as the remote write order.
                    return _localServant.removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(transporter, secondTransporter);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable $ex) {
            throw rethrow$($ex);
        }
    } // end removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter
    
    /**
     * Same dispatch pattern, using the operation name scrollableCursorLast.
     */
    public com.branerio.integrator.internal.remote.Transporter scrollableCursorLast(com.branerio.integrator.internal.remote.Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    org.omg.CORBA.portable.InputStream _input = null;
                    org.omg.CORBA.portable.OutputStream _output = null;
                    try {
                        _output = this._request("scrollableCursorLast", true);
                        TransporterHelper.write(_output, transporter);
                        _input = this._invoke(_output);
                        com.branerio.integrator.internal.remote.Transporter _result = TransporterHelper.read(_input);
                        return _result;
                    } catch(final org.omg.CORBA.portable.ApplicationException _exception) {
                        _exception.getInputStream();
                        final String _exception_id = _exception.getId();
                        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                    } catch(final org.omg.CORBA.portable.RemarshalException _exception) {
                        // Retry after a remarshal request.
                        continue;
                    } finally {
                        this._releaseReply(_input);
                    }
                } // end if
                final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("scrollableCursorLast", _opsClass);
                if (_so == null) {
                    // Servant not available in-process. Retry the dispatch choice.
                    continue;
                }
                final com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _localServant = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
                try {
                    return _localServant.scrollableCursorLast(transporter);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable $ex) {
            throw rethrow$($ex);
        }
    } // end scrollableCursorLast
    
    /**
     * Same dispatch pattern, using the operation name scrollableCursorClose.
     */
    public com.branerio.integrator.internal.remote.Transporter scrollableCursorClose(com.branerio.integrator.internal.remote.Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    org.omg.CORBA.portable.InputStream _input = null;
                    org.omg.CORBA.portable.OutputStream _output = null;
                    try {
                        _output = this._request("scrollableCursorClose", true);
                        TransporterHelper.write(_output, transporter);
                        _input = this._invoke(_output);
                        com.branerio.integrator.internal.remote.Transporter _result = TransporterHelper.read(_input);
                        return _result;
                    } catch(final org.omg.CORBA.portable.ApplicationException _exception) {
                        _exception.getInputStream();
                        final String _exception_id = _exception.getId();
                        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                    } catch(final org.omg.CORBA.portable.RemarshalException _exception) {
                        // Retry after a remarshal request.
                        continue;
                    } finally {
                        this._releaseReply(_input);
                    }
                } // end if
                final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("scrollableCursorClose", _opsClass);
                if (_so == null) {
                    // Servant not available in-process. Retry the dispatch choice.
                    continue;
                }
                final com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _localServant = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
                try {
                    return _localServant.scrollableCursorClose(transporter);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable $ex) {
            throw rethrow$($ex);
        }
    } // end scrollableCursorClose
}
