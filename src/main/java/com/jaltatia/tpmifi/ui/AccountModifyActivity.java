/*
 * Lets the user change the router login, with a username pair shown only for models that
 * DeviceLimits says need one. onCreate reads the intent and layout direction, decides isAdminUser
 * from the device model, and only then builds the views, because initViews depends on all three.
 * Saving checks the fields in a fixed order, shows a progress dialog and hands a ModifyAccountTask
 * to doInBackground. The result comes back as an EventType on the main thread, which closes the
 * dialog and either finishes the screen or shows a toast.
 */
package com.jaltatia.tpmifi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.event.EventType;
import com.jaltatia.tpmifi.task.ModifyAccountTask;
import com.jaltatia.tpmifi.ui.custom.BaseActivity;
import com.jaltatia.tpmifi.ui.custom.RoundPoint;
import com.jaltatia.tpmifi.ui.custom.ValidTextFilter;
import com.jaltatia.tpmifi.util.DeviceLimits;

public class AccountModifyActivity extends BaseActivity {

    RoundPoint newPasswordStrengthIcon;
    TextView newPasswordStrengthText;
    private EditText currentUsernameEdit;
    private EditText currentPasswordEdit;
    private EditText newUsernameEdit;
    EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    boolean isAdminUser;
    /**
     * Built with this activity while fields initialize, before any view exists; it is attached
     * only to the new-password field.
     */
    private TextWatcher passwordWatcher = new PasswordStrengthWatcher(this);
    /**
     * Comes from the "is_factory_default" intent extra and is false when the extra is absent.
     */
    private boolean isFactoryDefault;

    /**
     * Only ever set to true, so it stays false unless the configuration reports a right-to-left
     * layout.
     */
    private boolean isRtl;

    private void initViews() {
        setContentView(R.layout.activity_account_modify);

        ((TextView) findViewById(R.id.title_name)).setText(R.string.account_modify_title);
        findViewById(R.id.title_left).setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.title_right_text);
        tv.setVisibility(View.VISIBLE);
        tv.setText(R.string.common_save);
        View btn = findViewById(R.id.title_right);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(this);

