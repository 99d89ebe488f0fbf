/*
 * Client-side proxy for the CORBARemoteSessionController interface. Each public operation takes
 * one of two paths. On the remote path it marshals its Transporter arguments, and any int, onto a
 * two-way CORBA request and unmarshals one Transporter from the reply. On the local path, when the
 * servant lives in the same ORB, it obtains that servant through _servant_preinvoke with the
 * shared _opsClass and calls the same-named method on it directly. A RemarshalException, or
 * getting no local servant, leads to a retry, either by looping or, in some operations, by the
 * method calling itself again. User exceptions from the server become CORBA UNKNOWN carrying their
 * repository id, and most operations route any Throwable through rethrow$.
 */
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
     * Takes no arguments, so the remote request carries only the operation name and the reply
     * carries one Transporter. The local branch calls the servant's getProfiler with nothing to
     * marshal and returns whatever object the servant returns.
     */
    public Transporter getProfiler() {
        try {
            // The loop is left only by a return or a throw. Each pass asks _is_local first, so if
            // a reference becomes local or remote between passes, the next try takes the matching
            // path.
            while (true) {
                if (!this._is_local()) {
                    // Declared outside the try so the finally block can reach it. It is still null
                    // if _request or _invoke throws before the assignment, and that null is what
                    // the finally then passes on.
                    InputStream _in = null;
                    try {
                        // The true flag asks for a two-way request, so _invoke below waits for the
                        // server's reply instead of returning without one.
                        OutputStream _out = this._request("getProfiler", true);
                        _in = this._invoke(_out);
                        // The Transporter is read inside the try, so the finally releases the
                        // reply stream only after the result has been unmarshalled from it.
                        return TransporterHelper.read(_in);
                    } catch (ApplicationException _exCatch) {
                        // The reply stream of the user exception is fetched but never read. Only
                        // the repository id from getId reaches the caller, as text inside the
                        // UNKNOWN message, so the exception's type and fields are not rebuilt on
                        // this side.
                        _exCatch.getInputStream();
                        String id = _exCatch.getId();
                        // UNKNOWN is a RuntimeException. The outer catch hands it to rethrow$,
                        // which returns it unchanged, so it leaves the method as the same object.
                        throw new UNKNOWN("Unexpected User Exception: " + id);
                    } catch (RemarshalException _rmEx) {
                        // The ORB has asked for the request to be sent again. The continue runs
                        // the finally first, skips the local branch below, and starts the loop
                        // over with a fresh _request.
                        continue;
                    } finally {
                        // Runs on every exit from the try, including the return, the throw and the
                        // continue. Each reply stream handed out by _invoke is therefore given
                        // back before the method returns or retries.
                        this._releaseReply(_in);
                    }
                }
                // Reached only when _is_local was true, because the remote branch always returns,
                // throws or continues. The operation name and _opsClass tell the ORB which
                // operation is being called and which operations type the servant must offer.
                ServantObject servant = this._servant_preinvoke("getProfiler", _opsClass);
                // A null ServantObject means no local servant was handed out. The loop starts
                // again and re-checks _is_local, which may now send the call over the wire
                // instead.
                if (null == servant) {
                    continue;
                }
                // The cast targets the same type that was passed as _opsClass, so it relies on the
                // ORB returning a servant of that type in the servant field.
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.getProfiler();
                } finally {
                    // Each ServantObject obtained from _servant_preinvoke is matched by exactly
                    // one _servant_postinvoke here, whether the servant returns or throws. The
                    // null case never enters this try, so nothing is posted for it.
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            // Catches anything thrown by either branch, including failures from _request, _invoke,
            // TransporterHelper and the servant. It routes them through rethrow$, so the method
            // needs no throws clause.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same shape as getProfiler: no arguments go out and one Transporter comes back. On the remote
     * path the result is rebuilt by TransporterHelper.read. On the local path it is the servant's
     * own return value, with no marshalling in between.
     */
    public Transporter getSessionLog() {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        // The server dispatches on this operation name string. Nothing here checks
                        // it at compile time against the servant's method name, so the text and
                        // the servant method called below must stay in step.
                        OutputStream _out = this._request("getSessionLog", true);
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
                // Uses the same operation name as the remote request, so the local and remote
                // paths are keyed alike for the ORB.
                ServantObject servant = this._servant_preinvoke("getSessionLog", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.getSessionLog();
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            // An Error is thrown from inside rethrow$ itself. This throw statement therefore only
            // ever throws a RuntimeException, either the original one or an
            // UndeclaredThrowableException wrapper.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Fetches a Transporter with an empty request body. If the ORB keeps asking for remarshal, the
     * loop keeps sending; there is no retry limit in this method.
     */
    public Transporter getLogin() {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("getLogin", true);
                        // _invoke sends the request and hands back the reply stream, which
                        // TransporterHelper.read consumes for the single result value.
                        _in = this._invoke(_out);
                        return TransporterHelper.read(_in);
                    } catch (ApplicationException _exCatch) {
                        _exCatch.getInputStream();
                        String id = _exCatch.getId();
                        // The id is joined into the message by string concatenation, so a null id
                        // would appear as the text null.
                        throw new UNKNOWN("Unexpected User Exception: " + id);
                    } catch (RemarshalException _rmEx) {
                        continue;
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject servant = this._servant_preinvoke("getLogin", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.getLogin();
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Another no-argument getter. It differs from getLogin only in the operation name sent and the
     * servant method called, so the two must be changed together if the name changes.
     */
    public Transporter getExceptionHandler() {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("getExceptionHandler", true);
                        _in = this._invoke(_out);
                        return TransporterHelper.read(_in);
                    } catch (ApplicationException _exCatch) {
                        _exCatch.getInputStream();
                        String id = _exCatch.getId();
                        // The server's exception id is kept only inside the message text. A caller
                        // that needs to tell exceptions apart has only this string to go on.
                        throw new UNKNOWN("Unexpected User Exception: " + id);
                    } catch (RemarshalException _rmEx) {
                        continue;
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                // _servant_preinvoke may be called again on a later pass if it returned null, so
                // one getExceptionHandler call can ask for the servant more than once before it
                // gets one.
                ServantObject servant = this._servant_preinvoke("getExceptionHandler", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.getExceptionHandler();
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * No arguments go out. The returned Transporter is whatever TransporterHelper.read builds from
     * the reply, or the servant's return value when co-located.
     */
    public Transporter getRemoteLog() {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("getRemoteLog", true);
                        _in = this._invoke(_out);
                        return TransporterHelper.read(_in);
                    } catch (ApplicationException _exCatch) {
                        _exCatch.getInputStream();
                        String id = _exCatch.getId();
                        throw new UNKNOWN("Unexpected User Exception: " + id);
                    } catch (RemarshalException _rmEx) {
                        continue;
                    } finally {
                        // If TransporterHelper.read throws partway through the reply, the finally
                        // still releases the stream before the outer catch sees the failure.
                        this._releaseReply(_in);
                    }
                }
                ServantObject servant = this._servant_preinvoke("getRemoteLog", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.getRemoteLog();
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The caller's Transporter is marshalled into the request before _invoke. On the local path
     * the same object is passed to the servant as it is.
     */
    public Transporter scrollableCursorCurrentIndex(Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("scrollableCursorCurrentIndex", true);
                        // Arguments go onto the stream returned by _request and must all be
                        // written before _invoke sends it.
                        TransporterHelper.write(_out, transporter);
                        _in = this._invoke(_out);
                        return TransporterHelper.read(_in);
                    } catch (ApplicationException _exCatch) {
                        _exCatch.getInputStream();
                        String id = _exCatch.getId();
                        throw new UNKNOWN("Unexpected User Exception: " + id);
                    } catch (RemarshalException _rmEx) {
                        // On remarshal, the next pass calls _request again and writes the argument
                        // into that new stream. The stream from the earlier attempt is not reused.
                        continue;
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject servant = this._servant_preinvoke("scrollableCursorCurrentIndex", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.scrollableCursorCurrentIndex(transporter);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends one Transporter and returns one. On the local path, any exception the servant throws
     * goes through the outer catch, after the finally has called _servant_postinvoke.
     */
    public Transporter commitRootUnitOfWork(Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("commitRootUnitOfWork", true);
                        // The argument is written once per attempt, so each retried pass marshals
                        // this same transporter afresh.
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
                ServantObject servant = this._servant_preinvoke("commitRootUnitOfWork", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.commitRootUnitOfWork(transporter);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The parameter type is spelled out in the operation name. That is what separates this
     * one-argument form from the two-argument containsObjectInIdentityMap further down, since the
     * server dispatches on the full string.
     */
    public Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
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
                // The local lookup uses the same long name, so shortening it in one place and not
                // the other would make the two paths name different operations.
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
     * Sends a Transporter followed by a 32-bit row number, and the server reads them in that
     * order. For rowNumber 5, the request body is the marshalled Transporter and then the CORBA
     * long 5.
     */
    public Transporter scrollableCursorAbsolute(Transporter transporter, int rowNumber) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("scrollableCursorAbsolute", true);
                        TransporterHelper.write(_out, transporter);
                        // write_long takes a Java int and writes a 32-bit CORBA long, so every int
                        // value, including negative ones, is sent unchanged. This stub does no
                        // range check.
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
                    // Locally the int is passed straight through without marshalling, so both
                    // paths give the servant the same row number.
                    return localServant.scrollableCursorAbsolute(transporter, rowNumber);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends one Transporter and returns one; the singular name here is a different operation from
     * printIdentityMaps, which takes no argument.
     */
    public Transporter printIdentityMap(Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("printIdentityMap", true);
                        TransporterHelper.write(_out, transporter);
                        _in = this._invoke(_out);
                        // The reply is read through the same TransporterHelper as every other
                        // operation, so this operation returns a Transporter like every operation
                        // in this stub.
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
     * pageSize goes after the Transporter as a CORBA long. For pageSize 20, the server receives
     * the Transporter and then 20. Zero or negative sizes are not checked here and reach the
     * servant as given.
     */
    public Transporter cursoredStreamNextPage(Transporter transporter, int pageSize) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("cursoredStreamNextPage", true);
                        TransporterHelper.write(_out, transporter);
                        // The order of these two writes has to match the order in which the
                        // receiving side reads them; only the Transporter then the int is valid
                        // here.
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
                    // The local call passes pageSize directly, so a value such as 20 arrives the
                    // same way whether or not the servant is co-located.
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
     * Two-argument form of containsObjectInIdentityMap, told apart from the one-argument form by
     * the doubled type suffix in its operation name.
     */
    public Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter transporter1, Transporter transporter2) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", true);
                        // transporter1 is written first and transporter2 second. The server reads
                        // them by position, so swapping these two writes would swap the arguments
                        // it sees.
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
                    // The local call keeps the same argument order as the remote writes, so both
                    // paths give the servant transporter1 first.
                    return localServant.containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(transporter1, transporter2);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * One-argument form of getFromIdentityMap. The two-argument form further down sends a
     * different operation name and two Transporters.
     */
    public Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter", true);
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
                // A null here means no servant was handed out for this operation name; the method
                // then takes another loop pass rather than failing.
                ServantObject servant = this._servant_preinvoke("getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(transporter);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends the new handler inside a Transporter and returns the Transporter the server or local
     * servant gives back. This stub neither inspects nor keeps either value.
     */
    public Transporter setExceptionHandler(Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("setExceptionHandler", true);
                        TransporterHelper.write(_out, transporter);
                        _in = this._invoke(_out);
                        return TransporterHelper.read(_in);
                    } catch (ApplicationException _exCatch) {
                        _exCatch.getInputStream();
                        String id = _exCatch.getId();
                        throw new UNKNOWN("Unexpected User Exception: " + id);
                    } catch (RemarshalException _rmEx) {
                        // Retrying rebuilds the whole request, so the handler Transporter is
                        // marshalled again on each attempt.
                        continue;
                    } finally {
                        this._releaseReply(_in);
                    }
                }
                ServantObject servant = this._servant_preinvoke("setExceptionHandler", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.setExceptionHandler(transporter);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends one Transporter and returns one. This stub gives no special treatment to long-running
     * calls; the two-way request simply waits for the reply.
     */
    public Transporter executeQuery(Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("executeQuery", true);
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
                        // The reply stream of a query result is released here after reading,
                        // whether or not the read succeeded.
                        this._releaseReply(_in);
                    }
                }
                ServantObject servant = this._servant_preinvoke("executeQuery", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.executeQuery(transporter);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Same wire shape as the other single-Transporter cursor operations; only the operation name
     * and the servant method differ.
     */
    public Transporter scrollableCursorFirst(Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("scrollableCursorFirst", true);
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
                ServantObject servant = this._servant_preinvoke("scrollableCursorFirst", _opsClass);
                if (null == servant) {
                    continue;
                }
                // The cast to the operations type is repeated on every local pass, because a later
                // pass may get a different ServantObject.
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.scrollableCursorFirst(transporter);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends a Transporter under the operation name log and returns one Transporter; nothing is
     * written to any log by this stub itself.
     */
    public Transporter log(Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("log", true);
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
                // The short name log is sent as is; the ORB looks up the servant operation by this
                // exact string.
                ServantObject servant = this._servant_preinvoke("log", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.log(transporter);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Two-argument form of getFromIdentityMap. transporter1 is written before transporter2, and
     * the local call passes them in that same order.
     */
    public Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter transporter1, Transporter transporter2) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", true);
                        TransporterHelper.write(_out, transporter1);
                        // If this second write throws, the request is never sent, and the outer
                        // catch routes the failure through rethrow$.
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
                ServantObject servant = this._servant_preinvoke("getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(transporter1, transporter2);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends one Transporter and returns one. Here the local path sits in an explicit else, but the
     * control flow is the same as in the methods above.
     */
    public com.branerio.integrator.internal.remote.Transporter scrollableCursorAfterLast(com.branerio.integrator.internal.remote.Transporter scrollableCursorAfterLastInputValues) {
        try {
            // Retries after a remarshal or when no local servant is available
            while (true) {
                if (!this._is_local()) {
                    org.omg.CORBA.portable.InputStream $in = null;
                    try {
                        org.omg.CORBA.portable.OutputStream $out = _request("scrollableCursorAfterLast", true);
                        com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write($out, scrollableCursorAfterLastInputValues);
                        $in = _invoke($out);
                        // The result goes into a local variable before it is returned. The finally
                        // still runs after the read and before the value leaves the method.
                        com.branerio.integrator.internal.remote.Transporter $result = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read($in);
                        return $result;
                    }
                    catch (org.omg.CORBA.portable.ApplicationException $ex) {
                        $ex.getInputStream();
                        String _id = $ex.getId();
                        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+_id);
                    }
                    catch (org.omg.CORBA.portable.RemarshalException $rm) {
                        // Execution goes straight to the finally and then the loop head, where
                        // _is_local is asked again.
                        continue;
                    }
                    finally {
                        _releaseReply($in);
                    }
                }
                else {
                    // Only reached in the else branch, so it runs only when _is_local returned
                    // true on this pass.
                    org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("scrollableCursorAfterLast", _opsClass);
                    if (_so == null) {
                        continue;
                    }
                    CORBARemoteSessionControllerOperations _localServant = (CORBARemoteSessionControllerOperations)_so.servant;
                    try {
                        return _localServant.scrollableCursorAfterLast(scrollableCursorAfterLastInputValues    );
                    }
                    finally {
                        // Posted even if scrollableCursorAfterLast on the servant throws, before
                        // that exception reaches the outer catch.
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
     * Sends one Transporter and returns one. Nothing here tracks whether the cursor is already
     * closed, so a repeated call is sent again.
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
                        // The UNKNOWN thrown here is caught by the outer catch Throwable and
                        // returned unchanged by rethrow$ before leaving the method.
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
     * Sends the Transporter to verifyDelete and returns the server's Transporter. The stub adds no
     * check of its own on the answer.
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
                    // The operation name is passed again on each pass, so a retry after a null
                    // ServantObject asks for the servant anew.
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
     * Sends two Transporters, objectWePassedIn before objectWeReturn. The server reads them by
     * position, so their order must not change.
     */
    public com.branerio.integrator.internal.remote.Transporter compareObjects(com.branerio.integrator.internal.remote.Transporter objectWePassedIn, com.branerio.integrator.internal.remote.Transporter objectWeReturn) {
        try {
            while (true) {
                if (!this._is_local()) {
                    org.omg.CORBA.portable.InputStream $in = null;
                    try {
                        org.omg.CORBA.portable.OutputStream $out = _request("compareObjects", true);
                        com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write($out, objectWePassedIn);
                        // The second argument is written after the first one in the same request
                        // stream; both cross in a single call.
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
                        // Locally, both objects are handed to the servant in the same order used
                        // for the remote writes.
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
     * Sends one Transporter and returns one. The name string must match the servant operation
     * exactly, including its capitals.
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
                        // The reply stream is released here even when the request fails, since the
                        // finally covers every exit from the try.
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
     * Same two-argument shape as compareObjects, with objectWePassedIn written first. Only the
     * operation name and the servant method differ.
     */
    public com.branerio.integrator.internal.remote.Transporter compareObjectsDontMatch(com.branerio.integrator.internal.remote.Transporter objectWePassedIn, com.branerio.integrator.internal.remote.Transporter objectWeReturn) {
        try {
            while (true) {
                if (!this._is_local()) {
                    org.omg.CORBA.portable.InputStream $in = null;
                    try {
                        org.omg.CORBA.portable.OutputStream $out = _request("compareObjectsDontMatch", true);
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
                    // On the local path no Transporter is marshalled, so the servant receives the
                    // caller's own objectWePassedIn and objectWeReturn.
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
    
    /**
     * Sends one Transporter and returns one. In this block the output stream is declared outside
     * the try as well, although only the input stream is released in the finally.
     */
    public com.branerio.integrator.internal.remote.Transporter cursorSelectObjects(com.branerio.integrator.internal.remote.Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    org.omg.CORBA.portable.InputStream _input = null;
                    org.omg.CORBA.portable.OutputStream _output = null;
                    try {
                        // Assigns the request stream declared above. It stays null if _request
                        // throws.
                        _output = this._request("cursorSelectObjects", true);
                        TransporterHelper.write(_output, transporter);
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
                        // Only the reply stream is given back. The request stream is not released
                        // separately in this method.
                        this._releaseReply(_input);
                    }
                } // end if
                // Follows the if without an else. It runs only when the remote branch did not
                // return, throw or continue, which happens only on the local path.
                final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("cursorSelectObjects", _opsClass);
                if (_so == null) {
                    continue;
                }
                final com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _localServant = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
                try {
                    return _localServant.cursorSelectObjects(transporter);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable $ex) {
            // The caught Throwable is named $ex here, but it is handled exactly as undeclared$ is
            // elsewhere: rethrow$ decides whether to return or wrap it.
            throw rethrow$($ex);
        }
    } // end cursorSelectObjects
    
    /**
     * Sends one Transporter and returns one. As a general command carrier it still uses the same
     * single two-way request, with no batching in this stub.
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
                        // The server's exception id is appended to the message, so a failed
                        // command shows up as UNKNOWN rather than as the server's exception type.
                        throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _exception_id);
                    } catch(final org.omg.CORBA.portable.RemarshalException _exception) {
                        continue;
                    } finally {
                        this._releaseReply(_input);
                    }
                } // end if
                final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("processCommand", _opsClass);
                if (_so == null) {
                    continue;
                }
                final com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _localServant = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
                try {
                    // Locally the command Transporter is handed straight to the servant; no copy
                    // is made in this method.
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
     * Sends one Transporter and returns one. This stub keeps no flag of its own; the setting lives
     * wherever the servant keeps it.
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
                        continue;
                    } finally {
                        this._releaseReply(_input);
                    }
                } // end if
                // The ServantObject is declared final and scoped to one loop pass, so each retry
                // obtains a new one.
                final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("setShouldLogMessages", _opsClass);
                if (_so == null) {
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
     * Two-argument form of removeFromIdentityMap. transporter is written before secondTransporter,
     * and the local call uses the same order.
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
                        // Both arguments travel in one request. A remarshal rewrites both into the
                        // new stream on the next pass.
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
                // The long operation name here is distinct from the one-argument form's name
                // further down, so the two overloads reach different servant methods.
                final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter", _opsClass);
                if (_so == null) {
                    continue;
                }
                final com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _localServant = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
                try {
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
     * Sends one Transporter and returns one, like the other cursor movement operations. The stub
     * keeps no cursor position of its own.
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
                        continue;
                    } finally {
                        // The finally releases the reply before the loop continues, so a remarshal
                        // never leaves a stream unreleased.
                        this._releaseReply(_input);
                    }
                } // end if
                final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("scrollableCursorLast", _opsClass);
                if (_so == null) {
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
     * Sends one Transporter and returns one. As with cursoredStreamClose, nothing here stops a
     * second close being sent.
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
                        continue;
                    } finally {
                        this._releaseReply(_input);
                    }
                } // end if
                final org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("scrollableCursorClose", _opsClass);
                if (_so == null) {
                    continue;
                }
                final com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _localServant = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
                try {
                    // Exceptions from the local close call pass through _servant_postinvoke in the
                    // finally and then reach the outer catch.
                    return _localServant.scrollableCursorClose(transporter);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        } catch (Throwable $ex) {
            throw rethrow$($ex);
        }
    } // end scrollableCursorClose
   
  /**
   * Takes no arguments and returns one Transporter. Unlike the methods above, it has no outer
   * catch Throwable, so the UNKNOWN and any exception from the ORB or the servant leave the method
   * without going through rethrow$.
   */
  public com.branerio.integrator.internal.remote.Transporter isConnected(){
    // Only an alias for this object; every ORB call below goes through it and behaves exactly as a
    // call on this.
    _CORBARemoteSessionControllerStub callerStub = this;
    
    
    while(true) {
      if (!callerStub._is_local()) {
        // Assigned only on the success path and returned immediately. On a retry it is declared
        // afresh as null.
        com.branerio.integrator.internal.remote.Transporter copyTargetTransporter = null;
        org.omg.CORBA.portable.InputStream inputStreamResultant = null;
        try {
          org.omg.CORBA.portable.OutputStream outputSourceStream = callerStub._request("isConnected", true);
          inputStreamResultant = callerStub._invoke(outputSourceStream);
          copyTargetTransporter = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(inputStreamResultant);
          return copyTargetTransporter;
        } catch(org.omg.CORBA.portable.ApplicationException exc) {
          exc.getInputStream();
          String str = exc.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + str);
        } catch(org.omg.CORBA.portable.RemarshalException exc) {
        // Control goes through the finally and back to the loop head, where _is_local is checked
        // again.
        continue;
        } finally {
          callerStub._releaseReply(inputStreamResultant);
        }
      } else {
        org.omg.CORBA.portable.ServantObject parServantObject = callerStub._servant_preinvoke("isConnected", _opsClass);
        // When no servant is handed out, the loop repeats without a postinvoke, because there is
        // nothing to release.
        if (parServantObject == null) continue;
        com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations servantOperation = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations)parServantObject.servant;
        try {
          // Whatever the servant throws passes through the finally and then out of the method as
          // is.
          return servantOperation.isConnected();
        } finally {
          callerStub._servant_postinvoke(parServantObject);
        }
      }
    }
  }

  /**
   * Sends three Transporters in the order parUnnamed, parArgNames, parArgTypes. The server reads
   * them by that position, so the write order and the local argument order must match.
   */
  public com.branerio.integrator.internal.remote.Transporter executeNamedQuery(com.branerio.integrator.internal.remote.Transporter parUnnamed, com.branerio.integrator.internal.remote.Transporter parArgNames, com.branerio.integrator.internal.remote.Transporter parArgTypes){
    _CORBARemoteSessionControllerStub callerStub = this;
    
    
    while(true) {
      if (!callerStub._is_local()) {
        com.branerio.integrator.internal.remote.Transporter copyTargetTransporter = null;
        org.omg.CORBA.portable.InputStream inputStreamResultant = null;
        try {
          org.omg.CORBA.portable.OutputStream outputSourceStream = callerStub._request("executeNamedQuery", true);
          com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write(outputSourceStream, parUnnamed);
                    com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write(outputSourceStream, parArgNames);
                    // The third write completes the request body. Only then does _invoke send it,
                    // with all three values in one call.
                    com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write(outputSourceStream, parArgTypes);
          inputStreamResultant = callerStub._invoke(outputSourceStream);
          copyTargetTransporter = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(inputStreamResultant);
          return copyTargetTransporter;
        } catch(org.omg.CORBA.portable.ApplicationException exc) {
          exc.getInputStream();
          String str = exc.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + str);
        } catch(org.omg.CORBA.portable.RemarshalException exc) {
        continue;
        } finally {
          callerStub._releaseReply(inputStreamResultant);
        }
      } else {
        org.omg.CORBA.portable.ServantObject parServantObject = callerStub._servant_preinvoke("executeNamedQuery", _opsClass);
        if (parServantObject == null) continue;
        com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations servantOperation = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations)parServantObject.servant;
        try {
          // Locally, the three objects are handed to the servant in the same order they are
          // written for the remote call.
          return servantOperation.executeNamedQuery(parUnnamed, parArgNames, parArgTypes);
        } finally {
          callerStub._servant_postinvoke(parServantObject);
        }
      }
    }
  }

  /**
   * Sends one Transporter and returns one. Like isConnected, it has no outer catch, so failures
   * reach the caller without being wrapped.
   */
  public com.branerio.integrator.internal.remote.Transporter setLog(com.branerio.integrator.internal.remote.Transporter par1){
    _CORBARemoteSessionControllerStub callerStub = this;
    
    
    while(true) {
      if (!callerStub._is_local()) {
        com.branerio.integrator.internal.remote.Transporter copyTargetTransporter = null;
        org.omg.CORBA.portable.InputStream inputStreamResultant = null;
        try {
          org.omg.CORBA.portable.OutputStream outputSourceStream = callerStub._request("setLog", true);
          // The single argument is written after _request, and each retried pass writes it again.
          com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write(outputSourceStream, par1);
          inputStreamResultant = callerStub._invoke(outputSourceStream);
          copyTargetTransporter = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(inputStreamResultant);
          return copyTargetTransporter;
        } catch(org.omg.CORBA.portable.ApplicationException exc) {
          exc.getInputStream();
          String str = exc.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + str);
        } catch(org.omg.CORBA.portable.RemarshalException exc) {
        continue;
        } finally {
          callerStub._releaseReply(inputStreamResultant);
        }
      } else {
        org.omg.CORBA.portable.ServantObject parServantObject = callerStub._servant_preinvoke("setLog", _opsClass);
        if (parServantObject == null) continue;
        com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations servantOperation = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations)parServantObject.servant;
        try {
          return servantOperation.setLog(par1);
        } finally {
          callerStub._servant_postinvoke(parServantObject);
        }
      }
    }
  }

  /**
   * Sends one Transporter and returns one. This stub checks nothing on the cursor Transporter
   * before sending it.
   */
  public com.branerio.integrator.internal.remote.Transporter scrollableCursorBeforeFirst(com.branerio.integrator.internal.remote.Transporter par1){
    _CORBARemoteSessionControllerStub callerStub = this;
    
    
    while(true) {
      if (!callerStub._is_local()) {
        com.branerio.integrator.internal.remote.Transporter copyTargetTransporter = null;
        org.omg.CORBA.portable.InputStream inputStreamResultant = null;
        try {
          org.omg.CORBA.portable.OutputStream outputSourceStream = callerStub._request("scrollableCursorBeforeFirst", true);
          com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write(outputSourceStream, par1);
          inputStreamResultant = callerStub._invoke(outputSourceStream);
          copyTargetTransporter = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(inputStreamResultant);
          return copyTargetTransporter;
        } catch(org.omg.CORBA.portable.ApplicationException exc) {
          exc.getInputStream();
          String str = exc.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + str);
        } catch(org.omg.CORBA.portable.RemarshalException exc) {
        continue;
        } finally {
          callerStub._releaseReply(inputStreamResultant);
        }
      } else {
        org.omg.CORBA.portable.ServantObject parServantObject = callerStub._servant_preinvoke("scrollableCursorBeforeFirst", _opsClass);
        // A null ServantObject means another pass of the while loop, unlike the methods further
        // down that call themselves instead.
        if (parServantObject == null) continue;
        com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations servantOperation = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations)parServantObject.servant;
        try {
          return servantOperation.scrollableCursorBeforeFirst(par1);
        } finally {
          callerStub._servant_postinvoke(parServantObject);
        }
      }
    }
  }

  /**
   * Sends one Transporter and returns one. The Transporter that comes back carries the answer;
   * this stub does not read or convert it.
   */
  public com.branerio.integrator.internal.remote.Transporter scrollableCursorIsBeforeFirst(com.branerio.integrator.internal.remote.Transporter par1){
    _CORBARemoteSessionControllerStub callerStub = this;
    
    
    while(true) {
      if (!callerStub._is_local()) {
        com.branerio.integrator.internal.remote.Transporter copyTargetTransporter = null;
        org.omg.CORBA.portable.InputStream inputStreamResultant = null;
        try {
          org.omg.CORBA.portable.OutputStream outputSourceStream = callerStub._request("scrollableCursorIsBeforeFirst", true);
          com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write(outputSourceStream, par1);
          inputStreamResultant = callerStub._invoke(outputSourceStream);
          copyTargetTransporter = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(inputStreamResultant);
          return copyTargetTransporter;
        } catch(org.omg.CORBA.portable.ApplicationException exc) {
          exc.getInputStream();
          String str = exc.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + str);
        } catch(org.omg.CORBA.portable.RemarshalException exc) {
        continue;
        } finally {
          // Releases the reply after the answer has been read, or after the read has failed.
          callerStub._releaseReply(inputStreamResultant);
        }
      } else {
        org.omg.CORBA.portable.ServantObject parServantObject = callerStub._servant_preinvoke("scrollableCursorIsBeforeFirst", _opsClass);
        if (parServantObject == null) continue;
        com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations servantOperation = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations)parServantObject.servant;
        try {
          return servantOperation.scrollableCursorIsBeforeFirst(par1);
        } finally {
          callerStub._servant_postinvoke(parServantObject);
        }
      }
    }
  }

  /**
   * Takes no arguments and returns one Transporter. Nothing here records that a transaction was
   * begun, so pairing it with commitTransaction or rollbackTransaction is up to the caller.
   */
  public com.branerio.integrator.internal.remote.Transporter beginTransaction(){
    _CORBARemoteSessionControllerStub callerStub = this;
    
    
    while(true) {
      if (!callerStub._is_local()) {
        com.branerio.integrator.internal.remote.Transporter copyTargetTransporter = null;
        org.omg.CORBA.portable.InputStream inputStreamResultant = null;
        try {
          org.omg.CORBA.portable.OutputStream outputSourceStream = callerStub._request("beginTransaction", true);
          // With no arguments, the request is sent straight after _request.
          inputStreamResultant = callerStub._invoke(outputSourceStream);
          copyTargetTransporter = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(inputStreamResultant);
          return copyTargetTransporter;
        } catch(org.omg.CORBA.portable.ApplicationException exc) {
          exc.getInputStream();
          String str = exc.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + str);
        } catch(org.omg.CORBA.portable.RemarshalException exc) {
        continue;
        } finally {
          callerStub._releaseReply(inputStreamResultant);
        }
      } else {
        org.omg.CORBA.portable.ServantObject parServantObject = callerStub._servant_preinvoke("beginTransaction", _opsClass);
        if (parServantObject == null) continue;
        com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations servantOperation = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations)parServantObject.servant;
        try {
          // Locally, the servant's return value is handed back directly.
          return servantOperation.beginTransaction();
        } finally {
          callerStub._servant_postinvoke(parServantObject);
        }
      }
    }
  }

  /**
   * Takes no arguments and returns one Transporter. It has the same shape as beginTransaction,
   * with a different operation name and servant method.
   */
  public com.branerio.integrator.internal.remote.Transporter initializeIdentityMapsOnServerSession(){
    _CORBARemoteSessionControllerStub callerStub = this;
    
    
    while(true) {
      if (!callerStub._is_local()) {
        com.branerio.integrator.internal.remote.Transporter copyTargetTransporter = null;
        org.omg.CORBA.portable.InputStream inputStreamResultant = null;
        try {
          org.omg.CORBA.portable.OutputStream outputSourceStream = callerStub._request("initializeIdentityMapsOnServerSession", true);
          inputStreamResultant = callerStub._invoke(outputSourceStream);
          copyTargetTransporter = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(inputStreamResultant);
          return copyTargetTransporter;
        } catch(org.omg.CORBA.portable.ApplicationException exc) {
          exc.getInputStream();
          String str = exc.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + str);
        } catch(org.omg.CORBA.portable.RemarshalException exc) {
        continue;
        } finally {
          // The finally also runs on the UNKNOWN path, so the reply is released before that
          // exception leaves the method.
          callerStub._releaseReply(inputStreamResultant);
        }
      } else {
        org.omg.CORBA.portable.ServantObject parServantObject = callerStub._servant_preinvoke("initializeIdentityMapsOnServerSession", _opsClass);
        if (parServantObject == null) continue;
        com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations servantOperation = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations)parServantObject.servant;
        try {
          return servantOperation.initializeIdentityMapsOnServerSession();
        } finally {
          callerStub._servant_postinvoke(parServantObject);
        }
      }
    }
  }

    /**
     * Sends one Transporter and returns one. This method again has the outer catch and routes
     * failures through rethrow$, as the earlier ones do.
     */
    public Transporter scrollableCursorIsLast(Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("scrollableCursorIsLast", true);
                        TransporterHelper.write(_out, transporter);
                        _in = this._invoke(_out);
                        // Reads one Transporter and returns it directly, without first assigning
                        // it to a local variable.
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
                ServantObject servant = this._servant_preinvoke("scrollableCursorIsLast", _opsClass);
                // The null check is written with the constant first; it behaves the same as _so ==
                // null elsewhere.
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.scrollableCursorIsLast(transporter);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends one Transporter and returns one. Any size value comes back inside the returned
     * Transporter, not as an int.
     */
    public Transporter scrollableCursorSize(Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("scrollableCursorSize", true);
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
                        // The reply stream is released after the Transporter holding the size has
                        // been read.
                        this._releaseReply(_in);
                    }
                }
                ServantObject servant = this._servant_preinvoke("scrollableCursorSize", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.scrollableCursorSize(transporter);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends one Transporter and returns one, with the same shape as scrollableCursorIsLast.
     */
    public Transporter scrollableCursorIsFirst(Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("scrollableCursorIsFirst", true);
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
                ServantObject servant = this._servant_preinvoke("scrollableCursorIsFirst", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    // The local call returns the servant's Transporter without postprocessing,
                    // once _servant_postinvoke has run.
                    return localServant.scrollableCursorIsFirst(transporter);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends one Transporter and returns one. The stub does not look inside either value.
     */
    public Transporter getDescriptor(Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("getDescriptor", true);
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
                // The name and _opsClass passed here are the same pair used for every operation's
                // local lookup.
                ServantObject servant = this._servant_preinvoke("getDescriptor", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.getDescriptor(transporter);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends one Transporter and returns one. As with scrollableCursorSize, any count travels
     * inside the Transporter.
     */
    public Transporter cursoredStreamSize(Transporter transporter) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("cursoredStreamSize", true);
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
                        // Released on every exit, so a failed read of the size still frees the
                        // reply.
                        this._releaseReply(_in);
                    }
                }
                ServantObject servant = this._servant_preinvoke("cursoredStreamSize", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    return localServant.cursoredStreamSize(transporter);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Sends a Transporter and then an int index as a CORBA long. For index -3, the server receives
     * the Transporter followed by -3. The sign is passed through and not interpreted here.
     */
    public Transporter scrollableCursorRelative(Transporter transporter, int index) {
        try {
            while (true) {
                if (!this._is_local()) {
                    InputStream _in = null;
                    try {
                        OutputStream _out = this._request("scrollableCursorRelative", true);
                        TransporterHelper.write(_out, transporter);
                        // Written after the Transporter, which is the order the receiving side has
                        // to read in.
                        _out.write_long(index);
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
                ServantObject servant = this._servant_preinvoke("scrollableCursorRelative", _opsClass);
                if (null == servant) {
                    continue;
                }
                CORBARemoteSessionControllerOperations localServant = (CORBARemoteSessionControllerOperations) servant.servant;
                try {
                    // Locally, the int goes to the servant unchanged, so both paths see the same
                    // index.
                    return localServant.scrollableCursorRelative(transporter, index);
                } finally {
                    this._servant_postinvoke(servant);
                }
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

  /**
   * One-argument form of removeFromIdentityMap. It retries in two ways: a RemarshalException takes
   * another pass of the for loop, and a null ServantObject makes the method call itself again. It
   * has no outer catch, so failures leave unwrapped.
   */
  public com.branerio.integrator.internal.remote.Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(com.branerio.integrator.internal.remote.Transporter t) {
    for (;;) {
      if (!this._is_local()) {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
          // The operation name carries a single type suffix, which keeps it apart from the
          // two-argument form's name.
          org.omg.CORBA.portable.OutputStream _output = _request("removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter", true);
          com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write(_output, t);
          _input = _invoke(_output);
          com.branerio.integrator.internal.remote.Transporter __tmp_return = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(_input);
          return __tmp_return;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
          _ex.getInputStream();
          String _id = _ex.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
          // Do nothing, and retry
        } finally {
          // After a RemarshalException, the empty catch lets control reach this finally and then
          // the loop's next pass, with no continue needed.
          _releaseReply(_input);
        }
      } else {
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter", _opsClass);
        if (_so == null) {
          // Re-enters the method from the top instead of looping. The new call checks _is_local
          // again, so it may go remote this time, and its result is returned as this call's
          // result.
          return removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(t  );
        }
        com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _self = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
        try
        {
          // The servant's Transporter is returned only after the finally calls
          // _servant_postinvoke.
          return _self.removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(t  ) ;
        }
        finally {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Takes no arguments and returns one Transporter. It uses the same for loop and the same
   * self-call on a null ServantObject as removeFromIdentityMap.
   */
  public com.branerio.integrator.internal.remote.Transporter validateCache() {
    for (;;) {
      if (!this._is_local()) {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
          org.omg.CORBA.portable.OutputStream _output = _request("validateCache", true);
          // With nothing to write, _invoke is called straight after _request.
          _input = _invoke(_output);
          com.branerio.integrator.internal.remote.Transporter __tmp_return = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(_input);
          return __tmp_return;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
          _ex.getInputStream();
          String _id = _ex.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
          // Do nothing, and retry
        } finally {
          _releaseReply(_input);
        }
      } else {
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("validateCache", _opsClass);
        if (_so == null) {
          // No local servant was handed out, so the method calls validateCache again from the top,
          // and that call decides between the remote and local paths afresh.
          return validateCache(  );
        }
        com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _self = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
        try
        {
          return _self.validateCache(  ) ;
        }
        finally {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Takes no arguments and returns one Transporter. The retry rules are those of validateCache:
   * loop on remarshal, call itself when no local servant is handed out.
   */
  public com.branerio.integrator.internal.remote.Transporter commitTransaction() {
    for (;;) {
      if (!this._is_local()) {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
          org.omg.CORBA.portable.OutputStream _output = _request("commitTransaction", true);
          _input = _invoke(_output);
          com.branerio.integrator.internal.remote.Transporter __tmp_return = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(_input);
          return __tmp_return;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
          _ex.getInputStream();
          String _id = _ex.getId();
          // The UNKNOWN thrown here is not caught again in this method, so the caller gets it
          // directly.
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
          // Do nothing, and retry
        } finally {
          _releaseReply(_input);
        }
      } else {
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("commitTransaction", _opsClass);
        if (_so == null) {
          // Re-entering means _servant_preinvoke is asked again, under the same operation name, by
          // the new call.
          return commitTransaction(  );
        }
        com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _self = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
        try
        {
          return _self.commitTransaction(  ) ;
        }
        finally {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Sends one Transporter and returns one. When the servant is co-located and none is handed out,
   * the same argument t is passed into the repeated call.
   */
  public com.branerio.integrator.internal.remote.Transporter setLogin(com.branerio.integrator.internal.remote.Transporter t) {
    for (;;) {
      if (!this._is_local()) {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
          org.omg.CORBA.portable.OutputStream _output = _request("setLogin", true);
          // t is written once per attempt, including each pass that follows a remarshal.
          com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write(_output, t);
          _input = _invoke(_output);
          com.branerio.integrator.internal.remote.Transporter __tmp_return = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(_input);
          return __tmp_return;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
          _ex.getInputStream();
          String _id = _ex.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
          // Do nothing, and retry
        } finally {
          _releaseReply(_input);
        }
      } else {
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("setLogin", _opsClass);
        if (_so == null) {
          // The repeated call receives the same t, so the retry sends exactly what the caller
          // passed.
          return setLogin(t  );
        }
        com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _self = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
        try
        {
          return _self.setLogin(t  ) ;
        }
        finally {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Takes no arguments and returns one Transporter. It has the same shape as commitTransaction,
   * with only the operation name and the servant method differing.
   */
  public com.branerio.integrator.internal.remote.Transporter rollbackTransaction() {
    for (;;) {
      if (!this._is_local()) {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
          org.omg.CORBA.portable.OutputStream _output = _request("rollbackTransaction", true);
          _input = _invoke(_output);
          com.branerio.integrator.internal.remote.Transporter __tmp_return = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(_input);
          return __tmp_return;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
          _ex.getInputStream();
          String _id = _ex.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
          // Do nothing, and retry
        } finally {
          _releaseReply(_input);
        }
      } else {
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("rollbackTransaction", _opsClass);
        if (_so == null) {
          // Calls itself again rather than looping; whatever that call returns or throws is what
          // this call returns or throws.
          return rollbackTransaction(  );
        }
        com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _self = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
        try
        {
          return _self.rollbackTransaction(  ) ;
        }
        finally {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Sends one Transporter and returns one. It pairs by name with getSessionLog, which takes no
   * argument.
   */
  public com.branerio.integrator.internal.remote.Transporter setSessionLog(com.branerio.integrator.internal.remote.Transporter t) {
    for (;;) {
      if (!this._is_local()) {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
          org.omg.CORBA.portable.OutputStream _output = _request("setSessionLog", true);
          com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write(_output, t);
          _input = _invoke(_output);
          com.branerio.integrator.internal.remote.Transporter __tmp_return = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(_input);
          return __tmp_return;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
          _ex.getInputStream();
          String _id = _ex.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
          // Do nothing, and retry
        } finally {
          _releaseReply(_input);
        }
      } else {
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("setSessionLog", _opsClass);
        if (_so == null) {
          // The same t goes into the repeated call, which starts with its own _is_local check.
          return setSessionLog(t  );
        }
        com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _self = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
        try
        {
          return _self.setSessionLog(t  ) ;
        }
        finally {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Takes no arguments and returns one Transporter. It is a separate operation from
   * printIdentityMap, which takes a Transporter.
   */
  public com.branerio.integrator.internal.remote.Transporter printIdentityMaps() {
    for (;;) {
      if (!this._is_local()) {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
          org.omg.CORBA.portable.OutputStream _output = _request("printIdentityMaps", true);
          _input = _invoke(_output);
          com.branerio.integrator.internal.remote.Transporter __tmp_return = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(_input);
          return __tmp_return;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
          _ex.getInputStream();
          String _id = _ex.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
          // Do nothing, and retry
        } finally {
          _releaseReply(_input);
        }
      } else {
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("printIdentityMaps", _opsClass);
        if (_so == null) {
          // Calls itself when no servant is handed out; each such call makes its own
          // _servant_preinvoke request.
          return printIdentityMaps(  );
        }
        com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _self = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
        try
        {
          return _self.printIdentityMaps(  ) ;
        }
        finally {
          _servant_postinvoke(_so);
        }
      }
    }
  }


    /**
     * Takes no arguments and returns one Transporter. Retries use continue in a while loop. There
     * is no outer catch, so exceptions are not routed through rethrow$.
     */
    public com.branerio.integrator.internal.remote.Transporter shouldLogMessages() {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _in = null;
                try {
                    // Declared null inside the try and assigned on the next line; only the reply
                    // stream is released afterwards.
                    org.omg.CORBA.portable.OutputStream _out = null;
                    _out = _request("shouldLogMessages", true);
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
                org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("shouldLogMessages", _opsClass);
                if (_so == null) {
                    // Takes another pass of the while loop, where _is_local is asked again.
                    continue;
                }
                com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _self = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
                try {
                    return _self.shouldLogMessages();
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends transporterOnClient and returns one Transporter. The retry and exception behaviour is
     * that of shouldLogMessages.
     */
    public com.branerio.integrator.internal.remote.Transporter setProfiler(com.branerio.integrator.internal.remote.Transporter transporterOnClient) {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _in = null;
                try {
                    org.omg.CORBA.portable.OutputStream _out = null;
                    _out = _request("setProfiler", true);
                    // The argument is written into the stream obtained just above, before the
                    // request is sent.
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
                    // Locally, the client-side Transporter object is handed to the servant itself,
                    // without marshalling.
                    return _self.setProfiler(transporterOnClient);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends remoteValueHolderOnClient and returns the Transporter from the server or from the
     * local servant. The stub keeps no reference to either.
     */
    public com.branerio.integrator.internal.remote.Transporter instantiateRemoteValueHolderOnServer(com.branerio.integrator.internal.remote.Transporter remoteValueHolderOnClient) {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _in = null;
                try {
                    org.omg.CORBA.portable.OutputStream _out = null;
                    _out = _request("instantiateRemoteValueHolderOnServer", true);
                    com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write(_out, remoteValueHolderOnClient);
                    _in = _invoke(_out);
                    com.branerio.integrator.internal.remote.Transporter _result = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(_in);
                    return _result;
                } catch (org.omg.CORBA.portable.ApplicationException _ex) {
                    _ex.getInputStream();
                    String _id = _ex.getId();
                    // The user exception's id becomes part of the UNKNOWN message; everything else
                    // in that reply is dropped.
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

    /**
     * Sends one Transporter and returns one. Each call is a separate request, and the stub holds
     * no cursor state between calls.
     */
    public com.branerio.integrator.internal.remote.Transporter scrollableCursorNextObject(com.branerio.integrator.internal.remote.Transporter cursoredStreamHolderOnClient) {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _in = null;
                try {
                    org.omg.CORBA.portable.OutputStream _out = null;
                    _out = _request("scrollableCursorNextObject", true);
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
                    // The reply stream is released after each single fetch, successful or not.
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

    /**
     * Sends one Transporter and returns one, with the same shape as scrollableCursorNextObject.
     */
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
                    // The answer comes back in the servant's Transporter and is returned as is.
                    return _self.scrollableCursorIsAfterLast(cursoredStreamHolderOnClient);
                } finally {
                    _servant_postinvoke(_so);
                }
            }
        }
    }

    /**
     * Sends identityMapToInitialize and returns one Transporter. The retry behaviour is the same
     * as the other while-loop methods with no outer catch.
     */
    public com.branerio.integrator.internal.remote.Transporter initializeIdentityMap(com.branerio.integrator.internal.remote.Transporter identityMapToInitialize) {
        while (true) {
            if (!_is_local()) {
                org.omg.CORBA.portable.InputStream _in = null;
                try {
                    org.omg.CORBA.portable.OutputStream _out = null;
                    _out = _request("initializeIdentityMap", true);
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
                // The null check must come before the cast below, since a null ServantObject has
                // no servant field to read.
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

    /**
     * The operations type a co-located servant is asked for and cast to in every local branch.
     */
    public static final Class _opsClass = CORBARemoteSessionControllerOperations.class;

    /**
     * The repository ids this stub reports. There is a single entry, and it must match the id the
     * server side registers for this interface.
     */
    private static String[] __ids = {"IDL:com/branerio/integrator/remote/corba/visibroker/CORBARemoteSessionController:1.0"};

    /**
     * ObjectImpl consults this list for the types the object supports. It returns a clone, so
     * callers cannot change the shared static array.
     */
    public String[] _ids() {
        // An array clone is a new array holding the same String references. Because Strings cannot
        // change, the copy is fully separate for callers.
        return (String[]) __ids.clone();
    }

    /**
     * What an operation throws after catching Throwable: an unchecked exception (CORBA system
     * exceptions included) or an Error as it is, a checked one wrapped as undeclared.
     */
    private static RuntimeException rethrow$(Throwable throwable) {
        // For example, a CORBA system exception such as COMM_FAILURE, or the UNKNOWN built above,
        // comes back as the same object for the caller to throw.
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        // Errors are thrown right here rather than returned, so this method never returns an Error
        // and never wraps one.
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        // Reached only for a checked exception. For example, a checked Exception thrown by a
        // servant method becomes the cause of an UndeclaredThrowableException, which the caller
        // throws.
        return new java.lang.reflect.UndeclaredThrowableException(throwable);
    }
}
