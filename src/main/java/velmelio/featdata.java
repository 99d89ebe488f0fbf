package velmelio;

import java.util.Date;

/**
 * One entry in a job's singly linked feature list. An entry whose name f is null is a free slot
 * that can be reused. n > 0 is what l_feat_find needs to match an entry. status combines the STAT_
 * bits below.
 */
class featdata
{
    featdata next;
    String   f;
    String   ver;
    int      n;
    int      serialno;
    vendorcode key;
    short    status;
    short    dup_select;
    config   conf;
    String   vendor_checkout_data;
    /**
     * The status values are bit flags. l_check, lc_check and l_reconnect combine them with | and
     * &.
     */
    static final short  STAT_DIED       = 1;
    static final short  STAT_NODELOCKED = 2;
    static final short  STAT_INQUEUE    = 4;
    /**
     * Time of the last full lc_check, in whole seconds since the epoch. It is shared by every job.
     */
    static int lastCheck = 0;
    
    void featdata()
    {
        
    }
    
    /**
     * Prints name, version, count and config code for each entry. conf must be non-null on every
     * entry in the list.
     */
    private static void featdump(featdata head)
    {
        featdata f;
        
        String s;
        
        System.out.println("feat dump:");
        for (f = head; f != null; f = f.next)
        {
            s = f.f + " " + f.ver + " " + f.n + " " + f.conf.code;
            System.out.println(s);
        }
    }

    /*
     *	l_check
     *	    Check for a feature.  Put it in the list if it's not there.
     */
    static void l_check(lm_handle job, String feature, String version, int n, vendorcode key, config conf, int dup_select, int getlic_result)
    {
        // Ends with the entry for feature holding at least n licenses and at least this version.
        // Does nothing if no entry can be found or made.
        featdata f;
        
        int     ok;
        
        ok = 0;
        // Only entries with n > 0 are matched. A checked-off entry (n = 0) therefore gets a fresh
        // slot.
        f = l_feat_find(job, feature);
        /* A died or queued entry is reused below instead of being updated */
        if (f != null && (f.status & STAT_DIED) == 0 && f.status != STAT_INQUEUE)
        {
            // -35 is the 'Feature in queue' result, so the entry becomes queued instead of active.
            if (getlic_result == -35)
                f.status = STAT_INQUEUE;
            else
                f.status &= STAT_NODELOCKED; /* keep only the NODELOCKED value, if any */
            if (f.n < n)
                f.n = n;
            if (l_encode.l_compare_version(job, f.ver, version) < 0)
            {
                /* Use the higher of the versions */
                f.ver = version;
            }
            ok = 1;
        }
        if (ok == 0)
        {
            // A died or queued match is refilled in place. Otherwise a free slot is taken, or the
            // list is grown.
            if (f == null)
                f = l_feat_find_first_empty(job);
            if (f == null)
                return;
            
            // feat_count rises only when an entry is filled here, not when an existing entry is
            // updated.
            job.feat_count++; /* count number of features used */
            f.f = feature;
            f.ver = version;
            f.n = n;
            if (getlic_result == -35)
                f.status = STAT_INQUEUE;
            else
                f.status = 0;
            f.key = key;
            // Records which daemon granted the license. lc_check compares this against the current
            // daemon serial number to find stale grants.
            f.serialno = job.daemon.serialno;
            f.dup_select = (short)dup_select;
            f.conf = conf;
        }
    }

    /*
     * l_checkoff Check off a feature (license has been consumed). Returns the
     * config code of a floating feature, for later checkin.
     */
    static String l_checkoff(lm_handle job, String feature, String key2)
    {
        // Returns null when the feature is not found or is node-locked. In both cases there is
        // nothing to return to the server.
        featdata f;
        String s = null;

        f = l_feat_find(job, feature);
        if (f != null)
        {
            // n = 0 and f = null make this a free slot that l_feat_find_first_empty can reuse.
            f.n = 0;
            f.f = null;
            f.vendor_checkout_data = null;
            
            // Only floating features were counted in feat_count, so only they decrement it. The
            // count is clamped at zero.
            if ((f.status & STAT_NODELOCKED) == 0)
            {
                job.feat_count--;
                if (job.feat_count < 0)
                    job.feat_count = 0;
                s = f.conf.code;
            }
            f.conf = null;
        }
        return s;
    }

