/*
 * Robolectric tests of the data usage screens. Each test opens the usage screen from the home
 * page's traffic bar, works the pickers and dialogs it starts, saves, and then checks the stub's
 * DeviceState fields under its lock. TrafficManager's singleton caches the last usage it read, so
 * readUsageOfThisDevice refreshes it from this test's device before the screen opens. Pickers are
 * separate activities started by the test. pick hands each picker's result back to the usage
 * screen by hand, after the user actions run, and the usage screen's own save then writes
 * everything to the device.
 */
package com.jaltatia.tpmifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.libnetwork.model.flowstat.TrafficInfo;
import com.jaltatia.tpmifi.ui.data_usage.PickValueWithUnitActivity;
import com.jaltatia.tpmifi.ui.data_usage.TrafficSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.repository2.TrafficManager;
import devicestub.DeviceState;

import java.time.Duration;

/**
 * Data usage: the usage screen from the home page, the monthly limit, warning and
 * billing day, correcting and resetting the counter, the value picker's rules, the free-data window.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUsageTest {
    /**
     * One binary gigabyte, so 5 * GB is 5,368,709,120 bytes.
     */
    private static final long GB = 1024L * 1024 * 1024;

    /** Opens the data usage screen from the home page's traffic entry and waits for the device's values. */
    private static TrafficSettingsActivity openUsage(AppFlow flow) throws Exception {
        Activity home = flow.home(StartFlowTest.DEVICE_PASSWORD);
        readUsageOfThisDevice(flow);
        return openUsage(flow, home);
    }

    /**
     * The app keeps the last data usage it read in a singleton, and one JVM serves every test
     * here: have it read this test's device first, as a new start of the app would.
     */
    private static void readUsageOfThisDevice(AppFlow flow) throws Exception {
        // subscribe() with no handlers only starts the fetch. The wait below decides when its
        // result has arrived in the cache.
        TrafficManager.getInstance().fetchTraffic().subscribe();
        assertTrue(flow.waitFor(() -> cachedFrom(flow.device.getState())));
    }

    private static boolean cachedFrom(DeviceState s) {
        TrafficInfo info = TrafficManager.getInstance().getTrafficData().getValue();
        synchronized (s) {
            // The cache matches when the device's used bytes, as a decimal string, equal the
            // adjust statistics value and the three enable flags agree.
            return info != null && String.valueOf(s.totalUsedBytes).equals(info.getSettings().getAdjustStatistics())
                    && info.getSettings().isEnableDataLimit() == s.enableDataLimit
                    && info.getSettings().isEnablePaymentDay() == s.enablePaymentDay
                    && Boolean.valueOf(s.enableFreeDuration).equals(info.getSettings().getEnableFreeDuration());
        }
    }

    private static TrafficSettingsActivity openUsage(AppFlow flow, Activity home) throws Exception {
        // The screen shows " GB" only after the device's values have been read in, so the wait
        // separates opening from loading.
        AppFlow.tap(home.findViewById(R.id.main_traffic_progressbar));
        TrafficSettingsActivity usage = (TrafficSettingsActivity) flow.next();
        assertTrue(AppFlow.text(usage), flow.waitFor(() -> AppFlow.text(usage).contains(" GB")));
        return usage;
    }

    /** Starts the picker the usage screen asked for, lets the user act on it, and hands its result back. */
    private static void pick(AppFlow flow, Activity caller, java.util.function.Consumer<Activity> user) throws Exception {
        // The picker is the next screen the usage screen asked for, and the test starts it itself.
        Activity picker = flow.next();
        user.accept(picker);
        flow.idle();
        assertTrue(picker.isFinishing());
        // The picker's own intent serves as the request, and its result code and result intent are
        // delivered to the caller as an activity result.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        flow.idle();
    }

    private static void typeAndSave(Activity picker, String value) {
        ((TPTextField) picker.findViewById(R.id.edit_text)).getEditText().setText(value);
        AppFlow.tap(picker.findViewById(R.id.title_right_text));
    }

    /** Clicks the view showing exactly this text (or its clickable parent). */
    private static void clickText(View root, String text) {
        // find must match a view, otherwise view is null. The loop climbs to the nearest clickable
        // ancestor, since text rows often sit inside a clickable parent.
        View view = find(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        AppFlow.tap(view);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void save(AppFlow flow, TrafficSettingsActivity usage) throws Exception {
        AppFlow.tap(usage.findViewById(R.id.title_right));
        // Saving ends with the usage screen finishing, so the wait for isFinishing marks when the
        // device has been written.
        assertTrue(flow.waitFor(usage::isFinishing));
    }

    @Test
    public void theUsageScreenShowsTheDataUsedThatTheDeviceCounts() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            TrafficSettingsActivity usage = openUsage(flow);
            // The usage screen must show the stub device's used total as "1.0 GB".
            assertTrue(AppFlow.text(usage), AppFlow.text(usage).contains("1.0 GB"));
        }
    }

    @Test
    public void aMonthlyLimitWithItsWarningAndBillingDayIsSavedOnTheDevice() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            TrafficSettingsActivity usage = openUsage(flow);
            AppFlow.tap(usage.findViewById(R.id.tl_data_usage_limit));
            AppFlow.tap(usage.findViewById(R.id.tl_traffic_allowance));
            pick(flow, usage, picker -> {
                // A limit of 0 shows in MB; the user switches the unit to GB
                TextView unit = ((TPTextField) picker.findViewById(R.id.edit_text)).getSuffixTextView();
                assertTrue(unit.getText().toString(), unit.getText().toString().startsWith("MB"));
                AppFlow.tap(unit);
                flow.idle();
                // The unit choices appear in the application's latest popup window, and the row
                // containing "GB" is tapped.
                ListView units = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
                for (int i = 0; i < units.getChildCount(); i++) {
                    View row = units.getChildAt(i);
                    if (find(row, "GB") != null) AppFlow.tap(row);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the popup closes first
                assertTrue(unit.getText().toString(), unit.getText().toString().startsWith("GB"));
                // With the unit now GB, typing 5 must store 5 * GB as the device's data limit.
                typeAndSave(picker, "5");
            });
            AppFlow.tap(usage.findViewById(R.id.tl_traffic_alert));
            pick(flow, usage, picker -> {
                // The row showing exactly "70%" becomes the warning percent of 70.
                clickText(picker.findViewById(R.id.recycler_view), "70%");
                AppFlow.tap(picker.findViewById(R.id.title_right_text));
            });
            AppFlow.tap(usage.findViewById(R.id.tl_data_usage_type));
            flow.idle();
            AppFlow.tap(usage.findViewById(R.id.traffic_start_day));
            flow.idle();
            Dialog days = ShadowDialog.getLatestDialog();
            // The day picker is the latest dialog. Tapping "15" and then OK sets the billing day
            // checked below.
            clickText(days.getWindow().getDecorView(), "15");
            AppFlow.tap(days.findViewById(R.id.ok_btn));
            save(flow, usage);
            DeviceState s = flow.device.getState();
            synchronized (s) {
                assertTrue(s.enableDataLimit);
                assertEquals(5 * GB, s.dataLimitBytes);
                assertEquals(70, s.warningPercent);
                assertTrue(s.enablePaymentDay);
                assertEquals(15, s.paymentDay);
            }
        }
    }

    @Test
    public void theCounterIsCorrectedToATypedValueAndResetToZero() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            Activity home = flow.home(StartFlowTest.DEVICE_PASSWORD);
            readUsageOfThisDevice(flow);
            TrafficSettingsActivity usage = openUsage(flow, home);
            AppFlow.tap(usage.findViewById(R.id.tl_traffic_used));
            // Typing 2.5 in the used-data picker must store (long) (2.5 * GB), which is
            // 2,684,354,560 bytes.
            pick(flow, usage, picker -> typeAndSave(picker, "2.5"));
            save(flow, usage);
            DeviceState s = flow.device.getState();
            synchronized (s) {
                assertEquals((long) (2.5 * GB), s.totalUsedBytes);
            }

            // The usage screen is opened again from the same home page. The cache was refreshed
            // earlier, so no second read is needed.
            TrafficSettingsActivity again = openUsage(flow, home);
            AppFlow.tap(again.findViewById(R.id.traffic_clear_statistics));
            flow.idle();
            // Confirming the reset dialog closes the usage screen by itself, without the save
            // button, and the counter drops to 0.
            AppFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            assertTrue(flow.waitFor(again::isFinishing));
            synchronized (s) {
                assertEquals(0, s.totalUsedBytes);
            }
        }
    }

    @Test
    public void thePickerRefusesAnEmptyValueAndCutsAnOverlongNumber() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            TrafficSettingsActivity usage = openUsage(flow);
            AppFlow.tap(usage.findViewById(R.id.tl_traffic_used));
            PickValueWithUnitActivity picker = (PickValueWithUnitActivity) flow.next();
            EditText field = ((TPTextField) picker.findViewById(R.id.edit_text)).getEditText();
            field.setText("");
            AppFlow.tap(picker.findViewById(R.id.title_right_text));
            assertFalse(picker.isFinishing());
            // An empty value keeps the picker open and puts the "please enter" error on the field.
            assertEquals(usage.getString(R.string.traffic_total_used_please_enter), String.valueOf(field.getError()));
            field.setText("1234567");
            // Setting "1234567" leaves the field as "123456.7", so the seventh digit ends up after
            // a decimal point.
            assertEquals("123456.7", field.getText().toString());
            // A comma pasted in place of the decimal point is refused, not saved.
            field.setText("1,5");
            AppFlow.tap(picker.findViewById(R.id.title_right_text));
            assertFalse(picker.isFinishing());
            assertEquals(usage.getString(R.string.wifi_users_invalid_input), String.valueOf(field.getError()));
        }
    }

    @Test
    public void theFreeDataWindowIsSwitchedOnWithItsTimes() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            TrafficSettingsActivity usage = openUsage(flow);
            AppFlow.tap(usage.findViewById(R.id.tl_traffic_free_data_period));
            // The free-data window saves and closes by itself. The wait sits inside the lambda,
            // and its InterruptedException is wrapped because Consumer cannot throw checked
            // exceptions.
            pick(flow, usage, window -> {
                AppFlow.tap(window.findViewById(R.id.tl_free_data_switch));
                AppFlow.tap(window.findViewById(R.id.title_right));
                try {
                    assertTrue(flow.waitFor(window::isFinishing));
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
            DeviceState s = flow.device.getState();
            synchronized (s) {
                assertTrue(s.enableFreeDuration);
                // Only the switch was tapped, so 23:00 and 07:00 are the times the window takes
                // when it is switched on.
                assertEquals("23:00", s.durationStart);
                assertEquals("07:00", s.durationEnd);
            }
            assertTrue(AppFlow.text(usage), AppFlow.text(usage).contains("23:00 - 07:00"));
        }
    }
}
