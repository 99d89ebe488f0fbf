/*
 * Builds, checksums, optionally XOR-scrambles and sends fixed-length command messages over the
 * daemon socket held in an lm_handle, and receives replies by the reverse steps. Each received
 * message lands in job.cur_msg. A caller waiting for one command type appends every other arrival
 * to job.msgqueue, and consumed queue nodes are recycled through job.msgq_free. An l_message
 * instance holds the last command type and a parameter buffer, so it carries one exchange at a
 * time. Static helpers answer heartbeats, test whether a type is waiting, and count recent
 * reconnects for the public heartbeat call.
 */
package velmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Date;

class l_message {
	/**
	 * Command byte of the last message sent or received; zero when a receive found nothing.
	 */
	private byte type;
	/**
	 * Before a send the layout is absolute: byte 0 holds the command, byte 1 the checksum, and
	 * data starts at MSG_DATA. After a receive the data is shifted left by two, so index 0 holds
	 * the first data byte.
	 */
	byte[] param = new byte[147];

	final static int LM_MSG_LEN = 147;

	/* COMMUNICATION VERSIONS */
	final static int COMM_NUMVER = 1;
	final static byte COMM_VERSION = '1';
	final static int COMM_NUMREV = 3;

	final static int LM_MSG_LEN_v1_0 = 88;
	final static int LM_MSG_LEN_v1_1 = 125;
	final static int LM_MSG_LEN_v1_2 = 125;
	final static int LM_MSG_LEN_v1_3 = 147;

	/**
	 * Shortest of the listed revision lengths; the receive path itself always reads LM_MSG_LEN
	 * bytes through l_msg_size.
	 */
	final static int LM_MSG_LEN_MIN = 88;

	/* Field Definitions for all messages */
	final static int MSG_CMD = 0;
	/**
	 * The one-byte checksum covers the command byte and every byte from MSG_DATA onward, skipping
	 * itself.
	 */
	final static int MSG_CHECKSUM = 1;
	final static int MSG_DATA = 2;

	final static int MAX_XLONG_LEN = 8;

	/*
	 * Common definitions.
	 */
	final static int MSG_CO_N = MSG_DATA;

	final static int MSG_CO_WAIT = MSG_DATA + 5;
	final static int MSG_CO_FEATURE = MSG_DATA + 6;
	final static int MSG_CO_VERSION = MSG_DATA + 37;

	final static int MSG_CO_DUP_SEL = MSG_DATA + 32 + 16;
	final static int MSG_CO_LINGER = MSG_DATA + 32 + 27;
	final static int MSG_CO_CODE = MSG_DATA + 32 + 38;
	final static int MSG_CO_VENDOR_DEF = MSG_DATA + 32 + 59;
	final static int MSG_CO_HOSTID = MSG_DATA + 32 + 92;

	/**
	 * These MSG_ offsets count the two header bytes, so MSG_CO_HOSTID is 2+32+92 = 126 and _CO_LEN
	 * is 139, which fits inside the 147-byte message.
	 */
	final static int _CO_LEN = MSG_CO_HOSTID + 13;

	/*
	 * LM_HELLO (client to license server).
	 */
	final static byte LM_COMM_TCP = 'T';
	final static int MSG_HEL_VER = MSG_DATA;
	final static int MSG_HEL_NAME = MSG_DATA + 2;
	final static int MSG_HEL_HOST = MSG_DATA + 23;
	final static int MSG_HEL_DAEMON = MSG_DATA + 56;
	final static int MSG_HEL_DISPLAY = MSG_DATA + 67;
	final static int MSG_HEL_REQ_COMM = MSG_DATA + 100;
	final static int MSG_HEL_UDP_TIMEOUT = MSG_DATA + 102;
	final static int MSG_HEL_PID = MSG_DATA + 113;
	final static int MSG_HEL_PLATFORM = MSG_DATA + 124;
	final static int MSG_HEL_FLEX_VER = MSG_DATA + 137;
	final static int MSG_HEL_FLEX_REV = MSG_DATA + 138;
	final static int MSG_HEL_TCP_TIMEOUT = MSG_DATA + 139;
	final static int _HEL_LEN = MSG_HEL_TCP_TIMEOUT + 3;

