/*
 * Sends a USSD code typed by the user to the device and shows the network's reply, keeping the
 * screen usable for further codes in the same session. sendUssd starts a SendUssdTask; on
 * SEND_USSD_REQ_SUCCESS the retry counter is reset and queryUssdResponse fetches the reply. Each
 * USSD_RESP data event goes through handleResponse, which stores statusCode and ussdState and,
 * while the reply is still pending, queues a delayed message on pollHandler. Those two stored
 * codes decide whether leaving the screen must first run CancelUssdTask, and finishAfterCancel
 * tells the cancel result handlers whether to close afterwards.
 */
package com.jaltatia.tpmifi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TextKeyListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.event.DataEvent;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.parser.UssdParser;
import com.jaltatia.tpmifi.task.CancelUssdTask;
import com.jaltatia.tpmifi.task.GetUssdResponseTask;
import com.jaltatia.tpmifi.task.SendUssdTask;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.TpProgressBar;
import com.jaltatia.tpmifi.util.CommonUtil;
import com.jaltatia.tpmifi.util.LogUtil;

import org.json.JSONObject;

public class UssdActivity extends BaseActivity implements TextWatcher {
    private static final String TAG = UssdActivity.class.getSimpleName();
    /**
     * Limit for retryCount; both the pending-reply path and the GET_USSD_RESP_FAIL path stop
     * re-polling and show the timeout toast once it is reached, with each re-poll queued 2000 ms
     * apart.
     */
    private static final int RETRY_COUNT = 15;
    private Button cancelButton;
    private EditText codeInput;
    private TextView explainView;
    /**
     * Incremented by every queryUssdResponse call and reset to 0 only on SEND_USSD_REQ_SUCCESS, so
     * it counts queries for the current send.
     */
    private int retryCount;
    private UssdPollHandler pollHandler;
    /**
     * Status and state of the last parsed reply; both start at 0, and 0/0 is not one of the
     * combinations that force a cancel before leaving.
     */
    private int statusCode;
    private TextView responseView;
    private TpProgressBar progressBar;
    private TextView sendText;
    private View sendButton;
    /**
     * Read by the CANCEL_USSD_REQ_* handlers: true closes the screen after the cancel result,
     * false keeps it open and resets the form.
     */
    private boolean finishAfterCancel;
    private int ussdState;
    /**
     * True after a reply with state 1 arrives, false again after a successful cancel; the cancel
     * button's enabled state follows it whenever no poll is pending.
     */
    private boolean sessionOpen;

    private void initPollHandler() {
        pollHandler = new UssdPollHandler(this);
    }

    /**
     * Interprets one reply: status 1 with state 0 means still waiting, state 1 is a delivered
     * reply, and any other state ends the attempt with a toast. Example: with retryCount 3 a
     * pending reply queues another poll; with retryCount 15 it stops with the timeout toast.
     */
    private void handleResponse(JSONObject response) {
        if (response == null) {
            // A null reply only returns the controls to idle; statusCode and ussdState keep their
            // previous values.
            setSending(false);
        } else {
            statusCode = UssdParser.parseStatus(response);
            ussdState = UssdParser.parseState(response);

            if (statusCode == 1 && ussdState == 0) {
                if (retryCount < RETRY_COUNT) { // try again
                    // Cancel stays available while waiting so the user can abort the pending
                    // request.
                    cancelButton.setEnabled(true);
                    // Removing any queued message first keeps at most one delayed poll pending.
                    pollHandler.removeMessages(1);
                    pollHandler.sendEmptyMessageDelayed(1, 2000);
                } else {
                    cancelButton.setEnabled(sessionOpen);
                    setSending(false);
                    showTextToast(R.string.ussd_time_out);
                }
            } else if (ussdState == 1) {
                // success
                sessionOpen = true;
                cancelButton.setEnabled(sessionOpen);
                setSending(false);
                // Clearing the input also disables the send button through afterTextChanged, ready
                // for the next code in the session.
                codeInput.setText(R.string.common_nothing);
                String text = UssdParser.parseText(response);
                // An empty reply text leaves the previous reply on screen.
                if (!TextUtils.isEmpty(text)) {
                    responseView.setText(text);
                }
                // The explanation stays hidden for the open session and becomes visible again
                // after a successful cancel.
                explainView.setVisibility(View.GONE);
            } else {
                cancelButton.setEnabled(sessionOpen);
                setSending(false);
                // response error, use text prompt
                switch (ussdState) {
                    case 2:
                        showTextToast(R.string.ussd_terminated);
                        break;
                    case 3:
                        showTextToast(R.string.ussd_not_support);
                        break;
                    case 4:
                        showTextToast(R.string.ussd_time_out);
                        break;
                    default:
                        showTextToast(R.string.ussd_send_fail);
                        break;
                }
            }
        }
    }

