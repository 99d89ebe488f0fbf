/*
 * Opens, reuses, secures and releases the socket to a license daemon, keeping all connection state
 * in handle.daemon. l_connect hands back the existing socket when the server list and daemon name
 * match; otherwise tryConnect builds a 147-byte request with l_conn_msg, runs a Connector and
 * moves along the server list on failures or redirect replies. A reply of type 79 stores the
 * socket, protocol versions, server and daemon name. l_handshake can then swap encrypted random
 * keys over that socket, and lc_disconn counts down or tears down the shared connection.
 */
package velmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Random;

class l_connect
{
    /**
     * Returns null for a null daemon name or server list; a new connection always passes connFlag
     * 1, so the request type is 104.
     */
    static Socket l_connect(lm_handle handle, lm_server server, String daemonName, int mode)
    {
	if(daemonName == null || server == null)
	    return null;
	int endpoint = l_get_endpoint(handle, server);
	// reuse the open connection if it already goes to the same servers and daemon
	if(handle.daemon.socket != null && same_servers(server, handle.daemon.server) 
	   && daemonName.equals(handle.daemon.daemon))
		return handle.daemon.socket;
	else
	    return l_connect_host_or_list(handle, endpoint, null, server, daemonName, 1);
    }

    /**
     * A port of 0 maps to 744. Any other value, including -1 or 65535, is passed through
     * unchanged.
     */
    private static int l_get_endpoint(lm_handle handle, lm_server server)
    {
	if(server.port == 0)
	    return 744;
	else
	    return server.port;
    }

    private static Socket l_connect_host_or_list(lm_handle handle, int port, String host, lm_server server, String daemonName, int connFlag)
    {
	Socket socket = null;
	// an unset port scans the default port range
	if((port & 0xffff) == 65535)
	{
	    for(int tryPort = 27000; tryPort < 27010 && socket == null; tryPort++)
		socket = tryConnect(handle, tryPort, host, server, daemonName, connFlag);

	} else
	{
	    socket = tryConnect(handle, port, host, server, daemonName, connFlag);
	}
	return socket;
    }

    private static Socket tryConnect(lm_handle handle, int port, String host, lm_server server, String daemonName, int connFlag)
    {
	int connected = 0;
	byte request[] = new byte[147];
	byte reply[] = new byte[147];
	Socket socket = null;
	int status = 0;
	String serverName = null;
	byte redirected = 0;
	// An open socket with a positive usecount blocks a new connection. Otherwise lc_disconn runs
	// with usecount at or below zero, which closes the old socket and returns 0, so the attempt
	// goes ahead.
	if(handle.daemon.socket != null && (handle.daemon.usecount > 0 
		|| lc_disconn(handle, 0) > 0))
	    return null;
	handle.daemon.server = null;
	// l_conn_msg writes this version 1, revision 3 into bytes 2 and 3 of the request, and the
	// revision decides which optional fields it fills.
	handle.daemon.our_comm_revision = 3;
	handle.daemon.our_comm_version = 1;
	if(host == null)
	    host = server.name;
	while(connected == 0) 
	{
	    // Clearing reply[0] keeps a reply type from an earlier pass from steering this one.
	    reply[0] = 0;
	    handle.SET_ERRNO(0, 27, 0);
	    l_conn_msg(handle, daemonName, request, connFlag);
	    Connector connector = new Connector(handle, request, port, host, reply);
	    connector.run();
	    socket = connector.getSocket(10);
	    if(socket != null)
	    {
		connected = 1;
	    } else
	    if(handle.lm_errno == -15 && server != null && server.next != null)
	    {
		server = server.next;
		redirected = 0;
		serverName = server.name;
		port = l_get_endpoint(handle, server);
	    } else
	    if(reply[0] == 65 && server != null)
	    {
		redirected = 1;
		if(reply[2] != 0)
		{
		    String hostPart = new String(reply, 0, 2, 32);
		    String messagePart = new String(reply, 0, 46, 32);
		}
		int newPort = setup_transport(reply, handle.options.transport_reset, handle.options.commtype);
		if(newPort != -1)
		{
		    port = newPort;
		    continue;
		}
		if((server = server.next) == null)
		{
		    handle.SET_ERRNO(-15, 28, 0);
		    break;
		}
		serverName = server.name;
		port = l_get_endpoint(handle, server);
		if(port == -1)
		    return null;
	    } else
	    {
		break;
	    }
	}
	// Type 79 is success. Version fields come from the reply only when reply[2] is nonzero;
	// otherwise the daemon is assumed to speak our own version.
	if(reply[0] == 79)
	{
	    handle.SET_ERRNO(0, 29, 0);
	    handle.daemon.socket = socket;
	    l_message.l_clr_rcv_queue(handle);
	    handle.daemon.serialno++;
	    if(reply[2] == 0)
	    {
		handle.daemon.comm_version = handle.daemon.our_comm_version;
		handle.daemon.comm_revision = handle.daemon.our_comm_revision;
	    } else
	    {
		byte reserved = 0;
		handle.daemon.comm_version = l_encode.l_decode_int(reply, 25);
		handle.daemon.comm_revision = l_encode.l_decode_int(reply, 36);
		int version = l_encode.l_decode_int(reply, 2);
		handle.daemon.ver = (byte)version;
		int revision = l_encode.l_decode_int(reply, 13);
		handle.daemon.rev = (byte)revision;
		handle.daemon.patch = reply[24];
	    }
	    handle.daemon.server = server;
	    handle.daemon.daemon = daemonName;
	    l_message message = new l_message();
	    message.sndmsg(handle, (byte)'g');
	    // Error -47 left by sndmsg is kept. Any other result is replaced by the connected status.
	    if(handle.lm_errno != -47)
		handle.SET_ERRNO(0, 120, 0);
	    handle.u_errno = 0;
	    return handle.daemon.socket;
	}
	// Type 63 maps to -3. Other failures that set no error get the generic -12.
	if(reply[0] == 63)
	    handle.SET_ERRNO(-3, 121, 0);
	else
	if(handle.lm_errno == 0 && reply[0] != 79)
	    handle.SET_ERRNO(-12, 122, 0);
	return null;
    }

