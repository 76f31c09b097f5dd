package app.util;

import android.view.View;

/**
 * Spoken-text helpers of the design list widgets.
 */
public final class ClickBinder {

    private ClickBinder() {
    }

    public static Binder of(View view) {
        accessibility.ClickBinder.bind(view);
        return new Binder();
    }

    /**
     * Joins the parts with ", "; with skipEmpty, empty parts are left out.
     */
    public static String joinText(String[] parts, boolean skipEmpty) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (skipEmpty && (part == null || part.isEmpty())) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Bit 2 of mask replaces the separator with ", "; empty parts are left out.
     */
    public static String joinWithSeparator(String[] parts, String separator, int mask, Object marker) {
        return accessibility.ClickBinder.join(parts, separator, mask, marker);
    }

    public static final class Binder {
        Binder() {
        }

        /**
         * Ends the chain; the view's accessibility delegate is installed by of().
         */
        public void bind() {
        }
    }
}
