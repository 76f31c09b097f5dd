/*
 * Static helpers for screens: layout direction, a status-bar-transparent window, keyboard display,
 * dialog width and short toasts. setFullScreen lets content draw under the status bar, so layouts
 * rely on fitStatusBarHeight to size a placeholder view that keeps content clear of it. Several
 * methods are plain aliases that forward to one of these helpers without adding anything.
 */
package app.util2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Window, keyboard and toast helpers shared by the screens.
 */
public class ScreenUtils {

    /**
     * Share of the screen width that a centred dialog takes.
     */
    private static final float DIALOG_WIDTH_RATIO = 0.85f;

    public static boolean isRtl(Context context) {
        // Read from the resource configuration, so it reflects the locale's layout direction.
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtlLayout(Context context) {
        return isRtl(context);
    }

    /**
     * Lets the layout run under a transparent status bar with dark icons; layouts keep a
     * status_bar view that fitStatusBarHeight sizes.
     */
    public static void setFullScreen(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would keep the system's own tint over the status bar, so it is
        // cleared before the colour is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window does not draw the bar background and the transparent colour
        // has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN puts content under the status bar, LAYOUT_STABLE keeps insets from
        // changing as bars show and hide, and LIGHT_STATUS_BAR switches to dark icons.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * This and the four methods below only call setFullScreen.
     */
    public static void setupWindow(Activity activity) {
        setFullScreen(activity);
    }

    public static void setupScreen(Activity activity) {
        setFullScreen(activity);
    }

    public static void prepareScreen(Activity activity) {
        setFullScreen(activity);
    }

    public static void applyImmersive(Activity activity) {
        setFullScreen(activity);
    }

    public static void applyStatusBarStyle(Activity activity) {
        setFullScreen(activity);
    }

    /**
     * Full screen, with the window resized above the keyboard.
     */
    public static void prepareInputWindow(Activity activity) {
        setFullScreen(activity);
        // Resizing keeps input fields above the keyboard, which would otherwise cover them.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Gives the placeholder view the height of the status bar.
     */
    public static void fitStatusBarHeight(Activity activity, View statusBar) {
        int height = 0;
        // getIdentifier returns 0 when the system has no such dimension, and the height then stays
        // 0.
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = activity.getResources().getDimensionPixelSize(resId);
        }
        // The view needs layout params, for example from being inflated into a parent; null params
        // throw here.
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = height;
        statusBar.setLayoutParams(params);
    }

    public static void fitStatusBarView(Activity activity, View statusBar) {
        fitStatusBarHeight(activity, statusBar);
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Sizes a dialog that is already showing to a share of the screen width.
     */
    public static void adjustDialogWidth(Context context, Dialog dialog) {
        Window window = dialog.getWindow();
        // A dialog without a window is left as it is.
        if (window == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // On a screen 1080 pixels wide this gives 1080 × 0.85 = 918 pixels.
        params.width = (int) (metrics.widthPixels * DIALOG_WIDTH_RATIO);
        window.setAttributes(params);
    }

    public static void showDialog(Activity activity, Dialog dialog) {
        // Only sizes the dialog and never calls show.
        adjustDialogWidth(activity, dialog);
    }

    public static void showToast(Context context, int resId) {
        // Every toast helper here uses the short duration.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * This and the two methods below forward to showToast with the same resource id.
     */
    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showMessage(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showSuccessToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showTextToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both string forms forward to showTextToast.
     */
    public static void showToastMessage(Context context, String text) {
        showTextToast(context, text);
    }

    public static void showToastText(Context context, String text) {
        showTextToast(context, text);
    }
}