    private static int setup_transport(byte reply[], int transportReset, int commType)
    {
	// transportReset and commType are not used; the result is atoi of the reply from offset 35.
	return l_encode.atoi(reply, 35);
    }

    /**
     * True only when both lists have the same length and match pairwise on name and port, in
     * order. For example, [a:27000] against [a:27000, b:27001] is false, and two null lists are
     * true. Each name on the walked part of the first list must be non-null.
     */
    private static boolean same_servers(lm_server first, lm_server second)
    {
	lm_server current1 = first;
	lm_server current2;
	for(current2 = second; current1 != null && current2 != null;)
	{
	    if(current1.name.equals(current2.name) != true || current1.port != current2.port)
		return false;
	    current1 = current1.next;
	    current2 = current2.next;
	}

	if(current1 == null && current2 == null)
	    return true;
	else
	    return false;
    }

    /**
     * Fixed layout: username takes 20 bytes at 4, hostname 32 at 25 and daemon name 10 at 58, each
     * followed by a zero byte. Display goes at 69 only from revision 1.
     */
    private static void l_conn_msg(lm_handle handle, String daemonName, byte msg[], int connFlag)
    {
	int commRevision = handle.daemon.our_comm_revision;
	String hostname = handle.licenseObject.getHostname();
	String username = handle.licenseObject.getUsername();
	String display = handle.licenseObject.getDisplay();
	if(connFlag != 0)
	    msg[0] = 104;
	else
	    msg[0] = 96;
	// Version digits are stored as ASCII, so version 1 becomes 49 and revision 3 becomes 51.
	msg[2] = (byte)(48 + handle.daemon.our_comm_version);
	msg[3] = (byte)(48 + handle.daemon.our_comm_revision);
	l_encode.Strtobyte(msg, 4, username, 20);
	msg[24] = 0;
	l_encode.Strtobyte(msg, 25, hostname, 32);
	msg[57] = 0;
	l_encode.Strtobyte(msg, 58, daemonName, 10);
	msg[68] = 0;
	l_encode.Strtobyte(msg, 115, "54321", 5);
	l_encode.Strtobyte(msg, 126, "java_01", 12);
	if(commRevision >= 1)
	{
	    l_encode.Strtobyte(msg, 69, display, 32);
	    msg[101] = 0;
	    if(commRevision >= 3)
		msg[102] = 84;
	}
	msg[139] = 7;
	msg[140] = 0;
	// The TCP timeout is sent as minutes masked to 8 bits; for example, 7200 seconds becomes 120.
	l_encode.l_encode_int_hex(msg, 141, (handle.daemon.tcp_timeout / 60) & 0xff);
	l_message.l_msg_cksum(msg);
    }

