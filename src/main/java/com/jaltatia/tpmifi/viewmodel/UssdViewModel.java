/*
 * Runs a USSD exchange for a screen: it validates the typed dial code, sends it, then polls for
 * the reply and exposes state through LiveData fields that the screen observes. Each of the three
 * requests (send, query, cancel) builds a JSON body with the session token, optionally decrypts
 * the reply, parses it with Gson and posts the outcome to a SingleLiveEvent. attach must be called
 * first, because the send, query and cancel results only reach onSendResult, onQueryResult and
 * onCancelResult through observers registered there. The last query's session and USSD statuses,
 * kept in sessionStatus and ussdStatus, decide whether back and cancel send a cancel request or
 * simply finish.
 */
package com.jaltatia.tpmifi.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.Gson;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.libnetwork.model.CommonResult;
import com.jaltatia.tpmifi.libnetwork.model.voice.USSDRequestResult;
import com.jaltatia.tpmifi.ui.custom.MiFiBaseRequestBody;
import com.jaltatia.tpmifi.ui.custom.MiFiUssdRequestBody;
import com.jaltatia.tpmifi.ui.custom.NetworkBaseViewModel;

import app.network.CgiType;
import app.network.JsonBodies;
import app.network.RetryOn404;
import app.network.SchedulerUtils;
import app.network.WebService;
import app.util2.AppUtils;
import app.util2.DebugLog;
import app.util2.SecureRequestHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import livedata.SingleLiveEvent;

import app.settings.ModuleType;

import okhttp3.RequestBody;

public final class UssdViewModel extends NetworkBaseViewModel implements LifecycleObserver {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    /** 最大重试次数 */
    private static final int MAX_RETRY = 15;
    /**
     * Delay in milliseconds before a delayed query message is handled; with MAX_RETRY of 15,
     * polling stops after the fifteenth query.
     */
    private static final long RETRY_INTERVAL = 2000L;
    /** handler消息：定时检查发送结果 */
    private static final int MSG_QUERY = 1;
    /**
     * Phone input class without capitalization, exposed for the input field.
     */
    private final TextKeyListener keyListener = new PhoneInputListener(TextKeyListener.Capitalize.NONE);
    /**
     * Any editor action, whatever its id, sends the input and hides the keyboard; returning true
     * consumes the action.
     */
    private final TextView.OnEditorActionListener editorActionListener = (v, actionId, event) -> {
        sendInput();
        hideKeyboard(v);
        return true;
    };
    /**
     * Hides the keyboard as a touch starts and calls performClick as it ends; returning false
     * leaves the touch for the view's own handling.
     */
    private final View.OnTouchListener touchListener = (view, event) -> {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard(view);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        return false;
    };
    /** 延时消息处理器 */
    private final UssdHandler handler = new UssdHandler(this);
    /** 发送结果 */
    private final SingleLiveEvent<Boolean> sendResult = new SingleLiveEvent<>();
    /** 取消结果 */
    private final SingleLiveEvent<Boolean> cancelResult = new SingleLiveEvent<>();
    /** 查询结果 */
    private final SingleLiveEvent<USSDRequestResult> ussdResult = new SingleLiveEvent<>();
    /** toast显示信息 */
    private final MutableLiveData<String> toastMessage = new MutableLiveData<>();
    /** 进度信息 */
    private final MutableLiveData<String> progressMessage = new MutableLiveData<>();
    /** 结束事件 */
    private final MutableLiveData<Boolean> finishEvent = new MutableLiveData<>();
    /** 反馈信息显示 */
    private final MutableLiveData<String> responseText = new MutableLiveData<>();
    /** 输入信息 */
    private final MutableLiveData<String> inputText = new MutableLiveData<>();
    /** 处理中 */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /** 已收到反馈，会话可取消 */
    private final MutableLiveData<Boolean> cancelling = new MutableLiveData<>();

    /** 回调 */
    private Callback callback;