	/*
	 * LM_HANDSHAKE. First three bytes are the standard message header.
	 */
	final static int MSG_HAND_CRYPT = MSG_DATA;
	final static int MSG_HAND_DATA = MSG_DATA + 2;
	final static int MAX_HAND_DATA_LEN = 8;
	final static int MSG_HAND_TIME = MSG_DATA + 11;
	final static int MSG_HAND_DATA2 = MSG_DATA + 20;
	final static int MSG_HAND_DATA3 = MSG_DATA + 29;
	final static int MSG_HAND_DATA4 = MSG_DATA + 38;
	final static int MSG_HAND_GROUP_ID = MSG_DATA + 47;

	/*
	 * LM_CHECKIN, LM_CHECKOUT (client to license server).
	 */
	final static int MSG_HOSTID = MSG_DATA;
	final static int MSG_HOSTID_TYPE = MSG_DATA + 42;
	final static int _HOSTID_LEN = 55;

	/*
	 * LM_CHECKIN, LM_CHECKOUT (license server to client).
	 */
	final static int MSG_IN_FEATURE = MSG_DATA;
	final static int MSG_IN_CODE = MSG_DATA + 31;
	final static int MSG_IN_USE_VENDOR = MSG_DATA + 52;
	final static int MSG_IN_VENDOR = MSG_DATA + 53;

	final static int _IN_LEN = MSG_IN_VENDOR + 33;

	/*
	 * LM_NEED_HOSTID (license server to client).
	 */
	final static int MSG_NEED_HOSTID_TYPE = MSG_DATA;
	final static int _NEED_HOSTID_LEN = MSG_DATA + 11;

	/*
	 * LM_OK (license server to client in response to LM_HELLO).
	 */
	final static int MSG_OK_VER = MSG_DATA;
	final static int MSG_OK_REV = MSG_DATA + 11;
	final static int MSG_OK_PATCH = MSG_DATA + 22;
	final static int MSG_OK_COMM_VER = MSG_DATA + 23;
	final static int MSG_OK_COMM_REV = MSG_DATA + 34;
	final static int MSG_OK_HOST = MSG_DATA + 45;
	final static int MSG_OK_DAEMON = MSG_DATA + 110;
	final static int _OK_LEN = MSG_OK_DAEMON + 11;

	/*
	 * LM_TRY_ANOTHER (license server to client in response to LM_CHECKOUT).
	 */
	final static int MSG_TRY_HOST = MSG_DATA;
	final static int MSG_TRY_TCP_PORT = MSG_DATA + 33;
	final static int MSG_TRY_HOST2 = MSG_DATA + 44;

	/*
	 * Commands.
	 */
	final static byte LM_HANDSHAKE = 'a';
	final static byte LM_HEARTBEAT = 'g';
	final static byte LM_HELLO = 'h';
	final static byte LM_CHECKIN = 'i';
	final static byte LM_CHECKOUT = 'o';
	final static byte LM_VHELLO = '+';
	final static byte LM_HOSTID = '~';
	final static byte LM_HELLO_THIS_VD = '`';

	final static byte LM_SEND_SEEDS = '-';

	/*
	 * Replies.
	 */
	final static byte LM_TRY_ANOTHER = 'A';
	final static byte LM_BUSY = 'B';
	final static byte LM_BUSY_NEW = 'D';
	final static byte LM_FEATURE_AVAILABLE = 'F';
	final static byte LM_HEARTBEAT_RESP = 'G';
	final static byte LM_NUSERS = 'N';
	final static byte LM_OK = 'O';
	final static byte LM_QUEUED = 'Q';
	final static byte LM_NEED_HOSTID = 'T';
	final static byte LM_WHAT = 'W';

	final static byte LM_NO_SUCH_FEATURE = '?';

	/*
	 * Additional definitions
	 */
	private final static int size = 148; /* size of a received message buffer */

	/*------------------------------------------------------------------
	* Sending messages.
	*/

