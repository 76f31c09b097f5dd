package util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Colour and icon tint of the status bar.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Lets the window draw under the status bar; the layout keeps clear of it with
     * fitsSystemWindows.
     */
    public static void setImmersive(Activity activity, boolean immersive) {
        View decor = activity.getWindow().getDecorView();
        // LAYOUT_STABLE keeps the insets constant as system bars show and hide, so content does
        // not jump.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int visibility = decor.getSystemUiVisibility();
        // Other visibility flags are kept; only these two bits are set or cleared.
        decor.setSystemUiVisibility(immersive ? visibility | flags : visibility & ~flags);
    }

    public static void setColor(Activity activity, int color) {
        // Drawn only when the window has FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * Dark status bar icons for a light bar; false where the system cannot show them (before
     * Android 6), so the caller can darken the bar instead.
     */
    public static boolean setLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int visibility = decor.getSystemUiVisibility();
        // Only the light status bar bit changes; the other flags are kept.
        decor.setSystemUiVisibility(light ? visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : visibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
