/*
 * Runs the login screen: it keeps the typed credentials in LiveData for data binding, checks them
 * against the rules of the current login mode, sends the login through LoginManager and reports
 * the outcome through one-shot SingleEvents. A separate device check starts in loadDeviceStatus,
 * goes through handleStatusInfo and handleDeviceSupported, and may fall back to loadFeatures and
 * handleFeatureInfo; each branch ends by setting featureMatch to true or false. A failed login
 * sets loginFailed and fetches the remaining attempt count, which handleLoginAttempts turns into a
 * message or a lockout. The status, retry counter and failure flag are shared between these
 * callbacks, and the resume and destroy hooks only run once the host registers this object as a
 * lifecycle observer.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.ConnectionState;
import com.jaltatia.tpmifi.data.TPMiFiApplication;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonRequest;
import com.jaltatia.tpmifi.libnetwork.model.authenticator.LoginAttemptTimesInfo;
import com.jaltatia.tpmifi.libnetwork.model.authenticator.LoginInfo;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.libnetwork.model.webserver.FeatureInfo;
import com.jaltatia.tpmifi.ui.custom.ValidTextFilter;
import com.jaltatia.tpmifi.ui.login.ForgotPasswordActivity;

import app.controller.WifiConfigHelper;
import event.SingleEvent;
import app.settings.ModuleType;
import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.repository2.AppStateStore;
import app.repository2.FeatureRepository;
import app.repository2.LoginManager;
import app.repository2.StatusManager;
import app.util2.DebugLog;
import app.util2.DialogUtils;
import app.util2.LiveDataUtils;
import app.util2.MifiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import okhttp3.RequestBody;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * mData, inherited from BaseViewModel, supplies the connection, encryption, CGI, request and token
 * settings used by every request here.
 */
public class LoginViewModel extends BaseViewModel implements LifecycleObserver {
    private static final String TAG = LoginViewModel.class.getSimpleName();
    /**
     * Held weakly and read back only in handleLoginSuccess, where the accepted credentials are
     * stored on the application.
     */
    private WeakReference<TPMiFiApplication> appRef;
    public final MutableLiveData<String> username = new MutableLiveData<>();
    public final MutableLiveData<String> password = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loginReady = new MutableLiveData<>();
    /**
     * Usernames are capped at 15 characters and limited to letters, digits and underscore.
     */
    public final InputFilter[] usernameFilters = new InputFilter[]{new InputFilter.LengthFilter(15), new ValidTextFilter("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz")};
    // Valid characters: AlphaNumeric and common symbols: all ASCII characters from 21-7E hex
    public InputFilter[] passwordFilters = new InputFilter[]{new InputFilter.LengthFilter(20), new ValidTextFilter("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~")};
    public final MutableLiveData<Boolean> passwordVisible = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * loginDisposable and attemptsDisposable are disposed before being replaced; all four are
     * disposed together in onActivityDestroy.
     */
    private Disposable loginDisposable;
    private Disposable featureDisposable;
    private Disposable statusDisposable;
    private Disposable attemptsDisposable;
    /**
     * 长密码
     */
    public final MutableLiveData<Boolean> longPasswordEnabled = new MutableLiveData<>();

    public final MutableLiveData<Boolean> usernameError = new MutableLiveData<>();
    public final MutableLiveData<Boolean> passwordError = new MutableLiveData<>();
    public final SingleEvent<Boolean> keyboardEvent = new SingleEvent<>();
    public final SingleEvent<Boolean> progressEvent = new SingleEvent<>();
    public final SingleEvent<String> toastMessage = new SingleEvent<>();
    public final SingleEvent<Boolean> loginSuccess = new SingleEvent<>();
    public final SingleEvent<Boolean> loginRequested = new SingleEvent<>();
    public final SingleEvent<Void> loginErrorEvent = new SingleEvent<>();
    /**
     * Set to true when the device is accepted, and to false on an unsupported feature version, a
     * failed feature request or a third failed status request.
     */
    private final SingleEvent<Boolean> featureMatch = new SingleEvent<>();
    private final SingleEvent<Void> helpRequested = new SingleEvent<>();
    /**
     * Supplied by setLoginMode; while it is null, isNewLoginMode is false and the older password
     * rules apply.
     */
    private StatusInfo.LoginMode loginMode;
    /**
     * Matches one or more characters from 0x21 to 0x7E, so a password containing a space fails.
     */
    private String printableAsciiPattern = "^[\\x21-\\x7e]{1,}$";
    /**
     * The lookaheads reject passwords made only of digits, only of letters or only of other
     * characters, and the length must be 6 to 32: "abc123" passes, while "abcdef" and "123456"
     * fail.
     */
    private String passwordStrengthPattern = "^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,32}$";
    /**
     * The last successful status response; handleFeatureInfo reads its device info and does
     * nothing while it is null.
     */
    private StatusInfo status;
    /**
     * Taken from the auth type in initialize; when true, the stored username is prefilled and an
     * empty username counts as an error on the keyboard action.
     */
    private boolean rememberPassword;
    private Resources resources;
    /**
     * Raised by handleLoginFailed and cleared once handleLoginAttempts has shown a
     * remaining-attempts message, so the message only appears after a real failure.
     */
    private boolean loginFailed;

