/*
 * Robolectric tests of the app around its home page: the home and tools pages, failures that must
 * not crash the app, and the forced account change after a factory reset. They also cover
 * background notifications and jobs, the connection-failed pages and the forgotten-password help.
 * Each test runs an AppFlow against the state that flow.device serves, changing that state under
 * its lock or replacing request handlers with register. Navigation is checked through the
 * application shadow's queue of started activities: nextIntent reads that queue, and nextOf also
 * starts the wanted screen through flow.start.
 */
package com.jaltatia.tpmifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.jaltatia.tpmifi.ui.about.AboutActivity;
import com.jaltatia.tpmifi.ui.about.FeedbackActivity;
import com.jaltatia.tpmifi.ui.battery.BatteryActivity;
import com.jaltatia.tpmifi.ui.data_usage.TrafficSettingsActivity;
import com.jaltatia.tpmifi.ui.internetsetting.NetworkSettingsActivity;
import com.jaltatia.tpmifi.ui.login.ForgotPasswordActivity;
import com.jaltatia.tpmifi.ui.login.LoginActivity;
import com.jaltatia.tpmifi.ui.main.BackgroundService;
import com.jaltatia.tpmifi.ui.main.ConnectionFailedActivity;
import com.jaltatia.tpmifi.ui.main.ConnectionFailedHelpActivity;
import com.jaltatia.tpmifi.ui.main.LoadingActivity;
import com.jaltatia.tpmifi.ui.quicksetup.QuickSetupActivity;
import com.jaltatia.tpmifi.ui.sdsharing.NewSdSharing2Activity;
import com.jaltatia.tpmifi.ui.sms.SmsSelectBoxActivity;
import com.jaltatia.tpmifi.ui.systemtools.AccountModifyActivity;
import com.jaltatia.tpmifi.ui.systemtools.SystemToolsActivity;
import com.jaltatia.tpmifi.ui.ussd.UssdActivity;
import com.jaltatia.tpmifi.ui.wirelesssetting.WifiSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.repository2.StatusManager;
import app.util2.BackgroundJobScheduler;
import app.util2.NotificationHelper;
import devicestub.DeviceState;
import devicestub.Sms;
import devicestub.StatusModule;