    /**
     * Toggles the busy state; the label text set here is also what onBackPressed compares to tell
     * whether a send is in flight.
     */
    private void setSending(boolean sending) {
        if (sending) {
            progressBar.setVisibility(View.VISIBLE);
            sendButton.setEnabled(false);
            sendText.setText(R.string.ussd_sending);
            codeInput.setEnabled(false);
        } else {
            sendButton.setEnabled(true);
            codeInput.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            sendText.setText(R.string.sms_send);
        }
    }

    private boolean isValidCode(String code) {
        // The emptiness check short-circuits, so CommonUtil is only asked about non-empty codes.
        return !TextUtils.isEmpty(code) && CommonUtil.isValidUssdCode(code);
    }

    private void initViews() {
        setContentView(R.layout.activity_ussd);
        initTitleBar();

        responseView = (TextView) findViewById(R.id.ussd_response);

        codeInput = (EditText) findViewById(R.id.ussd_code_input);
        // Reporting TYPE_CLASS_PHONE makes the soft keyboard show the phone pad while
        // TextKeyListener still handles the key input.
        codeInput.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, true) {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
        codeInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Both the Send and Done keyboard actions submit; returning true consumes the
                // action, other actions get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    sendUssd();
                    return true;
                }
                return false;
            }
        });
        codeInput.addTextChangedListener(this);
        explainView = (TextView) findViewById(R.id.ussd_code_explain);

        sendButton = findViewById(R.id.ussd_btn_send);
        // Stays disabled until afterTextChanged sees text.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(this);
        progressBar = (TpProgressBar) findViewById(R.id.ussd_progress);
        sendText = (TextView) findViewById(R.id.ussd_send_text);
        cancelButton = (Button) findViewById(R.id.ussd_btn_cancel);
        cancelButton.setOnClickListener(this);

        // Any touch on the content hides the keyboard; returning false lets the touch still reach
        // the views beneath.
        findViewById(R.id.ussd_content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputMethod();
                return false;
            }
        });
    }

    private void initTitleBar() {
        TextView name = (TextView) findViewById(R.id.title_name);
        name.setText(R.string.ussd);

        // The question icon in the title opens UssdHelpActivity through onClick; the right-hand
        // text is hidden so only the icon shows.
        ImageView questionIcon = (ImageView) findViewById(R.id.title_right_icon);
        questionIcon.setImageResource(R.drawable.question);
        questionIcon.setVisibility(View.VISIBLE);
        TextView title = (TextView) findViewById(R.id.title_right_text);
        title.setVisibility(View.GONE);
        View rightView = findViewById(R.id.title_right);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(this);

        findViewById(R.id.title_left).setOnClickListener(this);
    }

    final void queryUssdResponse() {
        // The counter is raised after the task is queued, so the first query after a send counts
        // as 1.
        doInBackground(new GetUssdResponseTask(this));
        retryCount++;
    }

    private void cancelUssd() {
        doInBackground(new CancelUssdTask(mContext));
    }

    final void sendUssd() {
        // An invalid code only shows a toast and leaves the controls idle; a valid one locks the
        // input until a result event or reply calls setSending(false).
        if (isValidCode(codeInput.getText().toString())) {
            setSending(true);
            doInBackground(new SendUssdTask(mContext, codeInput.getText().toString()));
        } else {
            showTextToast(R.string.ussd_invalid);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enables send for any non-empty text; validity is checked only when sending.
        if (TextUtils.isEmpty(s.toString())) {
            sendButton.setEnabled(false);
        } else {
            sendButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onBackPressed() {
        // If the label shows the sending text a request is in flight, so the cancel keeps the
        // screen open; otherwise the screen closes after the cancel result.
        if (sendText.getText().equals(getString(R.string.ussd_sending))) {
            finishAfterCancel = false;
        } else {
            finishAfterCancel = true;
        }
        // Status/state pairs 1/0, 0/1 and 1/1 count as a live exchange that is cancelled before
        // leaving; any other pair, including the initial 0/0, finishes at once.
        if ((statusCode == 1 && ussdState == 0) || (statusCode == 0 && ussdState == 1) || (statusCode == 1 && ussdState == 1)) {
            LogUtil.log(TAG, "cancel");
            showProgressDialog(R.string.common_cancelling);
            cancelUssd();
        } else {
            LogUtil.log(TAG, "finish");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ussd_btn_send:
                sendUssd();
                break;
            case R.id.ussd_btn_cancel:
                // Uses finishAfterCancel as it stands, false unless a back or title exit set it
                // earlier.
                showProgressDialog(R.string.common_cancelling);
                cancelUssd();
                break;
            case R.id.title_left:
                if ((statusCode == 1 && ussdState == 0) || (statusCode == 0 && ussdState == 1) || (statusCode == 1 && ussdState == 1)) {
                    // Unlike the back key, the title back arrow always closes the screen once the
                    // cancel result arrives.
                    finishAfterCancel = true;
                    showProgressDialog(R.string.common_cancelling);
                    cancelUssd();
                } else {
                    finish();
                }
                break;
            case R.id.title_right:
                startActivity(new Intent(UssdActivity.this, UssdHelpActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before any send can queue a poll message.
        initPollHandler();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a queued poll so nothing is scheduled for a destroyed activity.
        pollHandler.removeMessages(1);
    }

    @Override
    @SuppressWarnings("unused")
    public void onEventMainThread(EventType event) {
        super.onEventMainThread(event);
        switch (event) {
            case GET_USSD_RESP_FAIL:
                // A failed fetch uses the same retry budget as a pending reply but leaves the
                // cancel button unchanged.
                if (retryCount < RETRY_COUNT) { // try again
                    pollHandler.removeMessages(1);
                    pollHandler.sendEmptyMessageDelayed(1, 2000);
                } else {
                    setSending(false);
                    showTextToast(R.string.ussd_time_out);
                }
                break;
            case SEND_USSD_REQ_FAIL:
                setSending(false);
                showTextToast(R.string.ussd_send_fail);
                break;
            case SEND_USSD_REQ_SUCCESS:
                // Each new send starts a fresh retry budget and queries immediately, without the
                // 2000 ms delay.
                retryCount = 0;
                queryUssdResponse();
                break;
            case CANCEL_USSD_REQ_SUCCESS:
                if (finishAfterCancel) {
                    finish();
                } else {
                    // Returns the screen to its starting look: session closed, default prompt
                    // text, explanation visible, controls idle, input cleared.
                    sessionOpen = false;
                    closeProgressDialog();
                    responseView.setText(R.string.ussd_message_return);
                    setSending(false);
                    explainView.setVisibility(View.VISIBLE);
                    cancelButton.setEnabled(sessionOpen);
                    codeInput.setText(R.string.common_nothing);
                }
                break;

            case CANCEL_USSD_REQ_FAIL:
                if (finishAfterCancel) {
                    finish();
                } else {
                    // The session flags are left unchanged, so the user can try cancelling again.
                    closeProgressDialog();
                    showTextToast(R.string.common_cancel_failed);
                }
            default:
                break;
        }
    }

    @Override
    @SuppressWarnings("unused")
    public void onEventMainThread(DataEvent event) {
        switch (event.getType()) {
            case USSD_RESP:
                // Every USSD reply payload is handed to handleResponse; other data types are
                // ignored here.
                handleResponse(event.getData());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
