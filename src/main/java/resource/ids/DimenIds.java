/*
 * Holds three integer dimension identifier constants with consecutive values.
 */
package resource.ids;

public final class DimenIds {
   public final static int firstId = 2131165383;
   public final static int secondId = 2131165384;
   public final static int thirdId = 2131165385;
}
