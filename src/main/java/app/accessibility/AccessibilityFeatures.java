package app.accessibility;

/**
 * Tells whether accessibility features are supported.
 */
public final class AccessibilityFeatures {

    /**
     * Always true; there is no runtime check.
     */
    public static boolean isSupported() {
        return true;
    }
}
