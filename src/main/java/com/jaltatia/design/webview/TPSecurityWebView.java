package com.jaltatia.design.webview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.ResourceIds;

import switchmaterial.MaterialUtils;

/**
 * An WebView that is security to prevent open some of unsecure functions(file / content access, etc.) from WebView
 * in webpages.
 * <p>
 * Use the following attributes to control the access to these functions with the [TPSecurityWebview] on the WebView.
 *
 * <ul>
 * <li>{@code app:allowFileAccess="true"},enable or disable the ability to access File within the WebView,to enable this function,please make sure that you make clear why you need this function</li>
 * <li>{@code app:allowContentAccess="true"},enable or disable the ability to access Content within the WebView,to enable this function,please make sure that you make clear why you need this function</li>
 * <li>{@code app:savePassword="true"},enable or disable the ability to save password in the WebView,to enable this function,please make sure that you make clear why you need this function</li>
 * </ul>
 */
public class TPSecurityWebView extends WebView {
    public TPSecurityWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        configureSecureSettings(context, attrs);
    }

    private void configureSecureSettings(@NonNull Context context, @Nullable AttributeSet attrs) {
        WebSettings settings = getSettings();
        // Access is turned off first; only the XML flags below turn file, content access and saved
        // passwords back on.
        MaterialUtils.disableWebSettingsAccess(settings);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIds.SecureWebView);
        // Each flag defaults to false when the attribute is missing or attrs is null.
        boolean savePassword = typedArray.getBoolean(
                ResourceIds.savePassword, false
        );
        boolean allowFileAccess = typedArray.getBoolean(
                ResourceIds.allowFileAccess, false
        );

        boolean allowContentAccess = typedArray.getBoolean(
                ResourceIds.allowContentAccess, false
        );

        getSettings().setSavePassword(savePassword);
        getSettings().setAllowFileAccess(allowFileAccess);
        getSettings().setAllowContentAccess(allowContentAccess);
        // Recycled only after all three attributes have been read; reading after recycle is not
        // allowed.
        typedArray.recycle();
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // JavaScript is always enabled, whatever the XML attributes say.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
    }
}