        currentUsernameEdit = (EditText) findViewById(R.id.account_current_username_edit);
        currentUsernameEdit.setLongClickable(false);
        // Username fields take at most 15 characters, drawn from ASCII letters, digits and
        // underscore only.
        currentUsernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15), new ValidTextFilter("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz")});
        currentPasswordEdit = (EditText) findViewById(R.id.account_current_password_edit);
        if (true == isRtl) {
            currentPasswordEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        currentPasswordEdit.setLongClickable(false);
        // Password fields take at most 15 characters from printable ASCII punctuation, digits and
        // letters; space is not in the allowed set.
        currentPasswordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15), new ValidTextFilter("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~")});

        newUsernameEdit = (EditText) findViewById(R.id.account_new_username_edit);
        newUsernameEdit.setLongClickable(false);
        newUsernameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15), new ValidTextFilter("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz")});
        newPasswordEdit = (EditText) findViewById(R.id.account_new_password_edit);
        if (true == isRtl) {
            newPasswordEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        newPasswordEdit.setLongClickable(false);
        newPasswordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15), new ValidTextFilter("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~")});
        newPasswordEdit.addTextChangedListener(passwordWatcher);
        confirmPasswordEdit = (EditText) findViewById(R.id.account_confirm_password_edit);
        if (true == isRtl) {
            confirmPasswordEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        confirmPasswordEdit.setLongClickable(false);
        confirmPasswordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15), new ValidTextFilter("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~")});

        newPasswordStrengthIcon = (RoundPoint) findViewById(R.id.account_new_password_strength_icon);
        // INVISIBLE, unlike GONE, keeps the indicator's space in the layout so it can appear
        // without shifting the fields.
        newPasswordStrengthIcon.setVisibility(View.INVISIBLE);
        newPasswordStrengthText = (TextView) findViewById(R.id.account_new_password_strength_text);
        newPasswordStrengthText.setVisibility(View.INVISIBLE);

        // GONE removes the username rows entirely, so users who need no username see only the
        // password fields.
        if (isAdminUser) {
            currentUsernameEdit.setVisibility(View.VISIBLE);
            newUsernameEdit.setVisibility(View.VISIBLE);
        } else {
            currentUsernameEdit.setVisibility(View.GONE);
            newUsernameEdit.setVisibility(View.GONE);
        }

        // With factory defaults the current credentials are prefilled and locked.
        if (isFactoryDefault) {
            if (isAdminUser) {
                // The credentials come from GlobalData, which reloads them from storage on each
                // session reset, and are locked so they are sent unchanged.
                String adminUsername = mData.getUsername();
                currentUsernameEdit.setText(adminUsername);
                currentUsernameEdit.setEnabled(false);
            }
            String adminPassword = mData.getPassword();
            currentPasswordEdit.setText(adminPassword);
            currentPasswordEdit.setEnabled(false);
        }
    }

    private void readIntentFlags() {
        Intent intent = getIntent();
        isFactoryDefault = intent.getBooleanExtra("is_factory_default", false);

        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            isRtl = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                // The keyboard is hidden first so that any validation toast below is not covered
                // by it.
                hideInputMethod();
                // Each check that fails shows one toast and breaks out of the switch, so nothing
                // is sent until every field passes; the username checks apply only when
                // isAdminUser is true.
                String currentUsername = currentUsernameEdit.getText().toString();
                if (isAdminUser && (currentUsername == null || currentUsername.length() == 0)) {
                    showTextToast(R.string.account_current_username_please_enter);
                    break;
                }

                String currentPassword = currentPasswordEdit.getText().toString();
                if (currentPassword == null || currentPassword.length() == 0) {
                    showTextToast(R.string.account_current_password_please_enter);
                    break;
                }

                String username = newUsernameEdit.getText().toString();
                if (isAdminUser && (username == null || username.length() == 0)) {
                    showTextToast(R.string.account_new_username_please_enter);
                    break;
                }
                String password = newPasswordEdit.getText().toString();
                if (password == null || password.length() == 0) {
                    showTextToast(R.string.account_new_password_please_enter);
                    break;
                }
                String confirmPassword = confirmPasswordEdit.getText().toString();
                if (confirmPassword == null || confirmPassword.length() == 0) {
                    showTextToast(R.string.account_confirm_password_please_enter);
                    break;
                }
                // The comparison is exact and case-sensitive, so "Abc1" and "abc1" count as a
                // mismatch.
                if (!password.equals(confirmPassword)) {
                    showTextToast(R.string.account_password_mismatch);
                    break;
                }

                // The dialog is closed only in onEventMainThread for the success, unmatch and
                // failed events.
                showProgressDialog(R.string.common_saving);
                // Admin models use the four-argument task with both usernames; other models send
                // only the old and new passwords.
                if (isAdminUser) {
                    doInBackground(new ModifyAccountTask(mContext,
                            currentUsername, currentPassword,
                            username, password));
                } else {
                    doInBackground(new ModifyAccountTask(mContext,
                            currentPassword,
                            password));
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, which reads isFactoryDefault and isRtl.
        readIntentFlags();
        // The device model is taken from deviceInfo in GlobalData, so this choice depends on
        // device data fetched earlier.
        isAdminUser = DeviceLimits.needsUsername(mData.getDeviceModel());
        initViews();
    }

    @Override
    public void onEventMainThread(EventType eventType) {
        // The base class handles the event first, then this screen reacts only to the three
        // account outcomes.
        super.onEventMainThread(eventType);
        switch (eventType) {
            case ACCOUNT_MODIFY_SUCCESS:
                closeProgressDialog();
                finish();
                break;
            case ACCOUNT_MODIFY_UNMATCH:
                // The message names the username only when a username was part of the request.
                if (isAdminUser) {
                    showTextToast(R.string.account_username_or_password_incorrect);
                } else {
                    showTextToast(R.string.account_password_incorrect);
                }
                closeProgressDialog();
                break;
            case ACCOUNT_MODIFY_FAILED:
                showTextToast(R.string.account_modify_failed);
                closeProgressDialog();
                break;
            default:
                break;
        }
    }
}
