package accessibility;

import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

/**
 * Entry points for describing views to screen readers, and joining spoken texts.
 */
public final class ClickBinder {

    private ClickBinder() {
    }

    public static HeaderBinder with(View view) {
        return (HeaderBinder) NodeInfoBuilder.of(view);
    }

    public static NodeInfoBuilder bind(View view) {
        return NodeInfoBuilder.of(view);
    }

    public static NodeInfoBuilder forView(View view) {
        return NodeInfoBuilder.of(view);
    }

    public static NodeInfoBuilder of(View view) {
        return NodeInfoBuilder.of(view);
    }

    public static HeadingDelegate getHeadingDelegate(View view) {
        return new HeadingDelegate(view);
    }

    public static boolean isHeading(View view) {
        return ViewCompat.isAccessibilityHeading(view);
    }

    /**
     * Moves the screen reader's focus to the view.
     */
    public static void focusAccessibility(View view) {
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        view.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
    }

    /**
     * True when the laid-out text of the view is cut with an ellipsis.
     */
    public static boolean isTextTruncated(TextView textView) {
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
    public static String join(String[] parts, String separator, int mask, Object marker) {
        return join(parts, (mask & 2) != 0 ? ", " : separator);
    }

    public static String join(String[] parts) {
        return join(parts, ", ");
    }

    public static String join(String first, String second) {
        return join(new String[]{first, second}, ", ");
    }

    public static String joinLabels(String[] parts) {
        return join(parts, ", ");
    }

    public static String joinText(String[] parts) {
        return join(parts, ", ");
    }

    public static String joinDescriptions(String[] parts) {
        return join(parts, ", ");
    }
}
