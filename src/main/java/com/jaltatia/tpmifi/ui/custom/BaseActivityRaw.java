/*
 * Base screen for the app's activities. It wraps the context for fonts, opens a cached thread pool
 * in onCreate and shuts it in onDestroy, and finds the toolbar and status bar in a runnable posted
 * after the subclass sets its content. It also offers snack-bar toasts, one reusable loading
 * dialog, soft-keyboard helpers and animated navigation. Between onStart and onStop it registers
 * with EventBus, where the empty onEventMainThread hooks can be overridden. In the same window it
 * watches three AppStateStore streams, disposed at ON_STOP, which send the user to the disconnect
 * page, the forced-logout dialog or the low-battery dialog.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBinding;

import com.jaltatia.apps.architecture.BaseViewBindingActivity;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.ActivityStack;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.data.PreferenceHelper;
import com.jaltatia.tpmifi.event.DataEvent;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.ui.main.ConnectionFailedActivity;
import com.jaltatia.tpmifi.ui.main.NewMainActivity;
import com.jaltatia.tpmifi.ui.systemtools.LogoutBufferActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import de.greenrobot.event.EventBus;
import event.CmdEvent;
import event.ConnectionEvent;
import app.repository2.AppStateStore;
import app.util2.BackgroundJobScheduler;
import app.util2.ContextWrapperUtil;
import app.util2.DebugLog;
import app.util2.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivityRaw<VB extends ViewBinding> extends BaseViewBindingActivity<VB> implements View.OnClickListener {
    /**
     * Built lazily on first need and kept, so a repeated event re-shows the same dialog instead of
     * creating another one.
     */
    private AlertDialog lowBatteryDialog;
    private AlertDialog kidOutDialog;

    /**
     * Set to this in onCreate; isInBackground reads it, so it must not run before onCreate.
     */
    protected Context mContext = null;
    protected PreferenceHelper mPref = null;
    protected AppConfig mData;
    /**
     * Null while no pool is open; doInBackground reopens one on demand.
     */
    protected ExecutorService mExecutor = null;
    protected ProgressDialog mProgressDialog = null;
    protected LoadingDialog mLoadingDialog = null;
    /**
     * Text of the current mLoadingDialog, compared with TextUtils.equals so that two null messages
     * count as equal.
     */
    private String mLoadingMessage = null;
    protected Toolbar mToolbar = null;
    /**
     * Filled by setToolbarTitle or by the runnable posted in onCreate, whichever runs first; each
     * stays null if the layout lacks the view.
     */
    protected TextView mToolbarTitle = null;


    @Override
    protected void attachBaseContext(Context base) {
        // The font wrapper is applied first and ContextWrapperUtil wraps its result, so the outer
        // wrapper receives the font-aware context.
        super.attachBaseContext(ContextWrapperUtil.Wrapper.wrap(CalligraphyContextWrapper.wrap(base)));
    }

    //Toast相关
    private int getToastTextViewId() {
        int ids = 0;
        try {
            ids = Resources.getSystem().getIdentifier("message", "id", "android");
        } catch (Exception e) {
        }
        return ids;
    }

    /**
     * Finds the running process whose name equals the package name. It returns true only if that
     * process is found and its importance is not IMPORTANCE_FOREGROUND; for example,
     * IMPORTANCE_VISIBLE gives true. A null process list or no match gives false.
     */
    protected boolean isInBackground() {
        String pkn= mContext.getPackageName();
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : list) {
            if (appProcess.processName.equals(pkn)) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    break;
                }
            }
        }
        return false;
    }

    protected void showAlarmToast(String msg, int time) {
        TpSnackBar.make(this, R.drawable.toast_alarm_icon, msg, time).show();
    }

    /**
     * The overloads without a time pass 3000 as the time; the int overloads take a string resource
     * id instead of text.
     */
    protected void showAlarmToast(String msg) {
        TpSnackBar.make(this, R.drawable.toast_alarm_icon, msg, 3000).show();
    }

    protected void showAlarmToast(int id, int time) {
        TpSnackBar.make(this, R.drawable.toast_alarm_icon, id, time).show();
    }

    protected void showAlarmToast(int id) {
        TpSnackBar.make(this, R.drawable.toast_alarm_icon, id, 3000).show();
    }

    protected void showSuccessToast(String msg) {
        TpSnackBar.make(this, R.drawable.toast_successful_icon, msg, 3000).show();
    }

    protected void showSuccessToast(String msg, int time) {
        TpSnackBar.make(this, R.drawable.toast_successful_icon, msg, time).show();
    }

    protected void showSuccessToast(int id) {
        TpSnackBar.make(this, R.drawable.toast_successful_icon, id, 3000).show();
    }

    protected void showSuccessToast(int id, int time) {
        TpSnackBar.make(this, R.drawable.toast_successful_icon, id, time).show();
    }

    /**
     * Resolves the resource id to text first, then shows a plain toast with no icon.
     */
    protected void showTextToast(int id) {
        ScreenUtils.showTextToast(this, getString(id));
    }

    /**
     * Looks up the toolbar views only while the title view is still null; if the layout has no
     * toolbar_title view, nothing is set.
     */
    public void setToolbarTitle(int id) {
        if (mToolbarTitle == null) {
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        }
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(id);
        }
    }

    //线程池相关
    protected void openThreadPool() {
        // Any old pool is shut down before a new one replaces it, so a second call does not leave
        // the first pool running.
        closeThreadPool();
        mExecutor = Executors.newCachedThreadPool();
    }

    /**
     * Opens a pool on first use. An exception from execute, such as a rejection, is dropped and
     * the task simply does not run.
     */
    protected void doInBackground(Runnable r) {
        if (mExecutor == null) {
            openThreadPool();
        }
        try {
            mExecutor.execute(r);
        } catch (Exception e){
        }
    }

    protected void closeThreadPool() {
        if (mExecutor != null) {
            // shutdownNow interrupts tasks still running, so background work must end cleanly when
            // interrupted.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    //Dialog
    protected void showProgressDialog(String title, String content,
                                      DialogInterface.OnKeyListener onKeyListener) {
        // A new message (e.g. the next progress step) needs a new dialog; the same one is reused.
        if (mLoadingDialog == null || !TextUtils.equals(content, mLoadingMessage)) {
            // The old dialog is dismissed before the field is overwritten, so it does not stay on
            // screen without a reference.
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            mLoadingDialog = new LoadingDialog.Builder(BaseActivityRaw.this)
                    .setCancelable(false)
                    .setMessage(content)
                    .create();
            // Stored for the next call. For example, "Loading" then "Saving" dismisses and
            // rebuilds, while a second "Saving" reuses the same dialog.
            mLoadingMessage = content;
        }
        // Set on every call, so passing null removes a listener set by an earlier call.
        mLoadingDialog.setOnKeyListener(onKeyListener);
        mLoadingDialog.show();
    }

    /**
     * The loading dialog is dismissed and cleared only while it is showing; a hidden one is kept
     * and reused by a later call with the same message.
     */
    protected void closeProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * These overloads all lead to the three-argument form, with an empty title and, where none is
     * given, a null key listener.
     */
    protected void showProgressDialog(String title, String content) {
        showProgressDialog(title, content, null);
    }

    protected void showProgressDialog(String content) {
        showProgressDialog("", content);
    }

    public void showProgressDialog(int rid) {
        showProgressDialog(getString(rid));
    }

    protected void showProgressDialog(String content, DialogInterface.OnKeyListener onKeyListener) {
        showProgressDialog("", content, onKeyListener);
    }

    protected void showProgressDialog(int rid, DialogInterface.OnKeyListener onKeyListener) {
        showProgressDialog("", getString(rid), onKeyListener);
    }

    //返回页面相关
    protected void gotoActivity(Intent intent) {
        startActivity(intent);
        if (ScreenUtils.isRtl(this)) {
            overridePendingTransition(R.anim.translate_between_interface_left_in,
                    R.anim.translate_between_interface_right_out);
        } else {
            overridePendingTransition(R.anim.translate_between_interface_right_in,
                    R.anim.translate_between_interface_left_out);
        }
    }

    protected void returnToLogoutBufferPage() {
        DebugLog.debugLog(this.toString(), "go to logout buffer page");
        Intent intent = new Intent(this, LogoutBufferActivity.class);
        // The logout buffer screen is started before the stack is cleared around it.
        startActivity(intent);
        ActivityStack.getInstance().finishAllExcept(LogoutBufferActivity.class);
    }

    protected void returnToDisconnectPage() {
        // Only while BackgroundJobScheduler reports the app as foreground; otherwise the call does
        // nothing.
        if (BackgroundJobScheduler.isForeground()) {
            DebugLog.debugLog(this.toString(), "go to disconnect page");
            Intent intent = new Intent(this, ConnectionFailedActivity.class);
            startActivity(intent);
            ActivityStack.getInstance().finishAllExcept(ConnectionFailedActivity.class);
        }
    }

    private void showKidoutDialog() {
        if (kidOutDialog == null) {
            // Not cancelable, so the only way out is OK, which goes to the logout buffer page.
            kidOutDialog = new MaterialAlertDialogBuilder(this).setCancelable(false)
                    .setMessage(R.string.forced_log_out_hint)
                    .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            returnToLogoutBufferPage();
                        }
                    }).create();
        }
        kidOutDialog.show();
    }

    private void showBatteryLowDialog() {
        if (lowBatteryDialog == null) {
            lowBatteryDialog = new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.low_battery_title)
                    .setMessage(R.string.low_battery_msg)
                    .setPositiveButton(R.string.common_ok, null)
                    .create();
        }
        lowBatteryDialog.show();
    }

    protected void returnToMain() {
        Intent intent = new Intent(this, NewMainActivity.class);
        // CLEAR_TOP reuses an existing main screen and finishes the activities above it; this
        // activity is finished as well after the animation is set.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        if (ScreenUtils.isRtl(this)) {
            overridePendingTransition(R.anim.translate_between_interface_left_in,
                    R.anim.translate_between_interface_right_out);
        } else {
            overridePendingTransition(R.anim.translate_between_interface_right_in,
                    R.anim.translate_between_interface_left_out);
        }
        finish();
    }

    //软键盘相关
    protected void showInputMethod(View editView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the input method manager is not active, the keyboard is not shown and focus is not
        // changed.
        if (!imm.isActive()) {
            return;
        }
        // Focus is requested first so the keyboard attaches to this view.
        editView.requestFocus();
        imm.showSoftInput(editView, 1);
    }

    protected void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!imm.isActive()) {
            return;
        }
        // Without a focused view there is no window token to hide from, so nothing is done.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are set right after super so helpers called from a subclass's onCreate can use the
        // context, the config and the pool.
        mContext = this;
        mData = AppConfig.getInstance();
        openThreadPool();
        // Posted to the main looper so it runs after the subclass's onCreate has set the content
        // view; before that, findViewById would find nothing.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mToolbar == null) {
                    mToolbar = (Toolbar) findViewById(R.id.toolbar);
                }
                if (mToolbar != null) {
                    setSupportActionBar(mToolbar);
                    // The built-in title is hidden because the toolbar_title TextView shows the
                    // title.
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                }
                if (mToolbarTitle == null) {
                    mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
                }
                View statusBar = findViewById(R.id.status_bar);
                // Status-bar fitting and full screen are applied only to layouts that contain a
                // status_bar view.
                if (statusBar != null) {
                    ScreenUtils.fitStatusBarView(BaseActivityRaw.this, statusBar);
                    ScreenUtils.setFullScreen(BaseActivityRaw.this);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home/up button finishes the screen, and the item is still passed to super for its
        // result.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are dismissed and the pool is stopped on destroy, so neither outlives the
        // activity.
        closeProgressDialog();
        closeThreadPool();
    }

    /**
     * Empty handlers give every subclass subscriber methods for register(this) in onStart;
     * subclasses override the ones they need.
     */
    public void onEventMainThread(CmdEvent event) {

    }

    public void onEventMainThread(ConnectionEvent event) {

    }

    public void onEventMainThread(EventType event) {

    }

    public void onEventMainThread(DataEvent event) {

    }


    //注册事件
    @Override
    protected void subscribeViewModel(Bundle savedInstanceState) {
    }
    /**
     * Called on each onStart; every subscription is disposed at ON_STOP, so start/stop cycles do
     * not pile up observers.
     */
    private void subscribe() {
        AppStateStore.getInstance().getConnectionState().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP))).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // Connection codes: 1 shows a toast and opens the disconnect page, 2 opens it
                // silently, 3 shows the forced-logout dialog, and other values are ignored.
                if (integer == null) return;
                if (integer == 1) {
                    DebugLog.debugLog("BaseActivityRaw", "device disconnected");
                    showAlarmToast(R.string.device_disconnected_toast);
                    returnToDisconnectPage();
                }else if (integer == 2) {
                    returnToDisconnectPage();
                } else if (integer == 3) {
                    showKidoutDialog();
                }
            }
        });

        AppStateStore.getInstance().getLoginStatus().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP))).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // Login codes differ from the connection codes: 1 opens the disconnect page, 2
                // shows the forced-logout dialog, and others are ignored.
                if (integer == null) return;
                if (integer == 1) {
                    returnToDisconnectPage();
                } else if (integer == 2) {
                    showKidoutDialog();
                }
            }
        });

        AppStateStore.getInstance().lowBatteryNotification().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP))).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isOn) throws Exception {
                if (isOn == null) return;
                // A true value shows the low-battery dialog and sets the low-battery-notified flag;
                // false does nothing.
                if (isOn) {
                    showBatteryLowDialog();
                    AppConfig.getInstance().setLowBatteryNotified(true);
                }
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The stream subscriptions and the bus registration start together and both end at onStop.
        subscribe();
        // The screen hears the tasks' EventBus events while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with register in onStart, so the bus holds no reference to a stopped screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected VB bindContentView(Bundle bundle) {
        return null;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        super.bindView(savedInstanceState);
    }


    @Override
    public void onClick(View v) {
    }
}
