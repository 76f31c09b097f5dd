/*
 * Backs a client device's detail screen. setDevice stores the device and its settings and builds
 * the unit lists. refreshUi copies them into the LiveData fields the view observes and keeps a
 * baseline of the loaded values. checkAndSave validates the edited fields and compares them with
 * that baseline; if anything differs, it writes them into the settings object and sends it through
 * ClientRepository. The save outcome arrives in resultLiveData, and unit selections, the loading
 * indicator and the no-change case go out through DeviceDetailCallback. Calls must follow that
 * order, because refreshUi unboxes editable and checkAndSave reads the baseline arrays.
 */
package com.jaltatia.tpmifi.viewmodel.clients;

import android.app.Application;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.network.ApiFactory;
import com.jaltatia.tpmifi.network.repository.ClientRepository;
import com.jaltatia.tpmifi.util.ArrayUtils;
import com.jaltatia.tpmifi.util.DateUtils;
import com.jaltatia.tpmifi.util.Logger;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.type.WifiDevice;
import com.jaltatia.tpmifi.type.WifiDeviceSettings;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class DeviceDetailViewModel extends BaseViewModel {

    /**
     * Receives the unit indices from refreshUi, and showLoading and onNoChange from checkAndSave,
     * so setCallback must run before either of them.
     */
    private DeviceDetailCallback callback;
    private WifiDevice device;
    private WifiDeviceSettings settings;
    private Disposable subscription;
    /**
     * Filled by setDevice with the smaller unit at index 0 and the larger at index 1; checkAndSave
     * multiplies values given in index 1 by 1024.
     */
    private String[] usageUnitArray, rateUnitArray;
    /**
     * Baseline pairs from refreshUi, each read as [0] for the number text and [1] for the unit
     * text; checkAndSave and hasChanges compare the form against them.
     */
    private String[] defaultUsageArray;
    private String[] defaultAllowanceArray;
    private String[] defaultDownloadLimitArray;
    private String[] defaultUploadLimitArray;
    /**
     * Toggle states as loaded by refreshUi and used as the baseline; rateLimitEnabled is also
     * raised by checkAndSave and hasChanges.
     */
    private boolean usageLimitEnabled;
    private boolean rateLimitEnabled;
    private boolean downloadLimitEnabled;
    private boolean uploadLimitEnabled;
    /**
     * Set to true when the save request returns result code 0, and to false for any other code or
     * an error; exposed through getResult.
     */
    MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();
    public final MediatorLiveData<String> deviceNameLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<String> deviceMacLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<String> onlineTimeLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> onlineTimeVisible = new MediatorLiveData<>();
    public final MediatorLiveData<String> usedFlowLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> usageLimitEnabledLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<String> allowanceLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> downloadLimitEnabledLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<String> downloadLimitLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> uploadLimitEnabledLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<String> uploadLimitLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<String> usageLimitError = new MediatorLiveData<>();
    public final MediatorLiveData<String> downloadLimitError = new MediatorLiveData<>();
    public final MediatorLiveData<String> uploadLimitError = new MediatorLiveData<>();
    public final MediatorLiveData<Boolean> rateLimitVisible = new MediatorLiveData<>();
    /**
     * Gets its value only in setDevice, from needLoadData; when it is false, refreshUi fills only
     * the name, MAC and online time.
     */
    public final MediatorLiveData<Boolean> editable = new MediatorLiveData<>();

    /**
     * Seeds defaults so observers and the later comparisons see values before refreshUi runs:
     * usage limiting on, both rate limits off, empty limit texts and the rate section hidden.
     */
    public DeviceDetailViewModel(Application application) {
        super(application);
        usageLimitEnabledLiveData.setValue(true);
        downloadLimitEnabledLiveData.setValue(false);
        uploadLimitEnabledLiveData.setValue(false);
        allowanceLiveData.setValue("");
        downloadLimitLiveData.setValue("");
        uploadLimitLiveData.setValue("");
        rateLimitVisible.setValue(false);
    }

    /**
     * Copies the device into the header fields. Only when editable is true does it split each
     * stored settings value into number and unit, keep those pairs as the baseline, and push them
     * into the form. setDevice must run first, because it sets editable and builds the unit arrays
     * used here.
     */
    public void refreshUi() {
        // An empty name leaves whatever deviceNameLiveData already holds.
        if (!TextUtils.isEmpty(device.getName())) {
            deviceNameLiveData.setValue(device.getName());
        }
        deviceMacLiveData.setValue(device.getMac());
        if (!TextUtils.isEmpty(device.getOnlineTime())) {
            onlineTimeLiveData.setValue(device.getOnlineTime());
            onlineTimeVisible.setValue(true);
        } else {
            // Without an online time the placeholder text is still set, but the row is hidden.
            onlineTimeLiveData.setValue(getApplication().getString(R.string.wifi_user_device_detail_onlint_time_unknow));
            onlineTimeVisible.setValue(false);
        }
        if (editable.getValue()) {
            defaultUsageArray = ArrayUtils.splitValueAndUnit(settings.getUsage(), usageUnitArray);
            usageLimitEnabled = settings.isEnableUsageLimit();
            defaultAllowanceArray = ArrayUtils.splitValueAndUnit(settings.getAllowance(), usageUnitArray);
            rateLimitEnabled = settings.isEnableRateLimit();
            defaultDownloadLimitArray = ArrayUtils.splitValueAndUnit(settings.getDownloadLimit(), rateUnitArray);
            defaultUploadLimitArray = ArrayUtils.splitValueAndUnit(settings.getUploadLimit(), rateUnitArray);
            // The used amount is kept as number and unit with no separator between them, the same
            // form that setUsedFlow writes and checkAndSave splits.
            usedFlowLiveData.setValue(defaultUsageArray[0] + defaultUsageArray[1]);
            usageLimitEnabledLiveData.setValue(this.usageLimitEnabled);
            allowanceLiveData.setValue(defaultAllowanceArray[0]);
            // The unit reaches the view as an index into usageUnitArray, 0 for the first unit and
            // 1 for the second; a unit matching neither leaves the view's selection as it was.
            if (getApplication().getString(R.string.common_mb).equals(defaultAllowanceArray[1])) {
                callback.setAllowanceUnit(0);
            }else if (getApplication().getString(R.string.common_gb).equals(defaultAllowanceArray[1])) {
                callback.setAllowanceUnit(1);
            }
            // An empty download value means no limit, so the toggle and its baseline flag are both
            // cleared; otherwise the number goes to the field and the unit goes to the view as an
            // index into rateUnitArray.
            if (TextUtils.isEmpty(defaultDownloadLimitArray[0])) {
                downloadLimitLiveData.setValue("");
                downloadLimitEnabledLiveData.setValue(false);
                downloadLimitEnabled = false;
            } else {
                downloadLimitEnabledLiveData.setValue(true);
                downloadLimitEnabled = true;
                downloadLimitLiveData.setValue(defaultDownloadLimitArray[0]);
                if (getApplication().getString(R.string.common_kb_per_second).equals(defaultDownloadLimitArray[1])) {
                    callback.setDownloadLimitUnit(0);
                }else if (getApplication().getString(R.string.common_mb_per_second).equals(defaultDownloadLimitArray[1])) {
                    callback.setDownloadLimitUnit(1);
                }
            }
            if (TextUtils.isEmpty(defaultUploadLimitArray[0])) {
                uploadLimitLiveData.setValue("");
                uploadLimitEnabledLiveData.setValue(false);
                uploadLimitEnabled = false;
            }else {
                uploadLimitEnabledLiveData.setValue(true);
                uploadLimitEnabled = true;
                uploadLimitLiveData.setValue(defaultUploadLimitArray[0]);
                if (getApplication().getString(R.string.common_kb_per_second).equals(defaultUploadLimitArray[1])) {
                    callback.setUploadLimitUnit(0);
                }else if (getApplication().getString(R.string.common_mb_per_second).equals(defaultUploadLimitArray[1])) {
                    callback.setUploadLimitUnit(1);
                }
            }
        }
    }

    /**
     * Stores the device and the settings object that checkAndSave later writes into. Builds both
     * unit lists from string resources with the smaller unit first, so indices 0 and 1 given to
     * the callback line up with them. needLoadData becomes editable, which decides whether
     * refreshUi loads the limit fields at all.
     */
    public void setDevice(WifiDevice device, WifiDeviceSettings settings, boolean needLoadData, boolean rateLimit) {
        this.device = device;
        this.settings = settings;
        usageUnitArray = new String[]{getApplication().getString(R.string.common_mb), getApplication().getString(R.string.common_gb)};
        rateUnitArray = new String[]{getApplication().getString(R.string.common_kb_per_second), getApplication().getString(R.string.common_mb_per_second)};
        rateLimitVisible.setValue(rateLimit);
        editable.setValue(needLoadData);
    }

    /**
     * Wraps the single settings object in a list for setDeviceSettings, using the host and token
     * from mData. A result code of 0 posts true, and any other code or an error posts false. When
     * isPrepared() is false no request is made and nothing is posted.
     */
    public void saveSettings(WifiDeviceSettings settings) {
        if (!isPrepared()) {
            return;
        }
        List<WifiDeviceSettings> settingsList = new ArrayList<>();
        settingsList.add(settings);
        // The previous request's subscription is passed to checkDispose before the field is
        // replaced.
        checkDispose(subscription);
        subscription = ClientRepository.getInstance().setDeviceSettings(ApiFactory.create(mData.getHost()), mData.getToken(), settingsList)
                .subscribe(new Consumer<CommonResult>() {
                    public void accept(CommonResult result) {
                        onResult(result);
                    }

                    void onResult(CommonResult result) {
                        resultLiveData.setValue(result.getResult() == 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        onError(throwable);
                    }

                    void onError(Throwable throwable) {
                        resultLiveData.setValue(false);
                    }
                });
    }

    public void setCallback(DeviceDetailCallback callback) {
        this.callback = callback;
    }

    /**
     * Joins number and unit with nothing between them, matching refreshUi, because checkAndSave
     * takes the last two characters of this text as the unit.
     */
    public void setUsedFlow(String traffic, String unit) {
        usedFlowLiveData.setValue(traffic + unit);
    }

    /**
     * Validates each enabled limit field and stops at the first failure, setting an error on that
     * field. It then compares every field with the baseline from refreshUi: on any difference it
     * fills the settings, shows the loading indicator and calls saveSettings; otherwise it calls
     * onNoChange. The unit arguments are the unit texts chosen in the view, compared with the
     * baseline units as strings.
     */
    public void checkAndSave(String allowanceUnit, String downloadLimitUnit, String uploadLimitUnit) {
        // This unboxes usageLimitEnabledLiveData. The allowance checks below only run when usage
        // limiting is on.
        if (usageLimitEnabledLiveData.getValue()) {
            // Checks run in a fixed order: empty, getDecimalCount above 2, more than six
            // characters once dots are removed, then isValidNumber. For example, "1234567" fails
            // the length check, while "123.456" becomes "123456" and passes it.
            if (TextUtils.isEmpty(allowanceLiveData.getValue())) {
                usageLimitError.setValue(getApplication().getString(R.string.request_input));
                return;
            } else if (DateUtils.getDecimalCount(allowanceLiveData.getValue()) > 2) {
                usageLimitError.setValue(getApplication().getString(R.string.set_limit_decimal_error));
                return;
            } else if (allowanceLiveData.getValue().replace(".", "").length() > 6) {
                usageLimitError.setValue(getApplication().getString(R.string.set_limit_length_error));
                return;
            } else if (!DateUtils.isValidNumber(allowanceLiveData.getValue())) {
                usageLimitError.setValue(getApplication().getString(R.string.wifi_users_invalid_input));
                return;
            }
        }
        // The download and upload toggles are null-checked before unboxing; each block returns on
        // its first failing check, so at most one error is shown per call.
        if (downloadLimitEnabledLiveData.getValue() != null && downloadLimitEnabledLiveData.getValue()) {
            if (TextUtils.isEmpty(downloadLimitLiveData.getValue())) {
                downloadLimitError.setValue(getApplication().getString(R.string.request_input));
                return;
            } else if (DateUtils.getDecimalCount(downloadLimitLiveData.getValue()) > 2) {
                downloadLimitError.setValue(getApplication().getString(R.string.set_limit_decimal_error));
                return;
            } else if (downloadLimitLiveData.getValue().replace(".", "").length() > 6) {
                downloadLimitError.setValue(getApplication().getString(R.string.set_limit_length_error));
                return;
            } else if (!DateUtils.isValidNumber(downloadLimitLiveData.getValue())) {
                downloadLimitError.setValue(getApplication().getString(R.string.wifi_users_invalid_input));
                return;
            }
        }
        if (uploadLimitEnabledLiveData.getValue() != null && uploadLimitEnabledLiveData.getValue()) {
            if (TextUtils.isEmpty(uploadLimitLiveData.getValue())) {
                uploadLimitError.setValue(getApplication().getString(R.string.request_input));
                return;
            } else if (DateUtils.getDecimalCount(uploadLimitLiveData.getValue()) > 2) {
                uploadLimitError.setValue(getApplication().getString(R.string.set_limit_decimal_error));
                return;
            } else if (uploadLimitLiveData.getValue().replace(".", "").length() > 6) {
                uploadLimitError.setValue(getApplication().getString(R.string.set_limit_length_error));
                return;
            } else if (!DateUtils.isValidNumber(uploadLimitLiveData.getValue())) {
                uploadLimitError.setValue(getApplication().getString(R.string.wifi_users_invalid_input));
                return;
            }
        }
        // This only raises rateLimitEnabled; before saving, it is recomputed from both toggles.
        if ((downloadLimitEnabledLiveData.getValue() != null && downloadLimitEnabledLiveData.getValue())
                || (uploadLimitEnabledLiveData.getValue() != null && uploadLimitEnabledLiveData.getValue())) {
            rateLimitEnabled = true;
        }
        Logger.d("DeviceDetailViewModel", "usageLimitEnable.getValue()=" + String.valueOf(usageLimitEnabledLiveData.getValue())
                + ",mSettings.isEnableUsageLimit()=" + settings.isEnableUsageLimit()
                + ",mIsRateLimitEnabled=" + rateLimitEnabled
                + ",mSettings.isEnableRateLimit()=" + settings.isEnableRateLimit()
                + ",usedFlow.getValue()=" + usedFlowLiveData.getValue()
                + ",mDefaultUsageArray[0] + mDefaultUsageArray[1]=" + defaultUsageArray[0] + defaultUsageArray[1]
                + ",allowance=" + allowanceLiveData.getValue()
                + ",mDefaultAllowanceArray[0]=" + defaultAllowanceArray[0]
                + ",allowanceUnit=" + allowanceUnit
                + ",mDefaultAllowanceArray[1]=" + defaultAllowanceArray[1]
                + ",downloadLimit=" + downloadLimitLiveData.getValue()
                + ",mDefaultDownloadLimitArray[0]=" + defaultDownloadLimitArray[0]
                + ",downloadLimitUnit=" + downloadLimitUnit
                + ",mDefaultDownloadLimitArray[1]=" + defaultDownloadLimitArray[1]
                + ",uploadLimit=" + uploadLimitLiveData.getValue()
                + ",mDefaultUploadLimitArray[0]=" + defaultUploadLimitArray[0]
                + ",uploadLimitUnit=" + uploadLimitUnit
                + ",mDefaultUploadLimitArray[1]=" + defaultUploadLimitArray[1]
        );
        // True when any field differs from the baseline. The usage and rate toggles are compared
        // with the stored settings, the texts and units with the split arrays, and the download
        // and upload toggles with the flags recorded in refreshUi.
        if (((usageLimitEnabledLiveData.getValue() != null && usageLimitEnabledLiveData.getValue() == settings.isEnableUsageLimit())
                && rateLimitEnabled == settings.isEnableRateLimit()
                && usedFlowLiveData.getValue().equals(defaultUsageArray[0] + defaultUsageArray[1])
                && allowanceLiveData.getValue().equals(defaultAllowanceArray[0])
                && allowanceUnit.equals(defaultAllowanceArray[1])
                && downloadLimitEnabled == downloadLimitEnabledLiveData.getValue()
                && downloadLimitLiveData.getValue().equals(defaultDownloadLimitArray[0])
                && downloadLimitUnit.equals(defaultDownloadLimitArray[1])
                && uploadLimitEnabled == uploadLimitEnabledLiveData.getValue()
                && uploadLimitLiveData.getValue().equals(defaultUploadLimitArray[0])
                && uploadLimitUnit.equals(defaultUploadLimitArray[1])
        ) == false) {
            // Both toggles are copied into the settings before any numeric field is written.
            usageLimitEnabled = usageLimitEnabledLiveData.getValue();
            rateLimitEnabled = downloadLimitEnabledLiveData.getValue() || uploadLimitEnabledLiveData.getValue();
            callback.showLoading(R.string.common_saving);
            settings.setEnableUsageLimit(usageLimitEnabled);
            settings.setEnableRateLimit(rateLimitEnabled);
            try {
                // An empty used amount is saved as 0.0, and a value that fails to parse also falls
                // back to 0.0.
                if (TextUtils.isEmpty(usedFlowLiveData.getValue())) {
                    settings.setUsage(0.0);
                } else {
                    // the last two characters hold the unit
                    int length = usedFlowLiveData.getValue().length();
                    String tmpTraffic = usedFlowLiveData.getValue().substring(0, length - 2);
                    String tmpUnit = usedFlowLiveData.getValue().substring(length - 2);
                    // Amounts in the second usage unit are multiplied by 1024, so 1.5 becomes
                    // 1536.0; any other unit is saved as given.
                    if (tmpUnit.equals(usageUnitArray[1])) {//GB
                        settings.setUsage(Double.parseDouble(tmpTraffic) * 1024);
                    } else {//MB
                        settings.setUsage(Double.parseDouble(tmpTraffic));
                    }
                }
            } catch (Exception e) {
                settings.setUsage(0.0);
            }
            // The allowance is written only when usage limiting is on, so a disabled limit keeps
            // whatever allowance the settings already hold. For example, "2" in the second unit
            // becomes 2048.0, and text that fails to parse saves 0.0.
            if (usageLimitEnabled) {
                try {
                    if (allowanceUnit.equals(usageUnitArray[1])) {//GB-->MB
                        settings.setAllowance(Double.parseDouble(allowanceLiveData.getValue()) * 1024);
                    } else {// MB
                        settings.setAllowance(Double.parseDouble(allowanceLiveData.getValue()));
                    }
                } catch (Exception e) {
                    settings.setAllowance(0.0);
                }
            }
            // Rates are written only when at least one direction is limited. A disabled direction
            // or unparsable text is saved as -1.0, and a value in the second rate unit is
            // multiplied by 1024, so "2" becomes 2048.0.
            if (rateLimitEnabled) {
                try {
                    if (!downloadLimitEnabledLiveData.getValue()) {
                        settings.setDownloadLimit(-1.0);
                    } else if (downloadLimitUnit.equals(rateUnitArray[1])) {//MB/s-->KB/s
                        settings.setDownloadLimit(Double.parseDouble(downloadLimitLiveData.getValue()) * 1024);
                    } else {// KB/s
                        settings.setDownloadLimit(Double.parseDouble(downloadLimitLiveData.getValue()));
                    }
                } catch (Exception e) {
                    settings.setDownloadLimit(-1.0);
                }
                try {
                    if (!uploadLimitEnabledLiveData.getValue()) {
                        settings.setUploadLimit(-1.0);
                    } else if (uploadLimitUnit.equals(rateUnitArray[1])) {//MB/s-->KB/s
                        settings.setUploadLimit(Double.parseDouble(uploadLimitLiveData.getValue()) * 1024);
                    } else {// KB/s
                        settings.setUploadLimit(Double.parseDouble(uploadLimitLiveData.getValue()));
                    }
                } catch (Exception e) {
                    settings.setUploadLimit(-1.0);
                }
            }
            saveSettings(settings);
        } else {
            callback.onNoChange();
        }
    }

    public MutableLiveData<Boolean> getResult() {
        return resultLiveData;
    }

    /**
     * Runs the same baseline comparison as checkAndSave without validating or saving. It expects
     * refreshUi to have filled the baseline arrays, and like checkAndSave it can set
     * rateLimitEnabled to true as a side effect.
     */
    public boolean hasChanges(String allowanceUnit, String downloadLimitUnit, String uploadLimitUnit) {
        if ((downloadLimitEnabledLiveData.getValue() != null && downloadLimitEnabledLiveData.getValue())
                || (uploadLimitEnabledLiveData.getValue() != null && uploadLimitEnabledLiveData.getValue())) {
            rateLimitEnabled = true;
        }
        return !((usageLimitEnabledLiveData.getValue() != null && usageLimitEnabledLiveData.getValue() == settings.isEnableUsageLimit())
                && rateLimitEnabled == settings.isEnableRateLimit()
                && usedFlowLiveData.getValue().equals(defaultUsageArray[0] + defaultUsageArray[1])
                && allowanceLiveData.getValue().equals(defaultAllowanceArray[0])
                && allowanceUnit.equals(defaultAllowanceArray[1])
                && downloadLimitEnabled == downloadLimitEnabledLiveData.getValue()
                && downloadLimitLiveData.getValue().equals(defaultDownloadLimitArray[0])
                && downloadLimitUnit.equals(defaultDownloadLimitArray[1])
                && uploadLimitEnabled == uploadLimitEnabledLiveData.getValue()
                && uploadLimitLiveData.getValue().equals(defaultUploadLimitArray[0])
                && uploadLimitUnit.equals(defaultUploadLimitArray[1])
        );
    }

    /**
     * Disposes only a live subscription and clears the field in that case; a subscription that is
     * already disposed stays referenced.
     */
    public void disposeSubscription() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    /**
     * Bound to the three limit inputs. When one loses focus while empty, it gets the request-input
     * error, and views with other IDs are ignored on focus loss. When any view gains focus, the
     * soft keyboard is requested.
     */
    public View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                switch (v.getId()) {
                    case R.id.usage_limit_et:
                        if (TextUtils.isEmpty(allowanceLiveData.getValue())) {
                            usageLimitError.setValue(getApplication().getString(R.string.request_input));
                        }
                        break;
                    case R.id.download_limit_input:
                        if (TextUtils.isEmpty(downloadLimitLiveData.getValue())) {
                            downloadLimitError.setValue(getApplication().getString(R.string.request_input));
                        }
                        break;
                    case R.id.upload_limit_input:
                        if (TextUtils.isEmpty(uploadLimitLiveData.getValue())) {
                            uploadLimitError.setValue(getApplication().getString(R.string.request_input));
                        }
                        break;
                }
            } else {
                // getSystemService may return null, in which case the keyboard request is skipped.
                InputMethodManager inputMethodManager = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    };
}
