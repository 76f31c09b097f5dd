/*
 * Drives the whole app under Robolectric against a DeviceStub server that the tests build, start
 * and tear down through one object. The constructor starts the device, grants notification
 * permission, fakes a Wi-Fi connection to the device's MAC and SSID, and sets the system property
 * the app reads to find the device's address. Screens are set up through start, which records each
 * controller in started; next and waitFor poll the main looper until the app starts a screen or a
 * condition holds. The text, dialogText and png helpers read what is shown, and close stops every
 * recorded screen, then the device, then clears the property so the next test starts clean.
 */
package com.jaltatia.tpmifi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jaltatia.tpmifi.data.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import devicestub.DeviceStub;

/**
 * Runs the app under Robolectric against the device stand-in on 127.0.0.1: starts screens the way
 * the app starts them, follows the screen each one opens next, and reads what a screen shows.
 */
public final class AppFlow implements AutoCloseable {
    /**
     * Wall-clock limit for the polling in next and waitFor; with a 20 ms sleep per pass, one wait
     * makes at most about 1000 passes, each also advancing the looper by 50 ms.
     */
    public static final long TIMEOUT_MILLIS = 20000;

    /**
     * Public so tests can read and change the device's state directly; they lock that state object
     * because the device answers requests on its own threads.
     */
    public final DeviceStub device;
    /**
     * Every controller started, in start order, including screens the app has since finished;
     * toBackground and close walk this list, so they must tolerate lifecycle calls on finished
     * screens.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    public AppFlow(String adminPassword, boolean encrypted) throws IOException {
        device = new DeviceStub(adminPassword, encrypted);
        // The device must be running before the address property is built, because that address
        // uses getPort() after start.
        device.start(0);
        // The phone has allowed notifications, so the splash screen does not ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The phone is on the device's Wi-Fi.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The device keeps its MAC with dashes (for example 02-00-00-00-00-11), while WifiInfo
        // reports a BSSID with colons.
        shadowOf(wifi).setBSSID(device.getState().mac.replace('-', ':'));
        // Android reports a UTF-8 SSID wrapped in double quotes, so the fake connection info does
        // the same.
        shadowOf(wifi).setSSID("\"" + device.getState().ssid + "\"");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(wifi);
        // Set last, once the port is known; close clears it so a later test never reaches a device
        // that has stopped.
        System.setProperty(AppConfig.DEVICE_HOST_PROPERTY, "127.0.0.1:" + device.getPort());
    }

    public <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible; the idle
        // after it lets the work the screen posted run.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Lets the main thread run what is due, including results that came back from the device. */
    public void idle() {
        // idleFor moves the paused looper's clock forward 50 ms and runs only what is due by then;
        // replies posted later by device threads need another call, which is why next and waitFor
        // call this in a loop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits until the app asks to start a screen, and starts it. */
    public Activity next() throws Exception {
        // The deadline is real time, because the device answers from real threads that the looper
        // clock does not drive.
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (System.currentTimeMillis() < end) {
            idle();
            // Taking the intent removes it from Robolectric's record of started screens, so each
            // requested screen is started once.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity();
            if (intent != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type =
                        (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                // Passes the app's own intent so its extras reach the new screen.
                return start(type, intent);
            }
            // Gives the device threads real time to answer before the next pass.
            Thread.sleep(20);
        }
        throw new AssertionError("no screen was started within " + TIMEOUT_MILLIS + " ms");
    }

    /**
     * Starts the app and follows its screens to the home page: introduction and onboarding on a
     * first start, the login page when the device asks for the password.
     */
    public Activity home(String password) throws Exception {
        // The app's entry screen, started the way the launcher starts it.
        Activity screen = start(com.jaltatia.tpmifi.ui.WelcomeActivity.class);
        // Each pass starts whatever screen the current one asks for, until the main page is
        // reached.
        while (!(screen instanceof com.jaltatia.tpmifi.ui.main.NewMainActivity)) {
            if (screen instanceof com.jaltatia.tpmifi.ui.IntroductionActivity) {
                // From the introduction, StartFlowTest's helpers take over up to the login, and
                // their result is returned without looping further.
                return StartFlowTest.logIn(this, StartFlowTest.startToLoginFrom(this, screen), password);
            }
            if (screen instanceof com.jaltatia.tpmifi.ui.login.LoginActivity) {
                // On the login page the password is typed and sent; the loop then waits for the
                // screen the login opens.
                StartFlowTest.typePasswordAndLogIn(this, (com.jaltatia.tpmifi.ui.login.LoginActivity) screen, password);
            }
            // Any other screen just waits for the next one; if none comes within TIMEOUT_MILLIS,
            // next throws.
            screen = next();
        }
        return screen;
    }

    /**
     * Taps a view as a user would: only a view that is shown on the screen and enabled can be tapped. A list's
     * row is tapped through its list, as a touch on it is.
     */
    public static void tap(View view) {
        if (!view.isShown()) throw new AssertionError("tapped a view that is not shown: " + view);
        if (!view.isEnabled()) throw new AssertionError("tapped a view that is disabled: " + view);
        // A row without its own listener would ignore performClick, since the list handles row
        // touches; routing it through performItemClick with the row's position and id reaches the
        // list's OnItemClickListener.
        if (view.getParent() instanceof AdapterView && !view.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            // Views with their own listener, including rows that have one, are clicked directly.
            view.performClick();
        }
    }

    /** Presses a view long as a user would: only a view that is shown (a list's row too). */
    public static void longPress(View view) {
        // Unlike tap, a disabled view can still be pressed long.
        if (!view.isShown()) throw new AssertionError("pressed a view that is not shown: " + view);
        view.performLongClick();
    }

    /** Puts the app in the background: every screen it shows is paused and stopped. */
    public void toBackground() {
        for (ActivityController<?> controller : started) {
            try {
                // Pause and stop only, without destroy, so the screens can still be read or
                // resumed afterwards.
                controller.pause().stop();
            } catch (RuntimeException ignored) {
                // already stopped or finished
            }
        }
        // Lets the work posted by onPause and onStop run.
        idle();
    }

    /** Waits until the condition holds, letting the main thread run meanwhile. */
    public boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        // One last check after the deadline, so a condition that became true during the final
        // sleep still counts.
        return condition.getAsBoolean();
    }

    /** The texts a screen shows, in layout order, joined by " | ". */
    public static String text(Activity activity) {
        List<String> texts = new ArrayList<>();
        // Starting from the decor view also takes in the title bar and anything else in the window
        // outside the content layout.
        collect(activity.getWindow().getDecorView(), texts);
        return String.join(" | ", texts);
    }

    /** The texts the dialog shown last shows, joined by " | "; "" when none is showing. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed counts as none, so callers get "" rather than
        // stale text.
        if (dialog == null || !dialog.isShowing()) return "";
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view ends the walk for its whole subtree, so texts under a hidden group
        // never appear.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are dropped, so the joined result never holds empty segments between
            // separators.
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first over children in index order, which is the order the texts take in the
            // result.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Draws the screen into a PNG file. */
    public static void png(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Before layout the size is 0, and createBitmap refuses a zero size, so the image is at
        // least 1 by 1.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Override
    public void close() {
        for (ActivityController<?> controller : started) {
            try {
                // Destroy follows pause and stop, in the order the lifecycle requires; screens the
                // app already finished throw and are skipped.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        // The device stops only after every screen is destroyed, so no screen is left talking to a
        // closed server.
        device.stop();
        System.clearProperty(AppConfig.DEVICE_HOST_PROPERTY);
    }
}
