package velmelio;

/**
 * Checkout of one feature. Every outcome is reported through the job's error fields, and the
 * return value is always job.lm_errno.
 */
class lm_ckout  {

  static int lc_checkout(lm_handle job, String feature, String version, int num_lic,
	   int checkoutcode, vendorcode code, int flags) {

    Object  tmpid = null, id = null, backup = null;
    config  c;
    int     sav_lm_errno = 0, sav_u_errno = 0, sav_errno_minor = 0;
    Integer  additional=new Integer(0), queue_info = new Integer(0);
    int     t1;
    int     checkout_attempts = 1;
    int     second_time_code = 0;
    int     first = 1;
    // A license count of zero is rejected together with a null feature or code. Negative counts
    // are not checked here.
    if (feature == null || code == null || num_lic == 0) {
      job.SET_ERRNO(-42, 113, 0);
	/* 113 feature, code and license count are required */
      return (job.lm_errno);
    }
    // Preset to -5 (no such feature). If no config ever overwrites it, the saved error is restored
    // after the loop.
    job.SET_ERRNO(-5, 116, 0);
    if (!config.l_valid_version(version)) {
      job.SET_ERRNO(-77, 131, 0);
	/* 131 badly formed version string */
      return (job.lm_errno);
    }

    /*
     *  Checkout codes 1 and 2 are first tried with code 0, then
     *  once more with the requested code.
     */
    if (checkoutcode == 2 || checkoutcode == 1) {
      // Codes 1 and 2 get two passes: the first with code 0, the second with the original code.
      second_time_code = checkoutcode;
      checkout_attempts = 2;
      checkoutcode = 0;
    }

    attempts:
    for (t1 = 1; t1 <= checkout_attempts; t1++) {
      if (t1 == 2) {
	checkoutcode = second_time_code;
      }
      // Each pass restarts the config search from a fresh finder.
      config_find cf = new config_find();
      while (true) {
	/* Save the current error so it can be restored later */
	sav_lm_errno = job.lm_errno;
	sav_u_errno = job.u_errno;
	sav_errno_minor = job.errno_minor;
	c = cf.l_next_conf_or_marker(job, feature, first, 0);
	if (c != null) {
	  // Type 100 configs skip local verification. A config that fails verification is passed over
	  // for the next one.
	  if (   (c.type != 100)
	      && (l_local_verify_conf(job, c, feature, version, code) == 0)) {
	    if (backup != null && tmpid == null) {
	      tmpid = id;
	      id = backup;
	      first = 0;
	    }
	    continue;
	  }

	  if (c.users == 0 && c.type != 100) {
	    /*
	     * Uncounted license: we need a key
	     */
	    if (c.idptr != null)
	      {
		// A key mismatch moves on to the next config.
		if (good_lic_key(job, c, code) == 0)
		  {
		    /* attempt to process next sub-config */
		    continue;
		  }
		// Code 3 only verifies locally and does not turn the feature on.
		if (checkoutcode != 3)
		  {
		    featdata.l_featon(job,feature, version,num_lic,code,c);
		    featdata.l_check(job,feature, version,num_lic,code,c,flags,
			     0);
		  }
		job.SET_ERRNO(0, 135, 0);
		  /* 135 Feature is locally activatable*/
	      }
	    else
	      {
		if (c.idptr != null || c.type == 100)
		  {
		    continue;
		  }
		job.SET_ERRNO(-2, 134, 0);
		  /* 134 invalid license due to missing host id */
	      }
	  }
	  else if (checkoutcode == 3 && c.type != 100)
	    {
	      job.SET_ERRNO(0, 136, 0);
		/* 136 counted license, server not contacted for code 3 */
	    }
	  else if (   checkout_from_server(job, checkoutcode, c, num_lic, feature,
			  additional, code, version, flags, queue_info) != 0)
	    {
	      // A non-zero return means that server checkout failed, so the next config is tried.
	      continue;
	    }
	}

	// Any error except -35 (in the queue, per lm_errlist) ends this pass. The second pass runs
	// only if there is one. Otherwise the loop exits keeping that error.
	if (   job.lm_errno != 0
	    && job.lm_errno != -35)
	  {
	    id = null;
	    continue attempts;
	  }
	break;
      }
      // A pass that ends with 0 or -35 stops all attempts.
      break;
    }

    if (checkoutcode == 1 && (job.daemon.socket != null))
      {
      }
    // If the -5 preset still stands, restore the error saved just before the last config lookup.
    if (job.lm_errno == -5)
      {
	job.SET_ERRNO(sav_lm_errno, sav_errno_minor, sav_u_errno);
      }
    // A failure with a non-zero additional count is reported as -4 (users already reached).
    if (   job.lm_errno != 0 && job.lm_errno != -35
	&& additional.intValue() != 0)
      {
	job.SET_ERRNO(-4, 132, 0);
      }
    if (job.lm_errno != 0 && (job.options.flags & lm_options.LM_OPTFLAG_DIAGS_ENABLED) != 0)
      {
      }
    return(job.lm_errno);

  }


