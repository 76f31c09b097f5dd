package app.devicedetail;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.r_2;
import androidx.lifecycle.t_2;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.type.WifiDevice;
import com.jaltatia.tpmifi.type.WifiDeviceSettings;

import java.util.ArrayList;

import app.network.JsonBodies;
import app.repository2.FeatureRepository;
import app.repository2.WifiDeviceRepository;
import app.util2.AppUtils;
import app.util2.DataFormatter;
import app.util2.DebugLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Edits per-device usage allowance and download/upload rate limits; setDevice and loadSettings
 * must run before hasChanges or saveLimits.
 */
public class DeviceDetailViewModel extends SuffixUnitController {

    private boolean usageLimitEnabled;
    private boolean rateLimitEnabled;
    private boolean initialUploadEnabled;
    private boolean initialDownloadEnabled;
    private WifiDevice wifiDevice;
    private WifiDeviceSettings deviceSettings;
    private Disposable subscription;
    private t_2<Boolean> limitSaved = new t_2<Boolean>();

    private String[] allowanceUnits;
    private String[] rateUnits2;
    private String[] defaultUsageArray;
    private String[] defaultAllowanceArray;
    private String[] defaultDownloadLimitArray;
    private String[] defaultUploadLimitArray;
    private ViewCallback callback;

    public final r_2<String> macName = new r_2<>();
    public final r_2<String> deviceInfo = new r_2<>();
    public final r_2<String> onlineTime = new r_2<>();
    public final r_2<Boolean> onlineTimeVisible = new r_2<>();
    public final r_2<String> usedFlow = new r_2<>();
    public final r_2<Boolean> usageLimitEnabledLive = new r_2<>();
    public final r_2<String> allowance = new r_2<>();
    public final r_2<Boolean> downloadLimitEnabled = new r_2<>();
    public final r_2<String> downloadLimit = new r_2<>();
    public final r_2<Boolean> uploadLimitEnabled = new r_2<>();
    public final r_2<String> uploadLimit = new r_2<>();
    public final r_2<String> allowanceError = new r_2<>();
    public final r_2<String> downloadError = new r_2<>();
    public final r_2<String> uploadError = new r_2<>();
    public final r_2<Boolean> rateLimitEnabledLive = new r_2<>();
    public final r_2<Boolean> loadSettingsFlag = new r_2<>();
    public final t_2<Boolean> clientRenameSupported = new t_2<>();


    public DeviceDetailViewModel(Application application) {
        super(application);
        // Initial values keep the later string comparisons and unboxing in save from meeting null
        // before settings load.
        usageLimitEnabledLive.n(true);
        downloadLimitEnabled.n(false);
        uploadLimitEnabled.n(false);
        allowance.n("");
        downloadLimit.n("");
        uploadLimit.n("");
        rateLimitEnabledLive.n(false);
    }

    public boolean hasChanges(String allowanceUnit, String downloadLimitUnit, String uploadLimitUnit) {
        // Enabling either direction marks rate limiting on, and this flag is not reset when both
        // are later turned off.
        if ((downloadLimitEnabled.e() != null && downloadLimitEnabled.e())
                || (uploadLimitEnabled.e() != null && uploadLimitEnabled.e()))
            rateLimitEnabled = true;
        // Any difference from the values captured in loadSettings counts as a change, including a
        // unit switch with the same number.
        return !(usageLimitEnabledLive.e() != null
                && usageLimitEnabledLive.e() == deviceSettings.u()
                && rateLimitEnabled == deviceSettings.t()
                && usedFlow.e().equals(defaultUsageArray[0] + defaultUsageArray[1])
                && allowance.e().equals(defaultAllowanceArray[0])
                && allowanceUnit.equals(defaultAllowanceArray[1])
                && initialDownloadEnabled == downloadLimitEnabled.e()
                && downloadLimit.e().equals(defaultDownloadLimitArray[0])
                && downloadLimitUnit.equals(defaultDownloadLimitArray[1])
                && initialUploadEnabled == uploadLimitEnabled.e()
                && uploadLimit.e().equals(defaultUploadLimitArray[0])
                && uploadLimitUnit.equals(defaultUploadLimitArray[1]));
    }

    public t_2<Boolean> getLimitSaved() {
        return limitSaved;
    }

