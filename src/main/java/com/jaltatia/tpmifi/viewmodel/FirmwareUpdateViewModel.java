/*
 * Drives a firmware update in three request kinds: starting the update, polling download status
 * every two seconds, and asking for a reboot. Each public call returns silently unless
 * isPrepared() is true and both a URL built from mData's host and a request body exist. It then
 * passes any earlier subscription of the same kind to checkDispose before subscribing again.
 * Replies are decrypted when mData reports encryption, parsed by the helper parser classes and
 * published on LiveData by the matching handlers. handleDownloadStatus shares retryCount and
 * statusDisposable with the polling chain and stops the poll when the download finishes or keeps
 * failing.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import androidx.lifecycle.MutableLiveData;

import app.settings.ModuleType;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.update.CheckDownloadStatusResponse;
import com.jaltatia.tpmifi.network.ApiClient;
import com.jaltatia.tpmifi.network.ApiFactory;
import com.jaltatia.tpmifi.network.ConnectType;
import com.jaltatia.tpmifi.network.RequestTransformers;
import com.jaltatia.tpmifi.network.RetryPolicy;
import com.jaltatia.tpmifi.network.config.ClientConfigRepository;
import com.jaltatia.tpmifi.util.Logger;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

public final class FirmwareUpdateViewModel extends BaseViewModel {
    private final MutableLiveData<Boolean> updateResult;
    private final MutableLiveData<Boolean> downloadDone;
    private final MutableLiveData<Boolean> rebootResult;
    private final MutableLiveData<Integer> downloadProgress;
    private final MutableLiveData<Boolean> updateCheckResult;
    /**
     * Number of non-zero status replies still allowed before the download is declared failed. It
     * is reset to 3 when polling starts and after every successful reply.
     */
    private int retryCount;
    private Disposable updateDisposable;
    /**
     * Kept so that handleDownloadStatus, DownloadStatusErrorHandler and onCleared can stop the
     * interval polling.
     */
    private Disposable statusDisposable;
    private Disposable rebootDisposable;
    public static final Companion companion = new Companion(null);
    private static final String TAG;

    public final MutableLiveData<Boolean> getUpdateResult() {
        return this.updateResult;
    }

    public final MutableLiveData<Boolean> getDownloadDone() {
        return this.downloadDone;
    }

    public final MutableLiveData<Boolean> getRebootResult() {
        return this.rebootResult;
    }

    public final MutableLiveData<Integer> getDownloadProgress() {
        return this.downloadProgress;
    }

    public final MutableLiveData<Boolean> getUpdateCheckResult() {
        return this.updateCheckResult;
    }

    public final void startUpdate() {
        if (this.isPrepared()) {
            // Read once per call, so the parser decrypts according to mData's state when the
            // request is sent, not when the reply arrives.
            boolean nonEncryption = this.mData.isEncrypted();
            ConnectType requestType = ApiFactory.buildUrl(this.mData.getHost());
            RequestBody requestBody = ClientConfigRepository.getInstance().getStartUpdateBody();
            if (requestType != null && requestBody != null) {
                this.checkDispose(this.updateDisposable);
                this.updateDisposable = ApiClient.getInstance().getWebService().startFirmwareUpdate(requestType.toString(), requestBody).retryWhen(new RetryPolicy(1, 1000)).compose(RequestTransformers.applySchedulers(this.mData.getExecutor())).map(new UpdateResultParser(nonEncryption)).subscribe(new UpdateResultHandler(this), new UpdateErrorHandler(this));
            }
        }
    }

    public final void pollDownloadStatus() {
        if (this.isPrepared()) {
            this.retryCount = 3;
            boolean nonEncryption = this.mData.isEncrypted();
            ConnectType requestType = ApiFactory.buildUrl(this.mData.getHost());
            RequestBody requestBody = ClientConfigRepository.getInstance().getDownloadStatusBody();
            if (requestType != null && requestBody != null) {
                this.checkDispose(this.statusDisposable);
                // interval(0, 2000 ms) fires at once and then every two seconds on the executor's
                // scheduler. Each tick becomes one status request, and results move to the main
                // thread. An upstream error resubscribes the whole interval up to 3 times before
                // reaching DownloadStatusErrorHandler. retry reads retryCount now, so later
                // decrements do not change it.
                this.statusDisposable = Observable.interval(0L, 2000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.from((Executor)this.mData.getExecutor())).flatMap(new DownloadStatusQuery(requestType, requestBody)).observeOn(AndroidSchedulers.mainThread()).retry(this.retryCount).map(new DownloadStatusParser(nonEncryption)).subscribe(new DownloadStatusHandler(this), new DownloadStatusErrorHandler(this));
            }
        }
    }

    public final void requestReboot() {
        if (this.isPrepared()) {
            boolean nonEncryption = this.mData.isEncrypted();
            ConnectType requestType = ApiFactory.buildUrl(this.mData.getHost());
            // Unlike the other two requests, the reboot body is built locally from the token
            // instead of coming from ClientConfigRepository.
            RequestBody requestBody = this.buildUpdateRequest();
            if (requestType != null && requestBody != null) {
                this.checkDispose(this.rebootDisposable);
                this.rebootDisposable = ApiClient.getInstance().getWebService().rebootDevice(requestType.toString(), requestBody).retryWhen(new RetryPolicy(1, 1000)).compose(RequestTransformers.applySchedulers(this.mData.getExecutor())).map(new RebootResultParser(nonEncryption)).subscribe(new RebootResultHandler(this), new RebootErrorHandler(this));
            }
        }
    }

    /**
     * Serializes a CommonRequest for the UPDATE module with action 6 and the current token.
     */
    private final RequestBody buildUpdateRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.UPDATE.getName());
        request.setAction(6);
        request.setToken(this.mData.getToken());
        return ApiFactory.toRequestBody(request);
    }

    /**
     * Handles one parsed status reply on the main thread. A zero result updates progress and ends
     * polling at 100 percent. A non-zero result uses up retryCount and ends polling with a
     * failure.
     */
    private final void handleDownloadStatus(CheckDownloadStatusResponse status) {
        Disposable disposable;
        if (status != null) {
            if (status.getResult() == 0) {
                this.retryCount = 3;
                int progress = status.getPercentage();
                // The download fills 80% of the progress range
                int scaledProgress = (int)(progress * 0.8D);
                Integer value = this.downloadProgress.getValue();
                // Observers are notified only when the scaled value differs from the stored one,
                // so repeated identical readings cause no update.
                if (value == null || value != scaledProgress) {
                    this.downloadProgress.setValue(scaledProgress);
                }

                // Polling continues until the device reports exactly 100.
                if (progress != 100) {
                    return;
                }

                this.downloadDone.setValue(true);
                Logger.debug(TAG, "success, times up, dispose");
                disposable = this.statusDisposable;
                if (disposable == null) {
                    return;
                }
            } else {
                // Starting from 3, three non-zero replies in a row take the count to 2, 1 and then
                // 0, and the third reports failure and stops polling. Any zero reply in between
                // resets the count to 3.
                --this.retryCount;
                if (this.retryCount > 0) {
                    return;
                }

                this.downloadDone.setValue(false);
                Logger.debug(TAG, "failure, times up, dispose");
                disposable = this.statusDisposable;
                if (disposable == null) {
                    return;
                }
            }

            // Both the finished and the failed branch stop the interval here. A null status is
            // ignored entirely.
            disposable.dispose();
        }

    }

    public FirmwareUpdateViewModel(Application application) {
        super(application);
        this.updateResult = new MutableLiveData<>();
        this.downloadDone = new MutableLiveData<>();
        this.rebootResult = new MutableLiveData<>();
        this.downloadProgress = new MutableLiveData<>();
        this.updateCheckResult = new MutableLiveData<>();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.checkDispose(this.statusDisposable);
    }

    /**
     * These static accessors let the package's handler classes reach private state and the status
     * logic.
     */
    public static final Disposable getStatusDisposable(FirmwareUpdateViewModel model) {
        return model.statusDisposable;
    }

    public static final void onDownloadStatus(FirmwareUpdateViewModel model, CheckDownloadStatusResponse status) {
        model.handleDownloadStatus(status);
    }

    public static final String getTag() {
        return TAG;
    }

    static {
        // The simple class name, shared with the handler classes for their log lines.
        TAG = FirmwareUpdateViewModel.class.getSimpleName();
    }

    public static final class Companion {
        private Companion(Object marker) {
        }
    }
}
