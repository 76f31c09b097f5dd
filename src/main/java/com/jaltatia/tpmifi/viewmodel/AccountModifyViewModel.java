/*
 * Backs an account-change screen where the user enters the current password, a new password and
 * its confirmation, and optionally an old and a new username. Public LiveData fields hold the
 * inputs; observers registered in observe() set per-field error text and a strength level as
 * values change. submit() then runs a second round of checks whose rules depend on whether the
 * device status reports login mode 2.0. If the checks pass, modifyAccount() posts a JSON request
 * and publishes 0, 1 or 2 in resultCode. changeUsername must be set before observe(), and reset()
 * disposes the pending request on destroy.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.TPMiFiApplication;
import com.jaltatia.tpmifi.http.repository.WebServerRepository;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.authenticator.ModifyAccountRequest;
import com.jaltatia.tpmifi.libnetwork.model.status.StatusInfo;
import com.jaltatia.tpmifi.ui.custom.ValidTextFilter;

import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.repository2.StatusManager;
import app.util2.ContextWrapperUtil;
import app.util2.DebugLog;
import app.util2.DialogUtils;
import app.util2.LiveDataUtils;
import app.util2.PasswordStrength;
import app.util2.SecureRequestHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import okhttp3.RequestBody;
import event.SingleEvent;
import app.settings.ModuleType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * observe() registers the instance as a lifecycle observer of the given owner, so reset() runs
 * when that owner reaches ON_DESTROY.
 */
public class AccountModifyViewModel extends BaseViewModel implements LifecycleObserver {

    private static final String TAG = AccountModifyViewModel.class.getSimpleName();
    /**
     * Holds the single in-flight modify request. It is disposed through checkDispose before each
     * new post and again in reset().
     */
    private Disposable disposable;
    public final MutableLiveData<String> username = new MutableLiveData<>("");
    public final MutableLiveData<String> password = new MutableLiveData<>("");
    public final MutableLiveData<String> newUsername = new MutableLiveData<>("");
    public final MutableLiveData<String> newPassword = new MutableLiveData<>("");
    public final MutableLiveData<String> confirmPassword = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> canEditUsername = new MutableLiveData<>();
    /**
     * When true, submit() sends the username-and-password request instead of the password-only
     * one, and new-password scoring uses getStrengthScore. observe() also reads it once to decide
     * whether to watch both username fields.
     */
    public final MutableLiveData<Boolean> changeUsername = new MutableLiveData<>();
    /**
     * Set to 0 for empty or rejected input; otherwise it holds the level PasswordStrength
     * returned, which the new-password observer maps to a message.
     */
    public final MutableLiveData<Integer> passwordStrength = new MutableLiveData<>();
    public final MutableLiveData<Boolean> strengthValid = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> passwordValid = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> newPasswordValid = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> confirmValid = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> newUsernameValid = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> usernameValid = new MutableLiveData<>(false);
    /**
     * Five flags created in the constructor. observe() reads them by index: 0 username, 1 current
     * password, 2 new username, 3 new password, 4 confirmation. While a flag reads true, that
     * field's observer stops before its checks.
     */
    public final ArrayList<MutableLiveData<Boolean>> fieldTouched = new ArrayList<>();
    /**
     * One-shot flag shared by the current-password, new-username and new-password observers. The
     * first of them to fire while it is set clears it and skips its own checks, so only that one
     * change goes unchecked.
     */
    private boolean skipValidation = false;
    private boolean tokenValid;
    private String asciiPattern = "^[\\x21-\\x7e]{1,}$"; // 仅包含 ASCII 可见字符（包括数字、字母、符号等），长度不限
    /**
     * Examples: "123456" fails the all-digits lookahead, "abcdef" fails the all-letters one,
     * "!!!!!!" fails the all-symbols one, and "abc123" passes.
     */
    private String passwordPattern = "^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,32}$"; // at least two kinds of characters, 6 to 32 characters

