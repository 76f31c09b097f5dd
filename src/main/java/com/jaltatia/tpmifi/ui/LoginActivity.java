/*
 * Shows the login form, checks the input and runs a LoginTask in the background, then reacts to
 * results that arrive on the EventBus through the two onEventMainThread handlers. After a
 * LOGIN_FAILED event it asks for the remaining attempts with an AuthAttemptsTask, and the
 * AUTH_ATTEMPTS data event either locks the form at zero or shows how many tries are left.
 * onCreate may force local login on, keeping the earlier flag in savedState so that both back
 * paths can write it back. The screen shares state with the rest of the app through mData flags
 * (loginPageShowing, loginRequested, localLogin). It also pauses the status service in onResume
 * and starts it again in onDestroy.
 */
package com.jaltatia.tpmifi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.data.DataParser;
import com.jaltatia.tpmifi.event.DataEvent;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.task.AuthAttemptsTask;
import com.jaltatia.tpmifi.task.LoginTask;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.ValidTextFilter;
import com.jaltatia.tpmifi.util.DeviceIdUtils;
import com.jaltatia.tpmifi.util.DeviceLimits;
import com.jaltatia.tpmifi.util.LogUtils;

import de.greenrobot.event.EventBus;

public class LoginActivity extends BaseActivity {

    private EditText usernameEdit;
    private EditText passwordEdit;
    View usernameArea;
    View passwordArea;

    TextView attemptsExceededText;
    private Button loginButton;

    /**
     * Set in onCreate before initViews, which reads it to show or hide the username area. It also
     * picks which error message the attempts handler shows.
     */
    private boolean usernameRequired = false;
    /**
     * Set only by LOGIN_FAILED, so a count fetched in onResume shows no error text unless it is
     * zero. The first AUTH_ATTEMPTS reply after a failure clears it again.
     */
    private boolean loginFailed = false;
    /**
     * Read from the "end_goto_main" extra. When true, leaving by back or by a successful login
     * opens MainActivity first.
     */
    private boolean gotoMainOnEnd = false;
    private boolean loginSucceeded = false;

    /**
     * savedState holds the local-login flag from before onCreate forced it on. restoreSavedAccount
     * records that it was forced, so both back handlers write savedState back.
     */
    private boolean savedState = false;
    private boolean restoreSavedAccount = false;

    private TextWatcher textWatcher = new LoginTextWatcher(this);

