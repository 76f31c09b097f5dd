/*
 * Walks the tools page's system tools with the simulated device of AppFlow and asserts both what
 * the app shows and where the DeviceState ends up. openTool goes from the home page to any tool,
 * and SdCardTest uses it too. find locates visible views by exact text, tapDialog answers the
 * latest dialog, and runClock moves the main looper's clock past waits the app posts after reboot,
 * firmware update and quick setup. Some tests change DeviceState before opening a screen (added
 * profiles, a profile limit, a cleared token) to set the case they check. The device's answers are
 * read back from its fields and its request log.
 */
package com.jaltatia.tpmifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.text.TPInnerErrorTextField;
import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.ui.login.LoginActivity;
import com.jaltatia.tpmifi.ui.main.ConnectionFailedActivity;
import com.jaltatia.tpmifi.ui.main.ConnectionFailedHelpActivity;
import com.jaltatia.tpmifi.ui.main.LoadingActivity;
import com.jaltatia.tpmifi.ui.quicksetup.QuickSetupActivity;
import com.jaltatia.tpmifi.ui.quicksetup.TimeZoneListActivity;
import com.jaltatia.tpmifi.ui.systemtools.AccountModifyActivity;
import com.jaltatia.tpmifi.ui.systemtools.FirmwareUpdateActivity;
import com.jaltatia.tpmifi.ui.systemtools.LogoutBufferActivity;
import com.jaltatia.tpmifi.ui.systemtools.SystemToolsActivity;
import com.jaltatia.tpmifi.ui.wirelesssetting.ConnectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import devicestub.ApnProfile;
import devicestub.DeviceState;

