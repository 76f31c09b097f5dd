/*
 * Eight spacing values held as public static non-final ints, so any code can reassign them at
 * runtime.
 */
package app.util2;

/**
 * Spacing constants.
 */

public class SizeConstants {
    public static int smallSpacing = 16;

    public static int extraLargeSpacing = 40;

    public static int tinySpacing = 6;

    public static int mediumLargeSpacing = 33;

    public static int mediumSpacing = 25;

    public static int compactSpacing = 23;

    public static int largeSpacing = 32;

    public static int slimSpacing = 14;
}
