package app.devicedetail;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Adjusts the node info of the suffix view by passing null to its {@code setStateDescription}
 * setter.
 */
final class SuffixNodeInfoClearer extends Lambda implements Function2 {
    /**
     * This is a stateless singleton and is shared by every suffix view.
     */
    public static final SuffixNodeInfoClearer runSuffixNodeInfoClear = new SuffixNodeInfoClearer();

    SuffixNodeInfoClearer() {
        super(2);
    }

    public final void invoke(View view, AccessibilityNodeInfoCompat nodeInfo) {
        // Null is passed to setStateDescription on each node-info pass, and the view argument is
        // ignored.
        nodeInfo.setStateDescription(null);
    }

    @Override
    public Object invoke(Object view, Object nodeInfo) {
        invoke((View) view, (AccessibilityNodeInfoCompat) nodeInfo);
        // Unit is returned to meet the Function2 contract.
        return Unit.INSTANCE;
    }
}
