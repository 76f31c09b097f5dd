/*
 * Drives the Wi-Fi extender screens against the device's `ApBridge`. Because no main screen opens
 * the extender here, each test logs in with `flow.home` and then starts `NetworkExpansionActivity`
 * directly. The flow goes from the switch, to the scan list, to the chosen network's settings
 * form, and finally to the join. The tests check both the shown text and the bridge's fields. The
 * bridge and the device log are read while holding the device state's monitor, the same object
 * `statusReads` locks.
 */
package com.jaltatia.tpmifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatia.tpmifi.ui.NetworkExpansionActivity;
import com.jaltatia.tpmifi.ui.NetworkExpansionSettingsActivity;
import com.jaltatia.tpmifi.ui.main.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import devicestub.ApBridge;

/**
 * The Wi-Fi extender: switch it on, scan, join a network with its password. Only the
 * older main screen opened it, so the screen is started after the login.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkExpansionTest {

    private static ListView list(NetworkExpansionActivity screen) {
        return screen.findViewById(R.id.network_expansion_wifi_list);
    }

    /** The shown row of the scan list that names the network, or null. */
    private static View row(NetworkExpansionActivity screen, String ssid) {
        ListView list = list(screen);
        // The loop runs only while the list is shown, so a hidden list returns null. Only rows the
        // list has laid out are searched, so a network scrolled off screen is not found.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.network_expansion_item_ssid);
            if (ssid.equals(name.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** Opens the extender screen and waits until its scan list shows the network. */
    private static NetworkExpansionActivity openList(AppFlow flow, String ssid) throws Exception {
        // `start` opens the screen directly, without going through the main screen.
        NetworkExpansionActivity screen = flow.start(NetworkExpansionActivity.class);
        assertTrue(AppFlow.text(screen), flow.waitFor(() -> row(screen, ssid) != null));
        return screen;
    }

    /** Taps the network in the scan list, which opens its settings. */
    private static NetworkExpansionSettingsActivity choose(AppFlow flow, NetworkExpansionActivity screen, String ssid)
            throws Exception {
        AppFlow.tap(row(screen, ssid));
        return (NetworkExpansionSettingsActivity) flow.next();
    }

    /**
     * Counts the extender status reads, which are the log lines containing "apBridge/0". The log
     * is streamed while holding the state's monitor.
     */
    private static long statusReads(AppFlow flow) {
        synchronized (flow.device.getState()) {
            return flow.device.getState().log.stream().filter(line -> line.contains("apBridge/0")).count();
        }
    }

    /** Types the password and taps Done. */
    private static void join(AppFlow flow, NetworkExpansionSettingsActivity settings, String password) {
        ((EditText) settings.findViewById(R.id.expansion_network_psw_edt)).setText(password);
        // The title bar's Done text submits the form. Idling lets the app check the password and
        // send any request before the caller asserts.
        AppFlow.tap(settings.findViewById(R.id.title_right_text));
        flow.idle();
    }

    @Test
    public void theExtenderSwitchedOnJoinsTheChosenNetwork() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            ApBridge bridge = flow.device.getState().apBridge;
            // Logging in comes first, because the extender screen talks to the device only as a
            // logged-in session.
            flow.home(StartFlowTest.DEVICE_PASSWORD);
            NetworkExpansionActivity off = flow.start(NetworkExpansionActivity.class);
            // The screen reads the extender's status when it is made and when it starts; both
            // replies set the switch, so it is tapped after them.
            assertTrue(flow.waitFor(() -> AppFlow.dialogText().isEmpty() && statusReads(flow) == 2));
            // After both reads are counted, the pause and the idle let the second reply reach the
            // switch before it is tapped.
            Thread.sleep(300);
            flow.idle();
            // With the extender off, the scan list stays hidden.
            assertFalse(list(off).isShown());

            AppFlow.tap(off.findViewById(R.id.network_expansion_toggle));
            flow.idle();
            // Switching the extender on first asks to confirm a restart, and the device is changed
            // only after the positive button.
            assertTrue(AppFlow.dialogText(), AppFlow.dialogText().contains(off.getString(R.string.wifi_need_restart)));
            AppFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn));
            assertTrue(flow.waitFor(() -> {
                synchronized (flow.device.getState()) {
                    return bridge.enabled;
                }
            }));

            // A new screen instance is opened, which reads the now-enabled bridge and shows its
            // scan.
            NetworkExpansionActivity on = openList(flow, "Home_Router");
            String shown = AppFlow.text(on);
            assertTrue(shown, shown.contains("Cafe_Free") && shown.contains("Office_5G"));

            NetworkExpansionSettingsActivity settings = choose(flow, on, "Home_Router");
            String form = AppFlow.text(settings);
            assertTrue(form, form.contains("Home_Router") && form.contains(settings.getString(R.string.network_expansion_security_wpa)));
            join(flow, settings, "homepass1");
            assertTrue(flow.waitFor(settings::isFinishing));
            // A successful join closes the form and starts the new main screen.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
            synchronized (flow.device.getState()) {
                assertEquals("Home_Router", bridge.connectedSsid());
                assertEquals("homepass1", bridge.password);
                assertEquals("0.0.0.0", bridge.staticIp);
            }

            // The joined network has its own row above the others.
            NetworkExpansionActivity again = openList(flow, "Cafe_Free");
            // Once joined, the network's name is shown in its own header and no longer appears as
            // a scan row.
            assertTrue(flow.waitFor(() -> AppFlow.text(again).contains("Home_Router") && row(again, "Home_Router") == null));
            assertEquals("Home_Router", ((TextView) again.findViewById(R.id.network_expansion_wifi_name)).getText().toString());
        }
    }

    @Test
    public void aMissingOrWrongPasswordDoesNotJoin() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            ApBridge bridge = flow.device.getState().apBridge;
            // Enabling the bridge before login lets the scan list show at once, without the switch
            // and restart steps.
            bridge.enabled = true;
            flow.home(StartFlowTest.DEVICE_PASSWORD);
            NetworkExpansionSettingsActivity settings = choose(flow, openList(flow, "Office_5G"), "Office_5G");

            // An empty password is refused on the phone, so no join request ("apBridge/1") reaches
            // the device.
            join(flow, settings, "");
            String enter = settings.getString(R.string.common_password_please_enter);
            assertTrue(AppFlow.text(settings), AppFlow.text(settings).contains(enter));
            synchronized (flow.device.getState()) {
                assertFalse(flow.device.getState().log.toString().contains("apBridge/1"));
            }

            // A wrong password does reach the device. The join fails and the form stays open with
            // the failure message.
            join(flow, settings, "wrongpass");
            String failed = settings.getString(R.string.network_expansion_set_failed);
            assertTrue(AppFlow.text(settings), flow.waitFor(() -> AppFlow.text(settings).contains(failed)));
            assertFalse(settings.isFinishing());
            synchronized (flow.device.getState()) {
                // The bridge keeps the attempted network's name but has no connected network and
                // reports itself disconnected.
                assertEquals("Office_5G", bridge.ssid);
                assertNull(bridge.connectedSsid());
                assertEquals(ApBridge.DISCONNECTED, bridge.connectStatus);
            }
        }
    }
}
