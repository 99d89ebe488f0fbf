/*
 * A linked list node that carries one fixed-size message buffer.
 */
package velmelio;

class msgqueue
{
  msgqueue next;
  byte[] msg=new byte[MSGSIZE];
  static final int MSGSIZE=150;
}
