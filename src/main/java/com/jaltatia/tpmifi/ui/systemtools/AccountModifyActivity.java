/*
 * Runs the screen for changing the device's login password and, where supported, its username. It
 * builds the view model from intent extras and device info, binds the layout, and copies each
 * field's text into the view model as the user types. Submit in the title bar calls the view
 * model's submit. Observers on its result code and saving message then close or show the progress
 * dialog, finish the screen or show a toast. onCreate must run initViewModel, initViews and
 * subscribe in that order, and while the token flag from force_modify is set, back navigation is
 * swallowed.
 */
package com.jaltatia.tpmifi.ui.systemtools;

import accessibility.ClickBinder;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.databinding.AccountModifyBinding;
import app.databinding.TextFieldBinding2;
import screen.ContentViewHelper;
import app.util2.LayoutUtils;
import app.util2.LiveDataUtils;
import app.util2.MifiUtils;

import com.jaltatia.design.text.TPInnerErrorTextField;
import com.jaltatia.design.text.TextFieldAccessibilityHelper;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen;
import com.jaltatia.tpmifi.viewmodel.AccountModifyViewModel;

public class AccountModifyActivity extends BaseActivityWithFullScreen {

    /**
     * Obtained in initViewModel before initViews runs, so the binding and every listener below can
     * read it.
     */
    private AccountModifyViewModel viewModel;
    /**
     * Set once by initViews; the observers in subscribe and the accessibility setup read its field
     * bindings.
     */
    private AccountModifyBinding binding;

    // Announces the field's hint and its visible error through the edit text
    static class ErrorFieldAccessibilityDelegate extends AccessibilityDelegateCompat {
        /**
         * Binding of the wrapped field, read fresh on each node request, so the current text,
         * hint, enabled state and error are reported.
         */
        private final TextFieldBinding2 fieldBinding;

        ErrorFieldAccessibilityDelegate(TextFieldBinding2 fieldBinding) {
            this.fieldBinding = fieldBinding;
        }

        /**
         * Runs each time the framework builds the edit text's node; if the field has no edit text,
         * only the default info from super is kept.
         */
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);