	int sndmsg(lm_handle job, byte type) {

		// With no connection it fails with code -7 before param is touched; every failure path
		// sets the error and returns 0, and success returns 1.
		if (job.daemon.socket == null) {
			job.SET_ERRNO(-7, 96, 0);
			return 0;
		}

		// The command byte must be stored before the checksum is taken, because l_msg_cksum sums
		// it with the data bytes.
		param[0] = this.type = type;

		// The checksum is taken on the plain bytes, then the whole buffer including the checksum
		// is XORed, so the receiver must unscramble before it verifies.
		l_msg_cksum(param);
		if (job.daemon.encryption != 0) {
			l_str_crypt(param, param.length, job.daemon.encryption, 1);
		}

		OutputStream out = null;
		try {
			out = job.daemon.socket.getOutputStream();
		} catch (IOException ioe) {
			job.SET_ERRNO(-7, 401, 0);
			return 0;
		}

		try {
			// All 147 bytes of param are written on every send, whatever the command.
			out.write(param, 0, param.length);
		}
		catch (IOException e) {
			job.SET_ERRNO(-17, 97, 0);
			return 0;
		}

		return 1;
	}

	/*------------------------------------------------------------------*/

	byte rcvmsg(lm_handle job) {
		// -9999 is the sentinel that l_rcvmsg_real replaces with the configured connection
		// timeout.
		return rcvmsg_timeout(job, -9999);
	}

	byte rcvmsg_timeout(lm_handle job, int timeout) {
		return rcvmsg_type_timeout(job, 0, timeout);
	}

	private byte rcvmsg_type(lm_handle job, byte msg_type) {
		return rcvmsg_type_timeout(job, msg_type, -9999);
	}

	/**
	 * Matching rule: type 0 accepts anything except LM_HEARTBEAT_RESP, any type accepts its own
	 * command byte, and LM_HEARTBEAT_RESP also accepts LM_WHAT. Queued messages are searched
	 * first, oldest first. The socket is then read until a match arrives or a read returns 0, and
	 * each arrival that does not match is appended to the queue.
	 */
	private byte rcvmsg_type_timeout(lm_handle job, int msg_type, int timeout) {
		msgqueue last, msg = null;

		// Reset so that a call which finds nothing returns 0.
		type = 0;

		/*
		 * See if message is already in our queue. If it is, then remove from
		 * queue and return it.
		 */
		for (last = null, msg = job.msgqueue; msg != null; last = msg, msg = msg.next) {
			if (((msg_type == 0) && (msg.msg[0] != LM_HEARTBEAT_RESP)) || (msg_type == msg.msg[0]) || ((msg_type == LM_HEARTBEAT_RESP) && (msg.msg[0] == LM_WHAT))) {
				// Only unlinked here; the node is recycled after its bytes have been copied into
				// param below.
				queue_remove(job, msg, last);
				break;
			}
		}

		/*
		 * Get a message from the socket...
		 */
		if (msg == null) {
			while (rcvmsg_wrapper(job, timeout) != 0) {
				/*
				 * did we get the correct message
				 */
				if (((msg_type == 0) && (job.cur_msg.msg[0] != LM_HEARTBEAT_RESP)) || (msg_type == job.cur_msg.msg[0]) || ((msg_type == LM_HEARTBEAT_RESP) && (job.cur_msg.msg[0] == LM_WHAT))) {
					msg = job.cur_msg;
					break;
				}
				/*
				 * Queue up message for later retrieval...
				 */
				queue_msg(job);
			}
		}

		/*
		 * process message.....
		 */
		if (msg != null) {
			this.type = msg.msg[0];

			// Copies 145 bytes, msg[2] through msg[146], so param[0] is the first data byte and
			// the last two param bytes keep their old contents.
			for (int i = 0; i < param.length - 2; i++) {
				param[i] = msg.msg[i + 2];
			}
			/*
			 * If didn't get msg from queue, then we need to place the message
			 * on the freed queue.
			 */
			if (msg != job.cur_msg) {
				msgqueue cur;
				for (last = null, cur = job.msgqueue; cur != null; last = cur, cur = cur.next) {
					if (cur == msg) {
						if (last == null)
							job.msgqueue = msg.next;
						else
							last.next = msg.next;
						break;
					}
				}

				// Both branches leave msg.next equal to the old free-list head, which pushes msg
				// onto the front.
				if (job.msgq_free == null) {
					msg.next = null;
				} else {
					msg.next = job.msgq_free;
				}
				job.msgq_free = msg;
			}
		}
		return this.type;
	}

