package com.jaltatia.tpmifi.util;

import android.content.Context;
import android.view.View;

/**
 * Small helpers of the older screens.
 */
public final class CommonUtil {
    /**
     * Static helpers only; never instantiated.
     */
    private CommonUtil() {
    }

    // True when the screen lays out right to left.
    public static boolean isRtl(Context context) {
        // Reads this context's configuration, which can differ from the system's when overridden.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
