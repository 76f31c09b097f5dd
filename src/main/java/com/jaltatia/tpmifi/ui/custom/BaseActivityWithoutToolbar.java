/*
 * Base Android activity that hides the action bar and gives subclasses shared helpers: a
 * replaceable loading dialog, icon snackbar messages, navigation to the main, connection-failed
 * and logout-buffer screens, soft keyboard control and a per-activity cached thread pool. The
 * lifecycle drives the shared state. onCreate fills the context, config and preference fields, and
 * onStart opens the pool and subscribes to three AppStateStore streams. onStop closes the progress
 * dialog and the pool, and AutoDispose ends the subscriptions at ON_STOP. Stream values and
 * CmdEvent values are turned into dialogs or into navigation that finishes this activity or
 * others.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.jaltatia.apps.architecture.BaseViewBindingActivity;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.ActivityStack;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.data.PreferenceHelper;
import com.jaltatia.tpmifi.ui.main.ConnectionFailedActivity;
import com.jaltatia.tpmifi.ui.main.NewMainActivity;
import com.jaltatia.tpmifi.ui.systemtools.LogoutBufferActivity;

import app.repository2.AppStateStore;
import app.util2.AppLogger;
import app.util2.ContextWrapperUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import com.uber.autodispose.AutoDispose;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import event.CmdEvent;
import event.ConnectionEvent;
import androidx.viewbinding.ViewBinding;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Generic over the subclass's view binding type; onClick is implemented empty so subclasses can
 * override it without each implementing the listener.
 */
public abstract class BaseActivityWithoutToolbar<VB extends ViewBinding> extends BaseViewBindingActivity<VB> implements View.OnClickListener {
    /**
     * Set to this in onCreate and null before it, so isInBackground must not run earlier.
     */
    protected Context mContext = null;

    protected AppConfig mData;

    protected PreferenceHelper mPref = null;

    /**
     * Null whenever no pool is open; onStart replaces it and onStop shuts it down and nulls it
     * again.
     */
    protected ExecutorService mExecutor = null;

    /**
     * At most one loading dialog is tracked at a time, so closeProgressDialog only ever needs to
     * dismiss this one.
     */
    private LoadingDialog mLoadingDialog = null;

    /**
     * Passed unchanged to TpSnackBar by every toast overload that takes no duration argument.
     */
    protected int toastDuration = 3000;