    /*
     * l_featon turn on a feature (n = n).
     */
    static void l_featon(lm_handle job, String feature, String version, int n, vendorcode key, config conf)
    {
        // Records a node-locked feature. The entry's status is set to exactly STAT_NODELOCKED,
        // which clears any DIED or INQUEUE bits.
        featdata f;
        int handled = 0;

        f = l_feat_find(job, feature);
        if (f != null)
        {
            // n == 0 never lowers an existing count.
            if (f.n < n && n != 0)
                f.n = n;
            if (l_encode.l_compare_version(job, f.ver, version) < 0)
                f.ver = version;
            f.status = STAT_NODELOCKED;
            handled++;
        }
        if (handled == 0)
        {
            if (f == null)
                f = l_feat_find_first_empty(job);

            f.f = feature;
            f.ver = version;
            f.n = n;
            // A count of 0 is stored as -1. Such an entry is not matched later by l_feat_find,
            // which needs n > 0.
            if (n == 0)
                f.n = -1;
            f.status = STAT_NODELOCKED;
            f.key = key;
            f.conf = conf;
        }
    }

    /*
     * lc_check Checks the connection to the license server and tries to
     * reconnect features that were lost.
     */
    static void lc_check(lm_handle job)
    {
        // Runs at most once every 20 seconds. When the job is active, it checks the server
        // heartbeat, marks lost floating features as died, and tries to reconnect. Once
        // retry_count is used up, it ends the process.
        int rcv_retcode;

        /* 
         * Limit checking to once every 20 seconds
         */
        int checkTime = (int)(new Date().getTime() / 1000);

        // checkTime is seconds since the epoch truncated to int. lastCheck starts at 0, so the
        // first call always proceeds.
        if ((checkTime - lastCheck) < 20)
        {
            return;
        }
        else
        {
            lastCheck = checkTime;
        }

        // Nothing is checked while the job has been idle for two or more calls, or while flag 1 is
        // set.
        if (job.idle < 2 && (job.flags & 1) == 0)
        {
            rcv_retcode = 0;
        
            /*
             * Flag 2: disconnected from the license server
             */
            if ((job.flags & 2) == 0)
            {
                /*
                 * Only ask for a heartbeat while connected and the daemon
                 * is in use
                 */
                if(job.daemon.socket != null && job.daemon.usecount > 0)
                {
                    rcv_retcode = l_message.l_rcvheart(job);
                }
        
                // rcv_retcode stays 0 when no heartbeat was attempted. The connection is then
                // treated as lost if any floating entry exists.
                if ((rcv_retcode == 0) && l_has_floating_lic(job))
                {
                    /* Couldn't contact the license server.  Note the failed
                     * floating license feature(s) and drop the
                     * connection to it. */
                    job.flags |= 2;
                    for (featdata f = job.featdata; f != null; f = f.next)
                    {
                        // Node-locked features do not depend on the server and are left alone.
                        if (f.f != null && (f.status & STAT_NODELOCKED) == 0)
                        {
                            f.status |= STAT_DIED;
                            job.feat_count--;
                            if (job.feat_count < 0)
                                job.feat_count = 0;
                            l_connect.lc_disconn(job, 0);
                        }
                    }
                    l_connect.lc_disconn(job, 1);
                }
                else
                {
                    /* Mark the floating features not granted by the
                     * current server as died. */
                    for (featdata f = job.featdata; f != null; f = f.next)
                    {
                        // A floating entry granted under another daemon serial number counts as
                        // lost. Its feat_count is only decremented the first time it is marked
                        // died.
                        if (f.f != null && ((f.status & STAT_NODELOCKED) == 0) && (f.serialno != job.daemon.serialno))
                        {
                            if ((f.status & STAT_DIED) == 0)
                            {
                                f.status |= STAT_DIED;
                                job.feat_count--;
                                if (job.feat_count < 0)
                                    job.feat_count = 0;
                            }
                            job.flags |= 2;
                        }
                    }
                }
            }
            
            /*
             * If we're shut down, or node-locked licenses died, attempt
             * re-connect to LS.
             */
            if (((job.flags & 2) != 0) || l_has_nodelock_lic(job)) /*
                                                                       * If
                                                                       * disconnected
                                                                       * or
                                                                       * nodelock
                                                                       * license
                                                                       * timedout
                                                                       */
            {
                int err;
                // The timestamp is recorded as the last failed reconnect before the attempt is
                // made. It is also the value logged on success.
                int now = (int)(new Date().getTime() / 1000);

                // The default error is -15 when disconnected and -9 when only node-locked entries
                // exist. It is replaced by the result of l_reconnect when a retry runs.
                if ((job.flags & 2) != 0)
                    err = -15;
                else
                    err = -9;
                /*
                 * Only attempt to reconnect if retry_count is -1 or if we haven't
                 * exceeded the number of retry attempts
                 */
                if (job.options.retry_count < 0 || job.num_retries < job.options.retry_count)
                {
                    job.num_retries++;
                    job.last_failed_reconnect = now;
                    err = l_reconnect(job);
                    if (err == 0)
                    {
                        if ((job.flags & 2) != 0)
                        {
                            job.flags &= ~2;
                            /* enter job.recent_reconnects list */
                            if (job.recent_reconnects != null)
                            {
				long prevTimeStamp;
                                int j;
                                // The window holds 10 slots, or num_minutes slots when that is 10
                                // or more. recent_reconnects must have at least that many entries.
                                short max_reconnects = 10;
                                
				prevTimeStamp = 0;
                                if (job.num_minutes >= 10)
                                {
                                    max_reconnects = job.num_minutes;
                                }
                                for (j = 0; j < max_reconnects; j++)
                                {
                                    /*
                                     * Set it in the empty slot, or the slot ahead
                                     * of earliest time stamp
                                     */
                                    if (job.recent_reconnects[j] == 0 || prevTimeStamp > job.recent_reconnects[j])
                                    {
                                        job.recent_reconnects[j] = now;
                                        break;
                                    }
                                    else
                                    prevTimeStamp = job.recent_reconnects[j];
                                }
                                // All slots are filled in ascending order, so the oldest one is
                                // slot 0.
                                if (j == max_reconnects)
                                job.recent_reconnects[0] = now;
                            }
                        }
                        job.num_retries = 0; /* Reconnect succeeded. */
                    }
                }
                // Retries are used up with an error. Every died entry is cleared, and l_exitcall
                // ends the process at the first one found.
                if ((job.options.retry_count >= 0) && (job.num_retries >= job.options.retry_count) && (err != 0))
                {
                    job.num_retries = 0;
                    job.flags &= ~2;
                    for (featdata f = job.featdata; f != null; f = f.next)
                    {
                        if (f.f != null && (f.status & STAT_DIED) != 0)
                        {
                            f.n = 0;
                            String f_name = f.f;

                            f.f = null;
                            f.vendor_checkout_data = null;

                            job.SET_ERRNO(err, 23, 0);
                            l_exitcall(job, f_name);
                        }
                    }
                }
            }
        }
        if (job.idle != 0)
        job.idle++;
    }

