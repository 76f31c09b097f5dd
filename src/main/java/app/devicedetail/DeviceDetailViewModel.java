/*
 * Backs a connected-device detail screen: it shows the device's name, MAC and online time, and
 * edits its usage allowance and download and upload rate limits. setDevice must be called first to
 * supply the device, its WifiDeviceSettings and the unit labels, then setCallback, then
 * loadSettings, which formats the stored numbers into LiveData and remembers them as defaults.
 * saveLimits validates the edited text, compares it with those defaults, converts it back to
 * stored numbers (the second unit of each pair is multiplied by 1024) and hands the settings to
 * saveSettings, whose outcome is posted to limitSaved. The callback moves unit selections, shows
 * progress and reports no change.
 */
package app.devicedetail;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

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

public class DeviceDetailViewModel extends SuffixUnitController {

    /**
     * Flags loaded from, or about to be written to, deviceSettings; rateLimitEnabled is also
     * raised to true by hasChanges and saveLimits whenever either direction is switched on.
     */
    private boolean usageLimitEnabled;
    private boolean rateLimitEnabled;
    /**
     * Whether loadSettings found a stored limit for each direction, so change detection can notice
     * a toggled switch.
     */
    private boolean initialUploadEnabled;
    private boolean initialDownloadEnabled;
    private WifiDevice wifiDevice;
    private WifiDeviceSettings deviceSettings;
    private Disposable subscription;
    private MutableLiveData<Boolean> limitSaved = new MutableLiveData<Boolean>();

    /**
     * Filled by setDevice from string resources: index 0 is MB or KB/s, index 1 is GB or MB/s,
     * matching the indices passed to the callback.
     */
    private String[] allowanceUnits;
    private String[] rateUnits2;
    /**
     * Value and unit pairs recorded by loadSettings; they stay null until loadSettings runs with
     * loadSettingsFlag true, and saveLimits skips its unchanged check while they are null.
     */
    private String[] defaultUsageArray;
    private String[] defaultAllowanceArray;
    private String[] defaultDownloadLimitArray;
    private String[] defaultUploadLimitArray;
    private ViewCallback callback;

    /**
     * Text fields hold values as typed, and the Error fields receive the first validation message
     * from saveLimits.
     */
    public final MutableLiveData<String> macName = new MutableLiveData<>();
    public final MutableLiveData<String> deviceInfo = new MutableLiveData<>();
    public final MutableLiveData<String> onlineTime = new MutableLiveData<>();
    public final MutableLiveData<Boolean> onlineTimeVisible = new MutableLiveData<>();
    public final MutableLiveData<String> usedFlow = new MutableLiveData<>();
    public final MutableLiveData<Boolean> usageLimitEnabledLive = new MutableLiveData<>();
    public final MutableLiveData<String> allowance = new MutableLiveData<>();
    public final MutableLiveData<Boolean> downloadLimitEnabled = new MutableLiveData<>();
    public final MutableLiveData<String> downloadLimit = new MutableLiveData<>();
    public final MutableLiveData<Boolean> uploadLimitEnabled = new MutableLiveData<>();
    public final MutableLiveData<String> uploadLimit = new MutableLiveData<>();
    public final MutableLiveData<String> allowanceError = new MutableLiveData<>();
    public final MutableLiveData<String> downloadError = new MutableLiveData<>();
    public final MutableLiveData<String> uploadError = new MutableLiveData<>();
    public final MutableLiveData<Boolean> rateLimitEnabledLive = new MutableLiveData<>();
    /**
     * Set by setDevice and unboxed in loadSettings, so setDevice has to come first.
     */
    public final MutableLiveData<Boolean> loadSettingsFlag = new MutableLiveData<>();
    /**
     * Reflects the feature info available when setDevice ran; it is not refreshed afterwards.
     */
    public final MutableLiveData<Boolean> clientRenameSupported = new MutableLiveData<>();


    /**
     * Defaults before any device is loaded: usage limit on, both rate limits off, all texts empty.
     */
    public DeviceDetailViewModel(Application application) {
        super(application);
        usageLimitEnabledLive.setValue(true);
        downloadLimitEnabled.setValue(false);
        uploadLimitEnabled.setValue(false);
        allowance.setValue("");
        downloadLimit.setValue("");
        uploadLimit.setValue("");
        rateLimitEnabledLive.setValue(false);
    }