/** Forgot-password help, notifications, factory-default flag, connection-failed help, home and tools pages. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private static final String PASSWORD = StartFlowTest.DEVICE_PASSWORD;
    /**
     * Bytes in a gibibyte; 3 * GiB shows on the home page as 3.00 GB.
     */
    private static final long GiB = 1024L * 1024 * 1024;

    /**
     * Each test starts the app as a new process would: the view models' factory would otherwise keep
     * the first test's application (and its Wi-Fi), and the status holder an earlier session's status.
     */
    @Before
    public void startAsANewProcess() {
        // Clearing the static singleton makes the next lookup build a factory for this test's
        // application.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        StatusManager.getInstance().clear();
    }

    @Test
    public void theHomePageFollowsTheDevicesUnreadSmsDataUsedAndDataPlan() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            Activity home = flow.home(PASSWORD);
            DeviceState state = flow.device.getState();
            // The device starts with two unread messages.
            assertTrue(AppFlow.text(home), flow.waitFor(() -> AppFlow.text(home).contains("2 unread")));
            // The state's lock is held while the four fields change, so readers that also lock on
            // state see all the changes together.
            synchronized (state) {
                state.inbox.add(Sms.received(state.nextSmsIndex++, "+15550113", "Hello", "2024-01-03 08:00:00", true));
                state.totalUsedBytes = 3 * GiB;
                state.enableDataLimit = true;
                state.dataLimitBytes = 10 * GiB;
            }
            assertTrue(AppFlow.text(home), flow.waitFor(() -> {
                String shown = AppFlow.text(home);
                // Value and unit are separate views, hence "3.00 | GB"; the one new SMS raises the
                // count from 2 to 3.
                return shown.contains("3 unread") && shown.contains("3.00 | GB") && shown.contains("Total plan: 10.00");
            }));
        }
    }

    @Test
    public void eachToolsPageEntryOpensItsScreen() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            Activity home = flow.home(PASSWORD);
            // Waits for the operator name, which shows once the home page has the device's status.
            flow.waitFor(() -> AppFlow.text(home).contains(flow.device.getState().operatorName));
            AppFlow.tap(home.findViewById(R.id.main_page_tools));
            flow.idle();
            Map<String, Class<?>> expected = new HashMap<>();
            expected.put(home.getString(R.string.quick_step), QuickSetupActivity.class);
            expected.put(home.getString(R.string.wireless_settings), WifiSettingsActivity.class);
            expected.put(home.getString(R.string.internet_settings), NetworkSettingsActivity.class);
            expected.put(home.getString(R.string.traffic_settings_title), TrafficSettingsActivity.class);
            expected.put(home.getString(R.string.battery), BatteryActivity.class);
            expected.put(home.getString(R.string.sms), SmsSelectBoxActivity.class);
            expected.put(home.getString(R.string.sd_sharing_title), NewSdSharing2Activity.class);
            expected.put(home.getString(R.string.ussd), UssdActivity.class);
            expected.put(home.getString(R.string.system_tools_title), SystemToolsActivity.class);
            expected.put(home.getString(R.string.about), AboutActivity.class);
            expected.put(home.getString(R.string.help_and_feedback), FeedbackActivity.class);

            RecyclerView list = home.findViewById(R.id.recyclerView);
            Application app = RuntimeEnvironment.getApplication();
            // Empties the started-activity queue so each tap below is matched with the intent it
            // caused.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // earlier screen requests are not the tools page's
            }
            List<String> opened = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Rows off screen have no view, so each position is scrolled to and laid out
                // before findViewByPosition.
                list.scrollToPosition(i);
                flow.idle();
                View row = list.getLayoutManager().findViewByPosition(i);
                // The row's title is its first non-empty text and the key into expected, so every
                // title shown must be a key there.
                String title = firstText(row);
                AppFlow.tap(row);
                flow.idle();
                Intent started = shadowOf(app).getNextStartedActivity();
                assertTrue(title + " opened nothing", started != null);
                // Only the intent's target class is checked; the screen itself is not started.
                assertEquals(title, expected.get(title).getName(), started.getComponent().getClassName());
                opened.add(title);
            }
            // Quick setup depends on the model; the SD card and USSD entries show for this device.
            assertTrue(opened.toString(), opened.size() >= 10);
        }
    }

    @Test
    public void theBarOpensTheToolsPageAfterComingBackToTheHomePage() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            Activity home = flow.home(PASSWORD);
            assertTrue(flow.waitFor(() -> AppFlow.text(home).contains(flow.device.getState().operatorName)));
            // Another screen opens over the home page and closes again.
            AppFlow.tap(home.findViewById(R.id.main_wifi_sharing));
            // The test pauses and resumes the home page itself around the other screen, so the
            // home page's onResume runs as it would when that screen closes.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
            flow.next().finish();
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
            flow.idle();
            // On this model the card's slot now shows SD sharing; the bar still leads to the tools.
            assertFalse(home.findViewById(R.id.main_system_tools).isShown());
            AppFlow.tap(home.findViewById(R.id.main_page_tools));
            flow.idle();
            String wifiRow = home.getString(R.string.wireless_settings);
            assertTrue(AppFlow.text(home), AppFlow.text(home).contains(wifiRow));
            // Back on the tools page returns to the home content instead of finishing the
            // activity.
            home.onBackPressed();
            flow.idle();
            assertFalse(home.isFinishing());
            assertFalse(AppFlow.text(home), AppFlow.text(home).contains(wifiRow));
        }
    }

    @Test
    public void aWifiReadThatFailsOnTheHomePageDoesNotCrashTheApp() throws Exception {
        // Resources close in reverse order, so the crash handler is restored before the flow shuts
        // down.
        try (AppFlow flow = new AppFlow(PASSWORD, false); Crashes crashes = new Crashes()) {
            Activity home = flow.home(PASSWORD);
            assertTrue(flow.waitFor(() -> AppFlow.text(home).contains(flow.device.getState().operatorName)));
            AtomicBoolean asked = new AtomicBoolean();
            // From here every wlan request makes the handler throw, and asked records that one
            // arrived.
            flow.device.register("wlan", request -> {
                asked.set(true);
                throw new IllegalStateException("no answer");
            });
            // Back on the home page from the tools page, the home page reads the Wi-Fi again.
            AppFlow.tap(home.findViewById(R.id.main_page_tools));
            flow.idle();
            AppFlow.tap(home.findViewById(R.id.main_page_home));
            assertTrue(flow.waitFor(asked::get));
            // The second of sleep gives background threads time to fail after the request; idle
            // then runs anything they posted to the main thread.
            Thread.sleep(1000);
            flow.idle();
            assertTrue(crashes.toString(), crashes.isEmpty());
        }
    }

    @Test
    public void aFirmwareCheckThatFailsAsTheHomePageOpensDoesNotCrashTheApp() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false); Crashes crashes = new Crashes()) {
            AtomicBoolean asked = new AtomicBoolean();
            // Registered before the home page opens, so the first firmware check already fails.
            flow.device.register("update", request -> {
                asked.set(true);
                throw new IllegalStateException("no answer");
            });
            Activity home = flow.home(PASSWORD);
            assertTrue(flow.waitFor(() -> asked.get() && AppFlow.text(home).contains(flow.device.getState().operatorName)));
            Thread.sleep(1000);
            flow.idle();
            assertTrue(crashes.toString(), crashes.isEmpty());
        }
    }

    @Test
    public void aDeviceThatDoesNotNameItsModelGetsTheHomePageUnderTheAppsName() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            // A null model makes the home page title fall back to the app name.
            flow.device.getState().model = null;
            Activity home = flow.home(PASSWORD);
            assertTrue(AppFlow.text(home), flow.waitFor(() -> AppFlow.text(home).startsWith(
                    home.getString(R.string.app_name) + " | " + flow.device.getState().operatorName)));
        }
    }

    @Test
    public void afterTheFirstLoginTheDevicesFactoryDefaultFlagIsCleared() throws Exception {
        // A password the app has not saved, so the user logs in on the login page.
        try (AppFlow flow = new AppFlow("First2024pass", false)) {
            DeviceState state = flow.device.getState();
            // With the factory-default flag set, logging in leads straight to the account-change
            // screen.
            state.factoryDefault = true;
            flow.home("First2024pass");
            Activity forced = flow.next();
            assertEquals(AccountModifyActivity.class, forced.getClass());
            // Nothing typed yet: no error under any field.
            assertFalse(AppFlow.text(forced), AppFlow.text(forced).contains(forced.getString(R.string.request_input)));
            // The flag is read while holding the state's lock, like the locked writes in the other
            // tests.
            assertTrue(flow.waitFor(() -> {
                synchronized (state) {
                    return !state.factoryDefault;
                }
            }));
        }
    }

    @Test
    public void inTheBackgroundTheAppNotifiesLowBatteryAndANewSms() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            // NotificationHelper keeps the manager of the first application it saw.
            ReflectionHelpers.setStaticField(NotificationHelper.class, "notificationManager", null);
            Activity home = flow.home(PASSWORD);
            DeviceState state = flow.device.getState();
            assertTrue(flow.waitFor(() -> AppFlow.text(home).contains(state.operatorName)));
            synchronized (state) {
                // The level is set to 15 under the lock; the test expects this to raise the
                // low-battery notification.
                state.batteryLevel = 15;
            }
            // Once the app is in the background, an SMS arrives right after the first status answer.
            StatusModule status = new StatusModule();
            AtomicBoolean smsArrived = new AtomicBoolean();
            flow.device.register("status", request -> {
                JsonObject reply = status.handle(request);
                // This runs only while the app is not in the foreground, and only once: getAndSet
                // returns false just for the first such request, so exactly one SMS is added.
                if (!BackgroundJobScheduler.isForeground() && !smsArrived.getAndSet(true)) {
                    state.inbox.add(Sms.received(state.nextSmsIndex++, "+15550113", "Hello", "2024-01-03 08:00:00", true));
                }
                return reply;
            });
            flow.toBackground();
            String lowBattery = home.getString(R.string.low_battery_msg);
            // Both texts must be present at the same time; the 45 s window is longer than one poll
            // interval.
            String newSms = home.getString(R.string.notification_unread_message);
            // The background poll runs every 30 s.
            assertTrue(notifications().toString(), waitFor(flow, 45000,
                    () -> notifications().contains(lowBattery) && notifications().contains(newSms)));
        }
    }

    @Test
    public void onAHuaweiPhoneTheBackgroundJobHandsTheStatusItReadOnToTheNextJob() throws Exception {
        // On Huawei phones the app polls in the background through BackgroundService jobs.
        ShadowBuild.setManufacturer("huawei");
        // The manufacturer is set before AppFlow starts the app, so the app picks job-based
        // background polling from the start.
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            Activity home = flow.home(PASSWORD);
            DeviceState state = flow.device.getState();
            assertTrue(flow.waitFor(() -> AppFlow.text(home).contains(state.operatorName)));
            // The device answers the status half a second after the traffic.
            StatusModule status = new StatusModule();
            flow.device.register("status", request -> {
                try {
                    // Each status answer is held for up to 500 ms through a wait on state.
                    state.wait(500);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return status.handle(request);
            });
            JobInfo next = runTheBackgroundJob(flow, home);
            // The job scheduled next carries the battery level and unread count this job read, as
            // pre_ extras.
            assertEquals(state.batteryLevel, next.getExtras().getInt("pre_battery_percent"));
            assertEquals(state.unreadMessages(), next.getExtras().getInt("pre_unread_msg_num"));
        }
    }

    @Test
    public void onAHuaweiPhoneTheBackgroundJobChecksAStatusWithoutBatteryData() throws Exception {
        ShadowBuild.setManufacturer("huawei");
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            StatusModule status = new StatusModule();
            flow.device.register("status", request -> {
                JsonObject reply = status.handle(request);
                // The battery section is removed from every status answer.
                reply.remove("battery");
                return reply;
            });
            Activity home = flow.home(PASSWORD);
            DeviceState state = flow.device.getState();
            assertTrue(flow.waitFor(() -> AppFlow.text(home).contains(state.operatorName)));
            JobInfo next = runTheBackgroundJob(flow, home);
            // Without battery data, the job still passes on the unread count and the network
            // status.
            assertEquals(state.unreadMessages(), next.getExtras().getInt("pre_unread_msg_num"));
            assertEquals(state.connectStatus, next.getExtras().getInt("pre_network_status"));
        }
    }

    /** Puts the app in the background, runs the job it scheduled and returns the job that one scheduled next. */
    private static JobInfo runTheBackgroundJob(AppFlow flow, Activity home) throws Exception {
        flow.toBackground();
        JobScheduler jobs = (JobScheduler) home.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Android runs the job the app scheduled, and unbinds the service once the job is finished.
        JobInfo job = jobs.getAllPendingJobs().get(0);
        // The job is cancelled here because it is run by hand below.
        jobs.cancel(job.getId());
        // The 13-argument constructor is picked by reflection, and the call fails if the platform
        // level has no such constructor. Only the job id and the job's extras are passed; the
        // other arguments are null, 0 or false.
        JobParameters params = (JobParameters) Arrays.stream(JobParameters.class.getConstructors())
                .filter(c -> c.getParameterCount() == 13).findFirst().get().newInstance(
                null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null);
        ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
        service.get().onStartJob(params);
        ShadowJobService shadow = Shadow.extract(service.get());
        // The shadow records when the service calls jobFinished, which marks the end of the job's
        // asynchronous work.
        assertTrue(flow.waitFor(shadow::getIsJobFinished));
        service.destroy();
        // The next job starts from the readings of this one.
        JobScheduler serviceJobs = (JobScheduler) service.get().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The next job is looked up with the id one above this job's id.
        return serviceJobs.getPendingJob(job.getId() + 1);
    }

    @Test
    public void whenThePhoneLeavesTheDevicesWifiTheConnectionFailedPageLeadsToItsHelp() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            Activity home = flow.home(PASSWORD);
            flow.waitFor(() -> AppFlow.text(home).contains(flow.device.getState().operatorName));
            WifiManager wifi = (WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo deviceWifi = wifi.getConnectionInfo();
            // Reporting a BSSID that is not the device's makes the phone look off the device's
            // Wi-Fi.
            WifiInfo none = ShadowWifiInfo.newInstance();
            shadowOf(none).setBSSID("00:00:00:00:00:00");
            shadowOf(wifi).setConnectionInfo(none);
            Activity offWifi = nextOf(flow, ConnectionFailedActivity.class);
            // Exact equality: the page must show these three texts and nothing else.
            assertEquals(offWifi.getString(R.string.connection_failed) + " | " + offWifi.getString(R.string.device_connect_retry)
                    + " | " + offWifi.getString(R.string.connection_failed_retry), AppFlow.text(offWifi));
            // Back on the device's Wi-Fi, but the device does not answer
            shadowOf(wifi).setConnectionInfo(deviceWifi);
            // Wi-Fi matches again but the device is stopped, so the retry goes through loading and
            // ends on the device-disconnected form of the page.
            flow.device.stop();
            AppFlow.tap(offWifi.findViewById(R.id.connection_failed_retry));
            nextOf(flow, LoadingActivity.class);
            Activity failed = nextOf(flow, ConnectionFailedActivity.class);
            String how = failed.getString(R.string.device_disconnect_how_to_connect);
            assertEquals(failed.getString(R.string.deivce_disconnect) + " | " + failed.getString(R.string.device_disconnect_connected)
                    + " | " + failed.getString(R.string.device_disconnect_tip3, how) + " | " + failed.getString(R.string.connection_failed_retry),
                    AppFlow.text(failed));
            TextView tip = failed.findViewById(R.id.connection_failed_tip);
            Spanned text = (Spanned) tip.getText();
            // The tip's first clickable span is taken to be the how-to-connect link; clicking it
            // opens the help page.
            text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tip);
            Activity help = nextOf(flow, ConnectionFailedHelpActivity.class);
            assertTrue(AppFlow.text(help).contains(help.getString(R.string.connection_failed_help_text)));
        }
    }

    @Test
    public void theLoginPagesForgotPasswordLinkShowsHowToResetTheDevice() throws Exception {
        try (AppFlow flow = new AppFlow("Forgot2024pass", false)) {
            LoginActivity login = loginPage(flow);
            AppFlow.tap(login.findViewById(R.id.login_forgot_password));
            Activity help = flow.next();
            assertEquals(ForgotPasswordActivity.class, help.getClass());
            String shown = AppFlow.text(help);
            assertTrue(shown, shown.contains(help.getString(R.string.forget_password_v2_tip)));
            assertTrue(shown, shown.contains(help.getString(R.string.how_to_reset_mifi)));
            // The back arrow finishes only the help screen; the login page stays open.
            AppFlow.tap(help.findViewById(R.id.title_left));
            assertTrue(help.isFinishing());
            assertFalse(login.isFinishing());
        }
    }

    /** Starts the app and follows it to the login page (the device's password is not the saved one). */
    private static LoginActivity loginPage(AppFlow flow) throws Exception {
        Activity screen = flow.start(com.jaltatia.tpmifi.ui.WelcomeActivity.class);
        // Follows the screens the app starts after the welcome page until it reaches login.
        while (!(screen instanceof LoginActivity)) {
            if (screen instanceof com.jaltatia.tpmifi.ui.IntroductionActivity) {
                // The introduction has its own path to login, which StartFlowTest.startToLoginFrom
                // walks.
                return StartFlowTest.startToLoginFrom(flow, screen);
            }
            screen = flow.next();
        }
        return (LoginActivity) screen;
    }

    /** The screen the app asks for next, without starting it. */
    private static Intent nextIntent(AppFlow flow) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda store the intent it finds.
        Intent[] found = new Intent[1];
        // The first queued intent is taken, whatever screen it targets.
        assertTrue("no screen was asked for", flow.waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null));
        return found[0];
    }

    /** Starts the screen of the given class once the app asks for it, skipping other requests. */
    private static Activity nextOf(AppFlow flow, Class<? extends Activity> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        assertTrue(type.getName(), flow.waitFor(() -> {
            Intent intent;
            // Each check drains the whole queue, drops intents for other screens and keeps the
            // last match.
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent().getClassName().equals(type.getName())) found[0] = intent;
            }
            return found[0] != null;
        }));
        // Only the matching intent is started, extras included, through flow.start.
        return flow.start(type, found[0]);
    }

    private static List<String> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a notification without text into "null" instead of throwing.
            texts.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return texts;
    }

    private static boolean waitFor(AppFlow flow, long millis, BooleanSupplier condition) throws InterruptedException {
        // The deadline is in wall-clock time. flow.waitFor is called again until it passes, and
        // then the condition is checked once more, so a condition that turns true at the very end
        // still counts.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (flow.waitFor(condition)) return true;
        }
        return condition.getAsBoolean();
    }

    private static String firstText(View view) {
        // Empty text views are skipped, so a blank label never becomes the title; null means the
        // tree has no non-empty text.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = firstText(group.getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /** What an uncaught exception would end the app with on a phone, recorded while it is open. */
    private static final class Crashes extends ArrayList<Throwable> implements AutoCloseable {
        /**
         * Field initializers run before the constructor body, so this captures the handler that
         * was in place before Crashes replaced it, and close puts that handler back.
         */
        private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

        Crashes() {
            // Every uncaught exception on any thread is added to this list instead of reaching the
            // previous handler.
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> add(error));
        }

        @Override
        public void close() {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
