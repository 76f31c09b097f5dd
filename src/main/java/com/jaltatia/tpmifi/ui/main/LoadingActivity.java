package com.jaltatia.tpmifi.ui.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.login.LoginActivity;
import com.jaltatia.tpmifi.viewmodel.main.LoadingViewModel;

/**
 * Finds the device and logs in automatically where it can (LoadingViewModel does the work), then
 * opens the home page, the login page or the connection-failed page.
 */
public class LoadingActivity extends BaseActivity {

    private LoadingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        viewModel = ViewModelProviders.of(this).get(LoadingViewModel.class);
        // True: logged in (or no login needed); false: the device asks for a login.
        viewModel.getResultLiveData().observe(this, loggedIn -> {
            // Null means no result yet.
            if (loggedIn != null) openNext(loggedIn ? NewMainActivity.class : LoginActivity.class);
        });
        // True: the automatic login failed; false: the device did not answer as expected.
        viewModel.getFailLiveData().observe(this, loginFailed -> {
            // A login failure leads to the login page; a device that did not answer as expected
            // leads to the connection-failed page.
            if (loginFailed != null) openNext(loginFailed ? LoginActivity.class : ConnectionFailedActivity.class);
        });
        // Unknown errors and feature mismatches both end on the connection-failed page.
        viewModel.getUnknownErrorLiveData().observe(this, error -> openNext(ConnectionFailedActivity.class));
        viewModel.getFeatureMismatchEvent().observe(this, v -> openNext(ConnectionFailedActivity.class));
        viewModel.start();
    }

    private void openNext(Class<?> next) {
        Intent intent = new Intent(this, next);
        // Tells the home page that it was opened from loading or login.
        if (next == NewMainActivity.class) intent.putExtra("form_loading_or_login", true);
        // The login page reads the device's login mode (version, weak password) from here.
        if (next == LoginActivity.class && viewModel.getStatusInfo() != null) intent.putExtra("login_mode", viewModel.getStatusInfo().getLoginMode());
        startActivity(intent);
        // The loading page closes once it hands over, so Back does not return to it.
        finishNormal();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view model's work is released with the screen.
        viewModel.dispose();
    }
}
