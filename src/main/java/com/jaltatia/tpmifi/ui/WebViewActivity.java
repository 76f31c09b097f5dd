/*
 * Shows one page in a WebView with a progress bar and a tap-to-retry layout. readIntentExtras sets
 * exactly one mode flag and the toolbar title, then initViews configures the WebView, attaches
 * both clients and loads the page for that mode. ProgressChromeClient reports load progress to
 * updateProgress. PageWebViewClient hands mailto links to the mail helper, adds the high-contrast
 * parameter to links it follows, and shows the failure layout on load errors. A retry reloads, and
 * the next page start makes the WebView visible again.
 */
package com.jaltatia.tpmifi.ui;

import accessibility.ClickBinder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen;

import mail.MailUtils;
import app.util2.AccessibilityTextHelper;
import app.util2.DebugLog;
import app.util2.LayoutUtils;

/**
 * Full-screen web page for the terms of use, privacy policy, FAQ or open-source licences, chosen
 * by intent extras.
 */
public class WebViewActivity extends BaseActivityWithFullScreen {

    private static final String logTag = WebViewActivity.class.getSimpleName();

    private ProgressBar progressBar;
    private WebView webView;
    private LinearLayout loadFailedLayout;
    private boolean localWeb = false;
    private boolean licenseMode = false;
    private boolean privacyMode = false;
    private boolean termsMode = false;
    private boolean faqMode = false;

    private Handler handler = new Handler();

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("localWeb")) {
            localWeb = true;
        }

        // Only one mode is set, checked in this order: license, privacy, FAQ, terms; each sets its
        // title and, in loadContent, its page.
        if (intent.hasExtra("license")) {
            licenseMode = true;
            setToolbarTitle(R.string.about_licenses);
        } else if (intent.hasExtra("privacy")) {
            privacyMode = true;
            setToolbarTitle(R.string.about_privacy_policy);
        } else if (intent.hasExtra("FAQ")) {
            faqMode = true;
            setToolbarTitle(R.string.about_faq);
        } else if (intent.hasExtra("term_of_use")) {
            termsMode = true;
            setToolbarTitle(R.string.common_tou);
        }
    }


    private void initViews() {
        progressBar = findViewById(R.id.progressbar);
        webView = findViewById(R.id.content_wv);
        loadFailedLayout = findViewById(R.id.load_failed_layout);
        ClickBinder.with(loadFailedLayout).bind();

        WebSettings webSetting = webView.getSettings();
        // JavaScript is enabled and may open windows by itself, so scripted pages can work inside
        // the view.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSupportZoom(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setUseWideViewPort(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setLoadWithOverviewMode(true);
        // No form data or passwords entered on these pages are stored by the WebView.
        webSetting.setSaveFormData(false);
        webSetting.setSavePassword(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(new PageWebViewClient());
        loadFailedLayout.setOnClickListener(WebViewActivity.this::onRetryClick);
        loadContent();
        // Starts the bar at 10 right after the load begins, so it shows before the first progress
        // callback.
        updateProgress(10);
    }

    private void onRetryClick(View v) {
        // Reload repeats the last URL; the WebView hidden by showFailure becomes visible again in
        // onPageStarted.
        webView.reload();
        updateProgress(10);
        loadFailedLayout.setVisibility(View.GONE);
    }

    /**
     * Remote pages get the high-contrast parameter appended, while the local licence asset is
     * loaded as is. Only one flag is ever set, so the check order does not matter. With none of
     * the expected extras, nothing loads.
     */
    private void loadContent() {
        if (termsMode) {
            webView.loadUrl(AccessibilityTextHelper.INSTANCE.appendHighContrastParam("https://privacy.tp-link.com/app/tpMiFi/tou"));
        } else if (privacyMode) {
            webView.loadUrl(AccessibilityTextHelper.INSTANCE.appendHighContrastParam("https://privacy.tp-link.com/app/tpMiFi/privacy"));
        } else if (faqMode) {
            webView.loadUrl(AccessibilityTextHelper.INSTANCE.appendHighContrastParam("https://www.support-site.example/faqs-v2.html"));
        } else if (licenseMode) {
            webView.loadUrl("file:///android_asset/licenses.html");
        }
    }

    private void showFailure() {
        webView.setVisibility(View.GONE);
        loadFailedLayout.setVisibility(View.VISIBLE);
        // Reporting 100 hides the progress bar along with the failed page.
        updateProgress(100);
    }

    private void updateProgress(int p) {
        // Progress never shows below 10, so a reported 3 displays as 10. Exactly 100 hides the
        // bar, and any other value shows it again after a reload.
        progressBar.setProgress(Math.max(p, 10));
        if (p == 100) {
            progressBar.setVisibility(View.GONE);
        } else if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        LayoutUtils.applyBottomInsets(findViewById(R.id.main));
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending callback and message, so nothing posted runs
            // after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class ProgressChromeClient extends WebChromeClient {
        public ProgressChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            updateProgress(newProgress);
        }
    }

    private class PageWebViewClient extends WebViewClient {
        public PageWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (webView != null) {
                // A mailto link goes to the mail helper and is consumed by returning true, so the
                // WebView does not navigate to it.
                if (url.startsWith("mailto")) {
                    MailUtils.sendMail(WebViewActivity.this, url);
                    return true;
                }

                // Any other link is loaded again with the high-contrast parameter appended.
                webView.loadUrl(AccessibilityTextHelper.INSTANCE.appendHighContrastParam(url));
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            DebugLog.debugLog(logTag, "onPageStarted");
            if (webView != null) {
                // Makes the view visible again after showFailure hid it.
                webView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            DebugLog.debugLog(logTag, "onReceivedError");
            // Any load error, or an HTTP error on the main page, hides the web view and shows the tap-to-retry layout.
            if (webView != null) {
                showFailure();
            }
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            // Only main-page HTTP errors count, so a failing image or script leaves the rest of
            // the page shown.
            if (webView != null && request.isForMainFrame()) {
                showFailure();
            }
        }
    }
}