    public void saveLimits(String allowanceUnit, String downloadLimitUnit, String uploadLimitUnit) {
        // Unboxing throws if usageLimitEnabledLive is null; the constructor sets it to true.
        if (usageLimitEnabledLive.e() && TextUtils.isEmpty(allowance.e())) {
            allowanceError.n(getApplication().getString(R.string.request_input));
            return;
        }
        // Each field must have at most two decimals and six digits ignoring the point, so 1234.56
        // passes and 12345.67 fails.
        if (AppUtils.getDecimalDigits(allowance.e()) > 2) {
            allowanceError.n(getApplication().getString(R.string.set_limit_decimal_error));
            return;
        }
        if (allowance.e().replace(".", "").length() > 6) {
            allowanceError.n(getApplication().getString(R.string.set_limit_length_error));
            return;
        }
        if (!AppUtils.isValidSpeedValue(allowance.e())) {
            allowanceError.n(getApplication().getString(R.string.wifi_users_invalid_input));
            return;
        }

        // Rate fields are checked only when their direction is enabled, so a disabled field may
        // hold any text.
        if (downloadLimitEnabled.e() != null && downloadLimitEnabled.e()) {
            if (TextUtils.isEmpty(downloadLimit.e())) {
                downloadError.n(getApplication().getString(R.string.request_input));
                return;
            }
            if (AppUtils.getDecimalDigits(downloadLimit.e()) > 2) {
                downloadError.n(getApplication().getString(R.string.set_limit_decimal_error));
                return;
            }
            if (downloadLimit.e().replace(".", "").length() > 6) {
                downloadError.n(getApplication().getString(R.string.set_limit_length_error));
                return;
            }
            if (!AppUtils.isValidSpeedValue(downloadLimit.e())) {
                downloadError.n(getApplication().getString(R.string.wifi_users_invalid_input));
                return;
            }

        }
        if (uploadLimitEnabled.e() != null && uploadLimitEnabled.e()) {
            if (TextUtils.isEmpty(uploadLimit.e())) {
                uploadError.n(getApplication().getString(R.string.request_input));
                return;
            }
            if (AppUtils.getDecimalDigits(uploadLimit.e()) > 2) {
                uploadError.n(getApplication().getString(R.string.set_limit_decimal_error));
                return;
            }
            if (uploadLimit.e().replace(".", "").length() > 6) {
                uploadError.n(getApplication().getString(R.string.set_limit_length_error));
                return;
            }
            if (!AppUtils.isValidSpeedValue(uploadLimit.e())) {
                uploadError.n(getApplication().getString(R.string.wifi_users_invalid_input));
                return;
            }

        }

        if ((downloadLimitEnabled.e() != null && downloadLimitEnabled.e()) || (uploadLimitEnabled.e() != null && uploadLimitEnabled.e()))
            rateLimitEnabled = true;

        DebugLog.debugLog("DeviceDetailViewModel", "usageLimitEnable.getValue()=" + usageLimitEnabledLive.e() + ",mSettings.isEnableUsageLimit()=" + deviceSettings.u()
                + ",mIsRateLimitEnabled=" + rateLimitEnabled + ",mSettings.isEnableRateLimit()=" + deviceSettings.t()
                + ",usedFlow.getValue()=" + usedFlow.e() + ",mDefaultUsageArray[0] + mDefaultUsageArray[1]=" + defaultUsageArray[0] + defaultUsageArray[1]
                + ",allowance=" + allowance.e() + ",mDefaultAllowanceArray[0]=" + defaultAllowanceArray[0] + ",allowanceUnit=" + allowanceUnit + ",mDefaultAllowanceArray[1]=" + defaultAllowanceArray[1]
                + ",downloadLimit=" + downloadLimit + ",mDefaultDownloadLimitArray[0]=" + defaultDownloadLimitArray[0] + ",downloadLimitUnit=" + downloadLimitUnit + ",mDefaultDownloadLimitArray[1]=" + defaultDownloadLimitArray[1]
                + ",uploadLimit=" + uploadLimit + ",mDefaultUploadLimitArray[0]=" + defaultUploadLimitArray[0] + ",uploadLimitUnit=" + uploadLimitUnit + ",mDefaultUploadLimitArray[1]=" + defaultUploadLimitArray[1]);
        // If nothing differs from the loaded values, no request is sent and the view is told
        // nothing changed.
        if ((usageLimitEnabledLive.e() != null
                && usageLimitEnabledLive.e() == deviceSettings.u()
                && rateLimitEnabled == deviceSettings.t()
                && usedFlow.e().equals(defaultUsageArray[0] + defaultUsageArray[1])
                && allowance.e().equals(defaultAllowanceArray[0])
                && allowanceUnit.equals(defaultAllowanceArray[1])
                && initialDownloadEnabled == downloadLimitEnabled.e()
                && downloadLimit.e().equals(defaultDownloadLimitArray[0])
                && downloadLimitUnit.equals(defaultDownloadLimitArray[1])
                && initialUploadEnabled == uploadLimitEnabled.e()
                && uploadLimit.e().equals(defaultUploadLimitArray[0])
                && uploadLimitUnit.equals(defaultUploadLimitArray[1])
        )) {
            callback.onUnchanged();
            return;
        }
        usageLimitEnabled = usageLimitEnabledLive.e();
        // Here the rate flag is recomputed from both switches, so turning both off disables rate
        // limiting.
        rateLimitEnabled = downloadLimitEnabled.e() || uploadLimitEnabled.e();

        callback.showSaving(R.string.common_saving);
        deviceSettings.x(usageLimitEnabled);
        deviceSettings.w(rateLimitEnabled);
        try {
            if (TextUtils.isEmpty(usedFlow.e())) {
                deviceSettings.A(0.0);
            } else {
                // usedFlow is value plus a two-character unit; "1.5GB" gives value "1.5".
                int startIndex = usedFlow.e().length();
                String value = usedFlow.e().substring(0, startIndex - 2);

                // The second allowance unit is scaled by 1024, so 1.5 in that unit becomes 1536.0.
                if (usedFlow.e().substring(startIndex - 2).equals(allowanceUnits[1]))
                    deviceSettings.A(Double.parseDouble(value) * 1024);
                else
                    deviceSettings.A(Double.parseDouble(value));
            }
        } catch (Exception e) {
            // Any parse failure stores zero usage rather than aborting the save.
            deviceSettings.A(0.0);
        }

        if (usageLimitEnabled) {
            try {
                if (allowanceUnit.equals(allowanceUnits[1])) {
                    deviceSettings.B(Double.parseDouble(allowance.e()) * 1024);
                } else {
                    deviceSettings.B(Double.parseDouble(allowance.e()));
                }
            } catch (Exception e) {
                deviceSettings.B(0.0);
            }

        }

        // A disabled direction, or one that fails to parse, is sent as -1.
        if (rateLimitEnabled) {
            try {
                if (!downloadLimitEnabled.e()) {
                    deviceSettings.v(-1);
                } else if (downloadLimitUnit.equals(rateUnits2[1]))
                    deviceSettings.v(Double.parseDouble(downloadLimit.e()) * 1024);
                else
                    deviceSettings.v(Double.parseDouble(downloadLimit.e()));
            } catch (Exception e) {
                deviceSettings.v(-1);
            }

            try {
                if (!uploadLimitEnabled.e())
                    deviceSettings.z(-1);
                else if (uploadLimitUnit.equals(rateUnits2[1]))
                    deviceSettings.z(Double.parseDouble(uploadLimit.e()) * 1024);
                else
                    deviceSettings.z(Double.parseDouble(uploadLimit.e()));
            } catch (Exception e) {
                deviceSettings.z(-1);
            }
        }
        saveSettings(deviceSettings);
    }

