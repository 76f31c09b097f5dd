/*
 * Holds one integer layout resource identifier constant.
 */
package resource.ids;

public final class LayoutIds {
   public final static int resourceId = 2130970026;
}
