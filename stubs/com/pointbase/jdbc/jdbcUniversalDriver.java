/*
 * Stand-in for PointBase's JDBC driver, com.pointbase.jdbc.jdbcUniversalDriver (pbclient.jar), a
 * vendor product that cannot be had here. Loading the class registers it with DriverManager. It
 * takes the URLs that start with jdbc:pointbase: (jdbc:pointbase:server://host[:port]/name,
 * jdbc:pointbase:embedded:name, jdbc:pointbase:name, each optionally followed by ",new" or other
 * options after a comma or semicolon) and hands each connection on to the H2 TCP server on this
 * machine that com.pointbase.net.netServer starts: jdbc:h2:tcp://localhost:PORT/mem:name, PORT
 * being the system property pointbase.port (default 9092). The host and port written in the URL are
 * ignored, and the embedded form also goes through the server; the in-memory database "name" lives
 * as long as the server. User name and password are passed on as they are (the first connection to
 * a database sets them). With no server listening, connect throws an SQLException.
 */
package com.pointbase.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

import com.pointbase.net.netServer;

public class jdbcUniversalDriver implements Driver
{
  public static final String URL_PREFIX = "jdbc:pointbase:";

  static
  {
    try {
      DriverManager.registerDriver(new jdbcUniversalDriver());
    }
    catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  private final Driver h2 = new org.h2.Driver();

  /** The H2 URL that a jdbc:pointbase: URL is handed on to. */
  public static String h2Url(String url)
  {
    String rest = url.substring(URL_PREFIX.length());
    if (rest.startsWith("server:")) {
      rest = rest.substring("server:".length());
    }
    else if (rest.startsWith("embedded:")) {
      rest = rest.substring("embedded:".length());
    }
    if (rest.startsWith("//")) {
      int slash = rest.indexOf('/', 2);
      rest = slash < 0 ? "" : rest.substring(slash + 1);
    }
    int end = rest.length();
    for (char c : new char[] { ',', ';' }) {
      int i = rest.indexOf(c);
      if (i >= 0 && i < end) {
        end = i;
      }
    }
    String name = rest.substring(0, end).trim();
    if (name.isEmpty()) {
      name = "sample";
    }
    return "jdbc:h2:tcp://localhost:" + netServer.port() + "/mem:" + name + ";DB_CLOSE_DELAY=-1";
  }

  public boolean acceptsURL(String url)
  {
    return url != null && url.startsWith(URL_PREFIX);
  }

  public Connection connect(String url, Properties info) throws SQLException
  {
    if (!acceptsURL(url)) {
      return null;
    }
    return h2.connect(h2Url(url), info == null ? new Properties() : info);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion()
  {
    return 4;
  }

  public int getMinorVersion()
  {
    return 2;
  }

  public boolean jdbcCompliant()
  {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }
}
