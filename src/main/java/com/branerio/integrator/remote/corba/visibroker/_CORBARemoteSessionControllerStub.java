package com.branerio.integrator.remote.corba.visibroker;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;
import com.branerio.integrator.internal.remote.Transporter;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;

// Stub methods that either send the request over the wire or, when the servant is
// co-located, call it directly. A remarshal request or a missing local servant retries the call.
public class _CORBARemoteSessionControllerStub extends ObjectImpl implements CORBARemoteSessionController {

    /**
     * Sends the transporter to the remote commitRootUnitOfWork and returns the transporter from
     * the reply. All checked and unchecked failures leave through rethrow$.
     */
    public Transporter commitRootUnitOfWork(Transporter transporter) {
        try {
            // Each pass re-checks _is_local(), so a retried call can switch between remote and
            // co-located dispatch.
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        // The second argument asks for a reply, so the call blocks until the
                        // server answers.
                        OutputStream _out = this._request("commitRootUnitOfWork", true);
                        TransporterHelper.write(_out, transporter);
                        _in = this._invoke(_out);
                        return TransporterHelper.read(_in);
                    } catch (ApplicationException _exCatch) {
                        // The reply stream is fetched but not read. None of these operations
                        // declares a user exception, so any exception id from the server is
                        // reported as a CORBA UNKNOWN carrying that id.
                        _exCatch.getInputStream();
                        String id = _exCatch.getId();
                        throw new UNKNOWN("Unexpected User Exception: " + id);
                    } catch (RemarshalException _rmEx) {
                        // The ORB asked for the request to be marshalled again, for example after
                        // a location forward. Looping rebuilds the request from the start.
                        continue;
                    } finally {
                        // Runs on every exit from the try, including return, throw and continue.
                        // _in is still null if _invoke never returned, so the release must accept
                        // null.
                        this._releaseReply(_in);
                    }
                }
                // Returns null when the object can no longer be served in-process. The loop then
                // tries again and checks _is_local() afresh.
                ServantObject servant = this._servant_preinvoke("commitRootUnitOfWork", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    // In-process calls pass the caller's transporter object straight through
                    // without marshalling.
                    return localServant.commitRootUnitOfWork(transporter);
                } finally {
                    // Must pair with every successful preinvoke, even when the servant throws.
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            // Catches Throwable so any exception from either path, including the UNKNOWN built
            // above, reaches callers only as what rethrow$ returns.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same request and retry pattern as commitRootUnitOfWork. The long operation name tells this
     * one-argument overload apart from the two-argument one, so the remote side must use the exact
     * same string.
     */
    public Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        // This string must match the one passed to _servant_preinvoke below and
                        // the name the server expects.
                        OutputStream _out = this._request("containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter", true);
                        TransporterHelper.write(_out, transporter);
                        _in = this._invoke(_out);
                        return TransporterHelper.read(_in);
                    } catch (ApplicationException _exCatch) {
                        _exCatch.getInputStream();
                        String id = _exCatch.getId();
                        throw new UNKNOWN("Unexpected User Exception: " + id);
                    } catch (RemarshalException _rmEx) {
                        continue;
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject servant = this._servant_preinvoke("containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(transporter);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * rowNumber travels as a CORBA long, which is 32 bits and matches a Java int, so every int
     * value fits.
     */
    public Transporter scrollableCursorAbsolute(Transporter transporter, int rowNumber) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("scrollableCursorAbsolute", true);
                        TransporterHelper.write(_out, transporter);
                        // Arguments are written in declaration order, transporter first and then
                        // rowNumber. The server reads them back in that same order.
                        _out.write_long(rowNumber);
                        _in = this._invoke(_out);
                        return TransporterHelper.read(_in);
                    } catch (ApplicationException _exCatch) {
                        _exCatch.getInputStream();
                        String id = _exCatch.getId();
                        throw new UNKNOWN("Unexpected User Exception: " + id);
                    } catch (RemarshalException _rmEx) {
                        continue;
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject servant = this._servant_preinvoke("scrollableCursorAbsolute", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.scrollableCursorAbsolute(transporter, rowNumber);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public Transporter printIdentityMap(Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("printIdentityMap", true);
                        TransporterHelper.write(_out, transporter);
                        _in = this._invoke(_out);
                        return TransporterHelper.read(_in);
                    } catch (ApplicationException _exCatch) {
                        _exCatch.getInputStream();
                        String id = _exCatch.getId();
                        throw new UNKNOWN("Unexpected User Exception: " + id);
                    } catch (RemarshalException _rmEx) {
                        continue;
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject servant = this._servant_preinvoke("printIdentityMap", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.printIdentityMap(transporter);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same pattern as scrollableCursorAbsolute. The request carries the transporter followed by
     * pageSize as a CORBA long.
     */
    public Transporter cursoredStreamNextPage(Transporter transporter, int pageSize) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("cursoredStreamNextPage", true);
                        TransporterHelper.write(_out, transporter);
                        _out.write_long(pageSize);
                        _in = this._invoke(_out);
                        return TransporterHelper.read(_in);
                    } catch (ApplicationException _exCatch) {
                        _exCatch.getInputStream();
                        String id = _exCatch.getId();
                        throw new UNKNOWN("Unexpected User Exception: " + id);
                    } catch (RemarshalException _rmEx) {
                        continue;
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject servant = this._servant_preinvoke("cursoredStreamNextPage", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.cursoredStreamNextPage(transporter, pageSize);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Two-argument overload of containsObjectInIdentityMap. Its operation name lists both
     * parameter types.
     */
    public Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter transporter1, Transporter transporter2) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", true);
                        // transporter1 is written before transporter2. Changing this order would
                        // swap the arguments the server receives.
                        TransporterHelper.write(_out, transporter1);
                        TransporterHelper.write(_out, transporter2);
                        _in = this._invoke(_out);
                        return TransporterHelper.read(_in);
                    } catch (ApplicationException _exCatch) {
                        _exCatch.getInputStream();
                        String id = _exCatch.getId();
                        throw new UNKNOWN("Unexpected User Exception: " + id);
                    } catch (RemarshalException _rmEx) {
                        continue;
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject servant = this._servant_preinvoke("containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(transporter1, transporter2);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}
