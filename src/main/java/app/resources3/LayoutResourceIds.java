/*
 * Holds one integer constant named as a layout resource, fixed at compile time.
 */
package app.resources3;

public final class LayoutResourceIds {

    public static final int layoutRes = 2131558639;
}