    private void initViews() {
        setContentView(R.layout.activity_login);

        findViewById(R.id.login_back).setOnClickListener(this);

        usernameArea = findViewById(R.id.login_username_area);
        usernameArea.setVisibility(usernameRequired ? View.VISIBLE : View.GONE);

        passwordArea = findViewById(R.id.login_password_area);

        usernameEdit = (EditText) findViewById(R.id.login_username_edit);
        usernameEdit.setLongClickable(false);
        // Usernames are capped at 15 characters, and ValidTextFilter is given ASCII letters,
        // digits and underscore as its character set.
        usernameEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(15),
                new ValidTextFilter("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz")
        });
        usernameEdit.addTextChangedListener(textWatcher);

        // The text is filled in after the watcher is attached, so the watcher also sees the
        // prefilled username.
        usernameEdit.setText(mData.getUsername());

        passwordEdit = (EditText) findViewById(R.id.login_password_edit);
        passwordEdit.setLongClickable(false);
        // Passwords are capped at 15 characters. The character set holds printable ASCII letters,
        // digits and punctuation but no space.
        passwordEdit.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(15),
                new ValidTextFilter("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~")
        });
        passwordEdit.addTextChangedListener(textWatcher);

        passwordEdit.setText(mData.getPassword());

        passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(this));

        loginButton = (Button) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);

        attemptsExceededText = (TextView) findViewById(R.id.login_attempts_exceed);

        findViewById(R.id.login_forgot_password).setOnClickListener(this);
    }

    private void setInputsEnabled(boolean enabled) {
        usernameEdit.setEnabled(enabled);
        passwordEdit.setEnabled(enabled);
        loginButton.setEnabled(enabled);
        usernameArea.setBackgroundResource(R.drawable.login_bound_disabled_bg);
        passwordArea.setBackgroundResource(R.drawable.login_bound_disabled_bg);
    }

    /**
     * Checks come in a fixed order: the username only when it is required, then the password. Only
     * when both pass does it start LoginTask, hide the keyboard and show the progress dialog that
     * the event handlers later close.
     */
    final void attemptLogin() {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        if (usernameRequired && (username == null || username.length() == 0)) {
            showTextToast(R.string.common_username_please_enter);
        } else if (password == null || password.length() == 0) {
            showTextToast(R.string.common_password_please_enter);
        } else {
            doInBackground(new LoginTask(mContext, username, password));

            hideInputMethod();
            showProgressDialog(R.string.login_ing);
        }
    }

    /**
     * Copies the stored device id into mData only when one exists; otherwise mData keeps its
     * current value.
     */
    private void restoreDeviceId() {
        if (DeviceIdUtils.hasDeviceId(this)) {
            String deviceId = DeviceIdUtils.getDeviceId(this);
            mData.setDeviceId(deviceId);
        }
    }

    /**
     * A device type of -1 always gives false. For any other type the result is true when that
     * type's CGI URL differs from the fixed default one. For example, a type that maps to the
     * default URL gives false, so no username field is shown in local mode.
     */
    private boolean isCustomCgiUrl() {
        if (mData.getDeviceType() != -1) {
            LogUtils.log("cgiurl is:" + DeviceLimits.getCgiUrl(mData.getDeviceType()));
            LogUtils.log("normal cgiurl is:http://device.example/cgi-bin/web_cgi");
            if (!DeviceLimits.getCgiUrl(mData.getDeviceType()).equals("http://device.example/cgi-bin/web_cgi")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        Intent i;

        switch (view.getId()) {
            // Writes back the saved local-login flag, may open MainActivity, then clears
            // loginRequested and loginPageShowing before closing. Unlike the hardware back key in
            // onKeyDown, this path clears loginRequested even when MainActivity is started.
            case R.id.login_back:
                if (restoreSavedAccount) {
                    mData.setLocalLogin(savedState);
                }

                if (gotoMainOnEnd) {
                    i = new Intent(this, MainActivity.class);
                    startActivity(i);
                }

                mData.setLoginRequested(false);
                mData.setLoginPageShowing(false);
                finish();
                break;
            case R.id.login_forgot_password:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            case R.id.login_btn:
                attemptLogin();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Temporarily switch to local login; the previous state is restored on back.
        if (!mData.isCloudLogin() && mData.isGdprSupported()) {
            restoreSavedAccount = true;
            savedState = mData.isLocalLogin();
            mData.setLocalLogin(true);
        }

        // This runs after the forced switch above, so a forced local login decides the username
        // field from the CGI URL and not from the device model.
        if (mData.isLocalLogin()) {
            usernameRequired = isCustomCgiUrl();
        } else {
            usernameRequired = DeviceLimits.requiresUsername(mData.getDeviceModel());
        }

        // Every exit path (both backs and success) sets this flag false again.
        mData.setLoginPageShowing(true);

        gotoMainOnEnd = getIntent().getBooleanExtra("end_goto_main", false);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Pairs with the pause posted in onResume, so the status service starts again once this
        // screen is gone.
        EventBus.getDefault().post(EventType.GET_STATUS_SERVICE_START);
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(EventType event) {
        Intent i;

        switch (event) {
            case RETURN_TO_MAIN:
                closeProgressDialog();
                break;
            case DEVICE_DISCONNECTED:
                showTextToast(R.string.device_disconnected_toast);
                closeProgressDialog();
                returnToMain();
                break;
            case GDPR_DEVICE_DISCONNECT:
                closeProgressDialog();
                returnToMain();
                break;
            // The order matters. It closes the dialog and copies the device id first, then either
            // opens MainActivity (with "show_dialog" when logged in locally) or sets RESULT_OK for
            // a caller waiting on a result.
            case LOGIN_SUCCESS:
                closeProgressDialog();
                restoreDeviceId();

                if (gotoMainOnEnd) {
                    i = new Intent(this, MainActivity.class);

                    // Show the prompt dialog when logged in locally
                    if (mData.isLocalLogin()) {
                        i.putExtra("show_dialog", true);
                    }

                    startActivity(i);
                } else if (mData.isLoginForResult()) {
                    setResult(RESULT_OK);
                }

                loginSucceeded = true;
                mData.setLoginPageShowing(false);

                // A local login that no caller is waiting on is switched back off after success,
                // so the forced local mode from onCreate ends here.
                if (!mData.isLoginForResult() && mData.isLocalLogin()) {
                    mData.setLocalLogin(false);
                }
                finish();

                break;
            case LOGIN_FAILED:
                // The dialog closes now, and the AUTH_ATTEMPTS reply to this task shows the error
                // text.
                doInBackground(new AuthAttemptsTask(mContext));
                loginFailed = true;
                closeProgressDialog();
                break;
        }
    }

    @Override
    public void onEventMainThread(DataEvent event) {
        switch (event.getType()) {
            case AUTH_ATTEMPTS:
                int attempts = DataParser.toInt(event.getData());
                // Zero remaining attempts locks all inputs and shows the exceeded text, whether or
                // not a failure came just before.
                if (attempts == 0) {
                    setInputsEnabled(false);
                    attemptsExceededText.setText(R.string.login_attempts_exceeded);
                    attemptsExceededText.setVisibility(View.VISIBLE);
                    closeProgressDialog();
                    break;
                }

                // Text is shown only right after a failure and only for 1 to 9 remaining tries.
                // For example, 3 gives the plural message with "3" and 1 gives the singular one,
                // while 10 or more shows nothing.
                if (loginFailed && attempts > 0 && attempts < 10) {
                    loginFailed = false;
                    passwordArea.setBackgroundResource(R.drawable.login_bound_error_bg);
                    usernameArea.setBackgroundResource(R.drawable.login_bound_error_bg);

                    if (usernameRequired) {
                        if (attempts == 1) {
                            attemptsExceededText.setText(getString(R.string.login_error_need_username, "" + attempts));
                        } else {
                            attemptsExceededText.setText(getString(R.string.login_error_need_username_plural, "" + attempts));
                        }
                    } else {
                        if (attempts == 1) {
                            attemptsExceededText.setText(getString(R.string.login_error, "" + attempts));
                        } else {
                            attemptsExceededText.setText(getString(R.string.login_error_plural, "" + attempts));
                        }
                    }

                    attemptsExceededText.setVisibility(View.VISIBLE);
                    closeProgressDialog();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With gotoMainOnEnd it opens MainActivity and consumes the key, leaving loginRequested as
        // it was. Otherwise it clears loginRequested and lets the default handling close the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (restoreSavedAccount) {
                mData.setLocalLogin(savedState);
            }
            mData.setLoginPageShowing(false);

            if (gotoMainOnEnd) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return true;
            }
            mData.setLoginRequested(false);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The status service is paused on every resume while the login form is showing.
        EventBus.getDefault().post(EventType.GET_STATUS_SERVICE_PAUSE);

        // Remaining attempts are only queried for non-local login, so a local login (forced or
        // not) shows no count on resume.
        if (!mData.isLocalLogin()) {
            doInBackground(new AuthAttemptsTask(mContext));
        }
    }
}
