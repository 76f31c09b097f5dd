/*
 * Drives the app's Wi-Fi settings, Wi-Fi sharing and rejoin screens under Robolectric against a
 * simulated device, whose DeviceState each test may change first and then checks after the app has
 * written to it. openTool sets the phone's DHCP gateway, reaches the home page and opens a tool;
 * openWifiSettings builds on it and waits until the device's current name is shown. edit and save
 * then push changes, and confirmDialog answers the dialogs they raise, in that order. Each test
 * holds its AppFlow in try-with-resources, so the flow is closed even when an assertion fails.
 */
package com.jaltatia.tpmifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.ui.login.LoginActivity;
import com.jaltatia.tpmifi.ui.main.NewMainActivity;
import com.jaltatia.tpmifi.ui.wifishare.WifiSharingActivity;
import com.jaltatia.tpmifi.ui.wirelesssetting.ConnectActivity;
import com.jaltatia.tpmifi.ui.wirelesssetting.WifiSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Map;

import devicestub.DeviceState;

/** Wi-Fi: name, password, band and hidden name; password on the device screen; QR share; rejoin. */
@RunWith(RobolectricTestRunner.class)
public class WifiSettingsTest {

    /** The phone's Wi-Fi lease names the device (on this machine) as its gateway. */
    static void phoneLeaseFromDevice() {
        byte[] address = InetAddress.getLoopbackAddress().getAddress();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = (address[3] & 0xff) << 24 | (address[2] & 0xff) << 16 | (address[1] & 0xff) << 8 | (address[0] & 0xff);
        shadowOf(wifiManager()).setDhcpInfo(dhcp);
    }

    /**
     * The lease and, in the rejoin test, the phone's connection info are both set through the
     * shadow of this service.
     */
    static WifiManager wifiManager() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** Starts the app to its home page, opens the tools page and clicks the row with this title. */
    static Activity openTool(AppFlow flow, int title) throws Exception {
        // The lease is set before the app starts so the app finds the device at this gateway from
        // its first request.
        phoneLeaseFromDevice();
        Activity home = flow.home(StartFlowTest.DEVICE_PASSWORD);
        AppFlow.tap(home.findViewById(R.id.main_page_tools));
        flow.idle();
        // The match is usually the title's TextView rather than the row itself, so the loop below
        // climbs parents until it reaches the view that takes the click.
        View row = find(home.getWindow().getDecorView(), home.getString(title));
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        AppFlow.tap(row);
        // Returns the activity the row's click started.
        return flow.next();
    }

    /** The shown view that shows this text. */
    static View find(View view, String text) {
        // Hidden subtrees are skipped whole, so a view with the same text on a page that is not
        // shown cannot match.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The search is depth-first in child order, so the first shown match wins; contentEquals
        // lets styled CharSequence text compare equal to the plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void confirmDialog(AppFlow flow) {
        // Needs a dialog to be showing; it taps the positive button of the most recent one,
        // whichever screen opened it.
        AppFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // Idling runs the work the button's click posts before the caller checks anything.
        flow.idle();
    }

    /**
     * Opens the name or password page from its row, types the text and presses the keyboard's
     * Done key; hands the page's result back to the settings page and returns "", or returns the
     * error the page shows and stays on it.
     */
    private static String edit(AppFlow flow, Activity settings, int row, int field, String text) throws Exception {
        AppFlow.tap(settings.findViewById(row));
        Activity modify = flow.next();
        TPTextField input = modify.findViewById(field);
        input.setText(text);
        flow.idle();
        // The Done key, not the typed text, starts the page's validation and, when the text
        // passes, its finish.
        input.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        flow.idle();
        // A page that is not finishing refused the text. String.valueOf turns a null error into
        // the text "null", which no caller expects.
        if (!modify.isFinishing()) return String.valueOf(input.getError());
        // Robolectric does not hand a finished activity's result to its caller, so it is delivered
        // here. The modify page's own intent matches the request the settings page started, and
        // the settings page takes the result from it.
        shadowOf(settings).receiveResult(modify.getIntent(), shadowOf(modify).getResultCode(),
                shadowOf(modify).getResultIntent());
        flow.idle();
        return "";
    }

    /**
     * The device stand-in with a firmware that the app asks for its feature list, which says that
     * the device can show the Wi-Fi password on its screen.
     */
    static AppFlow deviceWithFeatureList() throws Exception {
        AppFlow flow = new AppFlow(StartFlowTest.DEVICE_PASSWORD, false);
        // The tests that flip the screen-password switch rely on this firmware, so that the switch
        // is offered.
        flow.device.getState().firmwareVer = "1.1.0 Build 230101";
        return flow;
    }

