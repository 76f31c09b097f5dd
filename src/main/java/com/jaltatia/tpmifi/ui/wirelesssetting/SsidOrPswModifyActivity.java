/*
 * Edits one Wi-Fi value, either the SSID or the password, chosen by the "isSsidOrPassword" intent
 * extra. The value is loaded into WifiInputViewModel, and its ssid, password and length LiveData
 * are observed to set field text and cursor position. The text watcher writes edits back only when
 * they differ from the stored value, and the text setters skip identical text, so the watcher and
 * the observers do not feed each other endlessly. The SSID uses secondField and the password uses
 * firstField. Saving validates the value, returns it with result code 19 for SSID or 20 for
 * password, and finishes.
 */
package com.jaltatia.tpmifi.ui.wirelesssetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.tpmifi.R;
import com.jaltatia.tpmifi.ui.custom.BaseActivityWithFullScreen;

import java.util.Objects;

import app.databinding.DualTextFieldBinding;

import app.util2.NetworkUtils;
import app.util2.DebugLog;
import app.util2.LayoutUtils;
import app.util2.ScreenUtils;

import wifi.settings.WifiInputViewModel;

public class SsidOrPswModifyActivity extends BaseActivityWithFullScreen {
    private static final String TAG = "SsidOrPswModifyActivity";

    private DualTextFieldBinding binding;
    private WifiInputViewModel viewModel;
    private MenuItem doneMenuItem;

    /**
     * Set in loadInitialValue before init attaches the watcher; it selects which field and which
     * LiveData the watcher touches.
     */
    private boolean isSsidMode;

