/*
 * Holds the new name for one connected client, identified by its MAC, and sends it to the web
 * server as a JSON ClientNameRequest. updateDevice must run first to set the name and MAC.
 * submitDeviceName then builds the body, posts it to the CGI endpoint through RetryOn404, parses
 * the reply with ClientNameResponseParser and publishes the outcome to saveResultLiveData wrapped
 * in an Event. Result code 0 is success; -3 also clears session and auto-login state through
 * resetState before failure is reported. Only one request subscription is kept at a time.
 */
package app.devicedetail;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.viewmodel.BaseViewModel;
import com.jaltatia.tpmifi.viewmodel.clients.ClientNameRequest;

import okhttp3.RequestBody;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import app.event.Event;
import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.network.WebService;
import app.repository2.AppStateStore;
import app.settings.ModuleType;
import app.util2.DebugLog;

public final class ClientRenameViewModel extends BaseViewModel {


    private final String TAG = ClientRenameViewModel.class.getSimpleName();

    public String mac;
    /**
     * Holds the name actually sent, because buildRequest reads this rather than the deviceName
     * field; a value set through getDeviceNameLiveData after updateDevice is what gets submitted.
     */
    private final MutableLiveData<String> deviceNameLiveData = new MutableLiveData();
    private final MutableLiveData<Event<Boolean>> saveResultLiveData = new MutableLiveData();
    /**
     * Name from the last updateDevice call; empty until then, and later edits to
     * deviceNameLiveData do not change it.
     */
    private String deviceName = "";

    /**
     * The current rename request; passed to checkDispose before each new submit and in onCleared.
     */
    private Disposable subscription;

    public ClientRenameViewModel(Application application) {
        super(application);
    }

    public final String getMac() {
        return this.mac;
    }

    public final void setMac(String mac) {
        this.mac = mac;
    }

    public final MutableLiveData<String> getDeviceNameLiveData() {
        return this.deviceNameLiveData;
    }

    public final String getDeviceName() {
        return this.deviceName;
    }

    public final MutableLiveData<Event<Boolean>> getSaveResultLiveData() {
        return this.saveResultLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        checkDispose(this.subscription);
    }

    /**
     * Seeds both the plain field and the LiveData with the same name and records the MAC that
     * buildRequest reads, so call this before submitDeviceName.
     */
    public final void updateDevice(String deviceName, String mac) {
        this.deviceName = deviceName;
        this.deviceNameLiveData.setValue(deviceName);
        this.setMac(mac);
    }

    /**
     * Combines the current MAC, the LiveData name (null becomes an empty string), the
     * connected-devices module name and the token from mData into one JSON body.
     */
    private final RequestBody buildRequest() {
        String mac = this.getMac();
        String name = this.deviceNameLiveData.getValue();
        if (name == null) {
            name = "";
        }

        String token = this.mData.getToken();
        RequestBody requestBody = JsonBodies.toJsonBody(new ClientNameRequest(mac, name, 1, ModuleType.CONNECTED_DEVICES.getName(), token));
        return requestBody;
    }

    /**
     * Returns false without sending when isPrepared fails or the CGI type or body is null;
     * otherwise returns true once the chain is set up, and the outcome arrives later on
     * saveResultLiveData.
     */
    public final boolean submitDeviceName() {
        if (!this.isPrepared()) {
            return false;
        } else {
            checkDispose(this.subscription);
            CgiType cgiType = JsonBodies.cgiTypeOf(AppConfig.getInstance().getCgiUrl());
            RequestBody requestBody = this.buildRequest();
            // The auto-login flag decides whether the reply is decrypted before parsing.
            boolean encrypted = this.mData.isAutoLogin();
            if (cgiType != null && requestBody != null) {
                WebService webService = WebServerRepository.companion.getInstance();
                Disposable disposable = null;
                if (webService != null) {
                    Observable<String> response = webService.postRequest(cgiType.toString(), requestBody);
                    if (response != null) {
                        // Each stage is null-checked; if any stage is null nothing is subscribed,
                        // subscription ends up null and the method still returns true.
                        Observable retrying = response.retryWhen(new RetryOn404(1, 1000));
                        if (retrying != null) {
                            Observable scheduled = retrying.compose(SchedulerUtils.applySchedulers(AppConfig.getInstance().getExecutor()));
                            if (scheduled != null) {
                                final ClientNameResponseParser parser = new ClientNameResponseParser(encrypted);
                                // Parsing runs inside map, so a Gson or decryption exception
                                // reaches the error consumer instead of the success one.
                                Observable parsed = scheduled.map(it -> parser.invoke((String) it));
                                if (parsed != null) {
                                    disposable = parsed.subscribe(
                                            (Consumer<CommonResult>) result -> {
                                                // Only result code 0 counts as success; a null
                                                // result or any other code is published as false.
                                                if (result != null && result.getResult() == 0) {
                                                    getSaveResultLiveData().setValue(new Event<>(true));
                                                } else {
                                                    // Code -3 additionally clears the stored session and
                                                    // auto-login state before the failure is published.
                                                    if (result != null && result.getResult() == -3) {
                                                        resetState();
                                                    }

                                                    getSaveResultLiveData().setValue(new Event<>(false));
                                                }
                                            },
                                            (Consumer<Throwable>) throwable -> {
                                                // Network or parse errors are reported as failure,
                                                // like a non-zero result code.
                                                getSaveResultLiveData().setValue(new Event<>(false));
                                                DebugLog.errorLog(TAG, Log.getStackTraceString(throwable));
                                            });
                                }
                            }
                        }
                    }
                }
                // Replaces the previous reference; it is null when any stage of the chain was
                // null.
                this.subscription = disposable;
                return true;
            } else {
                return false;
            }
        }
    }

    // Clears the stored login state and notifies listeners.
    private final void resetState() {
        // Re-enables CGI and publishes connection state 0 (connected) only when CGI was off.
        if (!this.mData.isCgiEnabled()) {
            this.mData.setCgiEnabled(true);
            AppStateStore.getInstance().getConnectionState().onNext(0);
        }

        // With auto-login cleared, the next submit reads isAutoLogin as false and parses replies
        // without decrypting.
        this.mData.setSessionId(null);
        this.mData.setAutoLogin(false);
        // Publishes login status 1 to AppStateStore subscribers once the session has been cleared.
        AppStateStore.getInstance().getLoginStatus().onNext(1);
    }


}
