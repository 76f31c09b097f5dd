/*
 * Gives view-binding activities shared behaviour: a wrapped base context, toolbar and status bar
 * setup, transition animations, snackbar messages, a single loading dialog and a background
 * executor. On every onStart it opens a fresh executor and subscribes to the connection-state,
 * login-status and low-battery streams of AppStateStore. The subscriptions are disposed at
 * ON_STOP, when the executor is also shut down. Stream values lead to the disconnect page, the
 * forced-logout dialog and logout buffer page, or the low-battery dialog. returnToMain brings
 * NewMainActivity back with CLEAR_TOP.
 */
package com.jaltatia.tpmifi.ui.custom;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;

import com.jaltatia.apps.architecture.BaseViewBindingActivity;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.ActivityStack;
import com.jaltatia.tpmifi.data.AppConfig;
import com.jaltatia.tpmifi.data.PreferenceHelper;
import com.jaltatia.tpmifi.ui.login.LoginActivity;
import com.jaltatia.tpmifi.ui.main.ConnectionFailedActivity;
import com.jaltatia.tpmifi.ui.main.NewMainActivity;
import com.jaltatia.tpmifi.ui.systemtools.LogoutBufferActivity;

import app.repository2.AppStateStore;
import app.util2.AppLogger;
import app.util2.BackgroundJobScheduler;
import app.util2.ContextWrapperUtil;
import app.util2.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import com.uber.autodispose.AutoDispose;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import event.ActionEvent;
import event.CmdEvent;
import event.ConnectionEvent;
import event.MessageEvent;
import androidx.viewbinding.ViewBinding;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity<VB extends ViewBinding>
        extends BaseViewBindingActivity<VB> implements
        View.OnClickListener {
    /**
     * mPref, mContext and mData stay null until onCreate assigns them, so subclasses must not read
     * them earlier.
     */
    protected PreferenceHelper mPref            = null;
    protected Context mContext              = null;
    /**
     * Created in onStart and shut down in onStop; doInBackground recreates it on demand if called
     * outside that window.
     */
    protected ExecutorService mExecutor         = null;
    protected ProgressDialog mProgressDialog    = null;
    /**
     * Holds at most one loading dialog; showProgressDialog dismisses the previous one before
     * creating the next.
     */
    private LoadingDialog mLoadingDialog      = null;
    protected AppConfig     mData               = null;
    protected Toolbar       mToolbar            = null;
    protected TextView      mToolbarTitle       = null;
    /**
     * Both alert dialogs are built once and reused, so repeated events show the same dialog again
     * instead of stacking new ones. onDestroy dismisses and drops each one that is showing.
     */
    private AlertDialog lowBatteryDialog;
    private AlertDialog kidOutDialog;

    /**
     * Duration passed to TpSnackBar by the message overloads that take no duration argument.
     */
    protected int toastDuration = 3000;

    /**
     * Looks up the platform's "message" id in the android package and returns 0 when the id is
     * absent or the lookup throws.
     */
    private int getToastTextViewId() {
        int id = 0;
        try {
            id = Resources.getSystem().getIdentifier("message", "id", "android");
        } catch (Exception e) {
        }
        return id;
    }

    @Override
    protected VB bindContentView(Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        super.bindView(savedInstanceState);
    }

    @Override
    protected void subscribeViewModel(Bundle savedInstanceState) {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the incoming context first and ContextWrapperUtil wraps that result,
        // so the ContextWrapperUtil wrapper is the outermost context the activity sees.
        super.attachBaseContext(ContextWrapperUtil.Wrapper.wrap(CalligraphyContextWrapper.wrap(newBase)));
    }

    /**
     * Finds the process whose name equals the package name and returns true only when its
     * importance is not IMPORTANCE_FOREGROUND. A missing service, a null process list or no
     * matching process all give false. It reads mContext, so onCreate must have run first.
     */
    protected boolean isInBackground(){
        String packageName = mContext.getPackageName();
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);

        if(activityManager == null) return false;

        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();

        if(appProcesses == null) return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)) {
                if(appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                {
                    return true;
                }else{
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Starts LogoutBufferActivity, then asks ActivityStack to finish every tracked activity except
     * that class.
     */
    protected void returnToLogoutBufferPage(){
        AppLogger.d(this.toString(), "go to logout buffer page");
        Intent intent = new Intent(this, LogoutBufferActivity.class);
        startActivity(intent);
        ActivityStack.getInstance().finishAllExcept(LogoutBufferActivity.class);
    }

    protected void returnToDisconnectPage(){
        // Runs only while BackgroundJobScheduler reports the app in the foreground; otherwise the
        // request is ignored, not deferred.
        if(BackgroundJobScheduler.isForeground()){
            AppLogger.d(this.toString(), "go to disconnect page");
            Intent intent = new Intent(this, ConnectionFailedActivity.class);
            startActivity(intent);
            ActivityStack.getInstance().finishAllExcept(ConnectionFailedActivity.class);
        }
    }

    protected void returnToMain(){
        if(BackgroundJobScheduler.isForeground()){
            AppLogger.d(this.toString(), "return to main");
            // Recorded up front so that NewMainActivity never finishes itself when it calls
            // returnToMain.
            boolean isMainActivity = this instanceof NewMainActivity;

            Intent intent = new Intent(this, NewMainActivity.class);
            // With CLEAR_TOP, the activities above an existing NewMainActivity in the task are
            // cleared rather than a second copy being stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            if(ScreenUtils.isRtl(this)){
                overridePendingTransition(
                        R.anim.translate_between_interface_left_in,
                        R.anim.translate_between_interface_right_out);
            }else{
                overridePendingTransition(
                        R.anim.translate_between_interface_right_in,
                        R.anim.translate_between_interface_left_out);
            }
            if (!isMainActivity) {
                // finishNormal calls the superclass finish directly, so the exit transition in
                // this class's finish() does not replace the forward transition chosen above.
                finishNormal();
            }
        }
    }

    private static void showKidoutDialogFor(final BaseActivity b) {
        b.showKidoutDialog();
    }

    private static void showBatteryLowDialogFor(final BaseActivity b) {
        b.showBatteryLowDialog();
    }

    /**
     * The OK button has no listener, so it only dismisses the dialog.
     */
    private void showBatteryLowDialog() {
        if (lowBatteryDialog == null) {
            lowBatteryDialog = new MaterialAlertDialogBuilder(this).setTitle(R.string.low_battery_title)
                    .setMessage(R.string.low_battery_msg)
                    .setPositiveButton(R.string.common_ok, null)
                    .create();
        }
        lowBatteryDialog.show();
    }

    /**
     * Not cancelable, so the back key and outside taps cannot dismiss it; OK is the only way out
     * and always leads to the logout buffer page.
     */
    private void showKidoutDialog() {
        if (kidOutDialog == null) {
            kidOutDialog = new MaterialAlertDialogBuilder(this).setCancelable(false)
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

    /**
     * Called from each onStart, and every subscription is disposed at ON_STOP. So each start-stop
     * cycle holds one set of subscriptions, and nothing reacts while the activity is stopped. All
     * three streams are observed on the main thread because their handlers navigate or show
     * dialogs.
     */
    private void subscribe(){
        AppLogger.d(BaseActivity.class.getSimpleName(), toString());
        // The login screen skips the connection-state stream, so it is not sent to the disconnect
        // or forced-logout flow.
        if(!(this instanceof LoginActivity)){
            AppStateStore.getInstance().getConnectionState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(AutoDispose.autoDisposable(
                            AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP)))
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer aBoolean) {
                            AppLogger.d(BaseActivity.class.getSimpleName(), BaseActivity.this.toString() + "," +(BaseActivity.this instanceof NewMainActivity));
                            // Any non-null connection state triggers an action. 3 opens the
                            // forced-logout dialog, and every other value, for example 0, goes to
                            // the disconnect page, which does nothing while the app is in the
                            // background.
                            if(aBoolean != null){
                                if(aBoolean == 3){
                                    BaseActivity.showKidoutDialogFor(BaseActivity.this);
                                }else{
                                    returnToDisconnectPage();
                                }
                            }
                        }
                    });
        }


        AppStateStore.getInstance()
                .getLoginStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP)))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer aBoolean) {
                        // Only 1 and 2 act, sending the user to the disconnect page or the
                        // forced-logout dialog; null and other values are ignored.
                        if(aBoolean != null){
                            if(aBoolean == 1){
                                //网络断开
                                returnToDisconnectPage();
                            }else if(aBoolean == 2){
                                //登出
                                BaseActivity.showKidoutDialogFor(BaseActivity.this);
                            }
                        }
                    }
                });

        AppStateStore.getInstance()
                .lowBatteryNotification()
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_STOP)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Only a true value shows the dialog, after which the flag in AppConfig
                        // records that the user has been told.
                        if(aBoolean != null && aBoolean){
                            BaseActivity.showBatteryLowDialogFor(BaseActivity.this);
                            AppConfig.getInstance().setLowBatteryNotified(true);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The support action bar is hidden so the layout's own toolbar, installed below, takes its
        // place.
        if(null != getSupportActionBar()){
            getSupportActionBar().hide();
        }

        // Posting delays the toolbar and status-bar lookup until this onCreate call has returned,
        // including a subclass's setContentView after super.onCreate. Done inline, findViewById
        // would still find no views.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // A subclass may have assigned mToolbar or mToolbarTitle itself; only a null field
                // is looked up.
                if(mToolbar == null){
                    mToolbar = (Toolbar) findViewById(R.id.toolbar);
                }

                if (mToolbar != null) {
                    setSupportActionBar(mToolbar);
                    getSupportActionBar().setDisplayShowTitleEnabled(false);
                }

                if(mToolbarTitle == null){
                    mToolbarTitle = (TextView)findViewById(R.id.toolbar_title);
                }

                View statusBar = (View)findViewById(R.id.status_bar);
                // Layouts without a status_bar view keep the default status bar handling.
                if(statusBar != null){
                    ScreenUtils.fitStatusBarHeight(BaseActivity.this, statusBar);
                    ScreenUtils.applyStatusBarStyle(BaseActivity.this);
                }
            }
        });


        mContext = this;
        mData = AppConfig.getInstance();
        mPref = PreferenceHelper.getInstance(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Called when the activity has become visible.
     */
    @Override
    protected void onStart() {
        super.onStart();

        //开启线程池
        openThreadPool();

        // Subscribing here rather than in onCreate matters because the subscriptions end at
        // ON_STOP and would otherwise not come back after a restart.
        subscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called when another activity is taking focus.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Called when the activity is no longer visible.
     */
    @Override
    protected void onStop() {
        //关闭线程池
        closeThreadPool();

        // By this point closeThreadPool has called shutdownNow, which interrupts running tasks and
        // discards queued ones.
        super.onStop();
    }

    /**
     * Called before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        // The loading dialog and any showing alert are dismissed so they do not outlive the
        // destroyed activity's window. An alert that is not showing keeps its reference.
        super.onDestroy();
        //关闭进度框
        closeProgressDialog();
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button calls finish(), with its exit transition, and the event is still passed
        // to the superclass for the return value.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //打开线程池
    protected void openThreadPool(){
        // Closing first guarantees at most one live executor, even if openThreadPool is called
        // twice without a stop in between.
        closeThreadPool();

        // A cached pool creates threads on demand and reuses idle ones, so tasks start without
        // waiting in a queue.
        mExecutor = Executors.newCachedThreadPool();
    }

    //关闭线程池
    protected void closeThreadPool(){
        if(mExecutor != null){
            // shutdownNow interrupts running tasks and discards queued ones; clearing the field
            // makes the next call open a new pool.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }

    //在线程池执行后台任务
    protected void doInBackground(Runnable runnable){
        // A call outside the start-stop window opens a pool on demand. If execute throws, for
        // example because the pool was shut down, the runnable is dropped without notice.
        if(mExecutor == null)
            openThreadPool();

        try{
            mExecutor.execute(runnable);
        }catch(Exception ex){

        }
    }

    //显示警告信息
    protected void showAlarmToast(int msgId, int duration){
        // Alarm and success messages differ only in their icon. The int overloads take a string
        // resource id, and the overloads without a duration use toastDuration.
        TpSnackBar.make(this, R.drawable.toast_alarm_icon, msgId, duration).show();
    }

    protected void showAlarmToast(String msg, int duration){
        TpSnackBar.make(this, R.drawable.toast_alarm_icon, msg, duration).show();
    }

    protected void showAlarmToast(int msgId){
        TpSnackBar.make(this, R.drawable.toast_alarm_icon, msgId, toastDuration).show();
    }

    protected void showAlarmToast(String msg){
        TpSnackBar.make(this, R.drawable.toast_alarm_icon, msg, toastDuration).show();
    }

    //显示成功信息
    protected void showSuccessToast(String msg){
        TpSnackBar.make(this, R.drawable.toast_successful_icon, msg, toastDuration).show();
    }

    protected void showSuccessToast(int msgId, int duration){
        TpSnackBar.make(this, R.drawable.toast_successful_icon, msgId, duration).show();
    }

    protected void showSuccessToast(String msg, int duration){
        TpSnackBar.make(this, R.drawable.toast_successful_icon, msg, duration).show();
    }

    protected void showSuccessToast(int msgId){
        TpSnackBar.make(this, R.drawable.toast_successful_icon, msgId, toastDuration).show();
    }

    //显示进度对话框
    protected void showProgressDialog(String title, String message, DialogInterface.OnKeyListener keyListener){
        // Only one loading dialog exists at a time, and a new message replaces the current dialog
        // rather than updating it. The dialog is built non-cancelable, so only closeProgressDialog
        // or onDestroy removes it.
        if(mLoadingDialog != null){
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }

        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelable(false)
                .setMessage(message)
                .create();
        mLoadingDialog.show();

    }

    protected void showProgressDialog(String title, String message){
        showProgressDialog(title, message, null);
    }

    /**
     * The shorter overloads all lead to the three-argument form, with an empty title and a null
     * key listener where none is given.
     */
    protected void showProgressDialog(String message){
        showProgressDialog("", message);
    }

    protected void showProgressDialog(int message){
        showProgressDialog(this.getString(message));
    }

    protected void showProgressDialog(String message, DialogInterface.OnKeyListener keyListener){
        showProgressDialog("", message, keyListener);
    }

    protected void showProgressDialog(int message, DialogInterface.OnKeyListener keyListener){
        showProgressDialog("", this.getString(message), keyListener);
    }

    //关闭进度框
    protected void closeProgressDialog(){
        // Does nothing when no loading dialog is held, so it can be called repeatedly.
        if(mLoadingDialog != null){
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public void setNavigationIcon(int resId){
        // The lookup depends on mToolbarTitle, so both views are looked up again whenever the
        // title view is missing. Layouts without a toolbar make this a no-op.
        if(mToolbarTitle == null){
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbarTitle = (TextView)findViewById(R.id.toolbar_title);
        }

        if(mToolbar != null)
            mToolbar.setNavigationIcon(resId);
    }

    public void setToolbarTitle(int resId){
        if(mToolbarTitle == null){
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbarTitle = (TextView)findViewById(R.id.toolbar_title);
        }

        if(mToolbarTitle != null)
            mToolbarTitle.setText(resId);
    }

    //隐藏输入法键盘
    public void hideInputMethod(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and a view has focus, using
        // that view's window token.
        if (imm != null && imm.isActive()) {
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //显示输入法键盘
    public void showInputMethod(View view){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    //普通方式关闭Activity, 不采用通用Activity切换方式
    public void finishNormal(){
        // Calls the superclass finish directly, which skips this class's finish override and its
        // exit transition, then hides the keyboard.
        super.finish();

        hideInputMethod();
    }

    @Override
    public void finish() {
        super.finish();

        // ConnectionFailedActivity and NewMainActivity keep the default exit transition. Every
        // other activity gets the exit animation pair, swapped for right-to-left layouts.
        if(this instanceof ConnectionFailedActivity || this instanceof NewMainActivity){

        }else{
            //退出动画
            if(ScreenUtils.isRtl(this)){
                overridePendingTransition(
                        R.anim.translate_between_interface_right_in,
                        R.anim.translate_between_interface_left_out);
            }else{
                overridePendingTransition(
                        R.anim.translate_between_interface_left_in,
                        R.anim.translate_between_interface_right_out);
            }
        }

        hideInputMethod();
    }

    public void startActivityFromBottom(Intent intent) {
        // Calls super.startActivity so the transition from the startActivity override is not
        // applied before the bottom-in transition.
        super.startActivity(intent);

        //从下方进入的动画
        overridePendingTransition(
                R.anim.translate_between_interface_bottom_in,
                R.anim.translate_between_interface_fade_out);
    }

    public void startActivityFadeIn(Intent intent) {
        super.startActivity(intent);

        //淡入动画
        overridePendingTransition(
                R.anim.translate_between_interface_fade_in,
                R.anim.translate_between_interface_fade_out);
    }

    public void startActivityForResultWithAnimate(Intent intent, int requestCode){
        super.startActivityForResult(intent, requestCode);

        //进入动画
        if(ScreenUtils.isRtl(this)){
            overridePendingTransition(
                    R.anim.translate_between_interface_left_in,
                    R.anim.translate_between_interface_right_out);
        }else{
            overridePendingTransition(
                    R.anim.translate_between_interface_right_in,
                    R.anim.translate_between_interface_left_out);
        }
    }

    public void startActivityWithoutAnimation(Intent intent){
        // Going through super skips the transition that the startActivity override adds.
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent){
        // Every startActivity call from a subclass gets the forward transition pair, swapped for
        // right-to-left layouts.
        super.startActivity(intent);

        //进入动画
        if(ScreenUtils.isRtl(this)){
            overridePendingTransition(
                    R.anim.translate_between_interface_left_in,
                    R.anim.translate_between_interface_right_out);
        }else{
            overridePendingTransition(
                    R.anim.translate_between_interface_right_in,
                    R.anim.translate_between_interface_left_out);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode){
        // Unlike startActivityForResultWithAnimate, this adds no transition of its own.
        super.startActivityForResult(intent, requestCode);
    }

    public void setNavigationIcon(Drawable navigationIcon) {
        if(mToolbarTitle == null){
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbarTitle = (TextView)findViewById(R.id.toolbar_title);
        }

        if(mToolbar != null)
            mToolbar.setNavigationIcon(navigationIcon);
    }

    public void setToolbarTitle(CharSequence title) {
        if(mToolbarTitle == null){
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            mToolbarTitle = (TextView)findViewById(R.id.toolbar_title);
        }

        if(mToolbarTitle != null)
            mToolbarTitle.setText(title);
    }

    /**
     * Empty event handlers that subclasses may override; the base class itself reacts to none of
     * these events.
     */
    public void onEventMainThread(CmdEvent event){

    }

    public void onEventMainThread(ConnectionEvent event){

    }

    public void onEventMainThread(ActionEvent event){

    }

    public void onEventMainThread(MessageEvent event){

    }
}