    /**
     * Both dialogs are built lazily on first use and reused afterwards; onDestroy dismisses them
     * if showing.
     */
    private AlertDialog kidOutDialog, lowBatteryDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The Calligraphy wrapper is applied first and ContextWrapperUtil wraps that, so
        // ContextWrapperUtil's wrapper is the outermost context.
        super.attachBaseContext(ContextWrapperUtil.Wrapper.wrap(CalligraphyContextWrapper.wrap(newBase)));
    }

    /**
     * Returns 0 when the system id is not found (getIdentifier's result) or when the lookup
     * throws, because the exception is swallowed.
     */
    private int getToastTextViewId() {
        int ToastMessageId = 0;
        try {
            ToastMessageId = Resources.getSystem().getIdentifier("message", "id", "android");
        } catch (Exception e) {

        }
        return ToastMessageId;
    }

    @Override
    protected VB bindContentView(Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void subscribeViewModel(Bundle savedInstanceState) {
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        super.bindView(savedInstanceState);
    }

    /**
     * Any dialog already showing is dismissed before the new one is created, so repeated calls
     * replace the dialog instead of stacking several.
     */
    protected void showProgressDialog(String title, String msg, DialogInterface.OnKeyListener onKeyListener) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
        // setCancelable(false) means back and outside taps do not close it; closeProgressDialog or
        // onStop must.
        mLoadingDialog = new LoadingDialog.Builder(this).setCancelable(false).setMessage(msg).create();
        mLoadingDialog.show();
    }

    protected void showProgressDialog(String title, String msg) {
        showProgressDialog(title, msg, null);
    }

    protected void showProgressDialog(String msg) {
        showProgressDialog("", msg);
    }

    /**
     * msgId must name a string resource, or getString throws before any dialog appears.
     */
    protected void showProgressDialog(int msgId) {
        showProgressDialog(getString(msgId));
    }

    protected void showProgressDialog(String msg, DialogInterface.OnKeyListener cancelListener) {
        showProgressDialog("", msg, cancelListener);
    }

    protected void showProgressDialog(int msgId, DialogInterface.OnKeyListener cancelListener) {
        showProgressDialog("", getString(msgId), cancelListener);
    }


    /**
     * Does nothing when no dialog is tracked, which lets onStop call it unconditionally.
     */
    protected void closeProgressDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    protected void openThreadPool() {
        // Closing first means a repeated call never leaves an earlier pool running and
        // unreferenced.
        closeThreadPool();
        // 可以根据需要创建缓存线程池
        mExecutor = Executors.newCachedThreadPool();
    }

    protected void closeThreadPool() {
        if (mExecutor != null) {
            // shutdownNow interrupts running tasks and discards queued ones, so background work
            // must tolerate interruption and may never finish.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    protected void showAlarmToast(String alarmMsg, int duration) {
        TpSnackBar.make(this, R.drawable.toast_alarm_icon, alarmMsg, duration).show();
    }

    protected void showSuccessToast(String successMsg, int duration) {
        TpSnackBar.make(this, R.drawable.toast_successful_icon, successMsg, duration).show();
    }

    protected void showAlarmToast(String alarmMsg) {
        TpSnackBar.make(this, R.drawable.toast_alarm_icon, alarmMsg, toastDuration).show();
    }

    protected void showSuccessToast(String successMsg) {
        TpSnackBar.make(this, R.drawable.toast_successful_icon, successMsg, toastDuration).show();
    }

    protected void showAlarmToast(@StringRes int alarmMsgId, int duration) {
        TpSnackBar.make(this, R.drawable.toast_alarm_icon, alarmMsgId, duration).show();
    }

    protected void showSuccessToast(@StringRes int succeedMsgId, int duration) {
        TpSnackBar.make(this, R.drawable.toast_successful_icon, succeedMsgId, duration).show();
    }

    protected void showAlarmToast(@StringRes int alarmMsgId) {
        TpSnackBar.make(this, R.drawable.toast_alarm_icon, alarmMsgId, toastDuration).show();
    }

    protected void showSuccessToast(@StringRes int succeedMsgId) {
        TpSnackBar.make(this, R.drawable.toast_successful_icon, succeedMsgId, toastDuration).show();
    }

    /**
     * With CLEAR_TOP, if NewMainActivity is already in the task the activities above it are
     * finished and it is brought forward; this activity then finishes with the forward slide.
     */
    protected void returnToMain() {
        AppLogger.d(this.toString(), "return to main");
        Intent i = new Intent(BaseActivityWithoutToolbar.this, NewMainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
        finish();
    }

    protected void returnToDisconnectPage() {
        AppLogger.d(this.toString(), "go to disconnect page");
        Intent i = new Intent(BaseActivityWithoutToolbar.this, ConnectionFailedActivity.class);
        startActivity(i);
        // Runs after startActivity so the new page is already requested when ActivityStack
        // finishes the others.
        ActivityStack.getInstance().finishAllExcept(ConnectionFailedActivity.class);
    }

    protected void returnToLogoutBufferPage() {
        AppLogger.d(this.toString(), "go to logout buffer page");
        Intent i = new Intent(BaseActivityWithoutToolbar.this, LogoutBufferActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        ActivityStack.getInstance().finishAllExcept(LogoutBufferActivity.class);
    }


    /**
     * <p>to execute a new task from current context</p>
     *
     * @param runnable a task to run on the background thread pool
     */
    protected void doInBackground(Runnable runnable) {
        // Lazily opens a pool when called before onStart or after onStop; such a pool lives until
        // the next onStart replaces it or onStop closes it.
        if (mExecutor == null) {
            openThreadPool();
        }
        try {
            // execute throws RejectedExecutionException on a shut-down pool; it is swallowed here,
            // so the task is dropped without notice.
            mExecutor.execute(runnable);
        } catch (Exception e) {
            // ignore
        }
    }

    protected void gotoActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.translate_between_interface_right_in, R.anim.translate_between_interface_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Keyboard hiding and the reverse slide animation apply to every finish, including the
        // ones from returnToMain and ActivityStack.
        hideInputMethod();
        overridePendingTransition(R.anim.translate_between_interface_left_in, R.anim.translate_between_interface_right_out);
    }

    public void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hiding needs the focused view's window token, so with no focused view the keyboard is
        // left as it is.
        if (imm != null && imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns true only when a process named exactly like the package is found with importance
     * other than IMPORTANCE_FOREGROUND, for example IMPORTANCE_VISIBLE; a missing service, a null
     * list or no matching process all give false.
     */
    protected boolean isInBackground() {
        boolean isInBackground = false;
        ActivityManager am = (ActivityManager) mContext.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        String packageName = mContext.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the first process whose name equals the package name decides the result; the
            // loop stops there.
            if (process.processName.equals(packageName)) {
                if (process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isInBackground = true;
                }
                break;
            }
        }
        return isInBackground;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only themes that supply an action bar make this non-null; the layout is expected to work
        // without one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mContext = this;
        mData = AppConfig.getInstance();
        mPref = PreferenceHelper.getInstance(this);
    }

    protected void onStart() {
        super.onStart();
        // Paired with onStop: each start opens a fresh pool and new subscriptions, and each stop
        // closes them.
        openThreadPool();
        subscribe();
    }

    protected void onRestart() {
        super.onRestart();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onStop() {
        // Runs before super.onStop so the dialog and background tasks are torn down while the
        // activity is still in a valid stopping state.
        closeProgressDialog();
        closeThreadPool();
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (lowBatteryDialog != null && lowBatteryDialog.isShowing()) {
            lowBatteryDialog.dismiss();
            lowBatteryDialog = null;
        }
        if (kidOutDialog != null && kidOutDialog.isShowing()) {
            kidOutDialog.dismiss();
            kidOutDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Empty hook; subclasses override it to react to ConnectionEvent.
     */
    public void onEventMainThread(ConnectionEvent event) {

    }

    /**
     * AUTH_ERROR, RETURN_TO_MAIN and GDPR_DEVICE_DISCONNECT return to main silently, KICKED_OUT
     * and DEVICE_DISCONNECTED show an alarm toast first, and any other value is ignored.
     */
    public void onEventMainThread(CmdEvent event) {
        switch (event) {
            case AUTH_ERROR:
            case RETURN_TO_MAIN: {
                returnToMain();
                break;
            }
            case KICKED_OUT: {
                showAlarmToast(R.string.kicked_out);
                returnToMain();
                break;
            }
            case DEVICE_DISCONNECTED: {
                showAlarmToast(R.string.device_disconnected_toast);
                returnToMain();
                break;
            }
            case GDPR_DEVICE_DISCONNECT:
                returnToMain();
                break;
        }
    }

    private void showBatteryLowDialog() {
        if (lowBatteryDialog == null) {
            // A null positive listener still gives an OK button, which only dismisses the dialog.
            lowBatteryDialog = new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.low_battery_title)
                    .setMessage(R.string.low_battery_msg)
                    .setPositiveButton(R.string.common_ok, null)
                    .create();
        }
        lowBatteryDialog.show();
    }

    private void showKidoutDialog() {
        if (kidOutDialog == null) {
            // Not cancelable, so the OK button is the only way out and it always leads to the
            // logout buffer page.
            kidOutDialog = new MaterialAlertDialogBuilder(this)
                    .setCancelable(false)
                    .setMessage(R.string.forced_log_out_hint)
                    .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            returnToLogoutBufferPage();
                        }
                    })
                    .create();
        }
        kidOutDialog.show();
    }

    private void subscribe() {
        // Observed on the main thread because both outcomes touch UI; a null value is ignored, 3
        // shows the forced-logout dialog and any other value, for example 0, opens the disconnect
        // page.
        AppStateStore.getInstance().connectionState().observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP))).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer type) {
                if (type != null) {
                    // 3: forced log out, anything else: disconnected
                    if (type == 3) {
                        showKidoutDialog();
                    } else {
                        returnToDisconnectPage();
                    }
                }
            }
        });

        // Unlike connectionState, values other than 1 and 2 are ignored here, so 0 or 3 cause no
        // navigation.
        AppStateStore.getInstance().connectionError().observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP))).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer type) {
                if (type != null) {
                    // 1: disconnected, 2: forced log out
                    if (type == 1) {
                        returnToDisconnectPage();
                    } else if (type == 2) {
                        showKidoutDialog();
                    }
                }
            }
        });

        // Only a true value acts: it shows the low-battery dialog and records the notice in
        // AppConfig; false or null are ignored.
        AppStateStore.getInstance().lowBatteryNotification().observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP))).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean hasBeenNotified) throws Exception {
                if (hasBeenNotified != null && hasBeenNotified) {
                    showBatteryLowDialog();
                    AppConfig.getInstance().setLowBatteryNotified(true);
                }
            }
        });
    }
}
