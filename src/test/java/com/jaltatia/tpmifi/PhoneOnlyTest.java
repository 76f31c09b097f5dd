/*
 * Runs screens that need only the phone, each from a fresh AppFlow logged in to the stub device:
 * language choice, the About page and its web pages, help and feedback, and the rate prompt. The
 * choose helper scrolls the language list until the wanted row appears, taps it, then saves and
 * confirms. The rate prompt test resets process-wide singletons first and simulates repeated
 * starts by calling flow.home again. It uses visitToolAndComeBack and advances the main looper
 * clock so delayed prompt work can run, and ratePrompt finds the prompt among all shown dialogs.
 */
package com.jaltatia.tpmifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocaleManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.data.PreferenceHelper;
import com.jaltatia.tpmifi.ui.WebViewActivity;
import com.jaltatia.tpmifi.ui.about.AboutActivity;
import com.jaltatia.tpmifi.ui.about.FeedbackActivity;
import com.jaltatia.tpmifi.ui.custom.TPRatingDialog;
import com.jaltatia.tpmifi.ui.systemtools.LanguageSettingActivity;
import com.jaltatia.tpmifi.ui.systemtools.SystemToolsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Locale;

/**
 * On the phone alone: app language, about and legal pages, help and feedback, and the rate prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneOnlyTest {
    /**
     * The same password the stub device is created with, so every login in these tests succeeds.
     */
    static final String PASSWORD = StartFlowTest.DEVICE_PASSWORD;

    /**
     * Robolectric's shadow records the last URL a WebView was asked to load, without loading it.
     */
    private static String lastUrl(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }

    /** The rate prompt, if it is showing (other dialogs may have come and gone since). */
    private static Dialog ratePrompt() {
        // All shown dialogs are scanned rather than only the latest, because another dialog may
        // have opened after the prompt; null means none is currently showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof TPRatingDialog && dialog.isShowing()) return dialog;
        }
        return null;
    }

    /** From the home page, opens a tool from the tools page, closes it and goes back to the home page. */
    private static void visitToolAndComeBack(AppFlow flow, Activity home, int title) throws Exception {
        // The opened tool is finished before Back is pressed on home, so Back acts on the tools
        // page and returns to the home page.
        SystemToolsTest.openTool(flow, home, title).finish();
        home.onBackPressed();
        flow.idle();
        // Advancing the looper by three seconds runs work posted with a delay, such as a prompt
        // shown some time after returning home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        flow.idle();
    }

    @Test
    public void theChosenLanguageBecomesTheAppsLanguage() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            Activity tools = SystemToolsTest.openTool(flow, flow.home(PASSWORD), R.string.system_tools_title);
            AppFlow.tap(tools.findViewById(R.id.system_tools_language_setting_item));
            Activity languages = flow.next();
            assertEquals(LanguageSettingActivity.class, languages.getClass());
            choose(flow, languages, "Français");
            assertTrue(languages.isFinishing());
            LocaleManager locales = languages.getSystemService(LocaleManager.class);
            // The chosen language must reach the system's per-app locale list, not only the app's
            // own settings.
            assertEquals("fr", locales.getApplicationLocales().get(0).getLanguage());

            // Opened again, the screen is in French and shows French as the app's language
            AppFlow.tap(tools.findViewById(R.id.system_tools_language_setting_item));
            LanguageSettingActivity again = (LanguageSettingActivity) flow.next();
            assertEquals("fr", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
            // Index 2 is the third row of the list, which the test expects French to occupy.
            assertEquals(Integer.valueOf(2), again.getSelectedIndex().getValue());
        }
    }

    @Test
    public void chineseChosenUnderAnEnglishPhoneIsTraditionalChinese() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            Activity tools = SystemToolsTest.openTool(flow, flow.home(PASSWORD), R.string.system_tools_title);
            AppFlow.tap(tools.findViewById(R.id.system_tools_language_setting_item));
            Activity languages = flow.next();
            choose(flow, languages, "繁體中文");
            LocaleManager locales = languages.getSystemService(LocaleManager.class);
            // Chinese picked under an English phone must resolve to Traditional Chinese, not to a
            // plain zh locale.
            assertEquals(Locale.TRADITIONAL_CHINESE, locales.getApplicationLocales().get(0));
        }
    }

    /** Scrolls to the language's row on the language screen, taps it, then Save and the dialog's confirm. */
    private static void choose(AppFlow flow, Activity languages, String name) throws Exception {
        RecyclerView list = languages.findViewById(R.id.recyclerView);
        // Each check that fails scrolls the list down 300 pixels, so rows further down get bound
        // and become findable.
        assertTrue(flow.waitFor(() -> {
            if (SystemToolsTest.find(list, name) != null) return true;
            list.scrollBy(0, 300);
            return false;
        }));
        View row = SystemToolsTest.find(list, name);
        while (row.getParent() != list) row = (View) row.getParent();
        AppFlow.tap(row);
        AppFlow.tap(languages.findViewById(R.id.title_right_text));
        flow.idle();
        SystemToolsTest.tapDialog(flow, DialogInterface.BUTTON_POSITIVE);
        // Two seconds of looper time let the locale change and the screen's finishing run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheFaqLicenceAndPrivacyPages() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            Activity about = SystemToolsTest.openTool(flow, flow.home(PASSWORD), R.string.about);
            assertEquals(AboutActivity.class, about.getClass());
            // A space after the app name shows the version is printed next to it.
            assertTrue(AppFlow.text(about), AppFlow.text(about).contains(about.getString(R.string.app_name) + " "));

            AppFlow.tap(about.findViewById(R.id.about_privacy));
            Activity privacy = flow.next();
            assertEquals(WebViewActivity.class, privacy.getClass());
            assertTrue(AppFlow.text(privacy), AppFlow.text(privacy).contains(privacy.getString(R.string.about_privacy_policy)));
            // Only the path is checked, so the host the page is loaded from can change without
            // breaking the test.
            assertTrue(lastUrl(privacy.findViewById(R.id.content_wv)).contains("/privacy"));

            AppFlow.tap(about.findViewById(R.id.about_faq));
            Activity faq = flow.next();
            assertTrue(AppFlow.text(faq), AppFlow.text(faq).contains(faq.getString(R.string.about_faq)));
            assertTrue(lastUrl(faq.findViewById(R.id.content_wv)).contains("faqs-v2.html"));

            AppFlow.tap(about.findViewById(R.id.about_license));
            Activity licence = flow.next();
            assertEquals(WebViewActivity.class, licence.getClass());
            assertTrue(AppFlow.text(licence), AppFlow.text(licence).contains(licence.getString(R.string.about_licenses)));
            String url = lastUrl(licence.findViewById(R.id.content_wv));
            assertEquals("file:///android_asset/licenses.html", url);
            // The licence page is a bundled asset, so its text is read straight from the APK's
            // assets.
            String page = new String(licence.getAssets().open("licenses.html").readAllBytes());
            assertTrue(page, page.contains("RxJava") && page.contains("Apache License 2.0"));
        }
    }

    @Test
    public void helpAndFeedbackLoadsTheFaqPage() throws Exception {
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            Activity help = SystemToolsTest.openTool(flow, flow.home(PASSWORD), R.string.help_and_feedback);
            assertEquals(FeedbackActivity.class, help.getClass());
            assertTrue(AppFlow.text(help), AppFlow.text(help).contains(help.getString(R.string.help_and_feedback)));
            String url = lastUrl(help.findViewById(R.id.feedback_webview));
            assertTrue(url, url.contains("faqs-v2.html"));
        }
    }

    @Test
    public void theRatePromptComesOnceOnALaterStartWhenAToolWasUsed() throws Exception {
        // The app's process as after a restart (a language change earlier in this JVM holds the
        // prompt back until then)
        AppConfig.getInstance().setFirmwareUpdating(false);
        // and as on a new install: no saved preferences
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        try (AppFlow flow = new AppFlow(PASSWORD, false)) {
            // The first start: a tool opened from the tools page, then Back, brings no prompt;
            // the bar's Home item also returns to the home page, and the bar marks it.
            Activity home = flow.home(PASSWORD);
            // The first start with a tool used must not bring up the prompt yet.
            visitToolAndComeBack(flow, home, R.string.about);
            assertNull(ratePrompt());
            // Switching to the tools tab and back checks that the bar returns to the home page and
            // marks Home.
            AppFlow.tap(home.findViewById(R.id.main_page_tools));
            flow.idle();
            AppFlow.tap(home.findViewById(R.id.main_page_home));
            flow.idle();
            assertTrue(AppFlow.text(home).contains(flow.device.getState().operatorName));
            assertTrue(((BottomNavigationView) home.findViewById(R.id.main_pages)).getMenu()
                    .findItem(R.id.main_page_home).isChecked());

            // Calling home again stands for a later start of the app, which is when the prompt may
            // appear.
            home = flow.home(PASSWORD);
            visitToolAndComeBack(flow, home, R.string.about);
            Dialog prompt = ratePrompt();
            assertNotNull(prompt);
            // Two stars lead to the feedback page.
            AppFlow.tap(((ViewGroup) prompt.findViewById(R.id.dlg_rating_rating_bar)).getChildAt(1));
            // A short idle lets the follow-up dialog for a low rating appear before its button is
            // tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            AppFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn));
            assertEquals(FeedbackActivity.class, flow.next().getClass());

            visitToolAndComeBack(flow, home, R.string.about);
            home = flow.home(PASSWORD);
            visitToolAndComeBack(flow, home, R.string.about);
            // After further visits and another start, exactly one rate prompt must have been shown
            // over the whole test.
            assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TPRatingDialog).count());
        }
    }
}
