package velmelio;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A license source: an opened file, or a spec containing '@' kept as text in commspec. next links
 * sources into a list.
 */
class lf_pointer {

	lf_pointer next;
	int type = LF_NO_PTR; /* LF_NO_PTR, LF_FILE_PTR or LF_PORT_HOST_PLUS */

    RandomAccessFile fhandle;
    String commspec;  /* if type == LF_PORT_HOST_PLUS */

	static int LF_NO_PTR = 0;
	static int LF_FILE_PTR = 1;
	static int LF_PORT_HOST_PLUS = 3;

	/*------------------------------------------------------------------*/

	int l_open_file(String commspec) {
		int err;

		err = 0;

		int i = commspec.indexOf('@');

		if (i == -1) {
			try {
			    fhandle = new RandomAccessFile(commspec, "r");
			} catch (IOException ex) {
				err = 1;
			} catch (SecurityException ex) {
				err = 1;
			}
			type = LF_FILE_PTR;
		} else {
			this.commspec = commspec;
			type = LF_PORT_HOST_PLUS;
		}

		return err;
	}

	/*------------------------------------------------------------------*/
	void l_lfseek(int offset) {
		try {
			fhandle.seek(offset);
		} catch (IOException e) {

		}
	}

	/*------------------------------------------------------------------*/

	void l_lfclose() {
		// fhandle is null afterwards whether or not close succeeded.
		try {
			fhandle.close();
		} catch (IOException e) {
		}
		fhandle = null;
	}

	/*------------------------------------------------------------------*/
	/*
	 * l_lfgets: Returns the line that was read, except if get a \\ at the end,
	 * condenses the next line with this one. Blank lines are skipped; returns
	 * null at end of file or on a read error.
	 */

	String l_lfgets() {
		// Pieces are trimmed and joined without a separator, so "abc \" followed by " def" gives
		// "abc def". End of file after a continuation line discards the partial text and returns
		// null.
		StringBuffer s = new StringBuffer();
		String t = null;
		String u;


		while (true) {
			try {
				t = fhandle.readLine();
			} catch (IOException ioe) {
				return null;
			}

			if (t == null) {
				return null;
			}
			u = t.trim();

			if (u.length() > 0) {
				if (u.charAt(u.length() - 1) == '\\') {
					try {
						u = u.substring(0, u.length() - 1);
					} catch (java.lang.StringIndexOutOfBoundsException e) {
						throw new RuntimeException(e.getMessage());
					}
					s.append(u);
				} else {
					s.append(u);
					return new String(s).trim();
				}
			}
		}
	}
}
