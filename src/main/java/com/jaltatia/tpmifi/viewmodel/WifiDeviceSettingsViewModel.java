/*
 * Submits one WifiDeviceSettings object to the device's WLAN settings endpoint and reports success
 * through resultLiveData. The object is wrapped in a list and sent in a JSON body with action 1,
 * the WLANTC module name and the current token. The request goes through RetryOn404 and the app
 * executor's schedulers, is parsed by ParseResponse and ends in ResultHandler or ErrorHandler. The
 * subscription is handed to markDisposable from NetworkBaseViewModel instead of being stored here.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.type.WifiDeviceSettings;
import com.jaltatia.tpmifi.ui.custom.MiFiWlanRequestBody;
import com.jaltatia.tpmifi.ui.custom.NetworkBaseViewModel;

import java.util.ArrayList;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import okhttp3.RequestBody;

import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.network.WebService;

import app.util2.DebugLog;
import app.util2.SecureRequestHelper;

import app.settings.ModuleType;

public final class WifiDeviceSettingsViewModel extends NetworkBaseViewModel {
    private final MutableLiveData<Boolean> resultLiveData;
    /**
     * Fixed action code sent with every request body built by buildRequest.
     */
    private final int action = 1;

    public WifiDeviceSettingsViewModel(Application application) {
        super(application);
        this.resultLiveData = new MutableLiveData<>();
    }

    public final MutableLiveData<Boolean> getResultLiveData() {
        return this.resultLiveData;
    }

    /**
     * Each early exit (view model not prepared, no web service, no CGI type or no body) returns
     * without touching resultLiveData, so observers see no outcome for that call.
     */
    public final void submitSettings(WifiDeviceSettings settingsList) {
        Disposable disposable;
        if (!isPrepared()) {
            return;
        }
        // The request body carries a list, so the single settings object is wrapped in one.
        ArrayList<WifiDeviceSettings> arrayList = new ArrayList<>();
        arrayList.add(settingsList);
        WebService webService = getWebService();
        if (webService != null) {
            CgiType url = getUrl();
            if (url == null) {
                return;
            }
            String cgiType = url.toString();
            RequestBody body = buildRequest(arrayList);
            if (body == null) {
                return;
            }
            Observable<String> request = webService.setWlanSettings(cgiType, body);
            if (request != null) {
                Observable<String> retryWhen = request.retryWhen(new RetryOn404(1, 1000));
                if (retryWhen != null) {
                    AppConfig mData = this.mData;
                    Observable<String> compose = retryWhen.compose(SchedulerUtils.applySchedulers(mData.getExecutor()));
                    if (compose != null) {
                        // The Kotlin Function1 objects are adapted to RxJava's Function and
                        // Consumer through lambdas; ParseResponse runs in map, and the two
                        // handlers are the success and error consumers.
                        Function1<String, CommonResult> parseResponse = new ParseResponse();
                        Observable<CommonResult> map = compose.map(response -> parseResponse.invoke(response));
                        if (map != null) {
                            Function1 resultHandler = new ResultHandler();
                            Consumer<CommonResult> result = commonResult -> resultHandler.invoke(commonResult);
                            Function1 errorHandler = new ErrorHandler();
                            Consumer<Throwable> error = throwable -> errorHandler.invoke(throwable);
                            disposable = map.subscribe(result, error);
                            if (disposable != null) {
                                markDisposable(disposable);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the token when the body is built, so a submit made after the token changes sends the
     * new token.
     */
    private final RequestBody buildRequest(ArrayList<WifiDeviceSettings> settingsList) {
        int requestAction = this.action;
        String module = ModuleType.WLANTC.getName();
        AppConfig mData = this.mData;
        String token = mData.getToken();
        return JsonBodies.toJsonBody(new MiFiWlanRequestBody(requestAction, module, token, settingsList));
    }

    /**
     * Unlike the other view models, the decrypt decision comes from isNeedDecrypt when the
     * response arrives, not from a flag captured at send time.
     */
    public final class ParseResponse extends Lambda<CommonResult> implements Function1<String, CommonResult> {
        ParseResponse() {
            super(1);
        }

        @Override
        public CommonResult invoke(String str) {
            String it = str;
            return WifiDeviceSettingsViewModel.this.isNeedDecrypt() ? new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(it), CommonResult.class) : new Gson().fromJson(it, CommonResult.class);
        }
    }

    /**
     * Posts true only for result code 0 and false for any other code. The Object overload casts
     * its argument and delegates here, then returns Unit as Function1 requires.
     */
    public final class ResultHandler extends Lambda implements Function1 {
        ResultHandler() {
            super(1);
        }

        public final void invoke(CommonResult commonResult) {
            DebugLog.debugLog(WifiDeviceSettingsViewModel.this.getClassTag(), "result is:" + commonResult.getResult());
            WifiDeviceSettingsViewModel.this.getResultLiveData().setValue(Boolean.valueOf(commonResult.getResult() == 0));
        }

        @Override
        public Object invoke(Object obj) {
            invoke((CommonResult) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Any request or parse error is logged with its stack trace and reported as false, so
     * observers cannot tell an error apart from a non-zero result code.
     */
    public final class ErrorHandler extends Lambda implements Function1 {
        ErrorHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            invoke((Throwable) obj);
            return Unit.INSTANCE;
        }

        public final void invoke(Throwable th) {
            DebugLog.logStackTrace(th);
            WifiDeviceSettingsViewModel.this.getResultLiveData().setValue(Boolean.FALSE);
        }
    }
}
