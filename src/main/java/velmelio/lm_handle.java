/*
 * Holds the state of one licensing job: the current error triple, the vendor daemon connection
 * record, the options, and a pool of message buffers. The constructor wires these together and
 * fills in defaults. SET_ERRNO is the single place where the three error fields change.
 * lc_errstring and lc_perror turn the current error into text.
 */
package velmelio;

class lm_handle
{

  static final int  VELMELIO_VERSION = 7,
		    VELMELIO_REVISION = 0;
  static final String VELMELIO_PATCH = "";
  static final int  LM_DAEMON_INFO_TYPE = 101,
	    LM_JOB_HANDLE_TYPE = 102;

  static final int      LM_TCP = 1;

  int type;

  int lm_errno;       /* VelmeLio error no. */
  lm_daemon_info daemon;
  lm_options options;           /* Passed-in options */
  int errno_minor;
  int u_errno;
  int warn_num;


  config line;
  String []lic_files;          /* License file list */
  int lfptr;          /* current license file we're using */
  int lm_numlf;     /* Number in the license_file_pointers table */
  lf_pointer[] license_file_pointers;
  String [] lic_file_strings;
  /**
   * lfptr starts at LFPTR_FILE1 (index 0) in the constructor, not at the -1 LFPTR_INIT value.
   */
  static final int LFPTR_INIT = -1;
  static final int LFPTR_FILE1 = 0;
  vendorcode code;
  String vendor;            /* Private copy */

  msgqueue msgqueue, msgq_free, cur_msg;
  byte []  savemsg;
  config   conf;
  int feat_count,
      num_retries,
      idle;
  featdata featdata;
  byte flags;
  /**
   * Bit masks for the byte flags field; each fits in the low five bits, so combining them never
   * overflows a byte.
   */
  static final int     LM_FLAG_INRECEIVE = 0x01, /* we're waiting for a msg */
	  LM_FLAG_RECONNECTING = 0x02,	/* we're currently reconnecting */
	  LM_FLAG_IS_VD = 0x04,
	  LM_FLAG_GENERIC_SERVER = 0x08, /* server is generic port@host server */
	  LM_FLAG_LMUTIL = 0x10;	 /* we're called from lmutil */
  short num_minutes;


  /*
   * Reconnection state variables
   */
  int last_failed_reconnect;
  int []recent_reconnects;    /* array for gathering reconnects */
  license licenseObject;
  /**
   * Indexed by the negated error number, so lm_errno -15 reads entry 15, "Cannot connect to
   * license server"; empty entries are codes with no message here.
   */
  static final String lm_errlist[] =
	      {
		"",
		"Cannot find license file",
		"Invalid license file syntax",
		"No server for this feature",
		"Licensed number of users already reached",
		"No such feature exists",
		"",
		"No socket connection to license manager server",
		"Invalid license key (inconsistent license key)",
		"Invalid host",
		"Feature has expired",
		"Invalid date format in license file",
		"Invalid returned data from license server",
		"No SERVER lines in license file",
		"Cannot find SERVER hostname in network database",
		"Cannot connect to license server",
		"Cannot read data from license server",
		"Cannot write data to license server",
		"License server does not support this feature",
		"",
		"License server busy (no majority)",
		"License file does not support this version",
		"Feature checkin failure detected at license server",
		"License server temporarily busy (new server connecting)",
		"Users are queued for this feature",
		"License server does not support this version of this feature",
		"Request for more licenses than this feature supports",
		"",
		"",
		"",
		"Cannot read license file",
		"Feature start date is in the future",
		"",
		"Bad encryption handshake with daemon",
		"",
		"In the queue for this feature",
		"Feature database corrupted in daemon",
		"Duplicate selection mismatch for this feature",
		"User/host on EXCLUDE list for feature",
		"User/host not on INCLUDE list for feature",
		"",
		"",
		"Invalid parameter",
		"",
		"Invalid VelmeLio key data supplied",
		"",
		"",
		"Clock setting check not available in daemon",
		"VelmeLio platform not enabled",
		"",
		"VelmeLio key data has expired",
		"",
		"VelmeLio vendor daemon did not respond within timeout interval",
		"Checkout request rejected by vendor-defined checkout filter",
		"",
		"",
		"",
		"socket() call failed",
		"",
		"Message checksum failure",
		"Server message checksum failure",
		"Cannot read license file data from server",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"Invalid TZ environment variable",
		"",
		"",
		"",
		"",
		"",
		"Bad version number - must be floating point number, with no letters",
		"",
		"",
		"",
		"",
		"Invalid PACKAGE line in license file",
		"VelmeLio version of client newer than server",
		"",
		"",
		"License object already in use",
		"Checkout exceeds MAX specified in options file",
		"System clock has been set back",
		"This platform not authorized by license",
	      };

