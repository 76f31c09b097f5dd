/*
 * Drives the mobile network screens against `flow.device` and checks the device state after each
 * UI action. Each test opens an `AppFlow` and may change the `DeviceState` before login through
 * the set-up consumer that `openNetworkSettings` or `openApnSettings` takes. It then moves between
 * screens by tapping views found by id or by their shown text, and waits with `flow.waitFor` until
 * the device state or the screen reflects the tap. The text helpers search only the visible view
 * tree and climb to a clickable ancestor or to a row view. The four repositories are singletons,
 * so `@After` clears them so that one test's loaded settings do not reach the next.
 */
package com.jaltatia.tpmifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.tpmifi.ui.internetsetting.ApnEditActivity;
import com.jaltatia.tpmifi.ui.internetsetting.ApnSettingsActivity;
import com.jaltatia.tpmifi.ui.internetsetting.CarrierActivity;
import com.jaltatia.tpmifi.ui.internetsetting.NetworkBandActivity;
import com.jaltatia.tpmifi.ui.internetsetting.NetworkModeSettingsActivity;
import com.jaltatia.tpmifi.ui.internetsetting.NetworkSettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import devicestub.ApnProfile;
import app.repository2.FeatureRepository;
import app.repository2.SimLockManager;
import app.repository2.StatusManager;
import app.repository2.WanRepository;
import devicestub.DeviceState;

/** Mobile network: data and roaming switches, disconnect reason, network mode, APN profiles, carrier, LTE bands. */
@RunWith(RobolectricTestRunner.class)
public class MobileNetworkTest {
    /** A model the app has no built-in entry for, so it reads the device's feature list (band lock, USSD). */
    static final String FEATURE_LIST_MODEL = "73600001";

    /** The next test starts the app as a new process would, without this device's cached settings. */
    @After
    public void forgetTheCachedSettings() {
        WanRepository.getInstance().clear();
        SimLockManager.getInstance().clear();
        StatusManager.getInstance().clear();
        FeatureRepository.getInstance().clear();
    }

    /** Sets up the stand-in, opens the network settings from the home page's network entry once they are loaded. */
    private static NetworkSettingsActivity openNetworkSettings(AppFlow flow, Consumer<DeviceState> setUp) throws Exception {
        // The set-up runs before login, so the app's first requests already see the changed state.
        setUp.accept(flow.device.getState());
        Activity home = flow.home(StartFlowTest.DEVICE_PASSWORD);
        // Waiting for the operator name makes sure the home page has read the device's status
        // before its network entry is tapped.
        assertTrue(flow.waitFor(() -> AppFlow.text(home).contains(flow.device.getState().operatorName)));
        if (FEATURE_LIST_MODEL.equals(flow.device.getState().productID)) {
            // The band row shows once the app has read the device's feature list.
            assertTrue(flow.waitFor(() -> FeatureRepository.getInstance().getFeatureInfoLiveData().getValue() != null));
        }
        // Only one entry from the home page is used, so every network test goes through this same
        // path.
        AppFlow.tap(home.findViewById(R.id.main_network_entry));
        NetworkSettingsActivity screen = (NetworkSettingsActivity) flow.next();
        TPTwoLineItemView data = screen.findViewById(R.id.tl_mobile_data);
        // The mobile data switch turning on shows that the screen has loaded the device's data
        // state. Tests then tap switches without racing that load. The device log is added to the
        // failure message.
        assertTrue(AppFlow.text(screen) + flow.device.getState().log, flow.waitFor(() -> data.getSwitchButton().isChecked()));
        return screen;
    }

    /** Taps the shown view that carries the text (or its clickable parent) and returns the screen the app opens. */
    static Activity open(AppFlow flow, Activity screen, String text) throws Exception {
        click(screen, text);
        return flow.next();
    }

    static void click(Activity screen, String text) {
        // Searching the whole window first lets a failure list every shown text before the click
        // is attempted.
        assertTrue(text + " not shown in: " + AppFlow.text(screen), find(screen.getWindow().getDecorView(), text) != null);
        click(screen.getWindow().getDecorView(), text);
    }

    static void click(View root, String text) {
        View view = find(root, text);
        assertTrue(text + " not shown", view != null);
        // Labels usually carry no click listener, so the loop climbs from the matched text to the
        // nearest ancestor that has one. The text must sit under some clickable view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        AppFlow.tap(view);
    }

    /** The list row that shows the text. */
    static TPTwoLineItemView row(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        // The loop climbs to the enclosing two-line row. If the text is missing, or no such row
        // encloses it, `view` ends as null and the assertion below fails.
        while (view != null && !(view instanceof TPTwoLineItemView)) {
            view = (View) view.getParent();
        }
        assertTrue(text + " not shown in: " + AppFlow.text(screen), view != null);
        return (TPTwoLineItemView) view;
    }

