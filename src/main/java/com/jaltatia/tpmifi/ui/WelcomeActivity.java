/*
 * Splash screen that resets session flags, asks for notification permission, then moves on to the
 * introduction after an app upgrade or to loading otherwise. onCreate registers the permission
 * launcher on Android 13 and later and posts the permission request 500 ms later. It also applies
 * the saved app locale through LocaleManager once. Whether the permission is granted, refused or
 * not needed, startNextScreen runs, starts the next activity and finishes this one. Event-bus
 * commands can start an automatic login or record that a dialog should be shown.
 */
package com.jaltatia.tpmifi.ui;

import android.Manifest;
import android.app.LocaleManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.main.LoadingActivity;

import app.task.LoginTask;
import app.util2.ContextWrapperUtil;
import app.util2.DebugLog;
import app.util2.ScreenUtils;
import util.VersionUtils;

import event.CmdEvent;
import event.ConnectionEvent;

import java.util.Locale;

public class WelcomeActivity extends BaseActivity {

    /**
     * Set by checkVersionUpgrade and sent to the introduction as "version", so it is only valid
     * after that check has run.
     */
    private int savedVersionCode;
    private boolean dialogShown = false;
    private ActivityResultLauncher<String> permissionLauncher = null;
    private Handler handler;

    private void startNextScreen() {
        Intent intent;
        // The check also stores the current version, so the introduction appears once per upgrade.
        // For example, stored 0 and current 5 opens the introduction, and the next launch with 5
        // against 5 goes to loading.
        if (checkVersionUpgrade()) {
            intent = new Intent(this, IntroductionActivity.class);
            intent.putExtra("goto_main", true);
            intent.putExtra("version", savedVersionCode);
        } else {
            intent = new Intent(this, LoadingActivity.class);
        }
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
        );

        startActivity(intent);
        finishNormal();
    }

    private void registerPermissionLauncher() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Registration happens in onCreate, because activity result launchers must be
            // registered before the activity is started.
            permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    this::onPermissionResult);
        }
    }

    private boolean checkVersionUpgrade() {
        savedVersionCode = mPref.getInt("app_version_code", 0);
        int curVersionCode = VersionUtils.getVersionCode(mContext);
        if (curVersionCode > savedVersionCode) {
            mPref.putInt("app_version_code", curVersionCode);
            return true;
        } else {
            return false;
        }
    }

    private void onPermissionResult(Boolean allow) {
        // The answer is ignored; the app continues either way.
        startNextScreen();
    }

    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Asks only when the permission is missing and no rationale is due; in every other
            // case it moves on at once. The launcher is non-null here because it is registered
            // under the same version check.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                return;
            }
        }
        startNextScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        mData.setLoggedIn(false);
        mData.setFirstStart(true);
        mData.setInWelcome(true);
        registerPermissionLauncher();
        handler = new Handler();
        // The delayed request is removed in onDestroy, so it cannot fire after the screen is gone.
        handler.postDelayed(this::requestNotificationPermission, 500);
        ScreenUtils.prepareScreen(WelcomeActivity.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The flag makes the saved locale get pushed to the system only once, on the first
            // launch on Android 13 or later.
            if (!mPref.getBoolean("REFRESH_LANGUAGE", false)) {
                Locale locale = ContextWrapperUtil.Wrapper.getAppLocale(mContext, true);
                if (locale != null) {
                    LocaleManager localeManager = mContext.getSystemService(LocaleManager.class);
                    LocaleList locales = new LocaleList(locale);
                    localeManager.setApplicationLocales(locales);
                }
                mPref.putBoolean("REFRESH_LANGUAGE", true);
            }
        }
    }//end of onCreate

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onEventMainThread(CmdEvent event) {
        switch (event) {
            case AUTO_LOGIN:
                // Starts a login task with no extra arguments in response to the auto-login
                // command.
                doInBackground(new LoginTask(mContext, null, null));
                break;
            case SHOW_DIALOG:
                dialogShown = true;
                // Records in shared app data that a dialog should be shown.
                mData.setShowDialog(true);
                DebugLog.logMessage("show dialog in welcome");
                break;

        }
    }

    @Override
    public void onEventMainThread(ConnectionEvent event) {
    }

}
