/*
 * Holds two integer constants named as image resources, fixed at compile time.
 */
package app.resources3;

public final class ImageResourceIds {

    public static final int backgroundRes = 2131231193;
    public static final int foregroundRes = 2131231197;
}
