package velmelio;

/**
 * One license line for a feature. A config of type 100 is a port@host entry: it names only a
 * server, and is checked out from that server without any local checks.
 */
class config
{
  int type;          /* 100 = port@host */
  int users;         /* 0 = uncounted (node-locked) */
  hostid idptr;      /* host ids the line is locked to, or null */
  String version,
	 date,       /* expiry date, dd-mmm-yyyy */
	 code;       /* license key */
  int conf_state;
  lm_server server;  /* SERVER lines of the license file */
  String daemon;     /* vendor daemon name */

  /**
   * A version must be a floating point number: digits with at most one '.', and no letters.
   */
  static boolean l_valid_version(String version)
  {
    int dots = 0, digits = 0;

    if (version == null)
      return false;
    for (int i = 0; i < version.length(); i++)
      {
	char ch = version.charAt(i);
	if (ch == '.')
	  dots++;
	else if (ch >= '0' && ch <= '9')
	  digits++;
	else
	  return false;
      }
    // "10.2" and ".5" pass. "1.2.3" (two dots), "." and "" (no digits) and "v1" (a letter) fail.
    return (digits > 0 && dots <= 1);
  }
}