    /**
     * Runs the periodic check and returns the retry count. The count is 0 after a successful
     * reconnect.
     */
    static int lc_timer(lm_handle job)
    {
        lc_check(job);
        return (job.num_retries);
    }

    /**
     * Ends the JVM with status 1. The feature argument is not used.
     */
    private static void l_exitcall(lm_handle job, String feature)
    {
        System.err.println("Lost license, cannot re-connect");
        System.exit(1);
    }

    /**
     * Checks out every died or node-locked entry again. Returns the last lm_errno from a failed
     * checkout, or 0 if all of them succeed.
     */
    private static int l_reconnect(lm_handle job)
    {
        int err = 0;

        for (featdata f = job.featdata; f != null; f = f.next)
        {
            if (f.f != null)
            {
                if (((f.status & STAT_DIED) != 0) || ((f.status & STAT_NODELOCKED) != 0))
                {
                    short status = f.status;
                    int type = 0;

                    /* Queued licenses are checked out again in replace mode. */
                    if ((status & STAT_INQUEUE) != 0)
                    type = 2;
                    /*
                     * On the second retry, floating features switch to
                     * a port@host checkout
                     */
                    if (((job.num_retries == 2) && ((f.status & STAT_NODELOCKED) == 0)))
                    {
            f.conf.code = "PORT_AT_HOST_PLUS   ";
                        f.conf.type = 100;
                    }
                    
                    int losterr = lm_ckout.lc_checkout(job, f.f, f.ver, f.n, type, f.key, f.dup_select);
                    // && binds tighter than ||. The test reads (type 0 and nonzero) or (type 2 and
                    // not -4 and not -35).
                    if ((type == 0 && losterr != 0) || (type == 2 && losterr != -4)
                    && (losterr != -35)) /* -35 is 'Feature in queue' error */
                    {
                        err = job.lm_errno;
                        f.status |= STAT_DIED;
                    }
                    else
                    {
                        f.status &= ~STAT_DIED;
                    }
                }
            }
        }
        return err;
    }

