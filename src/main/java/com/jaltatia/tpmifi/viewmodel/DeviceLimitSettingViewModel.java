/*
 * Sends a single device-limit WLAN setting to the device and reports whether the device accepted
 * it. applyDeviceLimit builds a JSON body for the WLANTC module and posts it to the URL from
 * getUrl(). The reply then passes through SettingResultParser, SettingResultHandler and
 * SettingErrorHandler. Those classes read back into this view model through its static accessors
 * and publish the outcome on resultLiveData.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;

import app.settings.ModuleType;
import com.jaltatia.tpmifi.network.ApiFactory;
import app.network.CgiType;
import com.jaltatia.tpmifi.network.RequestTransformers;
import com.jaltatia.tpmifi.network.RetryPolicy;
import app.network.WebService;
import com.jaltatia.tpmifi.type.WifiDeviceSettings;
import com.jaltatia.tpmifi.ui.custom.MiFiWlanRequestBody;
import com.jaltatia.tpmifi.ui.custom.NetworkBaseViewModel;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;
import okhttp3.RequestBody;

public final class DeviceLimitSettingViewModel extends NetworkBaseViewModel {

    /**
     * Passed unchanged as the first field of every request body this class builds.
     */
    private final int moduleId = 1;

    /**
     * Set to true when the device answers with result 0, and to false for any other result or any
     * error in the request chain. It stays unset until the first reply arrives.
     */
    private final MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();

    public DeviceLimitSettingViewModel(Application app) {
        super(app);
    }

    /**
     * Combines moduleId, the WLANTC module name, the token read at call time and the settings list
     * into a MiFiWlanRequestBody, which ApiFactory serializes.
     */
    private RequestBody buildRequestBody(ArrayList<WifiDeviceSettings> wifiDeviceSettings) {
        return ApiFactory.toRequestBody(new MiFiWlanRequestBody(moduleId, ModuleType.WLANTC.getName(), mData.getToken(), wifiDeviceSettings));
    }

    // Accessors for the subscriber classes of this package
    public static final boolean needsDecrypt(DeviceLimitSettingViewModel model) {
        // SettingResultParser reads this once per reply, so the decrypt decision follows the view
        // model's state at the moment the reply arrives.
        return model.isNeedDecrypt();
    }

    public static final String currentTag(DeviceLimitSettingViewModel model) {
        // Gives SettingResultHandler the tag it uses for its log line.
        return model.getClassTag();
    }

    public final MutableLiveData<Boolean> getResultLiveData() {
        return resultLiveData;
    }

    /**
     * Wraps the one setting in a one-element list. The method silently does nothing, and
     * resultLiveData is not touched, when the view model is not prepared, getUrl() returns null or
     * the body is null.
     */
    public final void applyDeviceLimit(WifiDeviceSettings settingsList) {
        if (isPrepared()) {
            ArrayList<WifiDeviceSettings> list = new ArrayList<>();
            list.add(settingsList);
            final WebService ws = getWebService();

            CgiType requestType = getUrl();
            if (requestType != null) {
                String requestUrl = requestType.toString();
                RequestBody body = buildRequestBody(list);
                if (body != null) {
                    // Applies RetryPolicy, then the scheduler transformer built from mData's
                    // executor, then parses the reply string. Errors anywhere in the chain reach
                    // SettingErrorHandler.
                    Disposable setWifiDeviceSettingsDisposable =
                            ws.setWifiDeviceSettings(requestUrl, body).retryWhen(new RetryPolicy(1, 1000))
                            .compose(RequestTransformers.applySchedulers(mData.getExecutor()))
                            .map(new SettingResultParser(this))
                            .subscribe(new SettingResultHandler(this), new SettingErrorHandler(this));
                    // The subscription is handed to the base class rather than kept in a field
                    // here.
                    markDisposable(setWifiDeviceSettingsDisposable);
                }
            }
        }
    }
}
