/*
 * Per-job settings: polling and retry timing, the transport type, and a flags word built from the
 * bit masks below. The job handle constructor sets PORT_HOST_PLUS and DIAGS_ENABLED.
 */
package velmelio;

class lm_options
{
  short disable_env;
  String config_file;
  short crypt_case_sensitive,
	got_config_file;
  int check_interval,
      retry_interval, retry_count,
      conn_timeout;
  String display_override;
  short no_traffic_encrypt;
  int commtype, 		/* 1 = tcp */
      transport_reset;
  int  flags;

  /* flag defines */

  static final int LM_OPTFLAG_GENERIC_SERVER = 0x0001;
  static final int LM_OPTFLAG_PORT_HOST_PLUS = 0x0002;
  static final int  LM_OPTFLAG_DIAGS_ENABLED = 0x0004;
  static final int LM_OPTFLAG_LKEY_START_DATE = 0x0100;
  static final int LM_OPTFLAG_LKEY_LONG = 0x0800;
  /**
   * Checkout sets this bit only for a case-sensitive retry of key checking, then clears it again.
   */
  static final int LM_OPTFLAG_STRINGS_CASE_SENSITIVE = 0x1000;

  public lm_options()
  {}
}
