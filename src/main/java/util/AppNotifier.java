package util;

import android.content.Context;

import app.util2.NotificationHelper;

/**
 * The older main screen's device alerts, posted by NotificationHelper.
 */
public class AppNotifier {

    public static void show(Context context, String content) {
        // Passes both arguments on unchanged.
        NotificationHelper.showNotification(context, content);
    }
}
