/*
 * Turns each remote call aimed at the session controller dispatcher into an ordinary method call
 * on the server object. dispatch first works out which of 57 operations is wanted. A negative
 * operation number names the method by a hash that is mapped to an index, while a non-negative
 * number is accepted only if the caller's interface hash matches. The chosen case reads its
 * arguments from the call's input stream, releases that stream, invokes the server method and
 * writes the returned Transporter as a normal result. The operations table, the hash chain and the
 * switch share one numbering, so an index names the same method in all three.
 */
package com.branerio.integrator.remote.rmi;

import com.branerio.integrator.internal.remote.Transporter;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * The Skeleton corresponding with the RMI remote session controller dispatcher.
 *
 */
public final class RMIRemoteSessionControllerDispatcher_Skel implements Skeleton {

	/**
	 * Checked only on the numbered path. When opnum is zero or more, the hash passed to dispatch
	 * must equal this value, or the call is refused with SkeletonMismatchException before any
	 * argument is read. It plays no part when the method is named by its own hash.
	 */
	private static final long interfaceHash = 5261911506449115239L;
	/**
	 * The position of each entry is its operation number. Entry i describes the method that switch
	 * case i invokes and the index that the hash chain assigns, so inserting or moving an entry
	 * shifts every later number out of step with both. Entries are sorted by method name. The
	 * overloads of containsObjectInIdentityMap, getFromIdentityMap and removeFromIdentityMap each
	 * take two slots, told apart only by their parameter lists.
	 */
	private static final Operation[] operations =
		{ new Operation("com.branerio.integrator.internal.remote.Transporter beginTransaction()"),
		  new Operation("com.branerio.integrator.internal.remote.Transporter commitRootUnitOfWork(com.branerio.integrator.internal.remote.Transporter)"),
		  new Operation("com.branerio.integrator.internal.remote.Transporter commitTransaction()"),
			new Operation("com.branerio.integrator.internal.remote.Transporter compareObjects(com.branerio.integrator.internal.remote.Transporter, com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter compareObjectsDontMatch(com.branerio.integrator.internal.remote.Transporter, com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter containsObjectInIdentityMap(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter containsObjectInIdentityMap(com.branerio.integrator.internal.remote.Transporter, com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter cursorSelectObjects(com.branerio.integrator.internal.remote.Transporter)"),			
			new Operation("com.branerio.integrator.internal.remote.Transporter cursoredStreamClose(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter cursoredStreamNextPage(com.branerio.integrator.internal.remote.Transporter, int)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter cursoredStreamSize(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter executeNamedQuery(com.branerio.integrator.internal.remote.Transporter, com.branerio.integrator.internal.remote.Transporter, com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter executeQuery(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter getDescriptor(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter getExceptionHandler()"),
			new Operation("com.branerio.integrator.internal.remote.Transporter getFromIdentityMap(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter getFromIdentityMap(com.branerio.integrator.internal.remote.Transporter, com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter getLogin()"),
			new Operation("com.branerio.integrator.internal.remote.Transporter getProfiler()"),
			new Operation("com.branerio.integrator.internal.remote.Transporter getRemoteLog()"),
			new Operation("com.branerio.integrator.internal.remote.Transporter getSequenceNumberNamed(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter getSessionLog()"),		  
			new Operation("com.branerio.integrator.internal.remote.Transporter initializeIdentityMap(com.branerio.integrator.internal.remote.Transporter)"),			
			new Operation("com.branerio.integrator.internal.remote.Transporter initializeIdentityMapsOnServerSession()"),
			new Operation("com.branerio.integrator.internal.remote.Transporter instantiateRemoteValueHolderOnServer(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter isConnected()"),
			new Operation("com.branerio.integrator.internal.remote.Transporter log(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter mergeChangesIntoRemoteSession(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter printIdentityMap(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter printIdentityMaps()"),
			new Operation("com.branerio.integrator.internal.remote.Transporter processCommand(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter removeFromIdentityMap(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter removeFromIdentityMap(com.branerio.integrator.internal.remote.Transporter, com.branerio.integrator.internal.remote.Transporter)"),			
			new Operation("com.branerio.integrator.internal.remote.Transporter rollbackTransaction()"),
			new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorAbsolute(com.branerio.integrator.internal.remote.Transporter, int)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorAfterLast(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorBeforeFirst(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorClose(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorCurrentIndex(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorFirst(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorIsAfterLast(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorIsBeforeFirst(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorIsFirst(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorIsLast(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorLast(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorNextObject(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorRelative(com.branerio.integrator.internal.remote.Transporter, int)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter scrollableCursorSize(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter setExceptionHandler(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter setLog(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter setLogin(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter setProfiler(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter setSessionLog(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter setShouldLogMessages(com.branerio.integrator.internal.remote.Transporter)"),
			new Operation("com.branerio.integrator.internal.remote.Transporter shouldLogMessages()"),
			new Operation("com.branerio.integrator.internal.remote.Transporter validateCache()"),
			new Operation("com.branerio.integrator.internal.remote.Transporter verifyDelete(com.branerio.integrator.internal.remote.Transporter)")
		};

	/**
	 * 
	 * Constructs a new instance of the Skeleton.
	 * 
	 */
	public RMIRemoteSessionControllerDispatcher_Skel() {
	}
	
	/**
	 * Dispatches the parameters and return value of a call to the remote object
	 * @param remote The instance of the remote object
	 * @param call RemoteCall representing the remote invocation
	 * @param opnum The operation number, or a negative value if the method is identified by its hash
	 * @param hash The method hash when opnum is negative, otherwise the interface hash of the caller's stub
	 */
	public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
	throws Exception {
		// A negative opnum means the caller identifies the method by hash rather than by position.
		// The chain below rewrites opnum to the matching index from 0 to 56, so both calling
		// styles then go through one switch. The interface hash is not consulted on this path.
		if (opnum < 0) {
			// Constants are tested one after another from index 0 upward, so the last method
			// (index 56) costs 57 comparisons. Each constant stays paired with the index of the
			// same method as in operations. An unknown hash ends the call with UnmarshalException
			// before any argument is read, and the server is never touched.
			if (hash == -6542316767560403254L)
				opnum = 0;
			else if (hash == 3423535820230687274L)
				opnum = 1;
			else if (hash == 2943318252441496157L)
				opnum = 2;
			else if (hash == -208261808170585426L)
				opnum = 3;
			else if (hash == 5691199245875098969L)
				opnum = 4;
			else if (hash == 7453576546298551976L)
				opnum = 5;
			else if (hash == -8532194670226019822L)
				opnum = 6;
			else if (hash == 7938478137450909035L)
				opnum = 7;
			else if (hash == 5637253221776516633L)
				opnum = 8;
			else if (hash == -8431805485615329559L)
				opnum = 9;
			else if (hash == -4865815804342414655L)
				opnum = 10;
			else if (hash == 332924102859213227L)
				opnum = 11;
			else if (hash == 2875943337195274583L)
				opnum = 12;
			else if (hash == -3214348452841439148L)
				opnum = 13;
			else if (hash == -1747976166746635976L)
				opnum = 14;
			else if (hash == 5075700218530073064L)
				opnum = 15;
			else if (hash == -5748564574638473325L)
				opnum = 16;
			else if (hash == -7379615919439349157L)
				opnum = 17;
			else if (hash == -4103645409221777842L)
				opnum = 18;
			else if (hash == -2236241051731786601L)
				opnum = 19;
			else if (hash == -604641692922633805L)
				opnum = 20;
			else if (hash == 7892145457355905825L)
				opnum = 21;
			else if (hash == -1120477121091238462L)
				opnum = 22;
			else if (hash == 1506855016044012173L)
				opnum = 23;
			else if (hash == -7204718402961604200L)
				opnum = 24;
			else if (hash == 1434231848554610375L)
				opnum = 25;
			else if (hash == -3001601178645131445L)
				opnum = 26;
			else if (hash == 5067206218904894068L)
				opnum = 27;
			else if (hash == 7730327721836429125L)
				opnum = 28;
			else if (hash == 3062005251908249712L)
				opnum = 29;
			else if (hash == 4235404353016469298L)
				opnum = 30;
			else if (hash == -1690738244392665070L)
				opnum = 31;
			else if (hash == -3675931527917902956L)
				opnum = 32;
			else if (hash == -8442526170097254828L)
				opnum = 33;
			else if (hash == 6131480652318957960L)
				opnum = 34;
			else if (hash == 4905094401437072066L)
				opnum = 35;
			else if (hash == 676954696009913709L)
				opnum = 36;
			else if (hash == 8454226103506566988L)
				opnum = 37;
			else if (hash == 1805903381972963120L)
				opnum = 38;
			else if (hash == 7549057291090158076L)
				opnum = 39;
			else if (hash == 1212011260611283788L)
				opnum = 40;
			else if (hash == -4565041444478930234L)
				opnum = 41;
			else if (hash == -433634285142453286L)
				opnum = 42;
			else if (hash == -442097867521019042L)
				opnum = 43;
			else if (hash == -6511005594819903470L)
				opnum = 44;
			else if (hash == 8298524190807444475L)
				opnum = 45;
			else if (hash == 2501341745005729088L)
				opnum = 46;
			else if (hash == 4858304648362950332L)
				opnum = 47;
			else if (hash == 4413903204212825697L)
				opnum = 48;
			else if (hash == -3543881391736466243L)
				opnum = 49;
			else if (hash == 8648128985445729875L)
				opnum = 50;
			else if (hash == 7501424775028805844L)
				opnum = 51;
			else if (hash == 8258527866650712897L)
				opnum = 52;
			else if (hash == -5110755309508183927L)
				opnum = 53;
			else if (hash == -7246020757595727922L)
				opnum = 54;
			else if (hash == 1842962127993905502L)
				opnum = 55;
			else if (hash == -6329808108161471126L)
				opnum = 56;
			else
				throw new UnmarshalException("invalid method hash");
		} else {
			// On the numbered path the caller's stub must carry the same interface hash, and a
			// mismatch raises SkeletonMismatchException with nothing read. A matching hash does
			// not prove that opnum is in range: a value above 56 gets through here and is refused
			// by the switch default.
			if (hash != interfaceHash)
				throw new SkeletonMismatchException("interface hash mismatch");
		}
		// Throws ClassCastException if the exported object is not an
		// RMIRemoteSessionControllerDispatcher. That happens after the operation is chosen but
		// before any argument is read. Every case calls through this single reference.
		RMIRemoteSessionControllerDispatcher server = (RMIRemoteSessionControllerDispatcher) remote;
			// Every case keeps the same order: read arguments in parameter order, release the
			// input stream, call the server, then write one Transporter through
			// getResultStream(true). Exceptions thrown by the server method are not caught here
			// and leave dispatch unchanged. Only stream failures are wrapped, in MarshalException
			// or UnmarshalException.
			switch (opnum) {
				// Case labels equal positions in operations, so case 0 runs the method described
				// by the first entry.
				case 0: {
					// There are no arguments to read, so the stream is released straight away; 13
					// of the 57 operations use this shortcut. Releasing before the server call
					// closes the reading phase of the call before the server work begins.
					call.releaseInputStream();
					// Keeping the result in a local separates a failure inside the server method,
					// which propagates as thrown, from a failure while writing the reply.
					Transporter ret = server.beginTransaction();
					try {
						// Passing true asks for a stream that reports a normal return. It is
						// obtained only after the server method has returned, because obtaining it
						// may already write the header for that outcome.
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						// The server method has already run at this point. A MarshalException here
						// therefore reaches the caller even though any server-side effect of the
						// call has happened.
						throw new MarshalException("error marshalling return", e);
					}
					// Without the break, control would fall into case 1 and try to read an
					// argument from a stream that is already released.
					break;
				}
				// This is the first one-argument case. 35 operations read exactly one Transporter
				// this way and differ only in the server method they call.
				case 1: {
					// Declared before the try so that it can be used after it. Every catch throws,
					// so reaching the server call means the read succeeded.
					Transporter arg1;
					try {
						// Fetching the stream inside the try means a failure to obtain it is also
						// reported as UnmarshalException.
						ObjectInput in = call.getInputStream();
						// The result of readObject is cast to Transporter. An object of another
						// type fails with ClassCastException, which neither catch clause handles,
						// so it escapes unwrapped while the finally block still releases the
						// stream.
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						// I/O failures while reading become UnmarshalException, with the original
						// exception kept as the cause.
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						// Raised when the serialized argument names a class that cannot be loaded
						// on this side, and reported exactly like an I/O failure.
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						// Runs on success and on every failure alike, so the stream is released
						// however the reads end.
						call.releaseInputStream();
					}
					// commitRootUnitOfWork receives the object exactly as deserialized; nothing
					// here checks its contents or whether it is null.
					Transporter ret = server.commitRootUnitOfWork(arg1);
					try {
						// The returned Transporter may be null, and writeObject writes a null
						// reference for it like any other value.
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}

					break;
				}
				case 2: {
					// Same no-argument pattern as case 0, here for commitTransaction at index 2.
					call.releaseInputStream();
					Transporter ret = server.commitTransaction();
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 3: {
					// Two Transporter arguments. Five operations take this shape: indices 3, 4, 6,
					// 16 and 32.
					Transporter arg1;
					Transporter arg2;
					try {
						ObjectInput in = call.getInputStream();
						// The first object on the stream becomes arg1 and the second becomes arg2.
						// The reads follow the stub's write order, and swapping them would hand
						// compareObjects its operands reversed without any error.
						arg1 = (Transporter) in.readObject();
						arg2 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// Called only once both objects are read and the stream is released. If the
					// second read fails, the first object is dropped and the server is never
					// called.
					Transporter ret = server.compareObjects(arg1, arg2);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 4: {
					Transporter arg1;
					Transporter arg2;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
						arg2 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// Unmarshals exactly like case 3 and differs only in calling
					// compareObjectsDontMatch.
					Transporter ret = server.compareObjectsDontMatch(arg1, arg2);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 5: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// One-argument overload of containsObjectInIdentityMap. The hash or opnum
					// decides which overload runs; the number of objects on the stream plays no
					// part.
					Transporter ret = server.containsObjectInIdentityMap(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 6: {
					Transporter arg1;
					Transporter arg2;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
						arg2 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// Two-argument overload at index 6. It reads one more object than case 5
					// before calling the server.
					Transporter ret = server.containsObjectInIdentityMap(arg1, arg2);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 7: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// cursorSelectObjects at index 7 follows the one-argument pattern, and its
					// result is written back just as the server returned it.
					Transporter ret = server.cursorSelectObjects(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 8: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// Index 8 makes the same single-argument read and passes the object unchanged
					// to cursoredStreamClose.
					Transporter ret = server.cursoredStreamClose(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 9: {
					Transporter arg1;
					// The only primitive parameter type in this skeleton. It appears in cases 9,
					// 34 and 46.
					int arg2;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
						// readInt consumes the int that follows the Transporter on the stream. No
						// range check is applied, so any int, negative included, reaches the
						// server.
						arg2 = in.readInt();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					Transporter ret = server.cursoredStreamNextPage(arg1, arg2);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 10: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// Index 10 reads a single Transporter, and cursoredStreamSize answers with an
					// object rather than a primitive.
					Transporter ret = server.cursoredStreamSize(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 11: {
					Transporter arg1;
					Transporter arg2;
					// executeNamedQuery is the only operation with three arguments.
					Transporter arg3;
					try {
						ObjectInput in = call.getInputStream();
						// Read in parameter order, so arg1, arg2 and arg3 must appear on the
						// stream in that sequence. A failure on any of the three skips the server
						// call.
						arg1 = (Transporter) in.readObject();
						arg2 = (Transporter) in.readObject();
						arg3 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					Transporter ret = server.executeNamedQuery(arg1, arg2, arg3);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 12: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// At index 12 the single argument passes to executeQuery without inspection.
					Transporter ret = server.executeQuery(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 13: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// Index 13, getDescriptor, uses the same read, release and call sequence.
					Transporter ret = server.getDescriptor(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 14: {
					// Index 14 takes no arguments, so nothing is read before getExceptionHandler
					// runs.
					call.releaseInputStream();
					Transporter ret = server.getExceptionHandler();
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 15: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// One-argument getFromIdentityMap at index 15.
					Transporter ret = server.getFromIdentityMap(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 16: {
					Transporter arg1;
					Transporter arg2;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
						arg2 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// Two-argument overload at index 16. The extra object read is its only
					// difference from case 15.
					Transporter ret = server.getFromIdentityMap(arg1, arg2);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 17: {
					// Indices 17, 18 and 19 are consecutive no-argument getters and use the case 0
					// pattern.
					call.releaseInputStream();
					Transporter ret = server.getLogin();
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 18: {
					call.releaseInputStream();
					Transporter ret = server.getProfiler();
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 19: {
					call.releaseInputStream();
					Transporter ret = server.getRemoteLog();
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 20: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// At index 20, getSequenceNumberNamed gets its single argument as read.
					Transporter ret = server.getSequenceNumberNamed(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 21: {
					// Index 21, getSessionLog, takes no arguments.
					call.releaseInputStream();
					Transporter ret = server.getSessionLog();
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 22: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// Index 22 reads one argument for initializeIdentityMap, while index 23 below
					// takes none. They are separate operations despite the shared name prefix.
					Transporter ret = server.initializeIdentityMap(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 23: {
					call.releaseInputStream();
					Transporter ret = server.initializeIdentityMapsOnServerSession();
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 24: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// At index 24 the argument read is passed to
					// instantiateRemoteValueHolderOnServer unchanged.
					Transporter ret = server.instantiateRemoteValueHolderOnServer(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 25: {
					call.releaseInputStream();
					// Even this status query returns a Transporter, written with writeObject like
					// every other result; no case writes a primitive.
					Transporter ret = server.isConnected();
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 26: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// Index 26, log, takes one Transporter in and gives one back.
					Transporter ret = server.log(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 27: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// At index 27 the single argument goes to mergeChangesIntoRemoteSession only
					// after the stream is released.
					Transporter ret = server.mergeChangesIntoRemoteSession(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 28: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// printIdentityMap at index 28 takes one argument, and printIdentityMaps at 29
					// takes none.
					Transporter ret = server.printIdentityMap(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 29: {
					call.releaseInputStream();
					Transporter ret = server.printIdentityMaps();
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 30: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// Index 30, processCommand, uses the same one-argument pattern.
					Transporter ret = server.processCommand(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 31: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// One-argument removeFromIdentityMap at index 31.
					Transporter ret = server.removeFromIdentityMap(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 32: {
					Transporter arg1;
					Transporter arg2;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
						arg2 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// Two-argument overload at index 32, which reads two objects before the call.
					Transporter ret = server.removeFromIdentityMap(arg1, arg2);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 33: {
					// Index 33, rollbackTransaction, uses the no-argument shortcut like
					// beginTransaction and commitTransaction.
					call.releaseInputStream();
					Transporter ret = server.rollbackTransaction();
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 34: {
					Transporter arg1;
					int arg2;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
						// Second operation that takes an int. The value follows the Transporter
						// and reaches scrollableCursorAbsolute without a check.
						arg2 = in.readInt();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					Transporter ret = server.scrollableCursorAbsolute(arg1, arg2);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 35: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// Indices 35 through 45, and 47, are single-argument scrollable cursor
					// operations that differ only in the server method called.
					Transporter ret = server.scrollableCursorAfterLast(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 36: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					Transporter ret = server.scrollableCursorBeforeFirst(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 37: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// Index 37 passes the cursor argument to scrollableCursorClose once the stream
					// is released.
					Transporter ret = server.scrollableCursorClose(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 38: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					Transporter ret = server.scrollableCursorCurrentIndex(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 39: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					Transporter ret = server.scrollableCursorFirst(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 40: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					Transporter ret = server.scrollableCursorIsAfterLast(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 41: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					Transporter ret = server.scrollableCursorIsBeforeFirst(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 42: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					Transporter ret = server.scrollableCursorIsFirst(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 43: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					Transporter ret = server.scrollableCursorIsLast(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 44: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					Transporter ret = server.scrollableCursorLast(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 45: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					Transporter ret = server.scrollableCursorNextObject(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 46: {
					Transporter arg1;
					int arg2;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
						// Third operation that takes an int. scrollableCursorRelative gets the int
						// as read, with no sign or range check here.
						arg2 = in.readInt();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					Transporter ret = server.scrollableCursorRelative(arg1, arg2);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 47: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// Index 47 closes the run of cursor operations.
					Transporter ret = server.scrollableCursorSize(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 48: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// Indices 48 to 53 are one-argument setters. Each still returns a Transporter,
					// which is written back to the caller.
					Transporter ret = server.setExceptionHandler(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 49: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					Transporter ret = server.setLog(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 50: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					Transporter ret = server.setLogin(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 51: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					Transporter ret = server.setProfiler(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 52: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					Transporter ret = server.setSessionLog(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 53: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					Transporter ret = server.setShouldLogMessages(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 54: {
					// Indices 54 and 55 take no arguments and use the case 0 pattern.
					call.releaseInputStream();
					Transporter ret = server.shouldLogMessages();
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 55: {
					call.releaseInputStream();
					Transporter ret = server.validateCache();
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				case 56: {
					Transporter arg1;
					try {
						ObjectInput in = call.getInputStream();
						arg1 = (Transporter) in.readObject();
					} catch (IOException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} catch (ClassNotFoundException e) {
						throw new UnmarshalException("error unmarshalling arguments", e);
					} finally {
						call.releaseInputStream();
					}
					// Index 56 is the highest operation number, and anything larger reaches the
					// default branch.
					Transporter ret = server.verifyDelete(arg1);
					try {
						call.getResultStream(true).writeObject(ret);
					} catch (IOException e) {
						throw new MarshalException("error marshalling return", e);
					}
					break;
				}
				default:
					// Reached only from the numbered path with an opnum above 56, since the hash
					// chain assigns only 0 through 56 and rejects anything else itself. Nothing
					// has been read from the stream when this is thrown.
					throw new UnmarshalException("invalid method number");
			}
	}

	/**
	 * Returns an array of the methods this skeleton dispatches
	 * @return An array of methods this Skeleton's remote object dispatches
	 */
	public Operation[] getOperations() {
		// Returns a copy, so callers cannot replace entries in the shared static table. The
		// Operation objects inside are shared, because cloning an array copies only references.
		try {
			return (Operation[]) operations.clone();
		} catch(Throwable t) {
			// rethrow throws t unchanged. Writing throw in front of the call lets the compiler see
			// that this branch never returns normally.
			throw rethrow(t);
		}
	}

	/**
	 * Rethrows the given throwable unchanged, without declaring checked exceptions.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as an unchecked type at the call site, and the cast is erased at run time.
		// Any Throwable, checked or not, is therefore thrown as is, without being declared or
		// wrapped. The method never returns; its RuntimeException return type only lets callers
		// write throw rethrow(t).
		throw (T) thrown;
	}
}
