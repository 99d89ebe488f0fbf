package com.branerio.integrator.tools;

import com.branerio.integrator.internal.helper.Helper;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * This class is used to check if a pointbase server instance is running and
 * if not, to start it.
 */
class PointBaseServerUtil {
    public static void main(String[] args){
        int exitCode = -1;
        // Fewer than four arguments prints usage and exits with -1; verbose is the only optional
        // fifth argument.
        if (args.length < 4){
            usage();
            System.exit(exitCode);
        }

        String command = args[0];
        String url = args[1];
        String userName = args[2];
        String password = args[3];
        boolean verbose = false;

        if (args.length > 4){
            // Any fifth argument other than "verbose", in any case, leaves verbose off.
            verbose = args[4].equalsIgnoreCase("verbose");
        }

        if (command.equalsIgnoreCase("checkAndLaunchServer")){
            launchPointBaseServer( url, userName, password, verbose );
        }
        else if (command.equalsIgnoreCase("checkServerOnly")){
            // Exit codes are inverted from the usual sense: 1 means a server answered, 0 means
            // none did.
            try {
                if (isServerRunning(url, userName, password, verbose))
                    System.exit(1);
            }
            catch (RuntimeException e) {
                System.err.println(e.getMessage());
                System.exit(exitCode);
            }

            System.exit(0);
        }
        else {
            // An unknown command prints usage but falls through to a normal exit rather than -1.
            usage();
        }
    }

    /**
     * Prints usage to System.out.
     */
    public static void usage(){
        System.out.println("Usage:\njava "+PointBaseServerUtil.class.getName()+" <command> <connection-url> <user-name> <password> [ verbose ]");
        System.out.println("where,");
        System.out.println("<command> is one of the following case insensitive strings:");

        System.out.println(" checkAndLaunchServer - this command option will try to connect to a ");
        System.out.println(" server using the specified <connection-url>, if it cannot connect then the ");
        System.out.println(" server will be launched. No parameters are sent to the server.");
        System.out.println(" checkServerOnly - this command option will try to connect to a server ");
        System.out.println(" using the specified <connection-url>. If it cannot connect then ");
        System.out.println(" System.exit(0) is called. If a connection is established, then System.exit(1) ");
        System.out.println(" is returned. If an error occurs then System.exit(-1) is called.");
        System.out.println("<connection-url> - is the url used to try to connect to a running server.");
        System.out.println("<user-name> - user name used to try to connect to a running server");
        System.out.println("<password> - password used to try to connect to a running server");
        System.out.println("[ verbose ] - optional paramater, caused some logging to be printed to ");
        System.out.println(" System.err. Useful for when running from the command line. ");
        System.out.println();
    }

    /**
     * Tries to connect to a PointBase server using the <code>url</code>, and if it
     * can't, start a PointBase server instance in the current VM.
     * @param url - url used to connect to a PointBase server
     * @param userName - user name used to connect to a running PointBase server
     * @param password - password used to connect to a running PointBase server
     * @param verbose if TRUE prints out information on what is happening.
     */
    public static void launchPointBaseServer(String url, String userName, String password, boolean verbose){
        // Checking first avoids starting a second server on a url that already answers.
        if (isServerRunning(url, userName, password, verbose)){
            if (verbose)
                System.out.println("Server is already running. Exiting...");

            return;
        }

        if (verbose)
            System.out.println("Starting server...");

        // server isn't running, so lets start it
        try{
            Class netServerClass = Class.forName("com.pointbase.net.netServer");

            // The String[] class is looked up once and cached in stringArrayClass, so later calls
            // reuse it; getMethod needs it to find main(String[]).
            Method m = netServerClass.getMethod("main", stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass);
            // Null target because main is static; the empty String[] is wrapped in an Object[] so
            // invoke passes it as the single argument rather than spreading it as varargs.
            m.invoke(null, new Object[]{new String[]{}});
        }
        catch(Exception e){
            // Any reflection failure, including an exception thrown inside the server's main, is
            // rethrown unchecked with the full stack trace as its message.
            throw new RuntimeException(Helper.printStackTraceToString(e));
        }
    }

    /**
     * Tries to connect to a PointBase server using the <code>url</code>.
     * @param url - url used to connect to a PointBase server
     * @param userName - user name used to connect to a running PointBase server
     * @param password - password used to connect to a running PointBase server
     * @param verbose if TRUE prints out information on what is happening.
     * @return TRUE if a connection can be established, FALSE otherwise
     */
    public static boolean isServerRunning(String url, String userName, String password, boolean verbose){
        if (verbose)
            System.out.println("Checking if server is running...");

        try{
           // register the PointBase JDBC Driver
            Class.forName("com.pointbase.jdbc.jdbcUniversalDriver");

            // try to connect to the server
            Connection conn = DriverManager.getConnection(url, userName, password);

            if (verbose)
                System.out.println("Server is running...");

            // The probe connection is only used to prove the server answers, so it is closed right
            // away.
            conn.close();

            // the connection succeeded, so a server instance is already running
            return true;
        }
        catch(ClassNotFoundException e){
            // A missing driver class is not the same as "server not running", so it is rethrown
            // instead of returning false.
            throw new RuntimeException(Helper.printStackTraceToString(e));
        }
        catch(SQLException e){
            // do nothing, this exception means that a connection couldn't be established
        }

        // Only an SQLException from getConnection reaches here, which is read as no server
        // listening at the url.
        return false;
    }

    static Class pointBaseServerUtilClass;
    static Class stringArrayClass;

    static Class classForName(String cn)
    {
      try {
        return Class.forName(cn);
      }
      catch(ClassNotFoundException ex)
      {
        // Converts the checked exception to an Error so callers such as the cached lookup need no
        // try block.
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
}
