/*
 * Robolectric tests that drive the battery screens through AppFlow against the device state that
 * flow.device serves. They check both the text the screens show and the values the device ends up
 * with. Each test starts from WifiSettingsTest.deviceWithFeatureList and opens the battery page
 * with openBattery, which waits until the device's battery level is shown; it then taps through
 * entries with tapEntry or click. The refusal test registers its own power_save handler, which
 * fails set requests and passes the rest to a normal module.
 */
package com.jaltatia.tpmifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.ui.battery.BatteryActivity;
import com.jaltatia.tpmifi.ui.battery.WifiAutoDisableTimeActivity;
import com.jaltatia.tpmifi.ui.battery.WifiRangeSettingsActivity;
import com.jaltatia.tpmifi.ui.wirelesssetting.ConnectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import devicestub.DeviceState;
import devicestub.PowerSaveModule;
import devicestub.Request;

/** Battery: battery and power-saving overview, Wi-Fi range, Wi-Fi auto-off timer. */
@RunWith(RobolectricTestRunner.class)
public class BatteryTest {

    /** Opens the battery page from the tools page and waits until it shows the device's values. */
    private static Activity openBattery(AppFlow flow) throws Exception {
        Activity battery = WifiSettingsTest.openTool(flow, R.string.battery);
        assertEquals(BatteryActivity.class, battery.getClass());
        // Label and value sit in separate text views, which AppFlow.text joins with " | ". A level
        // of 80 is therefore looked for as the battery label, " | " and "80".
        String level = battery.getString(R.string.battery) + " | " + flow.device.getState().batteryLevel;
        assertTrue(AppFlow.text(battery), flow.waitFor(() -> AppFlow.text(battery).contains(level)));
        return battery;
    }

    /** Taps a power-saving entry once it shows, after the device's power-saving state came back. */
    private static void tapEntry(AppFlow flow, Activity battery, int id) throws Exception {
        // The entry is in the layout from the start, so the test waits for it to be shown rather
        // than for the lookup to succeed.
        View entry = battery.findViewById(id);
        assertTrue(flow.waitFor(entry::isShown));
        AppFlow.tap(entry);
    }

    private static void click(Activity activity, String text) {
        // The matched text view is usually not the clickable one, so the loop climbs to the first
        // ancestor with a click listener, where a user's tap on the row would land.
        View view = WifiSettingsTest.find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        AppFlow.tap(view);
    }

    @Test
    public void theBatteryPageShowsTheBatteryAndSwitchesPowerSavingOn() throws Exception {
        try (AppFlow flow = WifiSettingsTest.deviceWithFeatureList()) {
            Activity battery = openBattery(flow);
            DeviceState state = flow.device.getState();
            // Remaining time is in minutes: 125 shows as "2h 5m".
            assertTrue(AppFlow.text(battery), flow.waitFor(() -> AppFlow.text(battery).contains(state.remainingTime / 60 + "h " + state.remainingTime % 60 + "m")));
            // The switch button inside the two-line item is tapped, not the item itself.
            AppFlow.tap(((TPTwoLineItemView) battery.findViewById(R.id.tl_battery_power_saving_entry)).getSwitchButton());
            assertTrue(flow.waitFor(() -> state.powerSaveEnable == 1));
            // Once power saving is on, the range and auto-off rows show. An autoDisableTime of
            // 1800 seconds appears as "30" followed by the minute unit.
            String shown = battery.getString(R.string.wifi_range_large) + " | " + battery.getString(R.string.wifi_auto_disable_time_title)
                    + " | " + state.autoDisableTime / 60 + battery.getString(R.string.common_minute);
            assertTrue(AppFlow.text(battery), flow.waitFor(() -> AppFlow.text(battery).contains(shown)));
        }
    }