    /** 重试计数 */
    private int retryCount;
    /**
     * Both are copied from the latest successful query in handleResult and start at 0, so
     * canCancel is false until a reply arrives.
     */
    private int sessionStatus;
    private int ussdStatus;
    /** 取消结果返回后是否直接结束 */
    private boolean cancelled;

    public UssdViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<String> getToastMessage() {
        return toastMessage;
    }

    public MutableLiveData<String> getProgressMessage() {
        return progressMessage;
    }

    public MutableLiveData<Boolean> getFinishEvent() {
        return finishEvent;
    }

    public View.OnTouchListener getTouchListener() {
        return touchListener;
    }

    public MutableLiveData<String> getInputText() {
        return inputText;
    }

    /**
     * 重试查询
     */
    public void retry() {
        // The counter grows before each query, so it counts queries sent in this exchange and is
        // compared against MAX_RETRY.
        retryCount++;
        sendQuery();
    }

    public MutableLiveData<String> getResponseText() {
        return responseText;
    }

    public MutableLiveData<Boolean> getCancelling() {
        return cancelling;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public void setCallback(@NonNull Callback callback) {
        this.callback = callback;
    }

    /**
     * Registers for ON_DESTROY cleanup and binds the result observers to the owner's lifecycle.
     */
    public void attach(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
        observeData(owner);
    }

    /**
     * 取消当前业务
     */
    public void cancel() {
        // When the session can be cancelled, a cancel request is sent only if the base state is
        // prepared; otherwise the callback is told the exchange is over.
        if (canCancel()) {
            if (!isPrepared()) return;
            showProgress(R.string.common_cancelling);
            sendCancel();
        } else {
            notifyCallback();
        }
    }

    /**
     * 处理返回
     *
     * @param checkLoading 处理中是否禁止返回
     */
    public void handleBack(boolean checkLoading) {
        //如果需要检查loading态，则当loading态为true时，取消标志为false
        cancelled = !checkLoading || !Boolean.TRUE.equals(loading.getValue());
        //会话可取消时先取消，否则直接finish
        if (canCancel()) {
            // Example: with checkLoading true while loading is true, cancelled is false, so a
            // later cancel result clears progress and stays open instead of finishing.
            DebugLog.infoLog(getClassTag(), "cancel");
            cancel();
        } else {
            DebugLog.infoLog(getClassTag(), "finish");
            postFinish();
        }
    }

    /**
     * 发送输入内容
     */
    public void sendInput() {
        //校验输入信息
        String input = inputText.getValue();
        // Input must be non-null and pass the dial-code check; otherwise only a toast is shown and
        // nothing is sent.
        if (input != null && isValidInput(input)) {
            //发送ussd
            //noinspection DataFlowIssue
            sendUssd(inputText.getValue());
            loading.setValue(true);
        } else {
            showToast(R.string.ussd_invalid);
        }
    }

    @SuppressLint("CheckResult")
    private void sendUssd(String content) {
        // Each guard returns silently, so a missing prerequisite posts no send result and no
        // observer fires.
        if (!isPrepared()) return;
        //获取实例
        WebService service = getWebService();
        if (service == null) return;
        //获取地址
        CgiType url = getUrl();
        if (url == null) return;
        //组装请求体
        RequestBody body = buildSendBody(content);
        if (body == null) return;
        // Replies are decrypted first when isNeedDecrypt is true, then parsed into CommonResult on
        // the schedulers applied for the executor.
        Observable<CommonResult> observable = service.sendUssd(url.toString(), body)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(mData.getExecutor()))
                .map(it -> isNeedDecrypt()
                        ? new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(it), CommonResult.class)
                        : new Gson().fromJson(it, CommonResult.class));
        Disposable disposable;
        disposable = observable.subscribe(result -> {
                    DebugLog.debugLog(getClassTag(), "result is:" + result.getResult());
                    // A result code of 0 counts as success; postValue hands the outcome to
                    // onSendResult on the main thread.
                    sendResult.postValue(result.getResult() == 0);
                }
                , err -> {
                    DebugLog.logStackTrace(err);
                    sendResult.postValue(false);
                });
        if (disposable != null) {
            markDisposable(disposable);
        }
    }

    @SuppressLint("CheckResult")
    private void sendQuery() {
        if (!isPrepared()) return;
        //获取实例
        WebService service = getWebService();
        if (service == null) return;
        //获取地址
        CgiType url = getUrl();
        if (url == null) return;
        //组装请求体
        RequestBody body = buildQueryBody();
        if (body == null) return;
        Observable<USSDRequestResult> observable = service.queryUssd(url.toString(), body)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(mData.getExecutor()))
                .map(it -> isNeedDecrypt()
                        ? new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(it), USSDRequestResult.class)
                        : new Gson().fromJson(it, USSDRequestResult.class));
        Disposable disposable;
        // A failed query posts null, which onQueryResult reports as a timeout.
        disposable = observable.subscribe(ussdResult::postValue, err -> {
                    DebugLog.logStackTrace(err);
                    ussdResult.postValue(null);
                });
        if (disposable != null) {
            markDisposable(disposable);
        }
    }

    /**
     * No prepared check here; cancel checks isPrepared before calling this.
     */
    @SuppressLint("CheckResult")
    private void sendCancel() {
        //获取实例
        WebService service = getWebService();
        if (service == null) return;
        //获取地址
        CgiType url = getUrl();
        if (url == null) return;
        //组装请求体
        RequestBody body = buildCancelBody();
        if (body == null) return;
        Observable<CommonResult> observable = service.cancelUssd(url.toString(), body)
                .retryWhen(new RetryOn404(1, 1000))
                .compose(SchedulerUtils.applySchedulers(mData.getExecutor()))
                .map(it -> isNeedDecrypt()
                        ? new Gson().fromJson(SecureRequestHelper.getInstance().decrypt(it), CommonResult.class)
                        : new Gson().fromJson(it, CommonResult.class));
        Disposable disposable;
        disposable = observable.subscribe(result -> {
                    DebugLog.debugLog(getClassTag(), "result is:" + result.getResult());
                    // Same rule as sending: result code 0 is success, and an error posts false.
                    cancelResult.postValue(result.getResult() == 0);
                }
                , err -> {
                    DebugLog.logStackTrace(err);
                    cancelResult.postValue(false);
                });
        if (disposable != null) {
            markDisposable(disposable);
        }
    }

    private boolean isValidInput(String input) {
        // Only input accepted by AppUtils.isDialCode may be sent.
        return AppUtils.isDialCode(input);
    }

    /**
     * The first body argument differs per request: 1 here, 3 for the query body and 2 for the
     * cancel body.
     */
    private RequestBody buildSendBody(String content) {
        return JsonBodies.toJsonBody(
                new MiFiUssdRequestBody(1, ModuleType.USSD_VOICE.getName(), mData.getToken(), content));
    }

    private RequestBody buildQueryBody() {
        return JsonBodies.toJsonBody(
                new MiFiBaseRequestBody(3, ModuleType.USSD_VOICE.getName(), mData.getToken()));
    }

    private RequestBody buildCancelBody() {
        return JsonBodies.toJsonBody(
                new MiFiBaseRequestBody(2, ModuleType.USSD_VOICE.getName(), mData.getToken()));
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when an input method manager exists and is active.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void clearProgress() {
        // A null message tells observers that no progress should be shown.
        progressMessage.setValue(null);
    }

    private boolean canCancel() {
        // Example: session 1 with USSD 0 or 1 is cancellable, session 0 with USSD 1 is too, but
        // session 0 with USSD 0 is not.
        return (sessionStatus == 1 && (ussdStatus == 0 || ussdStatus == 1))
                || (sessionStatus == 0 && ussdStatus == 1);
    }

    private void postFinish() {
        finishEvent.setValue(true);
    }

    private void observeData(@NonNull LifecycleOwner owner) {
        // Observers follow the owner's lifecycle, so results are delivered only while it is
        // active.
        ussdResult.observe(owner, this::onQueryResult);
        sendResult.observe(owner, this::onSendResult);
        cancelResult.observe(owner, this::onCancelResult);
    }

    private void onQueryResult(USSDRequestResult result) {
        // Null means the query request failed, so loading stops with a timeout toast.
        if (result == null) {
            loading.setValue(false);
            showToast(R.string.ussd_time_out);
            return;
        }

        if (result.getResult() == 0) {
            handleResult(result);
        } else {
            // A non-zero result schedules another delayed query message; removing pending ones
            // first keeps only one queued, and after 15 queries the exchange is reported as timed
            // out.
            if (retryCount < MAX_RETRY) {
                handler.removeMessages(MSG_QUERY);
                handler.sendEmptyMessageDelayed(MSG_QUERY, RETRY_INTERVAL);
            } else {
                loading.setValue(false);
                showToast(R.string.ussd_time_out);
            }
        }
    }

    private void onSendResult(boolean succeed) {
        if (succeed) {
            // Resetting to 0 lets retry raise it to 1 for the first query.
            retryCount = 0;
            retry();
        } else {
            loading.setValue(false);
            showToast(R.string.ussd_send_fail);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onActivityDestroyed() {
        // Dropping the pending message stops a queued query from being handled after the screen is
        // destroyed.
        handler.removeMessages(MSG_QUERY);
        reset();
    }

    private void onCancelResult(boolean succeed) {
        // After a back press that allowed finishing, the screen finishes whether or not the cancel
        // succeeded.
        if (cancelled) {
            postFinish();
            return;
        }

        clearProgress();
        if (succeed) {
            cancelling.setValue(false);
            loading.setValue(false);
            // A successful cancel notifies the callback first, then empties the reply text.
            notifyCallback().clearResponse();
        } else {
            showToast(R.string.common_cancel_failed);
        }
    }

    private void handleResult(USSDRequestResult result) {
        sessionStatus = result.getUssdSessionStatus();
        ussdStatus = result.getUssdStatus();
        // Session 1 with USSD 0 means no reply yet, so polling continues under the same MAX_RETRY
        // limit as failed queries.
        if (sessionStatus == 1 && ussdStatus == 0) {
            if (retryCount < MAX_RETRY) {
                handler.removeMessages(MSG_QUERY);
                handler.sendEmptyMessageDelayed(MSG_QUERY, RETRY_INTERVAL);
            } else {
                loading.setValue(false);
                showToast(R.string.ussd_time_out);
            }
        } else if (ussdStatus == 1) {
            cancelling.setValue(true);
            loading.setValue(false);
            notifyCallback();

            String text = result.getUssdResp();
            // An empty reply leaves the previous text shown.
            if (!TextUtils.isEmpty(text)) {
                responseText.setValue(text);
            }
        } else {
            loading.setValue(false);
            // Statuses 2, 3 and 4 map to terminated, unsupported and timeout toasts; any other
            // value counts as a send failure.
            switch (ussdStatus) {
                case 2:
                    showToast(R.string.ussd_terminated);
                    break;
                case 3:
                    showToast(R.string.ussd_not_support);
                    break;
                case 4:
                    showToast(R.string.ussd_time_out);
                    break;
                default:
                    showToast(R.string.ussd_send_fail);
                    break;
            }
        }
    }

    private void showProgress(int strResId) {
        progressMessage.setValue(getString(strResId));
    }

    private void showToast(int strResId) {
        toastMessage.setValue(getString(strResId));
    }

    private UssdViewModel clearResponse() {
        // An empty string rather than null clears the text for observers.
        responseText.setValue("");
        return this;
    }

    /**
     * Returns this so a call can be chained, as onCancelResult does with clearResponse.
     */
    public UssdViewModel notifyCallback() {
        if (callback != null) {
            callback.onFinished();
        }
        return this;
    }

    @Override
    protected String getString(int resId) {
        return getApplication().getString(resId);
    }

    /**
     * Told when the exchange ends: a reply arrived, a cancel succeeded, or there was nothing to
     * cancel.
     */
    public interface Callback {
        void onFinished();
    }

}