    /**
     * This is a depth-first search that returns the first match in child order. A hidden view
     * makes `isShown` false for its whole subtree, so hidden text is never matched.
     * `contentEquals` compares characters, so styled or non-`String` text still matches.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Long-presses the row at `position`, then taps the entry in the action dialog whose text
     * equals `action`. `position` is a child index among the rows the list has laid out. If no
     * entry matches, nothing is tapped.
     */
    private static void longPressProfile(AppFlow flow, ApnSettingsActivity screen, int position, String action) {
        ListView list = screen.findViewById(R.id.apn_list);
        AppFlow.longPress(list.getChildAt(position));
        // The long-press dialog must be shown before `getLatestDialog` reads it, so the looper is
        // idled first.
        flow.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView actions = dialog.getListView();
        for (int i = 0; i < actions.getCount(); i++) {
            if (action.equals(actions.getItemAtPosition(i))) {
                AppFlow.tap(actions.getChildAt(i));
            }
        }
        // Idling lets the chosen action start its screen or request before the caller continues.
        flow.idle();
    }

    /**
     * Opens the APN settings and waits until the list holds one row per device profile. The row
     * positions that later taps use then exist.
     */
    private static ApnSettingsActivity openApnSettings(AppFlow flow, Consumer<DeviceState> setUp) throws Exception {
        NetworkSettingsActivity settings = openNetworkSettings(flow, setUp);
        AppFlow.tap(settings.findViewById(R.id.tl_network_apn_mgmt_setting_entry));
        ApnSettingsActivity screen = (ApnSettingsActivity) flow.next();
        // The size is read after set-up, so it counts any profile the set-up added.
        int profiles = flow.device.getState().profiles.size();
        assertTrue(flow.waitFor(() -> ((ListView) screen.findViewById(R.id.apn_list)).getCount() == profiles));
        return screen;
    }

    /**
     * Enters the profile name and APN, then taps the title bar's right button to save. Empty
     * strings are allowed here so that tests can check the form's validation.
     */
    private static void fill(Activity form, String profileName, String apn) {
        ((EditText) form.findViewById(R.id.apn_profile_name_edit)).setText(profileName);
        ((EditText) form.findViewById(R.id.apn_apn_name_edit)).setText(apn);
        AppFlow.tap(form.findViewById(R.id.title_right));
    }

