package velmelio;

import java.net.Socket;

/**
 * One connect to a license server: run() sends the request and reads the reply through
 * l_connect.l_basic_conn, and keeps the socket it gives (null if the server refused or could not
 * be reached). l_connect calls run() directly, so the connect is synchronous.
 */
class Connector
{
  private lm_handle handle;
  private byte[] request;
  private int port;
  private String host;
  private byte[] reply;
  private Socket socket;

  Connector(lm_handle handle, byte[] request, int port, String host, byte[] reply)
  {
    this.handle = handle;
    this.request = request;
    this.port = port;
    this.host = host;
    this.reply = reply;
  }

  void run()
  {
    // This blocks until l_basic_conn returns. socket stays null if the server refused or could not
    // be reached.
    socket = l_connect.l_basic_conn(handle, request, port, host, reply);
  }

  /* run() has already finished, so there is nothing to wait for */
  Socket getSocket(int seconds)
  {
    // seconds is not used. The answer is null if run() has not been called.
    return socket;
  }
}