	/*------------------------------------------------------------------*/

	private static int rcvmsg_wrapper(lm_handle job, int timeout) {
		int ret;

		ret = l_rcvmsg_real(job, timeout);

		// An LM_WHAT reply is still returned to the caller; only the handle's error is set.
		if (job.cur_msg.msg[0] == LM_WHAT) {
			job.SET_ERRNO(-12, 89, 0);
		}

		return ret;
	}

	/*------------------------------------------------------------------*/

	private static int l_rcvmsg_real(lm_handle job, int timeout) {
		// One byte larger than the 147 bytes that are read. The extra byte stays zero and is
		// copied into cur_msg with the rest.
		byte[] buf = new byte[size];
		int our_len;

		our_len = l_msg_size(job.daemon.our_comm_revision);

		InputStream in = null;
		boolean problem = false;

		if (job.daemon.socket == null) {
			job.SET_ERRNO(-7, 85, 0);
			return (0);
		}
		// -9999 selects job.options.conn_timeout when it is positive, else 7.
		if ((timeout == -9999))
			timeout = ((job.options.conn_timeout > 0) ? job.options.conn_timeout : 7);

		/*
		 * Mark a receive as in progress.
		 */
		job.flags |= 1;
		// Bit 1 of job.flags, set just above, is cleared on every return path below.
		try {
			in = job.daemon.socket.getInputStream();
		} catch (IOException ioe) {
			job.SET_ERRNO(-7, 402, 0);
			problem = true;
		}

		if (!problem) {

			try {

				in.read(buf, 0, our_len);
			} catch (IOException ioe) {
				job.SET_ERRNO(-16, 86, 0);
				problem = true;
			}
		}

		// A failed stream lookup or a failed read drops the connection through lc_disconn before
		// returning 0.
		if (problem) {
			job.flags &= ~1;
			l_connect.lc_disconn(job, 1);
			return 0;
		}

		// The buffer is unscrambled first. If the checksum then fails, XORing again restores the
		// bytes as received, so a message that was sent unscrambled is also accepted.
		if (job.daemon.encryption != 0) {
			l_str_dcrypt(buf, our_len, job.daemon.encryption, 1);
		}

		if (l_cksum_ok(buf, our_len) == false) {
			if (job.daemon.encryption != 0) {
				l_str_dcrypt(buf, our_len, job.daemon.encryption, 1);
			}
			if (l_cksum_ok(buf, our_len) == false) {
				// Neither form passes the checksum, so the message is rejected and cur_msg keeps
				// the previous message.
				job.SET_ERRNO(-12, 88, 0);
				job.flags &= ~1;
				return 0;
			}
		}
		// Heartbeats are consumed here. They return 0, which ends the callers' read loops, and
		// they do not overwrite cur_msg.
		if (buf[0] != LM_HEARTBEAT) {
			// Copies all 148 bytes, so job.cur_msg.msg must hold at least that many.
			for (int i = 0; i < buf.length; i++) {
				job.cur_msg.msg[i] = buf[i];
			}
			our_len = 1;
		} else {
			our_len = 0;
		}

		job.flags &= ~1;

		return (our_len);
	}

	/*------------------------------------------------------------------*/
	/*
	 * Throw away the receive queue: move every queued message to the free list
	 */
	static void l_clr_rcv_queue(lm_handle job) {
		msgqueue next, msgq;

		// next must be saved first, because pushing msgq onto the free list overwrites msgq.next.
		for (msgq = job.msgqueue; msgq != null; msgq = next) {
			next = msgq.next;
			/*
			 * put into free list
			 */
			if (job.msgq_free == null) {
				msgq.next = null;
			} else {
				msgq.next = job.msgq_free;
			}
			job.msgq_free = msgq;
		}
		job.msgqueue = null;
	}