    /**
     * Handles the keyboard's action key by flagging empty fields first, then logging in only when
     * there is no username error and the password passes isInputValid.
     */
    public final TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
        if (rememberPassword && TextUtils.isEmpty(username.getValue())) {
            usernameError.postValue(true);
        }
        if (TextUtils.isEmpty(password.getValue())) {
            errorMessage.postValue(getApplication().getString(R.string.request_input));
            passwordError.setValue(true);
        }
        if (LiveDataUtils.isFalse(usernameError) && isInputValid()) {
            login();
        }
        // Returning true consumes the action whether or not a login was started.
        return true;
    };
    /**
     * Counts status retries for retryStatus; it is reset only when loadDeviceStatus is called with
     * reset set to true.
     */
    private int loginRetryCount = 0;

    public LoginViewModel(Application application) {
        super(application);
        resources = getApplication().getResources();
        appRef = new WeakReference<>((TPMiFiApplication) application);
        // Runs after resources and appRef are assigned and fills in the username from mData before
        // the view observes it.
        initialize();
    }

    public boolean isNewLoginMode() {
        // New mode requires the device to report version "2.0" and not to flag the password as
        // invalid; any other version, or a null mode, falls back to the older rules.
        return loginMode != null && "2.0".equals(loginMode.getVersion()) && !loginMode.isInvalidPassword();
    }

    public boolean isPasswordRemembered() {
        return rememberPassword;
    }

    /**
     * The keyboard is hidden and the request is subscribed before the progress and request events
     * fire; the result then arrives through handleLoginResult.
     */
    public void login() {
        keyboardEvent.setValue(false);
        doLogin();
        progressEvent.setValue(true);
        loginRequested.setValue(true);
    }

    public void setLoginMode(StatusInfo.LoginMode loginMode) {
        this.loginMode = loginMode;
    }

    /**
     * 设置长密码
     */
    public void enableLongPassword() {
        if (isNewLoginMode()) {
            // Has no effect in the older mode, so the 20-character filter stays in place there.
            passwordFilters = new InputFilter[]{new InputFilter.LengthFilter(32)};
            longPasswordEnabled.setValue(Boolean.TRUE);
        }
    }

    /**
     * Cancels whichever status, login, attempts and feature requests are still pending so that
     * their callbacks no longer fire.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onActivityDestroy() {
        /* Dispose all pending requests */
        DialogUtils.disposeAll(statusDisposable, loginDisposable, attemptsDisposable, featureDisposable);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
        // The attempt count is fetched on resume only when mData reports no encryption; in the
        // encrypted case it is fetched only after a failed login.
        if (!mData.isEncrypted()) {
            loadLoginAttempts();
        }

        if (LiveDataUtils.isTrue(loginReady)) {
            keyboardEvent.setValue(true);
        }
    }

    /**
     * Click action handler
     */
    public void onClick(View view) {
        // Each view ID maps to one action; the forgot-password screen receives "login_version"
        // only when a login mode with a non-empty version is known.
        switch (view.getId()) {
            case R.id.login_btn:
                login();
                break;
            case R.id.container:
                keyboardEvent.setValue(false);
                break;
            case R.id.help_feedback_iv:
                helpRequested.call();
                break;
            case R.id.login_forgot_password:
                Intent intent = new Intent(view.getContext(), ForgotPasswordActivity.class);
                // Carry the login version info to next activity
                if (loginMode != null && !TextUtils.isEmpty(loginMode.getVersion())) {
                    intent.putExtra("login_version", loginMode.getVersion());
                }
                view.getContext().startActivity(intent);
                break;
        }
    }

    public SingleEvent<Boolean> getFeatureMatch() {
        return featureMatch;
    }

    public SingleEvent<Void> getHelpEvent() {
        return helpRequested;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    /**
     * Passing true starts a fresh round of at most three status requests, because retryStatus
     * re-enters here with false.
     */
    public void loadDeviceStatus(boolean reset) {
        if (reset) {
            loginRetryCount = 0;
        }
        CgiType cgiType = JsonBodies.cgiTypeOf(mData.getStatusCgi());
        statusDisposable = StatusManager.getInstance().fetchStatus(cgiType).subscribe(new Consumer<StatusInfo>() {
            @Override
            public void accept(StatusInfo statusInfo) throws Exception {
                DebugLog.debugLog(TAG, "status info is:" + statusInfo.getResult());
                status = statusInfo;
                handleStatusInfo(statusInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                retryStatus();
            }
        });
    }

    public void setPasswordVisible(boolean visible) {
        passwordVisible.setValue(visible);
    }

    /**
     * Feature results go to handleFeatureInfo; a failed request sets featureMatch to false
     * directly.
     */
    private void loadFeatures() {
        featureDisposable = FeatureRepository.getInstance().fetchFeatureInfo().subscribe(new Consumer<FeatureInfo>() {

            @Override
            public void accept(FeatureInfo featureInfo) throws Exception {
                DebugLog.debugLog(TAG, "getFeature success");
                handleFeatureInfo(featureInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                featureMatch.setValue(false);
                DebugLog.debugLog(TAG, "get FeatureList failed! throwable is:" + throwable);
            }
        });
    }

    /**
     * Asks the authenticator module (action 2) how many login attempts remain; the device must be
     * connected, and a null body or an unknown auth CGI ends the call without sending anything.
     */
    private void loadLoginAttempts() {
        if (!mData.isConnected()) {
            DebugLog.logMessage("Device disconnected! Return!");
            return;
        }
        CommonRequest request = new CommonRequest();
        request.setModule(ModuleType.AUTHENTICATOR.getName());
        request.setAction(2);
        boolean encoded = mData.isEncrypted();
        CgiType cgiType = JsonBodies.cgiTypeOf(mData.getAuthCgi());
        RequestBody body = JsonBodies.toJsonBodyConditional(request, encoded);
        if (body == null || cgiType == null) {
            return;
        }
        if (WebServerRepository.companion.createApi() != null) {
            // Any earlier attempts request is cancelled so that only the newest response reaches
            // handleLoginAttempts.
            checkDispose(attemptsDisposable);

            attemptsDisposable = WebServerRepository.companion.createApi().postRequest(cgiType.toString(), body)
                    .retryWhen(new RetryOn404(1, 1000))
                    .compose(SchedulerUtils.<String>applySchedulers(mData.getRequestConfig()))
                    .map(new Function<String, LoginAttemptTimesInfo>() {
                        @Override
                        public LoginAttemptTimesInfo apply(String s) throws Exception {
                            // Encrypted devices return the JSON as Base64, so it is decoded to
                            // UTF-8 text before Gson parses it.
                            if (encoded) {
                                byte[] bytes = Base64.decode(s, Base64.NO_WRAP);
                                String str = new String(bytes, "UTF-8");
                                DebugLog.debugLog(TAG, "get attempt info:" + str);
                                return new Gson().fromJson(str, LoginAttemptTimesInfo.class);
                            } else {
                                return new Gson().fromJson(s, LoginAttemptTimesInfo.class);
                            }
                        }
                    }).subscribe(new Consumer<LoginAttemptTimesInfo>() {
                        @Override
                        public void accept(LoginAttemptTimesInfo attemptsInfo) {
                            DebugLog.debugLog(TAG, "get login attempt times info!");
                            handleLoginAttempts(attemptsInfo);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            DebugLog.debugLog(TAG, "get login attempt info error!" + throwable);
                        }
                    });
        }
    }

    /**
     * isAuthCgiRequired decides whether a username is in use; loginReady starts true either way
     * and is cleared only when no attempts remain.
     */
    private void initialize() {
        boolean usesAuth = MifiUtils.isAuthCgiRequired(mData.getAuthType());
        rememberPassword = usesAuth;
        if (usesAuth) {
            String user = mData.getUsername();
            username.setValue(user);
        }
        loginReady.setValue(true);
    }

    private boolean isInputValid() {
        // New login mode: printable ASCII characters (21-7E hex), 6-32 characters,
        // and not made up only of digits, only of letters or only of symbols
        if (isNewLoginMode()) {
            // matchesPattern returns false for a null password, so the short-circuit keeps
            // length() from running on null; the 32-character cap repeats the regex's own limit.
            return matchesPattern(printableAsciiPattern) &&
                    matchesPattern(passwordStrengthPattern) && password.getValue().length() <= 32;

        } else {
            // In the older mode only emptiness and length count, so "a b" passes while a
            // 16-character password fails.
            return !TextUtils.isEmpty(password.getValue()) && password.getValue().length() <= 15; // Older login mode: non-empty and at most 15 characters
        }
    }

    /**
     * The pattern is compiled again on every call.
     */
    private boolean matchesPattern(String pattern) {
        Pattern compiledPattern = Pattern.compile(pattern);
        if (password.getValue() != null) return compiledPattern.matcher(password.getValue()).matches();
        return false;
    }

    private void handleLoginAttempts(LoginAttemptTimesInfo loginAttemptTimesInfo) {
        if (loginAttemptTimesInfo == null) {
            return;
        }
        int remainAttempts = loginAttemptTimesInfo.getRemainAttempts();
        // Zero remaining attempts disables the form and shows the lockout message, whether or not
        // a login has just failed.
        if (remainAttempts == 0) {
            loginReady.setValue(false);
            toastMessage.setValue(resources.getString(R.string.login_attempts_exceeded));
        } else if (loginFailed && remainAttempts > 0 && remainAttempts < 10) {
            loginFailed = false;
            int errorStringId;
            if (remainAttempts == 1) {
                errorStringId = R.string.login_error;
            } else {
                errorStringId = R.string.login_error_plural;
            }
            // The count is passed as a string, for example 3 remaining selects the plural text
            // filled with "3".
            String message = resources.getString(errorStringId, "" + remainAttempts);
            toastMessage.setValue(message);
        }
        // Progress is cleared on every non-null response; a null response leaves it unchanged.
        progressEvent.setValue(false);
    }

    private void handleFeatureInfo(FeatureInfo featureInfo) {
        // The device details come from the stored status; without it the feature result is ignored
        // and featureMatch keeps its previous value.
        if (status != null && status.getDeviceInfo() != null) {
            String modelName = status.getDeviceInfo().getProductID();
            String firmwareVersion = status.getDeviceInfo().getFirmwareVer();
            String hardwareVersion = status.getDeviceInfo().getHardwareVer();
            if (featureInfo.getResult() == 0) {
                ConnectionState.getInstance().setDeviceName(firmwareVersion);
                ConnectionState.getInstance().setHost(modelName);
                ConnectionState.getInstance().setSsid(hardwareVersion);
                ConnectionState.getInstance().setProgress(featureInfo.getVersion());
                ConnectionState.getInstance().setLoggedIn(true);
                if (featureInfo.getOthers() != null) {
                    ConnectionState.getInstance().setPending(featureInfo.getOthers().isSupportGDPR());
                }
                if (featureInfo.getSdcard() != null) {
                    ConnectionState.getInstance().setReady(featureInfo.getSdcard().isSupportSdcardSwitch());
                }

                WifiConfigHelper.setEnabled(featureInfo.getWlan() != null ? featureInfo.getWlan().isSupportDisplayPasswordSetting() : false);
                // BigDecimal comparison ignores scale, so a stored version of "0", "0.0" or "0.00"
                // counts as unsupported, while "1.0" leads to handleDeviceReady.
                if (new BigDecimal(ConnectionState.getInstance().getProgress()).compareTo(new BigDecimal(0.0)) == 0) {
                    handleFeatureMismatch();
                } else {
                    handleDeviceReady(status);
                }
            } else {
                featureMatch.setValue(false);
            }
        }
    }

    private void handleStatusInfo(StatusInfo statusInfo) {
        if (statusInfo.getResult() != 0) {
            retryStatus();
        } else {
            handleDeviceSupported(statusInfo);
        }
    }

    private void retryStatus() {
        // Trace after reset: the first failure retries with the count at 0, the second with the
        // count at 1, and the third sees 2 and sets featureMatch to false, giving three requests
        // in all.
        if (loginRetryCount < 2) {
            loadDeviceStatus(false);
            loginRetryCount++;
        } else {
            featureMatch.setValue(false);
        }
    }

    private void doLogin() {
        checkDispose(loginDisposable);
        // Any earlier login request is cancelled first; a network error raises loginErrorEvent but
        // does not clear progress here.
        loginDisposable = LoginManager.getInstance().login(username.getValue(), password.getValue()).subscribe(new Consumer<LoginInfo>() {
            @Override
            public void accept(LoginInfo loginInfo) {
                handleLoginResult(loginInfo, username.getValue(), password.getValue());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                loginErrorEvent.call();
                DebugLog.debugLog(TAG, "login error!" + throwable);
            }
        });
    }

    private void handleLoginFailed() {
        // Publishes 1 as the failed result for other observers of the login result subject.
        AppStateStore.getInstance().getLoginResultSubject().onNext(1);
        DebugLog.logMessage("Login failed!");
        loadLoginAttempts();
        // handleLoginAttempts reads this flag when the attempt count arrives to decide whether to
        // show the remaining-attempts message.
        loginFailed = true;
        progressEvent.setValue(false);
    }

    private void handleLoginResult(LoginInfo loginInfo, String username, String password) {
        if (loginInfo != null) {
            DebugLog.debugLog(TAG, "login info is:" + "result is:" + loginInfo.getResult() + "authedIp is:" + loginInfo.getAuthedIP());
            // Only results 0 and 1 are handled; any other result, or a null LoginInfo, leaves
            // progress showing and raises no event.
            switch (loginInfo.getResult()) {
                case 0:
                    handleLoginSuccess(loginInfo, username, password);
                    break;
                case 1:
                    handleLoginFailed();
                    break;
            }
        }
    }

    private void handleLoginSuccess(LoginInfo loginInfo, String username, String password) {
        DebugLog.debugLog(TAG, "login success");
        // The token is stored in mData before loginSuccess fires, so anything reacting to that
        // event can already use it.
        mData.setToken(loginInfo.getToken());
        appRef.get().setUsername(username);
        appRef.get().setPassword(password);
        AppStateStore.getInstance().getLoginResultSubject().onNext(0);
        DebugLog.debugLog(TAG, "handleLoginSuccess");
        loginSuccess.setValue(true);
    }

    private void resetAndLoadFeatures() {
        ConnectionState.getInstance().reset();
        FeatureRepository.getInstance().clear();
        loadFeatures();
    }

    private void handleDeviceSupported(StatusInfo statusInfo) {
        // A supported status resets the shared connection and feature state, marks the device
        // connected and publishes the status; otherwise the feature list decides the result.
        if (MifiUtils.isStatusSupported(statusInfo)) {
            DebugLog.debugLog(TAG, "device supported!");
            ConnectionState.getInstance().reset();
            FeatureRepository.getInstance().clear();
            WifiConfigHelper.setEnabled(false);
            if (!mData.isConnected()) {
                DebugLog.logMessage("device is not connected.");
                mData.setConnected(true);
            }
            StatusManager.getInstance().getStatusInfoData().setValue(statusInfo);
            featureMatch.setValue(true);
        } else {
            resetAndLoadFeatures();
        }
    }

    private void handleDeviceReady(StatusInfo statusInfo) {
        if (!mData.isConnected()) {
            mData.setConnected(true);
        }
        StatusManager.getInstance().getStatusInfoData().setValue(statusInfo);
        featureMatch.setValue(true);
    }

    private void handleFeatureMismatch() {
        DebugLog.logMessage("feature match failed");
        mData.setConnected(false);
        featureMatch.setValue(false);
    }
}
