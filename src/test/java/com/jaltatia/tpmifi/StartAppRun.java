package com.jaltatia.tpmifi;

import android.app.Activity;

import com.jaltatia.tpmifi.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): runs the app as a new user would, from the launcher screen through
 * the introduction, onboarding, the device search and the login to the home page, against the
 * device stand-in, printing what each screen shows and drawing the home page into
 * target/home.png. Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppRun {

    @Test
    public void run() throws Exception {
        String password = System.getProperty("device.password", StartFlowTest.DEVICE_PASSWORD);
        // Both settings are system properties. An unset "device.encrypted" counts as false, and an
        // unset "device.password" falls back to the tests' password.
        try (AppFlow flow = new AppFlow(password, Boolean.getBoolean("device.encrypted"))) {
            System.out.println("device stand-in on 127.0.0.1:" + flow.device.getPort() + ", admin password " + password);
            LoginActivity login = StartFlowTest.startToLogin(flow);
            show(login);
            Activity home = StartFlowTest.logIn(flow, login, password);
            // The wait's result is ignored, so the home page is printed and drawn even if the
            // operator name never shows.
            flow.waitFor(() -> AppFlow.text(home).contains(flow.device.getState().operatorName));
            show(home);
            // The path is relative to the working directory the run starts in.
            File png = new File("target/home.png");
            AppFlow.png(home, png);
            System.out.println("home page drawn into " + png.getAbsolutePath());
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + AppFlow.text(activity));
    }
}