	/*------------------------------------------------------------------*/
	private static msgqueue find_msg(lm_handle job, byte msg_id) {
		// Returns the oldest queued message with this command byte, or null; the queue is left
		// unchanged.
		msgqueue cur;
		for (cur = job.msgqueue; cur != null; cur = cur.next) {
			if (cur.msg[MSG_CMD] == msg_id) {
				break;
			}
		}
		return cur;
	}

	/*------------------------------------------------------------------*/
	private static void queue_remove(lm_handle job, msgqueue cur, msgqueue prev) {
		// prev is the node before cur, or null when cur is the head; cur.next itself is left as
		// is.
		if (prev == null) {
			job.msgqueue = cur.next;
		} else {
			prev.next = cur.next;
		}
	}

	/*------------------------------------------------------------------*/
	private static void queue_msg(lm_handle job) {
		msgqueue msg, last;

		if (job.msgq_free == null) {
			msg = new msgqueue();
		} else {
			msg = job.msgq_free;
			job.msgq_free = msg.next;
		}
		// Copies 150 bytes, so both cur_msg.msg and every msgqueue.msg must hold at least 150.
		for (int i = 0; i < 150; i++) {
			msg.msg[i] = job.cur_msg.msg[i];
		}
		msg.next = null;

		if (job.msgqueue == null) {
			job.msgqueue = msg;
		} else {
			last = null;
			// Walks to the tail so the queue stays in arrival order, which is the order
			// rcvmsg_type_timeout searches it.
			for (msgqueue cur = job.msgqueue; cur != null; last = cur, cur = cur.next)
				;
			last.next = msg;
		}
	}

	/*------------------------------------------------------------------*/
	/*
	* Answer a pending heartbeat response with a heartbeat.
	*/
	static int l_rcvheart(lm_handle job) {
		l_message messg = new l_message();
		int ret = 0;
		// rcvmsg_type also accepts LM_WHAT, but then the returned type differs, no heartbeat is
		// sent and ret stays 0.
		if (messg.rcvmsg_type(job, LM_HEARTBEAT_RESP) == LM_HEARTBEAT_RESP) {
			// Zeroes param, so the LM_HEARTBEAT that follows carries only its command byte and
			// checksum.
			l_heartbeat(job, null, messg.param);
			messg.sndmsg(job, LM_HEARTBEAT);
			ret = 1;
		}
		return (ret);
	}

	/*------------------------------------------------------------------*/
	/* is message of this type waiting? */

	static int l_msgrdy(lm_handle job, byte msg_type) {
		msgqueue cur;
		int ret = 0;

		// A message already queued counts, but the socket is still drained below.
		if ((cur = find_msg(job, msg_type)) != null) {
			ret = 1;
		}

		/* Move everything pending on the socket into the msg queue,
		   noting whether a message of the wanted type arrived.
		*/

		while (rcvmsg_wrapper(job, -9999) != 0) {

			// Every arrival is queued, including matching ones, so a later typed receive can still
			// collect it.
			if (job.cur_msg.msg[MSG_CMD] == msg_type) {
				ret = 1;
			}

			queue_msg(job);
		}
		return (ret);
	}

	/*---------------------------------------------------------------*/
	private static int l_heartbeat(lm_handle job, byte msg[], byte param[]) {
		// msg is not read; the method only clears param and returns 1.
		int n;
		for (n = 0; n < param.length; n++)
			param[n] = 0;
		return 1;

	}

	/*---------------------------------------------------------------*/
	static void l_msg_cksum(byte[] buf) {
		// Example: command 0x69 with data bytes 0x10 and 0xFF, the rest zero, sums to 0x178,
		// stored as 0x78. Byte 1 is skipped, so an old checksum never feeds the new one.
		byte sum = buf[MSG_CMD];
		
		int i;
		/* add up bytes, except CHECKSUM */
		for (i = MSG_DATA; i < buf.length; i++)
			sum = unsignedAddByte(sum, buf[i]);
		buf[MSG_CHECKSUM] = sum;
	}

	/*------------------------------------------------------------------*/
	private static int l_msg_size(int comm_revision) {
		// The revision is ignored; every message is LM_MSG_LEN bytes.
		return LM_MSG_LEN;
	}