    /**
     * Returns true when any toggle, value or unit differs from what loadSettings recorded, for
     * example when only the allowance unit label changes from MB to GB. It raises rateLimitEnabled
     * to true when either direction is on and never lowers it, and it reads the default arrays and
     * deviceSettings directly.
     */
    public boolean hasChanges(String allowanceUnit, String downloadLimitUnit, String uploadLimitUnit) {
        if ((downloadLimitEnabled.getValue() != null && downloadLimitEnabled.getValue())
                || (uploadLimitEnabled.getValue() != null && uploadLimitEnabled.getValue()))
            rateLimitEnabled = true;
        return !(usageLimitEnabledLive.getValue() != null
                && usageLimitEnabledLive.getValue() == deviceSettings.getEnableUsageLimit()
                && rateLimitEnabled == deviceSettings.getEnableRateLimit()
                && usedFlow.getValue().equals(defaultUsageArray[0] + defaultUsageArray[1])
                && allowance.getValue().equals(defaultAllowanceArray[0])
                && allowanceUnit.equals(defaultAllowanceArray[1])
                && initialDownloadEnabled == downloadLimitEnabled.getValue()
                && downloadLimit.getValue().equals(defaultDownloadLimitArray[0])
                && downloadLimitUnit.equals(defaultDownloadLimitArray[1])
                && initialUploadEnabled == uploadLimitEnabled.getValue()
                && uploadLimit.getValue().equals(defaultUploadLimitArray[0])
                && uploadLimitUnit.equals(defaultUploadLimitArray[1]));
    }

    public MutableLiveData<Boolean> getLimitSaved() {
        return limitSaved;
    }

