package helpers;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

/**
 * Accessibility helpers of the design text widgets.
 */
public final class ClickBinder {

    private ClickBinder() {
    }

    public static Binder bind(View view) {
        return new Binder(view);
    }

    /**
     * True when the laid-out text of the view is cut with an ellipsis.
     */
    public static boolean isEllipsized(TextView textView) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return false;
        }
        for (int line = 0; line < layout.getLineCount(); line++) {
            if (layout.getEllipsisCount(line) > 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }

    /**
     * Joins the non-empty parts with the separator.
     */
    public static String join(String[] parts, String separator) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Bit 2 of mask replaces the separator with ", ".
     */
    public static String join$default(String[] parts, String separator, int mask, Object marker) {
        if ((mask & 2) != 0) {
            separator = ", ";
        }
        return join(parts, separator);
    }

    public static final class Binder {
        private final View view;

        Binder(View view) {
            this.view = view;
        }

        /**
         * Lets screen readers stop on the view by itself.
         */
        public void enable() {
            ViewCompat.setImportantForAccessibility(view, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
            ViewCompat.setScreenReaderFocusable(view, true);
        }
    }
}