    /* Find the feature data with this name. */
    private static featdata l_feat_find(lm_handle job, String feat_name)
    {
        for (featdata f = job.featdata; f != null; f = f.next)
        {
            // feat_name must be non-null. Entries with n <= 0, including free slots, never match.
            if ((feat_name.equals(f.f)) && (f.n > 0))
                return f;
        }
        return null;
    }

    /* Find an empty feature structure */
    private static featdata l_feat_find_first_empty(lm_handle job)
    {
        // Returns the first entry whose name is null. If there is none, a new entry is appended
        // after the last one, or it starts the list when the list is empty.
        featdata f, last;
        last = null;

        /* find an empty */
        for (f = job.featdata; f != null && f.f != null; f = f.next)
        last = f;

        if (f == null)
        return l_more_featdata(job, last);
        else
            return f;
    }

    /*
     * Returns true if there's a floating license among the actively used
     * licensed features.
     */
    private static boolean l_has_floating_lic(lm_handle job)
    {
        // Free slots have status 0 after l_check, so they also count as floating here.
        for (featdata f = job.featdata; f != null; f = f.next)
        {
            if (((f.status & STAT_NODELOCKED) == 0))
                return true;
        }
        return false;
    }

    /*
     * Returns true if there's a nodelocked license among the actively used
     * licensed features.
     */
    private static boolean l_has_nodelock_lic(lm_handle job)
    {
        for (featdata f = job.featdata; f != null; f = f.next)
        {
            if (((f.status & STAT_NODELOCKED) != 0))
                return true;
        }
        return false;
    }

    /*
     * Get a new entry for the feature list. If pitch is non-null, the new
     * entry is attached after it, otherwise it starts the list.
     */
    static featdata l_more_featdata(lm_handle job, featdata pitch)
    {
        featdata f = null;
    
        // The new entry starts empty: f is null, n is 0 and status is 0. Callers are responsible
        // for filling it in.
        f = new featdata();
        if (pitch != null)
        {
            pitch.next = f;
        }
        else
        {
            job.featdata = f;
        }
        return f;
    }
}