    /**
     * Each failing check sets one error message and returns, so only the first problem is shown
     * and nothing is sent.
     */
    public void saveLimits(String allowanceUnit, String downloadLimitUnit, String uploadLimitUnit) {
        // Allowance checks run only while the usage limit is on, in this order: empty, more than
        // two decimals, more than six digits, then isValidSpeedValue.
        if (usageLimitEnabledLive.getValue() && TextUtils.isEmpty(allowance.getValue())) {
            allowanceError.setValue(getApplication().getString(R.string.request_input));
            return;
        }
        if (usageLimitEnabledLive.getValue() && AppUtils.getDecimalDigits(allowance.getValue()) > 2) {
            allowanceError.setValue(getApplication().getString(R.string.set_limit_decimal_error));
            return;
        }
        // The length check ignores the dot: "12345.67" has seven digits and fails, while "1234.56"
        // passes.
        if (usageLimitEnabledLive.getValue() && allowance.getValue().replace(".", "").length() > 6) {
            allowanceError.setValue(getApplication().getString(R.string.set_limit_length_error));
            return;
        }
        if (usageLimitEnabledLive.getValue() && !AppUtils.isValidSpeedValue(allowance.getValue())) {
            allowanceError.setValue(getApplication().getString(R.string.wifi_users_invalid_input));
            return;
        }

        // Download and upload text is validated only while that direction is enabled; a disabled
        // field may hold anything.
        if (downloadLimitEnabled.getValue() != null && downloadLimitEnabled.getValue()) {
            if (TextUtils.isEmpty(downloadLimit.getValue())) {
                downloadError.setValue(getApplication().getString(R.string.request_input));
                return;
            }
            if (AppUtils.getDecimalDigits(downloadLimit.getValue()) > 2) {
                downloadError.setValue(getApplication().getString(R.string.set_limit_decimal_error));
                return;
            }
            if (downloadLimit.getValue().replace(".", "").length() > 6) {
                downloadError.setValue(getApplication().getString(R.string.set_limit_length_error));
                return;
            }
            if (!AppUtils.isValidSpeedValue(downloadLimit.getValue())) {
                downloadError.setValue(getApplication().getString(R.string.wifi_users_invalid_input));
                return;
            }

        }
        if (uploadLimitEnabled.getValue() != null && uploadLimitEnabled.getValue()) {
            if (TextUtils.isEmpty(uploadLimit.getValue())) {
                uploadError.setValue(getApplication().getString(R.string.request_input));
                return;
            }
            if (AppUtils.getDecimalDigits(uploadLimit.getValue()) > 2) {
                uploadError.setValue(getApplication().getString(R.string.set_limit_decimal_error));
                return;
            }
            if (uploadLimit.getValue().replace(".", "").length() > 6) {
                uploadError.setValue(getApplication().getString(R.string.set_limit_length_error));
                return;
            }
            if (!AppUtils.isValidSpeedValue(uploadLimit.getValue())) {
                uploadError.setValue(getApplication().getString(R.string.wifi_users_invalid_input));
                return;
            }

        }

        // Raises the rate flag before the comparison below; its exact value is recomputed after
        // the unchanged check.
        if ((downloadLimitEnabled.getValue() != null && downloadLimitEnabled.getValue()) || (uploadLimitEnabled.getValue() != null && uploadLimitEnabled.getValue()))
            rateLimitEnabled = true;

        // The log reads the default arrays, so it is skipped until loadSettings has filled them.
        if (defaultUsageArray != null)
        DebugLog.debugLog("DeviceDetailViewModel", "usageLimitEnable.getValue()=" + usageLimitEnabledLive.getValue() + ",mSettings.isEnableUsageLimit()=" + deviceSettings.getEnableUsageLimit()
                + ",mIsRateLimitEnabled=" + rateLimitEnabled + ",mSettings.isEnableRateLimit()=" + deviceSettings.getEnableRateLimit()
                + ",usedFlow.getValue()=" + usedFlow.getValue() + ",mDefaultUsageArray[0] + mDefaultUsageArray[1]=" + defaultUsageArray[0] + defaultUsageArray[1]
                + ",allowance=" + allowance.getValue() + ",mDefaultAllowanceArray[0]=" + defaultAllowanceArray[0] + ",allowanceUnit=" + allowanceUnit + ",mDefaultAllowanceArray[1]=" + defaultAllowanceArray[1]
                + ",downloadLimit=" + downloadLimit + ",mDefaultDownloadLimitArray[0]=" + defaultDownloadLimitArray[0] + ",downloadLimitUnit=" + downloadLimitUnit + ",mDefaultDownloadLimitArray[1]=" + defaultDownloadLimitArray[1]
                + ",uploadLimit=" + uploadLimit + ",mDefaultUploadLimitArray[0]=" + defaultUploadLimitArray[0] + ",uploadLimitUnit=" + uploadLimitUnit + ",mDefaultUploadLimitArray[1]=" + defaultUploadLimitArray[1]);
        // When defaults exist and every toggle, value and unit still matches them, nothing is sent
        // and onUnchanged is called instead.
        if ((defaultUsageArray != null && usageLimitEnabledLive.getValue() != null
                && usageLimitEnabledLive.getValue() == deviceSettings.getEnableUsageLimit()
                && rateLimitEnabled == deviceSettings.getEnableRateLimit()
                && usedFlow.getValue().equals(defaultUsageArray[0] + defaultUsageArray[1])
                && allowance.getValue().equals(defaultAllowanceArray[0])
                && allowanceUnit.equals(defaultAllowanceArray[1])
                && initialDownloadEnabled == downloadLimitEnabled.getValue()
                && downloadLimit.getValue().equals(defaultDownloadLimitArray[0])
                && downloadLimitUnit.equals(defaultDownloadLimitArray[1])
                && initialUploadEnabled == uploadLimitEnabled.getValue()
                && uploadLimit.getValue().equals(defaultUploadLimitArray[0])
                && uploadLimitUnit.equals(defaultUploadLimitArray[1])
        )) {
            callback.onUnchanged();
            return;
        }
        // From here on the flags follow the switches exactly: rate limiting is on only when
        // download or upload is on.
        usageLimitEnabled = usageLimitEnabledLive.getValue();
        rateLimitEnabled = downloadLimitEnabled.getValue() || uploadLimitEnabled.getValue();

        // Progress is shown before any field is written, and deviceSettings is changed in place,
        // so the object given to setDevice is already updated before the server answers.
        callback.showSaving(R.string.common_saving);
        deviceSettings.setEnableUsageLimit(usageLimitEnabled);
        deviceSettings.setEnableRateLimit(rateLimitEnabled);
        try {
            if (TextUtils.isEmpty(usedFlow.getValue())) {
                deviceSettings.setDataUsed(0.0);
            } else {
                // The last two characters of usedFlow are taken as the unit and the rest as the
                // number; the second allowance unit multiplies by 1024. Example: "1.5" followed by
                // a two-character second unit stores 1536.0. Empty or unparsable text stores 0.0.
                int startIndex = usedFlow.getValue().length();
                String value = usedFlow.getValue().substring(0, startIndex - 2);

                if (usedFlow.getValue().substring(startIndex - 2).equals(allowanceUnits[1]))
                    deviceSettings.setDataUsed(Double.parseDouble(value) * 1024);
                else
                    deviceSettings.setDataUsed(Double.parseDouble(value));
            }
        } catch (Exception e) {
            deviceSettings.setDataUsed(0.0);
        }

        // The usage limit is rewritten only while enabled; otherwise the stored value is kept.
        if (usageLimitEnabled) {
            try {
                // Example: allowance "2" with the second unit stores 2048.0; text that does not
                // parse stores 0.0.
                if (allowanceUnit.equals(allowanceUnits[1])) {
                    deviceSettings.setUsageLimit(Double.parseDouble(allowance.getValue()) * 1024);
                } else {
                    deviceSettings.setUsageLimit(Double.parseDouble(allowance.getValue()));
                }
            } catch (Exception e) {
                deviceSettings.setUsageLimit(0.0);
            }

        }

        // Each direction stores -1 when its switch is off or its text does not parse; the second
        // rate unit multiplies by 1024, so "3" stores 3072.0. When both switches are off neither
        // limit is touched.
        if (rateLimitEnabled) {
            try {
                if (!downloadLimitEnabled.getValue()) {
                    deviceSettings.setDownloadLimit(-1);
                } else if (downloadLimitUnit.equals(rateUnits2[1]))
                    deviceSettings.setDownloadLimit(Double.parseDouble(downloadLimit.getValue()) * 1024);
                else
                    deviceSettings.setDownloadLimit(Double.parseDouble(downloadLimit.getValue()));
            } catch (Exception e) {
                deviceSettings.setDownloadLimit(-1);
            }

            try {
                if (!uploadLimitEnabled.getValue())
                    deviceSettings.setUploadLimit(-1);
                else if (uploadLimitUnit.equals(rateUnits2[1]))
                    deviceSettings.setUploadLimit(Double.parseDouble(uploadLimit.getValue()) * 1024);
                else
                    deviceSettings.setUploadLimit(Double.parseDouble(uploadLimit.getValue()));
            } catch (Exception e) {
                deviceSettings.setUploadLimit(-1);
            }
        }
        // The outcome arrives later on limitSaved rather than from this call.
        saveSettings(deviceSettings);
    }

