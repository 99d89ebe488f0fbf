package com.branerio.integrator.remote.corba.visibroker;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * Client stub for {@link CORBARemoteSessionController}.
 */
public class _CORBARemoteSessionControllerStub extends ObjectImpl 
        implements com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionController 
{

  /**
   * Removes a Transporter from the identity map and returns the server's Transporter; the argument
   * is written with TransporterHelper before the call.
   */
  public com.branerio.integrator.internal.remote.Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(com.branerio.integrator.internal.remote.Transporter t) {
    // The loop only repeats when the ORB throws RemarshalException (a forwarded or relocated
    // request); every other outcome returns or throws.
    for (;;) {
      if (!this._is_local()) {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
          // The second argument asks for a reply, so _invoke blocks until the server answers; the
          // operation name must match the servant's dispatch name exactly.
          org.omg.CORBA.portable.OutputStream _output = _request("removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter", true);
          com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write(_output, t);
          _input = _invoke(_output);
          // Unmarshalling the result happens inside the try so a RemarshalException raised while
          // reading still triggers a retry.
          com.branerio.integrator.internal.remote.Transporter __tmp_return = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(_input);
          return __tmp_return;
        } catch(org.omg.CORBA.portable.ApplicationException _ex) {
          // Drain the user-exception body before reading its id; nothing of it is used, since none
          // of these operations declares a user exception.
          _ex.getInputStream();
          String _id = _ex.getId();
          // An exception the operation does not declare is reported as CORBA UNKNOWN, with its
          // repository id kept in the message.
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
          // Do nothing, and retry
        } finally {
          // Runs on every exit, including the retry path, so each attempt's reply stream is handed
          // back to the ORB; _input is still null when _invoke itself failed.
          _releaseReply(_input);
        }
      } else {
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter", _opsClass);
        if (_so == null) {
          // A null servant means the co-located call cannot go direct, so the method calls itself
          // again and re-checks _is_local(); the next pass may take the remote path.
          return removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(t  );
        }
        // Co-located path: the servant is called directly through its operations interface, with
        // no marshalling of the Transporter argument or result.
        com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations _self = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations) _so.servant;
        try
        {
          return _self.removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(t  ) ;
        }
        finally {
          // Pairs with _servant_preinvoke and runs even when the servant throws, so every
          // preinvoke is matched by exactly one postinvoke.
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Asks the session to validate its cache; sends no arguments and returns the Transporter read
   * from the reply.
   */
  public com.branerio.integrator.internal.remote.Transporter validateCache() {
    for (;;) {
      if (!this._is_local()) {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
          org.omg.CORBA.portable.OutputStream _output = _request("validateCache", true);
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
   * Commits the remote session's transaction and returns the reply Transporter; a relocated
   * request is sent again, so the server may see it more than once.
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
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        } catch(org.omg.CORBA.portable.RemarshalException _rm) {
          // Do nothing, and retry
        } finally {
          _releaseReply(_input);
        }
      } else {
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("commitTransaction", _opsClass);
        if (_so == null) {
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
   * Sends the login Transporter to the session and returns the reply Transporter.
   */
  public com.branerio.integrator.internal.remote.Transporter setLogin(com.branerio.integrator.internal.remote.Transporter t) {
    for (;;) {
      if (!this._is_local()) {
        org.omg.CORBA.portable.InputStream _input = null;
        try {
          org.omg.CORBA.portable.OutputStream _output = _request("setLogin", true);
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
   * Rolls back the remote session's transaction and returns the reply Transporter; retries on
   * RemarshalException work as in commitTransaction.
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
   * Sends the session log Transporter and returns the reply Transporter.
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
   * Asks the session to print its identity maps and returns the reply Transporter.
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

}
