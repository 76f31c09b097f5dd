/*
 * Holds one integer constant named as a string resource, fixed at compile time.
 */
package app.resources3;

public final class StringResourceIds {

    public static final int stringRes = 2131689483;
}
