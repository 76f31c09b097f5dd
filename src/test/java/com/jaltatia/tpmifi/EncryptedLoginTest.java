package com.jaltatia.tpmifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jaltatia.tpmifi.ui.main.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A device that answers status with -4 is logged in to with signed, encrypted bodies.
 */
@RunWith(RobolectricTestRunner.class)
public class EncryptedLoginTest {
    static final String DEVICE_PASSWORD = StartFlowTest.DEVICE_PASSWORD;

    @Test
    public void logsInToADeviceInEncryptedMode() throws Exception {
        try (AppFlow flow = new AppFlow(DEVICE_PASSWORD, true)) {
            Activity home = StartFlowTest.logIn(flow, StartFlowTest.startToLogin(flow), DEVICE_PASSWORD);
            assertEquals(NewMainActivity.class, home.getClass());
            assertTrue(AppFlow.text(home), flow.waitFor(() -> AppFlow.text(home).contains(flow.device.getState().operatorName)));
            assertTrue(flow.device.getState().log.toString(), flow.device.getState().log.contains("web_cgi status/0 ENCRYPTED"));
            // The session key the login hands over is 16 characters drawn from letters and digits.
            assertTrue(flow.device.getState().aesKey, flow.device.getState().aesKey.matches("[0-9A-Za-z]{16}")
                    && !flow.device.getState().aesKey.matches("[0-9]+"));
        }
    }
}
