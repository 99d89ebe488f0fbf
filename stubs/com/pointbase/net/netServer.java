/*
 * Stand-in for PointBase's network server, com.pointbase.net.netServer (pbserver.jar), a vendor
 * product that cannot be had here. PointBaseServerUtil launches it by calling main(String[]) by
 * reflection. This main starts H2's TCP server instead, reached on this machine only (H2 refuses
 * connections from other hosts), at the port of the system property pointbase.port (default 9092,
 * PointBase's own), and returns; the server's thread is not a daemon, so the server goes on serving
 * while the JVM lives. The databases are H2 in-memory ones, created on first connection (see
 * com.pointbase.jdbc.jdbcUniversalDriver) and kept while the server runs; nothing is written to
 * disk. The arguments are ignored.
 */
package com.pointbase.net;

import java.sql.SQLException;

import org.h2.tools.Server;

public class netServer
{
  /** The system property that gives the port of the server, here and in jdbcUniversalDriver. */
  public static final String PORT_PROPERTY = "pointbase.port";
  public static final int DEFAULT_PORT = 9092;

  private static Server server;

  /** The port set by the system property pointbase.port, or 9092. */
  public static int port()
  {
    return Integer.parseInt(System.getProperty(PORT_PROPERTY, String.valueOf(DEFAULT_PORT)).trim());
  }

  public static synchronized void main(String[] args) throws SQLException
  {
    // -ifNotExists lets a client create a database (the in-memory one its URL names) remotely;
    // clients can only come from this machine, since -tcpAllowOthers is not given.
    Server started = Server.createTcpServer("-tcpPort", String.valueOf(port()), "-ifNotExists").start();
    server = started;
    System.out.println("PointBase stand-in: H2 TCP server listening on localhost port " + started.getPort());
  }

  /** Stops the server that main started in this JVM, if any. */
  public static synchronized void stop()
  {
    if (server != null) {
      server.stop();
      server = null;
    }
  }
}