    @Test
    public void switchingMobileDataOffTurnsTheDevicesDataOff() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            NetworkSettingsActivity screen = openNetworkSettings(flow, s -> { });
            AppFlow.tap(((TPTwoLineItemView) screen.findViewById(R.id.tl_mobile_data)).getSwitchButton());
            // The test waits for the device to report data switched off. `connectStatus` is read
            // only after that, once the switch has been handled.
            assertTrue(flow.waitFor(() -> state.dataSwitchStatus == 0));
            assertEquals(1, state.connectStatus);
        }
    }

    @Test
    public void switchingRoamingOnConnectsTheRoamingDevice() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            // Setting `roaming` before login makes the home page show its roaming prompt on the
            // first status read.
            state.roaming = 1;
            Activity home = flow.home(StartFlowTest.DEVICE_PASSWORD);
            // The home page says why the roaming device has no data, and leads to the switch
            String prompt = home.getString(R.string.dlg_data_roaming_title) + " | " + home.getString(R.string.dlg_data_roaming_msg)
                    + " | " + home.getString(R.string.dlg_data_roaming_positive_btn) + " | " + home.getString(R.string.common_cancel);
            // `dialogText` joins the dialog's texts with " | ", so the whole prompt is built in
            // that form and compared exactly.
            assertTrue(AppFlow.dialogText(), flow.waitFor(() -> prompt.equals(AppFlow.dialogText())));
            AppFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn));
            NetworkSettingsActivity screen = (NetworkSettingsActivity) flow.next();
            TPTwoLineItemView roaming = screen.findViewById(R.id.tl_data_roaming);
            TPTwoLineItemView data = screen.findViewById(R.id.tl_mobile_data);
            // The data switch is awaited first so that the screen's own load cannot overwrite the
            // roaming tap that follows.
            assertTrue(flow.waitFor(() -> data.getSwitchButton().isChecked()));
            AppFlow.tap(roaming.getSwitchButton());
            assertTrue(flow.waitFor(() -> state.roamingEnabled));
            assertEquals(4, state.connectStatus);
        }
    }

    @Test
    public void theNetworkSettingsShowWhyTheDeviceIsDisconnected() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            // With roaming set and roaming not enabled on the device, the settings screen shows
            // the roaming reason for having no data.
            NetworkSettingsActivity screen = openNetworkSettings(flow, s -> s.roaming = 1);
            String reason = screen.getString(R.string.network_disconnected_reason_roaming_new);
            assertTrue(AppFlow.text(screen), flow.waitFor(() -> AppFlow.text(screen).contains(reason)));
        }
    }

    @Test
    public void choosing4gOnlySetsTheDevicesPreferredMode() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            NetworkSettingsActivity settings = openNetworkSettings(flow, s -> { });
            // The mode row is found by its shown label. "4G preferred" is the mode the device
            // starts in, as the next assertion checks on the mode screen.
            NetworkModeSettingsActivity screen = (NetworkModeSettingsActivity) open(flow, settings,
                    settings.getString(R.string.network_4g_pref));
            assertEquals(R.id.network_mode_4g_pref, ((RadioGroup) screen.findViewById(R.id.network_mode_group)).getCheckedRadioButtonId());
            AppFlow.tap(screen.findViewById(R.id.network_mode_4g_only));
            AppFlow.tap(screen.findViewById(R.id.title_right));
            // Saving must both change the device's preferred mode and close the mode screen.
            assertTrue(flow.waitFor(() -> state.networkPreferredMode == 2 && screen.isFinishing()));
        }
    }

    @Test
    public void addingAnApnProfileStoresItOnTheDevice() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            ApnSettingsActivity list = openApnSettings(flow, s -> { });
            AppFlow.tap(list.findViewById(R.id.title_right));
            ApnEditActivity form = (ApnEditActivity) flow.next();
            fill(form, "Work", "work.apn");
            // The device starts with one profile, so the new profile is appended at index 1.
            assertTrue(flow.waitFor(() -> state.profiles.size() == 2 && form.isFinishing()));
            assertEquals("Work", state.profiles.get(1).profileName);
            assertEquals("work.apn", state.profiles.get(1).ipv4Apn);
        }
    }

    @Test
    public void editingAnApnProfileChangesItsApnOnTheDevice() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            ApnSettingsActivity list = openApnSettings(flow, s -> { });
            // Position 0 is the device's starting profile, named Stub_Internet with APN
            // internet.stub, as the next two assertions check.
            longPressProfile(flow, list, 0, list.getString(R.string.common_edit));
            ApnEditActivity form = (ApnEditActivity) flow.next();
            assertEquals("internet.stub", ((EditText) form.findViewById(R.id.apn_apn_name_edit)).getText().toString());
            assertTrue(AppFlow.text(form), AppFlow.text(form).contains("Stub_Internet"));
            ((EditText) form.findViewById(R.id.apn_apn_name_edit)).setText("fast.stub");
            AppFlow.tap(form.findViewById(R.id.title_right));
            // The wait covers both the device's stored APN and the form closing. On failure it
            // prints the form and the device log.
            assertTrue(AppFlow.text(form) + state.log, flow.waitFor(() -> "fast.stub".equals(state.profiles.get(0).ipv4Apn) && form.isFinishing()));
        }
    }

    @Test
    public void deletingAnAddedApnProfileRemovesItFromDeviceAndList() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            // The set-up adds a second profile, which becomes row 1. The test deletes that row,
            // not the device's starting profile.
            ApnSettingsActivity list = openApnSettings(flow, s -> s.profiles.add(added("Work", "work.apn")));
            longPressProfile(flow, list, 1, list.getString(R.string.common_delete));
            assertTrue(flow.waitFor(() -> state.profiles.size() == 1));
            // The device and the list are checked separately, because the list must also refresh
            // after the deletion.
            assertTrue(flow.waitFor(() -> ((ListView) list.findViewById(R.id.apn_list)).getCount() == 1));
        }
    }

    @Test
    public void tappingAnApnProfileMakesItTheActiveOne() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            ApnSettingsActivity list = openApnSettings(flow, s -> s.profiles.add(added("Work", "work.apn")));
            ListView profiles = list.findViewById(R.id.apn_list);
            AppFlow.tap(profiles.getChildAt(1));
            // The profile at row 1 was built by `added` with `profileID` 1, and the device must
            // now report 1 as its active profile.
            assertTrue(flow.waitFor(() -> state.activeProfile == 1));
        }
    }

    @Test
    public void theApnFormRefusesAnEmptyNameOrApnWithItsMessage() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            ApnSettingsActivity list = openApnSettings(flow, s -> { });
            AppFlow.tap(list.findViewById(R.id.title_right));
            ApnEditActivity form = (ApnEditActivity) flow.next();
            // With an empty name and a valid APN, the form must show the name message.
            fill(form, "", "work.apn");
            String noName = form.getString(R.string.apn_profile_name_please_enter2);
            assertTrue(AppFlow.text(form), flow.waitFor(() -> AppFlow.text(form).contains(noName)));
            // Then a name with an empty APN must show the APN message.
            fill(form, "Work", "");
            String noApn = form.getString(R.string.apn_name_please_enter);
            assertTrue(AppFlow.text(form), flow.waitFor(() -> AppFlow.text(form).contains(noApn)));
            // Neither save reached the device, which still has only its starting profile, and the
            // form stays open.
            assertEquals(1, state.profiles.size());
            assertTrue(form.isFinishing() == false);
        }
    }

    @Test
    public void choosingACarrierFromTheScanRegistersOnIt() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            NetworkSettingsActivity settings = openNetworkSettings(flow, s -> { });
            AppFlow.tap(settings.findViewById(R.id.tl_network_carrier_entry));
            CarrierActivity screen = (CarrierActivity) flow.next();
            AppFlow.tap(screen.findViewById(R.id.carrier_manual_entry));
            ListView carriers = screen.findViewById(R.id.carrier_list);
            // Tapping the manual entry starts a scan. The wait lasts until the carrier list is
            // shown with both carriers the device returns.
            assertTrue(AppFlow.text(screen), flow.waitFor(() -> carriers.isShown() && carriers.getCount() == 2));
            assertTrue(AppFlow.text(screen), AppFlow.text(screen).contains("Other Net (00102)"));
            // Row 1 is the second carrier, Other Net with code 00102.
            AppFlow.tap(carriers.getChildAt(1));
            assertTrue(flow.waitFor(() -> "00102".equals(state.selectedOperator) && screen.isFinishing()));
            // A manual choice must also set the device's selection mode, not just its operator.
            assertEquals(1, state.networkSelectionMode);
        }
    }

    @Test
    public void choosingAutomaticCarrierLeavesTheManualChoice() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            NetworkSettingsActivity settings = openNetworkSettings(flow, s -> {
                // Starting in manual mode on 00102 gives the automatic choice a manual setting to
                // leave.
                s.networkSelectionMode = 1;
                s.selectedOperator = "00102";
            });
            AppFlow.tap(settings.findViewById(R.id.tl_network_carrier_entry));
            CarrierActivity screen = (CarrierActivity) flow.next();
            AppFlow.tap(screen.findViewById(R.id.carrier_auto_entry));
            assertTrue(flow.waitFor(() -> state.networkSelectionMode == 0 && screen.isFinishing()));
            // Choosing automatic must also clear the stored operator to an empty string.
            assertEquals("", state.selectedOperator);
        }
    }

    @Test
    public void lockingBandsAfterABandSearchSetsThemOnTheDevice() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            // This model makes the app read the device's feature list, which is what shows the
            // band row.
            NetworkSettingsActivity settings = openNetworkSettings(flow, s -> s.productID = FEATURE_LIST_MODEL);
            // The band row is found by its "Auto" label, which it shows while automatic bands are
            // on.
            NetworkBandActivity screen = (NetworkBandActivity) open(flow, settings, settings.getString(R.string.common_auto));
            // Turning automatic bands off starts a band search.
            AppFlow.tap(((TPSingleLineItemView) screen.findViewById(R.id.network_data_toggle_lv)).getSwitchButton());
            // The band list is found by type because the code here looks it up by no id.
            RecyclerView bands = findRecycler(screen.getWindow().getDecorView());
            // The search must fill one row per band in the device's supported list.
            assertTrue(AppFlow.text(screen), flow.waitFor(() -> bands.getAdapter().getItemCount() == state.supportedBands.length));
            // Row 1 must be laid out before its view holder can be tapped.
            assertTrue(flow.waitFor(() -> bands.findViewHolderForAdapterPosition(1) != null));
            // Each row reads its band's number.
            assertTrue(AppFlow.text(screen), AppFlow.text(screen).contains("| Band 1 | Band 3 |"));
            // Only row 1, Band 3, is tapped, yet the saved list is expected to be {1, 3}. Band 1
            // is therefore already selected when the search ends.
            AppFlow.tap(bands.findViewHolderForAdapterPosition(1).itemView);
            // Save is a menu item, so it is clicked through the activity's shadow rather than
            // through a view.
            shadowOf(screen).clickMenuItem(R.id.common_save);
            assertTrue(AppFlow.text(screen) + state.log, flow.waitFor(() -> state.bandSelectionMode == 1));
            assertArrayEquals(new int[]{1, 3}, state.bandSelectedList);
        }
    }

    /**
     * Unlike `find`, this search ignores visibility and returns the first `RecyclerView` in
     * depth-first order, or null if there is none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Only the id, name and IPv4 APN are set. Every other field keeps the default `ApnProfile`
     * gives it.
     */
    private static ApnProfile added(String name, String apn) {
        ApnProfile p = new ApnProfile();
        p.profileID = 1;
        p.profileName = name;
        p.ipv4Apn = apn;
        return p;
    }
}
