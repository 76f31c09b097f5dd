/*
 * Writes and sends an SMS through MessageViewModel, then polls for the final send result. Tapping
 * send checks the number and content, opens a progress dialog and calls sendMessage with the local
 * time. The view model's send result either starts polling queryMessageResult every 3 seconds or
 * reports failure. The query result either finishes the screen with a success toast or reports
 * failure. A number passed as the sms_reply extra is filled in ahead of time.
 */
package com.jaltatia.tpmifi.ui.sms;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.ValidTextFilter;
import com.jaltatia.tpmifi.viewmodel.MessageViewModel;

import app.controller.MessageController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SmsEditActivity extends BaseActivity {
	/**
	 * Local codes for onSendEvent: early success comes from the send result and starts polling,
	 * final success comes from a query result and ends the screen.
	 */
	private static final int MSG_SEND_EARLY_SUCCESS = 1;
	private static final int MSG_SEND_FINALLY_SUCCESS = 2;
	private static final int MSG_SEND_FAILED = 3;
	private MessageViewModel viewModel;

	private EditText numberInput;
	private EditText contentInput;
	/**
	 * Non-null only while polling runs; onStop and both final outcomes shut it down.
	 */
	private ScheduledExecutorService scheduler = null;
	
	private void initViews() {
		setContentView(R.layout.activity_sms_edit);
		((TextView) findViewById(R.id.title_name)).setText(R.string.sms_new_message);
		findViewById(R.id.title_left).setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.title_right_text);
		tv.setText(mContext.getResources().getText(R.string.sms_send));
		tv.setVisibility(View.VISIBLE);
		View sendButton = findViewById(R.id.title_right);
		sendButton.setVisibility(View.VISIBLE);
		sendButton.setOnClickListener(this);
		numberInput = (EditText) findViewById(R.id.sms_edit_number);
		// Numbers are capped at 20 characters and passed through a ValidTextFilter given the
		// allowed characters: digits and '+'.
		numberInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20), new ValidTextFilter("0123456789+")});
		contentInput = (EditText) findViewById(R.id.sms_edit_content);
	}
	
	/* polls the send status every 3 seconds until the final result arrives */
	private void startStatusPolling() {
		// Shutting down any earlier scheduler first keeps at most one polling thread alive.
		stopStatusPolling();
		scheduler = Executors.newScheduledThreadPool(1);
		// The first query runs at once; each later one starts 3000 ms after the previous one
		// finishes, on one background thread.
		scheduler.scheduleWithFixedDelay(() -> viewModel.queryMessageResult(), 0L, 3000L, TimeUnit.MILLISECONDS);
	}
	
	private void stopStatusPolling() {
		if(scheduler != null) {
			scheduler.shutdownNow();
			scheduler = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.title_right:
			hideInputMethod();
			String number = numberInput.getText().toString();
			// An empty number only warns; an invalid number also clears the field.
			if(number == null || number.length() == 0) {
				showAlarmToast(R.string.sms_to_please_enter);
				return;
			} else if(!MessageController.isValidPhoneNumber(number)) {
				showAlarmToast(R.string.sms_invalid_phone_number);
				numberInput.setText("");
				return;
			}
			String content = contentInput.getText().toString();
			if(content == null || content.length() == 0) {
				showAlarmToast(R.string.sms_content_please_enter);
				return;
			}
			showProgressDialog(R.string.sms_sending);
			// The time fields are comma-separated without zero padding, in year, month, day, hour,
			// minute, second order, using the default time zone.
			String sendTime = new SimpleDateFormat("yyyy,M,d,H,m,s").format(new Date());
			viewModel.sendMessage(number, content, sendTime);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
		// The LiveData observers follow this activity's lifecycle. A true send result starts
		// polling, a true query result ends it, and false from either counts as a failure.
		viewModel.getSendResult().observe(this, sent -> onSendEvent(sent ? MSG_SEND_EARLY_SUCCESS : MSG_SEND_FAILED));
		viewModel.getQueryResult().observe(this, sent -> onSendEvent(sent ? MSG_SEND_FINALLY_SUCCESS : MSG_SEND_FAILED));
		initViews();
		Intent intent = getIntent();
		if(intent != null) {
			String reply = intent.getStringExtra("sms_reply");
			if(reply != null && reply.length() != 0) {
				numberInput.setText(reply);
				contentInput.requestFocus();
			}
		}
	}

	private void onSendEvent(int event) {
		switch(event) {
		case MSG_SEND_EARLY_SUCCESS:
			startStatusPolling();
			break;
		case MSG_SEND_FINALLY_SUCCESS:
			stopStatusPolling();
			closeProgressDialog();
			showSuccessToast(R.string.sms_send_success);
			finish();
			break;
		case MSG_SEND_FAILED:
			closeProgressDialog();
			stopStatusPolling();
			showAlarmToast(R.string.sms_send_failed);
			break;
		}
	}
	@Override
	protected void onStop() {
		// Stops polling once the screen is no longer visible, so queries don't keep running behind
		// it.
		stopStatusPolling();
		super.onStop();
	}
}
