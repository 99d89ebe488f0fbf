package com.branerio.integrator.remote.corba.visibroker;

import com.inprise.vbroker.CORBA.portable.ObjectImpl;

/**
 * <p>
 * Title:       Stub for the CORBARemoteSessionController interface
 * </p>
 * <p>
 * Description: Forwards each call either to a remote object through a CORBA request or,
 *              when the object is local, directly to its servant.
 * </p>
 */

public class _CORBARemoteSessionControllerStub extends ObjectImpl implements com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionController
{
   
  /**
   * Returns the connection state wrapped in a Transporter, whether the target is remote or
   * co-located.
   */
  public com.branerio.integrator.internal.remote.Transporter isConnected(){
    _CORBARemoteSessionControllerStub callerStub = this;
    
    
    // The loop re-runs the whole call after a RemarshalException, or when a local servant is no
    // longer available, so that each retry sends a fresh request.
    while(true) {
      if (!callerStub._is_local()) {
        com.branerio.integrator.internal.remote.Transporter copyTargetTransporter = null;
        org.omg.CORBA.portable.InputStream inputStreamResultant = null;
        try {
          // The second argument true asks for a two-way request, so the caller waits for a reply
          // carrying the Transporter result.
          org.omg.CORBA.portable.OutputStream outputSourceStream = callerStub._request("isConnected", true);
          inputStreamResultant = callerStub._invoke(outputSourceStream);
          copyTargetTransporter = com.branerio.integrator.remote.corba.visibroker.TransporterHelper.read(inputStreamResultant);
          return copyTargetTransporter;
        } catch(org.omg.CORBA.portable.ApplicationException exc) {
          // This interface declares no user exceptions, so any that arrives is reported only by
          // its repository id. It is wrapped in the UNKNOWN system exception so callers see an
          // unchecked CORBA error.
          exc.getInputStream();
          String str = exc.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + str);
        } catch(org.omg.CORBA.portable.RemarshalException exc) {
        // The ORB throws RemarshalException when the request must be sent again, for example after
        // the object reference is forwarded. Falling through to the loop builds a new request
        // instead of reusing the old stream.
        continue;
        } finally {
          // Runs on every exit, including the return above. The result is already read by then, so
          // the reply stream can go back to the ORB. inputStreamResultant is still null if
          // _request or _invoke threw.
          callerStub._releaseReply(inputStreamResultant);
        }
      } else {
        // Looks up the co-located servant so the call can skip marshalling. The operation name
        // passed here must match the method being called.
        org.omg.CORBA.portable.ServantObject parServantObject = callerStub._servant_preinvoke("isConnected", _opsClass);
        // A null result means the servant cannot be used in-process right now. Looping back
        // re-tests _is_local and may take the remote path instead.
        if (parServantObject == null) continue;
        // The servant must implement the Operations interface, or this cast throws
        // ClassCastException.
        com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations servantOperation = (com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations)parServantObject.servant;
        try {
          return servantOperation.isConnected();
        } finally {
          // Every successful _servant_preinvoke must be paired with this call, even when the
          // servant throws, so it sits in finally.
          callerStub._servant_postinvoke(parServantObject);
        }
      }
    }
  }

  /**
   * Runs a named query on the target. Each value travels as a Transporter, and the result comes
   * back the same way.
   */
  public com.branerio.integrator.internal.remote.Transporter executeNamedQuery(com.branerio.integrator.internal.remote.Transporter parUnnamed, com.branerio.integrator.internal.remote.Transporter parArgNames, com.branerio.integrator.internal.remote.Transporter parArgTypes){
    _CORBARemoteSessionControllerStub callerStub = this;
    
    
    while(true) {
      if (!callerStub._is_local()) {
        com.branerio.integrator.internal.remote.Transporter copyTargetTransporter = null;
        org.omg.CORBA.portable.InputStream inputStreamResultant = null;
        try {
          org.omg.CORBA.portable.OutputStream outputSourceStream = callerStub._request("executeNamedQuery", true);
          // Arguments are marshalled in declaration order: the first Transporter, then the
          // argument names, then the argument types. The receiving side must read them in the same
          // order, so this order must not change.
          com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write(outputSourceStream, parUnnamed);
                    com.branerio.integrator.remote.corba.visibroker.TransporterHelper.write(outputSourceStream, parArgNames);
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
          // On the local path the servant gets the same three objects directly, with no marshalled
          // copies.
          return servantOperation.executeNamedQuery(parUnnamed, parArgNames, parArgTypes);
        } finally {
          callerStub._servant_postinvoke(parServantObject);
        }
      }
    }
  }

  /**
   * Sends the given Transporter to the target's setLog operation and returns its Transporter
   * reply.
   */
  public com.branerio.integrator.internal.remote.Transporter setLog(com.branerio.integrator.internal.remote.Transporter par1){
    _CORBARemoteSessionControllerStub callerStub = this;
    
    
    while(true) {
      if (!callerStub._is_local()) {
        com.branerio.integrator.internal.remote.Transporter copyTargetTransporter = null;
        org.omg.CORBA.portable.InputStream inputStreamResultant = null;
        try {
          org.omg.CORBA.portable.OutputStream outputSourceStream = callerStub._request("setLog", true);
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
   * Forwards the scrollableCursorBeforeFirst operation for the cursor described by par1.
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
   * Forwards the scrollableCursorIsBeforeFirst query for the cursor described by par1. The answer
   * comes back inside a Transporter.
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
   * Starts a transaction on the target. The operation takes no arguments, so nothing is written
   * before _invoke.
   */
  public com.branerio.integrator.internal.remote.Transporter beginTransaction(){
    _CORBARemoteSessionControllerStub callerStub = this;
    
    
    while(true) {
      if (!callerStub._is_local()) {
        com.branerio.integrator.internal.remote.Transporter copyTargetTransporter = null;
        org.omg.CORBA.portable.InputStream inputStreamResultant = null;
        try {
          org.omg.CORBA.portable.OutputStream outputSourceStream = callerStub._request("beginTransaction", true);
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
          return servantOperation.beginTransaction();
        } finally {
          callerStub._servant_postinvoke(parServantObject);
        }
      }
    }
  }

  /**
   * Asks the target to initialize the identity maps on its server session. It takes no arguments,
   * and the result comes back as a Transporter.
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
}