    /**
     * Disposes a pending save, after which limitSaved receives no value for it.
     */
    public void reset() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    /**
     * Needs setDevice and setCallback first. The online time falls back to the
     * wifi_user_device_detail_onlint_time_unknow string and its row is hidden when the device
     * reports none.
     */
    public void loadSettings() {

        // An empty device name leaves macName as it was rather than clearing it.
        if (!TextUtils.isEmpty(wifiDevice.getName())) {
            macName.setValue(wifiDevice.getName());
        }

        deviceInfo.setValue(wifiDevice.getMac());
        if (!TextUtils.isEmpty(wifiDevice.getOnlineTime())) {
            onlineTime.setValue(wifiDevice.getOnlineTime());
            onlineTimeVisible.setValue(true);
        } else {
            onlineTime.setValue(getApplication().getString(R.string.wifi_user_device_detail_onlint_time_unknow));
            onlineTimeVisible.setValue(false);
        }

        // Unit selections start at index 0 and move to 1 below only when a stored value is
        // formatted with the second unit.
        callback.setAllowanceUnit(0);
        callback.setDownloadUnit(0);
        callback.setUploadUnit(0);

        // With the flag false only the header fields are refreshed and no defaults are recorded,
        // so a later saveLimits always sends.
        if (loadSettingsFlag.getValue()) {

            // formatWithUnit returns value text at index 0 and a unit label at index 1; the labels
            // are matched against the unit arrays to pick callback indices.
            defaultUsageArray = DataFormatter.formatWithUnit(deviceSettings.getDataUsed(), allowanceUnits);
            usageLimitEnabled = deviceSettings.getEnableUsageLimit();
            defaultAllowanceArray = DataFormatter.formatWithUnit(deviceSettings.getUsageLimit(), allowanceUnits);
            rateLimitEnabled = deviceSettings.getEnableRateLimit();
            defaultDownloadLimitArray = DataFormatter.formatWithUnit(deviceSettings.getDownloadLimit(), rateUnits2);
            defaultUploadLimitArray = DataFormatter.formatWithUnit(deviceSettings.getUploadLimit(), rateUnits2);


            usedFlow.setValue(defaultUsageArray[0] + defaultUsageArray[1]);
            usageLimitEnabledLive.setValue(usageLimitEnabled);

            allowance.setValue(defaultAllowanceArray[0]);
            if (getApplication().getString(R.string.common_mb).equals(defaultAllowanceArray[1])) {
                callback.setAllowanceUnit(0);
            } else if (getApplication().getString(R.string.common_gb).equals(defaultAllowanceArray[1])) {
                callback.setAllowanceUnit(1);
            }

            // Empty download text is treated as no limit: switch off, empty field, and
            // initialDownloadEnabled false; upload below follows the same rule.
            if (TextUtils.isEmpty(defaultDownloadLimitArray[0])) {
                downloadLimit.setValue("");
                downloadLimitEnabled.setValue(false);
                initialDownloadEnabled = false;
            } else {
                downloadLimitEnabled.setValue(true);
                initialDownloadEnabled = true;
                downloadLimit.setValue(defaultDownloadLimitArray[0]);
                if (getApplication().getString(R.string.common_kb_per_second).equals(defaultDownloadLimitArray[1])) {
                    callback.setDownloadUnit(0);
                } else if (getApplication().getString(R.string.common_mb_per_second).equals(defaultDownloadLimitArray[1])) {
                    callback.setDownloadUnit(1);
                }
            }

            if (TextUtils.isEmpty(defaultUploadLimitArray[0])) {
                uploadLimit.setValue("");
                uploadLimitEnabled.setValue(false);
                initialUploadEnabled = false;
            } else {
                uploadLimitEnabled.setValue(true);
                initialUploadEnabled = true;
                uploadLimit.setValue(defaultUploadLimitArray[0]);
                if (getApplication().getString(R.string.common_kb_per_second).equals(defaultUploadLimitArray[1])) {
                    callback.setUploadUnit(0);
                } else if (getApplication().getString(R.string.common_mb_per_second).equals(defaultUploadLimitArray[1])) {
                    callback.setUploadUnit(1);
                }
            }
        }
    }