    private static Activity openWifiSettings(AppFlow flow) throws Exception {
        Activity settings = openTool(flow, R.string.wireless_settings);
        assertEquals(WifiSettingsActivity.class, settings.getClass());
        String ssid = flow.device.getState().ssid;
        // The page loads the device's settings asynchronously; its text is the failure message, so
        // a timeout shows what was on screen instead.
        assertTrue(AppFlow.text(settings), flow.waitFor(() -> AppFlow.text(settings).contains(ssid)));
        return settings;
    }

    /** Clicks Save, which the page enables once something differs from the device's settings. */
    private static void save(AppFlow flow, Activity settings) {
        // Checked before the click so that a save with nothing changed fails here rather than
        // later in a harder-to-read assertion.
        assertTrue(toolbar(settings.getWindow().getDecorView()).getMenu().findItem(R.id.common_save).isEnabled());
        shadowOf(settings).clickMenuItem(R.id.common_save);
        flow.idle();
    }

    private static Toolbar toolbar(View view) {
        // Depth-first like find, but it does not skip hidden views; the first Toolbar found is
        // used.
        if (view instanceof Toolbar) return (Toolbar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = toolbar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TPTwoLineItemView row(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void theNewNamePasswordBandAndHiddenNameAreSavedOnTheDevice() throws Exception {
        try (AppFlow flow = deviceWithFeatureList()) {
            Activity settings = openWifiSettings(flow);
            edit(flow, settings, R.id.ssid_lv, R.id.ssid_modify_field, "Garden");
            edit(flow, settings, R.id.password_lv, R.id.password_modify_field, "new-pass-2024");
            AppFlow.tap(settings.findViewById(R.id.wifi_settings_band_lv));
            flow.idle();
            // The band dialog's second choice is 5 GHz, which the device stores as bandType 1.
            AppFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.second_item));
            confirmDialog(flow);
            // Turning this switch on hides the name, so the device's broadcast flag must end
            // false.
            AppFlow.tap(row(settings, R.id.wifi_settings_hide_ssid_lv).getSwitchButton());
            flow.idle();
            save(flow, settings);
            // The second confirmation answers the dialog that Save raises for these changes.
            confirmDialog(flow);
            DeviceState state = flow.device.getState();
            // Choosing 5 GHz adds "_5G" to the name.
            assertTrue(state.ssid, flow.waitFor(() -> "Garden_5G".equals(state.ssid)));
            assertEquals("new-pass-2024", state.wifiKey);
            assertEquals(1, state.bandType);
            assertFalse(state.ssidBcast);
        }
    }

    @Test
    public void aPasswordGivenToAnOpenWifiTurnsItsSecurityOn() throws Exception {
        try (AppFlow flow = deviceWithFeatureList()) {
            DeviceState state = flow.device.getState();
            // Security mode 0 with an empty key makes the network start open.
            state.securityMode = 0;
            state.wifiKey = "";
            Activity settings = openWifiSettings(flow);
            edit(flow, settings, R.id.password_lv, R.id.password_modify_field, "new-pass-2024");
            save(flow, settings);
            confirmDialog(flow);
            assertTrue(flow.waitFor(() -> "new-pass-2024".equals(state.wifiKey)));
            // WPA, so the new password is asked for
            assertEquals(1, state.securityMode);
        }
    }

    @Test
    public void theNameAndPasswordPagesRefuseWhatTheDeviceCannotTake() throws Exception {
        try (AppFlow flow = deviceWithFeatureList()) {
            Activity settings = openWifiSettings(flow);
            // Each refused edit leaves its page open and returns that page's error text.
            assertEquals(settings.getString(R.string.wifi_settings_ssid_please_enter),
                    edit(flow, settings, R.id.ssid_lv, R.id.ssid_modify_field, ""));
            // "short" has 5 characters, under the length the page requires.
            assertEquals(settings.getString(R.string.wifi_settings_password_length_alert),
                    edit(flow, settings, R.id.password_lv, R.id.password_modify_field, "short"));
            // 64 characters is the length WPA keeps for a hex key, and g is not a hex digit, so
            // the page rejects it rather than the length.
            assertEquals(settings.getString(R.string.wifi_settings_password_invalid),
                    edit(flow, settings, R.id.password_lv, R.id.password_modify_field, "g".repeat(64)));
        }
    }

    @Test
    public void theDeviceStopsShowingThePasswordOnItsScreen() throws Exception {
        try (AppFlow flow = deviceWithFeatureList()) {
            Activity settings = openWifiSettings(flow);
            AppFlow.tap(row(settings, R.id.wifi_settings_show_pwd_lv).getSwitchButton());
            flow.idle();
            // No confirmation follows: this change is saved without a dialog, and the page then
            // closes itself.
            save(flow, settings);
            assertTrue(flow.waitFor(() -> !flow.device.getState().showPwdInOLED));
            assertTrue(flow.waitFor(settings::isFinishing));
        }
    }

    @Test
    public void aNameChangeTakenBackLeavesOnlyTheScreenOptionToSave() throws Exception {
        try (AppFlow flow = deviceWithFeatureList()) {
            DeviceState state = flow.device.getState();
            String ssid = state.ssid;
            Activity settings = openWifiSettings(flow);
            edit(flow, settings, R.id.ssid_lv, R.id.ssid_modify_field, "Garden");
            save(flow, settings);
            // The negative button dismisses the dialog without saving and leaves the settings page
            // open.
            AppFlow.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
            flow.idle();
            // Typing the original name back makes the name no longer differ from the device,
            // leaving the switch as the only change.
            edit(flow, settings, R.id.ssid_lv, R.id.ssid_modify_field, ssid);
            AppFlow.tap(row(settings, R.id.wifi_settings_show_pwd_lv).getSwitchButton());
            flow.idle();
            save(flow, settings);
            // Saved at once, without the Wi-Fi restart the name change would have asked for
            assertTrue(flow.waitFor(() -> !state.showPwdInOLED));
            assertTrue(flow.waitFor(settings::isFinishing));
            // The device's handler threads add to the log while holding this lock, so the log is
            // read under it to avoid racing them.
            synchronized (state) {
                // Fails, printing the whole log, if any logged call contains wlan/1.
                assertFalse(state.log.toString(), state.log.stream().anyMatch(l -> l.contains("wlan/1")));
            }
        }
    }

    @Test
    public void theWifiIsSharedAsAQrCodeFromTheHomePage() throws Exception {
        try (AppFlow flow = deviceWithFeatureList()) {
            DeviceState state = flow.device.getState();
            // Semicolons and colons are special in the Wi-Fi QR format, so these values only
            // decode back unchanged if the app escapes them.
            state.ssid = "Cafe;Bar";
            state.wifiKey = "semi;colon:9";
            Activity home = flow.home(StartFlowTest.DEVICE_PASSWORD);
            AppFlow.tap(home.findViewById(R.id.main_wifi_sharing));
            Activity share = flow.next();
            assertEquals(WifiSharingActivity.class, share.getClass());
            // The code is read only once the page shows the key, by which time it has been drawn
            // from the loaded settings.
            assertTrue(AppFlow.text(share), flow.waitFor(() -> AppFlow.text(share).contains(state.wifiKey)));
            Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
            int[] pixels = new int[qr.getWidth() * qr.getHeight()];
            qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
            // PURE_BARCODE fits a bitmap that holds nothing but the undistorted code, so the
            // reader skips searching for it in a photo.
            WifiParsedResult read = (WifiParsedResult) ResultParser.parseResult(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                    Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)));
            // One joined string checks encryption, name and password together and shows all three
            // on failure.
            assertEquals("WPA Cafe;Bar semi;colon:9", read.getNetworkEncryption() + " " + read.getSsid() + " " + read.getPassword());
        }
    }

    @Test
    public void afterANewNameThePhoneRejoinsAndTheAppReturnsToTheHomePage() throws Exception {
        try (AppFlow flow = deviceWithFeatureList()) {
            Activity settings = openWifiSettings(flow);
            edit(flow, settings, R.id.ssid_lv, R.id.ssid_modify_field, "Garden");
            save(flow, settings);
            confirmDialog(flow);
            assertTrue(flow.waitFor(() -> "Garden".equals(flow.device.getState().ssid)));
            // The app waits for the device to restart its Wi-Fi, then shows how to rejoin.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
            Activity connect = flow.next();
            assertEquals(ConnectActivity.class, connect.getClass());
            assertTrue(AppFlow.text(connect), AppFlow.text(connect).contains("Garden"));
            // The steps and the button read what to do.
            assertTrue(AppFlow.text(connect), AppFlow.text(connect).contains("| Step 2: "));
            assertTrue(AppFlow.text(connect), AppFlow.text(connect).endsWith("| Connect"));
            AppFlow.tap(connect.findViewById(R.id.connect_progress_btn));
            flow.idle();
            // The phone joins the new network that the app asked for.
            WifiInfo wifi = ShadowWifiInfo.newInstance();
            // Android reports a network name inside double quotes, so the name is set that way.
            shadowOf(wifi).setSSID("\"Garden\"");
            shadowOf(wifiManager()).setConnectionInfo(wifi);
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Calling onAvailable on every registered callback plays the part of the system
            // granting the network the app requested.
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onAvailable(ShadowNetwork.newInstance(1));
            }
            Activity screen = flow.next();
            // The app may pass through other screens, the login page among them, before home; a
            // login page is answered with the device password.
            while (!(screen instanceof NewMainActivity)) {
                if (screen instanceof LoginActivity) {
                    StartFlowTest.typePasswordAndLogIn(flow, (LoginActivity) screen, StartFlowTest.DEVICE_PASSWORD);
                }
                screen = flow.next();
            }
            Activity home = screen;
            // The home page fills in the device's name asynchronously, so it is polled for the new
            // name.
            assertTrue(AppFlow.text(home), flow.waitFor(() -> AppFlow.text(home).contains("Garden")));
        }
    }
}