    /**
     * Unknown host sets -14, and IO or security failures set -15, the code tryConnect uses to
     * advance. If a stream cannot be obtained, the socket is returned open with error -7.
     */
    protected static Socket l_basic_conn(lm_handle handle, byte request[], int port, String host, byte reply[])
    {
	Socket socket = null;
	boolean keepSocket = false;
	InputStream inputstream = null;
	OutputStream outputstream = null;
	try
	{
	    socket = new Socket(host, port);
	}
	catch(UnknownHostException e)
	{
	    handle.SET_ERRNO(-14, 400, 0);
	    return socket;
	}
	catch(IOException e)
	{
	    handle.SET_ERRNO(-15, 408, 0);
	    if(socket != null)
	    {
		try
		{
		    socket.close();
		}
		catch(IOException ignored) { }
		socket = null;
	    }
	    return socket;
	}
	catch(SecurityException securityexception)
	{
	    handle.SET_ERRNO(-15, 12, 0);
	    if(socket != null)
	    {
		try
		{
		    socket.close();
		}
		catch(IOException ignored) { }
		socket = null;
	    }
	    return socket;
	}
	handle.daemon.commtype = 1;
	try
	{
	    inputstream = socket.getInputStream();
	}
	catch(IOException ioexception)
	{
	    handle.SET_ERRNO(-7, 403, 0);
	    return socket;
	}
	try
	{
	    outputstream = socket.getOutputStream();
	}
	catch(IOException ioexception)
	{
	    handle.SET_ERRNO(-7, 404, 0);
	    return socket;
	}
	try
	{
	    outputstream.write(request, 0, request.length);
	}
	catch(IOException ioexception)
	{
	    System.out.println(ioexception);
	    handle.SET_ERRNO(-17, 13, 0);
	    socket = null;
	    lc_disconn(handle, 1);
	    return socket;
	}
	try
	{
	    // A single read fills at most 147 bytes.
	    inputstream.read(reply, 0, reply.length);
	}
	catch(IOException ioexception)
	{
	    System.out.println(ioexception);
	    handle.SET_ERRNO(-16, 289, 0);
	    try
	    {
		socket.close();
	    }
	    catch(IOException ignored) { }
	    return null;
	}
	if(reply[0] == 79)
	{
	    int end;
	    // Needs a zero byte after offset 112 within the reply. Flag 8 is set here and cleared
	    // again by lc_disconn.
	    for(end = 112; reply[end] != 0; end++);
	    if((new String(reply, 0, 112, end - 112)).equals("flexlmd"))
		handle.flags |= 8;
	    return socket;
	}
	// Type 87 carries a status number at offset 2: -83 is kept as is, and anything else becomes
	// -12.
	if(reply[0] == 87)
	    if(l_encode.atoi(reply, 2) == -83)
		handle.SET_ERRNO(-83, 274, 0);
	    else
		handle.SET_ERRNO(-12, 16, 0);
	if(keepSocket == false && socket != null)
	{
	    try
	    {
		socket.close();
	    }
	    catch(IOException ignored) { }
	    socket = null;
	}
	return socket;
    }

    static boolean l_handshake(lm_handle handle)
    {
	l_message sendMessage = new l_message();
	l_message replyMessage = new l_message();
	byte encodeBuffer[] = new byte[9];
	byte decodeBuffer[] = new byte[9];
	boolean ok = false;
	int magic = 77227722;
	vendorcode code = handle.code;
	int svk = l_crypt.l_svk(handle.vendor, handle.code);
	// The svk terms cancel under XOR, so the key is just code.data[0] ^ code.data[1].
	int cryptKey = code.data[0] ^ svk ^ code.data[1] ^ svk;
	handle.daemon.encryption = 0;
	// With traffic encryption disabled this returns false and leaves the connection open.
	if(handle.options.no_traffic_encrypt != 0)
	    return false;
	sendMessage.param[2] = 49;
	l_get_date date = new l_get_date();
	l_encode.l_encode_int_hex(sendMessage.param, 13, date.tvsec);
	int keys[] = new int[4];
	setup_keys(keys);
	// Keys 1 to 3 go at offsets 22, 31 and 40 and key 0 at 4. The reply is checked 2 bytes
	// earlier, at 20, 29, 38 and 2.
	encode(keys[1], sendMessage.param, 22, cryptKey, encodeBuffer);
	encode(keys[2], sendMessage.param, 31, cryptKey, encodeBuffer);
	encode(keys[3], sendMessage.param, 40, cryptKey, encodeBuffer);
	encode(keys[0], sendMessage.param, 4, cryptKey, encodeBuffer);
	l_encode.l_encode_32bit_packed(sendMessage.param, 49, magic);
	sendMessage.sndmsg(handle, (byte)'a');
	byte msgType = replyMessage.rcvmsg(handle);
	// Only the last check passes the real message type, so key 0 is always compared and the reply
	// must be type 97. The first three pass -1 and are skipped for daemons below version 579; for
	// example, version 5, revision 78 gives 578.
	if(decode(handle, keys[1], replyMessage.param, 20, cryptKey, decodeBuffer, -1) 
	   && decode(handle, keys[2], replyMessage.param, 29, cryptKey, decodeBuffer, -1) 
	   && decode(handle, keys[3], replyMessage.param, 38, cryptKey, decodeBuffer, -1) 
	   && decode(handle, keys[0], replyMessage.param, 2, cryptKey, decodeBuffer, msgType))
	{
	    ok = true;
	}
	// Success stores key 0 as the session encryption value. Failure drops the connection without
	// forcing it closed.
	if(ok)
	    handle.daemon.encryption = keys[0];
	else
	    lc_disconn(handle, 0);
	return ok;
    }

