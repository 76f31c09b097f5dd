package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;

import com.jaltatia.tpmifi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Small helpers for units, text checks and screen changes.
 */
public class AppUtils {

    /**
     * Counts above this show as "99+".
     */
    private static final int MAX_BADGE_COUNT = 99;

    /**
     * A USSD code: starts with * or #, holds digits, * and #, and ends with #.
     */
    private static final Pattern DIAL_CODE = Pattern.compile("^[*#][0-9*#]*#$");

    private static final Pattern IP_ADDRESS = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * Each separator is checked on its own, so ":" and "-" may be mixed in one address.
     */
    private static final Pattern MAC_ADDRESS = Pattern.compile("^([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}$");

    public static int dpToPx(Context context, float dp) {
        // The cast drops the fraction: 1.5 dp at density 2.75 gives 4.125, so 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static String formatBadgeCount(int count) {
        // Example: 100 gives "99+", 99 gives "99"; a negative count is shown as it is.
        return count > MAX_BADGE_COUNT ? MAX_BADGE_COUNT + "+" : String.valueOf(count);
    }

    public static boolean isDialCode(String input) {
        // "*100#" and "*#" match; "#" alone and "*100" do not.
        return input != null && DIAL_CODE.matcher(input).matches();
    }

    /**
     * True when the USSD help texts put a space before the dash that ends their bold term.
     */
    public static boolean usesSpacedDash(Context context) {
        // Reads the string of the current language, so the answer can change with the locale.
        return context.getString(R.string.ussd_request_explain).contains(" -");
    }

    /**
     * Quick setup is offered when the device reports a hardware version.
     */
    public static boolean isValidModelVersion(String hardwareVersion) {
        // Null and "" count as no version.
        return !TextUtils.isEmpty(hardwareVersion);
    }

    public static boolean isValidIpAddress(String ipAddress) {
        return ipAddress != null && IP_ADDRESS.matcher(ipAddress).matches();
    }

    public static boolean isValidMacAddress(String mac) {
        return mac != null && MAC_ADDRESS.matcher(mac).matches();
    }

    public static String formatIpAddress(int ipAddress) {
        return android.text.format.Formatter.formatIpAddress(ipAddress);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The phone's system version as "Android" and the release, e.g. "Android 15".
     */
    public static String getAndroidVersion(Context context) {
        return "Android " + android.os.Build.VERSION.RELEASE;
    }

    /**
     * How many digits follow the decimal point, e.g. 2 for "12.50" and 0 for "12".
     */
    public static int getDecimalDigits(String value) {
        if (value == null || value.indexOf('.') < 0) {
            return 0;
        }
        // Counts from the first point: "12." gives 0 and ".5" gives 1.
        return value.length() - value.indexOf('.') - 1;
    }

    /**
     * A limit the device takes: a number greater than 0.
     */
    public static boolean isValidSpeedValue(String value) {
        try {
            // Null, text that is not a number, "0" and negative values give false; parseDouble
            // also accepts surrounding spaces and "1e3".
            return Double.parseDouble(value) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, which counts as no network.
        if (cm == null) {
            return false;
        }
        // Null when there is no active network.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Starts the screen with the slide used between screens; a context that is no activity
     * starts it without one.
     */
    public static void startActivityWithAnim(Context context, Intent intent) {
        // The slide is set right after starting, because overridePendingTransition applies to the
        // transition just started. A context that is no activity usually needs
        // FLAG_ACTIVITY_NEW_TASK on the intent.
        context.startActivity(intent);
        if (context instanceof Activity) {
            overrideOpenTransition((Activity) context);
        }
    }

    public static void startActivityForResultWithAnim(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            overrideOpenTransition((Activity) context);
        } else {
            // Without an activity no result can come back, and the screen opens without the slide.
            context.startActivity(intent);
        }
    }

    private static void overrideOpenTransition(Activity activity) {
        // In right-to-left layouts the slide is mirrored, and the new screen enters from the left.
        if (ScreenUtils.isRtl(activity)) {
            activity.overridePendingTransition(R.anim.translate_between_interface_left_in,
                    R.anim.translate_between_interface_right_out);
        } else {
            activity.overridePendingTransition(R.anim.translate_between_interface_right_in,
                    R.anim.translate_between_interface_left_out);
        }
    }

    /**
     * Writes the bitmap as a JPEG file of that name into the shared Pictures folder and returns
     * the file's path.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Fails only when the folder is missing and cannot be made.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        // A file with the same name is overwritten.
        File file = new File(folder, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest; the stream is closed even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * A file's modification time (milliseconds) as the file chooser rows show it.
     */
    public static String formatDateTime(long millis) {
        // Uses the device's time zone and a 24-hour clock, to the minute.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(millis));
    }
}
