package com.jaltatia.tpmifi.viewmodel;

import aa.StringsKt;

import android.app.Application;

import androidx.databinding.j_2;
import androidx.lifecycle.t_2;

import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.ui.custom.NetworkBaseViewModel;

import java.io.File;

import s9.Intrinsics;

import app.repository2.StatusManager;

import app.util2.DebugLog;
import app.util2.FileUtils;

/**
 * Works out the expected local firmware file from the device's hardware and configuration
 * versions.
 */
public final class FirmwareUpgradeViewModel extends NetworkBaseViewModel {
    private String firmwareName;
    private File firmwareFile;
    private j_2<String> versionLiveData = new j_2<>();

    private final t_2<Boolean> preparedState = new t_2<>();
    private final t_2<Boolean> upgradeState = new t_2<>();


    public FirmwareUpgradeViewModel(Application application) {
        super(application);
        Intrinsics.f(application, "application");
    }


    public final j_2<String> getVersionLiveData() {
        return versionLiveData;
    }

    /**
     * Also sets firmwareName and firmwareFile as a side effect; they stay from the last successful
     * call when this returns false.
     */
    @Override
    public boolean isPrepared() {
        String dir = FileUtils.getFirmwareDir();
        StatusInfo status = (StatusInfo) StatusManager.getInstance().getStatusInfoData().e();
        if (status == null ) {
            return false;
        }
        String model = null;
        String version = null;
        if (status.getDeviceInfo() != null) {
            model = status.getDeviceInfo().getHardwareVer();
            Intrinsics.e(model, "getHardwareVer(...)");
            // Removes all spaces from the hardware version so it can form part of a file name.
            model = StringsKt.x(model, " ", "", false, 4, null);
            version = status.getDeviceInfo().getConfVersion();
        }
        DebugLog.debugLog(getClassTag(), version == null ? "null" : version);
        if (model == null || version == null) {
            return false;
        }
        // The file name is model plus version plus ".bin", e.g. "M7350V3" and "1.2" give
        // "M7350V31.2.bin" in the firmware directory.
        firmwareName = model + version;
        String str = firmwareName;
        Intrinsics.c(str);
        String str2 = str + ".bin";
        firmwareFile = new File(dir, str2);
        return super.isPrepared();
    }
}
