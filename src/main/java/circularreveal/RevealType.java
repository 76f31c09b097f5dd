/*
 * Holds one fixed integer reveal type constant.
 */
package circularreveal;

public class RevealType {
   public final static int revealType = 2;
}
