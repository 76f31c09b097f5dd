/*
 * Works out where the firmware image for the connected device is stored. isPrepared reads the
 * latest status from StatusManager and builds a file name from the hardware version, with spaces
 * removed, followed by the config version. It keeps that name and a File under the firmware
 * directory, then lets the base readiness check decide the result.
 */
package com.jaltatia.tpmifi.viewmodel;

import kotlin.text.StringsKt;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.ui.custom.NetworkBaseViewModel;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import app.repository2.StatusManager;

import app.util2.DebugLog;
import app.util2.FileUtils;

public final class FirmwareUpgradeViewModel extends NetworkBaseViewModel {
    private String firmwareName;
    private File firmwareFile;
    private ObservableField<String> versionLiveData = new ObservableField<>();

    private final MutableLiveData<Boolean> preparedState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> upgradeState = new MutableLiveData<>();


    public FirmwareUpgradeViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }


    public final ObservableField<String> getVersionLiveData() {
        return versionLiveData;
    }

    @Override
    public boolean isPrepared() {
        String dir = FileUtils.getFirmwareDir();
        StatusInfo status = (StatusInfo) StatusManager.getInstance().getStatusInfoData().getValue();
        if (status == null ) {
            return false;
        }
        String model = null;
        String version = null;
        // Without device info, both model and version stay null and the method returns false
        // below.
        if (status.getDeviceInfo() != null) {
            model = status.getDeviceInfo().getHardwareVer();
            Intrinsics.checkNotNullExpressionValue(model, "getHardwareVer(...)");
            // Removes every space, e.g. a hardware version "A 1.0" becomes "A1.0".
            model = StringsKt.replace(model, " ", "", false);
            version = status.getDeviceInfo().getConfVersion();
        }
        DebugLog.debugLog(getClassTag(), version == null ? "null" : version);
        if (model == null || version == null) {
            return false;
        }
        // Example: model "A1.0" and version "2.3" give "A1.02.3", so the file is "A1.02.3.bin" in
        // the firmware directory.
        firmwareName = model + version;
        String str = firmwareName;
        Intrinsics.checkNotNull(str);
        String str2 = str + ".bin";
        firmwareFile = new File(dir, str2);
        // The name and file fields are already set here, even when the base check then returns
        // false because the session is not ready.
        return super.isPrepared();
    }
}
