package velmelio;

import java.net.Socket;

/**
 * Per-connection daemon state. A null socket means not connected.
 */
class lm_daemon_info
{
  short type;
  lm_daemon_info next;    /* the next one */
  int commtype;         /* 1 = tcp */


  public lm_daemon_info()
  {}

  Socket socket=null;   // socket connection
  int usecount,        /* How many users has this guy? */
      serialno;
  lm_server server;    /* server we are connected to */
  String daemon;
  int encryption,	/* traffic encryption in use? */
      comm_version,	 /* how to talk to this guy */
      comm_revision,     /* additional info here */
      our_comm_version,      /* our major version */
      our_comm_revision;     /* our minor version */
  /**
   * Read together with ver and rev to detect old daemons.
   */
  byte patch;		 /* daemon patch level */
  int tcp_timeout;          /* TCP timeout */

  byte ver,			 /* daemon version and revision */
       rev;
}
