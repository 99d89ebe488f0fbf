/*
 * Turns a host-id string into a linked list of hostid entries and checks that list against the
 * local machine's internet address. l_get_id strips surrounding quotes, splits on spaces and hands
 * each token to l_get_one_id, which picks the type from a keyword, a prefix or the token's length.
 * l_host reads the local address from InetAddress.getLocalHost through l_get_local and
 * l_get_local_ip and parses it with the same code. It then compares that address with each
 * INTERNET entry using l_inet_cmp, where -1 acts as a wildcard, and reports the outcome through
 * job.SET_ERRNO and job.lm_errno.
 */
package velmelio;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class hostid
{
    short override;

    final static int NO_EXTENDED = 0x1;

    /**
     * Holds one of the HOSTID_ constants; zero means no type was set, and l_get_one_id returns
     * null for such an id.
     */
    short type;

    final static short HOSTID_LONG     = 1;
    final static short HOSTID_ETHER    = 2;
    final static short HOSTID_ANY      = 3;
    final static short HOSTID_USER     = 4;
    final static short HOSTID_DISPLAY  = 5;
    final static short HOSTID_HOSTNAME = 6;
    final static short HOSTID_INTERNET = 12;
    final static short HOSTID_DEMO     = 13;


    short representation; /* Ethernet, represented as HEX or as DECIMAL */
    final static short HOSTID_REP_NORMAL  = 0; /* The default rep */
    final static short HOSTID_REP_DECIMAL = 1;

    /* Only one of these is used at a time, depending on type */
    long   data;
    String hostid_user, hostid_display, hostid_hostname;
    /**
     * Four address parts, each a byte value or -1 for a wildcard, filled by inet_to_addr.
     */
    short[] internet; /* ip address */
    /**
     * Six bytes taken from a 12-digit hex token, two digits per byte.
     */
    byte[] hostid_eth;
    /**
     * Value of a hex token that is neither a keyword, a prefixed id nor 12 characters long.
     */
    int    hostid_value;
    
    /**
     * Links the entries in the order l_get_id read their tokens.
     */
    hostid next;

    /**
     * These prefixes are matched with startsWith, so they are case-sensitive, while DEMO and ANY
     * are compared ignoring case.
     */
    final static String HOSTID_USER_STRING     = "USER=";
    final static String HOSTID_HOSTNAME_STRING = "HOSTNAME=";
    final static String HOSTID_DISPLAY_STRING  = "DISPLAY=";
    final static String HOSTID_INTERNET_STRING = "INTERNET=";

    final static int ETHER_LEN = 6;
    
    /**
     * Declared with a return type, so this is an ordinary method and not a constructor; new
     * hostid() uses the default constructor.
     */
    public void hostid()
    {
        
    }
    
    /* 
     * l_get_id - Parse a space separated list of host ids, optionally
     *    enclosed in quotes, into a linked list.
     */
    static hostid l_get_id(lm_handle job, String str, int lm_hostid_flags)
    {
        hostid id;
        hostid newid;
        hostid ids = null;
        
        StringTokenizer st;
        String tok;

        // Only one leading and one trailing quote are removed, e.g. "\"0A1B2C3D4E5F ANY\"" becomes
        // "0A1B2C3D4E5F ANY".
        if(str.startsWith("\""))
        {
            str = str.substring(1);
        }
        if(str.endsWith("\""))
        {
            try
            {
                str = str.substring(0, str.length() - 1);
            }
            catch(StringIndexOutOfBoundsException ie)
            {
            }
        }

        // id tracks the tail of the list so each new entry is appended in token order.
        id = ids;
        st = new StringTokenizer(str, " ");

        try
        {
            // StringTokenizer.nextToken throws NoSuchElementException when tokens run out instead
            // of returning null, so the loop ends through the catch below.
            while((tok = st.nextToken()) != null)
            {
                newid = l_get_one_id(job, tok, lm_hostid_flags);
                if(ids == null)
                {
                    ids = id = newid;
                }
                else
                {
                    id.next = newid;
                    id = id.next;
                }
            }
        }
        catch(NoSuchElementException ne)
        { /* end of tokens reached */
        }
        
        return ids;
    }

    private static hostid l_get_one_id(lm_handle job, String id_str, int lm_hostid_flags)
    {
        hostid id;
        String eth_str = null;
        boolean got_special = false;

        // A fresh hostid starts with type 0 until one of the branches below assigns a type.
        id = new hostid();
        if(id_str.equalsIgnoreCase("DEMO"))
        {
            id.type = HOSTID_DEMO;
            got_special = true;
        }
        else if(id_str.equalsIgnoreCase("ANY"))
        {
            id.type = HOSTID_ANY;
            got_special = true;
        }
        else
        {
            if(id_str.startsWith(HOSTID_USER_STRING))
            {
                id.type = HOSTID_USER;
                id.hostid_user = id_str.substring(HOSTID_USER_STRING.length());
                got_special = true;
            }
            else if(id_str.startsWith(HOSTID_DISPLAY_STRING))
            {
                id.type = HOSTID_DISPLAY;
                id.hostid_display = id_str.substring(HOSTID_DISPLAY_STRING.length());
                got_special = true;
            }
            else if(id_str.startsWith(HOSTID_HOSTNAME_STRING))
            {
                id.type = HOSTID_HOSTNAME;
                id.hostid_hostname = id_str.substring(HOSTID_HOSTNAME_STRING.length());
                got_special = true;
            }
            else if(id_str.startsWith(HOSTID_INTERNET_STRING))
            {
                id.type = HOSTID_INTERNET;
                id.internet = new short[4];
                inet_to_addr(id_str.substring(HOSTID_INTERNET_STRING.length()), id.internet);
                got_special = true;
            }
        }

        if(got_special == false)
        {
            /* check to see if this is an ethernet address */
            if(id_str.length() == 12)
            {
                id.type = HOSTID_ETHER;
                id.hostid_eth = new byte[ETHER_LEN];
                
                for(int i = 0; i < ETHER_LEN; i++)
                {
                    try
                    {
                        // substr 2 digits
                        eth_str = id_str.substring(i*2,(i*2)+2);
                    }
                    catch(NumberFormatException ne)
                    {
                    }
                    // The byte cast makes digit pairs above 7F negative, e.g. "C3" is stored as
                    // -61.
                    id.hostid_eth[i] = (byte)Integer.parseInt(eth_str,16);
                }
            }
            else
            {
                // Integer.parseInt with radix 16 accepts at most 7FFFFFFF; a larger or non-hex
                // token throws, and hostid_value then stays 0.
                id.type = HOSTID_LONG;
                /* this could be a long id - holds 32 bits */
                try
                {
                    id.hostid_value = Integer.parseInt(id_str,16);
                }
                catch(NumberFormatException ne)
                {
                }
            }
        }
        
        if(id.type == 0)
        {
            /* Bogus id */
            id = null;
        }
        return id;
    }

    /*
     * l_host(lm_handle job, hostid idlist)
     *    Checks the ids in idlist against the internet address of the local
     *    host and sets lm_errno if none of them matches. DEMO and ANY always
     *    match. Returns job.lm_errno.
     */
    static int l_host(lm_handle job, hostid idlist)
    {
        hostid id;

        // Only the first entry is tested for ANY or DEMO, and in that case lm_errno is returned
        // without being set here.
        if(idlist.type == HOSTID_ANY || idlist.type == HOSTID_DEMO)
        {
            return job.lm_errno;
        }

        // When the local address cannot be found, the error is set to -9 with minor code 405.
        String ip = l_get_local_ip();
        if (ip == null)
        {
            job.SET_ERRNO(-9, 405, 0);
            return job.lm_errno;
        }
        // Parsing the local IP through the INTERNET path gives it the same four-part form as the
        // license entries.
        hostid real_hostid = l_get_one_id(job, HOSTID_INTERNET_STRING + ip,0);

        // Entries of every other type are skipped, so only INTERNET ids can match here.
        for(id = idlist; id != null; id = id.next)
        {
            if(id.type == HOSTID_INTERNET)
            {
                if((l_inet_cmp(real_hostid.internet, id.internet) == 0))
                {
                    return job.lm_errno;
                }
            }
        }
        // No INTERNET entry matched, so the error is set to -9 with minor code 57.
        job.SET_ERRNO(-9, 57, 0);
        return job.lm_errno;
    }

    /*
     * Returns the name of the local host, or null if it is unknown.
     */
    static String l_get_local_hostname()
    {
        String retval = null;
        String local = l_get_local();
        int slash;

        if (local == null)
        {
            return null;
        }
        else
        {
            // InetAddress.toString gives "name/address", so the host name is the text before the
            // slash.
            slash = local.indexOf("/");
            if (slash == -1)
            {
                return null;
            }
            else
            {
                try
                {
                    retval = local.substring(0,slash);
                }
                catch(StringIndexOutOfBoundsException ee)
                {
                    retval = null;
                }
            }
        }
        return retval;
    }

    static String l_get_local_ip()
    {
        String ip = null;
        String local = l_get_local();
        int slash;
        
        if (local == null)
        {
            return null;
        }
        else
        {
            slash = local.indexOf("/");
            if (slash == -1)
            {
                return null;
            }
            else
            {
                ip = local.substring(slash + 1);
            }
        }
        return ip;
    }

    private static String l_get_local()
    {
        String local = null;
        InetAddress host = null;
        
        try
        {
            host = InetAddress.getLocalHost();
        }
        catch(UnknownHostException e)
        {
            host = null;
        }

        local = host == null ? null : host.toString();
        
        return local;
    }

    /*
     * Parses a dotted internet address into id. A part of "*" is a
     * wildcard (-1); the last given part fills the remaining bytes.
     */
    private static void inet_to_addr(String sID, short[] id)
    {
        int i = 0,j = 0,k = 0;
        int[] thenum = new int[4];
        
        /* Walk through the string. */
        k = 0;
        // Each dot-terminated part is stored in thenum; a part that is empty or not a number is
        // skipped without advancing k, so k counts only the parts that parsed.
        for(i = 0; (j = sID.indexOf('.', i)) != -1; i = j + 1)
        {
            String substr1;
            try
            {
                substr1 = sID.substring(i, j);
                if(substr1.charAt(0) == '*')
                {
                    thenum[k] = -1;
                }
                else
                {
                    thenum[k] = Integer.parseInt(substr1);
                }
                k++;
            }
            catch(StringIndexOutOfBoundsException ie)
            {
            }
            catch(NumberFormatException ne)
            {
            }
        }

        try
        {
            String substr1;
            // The text after the last dot, or the whole string when it has no dot, is the final
            // part.
            substr1 = sID.substring(i);
            if(substr1.charAt(0) == '*')
            {
                thenum[k] = -1;
            }
            else
            {
                thenum[k] = Integer.parseInt(substr1);
            }
            k++;
        }
        catch(NumberFormatException ne)
        {
        }

        // Every part but the last maps to one byte; the switch spreads the last part over the
        // bytes that remain.
        for(i = 0; i < k - 1; i++)
        {
            id[i] = (short)thenum[i];
        }        
                
        switch(k)
        {
            case 4: /* a full (or wildcarded) address */
                id[3] = (short)thenum[3];
            
                break;
                
            // E.g. "10.1.515" gives 10, 1, 2, 3, since 515 is 0x0203.
            case 3: /* the last part holds the low 16 bits */
                if(thenum[2] == -1)
                {
                    id[2] = -1;
                    id[3] = -1;
                    break;
                }
                id[2] = (short)((thenum[2] & 0xFF00) >> 8);
                id[3] = (short)(thenum[2] & 0x00FF);
                break;
            
            // E.g. "10.66051" gives 10, 1, 2, 3, since 66051 is 0x010203, and "10.*" gives 10, -1,
            // -1, -1.
            case 2: /* the last part holds the low 24 bits */
                if(thenum[1] == -1)
                {
                    id[1] = -1;
                    id[2] = -1;
                    id[3] = -1;
                    break;
                }
                id[1] = (short)((thenum[1] & 0xFF0000) >> 16);
                id[2] = (short)((thenum[1] & 0xFF00) >> 8);
                id[3] = (short)(thenum[1] & 0xFF);
                break;
                        
            // With one part or none, for example a lone "*", the address is set to all zeros.
            default: /* Format error */
                id[0] = id[1] = id[2] = id[3] = 0;
        }
    }

    /**
     * Returns 0 when every part matches or is -1 on either side; otherwise the first differing
     * part decides, giving 1 if the requested value is larger and -1 if it is smaller.
     */
    private static int l_inet_cmp(short[] licinet, short[] reqinet)
    {
        for(int i = 0; i <= 3; i++)
        {
            /*
             * If the current lic explicitly says "don't care", or the
             * requesting host cares not, then go on. Adequate match.
             */
            if(reqinet[i] == -1 || licinet[i] == -1)
            continue;
            /*
             * If match or mismatch explicitly, resolve it.
             */
            if(reqinet[i] > licinet[i])
            return (1);
            else if(reqinet[i] < licinet[i])
            return (-1);
        }
        return (0);
    }
    
    /**
     * Writes the type and, for LONG, ETHER and INTERNET ids, a value; ETHER bytes are written as
     * signed decimals with no separator, and LONG prints the data field rather than hostid_value.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("hostid object ");

        buff.append("type: ");
        if(type == HOSTID_LONG)
        {
            buff.append("LONG, value= " + data);
        }
        else if(type == HOSTID_ETHER)
        {
            buff.append("ETHER, value= ");
            if(hostid_eth == null || hostid_eth.length == 0)
            {
                buff.append("none");
            }
            for(int i = 0; i < hostid_eth.length; i++)
            {
                buff.append(hostid_eth[i]);
            }
        }
        else if(type == HOSTID_ANY)
        {
            buff.append("ANY");
        }
        else if(type == HOSTID_USER)
        {
            buff.append("USER");
        }
        else if(type == HOSTID_DISPLAY)
        {
            buff.append("DISPLAY");
        }
        else if(type == HOSTID_HOSTNAME)
        {
            buff.append("HOSTNAME");
        }
        else if(type == HOSTID_INTERNET)
        {
            buff.append("INTERNET, value= ");
            if(internet == null || internet.length == 0)
            {
                buff.append("none");
            }
            for(int i = 0; i < internet.length; i++)
            {
                buff.append(internet[i]);
                if (i < (internet.length -1))
                {
                    buff.append(".");
                }
            }
        }
        else if(type == HOSTID_DEMO)
        {
            buff.append("DEMO");
        }
        else
        {
            buff.append("unknown type " + type);
        }

        if (next == null)
        {
            buff.append(", null next pointer");
        }
        else
        {
            buff.append(", non-null next pointer");
        }
        
        return new String(buff);
    }
}
