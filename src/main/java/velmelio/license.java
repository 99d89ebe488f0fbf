/*
 * Public entry point that checks out one feature from a license server and later checks it back
 * in. checkout builds a new lm_handle from the stored vendor name and vendorcode, maps bits of op
 * into the handle's options, calls lc_checkout up to twice, and remembers the feature name.
 * checkin releases the feature and drops both the handle and the name. The other methods read
 * errors and warnings from the handle, so they need a checkout first and cannot be used after
 * checkin, when job is null.
 */
package velmelio;

public class license {

	private lm_handle job;
	private vendorcode vcode;
	private String vendor_name;
	private int policy;
	private String feature;

	public license(String vendor_name, int code1, int code2, int code3,
	         int code4, int code5, int code6) {

		this.vendor_name = vendor_name;

        this.vcode = new vendorcode(code1,code2, code3,
										code4, code5, code6);
	}

	/**
	 * The low byte of op selects the policy, and values 2, 3 and 4 change behaviour here. A clear
	 * bit 0x200 sets retry_count to -1, and a set bit 0x100 sets both intervals to -1. Returns 0
	 * or a negative status.
	 */
	public int checkout(int op, String feat_name, String version, int num_lic,
			String license_file) {

        int co_flag = 0; /* raised for a waiting or queued retry */
        
		int lm_status;
		
		job = new lm_handle(vendor_name, vcode);

		if (!job.ok()) {
			return job.lm_errno;
		}

		/* Many methods of this API can only be used once */
		if (feature != null) {
			// feature stays set after any checkout, failed or not, until checkin clears it, so a
			// second checkout on the same object returns this error.
			job.SET_ERRNO(-86, 407, 0);
			return job.lm_errno;
		}

        job.licenseObject = this;

		// An error left by attribute setup ends the checkout before options or the policy are
		// applied.
		l_crypt.l_getattr_init(job, vcode, vendor_name);
		if (job.lm_errno != 0) {
			return job.lm_errno;
		}

        policy = op;
		
		if (license_file != null) {
			job.options.config_file = license_file;
			job.options.got_config_file = 1;
		}

		if ((op & 0x200) == 0) {
			job.options.retry_count = -1;
		}
		if ((op & 0x100) != 0) {
			job.options.check_interval = -1;
			job.options.retry_interval = -1;
		}
		job.options.display_override = new String("JavaDisplay");

		/*
         * For policies 2 and 3, a failure of -4 or -24 is retried once with a
         * waiting checkout flag; some other failures are simply retried once.
		 */
		lm_status = lm_ckout.lc_checkout(job, feat_name, version, num_lic, co_flag,
							vcode, 16384);

		// Only one retry is made, and its status is final. Statuses not listed in either branch
		// get no retry.
		if ((lm_status == -4 || lm_status == -24)
                && ((op & 0xFF) == 3 || (op & 0xFF) == 2)) {
			switch (op & 0xFF) {
			case 2:
				co_flag = 1;
				break;
			case 3:
				co_flag = 2;
				break;
			default:
				break;
			}
			lm_status = lm_ckout.lc_checkout(job, feat_name, version, num_lic, co_flag,
								vcode, 16384);
		} else if ((lm_status == -12) 
            || (lm_status == -16)
            || (lm_status == -15)
            || (lm_status == -17)
            || (lm_status == -20)
            || (lm_status == -33)
            || (lm_status == -52)
            || (lm_status == -57)
            || (lm_status == -60)
            || (lm_status == -61)) {
			lm_status = lm_ckout.lc_checkout(job, feat_name, version, num_lic, co_flag,
								vcode, 16384);
        }
        
        /* Remember the feature for checkin */
        feature = new String(feat_name);
		
		// Policy 3 turns every failure into a warning, and policy 4 every failure except -4. The
		// error moves to warn_num and 0 is returned, so ok() stays true and warning() reports it.
		switch (op & 0xFF) {
		case 3:
			if (lm_status != 0) {
				job.warn_num = job.lm_errno;
                job.lm_errno = 0;
                lm_status = 0;
			}
			break;
		case 4:
			if ((lm_status != 0) && (lm_status != -4)) {
				job.warn_num = job.lm_errno;
                job.lm_errno = 0;
                lm_status = 0;
			}
			break;
		default:
			break;
		}

		// Makes a failing status visible through get_major_errcode even when lc_checkout left no
		// error code.
		if ((lm_status != 0) && (job.lm_errno == 0)) {
			job.SET_ERRNO(lm_status, 286, 0);
		}
		return lm_status;
	}
	
	public void checkin() {
		// immediate 0 makes lc_checkin disconnect from the daemon.
		lm_ckin.lc_checkin (job, this.feature, 0);
        job = null;
        feature = null;
	}

	public int heartbeat(int[] numreconnects, int min_reconnects) {
		int err;
		err = l_message.lc_heartbeat(job, numreconnects, min_reconnects);
		return err;
	}

    public boolean ok() {
		if (job.lm_errno != 0)
			return false;
		else
			return true;
    }

    public String get_errstring() {    
        // A stored warning is promoted into lm_errno when there is no error, so after this call
        // ok() returns false for a warned checkout.
        if ((job.lm_errno == 0) && (job.warn_num != 0)) {
			job.lm_errno = job.warn_num;
		}

		return job.lc_errstring();
   }

    public String warning() {
        return (job.warn_num != 0) ? get_errstring() : null;
    }

    public int get_major_errcode() {
        return job.lm_errno;
    }

    public int get_minor_errcode() {
        return job.errno_minor;
	}

	public java.lang.String getUsername() {
        return "JavaUser";
	}

	public java.lang.String getHostname() {
		String host_name;
		host_name = hostid.l_get_local_hostname();
		// Falls back to a fixed name when the local host name cannot be found.
		if (host_name == null) {
            host_name = "JavaHost";
		}
		return host_name;
	}

	public java.lang.String getDisplay() {
		return "";
	}
}
