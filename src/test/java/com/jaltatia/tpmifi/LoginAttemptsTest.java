/*
 * Checks that the login screen stays open after a wrong password and that its dialog shows the
 * remaining attempts. The expected count is read from the device state, so the test does not
 * hard-code the device's attempt limit.
 */
package com.jaltatia.tpmifi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltatia.tpmifi.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A wrong password is refused, and the login page shows how many attempts remain.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAttemptsTest {
    static final String DEVICE_PASSWORD = StartFlowTest.DEVICE_PASSWORD;

    @Test
    public void aWrongPasswordShowsTheRemainingAttempts() throws Exception {
        try (AppFlow flow = new AppFlow(DEVICE_PASSWORD, false)) {
            LoginActivity login = StartFlowTest.startToLogin(flow);
            StartFlowTest.typePasswordAndLogIn(flow, login, "wrong-password");
            // The plural message takes the count after one failure, as a string. With
            // `totalAttempts` of 5, for example, the dialog must contain the message built with
            // "4".
            String expected = login.getString(R.string.login_error_plural, String.valueOf(flow.device.getState().totalAttempts - 1));
            assertTrue(AppFlow.dialogText(), flow.waitFor(() -> AppFlow.dialogText().contains(expected)));
            assertFalse(login.isFinishing());
        }
    }
}
