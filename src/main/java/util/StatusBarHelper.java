package util;

import android.content.Context;

/**
 * Height of the system status bar, for the view that a full-screen layout puts under it.
 */
public class StatusBarHelper {

    /**
     * The platform's status_bar_height dimension in pixels, or 0 where the platform has none.
     */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name in the android package, since this dimension is not public in
        // android.R.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
