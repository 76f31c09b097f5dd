package com.jaltatia.tpmifi.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.CurrentDeviceInfo;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.viewmodel.main.ConnectionFailedViewModel;

/**
 * Shown when the device is lost: the state, a tip whose "how to connect" part opens the help
 * page, and a retry that starts the search for the device again.
 */
public class ConnectionFailedActivity extends BaseActivity {

    private ConnectionFailedViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_failed);
        viewModel = ViewModelProviders.of(this).get(ConnectionFailedViewModel.class);
        // True: the phone is on the device's Wi-Fi (it reports an access point), but the device was lost.
        viewModel.updateState(new CurrentDeviceInfo(this).isWifiConnected());
        ((TextView) findViewById(R.id.connection_failed_status)).setText(viewModel.getStatusText().get());
        ((TextView) findViewById(R.id.connection_failed_message)).setText(viewModel.getMessage().get());
        TextView tip = findViewById(R.id.connection_failed_tip);
        tip.setText(viewModel.getTip().get());
        // Without LinkMovementMethod the link in the tip would not react to taps.
        tip.setMovementMethod(LinkMovementMethod.getInstance());
        // The view model fires this for the tip's link, which opens the help page.
        viewModel.getRetryEvent().observe(this,
                v -> startActivity(new Intent(this, ConnectionFailedHelpActivity.class)));
        findViewById(R.id.connection_failed_retry).setOnClickListener(v -> {
            // Retry starts the search again from the loading page; this page closes, so Back does
            // not return to it.
            startActivity(new Intent(this, LoadingActivity.class));
            finishNormal();
        });
    }
}
