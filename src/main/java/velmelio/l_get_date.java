package velmelio;

import java.util.Calendar;
import java.util.Date;

/**
 * The current time, and the expiry and start date checks of a license line. Dates are written
 * dd-mmm-yyyy, e.g. 1-jan-2030.
 */
class l_get_date
{
  int tvsec;  /* now, in seconds since the epoch */

  private static final String months = "janfebmaraprmayjunjulaugsepoctnovdec";

  l_get_date()
  {
    tvsec = (int) ((new Date()).getTime() / 1000);
  }

  /**
   * Returns 0 if the license has not expired: it is good to the end of its expiry day. Otherwise
   * sets and returns -10 (expired) or -11 (bad date).
   */
  static int l_date(lm_handle job, String date)
  {
    Calendar exp = l_parse_date(date);

    if (exp == null)
      {
	job.SET_ERRNO(-11, 412, 0);
	  /* 412 bad expiry date */
	return job.lm_errno;
      }
    // This moves the limit to the midnight that starts the next day, so the license stays good
    // through the whole expiry day.
    exp.add(Calendar.DATE, 1);
    // The license counts as expired from that midnight on, including the exact instant.
    if (!exp.after(Calendar.getInstance()))
      {
	job.SET_ERRNO(-10, 411, 0);
	  /* 411 expiry date has passed */
	return job.lm_errno;
      }
    return 0;
  }

  /**
   * The start date carried in a license key. The layout of a key belongs to the key algorithm,
   * which this client does not have, so no start date is read: always null.
   */
  static String l_extract_date(String code)
  {
    return null;
  }

  /**
   * Returns 0 if there is no start date or it is not in the future. Otherwise sets and returns
   * -31 (start date in the future) or -11 (bad date).
   */
  static int l_start_ok(lm_handle job, String start_date)
  {
    Calendar start;

    if (start_date == null)
      return 0;
    start = l_parse_date(start_date);
    if (start == null)
      {
	job.SET_ERRNO(-11, 412, 0);
	  /* 412 bad start date */
	return job.lm_errno;
      }
    // A start at midnight today is not after now, so the license is good for the whole of its
    // start day.
    if (start.after(Calendar.getInstance()))
      {
	job.SET_ERRNO(-31, 413, 0);
	  /* 413 start date is in the future */
	return job.lm_errno;
      }
    return 0;
  }

  /* dd-mmm-yyyy as the start of that day, local time; null if badly formed */
  private static Calendar l_parse_date(String date)
  {
    Calendar cal = Calendar.getInstance();
    int d1, d2, month;

    // The day needs at least one character, and the month exactly three. A match at an index not
    // divisible by 3 straddles two months ("anf" is at 1). An unknown month gives -1, and -1 % 3
    // is -1.
    if (date == null
	|| (d1 = date.indexOf('-')) < 1
	|| (d2 = date.indexOf('-', d1 + 1)) != d1 + 4
	|| (month = months.indexOf(date.substring(d1 + 1, d2).toLowerCase())) % 3 != 0)
      return null;
    try
      {
	// Clearing the calendar leaves the hour, minute, second and millisecond at zero, so the result
	// is the start of the day.
	cal.clear();
	// Without this, 31-feb-2030 would roll over into March instead of being rejected.
	cal.setLenient(false);
	// The index divided by 3 gives Calendar's 0-based month: "mar" is at 6, which gives 2.
	cal.set(Integer.parseInt(date.substring(d2 + 1)), month / 3,
		Integer.parseInt(date.substring(0, d1)));
	// set() alone does not check the fields; computing the time is what makes a non-lenient
	// calendar throw on a bad date.
	cal.getTimeInMillis();
      }
    catch (RuntimeException e)
      {
	// This catches NumberFormatException from parseInt and IllegalArgumentException from the
	// calendar.
	return null;
      }
    return cal;
  }
}
