/*
 * Drives the device information screen against a stub device whose state each test sets up before
 * logging in, then checks what the screen shows and how a firmware update runs. The open helper
 * resets the cached status and firmware result, logs in and waits for both the device info and a
 * fresh firmware check before returning the screen. Tests then tap through the update dialogs with
 * the tap helper. They count the stub's logged requests with calls, reading the shared state and
 * its log under the state's own lock, as every cross-thread access here does.
 */
package com.jaltatia.tpmifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.parser.DeviceInfoUtils;
import com.jaltatia.tpmifi.parser.FirmwareUtils;
import com.jaltatia.tpmifi.ui.about.DeviceInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.repository2.StatusManager;
import devicestub.DeviceState;

/**
 * Device information: the older-generation screen shows the device's model, versions,
 * identifiers and SD card, checks for newer firmware and runs the update through the task layer.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    /** Logs in and opens the device information screen once its firmware check has come back. */
    private static DeviceInfoActivity open(AppFlow flow) throws Exception {
        // The model first, then the hardware version, as the devices name it
        flow.device.getState().hardwareVer = "Hotspot Stand-in v2.0";
        // The app keeps the last status and checks the firmware once per process; each test
        // starts as a new process would.
        StatusManager.getInstance().clear();
        // Cleared so the wait below sees this test's firmware check, not a result left by an
        // earlier test in the same JVM.
        AppConfig.getInstance().setFirmwareInfo(null);
        flow.home(StartFlowTest.DEVICE_PASSWORD);
        // The screen is only opened once login has produced device info, so it has data to show
        // when it starts.
        assertTrue(flow.waitFor(() -> AppConfig.getInstance().getDeviceInfo() != null));
        DeviceInfoActivity info = flow.start(DeviceInfoActivity.class);
        assertTrue(flow.waitFor(() -> AppConfig.getInstance().getFirmwareInfo() != null));
        // Lets the main looper deliver the firmware result to the screen before the test reads its
        // views.
        flow.idle();
        return info;
    }

    private static int calls(AppFlow flow, String call) {
        // The stub may append to the log from another thread, so counting happens under the same
        // lock the tests take when touching device state.
        synchronized (flow.device.getState()) {
            // Counts log lines containing the given text, so a request repeated four times counts
            // as 4.
            return (int) flow.device.getState().log.stream().filter(l -> l.contains(call)).count();
        }
    }

    private static void tap(AppFlow flow, int button) {
        // Always acts on the most recently shown dialog, so the caller must have just opened the
        // dialog it means to answer.
        AppFlow.tap(ShadowDialog.getLatestDialog().findViewById(button));
        flow.idle();
    }

    @Test
    public void showsTheDeviceAndNoUpdateWhenTheFirmwareIsTheLatest() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState s = flow.device.getState();
            // Making the latest version equal the installed one is what drives hasNewVersion to 0
            // and hides the update button.
            s.latestVersion = s.firmwareVer;
            DeviceInfoActivity info = open(flow);
            String text = AppFlow.text(info);
            assertTrue(text, text.contains("Model | Hotspot Stand-in | Hardware version | 2.0"));
            assertTrue(text, text.contains("Firmware version | 1.1.1 Build 240101 | IMEI | 490154203237518"));
            assertTrue(text, text.contains("SIM number | +15550100 | MAC address | 02-00-00-00-00-01"));
            assertTrue(text, text.contains("SD card size | 7.28GB | SD card free space | 6.28GB"));
            assertEquals(0, AppConfig.getInstance().getFirmwareInfo().getInt("hasNewVersion"));
            assertEquals(View.GONE, info.findViewById(R.id.device_update).getVisibility());
        }
    }

    @Test
    public void newerFirmwareIsDownloadedAndInstalled() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState s = flow.device.getState();
            // An empty IMEI is how the test makes the screen drop that row.
            s.imei = "";
            DeviceInfoActivity info = open(flow);
            // No IMEI: its row is hidden
            assertFalse(AppFlow.text(info), AppFlow.text(info).contains("IMEI"));
            View update = info.findViewById(R.id.device_update);
            assertEquals(View.VISIBLE, update.getVisibility());
            AppFlow.tap(update);
            flow.idle();
            assertTrue(AppFlow.dialogText(), AppFlow.dialogText().contains(info.getString(R.string.device_fw_update_alert1)));
            tap(flow, R.id.dialog_positive_btn);
            // Captured before the wait, so the loop compares against the offered version while
            // reading the installed one under the lock.
            String latest = s.latestVersion;
            assertTrue(flow.waitFor(() -> {
                synchronized (s) {
                    return latest.equals(s.firmwareVer);
                }
            }));
            // One update/2 request, four update/4 requests (the progress polls) and one update/6
            // request make the expected sequence for a whole update.
            assertEquals(1, calls(flow, "update/2"));
            assertEquals(4, calls(flow, "update/4"));
            assertEquals(1, calls(flow, "update/6"));
            // The device restarts: the screen says so and no download is marked as running
            assertTrue(AppFlow.dialogText(), flow.waitFor(() -> AppFlow.dialogText().equals(info.getString(R.string.reboot_ing))));
            // The running-update flag must be cleared once the device reboots, or a later update
            // could not start.
            assertFalse(FirmwareUtils.updating);
        }
    }

    @Test
    public void backOnTheDownloadProgressClosesItAndStopsFollowingTheDownload() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceInfoActivity info = open(flow);
            AppFlow.tap(info.findViewById(R.id.device_update));
            flow.idle();
            tap(flow, R.id.dialog_positive_btn);
            // Waiting for the downloading message formatted with 25 makes sure Back is pressed
            // while the download is under way.
            String downloading = info.getString(R.string.device_fw_downloading, 25);
            assertTrue(AppFlow.dialogText(), flow.waitFor(() -> AppFlow.dialogText().contains(downloading)));
            ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            flow.idle();
            assertEquals("", AppFlow.dialogText());
            assertFalse(FirmwareUtils.updating);
            int polls = calls(flow, "update/4");
            // Gives any poller that was still running time to issue another request; an unchanged
            // count afterwards shows polling stopped.
            Thread.sleep(2500);
            flow.idle();
            assertEquals(polls, calls(flow, "update/4"));
            assertEquals(0, calls(flow, "update/6"));
            // The update can be started again
            assertEquals(View.VISIBLE, info.findViewById(R.id.device_update).getVisibility());
        }
    }

    @Test
    public void lowBatteryOrARefusedDownloadStartsNoUpdate() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState s = flow.device.getState();
            // A level of 30 is low enough to bring up the low-battery warning instead of the plain
            // update prompt.
            s.batteryLevel = 30;
            DeviceInfoActivity info = open(flow);
            AppFlow.tap(info.findViewById(R.id.device_update));
            flow.idle();
            assertTrue(AppFlow.dialogText(), AppFlow.dialogText().contains(info.getString(R.string.device_fw_update_low_battery_alert)));
            // Declining the warning must send no update/2 request at all.
            tap(flow, R.id.dialog_negative_btn);
            assertEquals(0, calls(flow, "update/2"));

            // Charged again, but the device no longer offers the download it found
            synchronized (s) {
                // Both fields change under one lock so the app never polls a state with one change
                // and not the other.
                s.batteryLevel = 80;
                s.latestVersion = s.firmwareVer;
            }
            // Waits until the app's polled device info shows the new level, so the next tap is
            // judged on 80 and not on 30.
            assertTrue(flow.waitFor(() -> DeviceInfoUtils.getBatteryLevel(AppConfig.getInstance().getDeviceInfo()) == 80));
            AppFlow.tap(info.findViewById(R.id.device_update));
            flow.idle();
            tap(flow, R.id.dialog_positive_btn);
            // A refused download ends in the failure toast: one update/2 request and no update/4
            // polling.
            assertTrue(flow.waitFor(() -> info.getString(R.string.device_fw_update_failed).equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(1, calls(flow, "update/2"));
            assertEquals(0, calls(flow, "update/4"));
        }
    }
}
