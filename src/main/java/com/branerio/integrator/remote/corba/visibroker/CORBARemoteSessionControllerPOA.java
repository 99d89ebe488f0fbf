/*
 * Serves remote session requests that arrive as CORBA calls by operation name. The ORB calls the
 * instance _invoke, which looks the name up in the static _methods table to get an index and hands
 * it to the static _invoke. That method reads the arguments from the request stream in the order
 * the caller wrote them, calls the matching abstract operation, and writes the single Transporter
 * result into a reply from the ResponseHandler. Concrete subclasses supply all the behaviour by
 * implementing the abstract operations. The lookup table and the repository id array are static
 * and shared by every instance.
 */
package com.branerio.integrator.remote.corba.visibroker;

import com.branerio.integrator.internal.remote.Transporter;

/**
 * Servant base that the ORB dispatches into through InvokeHandler; a concrete subclass must
 * implement every abstract operation below before it can be instantiated and activated.
 */
public abstract class CORBARemoteSessionControllerPOA extends org.omg.PortableServer.Servant
	implements org.omg.CORBA.portable.InvokeHandler, CORBARemoteSessionControllerOperations
{
	/**
	 * Gets the object reference for this servant from the Servant base and narrows it through the
	 * helper, so callers receive the typed CORBARemoteSessionController instead of a plain CORBA
	 * object.
	 */
	public CORBARemoteSessionController _this()
	{
		return CORBARemoteSessionControllerHelper.narrow(super._this_object());
	}

	/**
	 * Like _this(), but passes the given ORB to the base so the reference is obtained in that
	 * ORB's context; use this overload when the servant is not yet tied to an ORB.
	 */
	public CORBARemoteSessionController _this(org.omg.CORBA.ORB orb)
	{
		return CORBARemoteSessionControllerHelper.narrow(super._this_object(orb));
	}

	/**
	 * Ignores both the POA and the object id and returns the same static array for every object,
	 * so every object this servant incarnates reports exactly one supported interface.
	 */
	public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
	{
		return __ids;
	}

	/**
	 * Holds the single repository id of the interface, in the IDL:path:version form; clients
	 * compare against it when narrowing, so it must match the id the client side uses.
	 */
	private static String[] __ids =
	{"IDL:com/branerio/integrator/remote/corba/visibroker/CORBARemoteSessionController:1.0" };
	// Maps each operation name to its dispatch index in the static _invoke
	private static java.util.Dictionary _methods = new java.util.Hashtable();
	/**
	 * Fills the table once, when the class loads. Each MethodPointer pairs interface 0 with a
	 * method index from 0 to 55, and each index must equal a case label in the static _invoke.
	 * Adding an operation therefore needs both a new entry here and a matching case. A second put
	 * with the same name replaces the earlier pointer.
	 */
	static 
	{
		_methods.put(
			"getProfiler",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 0));
		_methods.put(
			"getSessionLog",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 1));
		_methods.put(
			"getLogin",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 2));
		_methods.put(
			"getExceptionHandler",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 3));
		_methods.put(
			"getRemoteLog",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 4));
		_methods.put(
			"scrollableCursorCurrentIndex",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 5));
		_methods.put(
			"commitRootUnitOfWork",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 6));
		// Overloaded operations are registered under the name followed by one __type suffix per
		// parameter. This one-suffix name goes to case 7, which reads one argument; the two-suffix
		// form at index 11 reads two.
		_methods.put(
			"containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 7));
		_methods.put(
			"scrollableCursorAbsolute",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 8));
		_methods.put(
			"printIdentityMap",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 9));
		_methods.put(
			"cursoredStreamNextPage",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 10));
		// Two Transporter suffixes mean two arguments; index 11 reads identityMapClass first and
		// transporterClass second.
		_methods.put(
			"containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 11));
		_methods.put(
			"getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 12));
		_methods.put(
			"setExceptionHandler",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 13));
		_methods.put(
			"executeQuery",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 14));
		_methods.put(
			"scrollableCursorFirst",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 15));
		// Registered under its plain name with no suffix because it is not overloaded; index 16
		// reads one Transporter.
		_methods.put("log", new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 16));
		_methods.put(
			"getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 17));
		_methods.put(
			"scrollableCursorAfterLast",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 18));
		_methods.put(
			"cursoredStreamClose",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 19));
		_methods.put(
			"verifyDelete",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 20));
		_methods.put(
			"compareObjects",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 21));
		_methods.put(
			"getSequenceNumberNamed",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 22));
		_methods.put(
			"compareObjectsDontMatch",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 23));
		_methods.put(
			"scrollableCursorClose",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 24));
		_methods.put(
			"processCommand",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 25));
		_methods.put(
			"removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 26));
		_methods.put(
			"cursorSelectObjects",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 27));
		_methods.put(
			"setShouldLogMessages",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 28));
		_methods.put(
			"scrollableCursorLast",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 29));
		_methods.put(
			"isConnected",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 30));
		_methods.put(
			"executeNamedQuery",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 31));
		_methods.put("setLog", new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 32));
		_methods.put(
			"scrollableCursorBeforeFirst",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 33));
		_methods.put(
			"scrollableCursorIsBeforeFirst",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 34));
		_methods.put(
			"beginTransaction",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 35));
		_methods.put(
			"initializeIdentityMapsOnServerSession",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 36));
		_methods.put(
			"scrollableCursorIsLast",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 37));
		_methods.put(
			"scrollableCursorSize",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 38));
		_methods.put(
			"scrollableCursorIsFirst",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 39));
		_methods.put(
			"getDescriptor",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 40));
		_methods.put(
			"cursoredStreamSize",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 41));
		_methods.put(
			"scrollableCursorRelative",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 42));
		_methods.put(
			"removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 43));
		_methods.put(
			"validateCache",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 44));
		_methods.put(
			"commitTransaction",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 45));
		_methods.put(
			"setLogin",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 46));
		_methods.put(
			"rollbackTransaction",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 47));
		_methods.put(
			"setSessionLog",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 48));
		_methods.put(
			"printIdentityMaps",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 49));
		_methods.put(
			"shouldLogMessages",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 50));
		_methods.put(
			"setProfiler",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 51));
		_methods.put(
			"instantiateRemoteValueHolderOnServer",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 52));
		_methods.put(
			"scrollableCursorNextObject",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 53));
		_methods.put(
			"scrollableCursorIsAfterLast",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 54));
		_methods.put(
			"initializeIdentityMap",
			new com.inprise.vbroker.CORBA.portable.MethodPointer(0, 55));
	}

	/**
	 * Entry point the ORB uses for every incoming request on this servant. Example: the name
	 * "executeQuery" looks up MethodPointer(0, 14); interface_id 0 picks the only branch, which
	 * calls the static _invoke with this servant and method_id 14.
	 */
	public org.omg.CORBA.portable.OutputStream _invoke(
		String method,
		org.omg.CORBA.portable.InputStream _input,
		org.omg.CORBA.portable.ResponseHandler handler)
	{
		org.omg.CORBA.portable.OutputStream out = null;
		// The lookup is by exact operation name; a mangled overload name must match its table key
		// character for character.
		com.inprise.vbroker.CORBA.portable.MethodPointer _ptr =
			(com.inprise.vbroker.CORBA.portable.MethodPointer) _methods.get(method);
		// An unknown name is rejected before any byte of the request body is read.
		if (_ptr == null)
			throw new org.omg.CORBA.BAD_OPERATION();
		// Only interface 0 appears in the table, so any other id is treated as an unknown
		// operation.
		switch (_ptr.interface_id)
		{
			case 0 :
				// Passes this servant as the Operations target, so the subclass's implementations
				// handle the call.
				out = _invoke(this, _ptr.method_id, _input, handler);
				break;
			default :
				throw new org.omg.CORBA.BAD_OPERATION();
		}
		// The null assigned at the start never reaches this return, because the only branch that
		// gets here assigns the result of the static _invoke, which returns a reply or throws.
		return out;
	}

	/**
	 * Static so that it can dispatch to any Operations implementation, not only this servant. Each
	 * case follows the same order: read the arguments, call obj, then create the reply and write
	 * the result. createReply runs only after the operation returns, so an exception thrown by obj
	 * propagates before a normal reply is started.
	 */
	public static org.omg.CORBA.portable.OutputStream _invoke(
		com.branerio.integrator.remote.corba.visibroker.CORBARemoteSessionControllerOperations obj,
		int method_id,
		org.omg.CORBA.portable.InputStream _input,
		org.omg.CORBA.portable.ResponseHandler handler)
	{
		java.lang.Object unused = null;
		// method_id must be an index registered in _methods; ids with no case fall through to the
		// BAD_OPERATION at the end.
		switch (method_id)
		{
			// Operations with no parameters read nothing from _input; anything the client sent in
			// the body is left unread.
			case 0 :
				{
					Transporter __result =
						(Transporter) obj.getProfiler();
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					// The reply carries exactly one Transporter, whatever the operation; every
					// case in this switch ends the same way.
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 1 :
				{
					Transporter __result =
						(Transporter) obj.getSessionLog();
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 2 :
				{
					Transporter __result =
						(Transporter) obj.getLogin();
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 3 :
				{
					Transporter __result =
						(Transporter) obj.getExceptionHandler();
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 4 :
				{
					Transporter __result =
						(Transporter) obj.getRemoteLog();
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			// Single-argument form: one Transporter is read from the request and passed straight
			// to the operation.
			case 5 :
				{
					Transporter cursorStream =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.scrollableCursorCurrentIndex(cursorStream);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 6 :
				{
					// The unit of work comes in as one Transporter, and the commit result goes
					// back the same way.
					Transporter unitOfWorkTransporter =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.commitRootUnitOfWork(unitOfWorkTransporter);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 7 :
				{
					Transporter transporterClass =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(transporterClass);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 8 :
				{
					// Arguments are read strictly in declaration order; for
					// scrollableCursorAbsolute that is the cursor Transporter first, then the
					// index.
					Transporter cursoredStream =
						(Transporter) TransporterHelper.read(_input);
					// An IDL long is 32 bits and read_long already yields a Java int, so the index
					// arrives unchanged, negative values included; it is passed on without a range
					// check.
					int index = (int) _input.read_long();
					Transporter __result =
						(Transporter) obj.scrollableCursorAbsolute(cursoredStream, index);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 9 :
				{
					Transporter transporterClass =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.printIdentityMap(transporterClass);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 10 :
				{
					Transporter cursoredStream =
						(Transporter) TransporterHelper.read(_input);
					// Read in the same way as the index in case 8: a signed 32-bit value read
					// after the Transporter and not checked here, so a page size of 0 or below
					// reaches the implementation as is.
					int pageSize = (int) _input.read_long();
					Transporter __result =
						(Transporter) obj.cursoredStreamNextPage(cursoredStream, pageSize);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			// Two-argument overload. The first read fills identityMapClass and the second fills
			// transporterClass; swapping these reads would silently hand each value to the wrong
			// parameter.
			case 11 :
				{
					Transporter identityMapClass =
						(Transporter) TransporterHelper.read(_input);
					Transporter transporterClass =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(identityMapClass, transporterClass);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			// Single-argument overload of getFromIdentityMap, reached only through its one-suffix
			// table name at index 12.
			case 12 :
				{
					Transporter transporterClass =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(transporterClass);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 13 :
				{
					// Setter operations still return a Transporter, which is written to the reply
					// like any other result.
					Transporter exceptionHandler =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.setExceptionHandler(exceptionHandler);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 14 :
				{
					// The whole query travels as one Transporter, and the query result is written
					// back the same way.
					Transporter query =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.executeQuery(query);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 15 :
				{
					Transporter cursoredStream =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.scrollableCursorFirst(cursoredStream);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 16 :
				{
					// The value to log is carried in a Transporter, like every other argument
					// here.
					Transporter str =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.log(str);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			// Same two-argument layout as case 11, identity map class first, but dispatched to
			// getFromIdentityMap.
			case 17 :
				{
					Transporter identityMapClass =
						(Transporter) TransporterHelper.read(_input);
					Transporter transporterClass =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(identityMapClass, transporterClass);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 18 :
				{
					Transporter cursoredStream =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.scrollableCursorAfterLast(cursoredStream);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 19 :
				{
					Transporter cursoredStream =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.cursoredStreamClose(cursoredStream);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 20 :
				{
					Transporter query =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.verifyDelete(query);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			// Both objects are read before the call, first then second, and passed in that order.
			case 21 :
				{
					Transporter firstObject =
						(Transporter) TransporterHelper.read(_input);
					Transporter secondTransporter =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.compareObjects(
							firstObject,
							secondTransporter);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 22 :
				{
					Transporter seqName =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.getSequenceNumberNamed(seqName);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			// Same argument layout as case 21, but dispatched to compareObjectsDontMatch.
			case 23 :
				{
					Transporter firstObject =
						(Transporter) TransporterHelper.read(_input);
					Transporter secondTransporter =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.compareObjectsDontMatch(
							firstObject,
							secondTransporter);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 24 :
				{
					Transporter cursoredStream =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.scrollableCursorClose(cursoredStream);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 25 :
				{
					// The command is one opaque Transporter, so the dispatch code does not depend
					// on what kind of command it carries.
					Transporter command =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.processCommand(command);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			// Reads identityMapClass, then transporterClass, matching the two-suffix name at index
			// 26.
			case 26 :
				{
					Transporter identityMapClass =
						(Transporter) TransporterHelper.read(_input);
					Transporter transporterClass =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(identityMapClass, transporterClass);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 27 :
				{
					Transporter cursorStream =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.cursorSelectObjects(cursorStream);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 28 :
				{
					// Even a flag is carried inside a Transporter, not as an IDL boolean, so it is
					// decoded by TransporterHelper like the other arguments.
					Transporter flag =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.setShouldLogMessages(flag);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 29 :
				{
					Transporter cursoredStream =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.scrollableCursorLast(cursoredStream);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			// No arguments: the connection state comes back as the Transporter result.
			case 30 :
				{
					Transporter __result =
						(Transporter) obj.isConnected();
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			// Three arguments read in sequence: queryName, descriptor, argValues. The caller must
			// write them in this exact order, because the stream carries no names to tell them
			// apart.
			case 31 :
				{
					Transporter queryName =
						(Transporter) TransporterHelper.read(_input);
					Transporter descriptor =
						(Transporter) TransporterHelper.read(_input);
					Transporter argValues =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.executeNamedQuery(
							queryName,
							descriptor,
							argValues);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 32 :
				{
					Transporter loggerConfig =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.setLog(loggerConfig);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 33 :
				{
					Transporter cursoredStream =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.scrollableCursorBeforeFirst(cursoredStream);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 34 :
				{
					Transporter cursoredStream =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.scrollableCursorIsBeforeFirst(cursoredStream);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			// Transaction control operations take no arguments and only return a Transporter
			// result; nothing read here links this call to later commit or rollback requests, so
			// any pairing lives in the implementation.
			case 35 :
				{
					Transporter __result =
						(Transporter) obj.beginTransaction();
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 36 :
				{
					Transporter __result =
						(Transporter) obj.initializeIdentityMapsOnServerSession();
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 37 :
				{
					Transporter cursoredStream =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.scrollableCursorIsLast(cursoredStream);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 38 :
				{
					Transporter cursoredStream =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.scrollableCursorSize(cursoredStream);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 39 :
				{
					Transporter cursoredStream =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.scrollableCursorIsFirst(cursoredStream);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 40 :
				{
					// The class to describe is passed as one Transporter and forwarded unchanged.
					Transporter classTransport =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.getDescriptor(classTransport);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 41 :
				{
					Transporter cursoredStream =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.cursoredStreamSize(cursoredStream);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 42 :
				{
					// Same layout as case 8: the Transporter first, then a signed 32-bit index,
					// passed unchanged to scrollableCursorRelative.
					Transporter cursoredStream =
						(Transporter) TransporterHelper.read(_input);
					int index = (int) _input.read_long();
					Transporter __result =
						(Transporter) obj.scrollableCursorRelative(cursoredStream, index);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			// Single-argument overload of removeFromIdentityMap, matching the one-suffix table
			// name at index 43.
			case 43 :
				{
					Transporter transporterClass =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(transporterClass);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			// No arguments are read; the outcome comes back as the Transporter result.
			case 44 :
				{
					Transporter __result =
						(Transporter) obj.validateCache();
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 45 :
				{
					Transporter __result =
						(Transporter) obj.commitTransaction();
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 46 :
				{
					// The login is carried as one Transporter argument; the reply holds whatever
					// Transporter setLogin returns.
					Transporter loginClass =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.setLogin(loginClass);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 47 :
				{
					Transporter __result =
						(Transporter) obj.rollbackTransaction();
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 48 :
				{
					Transporter sessionLog =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.setSessionLog(sessionLog);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 49 :
				{
					Transporter __result =
						(Transporter) obj.printIdentityMaps();
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 50 :
				{
					Transporter __result =
						(Transporter) obj.shouldLogMessages();
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 51 :
				{
					Transporter profilerClass =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.setProfiler(profilerClass);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			// One Transporter identifies what to instantiate; the instantiated result comes back
			// in the reply.
			case 52 :
				{
					Transporter transporterClass =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.instantiateRemoteValueHolderOnServer(transporterClass);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 53 :
				{
					Transporter cursorStream =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.scrollableCursorNextObject(cursorStream);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			case 54 :
				{
					Transporter cursoredStream =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.scrollableCursorIsAfterLast(cursoredStream);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
			// Highest index in the table; a new operation would take 56 in both _methods and this
			// switch.
			case 55 :
				{
					Transporter identityMapClass =
						(Transporter) TransporterHelper.read(_input);
					Transporter __result =
						(Transporter) obj.initializeIdentityMap(identityMapClass);
					org.omg.CORBA.portable.OutputStream __out =
						handler.createReply();
					TransporterHelper.write(__out, __result);
					return __out;
				}
		}
		// Reached only when method_id has no case, for example 56 or -1; every index in the table
		// from 0 to 55 has its case above.
		throw new org.omg.CORBA.BAD_OPERATION();
	}

	/**
	 * Each abstract operation is called from exactly one case of the static _invoke; a subclass
	 * implements it and returns the Transporter that becomes the reply.
	 */
	public abstract Transporter initializeIdentityMap(Transporter identityMapClass);
	public abstract Transporter scrollableCursorIsAfterLast(Transporter cursoredStream);
	public abstract Transporter scrollableCursorNextObject(Transporter cursorStream);
	public abstract Transporter instantiateRemoteValueHolderOnServer(Transporter transporterClass);
	public abstract Transporter setProfiler(Transporter profilerClass);
	public abstract Transporter shouldLogMessages();
	public abstract Transporter printIdentityMaps();
	public abstract Transporter setSessionLog(Transporter sessionLog);
	public abstract Transporter rollbackTransaction();
	public abstract Transporter setLogin(Transporter loginClass);
	public abstract Transporter commitTransaction();
	public abstract Transporter validateCache();
	public abstract Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter transporterClass);
	/**
	 * Receives the raw signed index read in case 42, so the implementation must handle any int
	 * value itself.
	 */
	public abstract Transporter scrollableCursorRelative(Transporter cursoredStream, int index);
	public abstract Transporter cursoredStreamSize(Transporter cursoredStream);
	public abstract Transporter getDescriptor(Transporter classTransport);
	public abstract Transporter scrollableCursorIsFirst(Transporter cursoredStream);
	public abstract Transporter scrollableCursorSize(Transporter cursoredStream);
	public abstract Transporter scrollableCursorIsLast(Transporter cursoredStream);
	public abstract Transporter initializeIdentityMapsOnServerSession();
	public abstract Transporter beginTransaction();
	public abstract Transporter scrollableCursorIsBeforeFirst(Transporter cursoredStream);
	public abstract Transporter scrollableCursorBeforeFirst(Transporter cursoredStream);
	public abstract Transporter setLog(Transporter loggerConfig);
	/**
	 * Parameter order matches the read order in case 31: queryName, descriptor, argValues.
	 */
	public abstract Transporter executeNamedQuery(Transporter queryName, Transporter descriptor, Transporter argValues);
	public abstract Transporter isConnected();
	public abstract Transporter scrollableCursorLast(Transporter cursoredStream);
	public abstract Transporter setShouldLogMessages(Transporter flag);
	public abstract Transporter cursorSelectObjects(Transporter cursorStream);
	/**
	 * Two-argument overload reached through index 26; the identity map class comes first, as read
	 * in the dispatch.
	 */
	public abstract Transporter removeFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter identityMapClass, Transporter transporterClass);
	public abstract Transporter processCommand(Transporter command);
	public abstract Transporter scrollableCursorClose(Transporter cursoredStream);
	public abstract Transporter compareObjectsDontMatch(Transporter firstObject, Transporter secondTransporter);
	public abstract Transporter getSequenceNumberNamed(Transporter seqName);
	public abstract Transporter compareObjects(Transporter firstObject, Transporter secondTransporter);
	public abstract Transporter verifyDelete(Transporter query);
	public abstract Transporter cursoredStreamClose(Transporter cursoredStream);
	public abstract Transporter scrollableCursorAfterLast(Transporter cursoredStream);
	/**
	 * Reached through index 17, with arguments in the order read there: identity map class, then
	 * object.
	 */
	public abstract Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter identityMapClass, Transporter transporterClass);
	public abstract Transporter log(Transporter str);
	public abstract Transporter scrollableCursorFirst(Transporter cursoredStream);
	public abstract Transporter executeQuery(Transporter query);
	public abstract Transporter setExceptionHandler(Transporter exceptionHandler);
	public abstract Transporter getFromIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter transporterClass);
	/**
	 * Reached through index 11; it shares its base name with the one-argument form at index 7 and
	 * is told apart only by the suffix.
	 */
	public abstract Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter__com_branerio_integrator_internal_remote_Transporter(Transporter identityMapClass, Transporter transporterClass);
	/**
	 * Receives the page size exactly as read from the wire in case 10, with no bounds applied.
	 */
	public abstract Transporter cursoredStreamNextPage(Transporter cursoredStream, int pageSize);
	public abstract Transporter printIdentityMap(Transporter transporterClass);
	/**
	 * Receives the absolute position read in case 8, unchanged and unchecked.
	 */
	public abstract Transporter scrollableCursorAbsolute(Transporter cursoredStream, int index);
	public abstract Transporter containsObjectInIdentityMap__com_branerio_integrator_internal_remote_Transporter(Transporter transporterClass);
	public abstract Transporter commitRootUnitOfWork(Transporter unitOfWorkTransporter);
	public abstract Transporter scrollableCursorCurrentIndex(Transporter cursorStream);
	public abstract Transporter getRemoteLog();
	public abstract Transporter getExceptionHandler();
	public abstract Transporter getLogin();
	public abstract Transporter getSessionLog();
	/**
	 * The no-argument getters here and above are reached through indexes 0 to 4 and read nothing
	 * from the request.
	 */
	public abstract Transporter getProfiler();
}