/**
 * System tools from the tools page: log out, the admin password, reboot, power off, factory reset,
 * firmware update, and the quick setup wizard with its time zone step.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemToolsTest {
    /**
     * The device's own password, so login succeeds and the password tests can compare against it.
     */
    static final String PASSWORD = StartFlowTest.DEVICE_PASSWORD;

    /** From the home page, opens the tools page and taps the row with the given title. */
    static Activity openTool(AppFlow flow, Activity home, int title) throws Exception {
        // The tools tab swaps the home page's content, so the tool list is found in the same
        // activity.
        AppFlow.tap(home.findViewById(R.id.main_page_tools));
        flow.idle();
        String label = home.getString(title);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // waitFor polls the condition; scrolled moves the list 300 pixels and returns false, so
        // each poll that finds no label scrolls further down and lets later rows be bound.
        assertTrue(label, flow.waitFor(() -> find(list, label) != null || scrolled(list)));
        // The climb stops at the list's direct child, the item view that takes the tap.
        View row = find(list, label);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        AppFlow.tap(row);
        // The activity the row's tap started.
        return flow.next();
    }

    private static Activity systemTools(AppFlow flow) throws Exception {
        Activity tools = openTool(flow, flow.home(PASSWORD), R.string.system_tools_title);
        // Fails at once if the row opened some other screen.
        assertEquals(SystemToolsActivity.class, tools.getClass());
        return tools;
    }

    private static boolean scrolled(RecyclerView list) {
        // Called only for its scrolling; always false so the wait keeps polling.
        list.scrollBy(0, 300);
        return false;
    }

    /** The view showing exactly the text, or null. */
    static View find(View view, String text) {
        // Views that are not visible, and everything beneath them, are skipped so hidden labels
        // never match; contentEquals compares the CharSequence as shown, spans included.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a button of the dialog shown last. */
    static void tapDialog(AppFlow flow, int which) {
        // idle runs the work the button posts before the caller checks the result.
        AppFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
        flow.idle();
    }

    /** The edit text of the account field labelled with the given string. */
    private static EditText accountField(Activity screen, int label) {
        // The field's container is the label's parent; the search returns the first
        // TPInnerErrorTextField in it, which must come after the label.
        View title = find(screen.getWindow().getDecorView(), screen.getString(label));
        ViewGroup field = (ViewGroup) title.getParent();
        for (int i = 0; i < field.getChildCount(); i++) {
            if (field.getChildAt(i) instanceof TPInnerErrorTextField) {
                // The label stands above its input box.
                assertTrue(field.indexOfChild(title) < i);
                return ((TPInnerErrorTextField) field.getChildAt(i)).getEditText();
            }
        }
        // Reached when the label's container holds no input box.
        throw new AssertionError("no field " + screen.getString(label));
    }

    private static void changePassword(AppFlow flow, Activity screen, String old, String newPassword) {
        accountField(screen, R.string.account_current_password).setText(old);
        accountField(screen, R.string.account_new_password).setText(newPassword);
        accountField(screen, R.string.account_confirm_password).setText(newPassword);
        // Lets work posted by the text changes run before the save tap in the title bar.
        flow.idle();
        AppFlow.tap(screen.findViewById(R.id.title_right_text));
    }

    /** Lets the main thread's clock run on, e.g. past a wait the app posts. */
    private static void runClock(AppFlow flow, int seconds) {
        // idleFor moves Robolectric's main looper clock forward and runs the delayed tasks that
        // fall due; idle then settles what they started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        flow.idle();
    }

    /** The phone's Wi-Fi lease, whose gateway the app notes before the device restarts. */
    private static void phoneHasWifiLease() {
        // A default DhcpInfo, so every field of the lease is zero.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setDhcpInfo(new DhcpInfo());
    }

    private static String token(AppFlow flow) {
        // The device clears the token when a session ends, so null stands for no session.
        synchronized (flow.device.getState()) {
            return flow.device.getState().token;
        }
    }

    @Test
    public void logOutEndsTheSessionAndLeadsBackToTheLoginPage() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            Activity tools = systemTools(flow);
            AppFlow.tap(tools.findViewById(R.id.account_logout_btn));
            // The positive button confirms the logout dialog.
            tapDialog(flow, DialogInterface.BUTTON_POSITIVE);
            Activity buffer = flow.next();
            assertEquals(LogoutBufferActivity.class, buffer.getClass());
            // The device has dropped the session before the buffer page shows.
            assertNull(token(flow));
            AppFlow.tap(buffer.findViewById(R.id.login_btn));
            // Logging in again goes through the loading page to the login page.
            assertEquals(LoadingActivity.class, flow.next().getClass());
            assertEquals(LoginActivity.class, flow.next().getClass());
        }
    }

    @Test
    public void changingTheAdminPasswordMakesItTheOneTheDeviceAsks() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            Activity tools = systemTools(flow);
            AppFlow.tap(tools.findViewById(R.id.system_tool_manage_password_item));
            Activity account = flow.next();
            assertEquals(AccountModifyActivity.class, account.getClass());
            // Nothing typed yet: the labels, no error.
            assertTrue(AppFlow.text(account), AppFlow.text(account).endsWith("| Current password | New password | Confirm new password"));
            changePassword(flow, account, PASSWORD, "NewPass2025");
            // The page closes only once the save is accepted.
            assertTrue(flow.waitFor(account::isFinishing));
            synchronized (flow.device.getState()) {
                assertEquals("NewPass2025", flow.device.getState().password);
            }
        }
    }

    @Test
    public void aWrongOldPasswordOrATooShortNewOneIsRefusedWithItsMessage() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            Activity tools = systemTools(flow);
            AppFlow.tap(tools.findViewById(R.id.system_tool_manage_password_item));
            Activity account = flow.next();
            // The device refuses a wrong current password and the page shows its message.
            changePassword(flow, account, "Wrong2024x", "NewPass2025");
            String wrong = account.getString(R.string.account_password_incorrect);
            assertTrue(AppFlow.text(account), flow.waitFor(() -> AppFlow.text(account).contains(wrong)));

            // The same page then takes a valid current password with a three-character new one.
            changePassword(flow, account, PASSWORD, "ab1");
            String tooShort = account.getString(R.string.password_input_too_long_or_too_short);
            assertTrue(AppFlow.text(account), flow.waitFor(() -> AppFlow.text(account).contains(tooShort)));
            // Both refusals leave the page open and the device's password as it was.
            assertFalse(account.isFinishing());
            synchronized (flow.device.getState()) {
                assertEquals(PASSWORD, flow.device.getState().password);
            }
        }
    }

    @Test
    public void rebootRestartsTheDeviceAndOffersToRejoinItsWifi() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            phoneHasWifiLease();
            Activity tools = systemTools(flow);
            AppFlow.tap(tools.findViewById(R.id.system_tools_reboot_item));
            tapDialog(flow, DialogInterface.BUTTON_POSITIVE);
            // The token goes null once the device restarts.
            assertTrue(flow.waitFor(() -> token(flow) == null));
            // 31 seconds on the main clock let the app's posted wait elapse, after which it opens
            // the reconnect page naming the device's SSID.
            runClock(flow, 31);
            Activity connect = flow.next();
            assertEquals(ConnectActivity.class, connect.getClass());
            assertTrue(AppFlow.text(connect), AppFlow.text(connect).contains(flow.device.getState().ssid));
            // Unlike power off, a reboot leaves the device on.
            assertFalse(flow.device.getState().poweredOff);
        }
    }

    @Test
    public void powerOffTurnsTheDeviceOffAndShowsTheDisconnectPage() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            Activity tools = systemTools(flow);
            AppFlow.tap(tools.findViewById(R.id.system_tools_poweroff_item));
            tapDialog(flow, DialogInterface.BUTTON_POSITIVE);
            // Power off leads straight to the connection failed page.
            assertEquals(ConnectionFailedActivity.class, flow.next().getClass());
            synchronized (flow.device.getState()) {
                assertTrue(flow.device.getState().poweredOff);
            }
        }
    }

    @Test
    public void factoryResetRestoresTheDefaultsAndShowsHowToReconnect() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            Activity tools = systemTools(flow);
            AppFlow.tap(tools.findViewById(R.id.system_tools_reset_item));
            tapDialog(flow, DialogInterface.BUTTON_POSITIVE);
            assertEquals(ConnectionFailedHelpActivity.class, flow.next().getClass());
            DeviceState s = flow.device.getState();
            synchronized (s) {
                // The device is back at its defaults, with password "admin".
                assertTrue(s.factoryDefault);
                assertEquals("admin", s.password);
            }
        }
    }

    @Test
    public void firmwareUpdateDownloadsInstallsAndLeadsToTheReconnect() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            phoneHasWifiLease();
            Activity tools = systemTools(flow);
            // The check on opening finds the newer firmware and marks the row "New"
            TextView mark = ((TPTwoLineItemView) tools.findViewById(R.id.system_tools_firmware_update_item)).getSecondLineView();
            String isNew = tools.getString(R.string.common_new);
            assertTrue(flow.waitFor(() -> isNew.contentEquals(mark.getText())));
            AppFlow.tap(tools.findViewById(R.id.system_tools_firmware_update_item));
            Activity update = flow.next();
            assertEquals(FirmwareUpdateActivity.class, update.getClass());
            String latest = flow.device.getState().latestVersion;
            String opened = AppFlow.text(update);
            // The update page names the device's latest version and has no failure hint.
            assertTrue(opened, opened.contains(latest) && !opened.contains(update.getString(R.string.fw_update_failed_hint)));
            AppFlow.tap(update.findViewById(R.id.update_btn));
            tapDialog(flow, DialogInterface.BUTTON_POSITIVE);
            assertTrue(flow.waitFor(() -> {
                synchronized (flow.device.getState()) {
                    return latest.equals(flow.device.getState().firmwareVer);
                }
            }));
            synchronized (flow.device.getState()) {
                // The device logged exactly four requests whose path contains update/4.
                assertEquals(4, flow.device.getState().log.stream().filter(l -> l.contains("update/4")).count());
            }
            // The app counts the device's restart down before it offers to rejoin the Wi-Fi
            assertTrue(flow.waitFor(() -> Boolean.TRUE.equals(((FirmwareUpdateActivity) update).getViewModel().getUpgradeResult().getValue())));
            // 95 seconds on the main clock run out the restart countdown.
            runClock(flow, 95);
            String done = AppFlow.text(update);
            // The page reports success and no longer offers an immediate update.
            assertTrue(done, done.contains(update.getString(R.string.common_succeeded)) && !done.contains(update.getString(R.string.update_now)));
            update.onBackPressed();
            // Back from the finished update opens the reconnect page.
            assertEquals(ConnectActivity.class, flow.next().getClass());
        }
    }

    @Test
    public void quickSetupAppliesTheChosenTimeZoneAndWifiName() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            Activity setup = openTool(flow, flow.home(PASSWORD), R.string.quick_step);
            assertEquals(QuickSetupActivity.class, setup.getClass());
            // The time zone row marks the first step as shown; it starts with the device's zone.
            assertTrue(AppFlow.text(setup), flow.waitFor(() -> setup.findViewById(R.id.time_zone_lv) != null));
            assertTrue(AppFlow.text(setup), AppFlow.text(setup).contains(flow.device.getState().timeZone));

            // The time zone list, one zone picked
            AppFlow.tap(setup.findViewById(R.id.time_zone_lv));
            Activity zones = flow.next();
            assertEquals(TimeZoneListActivity.class, zones.getClass());
            // pickZone taps the Asia/Tokyo row in the list.
            pickZone(flow, zones, "Asia/Tokyo");
            AppFlow.tap(zones.findViewById(R.id.title_right_text));
            // Robolectric does not deliver activity results, so the zone list's result goes to the
            // setup page by hand.
            shadowOf(setup).receiveResult(zones.getIntent(), shadowOf(zones).getResultCode(), shadowOf(zones).getResultIntent());
            flow.idle();
            assertTrue(AppFlow.text(setup), AppFlow.text(setup).contains("Asia/Tokyo"));
            AppFlow.tap(setup.findViewById(R.id.next_btn));
            flow.idle();

            // The internet step keeps the profile; the Wi-Fi step gets a new name
            assertTrue(AppFlow.text(setup), flow.waitFor(() -> setup.findViewById(R.id.choose_profile_lv) != null));
            AppFlow.tap(setup.findViewById(R.id.next_btn));
            flow.idle();
            TPTextField ssid = setup.findViewById(R.id.qs_ssid_tf);
            // The Wi-Fi step starts with the device's current SSID.
            assertEquals(flow.device.getState().ssid, ssid.getEditText().getText().toString());
            ssid.getEditText().setText("Hotspot_Setup");
            flow.idle();
            // Done closes editing; the summary then shows the new name before next applies it.
            AppFlow.tap(setup.findViewById(R.id.done_btn));
            flow.idle();
            assertTrue(AppFlow.text(setup), AppFlow.text(setup).contains("Hotspot_Setup"));
            AppFlow.tap(setup.findViewById(R.id.next_btn));
            flow.idle();

            DeviceState s = flow.device.getState();
            // Both settings must reach the device before the result page is awaited.
            assertTrue(flow.waitFor(() -> {
                synchronized (s) {
                    return "Hotspot_Setup".equals(s.ssid) && "Asia/Tokyo".equals(s.timeZone);
                }
            }));
            // 13 seconds on the main clock pass the app's wait before the done page.
            runClock(flow, 13);
            assertTrue(AppFlow.text(setup), flow.waitFor(() -> setup.findViewById(R.id.apply_done_title) != null));
        }
    }

    @Test
    public void quickSetupSaysSoWhenTheDeviceTurnsItsSettingsDown() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            Activity setup = openTool(flow, flow.home(PASSWORD), R.string.quick_step);
            assertTrue(AppFlow.text(setup), flow.waitFor(() -> setup.findViewById(R.id.time_zone_lv) != null));
            AppFlow.tap(setup.findViewById(R.id.next_btn));
            flow.idle();
            assertTrue(AppFlow.text(setup), flow.waitFor(() -> setup.findViewById(R.id.choose_profile_lv) != null));
            AppFlow.tap(setup.findViewById(R.id.next_btn));
            flow.idle();
            AppFlow.tap(setup.findViewById(R.id.done_btn));
            flow.idle();
            // Meanwhile the device has ended the app's session (a login from elsewhere), so it
            // answers each setting with an error
            synchronized (flow.device.getState()) {
                // Clearing the token under the lock ends the session from the device's side, so
                // every later setting request fails.
                flow.device.getState().token = null;
            }
            AppFlow.tap(setup.findViewById(R.id.next_btn));
            flow.idle();
            // The failure page replaces the done page.
            assertTrue(AppFlow.text(setup), flow.waitFor(() -> setup.findViewById(R.id.fail_title_tv) != null));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the wheel's rows take the height of real text
    public void quickSetupKeepsTheProfileThatItsWheelShows() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            ApnProfile second = new ApnProfile();
            second.profileID = 1;
            second.profileName = "Second";
            second.ipv4Apn = "second.apn";
            // Added before the app reads the device, so the wheel lists two profiles.
            flow.device.getState().profiles.add(second);
            // The tools page lists the quick setup once the app has read the device's status
            Activity home = flow.home(PASSWORD);
            assertTrue(flow.waitFor(() -> AppFlow.text(home).contains(flow.device.getState().operatorName)));
            Activity setup = openTool(flow, home, R.string.quick_step);
            assertTrue(AppFlow.text(setup), flow.waitFor(() -> setup.findViewById(R.id.time_zone_lv) != null));
            AppFlow.tap(setup.findViewById(R.id.next_btn));
            flow.idle();
            assertTrue(AppFlow.text(setup), flow.waitFor(() -> setup.findViewById(R.id.choose_profile_lv) != null));

            // The profile wheel turned one row on (it shows five), and the sheet closed with Back
            AppFlow.tap(setup.findViewById(R.id.choose_profile_lv));
            flow.idle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            View wheel = sheet.findViewById(R.id.wheel_picker);
            // The wheel shows five rows, so a row is a fifth of its height; the drag starts at its
            // centre.
            float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, row = wheel.getHeight() / 5f;
            long down = SystemClock.uptimeMillis();
            // Down, a move up by one row at 100 ms, and up at 150 ms make a short drag that turns
            // the wheel one row.
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x, y - row, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, x, y - row, 0));
            // Closing the sheet with Back keeps the wheel's row as the chosen profile.
            sheet.onBackPressed();
            flow.idle();
            assertTrue(AppFlow.text(setup), AppFlow.text(setup).contains("Second"));

            AppFlow.tap(setup.findViewById(R.id.next_btn));
            flow.idle();
            AppFlow.tap(setup.findViewById(R.id.done_btn));
            flow.idle();
            // The summary after the Wi-Fi step still names the chosen profile.
            assertTrue(AppFlow.text(setup), AppFlow.text(setup).contains("Second"));

            // Applied, the device uses that profile
            AppFlow.tap(setup.findViewById(R.id.next_btn));
            flow.idle();
            DeviceState s = flow.device.getState();
            assertTrue(flow.waitFor(() -> {
                synchronized (s) {
                    // Waits for a logged request whose path contains wlan/1, the sign that the
                    // apply reached the device.
                    return s.log.stream().anyMatch(l -> l.contains("wlan/1"));
                }
            }));
            runClock(flow, 13);
            assertTrue(AppFlow.text(setup), flow.waitFor(() -> setup.findViewById(R.id.apply_done_title) != null));
            // After the wait and the done page the device's active profile is 1, the added
            // profile's ID.
            assertEquals(1, s.activeProfile);
        }
    }

    @Test
    public void quickSetupRefusesANewProfileOnceTheDeviceHoldsItsMost() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            // One added profile beside the built-in one, and the device takes one added profile
            ApnProfile added = new ApnProfile();
            added.profileID = 1;
            added.profileName = "Added";
            added.ipv4Apn = "added.apn";
            flow.device.getState().profiles.add(added);
            // The device takes one added profile and already holds one beside the built-in one, so
            // it is full.
            flow.device.getState().maxProfileNum = 1;
            Activity setup = openTool(flow, flow.home(PASSWORD), R.string.quick_step);
            assertTrue(AppFlow.text(setup), flow.waitFor(() -> setup.findViewById(R.id.time_zone_lv) != null));
            AppFlow.tap(setup.findViewById(R.id.next_btn));
            flow.idle();
            assertTrue(AppFlow.text(setup), flow.waitFor(() -> setup.findViewById(R.id.create_profile_ll) != null));
            AppFlow.tap(setup.findViewById(R.id.create_profile_ll));
            flow.idle();
            // Creating a profile is refused with a toast.
            assertEquals(setup.getString(R.string.apn_number_alert), ShadowToast.getTextOfLatestToast());
            // No profile editor was started.
            assertNull(shadowOf(setup).getNextStartedActivity());
        }
    }

    private static void pickZone(AppFlow flow, Activity zones, String zone) {
        RecyclerView list = zones.findViewById(R.id.recyclerView);
        // The row's position is the zone's index in Java's list of time zone IDs, so the list must
        // keep that order.
        int position = java.util.Arrays.asList(java.util.TimeZone.getAvailableIDs()).indexOf(zone);
        // Scrolling and then idling lays out the row, so a view holder exists for that position.
        list.scrollToPosition(position);
        flow.idle();
        // Tapping the holder's item view picks the zone.
        AppFlow.tap(list.findViewHolderForAdapterPosition(position).itemView);
        flow.idle();
    }
}