    /**
     * Stores the device and the settings that loadSettings and saveLimits read and change, and
     * builds the unit label arrays. The rateLimitEnabled argument only drives rateLimitEnabledLive
     * and leaves the field of the same name untouched.
     */
    public void setDevice(WifiDevice wifiDevice, WifiDeviceSettings deviceSettings, boolean loadFlag, boolean rateLimitEnabled) {
        this.wifiDevice = wifiDevice;
        this.deviceSettings = deviceSettings;
        allowanceUnits = new String[]{getApplication().getString(R.string.common_mb), getApplication().getString(R.string.common_gb)};
        rateUnits2 = new String[]{getApplication().getString(R.string.common_kb_per_second), getApplication().getString(R.string.common_mb_per_second)};
        rateLimitEnabledLive.setValue(rateLimitEnabled);
        loadSettingsFlag.setValue(loadFlag);

        // Rename is offered only when feature info is loaded and its MAC filter section reports
        // support; otherwise false.
        FeatureInfo featureInfo = FeatureRepository.getInstance().getFeatureInfoLiveData().getValue();
        if (featureInfo != null && featureInfo.getMacFilters() != null) {
            clientRenameSupported.setValue(featureInfo.getMacFilters().isSupportClientRename());

        } else {
            clientRenameSupported.setValue(false);
        }

    }

    /**
     * Stores number and unit joined, the same form loadSettings writes and saveLimits splits at
     * its last two characters.
     */
    public void setUsedFlow(String usage, String unit) {
        usedFlow.setValue(usage + unit);
    }

    /**
     * Sends the settings as a one-element list to updateWlanSettings with the CGI type and
     * auto-login flag from mData, and does nothing when isPrepared fails.
     */
    public void saveSettings(WifiDeviceSettings deviceSettings) {
        if (!isPrepared()) {
            return;
        }
        ArrayList<WifiDeviceSettings> deviceSettingsArrayList = new ArrayList<>();
        deviceSettingsArrayList.add(deviceSettings);

        // Any earlier save is passed to checkDispose before the new one is stored.
        checkDispose(subscription);
        subscription = WifiDeviceRepository.getInstance().updateWlanSettings(
                JsonBodies.cgiTypeOf(mData.getCgiUrl()),
                mData.isAutoLogin(),
                deviceSettingsArrayList
        ).subscribe(
                new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) throws Exception {
                        // Only result code 0 is posted as saved; other codes and errors post
                        // false.
                        limitSaved.setValue(commonResult.getResult() == 0);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        limitSaved.setValue(false);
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
        /**
         * Index 0 selects the first label of the matching unit array (MB or KB/s), and 1 selects
         * the second.
         */
        void setAllowanceUnit(int index);

        void setDownloadUnit(int index);

        void setUploadUnit(int index);

        /**
         * Called with R.string.common_saving just before saveLimits writes and sends the settings.
         */
        void showSaving(int resId);

        /**
         * Called when saveLimits finds nothing changed, in which case no request is sent.
         */
        void onUnchanged();
    }

}
