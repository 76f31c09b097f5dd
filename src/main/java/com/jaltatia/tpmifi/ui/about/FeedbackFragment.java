/*
 * Shows a support page in the base WebView by defining a JavaScript post helper and submitting a
 * hidden form to an FAQ or feedback URL, picked by the email_us argument. The form carries one
 * params field holding the encoded JSON of app, phone and router details built in
 * buildUploadParams. When the page asks for a file, the chrome client stores the WebView callback
 * and opens a camera-or-album dialog; the chosen URI returns through deliverResult, while a cancel
 * answers null. Page script can close the host through the JsBridge, and the fragment must be
 * attached to a FeedbackActivity.
 */
package com.jaltatia.tpmifi.ui.about;

import accessibility.ClickBinder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.data.PreferenceHelper;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.utils.media.CameraCapture;
import com.jaltatia.tpmifi.utils.media.MediaPicker;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.FileKind;

import app.repository2.StatusManager;

import app.util2.AccessibilityTextHelper;
import app.util2.AppUtils;
import app.util2.DebugLog;
import util.ParamsEncoder;

public class FeedbackFragment extends BaseWebViewFragment {
    private static final String LOG_TAG = "p";
    private Activity activity;
    private Gson gson;
    /**
     * Cleared by getPostScript for the email_us page, so the loginMode entry is then left out of
     * the upload params.
     */
    private boolean loginModeEnabled;
    private File photoFile;
    /**
     * Built on first use and reused for later chooser requests.
     */
    private AlertDialog chooserDialog;
    /**
     * Pending WebView callbacks; each gets at most one answer, after which deliverResult or
     * cancelFileChooser resets it to null.
     */
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filePathCallback;

    public FeedbackFragment() {
        this.photoFile = null;
        this.chooserDialog = null;
        this.gson = new Gson();
        this.loginModeEnabled = true;
    }

    /**
     * Falls back to "EN" if the configured locale cannot be read.
     */
    private String getCountryCode(Context context) {
        try {
            return AppConfig.getInstance().getLocale(context).getCountry();
        } catch (Exception e) {
            return "EN";
        }
    }

    /**
     * Returns the configuration locale's language, or "en" on any exception; only a
     * case-insensitive "pt_BR" becomes "br".
     */
    private String getLanguageCode(Context context) {
        try {
            String language = context.getResources().getConfiguration().locale.getLanguage();
            return language.equalsIgnoreCase("pt_BR") ? "br" : language;
        } catch (Exception unused) {
            return "en";
        }
    }

    /**
     * Builds the JSON body for the form post. With no status or device info, model, firmware and
     * hardware stay empty strings; mobileType reads "Acme X1(x1dev)" for brand Acme, model X1 and
     * device x1dev, or is empty if any part is null. The timestamp is today's date as eight
     * digits: year, month, day.
     */
    private String buildUploadParams() {
        String languageCode = this.getLanguageCode(this.activity);
        String countryCode = this.getCountryCode(this.activity);
        String versionName = AppUtils.getVersionName(this.activity);
        String lowerCase = AppUtils.getAndroidVersion(this.activity).toLowerCase();
        Timestamp timestamp = new Timestamp(System.currentTimeMillis());
        String format = new SimpleDateFormat("yyyyMMdd", Locale.US).format(timestamp);
        StatusInfo statusInfo = (StatusInfo) StatusManager.getInstance().getStatusInfo().getValue();
        String model = "";
        String firmwareVer = model;
        String hardwareVer = firmwareVer;
        if (statusInfo != null && statusInfo.getDeviceInfo() != null) {
            model = statusInfo.getDeviceInfo().getModel();
            firmwareVer = statusInfo.getDeviceInfo().getFirmwareVer();
            hardwareVer = statusInfo.getDeviceInfo().getHardwareVer();
        }
        String mobileType = (Build.BRAND == null || Build.MODEL == null || Build.DEVICE == null) ? "" : Build.BRAND+" "+Build.MODEL+"("+Build.DEVICE+")";
        HashMap hashMap = new HashMap();
        hashMap.put("area", languageCode);
        hashMap.put("timeStamp", format);
        hashMap.put("country", countryCode);
        hashMap.put("appVersion", versionName);
        hashMap.put("mobileOsVersion", lowerCase);
        hashMap.put("id", "");
        hashMap.put("name", "");
        hashMap.put("productModel", model);
        hashMap.put("hardwareVersion", hardwareVer);
        hashMap.put("firmwareVersion", firmwareVer);
        hashMap.put("mobileType", mobileType);
        hashMap.put("modeltype", "tpMiFi");
        // loginMode is sent as "2.0" only while enabled and when the current status reports login
        // mode version 2.0.
        if (this.loginModeEnabled && StatusManager.getInstance().getStatusInfo().getValue() != null &&
                ((StatusInfo) StatusManager.getInstance().getStatusInfo().getValue()).getLoginMode() != null &&
                "2.0".equals(((StatusInfo) StatusManager.getInstance().getStatusInfo().getValue()).getLoginMode().getVersion())) {
            hashMap.put("loginMode", "2.0");
        }
        DebugLog.debugLog(LOG_TAG, "upload: " + hashMap);
        // The whole map is serialised to JSON, passed to ParamsEncoder and wrapped as the single
        // params entry, so the result looks like {"params":"..."}.
        HashMap hashMap2 = new HashMap(1);
        hashMap2.put("params", ParamsEncoder.encode(getContext(), this.gson.toJson(hashMap)));
        return this.gson.toJson(hashMap2);
    }

