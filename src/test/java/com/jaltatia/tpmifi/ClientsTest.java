/*
 * Robolectric tests of the clients screens: the online and blocked lists, blocking and unblocking,
 * renaming, and speed and usage limits, each run through AppFlow against flow.device's state.
 * openClients logs in, waits for the feature list and opens the clients page. The helpers then
 * find rows by the text they show, walking view trees depth-first and joining visible texts with "
 * | ". Taps go through tap, which fails when the view is not shown. A screen opened for a result
 * hands it back through returnResult, as the Robolectric shadow does not deliver it on its own.
 */
package com.jaltatia.tpmifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.tpmifi.ui.clients.DeviceDetailActivity;
import com.jaltatia.tpmifi.ui.clients.NewWifiUsersActivity;
import com.jaltatia.tpmifi.ui.clients.RateLimitActivity;
import com.jaltatia.tpmifi.ui.clients.UsageLimitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.blocked.BlockedDevicesFragment;
import app.databinding.ItemBinding;
import app.repository2.FeatureRepository;
import devicestub.Client;
import devicestub.DeviceState;
import devicestub.MacFiltersModule;
import devicestub.Request;

/** Connected clients: list, block and unblock, rename, speed and usage limits. */
@RunWith(RobolectricTestRunner.class)
public class ClientsTest {
    /**
     * MAC of the client listed as Laptop; rows and DeviceState lookups use it to find that client.
     */
    private static final String LAPTOP_MAC = "02-00-00-00-00-11";

    /** Logs in and opens the clients page, once it lists the stand-in's clients. */
    private static NewWifiUsersActivity openClients(AppFlow flow) throws Exception {
        // A model the app does not list by name, so it reads the device's feature list (client
        // rename, speed and usage limits).
        flow.device.getState().productID = "73509999";
        // Login goes through the home flow first; the clients page is then started directly rather
        // than through the tools page.
        flow.home(StartFlowTest.DEVICE_PASSWORD);
        // Waits for the shared FeatureRepository to hold the feature info, so the page that opens
        // next can read it.
        assertTrue(flow.waitFor(() -> FeatureRepository.getInstance().getFeatureInfoLiveData().getValue() != null));
        NewWifiUsersActivity clients = flow.start(NewWifiUsersActivity.class);
        // The failure message is the page's whole visible text.
        assertTrue(AppFlow.text(clients), flow.waitFor(() -> shows(onlineList(clients), "Laptop")));
        return clients;
    }

    private static RecyclerView onlineList(Activity clients) {
        return clients.findViewById(R.id.online_devices_rv);
    }

    private static View blockedPage(NewWifiUsersActivity clients) {
        // The blocked page is a fragment, so it is found among the activity's attached fragments
        // rather than in its own layout.
        for (Fragment f : clients.getSupportFragmentManager().getFragments()) {
            if (f instanceof BlockedDevicesFragment) {
                // A fragment whose view has not been created yet returns null here.
                return f.getView();
            }
        }
        throw new AssertionError("no blocked list");
    }

    private static RecyclerView blockedList(NewWifiUsersActivity clients) {
        return firstList(blockedPage(clients));
    }

    private static RecyclerView firstList(View view) {
        // Depth-first in child order, returning the first RecyclerView found, or null when the
        // tree has none.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void texts(View view, List<String> out) {
        // An INVISIBLE or GONE view drops its whole subtree, so only what the user can see in that
        // subtree is collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // Texts are added in depth-first child order, which is the order the assertions spell out.
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static String text(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        // A row showing name, MAC and usage gives "Laptop | " + LAPTOP_MAC + " | 0MB/2GB".
        return String.join(" | ", out);
    }

    private static boolean shows(RecyclerView list, String text) {
        return row(list, text) != null;
    }

    /** The row of the list that shows the text, or null. */
    private static ItemBinding row(RecyclerView list, String text) {
        // Only rows the RecyclerView has laid out are searched, and none when the list is not
        // shown. A row scrolled away or on a hidden tab is therefore reported as absent.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            // The row's data binding gives access to its itemView, whose trailing icon and click
            // are used by the tests.
            if (text(list.getChildAt(i)).contains(text)) return DataBindingUtil.getBinding(list.getChildAt(i));
        }
        return null;
    }

