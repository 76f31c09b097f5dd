/*
 * Tracks started activities through lifecycle callbacks to tell when the app moves between
 * foreground and background. When the started count reaches zero outside debug mode and
 * ActivityStack is non-empty, it either schedules a one-off JobScheduler job for BackgroundService
 * (Huawei on API 26 and later) or publishes true on the app-in-background subject. Returning to
 * the foreground cancels those jobs and publishes false. Static fields expose the foreground flag
 * and the last resumed activity's class name.
 */
package app.util2;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;

import app.repository2.AppStateStore;
import com.jaltatia.tpmifi.data.ActivityStack;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.ui.main.BackgroundService;

public class BackgroundJobScheduler implements Application.ActivityLifecycleCallbacks {
    /**
     * Fixed id reused on every schedule, so scheduling again replaces any pending job with this id
     * rather than adding another.
     */
    private int jobId = 10000;

    /**
     * Started-but-not-stopped activities; zero means background.
     */
    private int activeActivityCount;

    /**
     * Set only in scheduleBackgroundJob, so it stays null until the first background scheduling;
     * onActivityStarted checks for that before cancelling.
     */
    private JobScheduler jobScheduler;

    private static boolean foreground;

    /**
     * Null until the first resume and not cleared on pause or stop.
     */
    private static String currentActivityName;

    public static String getCurrentActivityName() {
        return currentActivityName;
    }

    public static boolean isForeground() {
        return foreground;
    }

    private boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public BackgroundJobScheduler() {

    }

    /**
     * The job runs no sooner than 1 s and no later than 5 s after scheduling, on any network; its
     * extras start each tracked value at -1 and each notification flag at false.
     */
    private void scheduleBackgroundJob(Activity activity) {
        JobInfo.Builder jobBuilder = new JobInfo.Builder(jobId, new ComponentName(activity, BackgroundService.class));
        // job运行的延迟时间
        jobBuilder.setMinimumLatency(1000);
        // job运行最大延迟时间
        jobBuilder.setOverrideDeadline(5 * 1000);
        // 网络类型
        jobBuilder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        // 向Job传递需要的参数
        PersistableBundle bundle = new PersistableBundle();
        bundle.putInt("pre_battery_percent", -1);
        bundle.putInt("pre_network_status", -1);
        bundle.putInt("pre_network_roaming_status", -1);
        bundle.putInt("pre_unread_msg_num", -1);
        bundle.putBoolean("is_pin_notification_send", false);
        bundle.putBoolean("roaming_notification_send", false);
        bundle.putInt("pre_traffic_limit_status", -1);
        jobBuilder.setExtras(bundle);

        // Cached so the next foreground transition can cancel the job.
        jobScheduler = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(jobBuilder.build());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++activeActivityCount;
        // The flag makes only the first start after a background period act, not every activity
        // start.
        if (!foreground && activeActivityCount > 0) {
            foreground = true;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                    && isHuawei() && jobScheduler != null) {
                // cancelAll removes every job this app scheduled, not just jobId.
                jobScheduler.cancelAll();
            }
            if (!AppConfig.getInstance().isDebugMode()) {
                AppStateStore.getInstance().getAppInBackgroundSubject().onNext(false);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivityName = activity.getClass().getName();
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        --activeActivityCount;

        // Example: A started (1), B started (2), A stopped (1) stays foreground; B stopped (0)
        // goes background.
        if (activeActivityCount == 0) {
            DebugLog.debugLog("BackgroundService", "activity num is:" + ActivityStack.getInstance().getSize());
            foreground = false;
            // With ActivityStack size 0, foreground is still cleared but nothing is scheduled or
            // published.
            if (!AppConfig.getInstance().isDebugMode() && ActivityStack.getInstance().getSize() > 0) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                        && isHuawei()) {
                    // This branch publishes on the job-scheduled subject instead of the
                    // app-in-background subject.
                    scheduleBackgroundJob(activity);
                    AppStateStore.getInstance().getBackgroundJobScheduledSubject().onNext(true);
                } else {
                    AppStateStore.getInstance().getAppInBackgroundSubject().onNext(true);
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
