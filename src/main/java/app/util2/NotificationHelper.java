/*
 * Posts a status-bar notification titled with the app name. Android O and later use a
 * channel-based builder; older versions use a compat builder. Both paths build the same tap
 * target: a launcher intent for the main screen when the activity stack is non-empty, otherwise
 * for the welcome screen, optionally followed by a caller intent. They share one lazily fetched
 * NotificationManager, which must be set before the channel helper runs.
 */
package app.util2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.resources.attrs.NotificationChannelFactory;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.ActivityStack;
import com.jaltatia.tpmifi.ui.WelcomeActivity;
import com.jaltatia.tpmifi.ui.main.NewMainActivity;

public class NotificationHelper {
    /**
     * Either show path fetches this from the application context on first use, and it is then
     * reused. createChannelIfAbsent reads it without a null check.
     */
    private static NotificationManager notificationManager = null;

    /**
     * Returns early when the channel already exists, because the system keeps most of a channel's
     * settings once it is created. Edits to the settings below only take effect where the channel
     * does not exist yet.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createChannelIfAbsent(String channelId, String channelName, int importance) {
        if (notificationManager.getNotificationChannel(channelId) != null) {
            return;
        }

        DebugLog.logMessage("create notification channel");
        NotificationChannel notificationChannel = NotificationChannelFactory.createChannel(channelId,channelName, importance);
        // Config notification channel
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.GREEN);
        // Private visibility hides the notification's content on a secure lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationChannel.setShowBadge(true);
        notificationChannel.setBypassDnd(false);

        notificationManager.createNotificationChannel(notificationChannel);
    }

    /**
     * NotificationChannel and Notification.Builder with a channel id exist only from API 26, so
     * older devices take the compat path.
     */
    public static void showNotification(Context context, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showNotificationApi26(context, content,null);
        } else {
            showLegacyNotification(context, content,null);
        }
    }

    /**
     * The given intent is opened on tap only when the activity stack is non-empty; otherwise it is
     * ignored and the welcome screen opens.
     */
    public static void showNotificationWithIntent(Context context, String content, Intent pendingIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showNotificationApi26(context, content,pendingIntent);
        } else {
            showLegacyNotification(context, content,pendingIntent);
        }
    }

    private static void showLegacyNotification(Context context, String content,Intent contentIntent) {
        Context appContext = context.getApplicationContext();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        // When the stack already holds activities, the launcher intent targets the main screen
        // instead of the welcome screen.
        if (ActivityStack.getInstance().getSize() > 0) {
            homeIntent.setClass(appContext, NewMainActivity.class);
        } else {
            homeIntent.setClass(appContext, WelcomeActivity.class);
        }
        homeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a notification, because
        // there is no activity context to start it from.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        PendingIntent pendingIntent;
        if (ActivityStack.getInstance().getSize() > 0 && contentIntent != null) {
            // getActivities starts the intents in array order with the last one on top, so the
            // caller's screen appears above the main screen.
            Intent[] resultIntent = new Intent[2];
            resultIntent[0] = homeIntent;
            resultIntent[1] = contentIntent;
            // In case the activity pending intent is triggered, it can still finish to the home activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From API 31 a mutability flag is mandatory. Because the request code is 0 and
                // UPDATE_CURRENT is set, a later notification with an equal intent reuses this
                // PendingIntent and replaces its extras.
                pendingIntent = PendingIntent.getActivities(context, 0, resultIntent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivities(context, 0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0, homeIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // The compat builder is created without a channel id, which is acceptable only below API
        // 26, the only case that reaches this method.
        androidx.core.app.NotificationCompat.Builder mBuilder = new androidx.core.app.NotificationCompat.Builder(appContext)
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setColor(context.getResources().getColor(R.color.tpmifi_2_primary_color));
        mBuilder.setSmallIcon(R.drawable.ic_notification);

        Notification notification = mBuilder.build();
        // The id is the current time truncated to int, so notifications posted in different
        // milliseconds get separate ids and do not replace each other.
        notificationManager.notify((int) System.currentTimeMillis(), notification);

    }

    /**
     * Uses the same tap-target logic as showLegacyNotification, but posts through the framework
     * builder on a channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void showNotificationApi26(Context context, String content,Intent contentIntent) {
        Context appContext = context.getApplicationContext();
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        if (ActivityStack.getInstance().getSize() > 0) {
            homeIntent.setClass(appContext, NewMainActivity.class);
        } else {
            homeIntent.setClass(appContext, WelcomeActivity.class);
        }
        homeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        PendingIntent pendingIntent;
        if (ActivityStack.getInstance().getSize() > 0 && contentIntent != null) {
            Intent[] resultIntent = new Intent[2];
            resultIntent[0] = homeIntent;
            resultIntent[1] = contentIntent;
            // In case the activity pending intent is triggered, it can still finish to the home activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivities(context, 0, resultIntent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivities(context, 0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0, homeIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }

        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // The channel id persists on the device: changing it creates a new channel next to the old
        // one wherever the old one already exists.
        String msgChannelId = "FCM_MSG_CHANNEL_ID";
        String msgChannelName = "TPMIFI NOTIFICATION";
        // This must run after notificationManager is set just above, because createChannelIfAbsent
        // uses it directly.
        createChannelIfAbsent(msgChannelId, msgChannelName, NotificationManager.IMPORTANCE_DEFAULT );

        Notification notification = new Notification.Builder(context, msgChannelId)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setColor(context.getResources().getColor(R.color.tpmifi_2_primary_color))
                .setShowWhen(true)
                .build();

        // Uses the same time-based id as the legacy path.
        notificationManager.notify((int) System.currentTimeMillis(), notification);
    }
}
