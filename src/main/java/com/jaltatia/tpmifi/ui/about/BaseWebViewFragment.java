/*
 * Hosts a WebView whose content is reached by running javascript: URLs supplied by subclasses,
 * with a progress bar and a tappable failure panel around it. bindViews must be called first: it
 * stores the three views, configures the WebView, runs the optional injected script and starts
 * loadPage. loadPage posts the subclass's script when the network is up and otherwise falls back
 * to loadInitialContent, which shows the failure panel when no primary URL exists. The nested
 * clients share the fragment's views and the hasLoadError flag to decide when the WebView is
 * revealed after a load finishes or fails.
 */
package com.jaltatia.tpmifi.ui.about;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import app.util2.AppUtils;

import com.jaltatia.tpmifi.ui.fragment.BaseToolbarFragment;

public abstract class BaseWebViewFragment<VB extends ViewBinding> extends BaseToolbarFragment<VB> {
    protected LinearLayout loadFailedLayout;
    protected ProgressBar progressBar;
    protected WebView webView = null;
    /**
     * Set by a main-frame load error so the next non-blank onPageFinished keeps the WebView
     * hidden; that callback then clears it.
     */
    private boolean hasLoadError = false;

    private void loadPage() {
        String injectedScript;

        // With no network nothing is posted; loadInitialContent either loads the primary URL or
        // shows the failure panel.
        if (AppUtils.isNetworkAvailable(this.getContext())) {
            // A visible failure panel means the page was replaced by about:blank, so the injected
            // definitions are gone and must run again before the post script.
            if (this.loadFailedLayout.getVisibility() == View.VISIBLE) {
                injectedScript = this.getInjectedScript();
                if (injectedScript != null) {
                    this.webView.loadUrl(injectedScript);
                }
                this.webView.loadUrl(this.getPostScript());
                this.loadFailedLayout.setVisibility(View.GONE);
            } else {
                this.webView.loadUrl(this.getPostScript());
            }
            // Progress restarts at zero for each attempt; the chrome client hides the bar again
            // when it reports 100.
            this.progressBar.setProgress(0);
            this.progressBar.setVisibility(View.VISIBLE);
        } else {
            this.loadInitialContent();
        }
    }

    protected String getInjectedScript() {
        return null;
    }

    /**
     * JavaScript must be on because both the injected script and the post script are javascript:
     * URLs. File access is off while content access and DOM storage stay on.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    private void configureWebSettings() {
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        this.webView.getSettings().setAllowFileAccess(false);
        this.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        this.webView.getSettings().setAllowContentAccess(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setSupportZoom(false);
        this.webView.getSettings().setBuiltInZoomControls(false);
        this.webView.setWebViewClient(new BaseWebViewClient());
        this.webView.setWebChromeClient(new BaseWebChromeClient());
    }

    /**
     * Fallback used with no network or after a main-frame error; a null primary URL leads straight
     * to the failure panel.
     */
    private void loadInitialContent() {
        String primaryUrl = getPrimaryUrl();
        if (primaryUrl != null) {
            this.webView.loadUrl(primaryUrl);
        } else {
            this.showLoadFailed();
        }
    }

    /**
     * Loading about:blank clears the failed page; onPageFinished skips about:blank, so this load
     * does not reveal the WebView again.
     */
    private void showLoadFailed() {
        this.webView.loadUrl("about:blank");
        this.webView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.loadFailedLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Subclasses must call this once their views exist, since every other method dereferences
     * these fields. The injected script runs before loadPage so its definitions exist when the
     * post script executes; tapping the failure panel retries loadPage.
     */
    public void bindViews(LinearLayout linearLayout, ProgressBar progressBar, WebView webView) {
        this.loadFailedLayout = linearLayout;
        this.progressBar = progressBar;
        this.webView = webView;
        this.configureWebSettings();
        String injectedScript = this.getInjectedScript();
        if (injectedScript != null) {
            this.webView.loadUrl(injectedScript);
        }
        this.loadPage();
        this.loadFailedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseWebViewFragment.this.loadPage();
            }
        });
    }

    /**
     * Detaches the WebView from its parent, then stops loading, turns JavaScript off and clears
     * history before destroying it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        WebView webView = this.webView;
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(this.webView);
            }
            this.webView.stopLoading();
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearHistory();
            this.webView.removeAllViews();
            try {
                this.webView.destroy();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returning null makes every fallback load show the failure panel instead of a page.
     */
    protected abstract String getPrimaryUrl();

    /**
     * Called on every loadPage; the result is passed straight to loadUrl.
     */
    protected abstract String getPostScript();

    public class BaseWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            // about:blank finishes come from showLoadFailed and must not reveal the WebView or
            // reset the flag. Example: a main-frame error sets the flag, so the failed page's
            // finish leaves the WebView hidden and clears the flag; the next good load shows it.
            if (!str.contains("about:blank")) {
                if (!BaseWebViewFragment.this.hasLoadError) {
                    BaseWebViewFragment.this.webView.setVisibility(View.VISIBLE);
                    BaseWebViewFragment.this.loadFailedLayout.setVisibility(View.GONE);
                }
                BaseWebViewFragment.this.hasLoadError = false;
            }
        }

        /**
         * Only defers to the superclass; failure handling lives in the request-based overload
         * below.
         */
        @Override
        public void onReceivedError(WebView webView, int i, String str, String str2) {
            super.onReceivedError(webView, i, str, str2);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Subresource errors are ignored; only a main-frame failure hides the page and
            // triggers the fallback load.
            if (webResourceRequest.isForMainFrame()) {
                BaseWebViewFragment.this.webView.setVisibility(View.INVISIBLE);
                // After one second the WebView is shown again unless the failure panel has taken
                // over by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (BaseWebViewFragment.this.loadFailedLayout.getVisibility() != View.VISIBLE) {
                            BaseWebViewFragment.this.webView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 1000);
                BaseWebViewFragment.this.loadInitialContent();
                // Set after the fallback starts, so the failing page's own onPageFinished sees it
                // and keeps the WebView hidden.
                BaseWebViewFragment.this.hasLoadError = true;
            }
        }
    }

    public class BaseWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            BaseWebViewFragment.this.progressBar.setProgress(i);
            // Progress runs 0 to 100; the bar disappears only on a full load.
            if (i == 100) {
                BaseWebViewFragment.this.progressBar.setVisibility(View.GONE);
            }
        }
    }
}
