/*
 * Copies device and SD card details from the latest cached status snapshot into data-binding
 * fields for display. IMEI, hardware version, SIM number, SD capacity and SD status start as the
 * localized unknown string. loadDeviceInfo replaces them only when the snapshot supplies usable
 * values, so otherwise the placeholder stays. MAC, firmware and model are written every time a
 * snapshot exists. Without a snapshot the call returns and changes nothing.
 */
package com.jaltatia.tpmifi.viewmodel.about;

import android.app.Application;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import android.text.TextUtils;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.helper.SdStatusHelper;
import com.jaltatia.tpmifi.core.repository.StatusRepository;
import com.jaltatia.tpmifi.util.VersionFormatter;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;

public class DeviceInfoViewModel extends BaseViewModel {

    private final static String TAG = "DeviceInfoViewModel";
    /**
     * Calling getApplication in field initializers works because they run after super(application)
     * inside the constructor.
     */
    public final ObservableField<String> imei = new ObservableField<>(getApplication().getString(R.string.common_unknown));
    public final ObservableField<String> macAddress = new ObservableField<>();
    public final ObservableField<String> hardwareVersion = new ObservableField<>(getApplication().getString(R.string.common_unknown));
    public final ObservableField<String> firmwareVersion = new ObservableField<>();
    public final ObservableField<String> simNumber = new ObservableField<>(getApplication().getString(R.string.common_unknown));
    public final ObservableBoolean sdcardInserted = new ObservableBoolean();
    public final ObservableField<String> sdcardCapacity = new ObservableField<>(getApplication().getString(R.string.common_unknown));
    public final ObservableField<String> sdcardStatus = new ObservableField<>(getApplication().getString(R.string.common_unknown));
    public final ObservableField<String> deviceModel = new ObservableField<>();

    public DeviceInfoViewModel(Application application) {
        super(application);
    }

    public void loadDeviceInfo() {
        // Reads the current value once without subscribing, so the fields refresh only when this
        // method is called again.
        StatusInfo status = (StatusInfo) StatusRepository.getInstance().getStatusInfo().getValue();
        if (status == null)
            return;

        String imei = "";
        String simNumber = "";
        String macString = "";
        String firmwareVersion = "";
        String hardwareVersion = "";
        String deviceModel = "";
        String sdCardStatus = "";
        String sdCardCapacity = "";
        // Stays -1 when the snapshot has no SD card section, which later skips the status and
        // capacity block.
        int sdCardState = -1;

        if (status.getDeviceInfo() != null) {
            deviceModel = SdStatusHelper.getDeviceModel(status);
            imei = status.getDeviceInfo().getImei();
            simNumber = status.getDeviceInfo().getSimNumber();
            macString = status.getDeviceInfo().getMac();
            firmwareVersion = VersionFormatter.formatFirmwareVersion(status.getDeviceInfo().getFirmwareVer());
            hardwareVersion = status.getDeviceInfo().getHardwareVer();
        }

        if (status.getSdcard() != null) {
            sdCardState = status.getSdcard().getStatus();
            sdCardStatus = SdStatusHelper.getSdcardStatus(status);
            sdCardCapacity = SdStatusHelper.getSdcardCapacity(status);
            sdcardInserted.a(true);
        } else {
            sdcardInserted.a(false);
        }

        // Only a null hardware version is skipped. When the device info is missing, the
        // empty-string default still passes this check. replace removes every lowercase v, not
        // just a leading one: a formatted "v2.0" becomes "2.0".
        if (hardwareVersion != null) {
            hardwareVersion = VersionFormatter.formatHardwareVersion(hardwareVersion).replace("v", "");
            this.hardwareVersion.a(hardwareVersion);
        }

        this.deviceModel.a(deviceModel);

        // A null or empty IMEI keeps the current text, which is the unknown placeholder on first
        // load.
        if (imei != null && imei.length() != 0) {
            this.imei.a(imei);
        }

        if (simNumber != null && simNumber.length() != 0) {
            this.simNumber.a(simNumber);
        }

        this.macAddress.a(macString);
        this.firmwareVersion.a(firmwareVersion);

        // A state of 1 means the SD card is mounted
        if (sdCardState == 1) {
            // Blank helper text leaves the earlier value in place. For any state other than 1
            // neither field is touched, so both keep the value from a previous call or the
            // placeholder.
            if (!TextUtils.isEmpty(sdCardStatus)) {
                this.sdcardStatus.a(sdCardStatus);
            }

            if (!TextUtils.isEmpty(sdCardCapacity)) {
                this.sdcardCapacity.a(sdCardCapacity);
            }
        }
    }
}
