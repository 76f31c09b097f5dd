package helpers;

/**
 * Switches of the design widgets that apply to the whole app.
 */
public final class DesignConfig {
    /**
     * Reached as DesignConfig.Companion.useAlternateStyle().
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Whether widgets read their alternate style attributes; this app uses the normal style.
         */
        public boolean useAlternateStyle() {
            // Always false, so widgets never read their alternate attributes.
            return false;
        }
    }
}