    private static void setup_keys(int keys[])
    {
	Random random = new SecureRandom();
	keys[0] = random.nextInt();
	// Each of keys 1 to 3 XORs four draws shifted by 0, 8, 16 and 24 bits, and key 0 is then mixed
	// with key 3.
	keys[1] = random.nextInt() ^ random.nextInt() << 8 ^ random.nextInt() << 16 ^ random.nextInt() << 24;
	keys[2] = random.nextInt() ^ random.nextInt() << 8 ^ random.nextInt() << 16 ^ random.nextInt() << 24;
	keys[3] = random.nextInt() ^ random.nextInt() << 8 ^ random.nextInt() << 16 ^ random.nextInt() << 24;
	keys[0] ^= keys[3];
    }

    /**
     * Clears the 9-byte buffer, hex-encodes the value, encrypts 8 bytes and copies them into dest
     * at the offset.
     */
    private static void encode(int value, byte dest[], int offset, int cryptKey, byte buffer[])
    {
	for(int idx = 0; idx < buffer.length; idx++)
	    buffer[idx] = 0;

	l_encode.l_encode_int_hex(buffer, 0, value);
	byte encrypted[] = l_message.l_str_crypt(buffer, 8, cryptKey, 1);
	for(int idx = 0; idx < 8; idx++)
	    dest[idx + offset] = encrypted[idx];

    }

    private static boolean decode(lm_handle handle, int value, byte expected[], int offset, int cryptKey, byte buffer[], int msgType)
    {
	int version = handle.daemon.ver * 100 + handle.daemon.rev;
	for(int idx = 0; idx < buffer.length; idx++)
	    buffer[idx] = 0;

	// The reply must hold each key XORed with 0x12ff210 and encrypted the same way.
	l_encode.l_encode_int_hex(buffer, 0, l_modify(value));
	if(msgType == -1 && version < 579)
	    return true;
	if(msgType != 97 && msgType != -1)
	{
	    handle.SET_ERRNO(-33, 375, 0);
	    return false;
	}
	l_message.l_str_crypt(buffer, 8, cryptKey, 1);
	for(int idx = 0; idx < 8; idx++)
	{
	    if(buffer[idx] != expected[idx + offset])
	    {
		if(msgType == -1)
		    handle.SET_ERRNO(-33, 376, 0);
		else
		    handle.SET_ERRNO(-33, 377, 0);
		return false;
	    }
	}

	return true;
    }

    private static int l_modify(int value)
    {
	return value ^ 0x12ff210;
    }

    /**
     * Without force, a usecount above 1 is only decremented; for example, 3 becomes 2 and the
     * socket stays open. Otherwise the count is zeroed and the socket closed. Flag 8, the socket
     * reference and encryption are cleared even when no socket was open, and the remaining count
     * is returned.
     */
    static int lc_disconn(lm_handle handle, int force)
    {
	int errorCode = -7;
	if(force != 0 || handle.daemon.usecount <= 1)
	{
	    handle.daemon.usecount = 0;
	    if(handle.daemon.socket != null)
		try
		{
		    handle.daemon.socket.close();
		}
		catch(IOException ignored) { }
	    
		handle.flags &= -9;
		handle.daemon.socket = null;
		handle.daemon.encryption = 0;
	}
	else
	{
	    handle.daemon.usecount--;
	}
	return handle.daemon.usecount;
    }
}