    @Test
    public void aPowerSavingSwitchTheDeviceRefusesEndsTheLoadingAndSaysSo() throws Exception {
        try (AppFlow flow = WifiSettingsTest.deviceWithFeatureList()) {
            PowerSaveModule powerSave = new PowerSaveModule();
            // Requests with action 1 get result 1, which this test expects the app to take as a
            // refusal. Every other power_save request goes to a normal PowerSaveModule, so the
            // page still loads.
            flow.device.register("power_save", request -> request.action() == 1 ? Request.result(1) : powerSave.handle(request));
            Activity battery = openBattery(flow);
            View toggle = ((TPTwoLineItemView) battery.findViewById(R.id.tl_battery_power_saving_entry)).getSwitchButton();
            // Waits until the toggle is enabled so the tap is not lost on a disabled view.
            assertTrue(flow.waitFor(toggle::isEnabled));
            AppFlow.tap(toggle);
            String failed = battery.getString(R.string.power_saving_set_failed);
            // Both must hold: the loading dialog is gone and the failure text is shown. The
            // device's flag stays 0 because the set request never reached the module.
            assertTrue(AppFlow.dialogText() + " / " + AppFlow.text(battery),
                    flow.waitFor(() -> AppFlow.dialogText().isEmpty() && AppFlow.text(battery).contains(failed)));
            assertEquals(0, flow.device.getState().powerSaveEnable);
        }
    }

    @Test
    public void aSmallerWifiRangeIsSavedAndTheWifiRestarts() throws Exception {
        try (AppFlow flow = WifiSettingsTest.deviceWithFeatureList()) {
            // Power saving is on before the page opens, so the Wi-Fi range and auto-off entries
            // are shown.
            flow.device.getState().powerSaveEnable = 1;
            Activity battery = openBattery(flow);
            tapEntry(flow, battery, R.id.battery_wifi_range_entry);
            Activity range = flow.next();
            assertEquals(WifiRangeSettingsActivity.class, range.getClass());
            click(range, range.getString(R.string.wifi_range_medium));
            AppFlow.tap(range.findViewById(R.id.title_right));
            // Idling lets the confirmation dialog appear before it is confirmed.
            flow.idle();
            WifiSettingsTest.confirmDialog(flow);
            assertTrue(flow.waitFor(() -> flow.device.getState().powerLevel == 1));
            // Advances the main looper's clock by 12 s so main-thread work delayed by up to that
            // long runs; the connect page must have been started by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
            assertEquals(ConnectActivity.class, flow.next().getClass());
        }
    }

    @Test
    public void theWifiAutoOffTimeIsSavedInMinutes() throws Exception {
        try (AppFlow flow = WifiSettingsTest.deviceWithFeatureList()) {
            flow.device.getState().powerSaveEnable = 1;
            Activity battery = openBattery(flow);
            tapEntry(flow, battery, R.id.battery_wifi_auto_disable_time_entry);
            Activity timer = flow.next();
            assertEquals(WifiAutoDisableTimeActivity.class, timer.getClass());
            ((TPTextField) timer.findViewById(R.id.tf_battery_time_value_edit)).setText("45");
            AppFlow.tap(timer.findViewById(R.id.title_right));
            // The field takes minutes and the device stores seconds, so 45 becomes 2700.
            assertTrue(flow.waitFor(() -> flow.device.getState().autoDisableTime == 45 * 60));
            assertTrue(flow.waitFor(timer::isFinishing));
        }
    }

    @Test
    public void theAutoOffTimeMustBeOneTo99999Minutes() throws Exception {
        try (AppFlow flow = WifiSettingsTest.deviceWithFeatureList()) {
            flow.device.getState().powerSaveEnable = 1;
            Activity battery = openBattery(flow);
            tapEntry(flow, battery, R.id.battery_wifi_auto_disable_time_entry);
            Activity timer = flow.next();
            TPTextField field = timer.findViewById(R.id.tf_battery_time_value_edit);
            // 0 is below the lower limit and 100000 is above the upper one, so each sets its own
            // error on the field.
            field.setText("0");
            flow.idle();
            assertEquals(timer.getString(R.string.wifi_disable_time_length_lower_limit), String.valueOf(field.getError()));
            field.setText("100000");
            flow.idle();
            assertEquals(timer.getString(R.string.wifi_disable_time_length_upper_limit), String.valueOf(field.getError()));
            AppFlow.tap(timer.findViewById(R.id.title_right));
            flow.idle();
            // With an invalid value in the field, saving changes nothing and the device keeps its
            // earlier 1800 seconds.
            assertEquals(1800, flow.device.getState().autoDisableTime);
        }
    }
}