    public void reset() {
        // Cancels a pending save so its result does not update limitSaved.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    public void loadSettings() {

        if (!TextUtils.isEmpty(wifiDevice.m())) {
            macName.n(wifiDevice.m());
        }

        deviceInfo.n(wifiDevice.c());
        if (!TextUtils.isEmpty(wifiDevice.n())) {
            onlineTime.n(wifiDevice.n());
            onlineTimeVisible.n(true);
        } else {
            onlineTime.n(getApplication().getString(R.string.wifi_user_device_detail_onlint_time_unknow));
            onlineTimeVisible.n(false);
        }

        // Units reset to the first entry before any loaded unit overrides them.
        callback.setAllowanceUnit(0);
        callback.setDownloadUnit(0);
        callback.setUploadUnit(0);

        // Stored limits are applied only when the loader flag is set; otherwise the constructor
        // defaults remain and the default arrays stay null.
        if (loadSettingsFlag.e()) {

            defaultUsageArray = DataFormatter.formatWithUnit(deviceSettings.n(), allowanceUnits);
            usageLimitEnabled = deviceSettings.u();
            defaultAllowanceArray = DataFormatter.formatWithUnit(deviceSettings.o(), allowanceUnits);
            rateLimitEnabled = deviceSettings.t();
            defaultDownloadLimitArray = DataFormatter.formatWithUnit(deviceSettings.b(), rateUnits2);
            defaultUploadLimitArray = DataFormatter.formatWithUnit(deviceSettings.m(), rateUnits2);


            usedFlow.n(defaultUsageArray[0] + defaultUsageArray[1]);
            usageLimitEnabledLive.n(usageLimitEnabled);

            allowance.n(defaultAllowanceArray[0]);
            // Unit labels are matched to localized strings to pick the spinner index; an
            // unrecognized label leaves index 0.
            if (getApplication().getString(R.string.common_mb).equals(defaultAllowanceArray[1])) {
                callback.setAllowanceUnit(0);
            } else if (getApplication().getString(R.string.common_gb).equals(defaultAllowanceArray[1])) {
                callback.setAllowanceUnit(1);
            }

            // An empty formatted value means no limit, so the direction starts disabled.
            if (TextUtils.isEmpty(defaultDownloadLimitArray[0])) {
                downloadLimit.n("");
                downloadLimitEnabled.n(false);
                initialDownloadEnabled = false;
            } else {
                downloadLimitEnabled.n(true);
                initialDownloadEnabled = true;
                downloadLimit.n(defaultDownloadLimitArray[0]);
                if (getApplication().getString(R.string.common_kb_per_second).equals(defaultDownloadLimitArray[1])) {
                    callback.setDownloadUnit(0);
                } else if (getApplication().getString(R.string.common_mb_per_second).equals(defaultDownloadLimitArray[1])) {
                    callback.setDownloadUnit(1);
                }
            }

            if (TextUtils.isEmpty(defaultUploadLimitArray[0])) {
                uploadLimit.n("");
                uploadLimitEnabled.n(false);
                initialUploadEnabled = false;
            } else {
                uploadLimitEnabled.n(true);
                initialUploadEnabled = true;
                uploadLimit.n(defaultUploadLimitArray[0]);
                if (getApplication().getString(R.string.common_kb_per_second).equals(defaultUploadLimitArray[1])) {
                    callback.setUploadUnit(0);
                } else if (getApplication().getString(R.string.common_mb_per_second).equals(defaultUploadLimitArray[1])) {
                    callback.setUploadUnit(1);
                }
            }
        }
    }

