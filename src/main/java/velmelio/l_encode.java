package velmelio;

/**
 * Field encoding of the messages to and from the license server, and version comparison.
 * Integers travel as decimal text in 11-byte fields, or as hex text.
 */
class l_encode
{
  static final int INT_LEN = 11;  /* width of a decimal integer field */

  /**
   * Copies at most max bytes of s into buf at off and fills the rest of the max bytes with 0.
   */
  static void Strtobyte(byte[] buf, int off, String s, int max)
  {
    // Bytes come from the platform's default charset, so a non-ASCII character can take more than
    // one byte.
    byte[] b = s.getBytes();

    // The field is always exactly max bytes. A longer string is cut at max bytes and then has no 0
    // terminator.
    for (int i = 0; i < max; i++)
      buf[off + i] = (i < b.length) ? b[i] : 0;
  }

  /* n as decimal text in an 11-byte field */
  static void l_encode_int(byte[] buf, int off, int n)
  {
    // The longest int text, "-2147483648", is exactly 11 characters, so every int fits, but then
    // no 0 byte is left.
    Strtobyte(buf, off, Integer.toString(n), INT_LEN);
  }

  /* the decimal integer in the 11-byte field at off */
  static int l_decode_int(byte[] buf, int off)
  {
    // Reading stops at the field's end even when the field holds no 0 byte.
    return atoi(buf, off, off + INT_LEN);
  }

  /* n as hex text, up to 8 characters, with no terminator */
  static void l_encode_int_hex(byte[] buf, int off, int n)
  {
    // Hex is unsigned, lower case and without leading zeros: 255 gives "ff", -1 gives "ffffffff".
    // Only those bytes are written; the bytes after them are left as they were.
    byte[] b = Integer.toHexString(n).getBytes();

    for (int i = 0; i < b.length; i++)
      buf[off + i] = b[i];
  }

  /* n as 4 bytes, high byte first */
  static void l_encode_32bit_packed(byte[] buf, int off, int n)
  {
    for (int i = 0; i < 4; i++)
      buf[off + i] = (byte) (n >> (24 - 8 * i));
  }

  /**
   * Reads a decimal integer at off: leading blanks, an optional sign, then digits up to the first
   * other byte. Gives 0 when there are no digits.
   */
  static int atoi(byte[] buf, int off)
  {
    return atoi(buf, off, buf.length);
  }

  private static int atoi(byte[] buf, int off, int end)
  {
    int n = 0, sign = 1;
    int i = off;

    // The end is clamped so that a field near the end of buf reads no further than buf.
    if (end > buf.length)
      end = buf.length;
    while (i < end && buf[i] == ' ')
      i++;
    if (i < end && (buf[i] == '-' || buf[i] == '+'))
      {
	if (buf[i] == '-')
	  sign = -1;
	i++;
      }
    for (; i < end && buf[i] >= '0' && buf[i] <= '9'; i++)
      n = n * 10 + (buf[i] - '0');
    return sign * n;
  }

  /**
   * Compares two versions as floating point numbers: negative, 0 or positive as v1 is lower than,
   * equal to or higher than v2.
   */
  static int l_compare_version(lm_handle job, String v1, String v2)
  {
    // Versions are numbers, so "1.10" equals "1.1" and is lower than "1.2". Text that is not a
    // number throws NumberFormatException.
    return Double.compare(Double.parseDouble(v1), Double.parseDouble(v2));
  }
}
