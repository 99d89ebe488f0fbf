/*
 * Stand-in for the vendor's license server: the TCP daemon that the velmelio client asks for
 * licenses, a host that cannot be had here. It listens on this machine's loopback address at the
 * port it is given (0: any free port), reads each message as the client frames it (147 bytes:
 * command, checksum of the command and data bytes, data) and always refuses. A hello ('h' or '`')
 * with a good checksum gets '?' (no such feature), which the client reports as -3 "No server for
 * this feature"; anything else gets 'W', which the client reports as -12. It never sends 'O', so
 * the client is never connected and no checkout is ever granted.
 */
package velmelio.standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class lm_server_standin implements Runnable
{
  static final int LM_MSG_LEN = 147;

  private final ServerSocket listener;

  public lm_server_standin(int port) throws IOException
  {
    listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    Thread t = new Thread(this, "velmelio license server stand-in");
    t.setDaemon(true);
    t.start();
  }

  public int getPort()
  {
    return listener.getLocalPort();
  }

  public void close() throws IOException
  {
    listener.close();
  }

  public void run()
  {
    while (!listener.isClosed())
      {
	try (Socket s = listener.accept())
	  {
	    byte[] msg = new byte[LM_MSG_LEN];
	    byte[] reply = new byte[LM_MSG_LEN];

	    new DataInputStream(s.getInputStream()).readFully(msg);
	    if ((msg[0] == 'h' || msg[0] == '`') && msg[1] == cksum(msg))
	      reply[0] = '?';
	    else
	      reply[0] = 'W';
	    reply[1] = cksum(reply);
	    s.getOutputStream().write(reply);
	  }
	catch (IOException e)
	  {
	    /* listener closed, or the client went away */
	  }
      }
  }

  /* byte 0 plus bytes 2 to the end, modulo 256 */
  private static byte cksum(byte[] msg)
  {
    int sum = msg[0];

    for (int i = 2; i < msg.length; i++)
      sum += msg[i];
    return (byte) sum;
  }
}
