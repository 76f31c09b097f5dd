/*
 * Walks the app's first start from the welcome screen through the introduction pager, the
 * onboarding page and the loading page to the login page. It then logs in and checks the home page
 * against the device's state. The static helpers are shared with other test classes, which log in
 * with DEVICE_PASSWORD and reuse the login steps. startToLoginFrom lets a caller that already
 * holds the introduction activity continue from there.
 */
package com.jaltatia.tpmifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.ui.IntroductionActivity;
import com.jaltatia.tpmifi.ui.WelcomeActivity;
import com.jaltatia.tpmifi.ui.login.LoginActivity;
import com.jaltatia.tpmifi.ui.main.LoadingActivity;
import com.jaltatia.tpmifi.ui.main.NewMainActivity;
import com.jaltatia.tpmifi.ui.onboarding.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: splash, introduction and onboarding on a first start, the search
 * for the device, the login and the home page, against the device stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * This password is passed both to each AppFlow and to the login, here and in the other test
     * classes.
     */
    static final String DEVICE_PASSWORD = "Stub2024pass";

    /** Runs the first start up to the login page. */
    static LoginActivity startToLogin(AppFlow flow) throws Exception {
        flow.start(WelcomeActivity.class);
        return startToLoginFrom(flow, flow.next());
    }

    static LoginActivity startToLoginFrom(AppFlow flow, Activity introduction) throws Exception {
        IntroductionActivity intro = (IntroductionActivity) introduction;
        ViewPager pager = intro.findViewById(R.id.viewpager);
        // Index 2 is the third page; the finish view must be shown there for tap to accept it.
        pager.setCurrentItem(2);
        flow.idle();
        AppFlow.tap(intro.findViewById(R.id.introduction_finish));
        Activity onboarding = flow.next();
        assertEquals(OnboardingActivity.class, onboarding.getClass());
        // The onboarding page is closed by hand; the second tap on finish then leads to the
        // loading page.
        onboarding.finish();
        AppFlow.tap(intro.findViewById(R.id.introduction_finish));
        assertEquals(LoadingActivity.class, flow.next().getClass());
        // The device refuses the automatic login with the default password, so the login page opens.
        return (LoginActivity) flow.next();
    }

    static void typePasswordAndLogIn(AppFlow flow, LoginActivity login, String password) {
        EditText field = ((TPTextField) login.findViewById(R.id.password_et)).getEditText();
        field.setText(password);
        // Pending work runs between typing and tapping, so the typed password is in place when
        // login is pressed.
        flow.idle();
        AppFlow.tap(login.findViewById(R.id.login_btn));
    }

    static Activity logIn(AppFlow flow, LoginActivity login, String password) throws Exception {
        typePasswordAndLogIn(flow, login, password);
        return flow.next();
    }

    @Test
    public void firstStartReachesTheHomePageWithTheDevicesValues() throws Exception {
        try (AppFlow flow = new AppFlow(DEVICE_PASSWORD, false)) {
            Activity home = logIn(flow, startToLogin(flow), DEVICE_PASSWORD);
            assertEquals(NewMainActivity.class, home.getClass());
            // Waits for the operator name first, then checks once for the Wi-Fi name and for the
            // battery level with its percent sign.
            assertTrue(AppFlow.text(home), flow.waitFor(() -> AppFlow.text(home).contains(flow.device.getState().operatorName)));
            String shown = AppFlow.text(home);
            assertTrue(shown, shown.contains(flow.device.getState().ssid));
            assertTrue(shown, shown.contains(flow.device.getState().batteryLevel + "%"));
        }
    }
}