    /**
     * Answers whichever WebView callbacks are pending with the chosen URI, then clears both so a
     * later pick cannot reach an old request.
     */
    private void deliverResult(Uri uri) {
        ValueCallback<Uri> valueCallback = this.fileCallback;
        if (valueCallback != null) {
            valueCallback.onReceiveValue(uri);
        }
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(new Uri[]{uri});
        }
        this.fileCallback = null;
        this.filePathCallback = null;
    }

    private void onDialogCancel(DialogInterface dialogInterface) {
        cancelFileChooser();
    }

    private String getTakePhotoText() {
        return getString(R.string.device_take_photo);
    }

    private String getSelectAlbumText() {
        return getString(R.string.device_select_album);
    }

    private void onTakePhotoClick(View view) {
        openCamera();
        this.chooserDialog.dismiss();
    }

    private void onSelectAlbumClick(View view) {
        openAlbum();
        this.chooserDialog.dismiss();
    }

    /**
     * Turns the captured file into a content URI with the authority package name plus ".provider",
     * e.g. com.example.app.provider, which has to match a FileProvider declared for the app.
     */
    private void onPhotoTaken(File file) {
        deliverResult(FileProvider.getUriForFile(requireContext(), requireActivity().getApplicationContext().getPackageName() + ".provider", file));
    }

    /**
     * Stores the flag getPostScript reads: true selects the feedback page and drops the loginMode
     * parameter.
     */
    public static FeedbackFragment newInstance(boolean useEmailUs) {
        FeedbackFragment feedbackFragment = new FeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("email_us", useEmailUs);
        feedbackFragment.setArguments(bundle);
        return feedbackFragment;
    }

    private void setUriCallbackAndShow(ValueCallback<Uri> valueCallback) {
        this.fileCallback = valueCallback;
        showChooserDialog();
    }

    private void setUriArrayCallbackAndShow(ValueCallback<Uri[]> valueCallback) {
        this.filePathCallback = valueCallback;
        showChooserDialog();
    }

    /**
     * Answering null reports the chooser as cancelled to the page; each callback is cleared once
     * answered.
     */
    private void cancelFileChooser() {
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }
        if (this.fileCallback != null) {
            this.fileCallback.onReceiveValue(null);
            this.fileCallback = null;
        }
    }

    /**
     * Layout, labels and listeners are wired only on the first call; later calls just show the
     * same dialog. Cancelling by back press or outside tap goes through onDialogCancel.
     */
    private void showChooserDialog() {
        if (this.chooserDialog == null) {
            View inflate = getLayoutInflater().inflate(R.layout.layout_change_icon_dlg, (ViewGroup) null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setCancelable(true);
            builder.setView(inflate);
            builder.setOnCancelListener(this::onDialogCancel);
            this.chooserDialog = builder.create();
            View findViewById = inflate.findViewById(R.id.dlg_take_photo);
            View findViewById2 = inflate.findViewById(R.id.dlg_chose_album);
            ClickBinder.of(findViewById).markClickable().withLabel(this::getTakePhotoText);
            ClickBinder.of(findViewById2).markClickable().withLabel(this::getSelectAlbumText);
            findViewById.setOnClickListener(this::onTakePhotoClick);
            findViewById2.setOnClickListener(this::onSelectAlbumClick);
        }
        this.chooserDialog.show();
    }

    /**
     * Only images are requested; the picked URI goes through deliverResult, and cancelFileChooser
     * is passed as the start listener.
     */
    private void openAlbum() {
        new MediaPicker.PickerBuilder(requireActivity())
                .setStartListener(this::cancelFileChooser).setUriCallback(this::deliverResult).start(false, FileKind.IMAGE);
    }

    /**
     * The stored first-camera-permission preference, default true, is passed to setSkipRationale;
     * the captured file comes back through onPhotoTaken.
     */
    private void openCamera() {
        new CameraCapture.CameraBuilder(requireActivity())
                .setSkipRationale(PreferenceHelper.getInstance(requireContext()).getBoolean("first_time_camera_permission_apply", true))
                .setStartListener(this::cancelFileChooser).setPhotoCallback(this::onPhotoTaken).setErrorMessage(getString(R.string.common_failed)).setResultCallback(new FeedbackFragmentWrapper(this)).start();
    }

    /**
     * Returns true when the press was used to step back in WebView history, and false with no
     * WebView or no history, leaving the host to handle it.
     */
    public boolean handleBackPress() {
        if (this.webView == null || !this.webView.canGoBack()) {
            return false;
        }
        this.webView.goBack();
        return true;
    }

    /**
     * Null makes every fallback load show the failure panel, so this fragment only shows content
     * reached through the post script.
     */
    @Override
    protected String getPrimaryUrl() {
        return null;
    }

    /**
     * Defines a global post(path, params) that builds a POST form with one hidden input per own
     * property of params, appends it to the body and submits it.
     */
    @Override
    protected String getInjectedScript() {
        return "javascript:var post = function(path, params) {   var method = \"post\";   var form = document.createElement(\"form\");   form.setAttribute(\"method\", method);   form.setAttribute(\"action\", path);        for(var key in params) {            if(params.hasOwnProperty(key)) {               var hiddenField = document.createElement(\"input\");               hiddenField.setAttribute(\"type\", \"hidden\");               hiddenField.setAttribute(\"name\", key);               hiddenField.setAttribute(\"value\", params[key]);               form.appendChild(hiddenField);            }        }    document.body.appendChild(form);    form.submit();}";
    }

    /**
     * Picks the FAQ URL, or the feedback URL when email_us is set, each run through the
     * high-contrast helper; loginModeEnabled has to be cleared before buildUploadParams runs. The
     * result looks like javascript:post('<url>', {"params":"..."}).
     */
    @Override
    protected String getPostScript() {
        final AccessibilityTextHelper helper = AccessibilityTextHelper.INSTANCE;
        String appendHighContrastParam = helper.appendHighContrastParam("https://www.support-site.example/faqs-v2.html");
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getBoolean("email_us", false)) {
            appendHighContrastParam = helper.appendHighContrastParam("https://www.support-site.example/feedback-v2.html");
            this.loginModeEnabled = false;
        }
        return String.format("javascript:post('%s', %s);", appendHighContrastParam, this.buildUploadParams());
    }

    /**
     * The cast throws ClassCastException unless the host is a FeedbackActivity; the stored
     * activity is used for dialogs, params and finishing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (FeedbackActivity) context;
    }

    /**
     * bindViews installs the base clients and starts loading; they are then replaced by subclasses
     * that keep the base error and progress handling and add file choosing and tel: filtering.
     * Page script reaches the bridge as uploadDeviceInfo.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.common_webview_layout, viewGroup, false);
        WebView webView = (WebView) inflate.findViewById(R.id.feedback_webview);
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.feedback_load_failed_layout);
        bindViews(linearLayout, (ProgressBar) inflate.findViewById(R.id.progressbar), webView);
        ClickBinder.of(linearLayout).markClickable();
        webView.setWebChromeClient(new FeedbackChromeClient());
        webView.setWebViewClient(new FeedbackWebViewClient());
        webView.addJavascriptInterface(new JsBridge(), "uploadDeviceInfo");
        return inflate;
    }

    private class FeedbackChromeClient extends BaseWebChromeClient {
        private FeedbackChromeClient() {
            super();
        }

        /**
         * Returning true tells the WebView the app will answer valueCallback, which happens in
         * deliverResult or cancelFileChooser.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            FeedbackFragment.this.setUriArrayCallbackAndShow(valueCallback);
            return true;
        }

        @Override
        public void onReceivedTitle(WebView webView, String str) {
            super.onReceivedTitle(webView, str);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String str, String str2) {
            FeedbackFragment.this.setUriCallbackAndShow(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String str) {
            FeedbackFragment.this.setUriCallbackAndShow(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            FeedbackFragment.this.setUriCallbackAndShow(valueCallback);
        }
    }

    private class FeedbackWebViewClient extends BaseWebViewClient {
        private FeedbackWebViewClient() {
            super();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            // tel: links are consumed without loading or dialling; every other URL gets the
            // default handling.
            if (str.startsWith("tel:")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, str);
        }
    }

    public class JsBridge {
        JsBridge() {
        }

        /**
         * Called from page script as uploadDeviceInfo.postMessage, on a WebView background thread
         * rather than the main thread. A JSON body whose message is "closed" finishes the host
         * activity; malformed JSON or a missing message key is caught and printed.
         */
        @JavascriptInterface
        public void postMessage(String str) {
            if (str != null) {
                try {
                    String string = new JSONObject(str).getString("message");
                    if (string != null && string.equals("closed")) {
                        FeedbackFragment.this.activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
