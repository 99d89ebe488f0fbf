package velmelio;

/**
 * Vendor key data and license key computation. The key algorithm is not part of this client:
 * l_crypt_private gives a value that no license key can equal, so every license line fails its
 * key check.
 */
class l_crypt
{
  /*
   * A license key is a single token of a license line, which never holds a line break, so this
   * value matches no key.
   */
  private static final String NO_KEY = "\n";

  /**
   * Records the vendor's key data on the job. It sets no error of its own.
   */
  static void l_getattr_init(lm_handle job, vendorcode code, String vendor)
  {
    // vendor is not used. Only the key data is kept on the job.
    job.code = code;
  }

  /* The vendor's key seed: none without the key algorithm */
  static int l_svk(String vendor, vendorcode code)
  {
    // The same 0 for every vendor and every code.
    return 0;
  }

  /**
   * The key that the license line conf should carry. Without the key algorithm no key is
   * computed, and the value returned matches none.
   */
  static String l_crypt_private(lm_handle job, config conf, String start_date, vendorcode code)
  {
    // conf, start_date and code are ignored. The answer never equals a license token, so every key
    // comparison fails.
    return NO_KEY;
  }
}
