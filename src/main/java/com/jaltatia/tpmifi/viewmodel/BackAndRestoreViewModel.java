/*
 * Backs up and restores the device configuration and reports each outcome through LiveData.
 * isPrepared() reads the current device status, builds a version key from the hardware version
 * with spaces removed plus the configuration version, and points the backup file at "<key>.bin" in
 * the backup directory. backup() and restore() call isPrepared() first, send a CONFIG-module
 * request, and hand the reply to package-level parser and handler classes. Those classes write
 * backupResult, restoreResult and confSize back into this model. refreshBackupInfo() then shows
 * the file's last-modified time.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.ObservableField;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.network.ApiFactory;
import app.network.CgiType;
import com.jaltatia.tpmifi.network.RequestTransformers;
import com.jaltatia.tpmifi.network.RetryPolicy;
import app.network.WebService;
import app.repository2.StatusManager;
import app.settings.ModuleType;
import com.jaltatia.tpmifi.ui.custom.MiFiBaseRequestBody;
import com.jaltatia.tpmifi.ui.custom.NetworkBaseViewModel;
import app.util2.AppUtils;
import app.util2.FileUtils;
import com.jaltatia.tpmifi.util.Logger;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.RequestBody;

public final class BackAndRestoreViewModel extends NetworkBaseViewModel {
    /**
     * Holds the formatted last-backup text, or null when no backup file exists.
     */
    private ObservableField<String> messageLiveData = new ObservableField<>();
    /**
     * Set by isPrepared() or setFile(); refreshBackupInfo() needs it non-null.
     */
    private File file;
    private String versionKey;
    private final MutableLiveData<Boolean> restoreResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> backupResult = new MutableLiveData<>();
    /**
     * Set only by BackupResultHandler after a backup whose result is 0.
     */
    private Integer confSize;

    public BackAndRestoreViewModel(Application application) {
        super(application);
    }

    // accessors for the response handlers in this package
    public static final boolean shouldDecrypt(BackAndRestoreViewModel model) {
        return model.isNeedDecrypt();
    }

    public static final String classTagOf(BackAndRestoreViewModel model) {
        return model.getClassTag();
    }

    /**
     * The backup and restore bodies differ only in the ConfigAction value; both carry the CONFIG
     * module and the current token.
     */
    private RequestBody buildBackupRequest() {
        int action = ConfigAction.Backup.getValue();
        String module = ModuleType.CONFIG.getName();
        String token = mData.getToken();
        return ApiFactory.createMiFiRequestBody(new MiFiBaseRequestBody(action, module, token));
    }


    private RequestBody buildRestoreRequest() {
        int action = ConfigAction.Restore.getValue();
        String module = ModuleType.CONFIG.getName();
        String token = mData.getToken();
        return ApiFactory.createMiFiRequestBody(new MiFiBaseRequestBody(action, module, token));
    }

    public final File getFile() {
        return file;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    public final void setConfSize(Integer confSize) {
        this.confSize = confSize;
    }

    public final String getVersionKey() {
        return this.versionKey;
    }

    public final ObservableField<String> getMessageLiveData() {
        return this.messageLiveData;
    }


    public final MutableLiveData<Boolean> getRestoreResult() {
        return this.restoreResult;
    }


    public final MutableLiveData<Boolean> getBackupResult() {
        return this.backupResult;
    }


    public final Integer getConfSize() {
        return this.confSize;
    }

    /**
     * 刷新界面上的上次备份时间，没有备份文件时清空
     */
    public final void refreshBackupInfo() {
        // Call this only after isPrepared() or setFile(), or file is null and exists() throws.
        if (this.file.exists()) {
            String time = AppUtils.formatDateTime(this.file.lastModified());
            this.messageLiveData.set(this.getApplication().getString(R.string.backup_last_format, new Object[]{time}));
        } else {
            // Clearing the text when the file is missing means no stale time remains shown.
            this.messageLiveData.set((String) null);
        }
    }


    /**
     * 主动发送【还原配置】请求，RestoreResponseParser解析返回结果，RestoreResultHandler、RestoreErrorHandler：更新还原结果
     */
    public final void restore() {
        // Also recomputes file and versionKey, and stops the request when the device status is
        // incomplete.
        if (!this.isPrepared()) {
            return;
        }
        WebService webService = this.getWebService();
        CgiType url = this.getUrl();
        if (url != null) {
            String urlString = url.toString();
            RequestBody body = this.buildRestoreRequest();
            if (body != null) {
                Observable observable = webService.restoreConfig(urlString, body).retryWhen(new RetryPolicy(1, 1000));
                // The transformer runs before the parser, so the parser receives the reply string
                // that decides between decrypting and parsing as-is; the disposable goes to
                // markDisposable.
                Disposable restoreDisposable = observable.compose(RequestTransformers.getTransformer(this.mData.getRequestConfig())).map(new RestoreResponseParser(this)).subscribe(new RestoreResultHandler(this), new RestoreErrorHandler(this));
                this.markDisposable(restoreDisposable);
            }
        }

    }

    /**
     * 主动发送【备份配置】请求，BackupResponseParser解析返回结果，BackupResultHandler、BackupErrorHandler：更新备份结果
     */
    public final void backup() {
        if (!this.isPrepared()) {
            return;
        }
        WebService webService = this.getWebService();
        CgiType url = this.getUrl();
        if (url != null) {
            String urlString = url.toString();
            RequestBody body = this.buildBackupRequest();
            if (body != null) {
                // Same chain as restore(), but the reply is parsed as a BackupConfigureResponse.
                Observable observable = webService.backupConfig(urlString, body).retryWhen(new RetryPolicy(1, 1000));
                Disposable backupDisposable = observable.compose(RequestTransformers.getTransformer(this.mData.getRequestConfig())).map(new BackupResponseParser(this)).subscribe(new BackupResultHandler(this), new BackupErrorHandler(this));
                this.markDisposable(backupDisposable);
            }
        }

    }

    @Override
    public boolean isPrepared() {
        String backupDir = FileUtils.getBackupDirectory();
        LiveData<StatusInfo> statusLiveData = StatusManager.getInstance().getStatusInfo();
        // The value is null before any status has arrived, which leads to false.
        StatusInfo statusInfo = statusLiveData.getValue();
        if (statusInfo != null) {
            String hardwareKey = null;
            String confVersion = null;
            if (statusInfo.getDeviceInfo() != null) {
                StatusInfo.DeviceInfo deviceInfo = statusInfo.getDeviceInfo();
                String hardwareVer = deviceInfo.getHardwareVer();
                // Assumes getHardwareVer() is non-null; spaces are dropped, e.g. "M7 V2" becomes
                // "M7V2".
                hardwareKey = hardwareVer.replace(" ", "");
                deviceInfo = statusInfo.getDeviceInfo();
                confVersion = deviceInfo.getConfVersion();
            }

            Logger.debug(this.getClassTag(), confVersion != null ? confVersion : "null");
            if (hardwareKey != null && confVersion != null) {
                // E.g. hardware key "M7V2" and configuration version "1.0" give versionKey
                // "M7V21.0" and the file "M7V21.0.bin".
                this.versionKey = hardwareKey + confVersion;
                StringBuilder fileName = new StringBuilder();
                fileName.append(this.versionKey).append(".bin");
                this.file = new File(backupDir, fileName.toString());
                // With both parts present, the base class's readiness check decides the final
                // result.
                return super.isPrepared();
            }
        }

        // Here file and versionKey keep whatever values they had before.
        return false;
    }

}