  /**
   * Returns 1 if the config passes the version, expiry, start date and host id checks, plus the
   * server and key checks for counted configs. Otherwise returns 0.
   */
  private static int l_local_verify_conf(lm_handle job, config conf, String feature, String version, vendorcode code)
  {
    /*
     * We've got a possible license here, now check the version
     * and date for this entry
     */
    int tmp;
    tmp = l_encode.l_compare_version(job, version, conf.version);
    // A positive compare means the requested version is newer than the licensed one. Equal or
    // older versions pass.
    if (tmp > 0)
      {
	job.SET_ERRNO(-21, 126, 0);
	  /* 126 user supplied version greater than license version */
	return(0);
      }
    else if (l_get_date.l_date(job, conf.date) != 0)
      {
	return(0);
      }
    /*
     * Check the license start date, if any.
     */
    else if (l_get_date.l_start_ok(job, l_get_date.l_extract_date(conf.code)) != 0)
      {
	return(0);
      }
    else if (conf.idptr == null)
      {
	; /* nothing to do */
      }
    else if (conf.idptr.type == 13)
      {
	/*
	 * Hostid type 13 is not checked against this host
	 */
	;
      }
    else if (hostid.l_host(job, conf.idptr) != 0)
      {
	return(0);
      }
    else
      {
	    /* 127 our hostid matches */
	job.SET_ERRNO(0, 127, 0);  
      }
    /*
     * If the config is counted and has no state yet, verify it now.
     */
    if (conf.users != 0 && (conf.conf_state == 0))
      {
	if (conf.server == null) /* no server line */
	  {
	    job.SET_ERRNO(-13, 128, 0);
	      /* 128 no server data for counted license*/
	    return 0;
	  }
	else if (conf.conf_state == 0 
		 && good_lic_key(job, conf, code) == 0)
	  {
	    return 0;
	  }
      }
    return 1;
  }

  /**
   * Returns 1 if the generated key matches conf.code, ignoring case, and 0 otherwise.
   */
  private static int good_lic_key(lm_handle job, config conf, vendorcode code)
  {
    // Works on a copy, so the XOR with svk leaves the caller's code unchanged.
    vendorcode dup_code = new vendorcode(code.data[0],code.data[1],code.keys[0],code.keys[1],code.keys[2],code.keys[3]);
    int rv;
    String crypt_result;
    int svk = l_crypt.l_svk(job.vendor, code);

    dup_code.data[0] = code.data[0] ^ svk;
    dup_code.data[1] = code.data[1] ^ svk;
    rv = 0;

    crypt_result = l_crypt.l_crypt_private(job, conf, l_get_date.l_extract_date(conf.code), dup_code);
    if (crypt_result.equalsIgnoreCase(conf.code))
      {
	rv = 1;
      }
    else if ((job.options.flags & lm_options.LM_OPTFLAG_STRINGS_CASE_SENSITIVE) == 0)
      {
	/*
	 * Retry with case sensitive strings
	 */
	job.options.flags |= lm_options.LM_OPTFLAG_STRINGS_CASE_SENSITIVE;
	crypt_result = l_crypt.l_crypt_private(job, conf, l_get_date.l_extract_date(conf.code), dup_code);
	if (crypt_result.equalsIgnoreCase(conf.code))
	  {
	    rv = 1;
	  }
	else
	  {
	    rv = 0;
	    job.SET_ERRNO(-8, 130, 0);
	      /* 130 supplied key rejected */
	  }
	// The flag is cleared again, so job.options.flags is as it was on entry.
	job.options.flags &= ~lm_options.LM_OPTFLAG_STRINGS_CASE_SENSITIVE; /* restore flags */
      }
    return rv;

  }

