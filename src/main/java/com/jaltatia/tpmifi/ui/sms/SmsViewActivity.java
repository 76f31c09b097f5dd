/*
 * Shows one received SMS passed in through intent extras (number, time, content, index) and offers
 * a reply. onCreate reads the SIM state from StatusManager's current status, loads the extras,
 * then builds and fills the views. onResume asks SmsViewViewModel to mark the message read when an
 * index was given. Replying opens SmsEditActivity with the sender as the sms_reply extra.
 */
package com.jaltatia.tpmifi.ui.sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.viewmodel.SmsViewViewModel;

import app.controller.StatusController;
import app.repository2.StatusManager;

public class SmsViewActivity extends BaseActivity {

	private TextView titleView;
	private TextView timeView;
	private TextView contentView;
	private View replyEntry;
	private int simState;
	private String sender;
	private String time;
	private String content;
	/**
	 * -1 means no index was passed; getIntExtra falls back to the same value, and onResume then
	 * skips marking.
	 */
	private int smsIndex;
	
	public SmsViewActivity() {
		smsIndex = -1;
	}
	
	private void initViews() {
		setContentView(R.layout.activity_sms_view);
		findViewById(R.id.title_left).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_name);
		timeView = (TextView) findViewById(R.id.sms_view_time);
		contentView = (TextView) findViewById(R.id.sms_view_content);
		replyEntry = findViewById(R.id.sms_reply_entry);
		replyEntry.setOnClickListener(this);
	}
	
	private void bindData() {
		// Without a sender, the title keeps its layout default.
		if(sender != null) {
			titleView.setText(sender);
		}
		timeView.setText(time);
		contentView.setText(content);
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		if(intent != null) {
			sender = intent.getStringExtra("sms_number");
			time = intent.getStringExtra("sms_time");
			content = intent.getStringExtra("sms_content");
			smsIndex = intent.getIntExtra("sms_index", -1); 
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.sms_reply_entry:
			// only SIM states 3 and 5 allow replying
			if(simState != 3 && simState != 5) {
				showAlarmToast(R.string.sim_card_not_ready);
			} else {
				intent = new Intent(this, SmsEditActivity.class);
				intent.putExtra("sms_reply", sender);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once at creation, so a SIM change while this screen is open doesn't affect the
		// reply check.
		simState = StatusController.getSimStatus3(StatusManager.getInstance().getStatusInfoData().getValue());
		readIntentExtras();
		initViews();
		bindData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so each return to the screen marks the message again.
		if(smsIndex != -1) {
			ViewModelProviders.of(this).get(SmsViewViewModel.class).markAsRead(smsIndex);
		}
	}
}
