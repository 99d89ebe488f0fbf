package velmelio;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import velmelio.standin.lm_server_standin;

class LicenseTest {

	@TempDir
	Path dir;

	private String licenseFile(String text) throws Exception {
		return Files.writeString(dir.resolve("test.lic"), text).toString();
	}

	private static license newLicense() {
		return new license("vend", 1, 2, 3, 4, 5, 6);
	}

	@Test
	void uncountedLineFailsKeyCheck() throws Exception {
		license l = newLicense();
		String file = licenseFile("FEATURE f1 vend 1.0 1-jan-2099 0 0123456789AB HOSTID=ANY\n");
		// The key 0123456789AB does not check for this uncounted line, so checkout gives -8 and
		// ok() turns false.
		assertEquals(-8, l.checkout(0, "f1", "1.0", 1, file));
		assertFalse(l.ok());
		assertTrue(l.get_errstring().startsWith("Invalid license key"), l.get_errstring());
	}

	@Test
	void serverRefusesCountedLine() throws Exception {
		lm_server_standin server = new lm_server_standin(0);
		try {
			license l = newLicense();
			String file = licenseFile("SERVER localhost ANY " + server.getPort() + "\n"
					+ "VENDOR vend\n"
					+ "FEATURE f1 vend 1.0 1-jan-2099 5 0123456789AB\n");
			assertEquals(-3, l.checkout(0, "f1", "1.0", 1, file));
			assertEquals(121, l.get_minor_errcode()); // set only by the server's '?' reply
			assertTrue(l.get_errstring().startsWith("No server for this feature"), l.get_errstring());

			int[] reconnects = new int[1];
			// After the refused checkout, a heartbeat returns 0 and counts no reconnects, while
			// the -3 error stays in place.
			assertEquals(0, l.heartbeat(reconnects, 1));
			assertEquals(0, reconnects[0]);
			assertEquals(-3, l.get_major_errcode());
			assertTrue(l.get_errstring().startsWith("No server for this feature"));

			// checkin after a failed checkout must not throw.
			assertDoesNotThrow(l::checkin);
		} finally {
			server.close();
		}
	}

	@Test
	void missingLicenseFile() {
		license l = newLicense();
		assertEquals(-1, l.checkout(0, "f1", "1.0", 1, dir.resolve("none.lic").toString()));
		assertTrue(l.get_errstring().startsWith("Cannot find license file"), l.get_errstring());
	}

	@Test
	void expiredLine() throws Exception {
		license l = newLicense();
		String file = licenseFile("FEATURE f1 vend 1.0 1-jan-2000 0 0123456789AB HOSTID=ANY\n");
		// A date already past gives -10 before any key is checked.
		assertEquals(-10, l.checkout(0, "f1", "1.0", 1, file));
		assertTrue(l.get_errstring().startsWith("Feature has expired"), l.get_errstring());
	}
}
