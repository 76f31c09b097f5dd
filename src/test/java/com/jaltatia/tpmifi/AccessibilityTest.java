/*
 * Robolectric tests that drive the accessibility screens through AppFlow. They check three things:
 * the custom font size (stored, applied to the page configuration, reported on the settings page),
 * turning it off again, and high contrast. They read the results from the same preference keys
 * AccessibilityManager and the contrast code use. Each test runs inside one AppFlow, closed by
 * try-with-resources.
 */
package com.jaltatia.tpmifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.slider.Slider;
import com.jaltatia.apps.feature.account.accessibility.view.AccessibilitySettingsActivity;
import com.jaltatia.apps.feature.account.accessibility.view.AppDynamicFontSizeSettingActivity;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.design.list.TPTwoLineItemView;
import com.jaltatia.tpmifi.data.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import accessibility.AccessibilityConfig;
import app.util2.AccessibilityTextHelper;
import manager.AccessibilityManager;

/**
 * On the phone alone: accessibility, the app's own font size and high contrast.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityTest {
    /**
     * The same device password as StartFlowTest, so both start flows reach the home page alike.
     */
    static final String PASSWORD = StartFlowTest.DEVICE_PASSWORD;

    /** Where the app keeps its settings. */
    private static PreferenceHelper preferences() {
        return PreferenceHelper.getInstance();
    }

    /** The link that the system tools row sends opens the accessibility settings. */
    private static Activity openFromSystemTools(AppFlow flow) throws Exception {
        // Goes through the home page to the system tools page, as a user would.
        Activity tools = SystemToolsTest.openTool(flow, flow.home(PASSWORD), R.string.system_tools_title);
        AppFlow.tap(tools.findViewById(R.id.accessibility_item));
        flow.idle();
        // The tap only sends an intent. The test checks that the package manager resolves it to
        // the settings screen, then starts that screen with this same intent.
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(link);
        ResolveInfo target = tools.getPackageManager().resolveActivity(link, 0);
        assertNotNull("no screen handles " + link, target);
        assertEquals(AccessibilitySettingsActivity.class.getName(), target.activityInfo.name);
        return flow.start(AccessibilitySettingsActivity.class, link);
    }

    @Test
    public void aCustomFontSizeIsStoredAndAppliedToThePages() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            Activity settings = openFromSystemTools(flow);
            TPTwoLineItemView fontSizeRow = settings.findViewById(R.id.card_list_two_line_item);
            // The settings page text ends with its rows; the font size is off at the start.
            assertTrue(AppFlow.text(settings), AppFlow.text(settings).endsWith("| Font size | Off | High contrast"));

            AppFlow.tap(fontSizeRow);
            Activity fontSize = flow.next();
            assertEquals(AppDynamicFontSizeSettingActivity.class, fontSize.getClass());
            // The custom row turns the app's own size on; a step up makes it 120 %.
            assertTrue(AppFlow.text(fontSize), AppFlow.text(fontSize).contains("| Custom |"));
            // Selects the custom row, which turns the app's own size on before the slider moves.
            AppFlow.tap(fontSize.findViewById(R.id.slider_item_view));
            Slider slider = fontSize.findViewById(R.id.slider_slider);
            assertTrue(slider.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD, null));
            flow.idle();
            assertEquals(1.2F, slider.getValue(), 0.001F);

            assertTrue(AccessibilityManager.instance.isLargeTextEnabled());
            PreferenceHelper stored = preferences();
            // The defaults given here differ from the expected values, so each check passes only
            // if the value was really written.
            assertTrue(stored.getBoolean("APP_IS_CUSTOM_FONT", false));
            assertEquals(1.2F, stored.getFloat("APP_CUSTOM_FONT_SIZE", 0F), 0.001F);
            // The pages scale their text by it.
            assertEquals(1.2F, fontSize.getResources().getConfiguration().fontScale, 0.001F);

            // Back on the settings page the font size row says it is on.
            fontSize.finish();
            // Started anew so the page reads the stored state instead of showing the earlier
            // screen.
            Activity again = flow.start(AccessibilitySettingsActivity.class);
            assertTrue(AppFlow.text(again), AppFlow.text(again).contains("| Font size | On |"));
        }
    }

    @Test
    public void followingTheSystemAgainKeepsTheSystemsFontScale() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            AppDynamicFontSizeSettingActivity fontSize = flow.start(AppDynamicFontSizeSettingActivity.class);
            // Two steps forward put the scale above 1.0, so the later check can see it drop back.
            AppFlow.tap(((TPSingleLineItemView) fontSize.findViewById(R.id.slider_item_view)));
            Slider slider = fontSize.findViewById(R.id.slider_slider);
            slider.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD, null);
            slider.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD, null);
            assertTrue(fontSize.getResources().getConfiguration().fontScale > 1.0F);

            // The follow-the-system row turns the custom size off.
            AppFlow.tap(fontSize.findViewById(R.id.slider_two_line_item));
            flow.idle();
            assertFalse(AccessibilityManager.instance.isLargeTextEnabled());
            // Default true, so this passes only if false was stored.
            assertFalse(preferences().getBoolean("APP_IS_CUSTOM_FONT", true));
            // With the custom size off, the pages fall back to the system scale, 1.0 here.
            assertEquals(1.0F, fontSize.getResources().getConfiguration().fontScale, 0.001F);
        }
    }

    @Test
    public void highContrastIsStoredAndReadByTheApp() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            AccessibilitySettingsActivity settings = flow.start(AccessibilitySettingsActivity.class);
            TPSingleLineItemView contrastRow = settings.findViewById(R.id.card_list_single_line_item);
            assertTrue(contrastRow.getSwitchButton().isShown());
            // The contrast switch is shown and starts off.
            assertFalse(contrastRow.getSwitchButton().isChecked());

            AppFlow.tap(contrastRow);
            flow.idle();
            assertTrue(contrastRow.getSwitchButton().isChecked());
            // Checked three ways: the switch state, the stored preference and
            // AccessibilityConfig's view of it.
            assertTrue(preferences().getBoolean("APP_CUSTOM_COLOR_CONTRAST", false));
            assertTrue(AccessibilityConfig.INSTANCE.isHighContrastEnabled());
            // The web pages are asked for their high-contrast look.
            assertEquals("https://example.org/terms?highContrast=1",
                    AccessibilityTextHelper.INSTANCE.appendHighContrastParam("https://example.org/terms"));
        }
    }
}
