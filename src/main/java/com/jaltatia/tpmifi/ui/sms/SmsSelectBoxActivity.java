/*
 * Entry screen for SMS. It watches the shared device status LiveData to keep the inbox unread
 * badge current, and its two rows open SmsBoxActivity with box 0 or 1.
 */
package com.jaltatia.tpmifi.ui.sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;

import app.controller.StatusController;
import app.repository2.StatusManager;

/**
 * The SMS entry of the home and tools pages: the inbox, with its unread count from the device
 * status, and the outbox; each opens the message list of that box.
 */
public class SmsSelectBoxActivity extends BaseActivity {

    private TextView unreadCountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_select_box);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.sms);
        findViewById(R.id.title_left).setOnClickListener(this);
        findViewById(R.id.inbox).setOnClickListener(this);
        findViewById(R.id.outbox).setOnClickListener(this);
        unreadCountView = findViewById(R.id.sms_unread_count);
        // Runs on each status update while this screen is active, so the badge follows the device
        // with no refresh call here.
        StatusManager.getInstance().getStatusInfoData().observe(this, statusInfo -> {
            int unread = StatusController.getUnreadMessages2(statusInfo);
            unreadCountView.setText(String.valueOf(unread));
            // The badge is hidden for a count of 0 and shown for any other value.
            unreadCountView.setVisibility(unread != 0 ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.inbox:
                // The box numbers must match what SmsBoxActivity reads from "sms_box", where 0 is
                // the inbox and 1 the outbox.
                startActivity(new Intent(this, SmsBoxActivity.class).putExtra("sms_box", 0));
                break;
            case R.id.outbox:
                startActivity(new Intent(this, SmsBoxActivity.class).putExtra("sms_box", 1));
                break;
            default:
                break;
        }
    }
}
