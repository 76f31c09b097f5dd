package com.jaltatia.tpmifi.ui.main;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.viewmodel.main.ConnectionFailedHelpViewModel;

/**
 * Explains how to join the device's Wi-Fi so that the app can find it.
 */
public class ConnectionFailedHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_failed_help);
        ViewModelProviders.of(this).get(ConnectionFailedHelpViewModel.class);
        // The toolbar's back arrow closes the help page as Back does.
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finishNormal());
    }
}
