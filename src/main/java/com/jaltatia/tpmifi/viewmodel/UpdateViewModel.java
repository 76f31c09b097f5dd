/*
 * Drives a firmware update against the device's web server. startUpdate sends the request built by
 * UpdateManager.buildDownloadRequest and reports through updateResult, and startUpgrade sends a
 * locally built update request and reports through upgradeResult. startStatusPolling queries the
 * download status every 2 seconds and turns the percentage into progress, setting downloadResult
 * true at 100 or false after repeated failures. Every reply is decrypted first when the session is
 * encrypted, then parsed with Gson. Each operation keeps its own Disposable, which is replaced on
 * a new call; versionName, downloadUrl and fileName are only stored and returned.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.update.CheckDownloadStatusResponse;

import app.settings.ModuleType;
import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.network.WebService;
import app.repository2.UpdateManager;
import app.util2.AppLogger;
import app.util2.SecureRequestHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import androidx.lifecycle.MutableLiveData;

import okhttp3.RequestBody;

public final class UpdateViewModel extends BaseViewModel {
    private final MutableLiveData<Boolean> updateResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> downloadResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> upgradeResult = new MutableLiveData<>();
    /**
     * Starts at 0 and reaches at most 80 from download status alone.
     */
    private final MutableLiveData<Integer> progress = new MutableLiveData<>(0);
    private final MutableLiveData<Boolean> readyState = new MutableLiveData<>();

    private Disposable statusDisposable;
    private Disposable updateDisposable;
    private Disposable upgradeDisposable;

    private String versionName;
    private String downloadUrl;
    private String fileName;
    /**
     * Counts down on non-zero status results and is reset to 3 by every successful one, so only
     * consecutive failures add up.
     */
    private int retries;

    public UpdateViewModel(Application application) {
        super(application);
    }

    private static final String TAG = UpdateViewModel.class.getSimpleName();

    /**
     * Called on the main thread for each parsed poll response; a null response is skipped and
     * leaves retries unchanged.
     */
    private void handleDownloadStatus(CheckDownloadStatusResponse response) {
        if (response == null) {
            return;
        }
        if (response.getResult() == 0) {
            retries = 3;
            int percentage = response.getPercentage();
            // the download percentage fills 80% of the progress value
            int value = (int) (percentage * 0.8);
            // Publishes only when the value changes, so repeated equal percentages do not
            // re-notify observers.
            if (progress.getValue() == null || progress.getValue() != value) {
                progress.setValue(value);
            }
            // At 100 it reports success and stops polling; progress is left at 80.
            if (percentage == 100) {
                downloadResult.setValue(true);
                AppLogger.debugLog(TAG, "success, times up, dispose");
                if (statusDisposable != null) {
                    statusDisposable.dispose();
                }
            }
        } else {
            retries--;
            // With results 1, 1, 1 the counter goes 3, 2, 1, 0 and polling fails; with 1, 1, 0, 1
            // it goes 3, 2, 1, 3, 2 and polling continues.
            if (retries <= 0) {
                downloadResult.setValue(false);
                AppLogger.debugLog(TAG, "failure, times up, dispose");
                if (statusDisposable != null) {
                    statusDisposable.dispose();
                }
            }
        }
    }

    /**
     * Used only by startUpgrade; it carries the UPDATE module, action 6 and the current session id
     * as token.
     */
    private RequestBody buildUpdateRequest() {
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.UPDATE.getValue());
        request.setAction(6);
        request.setToken(mData.getSessionId());
        return JsonBodies.toJsonBody(request);
    }

    public MutableLiveData<Boolean> getDownloadResult() {
        return downloadResult;
    }

    public MutableLiveData<Boolean> getUpdateResult() {
        return updateResult;
    }

    public MutableLiveData<Boolean> getReadyState() {
        return readyState;
    }

    public MutableLiveData<Integer> getProgress() {
        return progress;
    }

    public MutableLiveData<Boolean> getUpgradeResult() {
        return upgradeResult;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns without doing anything unless isPrepared() holds and both the CGI type and the
     * install request body are available.
     */
    public void startStatusPolling() {
        if (!isPrepared()) {
            return;
        }
        retries = 3;
        final boolean encrypted = mData.isEncrypted();
        final CgiType type = JsonBodies.cgiTypeOf(mData.getCgiUrl());
        final RequestBody requestBody = UpdateManager.getInstance().buildInstallRequest();
        // This return comes before checkDispose, so an earlier poll keeps running when a new start
        // is refused.
        if (type == null || requestBody == null) {
            return;
        }
        checkDispose(statusDisposable);
        // Fires at once and then every 2000 ms; the network calls run on the executor from mData,
        // and results are handled on the main thread.
        Observable<String> statusObservable = Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.from(mData.getExecutor()))
                .flatMap(new Function<Long, ObservableSource<? extends String>>() {
                    @Override
                    public ObservableSource<? extends String> apply(Long aLong) {
                        WebService webService = WebServerRepository.Companion.getApi();
                        if (webService != null) {
                            return webService.checkDownloadStatus(type.toString(), requestBody);
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .retry(retries);
        statusDisposable = statusObservable
                .map(new Function<String, CheckDownloadStatusResponse>() {
                    @Override
                    public CheckDownloadStatusResponse apply(String string) {
                        // Runs after retry, so a decrypt or Gson failure here goes straight to the
                        // error consumer and is not retried.
                        if (encrypted) {
                            string = SecureRequestHelper.getInstance().decrypt(string);
                        }
                        Gson gson = new Gson();
                        return gson.fromJson(string, CheckDownloadStatusResponse.class);
                    }
                })
                .subscribe(new Consumer<CheckDownloadStatusResponse>() {
                    @Override
                    public void accept(CheckDownloadStatusResponse response) {
                        handleDownloadStatus(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Any error that gets past retry, or one raised in map, ends polling with
                        // downloadResult false.
                        AppLogger.debugLog(TAG, "query download status error!" + e);
                        downloadResult.setValue(false);
                        AppLogger.debugLog(TAG, "failure, times up, dispose");
                        if (statusDisposable != null) {
                            statusDisposable.dispose();
                        }
                    }
                });
    }

    /**
     * Sends one download request, retried through RetryOn404; it returns silently if the session
     * is not prepared or the type, body or API is missing.
     */
    public void startUpdate() {
        if (!isPrepared()) {
            return;
        }
        final boolean encrypted = mData.isEncrypted();
        final CgiType type = JsonBodies.cgiTypeOf(mData.getCgiUrl());
        final RequestBody requestBody = UpdateManager.getInstance().buildDownloadRequest();
        if (type == null || requestBody == null) {
            return;
        }
        checkDispose(updateDisposable);
        WebService webService = WebServerRepository.Companion.getApi();
        Observable<String> observable = webService != null ? webService.download(type.toString(), requestBody) : null;
        if (observable != null) {
            observable = observable.retryWhen(new RetryOn404(1, 1000));
        }
        if (observable != null) {
            observable = observable.compose(SchedulerUtils.applySchedulers(mData.getExecutor()));
        }
        if (observable == null) {
            // With no API no request is sent, no LiveData changes, and the field is cleared.
            updateDisposable = null;
            return;
        }
        updateDisposable = observable
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String string) {
                        Gson gson = new Gson();
                        if (encrypted) {
                            return gson.fromJson(SecureRequestHelper.getInstance().decrypt(string), CommonResult.class);
                        } else {
                            return gson.fromJson(string, CommonResult.class);
                        }
                    }
                })
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) {
                        if (commonResult != null) {
                            // Result 0 maps to true and any other result to false; a null result
                            // changes nothing.
                            updateResult.setValue(commonResult.getResult() == 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppLogger.debugLog(TAG, "start update error!" + throwable);
                        updateResult.setValue(false);
                    }
                });
    }

    /**
     * Works like startUpdate but sends buildUpdateRequest and reports through upgradeResult.
     */
    public void startUpgrade() {
        if (!isPrepared()) {
            return;
        }
        final boolean encrypted = mData.isEncrypted();
        final CgiType type = JsonBodies.cgiTypeOf(mData.getCgiUrl());
        final RequestBody requestBody = buildUpdateRequest();
        if (type == null || requestBody == null) {
            return;
        }
        checkDispose(upgradeDisposable);
        WebService webService = WebServerRepository.Companion.getApi();
        Observable<String> observable = webService != null ? webService.upgrade(type.toString(), requestBody) : null;
        if (observable != null) {
            observable = observable.retryWhen(new RetryOn404(1, 1000));
        }
        if (observable != null) {
            observable = observable.compose(SchedulerUtils.applySchedulers(mData.getExecutor()));
        }
        if (observable == null) {
            upgradeDisposable = null;
            return;
        }
        upgradeDisposable = observable
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String string) {
                        Gson gson = new Gson();
                        if (encrypted) {
                            return gson.fromJson(SecureRequestHelper.getInstance().decrypt(string), CommonResult.class);
                        } else {
                            return gson.fromJson(string, CommonResult.class);
                        }
                    }
                })
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult commonResult) {
                        if (commonResult != null) {
                            upgradeResult.setValue(commonResult.getResult() == 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Shares its log text with startUpdate, so the log line alone does not
                        // tell the two failures apart.
                        AppLogger.debugLog(TAG, "start update error!" + throwable);
                        upgradeResult.setValue(false);
                    }
                });
    }

    /**
     * A single shared instance; the private constructor allows no other, and the class declares no
     * members.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}
    }
}
