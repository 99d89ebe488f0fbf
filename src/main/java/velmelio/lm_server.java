package velmelio;

/**
 * One server entry. Entries chain through next.
 */
class lm_server
{
 String name;               /* name of this server */
 hostid idptr;
 lm_server  next;            /* ptr to next structure in list */
 int commtype,
     port;


 public void lm_server()
  {
  } 
}
