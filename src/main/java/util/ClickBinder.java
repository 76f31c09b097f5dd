package util;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Spoken-text and traversal helpers of the design widgets.
 */
public final class ClickBinder {

    private ClickBinder() {
    }

    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled();
    }

    /**
     * Makes screen readers visit the view after the view with the given id.
     */
    public static void setTraversalAfter(View view, final int afterId) {
        ViewCompat.setAccessibilityDelegate(view, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                View after = host.getRootView().findViewById(afterId);
                if (after != null) {
                    info.setTraversalAfter(after);
                }
            }
        });
    }

    /**
     * Joins the parts with ", "; with skipEmpty, empty parts are left out.
     */
    public static String joinParts(String[] parts, boolean skipEmpty) {
        return app.util.ClickBinder.joinText(parts, skipEmpty);
    }

    /**
     * Joins the non-empty parts with ", ".
     */
    public static String join(String[] parts) {
        return accessibility.ClickBinder.join(parts);
    }
}
