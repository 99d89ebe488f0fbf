/*
 * Starts a PointBase network server through PointBaseServerUtil on a free port. One test checks
 * what a verbose launch prints and that the running check sees the server. The other runs the
 * util's checkServerOnly mode in a separate JVM and expects exit code 1 while the server runs.
 * Before each test the server's port system property is set, and after it the server is stopped
 * and the earlier value is restored.
 */
package com.branerio.integrator.tools;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.pointbase.net.netServer;

class PointBaseServerUtilTest {

	private static final String URL = "jdbc:pointbase:server://localhost/sample";
	/**
	 * Used as both user name and password in every call.
	 */
	private static final String USER = "PBPUBLIC";

	private int port;
	/**
	 * Null when the property was unset, in which case cleanup clears it instead of setting it.
	 */
	private String oldPort;

	@BeforeEach
	void useFreePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		oldPort = System.getProperty(netServer.PORT_PROPERTY);
		System.setProperty(netServer.PORT_PROPERTY, String.valueOf(port));
	}

	@AfterEach
	void stopServer() {
		netServer.stop();
		if (oldPort == null) {
			System.clearProperty(netServer.PORT_PROPERTY);
		} else {
			System.setProperty(netServer.PORT_PROPERTY, oldPort);
		}
	}

	/**
	 * Swaps System.out to capture what a verbose launch prints, and puts the original back even if
	 * the launch throws.
	 */
	private static String verboseLaunch() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			PointBaseServerUtil.launchPointBaseServer(URL, USER, USER, true);
		} finally {
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	@Test
	void checkThenLaunchThenFindRunning() {
		assertFalse(PointBaseServerUtil.isServerRunning(URL, USER, USER, false));

		String printed = verboseLaunch();
		// A first launch prints the check and then the start.
		assertTrue(printed.startsWith("Checking if server is running..." + System.lineSeparator() + "Starting server..."), printed);
		assertTrue(PointBaseServerUtil.isServerRunning(URL, USER, USER, false));

		// A second launch finds the first server and starts none.
		printed = verboseLaunch();
		assertTrue(printed.contains("Server is running..."), printed);
		assertTrue(printed.endsWith("Server is already running. Exiting..." + System.lineSeparator()), printed);
	}

	@Test
	void checkServerOnlyFromAnotherProcessExitsOneWhileTheServerRuns() throws Exception {
		PointBaseServerUtil.launchPointBaseServer(URL, USER, USER, false);
		// The child JVM's class path is built from the code locations of the util, the server and
		// the H2 driver; the port goes in with -D because the child has none of this JVM's
		// properties.
		String classPath = location(PointBaseServerUtil.class) + File.pathSeparator + location(netServer.class)
				+ File.pathSeparator + location(org.h2.Driver.class);
		Process child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classPath,
				"-D" + netServer.PORT_PROPERTY + "=" + port, PointBaseServerUtil.class.getName(), "checkServerOnly", URL, USER, USER)
				.redirectErrorStream(true).start();
		// Waits at most 60 seconds; on failure the message shows the child's merged output.
		assertTrue(child.waitFor(60, TimeUnit.SECONDS));
		assertEquals(1, child.exitValue(), new String(child.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/**
	 * Turns a class's code source URL into a file path, going through a URI so escaped characters
	 * are decoded.
	 */
	private static String location(Class<?> c) throws Exception {
		return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}
}
