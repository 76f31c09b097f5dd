/*
 * Exercises SIM PIN and PUK unlock, PIN lock settings, auto-unlock and USSD against a simulated
 * device. Each test first shapes the SIM in DeviceState through a Consumer, then starts the app,
 * walks from the home page to the screen under test, types codes into TPTextField inputs and waits
 * until the device state shows the result. PIN dialogs are found by searching fragment managers
 * recursively, since a child fragment can show them. The @After hook clears the singleton
 * repositories and marks home startup as pending, so the next test starts as a new process would.
 */
package com.jaltatia.tpmifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.ui.PinModifyActivity;
import com.jaltatia.tpmifi.ui.PukUnlockActivity;
import com.jaltatia.tpmifi.ui.internetsetting.NetworkSettingsActivity;
import com.jaltatia.tpmifi.ui.internetsetting.PinSettingsActivity;
import com.jaltatia.tpmifi.ui.ussd.UssdActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

import app.repository2.FeatureRepository;
import app.repository2.SimLockManager;
import app.repository2.StatusManager;
import app.repository2.WanRepository;
import devicestub.DeviceState;

/** SIM and USSD: PIN unlock, PUK unlock, PIN lock on/off, change PIN, auto-unlock, USSD. */
@RunWith(RobolectricTestRunner.class)
public class SimTest {

    /** The next test starts the app as a new process would, without this device's cached settings. */
    @After
    public void forgetTheCachedSettings() {
        // These singletons outlive a test in the same JVM, so without clearing, the next test
        // would read this device's SIM, status and feature data.
        WanRepository.getInstance().clear();
        SimLockManager.getInstance().clear();
        StatusManager.getInstance().clear();
        FeatureRepository.getInstance().clear();
        AppConfig.getInstance().setHomeStartupPending(true);
    }

    /** Sets up the stand-in's SIM, starts the app and waits for the home page to show the device. */
    private static Activity home(AppFlow flow, Consumer<DeviceState> sim) throws Exception {
        DeviceState state = flow.device.getState();
        // The SIM changes are applied and refresh() is called before the app starts, so the first
        // status the app asks for already carries them.
        sim.accept(state);
        state.refresh();
        Activity home = flow.home(StartFlowTest.DEVICE_PASSWORD);
        // The SSID on the page shows that the home page has the device's status.
        assertTrue(flow.waitFor(() -> AppFlow.text(home).contains(state.ssid)));
        return home;
    }

    private static PinSettingsActivity openPinSettings(AppFlow flow, Consumer<DeviceState> sim) throws Exception {
        Activity home = home(flow, sim);
        NetworkSettingsActivity settings = (NetworkSettingsActivity) networkEntry(flow, home);
        AppFlow.tap(settings.findViewById(R.id.tl_network_pin_mgmt_setting_entry));
        PinSettingsActivity screen = (PinSettingsActivity) flow.next();
        // The switch must first show the device's current lock state, so a later tap toggles from
        // a known position.
        boolean locked = flow.device.getState().pinEnabled;
        TPTwoLineItemView lock = screen.findViewById(R.id.tl_pin);
        assertTrue(flow.waitFor(() -> lock.getSwitchButton().isChecked() == locked));
        return screen;
    }

