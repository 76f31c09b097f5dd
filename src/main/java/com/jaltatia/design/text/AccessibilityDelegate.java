/*
 * Accessibility delegate that reports its host as not checkable, overriding whatever the default
 * node info set. TPCheckableImageButton installs it.
 */
package com.jaltatia.design.text;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityDelegate extends AccessibilityDelegateCompat {

    AccessibilityDelegate() {
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCheckable(false);
    }
}
