/*
 * Holds three integer identifier constants, all fixed at compile time.
 */
package app.constants;

public final class ResourceIds {

    public static final int firstId = 2130968629;
    public static final int secondId = 2130969478;
    public static final int thirdId = 2130969923;
}