    /**
     * One watcher is shared, but init attaches it only to the field of the active mode.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (isSsidMode) {
                // Posting only on a real change, together with setSsidText's own equality check,
                // stops the observer from writing the same text back into the field.
                if (!Objects.equals(viewModel.ssid.getValue(), editable.toString())) {
                    viewModel.ssid.postValue(editable.toString());
                }
                // Each edit clears the error so that updateDoneMenuItem's error check does not
                // keep Done disabled after a rejected save.
                binding.secondField.setError(null);
                updateDoneMenuItem(binding.secondField);
            } else {
                if (!Objects.equals(viewModel.password.getValue(), editable.toString())) {
                    viewModel.password.postValue(editable.toString());
                }
                binding.firstField.setError(null);
                updateDoneMenuItem(binding.firstField);
            }
        }
    };

    /**
     * The keyboard's Done action runs the same save as the menu item. Other actions return false
     * so default handling continues.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveAndFinish();
                return true;
            }
            return false;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ssid_psw_modify);
        LayoutUtils.initRootView(binding.getRoot());

        viewModel = ViewModelProviders.of(this).get(WifiInputViewModel.class);
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(this);

        loadInitialValue();
        observeViewModel();
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.common_done, menu);
        doneMenuItem = menu.findItem(R.id.common_done);
        // Done starts disabled and becomes usable only after the watcher sees a valid change.
        // doneMenuItem stays null until this runs, which is why updateDoneMenuItem checks for
        // null.
        doneMenuItem.setEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.common_done) {
            saveAndFinish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void loadInitialValue() {
        // A missing extra defaults to 0, so SSID mode. Any nonzero value selects password mode.
        if (getIntent().getIntExtra("isSsidOrPassword", 0) == 0) {
            final String ssid = this.getIntent().getStringExtra("ssid");
            isSsidMode = true;
            viewModel.updateInput(ssid, true);
            setToolbarTitle(getString(R.string.wifi_settings_ssid));
        } else {
            final String password = this.getIntent().getStringExtra("password");
            isSsidMode = false;
            viewModel.updateInput(password, false);
            setToolbarTitle(getString(R.string.common_password));
        }
    }

    private void saveAndFinish() {
        final Intent result = new Intent();
        // The mode is read back from the view model, which updateInput set in loadInitialValue.
        if (viewModel.getSsidMode().getValue()) {
            if (TextUtils.isEmpty(viewModel.getSsid().getValue())) {
                binding.secondField.setError(getString(R.string.wifi_settings_ssid_please_enter));
                updateDoneMenuItem(binding.secondField);
                return;
            }
            DebugLog.debugLog(TAG, "ssid is:" + viewModel.getSsid().getValue());
            result.putExtra("ssid", viewModel.getSsid().getValue());
            // The result code tells the caller which value is in the intent: 19 for the SSID, 20
            // for the password.
            setResult(19, result);
            finish();
        } else {
            final String password = viewModel.getPassword().getValue();
            if (TextUtils.isEmpty(password)) {
                binding.firstField.setError(getString(R.string.common_password_please_enter));
                updateDoneMenuItem(binding.firstField);
                return;
            }
            // Password checks run in order: empty, then shorter than 8, then the 64-character hex
            // rule. A 10-character password passes. A 64-character one containing 'g' is rejected,
            // and any length over 64 is not rejected here.
            if (password.length() < 8) {
                binding.firstField.setError(getString(R.string.wifi_settings_password_length_alert));
                updateDoneMenuItem(binding.firstField);
                return;
            }

            // A 64-character key has to be a hex string
            if (password.length() == 64 && !NetworkUtils.isValidHexKey(password)) {
                binding.firstField.setError(getString(R.string.wifi_settings_password_invalid));
                updateDoneMenuItem(binding.firstField);
                return;
            }
            result.putExtra("password", viewModel.getPassword().getValue());
            setResult(20, result);
            hideInputMethod();
            finish();
        }
    }

    private void focusSsidField() {
        ScreenUtils.showKeyboard(binding.secondField.getEditText());
    }

    private void focusPasswordField() {
        ScreenUtils.showKeyboard(binding.firstField.getEditText());
    }

    private void setPasswordCursor(Integer cursorPosition) {
        // The cursor moves only when the position is strictly below the text length. For "abc"
        // (length 3), position 2 is applied but position 3 is skipped.
        if (binding.firstField.getEditText() != null && binding.firstField.getText().length() > cursorPosition) {
            binding.firstField.getEditText().setSelection(cursorPosition);
        }
    }

    private void setSsidCursor(Integer cursorPosition) {
        if (binding.secondField.getEditText() != null && binding.secondField.getText().length() > cursorPosition) {
            binding.secondField.getEditText().setSelection(cursorPosition);
        }
    }

    private void setSsidText(String ssid) {
        // Skipping identical text avoids a setText that would fire the watcher again.
        if (!Objects.equals(binding.secondField.getText(), ssid)) {
            binding.secondField.setText(ssid);
        }
    }

    private void setPasswordText(String password) {
        if (!Objects.equals(binding.firstField.getText(), password)) {
            binding.firstField.setText(password);
        }
    }

    private void updateDoneMenuItem(TPTextField inputLayout) {
        if (doneMenuItem != null) {
            // Done is enabled only when the text is non-empty, differs from the view model's
            // current value, and has no error. With current value "HomeNet", typing "HomeNet"
            // disables it and "HomeNet2" enables it.
            doneMenuItem.setEnabled(!TextUtils.isEmpty(inputLayout.getText())
                    && !inputLayout.getText().equals(viewModel.getCurrentValue())
                    && inputLayout.getError() == null);
        }
    }

    private void observeViewModel() {
        // Length values from the view model are used as cursor positions in the matching field.
        viewModel.passwordLength.observe(this, integer -> {
            setPasswordCursor(integer);
        });

        viewModel.ssidLength.observe(this, integer -> {
            setSsidCursor(integer);
        });
        viewModel.ssid.observe(this, s -> {
            setSsidText(s);
        });
        viewModel.password.observe(this, s -> {
            setPasswordText(s);
        });
    }

    private void init() {
        // Only the active mode's field gets the watcher, the editor listener and the keyboard; the
        // other field is left untouched.
        if (isSsidMode) {
            if (binding.secondField.getEditText() != null) {
                binding.secondField.addTextChangedListener(textWatcher);
                binding.secondField.getEditText().setOnEditorActionListener(editorActionListener);
                // post delays showing the keyboard until the view's message queue runs it, after
                // onCreate has returned.
                binding.secondField.getEditText().post(this::focusSsidField);
            }
        } else {
            if (binding.firstField.getEditText() != null) {
                binding.firstField.addTextChangedListener(textWatcher);
                binding.firstField.getEditText().setOnEditorActionListener(editorActionListener);
                binding.firstField.getEditText().post(this::focusPasswordField);
            }
        }
    }
}
