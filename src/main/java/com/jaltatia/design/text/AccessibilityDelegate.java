package com.jaltatia.design.text;

import android.view.View;

import androidx.core.view.a_2;
import androidx.core.view.accessibility.z_2;

/**
 * Delegate that sets a false value through W on the node info after the default population.
 */
public final class AccessibilityDelegate extends a_2 {

    AccessibilityDelegate() {
    }

    @Override
    public void r(View host, z_2 info) {
        super.r(host, info);
        info.W(false);
    }
}