    /** Taps the home page's network entry until the screen it opens for the SIM's state is asked for. */
    private static Activity networkEntry(AppFlow flow, Activity home) throws Exception {
        // Until the home page has the device's SIM status the entry only says there is no SIM.
        assertTrue(flow.waitFor(() -> {
            // Taps only while no activity has started yet; peek does not consume the intent, so a
            // second tap is never made after one succeeds, and flow.next() then takes the started
            // screen.
            if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
                AppFlow.tap(home.findViewById(R.id.main_network_entry));
            }
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }));
        return flow.next();
    }

    /** The PIN dialog the screen (or one of its pages) shows, once it is up. */
    private static DialogFragment pinDialog(AppFlow flow, FragmentActivity screen) throws InterruptedException {
        DialogFragment[] shown = new DialogFragment[1];
        // On failure the message carries the screen's text and the device's log.
        assertTrue(AppFlow.text(screen) + flow.device.getState().log,
                flow.waitFor(() -> (shown[0] = findPinDialog(screen.getSupportFragmentManager())) != null));
        return shown[0];
    }

    private static DialogFragment findPinDialog(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            // A DialogFragment counts only while its dialog exists and is showing, so a dismissed
            // one still in the manager is skipped.
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return (DialogFragment) fragment;
            }
            // Child managers are searched only for added fragments, since a fragment that is not
            // attached has no child manager to give.
            DialogFragment child = fragment.isAdded() ? findPinDialog(fragment.getChildFragmentManager()) : null;
            if (child != null) return child;
        }
        return null;
    }

    private static void enterPin(AppFlow flow, DialogFragment dialog, String pin) {
        Dialog window = dialog.getDialog();
        ((TPTextField) window.findViewById(R.id.input_tf)).getEditText().setText(pin);
        // Lets the typed PIN reach the dialog before OK is clicked by its text.
        flow.idle();
        MobileNetworkTest.click(window.getWindow().getDecorView(), dialog.getString(R.string.common_ok));
        flow.idle();
    }

    private static void type(Activity screen, int field, String text) {
        ((TPTextField) screen.findViewById(field)).getEditText().setText(text);
    }

    @Test
    public void theRightPinUnlocksALockedSimFromTheHomePage() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            // With the PIN lock on at start, the home page itself asks for the PIN.
            FragmentActivity home = (FragmentActivity) home(flow, s -> s.pinEnabled = true);
            DialogFragment dialog = pinDialog(flow, home);
            enterPin(flow, dialog, "1234");
            // getDialog() returning null means the dialog has been dismissed after the device
            // accepted 1234.
            assertTrue(flow.waitFor(() -> state.pinVerified && dialog.getDialog() == null));
            assertEquals(5, state.simStatus);
        }
    }

    @Test
    public void aWrongPinShowsTheTriesLeft() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            FragmentActivity home = (FragmentActivity) home(flow, s -> s.pinEnabled = true);
            DialogFragment dialog = pinDialog(flow, home);
            enterPin(flow, dialog, "1111");
            // After one wrong PIN the message is expected to report "2" attempts left.
            String triesLeft = home.getString(R.string.pin_remaining_attempt, "2");
            assertTrue(AppFlow.dialogText(), flow.waitFor(() -> AppFlow.dialogText().contains(triesLeft)));
            assertTrue(AppFlow.dialogText().contains(home.getString(R.string.pin_incorrect)));
            assertEquals(4, state.simStatus);
        }
    }

    @Test
    public void thePukUnlocksTheSimAndSetsTheNewPin() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            Activity home = home(flow, s -> {
                s.pinEnabled = true;
                // With no PIN tries left, the network entry opens the PUK screen; the cast below
                // checks this.
                s.pinRemainingTimes = 0;
            });
            PukUnlockActivity screen = (PukUnlockActivity) networkEntry(flow, home);
            type(screen, R.id.puk_tf, "12345678");
            type(screen, R.id.new_pin_tf, "4321");
            type(screen, R.id.confirm_pin_tf, "4321");
            AppFlow.tap(screen.findViewById(R.id.done_btn));
            // Passes only when the device stores the new PIN and the PUK screen closes.
            assertTrue(flow.waitFor(() -> "4321".equals(state.simPin) && screen.isFinishing()));
            assertEquals(5, state.simStatus);
        }
    }

    @Test
    public void turningThePinLockOnWithThePinLocksTheSim() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            PinSettingsActivity screen = openPinSettings(flow, s -> { });
            AppFlow.tap(((TPTwoLineItemView) screen.findViewById(R.id.tl_pin)).getSwitchButton());
            // Turning the lock on asks for the current PIN, which is 1234 here.
            enterPin(flow, pinDialog(flow, screen), "1234");
            assertTrue(flow.waitFor(() -> state.pinEnabled));
        }
    }

    @Test
    public void changingThePinStoresTheNewPin() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            PinSettingsActivity settings = openPinSettings(flow, s -> {
                s.pinEnabled = true;
                // pinVerified is set so the settings screen opens without first asking for the
                // PIN.
                s.pinVerified = true;
            });
            AppFlow.tap(settings.findViewById(R.id.tl_pin_modify_entry));
            PinModifyActivity screen = (PinModifyActivity) flow.next();
            type(screen, R.id.current_pin_et, "1234");
            type(screen, R.id.new_pin_et, "5678");
            type(screen, R.id.confirm_pin_et, "5678");
            // The PIN change is submitted through the screen's done menu item, not a button.
            shadowOf(screen).clickMenuItem(R.id.common_done);
            assertTrue(flow.waitFor(() -> "5678".equals(state.simPin) && screen.isFinishing()));
        }
    }

    @Test
    public void turningAutoUnlockOnKeepsTheSimUnlockedAfterARestart() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            PinSettingsActivity screen = openPinSettings(flow, s -> {
                s.pinEnabled = true;
                s.pinVerified = true;
            });
            String autoUnlock = screen.getString(R.string.pin_auto_unlock);
            TPTwoLineItemView row = MobileNetworkTest.row(screen, autoUnlock);
            AppFlow.tap(row.getSwitchButton());
            assertTrue(flow.waitFor(() -> state.autoUnlock));
            // The reboot runs under the state's lock, like the device's own changes, and the SIM
            // status right after it is checked with auto-unlock on.
            synchronized (state) {
                state.reboot();
            }
            assertEquals(5, state.simStatus);
        }
    }

    @Test
    public void aUssdCodeGetsItsReplyAndTheSessionCanBeCancelled() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            // This productID makes the device offer a feature list, which USSD depends on.
            Activity home = home(flow, s -> s.productID = MobileNetworkTest.FEATURE_LIST_MODEL);
            // The tools page lists USSD once the app has read the device's feature list.
            assertTrue(flow.waitFor(() -> FeatureRepository.getInstance().getFeatureInfoLiveData().getValue() != null));
            AppFlow.tap(home.findViewById(R.id.main_page_tools));
            flow.idle();
            RecyclerView tools = home.findViewById(R.id.recyclerView);
            // The RecyclerView binds only rows in view, so it scrolls to the last row to put the
            // USSD entry on screen.
            tools.scrollToPosition(tools.getAdapter().getItemCount() - 1);
            flow.idle();
            UssdActivity screen = (UssdActivity) MobileNetworkTest.open(flow, home, home.getString(R.string.ussd));
            ((TPTextField) screen.findViewById(R.id.ussd_code_input)).getEditText().setText("*100#");
            flow.idle();
            AppFlow.tap(screen.findViewById(R.id.ussd_btn_send));
            // The reply is the one the device's state maps to "*100#".
            String reply = state.ussdReplies.get("*100#");
            assertTrue(AppFlow.text(screen), flow.waitFor(() -> AppFlow.text(screen).contains(reply)));
            MobileNetworkTest.click(screen, screen.getString(R.string.common_cancel));
            // Cancel must end the device's USSD session, not just clear the page.
            assertTrue(flow.waitFor(() -> state.ussdSessionStatus == 0 && state.ussdStatus == 2));
            assertTrue(flow.waitFor(() -> !AppFlow.text(screen).contains(reply)));
        }
    }
}
