package velmelio;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Hands out, one per call, the configs for a feature from the license sources in
 * job.options.config_file (several are separated by File.pathSeparator). A license file gives its
 * FEATURE lines for the feature, then, when it has SERVER lines and LM_OPTFLAG_PORT_HOST_PLUS is
 * set, one port@host config (type 100) for those servers. A port@host source gives one type 100
 * config. Each new finder starts again at the first source.
 */
class config_find
{
  /**
   * Null until the first call, which reads job.options.config_file once for this finder.
   */
  private Vector<config> confs;  /* configs of the current source still to hand out */
  private int opened;    /* sources that could be opened */

  /**
   * Returns the next config for feature, or null with -1 (no source could be opened) or -5 (no
   * more configs) set. A config is returned with the error cleared, so that its checks report
   * their own. first and flag are not used: a finder always starts at the first source.
   */
  config l_next_conf_or_marker(lm_handle job, String feature, int first, int flag)
  {
    config c;

    if (confs == null)
      {
	// This rewrites the job's source list and resets job.lfptr, which is why each new finder
	// starts at the first source.
	l_init_file(job);
	confs = new Vector<config>();
      }
    // Sources are read until one yields configs. A source that cannot be opened, or has no
    // matching line, is passed over, and lfptr advances either way.
    while (confs.size() == 0 && job.lfptr < job.lm_numlf)
      {
	l_read_source(job, job.lfptr, feature);
	job.lfptr++;
      }
    if (confs.size() == 0)
      {
	// opened counts every source this finder has tried, so -1 is set only when none could be
	// opened at all.
	if (opened == 0)
	  job.SET_ERRNO(-1, 409, 0);
	    /* 409 no license file could be opened */
	else
	  job.SET_ERRNO(-5, 410, 0);
	    /* 410 no more license lines for this feature */
	return null;
      }
    c = confs.elementAt(0);
    confs.removeElementAt(0);
    job.SET_ERRNO(0, 0, 0);
    return c;
  }

  private static void l_init_file(lm_handle job)
  {
    String files = job.options.config_file;
    // A null config_file gives zero sources, so the first call answers null with -1.
    StringTokenizer st = new StringTokenizer(files == null ? "" : files, File.pathSeparator);

    job.lm_numlf = st.countTokens();
    job.lic_files = new String[job.lm_numlf];
    job.license_file_pointers = new lf_pointer[job.lm_numlf];
    for (int i = 0; i < job.lm_numlf; i++)
      job.lic_files[i] = st.nextToken();
    job.lfptr = lm_handle.LFPTR_FILE1;
  }

  private void l_read_source(lm_handle job, int i, String feature)
  {
    lf_pointer lf = new lf_pointer();
    lm_server servers = null, last = null, s;
    String daemon = job.vendor;
    Vector<String[]> features = new Vector<String[]>();
    String line;
    String[] tok;

    // The pointer is stored even when opening fails.
    job.license_file_pointers[i] = lf;
    if (lf.l_open_file(job.lic_files[i]) != 0)
      return;
    opened++;
    if (lf.type == lf_pointer.LF_PORT_HOST_PLUS)
      {
	/* port@host */
	s = new lm_server();
	// A commspec of "2837@lichost" gives server lichost, port 2837. A non-numeric port gives -1.
	s.name = lf.commspec.substring(lf.commspec.indexOf('@') + 1);
	s.port = l_port(lf.commspec.substring(0, lf.commspec.indexOf('@')));
	s.commtype = lm_handle.LM_TCP;
	confs.addElement(l_port_host_conf(s, daemon));
	return;
      }
    while ((line = lf.l_lfgets()) != null)
      {
	// Leading whitespace makes tok[0] empty, so an indented line matches no keyword and is
	// skipped.
	tok = line.split("\\s+");
	if (tok[0].equals("SERVER") && tok.length >= 3)
	  {
	    /* SERVER host hostid [port] */
	    s = new lm_server();
	    s.name = tok[1];
	    s.idptr = hostid.l_get_id(job, tok[2], 0);
	    s.port = (tok.length > 3) ? l_port(tok[3]) : -1;
	    s.commtype = lm_handle.LM_TCP;
	    // SERVER lines are chained in file order. The head of the chain is shared by every config
	    // from this file.
	    if (last == null)
	      servers = s;
	    else
	      last.next = s;
	    last = s;
	  }
	else if ((tok[0].equals("VENDOR") || tok[0].equals("DAEMON")) && tok.length >= 2)
	  daemon = tok[1];
	else if (tok[0].equals("FEATURE") && tok.length >= 7 && tok[1].equals(feature))
	  features.addElement(tok);
      }
    lf.l_lfclose();
    // Configs are built only after the whole file is read, so each feature gets every SERVER line,
    // including those after it.
    for (int n = 0; n < features.size(); n++)
      {
	config c = l_feature_conf(job, features.elementAt(n), servers);
	if (c != null)
	  confs.addElement(c);
      }
    // The port@host config is queued after all the FEATURE configs of the file, so it is handed
    // out last.
    if (servers != null && (job.options.flags & lm_options.LM_OPTFLAG_PORT_HOST_PLUS) != 0)
      confs.addElement(l_port_host_conf(servers, daemon));
  }

  /**
   * FEATURE name daemon version expiry count key [HOSTID=id] ... A line with a bad version or
   * count gives null.
   */
  private static config l_feature_conf(lm_handle job, String[] tok, lm_server servers)
  {
    config c = new config();

    if (!config.l_valid_version(tok[3]))
      return null;
    try
      {
	// A count of 0 means uncounted. Negative counts parse and are kept.
	c.users = Integer.parseInt(tok[5]);
      }
    catch (NumberFormatException e)
      {
	return null;
      }
    c.daemon = tok[2];
    c.version = tok[3];
    c.date = tok[4];
    c.code = tok[6];
    for (int i = 7; i < tok.length; i++)
      {
	// When a line has several HOSTID= tokens, the last one wins.
	if (tok[i].startsWith("HOSTID="))
	  c.idptr = hostid.l_get_id(job, tok[i].substring(7), 0);
      }
    c.server = servers;
    return c;
  }

  private static config l_port_host_conf(lm_server server, String daemon)
  {
    config c = new config();

    c.type = 100;
    c.code = "PORT_AT_HOST_PLUS   ";
    c.server = server;
    c.daemon = daemon;
    return c;
  }

  /* An unset or bad port is -1, which l_connect reads as a scan of the default ports */
  private static int l_port(String s)
  {
    try
      {
	return Integer.parseInt(s);
      }
    catch (NumberFormatException e)
      {
	return -1;
      }
  }
}
