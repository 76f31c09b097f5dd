package utils;

import android.app.Activity;
import android.view.View;

/**
 * Window flags of full-screen pages.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * True gives the status bar dark icons (for a light page), false light ones.
     */
    public static void setStatusBarFlag(Activity activity, boolean lightStatusBar) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (lightStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Adds the given WindowManager.LayoutParams flags to the activity's window.
     */
    public static void setWindowFlags(Activity activity, int flags) {
        activity.getWindow().addFlags(flags);
    }
}
