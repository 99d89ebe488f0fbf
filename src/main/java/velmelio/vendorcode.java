/*
 * Vendor key material: two data words and four keys.
 */
package velmelio;

class vendorcode implements Cloneable
{
  private static final short VENDORCODE_4=4;
  static final short type=VENDORCODE_4,
	      version=7,
	      revision=0;

  vendorcode(int data0, int data1, int keys0, int keys1, int keys2, int keys3)
  {
      data[0]=data0;
      data[1]=data1;
      keys=new int[4];
      keys[0]=keys0;
      keys[1]=keys1;
      keys[2]=keys2;
      keys[3]=keys3;
  }

  /**
   * The field initializer runs before the constructor body, so data exists when the constructor
   * writes data[0].
   */
  int[] data=new int[2];
  int[] keys;
}