    public void setDevice(WifiDevice wifiDevice, WifiDeviceSettings deviceSettings, boolean loadFlag, boolean rateLimitEnabled) {
        this.wifiDevice = wifiDevice;
        this.deviceSettings = deviceSettings;
        // Index 0 is the smaller unit and index 1 the unit converted by multiplying by 1024 in
        // saveLimits.
        allowanceUnits = new String[]{getApplication().getString(R.string.common_mb), getApplication().getString(R.string.common_gb)};
        rateUnits2 = new String[]{getApplication().getString(R.string.common_kb_per_second), getApplication().getString(R.string.common_mb_per_second)};
        rateLimitEnabledLive.n(rateLimitEnabled);
        loadSettingsFlag.n(loadFlag);

        FeatureInfo featureInfo = FeatureRepository.getInstance().getFeatureInfoLiveData().e();
        if (featureInfo != null && featureInfo.getMacFilters() != null) {
            // Renaming is offered only when feature info reports it; missing info disables it.
            clientRenameSupported.n(featureInfo.getMacFilters().isSupportClientRename());

        } else {
            clientRenameSupported.n(false);
        }

    }

    public void setUsedFlow(String usage, String unit) {
        usedFlow.n(usage + unit);
    }

    public void saveSettings(WifiDeviceSettings deviceSettings) {
        if (!isPrepared()) {
            return;
        }
        ArrayList<WifiDeviceSettings> deviceSettingsArrayList = new ArrayList<>();
        deviceSettingsArrayList.add(deviceSettings);

        // Any earlier save is cancelled so only the latest result reaches limitSaved.
        checkDispose(subscription);
        subscription = WifiDeviceRepository.getInstance().updateWlanSettings(
                JsonBodies.cgiTypeOf(mData.getCgiUrl()),
                mData.isAutoLogin(),
                deviceSettingsArrayList
        ).subscribe(
                new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) throws Exception {
                        // Only result code 0 counts as saved; errors post false.
                        limitSaved.n(commonResult.getResult() == 0);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        limitSaved.n(false);
                    }
                }
        );
    }

    public void setCallback(ViewCallback callback) {
        this.callback = callback;
    }


    /**
     * 设置单位选项和保存状态的界面回调接口
     */
    public interface ViewCallback {
        void setAllowanceUnit(int index);

        void setDownloadUnit(int index);

        void setUploadUnit(int index);

        void showSaving(int resId);

        void onUnchanged();
    }

}