    /** Taps the row's block/unblock icon and then the popup's action. */
    private static void rowAction(AppFlow flow, RecyclerView list, String name, String action) {
        // row returns null when the name is not shown, so callers must wait for the row before
        // calling this.
        tap(row(list, name).itemView.getTrailingIcon());
        flow.idle();
        // The action appears in a popup window, not a dialog, so the latest popup is read through
        // the application shadow.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup must hold exactly one text, the expected action; its first child is the entry
        // that is tapped.
        assertEquals(action, text(popup));
        AppFlow.tap(((ViewGroup) popup).getChildAt(0));
    }

    /** Taps a view, which the user can only do while it is shown. */
    private static void tap(View view) {
        // performClick alone would also fire on a hidden view; the assertion limits the test to
        // what a user could tap.
        assertTrue(view + " is not shown", view.isShown());
        view.performClick();
    }

    /** Hands the result the screen finished with back to the screen that opened it. */
    private static void returnResult(Activity opener, Activity opened) {
        assertTrue(opened.isFinishing());
        // Passes the finished screen's own intent, result code and result data to the opener's
        // result handling.
        shadowOf(opener).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    @Test
    public void theClientsPageListsTheDevicesOnlineClients() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            Client laptop = flow.device.getState().client(LAPTOP_MAC);
            // Usage limits are in MB, so 2048 shows below as 2GB.
            laptop.enableUsageLimit = true;
            laptop.usageLimit = 2048;
            NewWifiUsersActivity clients = openClients(flow);
            String shown = text(onlineList(clients));
            assertTrue(shown, shown.contains("Phone"));
            // Each row shows the name, the MAC below it and the usage against the limit once
            String laptopRow = "Laptop | " + LAPTOP_MAC + " | 0MB/2GB";
            // Equality checks the whole row, so any extra visible text in it fails the test;
            // waitFor gives the usage time to load after the row first shows.
            assertTrue(text(onlineList(clients)), flow.waitFor(() -> text(row(onlineList(clients), "Laptop").getRoot()).equals(laptopRow)));
            // With no client blocked, the blocked page shows only the empty-list message.
            assertEquals(clients.getString(R.string.wifi_users_no_blocked_devices), text(blockedPage(clients)));
        }
    }

    @Test
    public void aBlockedClientMovesToTheBlockedListAndUnblockingBringsItBack() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            NewWifiUsersActivity clients = openClients(flow);

            rowAction(flow, onlineList(clients), "Laptop", "Block");
            // The device state changes before the lists refresh, so the test waits for each in
            // turn.
            assertTrue(flow.waitFor(() -> state.denied(LAPTOP_MAC) != null));
            assertTrue(text(blockedList(clients)), flow.waitFor(() -> shows(blockedList(clients), "Laptop")));
            // Blocking moves the row rather than copying it: Laptop leaves the online list while
            // Phone stays.
            assertFalse(text(onlineList(clients)), shows(onlineList(clients), "Laptop"));
            assertTrue(shows(onlineList(clients), "Phone"));
            rowAction(flow, onlineList(clients), "Phone", "Block");
            // Two entries show the second block was added next to the first rather than replacing
            // it.
            assertTrue(flow.waitFor(() -> shows(blockedList(clients), "Phone") && state.denyList.size() == 2));
            assertTrue(shows(blockedList(clients), "Laptop"));

            // Both at once: edit mode on the blocked page, select all, unblock.
            tap(clients.findViewById(R.id.wifi_users_tab_blocked));
            // With the blocked tab active, title_right switches that tab to edit mode, where
            // select all marks both rows.
            tap(clients.findViewById(R.id.title_right));
            tap(clients.findViewById(R.id.wifi_users_select_all));
            // Idling applies the selection so the unblock button is there when it is looked up.
            flow.idle();
            // The unblock button is found through the blocked list's root view, which covers the
            // whole window.
            tap(blockedList(clients).getRootView().findViewById(R.id.wifi_users_unblock));
            assertTrue(flow.waitFor(() -> state.denyList.isEmpty()));
            // Unblocked clients return to the online list, and the blocked page goes back to its
            // empty message.
            assertTrue(flow.waitFor(() -> shows(onlineList(clients), "Laptop") && shows(onlineList(clients), "Phone")));
            assertEquals(clients.getString(R.string.wifi_users_no_blocked_devices), text(blockedPage(clients)));
        }
    }

    @Test
    public void aBlockTheDeviceRefusedIsNotSentWithTheNextBlock() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            DeviceState state = flow.device.getState();
            NewWifiUsersActivity clients = openClients(flow);
            // The device refuses the Laptop's block and the reload of the filters after it.
            MacFiltersModule filters = new MacFiltersModule();
            AtomicInteger refusals = new AtomicInteger(2);
            // refusals starts at 2 and getAndDecrement returns the old value, so the first two
            // calls see 2 and 1 and get result 1. The third call sees 0 and reaches the real
            // module.
            flow.device.register("macFilters", r -> refusals.getAndDecrement() > 0 ? Request.result(1) : filters.handle(r));
            rowAction(flow, onlineList(clients), "Laptop", "Block");
            // Waits until both refusals are used up before the second block, so the Phone block is
            // handled normally.
            assertTrue(flow.waitFor(() -> refusals.get() <= 0));
            rowAction(flow, onlineList(clients), "Phone", "Block");
            assertTrue(flow.waitFor(() -> state.denied("02-00-00-00-00-10") != null));
            // Only the Phone is on the deny list: the refused Laptop block was not sent along with
            // it.
            assertNull(state.denied(LAPTOP_MAC));
        }
    }

    @Test
    public void renamingAClientSavesTheNameOnTheDevice() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            NewWifiUsersActivity clients = openClients(flow);
            // Outside edit mode, tapping a row opens that client's detail page.
            tap(row(onlineList(clients), "Laptop").itemView);
            DeviceDetailActivity detail = (DeviceDetailActivity) flow.next();
            assertTrue(AppFlow.text(detail), AppFlow.text(detail).contains(LAPTOP_MAC));

            rename(flow, detail, "Work laptop");
            assertTrue(flow.waitFor(() -> "Work laptop".equals(flow.device.getState().client(LAPTOP_MAC).name)));
            assertTrue(AppFlow.text(detail), flow.waitFor(() -> AppFlow.text(detail).contains("Work laptop")));
            assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        }
    }

    @Test
    public void anEmptyClientNameIsRefused() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            NewWifiUsersActivity clients = openClients(flow);
            tap(row(onlineList(clients), "Laptop").itemView);
            DeviceDetailActivity detail = (DeviceDetailActivity) flow.next();

            rename(flow, detail, "");
            String failed = detail.getString(R.string.common_save_failed);
            // An empty name brings up the save-failed text and leaves the device's name as it was.
            assertTrue(AppFlow.text(detail), flow.waitFor(() -> AppFlow.text(detail).contains(failed)));
            assertEquals("Laptop", flow.device.getState().client(LAPTOP_MAC).name);
        }
    }

    private static void rename(AppFlow flow, DeviceDetailActivity detail, String name) {
        tap(detail.findViewById(R.id.device_detail_rename));
        flow.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's input is found as the first EditText in its view tree.
        EditText input = firstEditText(dialog.getWindow().getDecorView());
        assertNotNull(input);
        input.setText(name);
        // The positive button goes through tap, so it must be shown.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static EditText firstEditText(View view) {
        // The same depth-first walk as firstList, stopping at the first EditText.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void speedAndUsageLimitsAreSavedForTheSelectedClient() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            Client laptop = flow.device.getState().client(LAPTOP_MAC);
            NewWifiUsersActivity clients = openClients(flow);

            selectLaptop(flow, clients);
            // With the Laptop selected in edit mode, set rate opens the rate screen for it.
            tap(clients.findViewById(R.id.wifi_users_set_rate));
            RateLimitActivity rate = (RateLimitActivity) flow.next();
            ((CompoundButton) rate.findViewById(R.id.rate_limit_download_switch)).setChecked(true);
            ((EditText) rate.findViewById(R.id.rate_limit_download)).setText("512");
            // Only the download switch is turned on, so the upload limit is expected to stay -1.
            tap(rate.findViewById(R.id.title_right));
            // Without this hand-back the clients page never receives the result, and no limit is
            // sent.
            returnResult(clients, rate);
            assertTrue(flow.waitFor(() -> laptop.enableRateLimit));
            View selectAll = clients.findViewById(R.id.wifi_users_select_all);
            // Select all disappearing shows that the page left edit mode after saving.
            assertTrue(flow.waitFor(() -> selectAll.getVisibility() == View.GONE));
            // The delta of 0 makes each floating-point comparison exact.
            assertEquals(512, laptop.downloadLimit, 0);
            assertEquals(-1, laptop.uploadLimit, 0);

            selectLaptop(flow, clients);
            tap(clients.findViewById(R.id.wifi_users_set_usage));
            UsageLimitActivity usage = (UsageLimitActivity) flow.next();
            ((EditText) usage.findViewById(R.id.usage_limit_value)).setText("2");
            ((Spinner) usage.findViewById(R.id.usage_limit_unit)).setSelection(1);
            // Idling lets the spinner's selection take effect before the save reads it.
            flow.idle();
            tap(usage.findViewById(R.id.title_right));
            returnResult(clients, usage);
            assertTrue(flow.waitFor(() -> laptop.enableUsageLimit));
            // Unit index 1 scales the typed value by 1024: "2" becomes 2048.
            assertEquals(2048, laptop.usageLimit, 0);
            // The list's usage text follows the new limit: 0MB used out of 2GB.
            assertTrue(text(onlineList(clients)), flow.waitFor(() -> text(onlineList(clients)).contains("0MB/2GB")));
        }
    }

    @Test
    public void aUsageLimitOfOnlyADecimalPointIsRefused() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            NewWifiUsersActivity clients = openClients(flow);
            selectLaptop(flow, clients);
            tap(clients.findViewById(R.id.wifi_users_set_usage));
            UsageLimitActivity usage = (UsageLimitActivity) flow.next();
            ((EditText) usage.findViewById(R.id.usage_limit_value)).setText(".");
            // A lone "." is not a number, so saving is refused and the screen stays open.
            tap(usage.findViewById(R.id.title_right));
            flow.idle();
            assertFalse(usage.isFinishing());
        }
    }

    @Test
    public void theClientDetailPageSavesAUsageAllowanceAndASpeedLimit() throws Exception {
        try (AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false)) {
            Client laptop = flow.device.getState().client(LAPTOP_MAC);
            NewWifiUsersActivity clients = openClients(flow);
            tap(row(onlineList(clients), "Laptop").itemView);
            DeviceDetailActivity detail = (DeviceDetailActivity) flow.next();

            ((CompoundButton) detail.findViewById(R.id.usage_limit_toggle)).setChecked(true);
            ((EditText) detail.findViewById(R.id.device_detail_allowance)).setText("500");
            ((CompoundButton) detail.findViewById(R.id.rate_limit_upload_switch)).setChecked(true);
            ((EditText) detail.findViewById(R.id.rate_limit_upload)).setText("2");
            ((Spinner) detail.findViewById(R.id.rate_limit_upload_unit)).setSelection(1);
            // Idling lets the switches and the spinner settle before the save reads them.
            flow.idle();
            tap(detail.findViewById(R.id.title_right));
            // This page saves on its own and finishes, so no result needs handing back.
            assertTrue(AppFlow.text(detail), flow.waitFor(detail::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
            assertTrue(laptop.enableUsageLimit && laptop.enableRateLimit);
            // The allowance is stored as typed, 500. Upload "2" with unit index 1 becomes 2048,
            // and download stays -1 because its switch was never turned on.
            assertEquals(500, laptop.usageLimit, 0);
            assertEquals(2048, laptop.uploadLimit, 0);
            assertEquals(-1, laptop.downloadLimit, 0);
        }
    }

    /** Edit mode on the online page, then a tap on the Laptop row. */
    private static void selectLaptop(AppFlow flow, NewWifiUsersActivity clients) {
        // Idling between steps lets edit mode rebuild the rows before one is tapped; a row tapped
        // in edit mode is selected instead of opened.
        flow.idle();
        tap(clients.findViewById(R.id.title_right));
        flow.idle();
        tap(row(onlineList(clients), "Laptop").itemView);
        flow.idle();
    }
}
