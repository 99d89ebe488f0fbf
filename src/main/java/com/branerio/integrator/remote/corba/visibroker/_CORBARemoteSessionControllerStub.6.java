package com.branerio.integrator.remote.corba.visibroker;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client stub for CORBARemoteSessionController. Every operation uses the same loop: remote calls
 * go through request/invoke, and co-located calls go straight to the servant. Both paths retry
 * until a result is returned or an exception escapes.
 */
public class _CORBARemoteSessionControllerStub extends ObjectImpl implements com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionController {

    public com.branerio.integrator.internal.remote.Transporter shouldLogMessages() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _in = null;
                try {
                    org.omg.CORBA.portable.OutputStream _out = null;
                    // The operation name string must match the name the skeleton dispatches on.
                    // The second argument, true, asks for a reply, so _invoke blocks until the
                    // server answers.
                    _out = _request("shouldLogMessages", true);
                    _in = _invoke(_out);
                    // The reply is decoded with TransporterHelper, so the result's wire form must
                    // match what the server-side helper writes.
                    com.branerio.integrator.internal.remote.Transporter _result = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(_in);
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                    // The reply stream is fetched but not read. The interface declares no user
                    // exceptions, so any exception id that arrives is reported to the caller as
                    // CORBA UNKNOWN, with the id in the message.
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch (org.omg.CORBA.portable.RemarshalException _rm) {
                    // RemarshalException means the ORB wants the request sent again, for example
                    // after a location forward. The loop rebuilds the request from scratch, so the
                    // argument is marshalled again on every pass.
                    continue;
                } finally {
                    // Runs on every exit, including retries. _in is still null if _request or
                    // _invoke threw, so the release must tolerate a null reply stream.
                    _releaseReply(_in);
                }
            } else {
                // Co-located path. _opsClass is the type the servant must implement for a direct
                // call. A null ServantObject means the direct call cannot be used right now, and
                // the loop retries and may take the remote path.
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("shouldLogMessages", _opsClass);
                if (_so == null) {
                    continue;
                }
                // The cast works because preinvoke was given _opsClass. The argument is passed to
                // the servant by reference, with no marshalling copy, so any changes the servant
                // makes to it are visible to the caller.
                com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _self = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
                try {
                    return _self.shouldLogMessages();
                } finally {
                    // Must pair with every non-null preinvoke, even when the servant throws, so
                    // the ORB can release whatever it held for the call.
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    public com.branerio.integrator.internal.remote.Transporter setProfiler(com.branerio.integrator.internal.remote.Transporter transporterOnClient) {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _in = null;
                try {
                    org.omg.CORBA.portable.OutputStream _out = null;
                    _out = _request("setProfiler", true);
                    // The argument is written after the request header and before _invoke. The
                    // server reads it back in this same position.
                    com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write(_out, transporterOnClient);
                    _in = _invoke(_out);
                    com.branerio.integrator.internal.remote.Transporter _result = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(_in);
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch (org.omg.CORBA.portable.RemarshalException _rm) {
                    continue;
                } finally {
                    _releaseReply(_in);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("setProfiler", _opsClass);
                if (_so == null) {
                    continue;
                }
                com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _self = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
                try {
                    return _self.setProfiler(transporterOnClient);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    public com.branerio.integrator.internal.remote.Transporter instantiateRemoteValueHolderOnServer(com.branerio.integrator.internal.remote.Transporter remoteValueHolderOnClient) {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _in = null;
                try {
                    org.omg.CORBA.portable.OutputStream _out = null;
                    _out = _request("instantiateRemoteValueHolderOnServer", true);
                    // The client-side value holder travels inside a Transporter. The Transporter
                    // returned by the server is a separate, newly decoded object, not the one that
                    // was passed in.
                    com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write(_out, remoteValueHolderOnClient);
                    _in = _invoke(_out);
                    com.branerio.integrator.internal.remote.Transporter _result = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(_in);
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch (org.omg.CORBA.portable.RemarshalException _rm) {
                    continue;
                } finally {
                    _releaseReply(_in);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("instantiateRemoteValueHolderOnServer", _opsClass);
                if (_so == null) {
                    continue;
                }
                com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _self = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
                try {
                    return _self.instantiateRemoteValueHolderOnServer(remoteValueHolderOnClient);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    public com.branerio.integrator.internal.remote.Transporter scrollableCursorNextObject(com.branerio.integrator.internal.remote.Transporter cursoredStreamHolderOnClient) {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _in = null;
                try {
                    org.omg.CORBA.portable.OutputStream _out = null;
                    _out = _request("scrollableCursorNextObject", true);
                    // Each call sends the cursor holder's Transporter, and the stub keeps no
                    // cursor state between calls. Whether the next-object call and the after-last
                    // call see the same cursor depends on what the Transporter carries.
                    com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write(_out, cursoredStreamHolderOnClient);
                    _in = _invoke(_out);
                    com.branerio.integrator.internal.remote.Transporter _result = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(_in);
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch (org.omg.CORBA.portable.RemarshalException _rm) {
                    continue;
                } finally {
                    _releaseReply(_in);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("scrollableCursorNextObject", _opsClass);
                if (_so == null) {
                    continue;
                }
                com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _self = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
                try {
                    return _self.scrollableCursorNextObject(cursoredStreamHolderOnClient);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    public com.branerio.integrator.internal.remote.Transporter scrollableCursorIsAfterLast(com.branerio.integrator.internal.remote.Transporter cursoredStreamHolderOnClient) {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _in = null;
                try {
                    org.omg.CORBA.portable.OutputStream _out = null;
                    _out = _request("scrollableCursorIsAfterLast", true);
                    com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write(_out, cursoredStreamHolderOnClient);
                    _in = _invoke(_out);
                    com.branerio.integrator.internal.remote.Transporter _result = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(_in);
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch (org.omg.CORBA.portable.RemarshalException _rm) {
                    continue;
                } finally {
                    _releaseReply(_in);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("scrollableCursorIsAfterLast", _opsClass);
                if (_so == null) {
                    continue;
                }
                com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _self = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
                try {
                    return _self.scrollableCursorIsAfterLast(cursoredStreamHolderOnClient);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    public com.branerio.integrator.internal.remote.Transporter initializeIdentityMap(com.branerio.integrator.internal.remote.Transporter identityMapToInitialize) {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _in = null;
                try {
                    org.omg.CORBA.portable.OutputStream _out = null;
                    _out = _request("initializeIdentityMap", true);
                    // The identity map is sent as the argument, and the initialized map comes back
                    // as the result, so callers must use the returned value.
                    com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write(_out, identityMapToInitialize);
                    _in = _invoke(_out);
                    com.branerio.integrator.internal.remote.Transporter _result = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(_in);
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
                } catch (org.omg.CORBA.portable.RemarshalException _rm) {
                    continue;
                } finally {
                    _releaseReply(_in);
                }
            } else {
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("initializeIdentityMap", _opsClass);
                if (_so == null) {
                    continue;
                }
                com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _self = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
                try {
                    return _self.initializeIdentityMap(identityMapToInitialize);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }
}
