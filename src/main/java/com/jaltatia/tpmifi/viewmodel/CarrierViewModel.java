/*
 * Drives the carrier-selection screen. It polls the device for network-selection status and
 * carrier info, switches between automatic and manual operator selection, and reports outcomes
 * through LiveData fields and bindable observables. Web-service calls send a JSON body holding the
 * WAN module, an action code and the session token; replies are decrypted when auto-login is on,
 * parsed with Gson and turned into LiveData values. Several paths first refetch the WAN
 * configuration and store it in WanRepository's shared LiveData, so observers see the new
 * selection mode. Each request kind owns one Disposable that is disposed before reuse, and reset
 * disposes all four.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.wan.SearchNetworkState;
import com.jaltatia.tpmifi.libnetwork.model.wan.SetSearchOperatorNetworkType;
import com.jaltatia.tpmifi.libnetwork.model.wan.WanConfigurationAndStatus;

import app.controller.WanController;

import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;

import app.repository2.StatusManager;
import app.repository2.WanRepository;

import app.util2.DebugLog;
import app.util2.DialogUtils;
import app.util2.SecureRequestHelper;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import okhttp3.RequestBody;

import event.SingleEvent;

import app.settings.ModuleType;

public class CarrierViewModel extends BaseViewModel {
    private static final String TAG = "d";
    /**
     * Bound by the view; operatorName and autoCarrierEnabled are written only by updateCarrierUi.
     */
    public final ObservableField<String> operatorName = new ObservableField<>("");
    public final ObservableBoolean autoCarrierEnabled = new ObservableBoolean(false);
    public final ObservableBoolean searchEnabled = new ObservableBoolean(false);
    /**
     * One handle per request kind. statusDisposable is shared by postSelectionStatus,
     * handleManualCarrierResult and loadNetworkInfo, so starting any one of them cancels a pending
     * fetch from the others.
     */
    private Disposable statusDisposable, selectDisposable, carrierDisposable, searchDisposable;
    /**
     * Read only by updateCarrierUi, where the values 1 and 2 force the manual-mode display;
     * startCarrierQuery sets 1, and callers set other values through setSelectionStep.
     */
    private int selectionStep = 0; // 网络选择流程状态，1 为已发起查询
    private MutableLiveData<Boolean> networkInfoFailed = new MutableLiveData<>();
    private MutableLiveData<Boolean> carrierSetResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> manualSetResult = new MutableLiveData<>();
    private MutableLiveData<Boolean> carrierQueryFailed = new MutableLiveData<>();
    private MediatorLiveData<SearchNetworkState> searchResult = new MediatorLiveData<>();
    /**
     * Carries action codes 1 to 6. Codes 1 to 3 come straight from handleSearchStatus; codes 4 to
     * 6 are posted by postSelectionStatus after a config refetch.
     */
    private MutableLiveData<Integer> selectionAction = new MutableLiveData<>();
    private SingleEvent<Void> messageEvent = new SingleEvent<>();

    public CarrierViewModel(Application application) {
        super(application);
    }

    /**
     * Body for querySelectionStatus: WAN module, action 10 and the token current at call time;
     * buildStatusRequest differs only in using action 9.
     */
    private RequestBody buildSearchRequest() {
        CommonRequest commonRequest = new CommonRequest();
        commonRequest.setModule(ModuleType.WAN.getName());
        commonRequest.setAction(10);
        commonRequest.setToken(mData.getToken());
        return JsonBodies.toJsonBody(commonRequest);
    }

    private RequestBody buildStatusRequest() {
        CommonRequest commonRequest = new CommonRequest();
        commonRequest.setModule(ModuleType.WAN.getName());
        commonRequest.setAction(9);
        commonRequest.setToken(mData.getToken());
        return JsonBodies.toJsonBody(commonRequest);
    }

    /**
     * A null result, which is what the error path of searchNetworks passes, posts nothing. With
     * result 0 the selection status is dispatched below. With any other result the cached WAN
     * config decides instead: mode 1 gives action 2, any other mode gives action 1, and no cached
     * config gives nothing.
     */
    private void handleSearchStatus(SearchNetworkState result) {
        if (result != null) {
            if (result.getResult() == 0) {
                DebugLog.debugLog(TAG, "get selection status success");
                // Example: status 6 posts action 2 at once. Status 2 goes through
                // postSelectionStatus, which refetches the config and then posts action 4. An
                // unlisted status such as 11 becomes -1 and ends as action 6.
                switch (result.getNetworkSelectionStatus()) {
                    case 2:
                    case 10:
                        postSelectionStatus(result.getNetworkSelectionStatus());
                        break;
                    case 4:
                        searchResult.setValue(result);
                        break;
                    case 5:
                        selectionAction.setValue(1);
                        break;
                    case 6:
                    case 7:
                        selectionAction.setValue(2);
                        break;
                    case 8:
                        selectionAction.setValue(3);
                        break;
                    // Statuses 1, 3 and 9 leave every LiveData unchanged.
                    case 1:
                    case 3:
                    case 9:
                        break;
                    default:
                        postSelectionStatus(-1);
                        break;
                }
            } else {
                WanConfigurationAndStatus configData = WanRepository.getInstance().getWanConfigLiveData().getValue();
                if (configData != null) {
                    if (configData.getNetworkSelectionMode() == 1) { // 手动搜网模式
                        selectionAction.setValue(2);
                    } else { // 自动搜网模式
                        selectionAction.setValue(1);
                    }
                }
            }
        }
    }

    /**
     * Returns without a request when the view model is not prepared or when no CGI type, body or
     * service is available. Any earlier search is disposed first, so only the latest reply reaches
     * handleSearchStatus.
     */
    public void searchNetworks() {
        if (!isPrepared()) return;

        // Captured before the asynchronous call, so the reply is parsed according to the
        // auto-login state at send time.
        final boolean isEncrypt = mData.isAutoLogin();

        final String url = mData.getCgiUrl();
        final CgiType cgiType = JsonBodies.cgiTypeOf(url);
        final RequestBody requestBody = buildSearchRequest();

        if (cgiType == null || requestBody == null) return;
        if (WebServerRepository.Companion.getService() == null) return;

        checkDispose(searchDisposable);
        // The call goes through RetryOn404 and the app executor's schedulers. The map step
        // decrypts the reply when needed and parses it as SearchNetworkState.
        searchDisposable = WebServerRepository.Companion.getService().querySelectionStatus(cgiType.toString(), requestBody)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(mData.getExecutor()))
                .map(new Function<String, SearchNetworkState>() {
                    @Override
                    public SearchNetworkState apply(String s) {
                        return isEncrypt ? new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(s), SearchNetworkState.class) : new Gson().fromJson(s, SearchNetworkState.class);
                    }
                })
                .subscribe(new Consumer<SearchNetworkState>() {
                    @Override
                    public void accept(SearchNetworkState result) {
                        handleSearchStatus(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request still runs handleSearchStatus, but with null, so
                        // nothing is posted.
                        DebugLog.debugLog(TAG, "network get selection status error!" + throwable);
                        handleSearchStatus(null);
                    }
                });
    }

    /**
     * Requests manual selection (mode 1) of the given operator. A reply goes to
     * handleManualCarrierResult; a request error posts false.
     */
    public void setManualCarrier(String operatorId) {
        if (!isPrepared()) return;

        SetSearchOperatorNetworkType getSpeedMode = new SetSearchOperatorNetworkType();
        getSpeedMode.setNetworkSelectionMode(1);
        getSpeedMode.setSelectedOperator(operatorId);
        checkDispose(selectDisposable);
        selectDisposable = WanRepository.getInstance().setNetworkType(getSpeedMode)
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult result) {
                        handleManualCarrierResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DebugLog.debugLog(TAG, "network set manual carrier error!" + throwable);
                        manualSetResult.setValue(false);
                    }
                });
    }

    /**
     * A null result posts nothing. Otherwise the WAN config is refetched and stored before the
     * outcome is posted, so observers of manualSetResult read the new mode. Only result 0 posts
     * true. A failed refetch posts false even when the set itself returned 0.
     */
    private void handleManualCarrierResult(CommonResult result) {
        if (result != null) {
            checkDispose(statusDisposable);
            statusDisposable = WanRepository.getInstance().fetchWanConfig()
                    .subscribe(new Consumer<WanConfigurationAndStatus>() {
                        @Override
                        public void accept(WanConfigurationAndStatus info) {
                            if (info != null) {
                                WanRepository.getInstance().getWanConfigLiveData().setValue(info);
                            }
                            switch (result.getResult()) {
                                case 0:
                                    DebugLog.debugLog(TAG, "set manual carrier success");
                                    manualSetResult.setValue(true);
                                    break;
                                default:
                                    manualSetResult.setValue(false);
                                    break;
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            DebugLog.logStackTrace(throwable);
                            manualSetResult.setValue(false);
                        }
                    });
        }
    }

    /**
     * Posts true when the result code is 0 and false for any other code; a null result posts
     * nothing.
     */
    private void handleCarrierQueryResult(CommonResult result) {
        if (result != null) {
            DebugLog.debugLog(TAG, "query carrier success Result:" + result.getResult());
            boolean isAble = result.getResult() == 0;
            carrierQueryFailed.setValue(isAble);
        }
    }

    /**
     * Refetches the WAN config, stores it if present, then maps the status: 2 gives action 4, 10
     * gives action 5, and anything else (including the -1 from handleSearchStatus) gives action 6.
     * A fetch error also gives action 6.
     */
    private void postSelectionStatus(int status) {
        checkDispose(statusDisposable);
        statusDisposable = WanRepository.getInstance().fetchWanConfig()
                .subscribe(new Consumer<WanConfigurationAndStatus>() {
                    @Override
                    public void accept(WanConfigurationAndStatus info) {
                        if (info != null) {
                            WanRepository.getInstance().getWanConfigLiveData().setValue(info);
                        }
                        switch (status) {
                            case 2:
                                selectionAction.setValue(4);
                                break;
                            case 10:
                                selectionAction.setValue(5);
                                break;
                            default:
                                selectionAction.setValue(6);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        selectionAction.setValue(6);
                    }
                });
    }

    /**
     * Requests automatic selection (mode 0) with no operator. Reached only through
     * autoSelectIfNeeded.
     */
    private void setAutoCarrier() {
        if (!isPrepared()) return;

        SetSearchOperatorNetworkType getSpeedMode = new SetSearchOperatorNetworkType();
        getSpeedMode.setNetworkSelectionMode(0);
        checkDispose(selectDisposable);
        selectDisposable = WanRepository.getInstance().setNetworkType(getSpeedMode)
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult result) {
                        handleAutoCarrierResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        carrierSetResult.setValue(false);
                        DebugLog.debugLog(TAG, "set network auto carrier error!" + throwable);
                    }
                });
    }

    /**
     * Result codes 0 and 2 both count as success. The cached config object is changed to mode 0 in
     * place without setValue, so observers are not notified, but later getValue reads such as
     * updateCarrierUi see automatic mode. A null result posts nothing.
     */
    private void handleAutoCarrierResult(CommonResult result) {
        if (result != null) {
            switch (result.getResult()) {
                case 0:
                case 2:
                    DebugLog.debugLog(TAG, "set network auto carrier success");
                    WanConfigurationAndStatus info = WanRepository.getInstance().getWanConfigLiveData().getValue();
                    if (info != null) info.setNetworkSelectionMode(0);
                    carrierSetResult.setValue(true);
                    break;
                default:
                    carrierSetResult.setValue(false);
                    break;
            }
        }
    }

    /**
     * Same pipeline as searchNetworks, but it uses the action 9 body and the queryCarrier
     * endpoint; the reply is parsed as CommonResult and a request error posts false.
     */
    private void queryCarrierInfo() {
        if (!isPrepared()) return;

        final boolean isEncrypt = mData.isAutoLogin();

        final String url = mData.getCgiUrl();
        final CgiType cgiType = JsonBodies.cgiTypeOf(url);
        final RequestBody requestBody = buildStatusRequest();

        if (cgiType == null || requestBody == null) return;
        if (WebServerRepository.Companion.getService() == null) return;

        checkDispose(carrierDisposable);
        carrierDisposable = WebServerRepository.Companion.getService().queryCarrier(cgiType.toString(), requestBody)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(mData.getExecutor()))
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String s) {
                        return isEncrypt ? new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(s), CommonResult.class) : new Gson().fromJson(s, CommonResult.class);
                    }
                })
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult result) {
                        handleCarrierQueryResult(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DebugLog.debugLog(TAG, "network query carrier error!" + throwable);
                        carrierQueryFailed.setValue(false);
                    }
                });
    }

    public void setSelectionStep(int step) {
        selectionStep = step;
    }

    public int getSelectionStep() {
        return selectionStep;
    }

    /**
     * Sends the auto-selection request only when the cached config's mode is not 0, so a device
     * already in automatic mode gets no request.
     */
    public void autoSelectIfNeeded() {
        int operatorType = WanController.getSelectionMode(WanRepository.getInstance().getWanConfigLiveData().getValue()); // 0 自动;1 手动
        if (operatorType == 0) {
            return;
        }
        setAutoCarrier();
    }

    /**
     * The step becomes 1 even when queryCarrierInfo returns early without sending anything.
     */
    public void startCarrierQuery() {
        queryCarrierInfo();
        selectionStep = 1;
    }

    /**
     * Steps 1 and 2 override the cached mode to manual. Mode 0 enables the auto switch and shows
     * the operator name from the current status info. Mode 1 disables it and clears the name. Any
     * other mode leaves both fields as they were.
     */
    public void updateCarrierUi() {
        int operatorType = WanController.getSelectionMode(WanRepository.getInstance().getWanConfigLiveData().getValue()); // 0 自动;1 手动
        if (selectionStep == 1 || selectionStep == 2) { // 流程进行中按手动模式显示
            operatorType = 1;
        }
        if (operatorType == 0) { // 当前为自动搜网模式
            autoCarrierEnabled.set(true);
            operatorName.set(WanController.getOperatorName2(StatusManager.getInstance().getStatusInfoData().getValue()));
        } else if (operatorType == 1) { // 当前为手动搜网模式
            autoCarrierEnabled.set(false);
            operatorName.set("");
        }
    }

    /**
     * Result 0 stores the config in the shared LiveData. A non-zero result or a request error sets
     * networkInfoFailed to true, and a null result posts nothing.
     */
    public void loadNetworkInfo() {
        if (!isPrepared()) return;

        checkDispose(statusDisposable);
        statusDisposable = WanRepository.getInstance().fetchWanConfig()
                .subscribe(new Consumer<WanConfigurationAndStatus>() {
                    @Override
                    public void accept(WanConfigurationAndStatus result) {
                        if (result != null) {
                            if (result.getResult() == 0) {
                                DebugLog.debugLog(TAG, "get network info success");
                                WanRepository.getInstance().getWanConfigLiveData().setValue(result);
                            } else {
                                networkInfoFailed.setValue(true);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DebugLog.debugLog(TAG, "get network info error!" + throwable);
                        networkInfoFailed.setValue(true);
                    }
                });
    }

    public MutableLiveData<Boolean> getManualSetResult() {
        return manualSetResult;
    }

    public MutableLiveData<Boolean> getCarrierQueryFailed() {
        return carrierQueryFailed;
    }

    public MutableLiveData<Integer> getSelectionAction() {
        return selectionAction;
    }

    public SingleEvent<Void> getMessageEvent() {
        return messageEvent;
    }

    public MediatorLiveData<SearchNetworkState> getSearchResult() {
        return searchResult;
    }

    public MutableLiveData<Boolean> getCarrierSetResult() {
        return carrierSetResult;
    }

    /**
     * Disposes all four request handles at once; the fields keep their references, and
     * checkDispose handles them on later calls.
     */
    public void reset() {
        DialogUtils.disposeAll(statusDisposable, selectDisposable, carrierDisposable, searchDisposable);
    }

}