  /*
   * Set flags & send message to server
   */

  private static int checkout_from_server(lm_handle job, int checkoutcode, config c,
			      int num_lic, String feature, Integer additional, vendorcode code,
			      String version, int flags, Integer queue_info)

  {
    l_message msg = new l_message();
    byte t1;

    /* First, see if we need to reconnect to the server: */
    if (job.daemon.socket == null || (c.server != job.daemon.server) )
      {
	// Saved so that a failed connect that set no error of its own still gets -15.
	int lc_errno = job.lm_errno;

	l_connect.l_connect(job, c.server, c.daemon, job.options.commtype);

	if (job.daemon.socket != null && job.daemon.encryption == 0)
	  {
	    /*
	     * Encryption not negotiated yet, do the handshake here.
	     */
	    if (!l_connect.l_handshake(job))
	      {
		/* Handshake failed */
		job.SET_ERRNO(-33, 406, 0);
		return(1);
	      }
	    else if (job.options.no_traffic_encrypt == 0 &&
		     (job.daemon.encryption == 0))
	      {
		/*
		 * Failed to get encryption seed if should have
		 */
		if (job.lm_errno != -52)
		  {
		    job.SET_ERRNO(-33, 137, 0);
		      /* 137 no traffic encryption after handshake */
		  }
		return(1);
	      }
	  }
	else if (lc_errno == job.lm_errno)
	  /* in case already set */
	  {
	    job.SET_ERRNO(-15, 138, 0);
	      /* 138 can't connect to server */
	  }
      } /* Not connected to needed server */

    if (job.daemon.socket == null)
      {
	return(1);
      }
    /*
     * Daemons 5.0 (patch 'c' or earlier), 5.1 and 5.11 can't serve
     * a config that already has a state.
     */
    if (   (   (   (job.daemon.ver == 5 && job.daemon.rev == 0 &&
			      (char) job.daemon.patch <= 'c'))
	    || (job.daemon.ver == 5 && job.daemon.rev == 1)
	    || (job.daemon.ver == 5 && job.daemon.rev == 11))
	&& c.conf_state != 0)
      {
	l_connect.lc_disconn(job,0);
	job.SET_ERRNO(-83, 318, 0);
	  /* 318 old daemon doesn't support this config */
	return(1);
      }
    job.daemon.usecount++; /* prevent hidden close */

    send_loop:
    for (;;)
      {
	/* build the checkout request */
	l_encode.l_encode_int((msg.param), 2, num_lic);
	/* Want the real state here: */
	msg.param[      1] = 0;
	l_encode.Strtobyte(msg.param, 39, version, 10);
	// Codes 1 and 2 send the same request byte. Code 3 and every other code each send a different
	// one.
	if (checkoutcode != 1 && checkoutcode != 2)
	  {
	    if (checkoutcode == 3) {
	      msg.param[    7] = 50;
	    } else {
	      msg.param[    7] = 48;
	    }
	  }
	else {
	  msg.param[     7] = 49;
	}
	l_encode.Strtobyte(msg.param, 8, feature, 30);
	l_encode.l_encode_int((msg.param),           50, flags);

	l_encode.Strtobyte(msg.param, 72,        c.code, 20);

	l_encode.Strtobyte(msg.param, 126, "55555555", 8);


	if (msg.sndmsg(job,(byte)111) == 0)
	  {
	    l_connect.lc_disconn(job,0);
	    return(1);
	  }
	/*
	 * If we timeout here, who knows what state we're in with the
	 * remote server, so we have to take the safe route and disconnect
	 */
	for (;;)
	  {
	    // Code 1 passes a different timeout argument from all other codes.
	    t1 = msg.rcvmsg_timeout(job,(checkoutcode == 1)? -999 : -9999);
	    if (t1 == 0)
	      {
		l_connect.lc_disconn(job,0);
		return(1);
	      }
	    switch(t1)
	      {
	      // Reply 63 disconnects and sets -18 (server does not support this feature).
	      case 63:
		l_connect.lc_disconn(job,0);
		job.SET_ERRNO(-18, 141, 0);
		  /* 141 server does not support this feature */
		return(1);

	      default:
		break;
	      }
	  }
      }
  }

}
