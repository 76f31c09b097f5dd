/*
 * Static helpers that describe views to screen readers and build spoken text. Most factory methods
 * return NodeInfoBuilder.of(view). setTraversalAfter wraps that same builder in a new delegate, so
 * the builder's node info and actions still apply and a traversal order is added on top. The join
 * family drops empty parts and puts a separator only between the parts it keeps; the mask
 * overloads only choose the separator. joinText differs in that it can keep empty and null parts.
 * The other helpers move accessibility focus, announce a view's text, report truncation, and read
 * the layout direction and whether accessibility is on.
 */
package accessibility;

import android.content.Context;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Entry points for describing views to screen readers, and joining spoken texts.
 */
public final class ClickBinder {

    /**
     * Private, so the class is used only through its static methods.
     */
    private ClickBinder() {
    }

    public static HeaderBinder with(View view) {
        // The cast holds only when NodeInfoBuilder.of returns a HeaderBinder for this view;
        // otherwise it throws ClassCastException.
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

    public static NodeInfoBuilder from(View view) {
        return NodeInfoBuilder.of(view);
    }

    /**
     * Each call makes a new delegate, and nothing here attaches it to the view.
     */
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
        // The focused event goes out first, then the accessibility-focus action moves the screen
        // reader's cursor; the null bundle passes the action no arguments.
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        view.performAccessibilityAction(android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
    }

    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A missing service counts as accessibility being off rather than throwing.
        return manager != null && manager.isEnabled();
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Speaks the text of the view (its content description when it is no text view).
     */
    public static void announce(View view) {
        // A text view always speaks its own text, even when it also has a content description;
        // nothing is spoken when the chosen text is null or empty.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (!TextUtils.isEmpty(text)) {
            view.announceForAccessibility(text);
        }
    }

    /**
     * Makes screen readers visit the view after the view with the given id; what the view's node
     * info builder sets, now or later, is kept.
     */
    public static void setTraversalAfter(View view, final int afterId) {
        final NodeInfoBuilder builder = NodeInfoBuilder.of(view);
        // The new delegate replaces whatever delegate the view had. It lets the builder fill the
        // node info and handle actions first, so the builder's settings are kept and the traversal
        // rule is only added on top.
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                builder.onInitializeAccessibilityNodeInfo(host, info);
                // The id is looked up from the root on every node-info request, so a view added
                // later is still found; when no view matches, no traversal order is set.
                View after = host.getRootView().findViewById(afterId);
                if (after != null) {
                    info.setTraversalAfter(after);
                }
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                return builder.performAccessibilityAction(host, action, args);
            }
        });
    }

    /**
     * Makes screen readers visit the first view right after the second one.
     */
    public static void linkTalkback(View view, View after) {
        // Only the second view's id is passed, not the view itself.
        view.setAccessibilityTraversalAfter(after.getId());
    }

    /**
     * True when the laid-out text of the view is cut with an ellipsis.
     */
    public static boolean isTextTruncated(TextView textView) {
        Layout layout = textView.getLayout();
        // No layout exists before the view's first layout pass, so a view that has not been laid
        // out reports that it is not truncated.
        if (layout == null) {
            return false;
        }
        for (int line = 0; line < layout.getLineCount(); line++) {
            // Any line with ellipsized characters counts, whether it is the last line or one in
            // the middle.
            if (layout.getEllipsisCount(line) > 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEllipsized(TextView textView) {
        return isTextTruncated(textView);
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
            // The separator goes in only once a part has been kept. With separator " - ", {"A",
            // "", null, "B"} gives "A - B", and an array of only empty parts gives "".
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
        // Only bit 2 is read: mask 2 or 3 gives ", ", and mask 0 or 1 keeps the given separator.
        return join(parts, (mask & 2) != 0 ? ", " : separator);
    }

    public static String join$default(String[] parts, String separator, int mask, Object marker) {
        return join(parts, separator, mask, marker);
    }

    public static String joinWithSeparator(String[] parts, String separator, int mask, Object marker) {
        return join(parts, separator, mask, marker);
    }

    /**
     * Joins the parts with ", "; with skipEmpty, empty parts are left out.
     */
    public static String joinText(String[] parts, boolean skipEmpty) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            // With skipEmpty false, empty and null parts stay: a null is appended as the text
            // "null", and {"A", "", "B"} gives "A, , B".
            if (skipEmpty && (part == null || part.isEmpty())) {
                continue;
            }
            // The check is on the builder's length, so leading empty parts add no separator: with
            // skipEmpty false, {"", "B"} gives "B".
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(part);
        }
        return builder.toString();
    }

    public static String joinParts(String[] parts, boolean skipEmpty) {
        return joinText(parts, skipEmpty);
    }

    public static String join(String[] parts) {
        return join(parts, ", ");
    }

    public static String join(String first, String second) {
        // Either argument may be null or empty; the result is then just the other one.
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

    public static String joinTexts(String[] parts) {
        return join(parts, ", ");
    }
}