	/*------------------------------------------------------------------*/
	private static byte l_get_cksum(byte msg[], int msg_len) {

		// Same sum as l_msg_cksum but over only the first msg_len bytes, so both sides agree when
		// msg_len equals the length that was sent.
		byte sum = msg[MSG_CMD];

		for (int i = MSG_DATA; i < msg_len; i++) {
			sum = unsignedAddByte(sum, msg[i]);
		}
		return sum;
	}

	/*-----------------------------------------------------------------*/
	private static boolean l_cksum_ok(byte msg[], int msg_len) {
		byte sum = l_get_cksum(msg, msg_len);
		if (msg[MSG_CHECKSUM] != sum){
			return false;
		}
		return true;
	}

	static byte unsignedAddByte(byte b1, byte b2) {
		// Adds the bytes as unsigned values and keeps the low eight bits; for example, 0xF0 + 0x20
		// = 0x110 gives 0x10.
		return (byte) ((((b1 & 0x00ff) + (b2 & 0x00ff)) & 0x00ff));
	}
	/*------------------------------------------------------------------*/
	/* XOR the buffer with the bytes of id, lowest byte first */

	static byte[] l_str_crypt(byte str[], int len, int id, int options) {

		int modulus = 0;
		int i = 0;
		byte[] key = new byte[4];

		// Key bytes come from id, lowest first: id 0x01020304 gives 04, 03, 02, 01, and byte i is
		// XORed in place with key[i % 4].
		key[0] = (byte) (id & 0x000000ff);
		key[1] = (byte) ((id >> 8) & 0x000000ff);
		key[2] = (byte) ((id >> 16) & 0x000000ff);
		key[3] = (byte) ((id >> 24) & 0x000000ff);
		
		while (len-- > 0) {
			str[i] = (byte) (str[i] ^ key[modulus]);
			modulus++;
			if (modulus > 3) {
				modulus = 0;
			}
			i++;
		}

		return str;
	}

	/*------------------------------------------------------------------*/
	private static byte[] l_str_dcrypt(byte str[], int len, int id,
			int options) {
		// XOR is its own inverse, so unscrambling is the same operation.
		return l_str_crypt(str, len, id, options);
	}

	/*------------------------------------------------------------------*/
	/*
	 * Run the timer and report how many reconnects happened within the last
	 * num_minutes minutes
	 */
	static int lc_heartbeat(lm_handle job, int[] numreconnects,
			int min_reconnects) {
		int now;

		now = (int) ((new Date()).getTime() / 1000);

		short reconnectMinutesLength;
		// The window length is fixed by the first call that passes a nonzero min_reconnects. That
		// call allocates recent_reconnects with at least 10 slots: 5 minutes gives 10 slots and 30
		// gives 30.
		if ((job.num_minutes == 0) && (min_reconnects != 0)) {
			job.num_minutes = (short) min_reconnects;

			reconnectMinutesLength = job.num_minutes < 10 ? 10 : job.num_minutes;

			job.recent_reconnects = new int[reconnectMinutesLength];
		} else {
			reconnectMinutesLength = job.num_minutes < 10 ? 10 : job.num_minutes;
		}

		if (numreconnects != null) {
			numreconnects[0] = 0;
		}

		int ret = featdata.lc_timer(job);

		// The count runs only with a result holder, a window, a failed reconnect since the last
		// count, and a zero return from lc_timer.
		if (((numreconnects != null)
				&& ((min_reconnects != 0) || (job.num_minutes != 0))
				&& (job.last_failed_reconnect != 0) && (ret == 0))) {
			// The cutoff is now minus the window: with num_minutes 5 and now 1000000 it is 999700,
			// and every slot at or after it counts.
			now = now - (job.num_minutes * 60);
			int numr = 0;
			for (int i = 0; (i < reconnectMinutesLength); i++) {
				if (job.recent_reconnects[i] >= now){
					numr++;
				}
			}
			numreconnects[0] = numr;
			// Cleared so the next count waits for another failed reconnect.
			job.last_failed_reconnect = 0;
		}

		return (ret);
	}

}