    /**
     * On Done the soft keyboard is hidden before submit() runs. The listener returns true for
     * every action id, so each action is reported as handled, including those that do nothing.
     */
    public final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm && imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                submit();
            }
            return true;
        }
    };

    public final MutableLiveData<String> usernameError = new MutableLiveData<>();
    public final MutableLiveData<String> passwordError = new MutableLiveData<>();
    public final MutableLiveData<String> newUsernameError = new MutableLiveData<>();
    public final MutableLiveData<String> newPasswordError = new MutableLiveData<>();
    public final MutableLiveData<String> confirmError = new MutableLiveData<>();
    /**
     * These three are written only by showError() during the mode 2.0 submit checks and are
     * exposed through the getters at the end. They are separate from the public *Error fields,
     * which the observers write.
     */
    private MutableLiveData<String> passwordErrorMessage = new MutableLiveData<>();
    private MutableLiveData<String> newPasswordErrorMessage = new MutableLiveData<>();
    private MutableLiveData<String> confirmErrorMessage = new MutableLiveData<>();
    /**
     * Emitted just before modifyAccount() is called, including the cases where modifyAccount()
     * then returns without posting anything.
     */
    public final SingleEvent<Integer> savingMessage = new SingleEvent<>();

    /**
     * Passes digits, ASCII letters and underscore to ValidTextFilter as the allowed set for
     * username input.
     */
    public final InputFilter[] usernameFilters = new InputFilter[]{
            new ValidTextFilter("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz")
    };
    /**
     * Not final because applyPasswordLengthFilter() replaces it in mode 2.0 with a plain
     * 32-character length filter, which drops this character-set filter.
     */
    public InputFilter[] passwordFilters = new InputFilter[]{
            new ValidTextFilter("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~")
    };

    /**
     * 0 when the server result is 0, 1 when it is 1, and 2 for any other result or for a request
     * error.
     */
    private MutableLiveData<Integer> resultCode = new MutableLiveData<>();

    /**
     * Used only by saveCredentials(). If the reference has been cleared, a successful change is
     * not stored on the application.
     */
    private WeakReference<TPMiFiApplication> applicationRef;

    private String emptyMsg;
    private String mismatchMsg;
    private String lowStrengthMsg;
    private String mediumStrengthMsg;
    private String highStrengthMsg;
    private String lengthLimitMsg;
    private String tooLongOrShortMsg;
    private String validateMsg;
    private String weakMsg;

    /**
     * All message strings are resolved once here. The first six come from the wrapped context and
     * the last three from getApplication() directly, without the wrapper.
     */
    public AccountModifyViewModel(Application application) {
        super(application);
        applicationRef = new WeakReference<>((TPMiFiApplication) application);
        Context context = ContextWrapperUtil.Wrapper.wrap(application);
        emptyMsg = context.getString(R.string.request_input);
        mismatchMsg = context.getString(R.string.account_password_mismatch);
        lowStrengthMsg = context.getString(R.string.account_password_security, context.getString(R.string.account_password_low));
        mediumStrengthMsg = context.getString(R.string.account_password_security, context.getString(R.string.wifi_range_medium));
        highStrengthMsg = context.getString(R.string.account_password_security, context.getString(R.string.account_password_high));
        lengthLimitMsg = context.getString(R.string.login_password_length_upper_limit);
        tooLongOrShortMsg = getApplication().getString(R.string.password_input_too_long_or_too_short);
        validateMsg = getApplication().getString(R.string.password_input_validate);
        weakMsg = getApplication().getString(R.string.password_strength_too_weak);

        // Exactly five flags are added, matching the indexes 0 to 4 that observe() reads.
        for (int i = 0; i < 5; i++) {
            fieldTouched.add(new MutableLiveData<Boolean>());
        }
        // The login mode is read only at construction, so a later change in status does not change
        // passwordFilters.
        applyPasswordLengthFilter();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, posting its message through
     * showError(). For index 3 the equality test compares newPassword with confirmPassword, not
     * fieldValue. Examples: "abc 12" fails the ASCII check because space is outside 0x21 to 0x7e;
     * "abc12" fails the length check; "abcdefg" fails the pattern check with weakMsg.
     */
    private boolean validateField(String fieldValue, int errorIndex) {
        if (TextUtils.isEmpty(fieldValue)) {
            showError(errorIndex, emptyMsg);
            return false;
        }

        if (errorIndex == 3 && !isValueEqual(newPassword, confirmPassword)) {
            showError(3, mismatchMsg);
            return false;
        }

        if (!matchesPattern(asciiPattern, fieldValue)) {
            showError(errorIndex, validateMsg);
            return false;
        }

        if (fieldValue.length() < 6 || fieldValue.length() > 32) {
            showError(errorIndex, tooLongOrShortMsg);
            return false;
        }

        if (!matchesPattern(passwordPattern, fieldValue)) {
            showError(errorIndex, weakMsg);
            return false;
        }

        return true;
    }

    /**
     * Compiles the pattern on every call; matches() requires the whole value to match.
     */
    private boolean matchesPattern(String pattern, String value) {
        return Pattern.compile(pattern).matcher(value).matches();
    }

    /**
     * Returns silently, without setting resultCode, when mData is null, the CGI is not ready, the
     * CGI type or body is null, or no repository instance exists.
     */
    private void modifyAccount(final String old_username, final String username, final String old_password, final String password, final boolean usernameChanged) {
        if (mData == null) {
            return;
        }

        if (!mData.isCgiReady()) {
            DebugLog.logMessage("tpMiFi is not logged in! Return!");
            return;
        }

        // Captured before the asynchronous call, so the response is decoded according to the
        // setting at the moment of submission.
        final boolean autoLogin = mData.isAutoLogin();

        CgiType cgiType = JsonBodies.cgiTypeOf(mData.getAuthCgiUrl());
        RequestBody body;
        // The caller passes usernameChanged as true only when changeUsername holds true; otherwise
        // only the old and new password are sent.
        if (usernameChanged) {
            body = createAccountRequest(old_username, old_password, username, password);
        } else {
            body = createPasswordRequest(old_password, password);
        }

        if (cgiType == null || body == null) {
            return;
        }
        if (WebServerRepository.Companion.getInstance() == null) {
            return;
        }

        // Cancels any earlier request so only one result can reach resultCode.
        checkDispose(disposable);
        disposable = WebServerRepository.Companion.getInstance().postRequest(cgiType.toString(), body)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(mData.getExecutor()))
                .map(new Function<String, CommonResult>() {
                    @Override
                    public CommonResult apply(String response) {
                        // When auto-login is on, the response text is decrypted with
                        // SecureRequestHelper before Gson parses it; otherwise it is parsed as
                        // plain JSON.
                        if (autoLogin) {//解密
                            return new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(response), CommonResult.class);
                        } else {
                            return new Gson().fromJson(response, CommonResult.class);
                        }
                    }
                })
                .subscribe(new Consumer<CommonResult>() {
                    @Override
                    public void accept(CommonResult result) {

                        DebugLog.debugLog(TAG, "result is:" + result.getResult());
                        // Credentials are saved before resultCode becomes 0, so an observer
                        // reacting to success already sees the new values on the application.
                        if (result.getResult() == 0) {
                            saveCredentials(usernameChanged, username, password);
                            resultCode.setValue(0);
                        } else if (result.getResult() == 1) {
                            resultCode.setValue(1);
                        } else {
                            resultCode.setValue(2);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DebugLog.debugLog(TAG, "modify account error" + throwable);
                        resultCode.setValue(2);
                    }
                });
    }

    /**
     * Index 2 targets the new password and index 3 the confirmation. Every other index, including
     * the unused 1, falls to the current-password fields. postValue applies the values later on
     * the main thread, not at once.
     */
    private void showError(int errorIndex, String errorMsg) {
        switch (errorIndex) {
            case 2:
                newPasswordValid.postValue(false);
                newPasswordErrorMessage.postValue(errorMsg);
                break;
            case 3:
                confirmValid.postValue(false);
                confirmErrorMessage.postValue(errorMsg);
                break;
            default:
                passwordValid.postValue(false);
                passwordErrorMessage.postValue(errorMsg);
                break;
        }
    }

    private void applyPasswordLengthFilter() {
        if (isLoginModeV2()) {
            passwordFilters = new InputFilter[]{
                    new InputFilter.LengthFilter(32)
            };
        }
    }

    /**
     * True only when status info and its login mode are present and the version string is exactly
     * "2.0". A missing status therefore selects the legacy rules.
     */
    public boolean isLoginModeV2() {
        StatusInfo statusInfo = (StatusInfo) StatusManager.getInstance().getStatusInfoData().getValue();
        return statusInfo != null && statusInfo.getLoginMode() != null
                && "2.0".equals(statusInfo.getLoginMode().getVersion());
    }

    /**
     * The current password is checked only for emptiness. Because of &&, the confirmation is
     * validated only after the new password passes. For example, with an empty new password only
     * the new-password error is shown.
     */
    private boolean validateInputs() {
        if (TextUtils.isEmpty(password.getValue())) {
            passwordValid.postValue(false);
            passwordErrorMessage.postValue(emptyMsg);
            return false;
        }
        return validateField(newPassword.getValue(), 2) && validateField(confirmPassword.getValue(), 3);
    }

    /**
     * In legacy mode "admin" is rejected as the new password before any other check runs.
     */
    public void submit() {
        if (!isLoginModeV2() && "admin".equals(newPassword.getValue())) {
            newPasswordError.postValue(getApplication().getString(R.string.account_password_not_be_admin));
            return;
        }

        // Username errors are recomputed only in username-change mode. Otherwise they keep their
        // current values, which are null unless set elsewhere, and null lets the gates below pass.
        if (isValueEqual(this.changeUsername, true)) {
            usernameError.setValue(TextUtils.isEmpty(username.getValue()) ? emptyMsg : null);
            newUsernameError.setValue(TextUtils.isEmpty(newUsername.getValue()) ? emptyMsg : null);
        }

        if (!isLoginModeV2()) {
            passwordError.setValue(TextUtils.isEmpty(password.getValue()) ? emptyMsg : null);
            if (TextUtils.isEmpty(newPassword.getValue())) {
                newPasswordError.postValue(emptyMsg);
            }
            confirmError.setValue(TextUtils.isEmpty(confirmPassword.getValue()) ? emptyMsg : isValueEqual(newPassword, confirmPassword) ? null : mismatchMsg);
            // An empty new password is still blocked here: confirmError is null only if the
            // confirmation is non-empty and equal to it. Both values must also be at most 15
            // characters; for example, a 16-character matching pair blocks the request.
            if (isValueEqual(usernameError, null) && isValueEqual(passwordError, null) && isValueEqual(newUsernameError, null) && isValueEqual(confirmError, null) && newPassword.getValue().length() <= 15 && confirmPassword.getValue().length() <= 15) {
                savingMessage.setValue(R.string.common_saving);
                modifyAccount(username.getValue(), newUsername.getValue(), password.getValue(), newPassword.getValue(), isValueEqual(changeUsername, true));
            }
        } else {
            // In mode 2.0 the current-password and confirm error fields are not consulted;
            // validateInputs() decides instead.
            if (isValueEqual(usernameError, null) && isValueEqual(newUsernameError, null) && validateInputs()) {
                savingMessage.setValue(R.string.common_saving);
                modifyAccount(username.getValue(), newUsername.getValue(), password.getValue(), newPassword.getValue(), isValueEqual(changeUsername, true));
            }
        }
    }

    /**
     * When target is itself a LiveData, the two held values are compared; otherwise the held value
     * is compared with target. A null LiveData or null value equals only a null counterpart, so
     * isValueEqual(changeUsername, true) is false while changeUsername is unset.
     */
    private boolean isValueEqual(MutableLiveData<?> targetLiveData, Object target) {
        if (target instanceof MutableLiveData) {
            return (targetLiveData == null || targetLiveData.getValue() == null) ? ((MutableLiveData<?>) target).getValue() == null : targetLiveData.getValue().equals(((MutableLiveData<?>) target).getValue());
        } else {
            return (targetLiveData == null || targetLiveData.getValue() == null) ? target == null : targetLiveData.getValue().equals(target);
        }
    }

    /**
     * Uses the same action 4 and session token as createAccountRequest(), but leaves the username
     * fields unset.
     */
    private RequestBody createPasswordRequest(String oldPassword, String newPassword) {
        ModifyAccountRequest request = new ModifyAccountRequest();
        request.setModule(ModuleType.AUTHENTICATOR.getValue());
        request.setAction(4);
        request.setToken(mData.getSessionId());
        request.setPassword(oldPassword);
        request.setNewPassword(newPassword);

        return JsonBodies.toJsonBody(request);
    }

    private RequestBody createAccountRequest(String oldUsername, String oldPassword, String newUsername, String newPassword) {
        ModifyAccountRequest request = new ModifyAccountRequest();
        request.setModule(ModuleType.AUTHENTICATOR.getValue());
        request.setAction(4);
        request.setToken(mData.getSessionId());
        request.setUsername(oldUsername);
        request.setNewUsername(newUsername);
        request.setPassword(oldPassword);
        request.setNewPassword(newPassword);

        return JsonBodies.toJsonBody(request);
    }

    /**
     * The username is stored only when it was changed; the password is always stored.
     */
    private void saveCredentials(boolean usernameChanged, String username, String password) {
        if (applicationRef.get() == null) {
            return;
        }
        if (usernameChanged) {
            applicationRef.get().setUsername(username);
        }
        applicationRef.get().setPassword(password);
        DebugLog.debugLog(TAG, "username is:" + username);
    }

    public boolean isTokenValid() {
        return tokenValid;
    }

    /**
     * Arms the one-shot skip described at skipValidation.
     */
    public void setSkipValidation(boolean skip) {
        this.skipValidation = skip;
    }

    public void setTokenValid(final boolean tokenValid) {
        this.tokenValid = tokenValid;
    }

    /**
     * The username observers are added only if changeUsername is true at this call, so setting it
     * later adds no checks. Each field already holds a value, so LiveData delivers it to the new
     * observer once the owner is active, and these checks run on the initial values too.
     */
    public void observe(LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver(this);
        if (LiveDataUtils.isTrue(changeUsername)) {
            username.observe(lifecycleOwner, new Observer<String>() {
                @Override
                public void onChanged(String o) {
                    if (LiveDataUtils.getBoolean(fieldTouched.get(0))) {
                        return;
                    }
                    if (TextUtils.isEmpty(o)) {
                        usernameError.setValue(emptyMsg);
                    } else {
                        if (!TextUtils.isEmpty(usernameError.getValue())) {
                            usernameError.setValue(null);
                        }
                    }
                }
            });
        }
        password.observe(lifecycleOwner, new Observer<String>() {
            @Override
            public void onChanged(String o) {
                // Marks the field valid on every change before any checks, which clears the state
                // showError() set during submit.
                passwordValid.postValue(true);
                if (LiveDataUtils.getBoolean(fieldTouched.get(1))) {
                    return;
                }
                if (skipValidation) {// consume the one-time skip flag
                    skipValidation = false;
                    return;
                }
                if (TextUtils.isEmpty(o)) {
                    passwordError.setValue(emptyMsg);
                } else {
                    if (!TextUtils.isEmpty(passwordError.getValue())) {
                        passwordError.setValue(null);
                    }
                }
            }
        });
        if (LiveDataUtils.isTrue(changeUsername)) {
            newUsername.observe(lifecycleOwner, new Observer<String>() {
                @Override
                public void onChanged(String o) {
                    if (LiveDataUtils.getBoolean(fieldTouched.get(2))) {
                        return;
                    }
                    if (skipValidation) {
                        skipValidation = false;
                        return;
                    }
                    if (TextUtils.isEmpty(o)) {
                        newUsernameError.setValue(emptyMsg);
                    } else {
                        if (!TextUtils.isEmpty(newUsernameError.getValue())) {
                            newUsernameError.setValue(null);
                        }
                    }
                }
            });
        }
        confirmPassword.observe(lifecycleOwner, new Observer<String>() {
            @Override
            public void onChanged(String o) {
                // Checks run in this order: empty, space, then length over 15 in legacy mode only.
                // The first match wins.
                confirmValid.postValue(true);
                if (LiveDataUtils.getBoolean(fieldTouched.get(4))) {
                    return;
                }
                if (TextUtils.isEmpty(o)) {
                    confirmError.setValue(emptyMsg);
                } else if (o.contains(" ")) {
                    confirmError.postValue(validateMsg);
                } else if (!isLoginModeV2() && o.length() > 15) {
                    confirmError.setValue(lengthLimitMsg);
                } else {
                    if (!TextUtils.isEmpty(confirmError.getValue())) {
                        confirmError.setValue(null);
                    }
                }
            }
        });
        newPassword.observe(lifecycleOwner, new Observer<String>() {
            @Override
            public void onChanged(String o) {
                // Here the legacy length check runs before the space check, the reverse of the
                // confirmation order. An over-long value containing a space therefore shows
                // lengthLimitMsg.
                newPasswordValid.postValue(true);
                if (LiveDataUtils.getBoolean(fieldTouched.get(3))) {
                    return;
                }
                if (skipValidation) {
                    skipValidation = false;
                    return;
                }
                if (TextUtils.isEmpty(o)) {
                    newPasswordError.postValue(emptyMsg);
                    passwordStrength.setValue(0);
                    strengthValid.postValue(false);
                } else if (!isLoginModeV2() && o.length() > 15) {
                    newPasswordError.postValue(lengthLimitMsg);
                    passwordStrength.setValue(0);
                    strengthValid.postValue(false);
                } else if (o.contains(" ")) {//限制不能输入空格字符
                    newPasswordError.postValue(validateMsg);
                    passwordStrength.setValue(0);
                    strengthValid.postValue(false);
                } else {
                    strengthValid.postValue(true);
                    // Each of levels 1 to 3 shows the matching strength message, and level 0
                    // clears the error. Any other value leaves the previous error text in place.
                    int complexityLevel = isValueEqual(changeUsername, true) ? PasswordStrength.getStrengthScore(o) : PasswordStrength.getComplexityLevel(o);
                    passwordStrength.setValue(complexityLevel);
                    switch (complexityLevel) {
                        case 0:
                            newPasswordError.postValue(null);
                            break;
                        case 1:
                            newPasswordError.postValue(lowStrengthMsg);
                            break;
                        case 2:
                            newPasswordError.postValue(mediumStrengthMsg);
                            break;
                        case 3:
                            newPasswordError.postValue(highStrengthMsg);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Disposes the pending modify request when the observed owner is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void reset() {
        DialogUtils.dispose(disposable);
    }

    public MutableLiveData<Integer> getResultCode() {
        return resultCode;
    }

    public MutableLiveData<String> getConfirmErrorMessage() {
        return confirmErrorMessage;
    }

    public MutableLiveData<String> getPasswordErrorMessage() {
        return passwordErrorMessage;
    }

    public MutableLiveData<String> getNewPasswordErrorMessage() {
        return newPasswordErrorMessage;
    }
}
