/*
 * Holds one shared array of three integer attribute identifiers.
 */
package styleable;

public final class ThemeAttributes {
   public final static int[] themeAttributes = new int[]{2130969387, 2130969560, 2130970263};
}