  lm_handle(String vendor, vendorcode code)
  {
	int         errno=0;
	int         u_err=0;
	int          minor=0;
	int         queue_size=5;
	msgqueue tmp,last=null;

	this.vendor=vendor;
	this.code=code;
	daemon = new lm_daemon_info();
	options = new lm_options();

	// Links queue_size (5) fresh msgqueue nodes into a singly linked chain, using msgqueue as the
	// head while building.
	for ( int i=0; i<queue_size;i++)
	  {
		tmp = new msgqueue();
		if(last==null)
		  msgqueue=tmp;
		else last.next=tmp;
		last=tmp;
	  }
	// The whole chain becomes the free list and the active queue is reset to null, so the job
	// starts with five spare buffers and nothing pending.
	msgq_free = msgqueue;
	msgqueue=null;
	cur_msg = new msgqueue();

	type = LM_JOB_HANDLE_TYPE;
	// Replaces the reference stored at the top with a separate String copy; a null vendor throws
	// NullPointerException here.
	this.vendor = new String(vendor);
	lfptr = LFPTR_FILE1;

	// Same 150-byte size as msgqueue.MSGSIZE.
	savemsg = new byte[150];

	daemon.type = LM_DAEMON_INFO_TYPE;
	daemon.commtype = LM_TCP;  /* Default is TCP */
	daemon.our_comm_version = 1;
	daemon.our_comm_revision = 3;
	daemon.tcp_timeout = 7200;

	/* options */
	options.check_interval = 120;
	options.retry_interval = 60;
	options.retry_count = 5;
	options.conn_timeout = 10;
	options.commtype = LM_TCP; /* Default is TCP */

	options.flags |= lm_options.LM_OPTFLAG_PORT_HOST_PLUS;
	options.flags |= lm_options.LM_OPTFLAG_DIAGS_ENABLED;

	// All three locals are still zero, so this clears lm_errno, errno_minor and u_errno for a
	// fresh job.
	SET_ERRNO(errno, minor, u_err);
  }

  void l_free_job_license()
  {
	lic_file_strings = null;
	lic_files = null;
	license_file_pointers = null;
	line = null;
	conf = null;
  }
  /**
   * Argument order is major error, minor code, then user error, which differs from the field order
   * above.
   */
  void SET_ERRNO(int en, int minor, int ue)
  {
	lm_errno = en;
	errno_minor = minor;
	u_errno = ue;
  }
  boolean ok()
  {
	if( lm_errno != 0 ) return false;
	return true;
  }
  /**
   * v is the negated error, so only negative errors index the table; v of 0 gives "No Error", and
   * a positive error or one past the table end gives "Error out of Range". For example, lm_errno
   * -15 with minor 138 yields "Cannot connect to license server(-15,138)" plus a newline, while -6
   * yields just "(-6,minor)" because its entry is empty.
   */
  String lc_errstring()
  {
	String text;
	int n=lm_errno ;
	int v = (- lm_errno);

	if(  v > 0 && v < lm_errlist.length)
	  text=lm_errlist[v];
	else if( v==0 )
	  text="No Error";
	else text = "Error out of Range";

	return  (text+"("+n+","+errno_minor+")"+'\n');
  }
  /**
   * Uses print, not println, because lc_errstring already ends with a newline.
   */
  void lc_perror(String s)
  {
	System.out.print(s+" "+lc_errstring());
  }
}