            if (fieldBinding.textField.getEditText() != null) {
                EditText edit_text = fieldBinding.textField.getEditText();

                TPInnerErrorTextField text_field = fieldBinding.textField;
                // The outer field is marked not important and the edit text important, so a screen
                // reader reaches the field through the edit text node that this info describes.
                text_field.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                edit_text.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

                final TextFieldAccessibilityHelper helper = new TextFieldAccessibilityHelper(
                        text_field, text_field.getEditText()
                );

                String input_text = text_field.getTextString();
                String label_text = fieldBinding.getHint();

                String error_text;
                CharSequence error_message;
                // The error is spoken only when the field is enabled, its error icon is visible
                // and the error text is non-empty; the assignment to error_message runs only if
                // the first two checks pass. For an error value of "Too short" the text becomes
                // the error-icon description, a colon, a space and "Too short"; otherwise an empty
                // string is passed.
                if (fieldBinding.getEnabled() && fieldBinding.errorIcon.getVisibility() == View.VISIBLE &&
                        !TextUtils.isEmpty(error_message = fieldBinding.getErrorText().getValue())) {
                    error_text = host.getContext().getString(R.string.error_icon_content_description) + ": " + error_message;
                } else {
                    error_text = "";
                }

                CharSequence announcement = helper.getAnnouncementText(label_text);

                // The node is reported as a plain EditText, and the same announcement text is
                // passed for two of the helper's arguments.
                info.setClassName(EditText.class.getName());
                helper.populateAccessibilityInfo(
                        info, edit_text,
                        input_text, label_text, null, error_text,
                        null, announcement, announcement, true
                );
            }
        }
    }

    /**
     * Installs the error-announcing delegate on all five fields; initViews calls this last, after
     * the binding exists and the text watchers are attached.
     */
    private void setupPasswordFields() {
        setupFieldAccessibility(binding.itemPhone);
        setupFieldAccessibility(binding.itemPassword);
        setupFieldAccessibility(binding.itemConfirm);
        setupFieldAccessibility(binding.itemEmail);
        setupFieldAccessibility(binding.itemUsername);

        // The email item's tip view is described by the view model's current newPasswordError,
        // read through getUsernameText each time the lambda runs.
        ClickBinder.of(
                binding.itemEmail.tipView
        ).describedBy(() -> getUsernameText());
    }

    private String getUsernameText() {
        return viewModel.newPasswordError.getValue();
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(AccountModifyViewModel.class);
        // The is_factory_default extra, false when absent, sets canEditUsername; usernameValid is
        // its opposite, so a missing extra gives usernameValid true.
        viewModel.canEditUsername.setValue(getIntent().getBooleanExtra("is_factory_default", false));
        viewModel.usernameValid.setValue(Boolean.FALSE.equals(viewModel.canEditUsername.getValue()));

        // newUsernameValid is true only when the username is not editable and the device supports
        // changing it: extra false with support true gives true, and extra true always gives
        // false.
        viewModel.changeUsername.setValue(MifiUtils.isUsernameChangeSupported(mData.getDeviceInfo()));
        viewModel.newUsernameValid.setValue(Boolean.FALSE.equals(viewModel.canEditUsername.getValue())
                && Boolean.TRUE.equals(viewModel.changeUsername.getValue())
        );

        viewModel.observe(this);
        if (getIntent() != null) {
            // force_modify, false when absent, sets the token flag that shrinks the back control
            // and makes back navigation do nothing.
            viewModel.setTokenValid(getIntent().getBooleanExtra("force_modify",false));
        }
    }

    private String getBackLabel() {
        return getString(R.string.common_back);
    }

    private String getDoneLabel() {
        return getString(R.string.common_done);
    }

    private static String getFieldText(TextFieldBinding2 parent) {
        // Reads the title view text at call time, so a title changed later is reflected in the
        // description.
        return parent.titleView.getText().toString();
    }

    private void setupFieldAccessibility(TextFieldBinding2 textField) {
        // A field whose edit text is null gets neither the delegate nor the title description.
        if (textField.textField.getEditText() != null) {
            ErrorFieldAccessibilityDelegate delegate = new ErrorFieldAccessibilityDelegate(
                    textField);
            ViewCompat.setAccessibilityDelegate(textField.textField.getEditText(), delegate);

            ClickBinder.of(
                    textField.titleView
            ).describedBy(() -> getFieldText(textField));
        }
    }

    private void initViews() {
        // Data binding inflates the layout into the content frame, which onCreate later reads back
        // as that frame's first child.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account_modify);
        LayoutUtils.applyInsets(binding.getRoot());
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        if (LiveDataUtils.isTrue(viewModel.canEditUsername)) {
            // prefill the current account
            if (LiveDataUtils.isTrue(viewModel.changeUsername)) {
                // itemPhone carries the username here, matching its watcher that posts to
                // viewModel.username; the password prefill below does not depend on username
                // support.
                binding.itemPhone.textField.setInputText(mData.getUsername());
            }
            binding.itemPassword.textField.setInputText(mData.getPassword());
        }

        TextView tvTitle = findViewById(R.id.title_name);
        tvTitle.setText(R.string.manage_password_title);

        View tvBack = findViewById(R.id.title_left);
        tvBack.setOnClickListener(this);
        ClickBinder.of(tvBack).asButton().describedBy(this::getBackLabel);
        if (viewModel.isTokenValid()) {
            // hide the back button
            View backIcon = findViewById(R.id.title_left_icon);
            if (backIcon != null) {
                backIcon.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvBack
                    .getLayoutParams();
            // With a valid token the back control keeps its click listener but shrinks to width 1
            // with its icon gone; onClick and onBackPressed ignore it in that state as well.
            params.width = 1;
            tvBack.setLayoutParams(params);
        }
        TextView tvDone = findViewById(R.id.title_right_text);
        tvDone.setVisibility(View.VISIBLE);
        tvDone.setText(R.string.common_done);
        tvDone.setOnClickListener(this);

        // The right text and its container both route to the same submit branch in onClick.
        View vApply = findViewById(R.id.title_right);
        vApply.setVisibility(View.VISIBLE);
        vApply.setOnClickListener(this);
        ClickBinder.of(tvDone).asButton().describedBy(this::getDoneLabel);

        // Only one field gets the pre-touched state. With an editable username it is itemConfirm
        // when username change is supported and itemEmail otherwise; with a fixed username it is
        // itemPassword, and only on API 28 or later. Each branch turns on skip validation and sets
        // fieldTouched entries by index.
        if (LiveDataUtils.isTrue(viewModel.canEditUsername)) {
            if (LiveDataUtils.isTrue(viewModel.changeUsername) &&
                    binding.itemConfirm.textField.getEditText() != null) {
                binding.itemConfirm.textField.updateAccessibilityState();

                viewModel.setSkipValidation(true);
                viewModel.fieldTouched.get(2).setValue(true);
            } else if (binding.itemEmail.textField.getEditText() != null) {
                binding.itemEmail.textField.updateAccessibilityState();

                viewModel.setSkipValidation(true);
                viewModel.fieldTouched.get(3).setValue(true);
                // The confirm field is marked too, as in the branch below.
                viewModel.fieldTouched.get(4).setValue(true);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (binding.itemPassword.textField.getEditText() != null) {
                    binding.itemPassword.textField.updateAccessibilityState();

                    viewModel.setSkipValidation(true);
                    viewModel.fieldTouched.get(1).setValue(true);
                    // The confirm field, which the skip does not cover, is marked too, so the
                    // screen does not open with its empty-value error.
                    viewModel.fieldTouched.get(4).setValue(true);
                }
            }
        }

        // The watchers map views to view-model values: itemPassword to password, itemPhone to
        // username, itemConfirm to newUsername, itemEmail to newPassword and itemUsername to
        // confirmPassword. postValue delivers the string on the main thread later, and if several
        // edits post before delivery, only the last reaches observers.
        if (binding.itemPassword.textField.getEditText() != null) {
            binding.itemPassword.textField.getEditText().addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            viewModel.password.postValue(s.toString());
                        }
                    }
            );
        }
        if (binding.itemPhone.textField.getEditText() != null) {
            binding.itemPhone.textField.getEditText().addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            viewModel.username.postValue(s.toString());
                        }
                    }
            );
        }
        if (binding.itemConfirm.textField.getEditText() != null) {
            binding.itemConfirm.textField.getEditText().addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            viewModel.newUsername.postValue(s.toString());
                        }
                    }
            );
        }
        if (binding.itemEmail.textField.getEditText() != null) {
            binding.itemEmail.textField.getEditText().addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            viewModel.newPassword.postValue(s.toString());
                        }
                    }
            );
        }
        if (binding.itemUsername.textField.getEditText() != null) {
            binding.itemUsername.textField.getEditText().addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            viewModel.confirmPassword.postValue(s.toString());
                        }
                    }
            );
        }

        setupPasswordFields();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViewModel comes first because initViews binds viewModel and reads its flags;
        // subscribe comes last because its observers touch the binding.
        super.onCreate(savedInstanceState);
        initViewModel();
        initViews();
        subscribe();

        ContentViewHelper.attach(((FrameLayout) findViewById(android.R.id.content)).getChildAt(0));
    }

    private void subscribe() {
        // A null code is ignored and leaves any progress dialog open. Any other code closes the
        // dialog first: 0 finishes the screen, 1 shows an incorrect-input toast that also names
        // the username when username change is on, 2 shows a generic failure, and other values
        // show nothing.
        viewModel.getResultCode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer code) {
                if (code != null) {
                    closeProgressDialog();
                    switch (code) {
                        case 0:
                            // pop back
                            finish();
                            break;
                        case 1:
                            // input incorrect
                            showAlarmToast(LiveDataUtils.isTrue(viewModel.changeUsername) ?
                                    R.string.account_username_or_password_incorrect :
                                    R.string.account_password_incorrect);
                            break;
                        case 2:
                            showAlarmToast(R.string.account_modify_failed);
                            break;
                    }
                }
            }
        });
        viewModel.savingMessage.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer message) {
                // A null message closes the progress dialog; any other value is passed to
                // showProgressDialog.
                if (message == null) {
                    closeProgressDialog();
                } else {
                    showProgressDialog(message);
                }
            }
        });

        // Registered only in login mode V2. Each observer sets the matching valid flag true, posts
        // the message as that field's error and refreshes that field's accessibility state:
        // password goes to itemPassword, new password to itemEmail, confirm to itemUsername.
        if (viewModel.isLoginModeV2()) {
            viewModel.getPasswordErrorMessage().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String message) {
                    viewModel.passwordValid.postValue(true);
                    viewModel.passwordError.postValue(message);
                    if (binding.itemPassword.textField.getEditText() != null) {
                       binding.itemPassword.textField.updateAccessibilityState();
                    }
                }
            });

            viewModel.getNewPasswordErrorMessage().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String message) {
                    viewModel.newPasswordValid.postValue(true);
                    // Any new-password message, null included, also resets the strength to 0 and
                    // strengthValid to false.
                    viewModel.passwordStrength.postValue(0);
                    viewModel.strengthValid.postValue(false);
                    viewModel.newPasswordError.postValue(message);
                    if (binding.itemEmail.textField.getEditText() != null) {
                        binding.itemEmail.textField.updateAccessibilityState();
                    }
                }
            });

            viewModel.getConfirmErrorMessage().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String message) {
                    viewModel.confirmValid.postValue(true);
                    viewModel.confirmError.postValue(message);
                    if (binding.itemUsername.textField.getEditText() != null) {
                        binding.itemUsername.textField.updateAccessibilityState();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // While the token flag is set, the system back press is consumed and the screen stays
        // open.
        if (viewModel.isTokenValid()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // The back control finishes the screen only when the token flag is not set;
                // otherwise the click does nothing.
                if (!viewModel.isTokenValid()) {
                    finish();
                }
                break;
            case R.id.title_right:
            case R.id.title_right_text:
                // The keyboard is hidden before submit; the outcome arrives later through the
                // result-code observer set up in subscribe.
                hideInputMethod();
                viewModel.submit();
                break;
        }
    }
}
