/*
 * Sends a checkin for one feature to the daemon and reads the reply. lc_checkin clears the
 * handle's error, lets featdata.l_checkoff release the local record, sends LM_CHECKIN, and maps
 * any reply other than LM_OK to a negative error. It then disconnects or, for an immediate
 * checkin, only lowers the daemon's use count.
 */
package velmelio;

class lm_ckin {

/*------------------------------------------------------------------*/

	static int lc_checkin( lm_handle job, String feature, int immediate) {
		l_message msg = new l_message();
		String fmsg = null;
		byte ret;

		job.SET_ERRNO(0, 109, 0);

		if(featdata.l_checkoff(job, feature, fmsg)==null) {
			return job.lm_errno;
		}
		l_encode.Strtobyte(msg.param, 0, feature, 30);

		l_encode.Strtobyte(msg.param, 31, feature, 20);

		/* send the checkin message */

		msg.sndmsg( job, l_message.LM_CHECKIN );
		if (job.lm_errno == -7) {
			return  job.lm_errno;
		}

		if ((ret = msg.rcvmsg( job )) != (byte) 0) {

			switch (ret) {
				case l_message.LM_OK:
					break;

				default:
					int retval = l_encode.l_decode_int(msg.param, l_message.MSG_OK_VER);

					// A nonnegative decoded value would not read as an error, so it becomes -22.
					if (retval >= 0) {
                        retval = -22;
					}
					job.SET_ERRNO(retval, 111, 0);
					break;
			}
		}

		if (immediate == 0) {
			l_connect.lc_disconn( job, 0);
		} else  {
            if (job.daemon.usecount > 0) {
				job.daemon.usecount --;
		    }
		}
		return job.lm_errno;
	}
}
